/*
 * Adapter for the list of classes, filled through BaseListAdapter's create-item, init-holder and
 * set-content steps. Each row shows the group name and opens ClassContactActivity with the class
 * and its position when tapped. A row shows the applying and parent-message markers when the
 * matching flags equal 1.
 */
package com.norvotec.april.im.ui.infants;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvotec.april.common.base.BaseListAdapter;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.contact.ClassContactActivity;

/**
 * 宝贝们 适配器
 */
public class InfantsListAdapter extends BaseListAdapter<InfantsHolder, ClassesDO>{
	public InfantsListAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	protected View createItem() {
		return View.inflate(context, R.layout.layout_infants_item, null);
	}

	@Override
	protected InfantsHolder initHolder(View convertView) {
		InfantsHolder viewHolder = new InfantsHolder();
		viewHolder.nameTV=(TextView) convertView.findViewById(R.id.class_name_tv);
		viewHolder.dotTV=(TextView) convertView.findViewById(R.id.tv_dot);
		viewHolder.my_class_rly=(RelativeLayout) convertView.findViewById(R.id.my_class_rly);
		viewHolder.applying_tv=(TextView) convertView.findViewById(R.id.applying_tv);
		viewHolder.parent_tv=(TextView) convertView.findViewById(R.id.parent_tv);
		return viewHolder;
	}

	@Override
	protected void setViewContent(InfantsHolder holder, final ClassesDO bean, final int position) {
		holder.nameTV.setText(bean.getGroup_name());
		// A new listener is set on every bind, so a recycled row opens the class it now shows
		// rather than the one it showed before.
		holder.my_class_rly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the class screen only when ClickUtil.isFastDoubleClick returns false.
				if (!ClickUtil.isFastDoubleClick()) {
					ClassContactActivity.enterActivity(context,bean,position);
				}
			}
		});
		if (bean.getIs_apply()==1){
			holder.applying_tv.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
			// shift; any value other than 1 hides it.
			holder.applying_tv.setVisibility(View.INVISIBLE);
		}
		
		//家长留言红点
		if(bean.getParent_message()==1){
			holder.parent_tv.setVisibility(View.VISIBLE);
		}else {
			holder.parent_tv.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Left empty: this adapter sends no request of its own.
	 */
	@Override
	protected void doRequest() {

	}

}
