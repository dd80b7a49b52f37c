/*
 * Receives the result of an SVGA parse and plays it on the micuser3Svga view of the AudioAUserView
 * it was built with. It plays three loops and is cleared when it stops. A parse error leaves the
 * view as it was.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

//重写回调
class AudioUserViewCompletion implements SVGAParser.ParseCompletion {
    /**
     * The view's micuser3Svga field is read directly, so that field must be visible inside the
     * package.
     */
    final AudioAUserView userView;

    AudioUserViewCompletion(AudioAUserView userView) {
        this.userView = userView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // 设置图片
        this.userView.micuser3Svga.setVideoItem(videoItem);
        // 设置循环次数
        this.userView.micuser3Svga.setLoops(3);
        // 设置结束完后会清理
        this.userView.micuser3Svga.setClearsAfterStop(true);
        // 显示动画
        this.userView.micuser3Svga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
