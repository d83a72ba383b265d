/*
 * Wraps a section-aware adapter so that a row carries its header whenever the header id changes
 * from the row before. After the rows are drawn, the list paints the top row's header over them.
 * setAdapter installs the wrapper and keeps the section adapter for dispatchDraw, which reuses one
 * header view across frames. Plain adapters pass through with no headers and no pinning.
 */
package com.norvotec.april.common.views.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with section headers from a StickyListHeadersAdapter: a header is shown above the
 * first row of each header id, and the header of the top row stays pinned while scrolling.
 */
public class StickyListHeadersListView extends ListView {
    /**
     * Null when the adapter set is not a StickyListHeadersAdapter, which turns pinning off.
     */
    private StickyListHeadersAdapter stickyAdapter;
    private boolean areHeadersSticky = true;
    private boolean drawingListUnderStickyHeader = true;
    /**
     * The pinned header view, handed back to getHeaderView for reuse on each draw.
     */
    private View stickyHeader;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.areHeadersSticky = areHeadersSticky;
        invalidate();
    }

    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        stickyAdapter = adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
        super.setAdapter(stickyAdapter == null ? adapter : new WrapperAdapter(stickyAdapter));
    }

    /** The position is the adapter's, as the letter indexes give it; the list's header rows come before it. */
    @Override
    public void setSelection(int position) {
        // With one list header row added, setSelection(5) selects list position 6, which is
        // adapter row 5.
        super.setSelection(position + getHeaderViewsCount());
    }

    private boolean hasHeader(int position) {
        // Row 0 always has a header. With header ids 1, 1, 2, rows 0 and 2 get one.
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Converts the list's first visible position into an adapter row. When a list header row
        // is on top the result is negative and nothing is pinned.
        int pos = getFirstVisiblePosition() - getHeaderViewsCount();
        // getWidth() > 0 skips pinning before layout, because the header is measured against the
        // list's width.
        boolean pin = areHeadersSticky && stickyAdapter != null && pos >= 0 && pos < stickyAdapter.getCount() && getWidth() > 0;
        if (pin) {
            stickyHeader = stickyAdapter.getHeaderView(pos, stickyHeader, this);
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            stickyHeader.layout(0, 0, getWidth(), stickyHeader.getMeasuredHeight());
        }
        canvas.save();
        // When rows must not draw under the header, they are clipped to the area below it. The
        // save and restore remove that clip before the header itself is drawn on top.
        if (pin && !drawingListUnderStickyHeader) {
            canvas.clipRect(0, stickyHeader.getMeasuredHeight(), getWidth(), getHeight());
        }
        super.dispatchDraw(canvas);
        canvas.restore();
        if (pin) {
            stickyHeader.draw(canvas);
        }
    }

    private static class Item extends LinearLayout {
        /**
         * The last header and row views used in this box, handed back to the adapter for reuse.
         * The header is kept even for a row that shows none.
         */
        View header, item;

        Item(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }

    private class WrapperAdapter extends BaseAdapter {
        final StickyListHeadersAdapter adapter;

        WrapperAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
            // Forwards the section adapter's change notices so the list refreshes when the wrapped
            // data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Item box = convertView instanceof Item ? (Item) convertView : new Item(getContext());
            // Cleared first because the reused child views still belong to this box, and adding a
            // view that already has a parent throws.
            box.removeAllViews();
            if (hasHeader(position)) {
                box.header = adapter.getHeaderView(position, box.header, box);
                box.addView(box.header);
            }
            box.item = adapter.getView(position, box.item, box);
            box.addView(box.item);
            return box;
        }
    }
}
