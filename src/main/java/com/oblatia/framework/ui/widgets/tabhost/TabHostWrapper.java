/*
 * Builds the tabs of an existing TabHost from TabType descriptions and keeps one Fragment per tab
 * inside the host's tabcontent area. init adds the tabs and their indicator views and installs
 * click handlers that bracket each switch with TabClickListener calls. onTabChanged, the TabHost's
 * change callback, then creates the chosen fragment on first use and hides the others. The
 * fragments map holds each tab's class, added holds the instances already placed, and indicators
 * holds the views used for the unread badges.
 */
package com.oblatia.framework.ui.widgets.tabhost;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 用 TabHost（android:id/tabhost，含 tabs 与 tabcontent）承载底部tab，每个tab一个Fragment，放在 tabcontent 里，切换时显示/隐藏。
 */
public class TabHostWrapper implements TabHost.OnTabChangeListener {

    private final FragmentActivity activity;
    private final TabHost tabHost;
    private final FragmentManager fm;
    /**
     * The fragment class for each tab tag. Its keys are the only tags that onTabChanged manages.
     */
    private final Map<String, Class> fragments = new HashMap<String, Class>();
    private final Map<String, View> indicators = new HashMap<String, View>();
    /**
     * Fragment instances already handed to a transaction, keyed by tag. Later switches read this
     * map so they never create a second instance.
     */
    private final Map<String, Fragment> added = new HashMap<String, Fragment>();
    private TabClickListener tabClickListener;

    public TabHostWrapper(FragmentActivity activity, TabHost tabHost, FragmentManager fm) {
        this.activity = activity;
        this.tabHost = tabHost;
        this.fm = fm;
    }

    /** tabTypes[i] 与 fragmentClasses[i] 一一对应 */
    public void init(TabType[] tabTypes, Class[] fragmentClasses) {
        // setup is required before tabs are added when the TabHost does not belong to a
        // TabActivity.
        tabHost.setup();
        // The listener is registered before any tab is added, so the TabHost's switch to the first
        // added tab already reaches onTabChanged and places that tab's fragment.
        tabHost.setOnTabChangedListener(this);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < tabTypes.length; i++) {
            final TabType type = tabTypes[i];
            // fragmentClasses is read at the same index as tabTypes, so it must be at least as
            // long.
            fragments.put(type.tag, fragmentClasses[i]);
            View indicator = inflater.inflate(R.layout.layout_tab_item, tabHost.getTabWidget(), false);
            ((ImageView) indicator.findViewById(R.id.tab_iv_icon)).setImageResource(type.iconRes);
            TextView title = (TextView) indicator.findViewById(R.id.tab_tv_title);
            title.setText(type.titleRes);
            title.setTextColor(activity.getResources().getColorStateList(type.textColorRes));
            indicators.put(type.tag, indicator);
            // The TabHost content is an empty placeholder view. The real page is the fragment that
            // onTabChanged adds to tabcontent.
            tabHost.addTab(tabHost.newTabSpec(type.tag).setIndicator(indicator).setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(activity);
                }
            }));
            // The indicator's own click listener handles the tap, so both callbacks fire on every
            // click, including a click on the tab that is already current.
            indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // from is read before the switch, so the two callbacks get the old and new
                    // tags. They are equal when the current tab is clicked again.
                    String from = getCurrentTabTag();
                    if (tabClickListener != null) {
                        tabClickListener.tabChangeBefore(from, type.tag);
                    }
                    setCurrentTabByTag(type.tag);
                    if (tabClickListener != null) {
                        tabClickListener.tabChange(from, type.tag);
                    }
                }
            });
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // One transaction per change shows or adds the chosen fragment and hides all others, so
        // exactly one tab page is visible after it runs.
        FragmentTransaction ft = fm.beginTransaction();
        for (String tag : fragments.keySet()) {
            // 刚提交的事务可能尚未执行，先看自己记下的实例
            Fragment f = added.containsKey(tag) ? added.get(tag) : fm.findFragmentByTag(tag);
            if (tag.equals(tabId)) {
                if (f == null) {
                    // The first visit to a tab creates its fragment from the class name with no
                    // arguments.
                    f = Fragment.instantiate(activity, fragments.get(tag).getName());
                    ft.add(android.R.id.tabcontent, f, tag);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
            if (f != null) {
                added.put(tag, f);
            }
        }
        // The commit is still made after the activity has saved its state. A switch made then may
        // be missing from the restored state.
        ft.commitAllowingStateLoss();
    }

    public void setCurrentTabByTag(String tag) {
        tabHost.setCurrentTabByTag(tag);
    }

    public String getCurrentTabTag() {
        return tabHost.getCurrentTabTag();
    }

    public boolean containTab(String tag) {
        return fragments.containsKey(tag);
    }

    public void setTabClickListener(TabClickListener listener) {
        tabClickListener = listener;
    }

    /** 显示带数字的气泡，count 不大于0时隐藏 */
    public void setBubbleUnread(String tag, int count) {
        // Tags that init did not register are ignored.
        View indicator = indicators.get(tag);
        if (indicator == null) {
            return;
        }
        TextView bubble = (TextView) indicator.findViewById(R.id.tab_tv_bubble);
        // Counts above 99 show as "99+". For example, 150 becomes "99+" and 7 stays "7".
        bubble.setText(count > 99 ? "99+" : String.valueOf(count));
        bubble.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The numbered bubble and the plain dot are never shown together, because each setter
        // hides the other.
        indicator.findViewById(R.id.tab_v_dot).setVisibility(View.GONE);
    }

    /** 显示不带数字的红点，count 不大于0时隐藏 */
    public void setBubbleWithoutUnread(String tag, int count) {
        View indicator = indicators.get(tag);
        if (indicator == null) {
            return;
        }
        indicator.findViewById(R.id.tab_v_dot).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        indicator.findViewById(R.id.tab_tv_bubble).setVisibility(View.GONE);
    }
}
