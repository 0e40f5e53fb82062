/*
 * Shows a full-screen action sheet for the user's own work, with modify, share, forward, mail,
 * delete and cancel actions that each report to a listener supplied by the caller. It also shows a
 * share guide overlay until the first tap on it. The constructor inflates the layout, looks up the
 * overlay only while the stored guide flag is 1, and wires the clicks. setData stores the work and
 * a type: type 2 gives the share and forward labels black text, any other value grey, and the
 * share label stays transparent while the guide is pending. A tap on the overlay saves flag 2,
 * animates the icons, and on the animation's end hides the overlay and restores the share label's
 * color.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ShareSongPosterActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.utils.AnimUtils;
import com.mirivex.app.xiaoyang.utils.GuideSPUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class AudioMineMusicDialog extends Dialog implements View.OnClickListener {

    /**
     * Cast from the Context passed to the constructor, so that Context must be an Activity. It is
     * also used to start the poster screen.
     */
    private Activity mContext;
    private View rootView;
    private TextView tv_modify,tv_shared,tv_delete,tv_cancle,tv_forward,tv_email;
    private View v_top;
    
    /**
     * The info text inside the guide overlay. It is looked up only while the guide flag is 1 and
     * is nulled once the overlay animation ends.
     */
    private TextView dialog_info;
    
    private OnClickAlertDialogListener onClickAlertDialogListener;
    
    private RelativeLayout rl_share;
    private ImageView iv_share;
    private ImageView iv_center;

    private WorksDto mWorksDto;
    /**
     * The type passed to setData. Only 2 selects black label text; every other value selects grey.
     */
    private int mType;
    
    /**
     * One callback per menu action. None of these taps dismisses the dialog itself.
     */
    public interface OnClickAlertDialogListener{
        void onClickTopView();
        void onClickModifyInfo();
        void onClickCancleButton();
        void onClicDeleteMusic();
        void onClickForward();
        void onClickShareToMail();
        void onSharePoster();
    }
    
    /**
     * Everything is inflated and wired here, which is why setData can style the labels right after
     * construction.
     */
    public AudioMineMusicDialog(Context context, int theme) {
        super(context, theme);
        mContext = (Activity) context;

        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        if(window != null){
            // Makes the window as large as the screen, fills it, and lets content lay out under
            // the status and navigation bars.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(mContext);
            params.height = ScreenUtils.getScreenHeight(mContext);
            params.gravity = Gravity.FILL;
            params.windowAnimations = R.style.userinfo_pw_anim;
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setAttributes(params);
        }
        
        // inflate with a non-null parent attaches the layout to the new LinearLayout and returns
        // that LinearLayout, so rootView is the wrapper around the layout.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_mimemusic_more,
                new LinearLayout(mContext));
        
        setContentView(rootView);
        
        tv_modify       = (TextView) rootView.findViewById(R.id.tv_modify);
        tv_forward      = (TextView) rootView.findViewById(R.id.tv_forward);
        tv_shared       = (TextView) rootView.findViewById(R.id.tv_shared);
        tv_email        = (TextView) rootView.findViewById(R.id.tv_email);
        tv_delete       = (TextView) rootView.findViewById(R.id.tv_delete);
        tv_cancle       = (TextView) rootView.findViewById(R.id.tv_cancle);
        v_top           = rootView.findViewById(R.id.v_top);

        // 1 is the default argument; onShareShowed stores 2 after the first overlay tap, so the
        // overlay is shown only until then.
        int guideNum = GuideSPUtils.getValue(mContext, "guide4", "pilot_guide",1);
        
        // While the guide is pending, the overlay views are found and the overlay is made visible.
        // Otherwise the fields stay null and initListener skips them.
        if(guideNum == 1){
            rl_share = (RelativeLayout) rootView.findViewById(R.id.rl_share);
            iv_share = (ImageView) rootView.findViewById(R.id.iv_share);
            iv_center = (ImageView) rootView.findViewById(R.id.iv_center);
            dialog_info = (TextView) rootView.findViewById(R.id.dialog_info);
            rl_share.setVisibility(View.VISIBLE);
        }
        
        initListener();
    }
    
    /**
     * The seven menu views are always wired. The overlay views are wired only when the guide
     * lookup assigned them.
     */
    private void initListener() {
        tv_modify.setOnClickListener(this);
        tv_forward.setOnClickListener(this);
        tv_shared.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        v_top.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        
        if(rl_share != null){
            rl_share.setOnClickListener(this);
        }
        if(iv_share != null){
            iv_share.setOnClickListener(this);
        }
        if(iv_center != null){
            iv_center.setOnClickListener(this);
        }
        if(dialog_info != null){
            dialog_info.setOnClickListener(this);
        }
       
    }
    
    @Override
    public void onClick(View view) {
        // The menu cases forward to the listener without a null check, so a listener must be set
        // before the dialog is shown.
        switch (view.getId()) {
        case R.id.tv_modify:
            onClickAlertDialogListener.onClickModifyInfo();
            break;
        case R.id.tv_shared:
            onClickAlertDialogListener.onSharePoster();
            break;
        case R.id.tv_delete:
            onClickAlertDialogListener.onClicDeleteMusic();
            break;
        case R.id.tv_cancle:
            onClickAlertDialogListener.onClickCancleButton();
            break;
        case R.id.v_top:
            onClickAlertDialogListener.onClickTopView();
            break;
        case R.id.tv_forward:
            onClickAlertDialogListener.onClickForward();
            break;
        case R.id.tv_email:
            onClickAlertDialogListener.onClickShareToMail();
            break;
        // Background and center-icon taps only end the guide; the icon and info-text taps also
        // open the poster.
        case R.id.rl_share:
            onShareShowed();
            break;
        case R.id.iv_share:
             onShareShowed();
             // Starts the poster screen only if a work has been stored, passing it under
             // share_item. The dialog is dismissed either way.
             if(mWorksDto != null){
                 Intent intent = new Intent(mContext,ShareSongPosterActivity.class);
                 Bundle bundle = new Bundle();
                 bundle.putSerializable("share_item",mWorksDto);
                 intent.putExtras(bundle);
                 mContext.startActivity(intent);
             }
             // Dismisses at once, without waiting for the overlay animation begun in
             // onShareShowed.
             dismiss();
             break;
        case R.id.iv_center:
             onShareShowed();
             break;
        case R.id.dialog_info:
             onShareShowed();
             if(mWorksDto != null){
                Intent intent = new Intent(mContext,ShareSongPosterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("share_item",mWorksDto);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
             }
             dismiss();
             break;
        }
    }
    
    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }
    
    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }
    
    
    /**
     * Runs the default back handling and then calls onClickCancleButton, so back acts like the
     * cancel row from the listener's side.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onClickAlertDialogListener.onClickCancleButton();
    }
    
    /**
     * Colors the labels twice. Share and forward first follow the type; then share alone is
     * overridden by the guide flag. For example, type 5 with the flag at 2 gives both labels grey;
     * the same type with the flag at 1 gives grey forward and transparent share.
     */
    public void setData(WorksDto mWorksDto,int type){
         
        this.mWorksDto = mWorksDto;
        mType = type;
        
        // Once onDestory has run, rootView is null, so only the fields are updated.
        if(rootView == null){
            return;
        }
        
        if(tv_shared == null){
            tv_shared = (TextView) rootView.findViewById(R.id.tv_shared);
        }
        
        if(tv_forward == null){
            tv_forward = (TextView) rootView.findViewById(R.id.tv_forward);
        }
        
        if(mType != 2){
            tv_shared.setTextColor(Color.parseColor("#9B9B9B"));
            tv_forward.setTextColor(Color.parseColor("#9B9B9B"));
        }else{
            tv_shared.setTextColor(Color.parseColor("#000000"));
            tv_forward.setTextColor(Color.parseColor("#000000"));
        }
        
        // Without the activity the guide flag cannot be read, so the second coloring pass is
        // skipped.
        if(mContext == null){
            return;
        }
        
        int guide4 = GuideSPUtils.getValue(mContext, "guide4", "pilot_guide",1);
        
        if(tv_shared == null){
           tv_shared = (TextView) rootView.findViewById(R.id.tv_shared); 
        }
        
        if(guide4 == 1){
           tv_shared.setTextColor(Color.TRANSPARENT);
        }else{
           if(mType != 2){
               tv_shared.setTextColor(Color.parseColor("#9B9B9B"));
           }else{
               tv_shared.setTextColor(Color.parseColor("#000000"));
           }
        }
        
    }

    
    /**
     * Saves flag 2 and animates only when the overlay is visible. When rl_share was nulled by the
     * animation end, it is looked up again and found GONE, so repeat taps then have no effect.
     */
    private void onShareShowed(){
         if(rootView == null){
             return;
         }
         
         if(rl_share == null){
             rl_share = (RelativeLayout) rootView.findViewById(R.id.rl_share);
         }
         
         if(rl_share.getVisibility() == View.VISIBLE){
             GuideSPUtils.putValue(mContext,"guide4", "pilot_guide",2);
             setOnPublishAnim();
         }
         
     }
     
     /**
      * The icons are scaled through AnimUtils, with 1 and then 0.8 passed as targets and 200 as
      * the duration. The extra scaleY animator on iv_center is the only one with a listener.
      */
     private void setOnPublishAnim() {
         if(iv_share == null){
             iv_share = (ImageView) rootView.findViewById(R.id.iv_share);
         }
         AnimUtils.startScaleX(iv_share, 1, 200);
         AnimUtils.startScaleY(iv_share, 1, 200);
         AnimUtils.startScaleXInterpolator(iv_share, 0.8f, 200);
         AnimUtils.startScaleYInterpolator(iv_share, 0.8f, 200);
         
         if(iv_center == null){
             iv_center = (ImageView) rootView.findViewById(R.id.iv_center);
         }
         AnimUtils.startScaleX(iv_center, 1, 200);
         AnimUtils.startScaleY(iv_center, 1, 200);
         AnimUtils.startScaleXInterpolator(iv_center, 0.8f, 200);
         
         if (iv_center != null) {
             ViewPropertyAnimator.animate(iv_center).scaleY(0.8f).setInterpolator(
                     new OvershootInterpolator(4))
                     .setDuration(200)
                     .setListener(new Animator.AnimatorListener() {
                         @Override
                         public void onAnimationStart(Animator animator) {
                             if (iv_share != null) {
                                 iv_share.setScaleX(1f);
                                 iv_share.setScaleY(1f);
                             }
 
                             if (iv_center != null) {
                                 iv_center.setScaleX(1f);
                                 iv_center.setScaleY(1f);
                             }
                         }
 
                         @Override
                         public void onAnimationEnd(Animator animator) {
                            if(rl_share != null){
                                rl_share.setVisibility(View.GONE);
                                rl_share = null;
                            }
                            
                            if(iv_share != null){
                                iv_share.clearAnimation();
                                iv_share.setVisibility(View.GONE);
                                iv_share = null;
                            }
                            
                            if(iv_center != null){
                                iv_center.clearAnimation();
                                iv_center.setVisibility(View.GONE);
                                iv_center = null;
                            }
                            
                            if(dialog_info != null){
                               dialog_info.setVisibility(View.GONE);
                               dialog_info = null;  
                            }
                            
                            
                            if(tv_shared != null){
                                if(mType != 2){
                                    tv_shared.setTextColor(Color.parseColor("#9B9B9B"));
                                }else{
                                    tv_shared.setTextColor(Color.parseColor("#000000"));
                                }
                            }

                         }
 
                         @Override
                         public void onAnimationCancel(Animator animator) {
 
 
                         }
 
                         @Override
                         public void onAnimationRepeat(Animator animator) {
                         }
                     }
 
                     );
         }
     }
     
     /**
      * Releases the activity, most views, the listener and the work. Afterwards setData and
      * onShareShowed return before touching any view.
      */
     public void onDestory(){
         mContext = null;
         rootView = null;
         tv_modify = null;
         tv_shared = null;
         tv_delete = null;
         tv_cancle = null;
         v_top = null;
         onClickAlertDialogListener = null;
         mWorksDto = null;
         dialog_info = null;
     }

}
