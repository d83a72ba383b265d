/*
 * Screen for the week plan layout: it sets the title bar text and keeps the layout's list view in
 * a field.
 */
package com.norvotec.april.im.ui.infants.plan;

import android.widget.ListView;

import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.im.R;

public class WeekPlanActivity extends AprilActivity {
    ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_week_plan;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.s_week_plan);
        // The cast holds only if the view with this id is a ListView; otherwise it throws
        // ClassCastException.
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void setListener() {

    }
}
