/*
 * Backs a photo-picker grid in which each cell shows one Picture's image, with a dimming overlay
 * and a check mark when that Picture is selected. Tapping a cell's image toggles its selection: it
 * flips the Picture's select flag, adjusts the running count mNowSize and reports the path, index,
 * new state and count to AlbumCheckListener. setSize supplies the selection cap and starting
 * count, and since mSize starts at 0 every selection tap is refused until it is called. setData
 * swaps in the Picture array and redraws the grid.
 */
package com.norvotec.april.im.ui.photoselect.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.photoselect.listener.AlbumCheckListener;
import com.norvotec.april.im.ui.photoselect.mode.Picture;

public class AlbumGridAdapter extends BaseAdapter {

    private final String TAG = "AlbumGridAdapter";

    private LayoutInflater mLayoutInflater;

    /**
     * 设置 数据源
     *
     * @param mArray
     */
    public void setData(Picture[] mArray) {
        // Only the reference is replaced; notifyDataSetChanged makes the grid query getCount and
        // getView again against the new array.
        this.mImgArray = mArray;
        this.notifyDataSetChanged();
    }


    /**
     * Indexed by grid position in getView and in the click handler; while it is null getCount
     * reports 0, so getView is never asked for a cell.
     */
    private Picture[] mImgArray;

    /**
     * 可选图片的数量
     */
    private int mSize;

    /**
     * 当前选中的数量
     */
    private int mNowSize;

    private Activity mContext;

    private AlbumCheckListener mAlbumCheckListener;

    public AlbumGridAdapter(Activity aContext, AlbumCheckListener aListener) {
        this.mLayoutInflater = LayoutInflater.from(aContext);
        mContext = aContext;
        this.mAlbumCheckListener = aListener;
    }

    /**
     * Selecting is allowed only while the count is below the cap; for example, size 9 with 9
     * already chosen makes the next selection tap show the limit toast.
     */
    public void setSize(int aSize, int aNowSize) {
        this.mSize = aSize;
        mNowSize = aNowSize;
    }

    /**
     * Resets the running count without changing the cap.
     */
    public void setNowSize(int aNowSize) {
        this.mNowSize = aNowSize;
    }

    @Override
    public int getCount() {

        return mImgArray != null ? mImgArray.length : 0;
    }

    @Override
    public Object getItem(int position) {

        return mImgArray != null ? mImgArray[position] : null;
    }

    @Override
    public long getItemId(int position) {

        // Ids are the positions themselves.
        return position;
    }

    private int position;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        // A recycled cell already carries its Holder in its tag, so views are looked up only when
        // a cell is first inflated.
        if (convertView == null) {
            holder = new Holder();

            convertView = mLayoutInflater.inflate(R.layout.layout_album_all_item, parent, false);

            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.zhezhao = (ImageView) convertView.findViewById(R.id.zhezhao);
            holder.selected_img = (ImageView) convertView.findViewById(R.id.selected_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        this.position = position;

        // Overlay and check mark are rebuilt from the model on every bind, because a recycled cell
        // still shows the previous cell's state.
        if (mImgArray[position].isSelect()) {
            holder.zhezhao.setVisibility(View.VISIBLE);
            holder.zhezhao.setAlpha(0.3f);
            holder.selected_img.setVisibility(View.VISIBLE);
        } else {
            holder.selected_img.setVisibility(View.GONE);
            holder.zhezhao.setVisibility(View.GONE);
        }
        // Lets the shared click listener find this cell's views from the clicked image.
        holder.image.setTag(R.id.tag_first, holder);
        holder.image.setOnClickListener(mOnClickListener);

        // Index and path are stored on selected_img and rebound on every bind, so a recycled cell
        // reports its current position and path when tapped.
        holder.selected_img.setTag(R.id.tag_second, position);

        holder.selected_img.setTag(R.id.tag_first, mImgArray[position].getPath());

        ImageLoaderUtil.getInstance().displayImage(mContext, mImgArray[position].getPath(), R.color.black_f, R.color.black_f, holder.image);

        return convertView;
    }

    /**
     * One listener serves every cell, and the check mark's visibility is taken as the cell's
     * current selection state.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Holder holder = (Holder) v.getTag(R.id.tag_first);
            if (holder.selected_img.getVisibility() == View.VISIBLE) {
                holder.selected_img.setVisibility(View.GONE);
                // The count drops before the callback, so the listener receives the updated count.
                mNowSize--;
                if (mAlbumCheckListener != null) {

                    mImgArray[(int) holder.selected_img.getTag(R.id.tag_second)].setSelect(false);
                    holder.zhezhao.setVisibility(View.GONE);

                    mAlbumCheckListener.onPhotoSelected(holder.selected_img.getTag(R.id.tag_first).toString(), (Integer) holder.selected_img.getTag(R.id.tag_second), false,
                            mNowSize);
                }
            } else {// 选择
                // With a cap of 3, a count of 2 becomes 3 and the photo is selected; a count of 3
                // is refused and a toast is shown instead.
                if (mNowSize < mSize) {
                    mNowSize++;
                    holder.selected_img.setVisibility(View.VISIBLE);

                    if (mAlbumCheckListener != null) {
                        holder.zhezhao.setVisibility(View.VISIBLE);
                        holder.zhezhao.setAlpha(0.5f);
                        mImgArray[(int) holder.selected_img.getTag(R.id.tag_second)].setSelect(true);

                        mAlbumCheckListener.onPhotoSelected(holder.selected_img.getTag(R.id.tag_first).toString(), (Integer) holder.selected_img.getTag(R.id.tag_second), true, mNowSize);
                    }
                } else {
                    ToastUtils.showToast(mContext, "可选照片已经达到上限~");
                }
            }
        }
    };

    /**
     * Cached views of one cell, kept in the cell's tag; zhezhao is the dimming overlay drawn over
     * a selected image.
     */
    class Holder {
        ImageView image;
        ImageView selected_img;
        ImageView zhezhao;
    }
}
