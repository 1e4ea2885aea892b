/*
 * Registers a receiver in onCreate for prefixed command actions and routes each one to
 * handleCommand. The song index, list flags and repeat and shuffle modes are read from PrefsStore,
 * and the index and play status are written back there. Playing a song goes through playCurrent,
 * the player's asynchronous prepare and then onPrepared, which starts playback and a once-a-second
 * progress broadcast. At a song's end, onCompletion picks an index and hands it to playIndex.
 * Errors, pauses from the notification and the end of a list broadcast AUDIO_STOP_MEDIA.
 */
package com.ms.relaxdj.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.ms.relaxdj.model.LocalSong;
import com.ms.relaxdj.model.Song;
import com.ms.relaxdj.util.PrefsStore;

import java.util.List;
import java.util.Random;

/**
 * Plays the song at the stored index of the list that the stored flags choose (offline wins over
 * favourite, else remote) and tells the player bar how it goes. The lists live here, so they
 * outlive the screens that fill and show them.
 */
public class MediaPlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {
    /**
     * The tab index of the remote list.
     */
    public static final int MODE_ALL = 0;
    /**
     * Other screens fill these lists; here a null list counts as size 0.
     */
    public static List<Song> remotePlayList;
    public static List<Song> favouritePlayList;
    public static List<LocalSong> offlinePlayList;
    public static int currentTab;
    public static int lastIndex;
    public static int currentPage;
    public static int totalPage;

    /**
     * The prefix of every action this service receives and sends; commandReceiver strips it off to
     * get the command name.
     */
    private static final String ACTION = "com.ms.relaxdj.service.";
    private static final int ONE_SECOND = 1000;
    private static final int REPEAT_ON = 1;
    /**
     * Values of the stored repeat mode: 1 wraps from the last song to the first, 2 replays the
     * current song, and any other value stops after the last song unless shuffle is on.
     */
    private static final int REPEAT_ONCE = 2;

    private final Handler handler = new Handler();
    private final Random random = new Random();
    private MediaPlayer player;
    private boolean prepared;
    /**
     * The player's last reported buffering percent, sent with every progress broadcast and reset
     * to 0 for each new song.
     */
    private int bufferPercent;

    /**
     * Removed in playCurrent, pause, onCompletion, onError and onDestroy, so it ticks only while a
     * song plays.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            sendProgress("BROADCAST_UPDATE_UI");
            handler.postDelayed(this, ONE_SECOND);
        }
    };

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleCommand(intent.getAction().substring(ACTION.length()), intent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"BROADCAST_START", "BROADCAST_PAUSE", "BROADCAST_SEEKBAR", "NOTIFY_PLAY",
                "NOTIFY_PAUSE", "NOTIFY_NEXT", "NOTIFY_PREVIOUS", "NOTIFY_DELETE"}) {
            filter.addAction(ACTION + action);
        }
        registerReceiver(commandReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request restarts the song at the stored index; START_NOT_STICKY means the
        // system does not recreate the service after killing it.
        playCurrent();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The loop is stopped before release because it reads the player's position.
        handler.removeCallbacks(progressUpdater);
        unregisterReceiver(commandReceiver);
        player.release();
        PrefsStore.setPlayStatus(this, false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The index and size are read once per command and matter only for next and previous.
     */
    private void handleCommand(String command, Intent intent) {
        int index = PrefsStore.getCurSongItem(this);
        int size = listSize();
        switch (command) {
            case "BROADCAST_START":
                playCurrent();
                break;
            case "BROADCAST_PAUSE":
                // A true playState extra pauses; false or a missing extra resumes.
                if (intent.getBooleanExtra("playState", false)) {
                    pause();
                } else {
                    resume();
                }
                break;
            case "BROADCAST_SEEKBAR":
                // A seek before onPrepared is ignored; the new position is broadcast at once
                // instead of waiting for the next tick.
                if (prepared) {
                    player.seekTo(intent.getIntExtra("AUDIO_SEEK_POS", 0));
                    sendProgress("BROADCAST_UPDATE_UI");
                }
                break;
            case "NOTIFY_PLAY":
                resume();
                break;
            case "NOTIFY_PAUSE":
                pause();
                sendStopped();
                break;
            case "NOTIFY_NEXT":
                // With one song or none, nothing happens; next wraps, so index 4 of size 5 goes to
                // 0, and previous sends index 0 of size 5 to 4.
                if (size > 1) {
                    playIndex(index < size - 1 ? index + 1 : 0);
                }
                break;
            case "NOTIFY_PREVIOUS":
                if (size > 1) {
                    playIndex(index > 0 ? index - 1 : size - 1);
                }
                break;
            case "NOTIFY_DELETE":
                pause();
                sendStopped();
                // Pauses and notifies the bar first; onDestroy then releases the player.
                stopSelf();
                break;
        }
    }

    private List<?> currentList() {
        return PrefsStore.isPlayOfflineStatus(this) ? offlinePlayList
                : PrefsStore.isPlayFavouriteStatus(this) ? favouritePlayList : remotePlayList;
    }

    private int listSize() {
        List<?> list = currentList();
        return list == null ? 0 : list.size();
    }

    /**
     * The stream URL or file path of the song at the stored index, or null when there is none.
     */
    private String currentSource() {
        List<?> list = currentList();
        int index = PrefsStore.getCurSongItem(this);
        // A null list, or a negative or too-large index, gives null, and playCurrent then does
        // nothing.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        Object song = list.get(index);
        // Offline entries play from a file path; any other entry is taken as a Song and plays its
        // stream URL.
        return song instanceof LocalSong ? ((LocalSong) song).getPath() : ((Song) song).getUrl();
    }

    private void playCurrent() {
        String source = currentSource();
        if (source == null) {
            return;
        }
        // The old loop is stopped and the player marked unprepared before reset, so seeks and
        // resumes wait for the new song.
        handler.removeCallbacks(progressUpdater);
        prepared = false;
        bufferPercent = 0;
        player.reset();
        try {
            player.setDataSource(source);
            // Preparation runs in the background; onPrepared starts playback, and onError reports
            // a failure.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A source that is refused ends as a stop: status false and the bar told.
            PrefsStore.setPlayStatus(this, false);
            sendStopped();
        }
    }

    /**
     * Stores the new index first, so the player bar and the lists show the song that now plays.
     */
    private void playIndex(int index) {
        PrefsStore.setCurSongItem(this, index);
        // Sent after the index is stored and before the new song prepares.
        Intent intent = new Intent(ACTION + "BROADCAST_UPDATE_UI");
        intent.putExtra("AUDIO_END", "true");
        sendBroadcast(intent);
        playCurrent();
    }

    private void pause() {
        // An unprepared or already paused player is left alone, but the loop still stops and the
        // status is still cleared.
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        handler.removeCallbacks(progressUpdater);
        PrefsStore.setPlayStatus(this, false);
    }

    private void resume() {
        // Only a prepared, paused player starts, and only then are the status and progress loop
        // set.
        if (prepared && !player.isPlaying()) {
            player.start();
            PrefsStore.setPlayStatus(this, true);
            handler.post(progressUpdater);
        }
    }

    private void sendProgress(String action) {
        Intent intent = new Intent(ACTION + action);
        intent.putExtra("AUDIO_POS", String.valueOf(player.getCurrentPosition()));
        intent.putExtra("AUDIO_MAX", String.valueOf(player.getDuration()));
        intent.putExtra("AUDIO_BUFFERING", String.valueOf(bufferPercent));
        sendBroadcast(intent);
    }

    private void sendStopped() {
        Intent intent = new Intent(ACTION + "BROADCAST_ACTION");
        intent.putExtra("AUDIO_STOP_MEDIA", "true");
        sendBroadcast(intent);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        resume();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        bufferPercent = percent;
        // Buffer updates that come before preparation only store the percent.
        if (prepared) {
            sendProgress("BROADCAST_BUFFER");
        }
    }

    /**
     * Goes on by the stored modes: the same song again when repeating once, a random one when
     * shuffling, else the next one, back to the first only when repeating; past the end it stops.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        handler.removeCallbacks(progressUpdater);
        int index = PrefsStore.getCurSongItem(this);
        int size = listSize();
        int repeat = PrefsStore.getRepeatMusic(this);
        // Repeat-once beats shuffle. With size 5, index 4, no shuffle and repeat 0, playback
        // stops; with repeat 1 it goes to index 0.
        if (repeat == REPEAT_ONCE) {
            playIndex(index);
        } else if (PrefsStore.isShuffleMusic(this) && size > 0) {
            // This may pick the same index again.
            playIndex(random.nextInt(size));
        } else if (index < size - 1) {
            playIndex(index + 1);
        } else if (repeat == REPEAT_ON && size > 0) {
            playIndex(0);
        } else {
            PrefsStore.setPlayStatus(this, false);
            sendStopped();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        prepared = false;
        handler.removeCallbacks(progressUpdater);
        PrefsStore.setPlayStatus(this, false);
        sendStopped();
        return true;
    }
}
