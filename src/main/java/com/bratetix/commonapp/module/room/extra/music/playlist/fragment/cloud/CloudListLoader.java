/*
 * Builds paged requests to the cloud music API, either for the user's own list or for a keyword
 * search, and sends them through HttpHelper with a CloudListCallback. One CloudListData per loader
 * is reused: each request sets its type (0 for the playlist, 1 for search), and the callback fills
 * in its list and posts that same instance. Static helpers derive the next page index and whether
 * more pages may exist from the number of entries held.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.util.ListUtil;

/**
 * 云歌单加载
 */
public class CloudListLoader {

    Application application;


    public CloudListLoader(Application application) {
        this.application = application;

    }

    public static int pageCount(ArrayList<MusicItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        // Integer division gives the next page index, for example 250 items with a page size of
        // 100 give page 2.
        return list.size() / pageSize;
    }

    //搜索音乐
    public void searchMusic(int page, int num, String key) {
        if (result == null) {
            result = new CloudListData();
        }
        // Type 1 marks the reply as a search result, so the playlist fragment ignores it.
        result.type = 1;
        HttpClient.ActionParam nameParam = new HttpClient.ActionParam();
        nameParam.put("page", "" + page);
        nameParam.put("num", "" + num);
        nameParam.put("key", key);


        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.WEB_HOST);
        sb.append("v5/music/search?");


        postRequest(nameParam, sb.toString());
    }

    //加载我的歌单
    public void loadMyPlaylist(int page, int num) {
        if (result == null) {
            result = new CloudListData();
        }
        result.type = 0;
        HttpClient.ActionParam nameParam = new HttpClient.ActionParam();
        nameParam.put("page", "" + page);
        nameParam.put("num", "" + num);


        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.WEB_HOST);
        sb.append("v5/music/mylist?");


        postRequest(nameParam, sb.toString());
    }

    /**
     * Created on the first request and reused afterwards; the callback reads and posts this
     * instance.
     */
    CloudListData result;

    public void postRequest(HttpClient.ActionParam nameParam, String url) {
        HttpHelper.getInstance(application).getAsync(url, nameParam, new CloudListCallback(this));
    }

    public static boolean hasMorePages(ArrayList<MusicItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        // A full last page is taken to mean more may follow. For example, 200 items with a page
        // size of 100 give true, while 150 items give false.
        return list.size() % pageSize == 0;
    }
}
