/*
 * Reads a text file from the app's assets as a list of its meaningful lines.
 */
package com.norvotec.april.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AssetUtil {

    /** assets 配置文件的每一行(去空白, 跳过空行与 # 注释) */
    public static List<String> getListFromConfig(Context context, String fileName) {
        List<String> list = new ArrayList<String>();
        // On any read error the stack trace is printed and the lines gathered so far are returned.
        // The result is never null but may be empty.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    list.add(line);
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
