package com.bratetix.commonapp.module.game;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.game.gameroom.GameRoomListData;
import com.bratetix.commonapp.module.game.gameroom.GameWebListData;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the game list and posts it as an EventBus event, the event object of the kind of list
 * that was requested.
 */
public class GameListLoader {

    Application app;
    private GameRoomListData roomList;
    private GameWebListData webList;
    private RankGameListData rankList;

    public GameListLoader(Application application) {
        this.app = application;
    }

    public void loadWebGames() {
        if (webList == null) {
            webList = new GameWebListData();
        }
        HttpClient.ActionParam p = new HttpClient.ActionParam();
        p.add("open_type", "webview");
        // All three loaders use the same endpoint and differ only by open_type; rank games send
        // none.
        requestGames(p, ApiUrls.WEB_HOST + "v5/game/list?", webList);
    }

    public void loadRankGames() {
        if (rankList == null) {
            rankList = new RankGameListData();
        }
        HttpClient.ActionParam p = new HttpClient.ActionParam();
        requestGames(p, ApiUrls.WEB_HOST + "v5/game/list?", rankList);
    }

    public void loadRoomGames() {
        if (roomList == null) {
            roomList = new GameRoomListData();
        }
        HttpClient.ActionParam p = new HttpClient.ActionParam();
        p.add("open_type", "room");
        requestGames(p, ApiUrls.WEB_HOST + "v5/game/list?", roomList);
    }

    private void requestGames(HttpClient.ActionParam p, String gameUrl, Object holder) {
        HttpHelper.getInstance(app).request(gameUrl, p, new GameListCallback(this, holder));
    }

    /**
     * A response goes only to the holder of the kind that asked for it, so a web-games response
     * leaves the room and rank lists as they are.
     */
    final void dispatchGames(Object holder, ArrayList<GameItem> list) {
        if (holder == rankList) {
            rankList.list = list;
            EventBus.getDefault().post(rankList);
        }
        if (holder == roomList) {
            roomList.list = list;
            EventBus.getDefault().post(roomList);
        }
        if (holder == webList) {
            webList.list = list;
            EventBus.getDefault().post(webList);
        }
    }
}
