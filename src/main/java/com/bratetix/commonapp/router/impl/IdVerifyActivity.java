package com.bratetix.commonapp.router.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.module.identy.IdentityActivity;

/**
 * Identity verification entry for a user not yet verified: opens the verification form, passing
 * the caller's extras on, and closes.
 */
public class IdVerifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copying the incoming intent keeps all its extras; only the target class changes.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, IdentityActivity.class);
        startActivity(intent);
        // Finishing at once keeps this forwarding page out of the back stack.
        finish();
    }
}
