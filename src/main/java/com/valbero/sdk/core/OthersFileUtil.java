/*
 * Makes sure a file exists on disk, creating any missing parent folders first.
 */
package com.valbero.sdk.core;

import java.io.File;
import java.io.IOException;

public class OthersFileUtil {

    /** makes the parent folders and the empty file when missing */
    public static boolean createFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            // A file that already exists counts as success and is left as it is.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            LogUtils.e("OthersFileUtil", "createFile", e);
            return false;
        }
    }
}
