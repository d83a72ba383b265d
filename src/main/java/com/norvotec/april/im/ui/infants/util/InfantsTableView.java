/*
 * Builds a table of school feature tiles from a list, each tile showing a name, an icon and a
 * marker when the item's dot count is positive. Tapping a tile shows a not-open toast when the
 * item has no address. Otherwise it hides the tile's marker, clears that key's red point,
 * recomputes the overall infants red point and opens the address in a web view. The row item count
 * is capped at four.
 */
package com.norvotec.april.im.ui.infants.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.BaseTableLayoutHelper;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.InfantRedPointHelper;
import com.norvotec.april.im.ui.infants.dataobject.SchoolExtendDO;
import com.oblatia.framework.biz.ui.webview.WebViewActivity;

import java.util.List;

public class InfantsTableView extends BaseTableLayoutHelper<SchoolExtendDO> {

    private final int DEFAULT_ITEM_COUNT = 4;

    public InfantsTableView(Context context, TableLayout table, int rowItemCount) {
        super(context, table, rowItemCount);
    }

    @Override
    public void CreateTableWithList(List<SchoolExtendDO> list, int itemWidth, int itemHi) {
        // A null list builds nothing; otherwise the row item count is min(size, 4), so 3 items
        // give 3 and 7 items give 4.
        if (list != null) {
            //最多显示4个
            if (list.size() <= DEFAULT_ITEM_COUNT) {
                setRowItemCount(list.size());
            } else {
                setRowItemCount(DEFAULT_ITEM_COUNT);
            }

            CreateTable(list, itemWidth, itemHi);
        }
    }

    @Override
    public View CreateItemView(final SchoolExtendDO bean, int itemWidth, int itemHi) {

        View view = View.inflate(mContext, R.layout.layout_infants_dynamic_item_view, null);

        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        final TextView dot_tv = (TextView) view.findViewById(R.id.dot_tv);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);

        title_tv.setText(bean.getName());
        // A dot count of zero or less hides the marker but keeps its space, because INVISIBLE
        // still takes part in layout.
        if (bean.getDot() > 0) {
            dot_tv.setVisibility(View.VISIBLE);
        } else {
            dot_tv.setVisibility(View.INVISIBLE);
        }

        ImageLoaderUtil.getInstance().displayImage(mContext, bean.getIcon(), R.drawable.apk_default_circle, R.drawable.apk_default_circle, icon);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps that ClickUtil reports as a fast double click are ignored.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (StringUtils.isNull(bean.getUri())) {
                    ToastUtils.showToast(mContext, "还没有开放哦~");
                } else {
                    // The marker is hidden on this tile at once, before the shared red point state
                    // is updated.
                    dot_tv.setVisibility(View.INVISIBLE);
                    resetInfantRedPoint(bean.getKey());
                    WebViewActivity.enterActivity(mContext, bean.getUri(), "幼儿园", true, true, false);
                }
            }
        });

        return view;
    }

    /**
     * 重置红点状态
     */
    public void resetInfantRedPoint(String key) {

        //清除当前点击item的红点
        InfantRedPointHelper.getInstance().cleanRedPointByKey(key);
        // The overall flag stays set if either helper still reports a red point after this key is
        // cleared, so the clear has to come first.
        boolean hasInfantsRedPoint = false;
        if (RedPointHelper.getInstance().hasInfantsRedPoint() || InfantRedPointHelper.getInstance().hasRedPoint()) {
            hasInfantsRedPoint = true;
        }
        //更新总的红点状态
        if (hasInfantsRedPoint) {
            RedPointHelper.getInstance().setInfantsRedPoint(1L);
        } else {
            RedPointHelper.getInstance().cancelInfantsRedPoint();
        }
    }

    @Override
    public View CreateEmptyItemView(int itemWidth, int itemHi) {
        // Returns null, so this class supplies no view for empty cells.
        return null;
    }

}
