package com.bratetix.commonapp.module.room.anchor.normal;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.common.helper.RoomHelper;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

// Anchor's full-screen live room. Handles room events for team PK, marriage and lian-mai state, keeps the
// related data holders up to date, and passes messages on to the message, gift and overlay views.
public class FullScreenPushActivity extends AnchorActivity
        implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    UserCache userCache;
    private FrameLayout frameLayout;
    protected GLSurfaceView glSurfaceView;
    RoomGiftRL roomGiftRL;
    RoomWebRL roomWebRL;
    RoomMsgRL roomMsgRL;
    NormalFlyMsgView normalFlyMsg;
    private ShowingGiftRL showingGiftRL;
    LuxGiftView luxGiftView;
    ShouHuLuxView shouHuLuxView;
    private RedPackFramLayout redPackLayout;
    private RoomUserListRL roomUserList;
    private ShouHuIconView shouHuIcon;
    private View redPackTopView;
    LianMaiPkView lianMaiPkView;
    private MarryLoveView marryLoveView;
    private FirstMarqueeFlyView firstMarqueeFly;
    private DayTaskFloatView dayTaskFloat;
    private RoomHelper roomHelper;
    private HashMap<Integer, String> micNameMap;
    private TeamPkMicStatusData teamPkMicStatus;

    private float scaleX = 0;
    private float scaleY = 0;

    private boolean isPkMode = false;

    private boolean isPkLive = false;

    private boolean danmuOn = false;

    private DianZanData dianZanData = new DianZanData();


    String lastMessage;


    @Override
    public void onFlagChanged(String g_number, boolean flag) {
        super.onFlagChanged(g_number, flag);

        // Does nothing unless a lian-mai PK view or a marriage view exists, because only those
        // views can map a number to a mic position.
        if (lianMaiPkView == null && marryLoveView == null) {
            return;
        }

        // The mic map and the status holder are created on first use, so this handler may run
        // before any other PK event has arrived.
        if (micNameMap == null) {
            micNameMap = new HashMap<>();
        }

        if (teamPkMicStatus == null) {
            teamPkMicStatus = new TeamPkMicStatusData();
        }
        if (flag) {
            // The position stays 0 when neither view is present, but the early return above means
            // one of them always is by this point.
            int postion = 0;
            if (lianMaiPkView != null) {
                // Integer.valueOf throws NumberFormatException if g_number is not a plain decimal
                // integer; nothing here catches it.
                postion = lianMaiPkView.getMicPosition(Integer.valueOf(g_number));
            } else if (marryLoveView != null) {

                postion = marryLoveView.getMicPosition(Integer.valueOf(g_number));
            }
            // "4" marks this mic position as flagged and "-4" as unflagged; a later call for the
            // same position replaces the earlier value, so the map holds only the latest state per
            // position.
            micNameMap.put(postion, "4");
            // The same status holder is posted every time instead of a new object, so subscribers
            // have to read the current state rather than keep the posted instance.
            EventBus.getDefault().post(teamPkMicStatus);
        } else {
            int postion = 0;
            if (lianMaiPkView != null) {
                postion = lianMaiPkView.getMicPosition(Integer.valueOf(g_number));
            } else if (marryLoveView != null) {
                postion = marryLoveView.getMicPosition(Integer.valueOf(g_number));
            }
            micNameMap.put(postion, "-4");
            EventBus.getDefault().post(teamPkMicStatus);
        }

    }

    @Override
    public void onTextAction(String userid, String g_number, boolean flag) {
        super.onTextAction(userid, g_number, flag);
        // Same guard and lazy setup as onFlagChanged, but positions come from userid and are
        // stored as "2" and "-2", so text state and flag state are kept apart for one position.
        if (lianMaiPkView == null && marryLoveView == null) {
            return;
        }

        if (micNameMap == null) {
            micNameMap = new HashMap<>();
        }

        if (teamPkMicStatus == null) {
            teamPkMicStatus = new TeamPkMicStatusData();
        }
        if (flag) {

            int postion = 0;
            if (lianMaiPkView != null) {
                // Looks up by userid, not by g_number as onFlagChanged does; userid must also
                // parse as an integer.
                postion = lianMaiPkView.getMicPosition(Integer.valueOf(userid));
            } else if (marryLoveView != null) {
                postion = marryLoveView.getMicPosition(Integer.valueOf(userid));
            }
            micNameMap.put(postion, "2");

            EventBus.getDefault().post(teamPkMicStatus);
        } else {
            int postion = 0;
            if (lianMaiPkView != null) {
                postion = lianMaiPkView.getMicPosition(Integer.valueOf(userid));
            } else if (marryLoveView != null) {
                postion = marryLoveView.getMicPosition(Integer.valueOf(userid));
            }

            micNameMap.put(postion, "-2");
            EventBus.getDefault().post(teamPkMicStatus);
        }
    }

    private TeamPKValueInfo teamPkValueInfo;
    private TeamPkValueData teamPkValueData;

    /**
     * Each team-PK handler below follows the same pattern: keep the latest info in a field, create
     * the event holder once, then post that one holder on the EventBus.
     */
    @Override
    public void onTeamPkValue(TeamPKValueInfo info) {
        super.onTeamPkValue(info);
        teamPkValueInfo = info;
        if (teamPkValueData == null) {
            teamPkValueData = new TeamPkValueData();
        }
        EventBus.getDefault().post(teamPkValueData);
    }

    private TeamPKUserDangerInfo teamPkDangerInfo;
    private TeamPkDangerData teamPkDangerData;

    @Override
    public void onTeamPkUserDanger(TeamPKUserDangerInfo info) {
        super.onTeamPkUserDanger(info);
        teamPkDangerInfo = info;
        if (teamPkDangerData == null) {
            teamPkDangerData = new TeamPkDangerData();
        }
        EventBus.getDefault().post(teamPkDangerData);
    }

    private TeamPKUserDieInfo teamPkDieInfo;
    private TeamPkDieData teamPkDieData;

    @Override
    public void onTeamPkUserDie(TeamPKUserDieInfo info) {
        super.onTeamPkUserDie(info);
        teamPkDieInfo = info;
        if (teamPkDieData == null) {
            teamPkDieData = new TeamPkDieData();
        }
        EventBus.getDefault().post(teamPkDieData);
    }


    private TeamPKUserLiveInfo teamPkLiveUser;
    private TeamPkLiveData teamPkLiveData;

    @Override
    public void onTeamPkUserLive(TeamPKUserLiveInfo info) {
        super.onTeamPkUserLive(info);
        teamPkLiveUser = info;
        if (teamPkLiveData == null) {
            teamPkLiveData = new TeamPkLiveData();
        }
        EventBus.getDefault().post(teamPkLiveData);
    }


    private TeamPKLevellInfo teamPkLevelInfo;
    private TeamPkLevelData teamPkLevelData;

    @Override
    public void onTeamPkLevel(TeamPKLevellInfo info) {
        super.onTeamPkLevel(info);
        teamPkLevelInfo = info;
        if (teamPkLevelData == null) {
            teamPkLevelData = new TeamPkLevelData();
        }
        EventBus.getDefault().post(teamPkLevelData);
    }

    private TeamPKSkillInfo teamPkSkillInfo;

    private TeamPkSkillData teamPkSkillData;

    @Override
    public void onTeamPkSkill(TeamPKSkillInfo info) {
        super.onTeamPkSkill(info);
        teamPkSkillInfo = info;
        if (teamPkSkillData == null) {
            teamPkSkillData = new TeamPkSkillData();
        }
        EventBus.getDefault().post(teamPkSkillData);
    }

    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private TeamPkTimeAddData teamPkTimeAddData;

    @Override
    public void onTeamPkTimeChange(TeamPkTimeChangeInfo info) {
        super.onTeamPkTimeChange(info);
        teamPkTimeChangeInfo = info;
        if (teamPkTimeAddData == null) {
            teamPkTimeAddData = new TeamPkTimeAddData();
        }
        EventBus.getDefault().post(teamPkTimeAddData);
    }

    private TimeAddApplyData timeAddApplyData;

    @Override
    public void onPkTimeAddApply(PKTimeAddApplyInfo info) {
        super.onPkTimeAddApply(info);
        if (timeAddApplyData == null) {
            timeAddApplyData = new TimeAddApplyData();
        }
        // Unlike the other PK holders, the apply info is copied onto the holder itself before
        // posting.
        timeAddApplyData.info = info;
        EventBus.getDefault().post(timeAddApplyData);
    }


    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private TeamPkTeamData teamPkTeamData;

    /**
     * Team-count and own-team updates share one holder, so a subscriber gets the same event object
     * for either message.
     */
    @Override
    public void onTeamPkTeamNum(TeamPkTeamNumInfo info) {
        super.onTeamPkTeamNum(info);
        teamPkTeamNumInfo = info;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    @Override
    public void onTeamPkTeamMine(TeamPkTeamMineInfo info) {
        super.onTeamPkTeamMine(info);
        teamPkTeamMineInfo = info;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    private TeamPKEndInfo teamPkEndInfo;
    private TeamPkEndData teamPkEndData;

    @Override
    public void onTeamPkEnd(TeamPKEndInfo info) {
        super.onTeamPkEnd(info);
        teamPkEndInfo = info;
        // Ending a PK clears PK mode but sets isPkLive to true.
        isPkMode = false;
        isPkLive = true;
        if (teamPkEndData == null) {
            teamPkEndData = new TeamPkEndData();
        }
        EventBus.getDefault().post(teamPkEndData);
    }

    private ArrayList<UserLianMaiApplyInfo> lianMaiApplyList;

    /**
     * Keeps one pending lian-mai application per userid; a repeat application from the same user
     * is dropped and the first entry stays. Throws if a stored or incoming userid is null.
     */
    @Override
    public void onUserLianMaiApply(UserLianMaiApplyInfo info) {
        super.onUserLianMaiApply(info);
        if (lianMaiApplyList == null) {
            lianMaiApplyList = new ArrayList<>();
        }
        boolean add = true;
        for (UserLianMaiApplyInfo ui : lianMaiApplyList) {
            if (ui.userid.equals(info.userid)) {
                add = false;
                break;
            }
        }
        if (add) {
            lianMaiApplyList.add(info);
        }
    }


    private MarryMvpInfo marryMvpInfo;
    private MarryMvpData marryMvpData;

    @Override
    public void onMarryMvp(MarryMvpInfo info) {
        super.onMarryMvp(info);
        marryMvpInfo = info;
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }

    private MarryLoveResultInfo marryLoveResultInfo;

    private MarryLoverResultData marryLoverResultData;
    private boolean isMarryStarted = false;

    /**
     * Receiving a marriage result counts as the start of a marriage round and lifts the gift
     * block.
     */
    @Override
    public void onMarryLoveResult(MarryLoveResultInfo info) {
        super.onMarryLoveResult(info);
        giftBlocked = false;
        isMarryStarted = true;
        marryLoveResultInfo = info;
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    private MarryLoverValueInfo marryLoverValueInfo;

    private MarryLoverValueData marryLoverValueData;

    @Override
    public void onMarryLoverValue(MarryLoverValueInfo info) {
        super.onMarryLoverValue(info);
        marryLoverValueInfo = info;
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    private boolean giftBlocked = false;
    private boolean isMarryEnded = false;

    private MarryEndInfo marryEndInfo;

    private MarryEndData marryEndData;

    @Override
    public void onMarryEnd(MarryEndInfo info) {
        super.onMarryEnd(info);
        // The end marks the round as no longer started and as ended; giftBlocked is not changed
        // here.
        isMarryStarted = false;
        isMarryEnded = true;
        marryEndInfo = info;
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }

        EventBus.getDefault().post(marryEndData);
    }


    private VideoCoverInfo videoCoverInfo;

    @Override
    public void onVideoCover(VideoCoverInfo info) {
        super.onVideoCover(info);
        this.videoCoverInfo = info;
        // Covers that are null or empty are kept in the field but do not trigger a cover-change
        // post.
        if (ListUtil.isEmptyOrNull(videoCoverInfo.covers)) {
            return;
        }
        postVideoCoverChange();
    }

    private RoomSettingChangedData roomSettingChangedData;

    @Override
    public void onRoomSetting(RoomSettingInfo info) {
        super.onRoomSetting(info);
        // Only a changed password is copied into roomInfo; other settings reach subscribers
        // through the changed-data event.
        if (info.pwdchanged) {
            roomInfo.pwd = info.pwdnew;
        }
        if (roomSettingChangedData == null) {
            roomSettingChangedData = new RoomSettingChangedData();
        }
        EventBus.getDefault().post(roomSettingChangedData);
    }


    @Override
    public void onWelcome(WelcomInfo info) {
        super.onWelcome(info);
        // Balances are taken from the welcome message only when it is about the current user and
        // carries a non-empty balance, so an empty value cannot erase the cached one.
        if (userCache.userid.equals(info.getUserinfo().getUserid()) && !StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
            userCache.balance = info.getUserinfo().getBalance();
            userCache.balance2 = info.getUserinfo().getBalance2();
            EventBus.getDefault().post(getNotifyUserData());
        }
        WelcomInfo.Car car = info.getCar();
        if (car != null) {
            // A car with a gift name is a luxury mount, which is played as a lux gift animation.
            if (!StringUtil.isEmptyOrNull(car.getGiftname())) {// 有豪华坐骑
                luxGiftView.playGiftIdOpt(car.getGiftid(), true);
            }
        }
        roomMsgRL.handleWelcome(info);
        roomUserList.addWelcome(info);
    }

    @Override
    public void onBye(ByeInfo info) {
        super.onBye(info);
        String userid = info.getUserid();
        String usernumber = info.getUsernumber();
        // A user who leaves is removed from the pending lian-mai list before the message and user
        // list are updated.
        removeLianMaiApplyUser(userid, usernumber);
        roomMsgRL.handleBye(info);
        roomUserList.addOperateUser(userid);

    }

    private ArrayList<WanApplyInfo> wanApplyList;

    @Override
    public void onWanApply(WanApplyInfo info) {
        super.onWanApply(info);
        if (wanApplyList == null) {
            wanApplyList = new ArrayList<>();
        }
        // Every application is queued, but the loop is started only when it is not already
        // running; danmuOn stays true from then on in this class.
        wanApplyList.add(info);
        if (danmuOn) {
            return;
        }
        danmuOn = true;
        startWanApplyLoop();
    }

    @Override
    public void onKaiShouHu(KaiShouHuInfo info) {
        // Refreshes the guard state through the parent instead of calling super.onKaiShouHu. The
        // lux animation is queued only when its view exists.
        super.refreshShouHu();
        if (shouHuLuxView != null) {
            shouHuLuxView.enqueue(info);
            runOnUiThread(new ShouHuLuxTask(this));
        }
    }

    @Override
    public void onSkk(SKKInfo info) {
        super.onSkk(info);
        roomMsgRL.handleSkk(info);
        EventBus.getDefault().post(dianZanData);
    }

    private SysInfoData sysInfoData;

    @Override
    public void onSys(SYSInfo info) {
        super.onSys(info);
        // System messages are ignored entirely while autoReconnect is off.
        if (!autoReconnect) {
            return;
        }
        // Messages that need a tip go to subscribers as a tip event; the rest are shown in the
        // message list.
        if (info.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = info.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgRL.handleSys(info);
        }
    }

    @Override
    public void onRichText(RichTxtInfo info) {
        super.onRichText(info);
        roomMsgRL.handleRichTxt(info);
    }

    @Override
    public void onAlert(AlertInfo info) {
        super.onAlert(info);
        roomMsgRL.handleAlert(info);
    }

    @Override
    public void onVerbose(VerboseInfo info) {
        super.onVerbose(info);
        roomMsgRL.handleVerbose(info);
    }

    @Override
    public void onPublicMsg(PublicMsg publicMsg) {
        super.onPublicMsg(publicMsg);
        // Admin status is filled in here from the sender id before the message view renders it.
        publicMsg.isadmin = isAdmin(publicMsg.getFromid());
        roomMsgRL.handlePublicMsg(publicMsg);
    }

    @Override
    public void onSgg(SGGInfo info) {
        super.onSgg(info);
        updateBalances(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());
        // Balances are updated for every gift message, even one that is not a valid gift; only
        // valid gifts are shown.
        if (info.isValiedGift()) {
            showingGiftRL.showGift(info);
            if (info.isLuxGift()) {
                luxGiftView.playGiftInfo(info);
            }
            roomMsgRL.handleSgg(info);
        }
        if (dayTaskFloat != null) {
            dayTaskFloat.onGiftSent(info);
        }
    }

    /**
     * 收到发送飞门消息
     */
    @Override
    public void onSfm(SFMInfo info) {
        super.onSfm(info);
        // The receiver id stays empty for a message about another room, so only the sender's
        // balance can change; the same applies in onSan.
        String toid = "";
        if (roomNumber.equals(info.getRoomnumber())) {// 如果是本房间
            toid = roomInfo.userid;
        }
        updateBalances(info.getFromid(), info.getFromyue(), null, toid, info.getToyue(), info.getTopoint());
        handleSfmInfo(info);
        roomMsgRL.handleSfm(info);
    }


    /**
     * 收到发全麦消息
     */
    @Override
    public void onSan(SANInfo info) {
        super.onSan(info);
        String toid = "";
        if (roomNumber.equals(info.getRoomnumber())) {// 如果是本房间
            toid = roomInfo.userid;
        }
        updateBalances(info.getFromid(), info.getFromyue(), null, toid, info.getToyue(), info.getTopoint());
        handleSanInfo(info);
        roomMsgRL.handleSan(info);
    }

    /**
     * 添加管理员通知
     */
    @Override
    public void onAddAdmin(AddAdmin info) {
        super.onAddAdmin(info);
        if (info.getUserid().equals(userCache.userid)) {// 是本人的话，才进行处理
            roomMsgRL.refreshAll();
        }
    }

    /**
     * 删除管理员消息
     */
    @Override
    public void onDelAdmin(DelAdmin info) {
        super.onDelAdmin(info);
        if (info.getUserid().equals(userCache.userid)) {// 是本人的话才处理
            roomMsgRL.refreshAsync();
        }
    }

    @Override
    public void onHbFinished(HBFInfo info) {
        super.onHbFinished(info);
        // Red-pack messages carry only sender data, so empty receiver values are passed and no
        // receiver or room-point update happens.
        updateBalances(info.getFromid(), info.getFromyue(), null, "", "", "");
        // The red pack flies toward redPackTopView when it exists, otherwise toward the guard
        // icon.
        if (redPackTopView != null) {
            redPackLayout.setTopView(redPackTopView);
        } else {
            redPackLayout.setTopView(shouHuIcon);
        }
        redPackLayout.postRedPack(info);
        roomMsgRL.handleHbf(info);
    }

    private HBQInfo hbqInfo;

    @Override
    public void onHbQuestion(HBQInfo info) {
        super.onHbQuestion(info);

        if (info.getUserid().equals(userCache.userid)) {// 是本人
            this.hbqInfo = info;
            // A question without a session id takes lastMessage as its id.
            if (StringUtil.isEmptyOrNull(hbqInfo.sid)) {
                hbqInfo.sid = lastMessage;
            }
            runOnUiThread(new HbQuestionTask(this));
        }
    }

    /**
     * Updates the cached balance for the sender or, failing that, the receiver, then the room's
     * point total when the receiver is the anchor. fromid and toid must be non-null; pass "" for a
     * missing receiver.
     */
    private void updateBalances(String fromid, String fromyue, String frombalance2, String toid, String toyue, String topoint) {
        if (fromid.equals(userCache.userid)) {// 更新本人钱数
            userCache.balance = fromyue;
            // balance2 is updated only when one is supplied; the gift-list balance reloads only on
            // the sender side.
            if (!StringUtil.isEmptyOrNull(frombalance2)) {
                userCache.balance2 = frombalance2;
            }
            EventBus.getDefault().post(getNotifyUserData());
            roomWebRL.refreshBalance();
            roomGiftRL.loadWanNengHuiBalance();
        } else if (toid.equals(userCache.userid)) {
            userCache.balance = toyue;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebRL.refreshBalance();
        }

        if (toid.equals(roomInfo.userid)) {
            // An empty point value leaves the room total unchanged.
            if (!StringUtil.isEmptyOrNull(topoint)) {
                roomInfo.totalpoint = topoint;
                getRoomUiChangeData().roompoint = topoint;
                getRoomUiChangeData().post();
            }
        }
    }

    /**
     * Builds one fly message and hands it to the normal fly view and, when present, the first
     * marquee view.
     */
    final void showFlyMsg(CostumFlyMsgExtra extra, int type, String txt, String avatar, String state) {
        FlyMsgItem flyMsgItem = new FlyMsgItem();
        flyMsgItem.msg = txt;
        flyMsgItem.type = type;
        flyMsgItem.state = state;
        // An avatar that is not a number, or is 0 or below, shows no avatar; for example "0" or
        // "abc" gives null and "123" gives the URL for 123.
        try {
            if (Long.valueOf(avatar) <= 0) {
                flyMsgItem.avatar = null;
            } else {
                flyMsgItem.avatar = getAvatarUrl(avatar);
            }
        } catch (Exception e) {
            flyMsgItem.avatar = null;
        }

        normalFlyMsg.addMsg(extra, flyMsgItem);
        if (firstMarqueeFly != null) {
            firstMarqueeFly.addMsg(extra, flyMsgItem);
        }
        // Only a textscroll value of exactly "1" also posts the text as a send-gift event;
        // getTextscroll returning null is handled.
        if ("1".equals(extra.getTextscroll())) {
            SendGiftEvent sendGiftEvent = new SendGiftEvent();
            sendGiftEvent.txt = txt;
            EventBus.getDefault().post(sendGiftEvent);
        }
    }


    final void resetPanel() {

    }

    @Override
    public void onUserJoin(String uid) {
    }

    @Override
    public void onUserEnableVideo(String uid, boolean enable) {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {

    }

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> users) {
    }
}
