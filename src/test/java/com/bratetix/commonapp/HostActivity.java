package com.bratetix.commonapp;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part (robolectric.properties names it): the back key at the end of a screen's own handling finishes the
 * screen through its finish(), as on a device; Robolectric's ShadowActivity only marks it finished.
 */
@Implements(Activity.class)
public class HostActivity extends ShadowActivity {
    /**
     * Robolectric injects the Activity this shadow stands for, so the back key can call that
     * screen's own finish().
     */
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        // Calling the real finish() runs the screen's own finishing path, as on a device.
        activity.finish();
    }
}
