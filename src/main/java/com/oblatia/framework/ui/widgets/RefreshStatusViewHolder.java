/*
 * Bundles a pull-to-refresh container, a loading view and a footer view so that one setStatus call
 * can update any of them; a null status leaves that view untouched.
 */
package com.oblatia.framework.ui.widgets;

import android.view.View;

import com.oblatia.framework.ui.views.FootView;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

public class RefreshStatusViewHolder{
    private LoadingView loadingView;
    private FootView footView;
    private PullToRefreshBase pullToRefreshBase;

    /**
     * Codes for the first argument of setStatus.
     */
    public static final int PULLTOREFRESH_STATUS_HIDDEN = 0;
    public static final int PULLTOREFRESH_STATUS_LOADING = 1;
    public static final int PULLTOREFRESH_STATUS_COMPLETE = 2;


    public RefreshStatusViewHolder(PullToRefreshBase pullToRefreshBase, LoadingView loadingView, FootView footView) {
        this.loadingView = loadingView;
        this.footView = footView;
        this.pullToRefreshBase = pullToRefreshBase;

    }

    /**
     * Any refresh code other than 0 or 1 falls into the complete branch: 5, for example, makes the
     * container visible and calls onRefreshComplete.
     */
    public void setStatus(Integer refreshStatus, Integer loadingStatus, Integer footStatus){
        if (refreshStatus != null) {
            switch (refreshStatus) {
                case PULLTOREFRESH_STATUS_HIDDEN:
                    pullToRefreshBase.setVisibility(View.GONE);
                    break;
                case PULLTOREFRESH_STATUS_LOADING:
                    pullToRefreshBase.setVisibility(View.VISIBLE);
                    pullToRefreshBase.setRefreshing();
                    break;
                case PULLTOREFRESH_STATUS_COMPLETE:
                default:
                    pullToRefreshBase.setVisibility(View.VISIBLE);
                    pullToRefreshBase.onRefreshComplete();
                    break;
            }

        }
        if (loadingStatus != null) {
            // The loading and footer codes are passed on as given, not checked against the
            // constants above.
            loadingView.setStatus(loadingStatus);
        }

        if (footStatus != null) {
            footView.setStatus(footStatus);
        }
    }

}
