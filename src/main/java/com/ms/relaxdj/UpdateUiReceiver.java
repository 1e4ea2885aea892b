package com.ms.relaxdj;

/**
 * Hands the service's broadcasts to the player bar, like BufferReceiver.
 */
class UpdateUiReceiver extends BufferReceiver {

    UpdateUiReceiver(MainActivity activity) {
        super(activity);
    }
}
