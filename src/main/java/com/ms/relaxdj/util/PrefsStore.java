/*
 * Stores player state in the private player_pref SharedPreferences file through typed getters and
 * setters over fixed keys. These cover repeat and shuffle modes, the playing, offline and
 * favourite flags, the current song index and two alarm values. Every setter writes with commit,
 * so the value is saved before the call returns. Every getter opens the file again, so it reads
 * the latest committed value. Missing ints read as -1 and missing booleans as false.
 */
package com.ms.relaxdj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefsStore {

    // Repeat mode
    public static int getRepeatMusic(Context context) {
        // A value of -1 means no repeat mode has been stored yet.
        return PrefsStore.getInt("REPEAT_MUSIC", context);
    }

    public static void setRepeatMusic(Context context, int value) {
        PrefsStore.putInt("REPEAT_MUSIC", value, context);
    }

    // Shuffle mode
    public static boolean isShuffleMusic(Context context) {
        return PrefsStore.getBoolean("SHUFFLE_MUSIC", context);
    }

    public static void setShuffleMusic(Context context, boolean value) {
        PrefsStore.putBoolean("SHUFFLE_MUSIC", value, context);
    }

    // Status (is playing)
    public static void setPlayStatus(Context context, boolean value) {
        PrefsStore.putBoolean("PLAY_STATUS", value, context);
    }

    public static boolean isPlayStatus(Context context) {
        return PrefsStore.getBoolean("PLAY_STATUS", context);
    }

    // Offline mode
    public static void setPlayOfflineStatus(Context context, boolean value) {
        PrefsStore.putBoolean("PLAY_OFFLINE_STATUS", value, context);
    }

    public static boolean isPlayOfflineStatus(Context context) {
        return PrefsStore.getBoolean("PLAY_OFFLINE_STATUS", context);
    }

    // Play Favourite mode
    public static void setPlayFavouriteStatus(Context context, boolean value) {
        PrefsStore.putBoolean("PLAY_FAVOURITE_STATUS", value, context);
    }

    public static boolean isPlayFavouriteStatus(Context context) {
        return PrefsStore.getBoolean("PLAY_FAVOURITE_STATUS", context);
    }

    // Position

    public static void setCurSongItem(Context context, int value) {
        PrefsStore.putInt("CUR_SONG_ITEM", value, context);
    }

    public static int getCurSongItem(Context context) {
        // An unset index reads as -1, which matches no row position, so neither adapter shows a
        // playing marker until an index is stored.
        return PrefsStore.getInt("CUR_SONG_ITEM", context);
    }

    // Time Alarm Schedule
    public static void setCurTimeAlarm(Context context, int value) {
        PrefsStore.putInt("CUR_TIME_ALARM", value, context);
    }

    public static int getCurTimeAlarm(Context context) {
        return PrefsStore.getInt("CUR_TIME_ALARM", context);
    }

    public static void setStartTimeAlarm(Context context, int value) {
        PrefsStore.putInt("START_TIME_ALARM", value, context);
    }


    public static int getStartTimeAlarm(Context context) {
        return getInt("START_TIME_ALARM", context);
    }

    /**
     * commit writes synchronously, so a getInt on the same key right afterwards sees the new
     * value.
     */
    public static void putInt(String name, int value, Context context) {
        SharedPreferences shareP = context.getSharedPreferences("player_pref", Context.MODE_PRIVATE);
        Editor shareEditor = shareP.edit();
        shareEditor.putInt(name, value);
        shareEditor.commit();
    }

    public static int getInt(String name, Context context) {
        SharedPreferences shareP = context.getSharedPreferences("player_pref", Context.MODE_PRIVATE);
        // -1 is returned for any key that was never written.
        return shareP.getInt(name, -1);
    }

    public static boolean getBoolean(String name, Context context) {
        SharedPreferences shareP = context.getSharedPreferences("player_pref", Context.MODE_PRIVATE);
        // Missing booleans default to false, so every flag reads as off until it is first set.
        return shareP.getBoolean(name, false);
    }

    /**
     * The Boolean parameter is unboxed when passed to putBoolean, so a null value throws
     * NullPointerException.
     */
    public static void putBoolean(String name, Boolean value, Context context) {
        SharedPreferences shareP = context.getSharedPreferences("player_pref", Context.MODE_PRIVATE);
        Editor shareEditor = shareP.edit();
        shareEditor.putBoolean(name, value);
        shareEditor.commit();
    }
}
