/*
 * Stores a successful subscription on the helper and then updates the audio route. A failed
 * subscription is only logged with its error message, and the helper keeps its previous
 * subscription reference.
 */
package com.bratetix.rtcowt;

import android.util.Log;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.Subscription;

class SubscribeCallback implements ActionCallback<Subscription> {

    final OWTHelper helper;

    SubscribeCallback(OWTHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(OwtError e) {
        Log.e("OWTHelper", "Failed to subscribe " + e.errorMessage);
    }

    @Override
    public void onSuccess(Subscription subscription) {
        helper.subscription = subscription;
        helper.updateAudioRoute();
    }

}
