/*
 * Screen that lists class teams passed in through an Intent and opens ClassTeamAddressActivty for
 * the team the user taps. enterActivity packs the list and an optional preselected team as
 * Serializable extras, and initLogic reads them back and feeds the list to
 * ClassTeamsAddressAdapter. Each tap forwards the tapped team plus a flag saying whether it
 * matches the preselected one. The screen closes itself once a PostSelectContactEventBus with at
 * least one contact arrives.
 */
package com.norvotec.april.im.ui.board.sendboardmsg;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.PostSelectContactEventBus;
import com.norvotec.april.im.ui.board.mode.ClassTeamsMode;
import com.norvotec.april.im.ui.board.sendboardmsg.adapter.ClassTeamsAddressAdapter;

import java.util.ArrayList;

public class TeamsAddressActvity extends ImBaseActvity implements AdapterView.OnItemClickListener{

    private ListView listView;
    private ArrayList<ClassTeamsMode> classTeamsModeArrayList;
    private ClassTeamsAddressAdapter adapter;
    private ClassTeamsMode checkClassTeamsMode;

    public static void enterActivity(Context context , ArrayList<ClassTeamsMode> classTeamsModeArrayList , ClassTeamsMode checkClassTeamsMode){
        Intent intent = new Intent(context , TeamsAddressActvity.class);
        // NEW_TASK lets a context that is not an Activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.putExtra("class_teams" , classTeamsModeArrayList);
        intent.putExtra("checkClassTeamsMode" , checkClassTeamsMode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_teams_address;
    }

    @Override
    protected void initView() {
        listView = (ListView)findViewById(R.id.address_lv);
    }

    @Override
    protected void initLogic() {
        // Unchecked cast: the extra must be the ArrayList put by enterActivity. A missing list
        // shows as empty because the adapter counts null as zero rows.
        classTeamsModeArrayList = (ArrayList<ClassTeamsMode>)getIntent().getSerializableExtra("class_teams");
        checkClassTeamsMode = (ClassTeamsMode)getIntent().getSerializableExtra("checkClassTeamsMode");
        adapter = new ClassTeamsAddressAdapter(TeamsAddressActvity.this , classTeamsModeArrayList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClassTeamsMode classTeamsMode = adapter.getData(position);
        if (classTeamsMode != null && checkClassTeamsMode!=null ) {
            // The flag is true only when the tapped team's tid equals the preselected team's tid.
            ClassTeamAddressActivty.enterActivity(TeamsAddressActvity.this, true, classTeamsMode, checkClassTeamsMode.getTid().equals(classTeamsMode.getTid()));
        }else if (classTeamsMode != null){
            // With no preselected team, the flag is always false.
            ClassTeamAddressActivty.enterActivity(TeamsAddressActvity.this, true, classTeamsMode,false);
        }
    }

    /**
     * Event-bus callback on the main thread. Finishing only when contacts were chosen keeps this
     * list open if the selection came back empty.
     */
    public void onEventMainThread(PostSelectContactEventBus bus){
        int num = bus.contactModels.size();
        if (num > 0){
            this.finish();
        }
    }
}
