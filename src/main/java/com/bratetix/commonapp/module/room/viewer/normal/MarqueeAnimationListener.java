/*
 * Hides the activity's marquee text view when an animation ends and the view reports it is no
 * longer running; start and repeat only forward to the base listener.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;
import android.view.animation.Animation;

import lib.textview.AlwaysMarqueeTextView;

class MarqueeAnimationListener extends AlwaysMarqueeTextView.SimpleAnimationListener {
   final FullScreenPullActivity activity;

   MarqueeAnimationListener(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      super.onAnimationEnd(animation);
      // If the view still reports running, it is left visible.
      if (!this.activity.alwaysMarqueeTextView.isRunning()) {
         this.activity.alwaysMarqueeTextView.setVisibility(View.INVISIBLE);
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
