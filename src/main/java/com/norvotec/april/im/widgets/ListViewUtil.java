/*
 * Scrolls a ListView to its last item.
 */
package com.norvotec.april.im.widgets;

import android.widget.ListView;

public class ListViewUtil {

    public static void scrollToBottom(final ListView listView) {
        // Posting defers the selection until after the list has processed pending layout, so items
        // that were just added are counted.
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (listView.getAdapter() != null) {
                    listView.setSelection(listView.getAdapter().getCount() - 1);
                }
            }
        });
    }
}
