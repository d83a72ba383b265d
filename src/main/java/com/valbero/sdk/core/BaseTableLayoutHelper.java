/*
 * Fills a TableLayout from a list, RowItemCount cells per row, with views that a subclass builds
 * for each item. CreateTable clears the table and stretches all columns, then makes enough rows
 * for every item and pads the last row with empty views. The other two builders only change
 * RowItemCount first: one takes a new count, and CreateTableWithList puts the whole list in a
 * single row. RowItemCount is kept between calls, so a count set by one call stays for later ones.
 */
package com.valbero.sdk.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.List;

/**
 * TableLayout帮助类
 *
 * @param <B>
 */
public abstract class BaseTableLayoutHelper<B> {

    /**
     * Defaults to 2 but the constructor overwrites it; it must stay above 0 because CreateTable
     * divides by it.
     */
    int RowItemCount = 2;

    public int getRowItemCount() {
        return RowItemCount;
    }

    public void setRowItemCount(int rowItemCount) {
        RowItemCount = rowItemCount;
    }

    /**
     * FILL_PARENT is the older name for MATCH_PARENT and has the same value.
     */
    public static final int FP = ViewGroup.LayoutParams.FILL_PARENT;
    public static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

    TableLayout tableLayout;
    protected Context mContext;

    /**
     * 构造方法
     *
     * @param context
     * @param table
     * @param RowItemCount
     */
    public BaseTableLayoutHelper(Context context, TableLayout table, int RowItemCount) {
        mContext = context;
        tableLayout = table;
        this.RowItemCount = RowItemCount;
    }

    /**
     * 创建表格
     *
     * @param RowItemCount
     * @param datas
     * @param itemWidth
     * @param itemHi
     */
    public void CreateTable(int RowItemCount, List<B> datas, int itemWidth, int itemHi) {
        // The new count stays for later CreateTable(datas, ...) calls.
        this.RowItemCount = RowItemCount;
        CreateTable(datas, itemWidth, itemHi);
    }

    /**
     * 创建表格布局
     *
     * @param datas
     * @param itemWidth
     * @param itemHi
     */
    public void CreateTableWithList(List<B> datas, int itemWidth, int itemHi) {
        // One row holding the whole list; a null or empty list keeps the count it had.
        if (datas != null && datas.size() > 0) {
            RowItemCount = datas.size();
        }
        CreateTable(datas, itemWidth, itemHi);
    }

    /**
     * 创建表格布局
     *
     * @param datas
     * @param itemWidth
     * @param itemHi
     */
    public void CreateTable(List<B> datas, int itemWidth, int itemHi) {
        tableLayout.setStretchAllColumns(true);
        // Old rows go before the null and empty checks, so a null or empty list leaves the table
        // empty.
        tableLayout.removeAllViews();
        if (datas != null) {
            int dataSize = datas.size();
            /***** 行数 *****/
            if (dataSize < 1) {
                return;
            }
            // Ceiling division: 7 items at 3 per row gives 7 / 3 = 2, and the remainder 1 adds a
            // row, so 3 rows; 6 items give exactly 2.
            int rowCount = dataSize / RowItemCount;

            if (dataSize % RowItemCount > 0) {
                rowCount++;
            }

            //当只有一行也需要创建
            if (dataSize > 0 && rowCount == 0) {
                rowCount = 1;
            }

            /***** 创建表格数据   ******/
            for (int tr = 0; tr < rowCount; tr++) {
                TableRow row = new TableRow(mContext);//创建行

                for (int td = 0; td < RowItemCount; td++) {
                    // Row-major index: row 2, cell 1 at 3 per row is 2 * 3 + 1 = 7; with 7 items
                    // that is past the end, so the cell gets an empty view.
                    int nowIndex = tr * RowItemCount + td;
                    View view = null;
                    if (nowIndex >= 0 && nowIndex < dataSize) {
                        B data = datas.get(nowIndex);
                        view = CreateItemView(data, itemWidth, itemHi);
                    } else {
                        // A subclass may return null here to get the default blank ImageView
                        // instead.
                        view = CreateEmptyItemView(itemWidth, itemHi);
                        if (view == null) {
                            view = getDefaultEmptyView(itemWidth, itemHi);
                        }
                    }

                    // These cell params replace any params the subclass set on the view.
                    row.addView(view, new TableRow.LayoutParams(itemWidth, itemHi));
                }
                // Rows fill the table's width and wrap their height.
                tableLayout.addView(row, new TableLayout.LayoutParams(FP, WC));
            }
        }
    }

    /**
     * 获取默认的空视图
     * @param itemWidth
     * @param itemHi
     * @return
     */
    public View getDefaultEmptyView(int itemWidth, int itemHi) {
        ImageView mImg = new ImageView(mContext);
        // When the view is added through CreateTable, these params are replaced by the cell's
        // itemWidth by itemHi params.
        ViewGroup.LayoutParams mlp = new ViewGroup.LayoutParams(itemWidth, itemWidth);
        mImg.setLayoutParams(mlp);
        return mImg;
    }

    /**
     * 返回一个view
     *
     * @param data
     * @param itemWidth
     * @param itemHi
     * @return
     */
    public abstract View CreateItemView(B data, int itemWidth, int itemHi);

    /**
     * 返回一个空布局
     *
     * @param itemWidth
     * @param itemHi
     * @return
     */
    public abstract View CreateEmptyItemView(int itemWidth, int itemHi);

}
