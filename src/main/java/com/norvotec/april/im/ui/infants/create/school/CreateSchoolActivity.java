/*
 * Screen for a creator's name, a school name and a school address, which are validated locally
 * before CreateSchoolController is asked to create the school. Checks run in order inside the
 * click listener, and the first failure shows a toast and stops. When all checks pass, a progress
 * dialog appears and the request starts. onEventMainThread closes the dialog, shows the server
 * message and finishes the screen when the error code is 0.
 */
package com.norvotec.april.im.ui.infants.create.school;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.im.R;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Description ：创建学校<br/>
 */
public class CreateSchoolActivity extends AprilActivity {
    @Inject
    CreateSchoolController createSchoolController;
    EditText name_ed, school_name_ed, school_adds_ed;
    Button next_btn;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_create_school;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.s_create_school);
        name_ed = (EditText) findViewById(R.id.name_ed);
        // The school name and address fields reuse the infants_ed and class_ed view ids, so
        // layout_create_school must define those ids.
        school_name_ed = (EditText) findViewById(R.id.infants_ed);
        school_adds_ed = (EditText) findViewById(R.id.class_ed);
        next_btn = (Button) findViewById(R.id.next_btn);
        name_ed.requestFocus();
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void setListener() {
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    String mineName = name_ed.getText().toString().trim();
                    String infantsName = school_name_ed.getText().toString().trim();
                    String addsName = school_adds_ed.getText().toString().trim();
                    // School name and address must be non-empty; the address gets no further check
                    // before it is sent.
                    if (StringUtils.isEmpty(infantsName)) {
                        ToastUtils.showToast(CreateSchoolActivity.this, R.string.s_create_school_schoolname_hint);
                    } else if (StringUtils.isEmpty(addsName)) {
                        ToastUtils.showToast(CreateSchoolActivity.this, R.string.s_create_school_adds_hint);
                    } else {
                        /**
                         * 去空格  字符数2~8字
                         */
                        String noSpaceName = mineName.replaceAll(" ", "");
                        if (StringUtils.isEmpty(mineName)) {
                            ToastUtils.showToast(CreateSchoolActivity.this, "请输入创建者姓名");
                            return;
                        }
                        // 4 to 16 is twice the 2 to 8 in the message; the school-name check below
                        // uses 4 to 32 for 2 to 16 in the same way.
                        if (!StringUtils.isSizeInRange(mineName, 4, 16)) {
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
                        PhoneProgressDialog.showRoundDialog(CreateSchoolActivity.this, "", null);
                        // The arguments map in order to nickname, school_name and school_address.
                        createSchoolController.requestCreateSchool(mineName, infantsName, addsName);
                    }
                }
            }
        });
    }

    public void onEventMainThread(CreateSchoolController.CreateSchoolEvent event) {
        PhoneProgressDialog.dismissDialog();
        ToastUtils.showToast(CreateSchoolActivity.this, event.encryptDO.message);
        // On success the screen closes instead of opening another screen as class creation does;
        // on failure it stays open with the message shown.
        if (event.encryptDO.error_code == 0) {
            finish();
        }
    }
}
