/*
 * Sends the clan requests as async GETs through HttpHelper and turns each reply into an event on
 * the default EventBus. loadList posts a JiaZuListStatus from both the success and the failure
 * callback, so a list screen hears back on every outcome. loadDetail and the join and exit pair
 * also show and dismiss progress on the calling activity and show the server's message there. The
 * static paging helpers count the rows already held to pick the next page and to tell whether
 * another page may follow.
 */
package com.bratetix.commonapp.data.clan;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.clan.detail.JiaZuDetailStatus;
import com.bratetix.commonapp.module.clan.detail.JoinExitStatus;
import com.bratetix.commonapp.module.clan.list.JiaZuListStatus;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.clan.JiaZuDetail;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Clan (jiazu) requests: the clan list, one clan's detail, and joining or leaving a clan. Results
 * are posted on EventBus: JiaZuListStatus (list null on failure), JiaZuDetailStatus and
 * JoinExitStatus.
 */
public class JiaZuListLoader {
    /**
     * Used only to reach the HttpHelper instance, both for requests and for logging parse errors.
     */
    private final Application application;

    public JiaZuListLoader(Application application) {
        this.application = application;
    }

    /**
     * Reply shape for the list call: the common api fields plus data, the clan rows, which Gson
     * fills by field name.
     */
    static class ListResponse extends ResponseResult {
        ArrayList<JiaZuItem> data;
    }

    /**
     * The page to ask for next: the number of full pages already held (null rows not counted).
     */
    public static int getNextPosition(ArrayList<JiaZuItem> items, int pageSize) {
        // Integer division with 0-based pages: 0 rows gives page 0, and 25 rows at pageSize 10
        // gives 2. pageSize must be above zero because it divides.
        return countItems(items) / pageSize;
    }

    /**
     * True when the rows held fill whole pages, so a further page may exist; false for none.
     */
    public static boolean hasMorePage(ArrayList<JiaZuItem> items, int pageSize) {
        int count = countItems(items);
        // 20 rows at pageSize 10 gives true. 25 gives false because the last page came back short.
        // 0 rows gives false even though 0 % 10 is 0.
        return count > 0 && count % pageSize == 0;
    }

    /**
     * Null rows are skipped, so they do not shift the page number. A null or empty list counts as
     * 0.
     */
    private static int countItems(ArrayList<JiaZuItem> items) {
        int count = 0;
        if (!ListUtil.isEmptyOrNull(items)) {
            for (JiaZuItem item : items) {
                if (item != null) {
                    count++;
                }
            }
        }
        return count;
    }

    public void loadList(int page, int pageSize) {
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + "v5/" + ApiUrls.CLAN_LIST_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                // Built before parsing, so a bad or non-200 reply still posts this status with
                // list left null.
                JiaZuListStatus status = new JiaZuListStatus();
                try {
                    ListResponse response = new Gson().fromJson(result, ListResponse.class);
                    // Only api code 200 fills the list. Any other code posts the status with list
                    // null.
                    if ("200".equals(response.getApi_code())) {
                        status.list = response.data;
                    }
                } catch (Exception e) {
                    // A parse exception is only logged, and control falls through to posting the
                    // empty status.
                    HttpHelper.getInstance(application).logParseError(callMessage, result);
                }
                EventBus.getDefault().post(status);
            }

            @Override
            public void onFailure(CallMessage callMessage, Throwable throwable) {
                // A network failure posts a fresh status with list null, the same as a failed
                // parse.
                EventBus.getDefault().post(new JiaZuListStatus());
            }
        });
    }

    /**
     * Shows the progress on the activity while the detail loads; a failure is shown as a toast.
     */
    public void loadDetail(BaseActivity activity, String clanId) {
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("clanid", clanId);
        // Both callbacks dismiss this progress before doing anything else.
        activity.showWaitProgress();
        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + "v5/" + ApiUrls.CLAN_DETAIL_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                // Dismissed before parsing, so the progress goes away even when parsing throws.
                activity.dismissProgress();
                try {
                    JiaZuDetail detail = new Gson().fromJson(result, JiaZuDetail.class);
                    // An event is posted only on code 200. It carries the requested clanId so
                    // listeners can match it. Other codes show the server's message and post
                    // nothing.
                    if ("200".equals(detail.getApi_code())) {
                        JiaZuDetailStatus status = new JiaZuDetailStatus();
                        status.clanid = clanId;
                        status.detail = detail;
                        EventBus.getDefault().post(status);
                    } else {
                        activity.showApiError(detail.getApi_msg());
                    }
                } catch (Exception e) {
                    // A parse failure is only logged. No event is posted and no message is shown.
                    HttpHelper.getInstance(application).logParseError(callMessage, result);
                }
            }

            @Override
            public void onFailure(CallMessage callMessage, Throwable throwable) {
                activity.dismissProgress();
                // A network failure shows an error without a server message and posts no event.
                activity.showApiError(null);
            }
        });
    }

    /**
     * Join and exit share changeClan and differ only in the request path.
     */
    public void join(BaseActivity activity, String clanId) {
        changeClan(activity, clanId, ApiUrls.AJAX_APPLY_JOIN_CLAN_URL);
    }

    public void exit(BaseActivity activity, String clanId) {
        changeClan(activity, clanId, ApiUrls.AJAX_APPLY_QUIT_CLAN_URL);
    }

    /**
     * Posts JoinExitStatus with success true only for api code 200; the server's message is
     * shown either way.
     */
    private void changeClan(BaseActivity activity, String clanId, String path) {
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("clanid", clanId);
        activity.showWaitProgress();
        // Unlike the list and detail calls, the path is added straight to the web host with no v5
        // prefix.
        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + path, params, new HttpCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                activity.dismissProgress();
                // Built before parsing with clanid set, so the posted event names the clan even
                // when parsing throws. In that case success stays false.
                JoinExitStatus status = new JoinExitStatus();
                status.clanid = clanId;
                try {
                    ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
                    status.success = "200".equals(response.getApi_code());
                    if (status.success) {
                        activity.showApiSuccess(response.getApi_msg());
                    } else {
                        activity.showApiError(response.getApi_msg());
                    }
                } catch (Exception e) {
                    HttpHelper.getInstance(application).logParseError(callMessage, result);
                }
                // Posted after any parse outcome, but never from onFailure.
                EventBus.getDefault().post(status);
            }

            @Override
            public void onFailure(CallMessage callMessage, Throwable throwable) {
                activity.dismissProgress();
                activity.showApiError(null);
            }
        });
    }
}
