/*
 * Lists every member of a team. start copies the caller's list into an ArrayList so it can travel
 * as a serializable intent extra, together with an isCanClick flag. initLogic reads both back and
 * binds the ListView with an inline adapter that reuses rows. When isCanClick is set, tapping any
 * member other than the current user opens UserInfoActivity with a BaseUserInfoDO built from that
 * row.
 */
package com.norvotec.april.im.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.addfiend.UserInfoActivity;
import com.norvotec.april.im.ui.chat.mode.TeamUserMode;
import com.norvotec.april.im.ui.infants.BaseUserInfoDO;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 群/班级的全部成员
 */
public class TeamUserListActivity extends ImBaseActvity {

    @Inject
    ChatController chatController;

    private List<TeamUserMode> datas;
    // 点击成员是否打开资料
    private boolean isCanClick;

    /**
     * @param isCanClick 点击成员打开其资料（自己除外）
     */
    public static void start(Context context, List<TeamUserMode> datas, boolean isCanClick) {
        Intent intent = new Intent(context, TeamUserListActivity.class);
        // ArrayList is Serializable, as putExtra needs, and the TeamUserMode elements must
        // serialize too.
        intent.putExtra("team_users", new ArrayList<>(datas));
        intent.putExtra("is_can_click", isCanClick);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_team_user_list;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.team_user_list_title);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initLogic() {
        // The cast is unchecked. A missing extra gives null, which is swapped for an empty list so
        // the adapter always has data.
        datas = (List<TeamUserMode>) getIntent().getSerializableExtra("team_users");
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // Defaults to false, so rows do nothing on tap unless the caller asked for it.
        isCanClick = getIntent().getBooleanExtra("is_can_click", false);
        ((ListView) findViewById(R.id.team_user_lv)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public TeamUserMode getItem(int position) {
                return datas.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Two views are hidden only when a row is first built, and recycled rows keep that
                // state.
                if (convertView == null) {
                    convertView = View.inflate(TeamUserListActivity.this, R.layout.layout_apply_item, null);
                    convertView.findViewById(R.id.info_tv).setVisibility(View.GONE);
                    convertView.findViewById(R.id.add_tv).setVisibility(View.GONE);
                }
                // Name and avatar are set on every call, because a recycled row still shows its
                // previous member.
                TeamUserMode mode = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(getName(mode));
                ImageLoaderUtil.getInstance().displayImage(TeamUserListActivity.this, mode.getAvatar(), (ImageView) convertView.findViewById(R.id.user_img));
                return convertView;
            }
        });
    }

    private String getName(TeamUserMode mode) {
        // The group nickname is used when set, else the screen name. An empty group nickname with
        // screen name A gives A.
        return StringUtils.isNull(mode.getGroup_screen_name()) ? mode.getScreen_name() : mode.getGroup_screen_name();
    }

    @Override
    protected void setListener() {
        ((ListView) findViewById(R.id.team_user_lv)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamUserMode mode = datas.get(position);
                // The current user's own row is skipped by comparing against ChatController's
                // account, which must be non-null since equals is called on it.
                if (isCanClick && !chatController.getAccid().equals(mode.getAccid())) {
                    // Only the account, shown name and avatar are passed, and a set group nickname
                    // goes in as screen_name.
                    BaseUserInfoDO infoDO = new BaseUserInfoDO();
                    infoDO.setAccid(mode.getAccid());
                    infoDO.setScreen_name(getName(mode));
                    infoDO.setAvatar(mode.getAvatar());
                    UserInfoActivity.start(TeamUserListActivity.this, infoDO);
                }
            }
        });
    }
}
