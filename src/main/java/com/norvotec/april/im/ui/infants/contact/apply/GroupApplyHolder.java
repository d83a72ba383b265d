/*
 * Holds one application row's views so they are looked up once.
 */
package com.norvotec.april.im.ui.infants.contact.apply;

import android.widget.ImageView;
import android.widget.TextView;

class GroupApplyHolder {
    ImageView user_img;
    TextView name,info_tv;
    TextView add_tv;

}
