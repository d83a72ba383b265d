/*
 * List adapter for the recent-session screen. It keeps its own list of rows, which setDatas
 * replaces as a whole and remove shrinks, and both notify the list to redraw. getView inflates a
 * row only when no recycled view is supplied, then fills in the avatar, name, last message, time
 * and unread badge from the row's SessionListMode and its RecentContact.
 */
package com.norvotec.april.im.ui.session;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.session.mode.SessionListMode;
import com.norvotec.april.im.util.ImTimeUtil;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class SessionListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This list is owned by the adapter: setDatas copies the elements into it, so later changes to
     * the caller's list do not reach the adapter.
     */
    private List<SessionListMode> datas = new ArrayList<>();

    public SessionListAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<SessionListMode> list) {
        // The list passed in must be non-null, because ArrayList.addAll throws on null.
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(SessionListMode mode) {
        // Removal uses equals, and SessionListMode does not override it, so the same instance
        // returned by getItem must be passed.
        datas.remove(mode);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public SessionListMode getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_sessionlist_item, parent, false);
        }
        SessionListMode mode = datas.get(position);
        // The contact must be non-null. Its content, time and unread count fill the rest of the
        // row, and a time of zero or less leaves the time label blank.
        RecentContact contact = mode.getRecentContact();
        ImageLoaderUtil.getInstance().displayImage(context, mode.getAvatar(), (ImageView) convertView.findViewById(R.id.session_head_iv));
        ((TextView) convertView.findViewById(R.id.session_name_tv)).setText(mode.getName());
        ((TextView) convertView.findViewById(R.id.session_content_tv)).setText(contact.getContent());
        ((TextView) convertView.findViewById(R.id.session_time_tv)).setText(contact.getTime() > 0 ? ImTimeUtil.getTimeShowString(contact.getTime(), true) : "");
        TextView unread_tv = (TextView) convertView.findViewById(R.id.session_unread_tv);
        int unread = contact.getUnreadCount();
        // The badge is hidden at zero.
        unread_tv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped, for example 150 shows "99+" while 42 shows "42".
        unread_tv.setText(unread > 99 ? "99+" : String.valueOf(unread));
        return convertView;
    }
}
