/*
 * Shows a bottom sheet with one row per BottomMenuModel title plus a cancel row. The list given to
 * the constructor reaches initDatas as args[0] through the base constructor, and initUI inflates a
 * row for each entry. Tapping a row dismisses the sheet and reports that row's index and title to
 * the listener; the cancel row cancels without reporting. The title starts hidden and is shown by
 * setTitle with non-empty text.
 */
package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

import java.util.List;

/**
 * 底部菜单：可选标题、若干菜单项和“取消”。
 */
public class BottomMenuDialog extends BaseBottomDialog {

    public interface OnMenuSelectListener {
        void OnSelect(int index, String title);
    }

    /**
     * Must stay without an initializer: it is set during the super constructor, and an initializer
     * would run after that and reset it to null.
     */
    private List<BottomMenuModel> mList;
    /**
     * Read only when a row is tapped, so a listener set any time before the tap is used.
     */
    private OnMenuSelectListener mListener;

    public BottomMenuDialog(Activity activity, List<BottomMenuModel> list) {
        super(activity, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bottom_menu_dialog;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.bottom_menu_root);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initDatas(Object... args) {
        // The cast is unchecked, so a list of another element type only fails later, when titles
        // are read.
        mList = (List<BottomMenuModel>) args[0];
    }

    @Override
    public void initUI(Object... args) {
        LinearLayout items = (LinearLayout) findViewById(R.id.bottom_menu_items);
        // A null list yields no rows, leaving only the cancel row.
        for (int i = 0; mList != null && i < mList.size(); i++) {
            // Copied into finals so each row's listener reports its own position; for example, the
            // third row reports 2.
            final int index = i;
            final String title = mList.get(i).title;
            // Inflating against the container without attaching gives the row proper parent
            // params; addView then replaces them with full-width ones.
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.layout_bottom_menu_item, items, false);
            tv.setText(title);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection callback runs after dismiss, and a tap with no listener still
                    // closes the menu.
                    dismiss();
                    if (mListener != null) {
                        mListener.OnSelect(index, title);
                    }
                }
            });
            items.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        findViewById(R.id.bottom_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so an OnCancelListener set on the dialog fires.
                cancel();
            }
        });
        // An empty title hides the header by default.
        setTitle("");
    }

    /**
     * This is an overload taking String. Dialog's own setTitle(CharSequence) still exists, so a
     * call with a CharSequence-typed argument goes to Dialog's version instead of this view.
     */
    public void setTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.bottom_menu_title);
        tv.setText(title);
        tv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        mListener = listener;
    }
}
