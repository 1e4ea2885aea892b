/*
 * Connects the drawer to the toolbar's toggle button through ActionBarDrawerToggle, and only adds
 * a stored activity reference.
 */
package com.ms.relaxdj;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

/**
 * The toolbar's button that opens and closes the drawer.
 */
class DrawerToggleListener extends ActionBarDrawerToggle {
    final MainActivity activity;

    DrawerToggleListener(MainActivity activity, MainActivity host, DrawerLayout drawerLayout, Toolbar toolbar,
                         int openDescription, int closeDescription) {
        // openDescription and closeDescription are string resource ids that the toggle uses for
        // accessibility.
        super(host, drawerLayout, toolbar, openDescription, closeDescription);
        this.activity = activity;
    }
}
