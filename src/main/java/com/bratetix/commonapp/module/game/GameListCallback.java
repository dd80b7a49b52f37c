/*
 * Turns a game-list reply into a call to GameListLoader.dispatchGames, passing back the holder
 * object the request was made for so the loader can tell which list the reply answers.
 */
package com.bratetix.commonapp.module.game;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.game.GameListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class GameListCallback extends HttpCallback {

        final GameListLoader loader;
        final Object holder;

    GameListCallback(GameListLoader loader, Object holder) {
            this.loader = loader;
            this.holder = holder;
        }

        @Override
        public void onFailure(CallMessage message, Throwable e) {
        // A null list means no data: network failure, a non-200 code and a parse error all pass
        // null.
        loader.dispatchGames(holder, null);
        }

        @Override
        public void onSuccess(CallMessage message, String json) {
            try {
                Gson gson = new Gson();
                GameListResponse result = gson.fromJson(json, GameListResponse.class);
                if (result.getApi_code().equals("200")) {
                    ArrayList<GameItem> list = result.data;
                    loader.dispatchGames(holder, list);
                } else {
                    loader.dispatchGames(holder, null);
                }

            } catch (Exception e) {
                // Parse errors, including a missing api_code, are also reported along with the raw
                // message and JSON.
                loader.dispatchGames(holder, null);
                HttpHelper.getInstance(loader.app).reportError(message, json);
            }
        }
    }
