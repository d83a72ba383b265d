// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
    private final String url, path, thumbPath, fileName;

    public ImageAttachment(String url, String path, String thumbPath, String fileName) {
        this.url = url;
        this.path = path;
        this.thumbPath = thumbPath;
        this.fileName = fileName;
    }

    public String getUrl() { return url; }

    public String getPath() { return path; }

    public String getThumbPath() { return thumbPath; }

    public String getFileName() { return fileName; }
}
