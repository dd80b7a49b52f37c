/*
 * Exercises XmppDataBase through its Room DAOs, using a fresh in-memory database for most tests
 * and a file database built at schema version 3 for the migration test. The conversation test
 * checks lookups by user and by group and that the group row stays out of the conversation list.
 * The chat test checks paging back in time, the "new" query, updates by ticket id and deletion per
 * user. A ChatRecord table holds a single last-message time. Because the database is built in a
 * field initializer, JUnit's new instance per test gives each test empty tables, and close()
 * releases the database after each one.
 */
package com.bratetix.smack.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.bratetix.smack.XmppManager;
import com.bratetix.smack.db.table.ChatDao;
import com.bratetix.smack.db.table.ChatRecord;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmppDataBaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Room refuses queries on the main thread by default, so this lets the tests call the DAOs
     * directly.
     */
    private XmppDataBase db = Room.inMemoryDatabaseBuilder(context, XmppDataBase.class).allowMainThreadQueries().build();

    @After
    public void close() {
        db.close();
    }

    /**
     * Inserts the row and writes the generated id back so later asserts can compare rows by id;
     * the text is made from sender and time, e.g. "7@300".
     */
    private ChatTable chat(String remoteid, String groupid, int converType, boolean issend, long time) {
        ChatTable t = new ChatTable();
        t.remoteid = remoteid;
        t.groupid = groupid;
        t.conver_type = converType;
        t.issend = issend;
        t.time = time;
        t.text = remoteid + "@" + time;
        t.id = db.chatDao().insert(t);
        return t;
    }

    @Test
    public void conversationsAreFoundByUserOrGroupAndTheGroupIsKeptApart() {
        ConversationDao dao = db.conversationDao();
        Conversation single = new Conversation();
        single.remoteid = "7";
        single.remotename = "Ann";
        single.time = 100;
        single.unreadcount = 2;
        single.id = dao.insert(single);
        Conversation group = new Conversation();
        group.conver_type = 1;
        group.groupid = "group_3";
        group.remoteid = "7";// the last sender of the group
        group.time = 200;
        group.id = dao.insert(group);

        assertEquals("Ann", dao.queryByRemoteId("7").remotename);
        assertEquals(group.id, dao.queryByGroupId("group_3").id);
        // Two rows are stored, one private and one group, yet the list holds one, while the group
        // query returns the group row.
        assertEquals(1, dao.getConversationList().size());
        assertEquals(group.id, dao.getGroupConversation().id);
        // MessageController casts the lists to ArrayList
        assertTrue(dao.getAll() instanceof ArrayList);

        single.unreadcount = 0;
        dao.update(single);
        assertEquals(0, dao.queryByRemoteId("7").unreadcount);
        // delete returns the number of rows removed, 1 here, so afterwards only the group row is
        // left.
        assertEquals(1, dao.delete(single));
        assertNull(dao.queryByRemoteId("7"));
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void chatPagesGoBackInTimeAndNewMessagesAreOnlyReceivedOnes() {
        ChatDao dao = db.chatDao();
        // Rows for sender 7: sent at 100, received at 200 and 300, and a group message at 400;
        // sender 8 has one row at 250.
        chat("7", null, 0, true, 100);
        chat("7", "100", 0, false, 200);// received: groupid is the receiver
        ChatTable last = chat("7", null, 0, false, 300);
        chat("8", null, 0, false, 250);
        chat("7", "group_3", 1, false, 400);// 7 wrote in the group

        // The newest-first page of two starts at the 300 row rather than the 400 one, so the group
        // message is not part of the chat with 7.
        List<ChatTable> page = dao.queryOlderChats("7", Long.MAX_VALUE, 2);
        assertEquals(2, page.size());
        assertEquals(last.id, page.get(0).id);
        // With bound 200 only the 100 row is returned, so the bound itself is excluded.
        assertEquals(1, dao.queryOlderChats("7", 200, 20).size());
        // The three private rows of 7 are returned, and the group row is found only through its
        // group id.
        assertEquals(3, dao.queryChats("7", 0, 20).size());
        assertEquals(1, dao.queryChats("group_3", 0, 20).size());

        // After time 100 two rows come back, oldest first (200 is first); with bound 0 all three
        // private rows of 7 are returned.
        List<ChatTable> fresh = dao.queryNewChats("7", 100);
        assertEquals(2, fresh.size());
        assertEquals(200, fresh.get(0).time);
        assertEquals(3, dao.queryOlderNewChats("7", 0).size());

        // valied and ticket_id are written through update and then read back by the ticket id.
        last.valied = "0";
        last.ticket_id = "t1";
        dao.update(last);
        assertEquals("0", dao.queryByTicketId("t1").valied);
        // Three rows are deleted, the private rows of 7 and not the group one, while sender 8's
        // row stays.
        assertEquals(3, dao.deleteChats("7"));
        assertEquals(1, dao.queryChats("8", 0, 20).size());
    }

    @Test
    public void theLastMessageTimeIsOneRecord() {
        // An empty table gives null; after an insert and an update the one row reads 2000.
        assertNull(db.chatRecordDao().queryFirstRecord());
        ChatRecord record = new ChatRecord();
        record.lastmsgTime = 1000;
        record.id = db.chatRecordDao().insert(record);
        record.lastmsgTime = 2000;
        db.chatRecordDao().update(record);
        assertEquals(2000, db.chatRecordDao().queryFirstRecord().lastmsgTime);
    }

    @Test
    public void aVersion3DatabaseIsMigratedToTheCurrentTables() {
        // Creates the version-3 tables by raw SQL in a real file with one chat row, then sets the
        // version so that Room runs every migration in the chain when it opens the file; with a
        // step missing and no destructive fallback, Room would find no migration path and fail.
        File file = context.getDatabasePath("xmppdb_v3");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE table_conversation (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, remoteid TEXT, remotename TEXT, remoteavatar TEXT, time INTEGER NOT NULL, type INTEGER NOT NULL, text TEXT, file TEXT, latlng TEXT, giftid TEXT, giftname TEXT, giftcount TEXT, giftpic TEXT, unreadcount INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE table_chat (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, conversation_id INTEGER NOT NULL, remoteid TEXT, remotename TEXT, remoteavatar TEXT, time INTEGER NOT NULL, issend INTEGER NOT NULL, success INTEGER NOT NULL, type INTEGER NOT NULL, text TEXT, file TEXT, interval INTEGER NOT NULL, giftid TEXT, giftname TEXT, giftcount TEXT, giftpic TEXT, latlng TEXT)");
        old.execSQL("INSERT INTO table_chat (conversation_id, remoteid, time, issend, success, type, text, interval) VALUES (1, '7', 5, 0, 1, 1, 'pic', 0)");
        old.setVersion(3);
        old.close();

        XmppDataBase migrated = Room.databaseBuilder(context, XmppDataBase.class, file.getAbsolutePath())
                .addMigrations(XmppManager.MIGRATION_3_4, XmppManager.MIGRATION_4_5, XmppManager.MIGRATION_5_6,
                        XmppManager.MIGRATION_6_7, XmppManager.MIGRATION_7_8, XmppManager.MIGRATION_8_9,
                        XmppManager.MIGRATION_9_10, XmppManager.MIGRATION_10_11, XmppManager.MIGRATION_11_12)
                .allowMainThreadQueries().build();
        // The first query opens the database and runs the migrations; the row written at version 3
        // must survive them.
        ChatTable kept = migrated.chatDao().queryChats("7", 0, 1).get(0);
        assertEquals("pic", kept.text);
        // pictures sent before view counts existed stay viewable
        assertEquals(-1, kept.reviewcount);
        // The follow table did not exist at version 3, so it is expected to be present and empty
        // afterwards.
        assertTrue(migrated.followDao().getAll().isEmpty());
        migrated.close();
    }
}
