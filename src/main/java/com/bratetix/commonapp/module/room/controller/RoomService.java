/*
 * Keeps one live room's session inside an Android Service: a WebSocket client, a heartbeat
 * scheduler, a single-thread task executor, the Agora and OWT audio engines and a cached music
 * playlist. Text passed to onMessage is parsed as JSON and routed on its "action2" field; each
 * handler turns the fields into a typed info object, hands it to the attached RoomActivity if
 * there is one and, while inRoom is true, also to the message list view and the mic seat control
 * the service holds. Outgoing commands are JSON objects with an "action2" key, built by the send
 * methods, most of which first check that the socket is open. Callers set roomUrl, roomNumber and
 * the login fields, then call startRoom, which connects and starts a five-second heartbeat;
 * onStartCommand publishes the static instance and onDestroy tears the session down and clears it.
 */
package com.bratetix.commonapp.module.room.controller;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.bratetix.agora.AgoraEngine;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiFlavorsHelper;
import com.bratetix.commonapp.module.message.chat.send.MessageSender;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.extra.audio.ChangeRoomSettingData;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.AudioUserControl;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalSelectData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.PlayListChangeData;
import com.bratetix.commonapp.module.room.onlyowt.VoiceCallActivity;
import com.bratetix.commonapp.module.room.roomconnection.HeartbeatTask;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectionListener;
import com.bratetix.commonapp.module.room.roomconnection.event.SocketStatusData;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomFloatHelper;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomFloatService;
import com.bratetix.commonapp.module.room.viewer.audio.MicDialog;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.GetTopAllInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.ImagePath;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.LiveEvent;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicApplyInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.OTOTimeTipInfo;
import com.bratetix.live.entity.OTOVideoStatusInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PrivateMsg;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.SendGiftInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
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
import com.bratetix.live.entity.TopInfo;
import com.bratetix.live.entity.ULTInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.live.entity.ZhuChiApplyInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.bratetix.rtcowt.OWTHelper;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the room's connection listener, the streamer's info and error listener and the Agora
 * listener at once; streamer callbacks are forwarded to whatever listeners setRoomActivity took
 * from the activity, so the service stays the one registration point while activities come and go.
 */
public class RoomService extends Service implements RoomConnectionListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener {
    private static final String RTMP_LOG_TAG = "RTMP_TAG";
    /**
     * Used as both the initial delay and the period of the heartbeat schedule in connect: 5 * 1000
     * = 5000 ms, so the first heartbeat runs five seconds after the scheduler is created.
     */
    private static final long HEARTBEAT_PERIOD_MS = 5 * 1000;
    /**
     * Compared with the pk_type field of team PK start and end messages; a match sets pk_type to
     * 1, anything else to 0.
     */
    private static final String LUANDOU_TYPE = "luandou";
    /**
     * Placed in SGG, SFM and SAN info fields whose position in the split text is absent, so
     * receivers get this marker string instead of an unset field.
     */
    public static final String EXCEPTION_TEXT = "exception";
    /**
     * Tokens of the protocol: some are matched against the action of userInfoUpdate messages in
     * dispatchFlyMessage, some against the start of the text in gift results and announcements,
     * and some are written into outgoing messages.
     */
    private static final String MSG_UPU = "UPU";
    private static final String MSG_UAA = "UAA";
    private static final String MSG_HBF = "HBF";
    private static final String MSG_HBQ = "HBQ";
    private static final String MSG_VIDEO_STOP = "video_stop";
    private static final String MSG_VIDEO_START = "video_start";
    private static final String MSG_LIANMAI_MESSAGE = "lianmai_message";
    private static final String MSG_LIANMAI_SUCCESS = "lianmai_success";
    private static final String MSG_LIANMAI_USER = "lianmai_user";
    private static final String MSG_SETADMIN_ADD = "setadminadd";
    private static final String MSG_SETADMIN_DEL = "setadmindel";
    private static final String MSG_GET_TOP_ALL = "gettopall";
    private static final String MSG_ULT = "ULT";
    private static final String MSG_SGG = "SGG";
    private static final String MSG_SFM = "SFM";
    private static final String MSG_END = "END";
    private static final String MSG_SYS = "SYS";
    private static final String MSG_SYS2 = "SYS2";
    private static final String MSG_GLBSYS = "GLBSYS";
    private static final String MSG_SAN = "SAN";
    private static final String MSG_SKK = "SKK";
    /**
     * Public switch ANDed with instance in isServiceActive; clearing it makes isRunning and
     * hasInstance report false even while an instance exists.
     */
    public static boolean isServiceEnabled = true;
    /**
     * Set by the first onStartCommand and cleared at the end of onDestroy; getInstance can return
     * null before the first start or after destruction.
     */
    private static RoomService instance;
    private static final String LOG_TAG = "RoomConnectHelper";
    /**
     * Closed and set to null by closeSocket; connect builds a new client when it is null and calls
     * reconnect on the existing one otherwise. Nearly every send method returns early when it is
     * null or not open.
     */
    private WebSocketClient socketClient;
    /**
     * Built once by getDraft and shared by every client connect creates.
     */
    private Draft_6455 socketDraft;
    /**
     * When null, getApplicationSafe and getApplicationContext fall back to the framework's own
     * application and context.
     */
    protected Application application;
    /**
     * Context given to startVoiceService; stopVoiceService uses it to stop the float service and
     * then clears it, so null means no float was started through this service.
     */
    private Context appContext;
    private String nickname;
    /**
     * roomUrl and roomNumber identify the target room; updateRoomMatch compares them with the last
     * started pair, and roomUrl is the URI connect opens.
     */
    private String roomUrl;
    private String roomNumber;
    /**
     * token, userId, userNumber, nickname and source are written into the into message by
     * sendIntoRoom; source is left out when empty.
     */
    private String token;
    private String userId;
    private String userNumber;
    private String source;
    /**
     * The url and number of the connection startRoom last began; stopRoom clears both so the next
     * startRoom reconnects even to the same room.
     */
    private String lastRoomUrl;
    private String lastRoomNumber;
    /**
     * Doubles as the float flag and the same-room flag: startVoiceService sets it,
     * stopVoiceService clears it and updateRoomMatch recomputes it. While true, handlers feed
     * roomMsgView and voiceControl too, and stopRoom refuses to close the socket.
     */
    private boolean inRoom = false;
    private int screenType;// the float's kind of room, 0: a voice room

    /**
     * Read from the HASHCODE extra on each start and passed to RoomServiceStatus on start and
     * destroy; stays at its last value when the intent is null, and is 0 when the extra is absent.
     */
    private int serviceHashCode;
    /**
     * Mode 6 makes onDestroy send end_secret_chat and changes what getWorkingRoomId returns;
     * onDestroy resets it to 0.
     */
    private int roomMode = 0;
    /**
     * 0 makes openRoomPage open WatchLiveActivity and any other value opens VoiceCallActivity; 1
     * also makes onDestroy send an inform through messageHandler.
     */
    private int callMode = 0;
    /**
     * May be null at any time; handlers check it before calling, and many drop the message when it
     * is null.
     */
    protected RoomActivity roomActivity;

    /**
     * Refreshed from UserCache on every onStartCommand; its usernumber is the id the
     * speaking-state code looks up on the mic seats.
     */
    protected UserCache userCache;

    /**
     * Read only by isAdmin; a null list means nobody counts as an admin.
     */
    protected ArrayList<String> adminIds;
    /**
     * Taken from the activity by setRoomActivity when it implements the streamer listener
     * interfaces; onInfo and onError forward to them.
     */
    private KSYStreamerJava.OnInfoListener infoListener;
    private KSYStreamerJava.OnErrorListener errorListener;
    private long connectTime;

    /**
     * Single thread, so join, publish, PK and music tasks queued here run one at a time in the
     * order they were queued. Created lazily and replaced after onDestroy nulls it.
     */
    private ExecutorService executor;
    /**
     * Created by connect when null, shut down and nulled by stopRoom, so at most one fixed-rate
     * heartbeat is scheduled through this field.
     */
    private ScheduledExecutorService heartbeatScheduler;
    private MicDialog microDialog;

    private String picPath;
    private String displayName;

    /**
     * The item last started by playMusicItem; currentMusicIndex is its position in the cached
     * playlist, with -1 meaning nothing has been played, and playNextMusic advances from it.
     */
    public MusicPlayItem currentMusicItem;
    public int currentMusicIndex = -1;
    /**
     * Created once and reused by playNextMusic for every old-index and new-index event it posts.
     */
    private PlayListChangeData playListChange;

    /**
     * Last known speaking state of the local user; onSpeakuserChange and updateSpeakingState send
     * voice on or off only when this flips, not on every volume report.
     */
    public boolean userSpeaking = false;

    /**
     * The latest speaker list from onSpeakuserChange, replaced on each call.
     */
    private ArrayList<SpeakUser> speakUsers;

    /**
     * Added as showercateid to the password messages when not empty.
     */
    private String showerCateId;
    /**
     * roomId is what getRoomId, openRoomPage and isOwnerRoom use; isOwnerRoom is true when it
     * equals ownerRoomId.
     */
    private String roomId;
    private String ownerRoomId;
    /**
     * Stamped by connect and passed to the socket close log, so the log carries when the current
     * connection attempt began.
     */
    private String startDate;

    /**
     * Last non-empty totalpeople count from welcome or bye messages, returned by getTotalPeople.
     */
    private String totalPeople;

    /**
     * agoraEngine is created by initAgora or getAgoraEngine; rtcEngine points at the OWTHelper
     * singleton once initRtc or getRtcHelper ran. Both are released in onDestroy when set.
     */
    private AgoraEngine agoraEngine;
    private OWTHelper rtcEngine;

    /**
     * Used by onDestroy to send a closing inform when callMode is 1, then dropped.
     */
    private MessageSender messageHandler;

    public String sessionTag;
    public String sessionId;
    /**
     * Sent with the closing inform in onDestroy and as TICKETID when openRoomPage starts the call
     * screen.
     */
    private String ticketId;

    /**
     * Passed to VoiceCallActivity by openRoomPage; setVoiceUser fills voiceUserId from the user
     * when no id is given.
     */
    private User voiceUser;
    private String voiceUserId;
    /**
     * Read by sendIntoRoom to add the one-to-one fields; oneToOneVoice is also read by the
     * one-to-one agree, refuse and call messages.
     */
    private boolean oneToOneMode = false;
    private boolean oneToOneVoice = false;
    private boolean oneToOneCall = false;
    /**
     * voiceControl and userViewControlShared both drive mic seat views; findUserPos and
     * isMicUserViewReady prefer the shared one, and setting a non-null voiceControl clears the
     * shared one.
     */
    private AudioUserControl voiceControl;
    private AudioUserControl userViewControlShared;

    private SocketStatusData socketStatus;

    private RoomMsgRL roomMsgView;

    /**
     * The last raw mic status and voice type messages, stored before they are parsed, so they are
     * kept even when parsing fails.
     */
    private JSONObject micStatusJson;
    private JSONObject voiceTypeJson;

    /**
     * Created lazily by getHeartbeatTask and shared by connect's scheduler and by startRoom and
     * stopRoom, which flip its flags.
     */
    private HeartbeatTask heartbeatTask;

    /**
     * Set by startRoomInfo before JoinRoomTask is queued.
     */
    RoomInfo roomInfo;

    /**
     * statId and statName go into the socket close log.
     */
    String statId;
    String statName;

    /**
     * stopped is set by stopRoom and disconnect and cleared by startRoom and connect; resume
     * reconnects only while it is true. connected is written through setConnected.
     */
    boolean stopped = false;
    boolean connected = false;

    /**
     * Returns the stored application when one was given, else the framework's, so callers get an
     * Application either way.
     */
    public Application getApplicationSafe() {
        return application == null ? getApplication() : application;
    }

    /**
     * Overridden so code that asks the service for its context gets the stored application's
     * context when one is set.
     */
    @Override
    public Context getApplicationContext() {
        return application == null ? super.getApplicationContext() : application.getApplicationContext();
    }

    /**
     * Lazily creates the single-thread executor; after onDestroy shuts it down and nulls it, the
     * next call builds a fresh one.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /**
     * Lazily creates the one HeartbeatTask, bound to this service, that the scheduler runs and the
     * start and stop methods configure.
     */
    final HeartbeatTask getHeartbeatTask() {
        if (heartbeatTask == null) {
            heartbeatTask = new HeartbeatTask(this);
        }
        return heartbeatTask;
    }

    /**
     * True only while an instance exists and isServiceEnabled is set.
     */
    public static boolean isServiceActive() {
        if (instance != null && isServiceEnabled) {
            return true;
        }
        return false;
    }

    /**
     * isRunning and hasInstance both return isServiceActive.
     */
    public static boolean isRunning() {
        return isServiceActive();
    }

    public static boolean hasInstance() {
        return isServiceActive();
    }

    /**
     * Null until the first onStartCommand and after onDestroy.
     */
    @Nullable
    public static RoomService getInstance() {
        return instance;
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * On creation the playing and paused flags of every cached playlist item are cleared and the
     * list saved, so the cache holds no playing or paused item; an empty or missing cache is left
     * alone.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ArrayList<MusicPlayItem> musicItemList = MusicPlayCache.getCache(getApplicationSafe());
        if (!ListUtil.isEmptyOrNull(musicItemList)) {
            for (MusicPlayItem item : musicItemList) {
                item.ispause = false;
                item.isplaying = false;
            }
            MusicPlayCache.saveCache(getApplicationSafe(), musicItemList);
        }
    }

    /**
     * Teardown order matters: the float is stopped and inRoom cleared before stopRoom, since
     * stopRoom does nothing while inRoom is true, and the secret chat end is sent before the
     * socket is closed, since sends need an open socket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVoiceService();
        // shutdown then shutdownNow: queued tasks are dropped and the running one gets an
        // interrupt, so no queued join or music task runs after destruction.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        setInRoom(false);
        // Must run while the socket is still open; stopRoom below closes it.
        if (roomMode == 6) {
            sendEndSecretChat();
        }
        stopRoom();
        if (messageHandler != null) {
            // For callMode 1 an inform with validity "0" and inviteType "2" is sent for the ticket
            // and room before the sender is dropped.
            if (callMode == 1) {
                messageHandler.ticketId = ticketId;
                messageHandler.roomNumber = roomId;
                messageHandler.validity = "0";
                messageHandler.inviteType = "2";
                messageHandler.sendInformAsync();
            }
            messageHandler = null;
        }
        voiceControl = null;
        if (agoraEngine != null) {
            agoraEngine.release();
        }
        if (rtcEngine != null) {
            rtcEngine.release();
        }
        roomActivity = null;
        roomMode = 0;
        // Reports the destruction with the hash code the starting intent carried, then clears the
        // static instance last so isServiceActive turns false only after teardown.
        RoomServiceStatus.postDestory(serviceHashCode);
        instance = null;
    }

    /**
     * Each start refreshes userCache and reads HASHCODE; the first start stores this as the
     * instance and posts false, later starts post true, so listeners can tell a fresh start from a
     * repeat.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        userCache = UserCache.getInstance().getCache();
        if (intent != null) {
            serviceHashCode = intent.getIntExtra("HASHCODE", 0);
        }
        if (instance == null) {
            instance = this;
            RoomServiceStatus.postStartCommand(false, serviceHashCode);
        } else {
            RoomServiceStatus.postStartCommand(true, serviceHashCode);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    final void onSocketIdle() {
    }

    /**
     * Dropped when no activity is attached; otherwise the id, image and price go to the activity
     * as a GameWinInfo.
     */
    private void showGameWin(String id, String img, String price) {
        if (roomActivity == null) {
            return;
        }
        GameWinInfo gameWinInfo = new GameWinInfo();
        gameWinInfo.setGiftid(id);
        gameWinInfo.setGiftimg(img);
        gameWinInfo.setGiftprice(price);
        roomActivity.handleGameWin(gameWinInfo);
    }

    /**
     * Builds a WanRefuseInfo from the three fields for the activity; nothing happens without one.
     */
    private void showWanRefuse(String msg, String title, String money) {
        if (roomActivity == null) {
            return;
        }
        WanRefuseInfo wanRefuseInfo = new WanRefuseInfo();
        wanRefuseInfo.setMsg(msg);
        wanRefuseInfo.setTitle(title);
        wanRefuseInfo.setMoney(money);
        roomActivity.handleWanRefuse(wanRefuseInfo);
    }

    /**
     * All four of from, fromnickname, to and tonickname must be non-empty, checked in that order,
     * or the message is dropped; the avatar update times may be empty. The info is built before
     * the activity check, so a missing activity also drops it.
     */
    public void handleKaiShouHu(JSONObject obj) {
        String fromuserid = obj.optString("from");
        if (StringUtil.isEmptyOrNull(fromuserid)) {
            return;
        }
        String fromnickname = obj.optString("fromnickname");
        if (StringUtil.isEmptyOrNull(fromnickname)) {
            return;
        }
        String touserid = obj.optString("to");
        if (StringUtil.isEmptyOrNull(touserid)) {
            return;
        }
        String tonickname = obj.optString("tonickname");
        if (StringUtil.isEmptyOrNull(tonickname)) {
            return;
        }

        String fromavatarupdatetime = obj.optString("fromavatarupdatetime");
        String toavatarupdatetime = obj.optString("toavatarupdatetime");

        KaiShouHuInfo info = new KaiShouHuInfo();
        info.fromuserid = fromuserid;
        info.fromnickname = fromnickname;
        info.fromavatarupdatetime = fromavatarupdatetime;

        info.touserid = touserid;
        info.tonickname = tonickname;
        info.toavatarupdatetime = toavatarupdatetime;
        if (roomActivity == null) {
            return;
        }
        roomActivity.onKaiShouHu(info);
    }

    /**
     * img_list holds JSON text that Gson decodes with the list type; a missing field gives an
     * empty string, which Gson turns into null, so the activity gets an empty list rather than
     * null. A parse failure is logged and nothing is delivered.
     */
    public void handleImageList(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        try {
            Gson gson = new Gson();
            Type type = new ImageListType(this).getType();
            ArrayList imagePaths = gson.fromJson(obj.optString("img_list"), type);
            if (imagePaths == null) {
                imagePaths = new ArrayList<>();
            }
            roomActivity.onAdvListReceived(imagePaths);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString(), e);
        }
    }

    /**
     * Passes the avatar_rb text to the activity as a plain message text.
     */
    public void handleAvatarRb(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String msg = obj.optString("avatar_rb");
        roomActivity.onMsgText(msg);
    }

    /**
     * fromId receives the whole chatuserinfo field as the caller passes it; the content goes
     * through unescapeEmoji so "<{u...}>" markers become characters again.
     */
    private void handlePrivateMsg(String fromId, String msg, Object fonts) {
        PrivateMsg privateMsg = new PrivateMsg();
        privateMsg.setFromid(fromId);
        privateMsg.setContent(unescapeEmoji(msg));
        if (roomActivity != null) {
            roomActivity.onPrivateMsg(privateMsg);
        }
    }

    /**
     * chatuserinfo is dash separated: part 0 is the sender id, 1 the name, 2 the level and 7, when
     * present, the anchor level. Example "12-nick-5" gives id 12, name nick, level 5 and no anchor
     * level, since index 7 throws and is caught. A value with fewer than three parts throws out of
     * this method.
     */
    private void handlePublicMsg(JSONObject obj) {
        String chatuserinfo = obj.optString("chatuserinfo");
        String to = obj.optString("to");
        String msg = obj.optString("msg");
        String fonts = obj.optString("fonts");
        String uimg = obj.optString("uimg");
        String uimgh = obj.optString("uimgh");
        String chat_bg_color = obj.optString("chat_bg_color");
        String usercate = obj.optString("usercate");
        String state = obj.optString("state");
        String guizhu = obj.optString("guizhu");
        String[] split = chatuserinfo.split("-");

        PublicMsg publicMsg = new PublicMsg();
        // "ALL" is kept as the recipient name; otherwise the part after the first dash is used,
        // e.g. "7-nick" gives "nick", and a value without a dash falls back to the whole string
        // through the caught exception.
        if ("ALL".equals(to)) {
            publicMsg.setToname(to);
        } else {
            try {
                String[] toStr = to.split("-");
                publicMsg.setToname(toStr[1]);
            } catch (Exception e) {
                publicMsg.setToname(to);
            }
        }
        publicMsg.chat_bg_color = chat_bg_color;
        publicMsg.setContent(unescapeEmoji(msg));
        publicMsg.setFromid(split[0]);
        publicMsg.setFromname(split[1]);
        publicMsg.setFromlevel(split[2]);
        try {
            String alt = split[7];
            publicMsg.setFromlevelanchor(alt);
        } catch (Exception e) {

        }
        publicMsg.setImg(uimg);
        publicMsg.setImgh(uimgh);
        publicMsg.setUsercate(usercate);
        publicMsg.setState(state);
        publicMsg.setGuizhu(guizhu);
        // isadmin is computed here from adminIds, so it reflects the admin list at the moment the
        // message is handled.
        publicMsg.isadmin = isAdmin(publicMsg.getFromid());

        // The activity gets every message; the float message view gets it only while inRoom is
        // true.
        if (roomActivity != null) {
            roomActivity.onPublicMsg(publicMsg);
        }
        if (inRoom) {
            showPublicMsg(publicMsg);
        }
    }

    /**
     * Only extra.content is used; obj is not read, so the rich text comes from the Gson-decoded
     * copy of the frame.
     */
    private void handleRichTxt(JSONObject obj, CostumFlyMsgExtra extra) {
        RichTxtInfo richTxtInfo = new RichTxtInfo();
        richTxtInfo.content = extra.content;
        if (roomActivity != null) {
            roomActivity.onRichTxt(richTxtInfo);
        }
        if (inRoom) {
            showRichTxt(richTxtInfo);
        }
    }

    /**
     * The r text must start with SKK; it is split on the literal ",|" and part 0 loses its
     * three-letter prefix. Example "SKK1001,|55,|nick,|3" gives room 1001, user 55, name nick,
     * level 3. Other texts are ignored.
     */
    private void handleSkkMessage(String chatuserinfo, String uimg, String uimgh, String state) {
        if (chatuserinfo.indexOf(MSG_SKK) == 0) {
            String[] strings = chatuserinfo.split(",\\|");
            SKKInfo info = new SKKInfo();
            info.setRoomnumber(strings[0].substring(3));
            info.setUserid(strings[1]);
            info.setName(strings[2]);
            info.setLevel(strings[3]);
            info.setImg(uimg);
            info.setImgh(uimgh);
            info.setState(state);
            if (roomActivity != null) {
                roomActivity.onSkk(info);
            }
            if (inRoom) {
                showSkk(info);
            }
        }
    }

    private void handleSwitchChat() {
        if (roomActivity != null) {
            roomActivity.onSwitchChat();
        }
    }

    /**
     * gift carries the guibin_num field from the caller; a non-empty people count updates
     * totalPeople and the prompt text, and a non-empty gift value becomes the notice text.
     */
    private void handleBye(String userid, String usernumber, String people, String gift) {
        ByeInfo byeInfo = new ByeInfo();
        byeInfo.setUserid(userid);
        byeInfo.setUsernumber(usernumber);
        if (roomActivity != null) {
            roomActivity.onBye(byeInfo);
        }
        if (inRoom) {
            showBye(byeInfo);
        }
        if (!StringUtil.isEmptyOrNull(people)) {
            totalPeople = people;
            if (roomActivity != null) {
                roomActivity.onPromptText(people);
            }
        }
        if (!StringUtil.isEmptyOrNull(gift)) {
            if (roomActivity != null) {
                roomActivity.onNoticeText(gift);
            }
        }
    }

    /**
     * data is JSON text for a WelcomInfo; avatar, bubble colour, source and the optional topinfo
     * are added before delivery. A parse failure is logged, but the counts below are still applied
     * because they sit outside the try.
     */
    private void handleWelcome(JSONObject obj) {
        String source = obj.optString("source");
        String nickname = obj.optString("nickname");
        String welcome = obj.optString("data");
        String totalpeople = obj.optString("totalpeople");
        String guibin_num = obj.optString("guibin_num");
        String guard_num = obj.optString("guard_num");
        String uimg = obj.optString("uimg");
        String uimgh = obj.optString("uimgh");
        String chat_bg_color = obj.optString("chat_bg_color");
        JSONObject topinfoObj = obj.optJSONObject("topinfo");
        try {
            Gson gson = new Gson();
            WelcomInfo info = gson.fromJson(welcome, new WelcomeInfoType(this).getType());
            info.setImg(uimg);
            info.setImgh(uimgh);
            info.chat_bg_color = chat_bg_color;
            info.source = source;
            if (topinfoObj != null) {
                TopInfo topInfo = new TopInfo();
                topInfo.msg = topinfoObj.optString("msg");
                topInfo.top = topinfoObj.optString("top");
                info.setTopinfo(topInfo);
            }
            if (roomActivity != null) {
                roomActivity.onWelcome(info);
            }
            if (inRoom) {
                showWelcome(info);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString(), e);
        }
        // totalpeople, guibin_num and guard_num go to the prompt, notice and error texts
        // respectively, each only when non-empty.
        if (!StringUtil.isEmptyOrNull(totalpeople)) {
            totalPeople = totalpeople;
            if (roomActivity != null) {
                roomActivity.onPromptText(totalpeople);
            }
        }
        if (!StringUtil.isEmptyOrNull(guibin_num)) {
            if (roomActivity != null) {
                roomActivity.onNoticeText(guibin_num);
            }
        }
        if (!StringUtil.isEmptyOrNull(guard_num)) {
            if (roomActivity != null) {
                roomActivity.onErrorText(guard_num);
            }
        }
    }

    /**
     * Clears inRoom first because stopRoom returns at once while it is set; without that the
     * socket would stay open after a kick.
     */
    private void handleKickOut(String code, String msg) {
        setInRoom(false);
        stopRoom();
        if (roomActivity != null) {
            KickOutInfo info = new KickOutInfo();
            info.setCode(code);
            // An empty message is replaced by the kick text resource.
            if (StringUtil.isEmptyOrNull(msg)) {
                msg = roomActivity.getResources().getString(R.string.room_tip_kick);
            }
            info.setMsg(msg);
            // no_guizu maps to tag 1, sfm_user_no_money to 2, anything else to 0.
            if ("no_guizu".equals(code)) {
                info.setTag(1);
            } else if ("sfm_user_no_money".equals(code)) {
                info.setTag(2);
            } else if ("onetoone_refuse".equals(code)) {
                info.setTag(0);
            } else {
                info.setTag(0);
            }
            roomActivity.onKickOut(info);
        }
        // Stops the service after the activity has been told, so onDestroy runs the full teardown.
        stopSelf();
    }

    /**
     * Local alerts use auth -1, which showAlertInfo displays; only auth 1 is kept out of the
     * message view.
     */
    private void showAlert(String msg) {
        AlertInfo info = new AlertInfo();
        info.setMsg(msg);
        info.auth = -1;
        if (roomActivity != null) {
            roomActivity.onAlert(info);
        }
        if (inRoom) {
            showAlertInfo(info);
        }
    }

    /**
     * Sent to the activity and, while inRoom, to the message view.
     */
    private void showVerbose(String msg) {
        VerboseInfo info = new VerboseInfo();
        info.setMsg(msg);
        if (roomActivity != null) {
            roomActivity.onVerbose(info);
        }
        if (inRoom) {
            showVerboseInfo(info);
        }
    }

    /**
     * The text "1" is replaced by the gift error resource; any other text is shown as is. Without
     * an activity nothing is shown, not even in the message view.
     */
    private void handleSendGiftFail(String msg) {
        if (roomActivity == null) {
            return;
        }
        if (msg.equals("1")) {
            showAlert(roomActivity.getResources().getString(R.string.room_tip_error_gift));
        } else {
            showAlert(msg);
        }
    }

    /**
     * The r field is not read; a failed kickback only tells the activity the room is ready.
     */
    private void handleKickbackFail(String r) {
        if (roomActivity == null) {
            return;
        }
        roomActivity.onRoomReady();
    }

    /**
     * beginPayMode and beginShowPayMode share one activity callback and differ only by mode "1"
     * and "2".
     */
    private void handleBeginPay(String price) {
        if (roomActivity == null) {
            return;
        }
        BeginPayInfo info = new BeginPayInfo();
        info.mode = "1";
        info.setPrice(price);
        roomActivity.handleBeginPay(info);
    }

    private void handleBeginShowPay(String price) {
        if (roomActivity == null) {
            return;
        }
        BeginPayInfo info = new BeginPayInfo();
        info.mode = "2";
        info.setPrice(price);
        roomActivity.handleBeginPay(info);
    }

    /**
     * Only the balance field is passed on.
     */
    private void handlePaySuccess(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        ShowPaySuccessInfo info = new ShowPaySuccessInfo();
        info.balance = obj.optString("balance");
        roomActivity.handlePaySuccess(info);
    }

    /**
     * Answers a server ping with a message whose action2 is also ping; nothing is sent when the
     * socket is closed.
     */
    private void sendPing() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "ping");
        } catch (JSONException e) {
        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    private void handleEndPay() {
        if (roomActivity == null) {
            return;
        }
        roomActivity.onPayEndTip();
    }

    /**
     * r is split on the literal ",|" and its prefix picks the branch; checks run in the order SGG,
     * SFM, END, SYS, SYS2, and r without any of these prefixes is ignored. levelAnchor comes from
     * part 7 of the dash-separated chatuserinfo, or stays null.
     */
    private void handleGiftResult(JSONObject obj, CostumFlyMsgExtra extra, String allJson) {
        String r = obj.optString("r");
        String uimg = obj.optString("uimg");
        String uimgh = obj.optString("uimgh");
        String attach = obj.optString("attach");
        String state = obj.optString("state");
        String msgtype = obj.optString("msgtype");
        String levelAnchor = null;
        try {
            levelAnchor = obj.optString("chatuserinfo").split("-")[7];
        } catch (Exception e) {
        }
        // SGG layout: 1 image, 2 count, 3 receiver id before a dash, 4 receiver name, 5 sender
        // id-level, 6 sender name, 7 optional multiple|money, 8 gift id, 9 flash, 13 sender
        // balance, 14 receiver points, then optional 15, 16, 18 and 19. Parts 10 to 12 and 17 are
        // not read. Text with fewer than 15 parts throws before delivery.
        if (r.indexOf(MSG_SGG) == 0) {
            String[] split = r.split(",\\|");
            SGGInfo info = new SGGInfo();
            info.setGiftimg(split[1]);
            info.setGiftcount(split[2]);
            info.setToid(split[3].split("-")[0]);
            info.setToname(split[4]);
            String[] from = split[5].split("-");
            info.setFromid(from[0]);
            info.setFromlevel(from[1]);
            info.setFromlevelanchor(levelAnchor);
            info.setFromname(split[6]);
            try {
                // Example part 7 "2|500" gives multiple 2 and money 500; a part without "|" sets
                // only the multiple before the caught exception.
                String[] reward = split[7].split("\\|");
                info.setReward_multiple(reward[0]);
                info.setReward_money(reward[1]);
            } catch (Exception e) {
            }
            info.setGiftid(split[8]);
            info.setGiftflash(split[9]);
            info.setFromyue(split[13]);
            info.setTopoint(split[14]);
            try {
                info.setToyueadd(split[15]);
            } catch (Exception e) {
            }
            // Missing parts 16, 18 and 19 become EXCEPTION_TEXT, while a missing part 15 leaves
            // its field unset.
            try {
                info.setToyue(split[16]);
            } catch (Exception e) {
                info.setToyue(EXCEPTION_TEXT);
            }
            try {
                info.setFrombalance2(split[18]);
            } catch (Exception e) {
                info.setFrombalance2(EXCEPTION_TEXT);
            }
            try {
                info.setRoomUsersPoint(split[19]);
            } catch (Exception e) {
                info.setRoomUsersPoint(EXCEPTION_TEXT);
            }
            info.setImg(uimg);
            info.setImgh(uimgh);
            info.setAttach(attach);
            info.setTime(DateUtil.getCurrentMS());
            info.setState(state);
            // The path points are read from the whole frame's roadpoints by Gson; a failure only
            // logs, leaving imgspath unset.
            try {
                info.imgspath = new Gson().fromJson(allJson, ImagePath.class).roadpoints;
            } catch (Exception e) {
                Log.e(LOG_TAG, e.toString(), e);
            }
            if (roomActivity != null) {
                roomActivity.onSgg(info);
            }
            if (inRoom) {
                showSgg(info);
            }
        } else if (r.indexOf(MSG_SFM) == 0) {
            String[] split = r.split(",\\|");
            SFMInfo info = new SFMInfo();
            info.setRoomnumber(split[0].replace(MSG_SFM, ""));
            info.setMsg(unescapeEmoji(split[1]));
            info.setFromid(split[3]);
            info.setFromname(split[4]);
            info.setFromyue(split[5]);
            info.setTopoint(split[6]);
            try {
                info.setToyue(split[7]);
            } catch (Exception e) {
                info.setToyue(EXCEPTION_TEXT);
            }
            try {
                info.setRoomUsersPoint(split[8]);
            } catch (Exception e) {
                info.setRoomUsersPoint(EXCEPTION_TEXT);
            }
            info.setExtra(extra);
            info.setState(state);
            if (roomActivity != null) {
                roomActivity.onSfm(info);
            }
            // A message containing either of two fixed texts also triggers the activity's
            // guard-opened callback after the normal SFM delivery.
            if (info.getMsg().contains("\u5f00\u901a\u4e86\u5b88\u62a4")
                    || info.getMsg().contains("\u5f00\u901a\u4e86\u7c89\u4e1d\u56e2")) {
                if (roomActivity != null) {
                    roomActivity.onGuardOpened();
                }
            }
        } else if (r.indexOf(MSG_END) == 0) {
            // An END result stops the service after telling the activity, so onDestroy tears the
            // room down.
            if (roomActivity != null) {
                roomActivity.onEndMsgReceived();
            }
            stopSelf();
        } else if (r.indexOf(MSG_SYS) == 0) {
            // A SYS text sets needTip when part 2 is "1"; showSys then keeps it out of the message
            // view. A fav_add msgtype also fires the favourite callback.
            String[] split = r.split(",\\|");
            SYSInfo info = new SYSInfo();
            info.setMsg(split[1]);
            try {
                info.setNeedTip("1".equals(split[2]));
            } catch (Exception e) {
            }
            if (roomActivity != null) {
                roomActivity.onSys(info);
            }
            if ("fav_add".equals(msgtype)) {
                if (roomActivity != null) {
                    roomActivity.onFavAdd();
                }
            }
            if (inRoom) {
                showSys(info);
            }
        } else if (r.indexOf(MSG_SYS2) == 0) {
            String[] split = r.split(",\\|");
            SYSInfo info = new SYSInfo();
            info.setMsg(split[1]);
            info.setNeedTip(true);
            if (roomActivity != null) {
                roomActivity.onSys(info);
            }
            if (inRoom) {
                showSys(info);
            }
        }
    }

    /**
     * Announcements need an attached activity and the SAN prefix; layout 1 escaped text, 2 sender
     * name, 3 sender id, 5 balance, 6 points, optional 7 and 8, with part 4 not read.
     */
    private void handleSanMessage(String msg, CostumFlyMsgExtra extra, String state) {
        if (roomActivity == null) {
            return;
        }
        if (msg.indexOf(MSG_SAN) == 0) {
            String[] split = msg.split(",\\|");
            SANInfo info = new SANInfo();
            info.setRoomnumber(split[0].replace(MSG_SAN, ""));
            info.setMsg(unescapeEmoji(split[1]));
            info.setFromname(split[2]);
            info.setFromid(split[3]);
            info.setFromyue(split[5]);
            info.setTopoint(split[6]);
            try {
                info.setToyue(split[7]);
            } catch (Exception e) {
                info.setToyue(EXCEPTION_TEXT);
            }
            try {
                info.setRoomUsersPoint(split[8]);
            } catch (Exception e) {
                info.setRoomUsersPoint(EXCEPTION_TEXT);
            }
            // An empty skip room number in extra is filled with the announcing room number.
            if (StringUtil.isEmptyOrNull(extra.getSkiproomnumber())) {
                extra.setSkiproomnumber(info.getRoomnumber());
            }
            info.setExtra(extra);
            info.setState(state);
            roomActivity.onSan(info);
        }
    }

    /**
     * auth "1" gives 1, which showAlertInfo keeps out of the message view; any other value gives
     * -1, which it shows.
     */
    private void handleInfoAlert(JSONObject obj) {
        String msg = obj.optString("msg");
        AlertInfo info = new AlertInfo();
        info.setMsg(msg);
        String auth = obj.optString("auth");
        if ("1".equals(auth)) {
            info.auth = 1;
        } else {
            info.auth = -1;
        }
        if (roomActivity != null) {
            roomActivity.onAlert(info);
        }
        if (inRoom) {
            showAlertInfo(info);
        }
    }

    /**
     * An empty or toast mode becomes an auth 2 alert whose userid is the part before the first
     * dash of the userid field and whose msg2 falls back to a resource text; timetip is handled as
     * a one-to-one time tip, and any other mode is ignored.
     */
    private void handleRemindBalance(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String mode = obj.optString("mode");
        if (StringUtil.isEmptyOrNull(mode) || "toast".equals(mode)) {
            String msg = obj.optString("msg");
            AlertInfo info = new AlertInfo();
            info.setMsg(msg);
            info.auth = 2;
            String ids = obj.optString("userid");
            info.userid = ids.split("-")[0];
            String msg2 = obj.optString("msg2");
            if (StringUtil.isEmptyOrNull(msg2)) {
                info.msg2 = roomActivity.getResources().getString(R.string.alert_charge_tip_anchor);
            } else {
                info.msg2 = msg2;
            }
            roomActivity.onAlert(info);
        } else if ("timetip".equals(mode)) {
            handleOneToOneTimeTip(obj);
        }
    }

    /**
     * Forwards the onetoone_user field; the welcome case calls this after handleWelcome, which
     * catches its own parse failures, so this runs even when the welcome data did not parse.
     */
    private void handleOneToOneUser(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String user = obj.optString("onetoone_user");
        roomActivity.onOneToOneUser(user);
    }

    /**
     * Kept as a wrapper; the pk_start_pc case calls handlePkStart with true directly.
     */
    @Deprecated
    private void handlePkStartPc(JSONObject obj) {
        handlePkStart(obj, true);
    }

    /**
     * isPC records which of pk_start and pk_start_pc delivered the message; the fields are copied
     * as strings without checks.
     */
    private void handlePkStart(JSONObject obj, boolean isPC) {
        if (roomActivity == null) {
            return;
        }
        PKStartInfo info = new PKStartInfo();
        info.from = obj.optString("faqiren");
        info.to = obj.optString("jieshouren");
        info.time = obj.optString("time");
        info.double_time = obj.optString("double_time");
        info.from_nickname = obj.optString("faqiren_nickname");
        info.from_userid = obj.optString("faqiren_userid");
        info.to_nickname = obj.optString("jieshouren_nickname");
        info.to_userid = obj.optString("jieshouren_userid");
        info.from_level_image = obj.optString("faqiren_level_image");
        info.to_level_image = obj.optString("jieshouren_level_image");
        info.isPC = isPC;
        info.mall_pk = obj.optString("mall_pk");
        roomActivity.onPkStart(info);
    }

    /**
     * pk_over carries no data; an empty PkOverInfo is passed on.
     */
    private void handlePkOver() {
        if (roomActivity == null) {
            return;
        }
        PkOverInfo pkOverInfo = new PkOverInfo();
        roomActivity.onPkOver(pkOverInfo);
    }

    /**
     * Besides the scores and winner, both top user arrays are parsed; each is null when missing or
     * empty.
     */
    private void handlePkEnd(JSONObject obj, boolean isPC) {
        if (roomActivity == null) {
            return;
        }
        PKEndInfo info = new PKEndInfo();
        info.from = obj.optString("faqiren");
        info.to = obj.optString("jieshouren");
        info.fromvalue = obj.optString("faqiren_value");
        info.tovalue = obj.optString("jieshouren_value");
        info.time = obj.optString("time");
        info.winner = obj.optString("win_usernumber");
        info.from_nickname = obj.optString("faqiren_nickname");
        info.from_userid = obj.optString("faqiren_userid");
        info.to_nickname = obj.optString("jieshouren_nickname");
        info.to_userid = obj.optString("jieshouren_userid");
        String fromLevelImage = obj.optString("faqiren_level_image");
        String toLevelImage = obj.optString("jieshouren_level_image");
        JSONArray fromarr = obj.optJSONArray("faqiren_topuserarr");
        JSONArray toarr = obj.optJSONArray("jieshouren_topuserarr");
        info.usersfrom = parseTopUsers(fromarr);
        info.usersto = parseTopUsers(toarr);
        info.from_level_image = fromLevelImage;
        info.to_level_image = toLevelImage;
        info.isPC = isPC;
        roomActivity.onPkEnd(info);
    }

    @Deprecated
    private void handlePkEndPc(JSONObject obj) {
        handlePkEnd(obj, true);
    }

    /**
     * Live scores for both sides plus their top users, parsed the same way as at PK end.
     */
    private void handlePkValue(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        PKValueInfo valueInfo = new PKValueInfo();
        valueInfo.from = obj.optString("faqiren_value");
        valueInfo.to = obj.optString("jieshouren_value");
        JSONArray fromarr = obj.optJSONArray("faqiren_topuserarr");
        JSONArray toarr = obj.optJSONArray("jieshouren_topuserarr");
        valueInfo.usersfrom = parseTopUsers(fromarr);
        valueInfo.usersto = parseTopUsers(toarr);
        roomActivity.onPkValue(valueInfo);
    }

    /**
     * Returns null, not an empty list, for a missing or empty array; elements that are not objects
     * are skipped, so the result can be shorter than the array.
     */
    private ArrayList<RoomTopUser> parseTopUsers(JSONArray arr) {
        ArrayList<RoomTopUser> users;
        if (arr != null && arr.length() != 0) {
            users = new ArrayList<>();
            int length = arr.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject obj = arr.getJSONObject(i);
                    RoomTopUser user = new RoomTopUser();
                    user.userid = obj.optString("userid");
                    user.guard = obj.optString("guard");
                    user.guizhu = obj.optString("guizhu");
                    user.top3 = obj.optString("top3");
                    users.add(user);
                } catch (JSONException e) {
                }
            }
        } else {
            users = null;
        }
        return users;
    }

    /**
     * Same parsing as parseTopUsers plus avatar_frame; the activity receives null when the array
     * is missing or empty.
     */
    private void handleTopUsers(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        JSONArray arr = obj.optJSONArray("users");
        ArrayList<RoomTopUser> users = null;
        if (arr != null && arr.length() != 0) {
            users = new ArrayList<>();
            int length = arr.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject item = arr.getJSONObject(i);
                    RoomTopUser user = new RoomTopUser();
                    user.userid = item.optString("userid");
                    user.guard = item.optString("guard");
                    user.guizhu = item.optString("guizhu");
                    user.avatar_frame = item.optString("avatar_frame");
                    user.top3 = item.optString("top3");
                    users.add(user);
                } catch (JSONException e) {
                }
            }
        }
        roomActivity.onTopUsersReceived(users);
    }

    /**
     * pk_type luandou gives 1 and wins over mall_pk "1", which gives 2; anything else gives 0. The
     * luandou_pk_fromzhubo case puts pk_type into the object before calling here.
     */
    private void handlePkApply(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        PKApplyInfo applyInfo = new PKApplyInfo();
        applyInfo.from = obj.optString("faqiren");
        applyInfo.to = obj.optString("jieshouren");
        applyInfo.time = obj.optString("time");
        applyInfo.from_nickname = obj.optString("faqiren_nickname");
        applyInfo.to_nickname = obj.optString("jieshouren_nickname");

        String type = obj.optString("pk_type");
        String mall = obj.optString("mall_pk");
        if ("luandou".equals(type)) {
            applyInfo.pk_type = 1;
        } else if (mall.equals("1")) {
            applyInfo.pk_type = 2;
        } else {
            applyInfo.pk_type = 0;
        }
        roomActivity.onPkApply(applyInfo);
    }

    /**
     * Emoji and dice messages get their SVGA asset paths from the content; when the sender is a
     * special user on the seat control, the animation plays on that seat instead of adding a line
     * to the message list. Messages with no SVGA match go to the list.
     */
    public void showPublicMsg(PublicMsg msg) {
        if (roomMsgView != null) {
            String fromid = msg.getFromid();
            EmojiSvgaItem svga = null;
            if (msg.isEmojiSvga()) {
                svga = EmojiFlavorsHelper.getEmojiSvga(getResources(), msg.getContent());
            } else if (msg.isShaiziSvga()) {
                svga = EmojiFlavorsHelper.getShaiziSvga(getResources(), msg.getContent());
            }
            if (svga != null) {
                msg.svga_assets_path = svga.svgaassetspath;
                msg.svga_assets_png = svga.pngassetspath;
                if (voiceControl != null && voiceControl.isSpecialUser(fromid)) {
                    voiceControl.playUserSvga(fromid, msg.svga_assets_path);
                } else {
                    roomMsgView.handlePublicMsg(msg);
                }
            } else {
                roomMsgView.handlePublicMsg(msg);
            }
        }
    }

    /**
     * The raw object is kept before parsing. info and wait are decoded as mic user lists, status
     * with its own type, and waitpos only when non-empty; any failure drops the whole update
     * without a log.
     */
    private void handleMicStatus(JSONObject obj) {
        String users = obj.optString("info");
        String waitusers = obj.optString("wait");
        String status = obj.optString("status");
        String wait_poss = obj.optString("waitpos");
        micStatusJson = obj;
        MicStatusInfo info = new MicStatusInfo();
        try {
            Gson gson = new Gson();
            Type type = new MicUsersType(this).getType();
            info.users = gson.fromJson(users, type);
            info.waitusers = gson.fromJson(waitusers, type);
            info.status = gson.fromJson(status, new MicStatusType(this).getType());
            if (!StringUtil.isEmptyOrNull(wait_poss)) {
                info.waitspos = gson.fromJson(wait_poss, new MicUserListType(this).getType());
            }
            if (roomActivity != null) {
                roomActivity.onMicStatus(info);
            }
            if (inRoom) {
                updateMicStatus(info);
            }
        } catch (Exception e) {

        }
    }

    /**
     * data is read as a list of strings in array order; a missing array makes length throw, which
     * the catch turns into a silent drop.
     */
    private void handleMicValue(JSONObject obj) {
        JSONArray arr = obj.optJSONArray("data");
        LiveEvent liveEvent = new LiveEvent();
        try {
            ArrayList<String> values = new ArrayList<>();
            int length = arr.length();
            for (int i = 0; i < length; i++) {
                values.add(arr.optString(i));
            }
            liveEvent.values = values;
            if (roomActivity != null) {
                roomActivity.onLiveEvent(liveEvent);
            }
            if (inRoom) {
                updateMicValues(liveEvent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the field once into a local, so the null check and contains use the same list.
     */
    public final boolean isAdmin(String id) {
        ArrayList<String> ids = adminIds;
        return ids != null && ids.contains(id);
    }

    /**
     * auth 1 alerts are kept out of the message view; the activity still received them.
     */
    public void showAlertInfo(AlertInfo info) {
        if (roomMsgView != null && info.auth != 1) {
            roomMsgView.handleAlert(info);
        }
    }

    public void showSgg(SGGInfo info) {
        if (roomMsgView != null) {
            roomMsgView.handleSgg(info);
        }
    }

    public void showVerboseInfo(VerboseInfo info) {
        if (roomMsgView != null) {
            roomMsgView.handleVerbose(info);
        }
    }

    /**
     * Only messages without needTip appear in the message view.
     */
    public void showSys(SYSInfo info) {
        if (roomMsgView != null && !info.isNeedTip()) {
            roomMsgView.handleSys(info);
        }
    }

    public void showSkk(SKKInfo info) {
        if (roomMsgView != null) {
            roomMsgView.handleSkk(info);
        }
    }

    public void showRichTxt(RichTxtInfo info) {
        if (roomMsgView != null) {
            roomMsgView.handleRichTxt(info);
        }
    }

    public void showWelcome(WelcomInfo info) {
        if (roomMsgView != null) {
            roomMsgView.handleWelcome(info);
        }
    }

    public void showBye(ByeInfo info) {
        if (roomMsgView != null) {
            roomMsgView.handleBye(info);
        }
    }

    /**
     * The view changes only when the added user is the logged-in user from UserCache.
     */
    public void showAddAdmin(AddAdmin admin) {
        if (roomMsgView != null && admin.getUserid().equals(UserCache.getInstance().getCache().userid)) {
            roomMsgView.onAdminAdded();
        }
    }

    /**
     * Same rule as showAddAdmin, for removal.
     */
    public void showDelAdmin(DelAdmin admin) {
        if (roomMsgView != null && admin.getUserid().equals(UserCache.getInstance().getCache().userid)) {
            roomMsgView.onAdminRemoved();
        }
    }

    /**
     * Sets seat users and status, waiting users and wait positions, then refreshes both views;
     * nothing happens without a seat control.
     */
    public void updateMicStatus(MicStatusInfo info) {
        if (voiceControl != null) {
            voiceControl.setMicUsers(info.users, info.status);
            voiceControl.setWaitUsers(info.waitusers);
            voiceControl.setWaitPositions(info.waitspos);
            voiceControl.refreshMicViews();
            voiceControl.refreshWaitViews();
        }
    }

    /**
     * Applies the room type and the mic auth list to the seat control.
     */
    public void updateVoiceType(VoiceTypeInfo info) {
        if (voiceControl != null) {
            voiceControl.setVoiceType(info.type);
            voiceControl.setAuths(info.auths);
        }
    }

    /**
     * Sets the per-seat values and redraws the speakers.
     */
    public void updateMicValues(LiveEvent liveEvent) {
        if (voiceControl != null) {
            voiceControl.setMicValues(liveEvent.values);
            voiceControl.refreshSpeakers();
        }
    }

    public void updateMarryLover(MarryLoverInfo info) {
        if (voiceControl != null) {
            voiceControl.showMarryLover(info);
        }
    }

    public void updateMarryValue(MarryLoverValueInfo info) {
        if (voiceControl != null) {
            voiceControl.showMarryValue(info);
        }
    }

    public void updateMarryEnd(MarryEndInfo info) {
        if (voiceControl != null) {
            voiceControl.showMarryEnd(info);
        }
    }

    public void updateMarryResult(MarryLoveResultInfo info) {
        if (voiceControl != null) {
            voiceControl.showMarryResult(info);
        }
    }

    public void updateMarryMvp(MarryMvpInfo info) {
        if (voiceControl != null) {
            voiceControl.showMarryMvp(info);
        }
    }

    public void updateMicFlags(ArrayList<Boolean> flags) {
        if (voiceControl != null) {
            voiceControl.setMicFlags(flags);
        }
    }

    /**
     * Mute reaches the seat control as status "4" and unmute as "-4" for that seat, followed by a
     * refresh of seat and wait views.
     */
    public void updateMicUserMute(String pos, boolean mute) {
        if (voiceControl != null) {
            if (mute) {
                voiceControl.updateMicStatus(pos, "4");
            } else {
                voiceControl.updateMicStatus(pos, "-4");
            }
            voiceControl.refreshMicViews();
            voiceControl.refreshWaitViews();
        }
    }

    /**
     * getConnection and getRepushHelper both hand out the lazily created heartbeat task.
     */
    public HeartbeatTask getConnection() {
        return getHeartbeatTask();
    }

    public HeartbeatTask getRepushHelper() {
        return getConnection();
    }

    /**
     * inRoom ends true only when both roomUrl and roomNumber equal the last started pair; roomUrl
     * and roomNumber must be set first.
     */
    private void updateRoomMatch() {
        inRoom = false;
        if (roomUrl.equals(lastRoomUrl) && roomNumber.equals(lastRoomNumber)) {
            inRoom = true;
        }
    }

    /**
     * For the same url and number it returns without touching the socket. Otherwise it records the
     * new pair, closes any old socket, resets the heartbeat flags with the send time set to now,
     * activates the heartbeat and connects.
     */
    public void startRoom() {
        updateRoomMatch();
        if (inRoom) {
            return;
        }
        lastRoomUrl = roomUrl;
        lastRoomNumber = roomNumber;
        closeSocket();
        stopped = false;
        setConnected(false);
        getHeartbeatTask().setNeedResend(false);
        getHeartbeatTask().setRoomOver(false);
        getHeartbeatTask().setLastSendTime(DateUtil.getCurrentMS());
        getHeartbeatTask().setActive(true);
        connect();
    }

    /**
     * Does nothing while inRoom is true, so callers that want a real stop clear inRoom first.
     * Otherwise the heartbeat is deactivated, the socket closed, the last pair forgotten and the
     * scheduler shut down, so the next connect starts a new one.
     */
    public void stopRoom() {
        if (inRoom) {
            return;
        }
        stopped = true;
        getHeartbeatTask().setActive(false);
        getHeartbeatTask().setNeedResend(false);
        getHeartbeatTask().setRoomOver(false);
        closeSocket();
        lastRoomUrl = null;
        lastRoomNumber = null;
        if (heartbeatScheduler != null) {
            heartbeatScheduler.shutdown();
            heartbeatScheduler = null;
        }
    }

    /**
     * Lazily creates the one draft object.
     */
    private Draft_6455 getDraft() {
        if (socketDraft == null) {
            socketDraft = new Draft_6455();
        }
        return socketDraft;
    }

    /**
     * Stamps startDate, starts the fixed-rate heartbeat if none is scheduled, then either builds
     * and connects a new client for roomUrl or reconnects the existing one. A malformed roomUrl
     * leaves socketClient null and nothing is opened.
     */
    @Override
    public void connect() {
        startDate = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        if (heartbeatScheduler == null) {
            heartbeatScheduler = Executors.newSingleThreadScheduledExecutor();
            heartbeatScheduler.scheduleAtFixedRate(getHeartbeatTask(), HEARTBEAT_PERIOD_MS, HEARTBEAT_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
        Log.d(LOG_TAG, roomUrl);
        stopped = false;
        if (socketClient == null) {
            try {
                URI uri = new URI(roomUrl);
                socketClient = new RoomSocketClient(this, uri, getDraft());
                socketClient.connect();
            } catch (URISyntaxException e) {
            }
        } else {
            socketClient.reconnect();
        }
    }

    /**
     * Closes only an open client but always drops the reference, so connect afterwards builds a
     * new client instead of reconnecting the old one.
     */
    @Override
    public void closeSocket() {
        if (socketClient != null && socketClient.isOpen()) {
            try {
                socketClient.close();
            } catch (Exception e) {
                Log.e(LOG_TAG, e.toString(), e);
            }
        }
        socketClient = null;
    }

    @Override
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * The frame is decoded twice: once by Gson into a CostumFlyMsgExtra, which stays null on
     * failure, and once as a JSONObject for the switch. The 9l, 9t, 9b and 9r fields are copied
     * into the extra by hand. An action2 with no case, or a missing one, which optString turns
     * into an empty string, is ignored; only JSONException is caught here.
     */
    final void onMessage(String s) {
        Log.d(LOG_TAG, "onMessage--->" + s);
        CostumFlyMsgExtra extra = null;
        try {
            extra = new Gson().fromJson(s, CostumFlyMsgExtra.class);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString(), e);
        }
        try {
            JSONObject obj = new JSONObject(s);
            if (extra != null) {
                extra.setNl(obj.optString("9l"));
                extra.setNt(obj.optString("9t"));
                extra.setNb(obj.optString("9b"));
                extra.setNr(obj.optString("9r"));
            }
            String action2 = obj.optString("action2");
            switch (action2) {
                case "infoAlert":
                    handleInfoAlert(obj);
                    break;
                case "remindbalance":
                    handleRemindBalance(obj);
                    break;
                // userInfoUpdate carries its payload in data, alluserInfoUpdate in msg; both go
                // through the same action dispatch.
                case "userInfoUpdate":
                    dispatchFlyMessage(obj.optString("action"), obj.optString("data"), extra);
                    break;
                case "alluserInfoUpdate":
                    dispatchFlyMessage(obj.optString("action"), obj.optString("msg"), extra);
                    break;
                case "sendGiftResult":
                    handleGiftResult(obj, extra, s);
                    break;
                case "welcome":
                    // Both the welcome handler and the one-to-one user handler see each welcome
                    // frame.
                    handleWelcome(obj);
                    handleOneToOneUser(obj);
                    break;
                case "sendGiftFail":
                    handleSendGiftFail(obj.optString("msg"));
                    break;
                case "kickOut":
                    handleKickOut(obj.optString("code"), obj.optString("msg"));
                    break;
                case "getPrivateMessage":
                    handlePrivateMsg(obj.optString("chatuserinfo"), obj.optString("msg"), obj.optString("fonts"));
                    break;
                case "sendKickbackFail":
                    handleKickbackFail(obj.optString("r"));
                    break;
                case "blockIP":
                    onBlockIp();
                    break;
                case "switchChat":
                    handleSwitchChat();
                    break;
                case "bye":
                    handleBye(obj.optString("userid"), obj.optString("usernumber"), obj.optString("totalpeople"), obj.optString("guibin_num"));
                    break;
                // someoneSitdown and giftAnnounce are accepted and ignored.
                case "someoneSitdown":
                    break;
                case "getMessage":
                    handlePublicMsg(obj);
                    break;
                case "richTxt":
                    handleRichTxt(obj, extra);
                    break;
                case "kickbackResult":
                    handleSkkMessage(obj.optString("r"), obj.optString("uimg"), obj.optString("uimgh"), obj.optString("state"));
                    break;
                case "giftAnnounce":
                    break;
                case "announce":
                    handleSanMessage(obj.optString("msg"), extra, obj.optString("state"));
                    break;
                case "beginPayMode":
                    handleBeginPay(obj.optString("money"));
                    break;
                case "beginShowPayMode":
                    handleBeginShowPay(obj.optString("money"));
                    break;
                case "showPaySuccess":
                    handlePaySuccess(obj);
                    break;
                case "endPayMode":
                    handleEndPay();
                    break;
                case "ping":
                    sendPing();
                    break;
                case "guard_ok":
                    handleKaiShouHu(obj);
                    break;
                case "wan_toshow":
                    handleWanToShow(obj.optString("id"), obj.optString("title"), obj.optString("introduce"), obj.optString("money"), obj.optString("nickname"), obj.optString("userid"), obj.optString("avatar"));
                    break;
                case "wan_jujue":
                    showWanRefuse(obj.optString("msg"), obj.optString("title"), obj.optString("money"));
                    break;
                case "gamewintip":
                    showGameWin(obj.optString("id"), obj.optString("img"), obj.optString("price"));
                    break;
                case "pk_fromzhubo":
                    handlePkApply(obj);
                    break;
                case "luandou_pk_fromzhubo":
                    // The pk_type is injected so handlePkApply treats this as a luandou request.
                    obj.put("pk_type", "luandou");
                    handlePkApply(obj);
                    break;
                case "pk_start":
                    handlePkStart(obj, false);
                    break;
                case "pk_start_pc":
                    handlePkStart(obj, true);
                    break;
                case "pk_end":
                    handlePkEnd(obj, false);
                    break;
                case "pk_end_pc":
                    handlePkEnd(obj, true);
                    break;
                // pk_value and pk_value_pc are handled alike, unlike start and end, which record
                // the PC flag.
                case "pk_value":
                    handlePkValue(obj);
                    break;
                case "pk_value_pc":
                    handlePkValue(obj);
                    break;
                case "pk_over":
                    handlePkOver();
                    break;
                case "microom_on_apply":
                    showMicApply(obj.optString("from_usernumber"), obj.optString("from_nickname"), obj.optString("from_userid"));
                    break;
                case "microom_status":
                    handleMicStatus(obj);
                    break;
                case "microom_value":
                    handleMicValue(obj);
                    break;
                case "microom_lock":
                    handleMicLock(obj.optString("pos"));
                    break;
                case "microom_unlock":
                    handleMicUnlock(obj.optString("pos"));
                    break;
                case "microom_uservoice":
                    handleMicVoice(obj.optString("pos"), obj.optString("from_usernumber"), obj.optString("voice"));
                    break;
                case "microom_mute":
                    handleMicMute(obj.optString("pos"), obj.optString("mute"));
                    break;
                case "onetoone_video":
                    handleOneToOneVideo(obj);
                    break;
                case "onetoone_start":
                    handleOneToOneStart();
                    break;
                case "onetoone_time_tip":
                    handleOneToOneTimeTip(obj);
                    break;
                case "updateTopUser":
                    handleTopUsers(obj);
                    break;
                case "user_lianmai_apply":
                    handleLianmaiApply(obj.optString("from_usernumber"), obj.optString("from_userid"), obj.optString("from_avatar_update_time"), obj.optString("from_nickname"));
                    break;
                case "team_pk_ready":
                    notifyTeamPkReady();
                    break;
                case "team_pk_start":
                    handleTeamPkStart(obj);
                    break;
                case "team_pk_value":
                    handleTeamPkValue(obj);
                    break;
                case "danger_user":
                    handleTeamDanger(obj);
                    break;
                case "kill_micuser":
                    handleTeamDie(obj);
                    break;
                case "weapon_levelup":
                    handleTeamLevel(obj);
                    break;
                case "skill_levelup":
                    handleSkillLevel(obj);
                    break;
                case "resurgence":
                    handleResurgence(obj);
                    break;
                case "team_pk_addtime":
                    handleTeamTimeChange(obj);
                    break;
                case "apply_addtime":
                    handlePkTimeAdd(obj);
                    break;
                case "team_pk_end":
                    handleTeamPkEnd(obj);
                    break;
                case "team_pk_info":
                    handleTeamNum(obj);
                    break;
                case "team_pk_myteam":
                    handleTeamMine(obj);
                    break;
                case "team_pk_over":
                    handleTeamPkOver();
                    break;
                case "marry_ready":
                    handleMarryReady();
                    break;
                case "start_marry":
                    handleStartMarry();
                    break;
                case "choose_lover":
                    handleChooseLover(obj);
                    break;
                case "marry_mvp":
                    handleMarryMvp(obj);
                    break;
                case "result_public":
                    handleMarryResult(obj);
                    break;
                case "marry_add_value":
                    handleMarryValue(obj);
                    break;
                case "end_marry":
                    handleMarryEnd(obj);
                    break;
                case "marry_over":
                    handleMarryOver();
                    break;
                case "change_video_status":
                    handleVideoCovers(obj);
                    break;
                case "merry_choose_status":
                    handleMarryChooseStatus(obj);
                    break;
                case "emcee_apply":
                    handleEmceeApply(obj);
                    break;
                case "emcee_change":
                    handleEmceeChange(obj);
                    break;
                case "emcee_cancel":
                    notifyEmceeCancel();
                    break;
                case "PushAdd":
                    handlePushAdd(obj);
                    break;
                case "change_room_title":
                    handleRoomSetting(obj);
                    break;
                case "change_room_type":
                    handleVoiceType(obj);
                    break;
                case "create_secret_room":
                    handleCreateSecretRoom(obj);
                    break;
                case "change_room_bg":
                    handleBackgroundChange(obj);
                    break;
                case "new_avatar_rb":
                    handleAvatarRb(obj);
                    break;
                case "reset_pic_banner":
                    handleImageList(obj);
                    break;
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, e.toString(), e);
        }
    }

    /**
     * action comes from optString, so it is never null; MSG_UAA and unknown actions fall through
     * to default and are ignored.
     */
    private void dispatchFlyMessage(String action, String d, CostumFlyMsgExtra extra) {
        switch (action) {
            case MSG_VIDEO_START:
                if (roomActivity != null) {
                    roomActivity.onVideoOn();
                }
                break;
            case MSG_VIDEO_STOP:
                if (roomActivity != null) {
                    roomActivity.onVideoOff();
                }
                break;
            // d is "time,|json": the text before the first ",|" is the time and the rest is an
            // object whose code must be 200. Example "123,|{"code":200}" gives time 123. ann is
            // split on ",|" with 0 the sender name, 2 the sender id and 3 the word; part 1 is not
            // read.
            case MSG_HBF:
                try {
                    int separator = d.indexOf(",|");
                    String time = d.substring(0, separator);
                    String value = d.substring(separator + 2, d.length());
                    JSONObject obj = new JSONObject(value);
                    if (obj.optInt("code") == 200) {
                        String ann = obj.optString("ann");
                        String balance = obj.optString("balance");
                        String uuid = obj.optString("uuid");
                        String isbroadcast = obj.optString("isbroadcast");
                        String roomnumber = obj.optString("roomnumber");
                        String[] split = ann.split(",\\|");

                        HBFInfo hbfInfo = new HBFInfo();
                        hbfInfo.setTime(time);
                        hbfInfo.setFromname(split[0]);
                        hbfInfo.setFromid(split[2]);
                        hbfInfo.setWord(split[3]);
                        hbfInfo.setUuid(uuid);
                        hbfInfo.setFromyue(balance);
                        hbfInfo.setRoomnumber(roomnumber);

                        // An empty skip room number in extra is filled with the packet's room.
                        if (StringUtil.isEmptyOrNull(extra.getSkiproomnumber())) {
                            extra.setSkiproomnumber(hbfInfo.getRoomnumber());
                        }
                        hbfInfo.setExtra(extra);

                        // isbroadcast "0" goes to the finished callback with service false and
                        // stops here; any other value goes to the tip callback with service true.
                        if (isbroadcast.equals("0")) {
                            hbfInfo.setService(false);
                            if (roomActivity != null) {
                                roomActivity.onHbFinished(hbfInfo);
                            }
                            break;
                        }
                        hbfInfo.setService(true);
                        if (roomActivity != null) {
                            roomActivity.onHbFinishedTip(hbfInfo);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(LOG_TAG, e.toString(), e);
                }
                break;
            // Layout: 0 user name, 1 the get value, 2 user id.
            case MSG_HBQ: {
                String[] split = d.split(",\\|");
                HBQInfo qInfo = new HBQInfo();
                qInfo.setUsername(split[0]);
                qInfo.setUserid(split[2]);
                qInfo.setGet(split[1]);
                if (roomActivity != null) {
                    roomActivity.onHbQuestion(qInfo);
                }
                break;
            }
            // Layout: 0 user id, 1 user number, 2 nickname.
            case MSG_LIANMAI_MESSAGE: {
                String[] split = d.split(",\\|");
                LianMaiRequestInfo info = new LianMaiRequestInfo();
                info.setUserid(split[0]);
                info.setUsernumber(split[1]);
                info.setNickname(split[2]);
                if (roomActivity != null) {
                    roomActivity.onLianMaiRequest(info);
                }
                break;
            }
            case MSG_LIANMAI_SUCCESS:
                if (roomActivity != null) {
                    roomActivity.onRoomShown();
                }
                break;
            // Three cases: empty d is a leave with no index; an empty first part is a leave at the
            // index in part 2; otherwise a join with user number, video url and an optional index.
            // Example ",|,|2" splits into "", "" and "2", giving a leave at index 2.
            case MSG_LIANMAI_USER: {
                if (StringUtil.isEmptyOrNull(d)) {
                    XiaMaiInfo info = new XiaMaiInfo();
                    if (roomActivity != null) {
                        roomActivity.onXiaMai(info);
                    }
                    break;
                }
                String[] split = d.split(",\\|");
                if (StringUtil.isEmptyOrNull(split[0])) {
                    XiaMaiInfo info = new XiaMaiInfo();
                    info.setIndex(Integer.valueOf(split[2]));
                    if (roomActivity != null) {
                        roomActivity.onXiaMai(info);
                    }
                    break;
                }
                ShangMaiInfo info = new ShangMaiInfo();
                info.setUsernumber(split[0]);
                info.setVideourl(split[1]);
                try {
                    info.setIndex(Integer.valueOf(split[2]));
                } catch (Exception e) {
                }
                if (roomActivity != null) {
                    roomActivity.onShangMai2(info);
                }
                break;
            }
            // d is the user id the admin change applies to; the message view reacts only when it
            // is the logged-in user.
            case MSG_SETADMIN_ADD: {
                AddAdmin add = new AddAdmin();
                add.setUserid(d);
                if (roomActivity != null) {
                    roomActivity.onAddAdmin(add);
                }
                if (inRoom) {
                    showAddAdmin(add);
                }
                break;
            }
            case MSG_SETADMIN_DEL: {
                DelAdmin del = new DelAdmin();
                del.setUserid(d);
                if (roomActivity != null) {
                    roomActivity.onDelAdmin(del);
                }
                if (inRoom) {
                    showDelAdmin(del);
                }
                break;
            }
            // The payload is passed on as raw JSON text.
            case MSG_GET_TOP_ALL: {
                GetTopAllInfo info = new GetTopAllInfo();
                info.setJson(d);
                if (roomActivity != null) {
                    roomActivity.onTopAllReceived(info);
                }
                break;
            }
            // d is dash separated: 1 level, 2 user id, 3 nickname, optional 4 tip; part 0 is not
            // read.
            case MSG_ULT: {
                String[] split = d.split("-");
                if (split != null) {
                    ULTInfo ultInfo = new ULTInfo();
                    ultInfo.setCurrentlevel(split[1]);
                    ultInfo.setUserid(split[2]);
                    ultInfo.setNickname(split[3]);
                    try {
                        ultInfo.setTip(split[4]);
                    } catch (Exception e) {

                    }
                    if (roomActivity != null) {
                        roomActivity.onUlt(ultInfo);
                    }
                }
                break;
            }
            case MSG_UAA:
            default:
                break;
        }
    }

    /**
     * Logs the close with the attempt's start date, stat ids, url, room, close code, reason and
     * remote flag through HttpHelper, then shows the socket-closed text when an activity is
     * attached.
     */
    void onSocketClosed(int code, String reason, boolean remote) {
        HttpHelper.getInstance(getApplicationSafe()).logWebSocket(startDate, statId, statName, roomUrl, roomNumber, String.valueOf(code), reason, String.valueOf(remote));
        if (roomActivity != null) {
            showAlert(roomActivity.getResources().getString(R.string.socket_close_tip));
        }
    }

    private void onBlockIp() {
    }

    /**
     * Nothing happens without an activity.
     */
    final void notifySocketOpen() {
        if (roomActivity == null) {
            return;
        }
        roomActivity.onSocketOpen();
    }

    /**
     * Emcee change and apply each pass userid and nickname to the activity.
     */
    public void handleEmceeChange(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        ZhuChiInfo zhuChiInfo = new ZhuChiInfo();
        zhuChiInfo.userid = obj.optString("userid");
        zhuChiInfo.nickname = obj.optString("nickname");
        roomActivity.handleZhuChi(zhuChiInfo);
    }

    public void handleEmceeApply(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        ZhuChiApplyInfo zhuChiApplyInfo = new ZhuChiApplyInfo();
        zhuChiApplyInfo.userid = obj.optString("userid");
        zhuChiApplyInfo.nickname = obj.optString("nickname");
        roomActivity.onZhuChiApply(zhuChiApplyInfo);
    }

    /**
     * Each element supplies a room number and cover path; a missing data array drops the message.
     */
    public void handleVideoCovers(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        JSONArray arr = obj.optJSONArray("data");
        if (arr == null) {
            return;
        }
        int len = arr.length();
        VideoCoverInfo videoCoverInfo = new VideoCoverInfo();
        ArrayList<VideoCoverInfo.VideoCover> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            VideoCoverInfo.VideoCover cover = new VideoCoverInfo.VideoCover();
            JSONObject item = arr.optJSONObject(i);
            String roomnumber = item.optString("roomnumber");
            String coverpath = item.optString("coverpath");
            cover.roomnumber = roomnumber;
            cover.coverpath = coverpath;
            list.add(cover);
        }
        videoCoverInfo.covers = list;
        roomActivity.onVideoCover(videoCoverInfo);
    }

    /**
     * "1" becomes true and any other value false, one flag per array element; an empty or missing
     * array is ignored. Example ["1","0"] gives true, false.
     */
    public void handleMarryChooseStatus(JSONObject obj) {
        JSONArray arr = obj.optJSONArray("data");
        if (arr == null) {
            return;
        }
        int len = arr.length();
        if (len <= 0) {
            return;
        }
        ArrayList<Boolean> flags = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            String item = arr.optString(i);
            if ("1".equals(item)) {
                flags.add(true);
            } else {
                flags.add(false);
            }
        }
        if (roomActivity != null) {
            roomActivity.onBooleanListUpdated(flags);
        }
        if (inRoom) {
            updateMicFlags(flags);
        }
    }

    /**
     * Empty entries are skipped, so the mvp list can be shorter than the array; a missing or empty
     * array is ignored.
     */
    public void handleMarryMvp(JSONObject obj) {
        JSONArray arr = obj.optJSONArray("data");
        if (arr == null) {
            return;
        }
        int len = arr.length();
        if (len <= 0) {
            return;
        }
        MarryMvpInfo info = new MarryMvpInfo();
        ArrayList<String> mvps = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            String mvp = arr.optString(i);
            if (!StringUtil.isEmptyOrNull(mvp)) {
                mvps.add(mvp);
            }
        }
        info.mvps = mvps;
        if (roomActivity != null) {
            roomActivity.onMarryMvp(info);
        }
        if (inRoom) {
            updateMarryMvp(info);
        }
    }

    /**
     * Each pair needs both userid and love_userid or it is skipped; the result is delivered even
     * when every pair was skipped.
     */
    public void handleMarryResult(JSONObject obj) {
        JSONArray arr = obj.optJSONArray("data");
        if (arr == null) {
            return;
        }
        int len = arr.length();
        MarryLoveResultInfo info = new MarryLoveResultInfo();
        ArrayList<MarryLoveResultInfo.LoverInfo> results = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject item = arr.optJSONObject(i);
            if (item != null) {
                String userid_a = item.optString("userid");
                if (StringUtil.isEmptyOrNull(userid_a)) {
                    continue;
                }
                String userid_b = item.optString("love_userid");
                if (StringUtil.isEmptyOrNull(userid_b)) {
                    continue;
                }
                String gender_a = item.optString("gender");
                String gender_b = item.optString("love_gender");

                MarryLoveResultInfo.UserInfo userA = new MarryLoveResultInfo.UserInfo();
                userA.userid = userid_a;
                userA.gender = gender_a;

                MarryLoveResultInfo.UserInfo userB = new MarryLoveResultInfo.UserInfo();
                userB.userid = userid_b;
                userB.gender = gender_b;

                MarryLoveResultInfo.LoverInfo lovers = new MarryLoveResultInfo.LoverInfo();
                lovers.userA = userA;
                lovers.userB = userB;
                results.add(lovers);
            }
        }
        info.lovers = results;
        if (roomActivity != null) {
            roomActivity.onMarryLoveResult(info);
        }
        if (inRoom) {
            updateMarryResult(info);
        }
    }

    /**
     * Four team values are copied as strings from the data object; without a data object nothing
     * is delivered.
     */
    public void handleMarryValue(JSONObject obj) {
        JSONObject data = obj.optJSONObject("data");
        if (data == null) {
            return;
        }
        MarryLoverValueInfo info = new MarryLoverValueInfo();
        info.team1value = data.optString("team1");
        info.team2value = data.optString("team2");
        info.team3value = data.optString("team3");
        info.team4value = data.optString("team4");

        if (roomActivity != null) {
            roomActivity.onMarryLoverValue(info);
        }
        if (inRoom) {
            updateMarryValue(info);
        }
    }

    /**
     * Without a win object the info is still delivered with its fields unset.
     */
    public void handleMarryEnd(JSONObject obj) {
        JSONObject win = obj.optJSONObject("win");
        MarryEndInfo info = new MarryEndInfo();
        if (win != null) {
            String giftid = obj.optString("giftid");
            String useridA = win.optString("userid");
            String genderA = win.optString("gender");
            String useridB = win.optString("love_userid");
            String genderB = win.optString("love_gender");
            info.useridA = useridA;
            info.genderA = genderA;
            info.useridB = useridB;
            info.genderB = genderB;
        }
        if (roomActivity != null) {
            roomActivity.onMarryEnd(info);
        }
        if (inRoom) {
            updateMarryEnd(info);
        }
    }

    /**
     * Marry over, ready and start have no payload; each goes to the activity and, while inRoom, to
     * the seat control.
     */
    public void handleMarryOver() {
        if (roomActivity != null) {
            roomActivity.onMarryOver();
        }
        if (inRoom) {
            notifyMarryOver();
        }
    }

    public void handleMarryReady() {
        if (roomActivity != null) {
            roomActivity.onMarryReady();
        }
        if (inRoom) {
            notifyMarryReady();
        }
    }

    public void handleStartMarry() {
        if (roomActivity != null) {
            roomActivity.onMarryStart();
        }
        if (inRoom) {
            notifyMarryStart();
        }
    }

    public void notifyMarryOver() {
        if (voiceControl != null) {
            voiceControl.onMarryOver();
        }
    }

    public void notifyMarryReady() {
        if (voiceControl != null) {
            voiceControl.onMarryReady();
        }
    }

    public void notifyMarryStart() {
        if (voiceControl != null) {
            voiceControl.onMarryStart();
        }
    }

    /**
     * choose_mic_no is 1-based on the wire; toZeroBasedIndex turns "3" into 2. An empty or
     * non-numeric value drops the message.
     */
    public void handleChooseLover(JSONObject obj) {
        String mic_no = obj.optString("choose_mic_no");
        if (StringUtil.isEmptyOrNull(mic_no)) {
            return;
        }
        MarryLoverInfo info = new MarryLoverInfo();
        try {
            info.mic_no = toZeroBasedIndex(Integer.valueOf(mic_no));
        } catch (Exception e) {
            return;
        }
        if (roomActivity != null) {
            roomActivity.onMarryLover(info);
        }
        if (inRoom) {
            updateMarryLover(info);
        }
    }

    /**
     * team blue gives 0, red 1 and any other value 0; a non-numeric mic_no gives position 0 rather
     * than dropping the message.
     */
    public void handleResurgence(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String team = obj.optString("team");
        if (StringUtil.isEmptyOrNull(team)) {
            return;
        }
        String mic_no = obj.optString("mic_no");
        if (StringUtil.isEmptyOrNull(mic_no)) {
            return;
        }
        TeamPKUserLiveInfo userLiveInfo = new TeamPKUserLiveInfo();
        if ("blue".equals(team)) {
            userLiveInfo.team = 0;
        } else if ("red".equals(team)) {
            userLiveInfo.team = 1;
        } else {
            userLiveInfo.team = 0;
        }
        try {
            userLiveInfo.pos = toZeroBasedIndex(Integer.valueOf(mic_no));
        } catch (Exception e) {
            userLiveInfo.pos = 0;
        }
        roomActivity.onTeamPkUserLive(userLiveInfo);
    }

    /**
     * blue gives 0, red 1 and anything else -1, unlike the other team fields here, which fall back
     * to 0.
     */
    public void handleTeamMine(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        TeamPkTeamMineInfo teamMineInfo = new TeamPkTeamMineInfo();
        String selfteam = obj.optString("my_team");
        if ("blue".equals(selfteam)) {
            teamMineInfo.selfteam = 0;
        } else if ("red".equals(selfteam)) {
            teamMineInfo.selfteam = 1;
        } else {
            teamMineInfo.selfteam = -1;
        }
        roomActivity.onTeamPkTeamMine(teamMineInfo);
    }

    /**
     * Match the 0 for blue and 1 for red used by the team handlers.
     */
    public static final int TEAM_BLUE = 0;
    public static final int TEAM_RED = 1;

    /**
     * Per team, the count defaults to "0", and level, skill time and the shared current time feed
     * computeShowTime; a missing team object zeroes all four fields for that side. current is
     * parsed in each branch from the same field.
     */
    public void handleTeamNum(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        TeamPkTeamNumInfo teamNumInfo = new TeamPkTeamNumInfo();
        JSONObject blue = obj.optJSONObject("blue_team");
        String time = obj.optString("current");
        long current = 0;
        if (blue != null) {
            String leftnum = blue.optString("num");
            if (StringUtil.isEmptyOrNull(leftnum)) {
                teamNumInfo.leftnum = "0";
            } else {
                teamNumInfo.leftnum = leftnum;
            }
            String leftSkillLevel = blue.optString("skill_level");
            String leftTimestap = blue.optString("skill_timestamp");
            long leftTimestapv = 0;
            try {
                leftTimestapv = Long.valueOf(leftTimestap);
            } catch (Exception e) {

            }
            try {
                current = Long.valueOf(time);
            } catch (Exception e) {
                current = 0;
            }
            int level = 0;
            try {
                level = Integer.valueOf(leftSkillLevel);
            } catch (Exception e) {
                level = 0;
            }
            int[] skillInfo = computeShowTime(current, level, leftTimestapv);
            teamNumInfo.leftlevel = level;
            teamNumInfo.leftshowlevel = skillInfo[0];
            teamNumInfo.leftshowtime = skillInfo[1];
        } else {
            teamNumInfo.leftnum = "0";
            teamNumInfo.leftlevel = 0;
            teamNumInfo.leftshowlevel = 0;
            teamNumInfo.leftshowtime = 0;
        }
        JSONObject red = obj.optJSONObject("red_team");
        if (red != null) {
            String rightnum = red.optString("num");
            if (StringUtil.isEmptyOrNull(rightnum)) {
                teamNumInfo.rightnum = "0";
            } else {
                teamNumInfo.rightnum = rightnum;
            }
            String rightSkillLevel = red.optString("skill_level");
            String rightTimestap = red.optString("skill_timestamp");
            long rightTimestapv = 0;
            try {
                rightTimestapv = Long.valueOf(rightTimestap);
            } catch (Exception e) {

            }
            try {
                current = Long.valueOf(time);
            } catch (Exception e) {
                current = 0;
            }
            int level = 0;
            try {
                level = Integer.valueOf(rightSkillLevel);
            } catch (Exception e) {
                level = 0;
            }
            int[] skillInfo = computeShowTime(current, level, rightTimestapv);
            teamNumInfo.rightlevel = level;
            teamNumInfo.rightshowlevel = skillInfo[0];
            teamNumInfo.rightshowtime = skillInfo[1];
        } else {
            teamNumInfo.rightnum = "0";
            teamNumInfo.rightlevel = 0;
            teamNumInfo.rightshowlevel = 0;
            teamNumInfo.rightshowtime = 0;
        }
        roomActivity.onTeamPkTeamNum(teamNumInfo);
    }

    public void handleTeamPkOver() {
        if (roomActivity == null) {
            return;
        }
        roomActivity.onTeamPkOver();
    }

    /**
     * team_pk_id and a numeric time are both required; the time is passed as a long.
     */
    public void handleTeamTimeChange(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String team_pk_id = obj.optString("team_pk_id");
        if (StringUtil.isEmptyOrNull(team_pk_id)) {
            return;
        }
        String time = obj.optString("time");
        if (StringUtil.isEmptyOrNull(time)) {
            return;
        }
        TeamPkTimeChangeInfo timeChangeInfo = new TeamPkTimeChangeInfo();
        timeChangeInfo.pkid = team_pk_id;
        try {
            timeChangeInfo.newtime = Long.valueOf(time);
        } catch (Exception e) {
            return;
        }
        roomActivity.onTeamPkTimeChange(timeChangeInfo);

    }

    /**
     * Builds the sendGift message: sofaid is always 0, topos goes in only for a non-empty
     * position, attach only when positive and as a string, and roadpoints as a list of [x, y]
     * pairs from the first two values of each point. Example path [[1.0,2.0],[3.0,4.0]] is written
     * as the same nested array.
     */
    public void sendGiftInfo(SendGiftInfo sendGiftInfo) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "sendGift");
            obj.put("giftid", sendGiftInfo.giftId);
            obj.put("giftnum", sendGiftInfo.count);
            obj.put("giftwords", sendGiftInfo.giftWord);
            obj.put("touserid", sendGiftInfo.toId);
            obj.put("showid", sendGiftInfo.showid);
            obj.put("tousername", sendGiftInfo.toName);
            obj.put("fromuserid", sendGiftInfo.fromId);
            obj.put("fromusername", sendGiftInfo.fromname);
            obj.put("sofaid", 0);
            if (!StringUtil.isEmptyOrNull(sendGiftInfo.position)) {
                obj.put("topos", sendGiftInfo.position);
            }
            if (sendGiftInfo.attach > 0) {
                obj.put("attach", "" + sendGiftInfo.attach);
            }

            if (!ListUtil.isEmptyOrNull(sendGiftInfo.roadpath)) {
                JSONArray roadpoints = new JSONArray();
                for (ArrayList<Float> point : sendGiftInfo.roadpath) {
                    JSONArray array = new JSONArray();
                    array.put(point.get(0));
                    array.put(point.get(1));
                    roadpoints.put(array);
                }
                obj.put("roadpoints", roadpoints);
            }

        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Shortcut for gift id "3" with count 1 and no attach; the 65 and 90 variants below differ
     * only in the id.
     */
    public void sendTypedMessage3(String toId, String toName, String fromId, String fromUserName, String giftWord, String showid, String roomnumber) {
        sendGiftBasic("3", 1, 0, toId, toName, fromId, fromUserName, giftWord, showid, roomnumber);
    }

    public void sendTypedMessage65(String toId, String toName, String fromId, String fromUserName, String giftWord, String showid, String roomnumber) {
        sendGiftBasic("65", 1, 0, toId, toName, fromId, fromUserName, giftWord, showid, roomnumber);
    }

    public void sendTypedMessage90(String toId, String toName, String fromId, String fromUserName, String giftWord, String showid, String roomnumber) {
        sendGiftBasic("90", 1, 0, toId, toName, fromId, fromUserName, giftWord, showid, roomnumber);
    }

    /**
     * Fills a SendGiftInfo with no path and no position and sends it through sendGiftInfo.
     */
    public void sendGiftBasic(String giftid, int count, int attach, String toId, String toName, String fromId, String fromUserName, String giftWord, String showid, String roomnumber) {
        SendGiftInfo info = new SendGiftInfo();
        info.giftId = giftid;
        info.count = count;
        info.attach = attach;
        info.toId = toId;
        info.toName = toName;
        info.fromId = fromId;
        info.fromname = fromUserName;
        info.giftWord = giftWord;
        info.showid = showid;
        info.roomnumber = roomnumber;
        info.roadpath = null;
        info.position = null;
        sendGiftInfo(info);
    }

    /**
     * Same as sendGiftBasic but with a drawing path, which sendGiftInfo writes as roadpoints.
     */
    public void sendGiftWithPath(String giftid, int count, int attach, String toId, String toName, String fromId, String fromUserName, String giftWord, String showid, String roomnumber, ArrayList<ArrayList<Float>> roadpath) {
        SendGiftInfo info = new SendGiftInfo();
        info.giftId = giftid;
        info.count = count;
        info.attach = attach;
        info.toId = toId;
        info.toName = toName;
        info.fromId = fromId;
        info.fromname = fromUserName;
        info.giftWord = giftWord;
        info.showid = showid;
        info.roomnumber = roomnumber;
        info.roadpath = roadpath;
        info.position = null;
        sendGiftInfo(info);
    }

    /**
     * Sends the text to ALL as is; received messages are run through unescapeEmoji, the reverse of
     * escapeEmoji.
     */
    public void sendPublicMessage(String content) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "sendMessage");
            obj.put("to", "ALL");
            obj.put("msg", content);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * The recipient goes in to and the text in msg, unchanged.
     */
    public void sendPrivateMessage(String touserid, String content) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "sendPrivateMessage");
            obj.put("to", touserid);
            obj.put("msg", content);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * lianmai_end without a user number; sendLianmaiEndUser names the user.
     */
    public void sendLianmaiEnd() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "micOpt");
            obj.put("action", "lianmai_end");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Only action2 and action go out; sendLianmaiAnnounceUser is the variant that carries a user
     * number.
     */
    public void sendLianmaiAnnounce(String userNumber) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "micOpt");
            obj.put("action", "lianmai_ann");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Sends the END token as message text; handleGiftResult stops the service when a result starts
     * with END.
     */
    public void sendEndMessage() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "sendMessage");
            obj.put("msg", MSG_END);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    /**
     * Asks with mode 0, so in a mode 6 room it returns "invalid".
     */
    public String getRoomId() {
        return getWorkingRoomId(0);
    }

    /**
     * && binds before ||: the stored roomId is returned when neither mode is 6 or both modes are
     * equal, else "invalid". Example: roomMode 6 with request 0 gives "invalid", roomMode 6 with
     * request 6 gives roomId, roomMode 0 with request 6 gives "invalid".
     */
    public String getWorkingRoomId(int requestMode) {
        if (roomMode != 6 && requestMode != 6 || roomMode == requestMode) {
            return roomId;
        }
        return "invalid";
    }

    /**
     * The room info is stored and the conference and server URL set up before the join task is
     * queued on the executor.
     */
    public void startRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        OWTHelper.getInstance().initConference(getApplicationContext());
        OWTHelper.getInstance().setServerUrl(ApiUrls.RTC_HOST);
        getExecutor().execute(new JoinRoomTask(this));
    }

    /**
     * Starts a room from only an RTC room name and a user number.
     */
    public void startRtcRoom(String rtcroom, String usernumber) {
        RoomInfo info = new RoomInfo();
        info.rtcroom = rtcroom;
        info.usernumber = usernumber;
        startRoomInfo(info);
    }

    /**
     * Plays through Agora when an Agora engine exists, otherwise through OWTHelper; a null item
     * leaves the current index unchanged, though the current item is replaced even then.
     */
    public void playMusicItem(MusicLocalSelectData data) {
        currentMusicItem = data.item;
        if (currentMusicItem != null) {
            String file = currentMusicItem.file;
            if (agoraEngine == null) {
                OWTHelper.getInstance().playMusic(file);
            } else {
                agoraEngine.playMusic(file);
            }
            currentMusicIndex = data.index;
        }
    }

    /**
     * Creates a new engine on each call; getAgoraEngine is the variant that reuses an existing
     * one.
     */
    public AgoraEngine initAgora() {
        agoraEngine = AgoraEngine.create(getApplicationContext());
        return agoraEngine;
    }

    /**
     * muteAudioAndRtc and muteAll do the same: mute Agora and the RTC audio where they exist.
     */
    public void muteAudioAndRtc() {
        if (agoraEngine != null) {
            agoraEngine.setMuted(true);
        }
        if (rtcEngine != null) {
            rtcEngine.setAudioMuted(true);
        }

    }

    public void muteAll() {
        if (agoraEngine != null) {
            agoraEngine.setMuted(true);
        }
        if (rtcEngine != null) {
            rtcEngine.setAudioMuted(true);
        }
    }

    /**
     * Binds rtcEngine to the OWT singleton and registers an observer built on this service.
     */
    public void initRtc() {
        rtcEngine = OWTHelper.getInstance();
        OWTHelper.getInstance().setClientObserver(new RoomOWTListener(this));
    }

    /**
     * Initializes OWTHelper with the application on every call before returning the singleton.
     */
    public OWTHelper getRtcHelper() {
        OWTHelper.init(getApplicationSafe());
        rtcEngine = OWTHelper.getInstance();
        return rtcEngine;
    }

    /**
     * Needs agoraEngine to exist; call initAgora or getAgoraEngine first. The video streamer
     * reports to this service, which forwards to the activity's listeners.
     */
    public void bindPkListeners() {
        agoraEngine.getStreamer().setOnInfoListener(this);
        agoraEngine.getStreamer().setOnErrorListener(this);
        agoraEngine.addListener(this);
    }

    /**
     * Same as bindPkListeners but on the audio streamer.
     */
    public void bindAudioListeners() {
        agoraEngine.getAudioStreamer().setOnInfoListener(this);
        agoraEngine.getAudioStreamer().setOnErrorListener(this);
        agoraEngine.addListener(this);
    }

    public void setRoomUrl(String roomUrl) {
        this.roomUrl = roomUrl;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAdminIds(ArrayList<String> admins) {
        this.adminIds = admins;
    }

    public void setOwnerRoomId(String ownerRoomId) {
        this.ownerRoomId = ownerRoomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomMode(int mode) {
        this.roomMode = mode;
    }

    public void setShowerCateId(String showerCateId) {
        this.showerCateId = showerCateId;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOneToOneMode(boolean oneToOneMode) {
        this.oneToOneMode = oneToOneMode;
    }

    public void setOneToOneVoice(boolean oneToOneVoice) {
        this.oneToOneVoice = oneToOneVoice;
    }

    public void setOneToOneCall(boolean oneToOneCall) {
        this.oneToOneCall = oneToOneCall;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    /**
     * Also takes the activity's streamer listeners when it implements them; passing null clears
     * both, after which onError reports a video stop to the server.
     */
    public void setRoomActivity(RoomActivity roomActivity) {
        this.roomActivity = roomActivity;
        if (roomActivity == null) {
            setInfoListener(null);
            setErrorListener(null);
        } else {
            if (roomActivity instanceof KSYStreamerJava.OnInfoListener) {
                setInfoListener((KSYStreamerJava.OnInfoListener) roomActivity);
            }
            if (roomActivity instanceof KSYStreamerJava.OnErrorListener) {
                setErrorListener((KSYStreamerJava.OnErrorListener) roomActivity);
            }
        }
    }

    /**
     * Forwarded only when an info listener is set.
     */
    @Override
    public void onInfo(int i, int i1, int i2) {
        if (infoListener != null) {
            infoListener.onInfo(i, i1, i2);
        }
    }

    /**
     * With a listener the error is forwarded; without one the service tells the server the video
     * stopped.
     */
    @Override
    public void onError(int i, int i1, int i2) {
        if (errorListener != null) {
            errorListener.onError(i, i1, i2);
            return;
        }
        sendVideoStop();
    }

    /**
     * Queued behind any earlier task on the single-thread executor.
     */
    public void runExecutorTask() {
        getExecutor().execute(new BeginPkTask(this));
    }

    /**
     * video_stop and video_start are sent as clientAction messages; dispatchFlyMessage reacts to
     * the same names.
     */
    public void sendVideoStop() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "clientAction");
            obj.put("action", "video_stop");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendVideoStart() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "clientAction");
            obj.put("action", "video_start");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Agree and dissent share action lianmai_info and differ only in position; the userId argument
     * is not sent.
     */
    public void sendLianmaiAgree(String userId, String userNumber) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "micOpt");
            obj.put("action", "lianmai_info");
            obj.put("usernumber", userNumber);
            obj.put("position", "agree");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendLianmaiDissent(String userId, String userNumber) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "micOpt");
            obj.put("action", "lianmai_info");
            obj.put("usernumber", userNumber);
            obj.put("position", "dissent");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Ends the link with one user, named by user number.
     */
    public void sendLianmaiEndUser(String userId, String usernumber) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "micOpt");
            obj.put("action", "lianmai_end");
            obj.put("usernumber", usernumber);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Only the user number is sent with the apply.
     */
    public void sendLianmaiApply(String userId, String usernumber, String extra) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "micOpt");
            obj.put("action", "lianmai_apply");
            obj.put("usernumber", usernumber);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Stops the float first, then the service, which runs onDestroy.
     */
    public void release() {
        stopVoiceService();
        stopSelf();
    }

    /**
     * Status 2 and 3 both advance the playlist; other statuses are ignored.
     */
    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {
        int mixingStatus = status.status;
        if (mixingStatus == 2) {
            playNextMusic();
        } else if (mixingStatus == 3) {
            playNextMusic();
        }
    }

    /**
     * Play modes: 0 steps to the next index and wraps, 1 picks a random index, 2 keeps the index
     * and only moves -1 to 0; any other mode keeps it. Example size 3 and index 2 in mode 0 gives
     * 0; index -1 also gives 0. The chosen item is marked playing and the rest cleared.
     */
    final void playNextMusic() {
        ArrayList<MusicPlayItem> list = MusicPlayCache.getCache(getApplicationSafe());
        if (ListUtil.isEmptyOrNull(list)) {
            return;
        }
        int size = list.size();
        if (playListChange == null) {
            playListChange = new PlayListChangeData();
        }
        playListChange.old_index = currentMusicIndex;
        int mode = MusicPlayCache.getPlayMode(getApplicationSafe()).playmode;
        if (mode == 0) {
            currentMusicIndex = (currentMusicIndex + 1) % size;
        } else if (mode == 2) {
            if (currentMusicIndex < 0) {
                currentMusicIndex = 0;
            }
        } else if (mode == 1) {
            currentMusicIndex = new Random().nextInt(size);
        }
        playListChange.new_index = currentMusicIndex;
        for (int i = 0; i < size; i++) {
            MusicPlayItem item = list.get(i);
            if (i == currentMusicIndex) {
                item.isplaying = true;
                MusicLocalSelectData musicLocalSelectData = new MusicLocalSelectData();
                musicLocalSelectData.index = i;
                musicLocalSelectData.item = item;
                // With no activity the service plays the item itself on the executor; with one,
                // the selection is posted on EventBus.
                if (roomActivity == null) {
                    getExecutor().submit(new PlayMusicTask(this, musicLocalSelectData));
                } else {
                    EventBus.getDefault().post(musicLocalSelectData);
                }
            } else {
                item.isplaying = false;
            }
        }
        // Posts the old and new index, then saves the flags so the cache matches what is playing.
        EventBus.getDefault().post(playListChange);
        MusicPlayCache.saveCache(getApplicationSafe(), list);
    }

    /**
     * Only the entry whose uid is "0" is considered. A positive volume sends voice on when the
     * user was silent and holds a seat; zero or less sends voice off when the user was speaking
     * and holds a seat. userSpeaking is updated either way, so repeated reports do not resend.
     */
    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> speakers) {
        speakUsers = speakers;
        if (isMicUserViewReady() && !ListUtil.isEmptyOrNull(speakUsers)) {
            for (SpeakUser u : speakUsers) {
                if ("0".equals(u.uid)) {
                    if (u.volume > 0) {
                        if (!userSpeaking && findUserPos(userCache.usernumber) != null) {
                            String usernumber = userCache.usernumber;
                            sendMicVoiceOn(usernumber, findUserPos(usernumber));
                        }
                        userSpeaking = true;
                        continue;
                    }
                    if (userSpeaking && findUserPos(userCache.usernumber) != null) {
                        String usernumber = userCache.usernumber;
                        sendMicVoiceOff(usernumber, findUserPos(usernumber));
                    }
                    userSpeaking = false;
                }
            }
        }
    }

    /**
     * Needs team_pk_id and time; the requester's nickname may be empty.
     */
    public void handlePkTimeAdd(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String team_pk_id = obj.optString("team_pk_id");
        if (StringUtil.isEmptyOrNull(team_pk_id)) {
            return;
        }
        String time = obj.optString("time");
        if (StringUtil.isEmptyOrNull(time)) {
            return;
        }
        String nickname = obj.optString("faqiren_nickname");
        PKTimeAddApplyInfo info = new PKTimeAddApplyInfo();
        info.pk_id = team_pk_id;
        info.nickname = nickname;
        info.time = time;
        roomActivity.onPkTimeAddApply(info);
    }

    /**
     * Same edge-triggered voice on and off as onSpeakuserChange, driven by one volume value;
     * nothing happens until a seat view is ready.
     */
    void updateSpeakingState(double vol) {
        if (isMicUserViewReady()) {
            if (vol > 0) {
                if (!userSpeaking && findUserPos(userCache.usernumber) != null) {
                    String usernumber = userCache.usernumber;
                    sendMicVoiceOn(usernumber, findUserPos(usernumber));
                }
                userSpeaking = true;
            } else {
                if (userSpeaking && findUserPos(userCache.usernumber) != null) {
                    String usernumber = userCache.usernumber;
                    sendMicVoiceOff(usernumber, findUserPos(usernumber));
                }
                userSpeaking = false;
            }
        }
    }

    @Override
    public void onUserJoin(String s) {
    }

    @Override
    public void onUserLeave(String s) {
    }

    @Override
    public void onUserEnableVideo(String s, boolean b) {
    }

    @Override
    public void onSelfLeave() {
    }

    /**
     * showMicDialog and hideMicDialog do nothing until setMicDialog has supplied a dialog.
     */
    public void showMicDialog() {
        if (microDialog == null) {
            return;
        }
        microDialog.show();
    }

    public void hideMicDialog() {
        if (microDialog == null) {
            return;
        }
        microDialog.hide();
    }

    public void setMicDialog(MicDialog microDialog) {
        this.microDialog = microDialog;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setInfoListener(KSYStreamerJava.OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setErrorListener(KSYStreamerJava.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    /**
     * False when roomId is null.
     */
    public boolean isOwnerRoom() {
        String id = roomId;
        return id != null && id.equals(ownerRoomId);
    }

    public void setDisplayName(String cover) {
        this.displayName = cover;
    }

    public void setPicPath(String path) {
        this.picPath = path;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    /**
     * Sets inRoom so handlers also feed the float views, then starts AudioRoomFloatService with
     * the picture path and display name set earlier.
     */
    public void startVoiceService(Context context) {
        appContext = context;
        inRoom = true;
        Intent intent = new Intent(appContext, AudioRoomFloatService.class);
        intent.putExtra("PICPATH", picPath);
        intent.putExtra("NAME", displayName);
        appContext.startService(intent);
    }

    /**
     * Clears inRoom, stops the float service and float view only if startVoiceService had supplied
     * a context, and forgets the context.
     */
    public void stopVoiceService() {
        inRoom = false;
        isOwnerRoom();
        if (appContext != null) {
            Intent intent = new Intent(appContext, AudioRoomFloatService.class);
            appContext.stopService(intent);
            AudioRoomFloatHelper.stopFloat(appContext);
        }
        appContext = null;
    }

    /**
     * callMode 0 reopens the live room page only when roomId is set; other modes open the call
     * screen with the voice user, ticket and room. NEW_TASK lets this start an activity from a
     * context that is not an activity.
     */
    public void openRoomPage(Context context) {
        if (callMode == 0) {
            if (!StringUtil.isEmptyOrNull(roomId)) {
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", roomId);
                intent.putExtra("MODE2", roomMode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WatchLiveActivity.start(context, intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("USERID", voiceUserId);
            intent.putExtra("USERINFO", voiceUser);
            intent.putExtra("TICKETID", ticketId);
            intent.putExtra("ROOMNUMBER", roomId);
            intent.putExtra("MODE", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VoiceCallActivity.launch(context, intent);
        }
    }

    /**
     * Passes the applicant's number, name and id to the activity.
     */
    private void showMicApply(String usernumber, String username, String from_userid) {
        if (roomActivity == null) {
            return;
        }
        MicApplyInfo info = new MicApplyInfo();
        info.usernumber = usernumber;
        info.username = username;
        info.from_userid = from_userid;
        roomActivity.onMicApply(info);
    }

    /**
     * voice "1" means speaking; other values mean silent.
     */
    private void handleMicVoice(String pos, String usernumber, String voice) {
        if (roomActivity == null) {
            return;
        }
        roomActivity.onTextAction(pos, usernumber, "1".equals(voice));
    }

    /**
     * mute "1" means muted; the seat control also gets the change while inRoom.
     */
    private void handleMicMute(String pos, String mute) {
        if (roomActivity != null) {
            roomActivity.onFlagChanged(pos, "1".equals(mute));
        }
        if (inRoom) {
            updateMicUserMute(pos, "1".equals(mute));
        }
    }

    /**
     * Lock and unlock pass only the seat position, to the warn and hint text callbacks.
     */
    private void handleMicLock(String pos) {
        if (roomActivity == null) {
            return;
        }
        roomActivity.onWarnText(pos);
    }

    private void handleMicUnlock(String pos) {
        if (roomActivity == null) {
            return;
        }
        roomActivity.onHintText(pos);
    }

    /**
     * Passes time and remind_time as strings.
     */
    private void handleOneToOneTimeTip(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String time = obj.optString("time");
        String remind_time = obj.optString("remind_time");
        OTOTimeTipInfo otoTimeTipInfo = new OTOTimeTipInfo();
        otoTimeTipInfo.timeS = time;
        otoTimeTipInfo.tipTimeS = remind_time;
        roomActivity.onOtoTimeTip(otoTimeTipInfo);
    }

    /**
     * onetoone_start has no payload; the activity gets a null info.
     */
    private void handleOneToOneStart() {
        if (roomActivity == null) {
            return;
        }
        roomActivity.onOtoStart((OTOStartInfo) null);
    }

    /**
     * An empty status drops the message; on sets videoOn, off clears it, and any other value
     * leaves the default.
     */
    private void handleOneToOneVideo(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String status = obj.optString("status");
        if (StringUtil.isEmptyOrNull(status)) {
            return;
        }
        String userid = obj.optString("userid");
        OTOVideoStatusInfo info = new OTOVideoStatusInfo();
        info.userid = userid;
        if ("on".equals(status)) {
            info.videoOn = true;
        } else if ("off".equals(status)) {
            info.videoOn = false;
        }
        roomActivity.onOtoVideoStatus(info);
    }

    /**
     * Keeps the raw object, then passes the type and the microom_auth list, empty when the array
     * is missing.
     */
    public void handleVoiceType(JSONObject jsonObject) {
        voiceTypeJson = jsonObject;
        VoiceTypeInfo info = new VoiceTypeInfo();
        info.type = jsonObject.optString("type");
        JSONArray auths = jsonObject.optJSONArray("microom_auth");
        ArrayList<String> list = new ArrayList<>();
        if (auths != null && auths.length() != 0) {
            int len = auths.length();
            for (int i = 0; i < len; i++) {
                list.add(auths.optString(i));
            }
        }
        info.auths = list;
        if (roomActivity != null) {
            roomActivity.onVoiceType(info);
        }
        if (inRoom) {
            updateVoiceType(info);
        }
    }

    /**
     * Passes the applicant's id, number, nickname and avatar time.
     */
    private void handleLianmaiApply(String usernumber, String userid, String update_avatar_time, String nickname) {
        if (roomActivity == null) {
            return;
        }
        UserLianMaiApplyInfo info = new UserLianMaiApplyInfo();
        info.userid = userid;
        info.usernumber = usernumber;
        info.nickname = nickname;
        info.update_avatar_time = update_avatar_time;
        roomActivity.onUserLianMaiApply(info);
    }

    /**
     * Copies seven fields into a WanApplyInfo.
     */
    private void handleWanToShow(String id, String title, String introduce, String money, String nickname, String userid, String avatar) {
        if (roomActivity == null) {
            return;
        }
        WanApplyInfo info = new WanApplyInfo();
        info.setId(id);
        info.setTitle(title);
        info.setIntroduce(introduce);
        info.setMoney(money);
        info.setNickname(nickname);
        info.setUserid(userid);
        info.setAvatar(avatar);
        roomActivity.onWanApply(info);
    }

    /**
     * Needs team_pk_id. time, skills and weapons fall back to 0 when not numeric; values fall back
     * to "0". Each userinfo entry gets a 0-based seat and alive and save flags set only by "1".
     */
    public void handleTeamPkStart(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String id = obj.optString("team_pk_id");
        if (StringUtil.isEmptyOrNull(id)) {
            return;
        }
        TeamPkStartInfo info = new TeamPkStartInfo();
        info.id = id;
        String time = obj.optString("time");
        try {
            info.time = Long.valueOf(time);
        } catch (Exception e) {
            info.time = 0;
        }
        try {
            info.skillleft = Integer.valueOf(obj.optString("blue_team_skill"));
        } catch (Exception e) {
            info.skillleft = 0;
        }
        try {
            info.skillright = Integer.valueOf(obj.optString("red_team_skill"));
        } catch (Exception e) {
            info.skillright = 0;
        }
        try {
            info.wuqileft = Integer.valueOf(obj.optString("blue_team_weapon"));
        } catch (Exception e) {
            info.wuqileft = 0;
        }
        try {
            info.wuqiright = Integer.valueOf(obj.optString("red_team_weapon"));
        } catch (Exception e) {
            info.wuqiright = 0;
        }
        String blue_value = obj.optString("blue_value");
        info.valueleft = StringUtil.isEmptyOrNull(blue_value) ? "0" : blue_value;
        String red_value = obj.optString("red_value");
        info.valueright = StringUtil.isEmptyOrNull(red_value) ? "0" : red_value;
        info.mvpuserid = obj.optString("mvp");

        JSONArray can_shoot_array = obj.optJSONArray("userinfo");
        if (can_shoot_array != null) {
            ArrayList<TeamPkStartInfo.StatusInfo> userinfo = new ArrayList<>();
            int len = can_shoot_array.length();
            for (int i = 0; i < len; i++) {
                JSONObject item = can_shoot_array.optJSONObject(i);
                if (item != null) {
                    String mic_no = item.optString("mic_no");
                    String userid = item.optString("userid");
                    String is_save = item.optString("is_save");
                    String is_alive = item.optString("is_alive");

                    TeamPkStartInfo.StatusInfo statusInfo = new TeamPkStartInfo.StatusInfo();
                    statusInfo.mic_no = toZeroBasedIndex(Integer.valueOf(mic_no));
                    statusInfo.is_alive = "1".equals(is_alive);
                    statusInfo.is_save = "1".equals(is_save);
                    statusInfo.userid = userid;
                    userinfo.add(statusInfo);
                }
            }
            info.userinfo = userinfo;
        }
        // luandou gives pk_type 1, anything else 0.
        String pk_type = obj.optString("pk_type");
        if (LUANDOU_TYPE.equals(pk_type)) {
            info.pk_type = 1;
        } else {
            info.pk_type = 0;
        }
        info.left_roomnumber = obj.optString("blue_roomnumber");
        info.right_roomnumber = obj.optString("red_roomnumber");

        info.left_nickname = obj.optString("blue_nickname");
        info.right_nickname = obj.optString("red_nickname");

        roomActivity.onTeamPkStart(info);
    }

    /**
     * Server seat numbers start at 1; seat 1 becomes index 0.
     */
    private int toZeroBasedIndex(int pos) {
        return pos - 1;
    }

    /**
     * Empty team values become "0"; the mvp id passes as is.
     */
    public void handleTeamPkValue(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String blue_value = obj.optString("blue_value");
        String red_value = obj.optString("red_value");
        String mvp = obj.optString("mvp");
        String left = StringUtil.isEmptyOrNull(blue_value) ? "0" : blue_value;
        String right = StringUtil.isEmptyOrNull(red_value) ? "0" : red_value;
        TeamPKValueInfo valueInfo = new TeamPKValueInfo();
        valueInfo.valueleft = left;
        valueInfo.valueright = right;
        valueInfo.mvpuserid = mvp;
        roomActivity.onTeamPkValue(valueInfo);
    }

    /**
     * Needs team_pk_id. status is 0, or 3 when userid or mic_no is empty, and the message is still
     * delivered; a bad mic_no gives position 0.
     */
    public void handleTeamDanger(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String id = obj.optString("team_pk_id");
        String pos = obj.optString("userid");
        String mic_no = obj.optString("mic_no");
        if (StringUtil.isEmptyOrNull(id)) {
            return;
        }
        TeamPKUserDangerInfo info = new TeamPKUserDangerInfo();
        info.status = 0;
        if (StringUtil.isEmptyOrNull(pos)) {
            info.status = 3;
        }
        if (StringUtil.isEmptyOrNull(mic_no)) {
            info.status = 3;
        }
        info.pkid = id;
        info.userid = pos;
        try {
            info.pos = toZeroBasedIndex(Integer.valueOf(mic_no));
        } catch (Exception e) {
            info.pos = 0;
        }
        roomActivity.onTeamPkUserDanger(info);
    }

    /**
     * Needs team_pk_id, userid and mic_no; a non-numeric mic_no gives position 0.
     */
    public void handleTeamDie(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String id = obj.optString("team_pk_id");
        String pos = obj.optString("userid");
        String mic_no = obj.optString("mic_no");
        if (StringUtil.isEmptyOrNull(id)) {
            return;
        }
        if (StringUtil.isEmptyOrNull(pos)) {
            return;
        }
        if (StringUtil.isEmptyOrNull(mic_no)) {
            return;
        }
        TeamPKUserDieInfo info = new TeamPKUserDieInfo();
        info.pkid = id;
        info.userid = pos;
        try {
            info.pos = toZeroBasedIndex(Integer.valueOf(mic_no));
        } catch (Exception e) {
            info.pos = 0;
        }
        roomActivity.onTeamPkUserDie(info);
    }

    /**
     * Needs team and lv; team maps blue to 0, red to 1 and other to 0, and a non-numeric lv gives
     * 0.
     */
    public void handleTeamLevel(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String team = obj.optString("team");
        if (StringUtil.isEmptyOrNull(team)) {
            return;
        }
        String lv = obj.optString("lv");
        if (StringUtil.isEmptyOrNull(lv)) {
            return;
        }
        String img = obj.optString("img");
        TeamPKLevellInfo teamLevellInfo = new TeamPKLevellInfo();
        if ("blue".equals(team)) {
            teamLevellInfo.team = 0;
        } else if ("red".equals(team)) {
            teamLevellInfo.team = 1;
        } else {
            teamLevellInfo.team = 0;
        }
        try {
            teamLevellInfo.level = Integer.valueOf(lv);
        } catch (Exception e) {
            teamLevellInfo.level = 0;
        }
        roomActivity.onTeamPkLevel(teamLevellInfo);
    }

    /**
     * Needs team, lv, skill_levelup_time and current_time to be non-empty; values that do not
     * parse stay 0 before computeShowTime turns them into a shown level and time.
     */
    public void handleSkillLevel(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String team = obj.optString("team");
        if (StringUtil.isEmptyOrNull(team)) {
            return;
        }
        String level = obj.optString("lv");
        if (StringUtil.isEmptyOrNull(level)) {
            return;
        }
        String time = obj.optString("skill_levelup_time");
        if (StringUtil.isEmptyOrNull(time)) {
            return;
        }
        String current = obj.optString("current_time");
        if (StringUtil.isEmptyOrNull(current)) {
            return;
        }
        long currentTime = 0;
        long times = 0;
        try {
            times = Long.valueOf(time);
        } catch (Exception e) {

        }
        try {
            currentTime = Long.valueOf(current);
        } catch (Exception e) {

        }
        TeamPKSkillInfo skillInfo = new TeamPKSkillInfo();
        if ("blue".equals(team)) {
            skillInfo.team = 0;
        } else if ("red".equals(team)) {
            skillInfo.team = 1;
        } else {
            skillInfo.team = 0;
        }
        int lv = 0;
        try {
            lv = Integer.valueOf(level);
        } catch (Exception e) {

        }
        int[] info = computeShowTime(currentTime, lv, times);
        skillInfo.level = lv;
        skillInfo.showlevel = info[0];
        skillInfo.showtime = info[1];
        roomActivity.onTeamPkSkill(skillInfo);
    }

    // Skill levels cycle every 30 seconds; returns {shown level, seconds into the current cycle}.
    private int[] computeShowTime(long currentTime, int level, long times) {
        int[] result = new int[2];
        if (level <= 0) {
            result[0] = 0;
            result[1] = 0;
            return result;
        }
        // Example: level 3, times 1000 and currentTime 1050: elapsed = 1050 - (1000 - 60) = 110,
        // shown time 110 % 30 = 20, shown level 110 / 30 = 3, 3 % 3 = 0, plus 1 = 1, so {1, 20}. A
        // level of 0 or less gives {0, 0}.
        int elapsed = (int) (currentTime - (times - (level - 1) * 30));
        int showTime = elapsed % 30;
        result[0] = elapsed / 30 % level + 1;
        result[1] = showTime;
        return result;
    }

    private void logMessage(String str) {
    }

    /**
     * win blue gives 0, red 1 and anything else -1; the remaining fields follow
     * handleTeamPkStart's fallbacks.
     */
    public void handleTeamPkEnd(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String winTeam = obj.optString("win");
        String time = obj.optString("time");
        String userinfo = obj.optString("win_userids");
        TeamPKEndInfo endInfo = new TeamPKEndInfo();

        if ("blue".equals(winTeam)) {
            endInfo.winner = 0;
        } else if ("red".equals(winTeam)) {
            endInfo.winner = 1;
        } else {
            endInfo.winner = -1;
        }
        try {
            endInfo.time = Long.valueOf(time);
        } catch (Exception e) {
            endInfo.time = 0;
        }

        try {
            endInfo.skillleft = Integer.valueOf(obj.optString("blue_team_skill"));
        } catch (Exception e) {
            endInfo.skillleft = 0;
        }
        try {
            endInfo.skillright = Integer.valueOf(obj.optString("red_team_skill"));
        } catch (Exception e) {
            endInfo.skillright = 0;
        }
        try {
            endInfo.wuqileft = Integer.valueOf(obj.optString("blue_team_weapon"));
        } catch (Exception e) {
            endInfo.wuqileft = 0;
        }
        try {
            endInfo.wuqiright = Integer.valueOf(obj.optString("red_team_weapon"));
        } catch (Exception e) {
            endInfo.wuqiright = 0;
        }
        String blue_team_value = obj.optString("blue_value");
        endInfo.valueleft = StringUtil.isEmptyOrNull(blue_team_value) ? "0" : blue_team_value;
        String red_team_value = obj.optString("red_value");
        endInfo.valueright = StringUtil.isEmptyOrNull(red_team_value) ? "0" : red_team_value;
        endInfo.mvpuserid = obj.optString("mvp");

        JSONArray can_shoot_array = obj.optJSONArray("userinfo");
        if (can_shoot_array != null) {
            ArrayList<TeamPKEndInfo.StatusInfo> userinfos = new ArrayList<>();
            int len = can_shoot_array.length();
            for (int i = 0; i < len; i++) {
                JSONObject item = can_shoot_array.optJSONObject(i);
                if (item != null) {
                    String mic_no = item.optString("mic_no");
                    String userid = item.optString("userid");
                    String is_save = item.optString("is_save");
                    String is_alive = item.optString("is_alive");

                    TeamPKEndInfo.StatusInfo statusInfo = new TeamPKEndInfo.StatusInfo();
                    statusInfo.mic_no = toZeroBasedIndex(Integer.valueOf(mic_no));
                    statusInfo.is_alive = "1".equals(is_alive);
                    statusInfo.is_save = "1".equals(is_save);
                    statusInfo.userid = userid;
                    userinfos.add(statusInfo);
                }
            }
            endInfo.userinfo = userinfos;
        }

        String pk_type = obj.optString("pk_type");
        if (LUANDOU_TYPE.equals(pk_type)) {
            endInfo.pk_type = 1;
        } else {
            endInfo.pk_type = 0;
        }

        endInfo.left_roomnumber = obj.optString("blue_roomnumber");
        endInfo.right_roomnumber = obj.optString("red_roomnumber");

        endInfo.left_nickname = obj.optString("blue_nickname");
        endInfo.right_nickname = obj.optString("red_nickname");

        roomActivity.onTeamPkEnd(endInfo);
    }

    /**
     * Passes the new room id from the id field.
     */
    public void handleCreateSecretRoom(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String roomno = obj.optString("id");
        roomActivity.onSecretRoomCreated(roomno);
    }

    /**
     * The background image path goes to the activity's status text callback.
     */
    public void handleBackgroundChange(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String bg = obj.optString("img");
        roomActivity.onStatusText(bg);
    }

    /**
     * pwdstatus -1 marks a change with no password, 0 no change, 1 a change to pwdnew; any other
     * value leaves both fields at their defaults.
     */
    public void handleRoomSetting(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String title = obj.optString("title");
        String intro = obj.optString("intro");
        String pwdstatus = obj.optString("pwdstatus");
        RoomSettingInfo settingInfo = new RoomSettingInfo();
        settingInfo.showtitle = title;
        settingInfo.roomprofile = intro;
        if ("-1".equals(pwdstatus)) {
            settingInfo.pwdchanged = true;
            settingInfo.pwdnew = null;
        } else if ("0".equals(pwdstatus)) {
            settingInfo.pwdchanged = false;
        } else if ("1".equals(pwdstatus)) {
            settingInfo.pwdchanged = true;
            settingInfo.pwdnew = obj.optString("pwdnew");
        }
        roomActivity.onRoomSetting(settingInfo);
    }

    /**
     * An empty pushadd is dropped.
     */
    public void handlePushAdd(JSONObject obj) {
        if (roomActivity == null) {
            return;
        }
        String pushadd = obj.optString("pushadd");
        if (!StringUtil.isEmptyOrNull(pushadd)) {
            roomActivity.onZhuChiPush(pushadd);
        }
    }

    /**
     * An explicit id wins; else the user's id is used; with neither, voiceUserId keeps its
     * previous value.
     */
    public void setVoiceUser(String userId, User user) {
        this.voiceUser = user;
        if (!StringUtil.isEmptyOrNull(userId)) {
            this.voiceUserId = userId;
        } else {
            if (user != null) {
                this.voiceUserId = user.id;
            }
        }
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTotalPeople() {
        return totalPeople;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    /**
     * pk_agree goes out plain; the Mall and Luandou variants below add mall_pk "1" or type
     * luandou.
     */
    public void sendPkAgree(String faqiren, String jieshouren, String time) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_agree");
            obj.put("faqiren", faqiren);
            obj.put("jieshouren", jieshouren);
            obj.put("time", time);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendPkAgreeMall(String faqiren, String jieshouren, String time) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_agree");
            obj.put("faqiren", faqiren);
            obj.put("jieshouren", jieshouren);
            obj.put("time", time);
            obj.put("mall_pk", "1");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendPkAgreeLuandou(String faqiren, String jieshouren, String time) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_agree");
            obj.put("faqiren", faqiren);
            obj.put("jieshouren", jieshouren);
            obj.put("time", time);
            obj.put("type", "luandou");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * pk_refuse follows the same three variants as pk_agree.
     */
    public void sendPkRefuse(String faqiren, String jieshouren, String time) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_refuse");
            obj.put("faqiren", faqiren);
            obj.put("jieshouren", jieshouren);
            obj.put("time", time);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendPkRefuseMall(String faqiren, String jieshouren, String time) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_refuse");
            obj.put("faqiren", faqiren);
            obj.put("jieshouren", jieshouren);
            obj.put("time", time);
            obj.put("mall_pk", "1");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendPkRefuseLuandou(String faqiren, String jieshouren, String time) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_refuse");
            obj.put("faqiren", faqiren);
            obj.put("jieshouren", jieshouren);
            obj.put("time", time);
            obj.put("type", "luandou");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * pk_tozhubo has four variants: this one with mall_pk "1", then type luandou, samecity "1" and
     * plain.
     */
    public void sendPkToZhuboMall(String from, String to, String time) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_tozhubo");
            obj.put("faqiren", from);
            obj.put("jieshouren", to);
            obj.put("time", time);
            obj.put("mall_pk", "1");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendPkToZhuboLuandou(String from, String to, String time) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_tozhubo");
            obj.put("faqiren", from);
            obj.put("jieshouren", to);
            obj.put("time", time);
            obj.put("type", "luandou");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendPkToZhuboSameCity(String from, String to, String time) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_tozhubo");
            obj.put("faqiren", from);
            obj.put("jieshouren", to);
            obj.put("time", time);
            obj.put("samecity", "1");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendPkToZhubo(String from, String to, String time) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_tozhubo");
            obj.put("faqiren", from);
            obj.put("jieshouren", to);
            obj.put("time", time);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * pk_over, pk_finish and pk_finish_timeout carry only their action2.
     */
    public void sendPkOver() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_over");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendPkFinish() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_finish");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendPkFinishTimeout() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "pk_finish_timeout");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void setMessageHandler(MessageSender messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * Null unless inRoom, so callers outside the float get no view.
     */
    public RoomMsgRL getMsgView() {
        if (this.inRoom) {
            return this.roomMsgView;
        }
        return null;
    }

    public void setRoomMsgView(RoomMsgRL roomMsgView) {
        this.roomMsgView = roomMsgView;
    }

    /**
     * Null unless inRoom.
     */
    public AudioUserControl getVoiceControl() {
        if (this.inRoom) {
            return this.voiceControl;
        }
        return null;
    }

    /**
     * A non-null control replaces the shared one, since findUserPos and isMicUserViewReady prefer
     * the shared control while it is set.
     */
    public void setVoiceControl(AudioUserControl voiceControl) {
        this.voiceControl = voiceControl;
        if (this.voiceControl != null) {
            this.userViewControlShared = null;
        }
    }

    public void setUserViewControlShared(AudioUserControl control) {
        this.userViewControlShared = control;
    }

    /**
     * Walks by code point, so a surrogate pair is one step. Special code points become "<{u" plus
     * lowercase hex plus "}>", e.g. 0x2600 becomes "<{u2600}>" and 0x10000 becomes "<{u10000}>";
     * others are appended as one char. Null gives null.
     */
    public String escapeEmoji(String str) {
        if (str == null) {
            return null;
        }
        int len = str.codePointCount(0, str.length());
        StringBuilder builder = new StringBuilder(str.length());
        int codePoint;
        for (int i = 0; i < len; i++) {
            codePoint = str.codePointAt(str.offsetByCodePoints(0, i));
            if (isSpecialCodePoint(codePoint)) {
                String hexStr = Integer.toHexString(codePoint);
                builder.append("<{u").append(hexStr).append("}>");
            } else {
                builder.append((char) codePoint);
            }
        }
        return builder.toString();
    }

    /**
     * Collects group 1 of every match in order; the pattern is compiled on each call.
     */
    public List<String> findRegexGroups(String str, String strRegex) {
        List<String> matchList = new ArrayList<>();
        Pattern pattern = Pattern.compile(strRegex);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            matchList.add(matcher.group(1));
        }
        return matchList;
    }

    /**
     * Replaces each "<{uHEX}>" marker with the code point it names, every occurrence at once; e.g.
     * "a<{u2600}>b" gives "a", U+2600 and "b". The lazy .+? stops at the first "}>". Text inside
     * the markers that is not hex makes Integer.parseInt throw.
     */
    public String unescapeEmoji(String str) {
        String regEx = "\\<\\{u(.+?)\\}\\>";
        List<String> listInfo = findRegexGroups(str, regEx);
        for (String hexStr : listInfo) {
            str = str.replace("<{u" + hexStr + "}>", new String(Character.toChars(Integer.parseInt(new String(hexStr), 16))));
        }
        return str;
    }

    private boolean isSpecialCodePoint(int ch) {
        // Every code point from 0x10000 up counts as special, so escapeEmoji's char cast only sees
        // values that fit in a char.
        return (ch >= 0x2600 && ch <= 0x27BF)
                || ch == 0x303D
                || ch == 0x2049
                || ch == 0x203C
                || (ch >= 0x2000 && ch <= 0x200F)
                || (ch >= 0x2028 && ch <= 0x202F)
                || ch == 0x205F
                || (ch >= 0x2065 && ch <= 0x206F)
                || (ch >= 0x2100 && ch <= 0x214F)
                || (ch >= 0x2300 && ch <= 0x23FF)
                || (ch >= 0x2B00 && ch <= 0x2BFF)
                || (ch >= 0x2900 && ch <= 0x297F)
                || (ch >= 0x3200 && ch <= 0x32FF)
                || (ch >= 0xD800 && ch <= 0xDFFF)
                || (ch >= 0xE000 && ch <= 0xF8FF)
                || (ch >= 0xFE00 && ch <= 0xFE0F)
                || ch >= 0x10000;
    }

    final void sendIntoRoom() {
        // Builds the into message from the connection fields; version is "1" and botinfo and
        // chatuserinfo are empty. It has no open-socket check, so socketClient must already exist.
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "into");
            obj.put("roomnumber", roomNumber);
            obj.put("nickname", nickname);
            obj.put("token", token);
            obj.put("usernumber", userNumber);
            obj.put("userid", userId);
            obj.put("botinfo", "");
            obj.put("chatuserinfo", "");
            obj.put("version", "1");
            if (!StringUtil.isEmptyOrNull(source)) {
                obj.put("source", source);
            }
            // onetoone goes in only in one-to-one mode, with the call and voice flags as extra
            // fields.
            if (oneToOneMode) {
                obj.put("onetoone", "1");
                if (oneToOneCall) {
                    obj.put("onetoone_call", "1");
                }
                if (oneToOneVoice) {
                    obj.put("onetoone_voice", "1");
                }
            }
            String msg = obj.toString();
            socketClient.send(msg);
            // The message carries the login token, so it is not logged.
            Log.d(LOG_TAG, "send_msg: ->into");
        } catch (JSONException e) {
            Log.e(LOG_TAG, e.toString(), e);
        }
    }

    /**
     * Starts a team PK with the given length toward the target room.
     */
    public void sendPkStartFromAdmin(String time, String pkTo) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "team_pk_start");
            obj.put("time_length", time);
            obj.put("roomnumber", pkTo);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Prefixes the text with GLBSYS and ",|", the separator the receive side splits on; "hi" goes
     * out as "GLBSYS,|hi".
     */
    public void sendGlobalSystemMessage(String text) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "sendMessage");
            obj.put("msg", MSG_GLBSYS + ",|" + text);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Same with the SYS prefix; a SYS result is split on ",|" and part 1 becomes the message.
     */
    public void sendSystemMessage(String text) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "sendMessage");
            obj.put("msg", MSG_SYS + ",|" + text);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Sends the room type change alone.
     */
    public void sendChangeRoomType(String type) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "change_room_type");
            obj.put("type", type);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Sets type secretchat; invite only when non-empty, paymode "1" when payMode is set and "2"
     * otherwise.
     */
    public void sendSecretChatType(String invite, boolean payMode) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "change_room_type");
            obj.put("type", "secretchat");
            if (!StringUtil.isEmptyOrNull(invite)) {
                obj.put("invite", invite);
            }
            obj.put("paymode", payMode ? "1" : "2");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * The title part is sent only on an open socket; the type change is sent as a second message
     * when roomtypechanged is set, through sendChangeRoomType's own check.
     */
    public void sendRoomSetting(ChangeRoomSettingData data) {
        if (socketClient != null && socketClient.isOpen()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("action2", "change_room_title");
                obj.put("title", data.showtitle);
                obj.put("intro", data.roomprofile);
                obj.put("pwdstatus", data.pwdstatus);
                obj.put("showercateid", data.cateid);
            } catch (JSONException e) {

            }
            String msg = obj.toString();
            socketClient.send(msg);
            Log.d(LOG_TAG, "send_msg: ->" + msg);
        }
        if (data.roomtypechanged) {
            sendChangeRoomType(data.roomtype);
        }
    }

    /**
     * pwdstatus "-1" here and "1" in sendSetRoomPassword are the values handleRoomSetting reads
     * back.
     */
    public void sendClearRoomPassword() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "change_room_title");
            obj.put("pwdstatus", "-1");
            if (!StringUtil.isEmptyOrNull(showerCateId)) {
                obj.put("showercateid", showerCateId);
            }
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendSetRoomPassword() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "change_room_title");
            obj.put("pwdstatus", "1");
            if (!StringUtil.isEmptyOrNull(showerCateId)) {
                obj.put("showercateid", showerCateId);
            }
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Join blue and join red differ only in team; an empty id is left out.
     */
    public void sendTeamPkJoinBlue(String id) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "team_pk_join_team");
            if (!StringUtil.isEmptyOrNull(id)) {
                obj.put("team_pk_id", id);
            }
            obj.put("team", "blue");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendTeamPkJoinRed(String id) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "team_pk_join_team");
            if (!StringUtil.isEmptyOrNull(id)) {
                obj.put("team_pk_id", id);
            }
            obj.put("team", "red");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * team_pk_ready, team_pk_over and team_pk_end carry at most the PK id.
     */
    public void sendTeamPkReady() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "team_pk_ready");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendTeamPkOver() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "team_pk_over");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendTeamPkEnd(String id) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "team_pk_end");
            obj.put("team_pk_id", id);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * notifyTeamPkReady and notifyEmceeCancel only forward to the activity, which gets onMicDown
     * for an emcee cancel.
     */
    public void notifyTeamPkReady() {
        if (roomActivity == null) {
            return;
        }
        roomActivity.onTeamPkReady();
    }

    public void notifyEmceeCancel() {
        if (roomActivity == null) {
            return;
        }
        roomActivity.onMicDown();
    }

    /**
     * apply_addtime names the PK; time_add also names the room; accept_addtime answers with result
     * "1" or "0".
     */
    public void sendApplyAddTime(String id) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "apply_addtime");
            obj.put("team_pk_id", id);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendTimeAdd(String roomnumber, String id) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "time_add");
            obj.put("team_pk_id", id);
            obj.put("roomnumber", roomnumber);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendAcceptAddTimeAgree(String id) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "accept_addtime");
            obj.put("team_pk_id", id);
            obj.put("result", "1");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendAcceptAddTimeDecline(String id) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "accept_addtime");
            obj.put("team_pk_id", id);
            obj.put("result", "0");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendLianmaiAnnounceUser(String userId, String usernumber) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "micOpt");
            obj.put("action", "lianmai_ann");
            obj.put("usernumber", usernumber);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public User getVoiceUser() {
        return voiceUser;
    }

    public String getVoiceUserId() {
        return voiceUserId;
    }

    /**
     * The shared control wins over voiceControl; null when neither is set, which the speaking code
     * treats as not seated.
     */
    private String findUserPos(String usernumber) {
        if (userViewControlShared != null) {
            return userViewControlShared.getMicPosition(usernumber);
        }
        if (voiceControl != null) {
            return voiceControl.getMicPosition(usernumber);
        }
        return null;
    }

    /**
     * Same precedence as findUserPos; false with no control.
     */
    final boolean isMicUserViewReady() {
        if (userViewControlShared != null) {
            return userViewControlShared.isUserViewReady();
        }
        if (voiceControl != null) {
            return voiceControl.isUserViewReady();
        }
        return false;
    }

    /**
     * microom_uservoice with voice "1" or "0" for the user's seat.
     */
    public void sendMicVoiceOn(String usernumber, String pos) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_uservoice");
            obj.put("from_usernumber", usernumber);
            obj.put("pos", pos);
            obj.put("voice", "1");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMicVoiceOff(String usernumber, String pos) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_uservoice");
            obj.put("from_usernumber", usernumber);
            obj.put("pos", pos);
            obj.put("voice", "0");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * The user number goes in xiamai_usernumber; leaveMic sends the service's own userNumber.
     */
    public void sendMicCancel(String usernumber) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_cancel");
            obj.put("xiamai_usernumber", usernumber);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * The four microom_apply variants add gender, seat, or both; in the fuller variants each
     * optional field goes in only when non-empty.
     */
    public void sendMicApply(String usernumber, String nickname) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_apply");
            obj.put("from_usernumber", usernumber);
            obj.put("from_nickname", nickname);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMicApplyWithGender(String usernumber, String nickname, String gender) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_apply");
            obj.put("from_usernumber", usernumber);
            obj.put("from_nickname", nickname);
            obj.put("from_gender", gender);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMicApplyToPos(String usernumber, String nickname, String pos) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_apply");
            obj.put("from_usernumber", usernumber);
            obj.put("from_nickname", nickname);
            if (!StringUtil.isEmptyOrNull(pos)) {
                obj.put("pos", pos);
            }
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMicApplyFull(String usernumber, String nickname, String pos, String gender) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_apply");
            obj.put("from_usernumber", usernumber);
            obj.put("from_nickname", nickname);
            if (!StringUtil.isEmptyOrNull(pos)) {
                obj.put("pos", pos);
            }
            if (!StringUtil.isEmptyOrNull(gender)) {
                obj.put("from_gender", gender);
            }
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Agree and refuse share microom_agree, with status "1" and "0".
     */
    public void sendMicAgree(String userid) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_agree");
            obj.put("from_userid", userid);
            obj.put("status", "1");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMicRefuse(String userid) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_agree");
            obj.put("from_userid", userid);
            obj.put("status", "0");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Lock, unlock, mute on and mute off address a seat by position.
     */
    public void sendMicLock(String pos) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_lock");
            obj.put("pos", pos);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMicUnlock(String pos) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_unlock");
            obj.put("pos", pos);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMicMuteOn(String pos) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_mute");
            obj.put("pos", pos);
            obj.put("mute", "1");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMicMuteOff(String pos) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_mute");
            obj.put("pos", pos);
            obj.put("mute", "0");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Wait list removal and move to top address a user id.
     */
    public void sendMicRemoveWait(String userid) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_remove_wait");
            obj.put("userid", userid);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMicTopWait(String userid) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_top_wait");
            obj.put("userid", userid);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMicMove(String pos) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "microom_move");
            obj.put("pos", pos);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * The seat index is sent as a string.
     */
    public void sendClearPosPoint(int pos) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "clearpospoint");
            obj.put("pos", String.valueOf(pos));
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Marriage commands carry only their action2, except sendMarryChoose with the chosen user id.
     */
    public void sendStartMarry() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "start_marry");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMarryReady() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "marry_ready");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMarryEnd() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "marry_end");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMarryOver() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "marry_over");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendMarryChoose(String userid) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "marry_choose");
            obj.put("userid", userid);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendPublicResult() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "public_result");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Start and end secret chat carry only their action2; onDestroy sends the end in mode 6.
     */
    public void sendStartSecretChat() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "start_secret_chat");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendEndSecretChat() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "end_secret_chat");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Emcee and pay mode commands carry only their action2.
     */
    public void sendEmceeApply() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "emcee_apply");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendEmceeCancel() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "emcee_cancel");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendBeginPayMode() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "begin_pay_mode");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendEndPayMode() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "end_pay_mode");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendAgreePayShow() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "agree_pay_this_show");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Agree and refuse share onetoone_agree with status "1" and "0"; onetoone_voice is added in
     * voice mode.
     */
    public void sendOneToOneAgree() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "onetoone_agree");
            obj.put("status", "1");
            if (oneToOneVoice) {
                obj.put("onetoone_voice", "1");
            }
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendOneToOneRefuse() {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "onetoone_agree");
            obj.put("status", "0");
            if (oneToOneVoice) {
                obj.put("onetoone_voice", "1");
            }
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Video on and off share onetoone_switch_video; userid is added only when non-empty.
     */
    public void sendVideoOn(String userid) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "onetoone_switch_video");
            obj.put("status", "on");
            if (!StringUtil.isEmptyOrNull(userid)) {
                obj.put("userid", userid);
            }
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendVideoOff(String userid) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "onetoone_switch_video");
            obj.put("status", "off");
            if (!StringUtil.isEmptyOrNull(userid)) {
                obj.put("userid", userid);
            }
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Sends a room number and cover path; handleVideoCovers reads the same field names from the
     * array it receives.
     */
    public void sendVideoStatus(String roomnumber, String coverpath) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "change_video_status");
            obj.put("roomnumber", roomnumber);
            obj.put("coverpath", coverpath);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Only the userid is sent.
     */
    public void sendKickOut(String usernumber, String userid) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "kickOut");
            obj.put("userid", userid);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Only the target user id is sent.
     */
    public void sendKickback(String touserid, String extra) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "sendKickback");
            obj.put("touserid", touserid);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * The target user id goes in currentOptUid.
     */
    public void sendSetAdmin(String usernumber, String userid) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "setadmin");
            obj.put("action", "setadmin");
            obj.put("currentOptUid", userid);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * add_fav is a clientAction; number and nickname are added only when non-empty.
     */
    public void sendAddFav(String usernumber, String nickname) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "clientAction");
            obj.put("action", "add_fav");
            if (!StringUtil.isEmptyOrNull(usernumber)) {
                obj.put("usernumber", usernumber);
            }
            if (!StringUtil.isEmptyOrNull(nickname)) {
                obj.put("nickname", nickname);
            }
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Only the userid is sent.
     */
    public void sendSwitchChat(String usernumber, String userid) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "switchChat");
            obj.put("userid", userid);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendWanFromUser(String id) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "wan_fromuser");
            obj.put("id", id);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Sends id, user id, title and money with wan_fromshow.
     */
    public void sendWanFromShow(String id, String userid, String title, String money) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "wan_fromshow");
            obj.put("id", id);
            obj.put("userid", userid);
            obj.put("title", title);
            obj.put("money", money);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    public void sendUserLianmaiApply(String toUserid, String fromUsernumber, String fromUserid, String fromAvatarUpdateTime, String fromNickname) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "user_lianmai_apply");
            obj.put("to_userid", toUserid);
            obj.put("from_usernumber", fromUsernumber);
            obj.put("from_userid", fromUserid);
            obj.put("from_avatar_update_time", fromAvatarUpdateTime);
            obj.put("from_nickname", fromNickname);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * hongbao with action fa and the four parameters as given.
     */
    public void sendHongbao(String type, String par1, String par2, String par3, String par4) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "hongbao");
            obj.put("action", "fa");
            obj.put("par1", par1);
            obj.put("par2", par2);
            obj.put("par3", par3);
            obj.put("par4", par4);
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * hongbao with action qiang; par2 is share or empty, par3 and par4 empty.
     */
    public void sendGrabHongbao(String type, String par1, boolean share) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", "hongbao");
            obj.put("action", "qiang");
            obj.put("par1", par1);
            if (share) {
                obj.put("par2", "share");
            } else {
                obj.put("par2", "");
            }
            obj.put("par3", "");
            obj.put("par4", "");
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }
    /**
     * Sends action2 with the given key and value pairs, in order. Nothing goes out while the
     * socket is closed.
     */
    private void sendAction(String action2, String... pairs) {
        if (socketClient == null || !socketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action2", action2);
            // Reads pairs while a value follows its key, so an odd trailing key is dropped:
            // ("a","1","b") sends only a:1. A later duplicate key overwrites the earlier one.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                obj.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {

        }
        String msg = obj.toString();
        socketClient.send(msg);
        Log.d(LOG_TAG, "send_msg: ->" + msg);
    }

    /**
     * Creates the engine on first use.
     */
    public AgoraEngine getAgoraEngine() {
        return agoraEngine == null ? initAgora() : agoraEngine;
    }

    /**
     * Unmutes local Agora audio and RTC audio where each exists.
     */
    public void resumeAudioAndRtc() {
        if (agoraEngine != null) {
            agoraEngine.muteLocalAudio(false);
        }
        if (rtcEngine != null) {
            rtcEngine.setAudioMuted(false);
        }
    }

    /**
     * Publishes the local stream on the single-thread executor, after any queued join.
     */
    public void startRtcPush() {
        getExecutor().execute(new PublishStarter(this));
    }

    /**
     * Closes the socket and keeps it closed (no heartbeat reconnect) until resume().
     */
    public void disconnect() {
        stopped = true;
        closeSocket();
    }

    /**
     * Reconnects only after stopRoom or disconnect and only when a room url is known.
     */
    public void resume() {
        if (stopped && roomUrl != null) {
            connect();
        }
    }

    /**
     * Enters the room again, so the server answers with the current room state.
     */
    public void reGetRoomInfo() {
        // sendIntoRoom has no socket check, so this needs a connected client.
        sendIntoRoom();
    }

    /**
     * Switches to the given room; the open socket is kept when it is the same room.
     */
    public void refreshRoom(String number) {
        setRoomNumber(number);
        startRoom();
    }

    /**
     * Emoji and dice are public messages to ALL marked by usercate emoji or shaizi.
     */
    public void sendEmoji(String tag) {
        sendAction("sendMessage", "to", "ALL", "msg", tag, "usercate", "emoji");
    }

    public void sendDice(String tag) {
        sendAction("sendMessage", "to", "ALL", "msg", tag, "usercate", "shaizi");
    }

    /**
     * like is a clientAction with target user and room.
     */
    public void sendLike(String touserid, String roomnumber) {
        sendAction("clientAction", "action", "like", "touserid", touserid, "roomnumber", roomnumber);
    }

    /**
     * Uses the setadminadd and setadmindel tokens also matched in dispatchFlyMessage; the room
     * number is not sent. addAdmin and removeAdmin are aliases.
     */
    public void sendAddAdmin(String roomnumber, String usernumber) {
        sendAction("setadmin", "action", MSG_SETADMIN_ADD, "usernumber", usernumber);
    }

    public void addAdmin(String roomnumber, String usernumber) {
        sendAddAdmin(roomnumber, usernumber);
    }

    public void sendRemoveAdmin(String roomnumber, String usernumber) {
        sendAction("setadmin", "action", MSG_SETADMIN_DEL, "usernumber", usernumber);
    }

    public void removeAdmin(String roomnumber, String usernumber) {
        sendRemoveAdmin(roomnumber, usernumber);
    }

    /**
     * clearadmin carries no user.
     */
    public void sendClearAdmins() {
        sendAction("setadmin", "action", "clearadmin");
    }

    /**
     * setblackadd names room and user.
     */
    public void addBlack(String roomnumber, String userid) {
        sendAction("setblack", "action", "setblackadd", "roomnumber", roomnumber, "userid", userid);
    }

    /**
     * Invites to a seat with the inviter's number, nickname and gender.
     */
    public void inviteToMic(String usernumber, String nickname, String touserid, String gender) {
        sendAction("microom_invite", "from_usernumber", usernumber, "from_nickname", nickname, "to_userid", touserid, "from_gender", gender);
    }

    /**
     * openMic and closeMic address a user id; closeAllMic addresses pos all.
     */
    public void openMic(String userid) {
        sendAction("microom_mute", "userid", userid, "mute", "0");
    }

    public void closeMic(String userid) {
        sendAction("microom_mute", "userid", userid, "mute", "1");
    }

    public void closeAllMic() {
        sendAction("microom_mute", "pos", "all", "mute", "1");
    }

    /**
     * Removes by seat position.
     */
    public void removeFromMic(String pos) {
        sendAction("microom_cancel", "pos", pos);
    }

    /**
     * Cancels the service's own seat using userNumber.
     */
    public void leaveMic() {
        sendMicCancel(userNumber);
    }

    /**
     * marry_camera and marry_setting carry only their action2.
     */
    public void sendMarryCamera() {
        sendAction("marry_camera");
    }

    public void sendMarrySetting() {
        sendAction("marry_setting");
    }

    /**
     * startTeamPk and replyLianMaiPk send room and PK id; replyTeamPk only the id.
     */
    public void startTeamPk(String roomnumber, String id) {
        sendAction("team_pk_start", "roomnumber", roomnumber, "team_pk_id", id);
    }

    public void replyLianMaiPk(String roomnumber, String id) {
        sendAction("team_pk_agree", "roomnumber", roomnumber, "team_pk_id", id);
    }

    public void replyTeamPk(String id) {
        sendAction("team_pk_agree", "team_pk_id", id);
    }

    /**
     * Requests PK info for a length and room.
     */
    public void requestPkInfo(String time, String roomnumber) {
        sendAction("team_pk_info", "time_length", time, "roomnumber", roomnumber);
    }

    /**
     * Both aliases send lianmai agree for the user number; roomnumber is not sent.
     */
    public void sendMicInfoAgree(String roomnumber, String usernumber) {
        sendLianmaiAgree(null, usernumber);
    }

    public void agreeLianMai(String roomnumber, String usernumber) {
        sendLianmaiAgree(null, usernumber);
    }

    /**
     * onetoone_voice "1" goes in only in voice mode; sendOtoCall is an alias.
     */
    public void sendOneToOneCall(String roomnumber) {
        if (oneToOneVoice) {
            sendAction("onetoone_call", "roomnumber", roomnumber, "onetoone_voice", "1");
        } else {
            sendAction("onetoone_call", "roomnumber", roomnumber);
        }
    }

    public void sendOtoCall(String roomnumber) {
        sendOneToOneCall(roomnumber);
    }

    /**
     * A later reconnect enters the room as a one-to-one call.
     */
    public void prepareAnswer() {
        // oneToOneVoice stays as it was; sendIntoRoom reads all three flags.
        oneToOneMode = true;
        oneToOneCall = true;
    }

    /**
     * Only the agree is sent; its voice flag follows oneToOneVoice.
     */
    public void acceptCall(String roomnumber, String usernumber, String userid) {
        sendOneToOneAgree();
    }
}
