/*
 * A full-screen photo browser that pages through a list of PhotoWallModel items in a ViewPager,
 * with a circle indicator and a title such as "2/5". Each page loads the full image with a
 * progress ring and shows the thumbnail beneath it until the full image arrives. In mode 0 a
 * bottom bar offers download and delete; in mode 1 a nav bar and OK bar let the user tick pages
 * and submit the ticked models. The current page index (nowPosition) is the key into three
 * per-page maps: checks, load percentages and loaded drawables. delData shifts all three when a
 * page is removed; onPageSelected and setCurrentItem refresh the check box, title and download
 * button.
 */
package com.norvotec.april.im.ui.photoselect.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.common.imageloader.progress.ProgressLoaderListener;
import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.photoselect.mode.PhotoWallModel;
import com.norvotec.april.im.ui.photoselect.photoview.PhotoView;
import com.norvotec.april.im.ui.photoselect.photoview.PhotoViewAttacher;
import com.norvotec.april.im.widgets.sectorprogressview.ColorfulRingProgressView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Serves as the click listener for every button in the inflated layout and as the page-change
 * listener registered on the indicator.
 */
public class PhotoWallLayout extends RelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View rootView;
    private PhotoViewPager viewPage;
    private CirclePageIndicator indicator;
    private RelativeLayout photo_ok_bar;
    private RelativeLayout photo_btn_bottom;
    private TextView titleText;
    private TextView navText;
    private CheckBox checkCB;
    private ImageButton downBtn;
    private ImageButton delBtn;
    /**
     * 0 selects the download/delete bottom bar; 1 selects the nav and OK bars and makes taps
     * toggle them. Other values are stored but change no bar.
     */
    private int type = 0;
    private OnPhotoWallListener pwListener;
    private ArrayList<PhotoWallModel> urls;
    private PhotoWallAdapter adapter;
    /**
     * Stays at -1 until data arrives, which the adapter reports as zero pages. Afterwards it
     * equals urls.size() following every set, add or delete.
     */
    private int size = -1;
    /**
     * Index of the page on screen. It is the key used for check, download and delete actions.
     */
    private int nowPosition = 0;
    /**
     * Maps a page index to its ticked state. A page with no entry is left out of the OK result.
     */
    private HashMap<Integer, Boolean> checkMap;
    private View delView;
    private View photo_nav;
    /**
     * Holds the first visibility ever passed to setDownBtnVisibility, or -1 before that. Per-URL
     * toggling in changeDownBtn happens only when that first value was VISIBLE.
     */
    private int defaultDownVisibility = -1;
    /**
     * 进度
     */
    private HashMap<Integer, Integer> percentHashMap;

    public PhotoWallLayout(Context context) {
        this(context, null);
    }

    public PhotoWallLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoWallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public PhotoWallLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The three maps are created first because the page callbacks and click handlers read them.
     * The adapter is attached before the indicator is bound to the pager.
     */
    private void init(Context context) {
        checkMap = new HashMap<Integer, Boolean>();
        drawableWeakHashMap = new WeakHashMap<>();
        percentHashMap = new HashMap<Integer, Integer>();

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_lib_photowall, null);
        titleText = (TextView) rootView.findViewById(R.id.photowall_text);
        navText = (TextView) rootView.findViewById(R.id.photowall_nav_title);
        checkCB = (CheckBox) rootView.findViewById(R.id.photowall_check);
        viewPage = (PhotoViewPager) rootView.findViewById(R.id.photo_viewPage);
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.photo_indicator);
        downBtn = (ImageButton) rootView.findViewById(R.id.photo_down);
        delBtn = (ImageButton) rootView.findViewById(R.id.photo_del);
        photo_btn_bottom = (RelativeLayout) rootView.findViewById(R.id.photo_btn_bottom);
        photo_ok_bar = (RelativeLayout) rootView.findViewById(R.id.photo_ok_bar);
        photo_nav = rootView.findViewById(R.id.photo_nav);
        delView = rootView.findViewById(R.id.photo_pop);
        // The delete confirmation popup starts hidden. The delete button shows it; the dark
        // background, confirm and cancel all hide it.
        delView.setVisibility(GONE);
        addView(rootView);
        downBtn.setOnClickListener(this);
        delBtn.setOnClickListener(this);
        rootView.findViewById(R.id.photo_ok).setOnClickListener(this);
        rootView.findViewById(R.id.photo_darkbg).setOnClickListener(this);
        rootView.findViewById(R.id.photo_del_ok).setOnClickListener(this);
        rootView.findViewById(R.id.photo_del_quit).setOnClickListener(this);
        rootView.findViewById(R.id.photowall_nav_back).setOnClickListener(this);
        adapter = new PhotoWallAdapter();
        viewPage.setAdapter(adapter);
        indicator.setViewPager(viewPage);
        // Page changes are observed through the indicator, not by a listener set on the pager
        // itself.
        indicator.setOnPageChangeListener(this);
        checkCB.setOnClickListener(this);
        // Applies the mode-0 bar layout, since type starts at 0.
        changeTypeView(type);
    }

    /**
     * In mode 1 a tap hides the nav and OK bars together or shows them together; the bottom bar
     * stays gone either way. The click listener is notified only outside mode 1.
     */
    private void photoViewClick(View v, float x, float y) {
        if (type == 1) {
            if (photo_nav.getVisibility() == View.VISIBLE) {
                photo_nav.setVisibility(View.GONE);
                photo_ok_bar.setVisibility(View.GONE);
                photo_btn_bottom.setVisibility(View.GONE);
            } else {
                photo_nav.setVisibility(View.VISIBLE);
                photo_ok_bar.setVisibility(View.VISIBLE);
                photo_btn_bottom.setVisibility(View.GONE);
            }
        }
        if (clickListener != null) {
            if (type == 1) {
                return;
            }
            clickListener.onPhotoClick();
        }
    }
    /**
     * The first visit to a page records it as ticked, so pages default to selected. For example,
     * after setData the map is empty, and showing page 0 stores 0→true and ticks the box.
     */
    private void changeCheck() {
        if (checkMap.containsKey(nowPosition)) {
            checkCB.setChecked(checkMap.get(nowPosition));
        } else {
            checkMap.put(nowPosition, true);
            checkCB.setChecked(checkMap.get(nowPosition));
        }

    }

    /**
     * position is 1-based. With 5 pages, position 2 shows "2/5"; with one page or none, the title
     * is blank.
     */
    private void setTitle(int position) {
        if (size <= 1) {
            titleText.setText("");
        } else {
            titleText.setText(position + "/" + size);
        }
    }

    /**
     * A path counts as downloadable only if it is not a file URL and java.net.URL can parse it. So
     * a local file path hides the button, while an http address shows it. Because
     * defaultDownVisibility is already set by then, these calls never change it.
     */
    private void changeDownBtn(String path) {
        if (defaultDownVisibility == VISIBLE) {
            if (!URLUtil.isFileUrl(path)) {
                try {
                    new URL(path);
                    setDownBtnVisibility(VISIBLE);
                } catch (MalformedURLException e) {
                    setDownBtnVisibility(GONE);
                }
            } else {
                setDownBtnVisibility(GONE);
            }

        }

    }

    /**
     * Holds each page's loaded full image, keyed by page index. It is filled on load success and
     * emptied in destroyItem; download requires an entry for the current page.
     */
    private WeakHashMap<Integer, Drawable> drawableWeakHashMap;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the view. A message with what == 1 carries the bitmap in obj and the page index in arg1.
     */
    private Handler photoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    pwListener.onDownClick((Bitmap) msg.obj, msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Renders the drawable at its intrinsic size, so that size must be positive for createBitmap
     * to accept it. Non-opaque drawables get ARGB_8888 (4 bytes per pixel); opaque ones get
     * RGB_565 (2 bytes).
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap drawableBitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(drawableBitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return drawableBitmap;
    }

    /**
     * Every branch, including the check box and nav back, sits inside the pwListener check. With
     * no pwListener set, clicks have no effect here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (pwListener != null) {
            if (id == R.id.photo_down) {
                if (drawableWeakHashMap.containsKey(nowPosition)) {
                    // The bitmap conversion and the onDownClick call both run on this new thread,
                    // not the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            pwListener.onDownClick(drawableToBitmap(drawableWeakHashMap.get(nowPosition)), nowPosition);
                        }
                    }).start();
                } else {
                    // Shown while the current page's full image has not finished loading, because
                    // there is no drawable to convert yet.
                    ToastUtils.showToast(getContext(), "正在加载,请稍后下载");
                }
            } else if (id == R.id.photo_del) {
                delView.setVisibility(View.VISIBLE);
            } else if (id == R.id.photo_ok) {
                // Collects the models whose entry is true, in HashMap iteration order, which is
                // not sorted by page. urls must still hold every key in checkMap.
                ArrayList<PhotoWallModel> imgs = new ArrayList<>();
                for (Map.Entry<Integer, Boolean> entry : checkMap.entrySet()) {
                    if (entry.getValue()) {
                        imgs.add(urls.get(entry.getKey()));
                    }
                }
                pwListener.onOkClick(v, imgs);
            } else if (id == R.id.photo_darkbg) {
                delView.setVisibility(View.GONE);
            } else if (id == R.id.photo_del_ok) {
                // Only the popup is hidden and the index reported. The page stays until delData is
                // called.
                delView.setVisibility(View.GONE);
                pwListener.onDelClick(v, nowPosition);
            } else if (id == R.id.photo_del_quit) {
                delView.setVisibility(View.GONE);
            } else if (R.id.photowall_check == id) {
                // CheckBox flips its own state before the click listener runs, so isChecked
                // already reflects the new choice.
                if (checkCB.isChecked()) {
                    checkMap.put(nowPosition, true);
                } else {
                    checkMap.put(nowPosition, false);
                }
                if (checkClickListener != null) {
                    checkClickListener.onPhotoCheckClick(urls.get(nowPosition).getPhotoUrl(), checkCB.isChecked());
                }

            } else if (R.id.photowall_nav_back == id) {
                if (clickListener != null) {
                    clickListener.onPhotoClick();
                }
            }
        }
    }

    public void setDelBtnVisibility(int visibility) {
        delBtn.setVisibility(visibility);
    }

    /**
     * Only the first call sets the default; later calls, including those from changeDownBtn,
     * change the button alone.
     */
    public void setDownBtnVisibility(int visibility) {
        if (defaultDownVisibility == -1) {
            defaultDownVisibility = visibility;
        }
        downBtn.setVisibility(visibility);
    }

    /**
     * checkMap is cleared here. The single new page gets its check entry from changeCheck when it
     * is first viewed.
     */
    public void setData(PhotoWallModel data) {
        checkMap.clear();
        if (urls == null) {
            urls = new ArrayList<PhotoWallModel>();
        }
        urls.clear();
        addData(data);
    }

    /**
     * Unlike addDatas, this adds no check entry; the page gets one from changeCheck when shown.
     * The title uses the current page, so adding to page 0 of 3 shows "1/3".
     */
    public void addData(PhotoWallModel data) {
        urls.add(data);
        size = urls.size();
        adapter.notifyDataSetChanged();
        setTitle(nowPosition + 1);
    }

    public void setDatas(ArrayList<PhotoWallModel> datas) {
        // 清空选中图片的缓存
        checkMap.clear();
        if (urls == null) {
            urls = new ArrayList<PhotoWallModel>();
        }
        urls.clear();
        addDatas(datas);
    }

    /**
     * Every page is marked ticked, including those already present, so earlier unticks are
     * overwritten. For example, 3 pages with page 1 unticked plus 2 new pages gives 5 ticked
     * pages.
     */
    public void addDatas(ArrayList<PhotoWallModel> datas) {
        urls.addAll(datas);
        size = urls.size();
        for (int i = 0; i < size; i++) {
            checkMap.put(i, true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Indexes at or beyond size are ignored. Deleting index 1 of 4 leaves 3 pages, and the title
     * reads "2/3" for the page that moved into slot 1.
     */
    public void delData(int position) {
        if (size > position) {
            urls.remove(position);
            // The check, progress and drawable entries of the later pages move down with them.
            shiftDown(checkMap, position);
            shiftDown(percentHashMap, position);
            shiftDown(drawableWeakHashMap, position);
            size = urls.size();
            setTitle(position + 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the entry of the deleted page and moves the entries of the pages after it down by one.
     */
    private <V> void shiftDown(Map<Integer, V> map, int position) {
        map.remove(position);
        for (int i = position + 1; i <= urls.size(); i++) {
            if (map.containsKey(i)) {
                map.put(i - 1, map.remove(i));
            }
        }
    }

    /**
     * Clears the per-page state only; urls and size keep their values.
     */
    public void dismiss() {
        checkMap.clear();
        drawableWeakHashMap.clear();
        percentHashMap.clear();
    }

    /**
     * Returns -1 until data has been set.
     */
    public int getCount() {
        return size;
    }

    public PhotoWallModel getData(int position) {
        return urls.get(position);
    }

    public class PhotoWallAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return size == -1 ? 0 : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged.
         * That way, pages after a deletion rebind to their new indexes and models.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Builds one page: a PhotoView for the full image, an ImageView for the thumbnail, a
         * progress ring and a spinner. urls must hold the position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_photowall, null);
            // MATCH_PARENT for both width and height.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //照片
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.photowall_pv);
            //图片
            final ImageView imageView = (ImageView) view.findViewById(R.id.photowall_iv);
            //进度条
            final ColorfulRingProgressView progressBar = (ColorfulRingProgressView) view.findViewById(R.id.photowall_cpv);
            final ProgressBar photowall_pb = (ProgressBar) view.findViewById(R.id.photowall_pb);

            progressBar.setStrokeWidthDp(5);
            // 开始结束采用相同颜色即为单色
            progressBar.setFgColorStart(0xff33d0b0);
            progressBar.setFgColorEnd(0xff33d0b0);
            // A rebuilt page restores the last percentage recorded for its index. The ring is then
            // hidden, but it still receives updates.
            if (percentHashMap.containsKey(position)) {
                progressBar.setPercent(percentHashMap.get(position));
            } else {
                progressBar.setPercent(0);
            }
            progressBar.setVisibility(GONE);
            photoView.setTag(R.id.tag_iamge_scaletype, true);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    photoViewClick(view, x, y);
                }
            });
            PhotoWallModel photoWallModel = urls.get(position);

            ImageLoaderUtil.getInstance().displayImageWithProgress(getContext(), new ProgressLoaderListener() {
                @Override
                public void onLoad(int percent, boolean done, Object tag) {
                    progressBar.setPercent(percent);
                    // Saved so a page destroyed mid-load and recreated shows its progress again.
                    percentHashMap.put(position, percent);
                }
            }, position, photoWallModel.getPhotoUrl(), R.color.transparent, R.color.transparent, photoView, new ImageLoaderUtil.OnCallBackListener() {
                @Override
                public void onStart(String path) {
                }

                @Override
                public void onStop(String path) {
                }

                @Override
                public void onLoadFailed(String path, Exception e, Drawable errorDrawable) {
                    photowall_pb.setVisibility(INVISIBLE);
                }

                @Override
                public void onLoadSuccess(String path, Drawable resource) {
                    // The position captured at page creation is the key, which the download branch
                    // later looks up through nowPosition.
                    drawableWeakHashMap.put(position, resource);
                    photowall_pb.setVisibility(INVISIBLE);
                    // Hides the thumbnail once the full image is in place. The spinner is hidden
                    // on failure as well as success.
                    imageView.setVisibility(INVISIBLE);
                }
            });
            // Without a thumbnail path, the thumbnail view is hidden at once and only the full
            // image shows.
            if (TextUtils.isEmpty(photoWallModel.getThumbPath())) {
                imageView.setVisibility(INVISIBLE);
            } else {
                ImageLoaderUtil.getInstance().displayImage(getContext(), photoWallModel.getThumbPath(), R.color.transparent, R.color.transparent,
                        imageView);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtils.e("destroyItem=" + (position + 1));

            // The download entry is dropped with the page, so download shows the loading toast
            // until the page is rebuilt. The progress entry is kept.
            drawableWeakHashMap.remove(position);

            container.removeView((View) object);
        }

    }

    public void changeTypeView(int type) {
        this.type = type;
        if (type == 0) {
            photo_nav.setVisibility(View.GONE);
            photo_ok_bar.setVisibility(View.GONE);
            photo_btn_bottom.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            photo_nav.setVisibility(View.VISIBLE);
            photo_ok_bar.setVisibility(View.VISIBLE);
            photo_btn_bottom.setVisibility(View.GONE);
        }

    }

    /**
     * Receives all three page callbacks. onPageSelected forwards only after the internal state has
     * been updated.
     */
    private ViewPager.OnPageChangeListener pcListener;

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pcListener) {
        this.pcListener = pcListener;
    }


    public void setOnPhotoWallListener(OnPhotoWallListener pwListener) {
        this.pwListener = pwListener;
    }


    public interface OnPhotoWallListener {
        void onDelClick(View view, int position);

        void onDownClick(Bitmap bitmap, int position);

        void onOkClick(View view,ArrayList<PhotoWallModel> models);
    }

    private OnPhotoWallClickListener clickListener;
    private OnPhotoWallCheckClickListener checkClickListener;


    public void setOnPhotoWallClickListener(OnPhotoWallClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public void setOnPhotoWallCheckClickListener(OnPhotoWallCheckClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    public interface OnPhotoWallClickListener {
        void onPhotoClick();
    }

    public interface OnPhotoWallCheckClickListener {
        void onPhotoCheckClick(String photoUrl, boolean isCheck);
    }

    /**
     * Performs the same state updates as onPageSelected before moving the indicator. position must
     * be a valid index into urls.
     */
    public void setCurrentItem(int position) {
        nowPosition = position;
        changeCheck();
        indicator.setCurrentItem(position);
        setTitle(nowPosition + 1);
        changeDownBtn(urls.get(position).getPhotoUrl());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pcListener != null) {
            pcListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Order matters: nowPosition is set first, so changeCheck, the title and the download button
     * all read the new page before the external listener is told.
     */
    @Override
    public void onPageSelected(int position) {
        nowPosition = position;
        changeCheck();
        setTitle(position + 1);
        String path = urls.get(position).getPhotoUrl();
        changeDownBtn(path);
        if (pcListener != null) {
            pcListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pcListener != null) {
            pcListener.onPageScrollStateChanged(state);
        }
    }
}
