/*
 * Caches the views of one infants list row for InfantsListAdapter.
 */
package com.norvotec.april.im.ui.infants;

import android.widget.RelativeLayout;
import android.widget.TextView;

class InfantsHolder {
    TextView nameTV;
    TextView dotTV;
    RelativeLayout my_class_rly;
    TextView applying_tv,parent_tv;
}
