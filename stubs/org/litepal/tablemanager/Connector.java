// Stand-in for LitePal (not served): Connector, the one SQLite database (name from assets/litepal.xml, else "litepal").
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Connector {
    private static SQLiteOpenHelper helper;

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            Context ctx = LitePalApplication.getContext();
            // The version is fixed at 1 and onCreate and onUpgrade do nothing, unlike LitePal,
            // which reads the version from litepal.xml and upgrades tables.
            helper = new SQLiteOpenHelper(ctx, dbName(ctx), null, 1) {
                public void onCreate(SQLiteDatabase db) {
                }

                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Called when LitePal gets a new context: the next use opens the database again. */
    public static synchronized void reset() {
        if (helper != null) helper.close();
        helper = null;
    }

    private static String dbName(Context ctx) {
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            Matcher m = Pattern.compile("<dbname\\s+value\\s*=\\s*\"([^\"]+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            if (m.find()) return m.group(1).endsWith(".db") ? m.group(1) : m.group(1) + ".db";
        } catch (Exception ignored) {
        }
        return "litepal.db";
    }
}
