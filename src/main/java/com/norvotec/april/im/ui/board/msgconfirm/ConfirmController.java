/*
 * Fetches the read list of a notice in a network task: the injected ConfirmManager is called with
 * the HTTP helper, the NOTICE_READ_LIST endpoint, the current accid, the notice id and the tid,
 * and the EncryptDO it returns is posted unchanged in a NoticeReadListEventBus.
 */
package com.norvotec.april.im.ui.board.msgconfirm;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ImController;
import com.norvotec.april.im.eventbus.NoticeReadListEventBus;

import javax.inject.Inject;

public class ConfirmController extends ImController {

    @Inject
    ConfirmManager confirmManager;

    public void notice_read_list(final String notice_id) {
        submitNetworkTask("notice_read_list", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = confirmManager.notice_read_list(getHttpHelper(), API.NOTICE_READ_LIST,
                        getAccid(), notice_id, getTid());
                postEvent(new NoticeReadListEventBus(encryptDO));
            }
        });
    }


}
