/*
 * Exchange card. It supplies the title string and the router key that ShouYiCardFragment uses to
 * open the exchange records page when its detail button is tapped.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;

import com.bratetix.commonapp.R;

/**
 * The income card leading to the exchange records.
 */
@SuppressLint("ValidFragment")
public class ShouYiSummaryFragment extends ShouYiCardFragment {
    public ShouYiSummaryFragment(BitmapData bitmapData) {
        super(bitmapData);
    }

    @Override
    int titleRes() {
        return R.string.shouyi_summary_title;
    }

    @Override
    String pageKey() {
        return "DUIHUANRECORDACTIVITY";
    }
}
