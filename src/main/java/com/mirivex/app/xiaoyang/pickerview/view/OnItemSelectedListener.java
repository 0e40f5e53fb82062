/*
 * Callback that receives the index of the selected picker item.
 */
package com.mirivex.app.xiaoyang.pickerview.view;

public interface OnItemSelectedListener{
    void onItemSelected(int index);
}
