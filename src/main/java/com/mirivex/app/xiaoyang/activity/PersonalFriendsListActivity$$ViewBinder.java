/*
 * Binds the five views of PersonalFriendsListActivity for ButterKnife: bind finds each one by id
 * in source, casts it to the field's type and assigns it to target, and unbind sets the same
 * fields back to null.
 */
package com.mirivex.app.xiaoyang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivex.app.xiaoyang.R;

public class PersonalFriendsListActivity$$ViewBinder<T extends PersonalFriendsListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the layout,
   * so every field is non-null once bind returns.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_friendslist, "field 'lv_friendslist'");
    target.lv_friendslist = finder.castView(view, R.id.lv_friendslist, "field 'lv_friendslist'");
    view = finder.findRequiredView(source, R.id.iv_papaer_back, "field 'iv_papaer_back'");
    target.iv_papaer_back = finder.castView(view, R.id.iv_papaer_back, "field 'iv_papaer_back'");
    view = finder.findRequiredView(source, R.id.iv_paper_play, "field 'iv_paper_play'");
    target.iv_paper_play = finder.castView(view, R.id.iv_paper_play, "field 'iv_paper_play'");
    view = finder.findRequiredView(source, R.id.rl_papaer_center, "field 'rl_papaer_center'");
    target.rl_papaer_center = finder.castView(view, R.id.rl_papaer_center, "field 'rl_papaer_center'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'iv_comment'");
    target.iv_comment = finder.castView(view, R.id.iv_comment, "field 'iv_comment'");
  }

  @Override public void unbind(T target) {
    // After this runs, PersonalFriendsListActivity's handler finds lv_friendslist null and returns
    // early for a late friends message.
    target.lv_friendslist = null;
    target.iv_papaer_back = null;
    target.iv_paper_play = null;
    target.rl_papaer_center = null;
    target.iv_comment = null;
  }
}
