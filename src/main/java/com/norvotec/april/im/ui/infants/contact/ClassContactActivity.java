/*
 * Shows the contact list of one class, given as a ClassesDO intent extra, as a sticky-header list
 * with a letter-index fragment beside it. A header row above the list links to class chat, join
 * applications, adding a contact and the owner's profile. The shared contactTotalModel is the
 * adapter's backing data: event handlers clear and refill its collections in place and then notify
 * the adapter. initLogic asks the controller for the cached list; the cache event shows it and
 * then requests fresh data, and the event for that data replaces it. A successful invite from the
 * add dialog reloads the list through initLogic.
 */
package com.norvotec.april.im.ui.infants.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.dataobject.AccountDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.RedPointCommon;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.common.views.BottomDlgUtil;
import com.norvotec.april.common.views.stickylistheaders.StickyListHeadersListView;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.addfiend.UserInfoActivity;
import com.norvotec.april.im.ui.infants.InfantsDispatcher;
import com.norvotec.april.im.ui.infants.clazzInfo.ClassesInfoActivity;
import com.norvotec.april.im.ui.infants.contact.apply.GroupApplyListActivity;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;
import com.norvotec.april.im.ui.infants.contact.selectindex.SelectIndexFragment;
import com.norvotec.april.im.ui.infants.util.InputAlertDlg;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class ClassContactActivity extends AprilActivity {

    ClassContactAdapter mAdapter;

    @Inject
    ClassContactController classContactController;

    StickyListHeadersListView stickyList;
    RelativeLayout classes_chat_rly;
    RelativeLayout apply_classes_rly;
    RelativeLayout add_local_contact_rly;

    /**
     * The adapter keeps references to these collections, so handlers must refill them in place
     * rather than assign a new model.
     */
    ContactTotalModel contactTotalModel = new ContactTotalModel();

    TextView tv_dot;
    ClassesDO classesDO;

    AccountDO accountDO;
    RelativeLayout user_rly;
    ImageView head_img;
    TextView user_name;
    /**
     * Stays null until a ClassesContactEvent carries an owner, and until then a tap on the owner
     * row does nothing.
     */
    ContactModel owner;

    TextView classes_name;
    LinearLayout apply_classes_ly;
    LinearLayout add_local_contact_ly;
    /**
     * The dialog is kept here so the invite-result handler and onDestroy can dismiss it.
     */
    Dialog mDialog;


    public static void enterActivity(Context context, ClassesDO classesDO) {
        Intent intent = new Intent(context, ClassContactActivity.class);
        // Without this flag, startActivity from a non-Activity context would fail.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("classesDO", classesDO);
        context.startActivity(intent);
    }

    public static void enterActivity(Context context, ClassesDO classesDO, int position) {
        enterActivity(context, classesDO);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_class_contact;
    }

    @Override
    protected void initView() {
        // accountDO decides in updateView which header rows and title icon are shown.
        accountDO = classContactController.currentAccount();
        if (getIntent().hasExtra("classesDO")) {
            classesDO = (ClassesDO) getIntent().getSerializableExtra("classesDO");
        }
        // The listener is set for every role, but it only opens class info once classesDO exists,
        // and fast double taps are ignored.
        titleBarCommon.setTitle(R.string.s_contact).setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick() && classesDO != null) {
                    ClassesInfoActivity.enterActivity(mContext, classesDO.getTid());
                }
            }
        });
        // Role and accid are read once here, and the adapter shares contactTotalModel's
        // collections from this point on.
        mAdapter = new ClassContactAdapter(this, classContactController.getRole(), classContactController.getAccid(), contactTotalModel);
        stickyList = (StickyListHeadersListView) findViewById(R.id.list);
        stickyList.setDivider(null);
        // A transparent selector, so pressed rows show no highlight.
        stickyList.setSelector(getResources().getDrawable(R.color.trans_color));
        View headerView = initHeaderView();
        stickyList.addHeaderView(headerView);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        stickyList.setAdapter(mAdapter);
        // This depends on initHeaderView having run on the line above, because it writes to the
        // header's views.
        updateView();
        addFragment();
    }

    private void addFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The index fragment reports a letter. sectionIndexMap maps that letter to the list
        // position where its first contact appears. Letters that are not in the map are ignored,
        // and an out-of-range position is swallowed.
        Fragment newFragment = SelectIndexFragment.newInstance(new SelectIndexFragment.OnSelectIndexListener() {
            @Override
            public void toSetSelection(String selectString, int localPosition) {
                // 1.在左侧中字母其对应的第一次出现的位置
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
        // commitAllowingStateLoss still commits if the activity state has already been saved, but
        // the change may not survive a state restore.
        ft.commitAllowingStateLoss();
    }


    private View initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.layout_classes_contact_header, null);
        apply_classes_ly = (LinearLayout) headerView.findViewById(R.id.apply_classes_ly);
        add_local_contact_ly = (LinearLayout) headerView.findViewById(R.id.add_local_contact_ly);
        tv_dot = (TextView) headerView.findViewById(R.id.tv_dot);

        classes_chat_rly = (RelativeLayout) headerView.findViewById(R.id.classes_chat_rly);
        apply_classes_rly = (RelativeLayout) headerView.findViewById(R.id.apply_classes_rly);
        add_local_contact_rly = (RelativeLayout) headerView.findViewById(R.id.add_local_contact_rly);
        user_rly = (RelativeLayout) headerView.findViewById(R.id.user_rly);
        head_img = (ImageView) headerView.findViewById(R.id.head_img);
        user_name = (TextView) headerView.findViewById(R.id.user_name);
        classes_name = (TextView) headerView.findViewById(R.id.classes_name);
        // Opens the class chat with the class tid and the fixed type value 1.
        classes_chat_rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfantsDispatcher.getInstance().toUseIMChat(classesDO.getTid(), 1);
            }
        });
        apply_classes_rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classesDO != null) {
                    GroupApplyListActivity.enterActivity(mContext, classesDO.getTid());
                    // Opening the application list also clears the infants red point, and tv_dot
                    // is then refreshed on the next initLogic or NewClassedApplyEvent.
                    RedPointHelper.getInstance().cancelInfantsRedPoint();
                }
            }
        });
        add_local_contact_rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDlgUtil.showBottomDlg(ClassContactActivity.this, "", new String[]{"从手机通讯录添加", "手动添加"}, new BottomMenuDialog.OnMenuSelectListener() {
                    @Override
                    public void OnSelect(int index, String title) {
                        // Menu index 0 opens the phone-contacts picker and index 1 opens the
                        // manual add dialog, matching the order of the two menu labels.
                        if (index == 0) {
                            PollingContactActivity.enterActivity(mContext);
                        } else if (index == 1) {
                            showAddDlg();
                        }
                    }
                });
            }
        });
        user_rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (owner != null && !ClickUtil.isFastDoubleClick()) {
                    UserInfoActivity.start(mContext, owner);
                }
            }
        });
        return headerView;
    }

    private void showAddDlg() {
        mDialog = InputAlertDlg.getInstance().showAddContactDlg(mContext, "添加联系方式", new InputAlertDlg.DlgClickListener() {
            @Override
            public void onClickOkBtn(Dialog dialog, EditText userName, EditText userPhone) {
                // Both fields are trimmed. The name check below is run on a copy with the ASCII
                // spaces removed, but the trimmed name is what gets sent.
                String mineName = userName.getText().toString().trim();
                String telNum = userPhone.getText().toString().trim();
                String nameNoSpace = mineName.replaceAll(" ", "");
                if (!StringUtils.isSizeInRange(mineName, 4, 16)) {
                    ToastUtils.showToast(mContext, "命名长度为2~8字,请修改。");
                } else {
                    // The name may contain only ASCII letters, digits and CJK ideographs in U+4E00
                    // to U+9FA5, and it needs at least one letter or ideograph. For example "Ann2"
                    // passes, while "2024" and "A_b" fail.
                    String regex = "([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*([a-z]|[A-Z]|[\\u4e00-\\u9fa5])+([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*";
                    Pattern pat = Pattern.compile(regex);
                    if (!pat.matcher(nameNoSpace).matches()) {
                        ToastUtils.showToast(mContext, "命名中含有非法字符,请修改。");
                    } else {
                        // Only emptiness is checked for the phone number, and its format is not
                        // validated.
                        if (StringUtils.isEmpty(telNum)) {
                            ToastUtils.showToast(mContext, "请输入正确的电话号码。");
                        } else {
                            if (classesDO != null) {
                                // The dialog is left open here. It is closed only when
                                // ClassContactController.GroupInviteTeacherEvent reports
                                // error_code 0, so after a failure the user can correct the input.
                                classContactController.requestGroupInviteTeacher(classesDO.getTid(), mineName, telNum);
                            }
                        }
                    }
                }
            }
        });
    }


    //请求成员列表
    @Override
    protected void initLogic() {
        if (classesDO != null) {
            // Starts the chain: the cache event shows stored contacts and then triggers the
            // network request.
            classContactController.getLocalCache(classesDO.getTid());
        }
        // Syncs the application dot with the red-point state. tv_dot stays null if the header has
        // not been built yet.
        if (RedPointHelper.getInstance().hasInfantsRedPoint()) {
            if (tv_dot != null) {
                tv_dot.setVisibility(View.VISIBLE);
            }
        } else {
            if (tv_dot != null) {
                tv_dot.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void updateView() {
        if (classesDO != null) {
            classes_name.setText(classesDO.getGroup_name());
        }
        // Accounts whose role is not 1 lose the application and add-contact rows and the title
        // icon. A null account takes the else branch and sees all of them.
        if (accountDO != null && accountDO.getRole() != 1) {
            apply_classes_ly.setVisibility(View.GONE);
            add_local_contact_ly.setVisibility(View.GONE);
            titleBarCommon.setRightButtonRes(-1);
        } else {
            apply_classes_ly.setVisibility(View.VISIBLE);
            add_local_contact_ly.setVisibility(View.VISIBLE);
            titleBarCommon.setRightButtonRes(R.drawable.apk_kid_class_info);
            if (accountDO != null) {
                // This is only a first value, because ClassesContactEvent later replaces it with
                // the owner's group screen name.
                user_name.setText(classContactController.getUserName());
            }
            ImageLoaderUtil.getInstance().displayImage(mContext, classContactController.getNetAvatar(), head_img);
        }
    }


    @Override
    protected void setListener() {

    }

    /**
     * A successful invite made from PollingContactController reloads the list. On failure this
     * handler shows nothing.
     */
    public void onEventMainThread(PollingContactController.GroupInviteTeacherEvent event) {
        if (event.encryptDO.error_code == 0) {
            initLogic();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing, so it is not left attached to a destroyed window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public void onEventMainThread(ClassContactController.GroupInviteTeacherEvent event) {
        // The server message is shown as a toast for both success and failure. A success also
        // closes the add dialog and reloads the list.
        ToastUtils.showToast(mContext, event.encryptDO.message);
        if (event.encryptDO.error_code == 0) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            initLogic();
        }
    }

    public void onEventMainThread(ClassContactController.GetClassesContactCacheEvent event) {
        // The cache is applied only when all four collections are present, and otherwise the
        // current list is kept. The network request below is sent in both cases.
        if (event.model != null && event.model.contacts != null && event.model.mSectionLetters != null && event.model.indexMap != null && event.model.sectionIndexMap != null) {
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
        if (classesDO != null) {
            // This request answers with ClassesContactEvent, which overrides what the cache
            // showed.
            classContactController.requestClassesContact(classesDO.getTid());
        }
    }

    public void onEventMainThread(ClassContactController.ClassesContactEvent event) {
        // Every response's message is shown as a toast, whatever its error_code.
        ToastUtils.showToast(mContext, event.encryptDO.message);
        if (event.owner != null) {
            owner = event.owner;
            user_name.setText(event.owner.getGroup_screen_name());
            ImageLoaderUtil.getInstance().displayImage(mContext, event.owner.getAvatar(), head_img);
        }
        // A failed response keeps the cached list. A successful one clears the list first, so if
        // any collection is missing the list is left empty.
        if (event.model != null && event.encryptDO.error_code == 0) {
            contactTotalModel.contacts.clear();
            contactTotalModel.mSectionLetters.clear();
            contactTotalModel.indexMap.clear();
            contactTotalModel.sectionIndexMap.clear();
            if (event.model.contacts != null && event.model.mSectionLetters != null
                    && event.model.indexMap != null && event.model.sectionIndexMap != null) {
                contactTotalModel.contacts.addAll(event.model.contacts);
                contactTotalModel.mSectionLetters.addAll(event.model.mSectionLetters);
                contactTotalModel.indexMap.putAll(event.model.indexMap);
                contactTotalModel.sectionIndexMap.putAll(event.model.sectionIndexMap);
            }
        }
        // The adapter is notified every time, even when nothing changed.
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(RedPointCommon.NewClassedApplyEvent event) {
        if (tv_dot != null) {
            // A count above zero shows the dot. Zero or less hides it but keeps its space in the
            // layout.
            if (event.count > 0) {
                tv_dot.setVisibility(View.VISIBLE);
            } else {
                tv_dot.setVisibility(View.INVISIBLE);
            }
        }
    }

}
