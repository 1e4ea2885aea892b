/*
 * Tests the navigation drawer, back handling, the close button and push registration. The drawer's
 * slide is driven frame by frame with settle(), because its animation runs through computeScroll.
 * Share and rate are read from the activities that MainActivity starts. Registration is checked by
 * comparing the stored token with the one ServerClient recorded.
 */
package com.ms.relaxdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import nextmusic.ads.network.ServerClient;
import nextmusic.ads.service.gcm.RegistrationIntentService;
import nextmusic.ads.util.PrefUtils;

/**
 * The drawer, back, close and the push registration.
 */
public class ScreenTest extends AppHost {

    @Test
    public void theDrawerOpensAndSharesRatesAndShowsTheRecommendedApp() {
        launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.app_bar);
        // The toolbar's navigation button is found as its ImageButton child rather than by id.
        // Tapping it opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        select(R.id.menuShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the application_url string followed by the package name.
        assertEquals(activity.getString(R.string.application_url) + "com.ms.relaxdj", share.getStringExtra(Intent.EXTRA_TEXT));
        select(R.id.menuRate);
        assertEquals(Uri.parse("market://details?id=com.ms.relaxdj"), shadowOf(activity).getNextStartedActivity().getData());
        // Choosing the recommended app closes the drawer.
        select(R.id.menuRecommendedApp);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's slide as the frames that draw it would. */
    private static void settle(DrawerLayout drawer) {
        // Sixty steps of 16 ms run about 960 ms of looper time, and each computeScroll moves the
        // drawer's slide one step.
        for (int frame = 0; frame < 60; frame++) {
            idleFor(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void backClosesTheDrawerAndTwiceInTimeLeaves() {
        launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // While the drawer is open, back only closes it.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.msg_press_back_press_again), toast());
        // After 2000 ms the first press has lapsed. The next back starts again without finishing,
        // and only a second press right after it finishes.
        idleFor(2000);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCloseButtonFinishes() {
        launch();
        click(R.id.myImageButtonClose);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePushRegistrationEndsInTheServerClient() {
        launch();
        Intent intent = startedService(RegistrationIntentService.class);
        // The intent the activity started is run in a service built by hand, with startId 1. The
        // idle then lets its work finish.
        Robolectric.buildService(RegistrationIntentService.class, intent).create().startCommand(0, 1);
        idle();
        assertFalse(PrefUtils.getGcmToken(app).isEmpty());
        // The recorded token equals the stored one, so registration ran after the token was saved.
        assertEquals(PrefUtils.getGcmToken(app), ServerClient.getInstance(app).getRegisteredToken());
    }
}
