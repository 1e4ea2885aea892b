/*
 * Binds a SongListAdapter, passed true, over the shared favourite list each time the view is
 * created. No load step runs, so the grid shows whatever the static field holds at that moment.
 * Clicks go to FavouriteItemClickListener through the package-visible activity and adapter fields.
 */
package com.ms.relaxdj.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ms.relaxdj.MainActivity;
import com.ms.relaxdj.R;
import com.ms.relaxdj.adapter.SongListAdapter;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.AppUtils;
import com.ms.relaxdj.util.PrefsStore;
import com.ms.relaxdj.util.ToastHelper;

/**
 * Lists MediaPlayService.favouritePlayList. Opening this screen prepares favourite playback when
 * nothing is playing.
 */
public class FavouriteFragment extends Fragment {
    private GridView gridView;
    public SongListAdapter adapter;
    MainActivity activity;

    private void setItemClickListener() {
        gridView.setOnItemClickListener(new FavouriteItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        // Must be set before initViews, which passes it to the adapter, the preferences and the
        // toasts.
        activity = (MainActivity) getActivity();
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initViews(View view) {
        gridView = view.findViewById(R.id.myGridview);
        adapter = new SongListAdapter(activity, true, MediaPlayService.favouritePlayList);
        gridView.setAdapter(adapter);

        setItemClickListener();

        // Both mode flags are written because either could still hold an earlier screen's choice.
        // Row 0 is stored, and lastIndex is tied to the current tab.
        if (!AppUtils.isServiceRunning(activity, MediaPlayService.class.getName())) {
            PrefsStore.setPlayOfflineStatus(activity, false);
            PrefsStore.setPlayFavouriteStatus(activity, true);
            PrefsStore.setCurSongItem(activity, 0);
            MediaPlayService.lastIndex = activity.selectedIndex;
        }

        activity.updatePlayerUi();
        adapter.notifyDataSetChanged();

        // Null and empty lists both get the empty-list toast, after the adapter is already bound.
        if (MediaPlayService.favouritePlayList == null ||
                MediaPlayService.favouritePlayList.size() == 0)
            ToastHelper.getInstance(activity).showMessage(getString(R.string.empty_list));
    }
}
