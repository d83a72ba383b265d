/*
 * Backs a sticky-header, letter-indexed friend list with a ContactTotalModel such as
 * ClassesManager.getTotalContacts builds: contacts in display order, each tagged with a section
 * number. Rows read contacts by position. Headers and getSectionForPosition use each contact's
 * section number, so adjacent rows with the same number share one header. getSections and
 * getPositionForSection read the model's letter list and section-to-first-row map. The model is
 * held by reference, so its contents must stay consistent with each other whenever the list is
 * redrawn.
 */
package com.norvotec.april.im.ui.friend;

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

/**
 * 我的好友列表（按字母分组），点击打开好友资料
 */
public class MineFriendAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * Used both to inflate rows and to launch the profile screen from a row click.
     */
    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * The current account's id; rows with this id do not open a profile.
     */
    private String accid;
    // 与界面共用，界面原地刷新
    private ContactTotalModel model;

    public MineFriendAdapter(Context context, String accid, ContactTotalModel model) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.accid = accid;
        this.model = model;
    }

    @Override
    public int getCount() {
        return model.contacts.size();
    }

    @Override
    public ContactModel getItem(int position) {
        return model.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The add button is hidden only when a row is first inflated. Recycled rows come from this
        // same adapter, so they keep it hidden.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_contact_item, parent, false);
            convertView.findViewById(R.id.add_tv).setVisibility(View.INVISIBLE);
        }
        final ContactModel contact = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(contact.getScreen_name());
        ImageLoaderUtil.getInstance().displayImage(mContext, contact.getAvatar(), (ImageView) convertView.findViewById(R.id.user_img));
        // The listener is replaced on every bind because rows are recycled; it captures this
        // position's contact, so a reused row never opens the previous occupant's profile.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips rapid repeat taps, contacts whose accid StringUtils.isNull reports as
                // empty, and the user's own entry.
                if (!ClickUtil.isFastDoubleClick() && !StringUtils.isNull(contact.getAccid()) && !contact.getAccid().equals(accid)) {
                    UserInfoActivity.start(mContext, contact);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.polling_contact_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text1)).setText(getItem(position).getSortKey());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal section numbers get equal header ids, which is what groups them under
        // one sticky header.
        return getItem(position).getSection();
    }

    @Override
    public Object[] getSections() {
        // Letters are in order of first appearance, so the letter at index i belongs to section i
        // + 1.
        return model.mSectionLetters.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // Looks up the first row recorded for this section number; a number with no entry scrolls
        // to row 0.
        Integer pos = model.indexMap.get(section);
        return pos != null ? pos : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return getItem(position).getSection();
    }
}
