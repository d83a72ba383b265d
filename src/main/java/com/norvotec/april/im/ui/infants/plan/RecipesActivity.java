/*
 * Screen that loads the recipes layout and sets its title bar text; its logic and listener hooks
 * do nothing.
 */
package com.norvotec.april.im.ui.infants.plan;

import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.im.R;

public class RecipesActivity extends AprilActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipes;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.s_recipes);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void setListener() {

    }
}
