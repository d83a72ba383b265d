/*
 * A load-more footer for a list: a progress indicator plus a text line, switched among normal,
 * loading and no-data states. Hiding and showing work by changing the inflated container's height,
 * so the footer view itself always stays in its parent. The state is remembered so that setting
 * the same state twice does nothing.
 */
package com.norvotec.april.im.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvotec.april.im.R;

/**
 * listView 脚部状态
 */
public class ListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_LOADING = 1;
    public final static int STATE_NODATA = 2;

    private RelativeLayout container;
    private View progress_pb;
    /**
     * 当前状态
     */
    private int state = STATE_LOADING;
    private TextView stateText_tv;

    private static String TEXT_NORMAL = "点击加载更多";
    private static String TEXT_LOADING = "正在加载";
    private static String TEXT_NODATA = "暂无数据";

    public ListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public ListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化界面 {@link #progress_pb}{@link #stateText_tv}
     */
    private void initView(Context context) {
        container = (RelativeLayout) View.inflate(context, R.layout.layout_listview_footer, null);
        // The container is added to this LinearLayout, which gives it LinearLayout.LayoutParams.
        // The casts in setBottomMargin, hide and show rely on that.
        addView(container, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        progress_pb = container.findViewById(R.id.wk_footer_progress);
        stateText_tv = container.findViewById(R.id.wk_footer_tip);
        setState(STATE_NORMAL);
    }

    /**
     * 设置当前状态
     */
    public void setState(int newState) {
        // Repeating the current state is ignored. Values outside the three constants change no
        // views but are still stored.
        if (state != newState) {
            switch (newState) {
                case STATE_NORMAL:
                    progress_pb.setVisibility(GONE);
                    stateText_tv.setText(TEXT_NORMAL);
                    break;
                case STATE_LOADING:
                    progress_pb.setVisibility(VISIBLE);
                    stateText_tv.setText(TEXT_LOADING);
                    break;
                case STATE_NODATA:
                    progress_pb.setVisibility(View.GONE);
                    stateText_tv.setText(TEXT_NODATA);
                default:
                    break;
            }
            state = newState;
        }
    }

    /**
     * 设置 {@link #container}的下边距, 负数时忽略
     */
    public void setBottomMargin(int height) {
        // Negative values are ignored, so the margin can only be set to zero or more.
        if (height < 0) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        lp.bottomMargin = height;
        container.setLayoutParams(lp);
    }

    /**
     * 返回 {@link #container}的下边距
     */
    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 隐藏脚部(高度设为0)
     */
    public void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        // The footer is collapsed to zero height, not made GONE, so it still takes up a row in the
        // list's item count.
        lp.height = 0;
        container.setLayoutParams(lp);
    }

    /**
     * 显示脚部(高度自适应)
     */
    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        // WRAP_CONTENT restores the natural height of the progress indicator and the text.
        lp.height = LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(lp);
    }
}
