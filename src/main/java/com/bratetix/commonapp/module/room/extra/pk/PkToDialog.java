/*
 * Collects a PK target and a duration, then hands them to PkToListener. The min/max constructor
 * sets the allowed duration range and whether the alternate title and button text are shown. A
 * preset number, set before show, hides the number field and replaces the typed value in the
 * confirm callback. OK validates the duration first, random passes only the duration, and close
 * cancels.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import lib.util.StringUtil;

public class PkToDialog extends BaseDialog implements DialogInterface.OnShowListener {

    public static final String PLACEHOLDER_EMPTY = "-/-";

    public static final int MODE_NORMAL = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_OTHER = 2;

    /**
     * Confirm receives the target and the duration text, random only the duration; both do nothing
     * unless overridden.
     */
    public static class PkToListener {
        public void onConfirmClick(String cid, String time) {}
        public void onRandomClick(String time) {}
    }

    private TextView randomView;
    private EditText timeEdit;
    private EditText numberEdit;
    private TextView okView;
    private TextView titleView;
    private ImageView closeView;

    /**
     * A bound of 0 or below is not checked; the constructors without min and max leave both at 0.
     */
    private int minValue;
    private int maxValue;
    private boolean isTeamMode;
    public String presetNumber;
    private PkToListener listener;

    public PkToDialog(@NonNull Context context) {
        super(context);
    }

    public PkToDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PkToDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PkToDialog(@NonNull Context context, int min, int max, boolean mixMode) {
        super(context);
        minValue = min;
        maxValue = max;
        isTeamMode = mixMode;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        timeEdit = (EditText) findViewById(R.id.et_time);
        numberEdit = (EditText) findViewById(R.id.et_number);
        randomView = (TextView) findViewById(R.id.tv_random);
        okView = (TextView) findViewById(R.id.tv_ok);
        closeView = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
        // isTeamMode only switches the title and confirm button text; validation is the same
        // either way.
        if (isTeamMode) {
            titleView.setText(getContext().getString(R.string.PK_title_2));
            okView.setText(getContext().getString(R.string.PK_txt_10));
        } else {
            titleView.setText(getContext().getString(R.string.PK_title_1));
            okView.setText(getContext().getString(R.string.PK_txt_7));
        }
        TxtCache cache = TxtCache.getCache(App.getApp());
        // The hint inserts the cached usernumber_name into the PK_txt_1 format.
        numberEdit.setHint(String.format(getContext().getResources().getString(R.string.PK_txt_1), cache.usernumber_name));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        timeEdit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        numberEdit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_to);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeView.setOnClickListener(this);
        okView.setOnClickListener(this);
        randomView.setOnClickListener(this);
        setOnShowListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_ok) {
            if (validateInput()) {
                if (listener != null) {
                    // A preset number takes priority over the text field, which onShow hides in
                    // that case.
                    String target = StringUtil.isEmptyOrNull(presetNumber) ? numberEdit.getText().toString() : presetNumber;
                    String duration = timeEdit.getText().toString();
                    listener.onConfirmClick(target, duration);
                }
            }
        } else if (id == R.id.tv_random) {
            if (listener != null) {
                String duration = timeEdit.getText().toString();
                listener.onRandomClick(duration);
            }
        } else if (id == R.id.iv_close) {
            cancel();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Checked on every show, so setting or clearing the preset between shows updates the
        // field's visibility.
        if (StringUtil.isEmptyOrNull(presetNumber)) {
            numberEdit.setVisibility(View.VISIBLE);
        } else {
            numberEdit.setVisibility(View.GONE);
        }
    }

    public void setListener(PkToListener listener) {
        this.listener = listener;
    }

    public void setPresetNumber(String number) {
        presetNumber = number;
    }

    /**
     * An empty field stops with the input hint. Otherwise the text is parsed as an int and checked
     * against each positive bound. With min 5 and max 60, 3 shows the min hint with 5, 90 shows
     * the max hint with 60, and 30 passes.
     */
    private boolean validateInput() {
        String time = timeEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(timeEdit.getText().toString())) {
            showToastShort(getActivity().getString(R.string.product_pk_input_hint));
            return false;
        }
        int value = Integer.valueOf(time);
        if (minValue > 0 && value < minValue) {
            showToastShort(String.format(getActivity().getResources().getString(R.string.product_pk_min_hint), minValue));
            return false;
        }
        if (maxValue > 0 && value > maxValue) {
            showToastShort(String.format(getActivity().getResources().getString(R.string.product_pk_max_hint), maxValue));
            return false;
        }
        return true;
    }

    private void showToastShort(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
