/*
 * Toggles an item without animating it. ANIMATION_EXPAND shows the view; any other type,
 * ANIMATION_COLLAPSE included, sets it GONE so it takes no space.
 */
package com.mirivex.app.xiaoyang.include.index;

import android.view.View;

/**
 * 分组展开/收起：直接显示或隐藏条目
 */
public class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {

    @Override
    public void executeAnim(View target, int animType) {
        target.setVisibility(animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? View.VISIBLE : View.GONE);
    }
}
