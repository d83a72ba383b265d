/*
 * Stores Character fields as their integer code in INTEGER columns, and passes null through
 * unchanged.
 */
package com.valbero.sdk.common.database.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.valbero.sdk.common.database.sqlite.ColumnDbType;

/**
 * 支持以int(Char类型的int值)表示char.
 */
public class CharColumnConverter implements ColumnConverter<Character> {

    @Override
    public Character getFieldValue(Cursor cursor, int index) {
        // The cast keeps only the low 16 bits, so a stored 65 reads back as 'A'.
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }

    @Override
    public Character getFieldValue(final String fieldStringValue) {
        // Only the first character is kept, so "AB" gives 'A'. Null or empty text gives null.
        return TextUtils.isEmpty(fieldStringValue) ? null : fieldStringValue.charAt(0);
    }

    @Override
    public Object fieldValue2ColumnValue(Character fieldValue) {
        return fieldValue == null ? null : (int) fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
