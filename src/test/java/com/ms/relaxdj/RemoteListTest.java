/*
 * Tests the home tab's remote list as served by the test API server in AppHost. It covers the
 * first page, paging on scroll, pull-to-refresh, and the fall-back to the offline tab. That
 * fall-back is checked for both a maintenance reply and a failed first request.
 * MediaPlayService.currentPage holds the next page to ask for.
 */
package com.ms.relaxdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.PrefsStore;

import java.io.File;

import org.junit.Test;

public class RemoteListTest extends AppHost {

    @Test
    public void theStartListsPageOneOfTheApiOnTheHomeTab() {
        launch();
        assertEquals("Home", ((TextView) activity.findViewById(R.id.myTextViewTitle)).getText().toString());
        assertEquals(20, grid().getAdapter().getCount());
        assertEquals("1-Rain on the Window", label());
        // page 1 was asked for, so page 2 comes next
        assertEquals(2, MediaPlayService.currentPage);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPagesUpToTheLast() {
        launch();
        // Each scroll to the last item asks for one more page of 20. The third scroll leaves 50,
        // so no page past the last is added.
        for (int size : new int[]{40, 50, 50}) {
            grid().setSelection(grid().getCount() - 1);
            idleFor(100);
            waitFor(() -> MediaPlayService.remotePlayList.size() == size && grid().getCount() == size);
        }
        assertEquals("Goodnight Horizon", MediaPlayService.remotePlayList.get(49).getName());
        // Pages 1, 2 and 3 have been asked for, so 4 comes next.
        assertEquals(4, MediaPlayService.currentPage);
    }

    @Test
    public void pullToRefreshReplacesTheListWithPageOne() throws Exception {
        launch();
        // Selecting row 19 reaches the end of page 1 and loads page 2. The grid goes back to the
        // top before the refresh.
        grid().setSelection(19);
        idleFor(100);
        waitFor(() -> MediaPlayService.remotePlayList.size() == 40);
        grid().setSelection(0);
        idleFor(100);
        refresh();
        // Refresh drops the 40 songs and keeps page 1 only, so currentPage is back to 2.
        assertEquals(20, MediaPlayService.remotePlayList.size());
        assertEquals(2, MediaPlayService.currentPage);
    }

    @Test
    public void maintenanceSwitchesToTheOfflineTabAndBlocksFavourites() throws Exception {
        // In maintenance the server replies with service_status 0 and no items.
        server.maintenance = true;
        downloaded();
        launch();
        assertEquals(activity.getString(R.string.server_is_maintain), toast());
        assertOfflineTab();
        select(R.id.menuFavourite);
        grid().performItemClick(null, 0, 0);
        // In maintenance, tapping a favourite shows the maintenance toast again.
        assertEquals(activity.getString(R.string.server_is_maintain), toast());
    }

    @Test
    public void aFailedFirstRequestSwitchesToTheOfflineTab() throws Exception {
        // The server is stopped before launch, so the very first request fails.
        server.stop();
        downloaded();
        launch();
        assertEquals(activity.getString(R.string.network_error), toast());
        assertOfflineTab();
    }

    /**
     * One mp3 is put in the music folder so the offline tab has exactly one row to wait for.
     */
    private static void downloaded() throws Exception {
        assertTrue(new File(musicFolder(), "Calm.mp3").createNewFile());
    }

    private void assertOfflineTab() {
        // Index 2 is the offline tab, and its flag and title must match it.
        assertEquals(2, activity.selectedIndex);
        assertTrue(PrefsStore.isPlayOfflineStatus(app));
        assertEquals("Offline", ((TextView) activity.findViewById(R.id.myTextViewTitle)).getText().toString());
        waitFor(() -> grid().getAdapter().getCount() == 1);
    }
}
