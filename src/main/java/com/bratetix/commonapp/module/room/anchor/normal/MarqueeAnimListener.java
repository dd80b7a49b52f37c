/*
 * Hides the bulletin marquee once its animation ends, but only when bulletinMarquee reports it is
 * no longer marqueeing; the repeat and start callbacks just defer to the base listener.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.View;
import android.view.animation.Animation;

import lib.textview.AlwaysMarqueeTextView;

class MarqueeAnimListener extends AlwaysMarqueeTextView.AlwaysMarqueeListener{
    final FullScreenPushActivity activity;

    MarqueeAnimListener(
            FullScreenPushActivity activity){

        this.activity=activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // A marquee that is still running keeps its view; INVISIBLE hides the view but keeps its
        // layout space.
        if (!activity. bulletinMarquee.isMarqueeing()) {
            activity. bulletinMarquee.setVisibility(View.INVISIBLE);
        }
    }
        @Override
        public void onAnimationRepeat(Animation animation) {
            super.onAnimationRepeat(animation);
        }

        @Override
        public void onAnimationStart(Animation animation) {
            super.onAnimationStart(animation);
        }
}
