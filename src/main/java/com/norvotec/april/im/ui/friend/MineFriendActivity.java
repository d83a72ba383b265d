/*
 * Shows the user's friends as a letter-grouped list with sticky headers, a header for class group
 * chats and new friend requests, and a side index for jumping to a letter. initView builds the
 * views and an adapter over the shared contactTotalModel. initLogic asks MineFriendController for
 * the list, and the answer comes back through the EventBus handlers, which refill that same model
 * in place and refresh the adapter. Deleting or accepting a friend re-runs initLogic, and
 * red-point events toggle the dot on the new friend row.
 */
package com.norvotec.april.im.ui.friend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.event.RedPointCommon;
import com.norvotec.april.common.util.JumpHelper;
import com.norvotec.april.common.views.stickylistheaders.StickyListHeadersListView;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.DeleteFriendEventBus;
import com.norvotec.april.im.ui.friend.apply.ApplyController;
import com.norvotec.april.im.ui.friend.apply.ApplyListActivity;
import com.norvotec.april.im.ui.infants.contact.ClassContactController;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;
import com.norvotec.april.im.ui.infants.contact.selectindex.SelectIndexFragment;
import com.norvotec.april.im.ui.infants.group.GroupListActivity;

import javax.inject.Inject;

/**
 * 用来展示我的好友列表界面
 */

public class MineFriendActivity extends AprilActivity {

    @Inject
    MineFriendController mineFriendController;

    // 好友数据集合
    ContactTotalModel contactTotalModel = new ContactTotalModel();

    MineFriendAdapter mAdapter;


    RelativeLayout rl_bottom;

    StickyListHeadersListView stickyList;

    /**
     * 班级群聊
     */
    RelativeLayout classes_chat_rly;

    /**
     * 新朋友
     */
    RelativeLayout new_friend_rly;

    TextView tv_dot;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_friend;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.s_mine_friend);

        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        // The adapter is handed this same model object, and the handlers below update it in place
        // before calling notifyDataSetChanged.
        mAdapter = new MineFriendAdapter(this, mineFriendController.getAccid(), contactTotalModel);

        stickyList = (StickyListHeadersListView) findViewById(R.id.list);
        stickyList.setDivider(null);
        stickyList.setSelector(getResources().getDrawable(R.color.trans_color));
        rl_bottom.setVisibility(View.GONE);
        View headerView = initHeaderView();
        stickyList.addHeaderView(headerView);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        stickyList.setAdapter(mAdapter);
        addFragment();

    }


    private void addFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment newFragment = SelectIndexFragment.newInstance(new SelectIndexFragment.OnSelectIndexListener() {
            @Override
            public void toSetSelection(String selectString, int localPosition) {
                if (contactTotalModel != null) {
                    // sectionIndexMap.get returns null for a letter with no entry, and returning
                    // here also avoids unboxing a null into int.
                    if (contactTotalModel.sectionIndexMap.get(selectString) == null) {
                        return;
                    }
                    // For example, if the map holds B -> 7, choosing B scrolls the list to
                    // position 7.
                    int pos = contactTotalModel.sectionIndexMap.get(selectString);
                    // A position past the list's end is ignored, leaving the list where it was.
                    try {
                        stickyList.setSelection(pos);
                    } catch (IndexOutOfBoundsException e) {

                    }
                }
            }
        });
        ft.replace(R.id.index_listview, newFragment);
        // commitAllowingStateLoss lets this run even after the activity state has been saved, at
        // the cost of the fragment change being lost if that state is restored.
        ft.commitAllowingStateLoss();
    }


    private View initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.layout_mine_friend_header, null);

        classes_chat_rly = (RelativeLayout) headerView.findViewById(R.id.classes_chat_rly);

        new_friend_rly = (RelativeLayout) headerView.findViewById(R.id.new_friend_rly);

        tv_dot = (TextView) headerView.findViewById(R.id.tv_dot);


        classes_chat_rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.doIntent(mContext, GroupListActivity.class);
            }
        });
        new_friend_rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The red point is cleared before the apply list opens.
                RedPointHelper.getInstance().cancelMineRedPoint();
                JumpHelper.doIntent(mContext, ApplyListActivity.class);
            }
        });

        return headerView;
    }

    @Override
    protected void initLogic() {
        // This only starts the request, and the result arrives later as GetFriendContactEvent.
        mineFriendController.requestFriendList();
        // This only ever shows the dot, and hiding it is left to the NewFriendApplyEvent handler.
        // The null check covers a call before the header has been built.
        if (RedPointHelper.getInstance().hasMineRedPoint()) {
            if (tv_dot != null) {
                tv_dot.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void setListener() {

    }


    //从缓存获取数据后回调
    public void onEventMainThread(ClassContactController.GetClassesContactCacheEvent event) {

        // An incomplete cached model is ignored entirely, so the list keeps what it showed before
        // rather than being cleared.
        if (event.model == null || event.model.contacts == null || event.model.mSectionLetters == null || event.model.indexMap == null
                || event.model.sectionIndexMap == null) {
            return;
        }
        contactTotalModel.contacts.clear();
        contactTotalModel.mSectionLetters.clear();
        contactTotalModel.indexMap.clear();
        contactTotalModel.sectionIndexMap.clear();

        contactTotalModel.contacts.addAll(event.model.contacts);
        contactTotalModel.mSectionLetters.addAll(event.model.mSectionLetters);
        contactTotalModel.indexMap.putAll(event.model.indexMap);
        contactTotalModel.sectionIndexMap.putAll(event.model.sectionIndexMap);
        mAdapter.notifyDataSetChanged();
    }

    //网络数据回调
    public void onEventMainThread(MineFriendController.GetFriendContactEvent event) {
        // The server message is toasted for every reply, success or not.
        ToastUtils.showToast(mContext, event.encryptDO.message);

        // Because the list is cleared before the check, a failed or incomplete reply, where the
        // model is null, leaves an empty list rather than stale friends.
        contactTotalModel.contacts.clear();
        contactTotalModel.mSectionLetters.clear();
        contactTotalModel.indexMap.clear();
        contactTotalModel.sectionIndexMap.clear();

        if (event.model != null && event.model.contacts != null && event.model.mSectionLetters != null && event.model.indexMap != null
                && event.model.sectionIndexMap != null) {
            contactTotalModel.contacts.addAll(event.model.contacts);
            contactTotalModel.mSectionLetters.addAll(event.model.mSectionLetters);
            contactTotalModel.indexMap.putAll(event.model.indexMap);
            contactTotalModel.sectionIndexMap.putAll(event.model.sectionIndexMap);
        }
        mAdapter.notifyDataSetChanged();
    }

    //监听删除好友
    public void onEventMainThread(DeleteFriendEventBus eventBus) {
        // Re-running initLogic fetches the whole friend list again instead of removing one row
        // locally.
        initLogic();
    }

    //同意好友申请后，重新拉取好友列表
    public void onEventMainThread(ApplyController.ApplyAddFriendEvent event) {
        // Only an error_code of 0 means the apply succeeded, so only then is the list fetched
        // again.
        if (event.encryptDO.error_code == 0) {
            initLogic();
        }
    }

    //刷新新朋友角标
    public void onEventMainThread(RedPointCommon.NewFriendApplyEvent event) {
        if (tv_dot != null) {
            // INVISIBLE, not GONE, keeps the dot's space in the row so the layout does not shift.
            if (event.count > 0) {
                tv_dot.setVisibility(View.VISIBLE);
            } else
                tv_dot.setVisibility(View.INVISIBLE);
        }
    }
}
