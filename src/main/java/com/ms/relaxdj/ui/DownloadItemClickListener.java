/*
 * Starts offline playback of the tapped downloaded song. It sets the offline flag first, then
 * decides whether the tap needs a new start.
 */
package com.ms.relaxdj.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.AppUtils;
import com.ms.relaxdj.util.PrefsStore;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PrefsStore.setPlayOfflineStatus(fragment.activity, true);

        // Playback starts when the tapped row differs from the stored one, when the service is
        // stopped, or when the last playing list came from another tab (selectedIndex differs from
        // lastIndex). Each branch records the tab and row before calling startPlayback.
        if (PrefsStore.getCurSongItem(fragment.activity) != position) {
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
            // Reached when the same row in the same tab is tapped with the service running but
            // play status unset, so startPlayback runs again.
            MediaPlayService.lastIndex = fragment.activity.selectedIndex;
            PrefsStore.setCurSongItem(fragment.activity, position);
            fragment.activity.startPlayback();
        }

        // Redraws the rows; the early return above skips it.
        fragment.adapter.notifyDataSetChanged();
    }

    DownloadItemClickListener(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }
}
