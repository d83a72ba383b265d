package com.valbero.sdk.common.database;

/**
 * Receives the DbManager along with the old and new version numbers.
 */
public interface DbUpgradeListener {
    /**
     * 数据库升级监听
     *
     * @param db
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     */
    void onUpgrade(DbManager db, int oldVersion, int newVersion);
}
