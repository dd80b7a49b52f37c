/*
 * Loads the personal function menu from the server and opens the page behind a tapped menu entry.
 * requestFunctionList sends a GET for the list, and handleResponse parses the reply into one
 * shared PersonalFuncData. handleResponse then posts that object on the default EventBus, stamped
 * with the hash code last set through setListHashCode. openFunction is static and uses none of
 * that state. It records the item's use time, then maps the item's tag to a page route or an
 * explicit activity, in most cases passing the item name as the title.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.identy.merge.MergeAuthActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.extra.audio.activity.OrderListH5Activity;
import com.bratetix.commonapp.module.setting.shoufei.ShouFeiEditActivity;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.module.yushang.activity.YXTZWSHH5Activity;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.pojo.personalfunction.FunctionListResponse;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.config.UrlBuilder;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.util.IntentUtil;
import lib.util.StringUtil;

public class PersonalFunctionManager {

    public Application application;
    /**
     * Created on the first request and reused after that: each successful response overwrites its
     * two lists, and the same instance is posted every time.
     */
    private PersonalFuncData functionData;
    /**
     * Copied into functionData.hashCode when a request is sent, so it must be set before
     * requestFunctionList to mark that request's result.
     */
    private int listHashCode;

    public PersonalFunctionManager(Application application) {
        this.application = application;
    }

    public void setListHashCode(int listHashCode) {
        this.listHashCode = listHashCode;
    }

    /**
     * 获取接口
     */
    public void requestFunctionList() {
        if (functionData == null) {
            functionData = new PersonalFuncData();
        }
        // Stamped at send time, not at response time; if setListHashCode changes between two
        // requests, the shared object carries the newer value when either reply is posted.
        functionData.hashCode = listHashCode;
        // No query parameters are passed; the reply is handed to a PersonalFunctionCallback that
        // holds this manager.
        HttpHelper.getInstance(application).get(ApiUrls.WEB_HOST + "v5/personal_function_list?", null, new PersonalFunctionCallback(this));
    }

    /**
     * Requires requestFunctionList to have run first, since that is where functionData is created.
     * Only api_code "200" replaces the lists, so any other code leaves the previous lists in
     * place. Any exception goes to HttpHelper.handleError. For example, Gson returns null for an
     * empty body, and the getApi_code call then throws, as does a null api_code.
     */
    void handleResponse(CallMessage cm, String json) {
        try {
            Gson gson = new Gson();
            FunctionListResponse response = gson.fromJson(json, FunctionListResponse.class);
            if (response.getApi_code().equals("200")) {
                functionData.list = response.data;
                functionData.list_top = response.data_top;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).handleError(cm, json);
        }
        // Posted after success and failure alike, so subscribers get one event per handled
        // response; after a failure it still holds the earlier lists.
        EventBus.getDefault().post(functionData);
    }

    /**
     * Precondition: functionItem.tag must be non-null, because a switch on a null String throws
     * NullPointerException. An unknown tag opens nothing. The toast branches cast activity to
     * BaseActivity, so callers must pass one for those tags.
     */
    public static void openFunction(Activity activity, FunctionItem functionItem) {
        // Runs before the tag is examined, so every tap is recorded, including tags that open
        // nothing or only show a toast.
        PersonalFunCache.saveUpTime(App.getApp(), functionItem);
        switch (functionItem.tag) {
            // Most cases follow this pattern: a fresh Intent with TITLE set to the item name,
            // started through the PageRouter entry for a fixed key.
            case "promotion": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("TUIGUANGACTIVITY").start(activity, intent);
            }
            break;
            case "release": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("MYDYNAMICACTIVITY").start(activity, intent);
            }
            break;
            // playlet and dynamic_collect open the same page as release and differ only by the
            // MODE extra: none for release, 2 for playlet, 4 for dynamic_collect.
            case "playlet": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                intent.putExtra("MODE", 2);
                PageRouter.getActivity("MYDYNAMICACTIVITY").start(activity, intent);
            }
            break;
            case "dynamic_collect": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                intent.putExtra("MODE", 4);
                PageRouter.getActivity("MYDYNAMICACTIVITY").start(activity, intent);
            }
            break;
            case "income": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("MYSHOUYIACTIVITY").start(activity, intent);
            }
            break;
            case "account": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("BALANCEACTIVITY").start(activity, intent);
            }
            break;
            case "setting": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("SETTINGACTIVITY").start(activity, intent);
            }
            break;
            case "about": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("ABOUTACTIVITY").start(activity, intent);
            }
            break;
            case "level": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("MYLEVELACTIVITY").start(activity, intent);
            }
            break;
            case "propmall": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("SHOPSINGLEACTIVITY").start(activity, intent);
            }
            break;
            case "prop": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("MYDAOJUACTIVITY").start(activity, intent);
            }
            break;
            case "task": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("MYTASKACTIVITY").start(activity, intent);
            }
            break;
            case "livetime": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("LIVETIMEACTIVITY").start(activity, intent);
            }
            break;
            case "webview": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                UserCache cache = UserCache.getInstance().getCache();
                // The cached user's token is appended to the item's url before the URL is passed
                // on.
                intent.putExtra("URL", UrlBuilder.appendToken(functionItem.url, cache.token));
                // URLs that YuShangDataManager accepts open in YXTH5Activity; every other URL goes
                // to the generic web page route.
                if (YuShangDataManager.isMallOrOfficialOrBoatsUrl(functionItem.url)) {
                    YXTH5Activity.start(activity, intent);
                } else {
                    PageRouter.getActivity("WEBACTIVITY").start(activity, intent);
                }
            }
            break;
            case "browser": {
                UserCache cache = UserCache.getInstance().getCache();
                // Opens the tokenized url through the Intent built by
                // IntentUtil.getExplorerIntent, with no title.
                activity.startActivity(IntentUtil.getExplorerIntent(UrlBuilder.appendToken(functionItem.url, cache.token)));
            }
            break;
            case "gameroom": {
                Intent intent = new Intent();
                // For this tag the item's url field carries a room number, not a web address;
                // MODE2 1 is sent along to WatchLiveActivity.
                intent.putExtra("ROOMNUMBER", functionItem.url);
                intent.putExtra("MODE2", 1);
                WatchLiveActivity.start(activity, intent);
            }
            break;
            case "signin": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("MYSIGNACTIVITY").start(activity, intent);
            }
            break;
            case "kaibo": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("PERSONALMYROOMACTIVITY").start(activity, intent);
            }
            break;
            case "diamond": {
                Intent intent = new Intent();
                // No TITLE here; the balance record page gets RECORDRECEIVEINDEX 1 instead.
                intent.putExtra("RECORDRECEIVEINDEX", 1);
                PageRouter.getActivity("BALANCERECORDACTIVITY").start(activity, intent);
            }
            break;
            case "adlist": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("MYADLISTACTIVITY").start(activity, intent);
            }
            break;
            case "videotop": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("MYVIDEOTOPACTIVITY").start(activity, intent);
            }
            break;
            case "bindmobile": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("BINDMOBILEACTIVITY").start(activity, intent);
            }
            break;
            case "bindweixin": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("BINDWXACTIVITY").start(activity, intent);
            }
            break;
            case "setpwd": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("SETPWDACTIVITY").start(activity, intent);
            }
            break;
            case "help": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("HELPACTIVITY").start(activity, intent);
            }
            break;
            case "clan": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("JIAZULISTACTIVITY").start(activity, intent);
            }
            break;
            case "tuijianren": {//编辑推荐人
                // The editor opens only while the cached user has no recommender; otherwise the
                // tap does nothing beyond the saved use time.
                if (StringUtil.isEmptyOrNull(UserCache.getInstance().getCache().tuijianren)) {
                    Intent intent = new Intent();
                    intent.putExtra("TITLE", functionItem.name);
                    PageRouter.getActivity("EDITRECOMMENDACTIVITY").start(activity, intent);
                }
            }
            break;
            case "contribution": {//贡献值
                UserCache cache = UserCache.getInstance().getCache();
                Intent intent = new Intent();
                // Passes the current user's own id, so the contribution page is opened for the
                // logged-in user.
                intent.putExtra("USERID", cache.userid);
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("USERCONTRIBUTIONACTIVITY").start(activity, intent);
            }
            break;
            case "attention": {//关注
                UserCache cache = UserCache.getInstance().getCache();
                Intent intent = new Intent();
                intent.putExtra("USERID", cache.userid);
                // ROOMNUMBER is filled from the cached usernumber; the user's id and nickname go
                // along with it.
                intent.putExtra("ROOMNUMBER", cache.usernumber);
                intent.putExtra("TITLE", functionItem.name);
                intent.putExtra("NICKNAME", cache.nickname);
                intent.putExtra("FRIENDINDEX", 1);// 1是关注
                PageRouter.getActivity("FRIENDLISTACTIVITY").start(activity, intent);
            }
            break;
            case "mgirl": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("MGIRLEDITACTIVITY").start(activity, intent);
            }
            break;
            case "authentication": {//实名认证
                UserCache cache = UserCache.getInstance().getCache();
                // Checked in this order: verification in progress shows one toast, verification
                // passed shows another, and only the remaining case opens the identity page.
                if (cache.isVerifing()) {
                    ((BaseActivity) activity).showToast(activity.getResources().getString(R.string.default_iden_ing));
                } else if (cache.isVerified()) {
                    ((BaseActivity) activity).showToast(activity.getResources().getString(R.string.default_iden_passed));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("TITLE", functionItem.name);
                    PageRouter.getActivity("IDENTITYACTIVITY").start(activity, intent);
                }
            }
            break;
            case "personalcertification": {//个人认证
                UserCache cache = UserCache.getInstance().getCache();
                // Personal certification first needs real-name verification; without it the
                // default_iden_no message shows. Next, the in-progress and passed states each show
                // a toast, and only the remaining case opens the page.
                if (!cache.isVerified()) {
                    ((BaseActivity) activity).showToast(activity.getResources().getString(R.string.default_iden_no));
                } else if (cache.isPVerifing()) {
                    ((BaseActivity) activity).showToast(activity.getResources().getString(R.string.default_piden_ing));
                } else if (cache.isPVerified()) {
                    ((BaseActivity) activity).showToast(activity.getResources().getString(R.string.default_piden_passed));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("TITLE", functionItem.name);
                    PageRouter.getActivity("PIDENTITYACTIVITY").start(activity, intent);
                }
            }
            break;
            case "video_fav": {//已收藏视频
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("FAVVIDEOLISTACTIVITY").start(activity, intent);
            }
            break;
            case "feedback": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("FEEDBACKACTIVITY").start(activity, intent);
            }
            break;
            case "message": {//私信消息
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("MESSAGESINGLEACTIVITY").start(activity, intent);
            }
            break;
            case "skilledit": {//我的技能
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("MYSKILLLISTACTIVITY").start(activity, intent);
            }
            break;
            case "lan_v": {
                Intent intent = new Intent();
                // Only the cached pass3 value is passed, with no title.
                intent.putExtra("pass3", UserCache.getInstance().getCache().pass3);
                PageRouter.getActivity("LANVAUTHACTIVITY").start(activity, intent);
            }
            break;
            case "voice_order": { //语音订单
                // Started with an empty Intent, so no title is passed.
                OrderListH5Activity.start(activity, new Intent());
            }
            break;
            case "qrcode": {
                // qrcode and audit_zw pass null where the other cases pass an Intent, so no extras
                // are sent.
                PageRouter.getActivity("QRCODEACTIVITY").start(activity, null);
            }
            break;
            case "audit_zw": {
                YXTZWSHH5Activity.start(activity, null);
            }
            break;
            case "roompaymode": {
                // Started directly by class, bypassing PageRouter, with no title.
                activity.startActivity(new Intent(activity, ShouFeiEditActivity.class));
            }
            break;
            case "merge_auth": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                // Also started by explicit class; its break sits inside the block, which gives the
                // same flow as the cases whose break follows the block.
                intent.setClass(activity, MergeAuthActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "price_set": { // 价格设置
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                // Uses the same web page route as webview, but with MODE 1 and without the YuShang
                // URL check, so it always goes to the generic page.
                intent.putExtra("MODE", 1);
                UserCache cache = UserCache.getInstance().getCache();
                intent.putExtra("URL", UrlBuilder.appendToken(functionItem.url, cache.token));
                PageRouter.getActivity("WEBACTIVITY").start(activity, intent);
                break;
            }
            case "callRecords": { // 通话记录
                Intent intent = new Intent();
                intent.putExtra("TITLE", functionItem.name);
                PageRouter.getActivity("OTORECORDACTIVITY").start(activity, intent);
                break;
            }
            case "merchantscertification": {
                int role = UserCache.getInstance().getUserRole();
                // Role 4 shows the shangjia_iden_passed message and role 6 the shangjia_iden_ing
                // message, each formatted with the item name; any other role opens the merchant
                // page.
                if (role == 4) {
                    ((BaseActivity) activity).showToast(String.format(
                            activity.getResources().getString(R.string.shangjia_iden_passed), functionItem.name));
                } else if (role == 6) {
                    ((BaseActivity) activity).showToast(String.format(
                            activity.getResources().getString(R.string.shangjia_iden_ing), functionItem.name));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("TITLE", functionItem.name);
                    PageRouter.getActivity("YUSHANGNEXTACTIVITY").start(activity, intent);
                }
            }
            break;
        }
    }
}
