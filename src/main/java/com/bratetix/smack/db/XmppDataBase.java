/*
 * Declares the Room database of five entity tables and the accessors for their DAOs, at schema
 * version 12. The concrete subclass supplies the DAO instances and the open helper, and calls back
 * into onDatabaseOpened once the database is open.
 */
package com.bratetix.smack.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bratetix.smack.db.table.ChatDao;
import com.bratetix.smack.db.table.ChatRecord;
import com.bratetix.smack.db.table.ChatRecordDao;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.db.table.FollowDao;
import com.bratetix.smack.db.table.FollowTable;
import com.bratetix.smack.db.table.FriendDao;
import com.bratetix.smack.db.table.FriendTable;

@Database(entities = {Conversation.class, ChatTable.class, FriendTable.class, ChatRecord.class, FollowTable.class}, version = 12, exportSchema = false)
public abstract class XmppDataBase extends RoomDatabase {
    public abstract ConversationDao conversationDao();

    public abstract ChatRecordDao chatRecordDao();

    public abstract FriendDao friendDao();

    public abstract ChatDao chatDao();

    //关注好友表
    public abstract FollowDao followDao();

    //XmppDataBaseOpenDelegate 打开数据库后调用
    void onDatabaseOpened(SupportSQLiteDatabase db) {
        // Keeping the open handle here must happen before the invalidation tracker is set up,
        // since the tracker is initialised against this same handle.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
