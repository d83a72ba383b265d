/*
 * Settings for one download, read by DownloadManager: URL, target directory, notification title
 * and progress switches.
 */
package com.oblatia.framework.biz.download;

import java.io.File;

public class DownloadConfig {
    public String notify_title;
    public boolean isShowNotificationProgress;
    public boolean isBroadcastProgress;
    public File dirPath;
    public String url;
}
