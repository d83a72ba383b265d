/*
 * Plain bean for a team invite or application payload, holding its type, text, receiver flag, team
 * id and sender account. Fields stay 0 or null until set.
 */
package com.norvotec.april.im.customnotification.mode;

/**
 * 班级邀请/申请自定义通知内容（type 2）。
 */
public class InventTeamMode {
    private int type;
    private String content;
    /**
     * isReceiver is an int flag, not a boolean, and no setter checks the value it is given.
     */
    private int isReceiver;
    private String teamId;
    private String senderID;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsReceiver() {
        return isReceiver;
    }

    public void setIsReceiver(int isReceiver) {
        this.isReceiver = isReceiver;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }
}
