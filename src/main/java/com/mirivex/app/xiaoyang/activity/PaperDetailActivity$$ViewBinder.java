/*
 * Binds each annotated view field of PaperDetailActivity to its view in the inflated layout, and
 * clears those fields again. bind runs once the content view is set: it looks up every id through
 * the Finder and casts the view to the field's declared type. unbind sets the same eighteen fields
 * back to null, and after that the activity must treat them as absent. Both methods must name the
 * same fields, or a view would stay referenced after unbinding.
 */
package com.mirivex.app.xiaoyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.view.NoScrollListView;

public class PaperDetailActivity$$ViewBinder<T extends PaperDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. findRequiredView fails with the quoted field description when the
     * layout lacks the id, and castView fails the same way when the view is not of the field's
     * type. A renamed id or a changed widget therefore shows up at bind time rather than as a
     * later null. The single view variable is reused for each lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
        target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
        view = finder.findRequiredView(source, R.id.tv_paperdetial_name, "field 'tv_paperdetial_name'");
        target.tv_paperdetial_name = finder.castView(view, R.id.tv_paperdetial_name, "field 'tv_paperdetial_name'");
        // The style field is bound to the tv_paperdetial_time id, so edits to the style text must
        // target that id in the layout. The description string names the field, not the id.
        view = finder.findRequiredView(source, R.id.tv_paperdetial_time, "field 'tv_paperdetial_style'");
        target.tv_paperdetial_style = finder.castView(view, R.id.tv_paperdetial_time, "field 'tv_paperdetial_style'");
        view = finder.findRequiredView(source, R.id.rl_add, "field 'rl_add'");
        target.rl_add = finder.castView(view, R.id.rl_add, "field 'rl_add'");
        view = finder.findRequiredView(source, R.id.iv_paperdetail_add, "field 'iv_paperdetail_add'");
        target.iv_paperdetail_add = finder.castView(view, R.id.iv_paperdetail_add, "field 'iv_paperdetail_add'");
        view = finder.findRequiredView(source, R.id.tv_paperdetail_title, "field 'tv_paperdetail_title'");
        target.tv_paperdetail_title = finder.castView(view, R.id.tv_paperdetail_title, "field 'tv_paperdetail_title'");
        view = finder.findRequiredView(source, R.id.tv_paperdetail_type, "field 'tv_paperdetail_type'");
        target.tv_paperdetail_type = finder.castView(view, R.id.tv_paperdetail_type, "field 'tv_paperdetail_type'");
        view = finder.findRequiredView(source, R.id.tv_paperdetail_date, "field 'tv_paperdetail_date'");
        target.tv_paperdetail_date = finder.castView(view, R.id.tv_paperdetail_date, "field 'tv_paperdetail_date'");
        view = finder.findRequiredView(source, R.id.tv_paperdetail_info, "field 'tv_paperdetail_info'");
        target.tv_paperdetail_info = finder.castView(view, R.id.tv_paperdetail_info, "field 'tv_paperdetail_info'");
        view = finder.findRequiredView(source, R.id.lv_paperdetail_pics, "field 'lv_paperdetail_pics'");
        target.lv_paperdetail_pics = finder.castView(view, R.id.lv_paperdetail_pics, "field 'lv_paperdetail_pics'");
        view = finder.findRequiredView(source, R.id.tv_paperdetail_comm, "field 'tv_paperdetail_comm'");
        target.tv_paperdetail_comm = finder.castView(view, R.id.tv_paperdetail_comm, "field 'tv_paperdetail_comm'");
        // The three bottom-bar fields are bound to ids whose names differ from the fields: the
        // back, comment and play buttons, in that order.
        view = finder.findRequiredView(source, R.id.img_base_activity_bottom_back, "field 'iv_audiop_buttom_bk'");
        target.iv_audiop_buttom_bk = finder.castView(view, R.id.img_base_activity_bottom_back, "field 'iv_audiop_buttom_bk'");
        view = finder.findRequiredView(source, R.id.img_scrip_comment, "field 'iv_audiop_buttom_comm'");
        target.iv_audiop_buttom_comm = finder.castView(view, R.id.img_scrip_comment, "field 'iv_audiop_buttom_comm'");
        view = finder.findRequiredView(source, R.id.img_base_activity_bottom_play, "field 'iv_audiop_buttom_play'");
        target.iv_audiop_buttom_play = finder.castView(view, R.id.img_base_activity_bottom_play, "field 'iv_audiop_buttom_play'");
        view = finder.findRequiredView(source, R.id.ll_paperdetail_comments, "field 'll_paperdetail_comments'");
        target.ll_paperdetail_comments = finder.castView(view, R.id.ll_paperdetail_comments, "field 'll_paperdetail_comments'");
        view = finder.findRequiredView(source, R.id.lv_comments, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_comments, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.sv_paperdetail, "field 'sv_paperdetail'");
        target.sv_paperdetail = finder.castView(view, R.id.sv_paperdetail, "field 'sv_paperdetail'");
        view = finder.findRequiredView(source, R.id.iv_badge, "field 'iv_badge'");
        target.iv_badge = finder.castView(view, R.id.iv_badge, "field 'iv_badge'");
    }

    /**
     * Drops every bound reference so the activity no longer holds its views. Handler branches and
     * network callbacks that run later see null fields, which is why several of them test views
     * for null.
     */
    @Override public void unbind(T target) {
        target.iv_icon = null;
        target.tv_paperdetial_name = null;
        target.tv_paperdetial_style = null;
        target.rl_add = null;
        target.iv_paperdetail_add = null;
        target.tv_paperdetail_title = null;
        target.tv_paperdetail_type = null;
        target.tv_paperdetail_date = null;
        target.tv_paperdetail_info = null;
        target.lv_paperdetail_pics = null;
        target.tv_paperdetail_comm = null;
        target.iv_audiop_buttom_bk = null;
        target.iv_audiop_buttom_comm = null;
        target.iv_audiop_buttom_play = null;
        target.ll_paperdetail_comments = null;
        target.mListView = null;
        target.sv_paperdetail = null;
        target.iv_badge = null;
    }
}
