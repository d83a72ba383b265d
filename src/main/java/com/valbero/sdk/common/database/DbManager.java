/*
 * Keeps a process-wide registry of DbManager objects keyed by database name. Each manager opens
 * its SQLiteDatabase once with the DaoConfig's name and version. init creates the configured
 * tables for a new database file and passes version upgrades to the DaoConfig's listener.
 */
package com.valbero.sdk.common.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valbero.sdk.common.database.sqlite.TableInfo;

import java.util.HashMap;
import java.util.Map;

/** one open database per name */
public class DbManager {

    private static final Map<String, DbManager> MANAGERS = new HashMap<>();
    private final DaoConfig config;
    private SQLiteDatabase database;

    private DbManager(DaoConfig config) {
        this.config = config;
    }

    /**
     * Each call builds a fresh, unopened manager and replaces any manager already registered under
     * the same name.
     */
    public static synchronized DbManager create(DaoConfig config) {
        DbManager m = new DbManager(config);
        MANAGERS.put(config.getDbName(), m);
        return m;
    }

    public static synchronized DbManager get(String dbName) {
        return MANAGERS.get(dbName);
    }

    public DaoConfig getDaoConfig() {
        return config;
    }

    /** opens the database, making the listed tables on create and calling onUpgrade on a new version */
    public synchronized DbManager init() {
        // Repeated calls return at once after the first successful open.
        if (database != null) return this;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(config.getContext(), config.getDbName(), null, config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                Class<?>[] tables = config.getAllTableClassList();
                // This runs only when the database file is created. Tables missing from the list
                // are made later by ensureTable when they are first used.
                if (tables != null) for (Class<?> c : tables) DefaultBaseDAO.ensureTable(db, TableInfo.get(c));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The field is assigned before the listener runs, because getWritableDatabase has
                // not returned yet. This lets the upgrade code reach the database through
                // getDatabase.
                database = db;
                config.onUpgrade(DbManager.this, oldVersion, newVersion);
            }
        };
        database = helper.getWritableDatabase();
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
