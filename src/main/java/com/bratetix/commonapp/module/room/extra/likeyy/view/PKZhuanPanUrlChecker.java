package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.tbs.helper.UrlCheckHelper;

public class PKZhuanPanUrlChecker implements UrlCheckHelper {

    public PKZhuanPanUrlChecker(PKZhuanPanWebRL p0, BaseActivity p1, PKZhuanPanWebRL p2) {
    }

    @Override
    public boolean handleJsCall(String p0) {
        return false;
    }
}
