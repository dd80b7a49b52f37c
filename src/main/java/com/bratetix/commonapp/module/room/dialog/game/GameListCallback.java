/*
 * HTTP callback for the game list request. It parses the JSON into GameListResponse and, when
 * api_code is "200", refills the owner dialog's gameItems in page-reordered form. It then posts
 * the dialog's gameListEvent so the grid refreshes. Other codes and request failures change
 * nothing.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.game.GameListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class GameListCallback extends HttpCallback {

    final GameListDialog owner;

    GameListCallback(GameListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // Any exception, such as malformed JSON or a null api_code, is swallowed, and no event is
        // posted in that case.
        try {
            GameListResponse resp = new Gson().fromJson(result, GameListResponse.class);
            if (!resp.getApi_code().equals("200")) {
                return;
            }
            ArrayList<GameItem> orderdata = resp.data;
            // The old list is cleared before the size check, so a null or empty data array still
            // empties the grid and still posts the event.
            owner.gameItems.clear();
            if (orderdata != null && orderdata.size() != 0) {
                int add = 8;
                int size = orderdata.size();
                // Pads with nulls up to a multiple of 8. For example, 10 games leave a remainder
                // of 2, so 6 nulls are added, giving 16 items in two pages; the adapter draws each
                // null as a blank, unclickable cell.
                int i = size % 8;
                // 补齐整页，再按两行横向网格的列顺序重排每页8项
                if (i != 0) {
                    for (int j = 0; j < add - i; j++) {
                        orderdata.add(null);
                    }
                    size = orderdata.size();
                }
                // Within each page of 8, slot p takes source offset 0,4,1,5,2,6,3,7, so items a..h
                // become a,e,b,f,c,g,d,h. When the grid fills each column top then bottom, a to d
                // read across the first row and e to h across the second.
                for (int k = 0; k < size; k++) {
                    int pages = k % add;
                    if (pages == 0) {
                        owner.gameItems.add(orderdata.get(k));
                    } else if (pages == 1) {
                        owner.gameItems.add(orderdata.get(k + 3));
                    } else if (pages == 2) {
                        owner.gameItems.add(orderdata.get(k - 1));
                    } else if (pages == 3) {
                        owner.gameItems.add(orderdata.get(k + 2));
                    } else if (pages == 4) {
                        owner.gameItems.add(orderdata.get(k - 2));
                    } else if (pages == 5) {
                        owner.gameItems.add(orderdata.get(k + 1));
                    } else if (pages == 6) {
                        owner.gameItems.add(orderdata.get(k - 3));
                    } else if (pages == 7) {
                        owner.gameItems.add(orderdata.get(k));
                    }
                }
                orderdata.clear();
            }
            //去更新界面
            EventBus.getDefault().post(owner.gameListEvent);
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
    }
}
