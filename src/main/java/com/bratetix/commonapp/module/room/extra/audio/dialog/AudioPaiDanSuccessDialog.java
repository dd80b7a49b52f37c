package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.bratetix.commonbase.base.dialog.BaseDialog;

import com.bratetix.commonapp.R;

/**
 * A short notice that the order was dispatched; the room closes it after a moment.
 */
public class AudioPaiDanSuccessDialog extends BaseDialog {

    public AudioPaiDanSuccessDialog(Context context) {
        super(context);
    }

    /**
     * Built in code as a bare centred TextView, so no layout resource is needed. setPadding takes
     * raw pixels, not dp.
     */
    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        TextView textView = new TextView(getContext());
        textView.setText(R.string.paidan_success);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(48, 36, 48, 36);
        setContentView(textView);
    }
}
