/*
 * Shows the downloaded songs held in MediaPlayService.offlinePlayList in a grid and reloads them
 * from storage each time its view is created. onCreate builds the progress dialog. onCreateView
 * binds an adapter over the current list and starts a DownloadLoadTask, which swaps in a fresh
 * adapter when loading ends. Clicks go to DownloadItemClickListener, which reads the
 * package-visible activity and adapter fields.
 */
package com.ms.relaxdj.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ms.relaxdj.MainActivity;
import com.ms.relaxdj.R;
import com.ms.relaxdj.adapter.DownloadListAdapter;
import com.ms.relaxdj.model.LocalSong;
import com.ms.relaxdj.service.MediaPlayService;

import java.util.List;

public class DownloadFragment extends Fragment {
    GridView gridView;
    public ProgressDialog progressDialog;
    MainActivity activity;
    public DownloadListAdapter adapter;

    /**
     * Kept so onDestroyView can cancel the running load; a later loadData call overwrites it with
     * the newest task.
     */
    private AsyncTask<Void, Void, List<LocalSong>> loadTask;

    private void setItemClickListener() {

        gridView.setOnItemClickListener(new DownloadItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the favourites layout; initViews looks up only R.id.myGridview in it.
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        initViews(view);
        // Runs after initViews because the task's onPostExecute writes gridView, and after
        // onCreate because onPreExecute shows progressDialog.
        loadData();
        return view;
    }

    public void loadData() {
        loadTask = new DownloadLoadTask(this);
        loadTask.execute();
    }

    @Override
    public void onDestroyView() {
        // A load still running when the view goes must not touch it; the next view loads again.
        loadTask.cancel(true);
        progressDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity)getActivity();
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getString(R.string.dangtai));
    }

    protected void initViews(View view) {
        gridView = view.findViewById(R.id.myGridview);
        adapter = new DownloadListAdapter(activity, MediaPlayService.offlinePlayList);
        gridView.setAdapter(adapter);

        setItemClickListener();
    }
}
