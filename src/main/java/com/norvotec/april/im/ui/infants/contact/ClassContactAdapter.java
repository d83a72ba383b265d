/*
 * Adapts the class contact list to a list with sticky letter headers and a section index. It reads
 * contacts and indexMap directly from the ContactTotalModel it is given, so refilling those
 * collections in place and calling notifyDataSetChanged updates the list. Rows differ by role: the
 * teacher role (1) falls back to the plain screen name and flags contacts whose group status is 0,
 * while other roles show only the group screen name. Headers group rows by each contact's section
 * value.
 */
package com.norvotec.april.im.ui.infants.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.common.views.stickylistheaders.StickyListHeadersAdapter;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.addfiend.UserInfoActivity;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;

import java.util.HashMap;
import java.util.List;

public class ClassContactAdapter  extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * This must match the role value that the activity treats as teacher.
     */
    private static final int ROLE_TEACHER = 1;

    private final Context mContext;
    private LayoutInflater mInflater;
    private int mRole = 0;
    List<ContactModel> mContacts;
    String[] mSectionLetters;
    HashMap<Integer, Integer> indexMap;
    int colorA;
    String accid;

    public ClassContactAdapter(Context context, int role, String accid, ContactTotalModel model) {
        mContext = context;
        this.accid = accid;
        mRole = role;
        mInflater = LayoutInflater.from(context);
        if (model != null) {
            // mContacts and indexMap are the caller's own collections, so changes made in place
            // show up on notifyDataSetChanged. The section letters are copied into an array once,
            // here.
            mContacts = model.contacts;
            mSectionLetters = new String[model.mSectionLetters.size()];
            model.mSectionLetters.toArray(mSectionLetters);
            indexMap = model.indexMap;
        }
        colorA = context.getResources().getColor(R.color.white_a);
    }

    @Override
    public int getCount() {
        // With no model there are no rows, so getItem and the header methods, which read mContacts
        // directly, are never called.
        return mContacts == null ? 0 : mContacts.size();
    }

    @Override
    public ContactModel getItem(int position) {
        return mContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_contact_item, parent, false);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name);
            holder.user_img = (ImageView) convertView.findViewById(R.id.user_img);
            holder.add_tv = (TextView) convertView.findViewById(R.id.add_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The ViewHolder pattern above reuses inflated rows, so every branch below has to set both
        // the text and add_tv's visibility, or a recycled row would keep its old state.
        final ContactModel model = getItem(position);
        if (mRole == ROLE_TEACHER) {
            if (!StringUtils.isNull(model.getGroup_screen_name())) {
                holder.name_tv.setText(model.getGroup_screen_name());
            } else {
                holder.name_tv.setText(model.getScreen_name());
            }
            // Group status 0 shows the add_tv marker in colorA. Any other status hides it but
            // keeps its space.
            if (model.getGroup_status() == 0) {
                holder.add_tv.setVisibility(View.VISIBLE);
                holder.add_tv.setTextColor(colorA);
            } else {
                holder.add_tv.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.name_tv.setText(model.getGroup_screen_name());
            holder.add_tv.setVisibility(View.INVISIBLE);
        }

        ImageLoaderUtil.getInstance().displayImage(mContext, model.getAvatar(), holder.user_img);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    // Tapping a row with no accid does nothing, and fast double taps are ignored.
                    if (!StringUtils.isNull(model.getAccid())) {
                        UserInfoActivity.start(mContext, model);
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.polling_contact_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header text is the sort key of the row at this position. The header is shared by all
        // neighbouring rows with the same section id.
        CharSequence headerChar = mContacts.get(position).getSortKey();
        holder.text.setText(headerChar);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows next to each other with the same section value share one sticky header, so the
        // contacts must already be sorted by section.
        return mContacts.get(position).getSection();
    }

    @Override
    public int getPositionForSection(int section) {
        // Uses indexMap, with 0 as the fallback. For example, with {3→12} section 3 gives position
        // 12, and section 5 gives 0, the first row.
        return (indexMap != null && indexMap.get(section) != null) ? indexMap.get(section) : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return getItem(position).getSection();
    }

    @Override
    public Object[] getSections() {
        // This returns the array copied in the constructor, so changes to the model's letters made
        // after construction do not show up here.
        return mSectionLetters;
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ViewHolder {
        TextView add_tv;
        TextView name_tv;
        ImageView user_img;
    }
}
