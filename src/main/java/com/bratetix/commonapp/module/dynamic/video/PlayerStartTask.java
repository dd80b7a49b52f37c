package com.bratetix.commonapp.module.dynamic.video;

/**
 * Starts the prepared video once more a moment after prepare, in case the first start came
 * before the page was resumed.
 */
class PlayerStartTask implements Runnable {
    final DynamicVideoFragment fragment;

    PlayerStartTask(DynamicVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // All three must hold: a player exists, it is prepared and the page is resumed. Otherwise
        // nothing happens.
        if (fragment.player != null && fragment.playerReady && fragment.isResumed()) {
            fragment.player.start();
        }
    }
}
