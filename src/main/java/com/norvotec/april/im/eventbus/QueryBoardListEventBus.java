/*
 * Server reply event that turns the notice_list array in jsonString into BoardListMode entries,
 * stamping each with the caller's myAccid.
 */
package com.norvotec.april.im.eventbus;

import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.dbmodel.BoardListMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//获取留言板留言列表
public class QueryBoardListEventBus extends ImNetBaseEvent {

    public List<BoardListMode> boardListModes;

    /**
     * @param myAccid 写入每条留言的myAccid
     */
    public QueryBoardListEventBus(EncryptDO encryptDO,String myAccid) {
        super(encryptDO);
        if(isSuccess){
            try {
                // The list is created before parsing, so a null result from parseToList still
                // leaves an empty list; when the reply failed it is never created and stays null.
                boardListModes = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(jsonString);
                String list_str =  jsonObject.getString("notice_list");
                List<BoardListMode> boardListModes_dao = parseToList(list_str, BoardListMode.class);
                if(boardListModes_dao != null){
                    // Entries are added in index order, and the parsed objects themselves are
                    // added rather than copies.
                    int max = boardListModes_dao.size();
                    if(max > 0){
                        BoardListMode boardListMode = null;
                        int i = 0;
                        while (i < max){
                            boardListMode = boardListModes_dao.get(i);
                            // Each parsed entry is stamped with myAccid before it is added; accid
                            // stays the sender's, where read receipts go.
                            boardListMode.setMyAccid(myAccid);
                            boardListModes.add(boardListMode);
                            i++;
                        }
                    }
                }
                // Logged only when parsing threw no exception.
                LogUtils.e(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
                boardListModes = new ArrayList<>();
            }
        }
    }
}
