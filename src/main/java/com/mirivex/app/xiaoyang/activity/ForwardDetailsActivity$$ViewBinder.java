/*
 * Copies views from the inflated layout into ForwardDetailsActivity's fields, and clears them
 * again. bind looks up each id through the finder with findRequiredView, which fails with the
 * quoted field description when the id is missing. It then casts the found view to the field's
 * declared type with castView. unbind sets the same fields back to null. The activity's
 * ButterKnife.bind(this) and ButterKnife.unbind(this) reach these two methods, so each @Bind field
 * there has a matching pair here and a line in unbind.
 */
package com.mirivex.app.xiaoyang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivex.app.xiaoyang.R;

/**
 * Generic in T so that subclasses of ForwardDetailsActivity can reuse it. Fields are assigned
 * directly, which is why the activity's bound fields carry no private modifier.
 */
public class ForwardDetailsActivity$$ViewBinder<T extends com.mirivex.app.xiaoyang.activity.ForwardDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; its value only matters between a findRequiredView and
    // the castView that follows it.
    View view;
    // For ButterKnife.bind(activity) the source is the activity itself, and the finder searches
    // its content view, so setContentView must already have run before this method.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_paperdetial_name, "field 'tv_paperdetial_name'");
    target.tv_paperdetial_name = finder.castView(view, R.id.tv_paperdetial_name, "field 'tv_paperdetial_name'");
    view = finder.findRequiredView(source, R.id.tv_paperdetial_time, "field 'tv_paperdetial_time'");
    target.tv_paperdetial_time = finder.castView(view, R.id.tv_paperdetial_time, "field 'tv_paperdetial_time'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rl_add'");
    target.rl_add = finder.castView(view, R.id.rl_add, "field 'rl_add'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
    target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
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
    // Here the resource id and the field name differ: the bottom bar's back button id fills
    // iv_audiop_buttom_bk. The error text names the field, not the id; the same holds for the next
    // two pairs.
    view = finder.findRequiredView(source, R.id.img_base_activity_bottom_back, "field 'iv_audiop_buttom_bk'");
    target.iv_audiop_buttom_bk = finder.castView(view, R.id.img_base_activity_bottom_back, "field 'iv_audiop_buttom_bk'");
    view = finder.findRequiredView(source, R.id.img_scrip_comment, "field 'iv_audiop_buttom_comm'");
    target.iv_audiop_buttom_comm = finder.castView(view, R.id.img_scrip_comment, "field 'iv_audiop_buttom_comm'");
    view = finder.findRequiredView(source, R.id.img_base_activity_bottom_play, "field 'iv_audiop_buttom_play'");
    target.iv_audiop_buttom_play = finder.castView(view, R.id.img_base_activity_bottom_play, "field 'iv_audiop_buttom_play'");
    view = finder.findRequiredView(source, R.id.ll_paperdetail_comments, "field 'll_paperdetail_comments'");
    target.ll_paperdetail_comments = finder.castView(view, R.id.ll_paperdetail_comments, "field 'll_paperdetail_comments'");
    // lv_comments fills mListView, the comment list whose adapter the activity's handler creates
    // and refreshes.
    view = finder.findRequiredView(source, R.id.lv_comments, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comments, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.sv_paperdetail, "field 'sv_paperdetail'");
    target.sv_paperdetail = finder.castView(view, R.id.sv_paperdetail, "field 'sv_paperdetail'");
    view = finder.findRequiredView(source, R.id.rl_dynamic, "field 'mRlDynamic'");
    target.mRlDynamic = finder.castView(view, R.id.rl_dynamic, "field 'mRlDynamic'");
    view = finder.findRequiredView(source, R.id.tv_isDelete, "field 'tv_isDelete'");
    target.tv_isDelete = finder.castView(view, R.id.tv_isDelete, "field 'tv_isDelete'");
    view = finder.findRequiredView(source, R.id.tv_nameAndContent, "field 'mTvNameAndContent'");
    target.mTvNameAndContent = finder.castView(view, R.id.tv_nameAndContent, "field 'mTvNameAndContent'");
    view = finder.findRequiredView(source, R.id.iv_squareContent, "field 'mIvSquareContent'");
    target.mIvSquareContent = finder.castView(view, R.id.iv_squareContent, "field 'mIvSquareContent'");
    view = finder.findRequiredView(source, R.id.tv_coverTitle, "field 'mTvCoverTitle'");
    target.mTvCoverTitle = finder.castView(view, R.id.tv_coverTitle, "field 'mTvCoverTitle'");
    view = finder.findRequiredView(source, R.id.tv_coverAuthorName, "field 'mTvCoverAuthorName'");
    target.mTvCoverAuthorName = finder.castView(view, R.id.tv_coverAuthorName, "field 'mTvCoverAuthorName'");
    view = finder.findRequiredView(source, R.id.rl_lyrics, "field 'mRlLyrics'");
    target.mRlLyrics = finder.castView(view, R.id.rl_lyrics, "field 'mRlLyrics'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view = finder.findRequiredView(source, R.id.rl_music, "field 'mRlMusic'");
    target.mRlMusic = finder.castView(view, R.id.rl_music, "field 'mRlMusic'");
    view = finder.findRequiredView(source, R.id.lin_click_content, "field 'lin_click_content'");
    target.lin_click_content = finder.castView(view, R.id.lin_click_content, "field 'lin_click_content'");
    view = finder.findRequiredView(source, R.id.base_activity_bottom, "field 'baseActivityBottom'");
    target.baseActivityBottom = finder.castView(view, R.id.base_activity_bottom, "field 'baseActivityBottom'");
    // The player is required like every other view, so a layout without it fails here instead of
    // leaving videView null.
    view = finder.findRequiredView(source, R.id.videView, "field 'videView'");
    target.videView = finder.castView(view, R.id.videView, "field 'videView'");
  }

  /**
   * Sets back to null each field that bind assigned, so the activity stops holding its views after
   * onDestroy. Code that runs later, such as network answers, then finds null fields.
   */
  @Override
  public void unbind(T target) {
    target.iv_icon = null;
    target.tv_paperdetial_name = null;
    target.tv_paperdetial_time = null;
    target.rl_add = null;
    target.tv_comment = null;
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
    target.mRlDynamic = null;
    target.tv_isDelete = null;
    target.mTvNameAndContent = null;
    target.mIvSquareContent = null;
    target.mTvCoverTitle = null;
    target.mTvCoverAuthorName = null;
    target.mRlLyrics = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvMore = null;
    target.mRlMusic = null;
    target.lin_click_content = null;
    target.baseActivityBottom = null;
    target.videView = null;
  }
}
