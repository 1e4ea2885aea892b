/*
 * Turns a swipe-to-refresh pull into a refresh request; requestPage drops it while another request
 * is loading.
 */
package com.ms.relaxdj.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RemoteListFragment fragment;

    @Override
    public void onRefresh() {
        fragment.requestPage(true);
    }

    RefreshListener(RemoteListFragment remoteListFragment) {
        this.fragment = remoteListFragment;
    }
}
