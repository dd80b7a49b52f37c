/*
 * Builds the home screen's tab response from literal labels with code "200". The list it returns
 * holds one entry, the "hot" tab, which is marked default with defaulton "1".
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.home.top.HomeTopListResponse;

import java.util.ArrayList;

public class HomeTopData2 {
    /**
     * Each call creates a new response and list, so results from separate calls share no objects.
     */
    public static HomeTopListResponse buildHomeTopList() {
        HomeTopListResponse listResponse = new HomeTopListResponse();

        listResponse.setCode("200");
        ArrayList<HomeTopItem> itemArrayList = new ArrayList<>();
        HomeTopItem item_follow = new HomeTopItem();
        item_follow.name = "关注";
        item_follow.type = "attention_withdynamic";

        HomeTopItem item_recommend = new HomeTopItem();
        item_recommend.name = "推荐";
        // defaulton is a string flag set to "1" only on the chosen entry and left unset on the
        // others, as in the other builders here.
        item_recommend.defaulton = "1";
        item_recommend.type = "hot";

        HomeTopItem item_fujin = new HomeTopItem();
        item_fujin.name = "附近";
        item_fujin.type = "location_live";

        HomeTopItem item_dynamic = new HomeTopItem();
        item_dynamic.name = "动态";
        item_dynamic.type = "dynamic";

        HomeTopItem item_game = new HomeTopItem();
        item_game.name = "游戏";
        item_game.type = "gameshow";


        HomeTopItem item_zhuawawa = new HomeTopItem();
        item_zhuawawa.name = "抓娃娃";
        item_zhuawawa.url = "https://m.baidu.com";
        item_zhuawawa.type = "webview";

        HomeTopItem item_rank = new HomeTopItem();
        item_rank.name = "排行榜";
        item_rank.type = "rank";

        HomeTopItem item_video = new HomeTopItem();
        item_video.name = "视频";
        item_video.type = "dynamic_video";


        // The returned list contains only this entry, so consumers receive one home tab at index
        // 0.
        itemArrayList.add(item_recommend);

        listResponse.data = itemArrayList;
        return listResponse;
    }
}
