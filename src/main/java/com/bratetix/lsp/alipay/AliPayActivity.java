/*
 * Runs one Alipay payment per start. It reads the order string from the intent and calls the SDK
 * on a worker thread, because payV2 blocks until the user finishes. It then returns to the UI
 * thread to set the result and close.
 */
package com.bratetix.lsp.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands the signed order string ("paystring") of the server to the Alipay SDK and closes with
 * RESULT_OK only when Alipay reports the order paid (resultStatus 9000).
 */
public class AliPayActivity extends Activity {

    static final String PAID = "9000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String payString = getIntent().getStringExtra("paystring");
        // A missing or empty order goes straight to the cancelled path without calling the SDK.
        if (payString == null || payString.length() == 0) {
            onPayResult(null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result;
                try {
                    result = new PayTask(AliPayActivity.this).payV2(payString, true);
                } catch (Exception e) {
                    // Any SDK exception is treated like a missing result, so it ends as cancelled.
                    result = null;
                }
                final String status = result == null ? null : result.get("resultStatus");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(status);
                    }
                });
            }
        }).start();
    }

    void onPayResult(String status) {
        boolean paid = PAID.equals(status);
        if (!paid) {
            Toast.makeText(this, "Payment not completed", Toast.LENGTH_SHORT).show();
        }
        // Any status other than "9000", null included, gives RESULT_CANCELED and shows the toast
        // above.
        setResult(paid ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
