/*
 * Ignores grid taps. RemoteListFragment installs it in initViews, but setItemClickListener then
 * replaces it with PlayItemClickListener.
 */
package com.ms.relaxdj.ui;

import android.view.View;
import android.widget.AdapterView;

class RemoteItemClickListener implements AdapterView.OnItemClickListener {
    final RemoteListFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //do nothing

    }

    RemoteItemClickListener(RemoteListFragment remoteListFragment) {
        fragment = remoteListFragment;
    }
}
