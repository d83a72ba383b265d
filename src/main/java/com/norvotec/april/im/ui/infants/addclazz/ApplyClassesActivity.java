/*
 * Screen where a user applies to join a class. It takes the class object and the owner's account
 * id from the Intent, shows the class name, validates the typed baby name and identity, and then
 * asks the injected ApplyClassesController to send the application. The reply comes back as an
 * ApplyClassesEvent; on success the screen notifies the class owner and closes. The classesDO
 * field is shared by the click handler, the controller call and the reply handler, which reads its
 * tid.
 */
package com.norvotec.april.im.ui.infants.addclazz;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.im.R;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class ApplyClassesActivity extends AprilActivity {

    EditText baby_name_ed;
    EditText you_identity_ed;
    TextView infants_tv;
    Button next_btn;

    ClassesDO classesDO;
    private String ownerAccid;

    public static void enterActivity(Context context, ClassesDO classesDO,String ownerAccid) {
        Intent intent = new Intent(context, ApplyClassesActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("classesDO", classesDO);
        intent.putExtra("ownerAccid", ownerAccid);
        context.startActivity(intent);
    }

    @Inject
    ApplyClassesController addClassesController;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apply_classes;
    }

    @Override
    protected void initView() {
        classesDO = (ClassesDO) getIntent().getSerializableExtra("classesDO");
        ownerAccid = getIntent().getStringExtra("ownerAccid");
        titleBarCommon.setTitle(R.string.s_apply_consure);
        baby_name_ed = (EditText) findViewById(R.id.baby_name_ed);
        you_identity_ed = (EditText) findViewById(R.id.you_identity_ed);
        infants_tv = (TextView) findViewById(R.id.infants_tv);
        next_btn = (Button) findViewById(R.id.next_btn);
        // Without a class object the label keeps its layout text, and the submit step below sends
        // nothing.
        if (classesDO!=null) {
            infants_tv.setText(classesDO.getGroup_name());
        }
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void setListener() {
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole handler is skipped when ClickUtil.isFastDoubleClick returns true.
                if (!ClickUtil.isFastDoubleClick()) {
                    String babyName = baby_name_ed.getText().toString().trim();
                    String youIdentity = you_identity_ed.getText().toString().trim();
                    String classesName = infants_tv.getText().toString().trim();
                    // The checks stop at the first failure and show one toast, in this order:
                    // empty identity, empty name, name length, name characters, identity length.
                    if (StringUtils.isEmpty(youIdentity)) {
                        ToastUtils.showToast(ApplyClassesActivity.this, "输入您的身份");
                    } else if (StringUtils.isEmpty(babyName)) {
                        ToastUtils.showToast(ApplyClassesActivity.this, "输入宝宝姓名");
                    } else {
                        // Inner spaces are removed only for the character check; the length check
                        // and the request both use babyName with its spaces.
                        String babyNoSpace = babyName.replaceAll(" ", "");
                        if (!StringUtils.isSizeInRange(babyName, 4, 16)) {
                            ToastUtils.showToast(mContext,"宝宝姓名长度为2~8字,请修改。");
                            return;
                        }
                        String regex = "([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*([a-z]|[A-Z]|[\\u4e00-\\u9fa5])+([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*";
                        Pattern pat = Pattern.compile(regex);
                        if (!pat.matcher(babyNoSpace).matches()) {
                            ToastUtils.showToast(mContext,"宝宝姓名中含有非法字符,请修改。");
                            return;
                        }
                        if (!StringUtils.isSizeInRange(youIdentity,4,16)) {
                            ToastUtils.showToast(mContext,"身份为2~8字,请修改。");
                            return;
                        }
                        // With a null classesDO nothing is sent and no progress dialog appears.
                        if (classesDO!=null) {
                            // The dialog stays up until the reply handler dismisses it.
                            PhoneProgressDialog.showRoundDialog(ApplyClassesActivity.this, "", null);
                            addClassesController.requestApplyClasses(classesDO,babyName,youIdentity);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs for each ApplyClassesEvent. The dialog is closed and the server message is shown
     * whatever the outcome; only error_code 0 notifies the owner in ownerAccid about the class tid
     * and closes the screen.
     */
    public void onEventMainThread(ApplyClassesController.ApplyClassesEvent event) {
        PhoneProgressDialog.dismissDialog();
        ToastUtils.showToast(mContext, event.encryptDO.message);
        if (event.encryptDO.error_code == 0) {//申请成功
            addClassesController.sendAddClassTeamNotification(ownerAccid,classesDO.getTid());
            finish();
        }
    }
}
