/*
 * Infants tab screen that shows either the user's class row or the join and create options.
 * initView binds the views, setListener wires the clicks, and initLogic reads the stored class
 * through the injected InfantsController and sets visibility. initLogic runs again whenever a
 * successful create or cancel event, or a class-update event, arrives, so the screen follows
 * changes. The classesDO field holds the last loaded class and is read by the class row's click
 * handler.
 */
package com.norvotec.april.im.ui.infants;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.base.AprilFragment;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.RedPointCommon;
import com.norvotec.april.common.util.JumpHelper;
import com.norvotec.april.common.views.BottomDlgUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.comevent.UpdateClassesInfoEvent;
import com.norvotec.april.im.ui.infants.contact.ClassContactActivity;
import com.norvotec.april.im.ui.infants.create.classes.CreateClassesActivity;
import com.norvotec.april.im.ui.infants.create.classes.CreateClassesController;
import com.norvotec.april.im.ui.infants.search.SearchClassesActivity;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;

import javax.inject.Inject;

public class InfantsFragment extends AprilFragment
{
    @Inject
    InfantsController infantsController;

    TextView tv_join_infants;
    TextView tv_enter_as_teacher;
    TextView class_name_tv;
    RelativeLayout my_class_rly;
    RelativeLayout create_class_rl;
    TextView apply_tv;
    TextView tv_dot;
    ImageView ivRightArrowManagement;
    /**
     * Replaced on every initLogic call; null means there is no class to show.
     */
    ClassesDO classesDO;

    @Override
    protected void initLogic()
    {
        // Every view used below must already be bound by initView, or these calls throw.
        classesDO = infantsController.queryUserClassesDO();
        if (classesDO != null)
        {
            updateViewWithInfo(classesDO);
            my_class_rly.setVisibility(View.VISIBLE);
            create_class_rl.setVisibility(View.GONE);
            //是否申请标记
            if (classesDO.getIs_apply() == 1)
            {
                // An is_apply of 1 marks a pending application: the apply label shows and the
                // arrow hides. This matches the click handler, which then offers withdrawal
                // instead of opening contacts.
                apply_tv.setVisibility(View.VISIBLE);
                ivRightArrowManagement.setVisibility(View.INVISIBLE);
            }
            else
            {
                apply_tv.setVisibility(View.INVISIBLE);
                ivRightArrowManagement.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // No class (or the application was withdrawn): the class row is hidden.
            my_class_rly.setVisibility(View.GONE);
            create_class_rl.setVisibility(View.VISIBLE);
        }
        // The dot is only ever shown here, never hidden; hiding is left to the
        // NewClassedApplyEvent handler. The null check covers findViewById not finding tv_dot.
        if (RedPointHelper.getInstance().hasInfantsRedPoint())
        {
            if (tv_dot != null)
            {
                tv_dot.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateViewWithInfo(ClassesDO classesDO)
    {
        // The label is the group name plus a fixed suffix; a null group name would print as
        // "null".
        class_name_tv.setText(classesDO.getGroup_name() + "通讯录");
    }

    @Override
    protected void setListener()
    {
        tv_join_infants.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                JumpHelper.doIntent(getActivity(), SearchClassesActivity.class);
            }
        });
        tv_enter_as_teacher.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                JumpHelper.doIntent(getActivity(), CreateClassesActivity.class);
            }
        });
        my_class_rly.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The field is read at click time, so a click after a refresh acts on the newest
                // class.
                if (classesDO != null)
                {
                    if (classesDO.getIs_apply() == 1)
                    {
                        BottomDlgUtil.showBottomDlg(getActivity(), "要撤回加入班级申请吗？", new String[]{"撤回"}, new BottomMenuDialog.OnMenuSelectListener()
                        {
                            @Override
                            public void OnSelect(int position, String value)
                            {
                                // Only the single menu item, position 0, triggers the withdrawal.
                                if (position == 0)
                                {
                                    // This dialog is dismissed in the CancelApplyGroupEvent
                                    // handler, which runs on success and failure alike.
                                    PhoneProgressDialog.showRoundDialog(getActivity(), "处理中", null);
                                    //取消申请
                                    infantsController.requestCancelApplyGroup(classesDO.getTid());
                                }
                            }
                        });
                    }
                    else
                    {
                        ClassContactActivity.enterActivity(getActivity(), classesDO);
                    }

                }
            }
        });
    }

    @Override
    protected int getLayout()
    {
        return R.layout.layout_infants;
    }

    @Override
    protected void initView(View view)
    {
        titleBarCommon.hideBack();
        titleBarCommon.setTitle(R.string.tab_infants);
        tv_join_infants = (TextView) view.findViewById(R.id.tv_join_infants);
        tv_enter_as_teacher = (TextView) view.findViewById(R.id.tv_enter_as_teacher);
        class_name_tv = (TextView) view.findViewById(R.id.class_name_tv);
        my_class_rly = (RelativeLayout) view.findViewById(R.id.my_class_rly);
        create_class_rl = (RelativeLayout) view.findViewById(R.id.create_class_rl);

        apply_tv = (TextView) view.findViewById(R.id.apply_tv);
        tv_dot = (TextView) view.findViewById(R.id.tv_dot);
        ivRightArrowManagement = (ImageView) view.findViewById(R.id.ivRightArrowManagement);
    }


    public void onEventMainThread(CreateClassesController.CreateClassesEvent event)
    {
        // Only a successful creation reloads the screen; a failed one leaves it unchanged.
        if (event.encryptDO.error_code == 0)
        {
            initLogic();

        }
    }

    public void onEventMainThread(InfantsController.CancelApplyGroupEvent event)
    {
        // Dismissed before the code check, so a failed withdrawal does not leave the dialog
        // showing.
        PhoneProgressDialog.dismissDialog();
        if (event.encryptDO.error_code == 0)
        {
            initLogic();

        }
    }


    public void onEventMainThread(UpdateClassesInfoEvent event)
    {
        initLogic();
    }

    public void onEventMainThread(RedPointCommon.NewClassedApplyEvent event)
    {
        // Unlike initLogic, this handler also hides the dot when the count drops to zero. It has
        // no null check, so tv_dot must have been bound by initView.
        if (event.count > 0)
        {
            tv_dot.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_dot.setVisibility(View.INVISIBLE);
        }
    }
}
