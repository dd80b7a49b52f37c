/*
 * Receives the result of an SVGA parse and plays it on the seat1Svga view of the OrderUserView it
 * was built with. It plays three loops and is cleared when it stops. A parse error changes nothing
 * on the view.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

//重写回调
class OrderUserViewCompletion implements SVGAParser.ParseCompletion {
    /**
     * The view's seat1Svga field is read directly, so that field must be visible inside the
     * package.
     */
    final OrderUserView userView;

    OrderUserViewCompletion(OrderUserView userView) {
        this.userView = userView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // 设置图片
        this.userView.seat1Svga.setVideoItem(videoItem);
        // 设置循环次数
        this.userView.seat1Svga.setLoops(3);
        // 设置结束完后会清理
        this.userView.seat1Svga.setClearsAfterStop(true);
        // 显示动画
        this.userView.seat1Svga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
