/*
 * Sends two sign-related requests to the same room.php endpoint, both with action "sign" and
 * differing only in "type": "sign" signs in and "info" fetches the sign status. Each reply goes to
 * its own callback. The data objects are created on first use and then reused, and the callbacks
 * read this manager's package-visible fields directly.
 */
package com.bratetix.commonapp.module.sign.newsign;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

public class SignManager {
    SignData signData;
    CheckSignData checkSignData;
    BaseActivity activity;
    Application application;

    public SignManager(Application application) {
        this.application = application;
    }


    /**
     * Stores the activity so SignCallback can show toasts and errors on it. loadSignInfo does not
     * set it, and its callback never touches it.
     */
    public void sign(BaseActivity activity) {
        if (signData == null) {
            signData = new SignData();
        }
        this.activity = activity;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.setAction("sign");
        params.add("type", "sign");
        String path = ApiUrls.WEB_HOST + "ajax/room.php?";
        SignCallback callback = new SignCallback(this);
        HttpHelper.getInstance(application).request(path, params, callback);
    }


    public void loadSignInfo() {
        if (checkSignData == null) {
            checkSignData = new CheckSignData();
        }

        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.setAction("sign");
        params.add("type", "info");
        String path = ApiUrls.WEB_HOST + "ajax/room.php?";
        SignInfoCallback callback = new SignInfoCallback(this);
        HttpHelper.getInstance(application).request(path, params, callback);


    }
}
