/*
 * A horizontal strip of five tappable labels, built in code from two parallel arrays: four type
 * labels and a final cancel entry. It starts hidden, and onClick() toggles whether it is shown.
 * Each label tap first reports to the listener and then calls onClick(). Because the strip is
 * visible at that moment, onClick() hides it and fires restoreClick. So one tap yields two
 * callbacks in order: setCurrentValue or restoreValue, then restoreClick.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

/**
 * 纸条类型筛选栏：onClick()展开/收起，列出二手、合作、招聘、活动四种类型和取消项。
 * 选中类型回调setCurrentValue(文字, 背景, 类型1-4)，选取消回调restoreValue()，收起时回调restoreClick()
 */
public class PaperTypeLinearLayout extends LinearLayout {
    /**
     * Parallel to BACKGROUNDS by index. The last entry must stay the cancel item, since the click
     * handler treats the final index as cancel and every earlier index as a type.
     */
    private static final int[] LABELS = {R.string.second_hand, R.string.cooperation,
            R.string.recruitment, R.string.activity, R.string.cancle};
    private static final int[] BACKGROUNDS = {R.drawable.sendnote_mark_1, R.drawable.sendnote_mark_2,
            R.drawable.sendnote_mark_3, R.drawable.sendnote_mark_4, R.drawable.sendnote_mark_0};
    private OnExpandStateListener onExpandStateListener;

    public interface OnExpandStateListener {
        void setCurrentValue(int labelId, int backgoundId, int type);

        void restoreValue();

        void restoreClick();
    }

    public PaperTypeLinearLayout(Context context) {
        this(context, null);
    }

    public PaperTypeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        // 8dp in pixels, e.g. 16 at density 2. It is used as the outer margin and the horizontal
        // padding, and halved for the vertical padding.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LABELS.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundResource(BACKGROUNDS[i]);
            item.setPadding(margin, margin / 2, margin, margin / 2);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(item, params);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (onExpandStateListener != null) {
                        // Indexes 0 to 3 become type codes 1 to 4 (index 2 gives 3); index 4, the
                        // cancel entry, calls restoreValue instead.
                        if (index < LABELS.length - 1) {
                            onExpandStateListener.setCurrentValue(LABELS[index], BACKGROUNDS[index], index + 1);
                        } else {
                            onExpandStateListener.restoreValue();
                        }
                    }
                    // Runs even without a listener, so any tap collapses the strip.
                    PaperTypeLinearLayout.this.onClick();
                }
            });
        }
    }

    public void setOnExpandStateListener(OnExpandStateListener onExpandStateListener) {
        this.onExpandStateListener = onExpandStateListener;
    }

    /** 展开或收起筛选栏 */
    public void onClick() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (onExpandStateListener != null) {
                onExpandStateListener.restoreClick();
            }
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Drops the listener and every label's click handler so no callback fires after the owner is
     * torn down.
     */
    public void onDestory() {
        onExpandStateListener = null;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(null);
        }
    }
}
