package com.valbero.sdk.common.database;

import android.content.Context;

/** name, version, authority and table classes of one database */
public abstract class DaoConfig implements DbUpgradeListener {

    private final Context context;
    private String dbName = "valbero.db";
    private int dbVersion = 1;

    public DaoConfig(Context context) {
        this.context = context;
    }

    public abstract String getAuthority();

    /** tables made when the database is created; others are made on first use */
    public abstract Class<?>[] getAllTableClassList();

    public Context getContext() {
        return context;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }
}
