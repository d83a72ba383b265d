/*
 * Supplies a vertical bar drawing 27 index characters, and reports the character under the finger
 * with its index to a listener set at creation.
 */
package com.norvotec.april.im.ui.infants.contact.selectindex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通讯录右侧的 A~Z 字母索引条
 */
public class SelectIndexFragment extends Fragment {
    /**
     * 26 letters plus '#', drawn top to bottom in equal slices.
     */
    static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public interface OnSelectIndexListener {
        void toSetSelection(String selectString, int localPosition);
    }

    private OnSelectIndexListener listener;

    /**
     * The listener lives only in a field. A fragment the system re-creates has none, and touches
     * are then ignored by the null check.
     */
    public static Fragment newInstance(OnSelectIndexListener listener) {
        SelectIndexFragment fragment = new SelectIndexFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new IndexBar(getActivity());
    }

    class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setColor(0xff666666);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Example: a 540-pixel bar gives 20 pixels per character.
            float h = getHeight() / (float) LETTERS.length();
            for (int i = 0; i < LETTERS.length(); i++) {
                // Each baseline sits half a slot plus half the text size below the slot top, which
                // roughly centres the glyph vertically.
                canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, h * i + (h + paint.getTextSize()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Example: y 45 on a 540-pixel bar gives 45/540*27 = 2.25, so index 2 ("C"). Slightly
            // negative y truncates to 0, and y at or past the bottom is out of range and ignored.
            int i = (int) (event.getY() / getHeight() * LETTERS.length());
            if (i >= 0 && i < LETTERS.length() && listener != null) {
                listener.toSetSelection(LETTERS.substring(i, i + 1), i);
            }
            // Consuming every event keeps move events coming, so dragging along the bar keeps
            // reporting characters.
            return true;
        }
    }
}
