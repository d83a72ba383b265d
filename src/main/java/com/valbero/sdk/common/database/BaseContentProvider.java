/*
 * Exposes a DefaultBaseDAO through the ContentProvider interface so that BaseContentResolver can
 * reach the database across processes. Each URI's last path segment is loaded as an entity class,
 * and its TableInfo selects the table. Each provider operation forwards to the matching raw DAO
 * operation. The database is opened lazily on the first request, from the DaoConfig supplied by
 * the subclass.
 */
package com.valbero.sdk.common.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.valbero.sdk.common.database.sqlite.TableInfo;

/**
 * Serves BaseContentResolver: content://AUTHORITY/ENTITY_CLASS_NAME, the query parameter
 * "upsert=1" on insert for insertOrUpdate. Tables are made from the entity classes on first use.
 */
public abstract class BaseContentProvider extends ContentProvider {

    public static final String UPSERT = "upsert";
    private DefaultBaseDAO dao;

    protected abstract DaoConfig genDaoConfig();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Synchronized so that concurrent requests on provider threads open the database and build the
     * DAO only once.
     */
    private synchronized DefaultBaseDAO dao() {
        if (dao == null) dao = new DefaultBaseDAO(DbManager.create(genDaoConfig()).init().getDatabase());
        return dao;
    }

    private TableInfo table(Uri uri) {
        try {
            // The segment must be the fully qualified entity class name, as BaseContentResolver
            // builds it. It is loaded with the provider's own class loader and initialized.
            return TableInfo.get(Class.forName(uri.getLastPathSegment(), true, getClass().getClassLoader()));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no entity class for " + uri, e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only selection and its arguments reach the DAO. projection and sortOrder are not passed
        // on.
        return dao().rawQuery(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The "upsert" query parameter counts only when it equals "1". Any other value makes a
        // plain insert.
        long id = dao().rawInsert(table(uri), values, "1".equals(uri.getQueryParameter(UPSERT)));
        // The query is stripped before the row id is appended. An id of 0 or less returns null,
        // which BaseContentResolver turns back into -1.
        return id > 0 ? ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id) : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dao().rawDelete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dao().rawUpdate(table(uri), values, selection, selectionArgs);
    }
}
