// Stand-in for LitePal (not served): DataSupport, base of the app's LitePal tables, over Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One table per model class (its simple name), made on first use: column "id" (integer primary key,
 * copied into the model's own id field) and one column per field of type String, number, boolean or Date.
 */
public class DataSupport {
    private static final Map<Class<?>, List<Field>> fields = new HashMap<>();
    private static final Set<String> tables = new HashSet<>();
    private static SQLiteDatabase lastDb;

    private long baseObjId;
    private final Set<String> fieldsToSetToDefault = new HashSet<>();

    /** Inserts, or writes every column when the row exists. */
    public boolean save() {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = db(getClass());
            ContentValues values = values(this, true);
            if (baseObjId > 0) return db.update(getClass().getSimpleName(), values, "id=?", new String[]{"" + baseObjId}) > 0;
            long id = db.insert(getClass().getSimpleName(), null, values);
            if (id > 0) setId(this, id);
            return id > 0;
        }
    }

    /** Writes the fields that are not null to the row with this id. */
    public int update(long id) {
        return updateAll("id=?", "" + id);
    }

    public int updateAll(String... conditions) {
        synchronized (DataSupport.class) {
            // Only null fields are left out here, so a primitive field still at 0 or false is
            // written too. LitePal's update and updateAll instead leave out every field that holds
            // its default value unless setToDefault named it.
            ContentValues values = values(this, false);
            for (Field f : fields(getClass()))
                if (fieldsToSetToDefault.contains(f.getName())) {
                    if (f.getType().isPrimitive()) values.put(f.getName(), 0);
                    else values.putNull(f.getName());
                }
            fieldsToSetToDefault.clear();
            return db(getClass()).update(getClass().getSimpleName(), values, clause(conditions), args(conditions));
        }
    }

    /** The next update or updateAll writes this field's default value (0, false or null), which LitePal leaves out otherwise. */
    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName);
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        int rows = deleteAll(getClass(), "id=?", "" + baseObjId);
        setId(this, 0);
        return rows;
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        synchronized (DataSupport.class) {
            for (T model : collection) model.save();
        }
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            return db(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String order) {
        synchronized (DataSupport.class) {
            List<T> list = new ArrayList<>();
            Cursor c = db(modelClass).query(modelClass.getSimpleName(), null, clause(conditions), args(conditions), null, null, order);
            try {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (c.moveToNext()) {
                    T model = constructor.newInstance();
                    for (Field f : fields(modelClass)) {
                        int i = c.getColumnIndex(f.getName());
                        if (i >= 0 && !c.isNull(i)) f.set(model, read(c, i, f.getType()));
                    }
                    setId((DataSupport) model, c.getLong(c.getColumnIndex("id")));
                    list.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                c.close();
            }
            return list;
        }
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    // opens the database and makes (or widens) the class's table the first time it is used
    private static SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        if (db != lastDb) tables.clear();
        lastDb = db;
        String table = modelClass.getSimpleName();
        if (tables.add(table)) {
            // Tables are made here on a class's first use, and columns are only ever added, never
            // dropped or retyped. LitePal instead builds and upgrades its tables from the mapping
            // list and version in litepal.xml.
            db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
            Set<String> columns = new HashSet<>();
            Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
            while (c.moveToNext()) columns.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            c.close();
            for (Field f : fields(modelClass))
                if (!columns.contains(f.getName().toLowerCase())) db.execSQL("alter table " + table + " add column " + f.getName() + " "
                        + (f.getType() == String.class ? "text" : f.getType() == float.class || f.getType() == double.class
                        || f.getType() == Float.class || f.getType() == Double.class ? "real" : "integer"));
        }
        return db;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = fields.get(modelClass);
        if (list != null) return list;
        list = new ArrayList<>();
        List<Class<?>> types = Arrays.<Class<?>>asList(String.class, int.class, Integer.class, long.class, Long.class, short.class, Short.class,
                boolean.class, Boolean.class, float.class, Float.class, double.class, Double.class, Date.class);
        for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass())
            for (Field f : k.getDeclaredFields())
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && types.contains(f.getType())
                        && !f.getName().equalsIgnoreCase("id")) {
                    f.setAccessible(true);
                    list.add(f);
                }
        fields.put(modelClass, list);
        return list;
    }

    private static ContentValues values(DataSupport model, boolean withNulls) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                String n = f.getName();
                if (v == null) {
                    if (withNulls) values.putNull(n);
                } else if (v instanceof Boolean) values.put(n, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) values.put(n, ((Date) v).getTime());
                else if (v instanceof Float || v instanceof Double) values.put(n, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(n, ((Number) v).longValue());
                else values.put(n, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == String.class) return c.getString(i);
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == short.class || type == Short.class) return c.getShort(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        return new Date(c.getLong(i));
    }

    // keeps the saved state and copies the row id into the model's own "id" field
    private static void setId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> k = model.getClass(); k != null && k != DataSupport.class; k = k.getSuperclass())
            for (Field f : k.getDeclaredFields())
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())) try {
                    f.setAccessible(true);
                    if (f.getType() == long.class || f.getType() == Long.class) f.set(model, id);
                    else if (f.getType() == int.class || f.getType() == Integer.class) f.set(model, (int) id);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
    }
}
