/*
 * Builds tab responses for ranking screens from labels in the given Resources. Every response has
 * code "200" and its first entry marked default with defaulton "1". Two builders return the
 * "zhubo" and "tuhao" pair, with plain or family labels. The others return the day, week and month
 * periods, and one variant also appends a total entry. buildDayTopList and buildPeriodTopList
 * produce the same three entries, and the two ForTab methods delegate to buildPeriodTopList, so
 * those calls return equal content as separate objects.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;

import java.util.ArrayList;

public class RankTopData2 {
    ////主播、土豪榜单的一级标签
    public static RankTopListResponse buildZhuboTopList(Resources resources) {
        RankTopListResponse listResponse = new RankTopListResponse();

        listResponse.setCode("200");
        ArrayList<RankTopItem> itemArrayList = new ArrayList<>();
        RankTopItem zhubo = new RankTopItem();
        // defaulton goes on zhubo, which is also appended first, so the default is the entry at
        // index 0.
        zhubo.defaulton = "1";
        zhubo.name = resources.getString(R.string.rank_top_zhubo);
        zhubo.type = "zhubo";
        RankTopItem tuhao = new RankTopItem();
        tuhao.name = resources.getString(R.string.rank_top_tuhao);
        tuhao.type = "tuhao";

        itemArrayList.add(zhubo);
        itemArrayList.add(tuhao);

        listResponse.data = itemArrayList;
        return listResponse;
    }

    ////家族主播、家族土豪榜单的一级标签
    public static RankTopListResponse buildZhuboFamilyTopList(Resources resources) {
        RankTopListResponse listResponse = new RankTopListResponse();

        listResponse.setCode("200");
        ArrayList<RankTopItem> itemArrayList = new ArrayList<>();
        RankTopItem zhubo = new RankTopItem();
        zhubo.defaulton = "1";
        // The types stay "zhubo" and "tuhao" as in the plain builder, so the two responses differ
        // only in their name strings.
        zhubo.name = resources.getString(R.string.rank_top_zhubo_jiazu);
        zhubo.type = "zhubo";
        RankTopItem tuhao = new RankTopItem();
        tuhao.name = resources.getString(R.string.rank_top_tuhao_jiazu);
        tuhao.type = "tuhao";

        itemArrayList.add(zhubo);
        itemArrayList.add(tuhao);

        listResponse.data = itemArrayList;
        return listResponse;
    }

    ////日周月榜单标签（总榜单不加入列表）
    public static RankTopListResponse buildDayTopList(Resources resources) {
        RankTopListResponse listResponse = new RankTopListResponse();

        listResponse.setCode("200");
        ArrayList<RankTopItem> itemArrayList = new ArrayList<>();
        RankTopItem day = new RankTopItem();

        day.name = resources.getString(R.string.rank_top_day);//日榜单
        day.defaulton = "1";
        day.type = "day";

        RankTopItem week = new RankTopItem();
        week.name = resources.getString(R.string.rank_top_week);//周榜单
        week.type = "week";

        RankTopItem month = new RankTopItem();
        month.name = resources.getString(R.string.rank_top_month);//月榜单
        month.type = "month";

        RankTopItem total = new RankTopItem();
        total.name = resources.getString(R.string.rank_top_total);//总榜单
        total.type = "tatal";

        // Three entries are appended, day, week and month, with day as the default at index 0.
        itemArrayList.add(day);
        itemArrayList.add(week);
        itemArrayList.add(month);


        listResponse.data = itemArrayList;
        return listResponse;
    }

    ////日周月榜单标签（总榜单加入列表）
    public static RankTopListResponse buildPeriodTopListWithTotal(Resources resources) {
        RankTopListResponse listResponse = new RankTopListResponse();

        listResponse.setCode("200");
        ArrayList<RankTopItem> itemArrayList = new ArrayList<>();
        RankTopItem day = new RankTopItem();

        day.name = resources.getString(R.string.rank_top_day);//日榜单
        day.defaulton = "1";
        day.type = "day";

        RankTopItem week = new RankTopItem();
        week.name = resources.getString(R.string.rank_top_week);//周榜单
        week.type = "week";

        RankTopItem month = new RankTopItem();
        month.name = resources.getString(R.string.rank_top_month);//月榜单
        month.type = "month";

        RankTopItem total = new RankTopItem();
        total.name = resources.getString(R.string.rank_top_total);//总榜单
        // The type string here is "tatal"; anything matching this entry by type must use that
        // exact spelling.
        total.type = "tatal";

        itemArrayList.add(day);
        itemArrayList.add(week);
        itemArrayList.add(month);
        // This builder also appends the total entry, giving four entries: day, week, month and
        // total, with day still the default.
        itemArrayList.add(total);


        listResponse.data = itemArrayList;
        return listResponse;
    }

    ////日周月榜单标签（例如：日榜单、周榜单、月榜单）
    public static RankTopListResponse buildPeriodTopList(Resources resources) {
        RankTopListResponse listResponse = new RankTopListResponse();

        listResponse.setCode("200");
        ArrayList<RankTopItem> itemArrayList = new ArrayList<>();
        RankTopItem day = new RankTopItem();

        day.name = resources.getString(R.string.rank_top_day);//日榜单
        day.defaulton = "1";
        day.type = "day";

        RankTopItem week = new RankTopItem();
        week.name = resources.getString(R.string.rank_top_week);//周榜单
        week.type = "week";

        RankTopItem month = new RankTopItem();
        month.name = resources.getString(R.string.rank_top_month);//月榜单
        month.type = "month";

        RankTopItem total = new RankTopItem();
        total.name = resources.getString(R.string.rank_top_total);//总榜单
        total.type = "tatal";

        // The result is the same day, week and month list as buildDayTopList, with day marked
        // default.
        itemArrayList.add(day);
        itemArrayList.add(week);
        itemArrayList.add(month);


        listResponse.data = itemArrayList;
        return listResponse;
    }


    ////同日周月榜单标签
    public static RankTopListResponse buildPeriodTopListForTab(Resources resources) {
        // Delegates to buildPeriodTopList, so any change there changes this tab list too; each
        // call still returns a new response object.
        return buildPeriodTopList(resources);
    }


    ////同日周月榜单标签
    public static RankTopListResponse buildPeriodTopListForSubTab(Resources resources) {
        // Also delegates to buildPeriodTopList, so this list always matches the one for the tab
        // and comes back as a separate object.
        return buildPeriodTopList(resources);
    }
}
