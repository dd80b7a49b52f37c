/*
 * Maps entity objects to SQL by reflection, so the DAO implementations need no generated code.
 * fields supplies the column list that every other step shares, in one order: Insertion and Update
 * build their SQL from it once per adapter, values reads a row in that order for binding, and
 * query reads cursor columns by those names back into new instances. insert, handle and execute
 * each wrap a write in a transaction that commits only if the statement returns without throwing.
 */
package com.bratetix.smack.db.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 各表实体与 SQL 之间的转换：列就是实体的 public 字段，列名即字段名（transient 字段不入库），
 * 第一列 id 是主键，值为 0 时由数据库自增。
 */
public final class TableRows {
    private TableRows() {
    }

    /**
     * Keeps public instance fields that are not transient, declared on the class itself, so
     * inherited fields never become columns and Conversation's list-only fields are skipped.
     */
    public static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isTransient(m)) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * 把 args 按顺序绑定到 ? 上：Long/Integer/Boolean 为整数，null 为 NULL，其余为文字。
     */
    static void bindArgs(SupportSQLiteProgram program, int from, Object... args) {
        // SQLite numbers placeholders from 1. Callers pass from as 1, or as one past the last
        // column for a trailing WHERE id.
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            int index = from + i;
            if (v == null) {
                program.bindNull(index);
            } else if (v instanceof Boolean) {
                program.bindLong(index, (Boolean) v ? 1 : 0);
            } else if (v instanceof Number) {
                // Any other Number goes through longValue: an Integer 7 binds as 7, and a Double
                // 2.7 would bind as 2.
                program.bindLong(index, ((Number) v).longValue());
            } else {
                program.bindString(index, v.toString());
            }
        }
    }

    /**
     * Returns field values in the order of fields, which is also the order of the columns and ?
     * marks the adapters build. Primitives come back boxed, and bindArgs then binds them as
     * numbers or booleans.
     */
    static Object[] values(Object row) {
        List<Field> fields = fields(row.getClass());
        Object[] values = new Object[fields.size()];
        try {
            for (int i = 0; i < values.length; i++) {
                values[i] = fields.get(i).get(row);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static <T> ArrayList<T> query(RoomDatabase db, Class<T> cls, String sql, Object... args) {
        // The pooled statement is sized to the argument count and must be released after use,
        // which the finally block does.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindArgs(statement, 1, args);
        Cursor cursor = db.query(statement);
        try {
            List<Field> fields = fields(cls);
            int[] indexes = new int[fields.size()];
            for (int i = 0; i < indexes.length; i++) {
                // Looks up each field's column once per query; a field with no matching column
                // throws before any row is read.
                indexes[i] = cursor.getColumnIndexOrThrow(fields.get(i).getName());
            }
            ArrayList<T> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor that reflection can call.
                T row = cls.newInstance();
                for (int i = 0; i < indexes.length; i++) {
                    Field f = fields.get(i);
                    int c = indexes[i];
                    Class<?> t = f.getType();
                    if (t == long.class) {
                        f.setLong(row, cursor.getLong(c));
                    } else if (t == int.class) {
                        f.setInt(row, cursor.getInt(c));
                    } else if (t == boolean.class) {
                        // Booleans were stored as 1 or 0, so any non-zero value reads back as
                        // true.
                        f.setBoolean(row, cursor.getInt(c) != 0);
                    } else {
                        // Fields of any other type are filled with a String, so stored fields must
                        // be long, int, boolean or String; SQL NULL becomes null.
                        f.set(row, cursor.isNull(c) ? null : cursor.getString(c));
                    }
                }
                list.add(row);
            }
            return list;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // Runs on success and on failure, closing the cursor before returning the statement to
            // the pool.
            cursor.close();
            statement.release();
        }
    }

    static <T> T queryFirst(RoomDatabase db, Class<T> cls, String sql, Object... args) {
        List<T> list = query(db, cls, sql, args);
        // null when no row matched; otherwise the first row in the order the SQL gives.
        return list.isEmpty() ? null : list.get(0);
    }

    static <T> long insert(RoomDatabase db, EntityInsertionAdapter<T> adapter, T row) {
        db.beginTransaction();
        try {
            // The row id SQLite reports for the inserted row.
            long id = adapter.insertAndReturnId(row);
            // Marked successful only after the insert returned, so if it throws, endTransaction
            // rolls the work back.
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    static <T> int handle(RoomDatabase db, EntityDeletionOrUpdateAdapter<T> adapter, T row) {
        db.beginTransaction();
        try {
            // How many rows the update or delete touched.
            int count = adapter.handle(row);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    static int execute(RoomDatabase db, String sql, Object... args) {
        db.beginTransaction();
        try {
            SupportSQLiteStatement statement = db.compileStatement(sql);
            bindArgs(statement, 1, args);
            // Counts changed rows; for DELETE FROM table_follow this is every row that was in the
            // table.
            int count = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * INSERT OR REPLACE 整行
     */
    static class Insertion<T> extends EntityInsertionAdapter<T> {
        private final String sql;

        Insertion(RoomDatabase db, String table, Class<T> cls) {
            super(db);
            StringBuilder cols = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (Field f : fields(cls)) {
                cols.append(cols.length() == 0 ? "`" : ",`").append(f.getName()).append('`');
                // The first column is id, wrapped in nullif so that an id of 0 is sent as NULL,
                // which SQLite turns into a new key for an integer primary key; any other id
                // replaces the row with that key. With FollowTable's fields in declared order this
                // gives (`id`,`userid`,`usernumber`,`nickname`) VALUES (nullif(?, 0),?,?,?).
                marks.append(marks.length() == 0 ? "nullif(?, 0)" : ",?");
            }
            // Built once per adapter and handed to EntityInsertionAdapter through createQuery.
            sql = "INSERT OR REPLACE INTO `" + table + "` (" + cols + ") VALUES (" + marks + ")";
        }

        @Override
        protected String createQuery() {
            return sql;
        }

        @Override
        protected void bind(SupportSQLiteStatement statement, T row) {
            bindArgs(statement, 1, values(row));
        }
    }

    /**
     * 按 id 更新整行，或按 id 删除
     */
    static class Update<T> extends EntityDeletionOrUpdateAdapter<T> {
        private final String sql;
        private final boolean delete;

        Update(RoomDatabase db, String table, Class<T> cls, boolean delete) {
            super(db);
            this.delete = delete;
            if (delete) {
                // The delete form needs only the id, bound at placeholder 1.
                sql = "DELETE FROM `" + table + "` WHERE `id` = ?";
            } else {
                StringBuilder set = new StringBuilder();
                for (Field f : fields(cls)) {
                    set.append(set.length() == 0 ? "`" : ",`").append(f.getName()).append("` = ?");
                }
                // Conversation has 22 stored fields, so its SQL has 22 SET marks plus a 23rd for
                // WHERE id. bind fills marks 1 to 22 from values and mark 23 with values[0].
                sql = "UPDATE OR REPLACE `" + table + "` SET " + set + " WHERE `id` = ?";
            }
        }

        @Override
        protected String createQuery() {
            return sql;
        }

        @Override
        protected void bind(SupportSQLiteStatement statement, T row) {
            // The whole row is read even for delete, because the id is taken from its first value.
            Object[] values = values(row);
            if (!delete) {
                bindArgs(statement, 1, values);
            }
            //id 是第一列
            bindArgs(statement, delete ? 1 : values.length + 1, values[0]);
        }
    }
}
