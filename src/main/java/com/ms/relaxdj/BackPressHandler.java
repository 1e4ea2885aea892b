package com.ms.relaxdj;

/**
 * Ends the time in which a second back press leaves.
 */
class BackPressHandler implements Runnable {
    final MainActivity activity;

    BackPressHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
