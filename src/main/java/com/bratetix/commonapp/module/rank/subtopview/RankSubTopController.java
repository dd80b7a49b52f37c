package com.bratetix.commonapp.module.rank.subtopview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the boards (day, week, month, all time ...) a ranking page offers and posts them as the
 * SubTopData of that page; the first board is the selected one.
 */
public class RankSubTopController {
    public static final int ZHUBO = 1;
    public static final int WEEK = 2;
    public static final int TUHAO_MODE = 3;
    public static final int ROOM_CO_MODE = 4;
    public static final int MODE_USER_CONTRIBUTION = 5;

    private static final String[] PERIODS = {RankTopItem.TYPE_DAY, RankTopItem.TYPE_WEEK, RankTopItem.TYPE_MONTH, RankTopItem.TYPE_TOTAL};
    private static final String[] ZHUBO_CLAN = {RankTopItem.TYPE_WEEK, RankTopItem.TYPE_LAST_WEEK, RankTopItem.TYPE_THIS_MONTH, RankTopItem.TYPE_LAST_MONTH};
    private static final String[] TUHAO_CLAN = {RankTopItem.TYPE_WEEK, RankTopItem.TYPE_LAST_WEEK, RankTopItem.TYPE_TOTAL};
    private static final String[] WEEK_BOARDS = {RankTopItem.TYPE_ZHUBO, RankTopItem.TYPE_TUHAO};

    private final Application application;
    private final Activity activity;
    private int mode;

    public RankSubTopController(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setType(int type) {
        this.mode = type;
    }

    /**
     * Posts the page's default boards (the ones of showAll).
     */
    public void load() {
        showAll();
    }

    public void loadTopList() {
        showAll();
    }

    public void showTop() {
        showAll();
    }

    public void showAll() {
        post(mode == WEEK ? WEEK_BOARDS : PERIODS);
    }

    /**
     * Posts the boards of a clan's ranking.
     */
    public void showClan() {
        post(mode == ZHUBO ? ZHUBO_CLAN : mode == TUHAO_MODE ? TUHAO_CLAN : PERIODS);
    }

    private void post(String[] types) {
        SubTopData data;
        switch (mode) {
            case ZHUBO:
                data = new ZhuBoSubTopData();
                break;
            case WEEK:
                data = new WeekSubTopData();
                break;
            case TUHAO_MODE:
                data = new TuHaoSubTopData();
                break;
            case ROOM_CO_MODE:
                data = new RoomCoSubTopData();
                break;
            default:
                data = new UserContributionSubTopData();
        }
        data.items = new ArrayList<>();
        for (String type : types) {
            RankTopItem item = new RankTopItem();
            item.type = type;
            item.name = boardName(type);
            item.selected = data.items.isEmpty();
            data.items.add(item);
        }
        EventBus.getDefault().post(data);
    }

    private String boardName(String type) {
        int res;
        switch (type) {
            case RankTopItem.TYPE_DAY:
                res = R.string.rank_board_day;
                break;
            case RankTopItem.TYPE_WEEK:
                res = R.string.rank_board_week;
                break;
            case RankTopItem.TYPE_MONTH:
                res = R.string.rank_board_month;
                break;
            case RankTopItem.TYPE_THIS_MONTH:
                res = R.string.rank_board_this_month;
                break;
            case RankTopItem.TYPE_LAST_MONTH:
                res = R.string.rank_board_last_month;
                break;
            case RankTopItem.TYPE_LAST_WEEK:
                res = R.string.rank_board_last_week;
                break;
            case RankTopItem.TYPE_ZHUBO:
                res = R.string.rank_board_zhubo;
                break;
            case RankTopItem.TYPE_TUHAO:
                res = R.string.rank_board_tuhao;
                break;
            default:
                res = R.string.rank_board_total;
        }
        return application.getString(res);
    }
}
