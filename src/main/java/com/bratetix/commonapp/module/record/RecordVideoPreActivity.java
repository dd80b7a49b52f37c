/*
 * A permission gate: callers launch it through start or startFrom, onCreate requests the
 * permissions, and the single result arrives in accept, which either forwards to the recorder or
 * just closes.
 */
package com.bratetix.commonapp.module.record;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Asks for the camera and microphone before recording; with both granted it opens
 * RecordVideoActivity with the caller's extras (such as "from"), then closes.
 */
public class RecordVideoPreActivity extends Activity implements Consumer<Boolean> {

    public static void start(Activity activity, Intent intent) {
        // A null intent is replaced so callers may pass none.
        if (intent == null) {
            intent = new Intent();
        }
        // setClass keeps any extras the caller already put in.
        intent.setClass(activity, RecordVideoPreActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Behaves exactly like start.
     */
    public static void startFrom(Activity activity, Intent intent) {
        start(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RxPermissions emits true only when both permissions are granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(this);
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            // The copy carries the caller's extras on to the recorder.
            Intent intent = new Intent(getIntent());
            intent.setClass(this, RecordVideoActivity.class);
            startActivity(intent);
        }
        // The gate closes whether or not permission was granted.
        finish();
    }
}
