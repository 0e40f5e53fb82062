/*
 * Shows a full-screen dialog with a row of five paper-type labels over a tappable backdrop
 * container, and reports the user's choice through OnExpandStateListener. Building the dialog
 * sizes the window, spaces the labels evenly, and sends every click to onClick. Tapping a label
 * restyles the old and new labels and plays a bounce on the new one. It then fades the container
 * and passes the chosen code to setCurrentValue before dismissing. Tapping the backdrop fades and
 * dismisses with setClickable instead. Checks on running view animations and the fading flag stop
 * a second tap from starting another sequence part-way through.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class PaperTypeDialog extends Dialog implements View.OnClickListener {

    /**
     * This is null after onDestory. It is also null when the constructor gets a null activity;
     * then initView never runs, every view field stays null, and the many null checks below let
     * the methods return quietly.
     */
    private Activity mContext;
    /**
     * The backdrop container. Tapping it closes the dialog without a choice. Both dismiss paths
     * fade this view and leave it GONE.
     */
    private LinearLayout ll_vp;
    private OnExpandStateListener onExpandStateListener;
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private View root;
    /**
     * Selection code of the highlighted label: 0 means tv_4 and 1 to 4 mean tv_0 to tv_3. It
     * starts at 0, so tv_4 counts as selected until another label is picked.
     */
    private int position;
    /**
     * True while the fade after a label choice runs. The backdrop handler returns early on it,
     * because its getAnimation() checks only see view animations, not the property-animator fade.
     */
    private boolean fading;

    public PaperTypeDialog(Activity context, int themeResId) {
        super(context, themeResId);
        position = 0;
        this.mContext = context;
        if (this.mContext == null) {
            return;
        }
        initView();
    }

    private void initView() {
        Window window = getWindow();
        if (window != null) {
            // The window takes the full screen size with FILL gravity, and the layout flags let
            // content extend behind the status and navigation bars, so the backdrop covers the
            // whole screen.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.getScreenWidth(mContext);
            attributes.height = ScreenUtils.getScreenHeight(mContext);
            attributes.gravity = Gravity.FILL;
            attributes.windowAnimations = R.style.userinfo_pw_anim;
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setAttributes(attributes);
        }

        // A non-null parent is passed, so inflate attaches the layout to the new RelativeLayout
        // and returns that wrapper. root is therefore the wrapper, and the lookups below search
        // inside it.
        root = View.inflate(mContext,R.layout.paper_type_vp,new RelativeLayout(mContext));
        setContentView(root);

        ll_vp = (LinearLayout) root.findViewById(R.id.ll_vp);
        tv_0 = (TextView) root.findViewById(R.id.tv_0);
        tv_1 = (TextView) root.findViewById(R.id.tv_1);
        tv_2 = (TextView) root.findViewById(R.id.tv_2);
        tv_3 = (TextView) root.findViewById(R.id.tv_3);
        tv_4 = (TextView) root.findViewById(R.id.tv_4);

        // Each label is 48x28dp, and the outer labels keep 24dp from the edges. 288dp is five 48dp
        // labels plus the two 24dp margins. The width left over is split into four equal right
        // margins, clamped to 0 on narrow screens. For example, if dip2px gives 864px for 288dp on
        // a 1080px screen, each gap is (1080-864)/4 = 54px.
        for (int i=0;i<5;i++){
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext,48),ScreenUtils.dip2px(mContext,28));
            switch (i){
                case 0:
                    layoutParam.leftMargin = ScreenUtils.dip2px(mContext,24);
                    layoutParam.rightMargin = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext,288))/4<0?0:(ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext,288))/4;
                    layoutParam.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
                    tv_0.setLayoutParams(layoutParam);
                    break;
                case 1:
                    layoutParam.rightMargin = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext,288))/4<0?0:(ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext,288))/4;
                    layoutParam.gravity = Gravity.CENTER_VERTICAL;
                    tv_1.setLayoutParams(layoutParam);
                    break;
                case 2:
                    layoutParam.rightMargin = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext,288))/4<0?0:(ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext,288))/4;
                    layoutParam.gravity = Gravity.CENTER_VERTICAL;
                    tv_2.setLayoutParams(layoutParam);
                    break;
                case 3:
                    layoutParam.rightMargin = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext,288))/4<0?0:(ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext,288))/4;
                    layoutParam.gravity = Gravity.CENTER_VERTICAL;
                    tv_3.setLayoutParams(layoutParam);
                    break;
                case 4:
                    // tv_4 gets a 24dp right margin instead of a gap, mirroring tv_0's left
                    // margin.
                    layoutParam.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                    layoutParam.rightMargin = ScreenUtils.dip2px(mContext,24);
                    tv_4.setLayoutParams(layoutParam);
                    break;
            }
        }
        initListener();
    }

    /**
     * All six views share this dialog as their click listener, and onClick tells them apart by id.
     */
    private void initListener() {
        ll_vp.setOnClickListener(this);
        tv_0.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
    }


    /**
     * Both fade paths leave ll_vp GONE. This makes it visible again at full alpha and snaps every
     * label's scale back to 1 with zero-duration animations, so a reused dialog starts from a
     * clean state.
     */
    public void open() {
        ll_vp.setAlpha(1f);
        ll_vp.setVisibility(View.VISIBLE);
        if (null != tv_0) {
            ViewPropertyAnimator.animate(tv_0).scaleX(1).setDuration(0).setListener(null).start();
            ViewPropertyAnimator.animate(tv_0).scaleY(1).setDuration(0).setListener(null).start();
        }
        if (null != tv_1) {
            ViewPropertyAnimator.animate(tv_1).scaleX(1).setDuration(0).setListener(null).start();
            ViewPropertyAnimator.animate(tv_1).scaleY(1).setDuration(0).setListener(null).start();
        }
        if (null != tv_2) {
            ViewPropertyAnimator.animate(tv_2).scaleX(1).setDuration(0).setListener(null).start();
            ViewPropertyAnimator.animate(tv_2).scaleY(1).setDuration(0).setListener(null).start();
        }
        if (null != tv_3) {
            ViewPropertyAnimator.animate(tv_3).scaleX(1).setDuration(0).setListener(null).start();
            ViewPropertyAnimator.animate(tv_3).scaleY(1).setDuration(0).setListener(null).start();
        }
        if (null != tv_4) {
            ViewPropertyAnimator.animate(tv_4).scaleX(1).setDuration(0).setListener(null).start();
            ViewPropertyAnimator.animate(tv_4).scaleY(1).setDuration(0).setListener(null).start();
        }
    }

    @Override
    public void onClick(View v) {
        // The label codes are shifted: tv_0 to tv_3 send 1 to 4, and tv_4 sends 0. setCurrentValue
        // later receives this same code.
        switch (v.getId()) {
            case R.id.ll_vp:
                setPaperTypeAnim();
                break;
            case R.id.tv_0:
                setItemStatus(1);
                break;
            case R.id.tv_1:
                setItemStatus(2);
                break;
            case R.id.tv_2:
                setItemStatus(3);
                break;
            case R.id.tv_3:
                setItemStatus(4);
                break;
            case R.id.tv_4:
                setItemStatus(0);
                break;
        }
    }

    /**
     * setCurrentValue gets the chosen code after the fade ends, just before dismiss. setClickable
     * is called instead when the backdrop closes the dialog without a choice.
     */
    public interface OnExpandStateListener {
        public void setCurrentValue(int result);

        public void setClickable();
    }

    public void setOnExpandStateListener(OnExpandStateListener onExpandStateListener) {
        this.onExpandStateListener = onExpandStateListener;
    }



    /**
     * Unlike dismiss, this stops each view's animation, removes click handling from all six views,
     * and drops the context and listener. No taps are handled afterwards, and initView is never
     * run again.
     */
    public void onDestory() {
        cancleClick(ll_vp);
        cancleClick(tv_0);
        cancleClick(tv_1);
        cancleClick(tv_2);
        cancleClick(tv_3);
        cancleClick(tv_4);
        root = null;
        onExpandStateListener = null;
        mContext = null;
    }

    //平移动画
    private void showAnimator(View view, float to_value, long delayTime, int time) {
        if (view == null) {
            return;
        }
        // translationY sets an absolute offset, not a relative one. The delay and duration apply
        // only to this move.
        ViewPropertyAnimator.animate(view).translationY(to_value).setStartDelay(delayTime).setDuration(time).start();
    }


    //透明度动画
    private void showAlpha(final View view, final float alpha_v1, final float alpha, long delayTime, final int time) {
        if (view == null) {
            return;
        }
        // Both requests use the same delay and duration. The second targets the final value alpha.
        ViewPropertyAnimator.animate(view).alpha(alpha_v1).setStartDelay(delayTime).setDuration(time).start();
        ViewPropertyAnimator.animate(view).alpha(alpha).setStartDelay(delayTime).setDuration(time).start();
    }

    private void setAlpha(final View view, final float alpha_v1, final float alpha, long delayTime, final int time) {
        if (view == null) {
            return;
        }
        ViewPropertyAnimator.animate(view).alpha(alpha_v1).setStartDelay(delayTime).setDuration(time).start();
        // Works like showAlpha, but when the animation ends it also snaps to the final alpha and
        // makes the view visible.
        ViewPropertyAnimator.animate(view).alpha(alpha).setStartDelay(delayTime).setDuration(time).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The zero-duration snap guarantees the final alpha. Clearing the listener here
                // stops this callback from firing again for later animations started on the same
                // view.
                ViewPropertyAnimator.animate(view).alpha(alpha).setStartDelay(0).setDuration(0).setListener(null).start();
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        }).start();
    }

    private void cancleClick(View view) {
        if (view == null) {
            return;
        }
        // Stops any view animation, such as the label bounce, and removes the click handler.
        view.clearAnimation();
        view.setOnClickListener(null);
    }

    //设置文字颜色和背景
    private void setSelectItem(TextView textView, String color, @DrawableRes int res) {
        if (null == textView) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException on a malformed string. Every caller
        // here passes a #RRGGBB literal.
        textView.setTextColor(Color.parseColor(color));
        textView.setBackgroundResource(res);
    }


    /**
     * This does nothing while the container has a view animation.
     */
    private void selectAnim(final View tv, final int position) {//选中与内容展示
        if (null == tv) {
            return;
        }
        if (null == ll_vp) {
            return;
        }
        if (ll_vp.getAnimation() != null) {
            return;
        }

        // Clearing first means the check below passes, and a new bounce replaces any leftover one.
        tv.clearAnimation();
        if (tv.getAnimation() == null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.paper_type);
            // An overshoot tension of 2.0 makes the animation run past its end values and settle
            // back.
            animation.setInterpolator(new OvershootInterpolator(2.0f));
            tv.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation must be cleared before calling setPaperTypeAnim. That method's
                    // first checks return if any label still reports an animation, so without this
                    // the dismiss fade would never start.
                    tv.clearAnimation();
                    setPaperTypeAnim(position);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    /**
     * Runs after a label's bounce. It fades ll_vp out over 300ms, then reports po, hides the
     * container and dismisses. The checks drop the call if any view animation is still running.
     */
    private void setPaperTypeAnim(final int po) {//item点击后
        if (null != tv_0 && tv_0.getAnimation() != null) {
            return;
        }
        if (null != tv_1 && tv_1.getAnimation() != null) {
            return;
        }
        if (null != tv_2 && tv_2.getAnimation() != null) {
            return;
        }
        if (null != tv_3 && tv_3.getAnimation() != null) {
            return;
        }
        if (null != tv_4 && tv_4.getAnimation() != null) {
            return;
        }
        if (null == ll_vp) {
            return;
        }
        if (ll_vp.getAnimation() != null) {
            return;
        }
        ViewPropertyAnimator.animate(ll_vp).alpha(1F).setDuration(0);
        // Set before the fade starts and cleared in the end handler, so a backdrop tap during the
        // fade is ignored.
        fading = true;
        ViewPropertyAnimator.animate(ll_vp).alpha(0F).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                fading = false;
                if (onExpandStateListener != null) {
                    onExpandStateListener.setCurrentValue(po);
                }
                // The container is hidden and its alpha set back to 1, so only the visibility
                // reset in open is needed before it shows again.
                ll_vp.setVisibility(View.GONE);
                ViewPropertyAnimator.animate(ll_vp).alpha(1F).setListener(null).start();
                if (ll_vp != null) {
                    ll_vp.clearAnimation();
                }
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        }).start();
    }

    /**
     * The backdrop path. It uses the same checks plus the fading flag, so a tap during the label
     * fade cannot start a second fade and a second dismiss. It ends with setClickable rather than
     * setCurrentValue.
     */
    private void setPaperTypeAnim() {//vp点击

        if (null == ll_vp) {
            return;
        }
        if (ll_vp.getAnimation() != null) {
            return;
        }
        if (null != tv_0 && tv_0.getAnimation() != null) {
            return;
        }
        if (null != tv_1 && tv_1.getAnimation() != null) {
            return;
        }
        if (null != tv_2 && tv_2.getAnimation() != null) {
            return;
        }
        if (null != tv_3 && tv_3.getAnimation() != null) {
            return;
        }
        if (null != tv_4 && tv_4.getAnimation() != null) {
            return;
        }
        if (null != ll_vp && ll_vp.getAnimation() != null) {
            return;
        }
        if (fading) {
            return;
        }
        ViewPropertyAnimator.animate(ll_vp).alpha(1F).setDuration(0);
        ViewPropertyAnimator.animate(ll_vp).alpha(0F).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (onExpandStateListener != null) {
                    onExpandStateListener.setClickable();
                }
                ll_vp.setVisibility(View.GONE);
                ViewPropertyAnimator.animate(ll_vp).alpha(1F).setListener(null).start();
                if (ll_vp != null) {
                    ll_vp.clearAnimation();
                }
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        }).start();
    }

    /**
     * Taps are ignored while any label or the container has a view animation running, which covers
     * the whole bounce.
     */
    private void setItemStatus(int position) {

        if (tv_0 != null && tv_0.getAnimation() != null) {
            return;
        }
        if (tv_1 != null && tv_1.getAnimation() != null) {
            return;
        }
        if (tv_2 != null && tv_2.getAnimation() != null) {
            return;
        }
        if (tv_3 != null && tv_3.getAnimation() != null) {
            return;
        }
        if (tv_4 != null && tv_4.getAnimation() != null) {
            return;
        }
        if (ll_vp != null && ll_vp.getAnimation() != null) {
            return;
        }
        // Restores the previous label's normal colour and drawable. This is skipped when the same
        // label is tapped again; that label is simply restyled and bounced again below. For
        // example, with position 2 and a tap on tv_3 (code 4), tv_1 gets #30C986 and
        // sendnote_type_1 back.
        if (this.position >= 0 && this.position < 5 && this.position != position) {
            switch (this.position) {
                case 0:
                    setSelectItem(tv_4, "#616161", R.drawable.sendnote_type_4);
                    break;
                case 1:
                    setSelectItem(tv_0, "#8A75E6", R.drawable.sendnote_type_0);
                    break;
                case 2:
                    setSelectItem(tv_1, "#30C986", R.drawable.sendnote_type_1);
                    break;
                case 3:
                    setSelectItem(tv_2, "#0CB8D7", R.drawable.sendnote_type_2);
                    break;
                case 4:
                    setSelectItem(tv_3, "#EE3B3B", R.drawable.sendnote_type_3);
                    break;
            }
        }
        // The chosen label turns white with its selected drawable and starts its bounce. position
        // is stored right away, while the listener only hears the code after the fade ends.
        if (position >= 0 && position < 5) {
            switch (position) {
                case 0:
                    setSelectItem(tv_4, "#FFFFFF", R.drawable.sendnote_type_04);
                    selectAnim(tv_4, 0);
                    break;
                case 1:
                    setSelectItem(tv_0, "#FFFFFF", R.drawable.sendnote_type_00);
                    selectAnim(tv_0, 1);
                    break;
                case 2:
                    setSelectItem(tv_1, "#FFFFFF", R.drawable.sendnote_type_01);
                    selectAnim(tv_1, 2);
                    break;
                case 3:
                    setSelectItem(tv_2, "#FFFFFF", R.drawable.sendnote_type_02);
                    selectAnim(tv_2, 3);
                    break;
                case 4:
                    setSelectItem(tv_3, "#FFFFFF", R.drawable.sendnote_type_03);
                    selectAnim(tv_3, 4);
                    break;
            }
            this.position = position;
        }
    }
}
