/*
 * Builds paged ranking-list requests, sends them asynchronously, and turns the JSON replies into
 * lists that are broadcast over EventBus. Each public load method creates one of twelve holder
 * objects if it is still null. It fills page, num and type (plus, for some lists, an id-like key)
 * and passes a URL built on ApiUrls.WEB_HOST to sendRankRequest, which gives the request to
 * HttpHelper with a RankCallback bound to this loader. parseRankList decodes a RankListResponse
 * and keeps at most 100 items. dispatchRankList writes one list into every holder created so far
 * and posts each of them. Nothing here resets a holder to null, so once loads of different kinds
 * have run, one reply is posted in several holder types.
 */
package com.bratetix.commonapp.rank;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.rank.data.DayRankData;
import com.bratetix.commonapp.module.rank.data.GameRankData;
import com.bratetix.commonapp.module.rank.data.GiftRankData;
import com.bratetix.commonapp.module.rank.data.MeiLiRankData;
import com.bratetix.commonapp.module.rank.data.MonthRankData;
import com.bratetix.commonapp.module.rank.data.OnlineRankData;
import com.bratetix.commonapp.module.rank.data.TotalRankData;
import com.bratetix.commonapp.module.rank.data.TuHaoRankData;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.module.rank.data.WeekRankData;
import com.bratetix.commonapp.module.rank.data.ZhuBoRankData;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.list.RankListResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Several load methods send the same URL and type but fill different holders. Which holder a call
 * creates decides which event classes the next dispatch posts, so choose the method by holder as
 * well as by request.
 */
public class RankListLoader {

    /**
     * Event holders, each null until a load method that uses it runs. dispatchRankList posts only
     * the non-null ones, and several load methods share one holder, for example weekRankData for
     * both clan week lists and the platform week lists.
     */
    private DayRankData dayRankData;
    private WeekRankData weekRankData;
    private MonthRankData monthRankData;
    private TotalRankData totalRankData;
    private OnlineRankData onlineRankData;
    private ZhuBoRankData zhuBoRankData;
    private TuHaoRankData tuHaoRankData;
    private GameRankData gameRankData;
    private GiftRankData giftRankData;
    private MeiLiRankData meiLiRankData;
    private UserContributionData userContributionData;//本人贡献值
    private ZhuBoTotalContribution zhuBoTotalContribution;//个人当前贡献值

    /**
     * Passed to HttpHelper.getInstance for every request and for parse-error logging. It is the
     * only state the loader needs before its first load call.
     */
    private Application application;


    /**
     * 渲染哪个榜单的hashCode
     */
    private int rankType;

    /**
     * The stored value is read only by loadPersonTotalRank, loadRoomPersonTotalRank,
     * loadPlatformTotalRank and loadPlatformReceiveTotalRank, which copy it into their holder's
     * hashCode. Call this before those loads, because the holder keeps whatever value was set at
     * its last such call.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }


    /**
     * Sends no request and creates no holder; holders are made by the first load method that needs
     * each one.
     */
    public RankListLoader(Application application) {
        this.application = application;
    }

    //个人贡献
    public void loadPersonDayRank(int page, int pageSize, String uid) {
        // Creates the holder only on first use, so later pages reuse the same object. Numbers are
        // sent as strings; page 2 with pageSize 20 becomes "2" and "20". This variant sends type
        // "day" and puts the uid under "id" for the person endpoint.
        if (userContributionData == null) {
            userContributionData = new UserContributionData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("id", uid);
        actionParam.add("type", "day");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/person?", actionParam);
    }

    /**
     * Same person request with type "month". Unlike the total variant, it leaves the holder's
     * hashCode at whatever it was last set to.
     */
    public void loadPersonMonthRank(int page, int pageSize, String uid) {
        if (userContributionData == null) {
            userContributionData = new UserContributionData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("id", uid);
        actionParam.add("type", "month");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/person?", actionParam);
    }

    /**
     * Person request with type "total". This is one of the two loads that fill
     * userContributionData and also tag it with rankType.
     */
    public void loadPersonTotalRank(int page, int pageSize, String uid) {
        if (userContributionData == null) {
            userContributionData = new UserContributionData();
        }
        // Tags the holder before the request is sent, so the value posted with the reply is the
        // one setRankType held when this method ran, not when the reply arrives.
        userContributionData.hashCode = this.rankType;
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("id", uid);
        actionParam.add("type", "total");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/person?", actionParam);
    }

    /**
     * Person request with type "week". Like the day and month variants, it does not touch
     * hashCode.
     */
    public void loadPersonWeekRank(int page, int pageSize, String uid) {
        if (userContributionData == null) {
            userContributionData = new UserContributionData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("id", uid);
        actionParam.add("type", "week");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/person?", actionParam);
    }

    //个人贡献
    public void loadZhuBoTotalContributionRank(int page, int pageSize, String zhuboId) {
        // Sends the same URL and type "total" as loadPersonTotalRank, but with zhuboId under "id".
        // It fills the zhuBoTotalContribution holder and sets no hashCode.
        if (zhuBoTotalContribution == null) {
            zhuBoTotalContribution = new ZhuBoTotalContribution();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("id", zhuboId);
        actionParam.add("type", "total");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/person?", actionParam);
    }

    // --------------------------------------- 公会
    public void loadClanWealthWeekRank(int page, int pageSize, String clanID) {
        // Queries clan_top_fuhao for type "week" with the clan id under "id". Its holder
        // weekRankData is shared with loadClanCharmWeekRank, loadWeekRank and loadWeekReceiveRank.
        if (weekRankData == null) {
            weekRankData = new WeekRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "week");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_fuhao?", actionParam);
    }

    /**
     * The clan_top_minxing counterpart of the previous method, with the same type, id key and
     * holder.
     */
    public void loadClanCharmWeekRank(int page, int pageSize, String clanID) {
        if (weekRankData == null) {
            weekRankData = new WeekRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "week");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_minxing?", actionParam);
    }

    /**
     * First of seven methods that query clan_top_minxing with the clan id under "id" and share
     * zhuBoRankData. They differ only in type: day, last_month, last_week, month, this_month,
     * total and week.
     */
    public void loadZhuBoDayCharmRank(int page, int pageSize, String clanID) {
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "day");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_minxing?", actionParam);
    }

    /**
     * Type "last_month"; loadZhuBoLastMonthReceiveRank sends the same type to plateformreceive
     * without a clan id.
     */
    public void loadZhuBoLastMonthCharmRank(int page, int pageSize, String clanID) {
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "last_month");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_minxing?", actionParam);
    }

    /**
     * Type "last_week"; it fills the same holder as the other clan charm loads in this group.
     */
    public void loadZhuBoLastWeekCharmRank(int page, int pageSize, String clanID) {
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "last_week");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_minxing?", actionParam);
    }

    /**
     * Type "month", which the server receives separately from "this_month" sent by the next
     * method.
     */
    public void loadZhuBoMonthCharmRank(int page, int pageSize, String clanID) {
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "month");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_minxing?", actionParam);
    }

    /**
     * Type "this_month"; apart from that value, the request matches the month variant above.
     */
    public void loadZhuBoThisMonthCharmRank(int page, int pageSize, String clanID) {
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "this_month");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_minxing?", actionParam);
    }

    /**
     * Sends type "total" for the all-time clan charm list.
     */
    public void loadZhuBoAllTimeCharmRank(int page, int pageSize, String clanID) {
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "total");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_minxing?", actionParam);
    }

    /**
     * Type "week". It is the same request as loadClanCharmWeekRank, but it fills zhuBoRankData
     * instead of weekRankData.
     */
    public void loadZhuBoWeekCharmRank(int page, int pageSize, String clanID) {
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "week");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_minxing?", actionParam);
    }

    /**
     * Queries plateformreceive for type "day" with no id. It sends the same request as
     * loadPlatformReceiveDayRank but fills zhuBoRankData rather than dayRankData.
     */
    public void loadZhuBoDayReceiveRank(int page, int pageSize) {
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "day");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/plateformreceive?", actionParam);
    }

    /**
     * This overload takes a clan id and queries clan_top_fuhao. The two-argument overload further
     * down queries platform instead. Both fill dayRankData.
     */
    public void loadPlatformDayRank(int page, int pageSize, String clanID) {
        if (dayRankData == null) {
            dayRankData = new DayRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "day");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_fuhao?", actionParam);
    }

    /**
     * Day list from clan_top_minxing with the clan id under "id". It fills dayRankData like the
     * clan_top_fuhao day overload above.
     */
    public void loadClanCharmDayRank(int page, int pageSize, String clanID) {
        if (dayRankData == null) {
            dayRankData = new DayRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "day");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_minxing?", actionParam);
    }

    /**
     * Total list from clan_top_fuhao for one clan. It fills totalRankData but, unlike
     * loadPlatformTotalRank, does not set its hashCode.
     */
    public void loadTotalWealthClanRank(int page, int pageSize, String clanID) {
        if (totalRankData == null) {
            totalRankData = new TotalRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "total");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_fuhao?", actionParam);
    }

    /**
     * Total list from clan_top_minxing for one clan. It shares totalRankData with the fuhao and
     * platform total loads.
     */
    public void loadTotalCharmClanRank(int page, int pageSize, String clanID) {
        if (totalRankData == null) {
            totalRankData = new TotalRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "total");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_minxing?", actionParam);
    }

    /**
     * First of the tuHaoRankData clan loads, which all send the clan id under "id" to
     * clan_top_fuhao. The other methods cover month, week, last_week and total.
     */
    public void loadTuHaoDayClanRank(int page, int pageSize, String clanid) {
        if (tuHaoRankData == null) {
            tuHaoRankData = new TuHaoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "day");
        actionParam.add("id", clanid);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_fuhao?", actionParam);
    }

    /**
     * Type "month" for one clan. loadMonthWealthClanRank sends the same request but fills
     * monthRankData.
     */
    public void loadTuHaoMonthClanRank(int page, int pageSize, String clanid) {
        if (tuHaoRankData == null) {
            tuHaoRankData = new TuHaoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "month");
        actionParam.add("id", clanid);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_fuhao?", actionParam);
    }

    /**
     * Type "week" for one clan. loadClanWealthWeekRank sends the same request with weekRankData as
     * the holder.
     */
    public void loadTuHaoWeekClanRank(int page, int pageSize, String clanid) {
        if (tuHaoRankData == null) {
            tuHaoRankData = new TuHaoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "week");
        actionParam.add("id", clanid);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_fuhao?", actionParam);
    }
    //---------------------------------------

    /**
     * 加载英雄榜日榜
     *
     * @param page
     * @param pageSize
     */
    public void loadGameDayRank(int page, int pageSize, String gameID) {
        // Queries the yingxiong endpoint and sends the game id under "gameid" rather than "id".
        // All four game loads fill gameRankData.
        if (gameRankData == null) {
            gameRankData = new GameRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "day");
        actionParam.add("gameid", gameID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/yingxiong?", actionParam);
    }

    /**
     * Type "month" for the given game.
     */
    public void loadGameMonthRank(int page, int pageSize, String gameID) {
        if (gameRankData == null) {
            gameRankData = new GameRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "month");
        actionParam.add("gameid", gameID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/yingxiong?", actionParam);
    }

    /**
     * This endpoint receives "all" for the whole-period list, where the other endpoints in this
     * class receive "total".
     */
    public void loadGameAllRank(int page, int pageSize, String gameID) {
        if (gameRankData == null) {
            gameRankData = new GameRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "all");
        actionParam.add("gameid", gameID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/yingxiong?", actionParam);
    }

    /**
     * Type "week" for the given game.
     */
    public void loadGameWeekRank(int page, int pageSize, String gameID) {
        if (gameRankData == null) {
            gameRankData = new GameRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "week");
        actionParam.add("gameid", gameID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/yingxiong?", actionParam);
    }

    /**加载礼物榜
     * 加载送礼榜
     *
     * @param page
     * @param pageSize
     */
    public void loadGiftSenderRank(int page, int pageSize, String giftID) {
        // Queries giftstarrank with type "sender" and the gift id under "gid". It shares
        // giftRankData with the receiver variant.
        if (giftRankData == null) {
            giftRankData = new GiftRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "sender");
        actionParam.add("gid", giftID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/giftstarrank?", actionParam);
    }

    /**
     * 加载收礼榜
     *
     * @param page
     * @param pageSize
     */
    public void loadGiftReceiverRank(int page, int pageSize, String giftID) {
        // Type "receiver" on the same endpoint, with the same gid key and holder.
        if (giftRankData == null) {
            giftRankData = new GiftRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "receiver");
        actionParam.add("gid", giftID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/giftstarrank?", actionParam);
    }

    /**
     * 加载魅力日榜
     *
     * @param page
     * @param pageSize
     */
    public void loadCharmDayRank(int page, int pageSize, String sex) {
        // Queries the charm endpoint with the sex argument sent under "id". All four charm loads
        // fill meiLiRankData.
        if (meiLiRankData == null) {
            meiLiRankData = new MeiLiRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("id", sex);
        actionParam.add("type", "day");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/charm?", actionParam);
    }

    /**
     * 加载魅力月榜
     *
     * @param page
     * @param pageSize
     */
    public void loadCharmMonthRank(int page, int pageSize, String sex) {
        // Type "month"; the sex value still goes under "id".
        if (meiLiRankData == null) {
            meiLiRankData = new MeiLiRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("id", sex);
        actionParam.add("type", "month");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/charm?", actionParam);
    }

    /**加载魅力榜
     * 加载魅力总榜
     *
     * @param page
     * @param pageSize
     */
    public void loadCharmTotalRank(int page, int pageSize, String sex) {
        // Type "total"; unlike the other total loads that tag a holder, it leaves meiLiRankData
        // without a hashCode.
        if (meiLiRankData == null) {
            meiLiRankData = new MeiLiRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("id", sex);
        actionParam.add("type", "total");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/charm?", actionParam);
    }

    /**
     * 加载魅力周榜
     *
     * @param page
     * @param pageSize
     */
    public void loadCharmWeekRank(int page, int pageSize, String sex) {
        // Type "week" for the charm endpoint.
        if (meiLiRankData == null) {
            meiLiRankData = new MeiLiRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("id", sex);
        actionParam.add("type", "week");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/charm?", actionParam);
    }

    /**
     * Queries roomperson with the room number under "roomnumber". It fills userContributionData,
     * the same holder as the person loads, so their replies reach the same subscribers.
     */
    public void loadRoomPersonDayRank(int page, int pageSize, String roomNumber) {
        if (userContributionData == null) {
            userContributionData = new UserContributionData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("roomnumber", roomNumber);
        actionParam.add("type", "day");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/roomperson?", actionParam);
    }

    /**
     * Type "month" for the room contribution list.
     */
    public void loadRoomPersonMonthRank(int page, int pageSize, String roomNumber) {
        if (userContributionData == null) {
            userContributionData = new UserContributionData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("roomnumber", roomNumber);
        actionParam.add("type", "month");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/roomperson?", actionParam);
    }

    /**
     * Room total list. Like loadPersonTotalRank, it copies rankType into userContributionData
     * before sending.
     */
    public void loadRoomPersonTotalRank(int page, int pageSize, String roomNumber) {
        if (userContributionData == null) {
            userContributionData = new UserContributionData();
        }
        // A later day, month or week room load keeps this tag, because only the total variants
        // overwrite it.
        userContributionData.hashCode = this.rankType;
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("roomnumber", roomNumber);
        actionParam.add("type", "total");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/roomperson?", actionParam);
    }

    /**
     * Type "week" for the room contribution list.
     */
    public void loadRoomPersonWeekRank(int page, int pageSize, String roomNumber) {
        if (userContributionData == null) {
            userContributionData = new UserContributionData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("roomnumber", roomNumber);
        actionParam.add("type", "week");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/roomperson?", actionParam);
    }


    /**
     * 加载土豪榜上周公会榜
     *
     * @param page
     * @param pageSize
     */
    public void loadTuHaoLastWeekClanRank(int page, int pageSize, String clanid) {
        // Type "last_week" for one clan on clan_top_fuhao, filling tuHaoRankData.
        if (tuHaoRankData == null) {
            tuHaoRankData = new TuHaoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "last_week");
        actionParam.add("id", clanid);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_fuhao?", actionParam);
    }

    /**
     * 加载土豪榜总公会榜
     *
     * @param page
     * @param pageSize
     */
    public void loadTuHaoTotalClanRank(int page, int pageSize, String clanid) {
        // Type "total" for one clan. It matches loadTotalWealthClanRank except that it fills
        // tuHaoRankData instead of totalRankData.
        if (tuHaoRankData == null) {
            tuHaoRankData = new TuHaoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "total");
        actionParam.add("id", clanid);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_fuhao?", actionParam);
    }

    /**
     * 加载平台收益日榜
     *
     * @param page
     * @param pageSize
     */
    public void loadPlatformReceiveDayRank(int page, int pageSize) {
        // Queries plateformreceive for "day" with no id and fills dayRankData.
        if (dayRankData == null) {
            dayRankData = new DayRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "day");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/plateformreceive?", actionParam);
    }

    /**
     * 加载平台月榜
     *
     * @param page
     * @param pageSize
     */
    public void loadPlatformMonthRank(int page, int pageSize) {
        // Queries platform for "month" and fills monthRankData. monthRankData is shared with the
        // receive and clan month loads.
        if (monthRankData == null) {
            monthRankData = new MonthRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "month");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/platform?", actionParam);
    }

    /**
     * 加载平台收益月榜
     *
     * @param page
     * @param pageSize
     */
    public void loadPlatformMonthReceiveRank(int page, int pageSize) {
        // The plateformreceive version of the month list, with the same holder as the platform
        // month list.
        if (monthRankData == null) {
            monthRankData = new MonthRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "month");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/plateformreceive?", actionParam);
    }

    /**
     * 加载在线榜日榜
     *
     * @param page
     * @param pageSize
     */
    public void loadOnlineDayRank(int page, int pageSize) {
        // Queries the online endpoint with no id. All four online loads fill onlineRankData.
        if (onlineRankData == null) {
            onlineRankData = new OnlineRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "day");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/online?", actionParam);
    }

    /**
     * 加载在线榜月榜
     *
     * @param page
     * @param pageSize
     */
    public void loadOnlineMonthRank(int page, int pageSize) {
        // Type "month" for the online list.
        if (onlineRankData == null) {
            onlineRankData = new OnlineRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "month");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/online?", actionParam);
    }

    /**
     * 加载在线榜总榜
     *
     * @param page
     * @param pageSize
     */
    public void loadOnlineAllTimeRank(int page, int pageSize) {
        // Sends type "total" for the all-time online list.
        if (onlineRankData == null) {
            onlineRankData = new OnlineRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "total");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/online?", actionParam);
    }

    /**
     * 加载在线榜周榜
     *
     * @param page
     * @param pageSize
     */
    public void loadOnlineWeekRank(int page, int pageSize) {
        // Type "week" for the online list.
        if (onlineRankData == null) {
            onlineRankData = new OnlineRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "week");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/online?", actionParam);
    }

    /**
     * 加载平台总榜
     *
     * @param page
     * @param pageSize
     */
    public void loadPlatformTotalRank(int page, int pageSize) {
        // Platform total list, filling totalRankData.
        if (totalRankData == null) {
            totalRankData = new TotalRankData();
        }
        // Sets the tag on every call, so a value given to setRankType after this call does not
        // reach the holder until the next total load.
        totalRankData.hashCode = this.rankType;
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "total");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/platform?", actionParam);
    }

    /**
     * 加载平台收益总榜
     *
     * @param page
     * @param pageSize
     */
    public void loadPlatformReceiveTotalRank(int page, int pageSize) {
        // Plateformreceive total list. It shares totalRankData and its tag with
        // loadPlatformTotalRank.
        if (totalRankData == null) {
            totalRankData = new TotalRankData();
        }
        // Same tagging as loadPlatformTotalRank; whichever of the two ran last decides the
        // holder's hashCode.
        totalRankData.hashCode = this.rankType;
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "total");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/plateformreceive?", actionParam);
    }

    /**
     * 加载土豪榜日榜
     *
     * @param page
     * @param pageSize
     */
    public void loadTuHaoDayRank(int page, int pageSize) {
        // Queries the platform endpoint, not the clan one, for "day". It is the same request as
        // the two-argument loadPlatformDayRank but fills tuHaoRankData.
        if (tuHaoRankData == null) {
            tuHaoRankData = new TuHaoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "day");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/platform?", actionParam);
    }

    /**
     * 加载土豪榜上周榜
     *
     * @param page
     * @param pageSize
     */
    public void loadTuHaoLastWeekRank(int page, int pageSize) {
        // Type "last_week" on the platform endpoint.
        if (tuHaoRankData == null) {
            tuHaoRankData = new TuHaoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "last_week");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/platform?", actionParam);
    }

    /**
     * 加载土豪榜月榜
     *
     * @param page
     * @param pageSize
     */
    public void loadTuHaoMonthRank(int page, int pageSize) {
        // Type "month" on platform. loadPlatformMonthRank sends the same request into
        // monthRankData.
        if (tuHaoRankData == null) {
            tuHaoRankData = new TuHaoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "month");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/platform?", actionParam);
    }

    /**
     * 加载土豪榜总榜
     *
     * @param page
     * @param pageSize
     */
    public void loadTuHaoTotalRank(int page, int pageSize) {
        // Type "total" on platform, without the hashCode tagging that loadPlatformTotalRank does
        // for the same request.
        if (tuHaoRankData == null) {
            tuHaoRankData = new TuHaoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "total");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/platform?", actionParam);
    }

    /**
     * 加载财富榜月榜
     *
     * @param page
     * @param pageSize
     */
    public void loadMonthWealthClanRank(int page, int pageSize, String clanID) {
        // Clan month list from clan_top_fuhao, filling monthRankData.
        if (monthRankData == null) {
            monthRankData = new MonthRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "month");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_fuhao?", actionParam);
    }

    /**
     * 加载魅力榜月榜
     *
     * @param page
     * @param pageSize
     */
    public void loadMonthCharmClanRank(int page, int pageSize, String clanID) {
        // Clan month list from clan_top_minxing, filling monthRankData.
        if (monthRankData == null) {
            monthRankData = new MonthRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "month");
        actionParam.add("id", clanID);
        sendRankRequest(ApiUrls.WEB_HOST + "v5/clan_top_minxing?", actionParam);
    }

    /**
     * 加载土豪榜周榜
     *
     * @param page
     * @param pageSize
     */
    public void loadTuHaoWeekRank(int page, int pageSize) {
        // Type "week" on platform. It is the same request as loadWeekRank, but the holder is
        // tuHaoRankData.
        if (tuHaoRankData == null) {
            tuHaoRankData = new TuHaoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "week");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/platform?", actionParam);
    }

    /**
     * 加载平台周榜
     *
     * @param page
     * @param pageSize
     */
    public void loadWeekRank(int page, int pageSize) {
        // Platform week list, filling weekRankData.
        if (weekRankData == null) {
            weekRankData = new WeekRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "week");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/platform?", actionParam);
    }

    /**
     * 加载收益周榜
     *
     * @param page
     * @param pageSize
     */
    public void loadWeekReceiveRank(int page, int pageSize) {
        // Plateformreceive week list. It shares weekRankData with the platform and clan week
        // loads.
        if (weekRankData == null) {
            weekRankData = new WeekRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "week");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/plateformreceive?", actionParam);
    }


    /**
     * 加载收益榜上月榜
     *
     * @param page
     * @param pageSize
     */
    public void loadZhuBoLastMonthReceiveRank(int page, int pageSize) {
        // First of the remaining plateformreceive loads, which have no id and fill zhuBoRankData.
        // This one sends "last_month".
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "last_month");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/plateformreceive?", actionParam);
    }

    /**
     * 加载收益榜上周榜
     *
     * @param page
     * @param pageSize
     */
    public void loadZhuBoLastWeekReceiveRank(int page, int pageSize) {
        // Type "last_week" for the receive list.
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "last_week");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/plateformreceive?", actionParam);
    }
    /**
     * 加载收益榜月榜
     *
     * @param page
     * @param pageSize
     */
    public void loadZhuBoMonthReceiveRank(int page, int pageSize) {
        // Type "month", which the server receives separately from "this_month" below.
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "month");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/plateformreceive?", actionParam);
    }

    /**
     * 加载收益榜本月榜
     *
     * @param page
     * @param pageSize
     */
    public void loadZhuBoThisMonthReceiveRank(int page, int pageSize) {
        // Type "this_month" for the receive list.
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "this_month");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/plateformreceive?", actionParam);
    }

    /**
     * 加载收益榜总榜
     *
     * @param page
     * @param pageSize
     */
    public void loadZhuBoTotalReceiveRank(int page, int pageSize) {
        // Type "total" for the receive list. It does not tag the holder, unlike
        // loadPlatformReceiveTotalRank, which sends the same request.
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "total");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/plateformreceive?", actionParam);
    }

    /**
     * 加载收益榜周榜
     *
     * @param page
     * @param pageSize
     */
    public void loadZhuBoWeekReceiveRank(int page, int pageSize) {
        // Type "week". It sends the same request as loadWeekReceiveRank but fills zhuBoRankData.
        if (zhuBoRankData == null) {
            zhuBoRankData = new ZhuBoRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "week");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/plateformreceive?", actionParam);
    }


    /**
     * Two-argument overload that queries platform for "day". It shares dayRankData with the
     * clan-id overload and with the receive day list.
     */
    public void loadPlatformDayRank(int page, int pageSize) {
        if (dayRankData == null) {
            dayRankData = new DayRankData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", page + "");
        actionParam.add("num", pageSize + "");
        actionParam.add("type", "day");
        sendRankRequest(ApiUrls.WEB_HOST + "v5/rankinglist/platform?", actionParam);
    }

    /**
     * Each call creates a new RankCallback carrying this loader and returns at once, before any
     * reply. dispatchRankList checks which holders exist when it runs, not when the request was
     * sent.
     */
    private void sendRankRequest(String url, HttpClient.ActionParam actionParam) {
        HttpHelper.getInstance(application).getAsync(url, actionParam, new RankCallback(this));
    }

    /**
     * Counts only full pages. For example, 45 items with pageSize 20 gives 45 / 20 = 2, and 19
     * items gives 0. An empty or null list returns 0 before dividing, while a non-empty list with
     * pageSize 0 throws ArithmeticException.
     */
    public static int getPageCount(ArrayList<RankItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int count = list.size() / pageSize;
        return count;
    }

    /**
     * Returns false for every list and page size, without looking at either argument.
     */
    public static boolean canLoadMore(ArrayList<RankItem> list, int pageSize) {
        return false;
    }

    /**
     * Every non-null holder receives the same ArrayList reference, including null, and is posted
     * in the fixed order listed below. A subscriber that changes the list changes what every other
     * holder carries.
     */
    protected void dispatchRankList(ArrayList<RankItem> list) {
        if (dayRankData != null) {
            dayRankData.list = list;
            EventBus.getDefault().post(dayRankData);
        }
        if (weekRankData != null) {
            weekRankData.list = list;
            EventBus.getDefault().post(weekRankData);
        }
        if (monthRankData != null) {
            monthRankData.list = list;
            EventBus.getDefault().post(monthRankData);
        }
        if (totalRankData != null) {
            totalRankData.list = list;
            EventBus.getDefault().post(totalRankData);
        }
        if (tuHaoRankData != null) {
            tuHaoRankData.list = list;
            EventBus.getDefault().post(tuHaoRankData);
        }
        if (zhuBoRankData != null) {
            zhuBoRankData.list = list;
            EventBus.getDefault().post(zhuBoRankData);
        }
        if (gameRankData != null) {
            gameRankData.list = list;
            EventBus.getDefault().post(gameRankData);
        }
        if (giftRankData != null) {
            giftRankData.list = list;
            EventBus.getDefault().post(giftRankData);
        }
        if (zhuBoTotalContribution != null) {
            zhuBoTotalContribution.list = list;
            EventBus.getDefault().post(zhuBoTotalContribution);
        }
        if (userContributionData != null) {
            userContributionData.list = list;
            EventBus.getDefault().post(userContributionData);
        }
        if (onlineRankData != null) {
            onlineRankData.list = list;
            EventBus.getDefault().post(onlineRankData);
        }
        if (meiLiRankData != null) {
            meiLiRankData.list = list;
            EventBus.getDefault().post(meiLiRankData);
        }
    }

    /**
     * Returns null in three cases: empty input, a response code other than "200", or any exception
     * while decoding. Only the exception path logs anything.
     */
    protected ArrayList<RankItem> parseRankList(CallMessage callMessage, String data) {
        if (StringUtil.isEmptyOrNull(data)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            RankListResponse response = gson.fromJson(data, RankListResponse.class);
            // The code is compared as a string. If Gson yields null, or api_code is missing, the
            // call throws a NullPointerException that the catch below handles.
            if (response.getApi_code().equals("200")) {
                //直接解析响应码200，最多保留100条
                ArrayList<RankItem> list = response.data;
                if (!ListUtil.isEmptyOrNull(list)) {
                    // Removes from the end down to 100 items, so no elements shift. With 130
                    // items, i runs from 130 to 101 and removes indexes 129 through 100, which is
                    // 30 removals, leaving 100.
                    for (int i = list.size(); i > 100; i--) {
                        list.remove(i - 1);
                    }
                }
                return list;
            } else {//处理服务器错误响应码
                return null;
            }

        } catch (Exception e) {
            // Hands the call details and raw body to HttpHelper for logging, then falls through to
            // return null.
            HttpHelper.getInstance(application).logParseError(callMessage, data);
        }
        return null;
    }

    /**
     * Static, so it uses no loader state. A null user does nothing; otherwise the user's id goes
     * under the "USERID" extra, and the page registered in PageRouter under "USERINFOACTIVITY" is
     * started from the given activity.
     */
    public static void openUserInfo(Activity activity, User user) {
        if (user == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", user.id);
        PageRouter.getActivity("USERINFOACTIVITY").startActivity(activity, intent);
    }
}
