/*
 * Screen for picking contacts to send as invites for the current user's class. initView resolves
 * tid from the user's ClassesDO and wires a sticky-header list to a shared ContactTotalModel.
 * initLogic then requests READ_CONTACTS if needed and, once it is allowed, has the controller load
 * contacts. Results arrive as events: GetLocalContactEvent refills the shared model in place and
 * refreshes the adapter, while GroupInviteTeacherEvent shows its message and closes the screen on
 * success. The index fragment jumps the list to a section through the same model's
 * sectionIndexMap.
 */
package com.norvotec.april.im.ui.infants.contact;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.views.stickylistheaders.StickyListHeadersListView;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;
import com.norvotec.april.im.ui.infants.contact.selectindex.SelectIndexFragment;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 轮询的的总联系人
 *
 */
public class PollingContactActivity extends AprilActivity {
    StickyListHeadersListView stickyList;
    TextView select_count, ok_tv;
    @Inject
    PollingContactController pollingContactController;
    ClassesDO classesDO;
    String tid;
    PollingContactAdapter mAdapter;
    /**
     * One instance shared with the adapter and the index listener; this file only clears and
     * refills it, never replaces it, so both keep seeing current data.
     */
    ContactTotalModel contactTotalModel = new ContactTotalModel();
    PollingContactAdapter.OnSelectedListener onSelectedListener = new PollingContactAdapter.OnSelectedListener() {
        @Override
        public void onResultSelect(int size) {
            // A count of 0 is passed as an empty string, which resetSelectCount then shows as 0.
            if (size == 0) {
                resetSelectCount("");
            } else {
                resetSelectCount(size + "");
            }
        }
    };
    /**
     * Matched in onRequestPermissionsResult to recognise the contacts permission request made in
     * initLogic.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * 跳转到轮询通讯录的界面
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, PollingContactActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_poll_contact;
    }

    @Override
    protected void initView() {
        // tid stays null when the user has no ClassesDO, and is then passed as is to the load and
        // invite calls.
        classesDO = pollingContactController.queryUserClassesDO();
        if (classesDO != null) {
            tid = classesDO.getTid();
        }
        titleBarCommon.setTitle(R.string.s_polling_contact);
        select_count = (TextView) findViewById(R.id.select_count);
        ok_tv = (TextView) findViewById(R.id.ok_tv);
        // The adapter is built while contactTotalModel is still empty; later events fill the same
        // model.
        mAdapter = new PollingContactAdapter(this, contactTotalModel, onSelectedListener);
        stickyList = (StickyListHeadersListView) findViewById(R.id.list);
        stickyList.setDivider(null);
        stickyList.setSelector(getResources().getDrawable(R.color.trans_color));
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        stickyList.setAdapter(mAdapter);
        addFragment();
    }

    public void resetSelectCount(String text) {
        if (StringUtils.isEmpty(text)) {
            select_count.setText("0");
        } else {
            select_count.setText(text);
        }
    }

    private void addFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment newFragment = SelectIndexFragment.newInstance(new SelectIndexFragment.OnSelectIndexListener() {
            @Override
            public void toSetSelection(String selectString, int localPosition) {
                // Letters with no entry in sectionIndexMap are ignored, and an out-of-range
                // position is swallowed so a stale index cannot crash the jump.
                if (contactTotalModel != null && contactTotalModel.sectionIndexMap.get(selectString) != null) {
                    int pos = contactTotalModel.sectionIndexMap.get(selectString);
                    try {
                        stickyList.setSelection(pos);
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            }
        });
        ft.replace(R.id.index_listview, newFragment);
        // commitAllowingStateLoss lets the fragment be added even if the activity state has
        // already been saved.
        ft.commitAllowingStateLoss();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initLogic() {
        // From API 23 the permission is checked at run time; without it, loading waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
        pollingContactController.getLocalContact(tid);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant for this request code loads contacts; a denial or an empty result array, as
        // from a cancelled dialog, shows a toast instead.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pollingContactController.getLocalContact(tid);
        } else {
            ToastUtils.showToast(mContext, "需要读取通讯录的权限");
        }
    }

    @Override
    protected void setListener() {
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<ContactModel, Integer> map = mAdapter.getSelectMap();
                // Nothing is sent when no contact is ticked; the map's keys are the chosen
                // contacts.
                if (map != null && map.size() > 0) {
                    pollingContactController.requestGroupInviteTeacher(tid, map);
                }
            }
        });
    }

    public void onEventMainThread(PollingContactController.GetLocalContactEvent event) {
        // An event with any missing part is dropped, leaving the current list untouched.
        if (event.model == null || event.model.contacts == null || event.model.mSectionLetters == null
                || event.model.indexMap == null || event.model.sectionIndexMap == null) {
            return;
        }
        // The data is copied into the shared collections rather than swapping in the new model,
        // because the adapter holds references to these same list and map objects.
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

    public void onEventMainThread(PollingContactController.GroupInviteTeacherEvent event) {
        ToastUtils.showToast(mContext, event.encryptDO.message);
        // The toast appears for every outcome; only error_code 0 closes the screen.
        if (event.encryptDO.error_code == 0) {
            finish();
        }
    }

}
