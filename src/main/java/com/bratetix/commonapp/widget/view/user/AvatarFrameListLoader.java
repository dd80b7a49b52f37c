/*
 * Loads the avatar-frame catalogue into AvatarFrameCache and then asks the AvatarView to reapply
 * its frame id. The run waits while queryCacheNum shows another query in flight, and fetches only
 * when the cache is empty. It flattens each group's displayable frames into one list and saves it.
 * The counter is raised before the request and lowered after it, so concurrent loaders wait
 * instead of querying twice.
 */
package com.bratetix.commonapp.widget.view.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.avatarframe.AvatarFrameCache;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarGroup;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarListResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

class AvatarFrameListLoader implements Runnable {
    final AvatarView avatarView;

    AvatarFrameListLoader(AvatarView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public void run() {
        // 等待其他正在进行的查询结束
        while (AvatarFrameCache.getInstance().queryCacheNum > 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt just restarts the wait; the loop ends only once queryCacheNum drops
                // to zero.
                continue;
            }
        }

        boolean needQuery = false;
        AvatarFrameCache frameCache = AvatarFrameCache.getInstance();
        if (frameCache.getCache(App.getApp()) == null) {
            needQuery = true;
        }
        if (needQuery) {
            frameCache.queryCacheNum++;
            RequestParam sendParam = new HttpClient.ActionParam();
            sendParam.put("page", String.valueOf(0));
            // Page 0 with size 1000 asks for the whole list in one request.
            sendParam.put("num", String.valueOf(1000));
            HttpClient client = HttpHelper.getInstance(App.getApp());
            String url = ApiUrls.WEB_HOST + "v5/avatar/frameList?";
            ExecuteResponse executeResponse = client.getSync(url, sendParam, null);
            ArrayList<AvatarItem> list = null;
            if (executeResponse != null) {
                String result = null;
                try {
                    // A failed body read leaves result null, so nothing is saved and the cache
                    // stays empty for the next loader.
                    result = executeResponse.body().string();
                } catch (IOException e) {
                }
                if (result != null) {
                    Gson gson = new Gson();
                    AvatarListResponse listResponse = null;
                    try {
                        listResponse = gson.fromJson(result, AvatarListResponse.class);
                    } catch (JsonParseException e) {
                    }
                    // A missing response or API code is treated as a failed query. An empty data
                    // list still saves a null list, storing an empty result.
                    if (listResponse != null && "200".equals(listResponse.getApi_code())) {
                        if (!ListUtil.isEmptyOrNull(listResponse.data)) {
                            list = new ArrayList<>();
                            for (AvatarGroup group : listResponse.data) {
                                if (!ListUtil.isEmptyOrNull(group.frame)) {
                                    for (AvatarItem item : group.frame) {
                                        // Only items passing canShowInList are kept, so a response
                                        // whose groups hold none of them saves an empty list.
                                        if (item.canShowInList()) {
                                            list.add(item);
                                        }
                                    }
                                }
                            }
                        }
                        frameCache.saveCache(App.getApp(), list);
                    }
                }
            }
            // Lowered whether or not the query produced a saved list, so waiting loaders can
            // proceed.
            frameCache.queryCacheNum--;
        }
        // Posted in every case, including a cache hit or a failed query, so the view rereads the
        // cache with its current lotId.
        avatarView.post(() -> avatarView.setLotId(avatarView.lotId));
    }
}
