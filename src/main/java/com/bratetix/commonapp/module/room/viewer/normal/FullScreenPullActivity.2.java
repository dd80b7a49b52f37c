package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.common.settings.RoomSettingsDialog;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.game.RewardTipDialog;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiPushData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.shop.activity.shouhu.ShouHuBuyResult;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.ksy.KsyStreamerHelper;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer room screen: plays the pull stream, swipes to neighbouring rooms and reacts to room
 * events posted on the main thread through EventBus.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener
        , KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final String LOG_TAG = "RTMP_TAG";
    private int giftPageIndex;
    private boolean firstPageShown = false;//第一个滑动页是否已显示了

    KSYTextureView playerView;//点播播放
    private ImageView bgImageView;//背景
    /**
     * Set while this viewer is pushing its own stream; volume keys and link-mic teardown depend on
     * it.
     */
    boolean beautyRunning = false;//当前是否已在推流
    RoomBottomIconView bottomIconView;//底部图标
    private View choujiangView;
    RoomEditView roomEditView;
    private TextView nameText;//昵称
    MixUserListView mixUserListView;//综合用户列表
    private AdminUserRL adminUserView;//管理员用户列表
    private BlackUserRL blackUserView;//黑名单用户列表
    private MicWaitUserRL micWaitUserRL;//排麦用户列表
    RoomGiftRL giftView;
    private UserCardRL userCardView;//用户信息卡片
    private BeautyHelper beautyHelper;//美颜
    /**
     * Starts true because the cover is shown until a stream starts playing.
     */
    boolean isCoverShowing = true;//当前是否有封面显示
    ImageView avatarRbImage;//运营头像
    private ImageView pkIconImage;
    private RoomProductListView roomProductListView;//宝贝
    private WanListView wanListView;//玩
    GuiZuListView guiZuListView;//贵族页面
    private ServiceRedPackFramLayout serviceRedPackLayout;//红包
    private int pkStatus;//在PK的状态，相当与一个状态机
    private int viewMode;
    private boolean hasOverlayOpen;//是否有浮层显示
    private PkMuteView pkMuteView;//关闭麦克风
    private FaHongBaoRL faHongBaoRL;//发红包
    private RoomSettingsDialog roomSettingsHelper;//房间设置
    RoomMsgRL roomMsgView;//房间聊天列表
    private EditDialog editDialog;//编辑
    boolean enabled = false;
    private LikeYyDialog likeYyDialog;//游戏
    private ExecutorService executorService;//线程池
    private boolean hasRequestPkPlay = false;
    /**
     * Stream info held until a host push arrives; onGetRoomPushAdded starts pulling it.
     */
    private String pendingString;//将要显示的流信息
    String currentStreamId;//当前streamid
    private boolean isPlayingFlag;//当前是否有观众在播放流
    private RoomLQAdvListView lqAdvListView;//联系方式列表
    LianMaiPkView lianMaiPkView;//连麦pk
    MarryLoveView marryLoveView;//姻缘告白
    private RewardTipDialog daShangDialog;//打赏view
    private RelativeLayout parentLayout2;//父view
    private ImageView lianMaiImageView;//连麦用户列表打开按钮
    /**
     * Keyed by seat index; handed together with micStatusMap to the seat views so both the new and
     * old formats are covered.
     */
    private HashMap<Integer, MicStatusInfo.User> micStatusUsers;//麦序信息列表情况(新)
    private HashMap<Integer, String> micStatusMap;//麦序情况（旧，兼容旧接口）
    private ArrayList<MicStatusInfo.User> micUsers;//排麦用户
    private ArrayList<MicStatusInfo.User> micUsers2;//排麦用户(新)
    AudioAUserView audioUserView;//语音
    private MarryLoverValueInfo marryLoverValueInfo;//用户输点赠送信息
    private ArrayList<Boolean> chooserStates;//相亲状态列表
    private MarryMvpInfo marryMvpInfo;//相亲mvp列表
    private UserManager userInfoHelper;
    AgoraEngine agoraEngine;//语音实例
    private ShouHuListView shouHuListView;//守护列表

    @Override
    public void onBackPressed() {
        // every panel is asked in turn, so each open one gets to close itself
        boolean can = true;
        if (shouHuListView != null) {
            can = shouHuListView.allowBackPress();
        }
        // The panel call comes before "&& can" so it still runs after an earlier panel has
        // refused; swapping the operands would leave later panels open.
        if (adminUserView != null) {
            can = adminUserView.allowBackPress() && can;
        }
        if (blackUserView != null) {
            can = blackUserView.allowBackPress() && can;
        }
        if (userCardView != null) {
            can = userCardView.allowBackPress() && can;
        }
        if (guiZuListView != null) {
            can = guiZuListView.allowBackPress() && can;
        }
        if (faHongBaoRL != null) {
            can = faHongBaoRL.allowBackPress() && can;
        }
        if (lqAdvListView != null) {
            can = lqAdvListView.allowBackPress() && can;
        }
        if (mixUserListView != null) {
            can = mixUserListView.allowBackPress() && can;
        }
        if (wanListView != null) {
            can = wanListView.allowBackPress() && can;
        }
        if (roomProductListView != null) {
            can = roomProductListView.allowBackPress() && can;
        }
        if (giftView != null) {
            can = giftView.allowBackPress() && can;
        }
        // Until the exit is confirmed, every back press opens the confirmation instead of leaving,
        // even when no panel is open.
        if (!backPressConfirmed) {
            can = false;
            showExitConfirm();
        }
        if (can) {
            super.onBackPressed();
        }
    }

    /**
     * Needs to be set true elsewhere for onBackPressed ever to reach super.
     */
    boolean backPressConfirmed = false;

    @Override
    protected void onDestroy() {
        if (editDialog != null) {
            editDialog.release();
        }
        cancelTasks();
        // The beauty config is saved before the same object is torn down below, while its settings
        // are still readable.
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }
        // The beauty helper is also the streamer helper, so this shuts down the push stream it
        // owns.
        KsyStreamerHelper streamerHelper = beautyHelper;
        if (streamerHelper != null) {
            streamerHelper.onDestory();
        }
        // The link-mic end is sent only when this viewer was pushing and the gift panel flag is
        // set.
        if (beautyRunning) {
            if (isGiftPanelOpen) {
                // Sent through the service singleton and through the bound field, so the end goes
                // out whichever of the two is live.
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendLianmaiEnd();
                }
                if (roomService != null) {
                    roomService.sendLianmaiEnd();
                }
            }
        }
        releasePlayer();
        if (playerView != null) {
            playerView.stop();
            playerView.release();
        }
        // shutdown stops new tasks and shutdownNow then interrupts running ones; nulling it keeps
        // a second teardown from touching a dead pool.
        if (executorService != null) {
            executorService.shutdown();
            executorService.shutdownNow();
            executorService = null;
        }
        releaseViews();
        releaseBitmaps();
        releaseAgora();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomPushAdded(ZhuChiPushData data) {
        // Ignored until enabled, so a push arriving before the room is ready does not start a
        // stream.
        if (enabled) {
            // The current stream is stopped before the pending one starts, so two players never
            // run at once.
            stopPlaying();
            fadeOutCover();
            startPullStream(pendingString);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyShouHuResult(ShouHuBuyResult result) {
        // Marks the viewer as a guard right away and posts the change so room UI refreshes without
        // a reload.
        roomInfo.isGuard = true;
        buildRoomUIInfoChangeData().post();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFGList(ShowFGListEvent event) {
        if (mixUserListView != null) {
            mixUserListView.showFansGroup(roomNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedDaShang(DaShangData data) {
        // The dialog is built once and reused; later wins only update the gift shown.
        if (daShangDialog == null) {
            daShangDialog = new RewardTipDialog(FullScreenPullActivity.this);
            daShangDialog.setOnConfirmListener(new FullScreenGameDialogListener(this));
        }
        GameWinInfo winInfo = data.info;
        daShangDialog.setGiftInfo(winInfo.getGiftid(), winInfo.getGiftimg(), winInfo.getGiftprice());
        daShangDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (marryLoveView != null) {
            // Uses the stored field, not the event payload; the field has to be updated before
            // this event arrives.
            marryLoveView.setTeamValue(marryLoverValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoversStatusChange(MarryChooserStatusData data) {
        if (marryLoveView != null) {
            marryLoveView.setChooserStates(chooserStates);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (marryLoveView != null) {
            marryLoveView.setMvps(marryMvpInfo.mvps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        refreshMarryViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        refreshMarryViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        refreshMarryViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData data) {
        refreshMarryViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        resetRoomState2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        giftView.setReceiversFromRoom(roomInfo, micUsers);
        if (isLianMaiLocked || isChatPanelOpen || isMicWaiting) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setSeatUsers(micStatusUsers, micStatusMap);
                lianMaiPkView.setMicStatuses(micStatusMap);
            }
        }
        if (isMarryReady || isMarryStarted || isMarryRunning) {
            if (marryLoveView != null) {
                marryLoveView.setSeatUsers(micStatusUsers, micStatusMap);
                marryLoveView.setMicStatuses(micStatusMap);
            }
        }
        // A null or empty wait list shows a count of 0.
        if (ListUtil.isEmptyOrNull(micUsers2)) {
            bottomIconView.setWaitingCount(0);
        } else {
            bottomIconView.setWaitingCount(micUsers2.size());
        }
        // Audio seats and the wait list are only refreshed in audio rooms; audioUserView is used
        // without a null check, so it has to exist there.
        if (isAudioRoom()) {
            audioUserView.setSeatUsers(micStatusUsers, micStatusMap);
            audioUserView.setMicStatuses(micStatusMap);
            if (micWaitUserRL != null) {
                micWaitUserRL.setWaitUsers(micUsers2);
            }
        }
    }

    @Override
    public void onPageSelected(int index) {
        // Selections before page 1 first shows are the pager settling on its start page, not a
        // swipe, so they are skipped.
        if (!firstPageShown) {
            if (index == 1) {
                firstPageShown = true;
            }
            return;
        }
        String number = null;
        String cover = null;
        if (index == 0) {
            number = roomInfo.room_top;
            cover = roomInfo.room_top_upload_cover;
        } else if (index == 2) {
            number = roomInfo.room_bottom;
            cover = roomInfo.room_bottom_upload_cover;
        }

        // With no neighbour room in that direction the swipe does nothing and the viewer stays
        // here.
        if (!StringUtil.isEmptyOrNull(number)) {
            // The current room is left before the next one is launched so its stream and
            // connection are not held by both.
            leaveRoom();

            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", number);
            // The target room opens in quick-skip mode using this cover, e.g. swiping to page 2
            // opens room_bottom with room_bottom_upload_cover.
            intent.putExtra("ROOMQUICKSKIP", true);
            intent.putExtra("THISCOVER", cover);
            WatchLiveActivity.launch(this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.renqiLL:
                // The mixed list is preferred; the noble list is used only when no mixed list
                // exists.
                if (mixUserListView != null) {
                    mixUserListView.showUser(roomNumber);
                } else if (guiZuListView != null) {
                    guiZuListView.showOnlineUsers(roomNumber);
                }
                break;
            case R.id.lianmaiIconView:
                showRoomDialog();
                break;
            case R.id.iv_fansgroup:
                showFansGroupDialog();
                break;
            case R.id.iv_pk_cf_help:
                showWebDialog();
                break;
            case R.id.iv_pk_yuyanjia:
                showYuYanJiaDialog();
                break;
            case R.id.tv_anchor_shouhu:
                openShouHuActivity();
                break;
            case R.id.shouhuIconView://守护列表
                showShouHuList();
                break;
            case R.id.shouhuLL:
                // Same fallback as above: mixed list first, otherwise the standalone guard list.
                if (mixUserListView != null) {
                    mixUserListView.showShouHu(roomNumber);
                } else {
                    showShouHuList();

                }
                break;
            case R.id.tv_anchor_follow_status:
                onFavChanged(roomInfo.userid, roomNumber, roomInfo.nickname);
                break;
            case R.id.tv_duankai:
                // Only a viewer who is pushing can hang up the link mic; the end goes through both
                // service paths as in onDestroy.
                if (beautyRunning) {
                    if (RoomService.isServiceActive()) {
                        RoomService.getInstance().sendLianmaiEnd();
                    }
                    if (roomService != null) {
                        roomService.sendLianmaiEnd();
                    }
                }

                break;
            case R.id.anchorRL:
                showUserCard(roomInfo.userid, null);
                break;
            case R.id.pkMuteView:
                if (!hasOverlayOpen) {
                    if (isPlayingFlag) {
                    }
                }
                break;
            case R.id.pointLL:
                showPointInfo();
                break;
            case R.id.iv_ys_mall:
                showProductList();//宝贝列表
                break;
            case R.id.iv_choujiang:
                showChouJiang();
                break;
            case R.id.iv_close:
                finish();

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData data) {
        showBlurBackground();
    }

    @Override
    public void onError(int what, int msg1, int msg2) {
        switch (what) {
            case -2003:
                Log.d(LOG_TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2005:
                Log.d(LOG_TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1011:
                Log.d(LOG_TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1008:
                Log.d(LOG_TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -1003:
                Log.d(LOG_TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1004:
                Log.d(LOG_TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -2002:
                Log.d(LOG_TAG, "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2001:
                Log.d(LOG_TAG, "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1006:
                Log.d(LOG_TAG, "KSY_STREAMER_ERROR_CONNECT_FAILED");
                onNetworkError();
                break;
            case -1009:
                Log.d(LOG_TAG, "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                onNetworkError();
                break;
            case -1010:
                Log.d(LOG_TAG, "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onNetworkError();
                break;
            case -1007:
                Log.d(LOG_TAG, "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onNetworkError();
                break;
            // msg1 holds the audio/video drift in milliseconds.
            case -2004:
                Log.d(LOG_TAG, "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                onNetworkError();
                break;
            case -2006:
                Log.d(LOG_TAG, "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            case -2007:
                Log.d(LOG_TAG, "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            // Unknown codes are handled as network errors, so the viewer gets the retry path
            // instead of a silent stall.
            default:
                Log.d(LOG_TAG, "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                onNetworkError();
        }
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {
        switch (what) {
            case 0:
                Log.d(LOG_TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                break;
            case 1000:
                Log.d(LOG_TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 3001:
                Log.d(LOG_TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case 3002:
                // msg1 is in bits per second; integer division gives kbps, e.g. 1500000 becomes
                // 1500.
                Log.d(LOG_TAG, "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d(LOG_TAG, "BW drop to " + msg1 / 1000 + "kpbs");
                break;
            case 1:
                Log.d(LOG_TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            default:
                Log.d(LOG_TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (agoraEngine != null && beautyRunning) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (agoraEngine != null && beautyRunning) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set while the gift panel is open; onDestroy also uses it to decide whether to send the
     * link-mic end.
     */
    private boolean isGiftPanelOpen = false;
    Bitmap shareBitmap;
    Bitmap blurBitmap;

    /**
     * These flags select which seat views onMicUsersChange refreshes.
     */
    boolean isChatPanelOpen = false;
    boolean isLianMaiLocked = false;
    boolean isMicWaiting = false;
    boolean isMarryReady = false;
    boolean isMarryStarted = false;
    boolean isMarryRunning = false;

}
