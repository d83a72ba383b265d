/*
 * Shows a sticky-header contact list with a letter index where the user picks people, either from
 * their friends or, in notice mode, from a class team. initView reads the mode, seeds the
 * adapter's selection from the shared SelectedController map and builds the list. initLogic asks
 * ClassTeamAddController for the data, and the onEventMainThread handlers copy each posted
 * ContactTotalModel into the one model given to the adapter. The adapter reports the selected
 * count through onSelectedListener, which keeps the counter and select-all image in step. OK hands
 * the selection to the controller, and the screen closes when the PostSelectContactEventBus
 * arrives.
 */
package com.norvotec.april.im.ui.board.sendboardmsg;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.views.stickylistheaders.StickyListHeadersListView;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.PostSelectContactEventBus;
import com.norvotec.april.im.ui.board.mode.ClassTeamsMode;
import com.norvotec.april.im.ui.board.sendboardmsg.adapter.ClassTeamAddressAdapter;
import com.norvotec.april.im.ui.friend.MineFriendController;
import com.norvotec.april.im.ui.infants.contact.ClassContactController;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;
import com.norvotec.april.im.ui.infants.contact.selectindex.SelectIndexFragment;

import java.util.HashMap;

import javax.inject.Inject;

public class ClassTeamAddressActivty extends ImBaseActvity {
    @Inject
    ClassTeamAddController classTeamAddController;
    ClassTeamAddressAdapter mAdapter;
    TextView select_count, ok_tv;
    StickyListHeadersListView stickyList;
    /**
     * Created once and passed to the adapter; the event handlers refill this same object in place
     * instead of assigning a new one.
     */
    ContactTotalModel contactTotalModel = new ContactTotalModel();
    LinearLayout add_all_ly;
    TextView school_name, classes_name;
    ImageView all_choose_img;
    RelativeLayout rl_bottom;
    boolean is_notice_mode = false;//是否进入公告选择通讯录
    boolean isChooseAll = false;
    /**
     * Chosen contacts keyed by accid, carried over from SelectedController when the screen opens
     * and copied into the adapter's selection map in initView.
     */
    HashMap<String, ContactModel> localChooseMap = new HashMap<String, ContactModel>();
    ClassesDO classesDO;
    ClassTeamAddressAdapter.OnSelectedListener onSelectedListener = new ClassTeamAddressAdapter.OnSelectedListener() {
        @Override
        public void onResultSelect(int count) {
            // A count of 0 resets the label and the select-all state. Everything is counted as
            // chosen when count equals the adapter's item count.
            if (count == 0) {
                resetSelectCount("");
                isChooseAll = false;
                chooseAllViewSet();
            } else {
                resetSelectCount(count + "");
                // Example: with 5 rows in the adapter, a count of 5 turns select-all on and a
                // count of 3 turns it off; the label shows the number either way.
                if (count == mAdapter.getCount())
                    isChooseAll = true;
                else
                    isChooseAll = false;
                chooseAllViewSet();
            }
        }
    };

    /**
     * NEW_TASK lets the screen start from a context that is not an activity. With no class_team
     * extra, notice mode falls back to the user's class, and the missing is_checked_team means the
     * earlier selection is carried over.
     */
    public static void enterActivity(Context context, boolean is_notice_mode) {
        Intent intent = new Intent(context, ClassTeamAddressActivty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_notice_mode", is_notice_mode);
        context.startActivity(intent);
    }

    /**
     * 通知选人：列出所选班级群的成员；isCheckedTeam 为 true（上次选的就是这个群）时带入已选的人
     */
    public static void enterActivity(Context context, boolean is_notice_mode, ClassTeamsMode classTeamsMode, boolean isCheckedTeam) {
        Intent intent = new Intent(context, ClassTeamAddressActivty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_notice_mode", is_notice_mode);
        intent.putExtra("class_team", classTeamsMode);
        intent.putExtra("is_checked_team", isCheckedTeam);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_friend;
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        // is_notice_mode stays false when the extra is absent.
        if (intent != null && intent.hasExtra("is_notice_mode")) {
            is_notice_mode = intent.getBooleanExtra("is_notice_mode", false);
        }
        select_count = (TextView) findViewById(R.id.select_count);
        ok_tv = (TextView) findViewById(R.id.ok_tv);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        if (is_notice_mode) {
            localChooseMap.clear();
            // is_checked_team defaults to true, so only a caller that passes false starts with
            // nothing chosen; the label shows how many were carried over.
            if (SelectedController.getInstance().getSelectMap() != null && intent.getBooleanExtra("is_checked_team", true)) {
                localChooseMap.putAll(SelectedController.getInstance().getSelectMap());
                select_count.setText("" + SelectedController.getInstance().getSelectMap().size());
            }
            titleBarCommon.setTitle(R.string.s_contact);
        } else {
            titleBarCommon.setTitle(R.string.s_mine_friend);
        }
        mAdapter = new ClassTeamAddressAdapter(this, is_notice_mode, contactTotalModel, onSelectedListener);
        // Copied after construction so the adapter's own selection map starts with the
        // carried-over contacts.
        mAdapter.getSelectMap().putAll(localChooseMap);
        stickyList = (StickyListHeadersListView) findViewById(R.id.list);
        stickyList.setDivider(null);
        stickyList.setSelector(getResources().getDrawable(R.color.trans_color));
        rl_bottom.setVisibility(View.VISIBLE);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        // The header with school, class and select-all exists only in notice mode; outside it
        // those fields stay null, which updateClassInfoView and chooseAllViewSet check for.
        if (is_notice_mode) {
            View headerView = initHeaderView();
            stickyList.addHeaderView(headerView);
        }
        stickyList.setAdapter(mAdapter);
        addFragment();
    }

    private void updateClassInfoView() {
        if (classesDO != null && school_name != null && classes_name != null) {
            classes_name.setText("" + classesDO.getGroup_name());
            school_name.setText("" + classesDO.getSchool_name());
        }
    }

    private View initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.layout_class_team_add_header, null);
        add_all_ly = (LinearLayout) headerView.findViewById(R.id.add_local_contact_ly);
        school_name = (TextView) headerView.findViewById(R.id.school_name);
        classes_name = (TextView) headerView.findViewById(R.id.classes_name);
        all_choose_img = (ImageView) headerView.findViewById(R.id.all_choose_img);
        add_all_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips select-all, updates the image and passes the new state to the adapter
                // through chooseAllView.
                isChooseAll = !isChooseAll;
                chooseAllViewSet();
                mAdapter.chooseAllView(isChooseAll);
            }
        });
        return headerView;
    }

    private void chooseAllViewSet() {
        if (all_choose_img != null) {
            if (isChooseAll) {
                all_choose_img.setImageResource(R.drawable.apk_all_sure);
            } else {
                all_choose_img.setImageResource(R.drawable.apk_all_nochoice);
            }
        }
    }

    private void addFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment newFragment = SelectIndexFragment.newInstance(new SelectIndexFragment.OnSelectIndexListener() {
            @Override
            public void toSetSelection(String selectString, int localPosition) {
                // Maps a tapped index letter to its list position through sectionIndexMap; a
                // letter missing from the map does nothing, and an out-of-range position is
                // ignored.
                if (contactTotalModel != null && contactTotalModel.sectionIndexMap.get(selectString) != null) {
                    int pos = contactTotalModel.sectionIndexMap.get(selectString);
                    try {
                        stickyList.setSelection(pos);
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            }
        });
        //添加右侧索引字母
        ft.replace(R.id.index_listview, newFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved, at the cost of losing it on restore.
        ft.commitAllowingStateLoss();
    }

    public void resetSelectCount(String count) {
        // onResultSelect passes an empty string when the count drops to zero, which shows 0.
        if (StringUtils.isEmpty(count)) {
            select_count.setText("0");
        } else {
            select_count.setText(count);
        }
    }


    @Override
    protected void initLogic() {
        // Notice mode lists the team passed in, or else the user's class; with neither, nothing is
        // requested and the list stays empty.
        if (is_notice_mode) {
            classesDO = classTeamAddController.queryUserClassesDO();
            ClassTeamsMode team = (ClassTeamsMode) getIntent().getSerializableExtra("class_team");
            if (team != null || classesDO != null) {
                // A passed team takes priority over the stored class, and its group name then
                // overwrites the class name set by updateClassInfoView.
                classTeamAddController.requestAccessGroupList(team != null ? team.getTid() : classesDO.getTid());
                updateClassInfoView();
                if (team != null) {
                    classes_name.setText(team.getGroup_name());
                }
            }
        } else {
            // The shared selection map is passed so that friends already chosen come back with
            // status 1.
            classTeamAddController.requestFriendList(SelectedController.getInstance().getSelectMap());
        }
    }

    @Override
    protected void setListener() {
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, ContactModel> datas = mAdapter.getSelectMap();
                // With nothing selected OK does nothing; otherwise the progress dialog stays up
                // until the PostSelectContactEventBus handler closes the screen.
                if (datas != null && datas.size() > 0) {
                    showProgressDialog("");
                    classTeamAddController.parseSelectContact(datas);
                }
            }
        });
    }

    /**
     * Ends the pick: dismisses the dialog shown by OK and finishes the activity.
     */
    public void onEventMainThread(PostSelectContactEventBus eventBus) {
        dismissProgressDalog();
        finish();
    }

    public void onEventMainThread(ClassContactController.GetClassesContactCacheEvent event) {
        // Applied only when the model and all four of its parts are non-null; anything less leaves
        // the current list untouched.
        if (event.model != null && event.model.contacts != null && event.model.mSectionLetters != null && event.model.indexMap != null && event.model.sectionIndexMap != null) {
            classesDO = classTeamAddController.queryUserClassesDO();
            updateClassInfoView();
            // Cleared before adding so the cached contacts replace the rows shown rather than
            // extend them.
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
    }

    public void onEventMainThread(MineFriendController.GetFriendContactEvent event) {
        // The server message is toasted on success and failure alike.
        ToastUtils.showToast(mContext, event.encryptDO.message);
        // Clearing comes before the null check, so a failed request or parse leaves an empty list
        // rather than the old rows.
        contactTotalModel.contacts.clear();
        contactTotalModel.mSectionLetters.clear();
        contactTotalModel.indexMap.clear();
        contactTotalModel.sectionIndexMap.clear();
        if (event.model != null && event.model.contacts != null && event.model.mSectionLetters != null && event.model.indexMap != null && event.model.sectionIndexMap != null) {
            contactTotalModel.contacts.addAll(event.model.contacts);
            contactTotalModel.mSectionLetters.addAll(event.model.mSectionLetters);
            contactTotalModel.indexMap.putAll(event.model.indexMap);
            contactTotalModel.sectionIndexMap.putAll(event.model.sectionIndexMap);
        }
        mAdapter.notifyDataSetChanged();
    }

}
