package com.bratetix.commonapp.module.room.extra.shouhu;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays the decoded guard animation once; an animation that cannot be decoded is skipped and the
 * next entry comes.
 */
public class SvgaParseCallback implements ParseCompletion {
    private final ShouHuLuxView view;

    public SvgaParseCallback(ShouHuLuxView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.videoEntity = videoItem;
        view.svgaView.setVideoItem(videoItem);
        view.svgaView.setLoops(1);
        // Set before the start, so the end of this animation moves the queue on.
        view.svgaView.setCallback(view.getSvgaCallback());
        view.setVisibility(ShouHuLuxView.VISIBLE);
        view.svgaView.startAnimation();
    }

    @Override
    public void onError() {
        // Posted, so playNext runs on the view's thread.
        view.post(view::playNext);
    }
}
