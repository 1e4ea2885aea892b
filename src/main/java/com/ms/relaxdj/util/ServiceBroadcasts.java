/*
 * Sends the player's broadcast intents, each identified only by its action string under the
 * service package prefix. Most carry no data. The seek-bar broadcast carries a position under
 * AUDIO_SEEK_POS, and the pause broadcast carries a boolean under playState. Receivers match on
 * these exact action strings and extra names, so renaming one here stops delivery unless the
 * receiving side changes too.
 */
package com.ms.relaxdj.util;

import android.content.Context;
import android.content.Intent;

public class ServiceBroadcasts {
    public static void sendNotifyPlay(Context context) {
        final Intent intent = new Intent("com.ms.relaxdj.service.NOTIFY_PLAY");
        context.sendBroadcast(intent);
    }

    public static void sendSeekBar(final Context context, final int position) {
        final Intent intent = new Intent("com.ms.relaxdj.service.BROADCAST_SEEKBAR");
        // The position is sent as an int extra exactly as the caller passed it; its unit is set by
        // the caller.
        intent.putExtra("AUDIO_SEEK_POS", position);
        context.sendBroadcast(intent);
    }

    public static void sendPause(final Context context, final boolean paused) {
        final Intent intent = new Intent("com.ms.relaxdj.service.BROADCAST_PAUSE");
        // The extra is named playState but holds the paused argument, so true means paused.
        intent.putExtra("playState", paused);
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
