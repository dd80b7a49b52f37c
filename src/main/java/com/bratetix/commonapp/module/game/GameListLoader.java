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
 * Fetches the game list and posts it as EventBus events, one event object per kind of list that
 * has been requested so far.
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
        requestGames(p, ApiUrls.WEB_HOST + "v5/game/list?");
    }

    public void loadRankGames() {
        if (rankList == null) {
            rankList = new RankGameListData();
        }
        HttpClient.ActionParam p = new HttpClient.ActionParam();
        requestGames(p, ApiUrls.WEB_HOST + "v5/game/list?");
    }

    public void loadRoomGames() {
        if (roomList == null) {
            roomList = new GameRoomListData();
        }
        HttpClient.ActionParam p = new HttpClient.ActionParam();
        p.add("open_type", "room");
        requestGames(p, ApiUrls.WEB_HOST + "v5/game/list?");
    }

    private void requestGames(HttpClient.ActionParam p, String gameUrl) {
        HttpHelper.getInstance(app).request(gameUrl, p, new GameListCallback(this));
    }

    /**
     * Every response goes to every holder created so far, whichever request produced it. So once
     * several kinds are loaded, a web-games response also overwrites the room and rank lists.
     */
    final void dispatchGames(ArrayList<GameItem> list) {
        if (rankList != null) {
            rankList.list = list;
            EventBus.getDefault().post(rankList);
        }
        if (roomList != null) {
            roomList.list = list;
            EventBus.getDefault().post(roomList);
        }
        if (webList != null) {
            webList.list = list;
            EventBus.getDefault().post(webList);
        }
    }
}
