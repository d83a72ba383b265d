/*
 * Backs a sticky-header, section-indexed contact list in which the user ticks contacts, keeping
 * the ticked ones in a map keyed by account id. The constructor takes the contact rows, section
 * letters and section-to-position map from a ContactTotalModel. getView draws each row and
 * attaches a click handler that toggles the row in that map, while chooseAllView fills or empties
 * the map in one go. After each change the listener gets the new selected count. Rows whose status
 * is 1 show the confirmed icon and the extra label, and clicking them changes nothing.
 */
package com.norvotec.april.im.ui.board.sendboardmsg.adapter;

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

public class ClassTeamAddressAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private LayoutInflater mInflater;
    private final Context context;
    /**
     * Selected contacts keyed by getAccid(), so two rows sharing an account id take one entry and
     * the count sent to the listener is the number of distinct ids.
     */
    HashMap<String, ContactModel> selectMap = new HashMap<>();
    /**
     * Rows in display order; a null model in the constructor leaves this unset.
     */
    List<ContactModel> mCountries;

    String[] mSectionLetters;
    /**
     * When true, rows show the group screen name, otherwise the plain screen name.
     */
    boolean isNoticeMode = false;
    /**
     * Maps a section number to the first row position of that section, read by
     * getPositionForSection.
     */
    HashMap<Integer, Integer> indexMap;
    OnSelectedListener listener;

    public ClassTeamAddressAdapter(Context context, boolean is_notice_mode, ContactTotalModel contactTotalModel, OnSelectedListener listener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.isNoticeMode = is_notice_mode;
        this.listener = listener;
        if (contactTotalModel != null) {
            mCountries = contactTotalModel.contacts;
            // The letters are copied into an array of matching size because getSections must hand
            // back an Object array.
            mSectionLetters = new String[contactTotalModel.mSectionLetters.size()];
            contactTotalModel.mSectionLetters.toArray(mSectionLetters);
            this.indexMap = contactTotalModel.indexMap;
        }
    }

    public int getSelectedSize() {
        return selectMap != null ? selectMap.size() : 0;
    }

    /**
     * Choosing all adds every row, including rows with status 1, and replaces entries with the
     * same id; clearing empties the map. The whole list is then redrawn so each check icon matches
     * the map before the listener hears the new count.
     */
    public void chooseAllView(boolean isChoose) {
        if (isChoose) {
            if (mCountries != null) {
                for (ContactModel contactModel : mCountries) {
                    addSelectModel(contactModel);
                }
            }
        } else {
            selectMap.clear();
        }
        notifyDataSetChanged();
        if (listener != null)
            listener.onResultSelect(getSelectedSize());
    }

    public HashMap<String, ContactModel> getSelectMap() {
        return selectMap;
    }

    /**
     * Membership is by account id, so a different ContactModel instance with the same id also
     * counts as added.
     */
    public boolean hasAddModel(ContactModel contactModel) {
        return contactModel != null && selectMap.get(contactModel.getAccid()) != null;
    }

    private void moveSelectModel(ContactModel contactModel) {
        if (contactModel != null)
            selectMap.remove(contactModel.getAccid());
    }

    private void addSelectModel(ContactModel contactModel) {
        if (contactModel != null)
            selectMap.put(contactModel.getAccid(), contactModel);
    }

    @Override
    public int getCount() {
        return mCountries.size();
    }

    @Override
    public ContactModel getItem(int position) {
        return mCountries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row keeps its old click listener, so a fresh one bound to this position's model
     * is set on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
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
        if (isNoticeMode) {
            holder.name_tv.setText(model.getGroup_screen_name());
        } else {

            holder.name_tv.setText(model.getScreen_name());
        }
        holder.phone_tv.setText(model.getMobile());

        // The click handler changes the icon on this holder directly rather than calling
        // notifyDataSetChanged, so only the tapped row redraws.
        final ViewHolder clickHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getStatus() != 1) {
                    if (hasAddModel(model)) {
                        moveSelectModel(model);
                        clickHolder.check_iv.setImageResource(R.drawable.apk_all_nochoice);
                    } else {
                        addSelectModel(model);
                        clickHolder.check_iv.setImageResource(R.drawable.apk_all_sure);
                    }
                    if (listener != null) {
                        listener.onResultSelect(getSelectedSize());
                    }
                }
            }
        });
        // The icon is set on every bind because a recycled row may still show the previous
        // contact's state.
        if (model.getStatus() == 1) {//已经进群
            holder.add_tv.setVisibility(View.VISIBLE);
            holder.check_iv.setImageResource(R.drawable.apk_all_confirmed);
        } else {
            // INVISIBLE keeps the label's space, so rows with and without the label keep the same
            // layout.
            holder.add_tv.setVisibility(View.INVISIBLE);
            if (hasAddModel(model)) {
                holder.check_iv.setImageResource(R.drawable.apk_all_sure);
            } else {
                holder.check_iv.setImageResource(R.drawable.apk_all_nochoice);
            }
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.polling_contact_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Rows that share a getHeaderId value, the section number below, are grouped under one
        // header showing this sort key.
        CharSequence headerChar = mCountries.get(position).getSortKey();
        holder.text.setText(headerChar);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return mCountries.get(position).getSection();
    }

    @Override
    public int getPositionForSection(int section) {
        // Falls back to position 0 when there is no map or the section has no entry; for example
        // section 5 missing from the map scrolls to the top.
        return indexMap != null && indexMap.get(section) != null ? indexMap.get(section) : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return getItem(position).getSection();
    }

    @Override
    public Object[] getSections() {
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

    /**
     * Receives the selected count after each row toggle or choose-all call.
     */
    public interface OnSelectedListener {
        void onResultSelect(int size);
    }
}
