/*
 * Withdrawal card. It supplies the title string and the router key that ShouYiCardFragment uses to
 * open the withdrawal records page when its detail button is tapped.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;

import com.bratetix.commonapp.R;

/**
 * The income card leading to the withdrawal records.
 */
@SuppressLint("ValidFragment")
public class ShouYiRecordFragment extends ShouYiCardFragment {
    public ShouYiRecordFragment(BitmapData bitmapData) {
        super(bitmapData);
    }

    @Override
    int titleRes() {
        return R.string.shouyi_record_title;
    }

    @Override
    String pageKey() {
        return "TIXIANRECORDACTIVITY";
    }
}
