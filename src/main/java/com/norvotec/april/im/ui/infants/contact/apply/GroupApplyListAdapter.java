/*
 * Binds each group application to a row showing the applicant's name, avatar and an accept button
 * whose look depends on whether the application is already audited. Taps on the button go to the
 * AccessApplyListener given by the owning screen, together with the row position. Taps on the
 * avatar open the applicant's profile only while the application is still pending.
 */
package com.norvotec.april.im.ui.infants.contact.apply;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.norvotec.april.common.base.BaseListAdapter;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.addfiend.UserInfoActivity;

public class GroupApplyListAdapter extends BaseListAdapter<GroupApplyHolder,GroupApplyDO> {

    AccessApplyListener listener;
    String mAccid;

    int colorA,colorB;

    public GroupApplyListAdapter(Context ctx,String accid,AccessApplyListener listener) {
        super(ctx);
        mAccid = accid;
        this.listener = listener;

        // Both text colors are resolved once here and reused on every bind.
        colorA = ctx.getResources().getColor(R.color.white_a);
        colorB = ctx.getResources().getColor(R.color.black_b);
    }

    @Override
    protected View createItem() {
        return View.inflate(context, R.layout.layout_apply_item,null);
    }

    @Override
    protected GroupApplyHolder initHolder(View view) {
        GroupApplyHolder holder = new GroupApplyHolder();
        holder.user_img = view.findViewById(R.id.user_img);
        holder.name = view.findViewById(R.id.name);
        holder.info_tv = view.findViewById(R.id.info_tv);
        holder.add_tv = view.findViewById(R.id.add_tv);
        return holder;
    }

    @Override
    protected void setViewContent(GroupApplyHolder holder, final GroupApplyDO model, final int position) {
        holder.name.setText(""+model.getGroup_screen_name());
        holder.add_tv.setVisibility(View.VISIBLE);
        // is_audit 0 means pending and shows a green 接受 button; any other value shows a
        // transparent 已接受 label in the darker color.
        if(model.getIs_audit() == 0) {
            holder.add_tv.setBackgroundResource(R.drawable.selector_btn_green_normal);
            holder.add_tv.setTextColor(colorA);
            holder.add_tv.setText("接受");
        } else {
            holder.add_tv.setBackgroundResource(R.color.trans_color);
            holder.add_tv.setTextColor(colorB);
            holder.add_tv.setText("已接受");
        }

        // Listeners are set again on every bind so each tap acts on the model and position of this
        // bind; the tap reaches the listener whatever the audit state.
        holder.add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.accessApply(model, position);
                }
            }
        });

        holder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile opens only for pending applications and not on a fast double tap.
                if(model.getIs_audit() == 0 && !ClickUtil.isFastDoubleClick()) {
                    UserInfoActivity.start(context,model);
                }

            }
        });

        ImageLoaderUtil.getInstance().displayImage(context,model.getAvatar(),holder.user_img);
    }

    @Override
    protected void doRequest() {

    }

    /**
     * Implemented by the owning screen to act on an accept tap; position is the row index in this
     * adapter.
     */
    public interface AccessApplyListener{

        public void accessApply(GroupApplyDO bean,int position);


    }
}
