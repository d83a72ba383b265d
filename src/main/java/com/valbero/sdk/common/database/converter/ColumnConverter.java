package com.valbero.sdk.common.database.converter;

import android.database.Cursor;

import com.valbero.sdk.common.database.sqlite.ColumnDbType;

/**
 * 数据库对应列类型转换接口
 */
public interface ColumnConverter<T> {

    /**
     * 获取列值
     *
     * @param cursor
     * @param index  the column index of cursor
     * @return
     */
    T getFieldValue(final Cursor cursor, int index);

    /**
     * Parses a field from its string form. The shown implementations return null for null or empty
     * input.
     */
    T getFieldValue(final String fieldStringValue);

    /**
     * 将字段值转换成列值
     *
     * @param fieldValue
     * @return
     */
    Object fieldValue2ColumnValue(T fieldValue);

    /**
     * SQLite storage type for the column.
     */
    ColumnDbType getColumnDbType();

}
