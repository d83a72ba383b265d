/*
 * Payload of a board-notice custom notification: sender id, name and avatar URL, team, text,
 * server notice id, date, status and read totals. SendBoardMsgActivity fills one after the server
 * accepts a notice and hands it to BoardController.sendTeacherNodify. It is a plain bean, not a
 * LitePal table as BoardListMode is.
 */
package com.norvotec.april.im.dbmodel;

/**
 * 公告自定义通知内容（type 1）：isReceiver 0 为新公告，1 为已读回执。
 */
public class TeacherNotifyMessagMode {
    private int type;
    private int isReceiver;
    private String teamID;
    private String content;
    /**
     * Holds the notice_id that the server returned. A resend passes this value to reSendBoard.
     */
    private String notificationID;
    private String senderName;
    /**
     * Filled from BoardController.getAvatar when a teacher sends.
     */
    private String senderHeadURLString;
    private String senderID;
    private long date;
    private int status;
    /**
     * SendBoardMsgActivity sets totalNumber to the number of chosen recipients, so 25 picked
     * parents give 25, and it starts readedNumber at 0.
     */
    private int totalNumber;
    private int readedNumber;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsReceiver() {
        return isReceiver;
    }

    public void setIsReceiver(int isReceiver) {
        this.isReceiver = isReceiver;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderHeadURLString() {
        return senderHeadURLString;
    }

    public void setSenderHeadURLString(String senderHeadURLString) {
        this.senderHeadURLString = senderHeadURLString;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getReadedNumber() {
        return readedNumber;
    }

    public void setReadedNumber(int readedNumber) {
        this.readedNumber = readedNumber;
    }
}
