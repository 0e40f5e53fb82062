/*
 * A vertical A–Z bar split into 26 equal cells. onDraw centers each letter in its cell and greys
 * the touched one. onTouchEvent maps the finger's y to a cell and reports that letter. mTouchIndex
 * is shared by both: it is set on down and move, and reset to -1 when the gesture ends.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排A-Z，按下或滑过某个字母时回调OnLetterUpdateListener
 */
public class QuickIndexBarView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterUpdateListener mListener;
    private int mTouchIndex = -1;

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }

    public QuickIndexBarView(Context context) {
        this(context, null);
    }

    public QuickIndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp converted to pixels, so the letters follow the user's font scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        mListener = listener;
    }

    private float getCellHeight() {
        return getHeight() / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getCellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mTouchIndex ? Color.GRAY : Color.DKGRAY);
            // Subtracting half of descent+ascent puts the text's vertical middle on the cell
            // center. Ascent is negative, so this moves the baseline down.
            float y = cellHeight * i + cellHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // E.g. a height of 520 gives 20px cells, so y 45 maps to index 2, "C". The cast
                // truncates toward zero, so y between -20 and 0 also maps to index 0.
                int index = getHeight() == 0 ? -1 : (int) (event.getY() / getCellHeight());
                // Only a change of cell fires the listener, so sliding within one letter reports
                // it once.
                if (index >= 0 && index < LETTERS.length && index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.onLetterUpdate(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            default:
                mTouchIndex = -1;
                invalidate();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
