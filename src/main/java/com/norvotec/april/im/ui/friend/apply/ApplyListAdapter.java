/*
 * Binds ApplyDO entries to rows that show an avatar, a name, the request message and an accept
 * button. createItem inflates a row, initHolder caches its views, and setViewContent fills them
 * for one entry and position. Status 0 draws a green accept button whose tap goes to the
 * AccessApplyListener with the entry and position. Any other status draws an accepted label that
 * ignores taps. Tapping the avatar opens UserInfoActivity for that entry.
 */
package com.norvotec.april.im.ui.friend.apply;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.base.BaseListAdapter;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.addfiend.UserInfoActivity;

/**
 * 新好友适配器
 */
public class ApplyListAdapter extends BaseListAdapter<ApplyHolder,ApplyDO> {

    AccessApplyListener listener;

    String mAccid;

    int colorA;
    int colorB;

    public interface AccessApplyListener{
        void accessApply(ApplyDO bean, int pos);
    }

    public ApplyListAdapter(Context ctx, String accid, AccessApplyListener listener) {
        super(ctx);
        this.mAccid = accid;
        this.listener = listener;
        // Both colors are resolved once here so every bind reuses them: colorA for the pending
        // button text and colorB for the accepted label.
        colorA = ctx.getResources().getColor(R.color.white_a);
        colorB = ctx.getResources().getColor(R.color.black_b);
    }

    @Override
    protected void doRequest() {

    }

    @Override
    protected void setViewContent(ApplyHolder holder, final ApplyDO model, final int pos) {
        holder.name.setText(model.getScreen_name());
        // A null or empty message sets empty text explicitly instead of leaving whatever the
        // TextView held before.
        if (StringUtils.isNull(model.getMsg())) {
            holder.info_tv.setText("");
        } else {
            holder.info_tv.setText(model.getMsg());
        }

        // Each branch sets background, text color and text, so nothing from an earlier bind stays
        // on a reused row.
        holder.add_tv.setVisibility(View.VISIBLE);
        if (model.getStatus() == 0) {
            holder.add_tv.setBackgroundResource(R.drawable.selector_btn_green_normal);
            holder.add_tv.setTextColor(colorA);
            holder.add_tv.setText("接受");
        } else {
            holder.add_tv.setBackgroundResource(R.color.trans_color);
            holder.add_tv.setTextColor(colorB);
            holder.add_tv.setText("已接受");
        }
        // A new listener is made on each bind so it captures this entry and position. The status
        // is read at tap time, so a row set to 1 after the bind still ignores taps.
        holder.add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (model.getStatus() == 1) {
                    return;
                }

                if (listener != null) {
                    listener.accessApply(model, pos);
                }
            }
        });


        holder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps are debounced here, while accept taps are debounced in the
                // activity's listener.
                if(!ClickUtil.isFastDoubleClick()) {
                    UserInfoActivity.start(context, model);
                }
            }
        });

        ImageLoaderUtil.getInstance().displayImage(context, model.getAvatar(), holder.user_img);
    }

    @Override
    protected View createItem() {
        return View.inflate(context, R.layout.layout_apply_item, null);
    }

    @Override
    protected ApplyHolder initHolder(View view) {
        ApplyHolder holder = new ApplyHolder();
        holder.user_img = (ImageView) view.findViewById(R.id.user_img);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.info_tv = (TextView) view.findViewById(R.id.info_tv);
        holder.add_tv = (TextView) view.findViewById(R.id.add_tv);
        return holder;
    }

}
