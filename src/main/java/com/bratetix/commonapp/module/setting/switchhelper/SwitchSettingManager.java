/*
 * Sends the settings screen's switch changes to the server and keeps one data object per switch
 * for the callbacks to update and post. Each setter records the activity, creates its data object
 * on first use and writes the requested value into it before the request goes out. It then passes
 * itself to the matching callback, which reverts the value or marks the result. Callbacks read
 * these package-private fields, so a switch's setter must have run before its callback fires.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class SwitchSettingManager {
    /**
     * Each stays null until its setter first runs and is reused after that, so subscribers get the
     * same instance each time for a given switch.
     */
    WelcomeHideData welcomeHide;
    OneToOneData oneToOne;
    PushToggleData push;
    ProtectToggleData protect;
    PrivateToggleData privacy;
    RankTotalToggleData rankTotal;
    ShouFeiData shouFei;


    /**
     * Overwritten by every setter, so toasts from any pending callback go to the activity of the
     * latest call.
     */
    BaseActivity activity;


    Application application;

    public SwitchSettingManager(Application application) {
        this.application = application;
    }

    public void setOneToOne(BaseActivity activity, boolean b, String price) {
        this.activity = activity;
        if (oneToOne == null) {
            oneToOne = new OneToOneData();
        }
        // The value is set before the request; OneToOneCallback flips isOn back if the change is
        // not accepted, and the price is kept as requested.
        oneToOne.isOn = b;
        oneToOne.price = price;
        RequestParam param = new HttpClient.ActionParam();
        // Booleans go out as 1 or 0, here and in each of the other toggle setters.
        param.put("open", b ? "1" : "0");
        param.put("money", price);
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/onetoone_set?", param, new OneToOneCallback(this));
    }

    public void setProtect(BaseActivity activity, boolean b) {
        this.activity = activity;
        if (protect == null) {
            protect = new ProtectToggleData();
        }
        protect.isOn = b;
        RequestParam param = new HttpClient.ActionParam();
        param.put("open", b ? "1" : "0");
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/protect?", param, new ProtectToggleCallback(this));
    }

    public void setPush(BaseActivity activity, boolean b) {
        this.activity = activity;
        if (push == null) {
            push = new PushToggleData();
        }
        push.isOn = b;
        RequestParam param = new HttpClient.ActionParam();
        param.put("on_off", b ? "1" : "0");
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/user/switch/push?", param, new PushToggleCallback(this));
    }

    public void setRankTotal(BaseActivity activity, boolean b) {
        this.activity = activity;
        if (rankTotal == null) {
            rankTotal = new RankTotalToggleData();
        }
        rankTotal.isOn = b;
        RequestParam param = new HttpClient.ActionParam();
        param.put("is_show", b ? "1" : "0");
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/totalrank/show?", param, new RankTotalToggleCallback(this));
    }

    public void setWelcomeHide(BaseActivity activity, boolean b) {
        this.activity = activity;
        if (welcomeHide == null) {
            welcomeHide = new WelcomeHideData();
        }
        welcomeHide.isOn = b;
        RequestParam param = new HttpClient.ActionParam();
        param.put("yinshen", b ? "1" : "0");
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/yinshen_set?", param, new WelcomeHideCallback(this));
    }

    public void setPrivacy(BaseActivity activity, boolean b) {
        this.activity = activity;
        if (privacy == null) {
            privacy = new PrivateToggleData();
        }
        privacy.isOn = b;
        RequestParam param = new HttpClient.ActionParam();
        param.put("open", b ? "1" : "0");
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/privacy/option?", param, new PrivacyToggleCallback(this));
    }

    public void setShouFei(BaseActivity activity, String type, String price) {
        this.activity = activity;
        if (shouFei == null) {
            shouFei = new ShouFeiData();
        }
        // Mode and price are stored as requested; ShouFeiCallback reports the outcome through its
        // success flag instead of restoring them.
        shouFei.mode = type;
        shouFei.price = price;
        RequestParam param = new HttpClient.ActionParam();
        param.put("type", type);
        // A null or empty price leaves money out of the request, while shouFei.price still stores
        // it as given.
        if (!StringUtil.isEmptyOrNull(price)) {
            param.put("money", price);
        }
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/liveroom/shoufeioption?", param, new ShouFeiCallback(this));

    }
}
