/*
 * Class detail screen keyed by a class tid taken from the Intent. On start it asks
 * ClassesInfoController for the details and shows the member count from the reply. A tap opens
 * ModifyClassesInfoActivity for the same tid, and a successful ModifyClassesInfoEvent closes this
 * screen.
 */
package com.norvotec.april.im.ui.infants.clazzInfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.im.R;

import javax.inject.Inject;

public class ClassesInfoActivity extends AprilActivity {

    RelativeLayout modify_rly;
    TextView classes_num_tv;

    /**
     * Starts as an empty string and is replaced in initView by the Intent extra, which is null if
     * the extra was absent.
     */
    String tid = "";

    public static void enterActivity(Context context, String tid) {
        Intent intent = new Intent(context, ClassesInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    @Inject
    ClassesInfoController classesInfoController;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_classes_info;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.s_class_info);
        tid = getIntent().getStringExtra("tid");
        modify_rly = (RelativeLayout) findViewById(R.id.modify_rly);
        classes_num_tv = (TextView) findViewById(R.id.classes_num_tv);
    }

    @Override
    protected void initLogic() {
        // Uses the tid set in initView, and sends no request when StringUtils.isNull(tid) is true.
        if (!StringUtils.isNull(tid)) {
            classesInfoController.requestClassesInfo(tid);
        }
    }

    @Override
    protected void setListener() {
        modify_rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastDoubleClick()) {
                    ModifyClassesInfoActivity.enterActivity(mContext, tid);
                }
            }
        });
    }

    public void onEventMainThread(ClassesInfoController.GetClassesInfoEvent event) {
        // The server message is shown on success too; the count is set only for error_code 0 with
        // a parsed model.
        ToastUtils.showToast(mContext, event.encryptDO.message);
        if (event.encryptDO.error_code == 0) {
            if (event.model!=null) {
                classes_num_tv.setText(event.model.getNumbers());
            }
        }
    }

    public void onEventMainThread(ModifyClassesInfoController.ModifyClassesInfoEvent event) {
        // Only success closes this screen; a failed edit leaves it open.
        if (event.encryptDO.error_code == 0) {
            finish();
        }
    }
}
