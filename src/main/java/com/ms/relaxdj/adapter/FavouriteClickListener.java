/*
 * Toggles a song's favourite flag when its star is tapped and mirrors the change in the channel
 * database. A new favourite is inserted. An unfavourited song is deleted by URL and, in the
 * favourites-only list, also removed from the adapter. Afterwards every stored channel is reloaded
 * into the service's shared favourite playlist, each entry is marked as favourite, and the list is
 * redrawn.
 */
package com.ms.relaxdj.adapter;

import android.view.View;

import com.ms.relaxdj.R;
import com.ms.relaxdj.database.ChannelDao;
import com.ms.relaxdj.model.Song;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.ToastHelper;

class FavouriteClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    /**
     * The position is fixed when the row is bound. SongListAdapter creates a new listener on every
     * bind, so the value follows the row's current index.
     */
    final int position;
    final SongViewHolder holder;

    FavouriteClickListener(SongListAdapter adapter, int position, SongViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Song song = adapter.songs.get(position);
        song.setFavourite(!song.isFavourite());
        adapter.notifyDataSetChanged();
        ChannelDao dao = new ChannelDao(adapter.activity);
        dao.openDatabase();
        if (song.isFavourite()) {
            holder.favouriteIcon.setImageResource(R.drawable.ic_star_check);
            dao.insertChannel(song.getTitle(), song.getImageUrl(), song.getDescription(), song.getUrl());
        } else {
            holder.favouriteIcon.setImageResource(R.drawable.ic_star);
            if (adapter.favouriteOnly) {
                adapter.songs.remove(position);
            }
            // This check runs after any removal, so unstarring the last song in the
            // favourites-only list shows the empty-favourites message.
            if (adapter.songs.size() == 0) {
                ToastHelper.getInstance(adapter.activity).
                        showMessage(adapter.activity.getString(R.string.empty_favourite));
            }
            dao.deleteByUrl(song.getUrl());
        }
        // The shared playlist is rebuilt from the database rather than edited in place, so it
        // matches the stored rows. The loop marks every loaded entry as favourite.
        MediaPlayService.favouritePlayList = dao.getAllChannels();
        for (int i = 0; i < MediaPlayService.favouritePlayList.size(); i++) {
            MediaPlayService.favouritePlayList.get(i).setFavourite(true);
        }
        adapter.notifyDataSetChanged();
        // The database is closed only after the playlist has been read from it.
        dao.close();
    }
}
