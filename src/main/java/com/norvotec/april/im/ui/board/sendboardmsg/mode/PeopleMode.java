/*
 * Immutable pair of a recipient's account id and the name shown for them in the send grid. Only
 * the account id goes to the server.
 */
package com.norvotec.april.im.ui.board.sendboardmsg.mode;

/**
 * 通知的发送对象
 */
public class PeopleMode {
    private String accid;
    private String screenName;

    public PeopleMode(String accid, String screenName) {
        this.accid = accid;
        this.screenName = screenName;
    }

    public String getAccid() {
        return accid;
    }

    public String getScreenName() {
        return screenName;
    }
}
