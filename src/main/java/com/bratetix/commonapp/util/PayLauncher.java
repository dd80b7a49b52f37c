package com.bratetix.commonapp.util;

import android.app.Activity;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;

import lib.okhttp.simple.RequestParam;
import lib.util.IntentUtil;
import lib.util.StringUtil;

/**
 * Web ("h5") payment: opens the server's pay page for the channel and amount in the browser; the
 * page takes the user through the payment.
 */
public class PayLauncher {

    /**
     * Opens the page in a browser and returns at once. No payment result comes back to this call.
     */
    public static void launch(Activity activity, RequestParam params, String payType, String price) {
        StringBuilder url = new StringBuilder(ApiUrls.WEB_HOST + "v5/charge/h5?");
        url.append("channel=").append(StringUtil.encodeURL(payType));
        url.append("&amount=").append(StringUtil.encodeURL(price));
        url.append("&token=").append(StringUtil.encodeURL(UserCache.getInstance().getCache().token));
        for (RequestParam.ParamKV kv : params.getParams()) {
            // Extra parameters follow the fixed ones. Only their values are url-encoded, and keys
            // go in as given.
            url.append('&').append(kv.getKey()).append('=').append(StringUtil.encodeURL(kv.getValue()));
        }
        activity.startActivity(IntentUtil.getExplorerIntent(url.toString()));
    }
}
