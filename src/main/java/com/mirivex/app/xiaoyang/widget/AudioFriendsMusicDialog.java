/*
 * Shows a full-screen action sheet for another user's work and passes each button tap to a
 * listener supplied by the caller. On first use it also shows a share guide overlay that can open
 * the poster screen. The constructor inflates the layout and wires the clicks. setData then stores
 * the work and a type that colors the share and forward labels: black for type 2 and grey
 * otherwise. While the stored guide flag is 1, the overlay views are looked up and shown and the
 * share label is made transparent. A tap on any overlay view calls onShareShowed, which writes 2
 * to the flag and starts an animation; when it ends, the overlay is hidden and the share label
 * gets its normal color back.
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

public class AudioFriendsMusicDialog extends Dialog implements View.OnClickListener {

    /**
     * Held as an Activity because the overlay taps call startActivity on it. The constructor casts
     * the Context it is given, so that Context must be an Activity or a ClassCastException is
     * thrown.
     */
    private Activity mContext;
    private View rootView;

    private TextView dialog_ck, dialog_cancle, dialog_forward;

    private View v_top;

    private OnClickAlertDialogListener onClickAlertDialogListener;

    private TextView dialog_share;
    private WorksDto mWorksDto;
    /**
     * The type passed to setData. Only the value 2 gives the share and forward labels black text;
     * any other value gives grey.
     */
    private int mType;

    /**
     * These overlay fields stay null unless the guide flag was 1 at construction. onAnimationEnd
     * sets them back to null after hiding them, so later code checks for null or looks them up
     * again.
     */
    private RelativeLayout rl_share;
    private ImageView iv_share;
    private ImageView iv_center;
    private TextView dialog_info;

    /**
     * Callbacks for the menu actions. The dialog does not dismiss itself for these taps; the
     * listener decides what happens.
     */
    public interface OnClickAlertDialogListener {
        void onClickTopView();

        void onClickPersonInfo();

        void onClickCancleButton();

        void onSharePoster();

        void onClickForward();
    }

    /**
     * Builds the whole view tree here, so setData can be called as soon as the dialog is
     * constructed.
     */
    public AudioFriendsMusicDialog(Context context, int theme) {
        super(context, theme);
        mContext = (Activity) context;

        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        if (window != null) {
            // Sizes the window to the full screen and uses the layout flags to let content extend
            // under the system bars.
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

        // A throwaway LinearLayout is passed as the parent. With a parent and no attachToRoot
        // argument, inflate attaches the layout to it and returns that LinearLayout, so rootView
        // is the wrapper.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_audio_friends,
                new LinearLayout(mContext));

        setContentView(rootView);

        dialog_ck = (TextView) rootView.findViewById(R.id.dialog_ck);
        dialog_cancle = (TextView) rootView.findViewById(R.id.dialog_cancle);
        dialog_share = (TextView) rootView.findViewById(R.id.dialog_share);
        dialog_forward = (TextView) rootView.findViewById(R.id.dialog_forward);
        v_top = rootView.findViewById(R.id.v_top);

        // Guide flag, read with 1 as the default argument. onShareShowed writes 2, so 1 means the
        // share guide has not been dismissed yet.
        int guideNum = GuideSPUtils.getValue(mContext, "guide4", "pilot_guide", 1);

        // The overlay views are looked up only while the guide is pending. That keeps them null
        // for the null checks in initListener once the guide is done.
        if (guideNum == 1) {
            rl_share = (RelativeLayout) rootView.findViewById(R.id.rl_share);
            iv_share = (ImageView) rootView.findViewById(R.id.iv_share);
            iv_center = (ImageView) rootView.findViewById(R.id.iv_center);
            dialog_info = (TextView) rootView.findViewById(R.id.dialog_info);
            rl_share.setVisibility(View.VISIBLE);
        }

        initListener();
    }

    /**
     * The main buttons always get this dialog as their click listener; the overlay views get it
     * only if initView found them.
     */
    private void initListener() {
        dialog_ck.setOnClickListener(this);
        dialog_share.setOnClickListener(this);
        dialog_cancle.setOnClickListener(this);
        dialog_forward.setOnClickListener(this);
        v_top.setOnClickListener(this);

        if (rl_share != null) {
            rl_share.setOnClickListener(this);
        }
        if (iv_share != null) {
            iv_share.setOnClickListener(this);
        }
        if (iv_center != null) {
            iv_center.setOnClickListener(this);
        }
        if (dialog_info != null) {
            dialog_info.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View view) {
        // Each main button maps to one listener callback. setOnClickAlertDialogListener must be
        // called before any tap, because every case calls the listener without a null check.
        switch (view.getId()) {
            case R.id.dialog_ck:
                onClickAlertDialogListener.onClickPersonInfo();
                break;
            case R.id.dialog_cancle:
                onClickAlertDialogListener.onClickCancleButton();
                break;
            case R.id.v_top:
                onClickAlertDialogListener.onClickTopView();
                break;
            case R.id.dialog_share:
                 onClickAlertDialogListener.onSharePoster(); 
                 break;
            case R.id.dialog_forward:
                onClickAlertDialogListener.onClickForward();
                break;
            // A tap on the overlay background or the center icon only ends the guide. The share
            // icon and the info text also open the poster screen.
            case R.id.rl_share:
                onShareShowed();
                break;
            case R.id.iv_share:
                 onShareShowed();
                 // If setData has not stored a work, no screen is opened, but the dialog is still
                 // dismissed.
                 if(mWorksDto != null){
                     Intent intent = new Intent(mContext,ShareSongPosterActivity.class);
                     Bundle bundle = new Bundle();
                     // The poster activity receives the work as a Serializable extra under the key
                     // share_item.
                     bundle.putSerializable("share_item",mWorksDto);
                     intent.putExtras(bundle);
                     mContext.startActivity(intent);
                 }
                 // dismiss runs straight after onShareShowed starts its 200 ms animation, not
                 // after the animation ends.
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
     * Back runs the default cancel handling first and then reports onClickCancleButton, so the
     * listener sees back the same way as the cancel button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onClickAlertDialogListener.onClickCancleButton();
    }
    
    /**
     * Stores the work and type, then colors the labels in two passes: first share and forward by
     * type, then share again by the guide flag. For example, type 2 with the flag still 1 leaves
     * forward black and share transparent; once the flag is 2, share turns black as well.
     */
    public void setData(WorksDto mWorksDto,int type){
        
       this.mWorksDto = mWorksDto;
       mType = type;
       
       // After onDestory rootView is null, so the new values are stored but no view is touched.
       if(rootView == null){
           return;
       }
       
       if(dialog_share == null){
           dialog_share = (TextView) rootView.findViewById(R.id.dialog_share);
       }
       if(dialog_forward == null){
          dialog_forward = (TextView) rootView.findViewById(R.id.dialog_forward);  
       }
  
       if(mType != 2){
           dialog_share.setTextColor(Color.parseColor("#9B9B9B"));
           dialog_forward.setTextColor(Color.parseColor("#9B9B9B"));
       }else{
           dialog_share.setTextColor(Color.parseColor("#000000"));
           dialog_forward.setTextColor(Color.parseColor("#000000"));
       }

       // mContext is null only after onDestory, and the guide flag cannot be read without it.
       if (mContext == null) {
           return;
       }

       int guide4 = GuideSPUtils.getValue(mContext, "guide4", "pilot_guide", 1);

       if (dialog_share == null) {
           dialog_share = (TextView) rootView.findViewById(R.id.dialog_share);
       }

       if (guide4 == 1) {
           dialog_share.setTextColor(Color.TRANSPARENT);
       } else {
           if (mType != 2) {
               dialog_share.setTextColor(Color.parseColor("#9B9B9B"));
           } else {
               dialog_share.setTextColor(Color.parseColor("#000000"));
           }
       }
        
    }

    /**
     * Acts only while the overlay is visible. It saves 2 under the guide key, so dialogs built
     * later skip the overlay, and then starts the closing animation. After the animation ends the
     * overlay is GONE, so later taps do nothing here.
     */
    private void onShareShowed() {
        if (rootView == null) {
            return;
        }

        if (rl_share == null) {
            rl_share = (RelativeLayout) rootView.findViewById(R.id.rl_share);
        }

        if (rl_share.getVisibility() == View.VISIBLE) {
            GuideSPUtils.putValue(mContext, "guide4", "pilot_guide", 2);
            setOnPublishAnim();
        }

    }

    /**
     * Scales both icons through AnimUtils. Only the scaleY animator on iv_center (200 ms,
     * overshoot tension 4) carries the listener, so its end is what removes the overlay.
     */
    private void setOnPublishAnim() {
        if (iv_share == null) {
            iv_share = (ImageView) rootView.findViewById(R.id.iv_share);
        }
        AnimUtils.startScaleX(iv_share, 1, 200);
        AnimUtils.startScaleY(iv_share, 1, 200);
        AnimUtils.startScaleXInterpolator(iv_share, 0.8f, 200);
        AnimUtils.startScaleYInterpolator(iv_share, 0.8f, 200);

        if (iv_center == null) {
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

                           
                           if(dialog_share != null){
                               if(mType != 2){
                                   dialog_share.setTextColor(Color.parseColor("#9B9B9B"));
                               }else{
                                   dialog_share.setTextColor(Color.parseColor("#000000"));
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
     * Drops the dialog's references to the activity, several views, the listener and the work.
     * After this, setData stores its arguments and returns at once, and onShareShowed returns at
     * once.
     */
    public void onDestory(){
        mContext = null;
        rootView = null;
        dialog_ck = null;
        dialog_cancle = null;
        v_top = null;
        onClickAlertDialogListener = null;
        mWorksDto = null;
        dialog_forward = null;
    }


}
