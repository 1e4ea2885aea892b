package com.ms.relaxdj.util;

import android.content.Context;
import android.content.Intent;

/**
 * Static helpers that send the player's broadcast actions through the given context. Receivers
 * must register for the exact action string.
 */
public class ServiceBroadcasts {
    public static void sendNotifyPlay(Context context) {
        final Intent intent = new Intent("com.ms.relaxdj.service.NOTIFY_PLAY");
        context.sendBroadcast(intent);
    }

    public static void sendSeekBar(final Context context, final int maxDuration) {
        final Intent intent = new Intent("com.ms.relaxdj.service.BROADCAST_SEEKBAR");
        // The extra is keyed as a seek position but carries the value passed as maxDuration.
        intent.putExtra("AUDIO_SEEK_POS", maxDuration);
        context.sendBroadcast(intent);
    }

    public static void sendPause(final Context context, final boolean isPlaying) {
        final Intent intent = new Intent("com.ms.relaxdj.service.BROADCAST_PAUSE");
        // Receivers read this flag under the key "playState".
        intent.putExtra("playState", isPlaying);
        context.sendBroadcast(intent);
    }

    public static void sendNotifyPause(Context context) {
        final Intent intent = new Intent("com.ms.relaxdj.service.NOTIFY_PAUSE");
        context.sendBroadcast(intent);
    }

    public static void sendNotifyNext(Context context) {
        final Intent intent = new Intent("com.ms.relaxdj.service.NOTIFY_NEXT");
        context.sendBroadcast(intent);
    }

    public static void sendNotifyPrevious(Context context) {
        final Intent intent = new Intent("com.ms.relaxdj.service.NOTIFY_PREVIOUS");
        context.sendBroadcast(intent);
    }

    public static void sendNotifyDelete(Context context) {
        final Intent intent = new Intent("com.ms.relaxdj.service.NOTIFY_DELETE");
        context.sendBroadcast(intent);
    }

    public static void sendBroadcastStart(Context context) {
        final Intent intent = new Intent("com.ms.relaxdj.service.BROADCAST_START");
        context.sendBroadcast(intent);
    }
}
