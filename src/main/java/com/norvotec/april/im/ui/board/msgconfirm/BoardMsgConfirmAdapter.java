/*
 * Feeds one LinearGrid with people from a notice's recipient list, either the unconfirmed list
 * (with a call icon) or the confirmed list. The adapter owns its own list. Every change (full
 * replace, append, or removal by accid) calls notifyDataSetChanged(1) on the grid passed at
 * construction. The constructor also sets the grid's line value and divider sizes once.
 */
package com.norvotec.april.im.ui.board.msgconfirm;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.board.mode.NoticeReadListMode;
import com.norvotec.april.im.widgets.LinearGrid;
import com.norvotec.april.im.widgets.SquareWidthCircularImageView;

import java.util.ArrayList;
import java.util.List;

public class BoardMsgConfirmAdapter implements LinearGrid.GridAdapter {
    private BoardMsgConfirmActivity activity;
    private List<NoticeReadListMode> datas = new ArrayList<>();
    private LinearGrid linearGrid;
    private boolean isUnRead;


    public BoardMsgConfirmAdapter(BoardMsgConfirmActivity activity, LinearGrid linearGrid) {
        this(activity, linearGrid, false);
    }

    public BoardMsgConfirmAdapter(BoardMsgConfirmActivity activity, LinearGrid linearGrid, boolean isUnRead) {
        this.activity = activity;
        this.linearGrid = linearGrid;
        this.isUnRead = isUnRead;
        linearGrid.setLine(4);
        linearGrid.setDividerHeight(20);
        linearGrid.setDividerWidth(25);
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * object do not show up here.
     */
    public void setDatas(List<NoticeReadListMode> list) {
        datas.clear();
        datas.addAll(list);
        linearGrid.notifyDataSetChanged(1);
    }

    /**
     * Returns null instead of throwing for any position outside 0 to count minus one.
     */
    public NoticeReadListMode getData(int position) {
        NoticeReadListMode noticeReadListMode = null;
        if (position >= 0 && position < getCount()) {
            noticeReadListMode = datas.get(position);
        }
        return noticeReadListMode;
    }

    /**
     * 根据accid 找到 未读的 家长数据  做删除
     * @param accid
     * @return
     */
    public NoticeReadListMode getAndRemoveData(String accid) {
        NoticeReadListMode noticeReadListMode = null;
        for (NoticeReadListMode mode : datas) {
            String modeAccid = mode.getAccid();
            if (modeAccid.equals(accid)) {
                noticeReadListMode = mode;
                break;
            }
        }
        if (noticeReadListMode != null) {
            datas.remove(noticeReadListMode);
            linearGrid.notifyDataSetChanged(1);
        }
        return noticeReadListMode;
    }


    /**
     * Appends at the end with no duplicate check.
     */
    public void addData(NoticeReadListMode noticeReadListMode){
        datas.add(noticeReadListMode);
        linearGrid.notifyDataSetChanged(1);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public View getView(int position, View convertView) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_teamdetailuser_item, null);
        ViewHold viewHold = new ViewHold(itemView);
        NoticeReadListMode data = datas.get(position);
        ImageLoaderUtil.getInstance().displayImage(activity, data.getAvatar(), viewHold.head_iv);
        viewHold.name_tv.setText(data.getScreen_name());
        if (!isUnRead) {
            viewHold.call_iv.setVisibility(View.GONE);
        } else {
            viewHold.call_iv.setVisibility(View.VISIBLE);
        }
        return itemView;
    }


    /**
     * Holds the three views looked up in one item layout. It is used only within a single getView
     * call and is not stored on the view.
     */
    class ViewHold {
        public SquareWidthCircularImageView head_iv;
        public TextView name_tv;
        public ImageView call_iv;

        ViewHold(View view) {
            head_iv = (SquareWidthCircularImageView) view.findViewById(R.id.head_iv);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            call_iv = (ImageView) view.findViewById(R.id.phone_call_iv);
        }
    }

}
