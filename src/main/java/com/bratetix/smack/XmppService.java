/*
 * Background Android service that holds the XMPP session for a logged-in user. A login event
 * supplies connection data, which is used to connect and log in, register a chat listener, enable
 * automatic reconnection and join a group room; a logout event or destruction tears this down. Its
 * package-level handlers turn messages into results: onLabaMessage posts a newest-first
 * LaBaItemData list on EventBus, parseXmlMessage and parseJsonMessage raise notifications, and
 * saveIncomingMessage writes to the per-user Room database, posts an event and may notify. A
 * scheduler ticking every two minutes republishes the connection to XmppManager at most about
 * every ten minutes.
 */
package com.bratetix.smack;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.message.activity.labahall.LabaListData;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.bratetix.smack.event.XmppConnectData;
import com.bratetix.smack.event.XmppDisConnectData;
import com.bratetix.smack.event.XmppEvent;
import com.bratetix.smack.xml.FileXML;
import com.bratetix.smack.xml.GiftXML;
import com.bratetix.smack.xml.InformXML;
import com.bratetix.smack.xml.LocationInfoXML;
import com.bratetix.smack.xml.UserInfoXML;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.util.BitmapUtil;
import lib.util.DateUtil;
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

public class XmppService extends Service implements Runnable {

    /**
     * Holds login parameters from the last XmppConnectData event. It is null before login and
     * after disconnectXmpp. connectXmpp, joinRoom and showNotification read it for credentials,
     * room name, nickname and icons.
     */
    XmppConnectData connectData;
    private static final String TAG = "XMPPConnection";

    private ScheduledExecutorService scheduler;

    private ChatMessageListener chatMessageListener;

    private ChatManagerListener chatManagerListener;

    private MessageListener messageListener;

    private XMPPTCPConnection xmppConnection;

    private ChatManager chatManager;

    private MultiUserChat roomChat;

    private ReconnectionManager reconnectionManager;

    private long lastRunTime;

    private LabaListData labaListData;

    private MultiUserChatManager multiUserChatManager;

    private long checkInterval = 600000;

    ArrayList<LaBaItemData> labaItems;

    /**
     * Supplies the listener that connectXmpp adds to the ChatManager. disconnectXmpp removes
     * whatever chatManagerListener holds at that time.
     */
    private ChatManagerListener getChatManagerListener() {
        if (chatMessageListener == null) {
            chatManagerListener = new XmppChatManagerListener(this);
        }

        return chatManagerListener;
    }

    final ChatMessageListener getChatMessageListener() {
        if (chatMessageListener == null) {
            chatMessageListener = new XmppChatMessageListener(this);
        }
        return chatMessageListener;
    }

    private MessageListener getMessageListener() {
        if (messageListener == null) {
            messageListener = new XmppMessageListener(this);
        }
        return messageListener;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        super.onCreate();
        if (scheduler == null) {
            // A single thread calls run() every 120 seconds, the first time after a 120-second
            // delay, and run itself skips ticks too close to the last effective one.
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(this, 2 * 60, 2 * 60, TimeUnit.SECONDS);// 固定周期循环执行
        }
    }

    @Override
    public void onDestroy() {
        disconnectXmpp();
        if (scheduler != null) {
            // Calling shutdownNow after shutdown also interrupts a run in progress and drops
            // pending ticks.
            scheduler.shutdown();
            scheduler.shutdownNow();
            scheduler = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Both subscribers use BACKGROUND mode, so EventBus delivers them off the main thread and the
     * blocking network calls in connectXmpp and disconnectXmpp stay off the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginOut(XmppDisConnectData event) {
        disconnectXmpp();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginSuccess(XmppConnectData event) {
        connectData = event;
        connectXmpp();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The result comes from the base Service, which returns a sticky mode, so the system
        // recreates the service after killing it.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void run() {
        Log.d(TAG, "run: XmppServie is running");
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        long now = DateUtil.getCurrentMS();
        // lastRunTime starts at 0, so the tick at 120 s passes. Ticks from 240 s to 600 s return
        // here, and the one near 720 s passes once 600000 ms have elapsed.
        if ((now - lastRunTime) < checkInterval) {// 小于十分钟
            return;
        }
        // The time is recorded before the connection check, so a tick with no connection still
        // starts a new ten-minute wait.
        lastRunTime = now;
        if (xmppConnection == null) {
            return;// 未连接成功
        }
        // The service's connection is republished only when the shared field is null; an existing
        // value is left alone.
        if (XmppManager.getInstance(getApplication()).connection == null) {
            XmppManager.getInstance(getApplication()).connection = xmppConnection;
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Detaches the room listener and leaves the room. A NotConnectedException from leave is
     * ignored, so the remaining cleanup still runs when the link is down.
     */
    private void leaveRoom() {
        if (multiUserChatManager != null) {
            multiUserChatManager = null;
        }
        if (roomChat != null) {
            roomChat.removeMessageListener(messageListener);
            try {
                roomChat.leave();
            } catch (SmackException.NotConnectedException e) {
            }
        }
        // Clearing the field makes getMessageListener build a fresh listener on the next joinRoom.
        if (messageListener != null) {
            messageListener = null;
        }
    }

    /**
     * The connection is dropped first, then the shared reference, the chat listener, automatic
     * reconnection and the room. connectData is cleared last, so a later connect needs a new login
     * event.
     */
    private void disconnectXmpp() {
        // xmppConnection is disconnected and nulled only when it is connected at this moment;
        // otherwise the reference is kept.
        if (xmppConnection != null && xmppConnection.isConnected()) {
            xmppConnection.disconnect();
            xmppConnection = null;
        }
        XmppManager.getInstance(getApplication()).connection = null;
        if (chatManager != null) {
            chatManager.removeChatListener(chatManagerListener);
            chatManager = null;
        }
        if (reconnectionManager != null) {
            reconnectionManager.disableAutomaticReconnection();
            reconnectionManager = null;
        }
        if (chatMessageListener != null) {
            chatMessageListener = null;
        }
        leaveRoom();

        connectData = null;
        Log.d(TAG, "disconnectXmpp");
    }

    final void joinRoom() {
        // xmppConnection and connectData must both be non-null here.
        multiUserChatManager = MultiUserChatManager.getInstanceFor(xmppConnection);// 获得多聊天室管理器
        // The room address is built as roomname + "@conference." + ApiUrls.IM_HOST, so room "hall"
        // becomes "hall@conference." followed by the IM host.
        roomChat = multiUserChatManager.getMultiUserChat(connectData.roomname + "@conference." + ApiUrls.IM_HOST);// 获得多聊天室
        try {
            String user = connectData.nickname;
            // The join uses connectData.nickname. The listener and the shared roomChat are set
            // only after a successful join, and each of the three failures is just logged.
            roomChat.join(user);

            roomChat.addMessageListener(getMessageListener());
            XmppManager.getInstance(getApplication()).roomChat = roomChat;
        } catch (SmackException.NoResponseException e) {
            Log.e(TAG, e.toString(), e);
        } catch (XMPPException.XMPPErrorException e) {
            Log.e(TAG, e.toString(), e);
        } catch (SmackException.NotConnectedException e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * 连接xmpp 服务器
     */
    private void connectXmpp() {
        // With no connection data there is nothing to log in with, so the call does nothing.
        if (connectData == null) {
            return;
        }

        // The credentials are userid and token. Host and service name are both chat_host, TLS is
        // disabled and stream compression is off.
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder().setUsernameAndPassword(connectData.userid, connectData.token)
                .setHost(connectData.chat_host)
                .setServiceName(connectData.chat_host).setResource(connectData.resource).setPort(connectData.port)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).setCompressionEnabled(false)
                .build();
        xmppConnection = new XMPPTCPConnection(config);
        xmppConnection.addConnectionListener(new XmppConnectionListener(this));
        try {
            // connect and login block until they finish or fail. The shared XmppManager.connection
            // is set only after both succeed.
            xmppConnection.connect();
            xmppConnection.login();// 登录

            XmppManager.getInstance(getApplication()).connection = xmppConnection;
        } catch (SmackException e) {
            Log.e(TAG, e.toString(), e);
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
        } catch (XMPPException e) {
            Log.e(TAG, e.toString(), e);
        }

        // 用来创建新的消息通讯，并且添加消息监听
        chatManager = ChatManager.getInstanceFor(xmppConnection);      // 获得消息管理器
        chatManager.addChatListener(getChatManagerListener());

        // 创建一个新的重连管理器管理连接
        reconnectionManager = ReconnectionManager.getInstanceFor(xmppConnection);
        // 设置如果掉线后自动重连
        reconnectionManager.enableAutomaticReconnection();

        joinRoom();
        Log.d(TAG, "connectXmpp");
    }


    /**
     * Builds one LaBaItemData from a room message. The sender fields come from the "userinfo"
     * extension, with the last one winning if there are several, and the text comes from the body.
     */
    final void onLabaMessage(Message message) {
        String userid = "";
        String avatar = "";
        String username = "";
        String time = "";
        String roomnumber = "";
        List<ExtensionElement> extensionElements = message.getExtensions();
        try {
            for (ExtensionElement extensionElement : extensionElements) {
                if (extensionElement instanceof DefaultExtensionElement) {
                    DefaultExtensionElement extElement = (DefaultExtensionElement) extensionElement;

                    if (extElement.getElementName().equals("userinfo")) {
                        avatar = extElement.getValue("avatar");
                        username = extElement.getValue("name");
                        userid = extElement.getValue("userid");
                        time = extElement.getValue("time");
                        roomnumber = extElement.getValue("roomnumber");
                        Log.d(TAG, userid + "|" + time);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        avatar = ApiUrls.getAvatarUrl(userid, avatar);
        String content = message.getBody();
        // A message whose body is empty or null is dropped and nothing is posted.
        if (!StringUtil.isEmptyOrNull(content)) {
            LaBaItemData item = new LaBaItemData();
            item.content = content;
            item.roomnumber = roomnumber;
            item.time = time;
            User data = new User();
            data.id = userid;
            data.nickname = username;
            data.update_avatar_time = avatar;
            item.user = data;
            if (labaItems == null) {
                labaItems = new ArrayList<>();
            }
            // New items go to index 0, so the list reads newest first. This method never trims it,
            // so it grows with every message.
            labaItems.add(0, item);
            XmppManager.getInstance(getApplication()).labaItems = labaItems;
            if (labaListData == null) {
                labaListData = new LabaListData();

            }
            labaListData.list = labaItems;
            EventBus.getDefault().post(labaListData);
        }
    }

    /**
     * Pulls title, type, content and roomnumber out of the message's XML text with regular
     * expressions and passes them to dispatchXmppEvent. A field with no match stays an empty
     * string.
     */
    final void parseXmlMessage(Message message) {
        XmlStringBuilder body;
        String title = "";
        String type = "";
        String content = "";
        String roomnumber = "";
        body = message.toXML();
        // Each pattern needs at least one character, such as an attribute, between the tag name
        // and '>'; '.' stops at line ends, and each loop keeps the last match. So "<type
        // xmlns='x'>1</type>" yields "1", but a bare "<type>1</type>" does not match.
        Pattern pattern = Pattern.compile("<title.+>(.+)</title>");
        Matcher matcher = pattern.matcher(body);

        while (matcher.find()) {
            title = matcher.group(1);
        }

        pattern = Pattern.compile("<type.+>([0-9])</type>");
        matcher = pattern.matcher(body);

        while (matcher.find()) {
            type = matcher.group(1);
        }
        pattern = Pattern.compile("<content.+>(.+)</content>");
        matcher = pattern.matcher(body);

        while (matcher.find()) {
            content = matcher.group(1);
        }

        // roomnumber accepts only digits: "<roomnumber a='b'>1024</roomnumber>" gives "1024".
        pattern = Pattern.compile("<roomnumber.+>([0-9]+)</roomnumber>");
        matcher = pattern.matcher(body);

        while (matcher.find()) {
            roomnumber = matcher.group(1);
        }
        dispatchXmppEvent(title, content, type, roomnumber);
    }

    /**
     * Reads title, content and type from a JSON body with optString, which returns "" for missing
     * keys. roomnumber is read only when type is "1".
     */
    final void parseJsonMessage(Message message) {
        String jsonMsg;
        String title = "";
        String type = "";
        String content = "";
        String roomnumber = "";
        try {
            jsonMsg = message.getBody();
            JSONObject json = new JSONObject(jsonMsg);
            title = json.optString("title");
            content = json.optString("content");
            type = json.optString("type");
            if (type.equals("1")) {// 是邀请类，需要进入房间
                roomnumber = json.optString("roomnumber");
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString(), e);
        }
        dispatchXmppEvent(title, content, type, roomnumber);
    }

    /**
     * Chooses the notification id and the event for XmppPreActivity. Type "1" with a numeric
     * roomnumber uses that number as the id and sets event.type to 0. Any other type keeps the
     * time-based id and sets event.type to 1.
     */
    private void dispatchXmppEvent(String title, String content, String type, String roomnumber) {
        // This is seconds since the epoch cast to int, so two messages in the same second share an
        // id and the later notification replaces the earlier one.
        int notifyId = (int) (DateUtil.getCurrentMS() / 1000);
        Intent intent = new Intent(getApplication(), XmppPreActivity.class);
        XmppEvent event = new XmppEvent();
        if (type.equals("1")) {
            try {
                // If roomnumber is not a valid int, the time-based id stays and event.type and
                // event.roomnumber are not set here.
                notifyId = Integer.parseInt(roomnumber);
                event.roomnumber = roomnumber;
                event.type = 0;
            } catch (Exception e) {
            }
        } else {
            event.type = 1;
        }
        intent.putExtra("XMPPEVENT", event);
        showNotification(title, content, notifyId, intent);


    }

    /**
     * Stores one incoming one-to-one message for userid. Extensions are read into helper objects
     * and one kind sets the stored type and text. Then the conversation row is created or updated,
     * a chat row is inserted, NewXmppMessageEvent is posted and a notification may be shown.
     */
    final void saveIncomingMessage(String userid, Message message) {
        String head = "";
        String name = "";
        int messageType = 0;
        String filePath = null;
        String message_content = null;
        String giftid = null;
        String giftname = null;
        String giftcount = null;
        String giftpic = null;
        long interval = 0;
        long time = 0;
        UserInfoXML userInfoXML = null;
        FileXML fileXML = null;
        GiftXML giftXML = null;
        LocationInfoXML locationXML = null;
        InformXML informXML = null;
        List<ExtensionElement> extensionElements = message.getExtensions();
        try {
            // The last occurrence of each extension name wins. A throw here, such as from a
            // missing or non-numeric fileinfo type, ends the scan, keeps what was already built
            // and is only logged.
            for (ExtensionElement element : extensionElements) {
                if (!(element instanceof DefaultExtensionElement)) {
                    continue;
                }
                DefaultExtensionElement extElement = (DefaultExtensionElement) element;
                if (extElement.getElementName().equals("userinfo")) {
                    userInfoXML = new UserInfoXML();
                    userInfoXML.setAvatar(extElement.getValue("avatar"));
                    userInfoXML.setName(extElement.getValue("name"));
                } else if (extElement.getElementName().equals("fileinfo")) {
                    fileXML = new FileXML();
                    fileXML.setFilename(extElement.getValue("filename"));
                    fileXML.setType(Integer.valueOf(extElement.getValue("type")));

                    try {
                        String sTime = extElement.getValue("time");
                        fileXML.setTime(Long.valueOf(sTime));
                    } catch (Exception e) {
                        fileXML.setTime(0L);
                    }

                    // The attachment goes to a temp file named after the current millisecond, such
                    // as AppConfig.tempDir + "123456". The stored filename becomes that local
                    // path, and the remote URL is passed to downloadFile.
                    String remoteUrl = fileXML.getFilename();
                    File file = new File(getTempFilePath(DateUtil.getCurrentMS() + ""));
                    fileXML.setFilename(file.getAbsolutePath());

                    downloadFile(userid, remoteUrl, file.getAbsolutePath());
                } else if (extElement.getElementName().equals("giftinfo")) {
                    giftXML = new GiftXML();

                    giftXML.setGiftid(extElement.getValue("giftid"));
                    giftXML.setGiftcount(extElement.getValue("giftcount"));
                    giftXML.setGiftname(extElement.getValue("giftname"));
                    giftXML.setGiftpic(extElement.getValue("giftpic"));
                } else if (extElement.getElementName().equals("locationinfo")) {
                    locationXML = new LocationInfoXML();
                    locationXML.setPicpath(extElement.getValue("picpath"));
                    locationXML.setLat(extElement.getValue("lat"));
                    locationXML.setLng(extElement.getValue("lng"));
                    locationXML.setAddress(extElement.getValue("address"));
                    String remoteUrl = locationXML.getPicpath();
                    File file = new File(getTempFilePath(DateUtil.getCurrentMS() + ""));
                    locationXML.setPicpath(file.getAbsolutePath());
                    downloadFile(userid, remoteUrl, file.getAbsolutePath());
                } else if (extElement.getElementName().equals("informinfo")) {
                    informXML = new InformXML();
                    informXML.setPicscreenshotid(extElement.getValue("picscreenshotid"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        if (userInfoXML != null) {
            name = userInfoXML.getName();
            head = ApiUrls.getAvatarUrl(userid, userInfoXML.getAvatar());
        }
        time = DateUtil.getCurrentMS();
        // One kind decides the result, checked in this order: file, gift, location, inform, plain
        // body. File type 1 gets module_smack_pic, type 2 gets module_smack_voice, and any other
        // file type keeps null text. A gift is type 3, a location is 0 with its picture path, an
        // inform is 5, and plain text is 0.
        if (fileXML != null) {
            messageType = fileXML.getType();
            filePath = fileXML.getFilename();
            interval = fileXML.getTime();
            switch (messageType) {
                case 1:
                    fileXML.getPicid();
                    message_content = getResources().getString(R.string.module_smack_pic);
                    break;
                case 2:
                    message_content = getResources().getString(R.string.module_smack_voice);
                    break;
            }
        } else if (giftXML != null) {
            messageType = 3;
            message_content = getResources().getString(R.string.module_smack_gift);

            giftname = giftXML.getGiftname();
            giftid = giftXML.getGiftid();
            giftcount = giftXML.getGiftcount();
            giftpic = giftXML.getGiftpic();

        } else if (locationXML != null) {
            messageType = 0;
            filePath = locationXML.getPicpath();

        } else if (informXML != null) {
            messageType = 5;
            informXML.getPicscreenshotid();
        } else {
            message_content = message.getBody();
        }

        // getDatabase is keyed by userid, so XmppManager's single open database switches to the
        // file named after this sender, closing any other.
        ConversationDao conversationDao = XmppManager.getInstance(getApplication()).getDatabase(userid).conversationDao();
        Conversation conversation = conversationDao.findByRemoteId(userid);
        // A new conversation is inserted first only to get its generated id, with unreadcount 1;
        // an existing one has unreadcount incremented. In both cases the update below writes the
        // full row.
        if (conversation == null) {
            conversation = new Conversation();
            conversation.unreadcount = 1;
            long id = conversationDao.insert(conversation);
            conversation.id = id;
        } else {
            conversation.unreadcount++;
        }
        conversation.remoteavatar = head;
        conversation.remoteid = userid;
        conversation.remotename = name;
        conversation.time = time;
        conversation.type = messageType;
        conversation.file = filePath;
        conversation.text = message_content;
        conversation.giftid = giftid;
        conversation.giftname = giftname;
        conversation.giftcount = giftcount;
        conversation.giftpic = giftpic;

        conversationDao.update(conversation);

        ChatTable table = new ChatTable();
        table.remotename = name;
        table.conversation_id = conversation.id;
        table.remoteavatar = head;
        table.remoteid = userid;
        table.time = time;

        table.issend = false;
        table.success = true;
        table.type = messageType;
        table.file = filePath;
        table.interval = interval;

        table.text = message_content;
        table.giftid = giftid;
        table.giftname = giftname;
        table.giftcount = giftcount;
        table.giftpic = giftpic;
        XmppManager.getInstance(getApplication()).getDatabase(userid).chatDao().insert(table);

        NewXmppMessageEvent event = new NewXmppMessageEvent(userid);

        EventBus.getDefault().post(event);

        notifyConversation(conversation);
    }

    /**
     * No notification is shown while the app is in the foreground. remoteid must parse as an int;
     * it becomes the notification id, so each sender has one notification that later messages
     * replace.
     */
    private void notifyConversation(Conversation conversation) {

        if (PackageUtil.isForeground(getApplicationContext())) {
            return;
        }
        int notifyId = Integer.valueOf(conversation.remoteid);
        Intent intent = new Intent(XmppService.this.getApplication(), XmppPreActivity.class);
        XmppEvent event = new XmppEvent();
        event.type = 2;
        event.userid = conversation.remoteid;
        event.username = conversation.remotename;
        intent.putExtra("XMPPEVENT", event);
        showNotification(conversation.remotename, conversation.text, notifyId, intent);
    }

    /**
     * connectData must be set, because both icons come from it. The channel id is "1".
     */
    private void showNotification(String title, String content, int notifyId, Intent intent) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "1");
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(BitmapUtil.resToBitmap(getResources(), connectData.largeicon));//设置大图标
        mBuilder.setSmallIcon(connectData.smallicon);
        mBuilder.setTicker(getResources().getString(R.string.module_smack_notify_ticker));
        mBuilder.setContentTitle(title);
        mBuilder.setDefaults(1);
        mBuilder.setContentText(content);//设置通知内容
        // Using notifyId as the request code keeps PendingIntents for different notifications
        // apart, and FLAG_UPDATE_CURRENT swaps in the new extras when an id is reused.
        int requestCode = notifyId;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);//设置点击的activity
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 传递通知的id，则可以是通知的更新、取消。
        notificationManager.notify(notifyId, mBuilder.build());
    }

    private String getTempFilePath(String fileName) {
        return AppConfig.tempDir + fileName;
    }

    /**
     * 下载文件消息
     */
    private void downloadFile(String remoteId, String remoteUrl, String fileLocation) {
        // Download results go to a FileDownloadCallback that holds this service and the sender id.
        HttpHelper.getInstance(getApplication()).download(remoteUrl, fileLocation, new FileDownloadCallback(this, remoteId));
    }
}
