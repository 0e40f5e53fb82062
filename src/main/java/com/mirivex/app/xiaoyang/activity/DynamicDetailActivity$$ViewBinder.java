/*
 * Binds the views of DynamicDetailActivity's layout to its fields, and later clears them. bind
 * looks up each id through the ButterKnife Finder, casts the view to the field's declared type and
 * assigns it. unbind sets the same twenty fields back to null. Every lookup uses findRequiredView,
 * so a layout without one of these ids makes binding fail instead of leaving that field null. The
 * quoted description names the field in the failure message. The activity triggers bind through
 * ButterKnife.bind and unbind through ButterKnife.unbind in onDestroy.
 */
package com.mirivex.app.xiaoyang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivex.app.xiaoyang.R;

public class DynamicDetailActivity$$ViewBinder<T extends DynamicDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for each lookup. castView converts it to the target field's
   * generic type, so a layout element of another class also fails here, with the quoted field name
   * in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_paperdetial_name, "field 'tv_paperdetial_name'");
    target.tv_paperdetial_name = finder.castView(view, R.id.tv_paperdetial_name, "field 'tv_paperdetial_name'");
    view = finder.findRequiredView(source, R.id.tv_paperdetial_time, "field 'tv_paperdetial_time'");
    target.tv_paperdetial_time = finder.castView(view, R.id.tv_paperdetial_time, "field 'tv_paperdetial_time'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rl_add'");
    target.rl_add = finder.castView(view, R.id.rl_add, "field 'rl_add'");
    view = finder.findRequiredView(source, R.id.iv_badge, "field 'iv_badge'");
    target.iv_badge = finder.castView(view, R.id.iv_badge, "field 'iv_badge'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.gv_pics, "field 'gv_pics'");
    target.gv_pics = finder.castView(view, R.id.gv_pics, "field 'gv_pics'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'iv_thumb'");
    target.iv_thumb = finder.castView(view, R.id.iv_thumb, "field 'iv_thumb'");
    view = finder.findRequiredView(source, R.id.tv_thumb_num, "field 'tv_thumb_num'");
    target.tv_thumb_num = finder.castView(view, R.id.tv_thumb_num, "field 'tv_thumb_num'");
    view = finder.findRequiredView(source, R.id.iv_forward, "field 'iv_forward'");
    target.iv_forward = finder.castView(view, R.id.iv_forward, "field 'iv_forward'");
    view = finder.findRequiredView(source, R.id.tv_paperdetail_comm, "field 'tv_paperdetail_comm'");
    target.tv_paperdetail_comm = finder.castView(view, R.id.tv_paperdetail_comm, "field 'tv_paperdetail_comm'");
    // From here the field names do not match the ids: the back, comment and play images of the
    // bottom bar use img_base_activity_* and img_scrip_comment ids. The description strings
    // therefore carry the field names, not the ids.
    view = finder.findRequiredView(source, R.id.img_base_activity_bottom_back, "field 'iv_audiop_buttom_bk'");
    target.iv_audiop_buttom_bk = finder.castView(view, R.id.img_base_activity_bottom_back, "field 'iv_audiop_buttom_bk'");
    view = finder.findRequiredView(source, R.id.img_scrip_comment, "field 'iv_audiop_buttom_comm'");
    target.iv_audiop_buttom_comm = finder.castView(view, R.id.img_scrip_comment, "field 'iv_audiop_buttom_comm'");
    view = finder.findRequiredView(source, R.id.img_base_activity_bottom_play, "field 'iv_audiop_buttom_play'");
    target.iv_audiop_buttom_play = finder.castView(view, R.id.img_base_activity_bottom_play, "field 'iv_audiop_buttom_play'");
    view = finder.findRequiredView(source, R.id.ll_paperdetail_comments, "field 'll_paperdetail_comments'");
    target.ll_paperdetail_comments = finder.castView(view, R.id.ll_paperdetail_comments, "field 'll_paperdetail_comments'");
    // The comment list is stored in mListView although its id is lv_comments.
    view = finder.findRequiredView(source, R.id.lv_comments, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comments, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.sv_paperdetail, "field 'sv_paperdetail'");
    target.sv_paperdetail = finder.castView(view, R.id.sv_paperdetail, "field 'sv_paperdetail'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
  }

  /**
   * After this runs, any activity code that reads one of these fields sees null. This is why the
   * activity checks videoView, mListView, tv_hint and sv_paperdetail for null before late
   * callbacks use them.
   */
  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.tv_paperdetial_name = null;
    target.tv_paperdetial_time = null;
    target.rl_add = null;
    target.iv_badge = null;
    target.tv_info = null;
    target.gv_pics = null;
    target.iv_share = null;
    target.iv_thumb = null;
    target.tv_thumb_num = null;
    target.iv_forward = null;
    target.tv_paperdetail_comm = null;
    target.iv_audiop_buttom_bk = null;
    target.iv_audiop_buttom_comm = null;
    target.iv_audiop_buttom_play = null;
    target.ll_paperdetail_comments = null;
    target.mListView = null;
    target.tv_hint = null;
    target.sv_paperdetail = null;
    target.videoView = null;
  }
}
