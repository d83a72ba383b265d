/*
 * Feeds a LinearGrid with a fixed label cell followed by the screen names of the chosen people,
 * capped at seven names. The constructor sets the grid to four cells per line with fixed divider
 * sizes, and setDatas replaces the list and asks the grid to refresh.
 */
package com.norvotec.april.im.ui.board.sendboardmsg.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.board.sendboardmsg.SendBoardMsgActivity;
import com.norvotec.april.im.ui.board.sendboardmsg.mode.PeopleMode;
import com.norvotec.april.im.widgets.LinearGrid;

import java.util.ArrayList;
import java.util.List;

public class SendBoardPeopleAdapter implements LinearGrid.GridAdapter {

    private SendBoardMsgActivity activity;
    /**
     * The adapter's own list; setDatas refills it, so adding to or removing from the caller's list
     * later does not change the grid.
     */
    private List<PeopleMode> datas;
    private LinearGrid linearGrid;

    public SendBoardPeopleAdapter(SendBoardMsgActivity activity, LinearGrid linearGrid) {
        this.activity = activity;
        this.linearGrid = linearGrid;
        datas = new ArrayList<>();
        this.linearGrid.setLine(4);
        this.linearGrid.setDividerHeight(4);
        this.linearGrid.setDividerWidth(5);
    }

    public void setDatas(List<PeopleMode> pDatas) {
        datas.clear();
        datas.addAll(pDatas);
        linearGrid.notifyDataSetChanged(1);
    }

    public List<PeopleMode> getDatas() {
        return datas;
    }

    public int getSize() {
        return datas.size();
    }

    @Override
    public int getCount() {
        // first cell is the tip, at most 7 people follow
        if (datas.size() > 7)
            return 8;
        // Example: 3 people give 4 cells; 10 people take the branch above and give 8, so only the
        // first seven names are drawn.
        return datas.size() + 1;
    }

    @Override
    public View getView(int i, View view) {
        // A new view is inflated on each call and the passed-in view is not reused; cell i shows
        // datas[i - 1] because cell 0 is the label.
        TextView textView = null;
        if (i == 0) {
            textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_send_board_people_item_tip, null);
            textView.setText(R.string.send_board_msg_obj);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_send_board_people_item, null);
            textView.setText(datas.get(i - 1).getScreenName());
            textView.setBackgroundResource(R.drawable.send_people_bg);
        }
        return textView;
    }
}
