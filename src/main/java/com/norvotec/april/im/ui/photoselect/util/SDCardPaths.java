/*
 * Builds the app's external-storage folder paths by appending folder names to the storage root.
 */
package com.norvotec.april.im.ui.photoselect.util;

import android.os.Environment;

public class SDCardPaths {
	public static String root = Environment.getExternalStorageDirectory()
			+ "/";

	public static String MEDIARECORDER_PATH = root+"youeryuan_recorder";
	public static final String IMAGE_PATH = root + "youeryuan";
	public static final String IMAGE_CACHE_PATH = root+"youeryuan_cache";
	public static final String FILEPATH = root + "youeryuan_document";
}
