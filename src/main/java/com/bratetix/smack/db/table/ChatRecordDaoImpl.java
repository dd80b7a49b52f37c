/*
 * Carries out the chat-record DAO against one Room database. Writes go through insertion and
 * update adapters built once in the constructor, each run inside its own transaction, and the
 * query maps a cursor row onto a new ChatRecord by hand.
 */
package com.bratetix.smack.db.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class ChatRecordDaoImpl implements ChatRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfChatRecord;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChatRecord;

  public ChatRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatRecord = new ChatRecordInsertionAdapter(this, __db);
    this.__updateAdapterOfChatRecord = new ChatRecordUpdateAdapter(this, __db);
  }

  @Override
  public long insert(ChatRecord record) {
    // The transaction makes the write atomic and is rolled back if the adapter throws, because
    // setTransactionSuccessful is then never reached.
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted record.
      long _result = __insertionAdapterOfChatRecord.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ChatRecord record) {
    __db.beginTransaction();
    try {
      __updateAdapterOfChatRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatRecord queryFirstRecord() {
    final String _sql = "SELECT * FROM table_chatrecord WHERE type = 0 LIMIT 1";
    // Zero bind arguments, since the type filter is a literal in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name, so a renamed or missing column throws here instead
      // of yielding wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLastmsgTime = _cursor.getColumnIndexOrThrow("lastmsg_time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final ChatRecord _result;
      // Only the first row is read; an empty result gives null rather than an empty record.
      if(_cursor.moveToFirst()) {
        _result = new ChatRecord();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.lastmsgTime = _cursor.getLong(_cursorIndexOfLastmsgTime);
        _result.type = _cursor.getInt(_cursorIndexOfType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the statement hands it back to Room's pool; it is done after the cursor closes
      // so both are freed even when mapping throws.
      _statement.release();
    }
  }
}
