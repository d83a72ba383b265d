/*
 * Bottom dialog that lets the user pick one string from a wheel, then confirm or cancel. initDatas
 * expects the title at args[0] and the String[] at args[1], the order the constructor passes them
 * to the base class, and init must run after it because it reads both fields. tempChoice holds the
 * pick: it starts on the array's middle item, follows the wheel, and getRelationship returns it.
 * OK and Cancel both dismiss first, then call their listener if one is set.
 */
package com.norvotec.april.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.norvotec.april.common.R;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;

public class RelationshipDialog extends BaseBottomDialog implements View.OnClickListener {
    private TextView mTVPromotion;

    private TextView mButtonOK;
    private TextView mButtonCancel;
    private DialogInterface.OnClickListener mOkClickListener;
    private DialogInterface.OnClickListener mCancelClickListener;

    private String mTitlePromotion;
    private String tempChoice;
    private String[] strArray;

    public RelationshipDialog(Activity context, String titlePromotion, String[] array) {
        super(context, titlePromotion, array);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_relationship;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public void initUI(Object... args) {
        init();
    }

    @Override
    public void initDatas(Object... args) {
        // Unchecked casts: fewer than two arguments, or other types, throw here.
        mTitlePromotion = (String) args[0];
        strArray = (String[]) args[1];
    }


    private void init() {
        mTVPromotion = (TextView) findViewById(R.id.tvPromotion);
        // tvPromotion stays hidden even though initUI() later gives it the title text; only
        // dialog_title shows the title.
        mTVPromotion.setVisibility(View.GONE);
        mButtonOK = (TextView) findViewById(R.id.dialog_btnOk);
        mButtonOK.setOnClickListener(this);

        mButtonCancel = (TextView) findViewById(R.id.dialog_btnCancel);
        mButtonCancel.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.dialog_title);
        // INVISIBLE keeps the title's space in the layout when no title is given.
        if (mTitlePromotion != null) {
            title.setText(mTitlePromotion);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.INVISIBLE);
        }

        // Calls the private no-argument initUI, not the initUI(Object...) override, so there is no
        // recursion.
        initUI();
    }

    private void initUI() {
        mTVPromotion.setText(mTitlePromotion);
        final WheelView wheelLeft = (WheelView) findViewById(R.id.wheel_view);
        // strArray must be non-null and non-empty, since the next line indexes into it.
        wheelLeft.setAdapter(strArray);
        wheelLeft.setCyclic(false);
        // tempChoice is still null here, so this picks the middle item: index 2 for 5 items, and
        // index 2 for 4 items, the upper of the two middle ones. The second lookup finds that
        // string again, so the wheel starts on its first occurrence.
        tempChoice = strArray[getCurrentPosition(tempChoice, strArray)];
        wheelLeft.setCurrentItem(getCurrentPosition(tempChoice, strArray));

        wheelLeft.addChangingListener(new WheelView.OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Keeps the choice in step with the wheel; getRelationship returns it.
                tempChoice = strArray[newValue];
            }
        });
    }

    /**
     * 得到某个选项的位置
     *
     * @param array 文字数组
     * @param s     选项
     * @return
     */
    private int getCurrentPosition(String s, String[] array) {
        // Null or empty s, and a string not in the array, both fall back to array.length / 2, e.g.
        // 3 for 7 items; a match returns its first index.
        if (s == null || s.equals("")) {
            // 默认是居中的位置
            return array.length / 2;
        }
        int i = 0;
        for (i = 0; i < array.length; i++) {
            if (s.equals(array[i])) {
                return i;
            }
        }
        // 默认是居中的位置
        return array.length / 2;
    }

    /**
     * @return 获得选中的数值
     */
    public String getRelationship() {
        return tempChoice;
    }

    /**
     * 设置监听
     *
     * @param ButtonName
     * @param onClickListener
     */
    public void setOnOKButtonListener(final String ButtonName, DialogInterface.OnClickListener onClickListener) {
        // mButtonOK is only assigned in init, so this overload needs the UI built first.
        mButtonOK.setText(ButtonName);
        mOkClickListener = onClickListener;
    }

    /**
     * 设置监听
     *
     * @param onClickListener
     */
    public void setOnOKButtonListener(DialogInterface.OnClickListener onClickListener) {
        mOkClickListener = onClickListener;
    }

    /**
     * 设置监听
     *
     * @param onClickListener
     */
    public void setOnCancelButtonListener(DialogInterface.OnClickListener onClickListener) {
        mCancelClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Both buttons share this listener, so the view id decides which action runs.
        if (viewId == R.id.dialog_btnOk) {
            onButtonOK();
        } else if (viewId == R.id.dialog_btnCancel) {
            onButtonCancel();
        }
    }

    private void onButtonOK() {
        // The listener gets this dialog and 0 as the which value; dismissing does not reset
        // tempChoice, so getRelationship still returns the pick inside it.
        dismiss();
        if (mOkClickListener != null) {
            mOkClickListener.onClick(this, 0);
        }
    }

    private void onButtonCancel() {
        // Same order as OK; with no listener set, Cancel only dismisses.
        dismiss();
        if (mCancelClickListener != null) {
            mCancelClickListener.onClick(this, 0);
        }
    }
}
