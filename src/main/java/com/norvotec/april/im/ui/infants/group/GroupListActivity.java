/*
 * Lists the user's class groups and discussion groups; tapping a row opens that group's chat.
 * Startup asks the controller for the list. The result comes back as a GroupListEvent on the main
 * thread, which fills both the group list and the adapter's names.
 */
package com.norvotec.april.im.ui.infants.group;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.board.mode.ClassTeamsMode;
import com.norvotec.april.im.ui.infants.InfantsDispatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 班级群和讨论组列表，点一行进入群聊
 */
public class GroupListActivity extends AprilActivity {

    @Inject
    GroupListController groupListController;

    ListView listView;
    ArrayAdapter<String> mAdapter;
    /**
     * Parallel to the adapter rows: adapter row i shows groups[i]'s name, and the click handler
     * uses that index to find the tid.
     */
    final List<ClassTeamsMode> groups = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_group_list;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.s_group_list);
        listView = (ListView) findViewById(R.id.list);
        // Shows the empty view whenever the adapter holds no names, including before the first
        // response.
        listView.setEmptyView(findViewById(R.id.empty_tv));
        // Each row is the group_name string placed into the layout's name TextView.
        mAdapter = new ArrayAdapter<>(this, R.layout.layout_group_list_item, R.id.name);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initLogic() {
        groupListController.requestGroupList();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InfantsDispatcher.getInstance().toUseIMChatGroup(groups.get(position).getTid());
            }
        });
    }

    /**
     * An error shows the server message. With models null the current list is kept.
     */
    public void onEventMainThread(GroupListController.GroupListEvent event) {
        if (event.encryptDO.error_code != 0) {
            ToastUtils.showToast(mContext, event.encryptDO.message);
        }
        if (event.models != null) {
            // Both lists are rebuilt in the same order, keeping click positions aligned with
            // displayed names.
            groups.clear();
            groups.addAll(event.models);
            mAdapter.clear();
            for (ClassTeamsMode m : groups) {
                mAdapter.add(m.getGroup_name());
            }
        }
    }
}
