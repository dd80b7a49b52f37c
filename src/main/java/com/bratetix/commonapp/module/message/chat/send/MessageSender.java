/*
 * Sends outgoing chat messages of several kinds (text, picture, voice, video, gift, location,
 * inform and invite) to one remote user or group and records each in the local chat database.
 * Callers first fill the public fields (remoteId, chatType, userCache, checkResult, activity) and
 * call initChat. Each send method then passes the checkKoufei gate, inserts a ChatTable row
 * already marked successful, posts UserNewChatData on EventBus, transmits, writes the real outcome
 * back into the row, posts UserChatData and refreshes the Conversation row. Transmission uses a
 * Smack Chat when one is held, otherwise a ChatMessage serialized through
 * XmppManager.sendCompressedMessage. Async variants hand a task holding this sender to a cached
 * thread pool created on first use, and many fields act as shared per-send parameters between the
 * callers, those tasks and the send methods.
 */
package com.bratetix.commonapp.module.message.chat.send;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.flavors.CheckResult;
import com.bratetix.commonapp.module.message.chat.UserChatData;
import com.bratetix.commonapp.module.message.chat.UserNewChatData;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.db.table.ChatDao;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.socket.ChatBody;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.xml.FileXML;
import com.bratetix.smack.xml.GiftXML;
import com.bratetix.smack.xml.InformXML;
import com.bratetix.smack.xml.InviteInfoXML;
import com.bratetix.smack.xml.LocationInfoXML;
import com.bratetix.smack.xml.UserInfoXML;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.packet.Message;

/**
 * One instance serves one peer. remoteId, chatType and conversation describe that peer, while the
 * DAOs, upload helpers and executor are created lazily and reused across sends until release.
 */
public class MessageSender {

    /**
     * Used for string resources, toasts and as the BaseActivity passed to uploads and
     * RoomRequestManager. It is set through setActivity and cast without a type check, so it must
     * be a BaseActivity whenever an upload or charge runs.
     */
    Activity activity;
    /**
     * Application context for the uploader, OssCache and XmppManager lookups. It is the only
     * constructor argument, so all other state must be assigned before use.
     */
    private Application application;

    public MessageSender(Application application) {
        this.application = application;
    }

    /**
     * Both upload helpers are created on first use by the upload paths when not already assigned.
     */
    public OssCache ossCache;
    public FileUploader ossUploader;
    public Conversation conversation;
    /**
     * When non-null, each new outgoing row is appended here instead of being carried in the event
     * as tempMessage.
     */
    public ArrayList<ChatTable> messageList;
    /**
     * Must be set before any send, because checkKoufei reads needKoufei and koufeiid from it
     * without a null check.
     */
    public CheckResult checkResult;
    public int chatType = 0;// 单聊变为 0 , 群聊变为1
    /**
     * Peer user id when chatType is 0, group id when it is 1. It is used for the conversation
     * lookups, the chat address in initChat and the setToUserId/setToGroupId target.
     */
    public String remoteId;
    public String remoteName;
    public String remoteAvatar;
    /**
     * Assigned only in initChat, so initChat must run first. Without it connect would throw, and
     * the socket-path sends would catch the exception and return false.
     */
    private XmppManager smackManager;

    /**
     * Opened lazily through getMessageDao from the database keyed by userCache.userid.
     */
    public ChatDao messageDao;
    public ConversationDao conversationDao;

    /**
     * A non-null value selects the Smack Chat path in the send*Message methods, and null selects
     * the socket path. initChat does not store the result of createChat into it.
     */
    Chat chat;//正在使用的chat
    /**
     * The same listener instance is registered in initChat and removed in initChat and release;
     * removeChatListener only matches if this reference is kept.
     */
    private ChatManagerListener chatListener = new ChatListener(this);
    private ChatManager chatManager;

    /**
     * Event objects are reused for every post. userNewChatData announces a row just inserted, and
     * userChatData is posted once the row's final success flag is saved. Because one instance is
     * shared, tempMessage is overwritten by the next send.
     */
    UserChatData userChatData = new UserChatData();
    UserNewChatData userNewChatData = new UserNewChatData();
    /**
     * Location inputs for sendLocation; address also becomes the row text and the socket body
     * content.
     */
    public String lat;
    public String lng;
    public String address;
    public UserCache userCache;


    /**
     * Name of the uploaded object. sendMedia and sendLocationMessage set it to userid_millis plus
     * an extension, and sendFileMessage uses it both for the upload and to build fileUrl.
     */
    public String fileName;
    public String mediaPath;
    public int messageType;
    public long duration;
    public boolean sending = false;
    /**
     * Created by whichever async method runs first. A cached pool runs queued tasks concurrently
     * on separate threads.
     */
    private ExecutorService executor;


    /**
     * Row most recently handed to dispatchMessage; each call replaces it before its task is
     * queued.
     */
    public ChatTable lastTable;

    /**
     * Written by resend and also by every updateConversation call, which reads its type, time,
     * file, latlng and text.
     */
    ChatTable pendingTable;

    /**
     * 下面是其它类型需要传递的参数
     */
    public String picId;
    public String screenshotId;
    public String informType;
    String content;
    public boolean pending = false;
    /**
     * Copied unchanged into each media row and FileXML; -1 applies when the caller sets nothing.
     */
    public int reviewCount = -1;
    /**
     * A non-empty value makes sendFileMessage and sendLocationMessage skip the upload. sendMedia
     * and sendLocation move it into the row and clear it, so the next send uploads afresh.
     */
    public String fileUrl;
    public String giftId;
    public String giftName;
    public String giftCount;
    public String giftPic;
    public String inviteType;
    public String ticketId;
    public String validity;
    public String roomNumber;
    public String picPath;

    /**
     * Created on the first charge and reused; it needs activity to be a BaseActivity.
     */
    private RoomRequestManager koufeiChecker;

    /**
     * Falls back to ApiUrls.getAvatarUrl(remoteId, null) when no avatar was supplied. The result
     * is cached in remoteAvatar, so later calls and resolveRemoteAvatar see the computed URL.
     */
    final String getRemoteAvatar() {
        if (StringUtil.isEmptyOrNull(remoteAvatar)) {
            remoteAvatar = ApiUrls.getAvatarUrl(remoteId, null);

        }
        return remoteAvatar;
    }

    /**
     * The async senders all follow one pattern. They create the pool if absent, queue a task
     * holding this sender and return at once, so the send's parameters must already be in the
     * fields.
     */
    public void sendInviteAsync() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new InviteTask(this));
    }

    public void sendInformAsync() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new InformTask(this));
    }

    public void sendLocationAsync() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LocationTask(this));
    }

    /**
     * Runs on the calling thread and blocks through the charge check, the snapshot upload and the
     * send. The type 4 row is stored with success true before sending so it can be shown at once,
     * then corrected with the real result.
     */
    public void sendLocation() {
        if (!checkKoufei()) {
            return;
        }
        ChatTable table = new ChatTable();
        table.type = 4;
        table.remotename = remoteName;
        table.remoteid = remoteId;
        table.remoteavatar = getRemoteAvatar();
        table.time = DateUtil.getCurrentMS();
        table.address = address;
        table.lat = lat;
        table.lng = lng;
        table.file = picPath;

        if (chatType == 1) {
            table.groupid = remoteId;
            table.groupname = remoteName;
        }


        table.issend = true;
        table.text = address;
        table.success = true;
        // A new conversation is resolved first so the row can carry its id. updateConversation
        // also inserts a Conversation when the database has none.
        if (conversation == null) {
            updateConversation(table);
        }
        table.conversation_id = conversation.id;
        table.id = getMessageDao().insert(table);
        // With a live list the row is appended and tempMessage cleared. Otherwise the row travels
        // in the event, so a listener gets exactly one of the two.
        if (messageList != null) {
            messageList.add(table);
            userNewChatData.tempMessage = null;
        } else {
            userNewChatData.tempMessage = table;
        }
        EventBus.getDefault().post(userNewChatData);


        // sendLocationMessage returns false without sending when a Smack chat is held, so a
        // location reaches the peer only over the socket.
        boolean sendSuccess = sendLocationMessage();

        table.success = sendSuccess;

        // Keeps the snapshot URL in the row and clears the field so the next location send uploads
        // its own picture.
        if (!StringUtil.isEmptyOrNull(fileUrl)) {
            table.fileurl = fileUrl;
            fileUrl = null;
        }
        getMessageDao().update(table);

        EventBus.getDefault().post(userChatData);
        // This second update refreshes the conversation preview with the finished row. The earlier
        // call runs only when no conversation was loaded yet.
        updateConversation(table);
    }


    /**
     * Returns true only if the file is available remotely and the message was handed off without
     * an exception. The upload first tries OSS synchronously, then falls back to uploadFile. The
     * directory value is joined without a separator, so domain D, directory msg/ and fileName
     * 7_1000.jpg give D/msg/7_1000.jpg.
     */
    public boolean sendFileMessage() {
        boolean uploadSuccess;
        if (StringUtil.isEmptyOrNull(fileUrl)) {
            //send file
            if (ossUploader == null) {
                ossUploader = new FileUploader(application);
            }
            if (ossCache == null) {
                ossCache = OssCache.getCache(application);
            }
            // mediaPath and fileName must already have been set by sendMedia; activity is cast to
            // BaseActivity here.
            uploadSuccess = ossUploader.uploadFileOssSync((BaseActivity) activity, mediaPath, ossCache, fileName);
            if (uploadSuccess) {
                fileUrl = ossCache.upload_file_aliyun_oss_domain + "/" + ossCache.upload_file_aliyun_filedir + fileName;
            } else {//如果上传到OSS失败，有走老的方式上传
                UpLoadFileResponse response = uploadFile(mediaPath);
                if (response != null) {
                    uploadSuccess = true;
                    fileUrl = response.url;
                }else {
                    uploadSuccess = false;
                }
            }
        } else {//fileUrl不为空说明文件已经上传过
            uploadSuccess = true;
        }

        // A failed upload leaves this false and nothing is sent.
        boolean sendSuccess = false;
        if (uploadSuccess) {
            // Smack path: a Message carries the sender's avatar time and nickname plus the
            // FileXML, whose filename holds the full URL rather than the local name.
            if (chat != null) {
                Message message = new Message();
                UserInfoXML userInfoXML = new UserInfoXML();
                userInfoXML.setAvatar(userCache.update_avatar_time);
                userInfoXML.setName(userCache.nickname);
                message.addExtension(userInfoXML);

                FileXML fileInfoXML = new FileXML();
                fileInfoXML.setType(messageType);
                fileInfoXML.setTime(duration);
                fileInfoXML.setFilename(fileUrl);
                fileInfoXML.setReviewcount(reviewCount);
                fileInfoXML.setPicid(picId);

                message.addExtension(fileInfoXML);
                try {
                    // Any exception is swallowed, so the false return is the only failure signal.
                    chat.sendMessage(message);
                    sendSuccess = true;
                } catch (Exception e) {

                }
            } else {
                // Socket path: the same FileXML goes into a ChatMessage whose toString is sent
                // compressed. The user info here also carries the userid and a timestamp. The
                // recipient comes from chatType, so a chatType other than 0 or 1 sets none.
                ChatMessage send = new ChatMessage();
                ChatBody sendBody = new ChatBody();
                sendBody.content = content;

                UserInfoXML userinfo = new UserInfoXML();
                userinfo.setAvatar(userCache.update_avatar_time);
                userinfo.setName(userCache.nickname);
                userinfo.setUserid(userCache.userid);
                userinfo.setTime(String.valueOf(DateUtil.getCurrentMS()));

                send.userinfo = userinfo;

                FileXML fileInfoXML = new FileXML();
                fileInfoXML.setType(messageType);
                fileInfoXML.setTime(duration);
                fileInfoXML.setFilename(fileUrl);
                fileInfoXML.setReviewcount(reviewCount);
                fileInfoXML.setPicid(picId);

                send.fileinfo = fileInfoXML;

                if (chatType == 0) {
                    send.setToUserId(remoteId);
                } else if (chatType == 1) {
                    send.setToGroupId(remoteId);
                }

                try {
                    smackManager.sendCompressedMessage(send.toString());
                    sendSuccess = true;
                } catch (Exception el) {

                }

            }
        }
        return sendSuccess;
    }

    /**
     * The gift payload comes from the fields set by sendGiftAsync. Only the Smack path also puts
     * messageType into the GiftXML.
     */
    public boolean sendGiftMessage() {
        boolean sendSuccess = false;
        if (chat != null) {
            Message message = new Message();
            UserInfoXML userInfoXML = new UserInfoXML();
            userInfoXML.setAvatar(userCache.update_avatar_time);
            userInfoXML.setName(userCache.nickname);
            message.addExtension(userInfoXML);

            GiftXML giftInfoXML = new GiftXML();
            giftInfoXML.setGiftpic(giftPic);
            giftInfoXML.setGiftname(giftName);
            giftInfoXML.setGiftcount(giftCount);
            giftInfoXML.setGiftid(giftId);

            giftInfoXML.setType(messageType);

            message.addExtension(giftInfoXML);
            try {
                chat.sendMessage(message);
                sendSuccess = true;
            } catch (Exception e) {

            }
        } else {
            ChatMessage send = new ChatMessage();
            ChatBody sendBody = new ChatBody();
            sendBody.content = content;

            UserInfoXML userinfo = new UserInfoXML();
            userinfo.setAvatar(userCache.update_avatar_time);
            userinfo.setName(userCache.nickname);
            userinfo.setUserid(userCache.userid);
            userinfo.setTime(String.valueOf(DateUtil.getCurrentMS()));

            send.userinfo = userinfo;
            GiftXML giftXML = new GiftXML();
            giftXML.setGiftpic(giftPic);
            giftXML.setGiftname(giftName);
            giftXML.setGiftcount(giftCount);
            giftXML.setGiftid(giftId);

            send.giftinfo = giftXML;

            if (chatType == 0) {
                send.setToUserId(remoteId);
            } else if (chatType == 1) {
                send.setToGroupId(remoteId);
            }

            try {
                smackManager.sendCompressedMessage(send.toString());
                sendSuccess = true;
            } catch (Exception el) {

            }

        }
        return sendSuccess;
    }

    /**
     * Sends screenshotId and informType over whichever path is active; this method writes no row
     * or conversation.
     */
    public boolean sendInformMessage() {
        boolean sendSuccess = false;
        if (chat != null) {
            Message message = new Message();
            UserInfoXML userInfoXML = new UserInfoXML();
            userInfoXML.setAvatar(userCache.update_avatar_time);
            userInfoXML.setName(userCache.nickname);
            message.addExtension(userInfoXML);

            InformXML informInfoXML = new InformXML();
            informInfoXML.setPicscreenshotid(screenshotId);
            informInfoXML.setInformtype(informType);

            message.addExtension(informInfoXML);
            try {
                chat.sendMessage(message);
                sendSuccess = true;
            } catch (Exception e) {

            }
        } else {
            // The body is attached without content, so only the inform extension carries data.
            ChatMessage send = new ChatMessage();
            ChatBody sendBody = new ChatBody();


            UserInfoXML userinfo = new UserInfoXML();
            userinfo.setAvatar(userCache.update_avatar_time);
            userinfo.setName(userCache.nickname);
            userinfo.setUserid(userCache.userid);
            userinfo.setTime(String.valueOf(DateUtil.getCurrentMS()));

            send.userinfo = userinfo;
            send.body = sendBody;

            InformXML informXML = new InformXML();
            informXML.setPicscreenshotid(screenshotId);
            informXML.setInformtype(informType);
            send.informinfo = informXML;

            if (chatType == 0) {
                send.setToUserId(remoteId);
            } else if (chatType == 1) {
                send.setToGroupId(remoteId);
            }

            try {
                smackManager.sendCompressedMessage(send.toString());
                sendSuccess = true;
            } catch (Exception el) {

            }

        }
        return sendSuccess;
    }

    /**
     * Works only over the socket: with a Smack chat held it returns false without sending. The
     * body carries content, and the InviteInfoXML carries ticketId, inviteType, validity and
     * roomNumber.
     */
    public boolean sendInviteMessage() {
        boolean sendSuccess = false;
        if (chat != null) {
            return sendSuccess;
        } else {
            ChatMessage send = new ChatMessage();
            ChatBody sendBody = new ChatBody();
            sendBody.content = content;//发送文字，

            UserInfoXML userinfo = new UserInfoXML();
            userinfo.setAvatar(userCache.update_avatar_time);
            userinfo.setName(userCache.nickname);
            userinfo.setUserid(userCache.userid);
            userinfo.setTime(String.valueOf(DateUtil.getCurrentMS()));

            send.userinfo = userinfo;
            send.body = sendBody;

            InviteInfoXML inviteInfoXML = new InviteInfoXML();
            inviteInfoXML.setTicketid(ticketId);
            inviteInfoXML.setInvite_type(inviteType);
            inviteInfoXML.setValied(validity);
            inviteInfoXML.setRoomnumber(roomNumber);

            send.inviteinfo = inviteInfoXML;

            if (chatType == 0) {
                send.setToUserId(remoteId);
            } else if (chatType == 1) {
                send.setToGroupId(remoteId);
            }

            try {
                smackManager.sendCompressedMessage(send.toString());
                sendSuccess = true;
            } catch (Exception el) {

            }

        }
        return sendSuccess;
    }


    /**
     * Returns false at once when a Smack chat is held. Otherwise, unless fileUrl is already set,
     * it uploads picPath under a fresh jpg name, then sends a LocationInfoXML whose picpath is
     * that URL. Unlike sendFileMessage, it sets fileName itself.
     */
    public boolean sendLocationMessage() {
        boolean sendSuccess = false;
        if (chat != null) {
            return sendSuccess;
        } else {
            boolean uploadSuccess = false;
            if (StringUtil.isEmptyOrNull(fileUrl)) {
                //send file
                if (ossUploader == null) {
                    ossUploader = new FileUploader(application);
                }
                if (ossCache == null) {
                    ossCache = OssCache.getCache(application);
                }

                // Example: userid 7 at 1000 ms gives 7_1000.jpg. The userid comes from the
                // UserCache singleton, not from the userCache field.
                fileName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".jpg";
                uploadSuccess = ossUploader.uploadFileOssSync((BaseActivity) activity, picPath, ossCache, fileName);
                if (uploadSuccess) {
                    fileUrl = ossCache.upload_file_aliyun_oss_domain + "/" + ossCache.upload_file_aliyun_filedir + fileName;
                } else {//如果上传到OSS失败，有走老的方式上传
                    UpLoadFileResponse response = uploadFile(picPath);
                    if (response != null) {
                        uploadSuccess = true;
                        fileUrl = response.url;
                    }
                }
            } else {//fileUrl不为空说明文件已经上传过
                uploadSuccess = true;
            }

            // A failed upload skips the send entirely, so a location is never sent without its
            // snapshot URL.
            if (uploadSuccess) {
                ChatMessage send = new ChatMessage();
                ChatBody sendBody = new ChatBody();
                sendBody.content = address;//发送文字，

                UserInfoXML userinfo = new UserInfoXML();
                userinfo.setAvatar(userCache.update_avatar_time);
                userinfo.setName(userCache.nickname);
                userinfo.setUserid(userCache.userid);
                userinfo.setTime(String.valueOf(DateUtil.getCurrentMS()));

                send.userinfo = userinfo;
                send.body = sendBody;

                LocationInfoXML locationInfoXML = new LocationInfoXML();
                locationInfoXML.setAddress(address);
                locationInfoXML.setLat(String.valueOf(lat));
                locationInfoXML.setLng(String.valueOf(lng));
                locationInfoXML.setPicpath(fileUrl);

                send.locationinfo = locationInfoXML;

                if (chatType == 0) {
                    send.setToUserId(remoteId);
                } else if (chatType == 1) {
                    send.setToGroupId(remoteId);
                }

                try {
                    smackManager.sendCompressedMessage(send.toString());
                    sendSuccess = true;
                } catch (Exception el) {

                }

            }
        }
        return sendSuccess;
    }


    /**
     * The text goes as the message body on the chat path, or as ChatBody.content on the socket
     * path. content must be set first, as sendText does.
     */
    public boolean sendTextMessage() {
        boolean sendSuccess = false;
        if (chat != null) {
            Message message = new Message();
            message.addBody("", content);
            UserInfoXML userInfoXML = new UserInfoXML();
            userInfoXML.setAvatar(userCache.update_avatar_time);
            userInfoXML.setName(userCache.nickname);
            message.addExtension(userInfoXML);
            try {
                chat.sendMessage(message);
                sendSuccess = true;
            } catch (Exception e) {

            }
        } else {
            ChatMessage send = new ChatMessage();
            ChatBody sendBody = new ChatBody();
            sendBody.content = content;//发送文字，

            UserInfoXML userinfo = new UserInfoXML();
            userinfo.setAvatar(userCache.update_avatar_time);
            userinfo.setName(userCache.nickname);
            userinfo.setUserid(userCache.userid);
            userinfo.setTime(String.valueOf(DateUtil.getCurrentMS()));

            send.userinfo = userinfo;
            send.body = sendBody;

            if (chatType == 0) {
                send.setToUserId(remoteId);
            } else if (chatType == 1) {
                send.setToGroupId(remoteId);
            }

            try {
                smackManager.sendCompressedMessage(send.toString());
                sendSuccess = true;
            } catch (Exception el) {

            }

        }
        return sendSuccess;
    }

    /**
     * Stores the row for the queued ResendTask and returns immediately.
     */
    public void resend(ChatTable table) {
        pendingTable = table;
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new ResendTask(this));
    }

    /**
     * Finds the conversation by remote id for a single chat or by group id for a group chat. If
     * none exists, it inserts an empty one to obtain an id, then overwrites the preview fields
     * from the table and saves. Both groupid and remoteid receive remoteId whatever the chatType.
     * A chatType other than 0 or 1 skips the lookup and keeps the current conversation.
     */
    public void updateConversation(final ChatTable table) {
        pendingTable = table;
        if (chatType == 0) {
            conversation = getConversationDao().queryByRemoteId(remoteId);
        } else if (chatType == 1) {
            conversation = getConversationDao().queryByGroupId(remoteId);
        }
        if (conversation == null) {
            conversation = new Conversation();
            conversation.id = getConversationDao().insert(conversation);
        }
        // Prefers the sender's remoteAvatar and falls back to the row's avatar.
        conversation.remoteavatar = resolveRemoteAvatar(pendingTable);
        String resolvedName = remoteName;
        String resolvedId = remoteId;
        conversation.remotename = resolvedName;
        conversation.remoteid = resolvedId;
        conversation.unreadcount = 0;//冲 0
        conversation.type = pendingTable.type;
        conversation.time = pendingTable.time;
        conversation.file = pendingTable.file;
        conversation.latlng = pendingTable.latlng;
        conversation.text = pendingTable.text;
        conversation.groupid = resolvedId;
        conversation.conver_type = chatType;
        conversation.groupname = resolvedName;
        getConversationDao().update(conversation);
    }

    /**
     * Resolves the DAO lazily from the per-user database, so userCache must be set before the
     * first call. A later change of userCache does not reopen it.
     */
    public ChatDao getMessageDao() {
        if (messageDao == null) {
            messageDao = XmppManager.getInstance(application).getDatabase(userCache.userid).chatDao();
        }
        return messageDao;
    }

    public ConversationDao getConversationDao() {
        if (conversationDao == null) {
            conversationDao = XmppManager.getInstance(application).getDatabase(userCache.userid).conversationDao();
        }
        return conversationDao;
    }

    /**
     * Undoes initChat and stops the pool. shutdownNow interrupts running tasks and drops queued
     * ones, so pending sends may not finish.
     */
    public void release() {
        if (chatManager != null) {
            chatManager.removeChatListener(chatListener);
        }
        if (chat != null) {
            chat.close();
        }
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fallback upload through uploadMessageFile, used after an OSS failure. Both callers treat a
     * null response as a failed upload.
     */
    public UpLoadFileResponse uploadFile(String path) {
        if (ossUploader == null) {
            ossUploader = new FileUploader(application);
        }
        UpLoadFileResponse up0 = ossUploader.uploadMessageFile(path);
        return up0;
    }

    /**
     * Requires initChat to have set smackManager.
     */
    public void connect() {
        smackManager.reconnectSocket();
    }

    //发送文字
    public void sendText(String content) {
        // Empty or null text is dropped before the charge check, so nothing is charged or stored.
        this.content = content;
        if (StringUtil.isEmptyOrNull(this.content)) {
            return;
        }
        if (!checkKoufei()) {
            return;
        }

        ChatTable table = new ChatTable();
        table.type = 0;
        table.remotename = remoteName;
        table.remoteid = remoteId;
        table.remoteavatar = getRemoteAvatar();
        table.time = DateUtil.getCurrentMS();

        if (chatType == 1) {
            table.groupid = remoteId;
            table.groupname = remoteName;
        }


        table.issend = true;
        table.text = this.content;
        table.success = true;
        // Resolved before the insert so conversation.id is available for the row.
        if (conversation == null) {
            updateConversation(table);
        }
        table.conversation_id = conversation.id;
        table.id = getMessageDao().insert(table);
        if (messageList != null) {
            messageList.add(table);
            userNewChatData.tempMessage = null;
        } else {
            userNewChatData.tempMessage = table;
        }
        EventBus.getDefault().post(userNewChatData);

        // Sends synchronously on this thread; the row already shown as sent is then updated with
        // the real result.
        boolean sendSuccess = sendTextMessage();

        table.success = sendSuccess;
        getMessageDao().update(table);

        EventBus.getDefault().post(userChatData);
        updateConversation(table);
    }

    //发送视频
    public void sendVideoAsync(String videoPath) {
        sendMediaAsync(14, videoPath, 0L);
    }

    //发送图片
    public void sendPictureAsync(String picPath) {
        sendMediaAsync(1, picPath, 0L);
    }

    /**
     * Returns true when no charge is needed. Otherwise it calls sendGiftSync with the peer id,
     * checkResult.koufeiid and "1". On failure it shows a toast from a string resource when an
     * activity is attached. Every row-creating send calls it before building the row, so a failed
     * charge leaves nothing in the database.
     */
    public boolean checkKoufei() {
        if (checkResult.needKoufei) {
            if (koufeiChecker == null) {
                koufeiChecker = new RoomRequestManager((BaseActivity) activity);
            }
            boolean kouSuccess = koufeiChecker.sendGiftSync(remoteId, checkResult.koufeiid, "1");
            if (!kouSuccess) {
                if (activity != null) {
                    String tip = activity.getResources().getString(R.string.chat_tip_koufei_shibai);
                    ((BaseActivity) activity).showToast(tip);
                }
            }
            return kouSuccess;
        }
        return true;
    }

    //发送声音
    public void sendVoiceAsync(String videoPath, long duration) {
        sendMediaAsync(2, videoPath, duration);
    }

    //多媒体处理
    public void sendMediaAsync(int messageType, String mediaPath, long duration) {
        // The task carries its own inputs: the fields belong to a sendMedia that may be running.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new MediaTask(this, messageType, mediaPath, duration));
    }

    //发送视频
    public void sendVideo(String videoPath) {
        sendMedia(14, videoPath, 0L);
    }

    //发送图片
    public void sendPicture(String picPath) {
        sendMedia(1, picPath, 0L);
    }

    //发送声音
    public void sendVoice(String videoPath, long duration) {
        sendMedia(2, videoPath, duration);
    }


    //发送礼物
    public void sendGiftAsync(String giftId, String giftname, String giftcount, String giftpic) {
        // messageType 3 marks a gift, the same value dispatchMessage routes to SendGiftTask. The
        // fields are written on the caller's thread before the task is queued.
        this.messageType = 3;
        this.giftId = giftId;
        this.giftName = giftname;
        this.giftCount = giftcount;
        this.giftPic = giftpic;
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new GiftTask(this));
    }

    //多媒体处理
    // synchronized: two media sends on the pool's threads would share messageType, mediaPath,
    // fileName, fileUrl and picId, and send each other's file.
    public synchronized void sendMedia(int messageType, String mediaPath, long duration) {

        // Stores the parameters in the shared fields that sendFileMessage reads; duration is 0 for
        // pictures and video.
        this.messageType = messageType;
        this.mediaPath = mediaPath;
        this.duration = duration;

        if (!checkKoufei()) {
            return;
        }

        ChatTable table = new ChatTable();
        table.type = this.messageType;
        table.remotename = remoteName;
        table.remoteid = remoteId;
        table.remoteavatar = getRemoteAvatar();
        table.time = DateUtil.getCurrentMS();
        table.reviewcount = reviewCount;
        table.isScreenshoted = false;
        if (chatType == 1) {
            table.groupid = remoteId;
            table.groupname = remoteName;
        }

        table.issend = true;
        table.interval = duration;
        table.file = mediaPath;

        // Sets the preview text from resources and a unique upload name: type 1 gives .jpg, 2
        // gives .mp3 and 14 gives .mp4. For example, userid 7 sending a voice at 1000 ms gives
        // 7_1000.mp3. activity must be non-null here. Any other type keeps the previous fileName
        // and leaves text unset.
        switch (this.messageType) {
            case 1:
                table.text = activity.getResources().getString(R.string.module_smack_pic);
                fileName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".jpg";
                break;
            case 2:
                table.text = activity.getResources().getString(R.string.module_smack_voice);
                fileName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp3";
                break;
            case 14:
                table.text = activity.getResources().getString(R.string.module_smack_video);
                fileName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp4";
                break;
        }
        table.success = true;
        if (conversation == null) {
            updateConversation(table);
        }
        table.conversation_id = conversation.id;
        table.id = getMessageDao().insert(table);

        // The database id exists only after the insert, so picId is derived here and carried in
        // the FileXML by sendFileMessage.
        picId = String.valueOf(table.id);
        table.picid = String.valueOf(table.id);//将id设置给图片和数据库的picid，以后通过picid可以关联
        if (messageList != null) {
            messageList.add(table);
            userNewChatData.tempMessage = null;
        } else {
            userNewChatData.tempMessage = table;
        }
        EventBus.getDefault().post(userNewChatData);


        // Uploads and sends on this thread while holding the lock throughout.
        boolean sendSuccess = sendFileMessage();

        table.success = sendSuccess;

        if (!StringUtil.isEmptyOrNull(fileUrl)) {//因为fileUrl有可能上次上传过以后，再次发送时候会有值，所指这里必须把上次的清空
            table.fileurl = fileUrl;
            fileUrl = null;
        }
        getMessageDao().update(table);

        EventBus.getDefault().post(userChatData);
        updateConversation(table);
    }


    /**
     * Queues one task chosen by the row's type: 0 for text, 1, 2 and 14 for media, 3 for a gift
     * and 4 for a location. Any other type queues nothing but still becomes lastTable.
     */
    public void dispatchMessage(ChatTable table) {
        this.lastTable = table;
        switch (table.type) {
            case 0:
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
                executor.submit(new SendTextMessageTask(this));
                break;
            case 1:
            case 14:
            case 2:
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
                executor.submit(new SendMediaTask(this));
                break;
            case 3:
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
                executor.submit(new SendGiftTask(this));
                break;
            case 4:
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
                executor.submit(new SendLocationTask(this));
                break;
        }
    }

    /**
     * remoteId must be set first. Without a web socket, it rebuilds the Smack setup: it drops the
     * old listener and chat, registers the listener and creates a chat addressed to
     * remoteId@IM_HOST. With no XMPP connection it returns before reconnectSocket. Otherwise, and
     * always when a web socket exists, it ends by calling reconnectSocket.
     */
    public void initChat() {
        smackManager = XmppManager.getInstance(application);
        if (!smackManager.hasWebSocket()) {
            if (chatManager != null) {
                chatManager.removeChatListener(chatListener);
            }
            if (chat != null) {
                chat.close();
            }
            if (smackManager.connection == null) {
                return;
            }
            chatManager = ChatManager.getInstanceFor(smackManager.connection);
            chatManager.addChatListener(chatListener);
            chatManager.createChat(remoteId + "@" + ApiUrls.IM_HOST);
        }

        smackManager.reconnectSocket();
    }

    /**
     * Stores content and queues SendTextTask; empty or null text queues nothing and charges
     * nothing.
     */
    public void sendTextAsync(String content) {
        this.content = content;
        if (StringUtil.isEmptyOrNull(this.content)) {
            return;
        }

        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new SendTextTask(this));
    }


    /**
     * Returns remoteAvatar when it is non-empty, otherwise the row's avatar, which may itself be
     * null or empty.
     */
    private String resolveRemoteAvatar(ChatTable table) {
        String resolved = remoteAvatar;
        if (StringUtil.isEmptyOrNull(resolved)) {
            resolved = table.remoteavatar;
        }
        return resolved;
    }

}
