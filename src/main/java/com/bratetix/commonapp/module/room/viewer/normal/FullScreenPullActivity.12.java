package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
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
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.ListUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen viewer room that turns live-room callbacks into EventBus posts. Each handler first
 * calls super, then stores the latest payload in a field and posts a reused event object, so
 * subscribers must read the state from this activity rather than from the event, and a later
 * callback overwrites what an unread event refers to.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {


    private RelativeLayout headerLayout;

    private LianMaiIconView lianMaiIcon;

    private GuiZuIconView guiZuIcon;

    private ImageView overlayIcon;

    private VideoCloseView videoCloseView;

    private PeriscopeLayout periscopeLayout;

    LianMaiPkView lianMaiPkView;

    MarryLoveView marryLoveView;


    private LinearLayout bottomLayout;


    private LinearLayout bottomBar;


    private AlwaysMarqueeTextView marqueeText;


    private LinearLayout rightLayout;


    RoomMsgRL roomMsgView;


    RoomBottomIconView bottomIconView;


    private RoomUserListRL userListView;


    private ShouHuIconView shouHuIconView;

    ShouHuLuxView shouHuLuxView;


    boolean enabled = false;


    private boolean isGiftPanelOpen = false;

    boolean isVideoOn;
    boolean isChatPanelOpen = false;
    boolean isLianMaiLocked = false;

    boolean isMicWaiting = false;


    boolean isMarryStarted = false;

    boolean isMarryRunning = false;


    boolean isMarryDone = false;

    UserCache userCache;

    /**
     * Slides every overlay control horizontally by tx over duration ms while the video stays in
     * place. Views that may be absent from the layout are null-checked; the others must have been
     * bound before this is called. bottomIconView and roomMsgView use their own translateX instead
     * of animate().
     */
    private void translateViews(float tx, long duration) {
        float delta = tx;
        headerLayout.animate().translationX(delta).setDuration(duration);

        shouHuIconView.animate().translationX(delta).setDuration(duration);
        if (lianMaiIcon != null) {
            lianMaiIcon.animate().translationX(delta).setDuration(duration);
        }
        guiZuIcon.animate().translationX(delta).setDuration(duration);
        userListView.animate().translationX(delta).setDuration(duration);
        bottomIconView.translateX(delta, duration);
        roomMsgView.translateX(delta, duration);
        overlayIcon.animate().translationX(delta).setDuration(duration);
        bottomLayout.animate().translationX(delta).setDuration(duration);
        if (bottomBar != null) {
            bottomBar.animate().translationX(delta).setDuration(duration);
        }

        floatAdvLayout.animate().translationX(delta).setDuration(duration);
        rightLayout.animate().translationX(delta).setDuration(duration);
        if (pkMuteView != null) {
            pkMuteView.animate().translationX(delta).setDuration(duration);
        }
        if (lianMaiImageView != null) {
            lianMaiImageView.animate().translationX(delta).setDuration(duration);
        }

        if (bottomRightIcon != null) {
            bottomRightIcon.animate().translationX(delta).setDuration(duration);
        }

        if (dayTaskFloatView != null) {
            dayTaskFloatView.animate().translationX(delta).setDuration(duration);
        }

        if (bottomLayout2 != null) {
            bottomLayout2.animate().translationX(delta).setDuration(duration);
        }

        if (marqueeText != null) {
            marqueeText.animate().translationX(delta).setDuration(duration);
        }

        if (alwaysMarqueeTextView != null) {
            alwaysMarqueeTextView.animate().translationX(delta).setDuration(duration);
        }

        if (imageViewBottom != null) {
            imageViewBottom.animate().translationX(delta).setDuration(duration);
        }
    }

    private PKFromZhuBoData pkFromZhuBoEvent;

    @Override
    public void onPkApply(PKApplyInfo info) {
        super.onPkApply(info);

        // The super call above still runs while disabled; only the local reaction is skipped.
        if (!enabled) {
            return;
        }

        // While a panel is open the apply is answered straight away and not shown. Both the
        // singleton and the bound roomService are told if present, so the reply may be sent twice.
        if (isAnyPanelShowing()) {
            if (RoomService.hasInstance()) {
                RoomService.getInstance().replyPkApply(info.from, roomNumber, info.time);
            }
            if (roomService != null) {
                roomService.replyPkApply(info.from, roomNumber, info.time);
            }
            return;
        }

        if (pkFromZhuBoEvent == null) {
            pkFromZhuBoEvent = new PKFromZhuBoData();
        }
        pkFromZhuBoEvent.info = info;
        EventBus.getDefault().post(pkFromZhuBoEvent);
    }

    private TimeAddApplyData timeAddApplyEvent;

    @Override
    public void onPkTimeAddApply(PKTimeAddApplyInfo info) {
        super.onPkTimeAddApply(info);
        if (timeAddApplyEvent == null) {
            timeAddApplyEvent = new TimeAddApplyData();
        }
        timeAddApplyEvent.info = info;
        EventBus.getDefault().post(timeAddApplyEvent);
    }

    private long pkStartTime;
    private long pkEndTime;
    private PKStartInfo pkStartInfo;
    private PkStartData pkStartData;

    private String pkRoomKey;

    @Override
    public void onPkStart(PKStartInfo info) {
        super.onPkStart(info);

        if (info.getIsProductPk()) {
            this.isVideoOn = true;
        } else {
            this.isVideoOn = false;
        }

        // only PKs that involve this room are tracked
        if (!roomNumber.equals(info.from) && !roomNumber.equals(info.to)) {
            return;
        }
        pkStartTime = DateUtil.getCurrentMS();

        // hasOverlayOpen marks a running PK for this room. onPkEnd and onPkOver clear it and set
        // isPlayingFlag again.
        hasOverlayOpen = true;
        isPlayingFlag = false;

        pkStartInfo = info;

        // Key combines both rooms in from/to order, e.g. rooms "12" and "34" give "12pk34".
        pkRoomKey = info.from + "pk" + info.to;

        if (pkStartData == null) {
            pkStartData = new PkStartData();
        }
        EventBus.getDefault().post(pkStartData);
    }

    private ImageView pkMuteView;


    private ImageView bottomRightIcon;

    private ImageView lianMaiImageView;

    private DayTaskFloatView dayTaskFloatView;

    private PKEndInfo pkEndInfo;
    private PkEndData pkEndData;

    private String pkRoomNumber;
    private boolean isPlayingFlag;
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    private ImageView imageViewBottom;

    @Override
    public void onPkEnd(PKEndInfo info) {
        super.onPkEnd(info);

        pkEndTime = DateUtil.getCurrentMS();

        pkEndInfo = info;
        isPlayingFlag = true;
        hasOverlayOpen = false;
        // The winner field is kept as a room number. The day-task view is told of a win only when
        // it equals this room.
        pkRoomNumber = info.winner;
        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        EventBus.getDefault().post(pkEndData);
        // onPkEnd does not check that the PK involved this room, unlike onPkStart.
        if (dayTaskFloatView != null&&roomNumber.equals(pkRoomNumber)) {
            dayTaskFloatView.onPkWon();
        }
    }

    private PkOverData pkOverData;

    @Override
    public void onPkOver(PkOverInfo info) {
        super.onPkOver(info);
        // Only the first of onPkEnd/onPkOver flips the flags back. The over event is posted either
        // way.
        if (hasOverlayOpen) {
            hasOverlayOpen = false;
            isPlayingFlag = true;
        }
        if (pkOverData == null) {
            pkOverData = new PkOverData();
        }
        EventBus.getDefault().post(pkOverData);
    }

    private PKValueInfo pkValueInfo;
    private PkValueData pkValueData;

    private boolean hasOverlayOpen;

    @Override
    public void onPkValue(PKValueInfo info) {
        super.onPkValue(info);
        pkValueInfo = info;
        if (pkValueData == null) {
            pkValueData = new PkValueData();
        }
        EventBus.getDefault().post(pkValueData);
    }

    private LinearLayout bottomLayout2;

    LianMaiRequestInfo lianMaiRequestInfo;
    private LianMaiApplyData lianMaiApplyEvent;

    @Override
    public void onLianMaiRequest(LianMaiRequestInfo request) {
        super.onLianMaiRequest(request);
        this.lianMaiRequestInfo = request;
        if (lianMaiApplyEvent == null) {
            lianMaiApplyEvent = new LianMaiApplyData();
        }
        EventBus.getDefault().post(lianMaiApplyEvent);
    }

    private FloatAdvFL floatAdvLayout;
    private ShangMaiData shangMaiEvent;

    @Override
    public void onShangMai3(ShangMaiInfo info) {
        super.onShangMai3(info);
        // Set on every shang-mai, whoever it is. onXiaMai3 posts only after this has been set, so
        // a xia-mai with no earlier shang-mai is dropped.
        isGiftPanelOpen = true;
        if (shangMaiEvent == null) {
            shangMaiEvent = new ShangMaiData();
        }


        // isSelf is true only when the user on the mic is the cached current user. userCache and
        // the info's usernumber must be non-null.
        if (info.getUsernumber().equals(userCache.usernumber)) {
            shangMaiEvent.isSelf = true;
        } else {
            shangMaiEvent.isSelf = false;
        }

        EventBus.getDefault().post(shangMaiEvent);
    }

    private XiaMaiData xiaMaiEvent;

    @Override
    public void onXiaMai3(XiaMaiInfo info) {
        super.onXiaMai3(info);

        if (!isGiftPanelOpen) {
            return;
        }
        isGiftPanelOpen = false;
        if (xiaMaiEvent == null) {
            xiaMaiEvent = new XiaMaiData();
        }
        EventBus.getDefault().post(xiaMaiEvent);
    }


    TeamPkStartInfo teamPkStartInfo;

    private TeamPKStartData teamPkStartEvent;

    @Override
    public void onTeamPkStart(TeamPkStartInfo info) {
        super.onTeamPkStart(info);

        // A team PK start opens the chat-panel flag and unlocks lianmai. onTeamPkEnd closes the
        // flag and sets isMicWaiting.
        this.isChatPanelOpen = true;
        this.isLianMaiLocked = false;

        this.teamPkStartInfo = info;
        if (teamPkStartEvent == null) {
            teamPkStartEvent = new TeamPKStartData();
        }
        EventBus.getDefault().post(teamPkStartEvent);

    }

    private HashMap<Integer, MicStatusInfo.User> micStatusUsers;
    private ArrayList<MicStatusInfo.User> micUsers;
    private ArrayList<MicStatusInfo.User> micUsers2;
    private HashMap<Integer, String> micStatusMap;

    private NotifyMicUserData notifyMicEvent;

    @Override
    public void onMicStatus(MicStatusInfo info) {
        super.onMicStatus(info);
        // users and waitusers are kept as received, not copied, while the maps below are keyed by
        // seat position.
        this.micUsers = info.users;
        this.micUsers2 = info.waitusers;


        if (notifyMicEvent == null) {
            notifyMicEvent = new NotifyMicUserData();
        }

        // Entries are only overwritten, never cleared, so seats missing from a shorter update keep
        // their old user or status.
        if (this.micStatusUsers == null) {
            micStatusUsers = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(info.users)) {
            for (int i = 0, size = info.users.size(); i < size; i++) {
                // The mode is checked on every pass, and a list index is mapped to a seat key the
                // same way as the status loop below, so users and statuses for the same index land
                // under the same key. If no mode matches, nothing is stored for that index.
                if (isLianMaiPkMode()) {
                    micStatusUsers.put(lianMaiPkView.getPosition(i), info.users.get(i));
                } else if (isMarryLoveMode()) {
                    micStatusUsers.put(marryLoveView.getPosition(i), info.users.get(i));
                } else if (isDefaultMode()) {
                    micStatusUsers.put(i, info.users.get(i));
                }

            }
        }

        if (this.micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(info.status)) {
            for (int i = 0, size = info.status.size(); i < size; i++) {
                if (isLianMaiPkMode()) {
                    micStatusMap.put(lianMaiPkView.getPosition(i), info.status.get(i));
                } else if (isMarryLoveMode()) {
                    micStatusMap.put(marryLoveView.getPosition(i), info.status.get(i));
                } else if (isDefaultMode()) {
                    micStatusMap.put(i, info.status.get(i));
                }

            }
        }
        EventBus.getDefault().post(notifyMicEvent);
    }

    private TeamPkMicStatusData micStatusEvent;

    @Override
    public void onMicUserToggled(String userNumber, boolean apply) {
        super.onMicUserToggled(userNumber, apply);
        if (this.micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }

        if (micStatusEvent == null) {
            micStatusEvent = new TeamPkMicStatusData();
        }

        if (apply) {
            int position = 0;
            if (isLianMaiPkMode()) {
                // userNumber is parsed as a seat index, so a non-numeric value throws
                // NumberFormatException here. In lianmai-pk or marry mode the index goes through
                // the view's getPosition mapping; in default mode it is used as the key directly.
                // If no mode matches, the status is written under key 0.
                position = lianMaiPkView.getPosition(Integer.valueOf(userNumber));
            } else if (isMarryLoveMode()) {
                position = marryLoveView.getPosition(Integer.valueOf(userNumber));
            } else if (isDefaultMode()) {
                position = Integer.valueOf(userNumber);
            }
            // Positive "4" marks a seat that applied and "-4" one that withdrew; subscribers tell
            // the two apart only by this string in micStatusMap.
            micStatusMap.put(position, "4");
            EventBus.getDefault().post(micStatusEvent);
        } else {
            int position = 0;
            if (isLianMaiPkMode()) {
                position = lianMaiPkView.getPosition(Integer.valueOf(userNumber));
            } else if (isMarryLoveMode()) {
                position = marryLoveView.getPosition(Integer.valueOf(userNumber));
            } else if (isDefaultMode()) {
                position = Integer.valueOf(userNumber);
            }

            micStatusMap.put(position, "-4");
            EventBus.getDefault().post(micStatusEvent);
        }
    }

    @Override
    public void onMicUserUpdated(String fromNumber, String toNumber, boolean fromChange) {
        super.onMicUserUpdated(fromNumber, toNumber, fromChange);
        if (this.micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }

        if (micStatusEvent == null) {
            micStatusEvent = new TeamPkMicStatusData();
        }

        // fromChange picks "2" or "-2" for the seat of fromNumber. toNumber is never used to place
        // a status, only passed to super.
        if (fromChange) {
            int position = 0;
            if (isLianMaiPkMode()) {
                position = lianMaiPkView.getPosition(Integer.valueOf(fromNumber));
            } else if (isMarryLoveMode()) {
                position = marryLoveView.getPosition(Integer.valueOf(fromNumber));
            } else if (isDefaultMode()) {
                position = Integer.valueOf(fromNumber);
            }
            micStatusMap.put(position, "2");
            EventBus.getDefault().post(micStatusEvent);
        } else {
            int position = 0;
            if (isLianMaiPkMode()) {
                position = lianMaiPkView.getPosition(Integer.valueOf(fromNumber));
            } else if (isMarryLoveMode()) {
                position = marryLoveView.getPosition(Integer.valueOf(fromNumber));
            } else if (isDefaultMode()) {
                position = Integer.valueOf(fromNumber);
            }
            micStatusMap.put(position, "-2");
            EventBus.getDefault().post(micStatusEvent);
        }
    }

    private TeamPKValueInfo pkValueInfo2;
    private TeamPkValueData teamPkValueEvent;

    @Override
    public void onTeamPkValue(TeamPKValueInfo info) {
        super.onTeamPkValue(info);
        this.pkValueInfo2 = info;
        if (teamPkValueEvent == null) {
            teamPkValueEvent = new TeamPkValueData();
        }
        EventBus.getDefault().post(teamPkValueEvent);
    }

    private TeamPKUserDangerInfo teamPkDangerInfo;
    private TeamPkDangerData teamPkDangerEvent;

    @Override
    public void onTeamPkDanger(TeamPKUserDangerInfo info) {
        super.onTeamPkDanger(info);
        this.teamPkDangerInfo = info;
        if (teamPkDangerEvent == null) {
            teamPkDangerEvent = new TeamPkDangerData();
        }
        EventBus.getDefault().post(teamPkDangerEvent);
    }

    private TeamPKUserDieInfo teamPkDieInfo;

    private TeamPkDieData teamPkDieEvent;

    @Override
    public void onTeamPkDie(TeamPKUserDieInfo info) {
        super.onTeamPkDie(info);
        this.teamPkDieInfo = info;
        if (teamPkDieEvent == null) {
            teamPkDieEvent = new TeamPkDieData();
        }
        EventBus.getDefault().post(teamPkDieEvent);
    }


    private TeamPKUserLiveInfo teamPkLiveInfo;

    private TeamPkLiveData teamPkLiveData;

    @Override
    public void onTeamPkLive2(TeamPKUserLiveInfo info) {
        super.onTeamPkLive2(info);
        this.teamPkLiveInfo = info;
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
        this.teamPkLevelInfo = info;
        if (teamPkLevelData == null) {
            teamPkLevelData = new TeamPkLevelData();
        }
        EventBus.getDefault().post(teamPkLevelData);
    }

    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private TeamPkTimeAddData teamPkTimeAddData;

    @Override
    public void onTeamPkTimeChange(TeamPkTimeChangeInfo info) {
        super.onTeamPkTimeChange(info);
        this.teamPkTimeChangeInfo = info;
        if (teamPkTimeAddData == null) {
            teamPkTimeAddData = new TeamPkTimeAddData();
        }
        EventBus.getDefault().post(teamPkTimeAddData);
    }

    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private TeamPkTeamData teamPkTeamData;

    @Override
    public void onTeamPkTeamNum(TeamPkTeamNumInfo info) {
        super.onTeamPkTeamNum(info);
        teamPkTeamNumInfo = info;

        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    private TeamPkTeamMineInfo teamPkTeamMineInfo;

    /**
     * Team-number and team-mine updates share one TeamPkTeamData event, so subscribers must read
     * both fields to see which changed.
     */
    @Override
    public void onTeamPkTeamMine(TeamPkTeamMineInfo info) {
        super.onTeamPkTeamMine(info);
        teamPkTeamMineInfo = info;

        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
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

    private TeamPKEndInfo teamPkEndInfo;
    private TeamPkEndData teamPkEndData;

    @Override
    public void onTeamPkEnd(TeamPKEndInfo info) {
        super.onTeamPkEnd(info);

        teamPkEndInfo = info;
        this.isChatPanelOpen = false;

        isMicWaiting = true;
        if (teamPkEndData == null) {
            teamPkEndData = new TeamPkEndData();
        }
        EventBus.getDefault().post(teamPkEndData);
    }

    private MarryMvpInfo marryMvpInfo;
    private MarryMvpData marryMvpEvent;

    @Override
    public void onMarryMvp(MarryMvpInfo info) {
        super.onMarryMvp(info);

        marryMvpInfo = info;
        if (marryMvpEvent == null) {
            marryMvpEvent = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpEvent);
    }

    private MarryLoverInfo marryLoverInfo;
    private MarrySelfLoveData marrySelfLoveData;

    @Override
    public void onMarryLover(MarryLoverInfo info) {
        super.onMarryLover(info);
        marryLoverInfo = info;
        if (marrySelfLoveData == null) {
            marrySelfLoveData = new MarrySelfLoveData();
        }
        EventBus.getDefault().post(marrySelfLoveData);
    }

    private ArrayList<Boolean> chooserStates;

    private MarryChooserStatusData marryChooserEvent;

    @Override
    public void onMarryChooserStatus(ArrayList<Boolean> states) {
        super.onMarryChooserStatus(states);
        chooserStates = states;

        if (marryChooserEvent == null) {
            marryChooserEvent = new MarryChooserStatusData();
        }
        EventBus.getDefault().post(marryChooserEvent);

    }

    private MarryLoverResultData marryLoverResultData;
    private MarryLoveResultInfo marryLoveResultInfo;

    @Override
    public void onMarryLoveResult(MarryLoveResultInfo info) {
        super.onMarryLoveResult(info);
        // Marry phase flags move from started to running on the love result, then from running to
        // done on marry end.
        isMarryStarted = false;
        isMarryRunning = true;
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

        this.marryLoverValueInfo = info;
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);

    }

    private MarryEndInfo marryEndInfo;
    private MarryEndData marryEndData;

    @Override
    public void onMarryEnd(MarryEndInfo info) {
        super.onMarryEnd(info);
        isMarryRunning = false;
        isMarryDone = true;
        this.marryEndInfo = info;
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);
    }
}
