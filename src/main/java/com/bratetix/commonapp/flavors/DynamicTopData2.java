/*
 * Builds two fixed one-entry tab responses for the dynamic feed, both with code "200". One is an
 * extra-tab list holding a "video" entry and the other a main list holding a "normal" entry. Each
 * entry is marked default with defaulton "1". Labels are literals, so neither builder needs
 * Resources.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopListResponse;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopListResponse;

import java.util.ArrayList;

public class DynamicTopData2 {
    public static DynamicExTopListResponse buildDynamicExTopList() {
        DynamicExTopListResponse middleResponse = new DynamicExTopListResponse();
        middleResponse.setCode("200");
        ArrayList<DynamicExTopItem> ta = new ArrayList<>();
        DynamicExTopItem video = new DynamicExTopItem();
        video.name = "视频";
        video.type = "video";
        video.defaulton = "1";
        ta.add(video);
        middleResponse.data = ta;
        return middleResponse;
    }

    /**
     * Each call allocates a new response and list, so a caller may change the result without
     * affecting later calls.
     */
    public static DynamicTopListResponse buildDynamicTopList() {
        DynamicTopListResponse response = new DynamicTopListResponse();
        response.setCode("200");
        ArrayList<DynamicTopItem> dynamicTopItems = new ArrayList<>();
        DynamicTopItem item = new DynamicTopItem();
        item.name = "渔帖";
        item.type = "normal";
        item.defaulton = "1";
        dynamicTopItems.add(item);

        response.data = dynamicTopItems;

        return response;
    }
}
