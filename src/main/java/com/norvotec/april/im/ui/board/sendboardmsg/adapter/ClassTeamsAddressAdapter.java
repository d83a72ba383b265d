/*
 * Adapter that shows each class team's group name in a text row. getCount treats a null list as
 * empty. getData returns null for out-of-range positions so click handlers can check for it.
 * getItem and getItemId are placeholders returning null and 0.
 */
package com.norvotec.april.im.ui.board.sendboardmsg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.board.mode.ClassTeamsMode;
import com.norvotec.april.im.ui.board.sendboardmsg.TeamsAddressActvity;

import java.util.ArrayList;

public class ClassTeamsAddressAdapter extends BaseAdapter {

    private TeamsAddressActvity activity;
    private ArrayList<ClassTeamsMode> classTeamsModeArrayList;
    public ClassTeamsAddressAdapter(TeamsAddressActvity activity , ArrayList<ClassTeamsMode> classTeamsModeArrayList){
        this.activity = activity;
        this.classTeamsModeArrayList = classTeamsModeArrayList;
    }

    public ClassTeamsMode getData(int position) {
        return position >= 0 && position < getCount() ? classTeamsModeArrayList.get(position) : null;
    }

    @Override
    public int getCount() {
        return classTeamsModeArrayList!=null ? classTeamsModeArrayList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A new row is inflated once. The ViewHolder constructor stores itself as the view's tag,
        // so recycled rows get their cached TextView back through getTag below.
        if (convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.layout_teams_address_item, null);
            vh=new ViewHolder(convertView);
        }

        vh = (ViewHolder)convertView.getTag();
        // Reads the list directly, so position must be in range; ListView asks only for positions
        // below getCount.
        vh.classNameTV.setText(classTeamsModeArrayList.get(position).getGroup_name());

        return convertView;
    }

    class ViewHolder {
        public TextView classNameTV;
        ViewHolder(View convertView) {
            classNameTV = (TextView) convertView.findViewById(R.id.classname_tv);
            convertView.setTag(ViewHolder.this);
        }
    }

}
