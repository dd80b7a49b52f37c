/*
 * Base for HTTP callbacks that parse a paged list response with Gson into a records list shared
 * with the page, then update the pull layout and post listData on the EventBus. Subclasses supply
 * the item class and say whether the request was for the first page, which decides between
 * replacing and appending. Success, failure and parse errors all end in finish.
 */
package com.bratetix.commonapp.module.personalfunc;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills a records list (replaced on the first page, appended after); foot pulling stays on only
 * while the list ends on a full page. The list's data object is always posted.
 */
public abstract class PagedRecordCallback<T> extends HttpCallback {
    private final ArrayList<T> records;
    private final PullLayout pullLayout;
    private final int pageSize;
    private final Object listData;
    private final Class<T> itemClass;

    /**
     * Response shape: the common result fields plus a data array of items.
     */
    static class ListResponse<T> extends ResponseResult {
        ArrayList<T> data;
    }

    protected PagedRecordCallback(ArrayList<T> records, PullLayout pullLayout, int pageSize, Object listData, Class<T> itemClass) {
        this.records = records;
        this.pullLayout = pullLayout;
        this.pageSize = pageSize;
        this.listData = listData;
        this.itemClass = itemClass;
    }

    protected abstract boolean isFirstPage();

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        finish();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            // Builds the type ListResponse of itemClass at run time, since the erased parameter T
            // cannot be named directly.
            ListResponse<T> result = new Gson().fromJson(response, TypeToken.getParameterized(ListResponse.class, itemClass).getType());
            // Any other api code leaves records untouched; a parse or null error lands in the
            // catch and still reaches finish.
            if (result.getApi_code().equals("200")) {
                if (isFirstPage()) {
                    records.clear();
                }
                if (result.data != null) {
                    records.addAll(result.data);
                }
            }
        } catch (Exception e) {
        }
        finish();
    }

    private void finish() {
        // Removes one null entry, if present, before the size is counted.
        records.remove(null);
        int size = records.size();
        // With pageSize 20, 40 records allow another pull because the last page was full, while 35
        // or 0 do not.
        pullLayout.setCanPullFoot(size != 0 && size % pageSize == 0);
        EventBus.getDefault().post(listData);
    }
}
