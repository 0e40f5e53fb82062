/*
 * Connects LiveReplayActivity's nineteen view fields to the views in its layout and clears them
 * again. bind looks up each id through the ButterKnife Finder, which fails with an error naming
 * the field when a view is missing, then casts the view to the field's type. unbind sets the same
 * nineteen fields to null so the activity stops holding the views. Any field added to or removed
 * from bind needs the matching line in unbind.
 */
package com.mirivex.app.xiaoyang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivex.app.xiaoyang.R;

public class LiveReplayActivity$$ViewBinder<T extends LiveReplayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as the activity or a root view; the string passed
   * with each id only labels the field in the error raised when lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // pvVideo is filled from the pv_reply id, so the field name and the id name differ here.
    view = finder.findRequiredView(source, R.id.pv_reply, "field 'pvVideo'");
    target.pvVideo = finder.castView(view, R.id.pv_reply, "field 'pvVideo'");
    view = finder.findRequiredView(source, R.id.iv_live_reply_icon, "field 'iv_live_reply_icon'");
    target.iv_live_reply_icon = finder.castView(view, R.id.iv_live_reply_icon, "field 'iv_live_reply_icon'");
    view = finder.findRequiredView(source, R.id.rl_reply_subscribe, "field 'rl_reply_subscribe'");
    target.rl_reply_subscribe = finder.castView(view, R.id.rl_reply_subscribe, "field 'rl_reply_subscribe'");
    view = finder.findRequiredView(source, R.id.rl_reply_share, "field 'rl_reply_share'");
    target.rl_reply_share = finder.castView(view, R.id.rl_reply_share, "field 'rl_reply_share'");
    view = finder.findRequiredView(source, R.id.tv_live_reply_title, "field 'tv_live_reply_title'");
    target.tv_live_reply_title = finder.castView(view, R.id.tv_live_reply_title, "field 'tv_live_reply_title'");
    view = finder.findRequiredView(source, R.id.tv_live_reply_pnum, "field 'tv_live_reply_pnum'");
    target.tv_live_reply_pnum = finder.castView(view, R.id.tv_live_reply_pnum, "field 'tv_live_reply_pnum'");
    view = finder.findRequiredView(source, R.id.pb_live_reply_connect, "field 'pb_live_reply_connect'");
    target.pb_live_reply_connect = finder.castView(view, R.id.pb_live_reply_connect, "field 'pb_live_reply_connect'");
    view = finder.findRequiredView(source, R.id.iv_live_controller, "field 'iv_live_controller'");
    target.iv_live_controller = finder.castView(view, R.id.iv_live_controller, "field 'iv_live_controller'");
    view = finder.findRequiredView(source, R.id.tv_live_reply_start, "field 'tv_live_reply_start'");
    target.tv_live_reply_start = finder.castView(view, R.id.tv_live_reply_start, "field 'tv_live_reply_start'");
    view = finder.findRequiredView(source, R.id.tv_live_reply_end, "field 'tv_live_reply_end'");
    target.tv_live_reply_end = finder.castView(view, R.id.tv_live_reply_end, "field 'tv_live_reply_end'");
    view = finder.findRequiredView(source, R.id.rl_live_reply_close, "field 'rl_live_reply_close'");
    target.rl_live_reply_close = finder.castView(view, R.id.rl_live_reply_close, "field 'rl_live_reply_close'");
    view = finder.findRequiredView(source, R.id.sb_live_reply, "field 'sb_live_reply'");
    target.sb_live_reply = finder.castView(view, R.id.sb_live_reply, "field 'sb_live_reply'");
    view = finder.findRequiredView(source, R.id.iv_live_reply_subscribe, "field 'iv_live_reply_subscribe'");
    target.iv_live_reply_subscribe = finder.castView(view, R.id.iv_live_reply_subscribe, "field 'iv_live_reply_subscribe'");
    view = finder.findRequiredView(source, R.id.iv_reply_bg, "field 'iv_reply_bg'");
    target.iv_reply_bg = finder.castView(view, R.id.iv_reply_bg, "field 'iv_reply_bg'");
    // v_reply_bg is stored without castView because its field takes a plain View.
    view = finder.findRequiredView(source, R.id.v_reply_bg, "field 'v_reply_bg'");
    target.v_reply_bg = view;
    view = finder.findRequiredView(source, R.id.iv_live_reply_bg, "field 'iv_live_reply_bg'");
    target.iv_live_reply_bg = finder.castView(view, R.id.iv_live_reply_bg, "field 'iv_live_reply_bg'");
    // v_live_reply_bg is likewise a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.v_live_reply_bg, "field 'v_live_reply_bg'");
    target.v_live_reply_bg = view;
    view = finder.findRequiredView(source, R.id.lv_live_reply, "field 'lv_live_reply'");
    target.lv_live_reply = finder.castView(view, R.id.lv_live_reply, "field 'lv_live_reply'");
    view = finder.findRequiredView(source, R.id.iv_badge, "field 'iv_badge'");
    target.iv_badge = finder.castView(view, R.id.iv_badge, "field 'iv_badge'");
  }

  /**
   * Clears every field that bind sets, in the same order, so no view reference is kept after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.pvVideo = null;
    target.iv_live_reply_icon = null;
    target.rl_reply_subscribe = null;
    target.rl_reply_share = null;
    target.tv_live_reply_title = null;
    target.tv_live_reply_pnum = null;
    target.pb_live_reply_connect = null;
    target.iv_live_controller = null;
    target.tv_live_reply_start = null;
    target.tv_live_reply_end = null;
    target.rl_live_reply_close = null;
    target.sb_live_reply = null;
    target.iv_live_reply_subscribe = null;
    target.iv_reply_bg = null;
    target.v_reply_bg = null;
    target.iv_live_reply_bg = null;
    target.v_live_reply_bg = null;
    target.lv_live_reply = null;
    target.iv_badge = null;
  }
}
