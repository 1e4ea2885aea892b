/*
 * Fetches remote songs page by page through ApiClient and appends them to a shared static list
 * that the grid's adapter displays. requestPage uses the loading flag to block overlapping calls,
 * and shows either a full-screen dialog or a footer spinner. On success it decodes the response,
 * reads service status and paging numbers, and hands the JSON to loadItems. PagingScrollListener
 * and RefreshListener call requestPage. A maintenance status, or a failure while no songs are
 * shown, sends the user to the offline screen through the activity.
 */
package com.ms.relaxdj.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.ms.relaxdj.MainActivity;
import com.ms.relaxdj.R;
import com.ms.relaxdj.adapter.SongListAdapter;
import com.ms.relaxdj.config.AppConfig;
import com.ms.relaxdj.database.ChannelDao;
import com.ms.relaxdj.model.Song;
import com.ms.relaxdj.network.ApiClient;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.AppUtils;
import com.ms.relaxdj.util.PrefsStore;
import com.ms.relaxdj.util.ToastHelper;
import com.ms.relaxdj.util.UrlSafeDecryptor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the remote song list one page at a time, with pull-to-refresh and loading more on scroll.
 * The list lives in the static MediaPlayService.remotePlayList, so it outlives this fragment.
 */
public class RemoteListFragment extends Fragment {
    private GridView gridView;
    MainActivity activity;
    public SongListAdapter adapter;
    LinearLayout loadingView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Songs requested per page; PagingScrollListener also uses it to tell whether the last page
     * has been reached.
     */
    final int pageSize = 20;
    /**
     * True from the start of a request until success or failure runs; both callbacks reset it.
     */
    boolean loading = false;

    private void setItemClickListener() {
        gridView.setOnItemClickListener(new PlayItemClickListener(this));
    }

    /**
     * Parses one page and appends its songs to MediaPlayService.remotePlayList. Existing items are
     * never replaced here.
     */
    private void loadItems(String data){
        // Closed in finally whether parsing succeeds or not.
        ChannelDao channelDao = new ChannelDao(activity);
        try {
            JSONObject jsonObject = new JSONObject(data);

            channelDao.openDatabase();
            ArrayList<Song> savedSongs = channelDao.getAllChannels();

            // optJSONArray yields null when "items" is absent. length() then throws
            // NullPointerException, which the catch-all in success() handles.
            JSONArray songArr = jsonObject.optJSONArray("items");

            for (int i = 0; i < songArr.length(); i++) {
                JSONObject jsonSong = songArr.getJSONObject(i);
                // title and link_play are required and throw JSONException if absent; thumb falls
                // back to an empty string.
                Song song = new Song(jsonSong.getString("title"), jsonSong.optString("thumb"), "", jsonSong.getString("link_play"), "");
                // A song is marked saved when its URL matches any channel stored in the database;
                // the scan is linear for each incoming song.
                for (Song item : savedSongs) {
                    if (item.getUrl().equals(song.getUrl())) {
                        song.setSaved(true);
                        break;
                    }
                }
                MediaPlayService.remotePlayList.add(song);
            }

            // With the service stopped, stored playback state is set to remote mode at row 0 so it
            // follows the freshly loaded list.
            if (!AppUtils.isServiceRunning(activity, MediaPlayService.class.getName())) {
                PrefsStore.setPlayOfflineStatus(activity, false);
                PrefsStore.setPlayFavouriteStatus(activity, false);
                PrefsStore.setCurSongItem(activity, 0);
                MediaPlayService.lastIndex = activity.selectedIndex;
            }

            activity.updatePlayerUi();

            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastHelper.getInstance(activity).showMessage(getString(R.string.network_error));
        } finally {
            channelDao.close();
        }
    }

    void requestPage(final boolean isRefresh){
        // A call made while a request is running is dropped, whether it came from scrolling or
        // from a refresh pull.
        if (loading)
            return;
        loading = true;

        if (!isRefresh) {
            if (MediaPlayService.remotePlayList == null)
                MediaPlayService.remotePlayList = new ArrayList<>();
            // The first page (fewer than pageSize songs held) uses the blocking dialog; later
            // pages show the footer loading view.
            if(MediaPlayService.remotePlayList.size() < pageSize) {
                activity.progressDialog.show();
                loadingView.setVisibility(View.GONE);
            }
            else
                loadingView.setVisibility(View.VISIBLE);
            setRefreshing(false);
        } else {
            if (activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            setRefreshing(true);
            // Refresh restarts at page 1. The list is emptied only after a decoded response
            // arrives, so a failed refresh keeps the songs on screen.
            MediaPlayService.currentPage = 1;
        }

        // isRefresh is final so the anonymous callback can read it.
        ApiClient.getApi(true).getData(AppConfig.siteName, MediaPlayService.currentPage, pageSize, 2, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                loading = false;
                if (!isRefresh) {
                    if (activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                    loadingView.setVisibility(View.GONE);
                }
                // Also stops a pull that came while this request ran and was dropped.
                setRefreshing(false);

                if (result != null) {
                    // The response arrives as a generic object, so it is serialized back to a JSON
                    // string before being normalized and decrypted.
                    String data = new Gson().toJson(result);
                    try {
                        String decodeData = UrlSafeDecryptor.decrypt(AppUtils.normalize(data));
                        JSONObject jsonData = new JSONObject(decodeData);

                        // optInt yields 0 when service_status is missing, which is treated the
                        // same as maintenance.
                        activity.serviceStatus = jsonData.optInt("service_status");
                        if (activity.serviceStatus == 0) {
                            ToastHelper.getInstance(activity).showMessage(getString(R.string.server_is_maintain));
                            // removeAll with the list itself empties it in place, keeping the same
                            // list object.
                            MediaPlayService.remotePlayList.removeAll(MediaPlayService.remotePlayList);
                            adapter.notifyDataSetChanged();
                            activity.selectedIndex = 2;
                            PrefsStore.setPlayOfflineStatus(activity, true);
                            activity.showOfflineFragment();
                        } else {

                            MediaPlayService.totalPage = jsonData.optInt("total_page");
                            // The next page to request is one past the page the server reports:
                            // current_page 3 makes the next call ask for page 4.
                            MediaPlayService.currentPage = jsonData.optInt("current_page") + 1;

                            data = jsonData.toString();

                            if (data != null && !data.isEmpty()) {

                                // A refresh empties the list here, just before the first page is
                                // appended.
                                if (isRefresh)
                                    MediaPlayService.remotePlayList.removeAll(MediaPlayService.remotePlayList);

                                loadItems(data);
                            } else
                                ToastHelper.getInstance(activity).showMessage(getString(R.string.network_error));
                        }
                    } catch (Exception e) {
                        // Any decoding or parsing error ends in the network-error toast.
                        e.printStackTrace();
                        ToastHelper.getInstance(activity).showMessage(getString(R.string.network_error));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading = false;
                if (!isRefresh) {
                    if (activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                    loadingView.setVisibility(View.GONE);
                }
                // Also stops a pull that came while this request ran and was dropped.
                setRefreshing(false);

                // Switches to the offline screen only when nothing is shown; with songs already
                // listed the user just sees the toast.
                if (adapter.getSongs() == null || adapter.getSongs().size() == 0) {
                    ToastHelper.getInstance(activity).showMessage(getString(R.string.network_error));
                    PrefsStore.setPlayOfflineStatus(activity, true);
                    activity.selectedIndex = 2;
                    activity.showOfflineFragment();
                } else
                    ToastHelper.getInstance(activity).showMessage(getString(R.string.network_error));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gridview, container, false);
        activity = (MainActivity) getActivity();
        initViews(view);
        // A list already filled by an earlier view is reused without a request, so returning to
        // this screen keeps the loaded pages.
        if (MediaPlayService.remotePlayList == null || MediaPlayService.remotePlayList.size() == 0)
            requestPage(false);
        else {
            activity.updatePlayerUi();
            adapter.notifyDataSetChanged();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initViews(View view) {
        loadingView = view.findViewById(R.id.myLayoutRootView);
        gridView = view.findViewById(R.id.myGridview);
        // Built over whatever list the static field holds at this moment.
        adapter = new SongListAdapter(activity, false, MediaPlayService.remotePlayList);
        gridView.setAdapter(adapter);
        // Overridden by setItemClickListener at the end of this method, so taps go to
        // PlayItemClickListener.
        gridView.setOnItemClickListener(new RemoteItemClickListener(this));
        gridView.setOnScrollListener(new PagingScrollListener(this));

        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        swipeRefresh.setEnabled(true);

        // The footer starts hidden; requestPage shows it only for pages after the first.
        loadingView.setVisibility(View.GONE);

        setItemClickListener();
    }

    public void setRefreshing(boolean isRefreshing) {
        // swipeRefresh is null until initViews runs, so calls made before then do nothing.
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(isRefreshing);
    }
}
