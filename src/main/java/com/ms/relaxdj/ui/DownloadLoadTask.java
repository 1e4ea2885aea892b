/*
 * Loads the downloaded songs off the main thread and publishes them to the shared offline list.
 * onPreExecute shows the fragment's dialog and doInBackground calls LocalSongLoader. Back on the
 * main thread, onPostExecute dismisses the dialog, stores the list and rebinds the grid.
 */
package com.ms.relaxdj.ui;

import android.os.AsyncTask;

import com.ms.relaxdj.R;
import com.ms.relaxdj.adapter.DownloadListAdapter;
import com.ms.relaxdj.model.LocalSong;
import com.ms.relaxdj.service.LocalSongLoader;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.AppUtils;
import com.ms.relaxdj.util.PrefsStore;
import com.ms.relaxdj.util.ToastHelper;

import java.util.List;

class DownloadLoadTask extends AsyncTask<Void, Void, List<LocalSong>> {
    final DownloadFragment fragment;

    @Override
    protected List<LocalSong> doInBackground(Void... params) {
        return LocalSongLoader.load(fragment.activity);
    }

    @Override
    protected void onPostExecute(List<LocalSong> localSongs) {
        fragment.progressDialog.dismiss();

        MediaPlayService.offlinePlayList = localSongs;
        // A null or empty result only shows a toast; the grid keeps its previous adapter.
        if (MediaPlayService.offlinePlayList == null || MediaPlayService.offlinePlayList.size() <= 0) {
            ToastHelper.getInstance(fragment.activity).showMessage(fragment.getString(R.string.empty_list));
        }
        else {
            // With the service stopped, stored playback state is set to offline mode at row 0
            // before updatePlayerUi runs.
            if (!AppUtils.isServiceRunning(fragment.activity, MediaPlayService.class.getName())) {
                PrefsStore.setPlayOfflineStatus(fragment.activity, true);
                PrefsStore.setCurSongItem(fragment.activity, 0);
                MediaPlayService.lastIndex = fragment.activity.selectedIndex;
            }

            fragment.activity.updatePlayerUi();

            // A new adapter is required because offlinePlayList now refers to a new list, which the
            // old adapter does not hold.
            fragment.adapter = new DownloadListAdapter(fragment.activity, MediaPlayService.offlinePlayList);
            fragment.gridView.setAdapter(fragment.adapter);
        }
        super.onPostExecute(localSongs);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Paired with the dismiss at the start of onPostExecute. A cancelled task skips
        // onPostExecute, so onDestroyView dismisses the dialog instead.
        fragment.progressDialog.show();
    }

    DownloadLoadTask(DownloadFragment downloadFragment) {
        super();
        fragment = downloadFragment;
    }
}
