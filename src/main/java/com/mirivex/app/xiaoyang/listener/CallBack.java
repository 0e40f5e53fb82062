/*
 * Declares three callbacks, each receiving a view and its position.
 */
package com.mirivex.app.xiaoyang.listener;

import android.view.View;

public interface CallBack {

    void deactivate(View currentView, int position);

    void activeOnScrolled(View currentView, int position);

    void activeOnScrolling(View currentView, int position);
}
