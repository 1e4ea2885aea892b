/*
 * Drives MainActivity's favourites star, its download dialog and its offline tab through AppHost's
 * helpers, then checks the results in the database, in the static play lists of MediaPlayService,
 * in PrefsStore flags and in the visible label and toast. Most tests launch first. The offline
 * test creates its files before launch, so they are already in the music folder at the start. The
 * shared state these tests read is static, so each assertion reads what the preceding clicks left
 * behind.
 */
package com.ms.relaxdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ms.relaxdj.database.ChannelDao;
import com.ms.relaxdj.model.Song;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.PrefsStore;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The favourites and the downloads.
 */
public class LibraryTest extends AppHost {

    /**
     * Taps the favourite button inside one visible grid row. The looper is then idled so the
     * click's work has finished before the caller asserts.
     */
    private void clickStar(int row) {
        grid().getChildAt(row).findViewById(R.id.btnFavorit).performClick();
        idle();
    }

    @Test
    public void aStarredSongIsKeptPlaysFromTheFavouritesAndLeavesWhenUnstarred() throws Exception {
        launch();
        Song song = MediaPlayService.remotePlayList.get(0);
        clickStar(0);
        // The save is checked against the database itself, through a ChannelDao that is opened
        // before the read and closed after it. The UI is not used for this check.
        ChannelDao dao = new ChannelDao(app);
        dao.openDatabase();
        List<Song> saved = dao.getAllChannels();
        dao.close();
        assertEquals(1, saved.size());
        assertEquals(song.getTitle(), saved.get(0).getTitle());
        assertEquals(song.getImageUrl(), saved.get(0).getImageUrl());
        assertEquals(song.getUrl(), saved.get(0).getUrl());
        // After a refresh, the remote list's favourite flags follow the saved rows: row 0 was
        // starred and row 1 was not.
        refresh();
        assertTrue(MediaPlayService.remotePlayList.get(0).isFavourite());
        assertFalse(MediaPlayService.remotePlayList.get(1).isFavourite());

        // The favourites tab lists only the one starred song. Playing it sets both the
        // favourite-play flag and the play flag.
        select(R.id.menuFavourite);
        assertEquals(1, grid().getAdapter().getCount());
        grid().performItemClick(null, 0, 0);
        hostService();
        idleFor(1000);
        assertTrue(PrefsStore.isPlayFavouriteStatus(app) && PrefsStore.isPlayStatus(app));
        assertEquals("1-Rain on the Window", label());

        // Unstarring on the favourites tab drops the row and empties
        // MediaPlayService.favouritePlayList. The empty-favourite toast is then shown.
        clickStar(0);
        assertEquals(0, grid().getAdapter().getCount());
        assertTrue(MediaPlayService.favouritePlayList.isEmpty());
        assertEquals(activity.getString(R.string.empty_favourite), toast());
    }

    @Test
    public void yesEnqueuesTheSongForTheMusicFolderAndCancelNothing() {
        launch();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Cancel is tried first, so the count of 0 proves that only the positive button enqueues a
        // request.
        click(R.id.myButtonDownload);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download Rain on the Window to this device?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, downloads.getRequestCount());
        click(R.id.myButtonDownload);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(MediaPlayService.remotePlayList.get(0).getUrl(), request.getUri().toString());
        // The destination is the song title plus ".mp3" in the music folder, for example "Rain on
        // the Window" gives "Rain on the Window.mp3".
        assertEquals(new File(musicFolder(), "Rain on the Window.mp3"), new File(request.getDestination().getPath()));
    }

    @Test
    public void theOfflineTabListsDownloadedSongsAndPlaysOne() throws Exception {
        File folder = musicFolder();
        assertTrue(new File(folder, "Calm.mp3").createNewFile());
        // The text file sits beside Calm.mp3, yet the tab counts 1, so it is not listed.
        assertTrue(new File(folder, "notes.txt").createNewFile());
        launch();
        select(R.id.menuOffline);
        waitFor(() -> grid().getAdapter().getCount() == 1);
        assertTrue(new File(folder, "Deep.mp3").createNewFile());
        // Deep.mp3 was created after the first listing. It appears (count 2) only after the
        // download-complete broadcast has shown its toast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertEquals(activity.getString(R.string.download_complete), toast());
        waitFor(() -> grid().getAdapter().getCount() == 2);
        grid().performItemClick(null, 1, 1);
        // The label is the 1-based position followed by the file name without ".mp3": position 1
        // gives "2-Deep".
        assertEquals("2-Deep", label());
        hostService();
        idleFor(1000);
        assertEquals("0:01", activity.currentTimeText.getText().toString());
    }

    @Test
    public void leavingTheOfflineTabWhileItLoadsLeavesTheHomeTabAsItWas() {
        launch();
        // The load finishes only after the user has already gone back to the home tab.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The offline tab is chosen directly through onNavigationItemSelected, so its load is
        // started. Home is then selected before the looper runs the load's result. The asserts
        // show that the late result shows no dialog, sets no offline flag and leaves the label
        // alone.
        activity.onNavigationItemSelected(activity.navigationMenu.findItem(R.id.menuOffline));
        select(R.id.menuHome);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(PrefsStore.isPlayOfflineStatus(app));
        assertEquals("1-Rain on the Window", label());
    }
}
