package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllListData;
import com.bratetix.commonapp.module.room.extra.LxgbResultData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftInitOkEvent;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lib.textview.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播全屏直播页面
 * Anchor full-screen streaming activity.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    /**
     * Tag shared by all streamer error and info logs in this activity.
     */
    private static final String TAG = "RTMP_TAG";

    /**
     * Agora视频引擎 / Agora video engine
     */
    AgoraEngine agoraEngine;
    /**
     * 美颜帮助类 / Beauty helper
     */
    BeautyHelper beautyHelper;

    private int lastVolume;
    private RoomUserListRL roomUserList;
    GuiZuListView guiZuList;
    private ExecutorService executorService;
    private int previewWidth;
    private int previewHeight;
    boolean isLiving;
    private PKValueView pkValueView;
    LianMaiPkView lianMaiPkView;
    private PkDialog pkDialog;
    private MarryMvpInfo marryMvpInfo;
    private MarryLoveView marryLoveView;
    private View topInfoView;
    private ImageView ivLianMaiBg;
    private ContentObserver volumeObserver;
    private boolean isConnecting;
    protected GLSurfaceView glSurfaceView;
    private LinearLayout pkInfoLL;
    private String pkWinner;
    private MarryLoverValueInfo marryLoverValueInfo;
    private PKValueInfo pkValueInfo;
    private WanListView wanListView;
    private LinearLayout marryInfoLL;
    private LinearLayout bottomLL;
    private AlwaysMarqueeTextView marqueeText;
    private ExplainDialog explainDialog;
    RoomGiftRL roomGiftRL;
    private GameListDialog gameListDialog;
    private ImageView ivFansGroup;
    RoomFunctionDialog moreFunctionDialog;
    private EditDialog editHelper;
    ImageView ivChouJiang;
    private PkMuteView pkMuteView;
    MixUserListView mixUserList;
    RoomWebRL roomWebRL;
    private RelativeLayout parentRL;
    private MicWaitUserRL micWaitUserRL;
    private HashMap<Integer, MicStatusInfo.User> micStatusMap;
    private PKZhuanPanWebRL pkZhuanPanWebRL;
    private ArrayList<MicStatusInfo.User> micUserList;
    RoomMsgRL roomMsgRL;
    private ArrayList<MicStatusInfo.User> micWaitList;
    AlwaysMarqueeTextView bulletinMarquee;
    private PkAllDialog pkAllDialog;
    private HashMap<Integer, String> micNameMap;
    private ShowingGiftRL showingGiftRL;
    private ImageView ivYsMall;
    private HBQInfo hbqInfo;
    RelativeLayout bottomRelativeLayout;
    private UserCardRL userCardRL;
    private TextView readyHintText;
    private BlackUserRL blackUserRL;

    /**
     * Starts at zero on each activity instance.
     */
    private int enterCount = 0;
    boolean beautyOn = false;
    long repushTime = 0L;
    long lastFrameTime = 0L;
    private long startTime2 = 0L;
    // 是否曾有过上麦 / Whether the stream has hosted at least one guest co-stream
    private boolean hasShangMai = false;
    private boolean isPkMode = false;
    private boolean hasWanPanel = false;
    private boolean isPkLive = false;
    private boolean isMarryActive = false;
    private boolean giftBlocked = false;
    private boolean isMarryStarted = false;
    private boolean canShowClose = false;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.shouhuIconView:
                showShouHuList();
                break;
            case R.id.shouhuLL:
                // The mix list is preferred when it exists; otherwise the standalone guard list is
                // shown.
                if (mixUserList != null) {
                    mixUserList.showShouHu(roomNumber);
                } else {
                    showShouHuList();
                }
                break;
            case R.id.renqiLL:
                // With neither list present, tapping the popularity area does nothing.
                if (mixUserList != null) {
                    mixUserList.showUser(roomNumber);
                } else if (guiZuList != null) {
                    guiZuList.showOnlineUsers(roomNumber);
                }
                break;
            case R.id.iv_close:
                // A resource flag decides whether closing asks for confirmation first or finishes
                // at once.
                if (getResources().getBoolean(R.bool.flav_live_exitwith_confirm)) {
                    showExitConfirm();// 确认退出再退出 / Confirm before exiting
                } else {
                    finish();
                }
                break;
            case R.id.anchorRL:
                bindAnchorCard(roomInfo.userid, null);
                break;
            case R.id.lianmaiIconView:
                showLianMaiDialog();
                break;
            case R.id.pointLL:
                showPointList();
                break;
            case R.id.iv_pk_cf_help:
                showPkHelp();
                break;
            case R.id.iv_pk_yuyanjia:
                showPkYuYanJia();
                break;
            case R.id.iv_fansgroup:// 粉丝团 / Fan group
                openJoinFgActivity();
                break;
            case R.id.iv_ys_mall:
                openMall();
                break;
            case R.id.iv_choujiang:
                openChouJiangGame();
                break;
            case R.id.tv_duankai:
                // Disconnect is acted on only while beautyOn is true. The co-stream end notice
                // goes to both the room service and the connect helper, and only if a guest has
                // joined at least once.
                if (beautyOn) {
                    if (hasShangMai) {
                        if (RoomService.isServiceActive()) {
                            RoomService.getInstance().sendLianmaiEnd();
                        }
                        if (roomConnectHelper != null) {
                            roomConnectHelper.sendLianmaiEnd();
                        }
                    }
                    // isLiving and isConnecting are checked separately, so disconnectPk can run
                    // twice when both are set.
                    if (isLiving) {
                        disconnectPk();
                    }
                    if (isConnecting) {
                        disconnectPk();
                    }
                    if (isPkMode) {
                    }
                }
                break;
            case R.id.pkMuteView:
                if (beautyOn) {
                    if (isLiving || isConnecting) {
                        // The mute icon is set from the engine's state after the toggle, not by
                        // flipping its own state, so the two cannot drift apart.
                        agoraEngine.switchMute();
                        pkMuteView.setMuted(agoraEngine.muted);
                    }
                }
                break;
            case R.id.tv_ready:
                // The hint view is detached and its reference cleared before the room stops, so
                // later code sees no stale ready hint.
                bottomRelativeLayout.removeView(readyHintText);
                readyHintText = null;
                stopLiveRoom();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData bmdata) {
        hideExtraBitmap();
    }

    @Override
    protected void onDestroy() {
        // Teardown order matters here. The beauty config is saved before the helper is destroyed,
        // and push state is reset before the Agora stream stops. The co-stream end is then
        // reported, and the executor, views, bitmaps and GL view are released before
        // super.onDestroy.
        if (editHelper != null) {
            editHelper.release();
        }
        unregisterVolumeObserver();
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        resetPushState();
        stopAgoraStream();
        if (hasShangMai) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendLianmaiEnd();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendLianmaiEnd();
            }
        }

        // The field is cleared after shutdown so that no task is submitted to a dead executor
        // later.
        if (executorService != null) {
            executorService.shutdown();
            executorService.shutdownNow();
            executorService = null;
        }
        stopRoomViews();
        recycleBitmaps();
        removeGlView();
        super.onDestroy();
    }

    @Override
    public void onError(int i, int i1, int i2) {
        // Video-stop is reported on both channels, and the Agora stream is stopped, before the
        // error is classified. Every error code therefore leaves the room marked as not pushing,
        // whichever recovery path follows.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendVideoStop();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendVideoStop();
        }

        stopAgoraStream();

        // The error code is mapped to one of two recovery paths: encoder, camera and
        // audio-recorder failures go to handleDeviceError, while connect, publish, DNS and
        // A/V-sync failures go to handleNetworkError. Any code not listed here falls to the
        // network path, so a new device error code must be added explicitly or it will be handled
        // as a network error.
        switch (i) {
            case -1011:
                Log.d(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                handleDeviceError();
                break;
            case -1004:
                Log.d(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                handleDeviceError();
                break;
            case -1003:
                Log.d(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                handleDeviceError();
                break;
            case -1008:
                Log.d(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                handleDeviceError();
                break;
            case -2002:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                handleDeviceError();
                break;
            case -2007:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                handleDeviceError();
                break;
            case -2001:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                handleDeviceError();
                break;
            case -2006:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                handleDeviceError();
                break;
            case -1006:
                Log.d(TAG, "KSY_STREAMER_ERROR_CONNECT_FAILED");
                handleNetworkError();
                break;
            case -1007:
                Log.d(TAG, "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                handleNetworkError();
                break;
            case -1010:
                Log.d(TAG, "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                handleNetworkError();
                break;
            case -1009:
                Log.d(TAG, "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                handleNetworkError();
                break;
            case -2004:
                // For this code i1 carries the audio/video drift in milliseconds, so it is only
                // logged and the case is still treated as a network error.
                Log.d(TAG, "KSY_STREAMER_ERROR_AV_ASYNC " + i1 + "ms");
                handleNetworkError();
                break;
            case -2003:
                Log.d(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                handleDeviceError();
                break;
            case -2005:
                Log.d(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                handleDeviceError();
                break;
            default:
                Log.d(TAG, "what=" + i + " msg1=" + i1 + " msg2=" + i2);
                handleNetworkError();
                break;
        }
    }

    @Override
    public void onInfo(int i, int i1, int i2) {
        switch (i) {
            // A successful stream open is the only place where the repushing flag is cleared on
            // both the service and the connect helper. The video-start notice is also sent here,
            // so listeners learn of the live video only after the streamer confirms the
            // connection.
            case 0:
                Log.d(TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                getVerboseInfo().setMsg(getResources().getString(R.string.rtmp_connect_success));
                roomMsgRL.handleVerbose(getVerboseInfo());
                syncRoomInfo();
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendVideoStart();
                    RoomService.getInstance().getPushStatus().setRepushing(false);
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendVideoStart();
                    roomConnectHelper.getPushStatus().setRepushing(false);
                }
                break;
            case 3001:
                Log.d(TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + i1 + "ms");
                break;
            case 1:
                Log.d(TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 1000:
                Log.d(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;

            case 3002:
                // i1 is in bits per second; integer division by 1000 logs kbps, so 1500000 logs as
                // 1500 and 999 logs as 0.
                Log.d(TAG, "BW raise to " + i1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d(TAG, "BW drop to " + i1 / 1000 + "kpbs");
                break;
            default:
                Log.d(TAG, "OnInfo: " + i + " msg1: " + i1 + " msg2: " + i2);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys are consumed only while the Agora engine exists and beautyOn is true.
        // Otherwise they reach the default handling in super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (agoraEngine != null && beautyOn) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI + AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (agoraEngine != null && beautyOn) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI + AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLxgbResult(LxgbResultData data) {
        // The new state is stored first, so both the function dialog and the refreshed user list
        // read the updated value.
        lxgbOn = data.isLxgbOn;
        if (lxgbOn) {
            showToastShort(getResources().getString(R.string.Function_tip_lxgb_on));
        } else {
            showToastShort(getResources().getString(R.string.Function_tip_lxgb_off));

        }

        if (moreFunctionDialog != null) {
            moreFunctionDialog.setLxgbOn(lxgbOn);
        }
        if (roomUserList != null) {
            roomUserList.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (marryLoveView != null) {
            marryLoveView.setTeamValue(marryLoverValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (marryLoveView != null) {
            marryLoveView.setMvps(marryMvpInfo.mvps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        resetMarryViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        // Gift receivers are refreshed on every mic change. The PK view is updated only in
        // wan-panel or PK modes, and the marry view only while a marry round is active, started or
        // gifts are blocked.
        roomGiftRL.setReceiversFromRoom(roomInfo, micUserList);
        if (hasWanPanel || isPkMode || isPkLive) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicUsers(micStatusMap, micNameMap);
                lianMaiPkView.setMicStatuses(micNameMap);
            }
        }
        if (isMarryActive || giftBlocked || isMarryStarted) {
            if (marryLoveView != null) {
                marryLoveView.setMicUsers(micStatusMap, micNameMap);
                marryLoveView.setMicStatuses(micNameMap);
            }
        }
        // The wait list is pushed on every change, including when it is empty, so the panel can
        // clear itself.
        if (micWaitUserRL != null) {
            micWaitUserRL.setWaitUsers(micWaitList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRepush(RepushStatusData data) {
        // The streamer is resumed before the stream restarts, since a repush may follow a pause of
        // the streamer.
        canShowClose = data.canShowClose;
        agoraEngine.getStreamer().onResume();
        startAgoraStream();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both marquees are stopped while the page is paused.
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (bulletinMarquee != null) {
            bulletinMarquee.stopMarquee();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkAllListResult(PkAllListData data) {
        // A result that arrives after the PK dialog has closed is dropped.
        if (pkAllDialog != null && pkAllDialog.isShowing()) {
            pkAllDialog.setUserList(data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        // The winner is shown and passed to the prediction web view when the PK ends; the PK state
        // itself is cleared only on the later over event.
        showPkWinner(pkWinner);
        if (roomWebRL != null) {
            roomWebRL.setPKYuYanJiaWinner(pkWinner);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        clearPkState();
        hidePkViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        // Starting a new PK hides any previous winner and closes an open PK invite dialog.
        showPkWinner(null);

        if (pkDialog != null && pkDialog.isShowing()) {
            pkDialog.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        // Both flags can be set on the same event; the countdown starts first, then the end-time
        // branch disconnects and clears PK state.
        if (data.isStartTime) {
            startPkCountdown();
        }
        if (data.isEndTime) {
            disconnectPk();
            clearPkState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        // Both sides' values are set before the user lists, from the stored PK value info rather
        // than the event payload.
        pkValueView.setValues(pkValueInfo.from, pkValueInfo.to);
        pkValueView.setUsers(pkValueInfo.usersfrom, pkValueInfo.usersto);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRedPackShared(RedPackShareResult shareResult) {
        int status = shareResult.status;
        if (status == 0) {
            roomHelper.shareHongBao(hbqInfo.sid);
        } else if (status == 1) {
            onHongBaoGrabbed(hbqInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomGiftInitOkEvent(RoomGiftInitOkEvent event) {
        // The showing-gift area is placed at the higher of the gift panel height and the message
        // top. For example, a gift height of 300 and a message top of 420 give 420.
        int gifyHeight = roomGiftRL.getViewHeight();
        int msgHeight = roomMsgRL.getMsgTop();
        int top = msgHeight > gifyHeight ? msgHeight : gifyHeight;
        showingGiftRL.setGiftHeight(top);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSettingChanged(RoomSettingChangedData data) {
        updatePassword();
    }

}
