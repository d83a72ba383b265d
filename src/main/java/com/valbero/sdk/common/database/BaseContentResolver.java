package com.valbero.sdk.common.database;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valbero.sdk.common.database.sqlite.TableInfo;

/** BaseDAO over the app's BaseContentProvider at the given authority */
public class BaseContentResolver extends BaseDAO {

    private final ContentResolver resolver;
    private final String authority;

    public BaseContentResolver(Context context, String authority) {
        this.resolver = context.getContentResolver();
        this.authority = authority;
    }

    private Uri uri(TableInfo t) {
        // The path segment is the fully qualified class name, which the provider loads back with
        // Class.forName.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).appendPath(t.type.getName()).build();
    }

    @Override
    protected Cursor rawQuery(TableInfo t, String where, String[] args) {
        return resolver.query(uri(t), null, where, args, null);
    }

    @Override
    protected long rawInsert(TableInfo t, ContentValues values, boolean upsert) {
        Uri u = uri(t);
        // Upsert is passed as a URI query parameter, because ContentResolver.insert has no other
        // slot for the flag.
        if (upsert) u = u.buildUpon().appendQueryParameter(BaseContentProvider.UPSERT, "1").build();
        Uri r = resolver.insert(u, values);
        // A null result means the provider inserted nothing. It is mapped to -1 to keep the
        // rawInsert contract. Otherwise the id is parsed from the last path segment that the
        // provider appended.
        return r == null ? -1 : ContentUris.parseId(r);
    }

    @Override
    protected int rawUpdate(TableInfo t, ContentValues values, String where, String[] args) {
        return resolver.update(uri(t), values, where, args);
    }

    @Override
    protected int rawDelete(TableInfo t, String where, String[] args) {
        return resolver.delete(uri(t), where, args);
    }
}
