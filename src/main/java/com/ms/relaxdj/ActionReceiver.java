package com.ms.relaxdj;

/**
 * Hands the service's broadcasts to the player bar, like BufferReceiver.
 */
class ActionReceiver extends BufferReceiver {

    ActionReceiver(MainActivity activity) {
        super(activity);
    }
}
