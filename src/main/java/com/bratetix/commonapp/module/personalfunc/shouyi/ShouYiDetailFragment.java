/*
 * Game income card. It supplies the title string and the router key that ShouYiCardFragment uses
 * to open the game income records page when its detail button is tapped.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;

import com.bratetix.commonapp.R;

/**
 * The income card leading to the game-income records.
 */
@SuppressLint("ValidFragment")
public class ShouYiDetailFragment extends ShouYiCardFragment {
    public ShouYiDetailFragment(BitmapData bitmapData) {
        super(bitmapData);
    }

    @Override
    int titleRes() {
        return R.string.shouyi_detail_title;
    }

    @Override
    String pageKey() {
        return "ROOMGAMESHOUYIRECORDACTIVITY";
    }
}
