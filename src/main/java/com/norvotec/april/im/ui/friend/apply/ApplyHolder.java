/*
 * Caches the four views of one apply-list row, filled by ApplyListAdapter.initHolder.
 */
package com.norvotec.april.im.ui.friend.apply;

import android.widget.ImageView;
import android.widget.TextView;

class ApplyHolder {

    ImageView user_img;

    TextView name;

    TextView info_tv;

    TextView add_tv;
}
