/*
 * Lazily builds one shared factory that configures and opens a database through DbManager, then
 * hands out DAOs bound to it. The first getInstance call fixes the name and version, and later
 * calls ignore their arguments.
 */
package com.valbero.sdk.common.database;

import com.valbero.sdk.BeanManager;

/**
 * 快速数据库
 */
public class DaoFactory {

    private static DaoFactory daoFactory;

    private DaoConfig daoConfig;

    private String mDbName;

    private int mDbVersion;

    public static DaoFactory getInstance(String db_name,int db_version) {
        if (daoFactory == null) {
            daoFactory = new DaoFactory(db_name,db_version);
        }
        return daoFactory;
    }

    private DaoFactory(String db_name,int db_version) {
        this.mDbName = db_name;
        this.mDbVersion = db_version;
        // Reads the context from BeanManager, so setContext must already have run. This config
        // registers no table classes and does nothing on upgrade.
        daoConfig = new DaoConfig(BeanManager.getAppContext()) {
            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

            }

            @Override
            public String getAuthority() {
                return null;
            }

            @Override
            public Class<?>[] getAllTableClassList() {
                return new Class<?>[0];
            }
        };
        daoConfig.setDbName(db_name);
        daoConfig.setDbVersion(db_version);
        DbManager.create(daoConfig).init();

    }

    public BaseDAO getBaseDao() {
        // Looks the manager up by the stored name, so it relies on the database that the
        // constructor created.
        return new DefaultBaseDAO(DbManager.get(mDbName).getDatabase());
    }
}
