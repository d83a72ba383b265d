package com.norvotec.april.common.views.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Your adapter should implement this interface.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
    /**
     * @return inited header view
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get a header id.
     * This is used to decide when a new header should be displayed
     */
    long getHeaderId(int position);

}
