/*
 * Screen where a user edits their display name and the kindergarten and class names of a class.
 * initView reads the team id, or a ClassInfoDO, from the launching intent and binds the views.
 * initLogic needs those views and prefills them from the controller's local class and account
 * data. The button validates the three texts and hands them to the controller, whose reply event
 * closes the progress dialog, shows the server message and ends the screen on success.
 */
package com.norvotec.april.im.ui.infants.clazzInfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.dataobject.AccountDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.dataobject.ClassInfoDO;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/*****************************************************************
 * 修改班级信息
 *
 *
 *****************************************************************/
public class ModifyClassesInfoActivity extends AprilActivity {
    EditText name_ed,infants_ed,class_ed;
    Button next_btn;
    /**
     * Team id sent with the request, taken from the intent or, when the intent has none, from the
     * account's first class in initLogic.
     */
    String tid;
    ClassInfoDO model;
    ClassesDO classesDO;
    AccountDO  accountDO;

    @Inject
    ModifyClassesInfoController modifyClassesInfoController;

    /**
     * Overload that passes a ClassInfoDO under the "classInfoDO" key. It carries no team id, so the
     * request then goes for the account's class that initLogic prefills. NEW_TASK lets a
     * non-Activity context, such as the application, start the screen.
     */
    public static void  enterActivity(Context context, ClassInfoDO classInfoDO ){
        Intent intent = new Intent(context,ModifyClassesInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("classInfoDO",classInfoDO);
        context.startActivity(intent);
    }

    /**
     * Overload for callers that know the team id; initView reads it back under the "tid" key.
     */
    public static void  enterActivity(Context context, String tid ){
        Intent intent = new Intent(context, ModifyClassesInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_modify_classes_info;
    }


    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.s_modify_class_info);
        if(getIntent().hasExtra("classInfoDO")){
            model = (ClassInfoDO)getIntent().getSerializableExtra("classInfoDO");
        }
        tid=getIntent().getStringExtra("tid");
        name_ed = (EditText)findViewById(R.id.name_ed);
        infants_ed = (EditText)findViewById(R.id.infants_ed);
        class_ed = (EditText)findViewById(R.id.class_ed);
        next_btn = (Button)findViewById(R.id.next_btn);
    }

    @Override
    protected void initLogic() {

        // Prefills the school and group names from the account's first class, whose team id is
        // used when none was passed. If the account has no class, the fields stay empty.
        classesDO = modifyClassesInfoController.queryUserClassesContactList();
        if(classesDO!=null){
            infants_ed.setText(classesDO.getSchool_name());
            class_ed.setText(classesDO.getGroup_name());
            if(tid==null){
                tid=classesDO.getTid();
            }
        }
        accountDO =  modifyClassesInfoController.currentAccount();
        if(accountDO!=null){
            name_ed.setText(accountDO.getScreen_name());
        }
    }

    @Override
    protected void setListener() {
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtil flags the tap as a fast double click, so one press
                // does not send two requests.
                if (ClickUtil.isFastDoubleClick())
                    return;
                // Checks run in this order: empty school, empty class, name length, name
                // characters, school length, class length. The first failure shows its toast and
                // stops, so no request is sent.
                String mineName = name_ed.getText().toString().trim();
                String infantsName = infants_ed.getText().toString().trim();
                String classesName = class_ed.getText().toString().trim();
                if (StringUtils.isEmpty(infantsName)) {
                    ToastUtils.showToast(mContext, R.string.s_create_class_infants_hint);
                    return;
                }
                if (StringUtils.isEmpty(classesName)) {
                    ToastUtils.showToast(mContext, R.string.s_create_class_classes_hint);
                    return;
                }
                // Spaces are removed for the length and character checks, so spaces inside the name
                // do not count. The request uses the trimmed text with its spaces.
                String nameNoSpace = mineName.replaceAll(" ","");
                if(!StringUtils.isSizeInRange(nameNoSpace, 4, 16)){
                    ToastUtils.showToast(mContext,"命名长度为2~8字,请修改。");
                    return;
                }
                // Allows only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5, and
                // needs at least one letter or ideograph. For example "ab12" passes, while "1234"
                // and "ab_1" fail.
                String regex = "([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*([a-z]|[A-Z]|[\\u4e00-\\u9fa5])+([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*";
                Pattern pat = Pattern.compile(regex);
                Matcher mat=pat.matcher(nameNoSpace);
                if(!mat.matches()) {
                    ToastUtils.showToast(mContext,"命名中含有非法字符,请修改。");
                    return;
                }
                if(!StringUtils.isSizeInRange(infantsName, 4, 32)){
                    ToastUtils.showToast(mContext,"幼儿园名称为2~16字,请修改。");
                    return;
                }
                if(!StringUtils.isSizeInRange(classesName, 2, 32)){
                    ToastUtils.showToast(mContext,"班级名称为1~16字,请修改。");
                    return;
                }
                // The dialog stays up until onEventMainThread dismisses it when the controller's
                // event arrives.
                PhoneProgressDialog.showRoundDialog(ModifyClassesInfoActivity.this,"",null);
                // Argument order follows the controller's parameters: the user's name is the
                // nickname, the class name is group_name and the kindergarten name is school_name.
                modifyClassesInfoController.requestModifyClassesInfo(tid,mineName,classesName,infantsName);
            }
        });
    }

    /**
     * Runs with the event the controller posts after each request, whether it succeeded or failed.
     */
    public void onEventMainThread(ModifyClassesInfoController.ModifyClassesInfoEvent event) {
        PhoneProgressDialog.dismissDialog();
        ToastUtils.showToast(mContext,event.encryptDO.message);
        // An error_code of 0 closes the screen. Any other code leaves it open with the input
        // intact so the user can correct it.
        if(event.encryptDO.error_code==0){
            finish();
        }
    }
}
