/*
 * Builds the user page's bottom tab list locally and wraps it in a UserBottomListResponse with
 * code "200", matching the shape of a successful server reply. Names are fixed Chinese literals
 * rather than string resources, so they do not follow the device language. Each item uses the same
 * drawable for resIdNo and resIdOn, so its icon looks the same in both states.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomListResponse;

import java.util.ArrayList;

public class UserBottomFactory {
    public static UserBottomListResponse buildUserBottomList() {
        UserBottomListResponse bottomListResponse=new UserBottomListResponse();
        bottomListResponse.setCode("200");
        ArrayList<UserBottomItem> targetList = new ArrayList<>();
        UserBottomItem item1 = new UserBottomItem();
        item1.name = "渔帖";
        item1.resIdNo = R.drawable.attention_dynamic_icon;
        item1.resIdOn = R.drawable.attention_dynamic_icon;
        item1.type = "normal";

        UserBottomItem item2 = new UserBottomItem();
        item2.name = "商品";
        item2.resIdNo = R.drawable.attention_live_icon;
        item2.resIdOn = R.drawable.attention_live_icon;
        item2.type = "yuxutong_product";

        UserBottomItem item3 = new UserBottomItem();
        item3.name = "船舶";
        item3.resIdNo = R.drawable.attention_live_icon;
        item3.resIdOn = R.drawable.attention_live_icon;
        item3.type = "yuxutong_chuanbo";

        UserBottomItem item4 = new UserBottomItem();
        item4.name = "培训";
        item4.resIdNo = R.drawable.attention_live_icon;
        item4.resIdOn = R.drawable.attention_live_icon;
        item4.type = "yuxutong_peixun";

        // item1 is marked defaulton "1" but added last, so the default tab is the fourth entry
        // while the list opens with item2, item3 and item4.
        item1.defaulton="1";
        targetList.add(item2);
        targetList.add(item3);
        targetList.add(item4);
        targetList.add(item1);
        bottomListResponse.data = targetList;
        return bottomListResponse;
    }
}
