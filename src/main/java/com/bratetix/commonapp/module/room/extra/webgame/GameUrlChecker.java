package com.bratetix.commonapp.module.room.extra.webgame;

import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.tbs.helper.UrlCheckHelper;

public class GameUrlChecker implements UrlCheckHelper {

    public GameUrlChecker(ChouJiangGameWebRL p0, BaseActivity p1, ChouJiangGameWebRL p2) {
    }

    @Override
    public boolean handleJsCall(String p0) {
        return false;
    }
}
