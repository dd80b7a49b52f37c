/*
 * Opens the marquee's link in the page routed as "WEBACTIVITY" when the marquee is tapped.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.config.UrlBuilder;

import lib.util.StringUtil;

class MarqueeClickListener implements View.OnClickListener {
   final FullScreenPullActivity activity;

   MarqueeClickListener(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View v) {
      // Taps do nothing until tipCache holds a non-empty room_marquee_msg_url. The link is passed
      // under "URL" after UrlBuilder appends the user's token.
      if (this.activity.tipCache != null && !StringUtil.isEmptyOrNull(this.activity.tipCache.room_marquee_msg_url)) {
         Intent intent = new Intent();
         intent.putExtra("URL", UrlBuilder.appendToken(this.activity.tipCache.room_marquee_msg_url, this.activity.userCache.token));
         PageRouter.getActivity("WEBACTIVITY").startActivity(this.activity, intent);
      }

   }
}
