/*
 * Runs BaseDAO's raw operations directly on one SQLiteDatabase. Before every operation,
 * ensureTable checks sqlite_master once per table and database and creates the table if it is
 * missing. Upsert inserts look up an existing row by the entity's unique key and update it in
 * place instead of inserting a new one.
 */
package com.valbero.sdk.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valbero.sdk.common.database.sqlite.TableInfo;
import com.valbero.sdk.common.database.sqlite.WhereBuilder;
import com.valbero.sdk.core.LogUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** BaseDAO straight on one SQLite database */
public class DefaultBaseDAO extends BaseDAO {

    /**
     * Table names already confirmed, per database. Weak keys let an entry go once its database
     * object is no longer referenced.
     */
    private static final Map<SQLiteDatabase, Set<String>> MADE = new WeakHashMap<>();
    private final SQLiteDatabase db;

    public DefaultBaseDAO(SQLiteDatabase db) {
        this.db = db;
    }

    static void ensureTable(SQLiteDatabase db, TableInfo t) {
        synchronized (MADE) {
            Set<String> made = MADE.get(db);
            if (made == null) MADE.put(db, made = new HashSet<>());
            if (made.contains(t.name)) return;
            // Asks SQLite whether the table exists, so a table created in an earlier run is not
            // created again.
            Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{t.name});
            boolean exists;
            try {
                exists = c.moveToFirst() && c.getInt(0) > 0;
            } finally {
                c.close();
            }
            if (!exists) {
                db.execSQL(t.createSql());
                // Runs the optional statement from @Table only when the table has just been
                // created.
                if (t.execAfterTableCreated.length() > 0) db.execSQL(t.execAfterTableCreated);
            }
            // The name is recorded whether or not a table was created, so later calls skip the
            // query.
            made.add(t.name);
        }
    }

    @Override
    protected Cursor rawQuery(TableInfo t, String where, String[] args) {
        ensureTable(db, t);
        return db.query("\"" + t.name + "\"", null, where, args, null, null, null);
    }

    @Override
    protected long rawInsert(TableInfo t, ContentValues values, boolean upsert) {
        ensureTable(db, t);
        try {
            if (upsert) {
                // Without an id, @Unique value or multi-unique value, no existing row can be
                // matched, so the code falls through to a plain insert.
                WhereBuilder wb = t.uniqueWhere(values);
                if (wb != null) {
                    Cursor c = db.query("\"" + t.name + "\"", new String[]{"rowid"}, wb.getSql(), wb.getArgs(), null, null, null, "1");
                    long rowId = -1;
                    try {
                        if (c.moveToFirst()) rowId = c.getLong(0);
                    } finally {
                        c.close();
                    }
                    // When a matching row is found, it is updated in place and its rowid is
                    // returned.
                    if (rowId > 0) {
                        ContentValues cv = new ContentValues(values);
                        // The id column is removed so the update never changes the row's key.
                        if (t.id != null) cv.remove(t.id.name);
                        // When the values held only the id, nothing is written, but the existing
                        // rowid is still returned.
                        if (cv.size() > 0) db.update("\"" + t.name + "\"", cv, "rowid = ?", new String[]{String.valueOf(rowId)});
                        return rowId;
                    }
                }
            }
            // insertOrThrow raises on a constraint failure such as a duplicate unique value. That
            // exception is caught below, so callers see -1.
            return db.insertOrThrow("\"" + t.name + "\"", null, values);
        } catch (Exception e) {
            LogUtils.e("DefaultBaseDAO", "insert into " + t.name, e);
            return -1;
        }
    }

    @Override
    protected int rawUpdate(TableInfo t, ContentValues values, String where, String[] args) {
        ensureTable(db, t);
        return db.update("\"" + t.name + "\"", values, where, args);
    }

    @Override
    protected int rawDelete(TableInfo t, String where, String[] args) {
        ensureTable(db, t);
        return db.delete("\"" + t.name + "\"", where, args);
    }
}
