/*
 * Sends the paged call-record request and holds the OtoRecordListData that LogListCallback fills
 * and posts. One listData object is reused for every request from this loader, with hashCode set
 * from requestId before each send. The static helpers derive the paging state from the list size.
 */
package com.bratetix.commonapp.module.record.oto;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class RecordListLoader {

    Application application;

    OtoRecordListData listData;

    public RecordListLoader(Application application) {
        this.application = application;
    }

    private int requestId;

    public static boolean isPageFull(ArrayList<OtoLogListResponse.OtoLogItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        // True when the size is a multiple of pageSize: 100 or 200 with pageSize 100, but not 150
        // or an empty list.
        return items.size() % pageSize == 0;
    }

    public static int countPages(ArrayList<OtoLogListResponse.OtoLogItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        // Integer division counts only full pages. 101 entries (100 records plus the footer null)
        // with pageSize 100 gives 1.
        return items.size() / pageSize;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void loadPage(int page, int pageSize) {
        if (listData == null) {
            listData = new OtoRecordListData();
        }
        listData.hashCode = requestId;
        RequestParam param = new HttpClient.ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(pageSize));
        // page and num are sent as query parameters, and LogListCallback handles the reply
        // asynchronously.
        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + "v5/onetoone/loglist?", param, new LogListCallback(this));
    }
}
