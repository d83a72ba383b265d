package com.valbero.sdk.common.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.valbero.sdk.common.database.sqlite.Selector;
import com.valbero.sdk.common.database.sqlite.TableInfo;
import com.valbero.sdk.common.database.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity store: tables come from the entity classes (TableInfo) and are made on first use.
 * Subclasses supply the four raw operations (direct SQLite or through the content provider).
 */
public abstract class BaseDAO {

    protected abstract Cursor rawQuery(TableInfo t, String where, String[] args);

    /** returns the row id, -1 on failure; upsert updates the row with the same id or unique key */
    protected abstract long rawInsert(TableInfo t, ContentValues values, boolean upsert);

    protected abstract int rawUpdate(TableInfo t, ContentValues values, String where, String[] args);

    protected abstract int rawDelete(TableInfo t, String where, String[] args);

    public int insert(Object entity) {
        return save(entity, false);
    }

    public int insertOrUpdate(Object entity) {
        return save(entity, true);
    }

    private int save(Object entity, boolean upsert) {
        if (entity == null) return 0;
        TableInfo t = TableInfo.get(entity.getClass());
        long id = rawInsert(t, t.toValues(entity), upsert);
        t.setId(entity, id);
        return id > 0 ? 1 : 0;
    }

    public int insertAll(List<?> list) {
        int n = 0;
        if (list != null) for (Object o : list) n += insert(o);
        return n;
    }

    public int insertOrUpdateAll(List<?> list) {
        int n = 0;
        if (list != null) for (Object o : list) n += insertOrUpdate(o);
        return n;
    }

    public <T> List<T> queryAll(Class<T> type) {
        return query(type, (WhereBuilder) null);
    }

    public <T> List<T> query(Class<T> type, Selector selector) {
        return query(type, selector == null ? null : selector.getWhere());
    }

    private <T> List<T> query(Class<T> type, WhereBuilder wb) {
        TableInfo t = TableInfo.get(type);
        List<T> list = new ArrayList<>();
        Cursor c = rawQuery(t, wb == null ? null : wb.getSql(), wb == null ? null : wb.getArgs());
        if (c == null) return list;
        try {
            while (c.moveToNext()) list.add(t.<T>fromCursor(c));
        } finally {
            c.close();
        }
        return list;
    }

    /** the first matching row or null */
    public <T> T queryEntity(Class<T> type, Selector selector) {
        List<T> list = query(type, selector);
        return list.isEmpty() ? null : list.get(0);
    }

    /** writes the columns (all when none named) of the row with the entity's id */
    public int update(Object entity, String... columns) {
        TableInfo t = TableInfo.get(entity.getClass());
        if (t.id == null) return 0;
        return update(entity, WhereBuilder.b(t.id.name, "=", t.id.get(entity)), columns);
    }

    public int update(Object entity, WhereBuilder wb, String... columns) {
        TableInfo t = TableInfo.get(entity.getClass());
        ContentValues cv = t.toValues(entity, columns);
        if (cv.size() == 0) return 0;
        return rawUpdate(t, cv, wb == null ? null : wb.getSql(), wb == null ? null : wb.getArgs());
    }

    /** deletes the row with the entity's id (or unique key) */
    public int delete(Object entity) {
        TableInfo t = TableInfo.get(entity.getClass());
        WhereBuilder wb = t.uniqueWhere(t.toValues(entity));
        return wb == null ? 0 : delete(entity.getClass(), wb);
    }

    public int delete(Class<?> type, WhereBuilder wb) {
        return rawDelete(TableInfo.get(type), wb == null ? null : wb.getSql(), wb == null ? null : wb.getArgs());
    }

    public int deleteAll(Class<?> type) {
        return delete(type, null);
    }
}
