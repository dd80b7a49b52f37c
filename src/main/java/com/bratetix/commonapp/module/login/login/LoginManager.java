package com.bratetix.commonapp.module.login.login;

import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Every request posts status changes on the same LoginData instance, so overlapping logins
 * overwrite each other's status and message.
 */
public class LoginManager {
    Application app;
    LoginData data;
    /**
     * Saved as the cache's logintype in saveLoginResponse; it must be set before the request is
     * sent, because the reply reads it when it arrives.
     */
    private String loginType;

    public LoginManager(Application application) {
        app = application;
        data = new LoginData();
    }

    public void loginByOpenId(String unionId, String openid, String username, String photo, String sex) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", "4");
        loginType = "4";
        param.add("external_uid", unionId);
        param.add("other", unionId);
        param.add("openid", openid);
        param.add("external_name", username);
        // The avatar is sent URL-encoded, and urlencode_avatar "1" tells the server to decode it.
        param.add("avatar", StringUtil.encodeURL(photo));
        param.add("urlencode_avatar", "1");
        param.add("gender", sex);
        submitOauth(param);
    }

    public void aliLogin(BaseActivity activity) {
        // Posts no status 0 before sending; the only event comes from AliLoginCallback, with
        // status 7 carrying the login string.
        HttpHelper.getInstance(app).sendRequest(ApiUrls.WEB_HOST + "v5/ali/loginstring?", null, new AliLoginCallback(this));
    }



    public void loginByExternal6(String external_uid, String external_name, String avatar, String gender) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", "6");
        loginType = "6";
        param.add("external_uid", external_uid);
        param.add("external_name", external_name);
        param.add("avatar", StringUtil.encodeURL(avatar));
        param.add("urlencode_avatar", "1");
        param.add("gender", gender);
        submitOauth(param);
    }

    /**
     * 用户名登陆
     */
    public void loginWithPassword(String name, String pwd) {
        // Status 5 means an empty name and 6 an empty password; both are posted without sending
        // any request.
        if (StringUtil.isEmptyOrNull(name)) {
            data.status = 5;
            EventBus.getDefault().post(data);
            return;
        }
        if (StringUtil.isEmptyOrNull(pwd)) {
            data.status = 6;
            EventBus.getDefault().post(data);
            return;
        }
        loginType = "1";
        // Status 0 is posted before the request so listeners can show progress ahead of any reply.
        data.status = 0;
        EventBus.getDefault().post(data);

        RequestParam param = new HttpClient.ActionParam();
        param.add("username", name);
        param.add("password", pwd);

        HttpHelper.getInstance(app).sendRequest(ApiUrls.WEB_HOST + "v5/users/login?", param, new LoginCallback(this));
    }

    public void loginByAccessToken(String external_uid, String access_token, String external_name, String avatar, String gender) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", "12");
        loginType = "12";
        param.add("external_uid", external_uid);
        param.add("external_name", external_name);
        param.add("access_token", access_token);
        param.add("avatar", StringUtil.encodeURL(avatar));
        param.add("urlencode_avatar", "1");
        param.add("gender", gender);
        submitOauth(param);
    }

    /**
     * @param external_name 用户名
     * @param avatar        头像
     * @param gender        性别
     */
    public void loginByExternal2(String unionId, String external_name, String avatar, String gender) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", "2");
        loginType = "2";
        param.add("external_uid", unionId);
        param.add("external_name", external_name);
        param.add("avatar", StringUtil.encodeURL(avatar));
        param.add("urlencode_avatar", "1");
        param.add("gender", gender);
        submitOauth(param);
    }

    /**
     * Every oauth type goes through here: status 0 is posted first, and the reply is handled by
     * OauthLoginCallback.
     */
    private void submitOauth(HttpClient.ActionParam param) {
        data.status = 0;
        EventBus.getDefault().post(data);
        HttpHelper.getInstance(app).sendRequest(ApiUrls.WEB_HOST + "v5/users/oauth?", param, new OauthLoginCallback(this));
    }

    /**
     * QQ登录
     */
    public void loginByQq(String unionId, String openid, String token, String username, String photo, String sex) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", "3");
        loginType = "3";
        // For type 3, openid goes in external_uid and unionId in qq_unionid, unlike types 2 and 4,
        // which use unionId as external_uid.
        param.add("external_uid", openid);    // qq登录，uid使用openid
        param.add("access_token", token);
        param.add("external_name", username);
        param.add("avatar", StringUtil.encodeURL(photo));
        param.add("urlencode_avatar", "1");
        param.add("gender", sex);
        param.add("qq_unionid", unionId);
        submitOauth(param);
    }

    /**
     * uid13 登录
     */
    public void loginByUid13(String uid) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        loginType = "13";
        param.add("type", "13");
        param.add("external_uid", uid);
        submitOauth(param);
    }

    /**
     * Overrides the type that will be cached by the next saveLoginResponse, unless a login method
     * runs first and replaces it.
     */
    public void setLoginType(String from) {
        loginType = from;
    }

    public void loginByUserAuth(String external_uid, String userauth) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", "10");
        loginType = "10";
        param.add("external_uid", external_uid);
        param.add("userauth", userauth);
        submitOauth(param);
    }

    /**
     * openid 配合access_token 登录
     */
    public void loginByOpenIdToken(String external_uid, String openid, String access_token, String external_name, String avatar) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", "11");
        loginType = "11";
        param.add("external_uid", external_uid);
        param.add("openid", openid);
        param.add("access_token", access_token);
        param.add("external_name", external_name);
        param.add("avatar", StringUtil.encodeURL(avatar));
        param.add("urlencode_avatar", "1");
        submitOauth(param);
    }

    public void loginByExternal7(String external_uid, String external_name, String avatar, String gender) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", "7");
        loginType = "7";
        param.add("external_uid", external_uid);
        param.add("external_name", external_name);
        param.add("avatar", StringUtil.encodeURL(avatar));
        param.add("urlencode_avatar", "1");
        param.add("gender", gender);
        submitOauth(param);
    }

    public void loginByFbKit(String external_uid) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", "8");
        loginType = "8";
        param.add("external_uid", external_uid);
        // The external name is a fixed app string resource, not a name taken from the user.
        param.add("external_name", app.getResources().getString(R.string.fbkit_nick));
        submitOauth(param);
    }

    /**
     * Returns false if any step throws, for example a null user; setToken may already have run by
     * then, so the HTTP token can change without the cache being saved.
     */
    public boolean saveLoginResponse(LoginResponse responseResult, boolean autoLogin) {
        UserCache userCache = new UserCache();
        try {
            HttpHelper.getInstance(app).setToken(responseResult.token);
            userCache.token = responseResult.token;
            userCache.userid = responseResult.user.id;
            // An empty haoma leaves usernumber at whatever a new UserCache starts with.
            if (!StringUtil.isEmptyOrNull(responseResult.user.haoma)) {
                userCache.usernumber = responseResult.user.haoma;
            }
            userCache.logintype = loginType;
            userCache.gender = responseResult.user.gender;// read by the login screen's gender check before the user query answers
            UserCache.getInstance().saveCache(userCache);

            /* 登录后查询用户资料 */
            if (autoLogin) {
                UserManager.postUserQuery();
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void logout(Application app) {
        // The logout request goes out only if a token is cached; the local cache is not cleared
        // here.
        String token = UserCache.getInstance().getCache().token;
        if (!StringUtil.isEmptyOrNull(token)) {
            HttpHelper.getInstance(app).sendRequest(ApiUrls.WEB_HOST + "v5/users/logout?", null, null);
        }
    }
}
