/*
 * Screen that lists class invitations for the current user and opens a confirm screen for the
 * tapped one. Each onResume asks InviteController for the list. The RequestInviteEventBus handler
 * replaces the rows on success or toasts the error, and then toggles the empty view in either
 * case. The enter button jumps to the home route and closes this screen.
 */
package com.norvotec.april.im.ui.session.invite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.uri.UriCenterHelper;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.RequestInviteEventBus;
import com.norvotec.april.im.ui.session.invite.mode.InviteMode;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 邀请页（/showInvite）：列出邀请我加入的班级，点击进入确认加入。
 * URI 参数 invite_is_show_btn 为 true 时显示"进入首页"按钮（注册后进入此页）。
 */
public class InviteActivity extends ImBaseActvity {

    @Inject
    InviteController inviteController;

    private ListView listView;
    private View no_data_view;
    private View enter_btn;
    private ArrayAdapter<InviteMode> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_invite;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.invite_title);
        listView = (ListView) findViewById(R.id.invite_lv);
        no_data_view = findViewById(R.id.invite_no_data_view);
        enter_btn = findViewById(R.id.invite_enter_btn);
        // Parameters are read only when the Intent came through the URI center. Otherwise the
        // value is null, which keeps the button hidden.
        JSONObject params = UriCenterHelper.getInstance().isFromUri(getIntent()) ? UriCenterHelper.getInstance().getUriParamsByIntent(getIntent()) : null;
        // optBoolean returns false when the key is missing.
        enter_btn.setVisibility(params != null && params.optBoolean("invite_is_show_btn") ? View.VISIBLE : View.GONE);
        // The layout resource of 0 is never inflated, because getView is overridden and inflates
        // its own row layout.
        adapter = new ArrayAdapter<InviteMode>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_invite_item, parent, false);
                }
                // The row shows the class name plus a formatted line built from the inviter and
                // school names.
                InviteMode mode = getItem(position);
                ((TextView) convertView.findViewById(R.id.invite_group_name_tv)).setText(mode.getGroup_name());
                ((TextView) convertView.findViewById(R.id.invite_inviter_tv)).setText(getString(R.string.invite_from, mode.getInviter_name(), mode.getSchool_name()));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole InviteMode is passed on, carried as a Serializable extra.
                InviteSendActivity.start(InviteActivity.this, adapter.getItem(position));
            }
        });
        enter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("tab_key", "/infants");
                // The home route opens with tab_key set to "/infants". This screen then finishes,
                // so Back does not return to it.
                UriCenterHelper.getInstance().jumpActivityByUriWithParams("/home", map);
                finish();
            }
        });
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is refetched on every return, including when the confirm screen closes.
        inviteController.requestInviteList();
    }

    public void onEventMainThread(RequestInviteEventBus eventBus) {
        // A success result with a null list is treated as a failure: its errorMsg is shown and the
        // old rows are kept.
        if (eventBus.isSuccess && eventBus.inviteModeList != null) {
            adapter.clear();
            adapter.addAll(eventBus.inviteModeList);
        } else {
            ToastUtils.showToast(this, eventBus.errorMsg);
        }
        // This runs after both branches, so a failed first load shows the empty view.
        no_data_view.setVisibility(adapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
    }
}
