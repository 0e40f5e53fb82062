/*
 * The library gives its ScrollView the id R.id.scrollview; this one gets none.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** Small replacement for Android-PullToRefresh's ScrollView wrapper (see {@link PullToRefreshBase}). */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView view = new ScrollView(context, attrs);
        view.setId(View.NO_ID);
        return view;
    }
}
