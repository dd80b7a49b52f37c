package com.bratetix.commonapp.widget.activity.web;

import android.app.Activity;
import android.content.Intent;

/**
 * A web page of which only one is open at a time: opening another closes the one before.
 */
public class H5SingleActivity extends WebActivity {

    public static void start(Activity activity, Intent intent) {
        intent.setClass(activity, H5SingleActivity.class);
        // If one is in the task already, the screens above it close.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
