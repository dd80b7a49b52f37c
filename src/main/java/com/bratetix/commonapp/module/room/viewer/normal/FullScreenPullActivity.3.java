package com.bratetix.commonapp.module.room.viewer.normal;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeTipDialog;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyDialog;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeApplyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseDialog;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.panel.menu.RoomMenuDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftInitOkEvent;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen viewer for a pulled live stream. Most handlers below run on the main thread, take
 * their input from room-state fields rather than from the event object, and skip work when the
 * view they would update has not been built.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.f_2,
        KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    UserCache userCache;
    KSYTextureView playerView;

    private ArrayList<SpeakUser> speakUsers;
    private FloatAdvFL floatAdvLayout;

    private LinearLayout bottomLayout;

    boolean isChatPanelOpen = false;
    boolean hasLianMai = false;
    boolean isMicWaiting = false;

    boolean isMarryReady = false;
    boolean isMarryStarted = false;
    boolean isMarryRunning = false;
    boolean hasLikeyyPanel = false;

    private MarryLoverInfo marryLoverInfo;

    private boolean selfSpeaking = false;

    private GuiZuIconView guiZuIcon;

    private TextView viewNumText;
    private TextView shouhuNumText;
    private TextView countText;
    private AvatarView avatarView;

    private AdminUserRL adminUserView;

    private BeautyHelper beautyHelper;

    MixUserListView mixUserListView;
    RoomBottomIconView bottomIconView;
    RoomMsgRL roomMsgView;
    private ShowingGiftRL showingGiftView;

    AlwaysMarqueeTextView alwaysMarqueeTextView;
    RoomGiftRL giftView;
    GuiZuListView guiZuListView;
    private EditParentView editParentView;
    RoomEditView roomEditView;
    private PeriscopeLayout periscopeLayout;
    LuxGiftView luxGiftView;

    private EditDialog editDialog;
    boolean audioOpen = true;
    boolean beautyRunning = false;

    Bitmap shareBitmap;
    Bitmap cacheBitmap;

    RoomMenuDialog roomDialog;

    private PayModeTipDialog payModeDialog;
    private TipDialog payEndDialog;
    private AlwaysMarqueeTextView.AnimListener giftAnimListener;

    private LianMaiApplyDialog lianMaiApplyDialog;

    private boolean isMlive = false;
    private TeamPKLevellInfo teamPkLevelInfo;
    TeamPkStartInfo teamPkStartInfo;

    private TeamPKEndInfo teamPkEndInfo;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private TeamPKSkillInfo teamPkSkillInfo;
    private TeamPKUserDieInfo teamPkDieInfo;
    private TeamPKUserDangerInfo teamPkDangerInfo;
    private TeamPKUserLiveInfo teamPkLiveInfo;

    private PkApplyDialog pkApplyDialog;
    private TeamPkTimeApplyDialog timeAddApplyDialog;

    boolean enabled = false;
    private PKZhuanPanWebRL pkZhuanPanView;

    private String pkRoomNumber;

    private GameListDialog gameDialog;

    private PayBeginTipShowData payBeginTipData;

    private WanRefuseDialog wanRefuseDialog;

    private PKValueInfo pkValueInfo;
    private PKValueView pkValueView;
    private HBQInfo hbqInfo;

    MarryLoveView marryLoveView;

    private int lastLayoutTab;

    AudioAUserView audioUserView;

    private AlwaysMarqueeTextView marqueeText;

    LianMaiPkView lianMaiPkView;

    /**
     * Runs on a background thread, not the UI thread. It needs hbqInfo to already hold the red
     * packet that was shared. Status 0 grabs the packet by its sid, status 1 shows the result, and
     * any other status does nothing.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRedPackShared(RedPackShareResult result) {
        if (result.status == 0) {
            roomHelper.grabRedPack(hbqInfo.sid);
        } else if (result.status == 1) {
            showRedPackResult(hbqInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setSkillInfo(teamPkSkillInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setPkTime(teamPkTimeChangeInfo.newtime);
        }
    }

    /**
     * Both team infos are applied in turn, the player's own team first and then the team counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTeamChange(TeamPkTeamData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setTeamInfo(teamPkTeamMineInfo);
            lianMaiPkView.setTeamInfo(teamPkTeamNumInfo);
        }
    }

    /**
     * The dialog and its listener are created once and reused for later requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeApply(TimeAddApplyData data) {
        if (timeAddApplyDialog == null) {
            timeAddApplyDialog = new TeamPkTimeApplyDialog(this);
            timeAddApplyDialog.setListener(new FullScreenLikeYyListener(this));
        }
        timeAddApplyDialog.show();
    }

    /**
     * The server position is converted to a view index before the user is marked, and the same
     * conversion is used for danger and live.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.showUserDie(lianMaiPkView.getIndexByPos(teamPkDieInfo.pos));
        }

    }

    /**
     * Status 0 marks the user at that position as in danger, and status 3 clears all danger marks.
     * Other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkDangerChange(TeamPkDangerData data) {
        if (lianMaiPkView != null) {
            if (teamPkDangerInfo.status == 0) {
                lianMaiPkView.showUserDanger(lianMaiPkView.getIndexByPos(teamPkDangerInfo.pos));
            } else if (teamPkDangerInfo.status == 3) {
                lianMaiPkView.clearDanger();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLevelChange(TeamPkLevelData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setLevelInfo(teamPkLevelInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLive(TeamPkLiveData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.showUserLive(lianMaiPkView.getIndexByPos(teamPkLiveInfo.pos));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkReadyed(TeamPKReadyData data) {
        showTeamPkView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkStarted(TeamPKStartData data) {
        showTeamPkView();
    }

    /**
     * The end data comes from the teamPkEndInfo field, which must be set before this event is
     * posted. With a positive time the PK view is shown again, and the countdown starts with that
     * time either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData data) {
        if (lianMaiPkView != null) {
            if (teamPkEndInfo.time > 0) {
                showTeamPkView();
            }
            lianMaiPkView.setEndInfo(teamPkEndInfo);
            lianMaiPkView.startCountDown(teamPkEndInfo.time);
            // The wheel loads only for pk_type 1 with a winner other than -1, and it uses the id
            // from teamPkStartInfo, so the start info must still be held at this point.
            if (teamPkEndInfo.pk_type == 1 && teamPkEndInfo.winner != -1) {
                if (pkZhuanPanView != null) {
                    pkZhuanPanView.load(this, teamPkStartInfo.id);
                }
            }
            // Only when enabled: for pk_type 1 the link is stopped and the win effect plays.
            // Winner 0 plays it only in the left room, winner 1 only in the right room, and winner
            // -1 plays it in every room. Any other pk_type finishes the team PK instead.
            if (enabled) {
                if (teamPkEndInfo.pk_type == 1) {
                    lianMaiPkView.stopLink();
                    if (teamPkEndInfo.winner != -1) {
                        if (teamPkEndInfo.winner == 0) {
                            if (roomNumber.equals(teamPkEndInfo.left_roomnumber)) {
                                lianMaiPkView.showWinEffect();
                            }
                        } else if (teamPkEndInfo.winner == 1) {
                            if (roomNumber.equals(teamPkEndInfo.right_roomnumber)) {
                                lianMaiPkView.showWinEffect();
                            }
                        }
                    } else {
                        lianMaiPkView.showWinEffect();
                    }
                } else {
                    finishTeamPk();
                }
            }
        }
    }

    /**
     * Clears the chat-panel and mic-waiting flags before resetting the room. When not enabled, the
     * mic is stopped through both the running singleton service and the bound roomService
     * reference, so whichever one holds the mic releases it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData data) {
        isChatPanelOpen = false;
        isMicWaiting = false;
        resetRoomState();
        if (!enabled) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().stopMic(userCache.usernumber);
            }
            if (roomService != null) {
                roomService.stopMic(userCache.usernumber);
            }
        }

    }

    /**
     * Marquees are stopped while paused. The send-gift handler restarts the gift marquee.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (alwaysMarqueeTextView != null) {
            alwaysMarqueeTextView.stopMarquee();
        }
    }

    /**
     * Returns the player to foreground rendering, undoing runInBackground from onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (playerView != null) {
            playerView.runInForeground();
        }
    }

    /**
     * Beauty processing is paused before the room is paused, and only if it was running. The
     * player keeps running in the background instead of being released.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null && beautyRunning) {
            beautyHelper.onPause();
        }
        pauseRoom();
        if (luxGiftView != null) {
            luxGiftView.stopAnim();
        }
        if (playerView != null) {
            playerView.runInBackground(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        if (pkApplyDialog == null) {
            pkApplyDialog = new PkApplyDialog(this);
            pkApplyDialog.setListener(new FullScreenPkApplyListener(this));
        }
        pkApplyDialog.setInfo(data.info);
        pkApplyDialog.show();
    }

    /**
     * The listener is bound to the data from the first call only, because the dialog is reused
     * afterwards. The price shown comes from the payBeginTipData field, not from this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeTipBegin(PayBeginTipShowData data) {
        if (payModeDialog == null) {
            payModeDialog = new PayModeTipDialog(this);
            payModeDialog.setListener(new FullScreenPayBeginTipListener(this, data));
        }
        // Mode "2" uses its own tip text and also starts the mode-two handling. Every other mode,
        // including null, gets the default tip.
        if ("2".equals(data.mode)) {
            payModeDialog.setTip(String.format(getResources().getString(R.string.payroom_begin_tip_2), payBeginTipData.price, TxtCache.getCache(getApplication()).balance_name));
            onPayModeTwoBegin();
        } else {
            payModeDialog.setTip(String.format(getResources().getString(R.string.payroom_begin_tip), payBeginTipData.price, TxtCache.getCache(getApplication()).balance_name));
        }

        payModeDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeEnd(PayEndTipShowData data) {
        if (payEndDialog == null) {
            payEndDialog = new TipDialog(this);
            payEndDialog.setTip(getResources().getString(R.string.payroom_end_tip));
        }
        payEndDialog.show();
    }

    /**
     * Shows the system tip text carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showSysTip(data.tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanRefuseTip(WanRefuseStatus s) {
        if (wanRefuseDialog == null) {
            wanRefuseDialog = new WanRefuseDialog(this);
        }
        wanRefuseDialog.setInfo(s.info);
        wanRefuseDialog.show();
    }

    /**
     * The animation listener is created once and reused for later gifts. The text scrolls once and
     * the view is then made visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent e) {
        if (alwaysMarqueeTextView != null) {
            if (giftAnimListener == null) {
                giftAnimListener = new MarqueeAnimationListener(this);
            }
            alwaysMarqueeTextView.setAnimListener(giftAnimListener);
            alwaysMarqueeTextView.startMarquee(e.txt, 1);
            alwaysMarqueeTextView.setVisibility(View.VISIBLE);
        }
    }

    //人数，积分等的改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            viewNumText.setText("0");
        } else {
            viewNumText.setText(formatCount(data.viewnum));
        }
        if (shouhuNumText != null) {
            shouhuNumText.setText(data.shouhunum);
        }
        if (mixUserListView != null) {
            mixUserListView.setShouHuNum(data.shouhunum);
            mixUserListView.setUserNum(data.viewnum);
            mixUserListView.setGuiZuNum(data.guizunum);
        }
        if (guiZuIcon != null) {
            guiZuIcon.setCount(data.guizunum);
        }
        if (guiZuListView != null) {
            guiZuListView.setNums(data.viewnum, data.guizunum);
        }
        // An empty room point leaves the previous value on screen instead of clearing it.
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            countText.setText(data.roompoint);
        }
        // The ad list is cleared after it is handed over, so if this same data object is posted
        // again, the ads are not reset.
        if (!ListUtil.isEmptyOrNull(data.roomadvs)) {
            floatAdvLayout.setAdvs(data.roomadvs);
            data.roomadvs = null;
        }
        refreshRoomInfo();
        refreshUserViews();
    }

    // 守护列表数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        if (data.roomnumber.equals(roomNumber)) {
            getRoomUIInfo().shouhunum = data.listNum();
            getRoomUIInfo().post();
        }
    }

    // 上麦
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        refreshLayoutViews();
        if (data.isSelf) {
            if (roomDialog != null) {
                roomDialog.setMicEnabled(false);
            }
            prepareShangMai();
            startPreviewStream(roomNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLianMaiApply(LianMaiApplyData data) {
        if (lianMaiApplyDialog == null) {
            lianMaiApplyDialog = new LianMaiApplyDialog(this);
            lianMaiApplyDialog.setListener(new FullScreenUserStateListener(this));
        }
        lianMaiApplyDialog.show();
    }

    /**
     * A PK start clears the PK room number passed to the view, and a PK end passes the stored
     * pkRoomNumber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        updatePkView(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        updatePkView(pkRoomNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        resetRoomView();
        hidePkViews();
    }

    /**
     * Only the final countdown tick resets the room view. Earlier ticks are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        if (data.isEndTime) {
            resetRoomView();
        }
    }

    /**
     * Reads the pkValueInfo field. pkValueView and the field must both exist before this event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        pkValueView.setPkValue(pkValueInfo.from, pkValueInfo.to);
        pkValueView.setPkUsers(pkValueInfo.usersfrom, pkValueInfo.usersto);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        periscopeLayout.addHeart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData data) {
        if (marryLoveView != null) {
            marryLoveView.showSelfLove(marryLoveView.getIndexByMic(marryLoverInfo.mic_no));
        }
    }

    /**
     * The gift display height is set to the larger of the message list's top and the gift panel's
     * height. For example, with a message top of 600 and a panel height of 450, the height is 600.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomGiftInitOkEvent(RoomGiftInitOkEvent e) {
        showingGiftView.setGiftHeight(roomMsgView.getMsgTop() > giftView.getViewHeight() ? roomMsgView.getMsgTop() : giftView.getViewHeight());
    }

    /**
     * Handles the volume list for every speaker. Only the entry with uid "0" is used. When the
     * local user is on a mic seat, startSpeaking is sent only when their volume goes from zero to
     * above zero, and stopSpeaking only when it drops back to zero, so the room service sees edges
     * rather than one call per report. A null or empty list changes nothing.
     */
    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> volumes) {
        this.speakUsers = volumes;
        // The three blocks below (link-mic/PK, marry/likeyy, audio room) share one selfSpeaking
        // flag. If more than one block applies, the first may flip the flag and the later ones
        // then send nothing, and their seat index is never reported. Keep this in mind before
        // enabling more than one mode at a time.
        if (hasLianMai || isChatPanelOpen || isMicWaiting) {
            if (lianMaiPkView != null) {
                if (lianMaiPkView.isSelfOnMic()) {
                    if (!ListUtil.isEmptyOrNull(speakUsers)) {
                        for (SpeakUser su : speakUsers) {
                            // uid "0" is the local user
                            if ("0".equals(su.uid)) {
                                if (su.volume > 0) {
                                    if (!selfSpeaking) {
                                        // The seat index comes from whichever view holds the user,
                                        // so the same user may map to a different index in each
                                        // mode.
                                        roomService.startSpeaking(userCache.usernumber, lianMaiPkView.getSelfIndex());
                                    }
                                    selfSpeaking = true;
                                } else {
                                    if (selfSpeaking) {
                                        roomService.stopSpeaking(userCache.usernumber, lianMaiPkView.getSelfIndex());
                                    }
                                    selfSpeaking = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (isMarryReady || isMarryStarted || isMarryRunning || hasLikeyyPanel) {
            if (marryLoveView != null) {
                if (marryLoveView.isSelfOnMic()) {
                    if (!ListUtil.isEmptyOrNull(speakUsers)) {
                        for (SpeakUser su : speakUsers) {
                            if ("0".equals(su.uid)) {
                                if (su.volume > 0) {
                                    if (!selfSpeaking) {
                                        roomService.startSpeaking(userCache.usernumber, marryLoveView.getSelfIndex());
                                    }
                                    selfSpeaking = true;
                                } else {
                                    if (selfSpeaking) {
                                        roomService.stopSpeaking(userCache.usernumber, marryLoveView.getSelfIndex());
                                    }
                                    selfSpeaking = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Unlike the blocks above, audioUserView is not null-checked here, so in an audio room it
        // must exist before the first volume report arrives.
        if (isAudioRoom()) {
            if (audioUserView.isSelfOnMic()) {
                if (!ListUtil.isEmptyOrNull(speakUsers)) {
                    for (SpeakUser su : speakUsers) {
                        if ("0".equals(su.uid)) {
                            if (su.volume > 0) {
                                if (!selfSpeaking) {
                                    roomService.startSpeaking(userCache.usernumber, audioUserView.getSelfIndex());
                                }
                                selfSpeaking = true;
                            } else {
                                if (selfSpeaking) {
                                    roomService.stopSpeaking(userCache.usernumber, audioUserView.getSelfIndex());
                                }
                                selfSpeaking = false;
                            }
                        }
                    }
                }
            }
        }

    }

}
