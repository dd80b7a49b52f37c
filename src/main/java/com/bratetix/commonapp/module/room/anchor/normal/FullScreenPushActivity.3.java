package com.bratetix.commonapp.module.room.anchor.normal;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.ShowBeautyOpEvent;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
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
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeApplyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyDialog;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyStatus;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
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
import com.bratetix.live.entity.VideoCoverInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Anchor-side full-screen push room. Most room and team PK updates arrive as EventBus events
 * delivered on the main thread, and the handlers below only touch views that have been created, so
 * an event that arrives before a view exists is dropped rather than queued.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private static final String rtmpLogTag = "RTMP_TAG";

    RoomEditView roomEditView;

    LuxGiftView luxGiftView;
    MixUserListView mixUserList;
    RoomWebRL roomWebRL;
    RoomBottomIconView bottomIconView;
    StartShowView beautyPanel;
    ShouHuLuxView shouHuLuxView;
    private GuiZuIconView guiZuIcon;
    GuiZuListView guiZuList;
    BeautyHelper beautyHelper;
    Bitmap coverBitmap2;
    private View bottomDivider;

    AlwaysMarqueeTextView bulletinMarquee;
    private AlwaysMarqueeTextView.AnimListener giftAnimListener;

    private boolean isPreviewing = false;
    private int pushState = 0;
    private boolean isConnecting;
    private long startTime2 = 0;
    private float scaleY = 0;
    private boolean isDragUp = false;
    private boolean isDragDown = false;
    private boolean isDragLeft = false;
    private boolean isDragRight = false;
    private ArrayList<Touch> touchList;

    boolean flashOn = false;
    boolean isLiving;

    private RoomLQAdvListView lqAdvList;
    private DayTaskFloatView dayTaskFloat;

    private TextView statusText;
    private LinearLayout bottomContainer;
    private View auxView;

    private PeriscopeLayout periscopeLayout;
    private TextView shouHuNumText;

    private EditDialog editHelper;
    private EditParentView editParentView;
    private PkApplyDialog pkApplyDialog;
    private WanApplyDialog wanAnchorHelper;

    private PushParamCache pushParamCache;

    private TextView fansText;

    private FloatAdvFL floatAdvLayout;
    private boolean isPkMode = false;
    private boolean isPkInvite = false;
    private boolean isPkLive = false;
    LianMaiPkView lianMaiPkView;
    private PKZhuanPanWebRL pkWheelWebView;
    private TeamPKEndInfo teamPkEndInfo;
    TeamPkStartInfo teamPkStartInfo;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private TeamPkTimeApplyDialog likeyyDialog;
    private VideoCoverInfo videoCoverInfo;
    private MarryLoveView marryLoveView;

    private boolean isMarryActive = false;
    private boolean giftBlocked = false;
    private boolean isMarryStarted = false;
    private boolean isMarryEnded = false;
    private TeamPKSkillInfo teamPkSkillInfo;
    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private TeamPKValueInfo teamPkValueInfo;
    private TeamPKLevellInfo teamPkLevelInfo;
    private TeamPKUserDieInfo teamPkDieInfo;
    private TeamPKUserDangerInfo teamPkDangerInfo;
    private TeamPKUserLiveInfo teamPkLiveUser;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // An empty or null view count shows "0" instead of passing an empty string to the
        // formatter.
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            statusText.setText("0");
        } else {
            statusText.setText(formatViewNum(data.viewnum));
        }
        if (shouHuNumText != null) {
            shouHuNumText.setText(data.shouhunum);
        }

        if (mixUserList != null) {
            mixUserList.setShouHuNum(data.shouhunum);
            mixUserList.setUserNum(data.viewnum);
            mixUserList.setGuiZuNum(data.guizunum);
        }
        if (guiZuIcon != null) {
            guiZuIcon.setCount(data.guizunum);
        }

        if (guiZuList != null) {
            guiZuList.setCounts(data.viewnum, data.guizunum);
        }

        // The banners are laid out once and then roomadvs is set to null on the shared data
        // object, so reposting the same data does not lay them out again.
        if (!ListUtil.isEmptyOrNull(data.roomadvs)) {
            floatAdvLayout.layoutBanners(data.roomadvs);
            data.roomadvs = null;
        }

        // An empty roompoint keeps the previous fans text instead of clearing it.
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            fansText.setText(data.roompoint);
        }

        updateAvatar();
    }

    @Override
    public void onSelfLeave() {
        // Leave callbacks are acted on only while live or connecting. stopRoomService runs on the
        // calling thread, and the UI work is posted to the main thread with runOnUiThread.
        if (isLiving || isConnecting) {
            stopRoomService();
            runOnUiThread(new SelfLeaveRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent event) {
        if (bulletinMarquee != null) {
            // The listener is created lazily and reused for every gift marquee.
            if (giftAnimListener == null) {
                giftAnimListener = new MarqueeAnimListener(this);
            }
            bulletinMarquee.setAnimListener(giftAnimListener);
            bulletinMarquee.showText(event.txt, 1);
            bulletinMarquee.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        applyRoomNumber(roomNumber);
        refreshShangMaiViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        // Guard list results for other rooms are ignored. The count is written into the shared UI
        // data and reposted, so onRoomUIChange refreshes the numbers.
        if (data.roomnumber.equals(roomNumber)) {
            getRoomUiChangeData().shouhunum = data.listNum();
            getRoomUiChangeData().post();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBeautyOp(ShowBeautyOpEvent event) {
        if (event.isDialogShow) {
            onBeautyDialogShown();
        } else {
            // When the beauty dialog closes, the op buttons come back only if flashOn is set.
            if (flashOn) {
                if (beautyPanel != null) {
                    beautyPanel.showOpButtons();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        periscopeLayout.addHeart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        // The dialog and its listener are created once and reused, and each request only replaces
        // the apply info before showing.
        if (pkApplyDialog == null) {
            pkApplyDialog = new PkApplyDialog(this);
            pkApplyDialog.setListener(new PkApplyListener(this));
        }
        pkApplyDialog.setApplyInfo(data.info);
        pkApplyDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanApplyTip(WanApplyStatus status) {
        if (wanAnchorHelper == null) {
            wanAnchorHelper = new WanApplyDialog(this);
            wanAnchorHelper.setListener(new WanApplyListener(this));
        }
        wanAnchorHelper.setApplyInfo(status.info);
        wanAnchorHelper.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        pauseCameraPreview();

        if (luxGiftView != null) {
            luxGiftView.pauseAnimation();
        }
        // Disconnecting happens only after the show has started, so stopping during the preview
        // keeps any connection state. The camera preview and beauty helper are paused in every
        // case.
        if (showStarted) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().disconnect();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.disconnect();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showSysInfo(data.tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData data) {
        // The team PK handlers ignore their event argument and read state held in fields such as
        // teamPkEndInfo. Those fields must be filled before the event is posted, or the handler
        // reads a stale value or null.
        if (lianMaiPkView != null) {
            lianMaiPkView.setEndInfo(teamPkEndInfo);
            lianMaiPkView.setEndTime(teamPkEndInfo.time);
            // pk_type 1 shows the ring-style end with a wheel and a win animation. Any other type
            // falls through to the shared team result display.
            if (teamPkEndInfo.pk_type == 1) {
                lianMaiPkView.showRingEnd();
                // A winner of -1 means a draw. In that case the wheel is skipped and the win
                // animation plays for both anchors.
                if (teamPkEndInfo.winner != -1) {
                    // 没有平局
                    if (pkWheelWebView != null) {
                        // This uses the id from teamPkStartInfo, not from the end info, so the
                        // start info must still be set when the end arrives.
                        pkWheelWebView.loadZhuanPan(this, teamPkStartInfo.id);
                    }
                    // Winner 0 is the left room and 1 is the right room. Only the anchor whose
                    // roomNumber matches the winning side plays the animation.
                    if (teamPkEndInfo.winner == 0) {
                        // 左边赢
                        if (roomNumber.equals(teamPkEndInfo.left_roomnumber)) {
                            lianMaiPkView.showWinAnim();
                        }
                    } else if (teamPkEndInfo.winner == 1) {
                        // 右边赢
                        if (roomNumber.equals(teamPkEndInfo.right_roomnumber)) {
                            lianMaiPkView.showWinAnim();
                        }
                    }
                } else {
                    lianMaiPkView.showWinAnim();
                }
            } else {
                showTeamPkResult();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData data) {
        // Both flags are cleared before clearTeamPk, so later cover changes no longer go to the PK
        // view.
        isPkMode = false;
        isPkLive = false;
        clearTeamPk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setSkillInfo(teamPkSkillInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTeamChange(TeamPkTeamData data) {
        if (lianMaiPkView != null) {
            // Both infos go through the same setter, mine first and then the team counts. Swapping
            // them changes which one the view keeps last if the setter overwrites.
            lianMaiPkView.setTeamInfo(teamPkTeamMineInfo);
            lianMaiPkView.setTeamInfo(teamPkTeamNumInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeApply(TimeAddApplyData data) {
        if (likeyyDialog == null) {
            likeyyDialog = new TeamPkTimeApplyDialog(this);
            likeyyDialog.setListener(new LikeYyAnchorListener(this));
        }
        likeyyDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setPkTime(teamPkTimeChangeInfo.newtime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.showUserDie(lianMaiPkView.getUserPosition(teamPkDieInfo.pos));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkDangerChange(TeamPkDangerData data) {
        if (lianMaiPkView != null) {
            // Only status 0 marks a user in danger and status 3 clears all danger marks. Any other
            // status leaves the view unchanged.
            if (teamPkDangerInfo.status == 0) {
                lianMaiPkView.showUserDanger(lianMaiPkView.getUserPosition(teamPkDangerInfo.pos));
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
            lianMaiPkView.showUserLive(lianMaiPkView.getUserPosition(teamPkLiveUser.pos));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkReadyed(TeamPKReadyData data) {
        updateLianMaiPk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkStarted(TeamPKStartData data) {
        updateLianMaiPk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkValueChange(TeamPkValueData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setValueInfo(teamPkValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnReadCount(data.unread);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the touchView is handled, yet true is always returned, so every touch on this
        // listener is consumed.
        if (v.getId() == R.id.touchView) {
            // Until roomInfo is loaded the gesture is swallowed and no touch points are recorded.
            if (roomInfo == null) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideRoomEdit();
                    addTouch(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    addTouch(event);
                    // Distances and durations are measured from the first recorded point to the
                    // latest. For example, points at x 100 and x 160 give 60, which is a distance
                    // in pixels despite the name speed.
                    if (touchList.size() >= 2) {
                        Touch last = touchList.get(0);
                        Touch end = touchList.get(touchList.size() - 1);
                        // Only one drag direction is reported, checked in the order right, left,
                        // up, down.
                        if (isDragRight) {
                            float endxSpeed = ((end.x - last.x));
                            long endTime = end.time - last.time;
                            onDragRightEnd(endxSpeed, endTime, touchList);
                        } else if (isDragLeft) {
                            float endxSpeed = ((end.x - last.x));
                            long endTime = end.time - last.time;
                            onDragLeftEnd(endxSpeed, endTime, touchList);
                        } else if (isDragUp) {
                            float endySpeed = ((end.y - last.y));
                            long endTime = end.time - last.time;
                            onDragUpEnd(endySpeed, endTime, touchList);
                        } else if (isDragDown) {
                            float endySpeed = ((end.y - last.y));
                            long endTime = end.time - last.time;
                            onDragDownEnd(endySpeed, endTime, touchList);
                        }
                        // The tap check runs even after a drag end was reported. A move under 10
                        // px on both axes, such as dx 4 and dy -7, counts as a click and also adds
                        // a heart.
                        float endxSpeed = ((end.x - last.x));
                        float endySpeed = ((end.y - last.y));
                        // 移动距离很小时视为点击
                        if (Math.abs(endxSpeed) < 10 && Math.abs(endySpeed) < 10) {
                            onTouchViewClick();
                            periscopeLayout.addHeart();
                            handleTouchBounds(event);
                        }
                    }
                    // The touch state is reset on both UP and CANCEL so the next gesture starts
                    // with an empty point list.
                    resetTouchState();
                    break;
                case MotionEvent.ACTION_MOVE:
                    addTouch(event);
                    syncEditText();
                    // During a move the drag callbacks receive the running offset from the first
                    // point, not the per-event delta.
                    if (touchList.size() >= 2) {
                        Touch last = touchList.get(0);
                        Touch end = touchList.get(touchList.size() - 1);
                        float endxSpeed = ((end.x - last.x));
                        float endySpeed = ((end.y - last.y));
                        if (isDragRight) {
                            onDragRight(endxSpeed);
                        } else if (isDragLeft) {
                            onDragLeft(endxSpeed);
                        } else if (isDragUp) {
                            onDragUp(endySpeed);
                        } else if (isDragDown) {
                            onDragDown(endySpeed);
                        }

                    }
                    break;
            }
        }
        return true;
    }

    @Override
    public void onUserLeave(String s) {
        if (isLiving || isConnecting) {
            stopRoomService();
            runOnUiThread(new UserLeaveRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCoverChange(VideoCoverChangeData data) {
        // A cover change is routed to the PK view while any PK flag is set. In a pk_type 1 match
        // each side gets its own cover and the single cover is blanked. Otherwise only this room's
        // cover is shown and both side covers are blanked.
        if ((isPkInvite || isPkMode || isPkLive) && lianMaiPkView != null) {
            if (teamPkStartInfo != null && teamPkStartInfo.pk_type == 1) {
                for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                        // Each cover is compared against both room numbers, so a cover for a third
                        // room is ignored. Covers with an empty room number are skipped before
                        // equals is called.
                        if (teamPkStartInfo.left_roomnumber.equals(cover.roomnumber)) {
                            lianMaiPkView.setLeftCover(cover.coverpath);
                        }
                        if (teamPkStartInfo.right_roomnumber.equals(cover.roomnumber)) {
                            lianMaiPkView.setRightCover(cover.coverpath);
                        }
                    }
                }
                lianMaiPkView.setCover("");
                // This returns early, so during a pk_type 1 match the marry view below is never
                // updated even if a marry flag is also set.
                return;
            } else {
                for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                        if (roomNumber.equals(cover.roomnumber)) {
                            lianMaiPkView.setCover(cover.coverpath);
                        }
                    }
                }
                lianMaiPkView.setLeftCover("");
                lianMaiPkView.setRightCover("");
            }
        }
        // The marry view shows only this room's cover and is reached after the non-ring PK branch
        // as well.
        if (isMarryActive || giftBlocked || isMarryStarted || isMarryEnded) {
            if (marryLoveView != null) {
                for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                        if (roomNumber.equals(cover.roomnumber)) {
                            marryLoveView.setCover(cover.coverpath);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaMai(XiaMaiData data) {
        // The push state is reset before the views are refreshed, so the refresh sees the state
        // after leaving the mic.
        resetPushState();
        refreshXiaMaiViews();
    }
}
