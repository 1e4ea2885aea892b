/*
 * When the download dialog's confirm action fires, asks the activity to download the song that was
 * bound when this listener was built.
 */
package com.ms.relaxdj;

import com.ms.relaxdj.listener.OnDialogActionListener;
import com.ms.relaxdj.model.Song;

/**
 * Yes in the download dialog: the song is downloaded.
 */
class DownloadConfirmListener implements OnDialogActionListener {
    final MainActivity activity;
    /**
     * This is fixed at construction, so a later change of the current song does not change what
     * gets downloaded.
     */
    final Song song;

    DownloadConfirmListener(MainActivity activity, Song song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public void onAction() {
        activity.downloadSong(song);
    }
}
