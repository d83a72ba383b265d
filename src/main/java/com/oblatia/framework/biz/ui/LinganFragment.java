/*
 * Base fragment that inflates a shared layout containing a title bar and places the subclass's
 * layout below it, filling the rest of the screen. It then runs beforeInitView and initView, in
 * that order, on the assembled view. Subclasses supply only the content layout id and their view
 * setup.
 */
package com.oblatia.framework.biz.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valbero.sdk.ui.base.TitleBarCommon;
import com.oblatia.framework.ui.R;

/**
 * 带标题栏的Fragment基类：布局为 base_layout，getLayout() 的内容放在标题栏下面。
 */
public abstract class LinganFragment extends Fragment {

    protected TitleBarCommon titleBarCommon;
    protected ConfigSwitch configSwitch = new ConfigSwitch(8);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.base_layout, container, false);
        titleBarCommon = (TitleBarCommon) view.findViewById(R.id.head_common_layout);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Without this rule the content would overlap the title bar, because RelativeLayout places
        // children at the top by default.
        lp.addRule(RelativeLayout.BELOW, R.id.head_common_layout);
        // The content is inflated against the root so its layout attributes resolve, but it is not
        // attached there, because addView attaches it with the BELOW params.
        view.addView(inflater.inflate(getLayout(), view, false), lp);
        // titleBarCommon is already assigned here, so both hooks can configure the title bar.
        beforeInitView(view);
        initView(view);
        return view;
    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected void beforeInitView(View view) {
    }
}
