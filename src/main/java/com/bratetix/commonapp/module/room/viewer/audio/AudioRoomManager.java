/*
 * Keeps one shared, process-wide record of a voice room or call that outlives its screen, so a
 * floating window can stand in for the room and reopen it later. The room screens hand over their
 * objects through the setters: the connection helper, the RTC engines, the seat control, the
 * message view and the chat sender. Room events that reach this class go to the seat control or to
 * the message view, and an event is dropped while its target is null. startFloatService sets
 * floatShowing, which gates getUserViewControl and getMsgView; openRoom rebuilds a screen from the
 * stored fields; release tears everything down. getInstance and the fields have no
 * synchronization.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratetix.agora.AgoraEngine;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiFlavorsHelper;
import com.bratetix.commonapp.module.message.chat.send.MessageSender;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.AudioUserControl;
import com.bratetix.commonapp.module.room.onlyowt.VoiceCallActivity;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.LiveEvent;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.rtcowt.OWTHelper;

import java.util.ArrayList;
import java.util.Stack;

import lib.util.StringUtil;

public class AudioRoomManager {
    /**
     * Set by the room screen. release stops this connection and clears the reference, so
     * getConnectHelper returns null afterwards until a new helper is set.
     */
    private RoomConnectHelper connectHelper;
    private String roomNumber;
    private String viewNum;
    private int screenType;
    private String playingRoomNumber;
    private String targetUserId;
    private User targetUser;
    private String ticketId;
    private String callRoomNumber;
    private String picPath;
    private String userName;
    private long startTime;
    /**
     * Set through setFloatView. showFloat and hideFloat do nothing while it is null.
     */
    private AudioRoomFloatView floatView;
    /**
     * Saved by startFloatService and used again by stopFloatService to stop the same service. If
     * startFloatService was never called, stopFloatService resets only the in-memory state.
     */
    private Context context;
    private Activity activity;
    private Activity watchActivity;
    private AudioUserControl userViewControl;
    /**
     * Passed as the MODE2 extra when openRoom reopens the watch screen, and reset to MODE_WATCH at
     * the end of release. Any int is accepted here, and release looks for the value 6.
     */
    private int mode = MODE_WATCH;
    private AgoraEngine agoraEngine;
    private OWTHelper owtEngine;
    private RoomMsgRL msgView;
    private MessageSender chatSession;
    /**
     * True from startFloatService until stopFloatService. While it is false, getUserViewControl
     * and getMsgView return null even when the fields are set. The on* event handlers below read
     * the fields directly and do not check this flag.
     */
    private boolean floatShowing = false;
    /**
     * Built only by initActivityStack. clearActivityStack empties it and sets it back to null.
     */
    private Stack<Activity> activityStack;
    /**
     * 连接模式，加入房间或拨打电话
     */
    private int callMode;//0表示加入房间，1表示拨打电话

    public static final int MODE_WATCH = 0;
    public static final int MODE_VOICE = 1;

    @Deprecated
    public void bindContext(Context context) {
    }

    @Deprecated
    public void bindActivity(Activity activity) {
    }

    @Deprecated
    public void unbindActivity(Activity activity) {
    }
    private static AudioRoomManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AudioRoomManager getInstance() {
        if (instance == null) {
            instance = new AudioRoomManager();
        }
        return instance;
    }

    /**
     * Starts with callMode 0, so openRoom opens the watch screen until setCallMode changes the
     * mode.
     */
    private AudioRoomManager() {
        callMode = 0;
    }



    /**
     * Does nothing when the stack is already null. Otherwise it leaves null behind, so the next
     * initActivityStack builds a fresh stack.
     */
    private void clearActivityStack() {
        if (activityStack != null) {
            activityStack.clear();
            activityStack = null;
        }
    }

    private void initActivityStack() {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
    }

    public void setPlayingRoomNumber(String roomNumber) {
        this.playingRoomNumber = roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * Saves the context for stopFloatService and sets floatShowing before the service starts, so
     * the gated getters return the views from this point on. The picture path and name are read at
     * call time as the PICPATH and NAME extras, so setPicPath and setUserName must run first for
     * them to appear.
     */
    public void startFloatService(Context context) {
        this.context = context;
        floatShowing = true;
        Intent intent = new Intent(this.context, AudioRoomFloatService.class);
        intent.putExtra("PICPATH", picPath);
        intent.putExtra("NAME", userName);
        this.context.startService(intent);
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * The kind of room the float stands for (0: a voice room).
     */
    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Returns null whenever no float is showing, even if a control is stored.
     */
    public AudioUserControl getUserViewControl() {
        if (floatShowing) {
            return userViewControl;
        } else {
            return null;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTicketId() {
        return ticketId;
    }


    public void hideFloat() {
        if (floatView == null) {
            return;
        }
        floatView.hide();
    }

    public boolean isFloatShowing() {
        return floatShowing;
    }

    /**
     * 当前连接或播放的房间是否是同一个房间
     */
    public boolean isSameRoom() {
        // A null roomNumber gives false. A set roomNumber with a null playingRoomNumber also gives
        // false, because equals(null) is false. Example: "1001" and "1001" gives true; "1001" and
        // "1002" gives false.
        if (roomNumber != null && roomNumber.equals(playingRoomNumber)) {
            return true;
        }
        return false;
    }

    /**
     * Mutes every engine that has been set. Both engines can be present at once, and then both are
     * muted.
     */
    public void muteAudio() {
        if (agoraEngine != null) {
            agoraEngine.setAudioMuted(true);
        }
        if (owtEngine != null) {
            owtEngine.setAudioMuted(true);
        }
    }

    public void wakeUserView() {
        if (userViewControl != null) {
            userViewControl.resume();
        }
    }

    public void resumeUserView() {
        if (userViewControl != null) {
            userViewControl.resume();
        }
    }

    public void stopUserView() {
        if (userViewControl != null) {
            userViewControl.stop();
        }
    }

    public void showFloat() {
        if (floatView == null) {
            return;
        }
        floatView.show();
    }

    /**
     * The float state is cleared first, so the gated getters return null right away. After that
     * the service and the float helper are stopped with the context saved by startFloatService.
     */
    public void stopFloatService() {
        floatShowing = false;
        watchActivity = null;
        clearActivityStack();
        isSameRoom();
        if (context != null) {
            Intent intent = new Intent(context, AudioRoomFloatService.class);
            context.stopService(intent);
            AudioRoomFloatHelper.stopFloat(context);
        }
    }

    public void muteAudioFallback() {
        if (agoraEngine != null) {
            agoraEngine.setAudioMuted(true);
        }
        if (owtEngine != null) {
            owtEngine.setAudioMuted(true);
        }
    }

    public void setConnectHelper(RoomConnectHelper connectHelper) {
        this.connectHelper = connectHelper;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public RoomConnectHelper getConnectHelper() {
        return connectHelper;
    }

    public String getCallRoomNumber() {
        return callRoomNumber;
    }

    public RoomMsgRL getMsgView() {
        if (floatShowing) {
            return msgView;
        } else {
            return null;
        }

    }

    public void setChatSession(MessageSender chatSession) {
        this.chatSession = chatSession;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setWatchActivity(Activity activity) {
        this.watchActivity = activity;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAgoraEngine(AgoraEngine engine) {
        this.agoraEngine = engine;
    }

    /**
     * Rebuilds the screen the float stands for, using fields stored earlier. When callMode is 0,
     * it starts the watch screen only if roomNumber is non-empty, and passes mode as MODE2. Any
     * other callMode starts the voice call screen with the target user, ticket and room number and
     * with MODE fixed at 2, without checking for empty values. FLAG_ACTIVITY_NEW_TASK is needed
     * because the given context may not be an Activity.
     */
    public void openRoom(Context context) {

        if (callMode == 0) {
            if (!StringUtil.isEmptyOrNull(roomNumber)) {
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", roomNumber);
                intent.putExtra("MODE2", mode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WatchLiveActivity.start(context, intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("USERID", targetUserId);
            intent.putExtra("USERINFO", targetUser);
            intent.putExtra("TICKETID", ticketId);
            intent.putExtra("ROOMNUMBER", roomNumber);
            intent.putExtra("MODE", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VoiceCallActivity.launch(context, intent);
        }

    }

    public void setOwtEngine(OWTHelper owtEngine) {
        this.owtEngine = owtEngine;
    }

    public void setUserViewControl(AudioUserControl userViewControl) {
        this.userViewControl = userViewControl;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setMsgView(RoomMsgRL msgView) {
        this.msgView = msgView;
    }

    public void setCallRoomNumber(String callRoomNumber) {
        this.callRoomNumber = callRoomNumber;
    }

    /**
     * 注销
     */
    public void release() {
        // The steps run in this order: stop the float, mark the connection as out of the room, end
        // it and drop it, send the call inform, drop the chat sender, release the engines, then
        // finish the activity. callMode, roomNumber, ticketId and the engine references are left
        // as they were, so a later openRoom still uses the old values unless new ones are set.
        stopFloatService();
        if (connectHelper != null) {
            connectHelper.setInRoom(false);
        }
        // sendEndSecretChat needs the connection, so it must run before stopRoom and the nulling
        // of connectHelper below.
        if (mode == 6) {
            if (connectHelper != null) {
                connectHelper.sendEndSecretChat();
            }
        }
        if (connectHelper != null) {
            connectHelper.stopRoom();
            connectHelper = null;
        }
        if (chatSession != null) {
            // In call mode the sender's public fields are filled in first: the ticket and room of
            // the call, validity "0" and inviteType "2". sendInformAsync then reads them. The
            // sender is dropped either way.
            if (callMode == 1) {
                chatSession.ticketId = ticketId;
                chatSession.roomNumber = roomNumber;
                chatSession.validity = "0";
                chatSession.inviteType = "2";
                chatSession.sendInformAsync();
            }
            chatSession = null;
        }
        userViewControl = null;
        if (agoraEngine != null) {
            agoraEngine.release();
        }
        if (owtEngine != null) {
            owtEngine.release();
        }
        if (activity != null) {
            activity.finish();
        }
        activity = null;
        // Reset last, because the mode 6 check above reads the old value.
        mode = MODE_WATCH;
    }

    /**
     * A null or empty id falls back to the user's own id. If both are missing, the previous
     * targetUserId stays in place while targetUser is still overwritten, possibly with null.
     */
    public void setTargetUser(String targetUserId, User targetUser) {
        this.targetUser = targetUser;
        if (!StringUtil.isEmptyOrNull(targetUserId)) {
            this.targetUserId = targetUserId;
        } else {
            if (targetUser != null) {
                this.targetUserId = targetUser.id;
            }
        }
    }


    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    /**
     * Loads the seat users, the waiting users and the wait positions before either refresh runs,
     * so both refreshes see the complete new state.
     */
    public void onMicStatus(MicStatusInfo info) {
        if (userViewControl != null) {
            userViewControl.setMicUsers(info.users, info.status);
            userViewControl.setWaitUsers(info.waitusers);
            userViewControl.setWaitPositions(info.waitspos);
            userViewControl.refreshSeats();
            userViewControl.refreshWaits();
        }
    }

    public void onUserInfoUpdate(LiveEvent event) {
        if (userViewControl != null) {
            userViewControl.updateUsers(event.data);
            userViewControl.refreshUsers();
        }
    }

    public void onVoiceType(VoiceTypeInfo info) {
        if (userViewControl != null) {
            userViewControl.setVoiceType(info.type);
            userViewControl.setAuths(info.auths);
        }
    }

    /**
     * An opened mic is stored for that user as status "4" and a closed one as "-4". Seats and
     * waits are then redrawn.
     */
    public void onUserMicChanged(String userid, boolean opened) {
        if (userViewControl != null) {
            if (opened) {
                userViewControl.updateUserStatus(userid, "4");
            } else {
                userViewControl.updateUserStatus(userid, "-4");
            }
            userViewControl.refreshSeats();
            userViewControl.refreshWaits();
        }
    }

    /**
     * The marry events are passed straight to the control here, with no refresh call.
     */
    public void onMarryLover(MarryLoverInfo info) {
        if (userViewControl != null) {
            userViewControl.setMarryLover(info);
        }
    }

    public void onMarryMvp(MarryMvpInfo info) {
        if (userViewControl != null) {
            userViewControl.setMarryMvp(info);
        }
    }

    public void onMarryLoveResult(MarryLoveResultInfo info) {
        if (userViewControl != null) {
            userViewControl.setMarryLoveResult(info);
        }
    }

    public void onMarryLoverValue(MarryLoverValueInfo info) {
        if (userViewControl != null) {
            userViewControl.setMarryLoverValue(info);
        }
    }

    public void onMarryEnd(MarryEndInfo info) {
        if (userViewControl != null) {
            userViewControl.setMarryEnd(info);
        }
    }

    public void onSeatsChanged(ArrayList<Boolean> blockedSeats) {
        if (userViewControl != null) {
            userViewControl.setBlockedSeats(blockedSeats);
        }
    }

    public void onWelcomeMsg(WelcomInfo welcomInfo) {
        if (msgView != null) {
            msgView.handleWelcome(welcomInfo);
        }
    }

    public void onByeMsg(ByeInfo info) {
        if (msgView != null) {
            msgView.handleBye(info);
        }
    }

    /**
     * Only changes for the logged-in user reach the message view. Being added calls refreshAll,
     * and being removed (below) calls refresh. The event's user id must be non-null, because
     * equals is called on it.
     */
    public void onAddAdmin(AddAdmin addAdmin) {
        if (msgView != null && addAdmin.getUserid().equals(UserCache.getInstance().getCache().userid)) {
            msgView.refreshAll();
        }
    }

    public void onDelAdmin(DelAdmin delAdmin) {
        if (msgView != null && delAdmin.getUserid().equals(UserCache.getInstance().getCache().userid)) {
            msgView.refresh();
        }
    }

    /**
     * Alerts whose auth equals 1 never reach the message view.
     */
    public void onAlertMsg(AlertInfo info) {
        if (msgView != null && info.auth != 1) {
            msgView.handleAlert(info);
        }
    }

    public void onSggMsg(SGGInfo sggInfo) {
        if (msgView != null) {
            msgView.handleSgg(sggInfo);
        }
    }

    public void onVerboseMsg(VerboseInfo verboseInfo) {
        if (msgView != null) {
            msgView.handleVerbose(verboseInfo);
        }
    }

    public void onSysMsg(SYSInfo sysInfo) {
        // Only system messages where isNeedTip is false are handled. The others are skipped here.
        if (msgView != null && !sysInfo.isNeedTip()) {
            msgView.handleSys(sysInfo);
        }
    }


    public void onSkkMsg(SKKInfo skkInfo) {
        if (msgView != null) {
            msgView.handleSkk(skkInfo);
        }
    }

    /**
     * An emoji or dice animation plays on the sender's seat if the sender is seated, and otherwise
     * appears as a chat line. Messages with no matching animation item are treated as normal
     * public messages. While userViewControl is null, the animation appears as a chat line.
     */
    public void onPublicMsg(PublicMsg publicMsg) {

        // The whole method is skipped while msgView is null, so in that case even a seated
        // sender's animation does not play.
        if (msgView != null) {
            String sendid = publicMsg.getFromid();
            EmojiSvgaItem item = null;
            if (publicMsg.isEmojiSvga()) {
                item = EmojiFlavorsHelper.getEmojiSvga(App.getApp().getResources(), publicMsg.getContent());
            } else if (publicMsg.isShaiziSvga()) {
                item = EmojiFlavorsHelper.getShaiziSvga(App.getApp().getResources(), publicMsg.getContent());
            }
            if (item != null) {
                // Both asset paths are stored on the message before the branch, so a message shown
                // as a chat line carries them. Seat playback uses only the svga path.
                publicMsg.svga_assets_path = item.svgaassetspath;
                publicMsg.svga_assets_png = item.pngassetspath;
                if (userViewControl != null && userViewControl.isOnSeat(sendid)) {
                    userViewControl.playSvga(sendid, publicMsg.svga_assets_path);
                } else {
                    msgView.handlePublicMsg(publicMsg);
                }
            } else {
                msgView.handlePublicMsg(publicMsg);
            }
        }
    }

    public void setFloatView(AudioRoomFloatView audioRoomFloatView) {
        this.floatView = audioRoomFloatView;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    /**
     * The viewer count last shown by the room screen, shown again when it is reopened from the
     * float.
     */
    public String getViewNum() {
        return viewNum;
    }
}
