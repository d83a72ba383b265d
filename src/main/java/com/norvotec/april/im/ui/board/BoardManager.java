/*
 * Data access for the notice board. Notices are stored locally with LitePal. Server requests are
 * built as parameter maps and sent through request helpers inherited from ImManager, each
 * returning an EncryptDO. Read receipts to a teacher go through CustomNotificationUtil with a NIM
 * callback. The class keeps no state: callers pass the HttpHelper, the API endpoint and the
 * account each time.
 */
package com.norvotec.april.im.ui.board;

import com.valbero.sdk.common.http.HttpHelper;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ImManager;
import com.norvotec.april.im.customnotification.CustomNotificationUtil;
import com.norvotec.april.im.dbmodel.BoardListMode;
import com.norvotec.april.im.dbmodel.TeacherNotifyMessagMode;
import com.alibaba.fastjson.JSONArray;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.litepal.crud.DataSupport;

public class BoardManager extends ImManager {

    /**
     * 查询 公告列表
     *
     * @return
     */
    public List<BoardListMode> findBoardDatas(String myAccid) {
        // Returns only the rows stored for the given account, ordered by local id from highest to
        // lowest.
        return DataSupport.where("myAccid=?", myAccid).order("id desc").find(BoardListMode.class);
    }

    /**
     * 请求服务器 公告列表数据
     *
     * @param httpHelper
     * @param api
     * @param accid
     * @return
     */
    public EncryptDO queryBoardList(HttpHelper httpHelper, API api, String accid) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        // last_id is always sent as "0"; no paging position is passed.
        params.put("last_id", "0");
        return requestGetResultByEncryptDO(httpHelper, api, params);
    }

    /**
     * 保存 公告进 数据库
     *
     * @param boardListMode
     */
    public boolean saveBoardData(BoardListMode boardListMode) {
        return boardListMode.save();
    }

    /**
     * 发送到服务器 做 判断
     *
     * @param httpHelper
     * @param api
     * @param noticeId
     * @param accid
     * @return
     */
    public EncryptDO sendIsReadToService(HttpHelper httpHelper, API api, String noticeId, String accid) {
        // The POST helpers take a TreeMap of Object values, while the GET helpers take a HashMap
        // of strings.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("notice_id", noticeId);
        params.put("accid", accid);
        return requestPostByJSONobjGetByEncryptDO(httpHelper, params, api);
    }

    /**
     * 通知老师 已读
     *
     * @param model
     * @param fromId 自己 消息发送方
     * @param cb
     */
    public void sendIsRead(TeacherNotifyMessagMode model, String fromId, RequestCallback<Void> cb) {
        CustomNotificationUtil.sendIsRead(model, fromId, cb);
    }

    /**
     * 更新 修改 学生成功已读
     *
     * @param boardListMode
     */
    public void updateIsRead(BoardListMode boardListMode) {
        //已读 加 1
        int read_num = boardListMode.getRead_num();
        // Worked example: read 3 and unread 2 become read 4 and unread 1. A second receipt takes
        // unread from 1 to 0, which triggers the setToDefault branch. updateAll then writes to
        // every stored row with this notice_id, not just this one object.
        boardListMode.setRead_num(read_num + 1);
        //未读 减 1
        boardListMode.setNo_read_num(boardListMode.getNo_read_num() - 1);
        // LitePal leaves default values out of updateAll, so an unread count of 0 is written this way.
        if (boardListMode.getNo_read_num() == 0) {
            boardListMode.setToDefault("no_read_num");
        }
        boardListMode.updateAll("notice_id=?", boardListMode.getNotice_id());
    }

    /**
     * 老师可发通知的班级群
     */
    public EncryptDO queryClassTeams(HttpHelper httpHelper, API api, String accid) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        return requestGetResultByEncryptDO(httpHelper, api, params);
    }

    /**
     * 发送通知到服务器（接收人为选中的成员），返回 notice_id 和 date
     */
    public EncryptDO sendTeacherNodifyToService(HttpHelper httpHelper, API api, String accid, String content, List<String> members) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("accid", accid);
        params.put("content", content);
        // The member list is first serialized to a JSON string with fastjson, then passed through
        // parseToJsonArray before being added to the params.
        params.put("members", parseToJsonArray(JSONArray.toJSONString(members)));
        return requestPostByJSONobjGetByEncryptDO(httpHelper, params, api);
    }

    /**
     * 重发通知
     */
    public EncryptDO reSendBoard(HttpHelper httpHelper, API api, String accid, String noticeId) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("accid", accid);
        params.put("notice_id", noticeId);
        return requestPostByJSONobjGetByEncryptDO(httpHelper, params, api);
    }
}
