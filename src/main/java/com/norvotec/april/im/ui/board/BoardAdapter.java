/*
 * A list adapter for notice-board entries, kept in its own list. Callers replace, append, prepend,
 * clear or change entries, and each change calls notifyDataSetChanged. getView binds a row and
 * styles its button by role: teachers see how many recipients have confirmed, and others see their
 * own read status. A button tap is passed to the listener along with the row's position, status
 * and entry.
 */
package com.norvotec.april.im.ui.board;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.dbmodel.BoardListMode;
import com.norvotec.april.im.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class BoardAdapter extends BaseAdapter {

    private BoardFragment boardFragment;
    private boolean isTeacher;
    private List<BoardListMode> datas;
    private OnBoardButtonClicklistener onBoardButtonClicklistener;

    public BoardAdapter(BoardFragment boardFragment, boolean isTeacher, OnBoardButtonClicklistener clicklistener) {
        this.boardFragment = boardFragment;
        this.datas = new ArrayList<>();
        this.isTeacher = isTeacher;
        this.onBoardButtonClicklistener = clicklistener;
    }

    /**
     * Clears the list and appends the new entries, notifying once through addDatas. modes must not
     * be null, because addAll would throw.
     */
    public void setDatas(List<BoardListMode> modes) {
        datas.clear();
        addDatas(modes);
    }

    public void addDatas(List<BoardListMode> modes) {
        this.datas.addAll(modes);
        notifyDataSetChanged();
    }

    /**
     * New entries are inserted at index 0 so they appear at the top. A null entry is ignored and
     * triggers no refresh.
     */
    public void addData(BoardListMode mode) {
        if (mode != null) {
            datas.add(0, mode);
            notifyDataSetChanged();
        }
    }

    public void cleanDatas() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index. The entry is set to status 1, which means read.
     */
    public void setIsRead(int position) {
        datas.get(position).setStatus(1);
        notifyDataSetChanged();
    }

    /**
     * Only the first entry with a matching notice_id is changed. For example, read 3 and unread 2
     * become 4 and 1. mode's notice_id must be non-null, because equals is called on it.
     */
    public void updateReadNumber(BoardListMode mode) {
        for (BoardListMode listMode : datas) {
            if (mode.getNotice_id().equals(listMode.getNotice_id())) {
                int readNumber = listMode.getRead_num();
                int unReadNumber = listMode.getNo_read_num();
                listMode.setRead_num(readNumber + 1);
                listMode.setNo_read_num(unReadNumber - 1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Rows are not reached through getItem or getItemId. The click listener passes the entry
     * itself.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A newly inflated row gets its ViewHold, whose constructor stores itself as the view's
        // tag. Recycled rows already carry one, so the cast below works for both.
        if (convertView == null) {
            convertView = LayoutInflater.from(boardFragment.getActivity()).inflate(R.layout.layout_board_item, null);
            new ViewHold(convertView);
        }
        final ViewHold viewHold = (ViewHold) convertView.getTag();
        BoardListMode mode = datas.get(position);
        ImageLoaderUtil.getInstance().displayImage(this.boardFragment, mode.getAvatar(), viewHold.head_iv);
        viewHold.name_tv.setText(mode.getNotice_title());
        viewHold.content_tv.setText(mode.getContent());
        // The date is stored in seconds. Multiplying by 1000L gives milliseconds in long
        // arithmetic, because a value near 2×10^9 seconds times 1000 would overflow an int.
        viewHold.board_time_tv.setText(TimeUtil.parseTimeToYearDayMMmm(mode.getDate() * 1000L));
        if (isTeacher) {
            //查看是否全部确认 read_num
            int readedNumber = mode.getRead_num();
            int totalNumber = mode.getTotal_num();
            // Example: total 30 and read 25 shows the pending icon and the un_confirm text with 5
            // in green. Read 30 or more shows the all_confirm text with 30 in black.
            if (readedNumber < totalNumber) {
                setInventBtnStyle(viewHold.btn_icon, R.drawable.apk_notice_plan);
                viewHold.btn_text_tv.setText(boardFragment.getString(R.string.un_confirm, totalNumber - readedNumber));
                viewHold.btn_text_tv.setTextColor(boardFragment.getResources().getColor(R.color.green_a));
            } else {
                setInventBtnStyle(viewHold.btn_icon, R.drawable.apk_all_sure);
                viewHold.btn_text_tv.setText(boardFragment.getString(R.string.all_confirm, totalNumber));
                viewHold.btn_text_tv.setTextColor(boardFragment.getResources().getColor(R.color.black_b));
            }

        } else {
            setInventBtnStyle(viewHold.btn_icon, R.drawable.apk_all_sure);
            //判断是否已确认
            //公告阅读状态 0：未阅读，1：阅读
            if (mode.getStatus() == 0) {
                viewHold.btn_text_tv.setText(boardFragment.getString(R.string.confirm_submit));
                viewHold.btn_text_tv.setTextColor(boardFragment.getResources().getColor(R.color.green_a));
            } else {
                viewHold.btn_text_tv.setText(boardFragment.getString(R.string.confirm_ok));
                viewHold.btn_text_tv.setTextColor(boardFragment.getResources().getColor(R.color.black_b));
            }
        }
        // The listener is rebound on every bind because rows are recycled. It reads
        // datas.get(position) when clicked, so changes made by setIsRead are seen.
        viewHold.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBoardButtonClicklistener != null) {
                    onBoardButtonClicklistener.onClick(position, datas.get(position).getStatus(), datas.get(position));
                }
            }
        });
        return convertView;
    }

    private void setInventBtnStyle(ImageView btn_icon, int resource) {
        btn_icon.setImageResource(resource);
    }


    /**
     * Receives the row position, the entry's current status and the entry itself.
     */
    public interface OnBoardButtonClicklistener {
        void onClick(int position, int status, BoardListMode mode);
    }

    /**
     * 列表项控件持有者
     */
    class ViewHold {
        public ImageView head_iv;
        public TextView name_tv;
        public TextView content_tv;
        public LinearLayout btn;
        public ImageView btn_icon;
        public TextView btn_text_tv;
        public TextView board_time_tv;

        /**
         * @param convertView 布局创建的视图
         */
        ViewHold(View convertView) {
            head_iv = (ImageView) convertView.findViewById(R.id.board_head_iv);
            name_tv = (TextView) convertView.findViewById(R.id.board_name_tv);
            content_tv = (TextView) convertView.findViewById(R.id.board_content_tv);
            btn = (LinearLayout) convertView.findViewById(R.id.board_item_btn);
            btn_icon = (ImageView) convertView.findViewById(R.id.btn_icon);
            btn_text_tv = (TextView) convertView.findViewById(R.id.boart_item_btn_tv);
            board_time_tv = (TextView) convertView.findViewById(R.id.board_time_tv);
            //建立条目根布局与布局内控件之间的关联
            convertView.setTag(this);
        }
    }
}
