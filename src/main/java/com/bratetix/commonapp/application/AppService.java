/*
 * Runs as a foreground service that owns the chat transport and the app's periodic background
 * refreshes. onCreate subscribes the instance to EventBus, shows the foreground notification,
 * watches network changes and schedules run every 30 seconds, where three timestamps throttle
 * user, gift and version work. A login event picks a WebSocket or an XMPP connection from the host
 * string. Socket text then enters handleSocketMessage, while XMPP messages arrive through the
 * static relay methods from listener classes in this package. Both paths end in the per-user chat
 * database, EventBus posts and system notifications, and unread counts reported by other events
 * are summed into one total.
 */
package com.bratetix.commonapp.application;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.bratetix.amap.LocationHelper;
import com.bratetix.amap.LocationStatus;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.laba.LaBaListCache;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.DaoJuCheck;
import com.bratetix.commonapp.config.launcher.ConfigLoader;
import com.bratetix.commonapp.module.city.list.CityDataLoader;
import com.bratetix.commonapp.module.city.list.CityQueryData;
import com.bratetix.commonapp.module.gift.GiftManager;
import com.bratetix.commonapp.module.gift.GiftQueryData;
import com.bratetix.commonapp.module.launcher.launch.LauncherActivity;
import com.bratetix.commonapp.module.launcher.welcome.WelcomeImgLoader;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.QueryUnReadData;
import com.bratetix.commonapp.module.message.SysMsgListData;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.message.UnReadChatTotalData;
import com.bratetix.commonapp.module.message.activity.labahall.LabaListData;
import com.bratetix.commonapp.module.message.chat.UpdateItemEvent;
import com.bratetix.commonapp.module.message.chat.event.SendFailEvent;
import com.bratetix.commonapp.module.message.fragment.dynamictip.NoticeUnreadData;
import com.bratetix.commonapp.module.network.NetWorkChangeReceiver;
import com.bratetix.commonapp.module.network.NetWorkStatus;
import com.bratetix.commonapp.module.personalfunc.mydaoju.CheckDaoJuEvent;
import com.bratetix.commonapp.module.personalfunc.mydaoju.ShowDaoJuTipEvent;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoLoader;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.onlyowt.VoiceCallActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserQueryData;
import com.bratetix.commonapp.module.versioncheck.AppUpdateManager;
import com.bratetix.commonapp.module.versioncheck.FindLocalApkStatus;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.module.zuojia.ZuoJiaQueryData;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.commonbase.event.FireBaseTokenData;
import com.bratetix.huawei.HuaweiPay;
import com.bratetix.smack.XmppPreActivity;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.ChatDao;
import com.bratetix.smack.db.table.ChatRecord;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.event.ChatOrderRefData;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.bratetix.smack.event.XmppConnectData;
import com.bratetix.smack.event.XmppDisConnectData;
import com.bratetix.smack.event.XmppEvent;
import com.bratetix.smack.socket.ChatBody;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.socket.ChatReceiveJson;
import com.bratetix.smack.xml.ExtraInfoXML;
import com.bratetix.smack.xml.FileXML;
import com.bratetix.smack.xml.GiftXML;
import com.bratetix.smack.xml.InformXML;
import com.bratetix.smack.xml.InviteInfoXML;
import com.bratetix.smack.xml.LocationInfoXML;
import com.bratetix.smack.xml.UserInfoXML;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.util.Base64;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable so the scheduler created in onCreate can run this same instance as its
 * periodic task. onBind returns null, so the service is only ever started, not bound.
 */
public class AppService extends Service implements Runnable {
    public static final String TAG = "AppService";

    /**
     * Set by connectXmpp. disconnectXmpp clears it only when it is still connected, and run copies
     * it back into XmppManager whenever the manager's reference has been cleared.
     */
    private XMPPTCPConnection xmppConnection;
    private ReconnectionManager reconnectionManager;
    private ChatManager chatManager;
    private ChatManagerListener chatManagerListener;
    private ChatMessageListener chatMessageListener;
    private MultiUserChatManager groupChatManager;
    private MultiUserChat groupChat;
    private MessageListener messageListener;

    /**
     * Created once by connectWebSocket and then reused. onLoginOut checks it for null to decide
     * whether to close the WebSocket or tear down the XMPP side, and sendPresence and sendPing do
     * nothing while it is null.
     */
    private WebSocketClient webSocketClient;
    private Draft_6455 draft;

    /**
     * Login details from the latest XmppConnectData. The message handlers read the user id and
     * notification icons from it, and disconnectXmpp sets it back to null until the next login
     * event.
     */
    XmppConnectData connectData;
    boolean loggingOut;

    /**
     * Single background thread that runs this service's run method. It is created once per
     * instance and shut down in onDestroy.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Time of the last run of each refresh group, in milliseconds. Each is seeded with the
     * creation time, so every group first runs one full interval after onCreate rather than on the
     * first tick.
     */
    private long lastUserRefreshMs;
    private long lastGiftRefreshMs;
    private long lastVersionCheckMs;
    /**
     * Foreground notification id: the creation time in milliseconds divided by 1000 and cast to
     * int. It is also used as the PendingIntent request code.
     */
    private int notificationId;
    private WelcomeImgLoader launchTask;
    private UserManager userTask;
    private ConfigLoader statsTask;
    private GiftManager giftTask;
    private ZuoJiaManager zuoJiaQueryTask;
    private CityDataLoader cityTask;
    private AppUpdateManager versionTask;
    private LocationHelper locationHelper;
    private MessageController messageTask;
    private TotalUnReadData totalUnRead;
    private MyLiangHaoLoader liangHaoTask;
    private com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ZuoJiaManager zuoJiaTask;

    /**
     * Intervals in milliseconds: 600000, 1200000 and 1800000. run ticks every 30 seconds, so a
     * group fires on the first tick at or past its interval. For example, the user refresh fires
     * on the 20th tick, at 600 seconds.
     */
    private long userRefreshIntervalMs = 10 * 60 * 1000;
    private long giftRefreshIntervalMs = 20 * 60 * 1000;
    private long versionCheckIntervalMs = 30 * 60 * 1000;
    /**
     * The three parts of the unread badge, each written by its own subscriber and summed by
     * updateUnreadTotal. sysUnread is only ever set to 0 or 1.
     */
    private int sysUnread = 0;
    private int chatUnread = 0;
    private int noticeUnread = 0;

    /**
     * Newest-first broadcast list. It is shared by reference with XmppManager.labaItems and saved
     * to LaBaListCache after each insert.
     */
    ArrayList<LaBaItemData> laBaItems;
    private LabaListData labaListData;
    private ShowDaoJuTipEvent daoJuTipEvent;
    /**
     * Kept so showNetTip can cancel the previous toast before showing a new one.
     */
    private Toast toast;
    private NetWorkStatus networkStatus;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 发送出席回调
     */
    final void sendPresence() {
        // The presence object is only built when a WebSocket client exists. It carries the user id
        // and token and, when a chat record exists, lastOnlineTime as that record's lastmsgTime in
        // seconds; for example, 12345678 ms gives "12345".
        JSONObject presence = null;
        if (webSocketClient != null) {
            presence = new JSONObject();
            try {
                presence.put("action", "presence");
                presence.put("userid", connectData.userid);
                presence.put("token", connectData.token);
                // The record's lastmsgTime is written by handleChatMessage for each stored
                // message, so this reports the time of the last message already held locally.
                ChatRecord chatRecord = XmppManager.getInstance(getApplication()).getDatabase(connectData.userid).chatRecordDao().queryFirstRecord();
                if (chatRecord != null) {
                    presence.put("lastOnlineTime", String.valueOf(chatRecord.lastmsgTime / 1000));
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString(), e);
            }
        }
        // Sent through XmppManager.sendCompressedMessage rather than on webSocketClient directly.
        // Any exception from the send is swallowed, and nothing here retries a failed presence.
        if (webSocketClient != null && presence != null) {
            try {
                String getmessage = presence.toString();
                XmppManager.getInstance(getApplication()).sendCompressedMessage(getmessage);
                // 出席消息带有token，日志里不输出内容
                Log.d(TAG, "send_msg: ->presence");
            } catch (Exception e) {
            }
        }
    }

    private void showNetTip() {
        try {
            // Cancelling the earlier toast first stops repeated network callbacks from queuing
            // several long toasts one after another.
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            // Any failure to build or show the toast is ignored, so the tip is simply skipped.
            toast = Toast.makeText(getApplication(), getResources().getString(R.string.Net_tip_4g), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
    }

    // 供同包的监听类调用
    static void relayNetworkChange(AppService service, Network network) {
        service.updateNetworkStatus(network);
    }

    static void relayXmlNotice(AppService service, Message message) {
        service.handleXmlNoticeMessage(message);
    }

    static void relayLabaMessage(AppService service, Message message) {
        service.handleLabaMessage(message);
    }

    static void relayJsonNotice(AppService service, Message message) {
        service.handleJsonNoticeMessage(message);
    }

    /**
     * Hands the sender id and message straight to handleXmppMessage on the caller's thread, with
     * no thread switch of its own.
     */
    static void relayXmppMessage(AppService service, String remoteuserid, Message message) {
        service.handleXmppMessage(remoteuserid, message);
    }

    @Override
    public void onCreate() {
        // Registering before super.onCreate means EventBus can start delivering events from this
        // point, including ASYNC and BACKGROUND ones that may run while onCreate is still going.
        EventBus.getDefault().register(this);
        super.onCreate();
        // The null check stops a second onCreate on the same instance from scheduling a second
        // task. The first tick comes 30 seconds after creation, and ticks repeat every 30 seconds.
        if (scheduler == null) {
            long current = DateUtil.getCurrentMS();
            lastUserRefreshMs = current;
            lastGiftRefreshMs = current;
            lastVersionCheckMs = current;
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(this, 30, 30, TimeUnit.SECONDS);
        }
        // Promotes the service to the foreground before network callbacks are registered. If that
        // fails inside showForegroundNotification, the error is swallowed and the service keeps
        // running without a foreground notification.
        showForegroundNotification();
        registerNetworkCallback();
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns whatever the base Service returns; the lint suppression covers passing the
        // START_STICKY constant in the flags argument.
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        // Tears down in this order: chat connection, scheduler, EventBus subscription, location
        // updates, then the static HuaweiPay release. shutdownNow after shutdown also interrupts a
        // run that is in progress; this service submits only the one periodic task.
        disconnectXmpp();
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
            scheduler = null;
        }
        EventBus.getDefault().unregister(this);
        stopLocation();
        HuaweiPay.release();
        super.onDestroy();
    }

    final void onXmppReady() {
    }

    private void showForegroundNotification() {
        notificationId = (int) (DateUtil.getCurrentMS() / 1000);
        // Uses channel id "1", the same channel postNotification uses for chat notifications.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), "1");
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(getResources().getString(R.string.Appservice_notify_title));
        builder.setContentText(getResources().getString(R.string.Appservice_notify_content));
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(getApplication(), LauncherActivity.class);
            // With this request code and FLAG_UPDATE_CURRENT, the tap intent replaces any earlier
            // pending intent under the same code. A tap opens LauncherActivity as a main launcher
            // intent.
            builder.setContentIntent(PendingIntent.getActivity(this.getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            startForeground(notificationId, builder.build());
        } catch (Exception e) {
        }
    }

    private void disconnectXmpp() {
        // The connection field is cleared only when it was still connected. XmppManager's copy is
        // cleared every time, and run puts the field back into XmppManager if the field is still
        // set.
        if (xmppConnection != null && xmppConnection.isConnected()) {
            xmppConnection.disconnect();
            xmppConnection = null;
        }
        XmppManager.getInstance(getApplication()).connection = null;
        // The listener is removed before the reference is dropped, because
        // ChatManager.getInstanceFor returns one manager per connection, and that manager would
        // otherwise keep calling it.
        if (chatManager != null) {
            chatManager.removeChatListener(chatManagerListener);
            chatManager = null;
        }
        if (reconnectionManager != null) {
            // Disabling automatic reconnection stops Smack from reopening a connection the user
            // has logged out of.
            reconnectionManager.disableAutomaticReconnection();
            reconnectionManager = null;
        }
        if (chatMessageListener != null) {
            chatMessageListener = null;
        }
        leaveGroupChat();
        // Cleared last, so the handlers that read connectData.userid need the next onLoginSuccess
        // before they can store messages again.
        connectData = null;
        Log.d(TAG, "disconnectXmpp");
    }

    private void leaveGroupChat() {
        if (groupChatManager != null) {
            groupChatManager = null;
        }
        if (groupChat != null) {
            // The listener is removed before leaving, so no group message is delivered during the
            // leave. A NotConnectedException from leave is ignored, since the connection may
            // already be gone.
            groupChat.removeMessageListener(messageListener);
            try {
                groupChat.leave();
            } catch (SmackException.NotConnectedException e) {
            }
        }
        if (messageListener != null) {
            messageListener = null;
        }

    }

    private ChatManagerListener getChatListener() {
        // Built once and reused, so the listener removed in disconnectXmpp is the same instance
        // connectXmpp added.
        if (chatManagerListener == null) {
            chatManagerListener = new XmppChatListener(this);
        }
        return chatManagerListener;
    }

    final ChatMessageListener getChatMessageListener() {
        // Lazily created and cached. disconnectXmpp nulls the field, so the next call after a
        // logout builds a fresh listener.
        if (chatMessageListener == null) {
            chatMessageListener = new XmppChatMessageListener(this);
        }
        return chatMessageListener;
    }

    private MessageListener getMessageListener() {
        // Cached the same way; leaveGroupChat nulls it after detaching it from the group chat.
        if (messageListener == null) {
            messageListener = new XmppMessageListener(this);
        }
        return messageListener;
    }

    private Draft_6455 getDraft() {
        // One Draft_6455, the RFC 6455 protocol draft of the WebSocket library, is kept and passed
        // to the client built in connectWebSocket.
        if (draft == null) {
            draft = new Draft_6455();
        }
        return draft;
    }

    private void updateUnreadTotal() {
        // Adds the three parts and reposts one reused TotalUnReadData. For example, 1 system + 4
        // chat + 2 notice gives unread 7. Subscribers receive the same object on every post.
        int total = sysUnread + chatUnread + noticeUnread;
        if (totalUnRead == null) {
            totalUnRead = new TotalUnReadData();
        }
        totalUnRead.unread = total;
        EventBus.getDefault().post(totalUnRead);
    }

    private void sendPing() {
        // Answers the server ping seen in handleSocketMessage with {"action":"ping"}. It is
        // skipped unless the socket is open, and send failures are ignored.
        if (webSocketClient != null && webSocketClient.isOpen()) {
            JSONObject mresult = new JSONObject();
            try {
                mresult.put("action", "ping");
            } catch (JSONException e) {
            }

            try {
                String getmessage = mresult.toString();
                XmppManager.getInstance(getApplication()).sendCompressedMessage(getmessage);
                Log.d(TAG, "send_msg: ->" + getmessage);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each run helper creates its loader with the application context on first use and reuses it
     * afterwards, so the loaders live as long as the service.
     */
    private void runCityQuery() {
        if (cityTask == null) {
            cityTask = new CityDataLoader(getApplication());
        }
        cityTask.startSync();
    }

    private void runGiftQuery() {
        if (giftTask == null) {
            giftTask = new GiftManager(getApplication());
        }
        giftTask.refreshAll();
    }

    private void runZuoJiaQuery() {
        if (zuoJiaQueryTask == null) {
            zuoJiaQueryTask = new ZuoJiaManager(getApplication());
        }
        zuoJiaQueryTask.refresh();
    }

    private void runCacheCheck() {
        if (statsTask == null) {
            statsTask = new ConfigLoader(getApplication());
        }
        statsTask.loadConfig();
    }

    private void runUserQuery() {
        if (userTask == null) {
            userTask = new UserManager(getApplication());
        }
        userTask.loadUserList();
    }

    private void runMessageQuery() {
        if (messageTask == null) {
            messageTask = new MessageController(getApplication());
        }
        messageTask.countUnread();
    }

    private void runMessageRefresh() {
        if (messageTask == null) {
            messageTask = new MessageController(getApplication());
        }
        messageTask.loadNoticeCount();
    }

    private void runMessageRefreshAndUnread() {
        if (messageTask == null) {
            messageTask = new MessageController(getApplication());
        }
        // loadLastSysMsg runs before release on the shared controller. Both subscribers that call
        // this method then call runMessageQuery.
        messageTask.loadLastSysMsg();
        messageTask.release();
    }

    private void runLaunchCheck() {
        if (launchTask == null) {
            launchTask = new WelcomeImgLoader(getApplication());
        }
        launchTask.requestWelcomeImgs();
    }

    private void registerNetworkCallback() {
        // From API 24, a network request with default capabilities is registered with a callback
        // built around this service. Older versions instead register a connectivity broadcast
        // receiver that is given no reference to this service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest request = new NetworkRequest.Builder().build();
            cm.requestNetwork(request, new WebSocketNetworkCallback(this));
        } else {
            NetWorkChangeReceiver netWorkChangeReceiver = new NetWorkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netWorkChangeReceiver, filter);
        }
    }

    private void stopLocation() {
        // Only stops a helper obtained by startLocation; if location was never started, nothing
        // happens.
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    /**
     * ASYNC delivery runs on EventBus's background pool, so these loads never block the posting
     * thread. Errors are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onCallToQueryUnread(QueryUnReadData e) {
        try {
            runMessageRefreshAndUnread();
            runMessageQuery();
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onChatUnReadResult(UnReadChatTotalData e) {
        try {
            // Stores the chat part of the badge and republishes the total.
            chatUnread = e.unread;
            updateUnreadTotal();
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onCheckDaoJuTask(CheckDaoJuEvent e) {
        // Unlike the neighbouring subscribers, this one has no try block, so an exception from the
        // expiry check goes to EventBus's own handling.
        checkDaoJuExpiry();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onGetXmppMessage(NewXmppMessageEvent e) {
        try {
            runMessageRefreshAndUnread();
            runMessageQuery();
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginOut(XmppDisConnectData e) {
        if (webSocketClient == null) {
            disconnectXmpp();
        } else {
            disconnectWebSocket();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginSuccess(XmppConnectData e) {
        this.connectData = e;
        try {
            //chat_host 含冒号时走websocket，否则走xmpp
            if (connectData.chat_host.contains(":")) {
                connectWebSocket();
            } else {
                connectXmpp();
            }

        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNeedFindLocalApk(FindLocalApkStatus e) {
        try {
            // Only acts after checkVersion or handleVersionStatus has created versionTask; before
            // that, the event is ignored.
            if (versionTask != null) {
                versionTask.checkDownloadedApk();
            }
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNeedNotifyFireToken(FireBaseTokenData e) {
        try {
            // Hands the pushed token to the user manager, creating the manager if no user refresh
            // has run yet.
            if (userTask == null) {
                userTask = new UserManager(getApplication());
            }
            userTask.uploadFcmToken(e.fireToken);
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNeedQueryCity(CityQueryData e) {
        try {
            runCityQuery();
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNeedQueryGift(GiftQueryData e) {
        try {
            runGiftQuery();
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNeedQuerySelf(UserQueryData e) {
        try {
            runUserQuery();
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNeedQueryZuoJia(ZuoJiaQueryData e) {
        try {
            runZuoJiaQuery();
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNoticeUnReadResult(NoticeUnreadData e) {
        try {
            // Other numMode values leave the notice count unchanged and repost nothing.
            if (e.numMode == 0) {//未读动态
                noticeUnread = e.num;
                updateUnreadTotal();
            }
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onSysMsgResult(SysMsgListData e) {
        try {
            // The system part is a flag, not a count: 1 while the cached last system message is
            // unread, otherwise 0.
            if (MessageCache.getCache(getApplication()).lastsysisread) {
                sysUnread = 0;
            } else {
                sysUnread = 1;
            }
            updateUnreadTotal();
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onVersionCheckStatus(VersionCheckStatus e) {
        try {
            // Status 0 starts an update check. Status 4 stores the status and starts the APK
            // download. Any other status is ignored here.
            if (e.status == 0) {
                checkVersion();
            } else if (e.status == 4) {
                handleVersionStatus(e);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void run() {
        // Runs on the scheduler thread every 30 seconds. Each timestamp is moved before its work
        // runs, so a failing group waits a full interval instead of retrying on the next tick. The
        // outer catch matters: an exception escaping a scheduleAtFixedRate task would cancel every
        // later tick.
        try {
            Log.d(TAG, "run: AppService is running");
            // Lowers the scheduler thread's priority, repeated on every tick.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            long current = DateUtil.getCurrentMS();

            if (current - lastUserRefreshMs >= userRefreshIntervalMs) {
                lastUserRefreshMs = current;
                runCacheCheck();
                runLaunchCheck();
                runUserQuery();
            }

            if (current - lastGiftRefreshMs >= giftRefreshIntervalMs) {
                lastGiftRefreshMs = current;
                runGiftQuery();
                runZuoJiaQuery();
            }
            if (current - lastVersionCheckMs >= versionCheckIntervalMs) {
                lastVersionCheckMs = current;
                checkVersion();

                if (xmppConnection != null && (XmppManager.getInstance(getApplication()).connection == null)) {//XmppManager里的连接为空时，用服务里的连接覆盖
                    XmppManager.getInstance(getApplication()).connection = xmppConnection;
                }
            }

        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void startLocation(LocationStatus e) {
        try {
            // Keeps the shared LocationHelper instance in a field so onDestroy can stop it.
            locationHelper = LocationHelper.getInstance(getApplication());
            locationHelper.start();
        } catch (Exception ex) {
        }
    }

    // **********************************************相关方法

    private void connectWebSocket() {
        Log.d(TAG, connectData.chat_host);
        try {
            // loggingOut stays false from here until disconnectWebSocket sets it.
            loggingOut = false;
            // The client is built only once. Later calls reconnect only when the socket is closed
            // and leave an open or opening socket alone, so a later login with a different
            // chat_host keeps the first client and its URI.
            if (webSocketClient == null) {
                URI uri = new URI(connectData.chat_host);
                webSocketClient = new AppWebSocketClient(this, uri, getDraft());
                webSocketClient.connect();
            } else {
                if (webSocketClient.isClosed()) {
                    webSocketClient.reconnect();
                }
            }

            // Published to XmppManager on every call, whether the client was new, reconnected or
            // left as is. A malformed host URI skips this step and leaves the field unchanged.
            XmppManager.getInstance(getApplication()).webSocketClient = webSocketClient;
        } catch (URISyntaxException e) {
        }
    }

    //链接xmpp聊天
    private void connectXmpp() {
        if (connectData == null) {
            return;
        }
        // The login user id and token serve as username and password. chat_host is both host and
        // service name on the given port, with TLS and stream compression switched off.
        XMPPTCPConnectionConfiguration configuration = XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(connectData.userid, connectData.token)
                .setHost(connectData.chat_host)
                .setServiceName(connectData.chat_host)
                .setResource(connectData.resource)
                .setPort(connectData.port)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setCompressionEnabled(false)
                .build();
        xmppConnection = new XMPPTCPConnection(configuration);
        // The connection listener is added before connect, so it also sees the first connect and
        // login.
        xmppConnection.addConnectionListener(new XmppConnectionListener(this));
        // Connection and login failures are only logged, and setup continues below on the same
        // connection. XmppManager receives the connection only after a successful login.
        try {
            xmppConnection.connect();
            xmppConnection.login();
            XmppManager.getInstance(getApplication()).connection = xmppConnection;
        } catch (SmackException e) {
            Log.e(TAG, e.toString(), e);
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
        } catch (XMPPException e) {
            Log.e(TAG, e.toString(), e);
        }
        // The chat listener and automatic reconnection are attached whether or not connect and
        // login succeeded.
        chatManager = ChatManager.getInstanceFor(xmppConnection);
        chatManager.addChatListener(getChatListener());
        reconnectionManager = ReconnectionManager.getInstanceFor(xmppConnection);
        reconnectionManager.enableAutomaticReconnection();

        onXmppReady();
        Log.d(TAG, "connectXmpp");
    }

    private void disconnectWebSocket() {
        // The flag is set even when the socket is not open. The client is not nulled, so the next
        // connectWebSocket reuses it through reconnect once it is closed.
        loggingOut = true;
        if (webSocketClient != null && webSocketClient.isOpen()) {
            try {
                webSocketClient.close();
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            }
        }
    }

    //从消息的xml里解析标题、类型、内容和房间号后弹出通知
    private void handleXmlNoticeMessage(Message message) {
        // Matches against the serialized XML rather than parsed elements. Each tag needs at least
        // one character between its name and '>', so <title xmlns="n">Hi</title> yields Hi. A
        // missing tag leaves an empty string, and a repeated tag keeps its last match. type takes
        // a single digit, and roomnumber only digits.
        XmlStringBuilder xml = message.toXML();
        Matcher titleMatcher = Pattern.compile("<title.+>(.+)</title>").matcher(xml);
        String roomnumber = "";
        String title = "";
        while (titleMatcher.find()) {
            title = titleMatcher.group(1);
        }
        Matcher typeMatcher = Pattern.compile("<type.+>([0-9])</type>").matcher(xml);
        String type = "";
        while (typeMatcher.find()) {
            type = typeMatcher.group(1);
        }
        Matcher contentMatcher = Pattern.compile("<content.+>(.+)</content>").matcher(xml);
        String content = "";
        while (contentMatcher.find()) {
            content = contentMatcher.group(1);
        }
        Matcher roomMatcher = Pattern.compile("<roomnumber.+>([0-9]+)</roomnumber>").matcher(xml);
        while (roomMatcher.find()) {
            roomnumber = roomMatcher.group(1);
        }
        showPushNotice(title, content, type, roomnumber);
    }

    private void checkVersion() {
        // Lazily creates the update manager. onNeedFindLocalApk shares it and only works once this
        // or handleVersionStatus has run.
        if (versionTask == null) {
            versionTask = new AppUpdateManager(getApplication());
        }
        versionTask.checkUpdate();
    }

    private void handleVersionStatus(VersionCheckStatus status) {
        if (versionTask == null) {
            versionTask = new AppUpdateManager(getApplication());
        }
        versionTask.setVersionStatus(status);
        versionTask.downloadApk();
    }

    //群聊里的喇叭消息
    private void handleLabaMessage(Message message) {
        // Reads sender details from the userinfo extension of a group message; an empty body
        // stores nothing. The avatar value from ApiUrls.getAvatarUrl is kept in
        // update_avatar_time.
        String userid = "";
        List<ExtensionElement> elementList = message.getExtensions();
        String roomnumber = "";
        String avatar = "";
        String nickname = "";
        String time = "";
        try {
            for (ExtensionElement el : elementList) {
                if (el instanceof DefaultExtensionElement) {
                    DefaultExtensionElement defaultExtensionElement = (DefaultExtensionElement) el;
                    if (defaultExtensionElement.getElementName().equals("userinfo")) {
                        avatar = defaultExtensionElement.getValue("avatar");
                        nickname = defaultExtensionElement.getValue("name");
                        userid = defaultExtensionElement.getValue("userid");
                        time = defaultExtensionElement.getValue("time");
                        roomnumber = defaultExtensionElement.getValue("roomnumber");
                        Log.d(TAG, userid + "|" + time);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        String avatarTime = ApiUrls.getAvatarUrl(userid, avatar);
        String body = message.getBody();
        if (!StringUtil.isEmptyOrNull(body)) {
            LaBaItemData itemData = new LaBaItemData();
            itemData.content = body;
            itemData.roomnumber = roomnumber;
            itemData.time = time;
            User user = new User();
            user.id = userid;
            user.nickname = nickname;
            user.update_avatar_time = avatarTime;
            itemData.user = user;
            if (laBaItems == null) {
                laBaItems = new ArrayList<>();
            }
            // Inserted at the head, so index 0 is the newest. This path adds without trimming; the
            // limit of 30 is applied only in handleChatMessage.
            laBaItems.add(0, itemData);
            // The same list object goes to XmppManager, the cache and a reused LabaListData, so
            // later inserts show through all three references.
            XmppManager.getInstance(getApplication()).labaItems = laBaItems;
            LaBaListCache.saveCache(getApplication(), laBaItems);
            if (labaListData == null) {
                labaListData = new LabaListData();
            }
            labaListData.list = laBaItems;
            EventBus.getDefault().post(labaListData);
        }
    }

    //检查靓号、坐骑、贵族是否即将到期（剩余不超过3天时提示）
    private void checkDaoJuExpiry() {
        // The cache's check state is updated and saved before the gate, so a call that returns
        // early still counts as a check.
        DaoJuCheck daoJuCheck = DaoJuCheck.getCache(getApplication());
        daoJuCheck.onCheck();
        DaoJuCheck.saveCache(getApplication(), daoJuCheck);
        if (!daoJuCheck.needCheck()) {
            return;
        }
        // Checks run in order: MyLiangHaoItem entries (tip mode 1), then MyHorseItem entries (mode
        // 0), then the UserCache level (mode 2). The first item within three days posts a tip and
        // returns, so one check posts at most one tip.
        if (liangHaoTask == null) {
            liangHaoTask = new MyLiangHaoLoader(getApplication());
        }
        ArrayList<MyLiangHaoItem> liangHaoItems = liangHaoTask.fetchList();
        if (!ListUtil.isEmptyOrNull(liangHaoItems)) {
            for (MyLiangHaoItem item : liangHaoItems) {
                if (item != null) {
                    String expiration = item.expiration;
                    // An item with no expiration gets a substitute date from
                    // DateUtil.getDateOffCurrent(5, 6), formatted the same way, so it goes through
                    // the same comparison.
                    if (StringUtil.isEmptyOrNull(expiration)) {
                        expiration = DateUtil.formatDate(DateUtil.getDateOffCurrent(5, 6), "yyyy-MM-dd HH:mm:ss");
                    }
                    // Whole days left come from integer division, which truncates toward zero. 3.9
                    // days gives 3 and shows a tip; exactly 4 days gives 4 and does not; an item
                    // already past its date gives 0 or less and shows a tip.
                    if ((DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS()) / 86400000L
                            <= 3) {
                        showDaoJuTip(1);
                        return;
                    }
                }
            }
        }
        if (zuoJiaTask == null) {
            zuoJiaTask = new com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ZuoJiaManager(getApplication());
        }
        ArrayList<MyHorseItem> horseItems = zuoJiaTask.fetchHorses();
        if (!ListUtil.isEmptyOrNull(horseItems)) {
            for (MyHorseItem item : horseItems) {
                if (item != null) {
                    String expiration = item.expiration;
                    if (StringUtil.isEmptyOrNull(expiration)) {
                        expiration = DateUtil.formatDate(DateUtil.getDateOffCurrent(5, 6), "yyyy-MM-dd HH:mm:ss");
                    }
                    if ((DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS()) / 86400000L
                            <= 3) {
                        showDaoJuTip(0);
                        return;
                    }
                }
            }
        }
        UserCache userCache = UserCache.getInstance().getCache();
        // Only checked when the level is above 0. guizhu_vailddate is in seconds and is compared
        // with DateUtil.getCurrentDayMS as fractional days, so 3.5 days left shows no tip while
        // 3.0 does.
        if (userCache.getGuiZhuLevel() > 0 && (Long.valueOf(userCache.guizhu_vailddate) * 1000L - DateUtil.getCurrentDayMS())
                / 1000.0F / 60.0F / 60.0F / 24.0F <= 3) {
            showDaoJuTip(2);
        }
    }

    //处理websocket收到的消息，presence、groupRemind、online_status 不做处理
    final void handleSocketMessage(String text) {
        // Gson returns null for empty input, which is dropped. ping is answered; chat and hello
        // are handled as private messages and groupchat as a group message; rememberchange and the
        // two group actions update conversations; send_fail posts an event; reflush_balance sets
        // the balance. Other actions are ignored.
        ChatReceiveJson receiveJson = new Gson().fromJson(text, ChatReceiveJson.class);
        if (receiveJson == null) {
            return;
        }
        if (receiveJson.isPing()) {
            sendPing();
        } else if ("chat".equals(receiveJson.action)) {
            handleChatMessage(false, receiveJson);
        } else if ("hello".equals(receiveJson.action)) {
            // The recipient is overwritten with the current user id before hello is handled as a
            // private chat message.
            receiveJson.to = UserCache.getInstance().getCache().userid;
            handleChatMessage(false, receiveJson);
        } else if ("groupchat".equals(receiveJson.action)) {
            handleChatMessage(true, receiveJson);
        } else if ("rememberchange".equals(receiveJson.action)) {
            notifyConversationChanged(receiveJson);
        } else if ("groupCreateSuccess".equals(receiveJson.action)) {
            handleGroupInfo(receiveJson);
        } else if ("changeInfo".equals(receiveJson.action)) {
            handleGroupInfo(receiveJson);
        } else if ("send_fail".equals(receiveJson.action)) {
            notifySendFail(receiveJson.msg);
        } else if ("reflush_balance".equals(receiveJson.action)) {
            updateBalance(receiveJson.userid, receiveJson.balance);
        }
    }

    private void notifyConversationChanged(ChatReceiveJson receiveJson) {
        // Ignores the payload and posts an event with a null id and messageType 1.
        NewXmppMessageEvent event = new NewXmppMessageEvent(null);
        event.messageType = 1;
        EventBus.getDefault().post(event);
    }

    //截屏提示语
    private String buildScreenshotHint(String text) {
        // Gives the four-part hint when the original text is non-empty and not the picture label,
        // for example a text message. A picture or empty message gets only parts 3 and 4.
        return !TextUtils.isEmpty(text) && !text.equals(getResources().getString(R.string.module_smack_pic))
                ? getResources().getString(R.string.screen_shot_hint_1)
                + getResources().getString(R.string.screen_shot_hint_2)
                + getResources().getString(R.string.screen_shot_hint_3)
                + getResources().getString(R.string.screen_shot_hint_4)
                : getResources().getString(R.string.screen_shot_hint_3)
                + getResources().getString(R.string.screen_shot_hint_4);
    }

    //不在语音房、直播间和通话页时才弹出来电
    private boolean shouldShowCallNotification() {
        // Starts from whether the floating audio room is hidden, then turns false if any tracked
        // activity is a RoomActivity or VoiceCallActivity.
        boolean show = !AudioRoomManager.getInstance().isFloatShowing();
        if (show) {
            for (Activity activity : App.getApp().getActivityList()) {
                if (activity instanceof RoomActivity || activity instanceof VoiceCallActivity) {
                    show = false;
                    break;
                }
            }
        }
        return show;
    }

    private void notifySendFail(String tip) {
        // Empty or null tips are dropped; the rest are posted as a SendFailEvent.
        if (StringUtil.isEmptyOrNull(tip)) {
            return;
        }
        SendFailEvent event = new SendFailEvent();
        event.tip = tip;
        EventBus.getDefault().post(event);
    }

    private void showDaoJuTip(int mode) {
        // One event object is reused, and only its mode changes between posts.
        if (daoJuTipEvent == null) {
            daoJuTipEvent = new ShowDaoJuTipEvent();
        }
        daoJuTipEvent.mode = mode;
        EventBus.getDefault().post(daoJuTipEvent);
    }

    //更新网络状态，4g下提示
    @TargetApi(21)
    private void updateNetworkStatus(Network network) {
        // Both flags are reset on every call, so a callback for a Wi-Fi or disconnected network
        // clears an earlier mobile state. Only a connected, available mobile network sets
        // is4GValied and shows the toast. getNetworkInfo(Network) needs API 21, hence the
        // annotation.
        if (networkStatus == null) {
            networkStatus = new NetWorkStatus();
        }
        networkStatus.isWifiValied = false;
        networkStatus.is4GValied = false;
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(network);
        if (networkInfo != null) {
            if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkStatus.isWifiValied = true;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkStatus.is4GValied = true;
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkStatus.isWifiValied = false;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkStatus.is4GValied = false;
            }
        }
        if (networkStatus.is4GValied) {
            showNetTip();
        }
    }

    //消息体为json的推送通知
    private void handleJsonNoticeMessage(Message message) {
        // On invalid JSON the error is logged and the notice is still shown, with the fields left
        // as empty strings. roomnumber is read only when type is "1".
        String roomnumber = "";
        String title = "";
        String content = "";
        String type = "";
        try {
            JSONObject object = new JSONObject(message.getBody());
            title = object.optString("title");
            content = object.optString("content");
            type = object.optString("type");
            if (type.equals("1")) {
                roomnumber = object.optString("roomnumber");
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString(), e);
        }
        showPushNotice(title, content, type, roomnumber);
    }

    //type为1时点击进入房间，否则进入消息
    private void showPushNotice(String title, String content, String type, String roomnumber) {
        // The id defaults to the current time in seconds. For type "1", the room number becomes
        // the id, so notices for one room replace each other, and the event gets type 0 and the
        // room. If the number does not parse, the time-based id stays. Other types get event type
        // 1.
        int notifyId = (int) (DateUtil.getCurrentMS() / 1000);
        Intent intent = new Intent(getApplication(), XmppPreActivity.class);
        XmppEvent event = new XmppEvent();
        if (type.equals("1")) {
            try {
                notifyId = Integer.parseInt(roomnumber);
                event.roomnumber = roomnumber;
                event.type = 0;
            } catch (Exception e) {
            }
        } else {
            event.type = 1;
        }
        // The event travels to XmppPreActivity as the XMPPEVENT extra.
        intent.putExtra("XMPPEVENT", event);
        postNotification(title, content, notifyId, intent);
    }

    //处理xml的细节
    private void handleXmppMessage(String senduserid, Message message) {
        // Reads the known DefaultExtensionElement kinds from the stanza. A non-numeric type or
        // reviewcount in fileinfo throws out of the whole loop, so later extensions are not read.
        // Only the time value has its own fallback to 0.
        List<ExtensionElement> elementList = message.getExtensions();
        UserInfoXML userInfoXML = null;
        FileXML fileXML = null;
        InformXML informXML = null;
        GiftXML giftXML = null;
        LocationInfoXML locationInfoXML = null;

        try {
            for (ExtensionElement el : elementList) {
                if (!(el instanceof DefaultExtensionElement)) {
                    continue;
                }
                DefaultExtensionElement defaultExtensionElement = (DefaultExtensionElement) el;
                if (defaultExtensionElement.getElementName().equals("userinfo")) {
                    userInfoXML = new UserInfoXML();
                    userInfoXML.setAvatar(defaultExtensionElement.getValue("avatar"));
                    userInfoXML.setName(defaultExtensionElement.getValue("name"));
                } else if (defaultExtensionElement.getElementName().equals("fileinfo")) {
                    fileXML = new FileXML();
                    fileXML.setFilename(defaultExtensionElement.getValue("filename"));
                    String tempt_type = defaultExtensionElement.getValue("type");
                    fileXML.setType(Integer.valueOf(tempt_type));
                    try {
                        fileXML.setTime(Long.valueOf(defaultExtensionElement.getValue("time")));
                    } catch (Exception e) {
                        fileXML.setTime(0L);
                    }
                    fileXML.setReviewcount(Integer.valueOf(defaultExtensionElement.getValue("reviewcount")));
                    fileXML.setPicid(defaultExtensionElement.getValue("picid"));
                    // The remote URL is swapped for a local path named by the current millisecond,
                    // and the download starts at once. DownloadCallback receives both the cache
                    // path and this local path.
                    String url = fileXML.getFilename();
                    File liu = new File(buildLocalFilePath("" + DateUtil.getCurrentMS()));
                    fileXML.setFilename(liu.getAbsolutePath());
                    downloadToCache(senduserid, url, liu.getAbsolutePath());
                } else if (defaultExtensionElement.getElementName().equals("giftinfo")) {
                    giftXML = new GiftXML();
                    giftXML.setGiftid(defaultExtensionElement.getValue("giftid"));
                    giftXML.setGiftcount(defaultExtensionElement.getValue("giftcount"));
                    giftXML.setGiftname(defaultExtensionElement.getValue("giftname"));
                    giftXML.setGiftpic(defaultExtensionElement.getValue("giftpic"));
                    giftXML.setGiftpic(defaultExtensionElement.getValue("giftpic"));
                } else if (defaultExtensionElement.getElementName().equals("locationinfo")) {
                    locationInfoXML = new LocationInfoXML();
                    locationInfoXML.setPicpath(defaultExtensionElement.getValue("picpath"));
                    locationInfoXML.setLat(defaultExtensionElement.getValue("lat"));
                    locationInfoXML.setLng(defaultExtensionElement.getValue("lng"));
                    locationInfoXML.setAddress(defaultExtensionElement.getValue("address"));

                    // Location snapshots follow the same path: the picture URL is replaced by a
                    // local path and downloaded straight away.
                    String url = locationInfoXML.getPicpath();
                    File liu = new File(buildLocalFilePath("" + DateUtil.getCurrentMS()));
                    locationInfoXML.setPicpath(liu.getAbsolutePath());
                    downloadToCache(senduserid, url, liu.getAbsolutePath());
                } else if (defaultExtensionElement.getElementName().equals("informinfo")) {
                    informXML = new InformXML();
                    informXML.setPicscreenshotid(defaultExtensionElement.getValue("picscreenshotid"));
                    informXML.setInformtype(defaultExtensionElement.getValue("informtype"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

        String name = "";
        String avatar = "";
        if (userInfoXML != null) {
            name = userInfoXML.getName();
            avatar = ApiUrls.getAvatarUrl(senduserid, userInfoXML.getAvatar());
        }
        long current = DateUtil.getCurrentMS();
        int type = 0;
        String text = null;
        String file = null;
        long f_interval = 0;
        int reviewcount = -1;
        String giftid = null;
        String giftname = null;
        String giftcount = null;
        String giftpic = null;
        String informtype = null;
        // The type comes from the first kind present, in the order file, gift, location, plain
        // body, inform. File types 1, 2 and 14 get a label text; any other file type keeps text
        // null.
        if (fileXML != null) {
            type = fileXML.getType();
            file = fileXML.getFilename();
            f_interval = fileXML.getTime();
            reviewcount = fileXML.getReviewcount();
            switch (type) {
                case 1:
                    text = getResources().getString(R.string.module_smack_pic);
                    break;
                case 2:
                    text = getResources().getString(R.string.module_smack_voice);
                    break;
                case 14:
                    text = getResources().getString(R.string.module_smack_video);
                    break;
            }
        } else if (giftXML != null) {
            // The gift text falls back to module_smack_gift when chat_send_gift_receive is empty.
            // The stored gift name carries the count on a second line, for example "Rose\nx3".
            type = 3;
            text = getResources().getString(R.string.chat_send_gift_receive);
            if (StringUtil.isEmptyOrNull(text)) {
                text = getResources().getString(R.string.module_smack_gift);
            }
            giftid = giftXML.getGiftid();
            giftcount = giftXML.getGiftcount();
            giftname = giftXML.getGiftname() + "\nx" + giftcount;
            giftpic = giftXML.getGiftpic();
        } else if (locationInfoXML != null) {
            type = XmppConstant.MESSAGE_TYPE_LOCATION;
            text = locationInfoXML.getAddress();
            file = locationInfoXML.getPicpath();
        } else if (informXML == null) {
            text = message.getBody();
        } else {
            type = 5;
            informXML.getPicscreenshotid();
            informtype = informXML.getInformtype();
        }

        if (type == 5) {//通知类消息，0: 截屏 1:下单，这里只处理下单
            if ("1".equals(informtype)) {//下单
                //发出了一个下单Event
                ChatOrderRefData chatOrderRefData = new ChatOrderRefData();
                chatOrderRefData.remoteuserid = senduserid;
                EventBus.getDefault().post(chatOrderRefData);
            }
        } else {

            // A new conversation is inserted empty to get its row id, then filled in and saved by
            // the update below, the same as an existing one. Each message adds one unread.
            ConversationDao conversationDao = XmppManager.getInstance(getApplication()).getDatabase(connectData.userid).conversationDao();
            Conversation conversation = conversationDao.queryByRemoteId(senduserid);
            if (conversation == null) {
                conversation = new Conversation();
                conversation.unreadcount = 1;
                long id = conversationDao.insert(conversation);
                conversation.id = id;
            } else {
                conversation.unreadcount++;
            }
            conversation.remoteavatar = avatar;
            conversation.remoteid = senduserid;
            conversation.remotename = name;
            conversation.time = current;
            conversation.type = type;
            conversation.file = file;
            conversation.text = text;
            conversation.giftid = giftid;
            conversation.giftname = giftname;
            conversation.giftcount = giftcount;
            conversation.giftpic = giftpic;
            conversationDao.update(conversation);

            // The message row links to the conversation by id and is stored as received and
            // successful.
            ChatTable chatTable = new ChatTable();
            chatTable.remotename = name;
            chatTable.conversation_id = conversation.id;
            chatTable.remoteavatar = avatar;
            chatTable.remoteid = senduserid;
            chatTable.time = current;
            chatTable.issend = false;
            chatTable.success = true;
            chatTable.type = type;
            chatTable.file = file;
            chatTable.interval = f_interval;
            chatTable.text = text;
            chatTable.giftid = giftid;
            chatTable.giftname = giftname;
            chatTable.giftcount = giftcount;
            chatTable.giftpic = giftpic;
            chatTable.reviewcount = reviewcount;
            if (locationInfoXML != null) {
                chatTable.address = locationInfoXML.getAddress();
                chatTable.lat = locationInfoXML.getLat();
                chatTable.lng = locationInfoXML.getLng();
            }
            XmppManager.getInstance(getApplication()).getDatabase(connectData.userid).chatDao().insert(chatTable);

            // Posting this also triggers onGetXmppMessage in this service, which recounts unread
            // messages.
            EventBus.getDefault().post(new NewXmppMessageEvent(senduserid));
            notifyConversation(conversation);
        }

    }

    //应用不在前台时弹出通知，点击跳转到对应私聊页
    private void notifyConversation(Conversation conversation) {
        // No notification is shown while the app is in the foreground. The numeric remote id
        // serves as notification id and request code, so each peer has one notification that newer
        // messages replace. Event type 2 goes with the peer's id and name.
        if (PackageUtil.isForeground(getApplicationContext())) {
            return;
        }
        int notifyId = Integer.valueOf(conversation.remoteid);
        Intent intent = new Intent(getApplication(), XmppPreActivity.class);
        XmppEvent event = new XmppEvent();
        event.type = 2;
        event.userid = conversation.remoteid;
        event.username = conversation.remotename;
        intent.putExtra("XMPPEVENT", event);
        postNotification(conversation.remotename, conversation.text, notifyId, intent);
    }

    private void postNotification(String title, String content, int notificationId, Intent intent) {
        // The icons come from connectData, which a login must have set. The channel id "1" matches
        // the foreground notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppService.this.getApplicationContext(), "1");
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapUtil.resToBitmap(getResources(), connectData.largeicon));
        builder.setSmallIcon(connectData.smallicon);
        builder.setTicker(getResources().getString(R.string.module_smack_notify_ticker));
        builder.setContentTitle(title);
        builder.setDefaults(1);
        builder.setContentText(content);
        // Using the notification id as request code with FLAG_UPDATE_CURRENT keeps one pending
        // intent per id and refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppService.this.getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
    }


    /***
     * 生成文件的存放路径
     * @param id
     * @return
     */
    private String buildLocalFilePath(String id) {
        // Appends the id directly with no separator; for example, id "12345" gives
        // AppConfig.CHAT_FILE_PATH followed by 12345.
        return AppConfig.CHAT_FILE_PATH + id;
    }


    /***
     * 下载到本地
     * @param senduserid
     * @param url
     * @param path
     */
    private void downloadToCache(String senduserid, String url, String path) {
        // The download target in the cache directory is named by the Base64 of the URL bytes, so
        // the same URL maps to the same cache file. DownloadCallback receives that path, the chat
        // path and the sender id.
        String realPath = AppConfig.DOWNLOAD_CACHE_PATH + Base64.encode(url.getBytes());
        HttpHelper httpHelper = HttpHelper.getInstance(getApplication());
        httpHelper.download(url, realPath, new DownloadCallback(this, realPath, path, senduserid));
    }

    private void handleGroupInfo(ChatReceiveJson receiveJson) {
        // Group ids pass through ChatMessage.genGroupId before lookup. An unknown group gets a new
        // group conversation stamped with the current time. A known one is renamed, and the posted
        // event then carries messageType 1 and the new name.
        ConversationDao conversationDao = XmppManager.getInstance(getApplication()).getDatabase(connectData.userid).conversationDao();
        String groupid = ChatMessage.genGroupId(receiveJson.getGroupId());
        Conversation conversation = conversationDao.queryByGroupId(groupid);
        NewXmppMessageEvent event = new NewXmppMessageEvent(groupid);
        String newName = receiveJson.name;
        if (conversation == null) {
            conversation = new Conversation();
            conversation.groupname = newName;
            conversation.groupid = groupid;
            conversation.grouppic = receiveJson.image;
            conversation.conver_type = 1;
            conversation.time = DateUtil.getCurrentMS();
            conversation.type = 0;
            conversationDao.insert(conversation);
        } else {
            conversation.groupname = newName;
            conversationDao.update(conversation);
            event.messageType = 1;
            event.newname = newName;
        }
        EventBus.getDefault().post(event);
    }

    private void updateBalance(String userid, String balance) {
        // Only the current user's balance is applied, and the updated cache object is posted in
        // NotifyUserData. Other user ids are ignored.
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            UserCache.getInstance().getCache().balance = balance;
            NotifyUserData data = new NotifyUserData();
            data.userCache = UserCache.getInstance().getCache();
            EventBus.getDefault().post(data);
        }
    }

    private void handleChatMessage(boolean isGroup, ChatReceiveJson receiveJson) {
        boolean isSendByMe = false;
        // A system-sent copy of the user's own message has from and to swapped so it is filed
        // under the peer: from me to B becomes from B to me. The peer's details come from
        // to_userinfo, and isSendByMe later marks the message as sent.
        if (receiveJson.isSysSend() && receiveJson.from.equals(connectData.userid)) {
            isSendByMe = true;
            String temptId = receiveJson.from;
            receiveJson.from = receiveJson.to;
            receiveJson.to = temptId;
            if (receiveJson.to_userinfo != null) {
                receiveJson.userinfo = receiveJson.to_userinfo;
            }
        }

        String fromUserId = receiveJson.from;
        // Group messages the user sent are dropped, except room broadcasts, which continue to the
        // broadcast list.
        if (isGroup && !receiveJson.isRoomChat()) {//是普通群消息
            if (fromUserId.equals(connectData.userid)) {//自己发的群消息不处理
                return;
            }
        }

        ExtraInfoXML extrainfo = receiveJson.extrainfo;
        UserInfoXML userinfo = receiveJson.userinfo;
        FileXML fileinfo = receiveJson.fileinfo;
        GiftXML giftinfo = receiveJson.giftinfo;
        LocationInfoXML locationinfo = receiveJson.locationinfo;
        InformXML informinfo = receiveJson.informinfo;
        InviteInfoXML inviteinfo = receiveJson.inviteinfo;


        //从userinfo中获取用户id，如果有userinfo的情况下，用户id优先从userinfo中取得
        if (userinfo != null && !StringUtil.isEmptyOrNull(userinfo.getUserid())) {
            fromUserId = userinfo.getUserid();
        }
        String fileUrl = null;
        try {
            // Attachments are downloaded at once, keyed by the group id for group messages and by
            // the sender otherwise. fileUrl keeps the remote URL, and the info object keeps the
            // local path.
            if (fileinfo != null) {
                fileUrl = fileinfo.getFilename();
                File liu = new File(buildLocalFilePath("" + DateUtil.getCurrentMS()));
                fileinfo.setFilename(liu.getAbsolutePath());
                if (isGroup) {
                    downloadToCache(receiveJson.to, fileUrl, liu.getAbsolutePath());
                } else {
                    downloadToCache(fromUserId, fileUrl, liu.getAbsolutePath());
                }
            } else if (locationinfo != null) {
                fileUrl = locationinfo.getPicpath();
                File liu = new File(buildLocalFilePath("" + DateUtil.getCurrentMS()));
                locationinfo.setPicpath(liu.getAbsolutePath());
                if (isGroup) {
                    downloadToCache(receiveJson.to, fileUrl, liu.getAbsolutePath());
                } else {
                    downloadToCache(fromUserId, fileUrl, liu.getAbsolutePath());
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

        String name = "";
        String avatar = "";
        if (userinfo != null) {
            name = userinfo.getName();
            avatar = ApiUrls.getAvatarUrl(fromUserId, userinfo.getAvatar());
        }
        long time = 0;
        // ts is in seconds and becomes milliseconds, for example "1700" gives 1700000. A missing
        // or non-numeric ts uses the current time.
        try {
            time = Long.valueOf(receiveJson.ts);
            time = time * 1000;
        } catch (Exception e) {
            time = DateUtil.getCurrentMS();
        }
        int type = 0;
        String text = "";
        String file = null;
        long f_interval = 0;
        String giftid = null;
        String giftname = null;
        String giftcount = null;
        String giftpic = null;
        String address = null;
        String lat = null;
        String lng = null;
        int reviewcount = -1;
        String picid = null;
        String screenshotid = null;
        String informtype = null;
        //以下3条为邀约所用参数
        String valied = null;
        String ticketid = null;
        String roomnumber = null;
        String price = null;
        String intro = null;
        String btnName = null;
        String netImg = null;
        String extraName = null;
        String validTime = null;
        String productID = null;
        String userID = null;
        String dynamicid = null;
        // Kinds are tried in the order file, gift, location, inform, invite, extra info, with
        // plain body last. Unknown file types leave text null; an unknown invite type keeps type 0
        // with null text; extra info matching no product kind keeps type 0 with the body text.
        if (fileinfo != null) {
            type = fileinfo.getType();
            file = fileinfo.getFilename();
            f_interval = fileinfo.getTime();
            reviewcount = fileinfo.getReviewcount();
            picid = fileinfo.getPicid();

            switch (type) {
                case 1:
                    text = getResources().getString(R.string.module_smack_pic);
                    break;
                case 2:
                    text = getResources().getString(R.string.module_smack_voice);
                    break;
                case 14:
                    text = getResources().getString(R.string.module_smack_video);
                    break;
                default:
                    text = null;
                    break;
            }
        } else if (giftinfo != null) {
            type = 3;
            text = getResources().getString(R.string.chat_send_gift_receive);
            if (StringUtil.isEmptyOrNull(text)) {
                text = getResources().getString(R.string.module_smack_gift);
            }
            giftid = giftinfo.getGiftid();
            giftcount = giftinfo.getGiftcount();
            giftname = giftinfo.getGiftname() + "\nx" + giftcount;
            giftpic = giftinfo.getGiftpic();
        } else if (locationinfo != null) {
            type = 4;
            text = locationinfo.getAddress();
            address = locationinfo.getAddress();
            lat = locationinfo.getLat();
            lng = locationinfo.getLng();
            file = locationinfo.getPicpath();
        } else if (informinfo != null) {
            type = 5;
            screenshotid = informinfo.getPicscreenshotid();
            informtype = informinfo.getInformtype();
        } else if (inviteinfo != null) {
            roomnumber = inviteinfo.getRoomnumber();
            ticketid = inviteinfo.getTicketid();

            valied = inviteinfo.getValied();
            // invite_type "0", "1" and "2" map to types 6, 7 and 9. Types 6 and 9 are treated as
            // status updates below when their valied value is not valid.
            if ("0".equals(inviteinfo.getInvite_type())) {
                type = 6;
                text = getResources().getString(R.string.module_smack_room_1v1);
            } else if ("1".equals(inviteinfo.getInvite_type())) {
                type = 7;
                text = getResources().getString(R.string.module_smack_room_paidan);
            } else if ("2".equals(inviteinfo.getInvite_type())) {
                type = 9;
                text = getResources().getString(R.string.module_smack_voice_call);
            } else {
                text = null;
            }
        } else if (extrainfo != null) {
            ChatBody chatBody = receiveJson.body;
            if (chatBody != null) {
                text = chatBody.content;
            }
            price = extrainfo.getPrice();
            intro = extrainfo.getIntro();
            btnName = extrainfo.getBtnname();
            netImg = extrainfo.getImg();
            extraName = extrainfo.getName();
            validTime = extrainfo.getVailddate();
            dynamicid = extrainfo.getDynamicid();
            productID = extrainfo.getProductid();
            userID = extrainfo.getUserid();
            if (extrainfo.isYXTProduct()) {//邀约台
                type = 10;
            } else if (extrainfo.isZuoJia()) {//坐骑
                type = 11;
            } else if (extrainfo.isGuiZu()) {//贵族
                type = 12;
            } else if (extrainfo.isLiangHao()) {//靓号
                type = 13;
            }else if (extrainfo.isPingJia()){//评价
                type = 19;
            }else if (extrainfo.isOrder()){//下单
                type = 20;
            }else if (extrainfo.isMyOrder()){//订单
                type = 21;
            }

        } else {
            //其它情况
            ChatBody chatBody = receiveJson.body;
            if (chatBody != null) {
                text = chatBody.content;
            }
        }

        // Room broadcasts go to the newest-first list instead of the database, trimmed from the
        // tail to 30 entries, so the 31st insert drops the oldest. time is stored as milliseconds
        // text, and an empty text stores nothing.
        if (isGroup && receiveJson.isRoomChat()) {//是房间的广播消息
            if (!StringUtil.isEmptyOrNull(text)) {
                LaBaItemData itemData = new LaBaItemData();
                itemData.content = text;
                itemData.time = String.valueOf(time);
                User user = new User();
                user.id = fromUserId;
                user.nickname = name;
                if (userinfo != null) {
                    user.update_avatar_time = userinfo.getAvatar();
                    itemData.roomnumber = userinfo.getRoomnumber();
                } else {
                    user.update_avatar_time = "0";
                }
                itemData.user = user;
                if (laBaItems == null) {
                    laBaItems = new ArrayList<>();
                }
                laBaItems.add(0, itemData);
                while (laBaItems.size() > 30) {
                    laBaItems.remove(laBaItems.size() - 1);
                }
                XmppManager.getInstance(getApplication()).labaItems = laBaItems;
                LaBaListCache.saveCache(getApplication(), laBaItems);
                if (labaListData == null) {
                    labaListData = new LabaListData();
                }
                labaListData.list = laBaItems;
                EventBus.getDefault().post(labaListData);
            }
        } else {


            XmppDataBase xmppDataBase = XmppManager.getInstance(getApplication()).getDatabase(connectData.userid);

            if (type == 5) {//是截屏消息，需要找到聊天记录，更新提示语为对方截屏了您的消息
                if ("0".equals(informtype)) {//0: 截屏 1:下单
                    // Only private screenshot notices are applied. screenshotid is parsed as the
                    // local chat row id, and the matched row is marked and given the hint text
                    // before the UI is told.
                    if (!isGroup) {
                        ChatDao chatDao = xmppDataBase.chatDao();
                        ChatTable chatTable = chatDao.queryById(Long.valueOf(screenshotid));
                        if (chatTable != null) {
                            chatTable.isScreenshoted = true;
                            chatTable.text = buildScreenshotHint(chatTable.text);
                            chatDao.update(chatTable);
                            UpdateItemEvent event = new UpdateItemEvent();
                            event.chatMessage = chatTable;
                            EventBus.getDefault().post(event);
                        }
                    }
                } else if ("1".equals(informtype)) {//1: 下单
                    //发出了一个下单Event
                    ChatOrderRefData chatOrderRefData = new ChatOrderRefData();
                    chatOrderRefData.remoteuserid = fromUserId;
                    EventBus.getDefault().post(chatOrderRefData);
                }
            } else {
                // An invalid 1-to-1 invite only updates the stored row with the same ticket id; no
                // new message row is stored.
                if (type == 6 && !InviteInfoXML.isValied(valied)) {//是一对一邀约，更新状态

                    ChatDao chatDao = xmppDataBase.chatDao();
                    ChatTable chatTable = chatDao.queryByTicketId(ticketid);
                    if (chatTable != null) {
                        chatTable.valied = valied;
                        chatDao.update(chatTable);
                        UpdateItemEvent event = new UpdateItemEvent();
                        event.chatMessage = chatTable;
                        EventBus.getDefault().post(event);
                    }
                } else if (type == 9 && !InviteInfoXML.isValied(valied)) {//语音通话邀约
                    ChatDao chatDao = xmppDataBase.chatDao();
                    ChatTable chatTable = chatDao.queryByTicketId(ticketid);
                    if (chatTable != null) {
                        chatTable.valied = valied;
                        chatDao.update(chatTable);

                    } else {
                        //本地没有记录时，用id为-1的临时记录通知界面
                        chatTable = new ChatTable();
                        chatTable.id = -1;
                        chatTable.valied = valied;
                        chatTable.ticket_id = ticketid;
                    }
                    UpdateItemEvent event = new UpdateItemEvent();
                    event.chatMessage = chatTable;
                    EventBus.getDefault().post(event);

                    if (AudioRoomManager.getInstance().isFloatShowing() && roomnumber.equals(AudioRoomManager.getInstance().getRoomNumber())) {
                        AudioRoomManager.getInstance().release();// 挂断电话
                    }
                } else {
                    // A valid call invite opens VoiceCallActivity in mode 1 with the caller's
                    // details, unless a room or call screen is showing. The invite is then stored
                    // like any other message.
                    if (type == 9) {
                        boolean isChatWith = shouldShowCallNotification();
                        if (isChatWith) {
                            User user = new User();
                            user.id = fromUserId;
                            user.nickname = name;
                            user.update_avatar_time = userinfo != null ? userinfo.getAvatar() : "0";
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("USERID", fromUserId);
                            intent.putExtra("USERINFO", user);
                            intent.putExtra("TICKETID", ticketid);
                            intent.putExtra("ROOMNUMBER", roomnumber);
                            intent.putExtra("MODE", 1);
                            VoiceCallActivity.launch(getApplicationContext(), intent);
                        }
                    }
                    ConversationDao conversationDao = xmppDataBase.conversationDao();
                    Conversation conversation;

                    // Group conversations are looked up by the group id in to, private ones by the
                    // sender.
                    if (isGroup) {
                        conversation = conversationDao.queryByGroupId(receiveJson.to);
                    } else {
                        conversation = conversationDao.queryByRemoteId(fromUserId);
                    }
                    int unreadcount = 1;
                    if (fromUserId.equals(connectData.userid)) {//是自己的消息状态为已读
                        unreadcount = 0;
                    }
                    if (conversation == null) {
                        conversation = new Conversation();
                        conversation.unreadcount = unreadcount;
                        long id = conversationDao.insert(conversation);
                        conversation.id = id;
                    } else {
                        conversation.unreadcount += unreadcount;
                    }
                    if (isGroup) {
                        conversation.conver_type = 1;
                    } else {
                        conversation.conver_type = 0;
                    }
                    // Only a message at least as new as the conversation's time replaces its
                    // preview and may notify. An older message replayed later still adds unread
                    // and a chat row but leaves the preview alone. An existing group name is kept,
                    // while a non-empty group picture overwrites the stored one.
                    if (time >= conversation.time) {
                        if (!StringUtil.isEmptyOrNull(receiveJson.groupname)) {
                            if (StringUtil.isEmptyOrNull(conversation.groupname)) {
                                conversation.groupname = receiveJson.groupname;
                            }
                        }
                        if (!StringUtil.isEmptyOrNull(receiveJson.grouppic)) {
                            conversation.grouppic = receiveJson.grouppic;
                        }
                        conversation.remoteavatar = avatar;
                        conversation.remoteid = fromUserId;
                        conversation.groupid = receiveJson.to;
                        conversation.remotename = name;
                        if (fromUserId.equals(connectData.userid) || isSendByMe) {
                            conversation.issend = true;
                        } else {
                            conversation.issend = false;
                        }
                        conversation.time = time;
                        conversation.type = type;
                        conversation.file = file;
                        conversation.text = text;
                        conversation.giftid = giftid;
                        conversation.giftname = giftname;
                        conversation.giftcount = giftcount;
                        conversation.giftpic = giftpic;
                        conversation.address = address;
                        conversation.lat = lat;
                        conversation.lng = lng;
                        notifyConversation(conversation);
                    }
                    // Saved in both cases, so the unread change is kept even when the preview was
                    // not replaced.
                    conversationDao.update(conversation);

                    // Each message gets its own row with every field gathered above, including
                    // invite and product extras. issend follows the same rule as the conversation.
                    ChatTable chatTable = new ChatTable();
                    chatTable.fileurl = fileUrl;
                    chatTable.remotename = name;
                    chatTable.conversation_id = conversation.id;
                    chatTable.remoteavatar = avatar;
                    chatTable.remoteid = fromUserId;
                    chatTable.groupid = receiveJson.to;
                    chatTable.conver_type = conversation.conver_type;
                    chatTable.time = time;
                    if (fromUserId.equals(connectData.userid) || isSendByMe) {
                        chatTable.issend = true;
                    } else {
                        chatTable.issend = false;
                    }
                    chatTable.success = true;
                    chatTable.type = type;
                    chatTable.file = file;
                    chatTable.interval = f_interval;
                    chatTable.text = text;
                    chatTable.giftid = giftid;
                    chatTable.giftname = giftname;
                    chatTable.giftcount = giftcount;
                    chatTable.giftpic = giftpic;
                    chatTable.address = address;
                    chatTable.lat = lat;
                    chatTable.lng = lng;
                    chatTable.reviewcount = reviewcount;
                    chatTable.picid = picid;
                    chatTable.isScreenshoted = false;
                    chatTable.valied = valied;
                    chatTable.ticket_id = ticketid;
                    chatTable.roomnumber = roomnumber;
                    chatTable.price = price;
                    chatTable.intro = intro;
                    chatTable.btnname = btnName;
                    chatTable.netimg = netImg;
                    chatTable.validtime = validTime;
                    chatTable.extraname = extraName;
                    chatTable.userpageid = userID;
                    chatTable.productid = productID;
                    chatTable.dynamicid = dynamicid;

                    xmppDataBase.chatDao().insert(chatTable);
                    // The event id is the group id for group messages and the sender for private
                    // ones.
                    if (isGroup) {
                        EventBus.getDefault().post(new NewXmppMessageEvent(receiveJson.to));
                    } else {
                        EventBus.getDefault().post(new NewXmppMessageEvent(fromUserId));
                    }

                    // The single ChatRecord holds the time of the latest stored message, which
                    // sendPresence reports as lastOnlineTime. It is set to this message's time
                    // even when that time is older than the stored value.
                    ChatRecord chatRecord = xmppDataBase.chatRecordDao().queryFirstRecord();
                    if (chatRecord == null) {
                        chatRecord = new ChatRecord();
                        chatRecord.type = 0;
                        chatRecord.lastmsgTime = time;
                        xmppDataBase.chatRecordDao().insert(chatRecord);
                    } else {
                        chatRecord.lastmsgTime = time;
                        xmppDataBase.chatRecordDao().update(chatRecord);
                    }
                }
            }
        }


    }


}
