/*
 * Runs the music player screen: a navigation drawer switches between three list fragments (remote,
 * favourite and offline), a player bar shows the current track, and playback itself is handed to
 * MediaPlayService. Playback state is split between PrefsStore (current item index, offline and
 * favourite flags, repeat, shuffle, play status) and the static playlists and counters on
 * MediaPlayService. Those two places together decide which list is active: the offline flag is
 * checked first, then the favourite flag, otherwise the remote list. User actions save the new
 * index, then either start the service or send it a broadcast through ServiceBroadcasts. The
 * service answers with broadcasts that reach handleServiceBroadcast through registered receivers.
 * onCreate must keep its order, because later steps read views, the service intent and the
 * selected index set up by earlier ones.
 */
package com.ms.relaxdj;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.ms.relaxdj.component.CustomTypefaceSpan;
import com.ms.relaxdj.component.MyTextView;
import com.ms.relaxdj.component.RepeatButton;
import com.ms.relaxdj.component.ToggleButtonCustom;
import com.ms.relaxdj.config.AppConfig;
import com.ms.relaxdj.database.ChannelDao;
import com.ms.relaxdj.dialog.DialogHelper;
import com.ms.relaxdj.dialog.TimePickerDialog;
import com.ms.relaxdj.model.Song;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.ui.DownloadFragment;
import com.ms.relaxdj.ui.FavouriteFragment;
import com.ms.relaxdj.ui.RemoteListFragment;
import com.ms.relaxdj.util.AppUtils;
import com.ms.relaxdj.util.PrefsStore;
import com.ms.relaxdj.util.ServiceBroadcasts;
import com.ms.relaxdj.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;

import nextmusic.ads.ad.AdManager;
import nextmusic.ads.custom.InterstitialDialog;
import nextmusic.ads.data.TokenStore;
import nextmusic.ads.network.ServerClient;
import nextmusic.ads.service.gcm.RegistrationIntentService;
import nextmusic.ads.util.PrefUtils;
import nextmusic.ads.util.ServiceUtils;
import nextmusic.ads.view.FbAdsView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Scales a buffer percentage into seekbar units in handleServiceBroadcast.
     */
    private static final int ONE_HUNDRED = 100;
    /**
     * Divides millisecond positions into seconds for the time labels, and is also the one-second
     * tick interval given to SleepTimer.
     */
    private static final int ONE_THOUSAND = 1000;
    /**
     * Total length in milliseconds handed to SleepTimer when the activity starts.
     */
    private static final long COUNT_DOWN_MILLIS = 15552000L;
    /*Controls for Playback*/
    public int selectedIndex = 0;
    /**
     * Created in initToolbarAndDrawer; onPostCreate and onConfigurationChanged both forward to it
     * so the drawer icon matches the drawer state.
     */
    private ActionBarDrawerToggle drawerToggle;
    private FragmentManager fragmentManager;
    /**
     * Replaced by a fresh transaction on every tab switch; a committed transaction is not reused.
     */
    private FragmentTransaction fragmentTransaction;
    private Toolbar toolbar;
    private TextView titleView;
    private DrawerLayout drawerLayout;
    private LinearLayout playerLayout;
    /**
     * Unchecked by startPlayback and set back to checked when the service reports a position, so a
     * checked state means the service has reported progress.
     */
    ToggleButtonCustom playToggle;
    private RepeatButton repeatButton;
    ImageButton shuffleButton;
    AdManager adManager;
    /**
     * Built in onCreate after initAds; shown when the recommended-app drawer item is picked.
     */
    private InterstitialDialog interstitialAd;
    /**
     * Created in initRegistration; holds the stored token checked before contacting the server.
     */
    TokenStore registrationHelper;
    MyTextView currentTimeText;
    MyTextView currentItemText;
    /**
     * Looked up at the end of initPlayerViews.
     */
    MyTextView countDownText;
    MyTextView maxTimeText;
    MenuItem recommendedAppItem;
    NavigationView navigationView;
    /**
     * Cached copy of the navigation view's menu, read by index with selectedIndex to get the
     * toolbar title.
     */
    Menu navigationMenu;
    SeekBar seekBar;
    private FbAdsView fbAdsView;
    /*Child Fragment*/
    RemoteListFragment homeFragment;
    /**
     * These fragment fields stay null until their tab is first shown, which is why every adapter
     * refresh checks them for null first.
     */
    DownloadFragment offlineFragment;
    FavouriteFragment favouriteFragment;
    /*Common Variable*/
    Intent serviceIntent;
    /**
     * Created once in initPlayerViews and opened by AlarmClickListener; it cannot be dismissed by
     * cancelling.
     */
    TimePickerDialog alarmDialog;
    /**
     * Assigned in startCountDown.
     */
    CountDownTimer countDownTimer;
    /**
     * These receivers get the activity itself; they are registered in onCreate and all of them are
     * unregistered in onDestroy.
     */
    private BroadcastReceiver bufferReceiver = new BufferReceiver(this);
    private BroadcastReceiver updateUiReceiver = new UpdateUiReceiver(this);
    private BroadcastReceiver actionReceiver = new ActionReceiver(this);
    /**
     * Obtained in onCreate; downloadSong relies on it being set before any download is queued.
     */
    private DownloadManager downloadManager;
    /**
     * Registered last in onCreate for the platform download-complete action.
     */
    private BroadcastReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(this);
    public int serviceStatus = 0;
    /**
     * Set by the first back press; a second press while it is still true leaves the screen.
     */
    boolean backPressedOnce;
    /**
     * Created in onCreate before any receiver is registered, because handleServiceBroadcast calls
     * isShowing on it.
     */
    public ProgressDialog progressDialog;
    /**
     * ******************* GCM ***************************
     */
    private static final String REGISTRATION_COMPLETE = "iclick.com.tracking.google.REG_COMPLETE";
    /**
     * Registered in initRegistration for the REGISTRATION_COMPLETE action and unregistered in
     * onDestroy.
     */
    BroadcastReceiver regCompleteReceiver = new RegistrationReceiver(this);

    /**
     * Start the RegistrationIntentService to fetch the registration token, if it is not already fetched before.
     */
    final void startRegistrationService() {
        /*only register if there is no token yet*/
        if (PrefUtils.getGcmToken(this).equals("")) {
            // An empty stored token is the only case that starts the registration service; with a
            // token present nothing happens.
            Intent regIntent = new Intent(this, RegistrationIntentService.class);
            // Stopping a running instance first makes the following startService begin a new run.
            if (ServiceUtils.isServiceRunning(this, RegistrationIntentService.class.getName())) {
                /*restart the service if it is already running*/
                stopService(regIntent);
            }
            startService(regIntent);
        }
    }

    /**
     * Listen for registration completion and contact the server if a token is available
     */
    private void initRegistration() {
        // The receiver is registered before the token check, so a registration that finishes later
        // is still caught.
        registrationHelper = new TokenStore(this);
        registerReceiver(regCompleteReceiver, new IntentFilter(REGISTRATION_COMPLETE));
        // A non-empty stored token means registration already happened, so the server can be
        // contacted at once.
        if (registrationHelper.getToken() != null && !registrationHelper.getToken().equals("")) {
            ServerClient.getInstance(this).register();
        }
    }

    /**
     * Method to Update Adapter here, in case of playing from offline, update OfflineFragment Adapter
     */
    final void refreshAdapter() {
        // Uses the same priority as playback: offline first, then favourite, then remote; only the
        // adapter of the list being played is refreshed.
        if (!PrefsStore.isPlayOfflineStatus(this)) {
            if (!PrefsStore.isPlayFavouriteStatus(this)) {
                /*playing the remote list*/
                if (homeFragment != null) {
                    /*update as we have switched playback status*/
                    homeFragment.adapter.notifyDataSetChanged();
                }
            } else {
                /*playing the favourite list*/
                if (favouriteFragment != null) {
                    /*update as we have switched playback status*/
                    favouriteFragment.adapter.notifyDataSetChanged();
                }

            }
        } else {
            // Offline playback refreshes only the download list adapter.
            if (offlineFragment != null) {
                /*update as we have switched playback status*/
                offlineFragment.adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Starts the SleepTimer as soon as Activity is launched.
     */
    private void startCountDown() {
        // Ticks every ONE_THOUSAND milliseconds until COUNT_DOWN_MILLIS have passed.
        countDownTimer = new SleepTimer(this, COUNT_DOWN_MILLIS, ONE_THOUSAND);
        // Cancelling before start makes sure only one countdown is running when start is called.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * Load the favourite playlist from the database
     */
    private void loadPlaylist() {
        // The database must be opened before reading and is closed once the favourite list has
        // been copied out.
        ChannelDao channelDao = new ChannelDao(this);
        channelDao.openDatabase();
        // Replaces the shared favourite list on the service class, which the service and the
        // fragments then read.
        MediaPlayService.favouritePlayList = channelDao.getAllChannels();
        for (int i = 0; i < MediaPlayService.favouritePlayList.size(); i++) {
            // Items loaded from the channel table are marked as favourites so the list rows show
            // them that way.
            MediaPlayService.favouritePlayList.get(i).setFavourite(true);
        }
        // Closed after the loop, because the loop only touches the list already in memory.
        channelDao.close();
    }

    /**
     * Starts playback if it is not playing, then sends the value to the service
     *
     * @param position value sent to the service
     */
    void seekTo(int position) {
        // If playback is not marked as running, it is started first so the service is running
        // before the seek broadcast arrives.
        if (!playToggle.isChecked()) {
            startPlayback();
        }
        // The position goes to the service as a broadcast; the seekbar is moved later by the
        // service's own position broadcasts.
        ServiceBroadcasts.sendSeekBar(this, position);
    }

    /**
     * Create menu font that applied in navigation view
     *
     * @param menuItem menu item to apply font to
     */
    private void applyMenuFont(MenuItem menuItem) {
        // The font is loaded from assets on every call, once per menu item.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");
        SpannableString spanString = new SpannableString(menuItem.getTitle());
        // The span covers the whole title, from index 0 to its length.
        spanString.setSpan(new CustomTypefaceSpan("", tf), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(spanString);

    }

    /**
     * download song from internet and store to local device
     *
     * @param song song to download
     */
    void downloadSong(Song song) {
        // The folder is created only if missing; mkdir makes just the last path part.
        File saveFolder = new File(Environment.DIRECTORY_MUSIC + AppConfig.rootPath);
        if (!saveFolder.exists()) {
            saveFolder.mkdir();
        }

        // The request uses the song URL; the track name is the notification description and the
        // app name is the title.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(song.getUrl()));
        request.setDescription(song.getName());
        request.setTitle(getString(R.string.app_name));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved under the public Music directory as rootPath, then the song name with
        // an .mp3 ending.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, AppConfig.rootPath + "/" + song.getName() + ".mp3");
        // Queued downloads run in the system download service; completion is reported to
        // downloadCompleteReceiver.
        downloadManager.enqueue(request);
    }

    /**
     * Shows a yes/cancel dialog whose message has the DOWN_LOAD placeholder replaced by the song
     * name; DownloadConfirmListener gets the song to download.
     */
    void confirmDownload(Song song) {
        DialogHelper.showDialog(this, getString(R.string.download_message).replace("DOWN_LOAD", song.getName()),
                getString(R.string.download_title), getString(R.string.yes), getString(R.string.cancel), new
                        DownloadConfirmListener(this, song), new DownloadCancelListener(this), false);
    }

    /**
     * Manage the broadcasts from the MediaPlayService, e.g: buffer %, position, completion, stop.
     *
     * @param intent BROADCAST from the MediaPlayService
     */
    final void handleServiceBroadcast(Intent intent) {
        // A negative saved index means no current track, so the broadcast is ignored and playback
        // is shut down in the else branch.
        if (PrefsStore.getCurSongItem(this) >= 0) {
            // Each value arrives as a string extra; a missing extra stays null and its number
            // keeps the default of 0 set below.
            String bufferString = intent.getStringExtra("AUDIO_BUFFERING");
            String audioPositionString = intent.getStringExtra("AUDIO_POS");
            String audioMaxValueString = intent.getStringExtra("AUDIO_MAX");
            /*Audio is ended in MediaPlayService*/
            String audioEndString = intent.getStringExtra("AUDIO_END");
            /*media has been stopped by the service*/
            String mediaStoppedString = intent.getStringExtra("AUDIO_STOP_MEDIA");
            // Only the text "true" in any letter case counts as stopped; null or any other text
            // counts as not stopped.
            boolean mediaStopped = mediaStoppedString != null && Boolean.parseBoolean(mediaStoppedString);
            int audioPosition = 0;
            int audioMax = 0;
            int bufferPercent = 0;
            // Integer.parseInt throws NumberFormatException if the extra holds non-numeric text.
            if (audioPositionString != null) {
                audioPosition = Integer.parseInt(audioPositionString);
            }

            if (audioPositionString != null) {
                audioMax = Integer.parseInt(audioMaxValueString);
            }

            if (bufferString != null) {
                bufferPercent = Integer.parseInt(bufferString);
            }

            // On a stop, the toggle is cleared and the track label is rebuilt from the saved
            // index.
            if (mediaStopped) {
                playToggle.setChecked(false);
                updatePlayerUi();
            } else {
                // Parsed the same way as mediaStopped: only "true" marks the end of the track.
                final boolean audioEnd = audioEndString != null && Boolean.parseBoolean(audioEndString);
                // Remote and favourite playback take this branch; both branches draw the seekbar
                // the same way and differ only in which adapter they refresh when a track ends.
                if (!PrefsStore.isPlayOfflineStatus(this)) {
                    // Example: buffer 50, max 200000 and position 30000 give a secondary progress
                    // of 50 * 200000 / 100 = 100000, a max label built from 200 seconds and a
                    // current label built from 30 seconds.
                    if (!audioEnd) {
                        /*set progress of the seekbar*/
                        seekBar.setProgress(audioPosition);
                        /*set the maximum of the seekbar*/
                        seekBar.setMax(audioMax);
                        /*show the buffered part as secondary progress*/
                        seekBar.setSecondaryProgress((bufferPercent * audioMax) / ONE_HUNDRED);
                        /*set the text of max time*/
                        maxTimeText.setText(AppUtils.formatTime(audioMax / ONE_THOUSAND));
                        /*set the current time text*/
                        currentTimeText.setText(AppUtils.formatTime(audioPosition / ONE_THOUSAND));
                        // The loading dialog closes on the first position update after a track
                        // starts.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        /*mark toggle listener checked*/
                        playToggle.setChecked(true);
                    } else {
                        /*player no longer active or ended*/
                        updatePlayerUi();
                        // When a track ends, the list whose playback flag is set is redrawn so its
                        // row highlight follows the new state.
                        if (PrefsStore.isPlayFavouriteStatus(this)) {
                            if (favouriteFragment != null) {
                                favouriteFragment.adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (homeFragment != null) {
                                homeFragment.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // Offline playback updates the seekbar and labels exactly as the online branch
                    // does.
                    if (!audioEnd) {
                        /*set progress of the seekbar*/
                        seekBar.setProgress(audioPosition);
                        /*set the maximum of the seekbar*/
                        seekBar.setMax(audioMax);
                        /*show the buffered part as secondary progress*/
                        seekBar.setSecondaryProgress((bufferPercent * audioMax) / ONE_HUNDRED);
                        /*set the text of max time*/
                        maxTimeText.setText(AppUtils.formatTime(audioMax / ONE_THOUSAND));
                        /*set the current time text*/
                        currentTimeText.setText(AppUtils.formatTime(audioPosition / ONE_THOUSAND));

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        /*mark toggle listener checked*/
                        playToggle.setChecked(true);
                    } else {
                        /*player no longer active*/
                        updatePlayerUi();
                        // Only the download list is redrawn when an offline track ends.
                        if (offlineFragment != null) {
                            offlineFragment.adapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        } else {
            // The service is stopped only if it is running, and the saved play status is cleared
            // either way.
            if (AppUtils.isServiceRunning(this, MediaPlayService.class.getName())) {
                stopService(serviceIntent);
            }
            PrefsStore.setPlayStatus(this, false);
        }
    }

    /*initialize settings & playing mode*/
    private void initSettings() {
        /*at the first launch, apply the default repeat configuration*/
        if (PrefsStore.getRepeatMusic(this) == -1) {
            // -1 marks an unset repeat mode, so 0 is stored as the default on first launch.
            PrefsStore.setRepeatMusic(this, 0);
        }
    }

    /**
     * Initialize playlist
     */
    private void initPlaylists() {
        // Without a running service the remote list starts empty; a running service keeps its list
        // unless that list is null or empty.
        if (!AppUtils.isServiceRunning(this,
                MediaPlayService.class.getName())) {
            MediaPlayService.remotePlayList = new ArrayList<>();
        } else {
            if (MediaPlayService.remotePlayList == null || MediaPlayService.remotePlayList.size() == 0) {
                MediaPlayService.remotePlayList = new ArrayList<>();
            }
        }
        // Favourites are reloaded from the database on every launch, whether or not the service is
        // running.
        loadPlaylist();
    }

    /**
     * Initialize Service Intent
     */
    private void createServiceIntent() {
        try {
            // The intent is stored so the same one can be used to start and stop MediaPlayService.
            serviceIntent = new Intent(this, MediaPlayService.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Initialize Player Views
     */
    private void initPlayerViews() {
        // The player views are looked up here, before restorePlaybackState uses playToggle and
        // currentItemText.
        playerLayout = findViewById(R.id.myLayoutMusicplayer);
        currentItemText = findViewById(R.id.myTextViewCurItem);
        currentTimeText = findViewById(R.id.myTextViewCurTime);
        maxTimeText = findViewById(R.id.myTextViewMaxTime);
        seekBar = findViewById(R.id.mySeekBar);
        shuffleButton = findViewById(R.id.myToggleShuffle);
        repeatButton = findViewById(R.id.myRepeatButton);
        playToggle = findViewById(R.id.myTogglePlay);
        // Previous and next share onClick, which switches on the view id.
        findViewById(R.id.myImageButtonPrev).setOnClickListener(this);
        findViewById(R.id.myImageButtonNext).setOnClickListener(this);
        playerLayout.setVisibility(View.VISIBLE);
        /*shuffle*/
        shuffleButton.setOnClickListener(new ShuffleClickListener(this));
        /*get access to current shuffle setting, highlight if appropriate*/
        if (PrefsStore.isShuffleMusic(this)) {
            // The shuffle background shows the saved setting when the screen opens.
            shuffleButton.setBackgroundResource(R.drawable.ic_shuffle_active);
        } else {
            shuffleButton.setBackgroundResource(R.drawable.ic_shuffle_white);
        }

        repeatButton.setOnRepeatButtonClickListener(new RepeatClickListener(this));
        /*retrieve common repeat settings*/
        if (PrefsStore.getRepeatMusic(this) == -1) {
            // The same default as initSettings, so the repeat button never receives -1.
            PrefsStore.setRepeatMusic(this, 0);
        }
        // The repeat button starts in the saved mode.
        repeatButton.setState(PrefsStore.getRepeatMusic(this));
        /*retrieve play pause toggle state*/
        playToggle.setChecked(PrefsStore.isPlayStatus(this));
        // The listener is attached after the saved state is applied, so that restore happens
        // before any listener is present.
        playToggle.setOnCheckListener(new PlayCheckListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // The dialog is built here and shown later by AlarmClickListener.
        alarmDialog = new TimePickerDialog(this);
        alarmDialog.setCancelable(false);
        findViewById(R.id.myImageButtonAlarm).setOnClickListener(new AlarmClickListener(this));
        // Playlists are set up here, so restorePlaybackState finds them ready.
        initPlaylists();

        // Download button; updatePlayerUi and startPlayback hide it during offline playback.
        findViewById(R.id.myButtonDownload).setOnClickListener(new DownloadClickListener(this));
        countDownText = findViewById(R.id.myTextViewCountDown);
    }

    /**
     * Initialize Toolbar,drawer,navigation view and its fragment
     */
    private void initToolbarAndDrawer() {
        // The toolbar holds its own title view, which setToolbarTitle writes to.
        toolbar = findViewById(R.id.app_bar);
        titleView = toolbar.findViewById(R.id.myTextViewTitle);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        /*set shadow if panel is being opened*/
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toggle connects the toolbar's home button to the drawer and shows the open or close
        // text.
        drawerToggle = new DrawerToggleListener(this, this, drawerLayout, toolbar, R.string.drawer_open,
                R.string.drawer_close);

        /*set the drawer toggle as the DrawerLayout drawer listener*/
        drawerLayout.setDrawerListener(drawerToggle);
        navigationView = findViewById(R.id.nav_view);
        // A null tint list leaves the menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        // Menu picks are handled by onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        navigationMenu = navigationView.getMenu();
        // The fragment manager is stored here for the show...Fragment methods.
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Restore tab selection
     */
    private void restoreSelectedMenu() {
        // selectedIndex must already be 0, 1 or 2 here, as set by restorePlaybackState, because it
        // indexes the menu directly.
        applyMenuFonts();
        navigationView.getMenu().getItem(selectedIndex).setChecked(true);
        setToolbarTitle(navigationMenu.getItem(selectedIndex).getTitle().toString());
        // The recommended-app item is looked up by id after fonts are applied.
        recommendedAppItem = navigationView.getMenu().findItem(R.id.menuRecommendedApp);
    }

    /**
     * Show favourite tab
     */
    private void showFavouriteFragment() {
        // A new fragment is created each time and replaces whatever is in content_frame; the field
        // now points to the visible instance, which refreshAdapter uses.
        setToolbarTitle(navigationMenu.getItem(selectedIndex).getTitle().toString());
        fragmentTransaction = fragmentManager.beginTransaction();
        navigationView.getMenu().getItem(selectedIndex).setChecked(true);
        favouriteFragment = new FavouriteFragment();
        fragmentTransaction.replace(R.id.content_frame, favouriteFragment);
        fragmentTransaction.commit();
    }

    /**
     * Show remote tab
     */
    private void showHomeFragment() {
        // Same steps as the favourite tab: mark the menu item, set the title, replace
        // content_frame with a new fragment.
        fragmentTransaction = fragmentManager.beginTransaction();
        navigationView.getMenu().getItem(selectedIndex).setChecked(true);
        setToolbarTitle(navigationMenu.getItem(selectedIndex).getTitle().toString());
        homeFragment = new RemoteListFragment();
        fragmentTransaction.replace(R.id.content_frame, homeFragment);
        fragmentTransaction.commit();
    }

    /**
     * Restore playback state
     */
    private void restorePlaybackState() {
        // A negative saved index is set to 0 and saved before anything reads it.
        int savingIndex = PrefsStore.getCurSongItem(this);
        if (savingIndex < 0) {
            PrefsStore.setCurSongItem(this, 0);
            savingIndex = 0;
        }
        // With no running service, the screen starts on the first tab with paging reset to page 1
        // of 1 and playback shown as stopped.
        if (!AppUtils.isServiceRunning(this,
                MediaPlayService.class.getName())) {
            MediaPlayService.currentTab = 0;
            selectedIndex = 0;
            MediaPlayService.currentPage = 1;
            MediaPlayService.totalPage = 1;
            playToggle.setChecked(false);
        } else {
            /*focus the tab of the list being played*/
            selectedIndex = MediaPlayService.currentTab;
            // With a running service, the list of the active mode is checked against the saved
            // index.
            if (!PrefsStore.isPlayOfflineStatus(this)) {
                if (!PrefsStore.isPlayFavouriteStatus(this)) {
                    if (MediaPlayService.remotePlayList != null && MediaPlayService.remotePlayList.size() > 0) {
                        /*restore saved TAB position*/
                        selectedIndex = MediaPlayService.currentTab;
                        // Example: a remote list of 3 and a saved index of 5 resets the index to
                        // 0, stops the service and shows "1-" plus the first name.
                        int index = savingIndex;
                        if (MediaPlayService.remotePlayList.size() <= savingIndex) {
                            PrefsStore.setCurSongItem(this, 0);
                            index = 0;
                            stopService(serviceIntent);
                        }
                        // The label shows a one-based position, so index 0 appears as "1-".
                        currentItemText.setText((index + 1) + "-" + MediaPlayService.remotePlayList.get(index).getName());
                    } else {
                        // An empty or missing list leaves nothing to play, so the service is
                        // stopped.
                        stopService(serviceIntent);
                    }

                } else {
                    // Favourite mode uses the same range check on the favourite list.
                    if (MediaPlayService.favouritePlayList != null && MediaPlayService.favouritePlayList.size() > 0) {
                        int index = savingIndex;
                        if (MediaPlayService.favouritePlayList.size() <= savingIndex) {
                            PrefsStore.setCurSongItem(this, 0);
                            index = 0;
                            stopService(serviceIntent);
                        }
                        currentItemText.setText((index + 1) + "-" + MediaPlayService.favouritePlayList.get(index).getName());
                    } else {
                        stopService(serviceIntent);
                    }
                }
            } else {
                // Offline mode uses the same range check on the offline list.
                if (MediaPlayService.offlinePlayList != null && MediaPlayService.offlinePlayList.size() > 0) {
                    int index = savingIndex;
                    if (MediaPlayService.offlinePlayList.size() <= savingIndex) {
                        PrefsStore.setCurSongItem(this, 0);
                        index = 0;
                        stopService(serviceIntent);
                    }
                    currentItemText.setText((index + 1) + "-" + MediaPlayService.offlinePlayList.get(index).getName());
                } else {
                    stopService(serviceIntent);
                }
            }
        }
    }

    /**
     * Applies the bold font to every menu item, and first to the items of any submenu.
     */
    private void applyMenuFonts() {
        if (navigationView != null) {
            Menu menu = navigationView.getMenu();
            if (menu != null) {
                for (int index = 0; index < menu.size(); index++) {
                    MenuItem menuItem = menu.getItem(index);
                    // Otherwise applying a font to a submenu won't work
                    SubMenu subMenu = menuItem.getSubMenu();
                    if (subMenu != null && subMenu.size() > 0) {
                        for (int subIndex = 0; subIndex < subMenu.size(); subIndex++) {
                            MenuItem subMenuItem = subMenu.getItem(subIndex);
                            applyMenuFont(subMenuItem);
                        }
                    }
                    applyMenuFont(menuItem);
                }
            }
        }
    }

    /**
     * Added for Ads
     */
    private void initAds() {
        // The screen view is recorded before the ad and registration setup.
        MyApplication.getInstance().trackScreenView("MainActivity");
        // AdListener gets the activity so it can act on ad events.
        adManager = new AdManager(this);
        adManager.setListener(new AdListener(this));
        // The receiver is registered before the registration service starts, so its completion
        // broadcast is not missed.
        initRegistration();
        startRegistrationService();
    }

    /**
     * Writes to the title view inside the toolbar.
     */
    public void setToolbarTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The indices 0, 1 and 2 follow the order of the first three menu items, because other
        // methods read the menu by selectedIndex.
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.menuHome) {
            selectedIndex = 0;
            showHomeFragment();
        } else if (itemId == R.id.menuFavourite) {
            selectedIndex = 1;
            showFavouriteFragment();
        } else if (itemId == R.id.menuOffline) {
            selectedIndex = 2;
            showOfflineFragment();
        } else if (itemId == R.id.menuShare) {
            // The shared text is the application URL followed by this app's package name.
            AppUtils.shareText(this, getString(R.string.share), getString(R.string
                    .application_url) + getPackageName());
        } else if (itemId == R.id.menuRate) {
            AppUtils.rateApp(this, getPackageName());
        } else if (itemId == R.id.menuRecommendedApp) {
            /*show ads when user selects recommended app item*/
            interstitialAd.show();
            // Another interstitial is loaded after showing the current one.
            interstitialAd.loadAds();
        }
        // The drawer is closed for any item, including share and rate.
        drawerLayout.closeDrawer(Gravity.START);
        // The drawer ad is destroyed and loaded again on every selection.
        fbAdsView.destroy();
        fbAdsView.loadAd(AdSize.HEIGHT_100);
        // Returning true shows the item as selected.
        return true;
    }

    /**
     * Broadcast data to service whether this one is paused or not
     *
     * @param paused true-paused, false-play available
     */
    public void setPlaybackFlag(boolean paused) {
        // Sends the pause flag to the service as a broadcast; nothing on screen changes here.
        ServiceBroadcasts.sendPause(this, paused);
    }

    /**
     * Inform media play service to restart playback
     */
    public void updateService() {
        // Used when the service is already running, since startService is only called when it is
        // not.
        ServiceBroadcasts.sendBroadcastStart(this);
    }

    /**
     * Rebuilds the track label from the saved index and active mode, correcting bad state on the
     * way: a negative index becomes 0, and favourite mode with an empty favourite list falls back
     * to remote at index 0. If the chosen list is empty and the service is running, the service is
     * stopped.
     */
    public void updatePlayerUi() {
        if (PrefsStore.getCurSongItem(this) < 0) {
            PrefsStore.setCurSongItem(this, 0);
        }
        if (PrefsStore.isPlayFavouriteStatus(this)) {
            // This fallback runs before the index is read again, so the remote branch below sees
            // the reset values.
            if (MediaPlayService.favouritePlayList == null || MediaPlayService.favouritePlayList.size() == 0) {
                PrefsStore.setPlayFavouriteStatus(this, false);
                PrefsStore.setCurSongItem(this, 0);
            }
        }
        int savingIndex = PrefsStore.getCurSongItem(this);
        if (!PrefsStore.isPlayOfflineStatus(this)) {
            // Songs can be downloaded only in remote or favourite mode.
            findViewById(R.id.myButtonDownload).setVisibility(View.VISIBLE);
            if (!PrefsStore.isPlayFavouriteStatus(this)) {
                if (MediaPlayService.remotePlayList != null && MediaPlayService.remotePlayList.size() > 0) {
                    int index = savingIndex;
                    // An index past the list end is reset to 0 and saved; unlike
                    // restorePlaybackState, the service keeps running here.
                    if (MediaPlayService.remotePlayList.size() <= savingIndex) {
                        PrefsStore.setCurSongItem(this, 0);
                        index = 0;
                    }
                    currentItemText.setText((index + 1) + "-" + MediaPlayService.remotePlayList.get(index).getName());
                } else {
                    if (AppUtils.isServiceRunning(this, MediaPlayService.class.getName())) {
                        stopService(serviceIntent);
                    }
                }
            } else {
                if (MediaPlayService.favouritePlayList != null && MediaPlayService.favouritePlayList.size() > 0) {
                    int index = savingIndex;
                    if (MediaPlayService.favouritePlayList.size() <= savingIndex) {
                        PrefsStore.setCurSongItem(this, 0);
                        index = 0;
                    }
                    currentItemText.setText((index + 1) + "-" + MediaPlayService.favouritePlayList.get(index).getName());
                } else {
                    if (AppUtils.isServiceRunning(this, MediaPlayService.class.getName())) {
                        stopService(serviceIntent);
                    }
                }
            }
        } else {
            // Offline tracks are already on the device, so the download button is hidden.
            findViewById(R.id.myButtonDownload).setVisibility(View.INVISIBLE);
            if (MediaPlayService.offlinePlayList != null && MediaPlayService.offlinePlayList.size() > 0) {
                int index = savingIndex;
                if (MediaPlayService.offlinePlayList.size() <= savingIndex) {
                    PrefsStore.setCurSongItem(this, 0);
                    index = 0;
                }
                currentItemText.setText((index + 1) + "-" + MediaPlayService.offlinePlayList.get(index).getName());
            } else {
                if (AppUtils.isServiceRunning(this, MediaPlayService.class.getName())) {
                    stopService(serviceIntent);
                }
            }
        }
    }

    /**
     * Clears the toggle, shows the track for the saved index, then starts the service or, if it is
     * running, broadcasts a restart. The toggle stays clear until handleServiceBroadcast gets a
     * position. An empty active list leaves the service untouched.
     */
    public void startPlayback() {
        int savingIndex = PrefsStore.getCurSongItem(this);
        playToggle.setChecked(false);
        if (!PrefsStore.isPlayOfflineStatus(this)) {
            findViewById(R.id.myButtonDownload).setVisibility(View.VISIBLE);
            // Playing from remote or favourites empties the offline list.
            MediaPlayService.offlinePlayList = new ArrayList<>();
            if (!PrefsStore.isPlayFavouriteStatus(this)) {
                if (MediaPlayService.remotePlayList != null && MediaPlayService.remotePlayList.size() > 0) {
                    int index = savingIndex;
                    if (MediaPlayService.remotePlayList.size() <= savingIndex) {
                        PrefsStore.setCurSongItem(this, 0);
                        index = 0;
                    }
                    currentItemText.setText((index + 1) + "-" + MediaPlayService.remotePlayList.get(index).getName());
                    // The service is started only once; after that a start broadcast makes it load
                    // the new index.
                    if (!AppUtils.isServiceRunning(this, MediaPlayService.class.getName())) {
                        startService(serviceIntent);
                    } else {
                        updateService();
                    }
                }
            } else {
                if (MediaPlayService.favouritePlayList != null && MediaPlayService.favouritePlayList.size() > 0) {
                    int index = savingIndex;
                    if (MediaPlayService.favouritePlayList.size() <= savingIndex) {
                        PrefsStore.setCurSongItem(this, 0);
                        index = 0;
                    }
                    currentItemText.setText((index + 1) + "-" + MediaPlayService.favouritePlayList.get(index).getName());
                    if (!AppUtils.isServiceRunning(this, MediaPlayService.class.getName())) {
                        startService(serviceIntent);
                    } else {
                        updateService();
                    }
                }
            }

        } else {
            findViewById(R.id.myButtonDownload).setVisibility(View.INVISIBLE);
            if (MediaPlayService.offlinePlayList != null && MediaPlayService.offlinePlayList.size() > 0) {
                int index = savingIndex;
                // Only offline playback stores the visible tab on the service, which
                // restorePlaybackState later reads back as selectedIndex.
                MediaPlayService.currentTab = selectedIndex;
                if (MediaPlayService.offlinePlayList.size() <= savingIndex) {
                    PrefsStore.setCurSongItem(this, 0);
                    index = 0;
                }
                currentItemText.setText((index + 1) + "-" + MediaPlayService.offlinePlayList.get(index).getName());
                if (!AppUtils.isServiceRunning(this, MediaPlayService.class.getName())) {
                    startService(serviceIntent);
                } else {
                    updateService();
                }
            }
        }
    }

    /**
     * Same steps as the other tabs, using the download list fragment.
     */
    public void showOfflineFragment() {
        setToolbarTitle(navigationMenu.getItem(selectedIndex).getTitle().toString());
        fragmentTransaction = fragmentManager.beginTransaction();
        /*setting the navigationView item as checked to highlight the selection*/
        navigationView.getMenu().getItem(selectedIndex).setChecked(true);
        offlineFragment = new DownloadFragment();
        fragmentTransaction.replace(R.id.content_frame, offlineFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press, so closing it never leaves the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            /*Quit if allowed*/
            if (backPressedOnce) {
                // The second press while the flag is set runs the normal back handling.
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                /*Message gives instruction to double press in order to quit*/
                ToastHelper.getInstance(this).showMessage(getString(R.string.msg_press_back_press_again));
                // BackPressHandler is posted to run two seconds after the first press.
                Handler handler = new Handler();
                handler.postDelayed(new BackPressHandler(this), 2000);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // The saved index is read once, and each branch works on this copy.
        int savedIndex = PrefsStore.getCurSongItem(this);

        switch (view.getId()) {
            case R.id.myImageButtonClose:
                /*close the app completely*/
                finish();
                break;
            case R.id.myImageButtonPrev:
                /*go to previous mp3 song*/
                if (!PrefsStore.isPlayOfflineStatus(this)) {
                    if (!PrefsStore.isPlayFavouriteStatus(this)) {
                        // Example: in a remote list of 4, index 2 moves to 1 and index 0 wraps to
                        // 3; a list of exactly one item at index 0 does nothing.
                        if (savedIndex == 0 && MediaPlayService.remotePlayList.size() == 1) {
                            /*only one item in the list*/
                            return;
                        }
                        if (savedIndex > 0) {
                            savedIndex = savedIndex - 1;
                        } else {
                            /*wrap around to the last item*/
                            savedIndex = MediaPlayService.remotePlayList.size() - 1;
                        }
                    } else {
                        if (savedIndex == 0 && MediaPlayService.favouritePlayList.size() == 1) {
                            /*only one item in the list*/
                            return;
                        }
                        if (savedIndex > 0) {
                            savedIndex = savedIndex - 1;
                        } else {
                            /*wrap around to the last item*/
                            savedIndex = MediaPlayService.favouritePlayList.size() - 1;
                        }
                    }
                } else {
                    if (savedIndex == 0 && MediaPlayService.offlinePlayList.size() == 1) {
                        /*only one item in the list*/
                        return;
                    }
                    if (savedIndex > 0) {
                        savedIndex = savedIndex - 1;
                    } else {
                        // Wraps to the last offline item.
                        savedIndex = MediaPlayService.offlinePlayList.size() - 1;
                    }
                }
                // The new index is saved first, because each of the following calls reads it from
                // PrefsStore.
                PrefsStore.setCurSongItem(this, savedIndex);
                updatePlayerUi();
                setPlaybackFlag(false);
                refreshAdapter();
                startPlayback();
                break;
            case R.id.myImageButtonNext:
                /*go to next mp3 song*/
                if (!PrefsStore.isPlayOfflineStatus(this)) {
                    if (!PrefsStore.isPlayFavouriteStatus(this)) {
                        if (savedIndex == 0 && MediaPlayService.remotePlayList.size() == 1) {
                            /*only one item in the list*/
                            return;
                        }
                        // Example: in a list of 4, index 1 moves to 2 and index 3 wraps to 0.
                        if (savedIndex < MediaPlayService.remotePlayList.size() - 1) {
                            savedIndex = savedIndex + 1;
                        } else {
                            /*wrap around to the first item*/
                            savedIndex = 0;
                        }
                    } else {
                        if (savedIndex == 0 && MediaPlayService.favouritePlayList.size() == 1) {
                            /*only one item in the list*/
                            return;
                        }
                        if (savedIndex < MediaPlayService.favouritePlayList.size() - 1) {
                            savedIndex = savedIndex + 1;
                        } else {
                            /*wrap around to the first item*/
                            savedIndex = 0;
                        }
                    }
                } else {
                    if (savedIndex == 0 && MediaPlayService.offlinePlayList.size() == 1) {
                        /*only one item in the list*/
                        return;
                    }
                    if (savedIndex < MediaPlayService.offlinePlayList.size() - 1) {
                        savedIndex = savedIndex + 1;
                    } else {
                        // Wraps to the first offline item.
                        savedIndex = 0;
                    }
                }
                // Same order as for previous: save, rebuild the label, unpause, refresh the list,
                // play.
                PrefsStore.setCurSongItem(this, savedIndex);
                updatePlayerUi();
                setPlaybackFlag(false);
                refreshAdapter();
                startPlayback();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle is told about the new configuration as well.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_main);
        // The drawer and navigation view come first, since restoreSelectedMenu, the ad view and
        // the fragments all need them.
        initToolbarAndDrawer();
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.dangtai));
        // The repeat default is set before initPlayerViews reads it.
        initSettings();
        initPlayerViews();
        // The service intent must exist before restorePlaybackState, which can call stopService
        // with it.
        createServiceIntent();
        restorePlaybackState();
        // These three actions carry the buffer, UI and action broadcasts from the service.
        registerReceiver(bufferReceiver, new IntentFilter("com.ms.relaxdj.service.BROADCAST_BUFFER"));
        registerReceiver(updateUiReceiver, new IntentFilter("com.ms.relaxdj.service.BROADCAST_UPDATE_UI"));
        registerReceiver(actionReceiver, new IntentFilter("com.ms.relaxdj.service.BROADCAST_ACTION"));
        // initAds also registers regCompleteReceiver, which onDestroy unregisters.
        initAds();
        /*added for Ads*/
        interstitialAd = new InterstitialDialog(this, new InterstitialCallback(this));
        // The drawer ad view is inside the navigation view, so it is looked up there.
        fbAdsView = navigationView.findViewById(R.id.myFbAdsView);
        fbAdsView.loadAd(AdSize.HEIGHT_100);
        /*initialize download manager*/
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The countdown starts with every onCreate.
        startCountDown();
        // Runs after restorePlaybackState so the menu, title and fragment follow the restored tab.
        restoreSelectedMenu();
        if (selectedIndex == 0) {
            showHomeFragment();
        } else if (selectedIndex == 1) {
            showFavouriteFragment();
        } else if (selectedIndex == 2) {
            showOfflineFragment();
        }
        // Finished downloads are reported to downloadCompleteReceiver from here on.
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every receiver registered in onCreate and initRegistration is unregistered here;
        // unregistering one that was never registered throws IllegalArgumentException.
        unregisterReceiver(bufferReceiver);
        unregisterReceiver(updateUiReceiver);
        unregisterReceiver(regCompleteReceiver);
        unregisterReceiver(actionReceiver);
        unregisterReceiver(downloadCompleteReceiver);
        // Ads are released after the receivers.
        adManager.destroy();
        fbAdsView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current item label is unselected while the screen is paused and selected again in
        // onResume.
        currentItemText.setSelected(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate, once any saved state is restored.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Selects the current item label again when the screen comes back.
        currentItemText.setSelected(true);
    }

}
