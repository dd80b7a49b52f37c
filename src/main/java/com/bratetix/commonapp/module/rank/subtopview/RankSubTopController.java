/*
 * Builds the board list a ranking page shows and hands it to that page over EventBus. Call setMode
 * first. showAll and its aliases loadTopList, load and showTop choose between the week and period
 * lists of RankTopData2, while showClan chooses between the clan lists. post then wraps the result
 * in the SubTopData subtype for the mode and resets each board's selection before posting.
 */
package com.bratetix.commonapp.module.rank.subtopview;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.bratetix.commonapp.flavors.RankTopData2;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the boards (day, week, month ...) a ranking page offers, from the flavour's lists, as the
 * SubTopData of that page; the default-on board is the selected one.
 */
public class RankSubTopController {
    /**
     * These are the values for setMode. Each one picks the SubTopData subtype that post creates,
     * and only WEEK also changes which list is built.
     */
    public static final int ZHUBO = 1;
    public static final int WEEK = 2;
    public static final int TUHAO_MODE = 3;
    public static final int ROOM_CO_MODE = 4;
    public static final int MODE_USER_CONTRIBUTION = 5;

    private final Application application;
    private final Activity activity;
    /**
     * The mode starts at 0, which matches no constant, so until setMode is called post uses its
     * default branch.
     */
    private int mode;

    public RankSubTopController(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void showAll() {
        Resources res = application.getResources();
        post(mode == WEEK ? RankTopData2.buildZhuboTopList(res) : RankTopData2.buildPeriodTopList(res));
    }

    public void loadTopList() {
        showAll();
    }

    public void load() {
        showAll();
    }

    public void showTop() {
        showAll();
    }

    /**
     * Posts the boards of a clan's ranking.
     */
    public void showClan() {
        Resources res = application.getResources();
        post(mode == WEEK ? RankTopData2.buildZhuboFamilyTopList(res) : RankTopData2.buildPeriodTopListForSubTab(res));
    }

    private void post(RankTopListResponse list) {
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
                // MODE_USER_CONTRIBUTION and any unlisted mode, 0 included, land here.
                data = new UserContributionSubTopData();
        }
        // The loop needs list.data to be non-null. Each board's selected flag is reset from
        // isDefaultOn, which overrides any earlier selection.
        data.items = list.data;
        for (RankTopItem item : data.items) {
            item.selected = item.isDefaultOn();
        }
        EventBus.getDefault().post(data);
    }
}
