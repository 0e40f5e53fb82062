/*
 * Links eight view fields of LiveVideoActivity to layout views by id through the ButterKnife
 * Finder and nulls them again in unbind. A missing or wrongly typed view fails binding with an
 * error that names the field.
 */
package com.mirivex.app.xiaoyang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivex.app.xiaoyang.R;

public class LiveVideoActivity$$ViewBinder<T extends LiveVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pv_video, "field 'pvVideo'");
    target.pvVideo = finder.castView(view, R.id.pv_video, "field 'pvVideo'");
    view = finder.findRequiredView(source, R.id.vp_live_controller, "field 'vp_live_controller'");
    target.vp_live_controller = finder.castView(view, R.id.vp_live_controller, "field 'vp_live_controller'");
    view = finder.findRequiredView(source, R.id.pb_live_video_connect, "field 'pb_live_video_connect'");
    target.pb_live_video_connect = finder.castView(view, R.id.pb_live_video_connect, "field 'pb_live_video_connect'");
    // v_live_bg and v_live_video_bg are stored as plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.v_live_bg, "field 'v_live_bg'");
    target.v_live_bg = view;
    view = finder.findRequiredView(source, R.id.iv_live_video_bg, "field 'iv_live_video_bg'");
    target.iv_live_video_bg = finder.castView(view, R.id.iv_live_video_bg, "field 'iv_live_video_bg'");
    view = finder.findRequiredView(source, R.id.v_live_video_bg, "field 'v_live_video_bg'");
    target.v_live_video_bg = view;
    view = finder.findRequiredView(source, R.id.rl_video_leave, "field 'rl_video_leave'");
    target.rl_video_leave = finder.castView(view, R.id.rl_video_leave, "field 'rl_video_leave'");
    view = finder.findRequiredView(source, R.id.tv_leave, "field 'tv_leave'");
    target.tv_leave = finder.castView(view, R.id.tv_leave, "field 'tv_leave'");
  }

  /**
   * Must clear the same eight fields that bind sets, so the activity keeps no view references
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.pvVideo = null;
    target.vp_live_controller = null;
    target.pb_live_video_connect = null;
    target.v_live_bg = null;
    target.iv_live_video_bg = null;
    target.v_live_video_bg = null;
    target.rl_video_leave = null;
    target.tv_leave = null;
  }
}
