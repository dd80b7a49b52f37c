/*
 * Process-wide holder for shared chat state: the XMPP connection, room chat, WebSocket client and
 * LaBaItemData list are public fields that other code writes and reads. It opens one Room database
 * per account name, upgrading it through the static migration chain. It also sends group join and
 * exit requests over the WebSocket as gzip-compressed text.
 */
package com.bratetix.smack;

import android.app.Application;
import android.util.Log;

import androidx.room.Room;
import androidx.room.migration.Migration;

import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.socket.ExitGroupMessage;
import com.bratetix.smack.socket.JoinGroupMessage;
import org.java_websocket.client.WebSocketClient;

import java.util.ArrayList;

import lib.util.gzip.GzipUtil;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class XmppManager {
    private static Application application;
    private static XmppManager instance;
    private XmppDataBase database;
    private String currentDbName;

    public XMPPTCPConnection connection;
    public WebSocketClient webSocketClient;
    public MultiUserChat roomChat;
    public ArrayList<LaBaItemData> labaItems;

    /**
     * The instance is created on the first call. The Application comes from the first call that
     * passes a non-null one, and later arguments are ignored, so getDatabase needs such a call to
     * have happened first.
     */
    public static XmppManager getInstance(Application app) {
        if (instance == null) {
            instance = new XmppManager();
        }

        if (application == null) {
            application = app;
        }

        return instance;
    }

    /**
     * dbName must be non-null because equals is called on it. A different name closes the open
     * database first, so only one account database is open at a time. The same name returns the
     * cached object.
     */
    public XmppDataBase getDatabase(String dbName) {
        if (!dbName.equals(currentDbName)) {// 当前的账号数据库不是该账号的数据库，如果之前有数据库对象，需要关闭
            if (database != null) {
                database.close();
                database = null;
            }
        }
        if (database == null) {
            // Each account gets its own file: dbName "1001" opens AppConfig.rootDir +
            // "xmppdb1001". Room chains the steps, so a version-5 file is upgraded 5 to 6, then 6
            // to 7, and so on up to 12.
            database = Room.databaseBuilder(application, XmppDataBase.class, AppConfig.rootDir + "xmppdb" + dbName)
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .addMigrations(MIGRATION_7_8)
                    .addMigrations(MIGRATION_8_9)
                    .addMigrations(MIGRATION_9_10)
                    .addMigrations(MIGRATION_10_11)
                    .addMigrations(MIGRATION_11_12)
                    .build();
        }
        currentDbName = dbName;
        return database;
    }
    /**
     * This throws if compression or sending fails, or if webSocketClient was never set. The text
     * goes out as one binary frame.
     */
    public void sendCompressedMessage(String message) throws Exception{
        byte[] compressed_message = GzipUtil.compress(message);
        webSocketClient.send(compressed_message);
    }
    public void exitGroup(String groups){
        ExitGroupMessage exitGroupMessage = new ExitGroupMessage();
        exitGroupMessage.setGroups(groups);
        // Any exception from the send is dropped here and in joinGroups, so the caller is not told
        // whether the request went out.
        try{
            sendCompressedMessage(exitGroupMessage.toString());
        }catch (Exception e){

        }

    }
    public void joinGroups(String...groups){
        JoinGroupMessage joinGroupMessage = new JoinGroupMessage();
        joinGroupMessage.setGroups(groups);
        try{
            sendCompressedMessage(joinGroupMessage.toString());
        }catch (Exception e){

        }
    }

    /**
     * 重连websocket
     */
    public void reconnectSocket() {
        // Only an existing client that is not open is reconnected, and a failure is logged instead
        // of thrown.
        if (webSocketClient != null && !webSocketClient.isOpen()) {
            try {
                webSocketClient.reconnect();
            } catch (Exception e) {
                Log.e("mWebSocketClient", e.toString(), e);
            }
        }
    }
    public boolean hasWebSocket(){
        return webSocketClient!=null;
    }

    public static Migration MIGRATION_3_4 = new Migration3To4(3, 4);


    public static Migration MIGRATION_4_5 = new Migration4To5(4, 5);

    public static Migration MIGRATION_5_6 = new Migration5To6(5, 6);

    public static Migration MIGRATION_6_7 = new Migration6To7(6, 7);

    public static Migration MIGRATION_7_8 = new Migration7To8(7, 8);

    public static Migration MIGRATION_8_9 = new AddIssendColumnMigration(8, 9);

    public static Migration MIGRATION_9_10 = new Migration9To10(9, 10);

    public static Migration MIGRATION_10_11 = new Migration10To11(10, 11);

    public static Migration MIGRATION_11_12 = new Migration11To12(11, 12);

}
