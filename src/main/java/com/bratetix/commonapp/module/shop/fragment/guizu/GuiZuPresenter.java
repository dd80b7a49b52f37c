/*
 * Sends the list and buy requests through HttpHelper. List results return through deliverResult as
 * a GuiZuListData EventBus event. Buy results are handled by GuiZuPayCallback, which reads the
 * activity and buyResult fields set here. A single GuiZuListData object is reused for every
 * delivery, with its fields overwritten each time.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class GuiZuPresenter {
    public Application application;
    BaseActivity activity;
    BuyGuiZuResult buyResult;
    /**
     * Created by the first loadGuiZuList. deliverResult posts nothing while it is null.
     */
    private GuiZuListData cachedList;

    public GuiZuPresenter(Application application) {
        this.application = application;
    }

    public void loadGuiZuList(int requestType) {
        if (cachedList == null) {
            cachedList = new GuiZuListData();
        }
        String url = ApiUrls.WEB_HOST + "v5/guizhulist?";
        HttpHelper.getInstance(application).request(url, null, new GuiZuListCallback(this, requestType));

    }

    /**
     * Overwrites the shared event object's fields, then posts it, so subscribers read the latest
     * response and type.
     */
    final void deliverResult(GuiZuBuyListResponse guizuInfo, int type) {
        if (cachedList != null) {
            cachedList.guizuInfo = guizuInfo;
            cachedList.type = type;
            EventBus.getDefault().post(cachedList);
        }
    }

    public void buyGuiZu(BaseActivity activity, String roomnumber, String dayid) {
        if (buyResult == null) {
            buyResult = new BuyGuiZuResult();
        }
        // Stored before the request because GuiZuPayCallback shows its messages through this
        // activity.
        this.activity = activity;
        RequestParam param = new HttpClient.ActionParam();
        // The server receives the item id as "id" and the room number as given, which the fragment
        // passes as empty.
        param.put("id", dayid);
        param.put("roomnumber", roomnumber);
        String url = ApiUrls.WEB_HOST + "ajax/buy_guizhu.php?";
        HttpHelper.getInstance(application).request(url, param, new GuiZuPayCallback(this));
    }
}
