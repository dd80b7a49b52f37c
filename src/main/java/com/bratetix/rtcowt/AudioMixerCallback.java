/*
 * Turns audio mixer finish and error events into messages on the helper's musicHandler, using what
 * 0 for finished and 1 for error.
 */
package com.bratetix.rtcowt;

import android.util.Log;

import com.piasy.avconf.AudioMixer;

class AudioMixerCallback implements AudioMixer.MixerCallback {

    final OWTHelper helper;

    AudioMixerCallback(OWTHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onMixerSsrcError(int progress, int status) {
        Log.d("OWTHelper", "onMixerSsrcError: " + status);
        // A message is posted only while a client observer is set and the handler exists;
        // otherwise the event is just logged. Handler delivery runs the work on the handler's
        // looper thread, not the mixer's thread.
        if (helper.clientObserver != null) {
            if (helper.musicHandler != null) {
                helper.musicHandler.sendMessage(helper.musicHandler.obtainMessage(1));
            }
        }
    }

    @Override
    public void onMixerSsrcFinished(int progress) {
        Log.d("OWTHelper", "onMixerSsrcFinished: ");
        if (helper.clientObserver != null) {
            if (helper.musicHandler != null) {
                helper.musicHandler.sendMessage(helper.musicHandler.obtainMessage(0));
            }
        }
    }
}
