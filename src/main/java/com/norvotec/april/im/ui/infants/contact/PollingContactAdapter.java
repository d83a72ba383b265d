/*
 * Backs a sticky-header contact list with multi-select. Rows come from the ContactTotalModel's
 * contacts list, held by reference, so the activity can refill it and call notifyDataSetChanged.
 * Each row's section number drives both its header grouping and the section indexer. Tapping a row
 * toggles it in selectMap unless its status is 1, and the listener gets the new count after each
 * toggle. getView redraws the check icon from selectMap on every bind, so selections survive view
 * recycling.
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

import com.norvotec.april.common.views.stickylistheaders.StickyListHeadersAdapter;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;

import java.util.HashMap;
import java.util.List;

/**
 * 轮询的联系人信息
 *
 */
public class PollingContactAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context mContext;
    private LayoutInflater mInflater;
    List<ContactModel> mContacts;
    String[] mSectionLetters;
    OnSelectedListener listener;
    /**
     * Keys are the selected contacts and the value is always 1; only presence matters, and lookups
     * rely on ContactModel's equals and hashCode.
     */
    HashMap<ContactModel, Integer> selectMap = new HashMap<>();
    /**
     * Maps a section number to a list position, read by getPositionForSection.
     */
    HashMap<Integer, Integer> indexMap;

    public PollingContactAdapter(Context context, ContactTotalModel model, OnSelectedListener listener) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
        // The contact list and index map are kept by reference, while the section letters are
        // copied into an array at this point.
        if (model != null) {
            this.mContacts = model.contacts;
            this.mSectionLetters = new String[model.mSectionLetters.size()];
            model.mSectionLetters.toArray(mSectionLetters);
            indexMap = model.indexMap;
        }
    }

    /**
     * 已选择的个数
     */
    public int getSelectedSize() {
        return selectMap != null ? selectMap.size() : 0;
    }

    public HashMap<ContactModel, Integer> getSelectMap() {
        return selectMap;
    }

    public boolean hasAddModel(ContactModel model) {
        return selectMap.get(model) != null;
    }

    private void moveSelectModel(ContactModel model) {
        selectMap.remove(model);
    }

    private void addSelectModel(ContactModel model) {
        selectMap.put(model, 1);
    }

    @Override
    public int getCount() {
        return mContacts.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // New rows inflate the layout and cache their child views in a ViewHolder tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_polling_contact_item, parent, false);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name);
            holder.phone_tv = (TextView) convertView.findViewById(R.id.phone_tv);
            holder.user_img = (ImageView) convertView.findViewById(R.id.user_img);
            holder.check_iv = (ImageView) convertView.findViewById(R.id.check_iv);
            holder.add_tv = (TextView) convertView.findViewById(R.id.add_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactModel model = getItem(position);
        holder.name_tv.setText(model.getScreen_name());
        holder.phone_tv.setText(model.getMobile());
        final ViewHolder viewHolder = holder;
        // A fresh listener is set on each bind so it always refers to the model now shown in this
        // row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with status 1 ignore taps. On other rows a first tap adds the contact with
                // value 1 and shows the ticked icon, and a second tap removes it and restores the
                // empty icon.
                if (model.getStatus() != 1) {
                    if (hasAddModel(model)) {//已选过
                        moveSelectModel(model);
                        viewHolder.check_iv.setImageResource(R.drawable.apk_all_nochoice);
                    } else {//未选过
                        addSelectModel(model);
                        viewHolder.check_iv.setImageResource(R.drawable.apk_all_sure);
                    }
                    if (listener != null) {
                        listener.onResultSelect(getSelectedSize());
                    }
                }
            }
        });
        // Every branch sets both check_iv and add_tv, so a recycled view never keeps the previous
        // row's state.
        if (model.getStatus() == 1) {//表示邀请过了,不能在邀请
            viewHolder.add_tv.setVisibility(View.VISIBLE);
            viewHolder.check_iv.setImageResource(R.drawable.apk_all_confirmed);
        } else {
            viewHolder.add_tv.setVisibility(View.INVISIBLE);
            if (hasAddModel(model)) {
                viewHolder.check_iv.setImageResource(R.drawable.apk_all_sure);
            } else {
                viewHolder.check_iv.setImageResource(R.drawable.apk_all_nochoice);
            }
        }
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
        // Header text is the row's sort key, while getHeaderId groups rows by section number, so
        // rows sharing a section share one header.
        CharSequence headerChar = mContacts.get(position).getSortKey();
        holder.text.setText(headerChar);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return mContacts.get(position).getSection();
    }

    @Override
    public int getPositionForSection(int section) {
        // A missing map, or a section with no entry, falls back to position 0.
        return indexMap != null && indexMap.get(section) != null ? indexMap.get(section) : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return getItem(position).getSection();
    }

    @Override
    public Object[] getSections() {
        // Returns the array fixed at construction.
        return mSectionLetters;
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ViewHolder {
        TextView name_tv;
        TextView phone_tv;
        ImageView user_img;
        ImageView check_iv;
        TextView add_tv;

    }

    public interface OnSelectedListener {
        void onResultSelect(int size);
    }
}
