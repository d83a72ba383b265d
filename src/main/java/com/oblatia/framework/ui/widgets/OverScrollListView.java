/*
 * Lets a list be pulled past its first or last row by shifting the view's own scroll offset, then
 * settles it with a Scroller. onTouchEvent turns raw vertical finger movement into scrollBy calls
 * when an edge row is flush with the view, and it consumes events once a drag is armed. On release
 * or cancel, snapToDestination either animates the offset back to zero or, with refresh switched
 * on and a pull past 200 px, slides the content a screen height further, fades it and calls the
 * OnRefreshListener. computeScroll applies each Scroller frame, and showAnimation slides content
 * in from a screen height away.
 */
package com.oblatia.framework.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.Scroller;

public class OverScrollListView extends ListView {
    private static final String TAG = "OverScrollListView";

    private Context mContext;

    private float mLastMotionY = 0;
    private float mLastMotionX = 0;
    /**
     * When true, onTouchEvent returns true without passing the event to the ListView;
     * snapToDestination and the sideways and clipped-edge bail-outs clear it.
     */
    private boolean mIsDragging;
    /**
     * The first move with a nonzero delta only sets mIsFirstDragging; the next one sets mIsDragging,
     * so at least two moves pass before the ListView stops getting events.
     */
    private boolean mIsFirstDragging;
    /**
     * 是否开启刷新开关
     */
    private boolean mRefreshSwitchEnable = false;
    /**
     * 是否达到刷新高度
     */
    private boolean mRefreshTop; // 满足刷新方向回调接口
    private boolean mRefreshBottom; // 满足刷新方向回调接口
    /**
     * 当前滚动到的位置
     */
    private int mCurrentPosition = 0;
    /**
     * Filled only by setCurrentPosition and read only by isCallScroll.
     */
    private int mPositionCount = 0;

    /**
     * 下拉到达多少高度刷新
     */
    private static final int REFRESH_INTERVAL = 200;

    public interface OnRefreshListener {
        public void OnTopRefresh();

        public void OnBottomRefresh();
    }

    public enum ANIMATION_DIRECTION {
        FROM_TOP, FROM_BOTTOM
    };

    /**
     * Durations in milliseconds: 200 for the refresh exit and the fades, 700 for the showAnimation
     * slide.
     */
    private static final int ANIMATION_TIME = 200;
    private static final int ANIMATION_TIME_CALL = 700;
    private Scroller mScroller;
    private OnRefreshListener mOnRefreshListener;

    public OverScrollListView(Context context) {
        super(context);
        init(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mScroller = new Scroller(mContext);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame moves the offset to its current value and requests
        // another draw, which calls back here until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            float currY = ev.getRawY();
            switch (ev.getAction()) { // 根据不同情况来回滚
                case MotionEvent.ACTION_DOWN:
                    mLastMotionY = currY;
                    mLastMotionX = ev.getRawX();
                    // 按下时强制停止动画
                    mScroller.forceFinished(true);
                    invalidate();
                    Log.d(TAG, "ACTION_DOWN getScrollY:" + getScrollY() + "--mIsFirstDragging:" + mIsFirstDragging + "-->mIsDragging:" + mIsDragging);

                    break;
                case MotionEvent.ACTION_MOVE:
                    int firstPos = getFirstVisiblePosition();
                    int lastPos = getLastVisiblePosition();
                    int itemCount = getCount();
                    // deltaX is measured from the touch-down point, because mLastMotionX is set
                    // only on ACTION_DOWN. deltaY is the step since the last move and is positive
                    // when the finger moves up: going from 500 to 480 gives 20, and scrollBy then
                    // raises the offset toward the bottom overscroll.
                    int deltaX = (int) (ev.getRawX() - mLastMotionX);
                    int deltaY = (int) (mLastMotionY - currY);
                    Log.d(TAG, "ACTION_MOVE deltaX:" + deltaX + "--mLastMotionX:" + mLastMotionX + "-->x:" + ev.getRawX());
                    // A finger more than 500 px sideways from where it went down stops over-scroll
                    // handling and hands the event to the ListView; every later move does the same
                    // until the finger comes back within range.
                    if (Math.abs(deltaX) > 500) {
                        mIsDragging = false;
                        mLastMotionY = currY;
                        Log.d(TAG, "ACTION_MOVE deltaX:" + deltaX + "--mLastMotionX:" + mLastMotionX + "-->x:" + ev.getRawX());
                        break;
                    }
                    // 在顶部
                    if (firstPos == 0 && lastPos != itemCount - 1) {
                        int top = 0;
                        if (getChildCount() > 0) {
                            top = getChildAt(0).getTop();
                        }
                        // Pulling applies when the content is already shifted down, or when it
                        // rests at zero with the first row flush at the top and the finger moving
                        // down (negative deltaY).
                        if (getScrollY() < 0 || (getScrollY() == 0 && deltaY < 0 && top == 0)) {
                            Log.d(TAG, "顶部下拉 getScrollY:" + getScrollY() + "-》deltaY：" + deltaY + "-->top:" + getChildAt(0).getTop());
                            if (!mIsFirstDragging && Math.abs(deltaY) > 0) {
                                mIsFirstDragging = true;
                            } else if (mIsFirstDragging && Math.abs(deltaY) > 0) {
                                mIsDragging = true;
                            }
                            scrollBy(0, deltaY);
                            invalidate();
                            // Example: an offset of -250 after this move exceeds 200 in size, so a
                            // top refresh is armed.
                            if (getScrollY() < 0 && Math.abs(getScrollY()) > REFRESH_INTERVAL) {
                                mRefreshTop = true;
                                mRefreshBottom = false;
                            }
                        }
                    }
                    // 在底部
                    else if (firstPos != 0 && lastPos == itemCount - 1) {
                        // Child views are indexed from the first visible position, so this
                        // difference is the last child's index: positions 5 to 12 give child 7. A
                        // bottom equal to the view height means the last row is flush with the
                        // bottom edge.
                        int visibleCount = getLastVisiblePosition()
                                - getFirstVisiblePosition();
                        int bottom = getChildAt(visibleCount).getBottom();
                        if (getScrollY() > 0 || (getScrollY() == 0 && deltaY > 0 && bottom == getHeight())) {
                            if (!mIsFirstDragging && Math.abs(deltaY) > 0) {
                                mIsFirstDragging = true;
                            } else if (mIsFirstDragging && Math.abs(deltaY) > 0) {
                                mIsDragging = true;
                            }
                            Log.d(TAG, "底部上拉 getScrollY:" + getScrollY() + "-》deltaY：" + deltaY + "--getBottom():" + getBottom());
                            scrollBy(0, deltaY);
                            invalidate();
                            if (getScrollY() > 0 && Math.abs(getScrollY()) > REFRESH_INTERVAL) {
                                mRefreshBottom = true;
                                mRefreshTop = false;
                            }
                        }
                    }
                    // 首尾条目都可见
                    if (firstPos == 0 && lastPos == itemCount - 1) {
                        boolean isBottomAllVisible = false;
                        boolean isTopAllVisible = false;
                        // The bottom row counts as fully visible only when its bottom equals the
                        // view height exactly; the top row counts when its top is at or below the
                        // top edge.
                        if (getHeight() == getChildAt(lastPos).getBottom()) {
                            isBottomAllVisible = true;
                        }
                        if (getChildAt(firstPos).getTop() >= 0) {
                            isTopAllVisible = true;
                        }
                        Log.d(TAG, "中间值 " + "getChildAt(firstPos).getTop():" + getChildAt(firstPos).getTop() + "--getBottom():" + getBottom() + "--getChildAt(lastPos).getBottom():" + getChildAt(lastPos).getBottom() + "--isBottomAllVisible:" + isBottomAllVisible + "--isTopAllVisible:" + isTopAllVisible);
                        if (deltaY != 0) {
                            // Moving toward an end whose row is clipped drops the drag, resets the
                            // baseline and lets the ListView scroll by itself.
                            if (deltaY < 0 && !isTopAllVisible) {
                                mIsDragging = false;
                                mLastMotionY = currY;
                                break;
                            } else if (deltaY > 0 && !isBottomAllVisible) {
                                mIsDragging = false;
                                mLastMotionY = currY;
                                break;
                            } else {
                                if (!mIsFirstDragging && Math.abs(deltaY) > 0) {
                                    mIsFirstDragging = true;
                                } else if (mIsFirstDragging && Math.abs(deltaY) > 0) {
                                    mIsDragging = true;
                                }
                                Log.d(TAG, "随手势滚动 getScrollY:" + getScrollY() + "-》deltaY：" + deltaY);
                                // The offset may be on either side of zero here, so both
                                // thresholds are checked after the move.
                                scrollBy(0, deltaY);
                                invalidate();
                                if (getScrollY() < 0 && Math.abs(getScrollY()) > REFRESH_INTERVAL) {
                                    mRefreshTop = true;
                                    mRefreshBottom = false;
                                }
                                if (getScrollY() > 0 && Math.abs(getScrollY()) > REFRESH_INTERVAL) {
                                    mRefreshBottom = true;
                                    mRefreshTop = false;
                                }
                            }
                        }
                    }
                    // The baseline moves on every event, so each deltaY is the step since the
                    // previous move, not since touch-down.
                    mLastMotionY = currY;
                    break;
                case MotionEvent.ACTION_UP:
                    firstPos = getFirstVisiblePosition();
                    lastPos = getLastVisiblePosition();
                    itemCount = getCount();
                    Log.d(TAG, "ACTION_UP firstPos:" + firstPos + "-->lastPos:" + lastPos + "---itemCount:" + itemCount + "--getScrollY:" + getScrollY());
                    // Consuming UP while dragging keeps the ListView from handling the release
                    // itself. Content left displaced without a drag (drag abandoned, or a single
                    // move) snaps back too.
                    if (mIsDragging) {
                        snapToDestination();
                        return true;
                    }
                    if (getScrollY() != 0) {
                        snapToDestination();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "ACTION_CANCEL ");
                    // Cancel is settled the same way as release.
                    if (mIsDragging) {
                        snapToDestination();
                        return true;
                    }
                    if (getScrollY() != 0) {
                        snapToDestination();
                    }
                    break;
            }
            // 拖拽时，屏蔽ListView本身的事件传递
            if (mIsDragging) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(ev);
    }

    private void snapToDestination() {
        // The offset is captured and the drag flags are cleared before choosing a path, so the
        // next gesture starts unarmed.
        int nowScrollY = getScrollY();
        mIsDragging = false;
        mIsFirstDragging = false;
        Log.d(TAG, "-->snapToDestination nowScrollY:" + nowScrollY);
        // Springs back when refresh is off, when isCallScroll reports the list already at the end
        // being pulled, or when the pull stayed under 200 px. For example, with refresh on, an
        // offset of -250, the top flag set and current position 0, the content springs back; with
        // current position 3 it takes the refresh path.
        if (!mRefreshSwitchEnable || isCallScroll() || Math.abs(getScrollY()) < REFRESH_INTERVAL) { // 未开启刷新，或是满足回调位置的时候会回到原位置
            if (nowScrollY != 0) {
                int deltaY = -nowScrollY;
                // The duration in milliseconds equals the distance in pixels, so 150 px takes 150
                // ms; the delayed reset uses the same value, so the flags clear as the animation
                // ends.
                mScroller.startScroll(getScrollX(), getScrollY(), 0, deltaY, Math.abs(deltaY));
                invalidate();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsDragging = false;
                        mIsFirstDragging = false;
                        mRefreshTop = false;
                        mRefreshBottom = false;
                        Log.d(TAG, "当前 getScrollY:" + getScrollY());
                    }
                }, Math.abs(deltaY));
            }
        } else { // 满足刷新，够到指定页面window加载位置
            // Moves the content one screen height beyond its current offset: an offset of -250 on
            // a 1920 px screen gives deltaY -2170 and ends at -2420, while an offset of 250 gives
            // +2170 and ends at 2420.
            int height = mContext.getResources().getDisplayMetrics().heightPixels;
            int deltaY = 0;
            if (nowScrollY < 0) { // top
                deltaY = nowScrollY - height;
            } else if (nowScrollY > 0) {
                deltaY = nowScrollY + height;
            }
            mScroller.startScroll(getScrollX(), getScrollY(), 0, deltaY, ANIMATION_TIME);
            invalidate();
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f); //淡出
            animation.setDuration(ANIMATION_TIME);
            startAnimation(animation); //组件执行动画
            //回调刷新接口
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "当前 getScrollY:" + getScrollY());
                    if (mRefreshTop && mOnRefreshListener != null) {
                        mOnRefreshListener.OnTopRefresh();
                    } else if (mRefreshBottom && mOnRefreshListener != null) {
                        mOnRefreshListener.OnBottomRefresh();
                    }
                    mRefreshTop = false;
                    mRefreshBottom = false;
                    mIsDragging = false;
                    mIsFirstDragging = false;
                }
            }, ANIMATION_TIME);
        }
    }

    /**
     * 是否满足刷新回调接口
     *
     * @return
     */
    public boolean isCallScroll() {
        // True when the list is at position 0 with a top pull armed, or at mPositionCount - 1 with
        // a bottom pull armed; with the defaults of 0 and 0, only the first case can match.
        boolean isCallScroll = false;
        if (mCurrentPosition == 0 && mRefreshTop) {
            isCallScroll = true;
        } else if (mCurrentPosition == mPositionCount - 1 && mRefreshBottom) {
            isCallScroll = true;
        }
        return isCallScroll;
    }

    /**
     * Jumps to the first row when children exist, then animates the offset from one screen height
     * away to zero over 700 ms. FROM_BOTTOM starts at minus the height, so the content rises from
     * below; FROM_TOP starts at plus the height, so it descends from above.
     */
    public void showAnimation(ANIMATION_DIRECTION direction) {
        if (getChildCount() > 0) {
            setSelection(0);
        }
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        if (direction == ANIMATION_DIRECTION.FROM_BOTTOM) {
            mScroller.startScroll(getScrollX(), -height, 0, height, ANIMATION_TIME_CALL);
            invalidate();
            // The 0.8 to 1.0 fade runs only with the refresh switch on, and it lasts 200 ms of the
            // 700 ms slide.
            if (mRefreshSwitchEnable) { //透明度动画
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
                alphaAnimation.setDuration(ANIMATION_TIME);
                startAnimation(alphaAnimation);
            }
        } else if (direction == ANIMATION_DIRECTION.FROM_TOP) {
            mScroller.startScroll(getScrollX(), height, 0, -height, ANIMATION_TIME_CALL);
            invalidate();
            if (mRefreshSwitchEnable) { //透明度动画
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
                alphaAnimation.setDuration(ANIMATION_TIME);
                startAnimation(alphaAnimation);
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        this.mOnRefreshListener = l;
    }

    /**
     * 是否开始上下刷新开关
     *
     * @param enable
     */
    public void setRefreshSwitchEnable(boolean enable) {
        this.mRefreshSwitchEnable = enable;
    }

    /**
     * 设置当前的滚动到的位置
     *
     * @param position
     */
    public void setCurrentPosition(int position, int positionCount) {
        // isCallScroll compares position with 0 and with positionCount - 1.
        this.mCurrentPosition = position;
        this.mPositionCount = positionCount;
    }
}
