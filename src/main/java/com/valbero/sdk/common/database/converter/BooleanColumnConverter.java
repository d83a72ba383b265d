/*
 * Stores Boolean fields in INTEGER columns as 1 or 0, and passes null through unchanged in both
 * directions.
 */
package com.valbero.sdk.common.database.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.valbero.sdk.common.database.sqlite.ColumnDbType;

/**
 * 支持以int(0,1)表示boolean.
 */
public class BooleanColumnConverter implements ColumnConverter<Boolean> {

    @Override
    public Boolean getFieldValue(Cursor cursor, int index) {
        // Only a stored 1 reads as true, so 2 or -1 gives false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Boolean getFieldValue(final String fieldStringValue) {
        // One-character text is compared with "1", so "1" gives true and "t" gives false. Longer
        // text goes through Boolean.valueOf, so "TRUE" gives true.
        return TextUtils.isEmpty(fieldStringValue) ? null : fieldStringValue.length() == 1 ? "1".equals(fieldStringValue) : Boolean.valueOf(fieldStringValue);
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        return fieldValue == null ? null : fieldValue ? 1 : 0;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
