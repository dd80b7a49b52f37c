package com.bratetix.commonapp.module.dynamic.activity.publish;

/**
 * Sends the post off the main thread.
 */
class PublishTask implements Runnable {
    final PublishPicActivity activity;

    PublishTask(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Whatever thread runs this task also runs publishDynamic.
        activity.publishDynamic();
    }
}
