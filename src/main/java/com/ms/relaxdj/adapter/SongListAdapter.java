/*
 * Binds the song list shown by MainActivity, either all songs or only favourites depending on
 * favouriteOnly. Each row shows the title, the description, the star state and Picasso-loaded
 * artwork with a fallback icon. Each bind also attaches a new FavouriteClickListener that can edit
 * songs and redraw the list. The playing marker appears on a row only when offline playback is
 * off, the stored favourite-playback flag matches this adapter's mode, the activity's selected
 * index matches, and the stored current index equals the row. The add, remove, clear and item
 * methods all work on the public songs list, not on ArrayAdapter's own storage.
 */
package com.ms.relaxdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ms.relaxdj.MainActivity;
import com.ms.relaxdj.R;
import com.ms.relaxdj.model.Song;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.PrefsStore;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SongListAdapter extends ArrayAdapter {
    public List<Song> songs;
    MainActivity activity;
    boolean favouriteOnly;

    public SongListAdapter(Context context, boolean favouriteOnly, List<Song> songs) {
        // The superclass gets the row layout but holds no items. The data lives in songs, which is
        // why getCount and getItem are overridden to read it.
        super(context, R.layout.item_list);
        // The cast requires the context to be a MainActivity; any other context throws
        // ClassCastException here.
        this.activity = (MainActivity) context;
        this.songs = songs;
        this.favouriteOnly = favouriteOnly;
    }

    public Song getSong(int position) {
        return songs.get(position);
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void addSong(Song song) {
        songs.add(song);
    }

    public void removeSong(Song song) {
        songs.remove(song);
    }

    /**
     * Empties songs without calling notifyDataSetChanged, so redrawing the list is left to the
     * caller.
     */
    public void clear() {
        songs.clear();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both yield zero rows.
        if (songs != null && songs.size() > 0)
            return songs.size();
        return 0;
    }

    public Object getItem(int position) {
        return getSong(position);
    }

    /**
     * add and remove take Object and cast it to Song, so passing any other type throws
     * ClassCastException.
     */
    public void add(Object object) {
        addSong((Song) object);
    }

    public void remove(Object object) {
        removeSong((Song) object);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SongViewHolder holder;

        if (convertView == null) {


            convertView = activity.getLayoutInflater().inflate(R.layout.item_list, null);
            holder = new SongViewHolder();
            holder.descriptionView = convertView.findViewById(R.id.description);
            holder.favouriteIcon = convertView.findViewById(R.id.btnFavorit);
            holder.titleView = convertView.findViewById(R.id.title);
            holder.artworkView = convertView.findViewById(R.id.myImageViewIcon);
            holder.playingIcon = convertView.findViewById(R.id.btnPlaying);

        } else {
            // A recycled row reuses the holder that setTag stored at the end of its previous bind.
            holder = (SongViewHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.titleView.setText(songs.get(position).getTitle());
            holder.descriptionView.setText(songs.get(position).getDescription());
            if (songs.get(position).isFavourite()) {
                holder.favouriteIcon.setImageResource(R.drawable.ic_star_check);
            } else {
                holder.favouriteIcon.setImageResource(R.drawable.ic_star);
            }
            // A null or empty image URL goes straight to the bundled icon. Otherwise the same icon
            // serves as the placeholder while loading and as the error image if the load fails.
            if (songs.get(position).getImageUrl() != null && !songs.get(position).getImageUrl().equals("")) {
                Picasso.with(activity)
                        .load(songs.get(position).getImageUrl())
                        .error(R.drawable.icon_dj)
                        .placeholder(R.drawable.icon_dj)
                        .into(holder.artworkView);
            } else {
                Picasso.with(activity)
                        .load(R.drawable.icon_dj)
                        .into(holder.artworkView);
            }

            // A new listener on each bind captures the current position and holder, so a recycled
            // row's star acts on the song now shown in it.
            holder.favouriteIcon.setOnClickListener(new FavouriteClickListener(this, position, holder));

            // Offline playback hides every marker in this list. Example: offline off, favourite
            // flag on, favouriteOnly true, selectedIndex 1 and a stored index of 3 shows the
            // marker on row 3 only.
            if (!PrefsStore.isPlayOfflineStatus(activity)) {
                if (favouriteOnly) {
                    if (PrefsStore.isPlayFavouriteStatus(activity)) {
                        if (activity.selectedIndex == 1) {
                            if (PrefsStore.getCurSongItem(activity) == position) {
                                holder.playingIcon.setVisibility(View.VISIBLE);
                            } else {
                                holder.playingIcon.setVisibility(View.GONE);
                            }
                        } else {
                            holder.playingIcon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.playingIcon.setVisibility(View.GONE);
                    }
                } else {
                    // The all-songs list needs the favourite flag off and the selected index equal
                    // to MODE_ALL, so a song playing from favourites is never marked here, even if
                    // the indexes coincide.
                    if (!PrefsStore.isPlayFavouriteStatus(activity)) {
                        if (activity.selectedIndex == MediaPlayService.MODE_ALL) {
                            if (PrefsStore.getCurSongItem(activity) == position) {
                                holder.playingIcon.setVisibility(View.VISIBLE);
                            } else {
                                holder.playingIcon.setVisibility(View.GONE);
                            }
                        } else {
                            holder.playingIcon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.playingIcon.setVisibility(View.GONE);
                    }

                }

            } else {
                holder.playingIcon.setVisibility(View.GONE);
            }
            // The tag is set after binding for both new and recycled rows, which keeps the holder
            // attached to the view.
            convertView.setTag(holder);
        }
        return convertView;
    }
}
