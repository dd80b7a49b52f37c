// Stand-in for the AMap map SDK (com.amap.api.maps, a renderer with native code that cannot load here): not the real
// library; only the members the project calls. Navigation hands over to the AMap app, which this device does not have.
package com.amap.api.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.NaviPara;

public final class AMapUtils {
    private AMapUtils() {
    }

    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        Intent navi = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?lat=" + para.getTargetPoint().latitude
                + "&lon=" + para.getTargetPoint().longitude)).setPackage("com.autonavi.minimap");
        if (navi.resolveActivity(context.getPackageManager()) == null) {
            throw new AMapException("The AMap app is not installed");
        }
        context.startActivity(navi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Sends the user to the AMap app's page in the browser, as the SDK does. */
    public static void getLatestAMapApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile.amap.com/"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
