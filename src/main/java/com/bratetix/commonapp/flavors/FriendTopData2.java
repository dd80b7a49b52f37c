/*
 * Builds three two-entry tab responses for friend screens, each pairing two of the types "fav",
 * "tuijian", "fan" and "shouhu". Labels come from the given Resources, and every response has code
 * "200". In each builder exactly one entry gets defaulton "1", and it is the one appended first,
 * so the default tab is always at index 0.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonapp.pojo.user.friend.FriendTopListResponse;

import java.util.ArrayList;

public class FriendTopData2 {
    public static FriendTopListResponse buildFavTopList(Resources resources) {
        FriendTopListResponse top = new FriendTopListResponse();
        top.setCode("200");
        ArrayList<FriendTopItem> items = new ArrayList<>();
        FriendTopItem tuijian = new FriendTopItem();
        tuijian.name = resources.getString(R.string.friend_top_tuijian);
        tuijian.type = "tuijian";

        FriendTopItem fav = new FriendTopItem();
        fav.name = resources.getString(R.string.friend_top_fav);
        fav.type = "fav";
        fav.defaulton = "1";

        // The list order is fav then tuijian, even though tuijian is built first, so the default
        // entry leads the list.
        items.add(fav);
        items.add(tuijian);
        top.data = items;
        return top;
    }

    public static FriendTopListResponse buildFanShouhuTopList(Resources resources) {
        FriendTopListResponse top = new FriendTopListResponse();
        top.setCode("200");
        ArrayList<FriendTopItem> items = new ArrayList<>();
        FriendTopItem fan = new FriendTopItem();
        fan.name = resources.getString(R.string.friend_top_fan);
        fan.type = "fan";

        FriendTopItem shouhu = new FriendTopItem();
        shouhu.name = resources.getString(R.string.friend_top_shouhu);
        shouhu.type = "shouhu";
        // The default flag is set on fan, the first entry added below, not on shouhu, which was
        // built just before this line.
        fan.defaulton = "1";

        items.add(fan);
        items.add(shouhu);
        top.data = items;
        return top;
    }

    public static FriendTopListResponse buildFanFavTopList(Resources resources) {
        FriendTopListResponse top = new FriendTopListResponse();
        top.setCode("200");
        ArrayList<FriendTopItem> items = new ArrayList<>();
        FriendTopItem fan = new FriendTopItem();
        fan.name = resources.getString(R.string.friend_top_fan);
        fan.type = "fan";
        fan.defaulton = "1";

        FriendTopItem fav = new FriendTopItem();
        fav.name = resources.getString(R.string.friend_top_fav);
        fav.type = "fav";

        // Order is fan then fav, so index 0 is again the entry carrying defaulton "1".
        items.add(fan);
        items.add(fav);
        top.data = items;
        return top;
    }
}
