/*
 * Declares queries over a view's children and its visible position range.
 */
package com.mirivex.app.xiaoyang.listener;

import android.view.View;

public interface Getter {


    View getChildAt(int position);

    int getChildCount();

    int getFirstVisiblePosition();

    int getLastVisiblePosition();

    int indexOfChild(View child);
}
