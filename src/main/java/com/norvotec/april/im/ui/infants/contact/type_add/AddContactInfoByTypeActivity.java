/*
 * Screen for adding a contact to a class by typing a name, an optional alias and a phone number.
 * It reads the class from the launching intent, checks the inputs when OK is pressed, shows a
 * progress dialog and hands the request to the injected controller. The result comes back as a
 * GroupInviteTeacherEvent, which closes the dialog, shows the server message and finishes the
 * screen on success.
 */
package com.norvotec.april.im.ui.infants.contact.type_add;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.contact.ClassContactController;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class AddContactInfoByTypeActivity extends AprilActivity {

    EditText user_name_et;
    EditText user_aliasname_et;
    EditText user_phone_et;
    Button okBtn;
    ClassesDO classesDO;

    @Inject
    AddContactInfoByTypeController classContactController;

    public static void enterActivity(Context context, ClassesDO classesDO) {
        Intent intent = new Intent(context, AddContactInfoByTypeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("classesDO", classesDO);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_contact_by_type;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.s_polling_contact_edit);

        if (getIntent().hasExtra("classesDO")) {
            classesDO = (ClassesDO) getIntent().getSerializableExtra("classesDO");
        }

        // The input views are looked up only when a class was passed in.
        if (classesDO != null) {
            user_name_et = (EditText) findViewById(R.id.user_name_et);
            user_aliasname_et = (EditText) findViewById(R.id.user_aliasname_et);
            user_phone_et = (EditText) findViewById(R.id.user_phone_et);
            okBtn = (Button) findViewById(R.id.btnOK);
        }
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void setListener() {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil filters rapid repeat taps, so one press does not send duplicate
                // requests.
                if(!ClickUtil.isFastDoubleClick()){
                    String mineName = user_name_et.getText().toString().trim();
                    String aliasName = user_aliasname_et.getText().toString().trim();
                    String telNum = user_phone_et.getText().toString().trim();
                    // Spaces are removed only for the character check; the length check and the
                    // submitted name still use the trimmed text with its inner spaces.
                    String nameNoSpace = mineName.replaceAll(" ", "");//去除字符串中的空格。
                    if(!StringUtils.isSizeInRange(mineName, 4,16)){
                        ToastUtils.showToast(mContext,"命名长度为2~8字,请修改。");
                    }else {
                        // The pattern needs at least one Latin letter or CJK ideograph and allows
                        // digits around it, so "abc1" and "王2" match, while "123" and "a_b" do
                        // not.
                        String regex = "([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*([a-z]|[A-Z]|[\\u4e00-\\u9fa5])+([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*";//匹配的规则
                        Pattern pat = Pattern.compile(regex);
                        if(!pat.matcher(nameNoSpace).matches()){
                            ToastUtils.showToast(mContext,"命名中含有非法字符,请修改。");
                        }else if(!StringUtils.isEmpty(aliasName) && !pat.matcher(aliasName).matches()){
                            ToastUtils.showToast(mContext,"别名中含有非法字符,请修改。");
                        }else if(StringUtils.isEmpty(telNum)){
                            ToastUtils.showToast(mContext,"请输入正确的电话号码。");
                        }else if(classesDO != null){
                            PhoneProgressDialog.showCancelableRoundDialog(AddContactInfoByTypeActivity.this, "添加中...");
                            classContactController.requestGroupInviteTeacher(classesDO.getTid(), mineName, aliasName, telNum);
                        }
                    }
                }
            }
        });
    }

    /**
     * Dismisses the progress dialog opened on submit and shows the returned message whatever the
     * result. Only error_code 0 closes the screen, so after a failure the user can correct the
     * input.
     */
    public void onEventMainThread(ClassContactController.GroupInviteTeacherEvent event) {
        PhoneProgressDialog.dismissDialog();
        ToastUtils.showToast(mContext,event.encryptDO.message);
        if(event.encryptDO.error_code == 0){
            finish();
        }
    }
}
