/*
 * Lays out adapter views as a fixed grid inside a vertical LinearLayout, with one horizontal row
 * per `line` cells, so it does not scroll and can sit inside a ScrollView. setLine, the divider
 * setters and the click listener only take effect on the next setAdapter or notifyDataSetChanged,
 * because the rebuild reads them then. Each rebuild discards every cell and asks the adapter for
 * new ones. Each cell's click is forwarded to the listener with that cell's position.
 */
package com.norvotec.april.im.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 不滚动的网格：按每行 line 个格子把 GridAdapter 的视图排成若干行，可放进 ScrollView。
 */
public class LinearGrid extends LinearLayout {

    public interface GridAdapter {
        int getCount();

        View getView(int position, View convertView);
    }

    public interface OnLinearGridItemClickListener_L {
        void onLinearGridClickListener(View v, int position);
    }

    private GridAdapter adapter;
    private OnLinearGridItemClickListener_L itemClickListener;
    /**
     * Cells per row. Defaults to 4, and setLine clamps zero or negative values to 1 so the modulo
     * arithmetic below never divides by zero.
     */
    private int line = 4;
    private int dividerHeight;
    private int dividerWidth;

    public LinearGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLine(int line) {
        this.line = line > 0 ? line : 1;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setOnLinearGridItemClickListener(OnLinearGridItemClickListener_L listener) {
        itemClickListener = listener;
    }

    public void setAdapter(GridAdapter adapter, int type) {
        this.adapter = adapter;
        notifyDataSetChanged(type);
    }

    /**
     * 按适配器当前数据重建所有格子。
     */
    public void notifyDataSetChanged(int type) {
        // Cells are rebuilt from scratch every time, and getView receives a null convertView.
        // Adapters must therefore create a new view on each call.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % line == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top margin, so dividers fall between rows and
                // never above the grid.
                rowParams.topMargin = i == 0 ? 0 : dividerHeight;
                addView(row, rowParams);
            }
            // A final copy of the index lets each click listener report its own position.
            final int position = i;
            View cell = adapter.getView(i, null);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onLinearGridClickListener(v, position);
                    }
                }
            });
            // Zero width with weight 1 splits the row width equally among the cells, whatever
            // their content.
            LayoutParams cellParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // The first cell in a row gets no left margin, so dividerWidth appears only between
            // cells.
            cellParams.leftMargin = i % line == 0 ? 0 : dividerWidth;
            row.addView(cell, cellParams);
        }
        // 最后一行不足 line 个时用空格子补齐，保持列宽一致
        for (int i = count % line; count > 0 && i > 0 && i < line; i++) {
            LayoutParams empty = new LayoutParams(0, 0, 1);
            empty.leftMargin = dividerWidth;
            row.addView(new View(getContext()), empty);
        }
    }
}
