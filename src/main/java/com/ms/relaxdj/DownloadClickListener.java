package com.ms.relaxdj;

import android.view.View;

import com.ms.relaxdj.model.Song;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.PrefsStore;

import java.util.List;

/**
 * Asks to download the song in the player bar, from the favourite or the remote list.
 */
class DownloadClickListener implements View.OnClickListener {
    final MainActivity activity;

    DownloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        List<Song> songs = PrefsStore.isPlayFavouriteStatus(activity) ? MediaPlayService.favouritePlayList
                : MediaPlayService.remotePlayList;
        int index = PrefsStore.getCurSongItem(activity);
        if (songs != null && index >= 0 && index < songs.size()) {
            activity.confirmDownload(songs.get(index));
        }
    }
}
