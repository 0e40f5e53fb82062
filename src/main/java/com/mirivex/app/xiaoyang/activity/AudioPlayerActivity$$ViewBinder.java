/*
 * Wires the AudioPlayerActivity view fields to its layout. bind looks up each required view by its
 * R.id in the given source, casts it to the field's declared type where needed and stores it on
 * the target. unbind sets every one of those same fields back to null. Both methods touch the same
 * 39 fields, so a field added to one must be added to the other, and bind can only succeed once
 * the layout holding these ids has been inflated into the source.
 */
package com.mirivex.app.xiaoyang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivex.app.xiaoyang.R;

/**
 * Typed on T extends AudioPlayerActivity, so the binder also serves subclasses. It assigns the
 * target's fields directly rather than through setters, so those fields must be visible from this
 * package.
 */
public class AudioPlayerActivity$$ViewBinder<T extends AudioPlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is bound by a findRequiredView call followed by castView. The quoted description
   * string only goes into the exception message when an id is missing or the view has the wrong
   * type. A layout lacking any one id stops binding at that field, leaving the earlier fields
   * already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable that holds each found view just long enough to be cast and assigned, then
    // is reused for the next id.
    View view;
    // v_bk is declared as a plain View, so it takes the found view without castView.
    view = finder.findRequiredView(source, R.id.v_bk, "field 'v_bk'");
    target.v_bk = view;
    view = finder.findRequiredView(source, R.id.iv_bk, "field 'iv_bk'");
    target.iv_bk = finder.castView(view, R.id.iv_bk, "field 'iv_bk'");
    view = finder.findRequiredView(source, R.id.rl_userpic, "field 'rl_userpic'");
    target.rl_userpic = finder.castView(view, R.id.rl_userpic, "field 'rl_userpic'");
    view = finder.findRequiredView(source, R.id.iv_userpic, "field 'iv_userpic'");
    target.iv_userpic = finder.castView(view, R.id.iv_userpic, "field 'iv_userpic'");
    view = finder.findRequiredView(source, R.id.iv_badge, "field 'iv_badge'");
    target.iv_badge = finder.castView(view, R.id.iv_badge, "field 'iv_badge'");
    // Each lookup is independent of the others, so the order has no effect on the result. Keeping
    // it aligned with unbind makes a missing pair easy to spot.
    view = finder.findRequiredView(source, R.id.tv_musicnm, "field 'tv_musicnm'");
    target.tv_musicnm = finder.castView(view, R.id.tv_musicnm, "field 'tv_musicnm'");
    view = finder.findRequiredView(source, R.id.tv_playernm, "field 'tv_playernm'");
    target.tv_playernm = finder.castView(view, R.id.tv_playernm, "field 'tv_playernm'");
    view = finder.findRequiredView(source, R.id.ll_settings, "field 'll_settings'");
    target.ll_settings = finder.castView(view, R.id.ll_settings, "field 'll_settings'");
    view = finder.findRequiredView(source, R.id.rl_original, "field 'rl_original'");
    target.rl_original = finder.castView(view, R.id.rl_original, "field 'rl_original'");
    view = finder.findRequiredView(source, R.id.ll_audio_time, "field 'll_audio_time'");
    target.ll_audio_time = finder.castView(view, R.id.ll_audio_time, "field 'll_audio_time'");
    view = finder.findRequiredView(source, R.id.rl_center, "field 'rl_center'");
    target.rl_center = finder.castView(view, R.id.rl_center, "field 'rl_center'");
    view = finder.findRequiredView(source, R.id.rl_lyric, "field 'rl_lyric'");
    target.rl_lyric = finder.castView(view, R.id.rl_lyric, "field 'rl_lyric'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.lv_lyrics, "field 'lv_lyrics'");
    target.lv_lyrics = finder.castView(view, R.id.lv_lyrics, "field 'lv_lyrics'");
    view = finder.findRequiredView(source, R.id.ll_title_icon, "field 'll_title_icon'");
    target.ll_title_icon = finder.castView(view, R.id.ll_title_icon, "field 'll_title_icon'");
    view = finder.findRequiredView(source, R.id.rv_wave, "field 'rv_wave'");
    target.rv_wave = finder.castView(view, R.id.rv_wave, "field 'rv_wave'");
    // Second plain-View field; it is assigned uncast for the same reason as v_bk.
    view = finder.findRequiredView(source, R.id.v_wave, "field 'v_wave'");
    target.v_wave = view;
    view = finder.findRequiredView(source, R.id.tv_visitnm, "field 'tv_visitnm'");
    target.tv_visitnm = finder.castView(view, R.id.tv_visitnm, "field 'tv_visitnm'");
    view = finder.findRequiredView(source, R.id.ll_visited_num, "field 'll_visited_num'");
    target.ll_visited_num = finder.castView(view, R.id.ll_visited_num, "field 'll_visited_num'");
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'll_msg'");
    target.ll_msg = finder.castView(view, R.id.ll_msg, "field 'll_msg'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'");
    target.tv_msg = finder.castView(view, R.id.tv_msg, "field 'tv_msg'");
    view = finder.findRequiredView(source, R.id.rl_thumbup, "field 'rl_thumbup'");
    target.rl_thumbup = finder.castView(view, R.id.rl_thumbup, "field 'rl_thumbup'");
    view = finder.findRequiredView(source, R.id.iv_thumbup, "field 'iv_thumbup'");
    target.iv_thumbup = finder.castView(view, R.id.iv_thumbup, "field 'iv_thumbup'");
    view = finder.findRequiredView(source, R.id.tv_thumbup, "field 'tv_thumbup'");
    target.tv_thumbup = finder.castView(view, R.id.tv_thumbup, "field 'tv_thumbup'");
    view = finder.findRequiredView(source, R.id.rl_mark, "field 'rl_mark'");
    target.rl_mark = finder.castView(view, R.id.rl_mark, "field 'rl_mark'");
    view = finder.findRequiredView(source, R.id.ll_mark, "field 'll_mark'");
    target.ll_mark = finder.castView(view, R.id.ll_mark, "field 'll_mark'");
    view = finder.findRequiredView(source, R.id.ll_nomark, "field 'll_nomark'");
    target.ll_nomark = finder.castView(view, R.id.ll_nomark, "field 'll_nomark'");
    view = finder.findRequiredView(source, R.id.rl_reward, "field 'rl_reward'");
    target.rl_reward = finder.castView(view, R.id.rl_reward, "field 'rl_reward'");
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'tv_reward'");
    target.tv_reward = finder.castView(view, R.id.tv_reward, "field 'tv_reward'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
    target.tv_start = finder.castView(view, R.id.tv_start, "field 'tv_start'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
    target.tv_end = finder.castView(view, R.id.tv_end, "field 'tv_end'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
    target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
    // From here to the end of bind the pattern is the same: one lookup and one cast per field,
    // with no field depending on another.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
    target.rl_back = finder.castView(view, R.id.rl_back, "field 'rl_back'");
    view = finder.findRequiredView(source, R.id.rl_previous, "field 'rl_previous'");
    target.rl_previous = finder.castView(view, R.id.rl_previous, "field 'rl_previous'");
    view = finder.findRequiredView(source, R.id.rl_play, "field 'rl_play'");
    target.rl_play = finder.castView(view, R.id.rl_play, "field 'rl_play'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.rl_next, "field 'rl_next'");
    target.rl_next = finder.castView(view, R.id.rl_next, "field 'rl_next'");
    // Last binding. Once it returns, every one of the 39 fields refers to a view inside the
    // source's hierarchy.
    view = finder.findRequiredView(source, R.id.rl_playedlist, "field 'rl_playedlist'");
    target.rl_playedlist = finder.castView(view, R.id.rl_playedlist, "field 'rl_playedlist'");
  }

  /**
   * Nulls each bound field so the target no longer holds the views after unbinding. It does not
   * touch the source, and any field read after this call is null.
   */
  @Override public void unbind(T target) {
    target.v_bk = null;
    target.iv_bk = null;
    target.rl_userpic = null;
    target.iv_userpic = null;
    target.iv_badge = null;
    target.tv_musicnm = null;
    target.tv_playernm = null;
    target.ll_settings = null;
    target.rl_original = null;
    target.ll_audio_time = null;
    target.rl_center = null;
    target.rl_lyric = null;
    target.tv_content = null;
    target.lv_lyrics = null;
    target.ll_title_icon = null;
    target.rv_wave = null;
    target.v_wave = null;
    target.tv_visitnm = null;
    target.ll_visited_num = null;
    target.ll_msg = null;
    target.tv_msg = null;
    target.rl_thumbup = null;
    target.iv_thumbup = null;
    target.tv_thumbup = null;
    target.rl_mark = null;
    target.ll_mark = null;
    target.ll_nomark = null;
    target.rl_reward = null;
    target.tv_reward = null;
    target.tv_start = null;
    target.tv_end = null;
    target.ll_share = null;
    target.rl_back = null;
    target.rl_previous = null;
    target.rl_play = null;
    target.iv_play = null;
    target.rl_loading = null;
    target.rl_next = null;
    // Last field cleared; the fields cleared here match the fields bound above one for one.
    target.rl_playedlist = null;
  }
}
