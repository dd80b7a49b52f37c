/*
 * Runs a one-to-one voice call screen for outgoing, incoming and float-window-resumed calls,
 * switching from a pre-call layout to an in-call layout with a running timer. An outgoing call
 * asks the server to create a room: CreateRoomCallback fills roomNumber and sets responseReady,
 * while JoinRoomTask waits on that flag before joining the OWT room. Call state travels to the
 * other party as chat informs carrying ticketId and a validity code ("1" connect, "0" hang up, "2"
 * answered), and the other party's informs arrive through onUpdateItemEvent. When
 * RoomService.isServiceEnabled is set, the RTC helper, room join and float window go through
 * RoomService; otherwise they go through OWTHelper directly and AudioRoomManager. EventBus
 * delivers user info, bitmaps, timer text and service status, so the activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.FlavorProvider;
import com.bratetix.commonapp.module.message.chat.UpdateItemEvent;
import com.bratetix.commonapp.module.message.chat.send.MessageSender;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.controller.RoomServiceStatus;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.rtcowt.OWTHelper;
import com.bratetix.smack.db.table.ChatTable;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceCallActivity extends BaseRouterActivity {

    /**
     * Values of the "MODE" intent extra read by parseIntent; a missing extra counts as
     * MODE_RESUME, which also sets fromFloat.
     */
    public static final int MODE_OUTGOING = 0;
    public static final int MODE_INCOMING = 1;
    public static final int MODE_RESUME = 2;
    private ImageView backgroundView;
    private ImageView avatarView;
    private TextView nickView;
    private ConstraintLayout preCallLayout;
    private ImageView rejectButton;
    private ImageView answerButton;
    private TextView answerText;
    private ImageView finishButton;
    private ConstraintLayout ongoingLayout;
    private ImageView minimizeButton;
    private ImageView muteButton;
    private ImageView speakerButton;
    private ImageView coverView;
    private TextView timeLongText;

    private User user;
    private String userId;
    private int mode = MODE_OUTGOING;// OutGoing:0,Incoming:1 Resume From Float Window:2

    private UserManager userInfoRequester;
    /**
     * Holder of a cover bitmap that recycleBitmap recycles and clears during onDestroy.
     */
    BitmapData coverBitmapData;

    private MediaPlayer mediaPlayer;
    private ExecutorService singleExecutor;
    /**
     * Room to join: it comes from the ROOMNUMBER extra or, for an outgoing call, from the
     * create-room response that CreateRoomCallback writes here.
     */
    String roomNumber;
    private OWTHelper owtHelper;
    private ExecutorService threadPool;
    private boolean speakerOn = true;
    /**
     * Gate polled by JoinRoomTask. requestCreateRoom clears it and CreateRoomCallback sets it on
     * success or failure; startCall sets it first so calls that create no room can join at once.
     */
    boolean responseReady = false;
    private UserCache userCache;
    private MessageSender chatSender;
    private ScheduledExecutorService timerExecutor;
    /**
     * Epoch milliseconds the timer counts from; a resumed call takes the value saved by
     * RoomService or AudioRoomManager so the shown duration continues.
     */
    private long callStartTime;
    private TimeString timeString;
    private TimeUpdateTask timeTask;
    /**
     * Makes acceptCall act once even when both the answer button and a remote "2" inform trigger
     * it.
     */
    private boolean answered = false;
    /**
     * Identifies this call in the chat informs; onUpdateItemEvent ignores messages whose ticket_id
     * differs.
     */
    private String ticketId;
    /**
     * Set only after a chat sender exists, so the connect inform goes out once per activity while
     * the 500 ms retries before that can still reach the send.
     */
    private boolean ticketSent = false;
    /**
     * True only while handing the call to the float window; onDestroy skips stopping the stream,
     * releasing OWTHelper and sending the hangup when it is set.
     */
    private boolean showFloat = false;
    private boolean fromFloat = false;
    private RxPermissions permissionRequester;
    private boolean joinedRoom;
    /**
     * Counts foreground entries plus RoomService status events; with the service enabled the
     * permission request starts only once the count passes 1.
     */
    private int activeCount = 0;
    private boolean muted = false;
    /**
     * Counts foreground exits plus RoomService status events; leaveRoom runs only once the count
     * passes 1 when the service is enabled.
     */
    private int serviceCount = 0;
    /**
     * Starts this activity with the given extras, creating an empty intent when null is passed, in
     * which case parseIntent falls back to MODE_RESUME.
     */
    public static void launch(Context context, Intent in) {
        if (in == null) {
            in = new Intent();
        }
        in.setClass(context, VoiceCallActivity.class);
        context.startActivity(in);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        backgroundView = findViewById(R.id.iv_bg);
        avatarView = findViewById(R.id.iv_avatar);
        nickView = findViewById(R.id.tv_nick);
        preCallLayout = findViewById(R.id.preCL);
        rejectButton = findViewById(R.id.iv_jujue);
        answerButton = findViewById(R.id.iv_jietong);
        answerText = findViewById(R.id.tv_jietong);
        finishButton = findViewById(R.id.iv_finish);
        ongoingLayout = findViewById(R.id.ingCL);
        minimizeButton = findViewById(R.id.iv_min);
        muteButton = findViewById(R.id.iv_mute);
        speakerButton = findViewById(R.id.iv_speaker);
        coverView = findViewById(R.id.iv_cover);
        timeLongText = findViewById(R.id.tv_timelong);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (fromFloat) { //如果是从悬浮窗回来的，则直接显示主界面，进行通话中的显示处理
            preCallLayout.setVisibility(View.INVISIBLE);
            ongoingLayout.setVisibility(View.VISIBLE);
            startTimer();
        } else {
            if (mode == MODE_OUTGOING) { //我方发起的通话，隐藏接听相关控件
                answerButton.setVisibility(View.GONE);
                answerText.setVisibility(View.GONE);
            } else {
                answerButton.setVisibility(View.VISIBLE);
                answerText.setVisibility(View.VISIBLE);
            }
            preCallLayout.setVisibility(View.VISIBLE);
            ongoingLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_voice_call);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        answerButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
    }

    /**
     * With RoomService enabled, the first entry only moves activeCount from 0 to 1, and the second
     * moves it to 2 and requests the audio permission. A status event through onCallStatusChanged
     * also bumps the counter. Without the service, every entry requests the permission.
     */
    @Override
    protected void onEnterForeground(Bundle savedInstanceState) {
        if (RoomService.isServiceEnabled) {
            activeCount++;
            if (activeCount > 1) {
                onFirstStart();
            }
        } else {
            onFirstStart();
        }
    }

    private void onFirstStart() {
        requestAudioPermission();
    }

    /**
     * With the service enabled, leaving exits the room only when the service is running and
     * serviceCount has passed 1; without it, every leave calls leaveRoom.
     */
    @Override
    protected void onLeaveForeground() {
        super.onLeaveForeground();
        if (RoomService.isServiceEnabled) {
            serviceCount++;
            if (RoomService.isServiceActive() && serviceCount > 1) {
                onSecondaryLeave();
            }
        } else {
            onSecondaryLeave();
        }
    }

    private void onSecondaryLeave() {
        leaveRoom();
    }

    /**
     * During a call, back takes the minimise path when that button is visible; in every other case
     * it ends the screen through finish.
     */
    @Override
    public void onBackPressed() {
        if (ongoingLayout.getVisibility() == View.VISIBLE) {
            if (minimizeButton.getVisibility() == View.VISIBLE) {
                minimizeButton.callOnClick();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_finish:
            case R.id.iv_jujue:
                finish();
                break;
            case R.id.iv_jietong:
                // Answering switches to the in-call layout and then sends the validity "2" inform,
                // the code that onUpdateItemEvent on the other side treats as answered.
                acceptCall();
                sendCancelSignal();
                break;
            case R.id.iv_min:
                onMinimizeClick();
                break;
            case R.id.iv_mute:
                toggleMute();
                break;
            case R.id.iv_speaker:
                toggleSpeaker();
                break;
            default:
                break;
        }
    }

    /**
     * Clears responseReady before the request so JoinRoomTask keeps waiting until
     * CreateRoomCallback stores the new room id; the room number sent is the local user number.
     */
    private void requestCreateRoom() {
        responseReady = false;
        RequestParam p = new HttpClient.ActionParam();
        p.add("roomnumber", UserCache.getInstance().usernumber);
        HttpHelper.getInstance(getApplication()).getAsync(ApiUrls.WEB_HOST + "v5/webrtc/do?", p, new CreateRoomCallback(this));
    }


    /**
     * Sets responseReady first so incoming and resumed calls, which create no room, let
     * JoinRoomTask proceed at once; only a new outgoing call clears it again through
     * requestCreateRoom. Connecting music plays only for calls not resumed from the float window.
     */
    final void startCall() {
        responseReady = true;
        if (!fromFloat && mode == MODE_OUTGOING) {
            requestCreateRoom();
        }
        startWaitingTask();
        refreshUserView();
        initRtcEngine();
        if (!fromFloat) {
            playConnectingMusic();
        }
    }

    private TimeUpdateTask getTimeTask() {
        if (timeTask == null) {
            timeTask = new TimeUpdateTask();
        }
        return timeTask;
    }

    /**
     * Handles a RoomService status 0 by bumping both counters, so it shares the thresholds of
     * onEnterForeground and onLeaveForeground: a second bump of activeCount requests permission
     * and a second bump of serviceCount leaves the room.
     */
    private void onCallStatusChanged() {
        activeCount++;
        if (activeCount > 1) {
            onFirstStart();
        }
        serviceCount++;
        if (serviceCount > 1) {
            onSecondaryLeave();
        }
    }

    /**
     * JoinRoomTask blocks while polling responseReady, so it runs on a cached pool rather than the
     * main thread.
     */
    private void startWaitingTask() {
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        threadPool.submit(new JoinRoomTask(this));
    }

    /**
     * Lazily created single thread, so tasks queued here, such as JoinRoomTask from initRtcEngine
     * and then StartStreamTask from acceptCall, run in submission order; onDestroy shuts it down.
     */
    private ExecutorService getSingleExecutor() {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        return singleExecutor;
    }

    /**
     * A player that is still playing is stopped, released and replaced by recursing with null,
     * which builds a fresh one; an idle existing player is reset and reused.
     */
    final void playConnectingMusic() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                playConnectingMusic();
            }
        }

        // A failure to open or prepare the asset is swallowed, so the call goes on without the
        // connecting tone.
        try {
            mediaPlayer.reset();
            AssetFileDescriptor afd = getAssets().openFd("music/oto_connecting_bgm.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.start();

            // Reapplies the current speaker route once playback has started.
            if (owtHelper != null) {
                owtHelper.setSpeakerOn(speakerOn);
            }

            mediaPlayer.setOnCompletionListener(new ConnectingMusicCompletionListener(this));
        } catch (IOException ex) {

        }

    }

    /**
     * Setting speakerOn to true and then toggling leaves it false, so answering routes audio to
     * the earpiece when owtHelper exists; without owtHelper the flag stays true and nothing
     * changes. A resumed call already has its layout and timer from initData, so only the flags
     * change.
     */
    private void acceptCall() {
        if (answered) {
            return;
        }
        answered = true;
        speakerOn = true;
        toggleSpeaker();
        if (!fromFloat) {
            // Publishing runs on the single executor, after any JoinRoomTask queued there by
            // initRtcEngine.
            getSingleExecutor().execute(new StartStreamTask(this));
            preCallLayout.setVisibility(View.INVISIBLE);
            ongoingLayout.setVisibility(View.VISIBLE);
            startTimer();
            stopMusic();
        }
    }

    private void loadUserInfo() {
        if (userInfoRequester == null) {
            userInfoRequester = new UserManager(getApplication());
        }
        userInfoRequester.requestUserDetail(userId);
    }

    /**
     * Replies for other users are ignored; a match fills user and reruns refreshUserView, which
     * then builds the chat sender and loads the images.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteUserInfo(OtherUserData data) {
        if (userId.equals(data.userid)) {
            user = data.user;
            refreshUserView();
        }
    }

    /**
     * Skips null data and recycled bitmaps before showing the bitmap as the background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        backgroundView.setImageBitmap(bitmap);
    }

    /**
     * Without user data it only requests it, and onRemoteUserInfo calls back here once the data
     * arrives. The chat sender needs user.nickname, so it is built only on that second pass.
     */
    private void refreshUserView() {
        if (user == null) {
            loadUserInfo();
        } else {
            initChatSender();

            nickView.setText(user.nickname);
            ImageLoader.loadAvatar(this, avatarView, ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
            ImageLoader.loadImage(this, coverView, ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
        }
    }

    /**
     * Builds the sender once, aimed at the other party with chatType 0; the user cache and check
     * result are assigned only while userCache is still null.
     */
    private void initChatSender() {

        if (chatSender == null) {
            chatSender = new MessageSender(getApplication());
            chatSender.setActivity(this);
            chatSender.chatType = 0;
            chatSender.remoteId = userId;
            chatSender.remoteName = user.nickname;
            if (userCache == null) {
                userCache = UserCache.getInstance().getCache();
                chatSender.userCache = userCache;
                chatSender.checkResult = FlavorProvider.buildCheckResult(userCache);
            }

            chatSender.initChat();
        }
    }

    /**
     * Clears showFloat so onDestroy stops the stream and sends the hangup, and stops RoomService
     * when it is running.
     */
    @Override
    public void finish() {
        showFloat = false;
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().setInRoom(false);
            stopService(new Intent(VoiceCallActivity.this, RoomService.class));
        }
        super.finish();
    }

    /**
     * Sets showFloat before showFloatWindow, whose check needs it, then calls super.finish to
     * bypass this class's finish, which would clear the flag and stop the service.
     */
    private void closeAndFinish() {
        showFloat = true;
        showFloatWindow();
        super.finish();
    }

    /**
     * A resumed call takes the start time saved by RoomService or AudioRoomManager, and a new call
     * starts from now. The task ticks every second with no initial delay until onDestroy stops the
     * executor.
     */
    private void startTimer() {
        if (fromFloat) {
            if (RoomService.isServiceActive()) {
                callStartTime = RoomService.getInstance().getConnectTime();
            } else {
                callStartTime = AudioRoomManager.getInstance().getStartTime();
            }
        } else {
            callStartTime = DateUtil.getCurrentMS();
        }
        if (timerExecutor == null) {
            timerExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        timerExecutor.scheduleAtFixedRate(getTimeTask(), 0, 1, TimeUnit.SECONDS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeLongChange(TimeString str) {
        timeLongText.setText(str.time);
    }

    private class TimeUpdateTask implements Runnable {

        @Override
        public void run() {

            long timeLong = DateUtil.getCurrentMS() - callStartTime;
            if (timeString == null) {
                timeString = new TimeString();
            }
            timeString.time = DateUtil.formatDate(timeLong + 1000 * 60 * 60 * 16, "HH:mm:ss");
            // Runs on the timer thread, so the text reaches the view through EventBus and
            // onTimeLongChange on the main thread; one TimeString instance is reused for every
            // tick.
            EventBus.getDefault().post(timeString);
        }
    }

    private class TimeString implements Serializable {
        public String time;
    }

    /**
     * Acts only when showFloat is set, the device runs Android 6.0 or later and overlay permission
     * is granted. It then copies the display data, room, ticket, chat sender and start time into
     * RoomService or AudioRoomManager before starting their float service, so the call continues
     * there after this screen closes.
     */
    private void showFloatWindow() {
        if (showFloat && isMarshmallowOrLater() && Settings.canDrawOverlays(this)) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().setPicPath(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                RoomService.getInstance().setDisplayName(user.nickname);

                RoomService.getInstance().setVoiceUser(userId, user);
                RoomService.getInstance().setRoomId(roomNumber);
                RoomService.getInstance().setCallMode(1);

                RoomService.getInstance().setTicketId(ticketId);
                RoomService.getInstance().setMessageHandler(chatSender);

                RoomService.getInstance().setConnectTime(callStartTime);

                RoomService.getInstance().startVoiceService(getApplicationContext());
            } else {
                AudioRoomManager.getInstance().setPicPath(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                AudioRoomManager.getInstance().setUserName(user.nickname);

                AudioRoomManager.getInstance().setTargetUser(userId, user);
                AudioRoomManager.getInstance().setRoomNumber(roomNumber);
                AudioRoomManager.getInstance().setCallMode(1);

                AudioRoomManager.getInstance().setTicketId(ticketId);
                AudioRoomManager.getInstance().setChatSession(chatSender);
                AudioRoomManager.getInstance().setActivity(this);
                AudioRoomManager.getInstance().setOwtEngine(owtHelper);
                AudioRoomManager.getInstance().setStartTime(callStartTime);

                AudioRoomManager.getInstance().startFloatService(getApplicationContext());
            }
        }
    }

    /**
     * Sends the validity "1" inform at most once per activity, retrying every 500 ms until the
     * chat sender exists. A missing ticketId is made from the current time in milliseconds, and
     * the same id then appears on later hangup and answer informs.
     */
    final void sendConnectSignal() {
        if (ticketSent) {
            return;
        }
        if (chatSender == null) {
            postDelayedSafe(this::sendConnectSignal, 500);
            return;
        }
        ticketSent = true;
        if (StringUtil.isEmptyOrNull(ticketId)) {
            ticketId = String.valueOf(DateUtil.getCurrentMS());
        }
        chatSender.ticketId = ticketId;
        chatSender.roomNumber = roomNumber;
        chatSender.validity = "1";
        chatSender.inviteType = "2";
        chatSender.sendInformAsync();
    }

    /**
     * Sends validity "0", which onUpdateItemEvent on the other side treats as hang-up. It retries
     * through SendHangupTask every 500 ms until the sender exists, falls back to the ticket stored
     * by RoomService or AudioRoomManager, and sends nothing when no ticket is known.
     */
    final void sendHangupSignal() {
        if (chatSender == null) {
            postDelayedSafe(new SendHangupTask(this), 500);
            return;
        }
        if (StringUtil.isEmptyOrNull(ticketId)) {
            if (RoomService.isServiceActive()) {
                ticketId = RoomService.getInstance().getTicketId();
            } else {
                ticketId = AudioRoomManager.getInstance().getTicketId();
            }
        }
        if (StringUtil.isEmptyOrNull(ticketId)) {
            return;
        }
        chatSender.ticketId = ticketId;
        chatSender.roomNumber = roomNumber;
        chatSender.validity = "0";
        chatSender.inviteType = "2";
        chatSender.sendInformAsync();
    }

    /**
     * Uses the same retry and ticket lookup as sendHangupSignal but sends validity "2", which
     * onUpdateItemEvent reads as the other party answering; the answer button calls it.
     */
    void sendCancelSignal() {

        if (chatSender == null) {
            postDelayedSafe(new CancelRetryTask(this), 500);
            return;
        }
        if (StringUtil.isEmptyOrNull(ticketId)) {
            if (RoomService.isServiceActive()) {
                ticketId = RoomService.getInstance().getTicketId();
            } else {
                ticketId = AudioRoomManager.getInstance().getTicketId();
            }
        }
        if (StringUtil.isEmptyOrNull(ticketId)) {
            return;
        }
        chatSender.ticketId = ticketId;
        chatSender.roomNumber = roomNumber;
        chatSender.validity = "2";
        chatSender.inviteType = "2";
        chatSender.sendInformAsync();
    }

    /**
     * Flips the route only when an RTC helper exists, keeping the flag, the engine route and the
     * icon in step.
     */
    private void toggleSpeaker() {
        if (owtHelper != null) {
            speakerOn = !speakerOn;
            owtHelper.setSpeakerOn(speakerOn);
            speakerButton.setImageResource(speakerOn ? R.drawable.voice_call_speaker_on : R.drawable.voice_call_speaker_no);
        }
    }

    private void toggleMute() {
        if (owtHelper != null) {
            muted = !muted;
            owtHelper.setAudioMuted(muted);
            muteButton.setImageResource(muted ? R.drawable.voice_call_mute_on : R.drawable.voice_call_mute_no);
        }
    }

    /**
     * Errors from stop or release are ignored, and the reference is cleared in every case, so a
     * later playConnectingMusic builds a new player.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {

            }

            mediaPlayer = null;
        }
    }

    /**
     * With RoomService enabled, the helper comes from the running service and stays null when the
     * service is not active, which skips the rest. Without the service, the global OWTHelper is
     * initialised, the conference is pointed at RTC_HOST and a JoinRoomTask is queued on the
     * single executor. Resumed calls keep the existing connection and join nothing.
     */
    private void initRtcEngine() {
        if (RoomService.isServiceEnabled) {
            if (RoomService.isServiceActive()) {
                owtHelper = RoomService.getInstance().getRtcHelper();
            }
        } else {
            OWTHelper.init(getApplicationContext());
            owtHelper = OWTHelper.getInstance();
        }
        if (owtHelper == null) {
            return;
        }
        owtHelper.setSpeakerOn(speakerOn);
        if (!fromFloat) {
            if (RoomService.isServiceEnabled) {
                if (RoomService.isServiceActive()) {
                    joinRoom();
                }
            } else {
                OWTHelper.getInstance().initConference(getApplicationContext());
                OWTHelper.getInstance().setServerUrl(ApiUrls.RTC_HOST);
                getSingleExecutor().execute(new JoinRoomTask(this));
            }
        }

    }

    /**
     * Hands the call off without showing the float window. It records the room number in
     * RoomService or AudioRoomManager, stops their float service and clears the views and engines
     * they hold.
     */
    private void leaveRoom() {

        showFloat = false;
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().setInRoom(false);
            RoomService.getInstance().setOwnerRoomId(roomNumber);
            RoomService.getInstance().stopVoiceService();
            RoomService.getInstance().setUserViewControlShared(null);
            RoomService.getInstance().setRoomMsgView(null);
        } else {
            AudioRoomManager.getInstance().setPlayingRoomNumber(roomNumber);
            AudioRoomManager.getInstance().stopFloatService();
            AudioRoomManager.getInstance().setConnectHelper(null);
            AudioRoomManager.getInstance().setUserViewControl(null);
            AudioRoomManager.getInstance().setMsgView(null);
            AudioRoomManager.getInstance().setAgoraEngine(null);
            AudioRoomManager.getInstance().setOwtEngine(null);
            AudioRoomManager.getInstance().setWatchActivity(this);
        }
    }

    /**
     * Registers with EventBus and starts RoomService before super.onCreate. The service gets this
     * instance's hashCode, which onRoomServiceStatus compares to drop status events meant for
     * other instances.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        if (RoomService.isServiceEnabled) {
            Intent serviceIntent = new Intent(this, RoomService.class);
            serviceIntent.putExtra("HASHCODE", hashCode());
            startService(serviceIntent);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops music, recycles the cover bitmap and shuts down the stream executor. Unless the call
     * moved to the float window, it also stops publishing, releases OWTHelper and sends the hangup
     * inform.
     */
    @Override
    protected void onDestroy() {
        stopMusic();
        recycleBitmap();
        if (singleExecutor != null) {
            singleExecutor.shutdown();
            singleExecutor.shutdownNow();
            singleExecutor = null;
        }

        EventBus.getDefault().unregister(this);

        if (!showFloat) {
            OWTHelper.getInstance().stopPublishing();
            OWTHelper.getInstance().release();
            sendHangupSignal();
        }
        if (timerExecutor != null) {
            timerExecutor.shutdown();
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateItemEvent(UpdateItemEvent event) {
        ChatTable msg = event.chatMessage;
        if (msg == null) {
            return;
        }
        // Reacts only to informs carrying this call's ticket: "0" closes the screen and "2" runs
        // acceptCall.
        if (msg.ticket_id.equals(ticketId)) {
            if ("0".equals(msg.valied)) {
                finish();
            }
            if ("2".equals(msg.valied)) { //对方接听
                acceptCall();
            }
        }
    }

    /**
     * A missing MODE means resume, which always counts as coming from the float window; other
     * modes read ISFROMFLOAT. When USERINFO is absent, refreshUserView later requests the user by
     * USERID.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        mode = intent.getIntExtra("MODE", MODE_RESUME);
        if (mode == MODE_RESUME) {
            fromFloat = true;
        } else {
            fromFloat = intent.getBooleanExtra("ISFROMFLOAT", false);
        }
        userId = intent.getStringExtra("USERID");
        user = (User) intent.getSerializableExtra("USERINFO");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        ticketId = intent.getStringExtra("TICKETID");
    }

    /**
     * On Android 6.0 and later it asks for overlay permission first and minimises only on a later
     * click once permission is granted; on older versions the click does nothing.
     */
    private void onMinimizeClick() {
        if (isMarshmallowOrLater()) {
            if (!Settings.canDrawOverlays(this)) {
                requestOverlayPermission();
            } else {
                closeAndFinish();
            }
        }

    }

    /**
     * Opens the system overlay settings for this package, with the result returned under request
     * code 24.
     */
    private void requestOverlayPermission() {
        Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(overlayIntent, 24);
    }

    private void recycleBitmap() {
        if (coverBitmapData != null) {
            Bitmap bitmap = coverBitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            coverBitmapData = null;
        }
    }

    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Creates a new RxPermissions for each request and hands the outcome to
     * AudioPermissionCallback.
     */
    private void requestAudioPermission() {
        permissionRequester = new RxPermissions(this);
        permissionRequester.request(Manifest.permission.RECORD_AUDIO)//录音权限
                .subscribe(new AudioPermissionCallback(this));//权限请求监听
    }

    /**
     * Starts the RoomService RTC room once per activity and only when a room number is known;
     * joinedRoom stays false otherwise, so a later call can still join.
     */
    final void joinRoom() {
        if (!StringUtil.isEmptyOrNull(roomNumber) && !joinedRoom) {
            RoomService.getInstance().startRtcRoom(roomNumber, UserCache.getInstance().usernumber);
            joinedRoom = true;
        }
    }

    /**
     * Drops events whose hashCode differs from this instance's, the value onCreate passed to
     * RoomService; status 0 goes to onCallStatusChanged, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomServiceStatus(RoomServiceStatus status) {
        if (status.hashCode != this.hashCode()) {
            return;
        }
        if (status.status == 0) {
            onCallStatusChanged();
        }
    }
}
