/*
 * Wires a voice room viewer screen onto the ViewerActivity steps. It picks the layout, finds the
 * views, and builds an AudioUserControl that holds seat state and feeds the seat views. It then
 * binds listener objects that call back into its package-private methods. initData loads the
 * background on a single-thread executor, joins the voice channel muted and connects to the room.
 * Outgoing room messages go through RoomService when it runs and through roomConnectHelper when
 * that is set. Seat and voice-type state come in through onVoiceType and onMicStatus into the
 * control.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.audio.BitmapData;
import com.bratetix.commonapp.module.room.common.RoomEditListener;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioOperateDialog;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.AudioUserControl;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.offmic.MicOperateDialog;
import com.bratetix.commonapp.module.room.offmic.OffMicConfirmDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.rtcowt.OWTHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * A voice room as a viewer hears it: the seats of the room, the chat, gifts and games. The
 * viewer joins the room's voice channel as a listener; once he holds a seat his own mic can be
 * opened. Room events come from RoomService, or from the screen's own connection.
 */
public class AudioPullActivity extends ViewerActivity {
    UserCache userCache;
    AgoraEngine agoraHelper;
    AudioUserControl audioUserControl;
    BitmapData bitmapData;
    /**
     * Milliseconds for the gift panel slide in resetGiftPanel and toggleRedPanel.
     */
    long animDuration = 300;
    boolean bottomVisible = true;
    boolean gameBlocked;
    boolean offMicConfirmed;

    RoomBottomIconView bottomPanel;
    RoomWebRL gameView;
    RoomWebRL topBar;
    RoomGiftRL chatView;
    RoomEditView panelHelper;
    LuxGiftView switchState;
    RoomFunctionDialog micIconView;
    RoomMsgRL msgView;
    private AudioAUserView audioAUserView;
    private OrderUserView orderUserView;
    private ShouHuModeView shouHuModeView;
    private VoiceMarryView voiceMarryView;
    private View contentView;
    private View closeView;
    private ImageView bgView;
    private UserCardRL userCardView;
    private MicWaitUserRL micWaitUserView;
    private FaHongBaoRL faHongBaoView;
    private EditDialog editDialog;
    private EmojiDialog emojiDialog;
    private OffMicConfirmDialog myInfoDialog;
    private MicOperateDialog micOperateDialog;
    private AudioOperateDialog micUserDialog;
    private ExecutorService executor;

    /**
     * A null intent gets a new explicit one. A given intent keeps its extras and is only pointed
     * at this class. No task flag is added, so a caller starting it from a non-activity context
     * must set FLAG_ACTIVITY_NEW_TASK itself.
     */
    public static void launch(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, AudioPullActivity.class);
        } else {
            intent.setClass(context, AudioPullActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void beforeOnCreate(Bundle bundle) {
        // Set in beforeOnCreate, so the flag and the cache are ready before the base onCreate and
        // every later step.
        isAudioRoom = true;
        userCache = UserCache.getInstance().getCache();
    }

    @Override
    protected void chooseLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audiopush);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        contentView = findViewById(R.id.roomviewRL);
        bgView = findViewById(R.id.iv_bg);
        closeView = findViewById(R.id.iv_close);
        bottomPanel = findViewById(R.id.bottomIconView);
        gameView = findViewById(R.id.roomWebRL);
        // topBar and gameView refer to the same view, so a change made through either one reaches
        // the other.
        topBar = gameView;
        chatView = findViewById(R.id.roomgiftRL);
        panelHelper = findViewById(R.id.roomEditView);
        switchState = findViewById(R.id.luxGiftView);
        msgView = findViewById(R.id.roomMsgRL);
        userCardView = findViewById(R.id.userCardRL);
        micWaitUserView = findViewById(R.id.micWaitUserRL);
        faHongBaoView = findViewById(R.id.faHongBaoRL);
        audioAUserView = findViewById(R.id.audioAUserView);
        orderUserView = findViewById(R.id.orderUserView);
        shouHuModeView = findViewById(R.id.shouhuModeView);
        voiceMarryView = findViewById(R.id.voiceMarryView);
    }

    @Override
    protected void initHelpers(Bundle savedInstanceState) {
        // The seat views of every room type are handed to the control, which shows the one the
        // room's voice type asks for.
        audioUserControl = new AudioUserControl();
        audioUserControl.setRoomTypeView((TextView) findViewById(R.id.tv_room_type));
        audioUserControl.setAudioAUserView(audioAUserView);
        audioUserControl.setOrderUserView(orderUserView);
        audioUserControl.setShouHuModeView(shouHuModeView);
        audioUserControl.setVoiceMarryView(voiceMarryView, findViewById(R.id.room_profileRL));
        // Without roomInfo, the anchor, voice type, gift receivers and message list setup are
        // skipped, but the seat views above are still handed to the control.
        if (roomInfo != null) {
            audioUserControl.setAnchor(roomInfo.userid, roomNumber);
            audioUserControl.setVoiceType(roomInfo.voice_type);
            // The gift panel and the message list are joined to the room, as on the anchor's
            // screen: gifts go to the anchor first, the list knows the room's owner.
            chatView.attach(this);
            chatView.setReceiversFromRoom(roomInfo, null);
            msgView.setRoomUerId(roomInfo.userid);
            msgView.unregister();
            // The message list is capped at a third of the screen height, so it is 800 px on a
            // 2400 px tall screen.
            msgView.setMaxHeight(DisplayUtil.getScreenHeight(this) / 3);
        }
        if (RoomService.isServiceActive()) {
            // Only a running service is handed this control. With the service off nothing is
            // handed, and the control is fed through this screen's onVoiceType and onMicStatus.
            RoomService.getInstance().setVoiceControl(audioUserControl);
        }
        editDialog = new EditDialog(this);
        micIconView = new RoomFunctionDialog(this);
        // The more-function dialog is built once here and reused by every showMoreFunction call.
        micIconView.setListener(new AudioPullMoreFunctionListener(this));
    }

    @Override
    protected void bindPageListener(Bundle savedInstanceState) {
        bottomPanel.setListener(new AudioPullBottomIconListener(this));
        // The close button routes to onClick, which finishes the screen when the id matches.
        closeView.setOnClickListener(this);
        gameView.setListener(new AudioPullWebListener(this));
        panelHelper.setListener(new RoomEditListener(this));
        chatView.setListener(new GiftListener(this));
        gameView.setRoomInfo(roomInfo);
        // Each seat view is null-checked because the layout may lack it. The views that are
        // present report taps back into onSeatUserClick, handleSeatClick and onSelfOnMicChanged.
        if (audioAUserView != null) {
            audioAUserView.setActivity(this);
            audioAUserView.setListener(new AudioAUserView.AudioUserListener() {
                @Override
                public void onUserClick(String userid, String usernumber) {
                    onSeatUserClick(userid);
                }

                @Override
                public void onSeatTap(String userid, boolean isLocked, boolean isMuted, int index) {
                    // The seat index becomes the position string, an empty userid marks a free
                    // seat, and a match with the cached user id marks the viewer's own seat. For
                    // example, a tap on free seat 3 becomes a mic apply to position "3".
                    handleSeatClick(String.valueOf(index), StringUtil.isEmptyOrNull(userid), userCache.userid.equals(userid), index);
                }

                @Override
                public void onSelfOnMicChanged(boolean onMic) {
                    AudioPullActivity.this.onSelfOnMicChanged(onMic);
                }
            });
        }
        if (shouHuModeView != null) {
            shouHuModeView.setActivity(this);
            shouHuModeView.setListener(new ShouHuModeView.MicActionListener() {
                @Override
                public void onZhuChiClick(String zhuChiUserId, String number) {
                    onSeatUserClick(zhuChiUserId);
                }

                @Override
                public void onUserClick(String userId, boolean locked, boolean muted, int index) {
                    handleSeatClick(String.valueOf(index), StringUtil.isEmptyOrNull(userId), userCache.userid.equals(userId), index);
                }

                @Override
                public void onSelfOnMicChanged(boolean onMic) {
                    AudioPullActivity.this.onSelfOnMicChanged(onMic);
                }
            });
        }
        if (orderUserView != null) {
            orderUserView.setActivity(this);
            orderUserView.setListener(new OrderViewCallback(this));
        }
        if (voiceMarryView != null) {
            voiceMarryView.attach(this);
            voiceMarryView.setListener(new VoiceMarryCallback(this));
        }
    }

    /**
     * A seated user's avatar: the own one offers leaving the seat, another one his card, an empty
     * host seat the host's card.
     */
    final void onSeatUserClick(String userid) {
        // Emptiness is tested first, so equals is never reached with a null userid. An empty id
        // shows the card of the host the control reports.
        if (StringUtil.isEmptyOrNull(userid)) {
            showHostInfo(audioUserControl.getHostUser());
        } else if (userCache.userid.equals(userid)) {
            showMyInfo();
        } else {
            showUserCard(userid, null, false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The background decode is only queued on the executor, so it does not hold up the join
        // and connect that follow.
        getExecutor().submit(new RoomBgLoader(this));
        joinVoice();
        connectRoom();
    }

    /**
     * The room's voice channel is joined as a listener: the own mic stays muted until a seat is
     * taken and opened.
     */
    private void joinVoice() {
        // With the service running, its engine is taken over. That is why onDestroy leaves the
        // channel only when the service is off.
        agoraHelper = RoomService.isServiceActive() ? RoomService.getInstance().getAgoraEngine() : AgoraEngine.getInstance(getApplicationContext());
        agoraHelper.init();
        agoraHelper.joinChannel(roomNumber, userCache.getAgoraUid(), true);
        // Muting right after the join keeps the own audio off until openMic unmutes it.
        agoraHelper.muteLocalAudio(true);
    }

    @Override
    protected void onServiceBound() {
        // connectRoom also runs from initData, so on a bind it runs again, now picking the running
        // service.
        super.onServiceBound();
        connectRoom();
    }

    private void connectRoom() {
        // The running service comes first and the screen's own helper second. If neither exists,
        // nothing is set and the room is not started.
        RoomService service = RoomService.isServiceActive() ? RoomService.getInstance() : roomConnectHelper;
        if (service == null) {
            return;
        }
        service.setSource(viewerSource);
        service.setNickname(userCache.nickname);
        service.setRoomUrl(ApiUrls.WS_YUYIN_HOST);
        service.setRoomNumber(roomNumber);
        service.setToken(userCache.token);
        service.setUserId(userCache.userid);
        service.setUserNumber(userCache.usernumber);
        // startRoom comes last, after the source, user, token, room number and URL are all set.
        service.startRoom();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base handling of every click happens before the close
        // check.
        super.onClick(v);
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // the open card or gift panel closes first; the room is left only when none was open
        boolean can = userCardView.handleBackPress();
        // allowBackPress stands left of the &&, so it is called on each back press even when the
        // card has already consumed it.
        can = chatView.allowBackPress() && can;
        if (can) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running background load and drops any queued one, which then
        // never runs.
        if (executor != null) {
            executor.shutdownNow();
        }
        // Only an engine this screen joined on its own is left here. A running service's engine
        // keeps its channel.
        if (agoraHelper != null && !RoomService.isServiceActive()) {
            agoraHelper.leaveChannel();
        }
        chatView.release();
        msgView.release();
        // Leaving stops the room service, which closes the room connection (the room hears this
        // viewer go) and forgets the room, so the next entry joins it again.
        if (RoomService.isServiceActive()) {
            stopService(new Intent(this, RoomService.class));
        }
        super.onDestroy();
    }

    /**
     * Created lazily on first use. With one thread, background loads run one at a time in submit
     * order.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    // ---- room messages ----

    @Override
    public void handlePublicMsg(PublicMsg msg) {
        msgView.handlePublicMsg(msg);
    }

    @Override
    public void handleWelcome(WelcomInfo msg) {
        msgView.handleWelcome(msg);
    }

    @Override
    public void handleBye(ByeInfo msg) {
        msgView.handleBye(msg);
    }

    @Override
    public void handleAlert(AlertInfo msg) {
        msgView.handleAlert(msg);
    }

    /**
     * A gift sent in the room: the sender's new balance (this viewer's, when he sent it) reaches
     * the gift panel and the rest of the app; a gift that can be shown goes to the messages.
     */
    @Override
    public void handleSGG(SGGInfo sggInfo) {
        // Only the viewer's own gifts touch the cache. balance is always replaced, while balance2
        // changes only when the message carries a non-empty value, so an empty frombalance2 keeps
        // the old balance2.
        if (sggInfo.getFromid().equals(userCache.userid)) {
            userCache.balance = sggInfo.getFromyue();
            if (!StringUtil.isEmptyOrNull(sggInfo.getFrombalance2())) {
                userCache.balance2 = sggInfo.getFrombalance2();
            }
            // The whole cache object is posted on EventBus to any subscriber of NotifyUserData.
            NotifyUserData data = new NotifyUserData();
            data.userCache = userCache;
            EventBus.getDefault().post(data);
        }
        if (sggInfo.isValiedGift()) {
            msgView.handleSgg(sggInfo);
        }
    }

    @Override
    public void handleSys(SYSInfo msg) {
        msgView.handleSys(msg);
    }

    @Override
    public void onVoiceType(VoiceTypeInfo data) {
        // Auths are set before the type change that switches the shown seat view.
        audioUserControl.setAuths(data.auths);
        audioUserControl.changeVoiceType(data.type);
    }

    @Override
    public void onMicStatus(MicStatusInfo info) {
        // Seats and waiters are both stored before the single redraw. The bottom mic button then
        // follows whether the viewer now holds a seat.
        audioUserControl.setMicUsers(info.users, info.status);
        audioUserControl.setWaitUsers(info.waitusers);
        audioUserControl.refreshMicViews();
        bottomPanel.setMicStatus(audioUserControl.isSelfOnMic());
    }

    @Override
    public void onFlagChanged(String oldNumber, boolean isSetAdmin) {
        // The base relay to onMicUserToggled runs first. Then the control's status at that
        // position is set to "4" when the flag is true or "-4" when false, and the seat views are
        // redrawn.
        super.onFlagChanged(oldNumber, isSetAdmin);
        if (isSetAdmin) {
            audioUserControl.updateMicStatus(oldNumber, "4");
        } else {
            audioUserControl.updateMicStatus(oldNumber, "-4");
        }
        audioUserControl.refreshMicViews();
    }

    // ---- background ----

    /**
     * Called off the main thread by RoomBgLoader with the room's background file.
     */
    final void applyRoomBg(String path) {
        // Decodes on the calling executor thread and posts only the finished bitmap to the UI
        // thread. A null result leaves the current background unchanged.
        Bitmap bitmap = BitmapUtil.getBitmapHD(path);
        if (bitmap != null) {
            runOnUiThread(() -> bgView.setImageBitmap(bitmap));
        }
    }

    // ---- seats and mic ----

    final boolean isPlainLayout() {
        // False until initHelpers has built the control, true after.
        return audioUserControl != null;
    }

    final boolean isRtcMode() {
        return OWTHelper.enabled;
    }

    final boolean isSpeakingOnMic() {
        return audioUserControl.isSelfOnMic();
    }

    final boolean isSelfMicOpen() {
        return audioUserControl.isMicOn();
    }

    final void openMic() {
        audioUserControl.setMicOn(true);
        bottomPanel.setMicActive(true);
        // The control flag, the button and the engine mute change together. setMicOpen reverses
        // all three in the same way.
        agoraHelper.muteLocalAudio(false);
    }

    /**
     * Closes the own mic; with menuChanged the room is told the seat went silent.
     */
    final void setMicOpen(boolean menuChanged) {
        audioUserControl.setMicOn(false);
        bottomPanel.setMicActive(false);
        agoraHelper.muteLocalAudio(true);
        // Only with menuChanged is the room told. The position is looked up by the viewer's own
        // user number, and the message goes out on the running service and on the helper,
        // whichever exist.
        if (menuChanged) {
            String pos = audioUserControl.getMicPosition(userCache.usernumber);
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicVoiceOff(userCache.usernumber, pos);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendMicVoiceOff(userCache.usernumber, pos);
            }
        }
    }

    /**
     * Applies the own mic state again (the seat views call it when the host or the mic permission
     * changes); with menuChanged the room is told when the mic closes.
     */
    final void onOwnerChanged(boolean menuChanged) {
        // Reapplies the current state rather than toggling it: an open mic is opened again and a
        // closed one closed again.
        if (isSelfMicOpen()) {
            openMic();
        } else {
            setMicOpen(menuChanged);
        }
    }

    private void onSelfOnMicChanged(boolean onMic) {
        bottomPanel.setMicStatus(onMic);
        // Leaving the seat closes the mic locally with menuChanged false, so no voice-off message
        // is sent from here.
        if (!onMic) {
            setMicOpen(false);
        }
    }

    /**
     * An empty seat is applied for, the own seat asks about leaving it, another user's seat opens
     * the seat menu of the owner and admins, or the seated user's card for anyone else.
     */
    final void handleSeatClick(String position, boolean isEmpty, boolean isSelf, int enterType) {
        if (isEmpty) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicApplyToPos(userCache.usernumber, userCache.nickname, position);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendMicApplyToPos(userCache.usernumber, userCache.nickname, position);
            }
        } else if (isSelf) {
            showMyInfo();
        } else {
            // position must be a decimal number here. The seat views pass String.valueOf(index),
            // which parseInt reads back.
            showMicOperation(Integer.parseInt(position));
        }
    }

    final void showMicApply() {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMicApply(userCache.usernumber, userCache.nickname);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendMicApply(userCache.usernumber, userCache.nickname);
        }
    }

    final void showMicList() {
        micWaitUserView.setAdmin(isCurrentUserAdmin());
        micWaitUserView.show(audioUserControl.getWaitUsers());
    }

    final void refreshMicWaitList() {
        audioUserControl.refreshWaits();
    }

    final void showMicOperation(int position) {
        String pos = String.valueOf(position);
        String userid = audioUserControl.getMicUserId(pos);
        // Owners and admins get the operate dialog, built once and refreshed with this seat's
        // lock, mute, voice type and own-seat state before each show. Anyone else gets the card of
        // the seated user, or nothing when the seat has no user.
        if (isCurrentUserOwner() || isCurrentUserAdmin()) {
            if (micUserDialog == null) {
                micUserDialog = new AudioOperateDialog(this);
                micUserDialog.setListener(new AudioPullMicListener(this));
            }
            micUserDialog.setUserId(userid);
            micUserDialog.setPosition(pos);
            micUserDialog.setMicLock(audioUserControl.isMicLock(pos));
            micUserDialog.setMicMute(audioUserControl.isMicMute(pos));
            micUserDialog.setSelfOnMic(audioUserControl.isSelfOnMic());
            micUserDialog.setVoiceType(audioUserControl.getVoiceType());
            micUserDialog.show();
        } else if (userid != null) {
            showUserCard(userid, null, false);
        }
    }

    final void showMyInfo() {
        if (myInfoDialog == null) {
            myInfoDialog = new OffMicConfirmDialog(this);
            myInfoDialog.setListener(new AudioPullUserListener(this));
        }
        myInfoDialog.show();
    }

    final void showHostInfo(String userid) {
        showUserCard(userid, null, true);
    }

    final void showUserCard(String userid, String usernumber, boolean isMic) {
        userCardView.setUserId(userid);
        userCardView.setUserNumber(usernumber);
        userCardView.setIsMicUser(isMic);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(true);
        if (!StringUtil.isEmptyOrNull(userid)) {
            // An empty id skips this line, so the anchor flag keeps whatever an earlier show set.
            userCardView.setIsAnchor(userid.equals(roomInfo.userid));
        }
        userCardView.show();
    }

    // ---- panels ----

    final void sendEditText() {
        editDialog.showWith(panelHelper.getEt_content());
    }

    final void hideRoomEdit() {
        if (panelHelper.isEditShowing()) {
            panelHelper.hideInput();
        }
    }

    final void hideRoomViews() {
        msgView.setVisibility(View.INVISIBLE);
    }

    final void showViews() {
        msgView.setVisibility(View.VISIBLE);
    }

    final void updateMsgPosition() {
        msgView.setMarginBottom(bottomPanel.getViewHeight());
    }

    final void resetLayout() {
        contentView.setTranslationX(0F);
        contentView.setTranslationY(0F);
    }

    final void resetGiftPanel() {
        // Sliding to the panel's own height moves it out of view. toggleRedPanel slides to 0 to
        // open it.
        chatView.animateTo(chatView.getViewHeight(), animDuration);
    }

    final void toggleRedPanel() {
        if (chatView.isOpen()) {
            resetGiftPanel();
        } else {
            chatView.animateTo(0, animDuration);
        }
    }

    /**
     * The game button shows or hides the room's game panel.
     */
    final void toggleEmojiPanel() {
        // VISIBLE flips to INVISIBLE, and any other state, including GONE, flips to VISIBLE.
        gameView.setVisibility(gameView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    final void scrollLeftViews(float offset) {
        contentView.setTranslationY(offset);
    }

    final void moveUserList(float offset) {
        contentView.setTranslationX(offset);
    }

    final void swipeDown(float velocity, float offset, ArrayList<Touch> touches) {
        // Each swipe only clears the translations that scrollLeftViews and moveUserList set,
        // putting the content back at 0, 0.
        resetLayout();
    }

    final void swipeUp(float velocity, float offset, ArrayList<Touch> touches) {
        resetLayout();
    }

    final void swipeRight(float velocity, float offset, ArrayList<Touch> touches) {
        resetLayout();
    }

    // ---- dialogs and pages ----

    final void showEmojiDialog() {
        if (emojiDialog == null) {
            emojiDialog = new EmojiDialog(this);
            emojiDialog.setListener(new EmojiDialog.EmojiListener() {
                @Override
                public void onEmojiClick(EmojiSvgaItem item) {
                    // The tapped emoji's tag goes out on each connection that exists. The dialog
                    // is built once and reused.
                    if (RoomService.isServiceActive()) {
                        RoomService.getInstance().sendEmoji(item.tag);
                    }
                    if (roomConnectHelper != null) {
                        roomConnectHelper.sendEmoji(item.tag);
                    }
                }
            });
        }
        emojiDialog.show();
    }

    final void showFaHongBao() {
        faHongBaoView.show(this, userCache);
    }

    final void showGameDialog() {
        gameView.setVisibility(View.VISIBLE);
        gameView.setRoomInfo(roomInfo);
    }

    final void showMoreFunction() {
        micIconView.show();
    }

    final void openLabaList() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        // The page is looked up by name in the router and given the room number and whether the
        // viewer holds a seat.
        intent.putExtra("ISONMAI", isSpeakingOnMic());
        PageRouter.getActivity("LABALISTACTIVITY").launch(this, intent);
    }

    final void openMusicShare() {
        PageRouter.getActivity("MUSICSHAREACTIVITY").launch(this, null);
    }

    /**
     * The order page of the seat's boss and guest.
     */
    final void openPaiDanH5() {
        // With no boss on a seat, a tip is shown and no page opens. A missing guest is passed on
        // as null.
        MicStatusInfo.User bossUser = audioUserControl.getBossUser();
        if (bossUser == null) {
            showToast(getResources().getString(R.string.orderroom_tip_noboss));
            return;
        }
        MicStatusInfo.User guestUser = audioUserControl.getGuestUser();
        Intent intent = new Intent();
        // The URL is the web host followed by the order path built from the token, room number,
        // guest id and boss id.
        intent.putExtra("URL", ApiUrls.WEB_HOST + ApiUrls.getOrderPageUrl(null, userCache.token, roomNumber,
                guestUser != null ? guestUser.userid : null, bossUser.userid, null));
        H5SingleActivity.start(this, intent);
    }

    final void openPrivateRoom() {
        PageRouter.getActivity("ROOMPRIVATEACTIVITY").launch(this, null);
    }
}
