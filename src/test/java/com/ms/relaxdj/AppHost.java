package com.ms.relaxdj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.ms.relaxdj.config.AppConfig;
import com.ms.relaxdj.database.ChannelDbHelper;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.ToastHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import musicapi.MusicApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part for the tests: the stand-in API server, the app's start, the main looper, and
 * creating the services that the app asks Android to start. Each song lasts DURATION ms.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    static final int DURATION = 5000;
    MusicApiServer server;
    Application app;
    MainActivity activity;

    @Before
    public void startHost() throws Exception {
        // The app's singletons outlive a test's Application; each test starts from a new one.
        for (Class<?> type : new Class<?>[]{ToastHelper.class, ChannelDbHelper.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        MediaPlayService.offlinePlayList = null;
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        server = new MusicApiServer(0);
        server.start();
        AppConfig.baseUrl = server.getBaseUrl();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Starts the app and waits for the home list's first answer. */
    MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates the service that the app started, as Android does, and lets it prepare its song. */
    MediaPlayService hostService() {
        Intent intent = startedService(MediaPlayService.class);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = intent.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        MediaPlayService service = Robolectric.buildService(MediaPlayService.class, intent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /** The next start that the app asked for of the given service. */
    Intent startedService(Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(service.getName()));
        return intent;
    }

    /** The folder where downloads are saved, created. */
    static File musicFolder() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + AppConfig.rootPath);
        folder.mkdirs();
        return folder;
    }

    GridView grid() {
        return activity.findViewById(R.id.myGridview);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    void select(int menuId) {
        activity.onNavigationItemSelected(activity.navigationMenu.findItem(menuId));
        idle();
    }

    /** Pulls the home list down, as the user does to refresh it, and waits for the answer. */
    void refresh() throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
    }

    String label() {
        return activity.currentItemText.getText().toString();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.myTextViewMessage)).getText().toString();
    }
}
