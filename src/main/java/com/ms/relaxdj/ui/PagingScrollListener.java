/*
 * Requests the next remote page when the grid is scrolled to its end.
 */
package com.ms.relaxdj.ui;

import android.view.View;
import android.widget.AbsListView;

import com.ms.relaxdj.service.MediaPlayService;

class PagingScrollListener implements AbsListView.OnScrollListener {
    final RemoteListFragment fragment;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // More pages exist only while the list holds whole pages, and fewer than totalPage of
        // them. Example with pageSize 20 and totalPage 5: 40 songs gives 40/20 = 2, so loading
        // continues. 45 songs is not a multiple of 20, so loading stops.
        if(this.fragment.adapter.getSongs() != null && this.fragment.adapter.getSongs().size() > 0 && (this.fragment.adapter.getSongs().size() >= this.fragment.pageSize && this.fragment.adapter.getSongs().size() % this.fragment.pageSize == 0) && (this.fragment.adapter.getSongs().size() / this.fragment.pageSize) != MediaPlayService.totalPage){
            if(totalItemCount > 0 && ((firstVisibleItem + visibleItemCount) >= totalItemCount) && !this.fragment.loading){
                fragment.requestPage(false);
                fragment.loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    PagingScrollListener(RemoteListFragment remoteListFragment) {
        this.fragment = remoteListFragment;
    }
}
