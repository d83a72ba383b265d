/*
 * Shows a swipeable full-screen gallery of zoomable photos, decoded from a JSON list passed in the
 * launching intent. initView reads the intent, binds the views and sets the title; setListener
 * then attaches click handlers to those views, so it must run after initView. The pager adapter
 * builds one page per list item, loads the full image, falls back to a half-screen thumbnail if
 * that fails, and records the on-screen page in mNowPhotoView. Tapping a photo slides the top and
 * bottom bars out or back in, as tracked by bTitleShow. The top-right menu saves the on-screen
 * page's rendered pixels through the photo controller.
 */
package com.norvotec.april.im.ui.photoreview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.DeviceUtils;
import com.valbero.sdk.core.FileUtils;
import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.NetWorkStatusUtil;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.common.util.AprilUrlUtil;
import com.norvotec.april.common.views.BottomDlgUtil;
import com.norvotec.april.im.R;
import com.oblatia.framework.biz.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.views.CustomViewPager;
import com.oblatia.framework.ui.views.LoadingSmallView;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;
import com.oblatia.framework.ui.widgets.photoview.PhotoView;
import com.oblatia.framework.ui.widgets.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class PhotoZoomDetailActivity extends AprilActivity {
    LoadingView loadingView;
    TextView tvTitle;
    TextView tag_name_tv;
    ImageView ivLeft, ivRight;
    CustomViewPager viewPager;
    RelativeLayout rlTitle;
    RelativeLayout rl_bottom;
    /**
     * Model of the page on screen: the first item at launch, then replaced on every page change;
     * getIntentData never leaves it null.
     */
    AprilPhotoModel mModel;
    ImageView dele_iv;
    private ImageView tag_iv;
    TextView upload_name_tv;
    TextView dele_tv;
    /**
     * Never null once getIntentData has run, because an empty list replaces a missing or empty
     * parse; the adapter's page count is its size.
     */
    private List<AprilPhotoModel> mData;// 数据
    /**
     * Set by the adapter each time the pager picks its primary page, so it is null until the first
     * layout; saveBitmap checks for that.
     */
    PhotoView mNowPhotoView;
    /**
     * The last bitmap handed off for saving; it is recycled before being replaced, so it holds at
     * most one capture at a time.
     */
    Bitmap currentBmp;
    ScreenSlidePagerAdapter mAdapter;// 页面适配器
    /**
     * Index of the page on screen; the delete buttons act on this value.
     */
    int mPosition;

    /**
     * 当前位置的 key
     */
    static final String KEY_POSITION = "KEY_POSITION";

    /**
     * The info string is parsed as a JSON list of AprilPhotoModel. FLAG_ACTIVITY_NEW_TASK allows a
     * non-activity context, such as the application context, to start the screen.
     */
    public static void enterActivity(Context context, String info) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoZoomDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }


    /**
     * With null or empty info, or a list that parses to nothing, mData becomes an empty list and
     * mModel a blank model, so the pager shows zero pages instead of failing on a null list.
     */
    public void getIntentData() {
        String info = getIntent().getStringExtra("info");
        if (!StringUtils.isNull(info)) {
            mData = AprilJSONUtil.getInstance().getList(AprilPhotoModel.class, info);
        }
        if (mData != null && mData.size() > 0) {
            mModel = mData.get(0);
        } else {
            mData = new ArrayList<>();
            mModel = new AprilPhotoModel();
        }
        // Not checked against the list size; ViewPager clamps the page it shows, but mPosition
        // keeps the raw value until the first page change.
        mPosition = getIntent().getIntExtra(KEY_POSITION, 0);
    }


    /**
     * The title is fixed and does not depend on mModel; the text is re-set on every page change.
     */
    private void setModelInfo() {
        tvTitle.setText("图片浏览");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_photo_zoom_page;
    }

    @Override
    protected void initView() {
        // Order matters: the adapter and setCurrentItem read mData and mPosition, so the data must
        // come first, and setModelInfo needs tvTitle, which initViews binds.
        getIntentData();
        initViews();
        setModelInfo();
    }

    /**
     * Flips only when an animation ends, so a tap during the 300 ms slide calls the same direction
     * again.
     */
    private boolean bTitleShow = true;

    private void hideTitle() {
        if (bTitleShow) {
            LogUtils.e("hideTitle");
            // Moves the top bar up 100 pixels (raw pixels, not dp) over 300 ms. A
            // TranslateAnimation moves only the drawing, so the bar is set to GONE at the end;
            // otherwise it would snap back into place.
            TranslateAnimation translateAnimation = new TranslateAnimation
                    (Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                            0, Animation.ABSOLUTE, -100);
            translateAnimation.setDuration(300);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rlTitle.setVisibility(View.GONE);
                    bTitleShow = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rlTitle.startAnimation(translateAnimation);
            // The bottom bar slides down 100 pixels at the same time, and both end listeners clear
            // the flag.
            TranslateAnimation translateAnimation2 = new TranslateAnimation
                    (Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                            0, Animation.ABSOLUTE, +100);
            translateAnimation2.setDuration(300);
            translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_bottom.setVisibility(View.GONE);
                    bTitleShow = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_bottom.startAnimation(translateAnimation2);
        }
    }

    private void showTitle() {
        if (!bTitleShow) {
            LogUtils.e("showTitle");
            // Made visible before the animation starts, so it is drawn while it slides in from
            // -100 to 0.
            rlTitle.setVisibility(View.VISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation
                    (Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                            -100, Animation.ABSOLUTE, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bTitleShow = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rlTitle.startAnimation(translateAnimation);

            // Like the top bar, the bottom bar must be visible before its slide from +100 to 0 can
            // be seen.
            rl_bottom.setVisibility(View.VISIBLE);

            TranslateAnimation translateAnimation2 = new TranslateAnimation
                    (Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                            100, Animation.ABSOLUTE, 0);
            translateAnimation2.setDuration(300);
            translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bTitleShow = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_bottom.startAnimation(translateAnimation2);
        }
    }

    /**
     * Called from a single tap on any photo page; the current flag value picks hiding or showing.
     */
    private void handleShowOrHideTitle() {
        if (bTitleShow) {
            hideTitle();
        } else {
            showTitle();
        }

    }

    @Override
    public void initLogic() {
        // Only warns: page loading still goes ahead without a connection, and each image falls
        // back to its thumbnail on failure.
        if (!NetWorkStatusUtil.getNetworkConnectionStatus(this)) {
            ToastUtils.showToast(InjectHelper.getContext(), R.string.network_broken);
        }
    }

    @Override
    protected void setListener() {
        setOnClickListener();
    }

    /*
   初始化views
    */
    private void initViews() {

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        tag_name_tv = (TextView) findViewById(R.id.tag_name_tv);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitleBar);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        titleBarCommon.setCustomTitleBar(-1);
        dele_tv = (TextView) findViewById(R.id.dele_tv);
        dele_iv = (ImageView) findViewById(R.id.dele_iv);
        tag_iv = (ImageView) findViewById(R.id.tag_iv);
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        // The screen-wide loader starts hidden, because each page has its own progress bar and
        // small loading view.
        loadingView.setStatus(LoadingView.STATUS_HIDDEN);
        tag_iv.setVisibility(View.VISIBLE);
        mAdapter = new ScreenSlidePagerAdapter();
        // Set before the adapter is attached, so the first layout already keeps the neighbouring
        // pages.
        changePageLimit();
        viewPager.setAdapter(mAdapter);
        // Called after setAdapter so the pager knows the page count when it positions itself.
        viewPager.setCurrentItem(mPosition);
        // The adapter reads mListener only when a photo is tapped, so pages built before this call
        // still report taps.
        mAdapter.setOnPreviewActionListener(new OnPreviewActionListener() {
            @Override
            public void onItemClick(int position, String uri) {
                LogUtils.e("onItemClick");
                handleShowOrHideTitle();
            }

        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mPosition and mModel in step with the visible page; the delete dialogs use
                // this index.
                mPosition = position;
                mModel = mData.get(position);
                // Re-applies the title for the new page.
                setModelInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setOnClickListener() {

        // The left button closes the gallery the same way as the system back key.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightBtnMenu();
            }
        });

        // A long press on the right button opens the same menu as a click.
        ivRight.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showRightBtnMenu();
                return false;
            }
        });

        dele_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCanEditPhoto always returns true, so this text button and the icon below
                // behave alike.
                if (isCanEditPhoto()) {
                    // Passing false lets the confirmation's delete branch run.
                    deleDlg(false, mPosition);
                }

            }
        });

        dele_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDlg(false, mPosition);
            }
        });


        tag_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanEditPhoto()) {
                }
            }
        });

        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping in the no-network state only switches the indicator to loading.
                if (loadingView.getStatus() == LoadingView.STATUS_NONETWORK) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                }
            }
        });
    }

    // 设置前后页限制数
    private void changePageLimit() {
        // 前后各一页
        viewPager.setOffscreenPageLimit(1);
    }


    /*
    显示右上角按钮菜单
     */
    private void showRightBtnMenu() {
        // The menu has a single entry, so selecting "download image" arrives as index 0.
        BottomDlgUtil.showBottomDlg(this, "", new String[]{"下载图片"}, new BottomMenuDialog.OnMenuSelectListener() {
            @Override
            public void OnSelect(int index, String title) {
                switch (index) {
                    case 0://下载图片
                        // mNowPhotoView is read when the entry is chosen, so the page on screen at
                        // that moment is the one saved.
                        saveImgDlg(mNowPhotoView);
                        break;
                    case 1:
                        if (isCanEditPhoto()) {
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows a one-item bottom menu titled with the delete confirmation string; the chosen position
     * is captured as it was when the dialog opened.
     */
    private void deleDlg(boolean checkPower, final int position) {
        List<BottomMenuModel> bottomMenuModelList = new ArrayList<>();
        BottomMenuModel bottomMenuModel = new BottomMenuModel();
        bottomMenuModel.title = getString(R.string.delete);
        bottomMenuModelList.add(bottomMenuModel);
        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(this, bottomMenuModelList);
        bottomMenuDialog.setOnMenuSelectListener(new BottomMenuDialog.OnMenuSelectListener() {
            @Override
            public void OnSelect(int index, String title) {
                switch (index) {
                    case 0:
                        // When checkPower is true, selecting delete does nothing.
                        if (!checkPower) {
                            deleDataJob(position);
                        }
                        break;
                }
            }
        });
        bottomMenuDialog.setTitle(getString(R.string.timeaxis_detail_is_delete));
        bottomMenuDialog.show();

    }

    /*
判断是否能更改
     */
    private boolean isCanEditPhoto() {
        return true;
    }

    /**
     * Rejects indexes outside the list: for example position 3 with three items shows the failure
     * toast; a valid index makes that item the current model.
     */
    private void deleDataJob(int position) {
        if (position < 0 || mData == null || position >= mData.size()) {
            ToastUtils.showToast(this, getString(R.string.delete_fail));
            return;
        } else {
            mModel = mData.get(position);
        }
    }


    // 对于数据更新后的一些重置信息
    private void resetModelInfo() {
        if (mData == null) {
            // 如果图片数据为空
            tag_name_tv.setText("");
            upload_name_tv.setText("");
            return;
        }
        if (mPosition < 0 || mPosition >= mData.size()) {
            // 如果mPosition超界了，则清空信息
            tag_name_tv.setText("");
            upload_name_tv.setText("");
        } else if (mPosition < mData.size()) {
            // 在界限内，那么就能正常显示
            mModel = mData.get(mPosition);

            setModelInfo();
        }
    }


    /**
     * 保存到本地
     */
    private void saveImgDlg(final PhotoView photoView) {
        // A second confirmation step after the top-right menu: only choosing its single entry
        // triggers the save.
        List<BottomMenuModel> bottomMenuModelList = new ArrayList<>();
        BottomMenuModel bottomMenuModel = new BottomMenuModel();
        bottomMenuModel.title = getString(R.string.save_photo);
        bottomMenuModelList.add(bottomMenuModel);
        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(this, bottomMenuModelList);
        bottomMenuDialog.setOnMenuSelectListener(new BottomMenuDialog.OnMenuSelectListener() {
            @Override
            public void OnSelect(int index, String title) {
                switch (index) {
                    case 0:
                        saveBitmap(photoView);
                        break;
                }
            }
        });
        bottomMenuDialog.show();
    }

    /**
     * 保存图片到本地
     *
     * @param photoView 被保存的图片所在view
     */

    private void saveBitmap(final PhotoView photoView) {
        // Null before the pager has picked its first primary page.
        if (photoView == null) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.save_photo_fail));
            return;
        }
        // The drawing cache renders the view as it appears on screen, at its current zoom and pan,
        // with the black background around the image.
        photoView.setDrawingCacheEnabled(true);
        if (currentBmp != null) {
            // Frees the previous capture's pixels before the field is overwritten.
            currentBmp.recycle();
        }
        // Bitmap.createBitmap returns an immutable bitmap built from the cache, so the result no
        // longer depends on the view's cache.
        currentBmp = Bitmap.createBitmap(photoView.getDrawingCache());
        if (currentBmp == null) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.save_photo_fail));
            return;
        }
        // Without external storage the save stops here, and the drawing cache is left enabled.
        if (!FileUtils.isExistSdCard()) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.please_put_sdcard));
            return;
        }
        photoView.setDrawingCacheEnabled(false);
        // The success toast appears before the bitmap is handed to the photo controller.
        ToastUtils.showToast(getApplicationContext(), getString(R.string.save_into_photo_album));
        PhotoController.getInstance(getApplicationContext()).insertPic2SystemDb(this, currentBmp);
    }


    /**
     * Builds pages on demand from mData and reports the primary page to the activity through
     * mNowPhotoView.
     */
    private class ScreenSlidePagerAdapter extends PagerAdapter {
        /**
         * Receives single taps on any page; set once from initViews.
         */
        OnPreviewActionListener mListener;

        @Override
        public int getCount() {
            // mData is never null after getIntentData, so this cannot fail once the activity is
            // set up.
            return mData.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(PhotoZoomDetailActivity.this).inflate(
                    R.layout.zoom_detail_page_item, null);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.zoomImage);
            photoView.setTag(R.id.tag_iamge_scaletype, true);
            // This is the page's own small loader, not the activity's loadingView field, and it is
            // hidden at once.
            final LoadingSmallView loadingView = (LoadingSmallView) view.findViewById(R.id.loadingView);
            loadingView.hide();
            final ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
            // With this set, a horizontal swipe passes to the pager once the zoomed image is
            // panned to its edge, so paging still works while zoomed.
            photoView.setAllowParentInterceptOnEdge(true);

            final String strLargeUrl = mData.get(position).getImg();
            // The fallback thumbnail is half the screen in each dimension; on a 1080x1920 screen
            // it is requested at 540 by 960.
            final int height = DeviceUtils.getScreenHeight(getApplicationContext()) / 2;
            final int width = DeviceUtils.getScreenWidth(getApplicationContext()) / 2;
            final int widthAndHeight = DeviceUtils.dip2px(getApplicationContext(), 80);
            AprilUrlUtil.getThumbUrl(getApplicationContext(), strLargeUrl, widthAndHeight, widthAndHeight, widthAndHeight);
            // Computed before loading starts so the failure callback can use it directly.
            final String strSmallUrl = AprilUrlUtil.getThumbUrl(getApplicationContext(), strLargeUrl, width, height, width);
            LogUtils.e("TAG", "position:" + position);
            ImageLoaderUtil.getInstance().displayImage(PhotoZoomDetailActivity.this,
                    strLargeUrl,
                    R.color.black, R.color.black, photoView, new ImageLoaderUtil.OnCallBackListener() {
                        @Override
                        public void onStart(String url) {
                        }

                        @Override
                        public void onStop(String url) {
                        }

                        @Override
                        public void onLoadFailed(String url, Exception e, Drawable errorDrawable) {
                            // The progress bar is hidden on both outcomes; the thumbnail fallback
                            // is loaded without a callback, so nothing tracks whether it succeeds.
                            progressbar.setVisibility(View.GONE);
                            // 加载原图失败则加载缩略图
                            ImageLoaderUtil.getInstance().displayImage(PhotoZoomDetailActivity.this,
                                    strSmallUrl,
                                    R.color.black, R.color.black, photoView);
                        }

                        @Override
                        public void onLoadSuccess(String url, Drawable resource) {
                            progressbar.setVisibility(View.GONE);
                        }
                    });

            PhotoViewAttacher attacher = photoView.mAttacher;
            // A single tap on the photo toggles the title and bottom bars through the activity's
            // listener.
            attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Re-reads the item at tap time; the catch stops a stale position from
                    // crashing the tap handler.
                    try {
                        if (mListener != null) {
                            mListener.onItemClick(position, mData.get(position).getImg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            attacher.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed on the photo.
                    return false;
                }
            });
            // The inflated page is both added to the container and returned as the key object,
            // which isViewFromObject later matches by equality.
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE for every page makes the pager destroy and rebuild all live
            // pages whenever the adapter is notified of a data change.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The page on screen; saving uses this view.
            mNowPhotoView = (PhotoView) ((View) object).findViewById(R.id.zoomImage);
        }

        public void setOnPreviewActionListener(OnPreviewActionListener listener) {
            mListener = listener;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Pairs with the addView in instantiateItem, so pages outside the offscreen limit
            // leave the container.
            container.removeView((View) view); // 删除页卡
        }

    }

    /**
     * Callback for single taps on a page, with the page index and that item's image URL.
     */
    public interface OnPreviewActionListener {
        void onItemClick(int position, String uri);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests garbage collection when the screen is no longer visible; the platform may
        // ignore the request.
        System.gc();
    }

    private void showProgressDialog(String message) {
        // Shows a round progress dialog with the given message and no extra options.
        PhoneProgressDialog.showRoundDialog(this, message, null);
    }

    private void dismissDialog() {
        // Dismisses the progress dialog opened by showProgressDialog.
        PhoneProgressDialog.dismissDialog();
    }
}
