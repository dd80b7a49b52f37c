package com.bratetix.commonapp.module.room.extra.shouhu;

import com.opensource.svgaplayer.SVGACallback;

public class SvgaPlayCallback implements SVGACallback {

    public SvgaPlayCallback(ShouHuLuxView p0) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int p0, double p1) {
    }
}
