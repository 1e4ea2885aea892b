/*
 * Handles taps in the favourites grid. While the server is marked as under maintenance it only
 * shows a message; otherwise it switches stored playback to favourite mode and starts the tapped
 * song when needed.
 */
package com.ms.relaxdj.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ms.relaxdj.R;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.AppUtils;
import com.ms.relaxdj.util.PrefsStore;
import com.ms.relaxdj.util.ToastHelper;

class FavouriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavouriteFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // serviceStatus 0 blocks playback and shows the maintenance message. RemoteListFragment
        // stores 0 there when service_status is 0.
        if (fragment.activity.serviceStatus == 0)
            ToastHelper.getInstance(fragment.activity).showMessage(fragment.getString(R.string.server_is_maintain));
        else {
            // Offline is cleared and favourite set before the branch checks, so startPlayback sees
            // favourite mode.
            PrefsStore.setPlayOfflineStatus(fragment.activity, false);
            PrefsStore.setPlayFavouriteStatus(fragment.activity, true);
            // The same cases as the other list listeners apply. A different row, a stopped service
            // or a switch of tab each start playback. The same row in the same tab with the
            // service running starts again only when play status is unset. Example: tapping row 2
            // while row 5 plays stores 2 and calls startPlayback.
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
                MediaPlayService.lastIndex = fragment.activity.selectedIndex;
                PrefsStore.setCurSongItem(fragment.activity, position);
                fragment.activity.startPlayback();
            }
            // Not reached on the early return or in maintenance mode.
            fragment.adapter.notifyDataSetChanged();
        }
    }

    FavouriteItemClickListener(FavouriteFragment favouriteFragment) {
        fragment = favouriteFragment;
    }
}
