/*
 * Room's open-helper callbacks for the chat database. createAllTables builds all five tables on a
 * fresh install, dropAllTables removes the same five, and onOpen hands each opened database to
 * XmppDataBase. After upgrades, onValidateSchema reads the live columns with TableInfo and
 * compares them with the entity field names, stopping at the first missing one. Extra columns and
 * column types are not checked.
 */
package com.bratetix.smack.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.FollowTable;
import com.bratetix.smack.db.table.FriendTable;
import com.bratetix.smack.db.table.TableRows;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * 建表、删表，以及升级后检查每张表都有实体的全部列。
 */
final class XmppDataBaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Fresh installs run these statements, while upgraded databases get their columns from the
     * Migration classes. A column added here therefore needs a matching migration step, or
     * onValidateSchema rejects upgraded databases. Column names must equal the entity field names.
     */
    static final String CREATE_CONVERSATION = "CREATE TABLE IF NOT EXISTS `table_conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `groupid` TEXT, `groupname` TEXT, `grouppic` TEXT, `conver_type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `file` TEXT, `latlng` TEXT, `address` TEXT, `lat` TEXT, `lng` TEXT, `giftid` TEXT, `giftname` TEXT, `giftcount` TEXT, `giftpic` TEXT, `unreadcount` INTEGER NOT NULL, `issend` INTEGER NOT NULL)";
    static final String CREATE_CHAT = "CREATE TABLE IF NOT EXISTS `table_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_id` INTEGER NOT NULL, `remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `groupid` TEXT, `groupname` TEXT, `conver_type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `issend` INTEGER NOT NULL, `success` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `file` TEXT, `fileurl` TEXT, `interval` INTEGER NOT NULL, `giftid` TEXT, `giftname` TEXT, `giftcount` TEXT, `giftpic` TEXT, `latlng` TEXT, `address` TEXT, `lat` TEXT, `lng` TEXT, `reviewcount` INTEGER NOT NULL, `picid` TEXT, `isScreenshoted` INTEGER NOT NULL, `valied` TEXT, `ticket_id` TEXT, `roomnumber` TEXT, `price` TEXT, `intro` TEXT, `btnname` TEXT, `netimg` TEXT, `validtime` TEXT, `extraname` TEXT, `userpageid` TEXT, `productid` TEXT, `dynamicid` TEXT)";
    static final String CREATE_FRIEND = "CREATE TABLE IF NOT EXISTS `table_friend` (`id` INTEGER NOT NULL, `userid` TEXT, `usernumber` TEXT, `nickname` TEXT, PRIMARY KEY(`id`))";
    static final String CREATE_CHATRECORD = "CREATE TABLE IF NOT EXISTS `table_chatrecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastmsg_time` INTEGER NOT NULL, `type` INTEGER NOT NULL)";
    static final String CREATE_FOLLOW = "CREATE TABLE IF NOT EXISTS `table_follow` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` TEXT, `usernumber` TEXT, `nickname` TEXT)";

    /**
     * Lists all five tables for dropping, including table_chatrecord, which has no entry in
     * ENTITIES.
     */
    private static final String[] TABLES = {"table_conversation", "table_chat", "table_friend", "table_chatrecord", "table_follow"};
    /**
     * ENTITIES and ENTITY_TABLES are read by the same index. Conversation pairs with
     * table_conversation, ChatTable with table_chat, FriendTable with table_friend, and
     * FollowTable with table_follow, so the two arrays must stay aligned and equal in length.
     */
    private static final Class<?>[] ENTITIES = {Conversation.class, ChatTable.class, FriendTable.class, FollowTable.class};
    private static final String[] ENTITY_TABLES = {"table_conversation", "table_chat", "table_friend", "table_follow"};

    private final XmppDataBase database;

    XmppDataBaseOpenDelegate(XmppDataBase database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    protected void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(CREATE_CONVERSATION);
        _db.execSQL(CREATE_CHAT);
        _db.execSQL(CREATE_FRIEND);
        _db.execSQL(CREATE_CHATRECORD);
        _db.execSQL(CREATE_FOLLOW);
    }

    @Override
    protected void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
            _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
    }

    @Override
    protected void onOpen(SupportSQLiteDatabase _db) {
        database.onDatabaseOpened(_db);
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Field names come from TableRows.fields and are matched exactly against column names. For
        // example, a database migrated only up to step 7 lacks price, so the result is invalid
        // with "table_chat has no column price".
        for (int i = 0; i < ENTITIES.length; i++) {
            Set<String> found = TableInfo.read(_db, ENTITY_TABLES[i]).columns.keySet();
            for (Field f : TableRows.fields(ENTITIES[i])) {
                if (!found.contains(f.getName())) {
                    return new RoomOpenHelper.ValidationResult(false, ENTITY_TABLES[i] + " has no column " + f.getName());
                }
            }
        }
        // table_chatrecord is checked by column name, because ChatRecord's field lastmsgTime
        // differs from its column lastmsg_time and would never match a field-name comparison.
        if (!TableInfo.read(_db, "table_chatrecord").columns.containsKey("lastmsg_time")) {
            return new RoomOpenHelper.ValidationResult(false, "table_chatrecord has no column lastmsg_time");
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
