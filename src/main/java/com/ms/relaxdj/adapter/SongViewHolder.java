/*
 * Holds the child views of one song row so a recycled row can be rebound without looking them up
 * again.
 */
package com.ms.relaxdj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class SongViewHolder {
    protected TextView titleView;
    protected TextView descriptionView;
    protected ImageView favouriteIcon;
    public RoundedImageView artworkView;
    public ImageView playingIcon;
}
