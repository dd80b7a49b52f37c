/*
 * Concrete database that builds the open helper, the invalidation tracker and one DAO of each
 * kind. Each DAO is created lazily on first request and then reused for this database instance.
 * clearAllTables empties all five tables in one transaction and then compacts the file.
 */
package com.bratetix.smack.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bratetix.smack.db.table.ChatDao;
import com.bratetix.smack.db.table.ChatDaoImpl;
import com.bratetix.smack.db.table.ChatRecordDao;
import com.bratetix.smack.db.table.ChatRecordDaoImpl;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.db.table.ConversationDaoImpl;
import com.bratetix.smack.db.table.FollowDao;
import com.bratetix.smack.db.table.FollowDaoImpl;
import com.bratetix.smack.db.table.FriendDao;
import com.bratetix.smack.db.table.FriendDaoImpl;

public final class XmppDataBase_Impl extends XmppDataBase {
  /**
   * Volatile so that a DAO published inside the synchronized block is fully visible to threads
   * that read the field without locking.
   */
  private volatile ConversationDao _conversationDao;

  private volatile ChatRecordDao _chatRecordDao;

  private volatile FriendDao _friendDao;

  private volatile ChatDao _chatDao;

  private volatile FollowDao _followDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 12 passed to the open delegate matches the version in the @Database annotation.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new XmppDataBaseOpenDelegate(this, 12), "a697b5912a2b6a91236ab2002e43e314", "b090175e10587c6436147ab1eefded9b");
    // The RoomOpenHelper becomes the SQLite callback, so opening the file under the configured
    // name runs its create, upgrade and open steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openHelper)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the entities' table names, or writes to a table would not notify
    // observers of that table.
    return new InvalidationTracker(this, "table_conversation","table_chat","table_friend","table_chatrecord","table_follow");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row is blocking disk work, so calling this on the main thread fails.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With deferred checks, the five deletes can run in any order without a foreign-key error
        // partway through.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `table_conversation`");
      _db.execSQL("DELETE FROM `table_chat`");
      _db.execSQL("DELETE FROM `table_friend`");
      _db.execSQL("DELETE FROM `table_chatrecord`");
      _db.execSQL("DELETE FROM `table_follow`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint moves the deletions into the main file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if a caller's outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ConversationDao conversationDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check
    // inside the lock stops two threads from each creating a DAO.
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDaoImpl(this);
        }
        return _conversationDao;
      }
    }
  }

  @Override
  public ChatRecordDao chatRecordDao() {
    if (_chatRecordDao != null) {
      return _chatRecordDao;
    } else {
      synchronized(this) {
        if(_chatRecordDao == null) {
          _chatRecordDao = new ChatRecordDaoImpl(this);
        }
        return _chatRecordDao;
      }
    }
  }

  @Override
  public FriendDao friendDao() {
    if (_friendDao != null) {
      return _friendDao;
    } else {
      synchronized(this) {
        if(_friendDao == null) {
          _friendDao = new FriendDaoImpl(this);
        }
        return _friendDao;
      }
    }
  }

  @Override
  public ChatDao chatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDaoImpl(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  public FollowDao followDao() {
    if (_followDao != null) {
      return _followDao;
    } else {
      synchronized(this) {
        if(_followDao == null) {
          _followDao = new FollowDaoImpl(this);
        }
        return _followDao;
      }
    }
  }
}
