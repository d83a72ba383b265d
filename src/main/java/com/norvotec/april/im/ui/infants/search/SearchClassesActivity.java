/*
 * Search screen where the user types a class number and presses next. Blank input gets a prompt
 * toast, and anything else goes to SearchController.requestSearchGroup. The outcome comes back as
 * a SearchGroupResultEvent handled here, which may open ApplyClassesActivity. A later
 * ApplyClassesEvent with error_code 0 closes this screen.
 */
package com.norvotec.april.im.ui.infants.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.addclazz.ApplyClassesActivity;
import com.norvotec.april.im.ui.infants.addclazz.ApplyClassesController;

import javax.inject.Inject;

public class SearchClassesActivity extends AprilActivity {

    EditText name_ed;
    Button next_btn;

    @Inject SearchController searchController;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_classes;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.s_search_class);
        name_ed = (EditText) findViewById(R.id.name_ed);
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
                // Trimming makes input of only spaces count as empty, so it is rejected rather
                // than sent.
                String numbers = name_ed.getText().toString().trim();
                if (StringUtils.isEmpty(numbers)) {
                    ToastUtils.showToast(mContext, "请输入搜索班级");
                } else {
                    searchController.requestSearchGroup(numbers);
                }
            }
        });
    }

    public void onEventMainThread(SearchController.SearchGroupResultEvent event) {
        // The server message is shown for failures as well as successes. Navigation happens only
        // for error_code 0 with a non-null model, so a success without a parsed model just shows
        // the toast.
        ToastUtils.showToast(mContext, event.encryptDO.message);
        if (event.encryptDO.error_code == 0) {
            if (event.model != null) {
                ApplyClassesActivity.enterActivity(mContext, event.model, event.ownerAccid);
            }
        }
    }

    public void onEventMainThread(ApplyClassesController.ApplyClassesEvent event) {
        if (event.encryptDO.error_code == 0) {
            finish();
        }
    }


}
