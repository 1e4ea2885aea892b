/*
 * Turns a list of downloaded songs into list rows. The first time a row is built, it inflates
 * item_list; after that it reuses the holder tagged on the row. Each row shows the title and
 * description, hides the favourite star and always loads the downloaded drawable as artwork. The
 * playing marker appears only when the stored offline flag is set and the stored current-song
 * index equals the row's position. This state comes from preferences, so the marker changes only
 * when the list is redrawn.
 */
package com.ms.relaxdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ms.relaxdj.R;
import com.ms.relaxdj.model.LocalSong;
import com.ms.relaxdj.util.PrefsStore;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DownloadListAdapter extends ArrayAdapter<LocalSong> {

    /**
     * Holds the caller's list and is read directly. The parent ArrayAdapter is built with no
     * items, so getCount and bindView depend on this field rather than on the superclass storage.
     */
    private List<LocalSong> items;
    private Context context;
    /**
     * Each adapter keeps its own context's inflater.
     */
    private LayoutInflater inflater = null;

    public DownloadListAdapter(Context context,
                               List<LocalSong> items) {
        // Resource id 0 is passed because getView inflates the rows itself instead of leaving it
        // to the superclass.
        super(context, 0);
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    private void bindView(int position, DownloadViewHolder holder) {
        holder.titleView.setText(items.get(position).getTitle());
        holder.descriptionView.setText(items.get(position).getDescription());
        holder.favouriteIcon.setVisibility(View.GONE);

        Picasso.with(context)
                .load(R.drawable.ic_downloaded)
                .into(holder.artworkView);

        // The playing marker depends on offline playback: with the offline flag off, every row
        // hides it. Example: offline on and a stored index of 2 shows the marker on row 2 only.
        if (PrefsStore.isPlayOfflineStatus(context)) {
            if (PrefsStore.getCurSongItem(context) == position) {
                holder.playingIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playingIcon.setVisibility(View.GONE);
            }
        } else {
            holder.playingIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder = new DownloadViewHolder(this);
        View rowView = convertView;
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.item_list, null);
            holder.titleView = rowView.findViewById(R.id.title);
            holder.descriptionView = rowView.findViewById(R.id.description);
            holder.artworkView = rowView.findViewById(R.id.myImageViewIcon);
            holder.playingIcon = rowView.findViewById(R.id.btnPlaying);
            holder.favouriteIcon = rowView.findViewById(R.id.btnFavorit);

            // Tagging the row lets a recycled convertView return its holder without looking up the
            // child views again.
            rowView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) rowView.getTag();
        }

        bindView(position, holder);

        return rowView;
    }
}
