/*
 * Connects the views in an inflated layout to the fields of a `ForwardActivity` and later releases
 * them. `bind` takes each field's view from `source` by resource id, using `finder`, and casts it
 * to the field's widget type. The string passed with each lookup names the field, so a failed
 * lookup or cast can say which field it was. `unbind` sets the same eleven fields back to null.
 * `bind` must run before the activity reads any of these fields.
 */
package com.mirivex.app.xiaoyang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivex.app.xiaoyang.R;

public class ForwardActivity$$ViewBinder<T extends ForwardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout behind `source` must contain all eleven ids.
   * ButterKnife's `findRequiredView` throws when an id is missing, so binding fails instead of
   * leaving a field null. `tv_isDelete` is bound to the `rl_isDelete` container, which is why it
   * is cast to `RelativeLayout`.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRlDelete = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_delete, "field 'mRlDelete'"), R.id.rl_delete, "field 'mRlDelete'");
    target.mTVTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTVTitle'"), R.id.tv_title, "field 'mTVTitle'");
    target.mRlSend = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_send, "field 'mRlSend'"), R.id.rl_send, "field 'mRlSend'");
    target.mRlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
    target.mEtShareInfo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_share_info, "field 'mEtShareInfo'"), R.id.et_share_info, "field 'mEtShareInfo'");
    target.mIvSquareContent = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_squareContent, "field 'mIvSquareContent'"), R.id.iv_squareContent, "field 'mIvSquareContent'");
    target.mTvCoverTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coverTitle, "field 'mTvCoverTitle'"), R.id.tv_coverTitle, "field 'mTvCoverTitle'");
    target.mTvCoverAuthorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coverAuthorName, "field 'mTvCoverAuthorName'"), R.id.tv_coverAuthorName, "field 'mTvCoverAuthorName'");
    target.tv_isDelete = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_isDelete, "field 'tv_isDelete'"), R.id.rl_isDelete, "field 'tv_isDelete'");
    target.mRlLyrics = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_lyrics, "field 'mRlLyrics'"), R.id.rl_lyrics, "field 'mRlLyrics'");
    target.mRlContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_container, "field 'mRlContainer'"), R.id.rl_container, "field 'mRlContainer'");
  }

  /**
   * Clears exactly the fields that `bind` set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mRlDelete = null;
    target.mTVTitle = null;
    target.mRlSend = null;
    target.mRlTitle = null;
    target.mEtShareInfo = null;
    target.mIvSquareContent = null;
    target.mTvCoverTitle = null;
    target.mTvCoverAuthorName = null;
    target.tv_isDelete = null;
    target.mRlLyrics = null;
    target.mRlContainer = null;
  }
}
