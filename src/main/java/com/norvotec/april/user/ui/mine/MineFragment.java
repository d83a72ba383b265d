/*
 * Fragment that shows the logged-in user's name and avatar, a red dot driven by RedPointHelper and
 * NewFriendApplyEvent, and rows that open the profile, friend list and about pages. initView binds
 * the views and fills in the user data through the injected mineController, and setListener sends
 * every row click to onClick. The handlers for ModifyUserInfoEvent, LoadAvatarEvent and
 * NewFriendApplyEvent keep the name, avatar and dot current after the screen is built.
 */
package com.norvotec.april.user.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.base.AprilFragment;
import com.norvotec.april.common.event.LoadAvatarEvent;
import com.norvotec.april.common.event.RedPointCommon;
import com.norvotec.april.common.uri.UriCenterHelper;
import com.norvotec.april.common.util.JumpHelper;
import com.norvotec.april.user.R;
import com.norvotec.april.user.ui.about.AboutActivity;
import com.norvotec.april.user.views.CircularImage;

import javax.inject.Inject;

public class MineFragment extends AprilFragment implements
        View.OnClickListener {

    @Inject
    MineController mineController;
    TextView userName;
    RelativeLayout my_rl_invite;
    RelativeLayout my_friend_rly;
    RelativeLayout my_rl_set;
    TextView tvSetting;
    RelativeLayout user_info_layout;
    CircularImage iv_photo;
    TextView tv_fri_dot;


    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // The title bar from the base class is hidden on this screen.
        titleBarCommon.hide();

        my_rl_invite = (RelativeLayout) view.findViewById(R.id.my_rl_invite);
        my_friend_rly = (RelativeLayout) view.findViewById(R.id.my_friend_rly);
        my_rl_set = (RelativeLayout) view.findViewById(R.id.my_rl_set);
        user_info_layout = (RelativeLayout) view
                .findViewById(R.id.user_info_layout);
        tvSetting = (TextView) view.findViewById(R.id.tvSetting);
        tv_fri_dot = (TextView) view.findViewById(R.id.tv_fri_dot);
        tvSetting.setText(getString(R.string.set_about_us));

        // The name is shown in the layout's slogan view, and upDateView writes into userName, so
        // this must be bound before that call.
        userName = (TextView) view.findViewById(R.id.slogan);
        iv_photo = (CircularImage) view.findViewById(R.id.iv_photo);
        // Runs last in initView because it needs userName and iv_photo bound and mineController
        // injected.
        upDateView();

    }

    @Override
    protected void initLogic() {
        //是否显示好友申请红点
        if (RedPointHelper.getInstance().hasMineRedPoint()) {
            // The null checks cover a layout without tv_fri_dot. INVISIBLE, not GONE, keeps the
            // dot's space in the layout.
            if (tv_fri_dot != null) {
                tv_fri_dot.setVisibility(View.VISIBLE);
            }
        } else {
            if (tv_fri_dot != null) {
                tv_fri_dot.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void setListener() {
        // Dereferences the rows bound in initView, so it must run after initView or it throws
        // NullPointerException.
        my_rl_invite.setOnClickListener(this);
        my_friend_rly.setOnClickListener(this);
        my_rl_set.setOnClickListener(this);
        user_info_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the friend row navigates by URI path through UriCenterHelper,
        // while the profile and settings rows start activities through JumpHelper.
        int id = v.getId();
        if (id == R.id.user_info_layout) {
            JumpHelper.doIntent(getActivity(), MyProfileActivity.class);
        } else if (id == R.id.my_rl_invite) {
            // 分享
        } else if (id == R.id.my_friend_rly) {
            //我的好友
            UriCenterHelper.getInstance().jumpActivityByUri("/myFriend");
        } else if (id == R.id.my_rl_set) {
            // 设置
            JumpHelper.doIntent(getActivity(), AboutActivity.class);
        }
    }

    public void onEventMainThread(ModifyUserInfoController.ModifyUserInfoEvent event) {
        // Refreshes only on success (error_code 0), so a failed rename leaves the shown name
        // unchanged.
        if (event.encryptDO.error_code == 0) {
            upDateView();
        }
    }

    private void upDateView() {
        // Does nothing when not logged in, which leaves the name and avatar views as the layout
        // sets them. The picture itself is placed only by the LoadAvatarEvent handler.
        if (mineController.isLogin()) {
            userName.setText(mineController.getUserName());
            mineController.loadUserAvatar(getActivity());
        }
    }


    public void onEventMainThread(LoadAvatarEvent event) {
        // Draws the image at event.avatarPath into iv_photo and passes apk_all_default as the
        // fallback drawable.
        mineController.showAvatar(getActivity(), iv_photo, event.avatarPath, R.drawable.apk_all_default);
    }

    //消息主界面好友申请有红点小红点
    public void onEventMainThread(RedPointCommon.NewFriendApplyEvent event) {
        // Uses the same visibility rule as initLogic but reads the event's count: a count of 3
        // shows the dot, while 0 or any negative count hides it.
        if (tv_fri_dot != null) {
            if (event.count > 0) {
                tv_fri_dot.setVisibility(View.VISIBLE);
            } else {
                tv_fri_dot.setVisibility(View.INVISIBLE);
            }
        }
    }

}
