/*
 * Describes one game entry from a server list, with values kept as strings and read through helper
 * methods. An entry with adv set stands for an advert slot instead of a game. getGameHW parses the
 * page height, and getRealGameUrl builds the launch address from the game id and the caller's
 * session values.
 */
package com.bratetix.commonapp.pojo.game;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.pojo.adv.AdvResponse;

import java.io.Serializable;

import lib.util.StringUtil;

public class GameItem implements Serializable {
    public String gameid;
    public String name;
    public String icon;
    public String roomnumber;
    public String browser_url;
    public String http_address;
    public String touch_height;
    public String height;// 网页高度，像素
    public String online;// 在线人数
    public String imgbig;// 游戏首页image
    public String room_count;
    public String full;// 是否需要全屏 1 是
    public String ranklist;// 是否有排行榜 1 是

    public AdvResponse adv;
    public transient AdvManager advHelper;

    public boolean isAdv() {
        return adv != null;
    }

    // 1 全屏，0 不全屏游戏
    public boolean isFullScreenGame() {
        return "1".equals(full);
    }

    /**
     * 返回游戏的高度
     */
    public float getGameHW() {
        // Null, empty or unparsable height gives 0; "640" gives 640.0.
        if (StringUtil.isEmptyOrNull(height)) {
            return 0;
        }
        try {
            return Float.valueOf(height);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 返回拼接的url
     */
    public String getRealGameUrl(String token, String userid, String usernumber, String roomnumber) {
        // Arguments are inserted as given, so a null one appears as the text "null". The
        // roomnumber argument is used, not the field of the same name.
        String result = ApiUrls.WEB_HOST + "v5/goto_game_page?" +
                "gameid=" + gameid +
                "&token=" + token +
                "&userid=" + userid +
                "&usernumber=" + usernumber +
                "&roomnumber=" + roomnumber +
                "&platform=android" +
                "&refresh_balance=1";
        return result;
    }

}
