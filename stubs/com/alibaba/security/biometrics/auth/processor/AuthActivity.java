// Stand-in for the face-liveness SDK's AuthActivity (base of its check pages): not the real library.
// It takes the auth parameters from the starting intent's extras and ends the page with an error code when the check cannot go on.
package com.alibaba.security.biometrics.auth.processor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {
    public static final String K_ERROR_CODE = "K_ERROR_CODE";

    private Bundle authParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        authParams = extras == null ? new Bundle() : extras;
    }

    public Bundle getAuthParams() {
        return authParams;
    }

    /**
     * The check failed: the caller gets RESULT_CANCELED with the code under K_ERROR_CODE.
     */
    protected void handleError(int errorCode) {
        Intent data = new Intent();
        data.putExtra(K_ERROR_CODE, errorCode);
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
