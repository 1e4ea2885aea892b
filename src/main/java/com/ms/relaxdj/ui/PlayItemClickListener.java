/*
 * Starts playback of the tapped remote song, clearing both the offline and favourite flags so
 * stored playback state refers to the remote list.
 */
package com.ms.relaxdj.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.AppUtils;
import com.ms.relaxdj.util.PrefsStore;

class PlayItemClickListener implements AdapterView.OnItemClickListener {
    final RemoteListFragment fragment;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrefsStore.setPlayOfflineStatus(fragment.activity, false);
        PrefsStore.setPlayFavouriteStatus(fragment.activity, false);
        // The stored row is compared with the tapped one. Playback is left alone only for the same
        // row in the same tab (selectedIndex equal to lastIndex), with the service running and
        // play status set.
        int songItem = PrefsStore.getCurSongItem(fragment.activity);
        if (songItem != position) {
            // Each starting branch updates lastIndex and the stored row first, so the next tap
            // compares against this song.
            MediaPlayService.lastIndex = fragment.activity.selectedIndex;
            PrefsStore.setCurSongItem(fragment.activity, position);
            fragment.activity.startPlayback();
        } else if (!AppUtils.isServiceRunning(fragment.activity, MediaPlayService.class.getName())) {
            MediaPlayService.lastIndex = fragment.activity.selectedIndex;
            PrefsStore.setCurSongItem(fragment.activity, position);
            fragment.activity.startPlayback();
        } else if (fragment.activity.selectedIndex != MediaPlayService.lastIndex) {
            MediaPlayService.lastIndex = fragment.activity.selectedIndex;
            PrefsStore.setCurSongItem(fragment.activity, position);
            fragment.activity.startPlayback();
        } else {
            // Same song already playing: nothing to do
            if (PrefsStore.isPlayStatus(fragment.activity))
                return;
            MediaPlayService.lastIndex = fragment.activity.selectedIndex;
            PrefsStore.setCurSongItem(fragment.activity, position);
            fragment.activity.startPlayback();
        }
        // Skipped by the early return, so an unchanged tap causes no redraw.
        fragment.adapter.notifyDataSetChanged();
    }

    PlayItemClickListener(RemoteListFragment remoteListFragment) {
        fragment = remoteListFragment;
    }
}
