/*
 * Shows another user's profile, starting from a BaseUserInfoDO passed in the intent. initLogic
 * reads that object, hides the add and more controls when the profile is the current account, and
 * asks the controller for full details. The reply arrives as a QueryUserDetailEventBus and
 * replaces the stored object. It also sets isTeacher and isFriend, which decide whether the main
 * button opens a friend request or a chat, and what the more menu offers. Deleting a friend is
 * handled through the controller, and its result arrives as a DeleteFriendEventBus.
 */
package com.norvotec.april.im.ui.addfiend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.uri.UriCenterHelper;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.DeleteFriendEventBus;
import com.norvotec.april.im.eventbus.QueryUserDetailEventBus;
import com.norvotec.april.im.ui.addfiend.mode.UserDetailMode;
import com.norvotec.april.im.ui.chat.ChatActivity;
import com.norvotec.april.im.ui.infants.BaseUserInfoDO;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserInfoActivity extends ImBaseActvity {

    @Inject
    AddFriendController addFriendController;

    private TextView callPhone_btn;
    private TextView user_add_btn;
    private TextView user_name_tv;
    private ImageView head_iv;
    private ImageView moreImageView;

	private BaseUserInfoDO addFriendMdoe;
    private boolean isFriend;
    private boolean isTeacher;
    private BottomMenuDialog bottomMenuDialog;

    /**
     * The model travels as a serializable extra under "friend_query", which initLogic reads back
     * with the same key. FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is already on top
     * instead of stacking a new one.
     */
    public static void start(Context context, BaseUserInfoDO addFriendMdoe) {
        Intent intent = new Intent();
        intent.putExtra("friend_query", addFriendMdoe);
        intent.setClass(context, UserInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Filled from the detail reply's mobile number. It stays empty until a successful query, and
     * the call button is hidden until then as well.
     */
    String tel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_userinfo;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.user_info);
        // This is the same view as titleBarCommon.getIvRight(), so hiding it here hides the title
        // bar's more button.
        this.moreImageView = titleBarCommon.getIvRight();
        this.titleBarCommon.getIvRight().setImageResource(R.drawable.apk_all_more);
        this.head_iv = (ImageView) this.findViewById(R.id.user_head_iv);
        this.user_name_tv = (TextView) this.findViewById(R.id.user_name_tv);
        this.user_add_btn = (TextView) this.findViewById(R.id.user_add_btn);
        this.callPhone_btn = (TextView) this.findViewById(R.id.user_phone_btn);
        // Hidden by default. Only the teacher / same-group branch of the detail handler makes it
        // visible.
        this.callPhone_btn.setVisibility(View.GONE);
    }

    @Override
    protected void initLogic() {
        // The extra must be present: isOwn() and loadUserDetail() both dereference addFriendMdoe
        // right after this.
        addFriendMdoe = (BaseUserInfoDO) getIntent().getSerializableExtra("friend_query");
        //用户信息为自己 隐藏+
        if (isOwn()) {
            this.moreImageView.setVisibility(View.INVISIBLE);
            user_add_btn.setVisibility(View.GONE);
        }
        loadUserDetail();
    }

    /**
     * True only when the profile's accid is not null per StringUtils.isNull and equals the
     * logged-in account from the controller.
     */
    private boolean isOwn() {
        String ownAccid = addFriendMdoe.getAccid();
        return !StringUtils.isNull(ownAccid) && ownAccid.equals(addFriendController.getAccid());
    }

    private void updateViews() {
        ImageLoaderUtil.getInstance().displayImage(this, addFriendMdoe.getAvatar(), this.head_iv);
        user_name_tv.setText(addFriendMdoe.getScreen_name());
    }

    @Override
    protected void setListener() {
        titleBarCommon.getIvRight().setImageResource(R.drawable.apk_all_more);
        titleBarCommon.getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomMenuDialog();
            }
        });
        this.user_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither flag set, this opens the friend-request screen. Otherwise it opens
                // a chat with the profile's accid, passing 0 as the third argument.
                if(!isTeacher && !isFriend){
                    SendFriendCheckActivity.start(UserInfoActivity.this,addFriendMdoe);
                }else{
                    ChatActivity.startFromUserInfo(UserInfoActivity.this,addFriendMdoe.getAccid(),0);
                }
            }
        });
        this.callPhone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(tel);
            }
        });
    }

    private void loadUserDetail() {
        // The dialog is dismissed at the top of the QueryUserDetailEventBus handler, so a failed
        // reply clears it too.
        showProgressDialog("");
        addFriendController.queryUserdetail(this.addFriendMdoe.getAccid(), false);
    }

    /**
     * Called on the main thread for each detail reply. When the reply succeeds but carries a null
     * mode, the handler returns early and skips the own-profile check at the end.
     */
    public void onEventMainThread(QueryUserDetailEventBus eventBus) {
        dismissProgressDalog();
        if (eventBus.isSuccess) {
            UserDetailMode mode =eventBus.userDetailMode;
            if (mode == null) {
                return;
            }
            // Later clicks, the more menu and the delete handler all use this fetched detail
            // instead of the intent's object.
            this.addFriendMdoe = mode;
            updateViews();
            tel = mode.getMobile();
            //点击的是老师或自己是老师 并且和自己在同一个班
            if((mode.getRole()==1 || addFriendController.isTeacher()) && mode.getIs_same_group() == 1){
                this.callPhone_btn.setVisibility(View.VISIBLE);
                titleBarCommon.getIvRight().setVisibility(View.VISIBLE);
                isTeacher = true;
                user_add_btn.setText(R.string.user_info_chat);
                if(mode.getStatus()==1){
                    isFriend =true;
                }
            }else {
                if (mode.getStatus() == 1) {
                    titleBarCommon.getIvRight().setVisibility(View.VISIBLE);
                    callPhone_btn.setVisibility(View.GONE);
                    user_add_btn.setText(R.string.user_info_chat);
                    isFriend = true;
                } else {//0:未添加，1：已添加
                    titleBarCommon.getIvRight().setVisibility(View.GONE);
                    callPhone_btn.setVisibility(View.GONE);
                    user_add_btn.setText(R.string.add_friend);
                }
            }
        } else {
            ToastUtils.showToast(this, eventBus.errorMsg);
        }
        //用户信息为自己 隐藏+
        if (isOwn()){
            titleBarCommon.getIvRight().setVisibility(View.GONE);
        }
    }


    /**
     * 显示加/删好友菜单
     */
    private void showBottomMenuDialog() {
        // The dialog is built on the first tap and then reused, so its single item label and title
        // come from isFriend at that moment. The select handler reads isFriend when it is tapped.
        if (bottomMenuDialog == null) {
            List<BottomMenuModel> bottomMenuModelList = new ArrayList<>();
            BottomMenuModel bottomMenuModel = new BottomMenuModel();
            int resourceId = R.string.add_friend;
            String title = "";
            if(isFriend){
                resourceId = R.string.delete_friend;
                title=getString(R.string.delete_friend_hint);
            }
            bottomMenuModel.title = getString(resourceId);
            bottomMenuModelList.add(bottomMenuModel);
            bottomMenuDialog = new BottomMenuDialog(this, bottomMenuModelList);
            bottomMenuDialog.setTitle(title);
            bottomMenuDialog.setOnMenuSelectListener(new BottomMenuDialog.OnMenuSelectListener() {
                @Override
                public void OnSelect(int position, String title) {
                    // The list holds exactly one item, so position 0 is the only action.
                    if (position == 0) {
                        if(isFriend){
                            addFriendController.deleteFriend(addFriendMdoe.getAccid());
                        }else {
                            SendFriendCheckActivity.start(UserInfoActivity.this,addFriendMdoe);
                        }
                    }
                }
            });
        }
        bottomMenuDialog.show();
    }



    /**
     * On success this clears the P2P chat history with that accid and jumps to the "/home" URI. A
     * failed delete produces no feedback here.
     */
    public void onEventMainThread(DeleteFriendEventBus eventBus) {
        if(eventBus.isSuccess){
            ToastUtils.showToast(this,"好友删除成功");
            addFriendController.clearChattingHistory(addFriendMdoe.getAccid(), SessionTypeEnum.P2P);
            UriCenterHelper.getInstance().jumpActivityByUri("/home");
        }
    }
}
