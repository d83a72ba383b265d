/*
 * Drop-down menu of three entries that reports taps to a listener as positions 0, 1 or 2. The
 * constructor inflates the layout, wraps it with PopupWindowUtil, narrows it and wires the clicks
 * through init. show hides the team row and the notification entry for non-teachers, then anchors
 * the popup below a view.
 */
package com.norvotec.april.im.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbero.sdk.core.DeviceUtils;
import com.norvotec.april.im.R;

public class SessionListMenuPopupWindow implements View.OnClickListener{

    private View rootView;

    private PopupWindow popupWindow;
    private OnSessionListMenuItemClickListener listener;

    public SessionListMenuPopupWindow(Context context, OnSessionListMenuItemClickListener listMenuItemClickListener) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_sessionlist_menu, null);
        popupWindow = PopupWindowUtil.getPopupWindow(context, rootView);
        // Overrides the MATCH_PARENT width from PopupWindowUtil with a fixed width computed from
        // 164 by DeviceUtils.dip2px.
        popupWindow.setWidth(DeviceUtils.dip2px(context, 164));
        listener = listMenuItemClickListener;
        init();
    }

    private void init() {
        rootView.findViewById(R.id.menu_add_frient_tv).setOnClickListener(this);
        rootView.findViewById(R.id.menu_add_team_tv).setOnClickListener(this);
        add_notification_tv = rootView.findViewById(R.id.menu_add_notification_tv);
        team_view = rootView.findViewById(R.id.team_view);
        add_notification_tv.setOnClickListener(this);
    }

    public void show(View view,boolean isTeacher) {
        // Views are only hidden here and never made visible again. After one non-teacher call,
        // both entries stay gone on later shows of the same instance.
        if (!isTeacher){
            team_view.setVisibility(View.GONE);
            add_notification_tv.setVisibility(View.GONE);
        }

        popupWindow.showAsDropDown(view);
    }

    private View team_view;
    private TextView add_notification_tv;

    @Override
    public void onClick(View v) {
        // Dismissing before the null check means a tap closes the menu even when no listener was
        // given.
        popupWindow.dismiss();
        if (listener == null) return;
        int id = v.getId();
        if (id == R.id.menu_add_frient_tv) {
            listener.onItemClick(0);
        } else if (id == R.id.menu_add_team_tv) {
            listener.onItemClick(1);
        } else {
            listener.onItemClick(2);
        }
    }

    public interface OnSessionListMenuItemClickListener {
        void onItemClick(int position);
    }
}
