/*
 * Supplies team members to a LinearGrid of four cells per row, plus one trailing add-member cell
 * when isTeamLeader is true. getView and the click listener both treat any position at or past the
 * end of datas as that extra cell, so they must stay in line with getCount. Taps go to the
 * listener given to the constructor, either as an add request or with the member's account, shown
 * name and avatar. Each data change calls notifyDataSetChanged(1) to redraw.
 */
package com.norvotec.april.im.ui.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.chat.mode.TeamUserMode;
import com.norvotec.april.im.widgets.LinearGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * 群/班级详情的成员格子；群主多一个加人的格子
 */
public class ChatTeamDetailUserAdapter implements LinearGrid.GridAdapter {

    private ChatTeamDetailActivity activity;
    private LinearGrid linearGrid;
    private List<TeamUserMode> datas = new ArrayList<>();
    private boolean isTeamLeader;

    public interface OnChatTeamDetailUserListenter {
        void onAddUserClick();

        void onUserDetailClick(String userAccid, String nickName, String avatar);
    }

    public ChatTeamDetailUserAdapter(ChatTeamDetailActivity activity, LinearGrid linearGrid, final OnChatTeamDetailUserListenter listener) {
        this.activity = activity;
        this.linearGrid = linearGrid;
        // Layout and spacing are fixed here, so callers only supply data.
        linearGrid.setLine(4);
        linearGrid.setDividerHeight(20);
        linearGrid.setDividerWidth(25);
        linearGrid.setOnLinearGridItemClickListener(new LinearGrid.OnLinearGridItemClickListener_L() {
            @Override
            public void onLinearGridClickListener(View v, int position) {
                // With 5 members and a leader, the count is 6 and position 5 is the add cell.
                // Without a leader that position never occurs.
                if (position >= datas.size()) {
                    listener.onAddUserClick();
                } else {
                    TeamUserMode mode = datas.get(position);
                    listener.onUserDetailClick(mode.getAccid(), getName(mode), mode.getAvatar());
                }
            }
        });
    }

    private String getName(TeamUserMode mode) {
        // The group nickname is used when set, otherwise the account's screen name.
        return StringUtils.isNull(mode.getGroup_screen_name()) ? mode.getScreen_name() : mode.getGroup_screen_name();
    }

    /**
     * The incoming list is copied, so later changes to the caller's list do not reach the grid.
     */
    public void setDatas(List<TeamUserMode> list) {
        datas.clear();
        datas.addAll(list);
        linearGrid.notifyDataSetChanged(1);
    }

    /**
     * Returns the live list, and changes to it show only after the next notify.
     */
    public List<TeamUserMode> getDatas() {
        return datas;
    }

    public void setIsTeamLeader(boolean isTeamLeader) {
        this.isTeamLeader = isTeamLeader;
        // Redraws so the add cell appears or disappears at once.
        linearGrid.notifyDataSetChanged(1);
    }

    /**
     * 改了自己的群昵称
     */
    public void reSetNickName(String nickName, String accid) {
        // Only members with a matching non-null account are renamed, and the change is held in
        // memory only.
        for (TeamUserMode mode : datas) {
            if (mode.getAccid() != null && mode.getAccid().equals(accid)) {
                mode.setGroup_screen_name(nickName);
            }
        }
        linearGrid.notifyDataSetChanged(1);
    }

    @Override
    public int getCount() {
        return isTeamLeader ? datas.size() + 1 : datas.size();
    }

    @Override
    public View getView(int position, View convertView) {
        // convertView is ignored, so each call inflates a new cell.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_teamdetailuser_item, null);
        ImageView head_iv = (ImageView) itemView.findViewById(R.id.head_iv);
        TextView name_tv = (TextView) itemView.findViewById(R.id.name_tv);
        // The call icon is hidden in every cell.
        itemView.findViewById(R.id.phone_call_iv).setVisibility(View.GONE);
        if (position >= datas.size()) {
            // The add cell shows only the add image and leaves the name empty.
            head_iv.setImageResource(R.drawable.apk_team_add_user);
        } else {
            TeamUserMode mode = datas.get(position);
            ImageLoaderUtil.getInstance().displayImage(activity, mode.getAvatar(), head_iv);
            name_tv.setText(getName(mode));
        }
        return itemView;
    }
}
