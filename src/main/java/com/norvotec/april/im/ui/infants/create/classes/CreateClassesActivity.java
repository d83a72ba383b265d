/*
 * Screen where a user enters their own name, a kindergarten name and a class name, which are
 * checked locally before CreateClassesController is asked to create the class. The click listener
 * runs the checks in a fixed order and stops at the first failure with a toast. Only when all
 * checks pass does it show a progress dialog and start the request. The controller later posts a
 * CreateClassesEvent, and onEventMainThread uses it to close the dialog, show the server message
 * and, on error code 0, open PollingContactActivity.
 */
package com.norvotec.april.im.ui.infants.create.classes;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.common.util.JumpHelper;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.contact.PollingContactActivity;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 *
 * Description ：创建班级<br/>
 */
public class CreateClassesActivity extends AprilActivity {
    EditText name_ed, infants_ed, class_ed;
    Button next_btn;
    @Inject
    CreateClassesController createClassesController;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_create_classes;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.s_create_class);
        name_ed = (EditText) findViewById(R.id.name_ed);
        infants_ed = (EditText) findViewById(R.id.infants_ed);
        class_ed = (EditText) findViewById(R.id.class_ed);
        next_btn = (Button) findViewById(R.id.next_btn);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void setListener() {
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickUtil reports as a fast double click are dropped, so one quick
                // double tap does not start two requests.
                if (!ClickUtil.isFastDoubleClick()) {
                    String mineName = name_ed.getText().toString().trim();
                    String infantsName = infants_ed.getText().toString().trim();
                    String classesName = class_ed.getText().toString().trim();
                    // Only the two name fields are tested for emptiness here; an empty creator
                    // name is rejected further down, because the pattern needs at least one letter
                    // or ideograph.
                    if (StringUtils.isEmpty(infantsName)) {
                        ToastUtils.showToast(CreateClassesActivity.this, R.string.s_create_class_infants_hint);
                    } else if (StringUtils.isEmpty(classesName)) {
                        ToastUtils.showToast(CreateClassesActivity.this, R.string.s_create_class_classes_hint);
                    } else {
                        /**
                         * 去空格  字符数2~8字
                         */
                        String noSpaceName = mineName.replaceAll(" ", "");
                        // The bounds passed are twice the 2 to 8 in the message; the kindergarten
                        // check (4..32 for 2..16) and the class check (2..32 for 1..16) below
                        // double their stated counts in the same way.
                        if (!StringUtils.isSizeInRange(noSpaceName, 4, 16)) {
                            ToastUtils.showToast(mContext, "命名长度为2~8字,请修改。");
                            return;
                        }
                        String regex = "([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*([a-z]|[A-Z]|[\\u4e00-\\u9fa5])+([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*";
                        Pattern pat = Pattern.compile(regex);
                        if (!pat.matcher(noSpaceName).matches()) {
                            ToastUtils.showToast(mContext, "命名中含有非法字符,请修改。");
                            return;
                        }
                        /**
                         * 幼儿园名称 2~16字
                         */
                        if (!StringUtils.isSizeInRange(infantsName, 4, 32)) {
                            ToastUtils.showToast(mContext, "幼儿园名称为2~16字,请修改。");
                            return;
                        }
                        /**
                         * 班级名称 1~16字
                         */
                        if (!StringUtils.isSizeInRange(classesName, 2, 32)) {
                            ToastUtils.showToast(mContext, "班级名称为1~16字,请修改。");
                            return;
                        }
                        PhoneProgressDialog.showRoundDialog(CreateClassesActivity.this, "", null);

                        // The class name is passed as group_name and the kindergarten name as
                        // school_name, so the argument order is not the order of the fields on
                        // screen.
                        createClassesController.requestCreateClasses(mineName, classesName, infantsName);
                    }
                }
            }
        });
    }

    /**
     * Receives the event the controller posts after the request whatever its outcome, so the
     * dialog shown before the request is closed here.
     */
    public void onEventMainThread(CreateClassesController.CreateClassesEvent event) {
        PhoneProgressDialog.dismissDialog();
        ToastUtils.showToast(mContext, event.encryptDO.message);
        // Error code 0 means success; any other code leaves the user on this screen with the
        // server's message shown.
        if (event.encryptDO.error_code == 0) {
            JumpHelper.doIntent(mContext, PollingContactActivity.class);
        }
    }
}
