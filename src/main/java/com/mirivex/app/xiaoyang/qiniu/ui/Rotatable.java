/*
 * Lets a view take an orientation value, applied with or without animation.
 */
package com.mirivex.app.xiaoyang.qiniu.ui;

public interface Rotatable {
    void setOrientation(int orientation, boolean animation);
}
