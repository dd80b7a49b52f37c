package com.bratetix.commonapp.module.personalfunc.lanv;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Shows the answer to the video verification request and, when it was accepted, stores and shows
 * the verified state.
 */
class AuthCallback extends HttpCallback {
    final LanVAuthActivity activity;

    AuthCallback(LanVAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        activity.dismissProgress();
        activity.showToast(activity.parseResponse(message, result));
        // Read only after parseResponse has handled this answer, so the toast always comes before
        // the saved state.
        if (activity.verified) {
            activity.saveVerified(true);
            // The state is stored first, and the button is then changed on the main thread,
            // whichever thread delivers this answer.
            activity.runOnUiThread(() -> activity.updateAuthButton(true));
        }
    }
}
