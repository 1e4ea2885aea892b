/*
 * Checks the player's list rules through MainActivity and ChannelDao. Previous and next are
 * checked in each list, which PrefsStore's offline and favourite flags choose between. An
 * out-of-range saved index is tested, as is an empty favourite list. So are duplicate saves in the
 * database. The lists are set straight into MediaPlayService's static fields so each case has a
 * known size.
 */
package com.ms.relaxdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ms.relaxdj.database.ChannelDao;
import com.ms.relaxdj.model.LocalSong;
import com.ms.relaxdj.model.Song;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.PrefsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class PlayerRulesTest extends AppHost {

    @Test
    public void previousAndNextWrapInEachListAndLeaveAOneSongListAsItIs() {
        launch();
        // From item 0 of the 20 remote songs, previous wraps to item 19, "20-Velvet Sky", and next
        // wraps back to 0.
        click(R.id.myImageButtonPrev);
        assertEquals("20-Velvet Sky", label());
        click(R.id.myImageButtonNext);
        assertEquals("1-Rain on the Window", label());

        MediaPlayService.offlinePlayList = Arrays.asList(new LocalSong(new File("a.mp3")), new LocalSong(new File("b.mp3")),
                new LocalSong(new File("c.mp3")));
        PrefsStore.setPlayOfflineStatus(app, true);
        // With the offline flag set, the three files are used. From item 0, previous goes to 2
        // ("3-c"), previous goes to 1, and next twice wraps to 0 ("1-a").
        click(R.id.myImageButtonPrev);
        assertEquals("3-c", label());
        click(R.id.myImageButtonPrev);
        assertEquals("2-b", label());
        click(R.id.myImageButtonNext);
        click(R.id.myImageButtonNext);
        assertEquals("1-a", label());

        PrefsStore.setPlayOfflineStatus(app, false);
        PrefsStore.setPlayFavouriteStatus(app, true);
        MediaPlayService.favouritePlayList = new ArrayList<>(Arrays.asList(new Song("Only", "", "", "u", "")));
        // In a one-song favourite list, next and then previous both leave the index at 0.
        click(R.id.myImageButtonNext);
        click(R.id.myImageButtonPrev);
        assertEquals(0, PrefsStore.getCurSongItem(app));
    }

    @Test
    public void anIndexPastTheListsEndIsResetAndAnEmptyFavouriteListFallsBack() {
        launch();
        // Index 25 is past the 20 remote songs, so updatePlayerUi resets it to 0.
        PrefsStore.setCurSongItem(app, 25);
        activity.updatePlayerUi();
        assertEquals(0, PrefsStore.getCurSongItem(app));
        assertEquals("1-Rain on the Window", label());
        PrefsStore.setPlayFavouriteStatus(app, true);
        // An empty favourite list makes updatePlayerUi clear the favourite flag.
        MediaPlayService.favouritePlayList = new ArrayList<>();
        activity.updatePlayerUi();
        assertFalse(PrefsStore.isPlayFavouriteStatus(app));
    }

    @Test
    public void theSameSongSavedTwiceIsListedOnceAndDeletedByUrl() {
        // This test needs no launch, because it opens the database directly.
        ChannelDao dao = new ChannelDao(app);
        dao.openDatabase();
        dao.insertChannel("A", "icon", "", "url-a");
        // The same row is inserted twice, yet only two rows are listed, A and B.
        dao.insertChannel("A", "icon", "", "url-a");
        dao.insertChannel("B", "icon", "", "url-b");
        assertEquals(2, dao.getAllChannels().size());
        dao.deleteByUrl("url-a");
        assertEquals("B", dao.getAllChannels().get(0).getName());
        assertEquals(1, dao.getAllChannels().size());
        dao.close();
    }
}
