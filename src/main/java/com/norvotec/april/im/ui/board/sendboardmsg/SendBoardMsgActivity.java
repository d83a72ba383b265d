/*
 * Lets a teacher write a notice, pick recipients from one class team and send it in two stages.
 * send checks the text and recipients and asks BoardController to save the notice on the server.
 * The SendTeacherNodifyToServiceEventBus reply then builds a TeacherNotifyMessagMode and sends it
 * to the team, and the CustomNotificationEventBus reply closes the screen or offers a resend. A
 * resend calls reSendBoard with the saved notice id and, on success, sends the same payload again.
 * The progress dialog stays up from send until a result ends the chain.
 */
package com.norvotec.april.im.ui.board.sendboardmsg;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.dbmodel.TeacherNotifyMessagMode;
import com.norvotec.april.im.eventbus.ClassTeamsEventBus;
import com.norvotec.april.im.eventbus.CustomNotificationEventBus;
import com.norvotec.april.im.eventbus.PostSelectContactEventBus;
import com.norvotec.april.im.eventbus.ReSendBoardEventBus;
import com.norvotec.april.im.eventbus.SendTeacherNodifyToServiceEventBus;
import com.norvotec.april.im.ui.board.BoardController;
import com.norvotec.april.im.ui.board.mode.ClassTeamsMode;
import com.norvotec.april.im.ui.board.sendboardmsg.adapter.SendBoardPeopleAdapter;
import com.norvotec.april.im.ui.board.sendboardmsg.mode.PeopleMode;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.widgets.ImDialog;
import com.norvotec.april.im.widgets.LinearGrid;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 老师发通知：内容、发送对象（班级群 → 成员），先发服务器，再用自定义通知发给班级群
 */
public class SendBoardMsgActivity extends ImBaseActvity {

    @Inject
    BoardController boardController;

    private EditText contentEt;
    private LinearGrid peopleGrid;
    private SendBoardPeopleAdapter adapter;
    /**
     * Teams the teacher can send to. The list starts with the teacher's own class when known, and
     * a successful team query replaces it.
     */
    private ArrayList<ClassTeamsMode> classTeamsModes = new ArrayList<>();
    /**
     * The team the notice goes to. Its tid becomes the payload's teamID, so it must match the
     * chosen members.
     */
    private ClassTeamsMode checkClassTeamsMode;
    // 服务器已保存、待发给班级群的通知
    private TeacherNotifyMessagMode teacherNotifyMessagMode;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_send_board_msg;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.send_board_title);
        titleBarCommon.getTvRight().setVisibility(View.VISIBLE);
        titleBarCommon.getTvRight().setText(R.string.send_board_send);
        contentEt = (EditText) findViewById(R.id.send_board_content_et);
        peopleGrid = (LinearGrid) findViewById(R.id.send_board_people_lg);
        adapter = new SendBoardPeopleAdapter(this, peopleGrid);
        peopleGrid.setAdapter(adapter, 0);
    }

    @Override
    protected void initLogic() {
        // 选择记录可能来自群加人，新通知不带入
        SelectedController.getInstance().clearSelection();
        // getMyClassDo may return null, and then no default team exists until queryClassTeams
        // answers.
        ClassesDO classesDO = boardController.getMyClassDo();
        if (classesDO != null) {
            checkClassTeamsMode = new ClassTeamsMode();
            checkClassTeamsMode.setTid(classesDO.getTid());
            checkClassTeamsMode.setGroup_name(classesDO.getGroup_name());
            classTeamsModes.add(checkClassTeamsMode);
        }
        // The answer arrives in onEventMainThread(ClassTeamsEventBus).
        boardController.queryClassTeams();
    }

    @Override
    protected void setListener() {
        peopleGrid.setOnLinearGridItemClickListener(new LinearGrid.OnLinearGridItemClickListener_L() {
            @Override
            public void onLinearGridClickListener(View v, int position) {
                // Any tap on the grid opens TeamsAddressActvity with the current teams and the
                // current choice.
                TeamsAddressActvity.enterActivity(SendBoardMsgActivity.this, classTeamsModes, checkClassTeamsMode);
            }
        });
        titleBarCommon.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // The text is trimmed, so input of only whitespace counts as empty.
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "请输入通知内容");
        } else if (adapter.getSize() <= 0 || checkClassTeamsMode == null) {
            ToastUtils.showToast(this, "请选择发送对象");
        } else {
            // Only account ids go to the server, and display names stay in the grid.
            List<String> members = new ArrayList<>();
            for (PeopleMode p : adapter.getDatas()) {
                members.add(p.getAccid());
            }
            // The dialog stays open across the server call and the team send, and each failure
            // path closes it.
            showProgressDialog("");
            boardController.sendTeacherNodifyToService(content, members);
        }
    }

    public void onEventMainThread(ClassTeamsEventBus eventBus) {
        // A failed or empty query leaves the current list, including the default own class,
        // untouched.
        if (eventBus.isSuccess && eventBus.classTeamModeArrayList != null && eventBus.classTeamModeArrayList.size() > 0) {
            classTeamsModes.clear();
            classTeamsModes.addAll(eventBus.classTeamModeArrayList);
            // An existing choice is kept. The first queried team becomes the default only when
            // nothing was chosen yet.
            if (checkClassTeamsMode == null) {
                checkClassTeamsMode = classTeamsModes.get(0);
            }
        }
    }

    /**
     * 选人结果：成员都属于所选的班级群
     */
    public void onEventMainThread(PostSelectContactEventBus eventBus) {
        // An empty selection changes nothing, so earlier recipients stay in the grid.
        if (eventBus.contactModels.size() > 0) {
            // The first contact's tid decides the team. If no listed team has that tid, the
            // previous choice stays.
            String tid = eventBus.contactModels.get(0).getTid();
            for (ClassTeamsMode m : classTeamsModes) {
                if (m.getTid().equals(tid)) {
                    checkClassTeamsMode = m;
                }
            }
            // The shared selection is replaced with this list, not merged with it.
            SelectedController.getInstance().clearSelection();
            SelectedController.getInstance().addList(eventBus.contactModels);
            List<PeopleMode> peoples = new ArrayList<>();
            for (ContactModel m : eventBus.contactModels) {
                // The group nickname is used when set, else the screen name. For example, an empty
                // group nickname with screen name A shows A.
                peoples.add(new PeopleMode(m.getAccid(), StringUtils.isNull(m.getGroup_screen_name()) ? m.getScreen_name() : m.getGroup_screen_name()));
            }
            adapter.setDatas(peoples);
        }
    }

    public void onEventMainThread(SendTeacherNodifyToServiceEventBus eventBus) {
        if (eventBus.isSuccess) {
            teacherNotifyMessagMode = new TeacherNotifyMessagMode();
            teacherNotifyMessagMode.setNotificationID(eventBus.notice_id);
            teacherNotifyMessagMode.setDate(eventBus.date);
            // The text is read from the field again and trimmed, as send did.
            teacherNotifyMessagMode.setContent(contentEt.getText().toString().trim());
            // teamID comes from the current choice, which the last picker result may have changed.
            teacherNotifyMessagMode.setTeamID(checkClassTeamsMode.getTid());
            teacherNotifyMessagMode.setSenderID(boardController.getAccid());
            teacherNotifyMessagMode.setSenderName(boardController.getScreen_name());
            teacherNotifyMessagMode.setSenderHeadURLString(boardController.getAvatar());
            // totalNumber is the grid's recipient count, so 12 chosen parents give 12, and none
            // are read yet.
            teacherNotifyMessagMode.setTotalNumber(adapter.getSize());
            teacherNotifyMessagMode.setReadedNumber(0);
            teacherNotifyMessagMode.setStatus(0);
            teacherNotifyMessagMode.setIsReceiver(0);
            // The outcome of this team send arrives as CustomNotificationEventBus.
            boardController.sendTeacherNodify(teacherNotifyMessagMode);
        } else {
            // A server failure ends the chain here, so the dialog is closed before the error
            // shows.
            dismissProgressDalog();
            ToastUtils.showToast(this, eventBus.errorMsg);
        }
    }

    /**
     * 发给班级群的结果；成功的通知由 BoardFragment 存库并显示
     */
    public void onEventMainThread(CustomNotificationEventBus eventBus) {
        // The dialog is closed on both branches, and a resend shows it again.
        dismissProgressDalog();
        if (eventBus.isSuccess) {
            // Clearing the shared selection keeps these recipients from carrying over into the
            // next screen that uses it.
            SelectedController.getInstance().clearSelection();
            ToastUtils.showToast(this, "发送成功");
            finish();
        } else {
            // Only the OK button has a handler. Dismissing the dialog otherwise leaves the screen
            // open with the text kept.
            new ImDialog(this, "通知未能发送到班级,是否重新发送?", 2, "重发", new ImDialog.OnImDialogButtonClickListener() {
                @Override
                public void onOkClick() {
                    showProgressDialog("");
                    // The server step is repeated by the saved notice id before the team send is
                    // retried. This branch follows sendTeacherNodify, which only runs after the
                    // payload was built.
                    boardController.reSendBoard(teacherNotifyMessagMode.getNotificationID());
                }
            }).show();
        }
    }

    public void onEventMainThread(ReSendBoardEventBus eventBus) {
        if (eventBus.isSuccess) {
            // The same payload object is sent again, so its notice id, date and counts stay
            // unchanged.
            boardController.sendTeacherNodify(teacherNotifyMessagMode);
        } else {
            dismissProgressDalog();
            ToastUtils.showToast(this, eventBus.errorMsg);
        }
    }
}
