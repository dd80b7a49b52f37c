/*
 * Opens the marquee message's link in the web activity reached through ActivityRouter when the
 * marquee is tapped, adding the user's token to the URL.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.api.UrlConfig;
import lib.util.StringUtil;

class MarqueeClickListener implements View.OnClickListener {
    final FullScreenPushActivity activity;

    MarqueeClickListener(
            FullScreenPushActivity activity){

        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing when there is no cached tip or its URL is null or empty.
        if (activity. tipCache != null && !StringUtil.isEmptyOrNull(activity. tipCache.room_marquee_msg_url)) {
            Intent intent = new Intent();
            // The URL goes into the "URL" extra after UrlConfig.appendToken adds userCache.token.
            intent.putExtra("URL", UrlConfig.appendToken(activity. tipCache.room_marquee_msg_url, activity.userCache.token));
            ActivityRouter.get("WEBACTIVITY").start(activity , intent);
        }
    }
}
