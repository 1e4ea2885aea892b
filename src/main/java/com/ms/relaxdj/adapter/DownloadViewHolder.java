/*
 * Caches the child views of one download row so a recycled row can be rebound without repeated
 * view lookups, and keeps the adapter that created it.
 */
package com.ms.relaxdj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class DownloadViewHolder {
    public TextView titleView;
    public TextView descriptionView;
    public ImageView favouriteIcon;
    public RoundedImageView artworkView;
    public ImageView playingIcon;
    final DownloadListAdapter adapter;

    public DownloadViewHolder(DownloadListAdapter adapter) {

        this.adapter = adapter;
    }
}
