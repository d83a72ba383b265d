// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Tells that the other side has read this account's messages. */
public class MessageReceipt implements Serializable {
}
