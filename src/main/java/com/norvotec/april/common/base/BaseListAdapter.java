/*
 * Base list adapter that keeps rows in a list and reuses row views through a holder. The subclass
 * builds a view and its holder once. The holder rides on the view as its tag, so a reused view
 * only needs setViewContent.
 */
package com.norvotec.april.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: H 为 ViewHolder, T 为数据
 */
public abstract class BaseListAdapter<H, T> extends BaseAdapter {
    protected Context context;
    /**
     * Never null. getItem throws for a position outside it.
     */
    protected List<T> list = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    protected abstract View createItem();

    protected abstract H initHolder(View view);

    protected abstract void setViewContent(H holder, T bean, int position);

    protected abstract void doRequest();

    public void appendData(List<T> data) {
        // Null data adds nothing, but the list view is still notified.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = createItem();
            holder = initHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds because every recycled view here came from createItem with its holder
            // set as the tag.
            holder = (H) convertView.getTag();
        }
        setViewContent(holder, getItem(position), position);
        return convertView;
    }
}
