package com.bratetix.commonapp.module.dynamic.video;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.network.NetworkTipDialog;

/**
 * Going on over mobile data is remembered, so the tip rests for a while; leaving stops the video
 * and closes the page.
 */
class NetworkListener implements NetworkTipDialog.Listener {
    final DynamicVideoFragment fragment;

    NetworkListener(DynamicVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContinue() {
        // Stores the moment the user agreed in the user cache; that stored time is what rests the
        // tip.
        UserCache.getInstance().getCache().notify4GTipTime();
    }

    @Override
    public void onExit() {
        // The player stops before the page closes; the null check covers a fragment no longer
        // attached.
        fragment.stopPlayer();
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
