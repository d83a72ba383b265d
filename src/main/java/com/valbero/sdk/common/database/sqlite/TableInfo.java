/*
 * Builds and caches, per entity class, the mapping between Java fields and SQLite columns by
 * reading annotations through reflection. The mapping produces the CREATE TABLE statement, turns
 * entities into ContentValues for inserts and updates, rebuilds entities from cursor rows, and
 * derives the WHERE clause for an entity's key. Column order, the id column, and the unique groups
 * are fixed when the mapping is first built, and every later call reuses them.
 */
package com.valbero.sdk.common.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.valbero.sdk.common.database.annotation.Check;
import com.valbero.sdk.common.database.annotation.Column;
import com.valbero.sdk.common.database.annotation.Finder;
import com.valbero.sdk.common.database.annotation.Foreign;
import com.valbero.sdk.common.database.annotation.Id;
import com.valbero.sdk.common.database.annotation.MultiUnique;
import com.valbero.sdk.common.database.annotation.NoAutoIncrement;
import com.valbero.sdk.common.database.annotation.NotNull;
import com.valbero.sdk.common.database.annotation.Table;
import com.valbero.sdk.common.database.annotation.Transient;
import com.valbero.sdk.common.database.annotation.Unique;
import com.valbero.sdk.common.database.converter.BooleanColumnConverter;
import com.valbero.sdk.common.database.converter.CharColumnConverter;
import com.valbero.sdk.common.database.converter.ColumnConverter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table of an entity class: @Table name or the class name; columns are all non-static fields
 * (inherited too) except @Transient / @Finder ones, named by @Column / @Id or the field name.
 */
public class TableInfo {

    /**
     * Each class is analysed only once. The synchronized get guards this plain HashMap.
     */
    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<>();
    private static final ColumnConverter<Boolean> BOOL = new BooleanColumnConverter();
    private static final ColumnConverter<Character> CHAR = new CharColumnConverter();

    public final Class<?> type;
    public final String name;
    /**
     * Insertion order is kept, superclass fields first, and it becomes the column order of the
     * CREATE TABLE statement.
     */
    public final Map<String, Col> columns = new LinkedHashMap<>();
    public Col id;
    public final List<Col> multiUnique = new ArrayList<>();
    public final List<Col> unique = new ArrayList<>();
    public final String execAfterTableCreated;

    public static class Col {
        public String name;
        Field field;
        ColumnDbType dbType;
        boolean auto;

        /**
         * Reads the field through reflection. Private fields work because the constructor made
         * them accessible.
         */
        public Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object entity, Object value) {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized TableInfo get(Class<?> type) {
        TableInfo t = CACHE.get(type);
        if (t == null) {
            t = new TableInfo(type);
            CACHE.put(type, t);
        }
        return t;
    }

    private TableInfo(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        // An empty @Table name counts as absent, so the class's simple name is used instead.
        name = table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
        execAfterTableCreated = table == null ? "" : table.execAfterTableCreated();
        List<Class<?>> chain = new ArrayList<>();
        // Each class is inserted at the front, so for Child extends Parent the list is [Parent,
        // Child]. Parent fields are therefore seen first.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) chain.add(0, c);
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Static fields, fields with Java's transient modifier, compiler-generated
                // synthetic fields, and fields marked @Transient or @Finder never become columns.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.isAnnotationPresent(Transient.class) || f.isAnnotationPresent(Finder.class)) continue;
                Col col = new Col();
                Column ca = f.getAnnotation(Column.class);
                Id ia = f.getAnnotation(Id.class);
                // Name precedence is the @Id column, then the @Column column, then the field name.
                // Empty annotation values fall through to the next choice.
                col.name = ia != null && ia.column().length() > 0 ? ia.column() : ca != null && ca.column().length() > 0 ? ca.column() : f.getName();
                // The first field that claims a name keeps it, so a superclass column takes
                // priority over a subclass field that maps to the same name.
                if (columns.containsKey(col.name)) continue;
                f.setAccessible(true);
                col.field = f;
                col.dbType = dbType(f.getType());
                if (ia != null) {
                    id = col;
                    // Only INTEGER ids without @NoAutoIncrement auto-increment. A String id is
                    // never automatic.
                    col.auto = !f.isAnnotationPresent(NoAutoIncrement.class) && col.dbType == ColumnDbType.INTEGER;
                }
                if (f.isAnnotationPresent(Unique.class)) unique.add(col);
                if (f.isAnnotationPresent(MultiUnique.class)) multiUnique.add(col);
                columns.put(col.name, col);
            }
        }
    }

    /**
     * Booleans, chars and Dates are stored as INTEGER, and byte[] as BLOB. Everything else,
     * including strings, enums and objects written as JSON, becomes TEXT.
     */
    private static ColumnDbType dbType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class || t == char.class
                || t == Character.class || t == Date.class) return ColumnDbType.INTEGER;
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return ColumnDbType.REAL;
        if (t == byte[].class) return ColumnDbType.BLOB;
        return ColumnDbType.TEXT;
    }

    public String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        boolean first = true;
        for (Col c : columns.values()) {
            if (!first) sb.append(", ");
            first = false;
            Field f = c.field;
            sb.append('"').append(c.name).append("\" ").append(c.dbType.name());
            if (c == id) sb.append(c.auto ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            if (f.isAnnotationPresent(Unique.class)) sb.append(" UNIQUE");
            if (f.isAnnotationPresent(NotNull.class)) sb.append(" NOT NULL");
            Column ca = f.getAnnotation(Column.class);
            // The default value is quoted as a literal with single quotes doubled, so it's becomes
            // 'it''s'.
            if (ca != null && ca.defaultValue().length() > 0) sb.append(" DEFAULT '").append(ca.defaultValue().replace("'", "''")).append('\'');
            Check ch = f.getAnnotation(Check.class);
            // The check expression is inserted into the SQL as written.
            if (ch != null) sb.append(" CHECK(").append(ch.value()).append(')');
            Foreign fo = f.getAnnotation(Foreign.class);
            // The referenced column is added only when @Foreign names one. Otherwise the reference
            // names just the table.
            if (fo != null) sb.append(" REFERENCES \"").append(fo.foreign()).append('"').append(fo.column().length() > 0 ? "(\"" + fo.column() + "\")" : "");
        }
        if (multiUnique.size() > 0) {
            sb.append(", UNIQUE(");
            // Names are emitted in column order, for example UNIQUE("a", "b").
            for (int i = 0; i < multiUnique.size(); i++) sb.append(i > 0 ? ", \"" : "\"").append(multiUnique.get(i).name).append('"');
            sb.append(')');
        }
        return sb.append(')').toString();
    }

    /** the named columns (all but the id when none are named); an unset auto id is left out */
    public ContentValues toValues(Object entity, String... names) {
        ContentValues cv = new ContentValues();
        if (names != null && names.length > 0) {
            for (String n : names) {
                Col c = columns.get(n);
                if (c != null) put(cv, c.name, c.get(entity));
            }
        } else {
            for (Col c : columns.values()) {
                Object v = c.get(entity);
                // A new entity with id 0 leaves the id out and lets SQLite assign it, while id 5
                // is written. The Number cast holds because only INTEGER-typed ids can be auto.
                if (c == id && (v == null || c.auto && ((Number) v).longValue() <= 0)) continue;
                put(cv, c.name, v);
            }
        }
        return cv;
    }

    private static void put(ContentValues cv, String key, Object v) {
        // Double and Float are checked before the general Number case so fractions are kept. Other
        // numbers are stored as long, Dates as epoch milliseconds, enums by name, and any other
        // object as a fastjson string.
        if (v == null) cv.putNull(key);
        else if (v instanceof String) cv.put(key, (String) v);
        else if (v instanceof Double || v instanceof Float) cv.put(key, ((Number) v).doubleValue());
        else if (v instanceof Number) cv.put(key, ((Number) v).longValue());
        else if (v instanceof Boolean) cv.put(key, (Integer) BOOL.fieldValue2ColumnValue((Boolean) v));
        else if (v instanceof Character) cv.put(key, (Integer) CHAR.fieldValue2ColumnValue((Character) v));
        else if (v instanceof Date) cv.put(key, ((Date) v).getTime());
        else if (v instanceof byte[]) cv.put(key, (byte[]) v);
        else if (v instanceof Enum) cv.put(key, ((Enum<?>) v).name());
        else cv.put(key, JSON.toJSONString(v));
    }

    /** the unique key of the values, as a WHERE clause; null when it has none */
    public WhereBuilder uniqueWhere(ContentValues cv) {
        // The key is chosen in this order: the id when present, then the first @Unique column with
        // a value, then all @MultiUnique columns together. A value put as null counts as absent.
        if (id != null && cv.get(id.name) != null) return WhereBuilder.b(id.name, "=", cv.get(id.name));
        for (Col c : unique) {
            if (cv.get(c.name) != null) return WhereBuilder.b(c.name, "=", cv.get(c.name));
        }
        // Only the first multi-unique column is checked for presence. The others are added to the
        // clause whatever value they hold.
        if (multiUnique.size() > 0 && cv.containsKey(multiUnique.get(0).name)) {
            WhereBuilder wb = null;
            for (Col c : multiUnique) {
                wb = wb == null ? WhereBuilder.b(c.name, "=", cv.get(c.name)) : wb.and(c.name, "=", cv.get(c.name));
            }
            return wb;
        }
        return null;
    }

    public void setId(Object entity, long rowId) {
        // Failed inserts, which return 0 or less, leave the entity untouched. So do id fields that
        // are neither int nor long.
        if (id == null || rowId <= 0) return;
        Class<?> t = id.field.getType();
        if (t == int.class || t == Integer.class) id.set(entity, (int) rowId);
        else if (t == long.class || t == Long.class) id.set(entity, rowId);
    }

    @SuppressWarnings("unchecked")
    public <T> T fromCursor(Cursor cursor) {
        try {
            java.lang.reflect.Constructor<?> ct = type.getDeclaredConstructor();
            ct.setAccessible(true);
            Object o = ct.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Col c = columns.get(cursor.getColumnName(i));
                if (c == null) continue;
                Class<?> t = c.field.getType();
                if (cursor.isNull(i)) {
                    // A NULL leaves a primitive field at its default value and sets an object
                    // field to null.
                    if (!t.isPrimitive()) c.set(o, null);
                    continue;
                }
                Object v;
                if (t == int.class || t == Integer.class) v = cursor.getInt(i);
                else if (t == long.class || t == Long.class) v = cursor.getLong(i);
                else if (t == short.class || t == Short.class) v = cursor.getShort(i);
                else if (t == byte.class || t == Byte.class) v = (byte) cursor.getInt(i);
                else if (t == float.class || t == Float.class) v = cursor.getFloat(i);
                else if (t == double.class || t == Double.class) v = cursor.getDouble(i);
                else if (t == boolean.class || t == Boolean.class) v = BOOL.getFieldValue(cursor, i);
                else if (t == char.class || t == Character.class) v = CHAR.getFieldValue(cursor, i);
                else if (t == Date.class) v = new Date(cursor.getLong(i));
                else if (t == byte[].class) v = cursor.getBlob(i);
                else if (t == String.class) v = cursor.getString(i);
                else if (t.isEnum()) v = Enum.valueOf((Class<Enum>) t, cursor.getString(i));
                else v = JSON.parseObject(cursor.getString(i), c.field.getGenericType());
                c.set(o, v);
            }
            return (T) o;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, naming the entity class that could not
            // be built.
            throw new IllegalStateException("cannot make " + type.getName(), e);
        }
    }
}
