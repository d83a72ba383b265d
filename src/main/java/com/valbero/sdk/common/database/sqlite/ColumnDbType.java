/*
 * The SQLite storage classes that TableInfo assigns to entity fields.
 */
package com.valbero.sdk.common.database.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
