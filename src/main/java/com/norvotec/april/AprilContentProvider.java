/*
 * Content provider that sets up its database through an anonymous DaoConfig: database april.db,
 * version 1, no table classes, and an authority equal to the app package name. An upgrade only
 * logs the old and new version numbers and changes no schema.
 */
package com.norvotec.april;

import com.valbero.sdk.common.database.BaseContentProvider;
import com.valbero.sdk.common.database.DaoConfig;
import com.valbero.sdk.common.database.DbManager;
import com.valbero.sdk.core.LogUtils;

public class AprilContentProvider extends BaseContentProvider {
    public static final String DB_NAME    = "april.db";
    public static final int    DB_VERSION = 1;

    @Override
    protected DaoConfig genDaoConfig() {
        DaoConfig daoConfig = new DaoConfig(getContext()) {
            @Override
            public String getAuthority() {
                // Tied to the package name, so the authority changes whenever the application ID
                // does.
                return getContext().getPackageName();
            }

            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                LogUtils.e("onUpgrade", "oldVersion:" + oldVersion + " newVersion:" + newVersion);
            }

            @Override
            public Class<?>[] getAllTableClassList() {
                // An empty array means the configuration registers no table classes.
                return new Class<?>[0];
            }
        };
        daoConfig.setDbName(DB_NAME);
        daoConfig.setDbVersion(DB_VERSION);
        return daoConfig;
    }
}
