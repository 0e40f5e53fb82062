/*
 * Full-screen share sheet: the constructor sizes the window to the screen, inflates the layout,
 * looks up the two backdrop views and the share buttons, and registers this dialog as the single
 * click handler for all of them. initAnim slides the buttons and the bottom row into place with
 * staggered delays. closeAnim slides them back out and fades the backdrop, and the backdrop's
 * fade-end callback hides it and dismisses the dialog. Share-button taps go to an
 * OnClickAlertDialogListener that the caller supplies, and onDestory drops the view, context and
 * listener references when the dialog is finished with.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class AlbumShareDialog extends Dialog implements View.OnClickListener {
	private Activity mContext;
	private View rootView;
	private LinearLayout ll_share;
	private TextView tv_sina;
	private TextView tv_wechat;
	private TextView tv_qq;
	private TextView tv_mom;
	private TextView tv_douban;
	private TextView tv_email;
	private TextView tv_copy;

	public AlbumShareDialog(Activity context, int themeResId) {
		super(context, themeResId);
		this.mContext = context;
		// With a null context nothing is inflated and every view field stays null, because
		// initView, and with it initListener, is never reached.
		if (mContext == null) {
			return;
		}
		initView();
	}

	private void initView() {
		Window window = this.getWindow();
		if (null != window) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// The window takes the full screen width and height reported by ScreenUtils, with FILL
			// gravity, so the layout is laid out over the whole screen.
			layoutParams.width = ScreenUtils.getScreenWidth(mContext);
			layoutParams.height = ScreenUtils.getScreenHeight(mContext);
			layoutParams.gravity = Gravity.FILL;
			layoutParams.windowAnimations = R.style.userinfo_pw_anim;
			layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //布局位于导航栏下方
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; //布局位于状态栏下方
			window.setAttributes(layoutParams);
		}

		// View.inflate attaches the layout to a non-null parent and returns that parent, so
		// rootView is this throwaway RelativeLayout, and the layout's own root keeps the params it
		// was given.
		rootView = View.inflate(mContext, R.layout.dialog_share_album, new RelativeLayout(mContext));
		setContentView(rootView);
		v_top = rootView.findViewById(R.id.v_top);
		v_bot = rootView.findViewById(R.id.v_bot);
		tv_sina = (TextView) rootView.findViewById(R.id.tv_sina);
		tv_wechat = (TextView) rootView.findViewById(R.id.tv_wechat);
		tv_qq = (TextView) rootView.findViewById(R.id.tv_qq);
		tv_mom = (TextView) rootView.findViewById(R.id.tv_mom);
		tv_douban = (TextView) rootView.findViewById(R.id.tv_douban);
		tv_email = (TextView) rootView.findViewById(R.id.tv_email);
		ll_share = (LinearLayout) rootView.findViewById(R.id.ll_share);
		tv_copy = (TextView) rootView.findViewById(R.id.tv_copy);

		// Listeners are registered only after every findViewById above, because initListener
		// dereferences each of these fields.
		initListener();
	}

	private void initListener() {
		v_top.setOnClickListener(this);
		v_bot.setOnClickListener(this);
		tv_sina.setOnClickListener(this);
		tv_wechat.setOnClickListener(this);
		tv_qq.setOnClickListener(this);
		tv_mom.setOnClickListener(this);
		tv_douban.setOnClickListener(this);
		tv_email.setOnClickListener(this);
		tv_copy.setOnClickListener(this);
	}

	/**
	 * Each view animates to a translationY of minus ScreenUtils.dip2px(mContext, 293) over 400 ms,
	 * with delays rising from 0 to 300 ms. For example, tv_mom starts at 160 ms and ends at 560
	 * ms, and ll_share, the last, ends at 700 ms. This method is public and is not called inside
	 * this class.
	 */
	public void initAnim() {
		if (v_top != null) {
			v_top.setVisibility(View.VISIBLE);
		}
		if (v_bot != null) {
			v_bot.setVisibility(View.VISIBLE);
		}
		showAnimator(tv_sina, -ScreenUtils.dip2px(mContext, 293), 0, 400);
		showAnimator(tv_wechat, -ScreenUtils.dip2px(mContext, 293), 60, 400);
		showAnimator(tv_qq, -ScreenUtils.dip2px(mContext, 293), 120, 400);
		showAnimator(tv_mom, -ScreenUtils.dip2px(mContext, 293), 160, 400);
		showAnimator(tv_douban, -ScreenUtils.dip2px(mContext, 293), 200, 400);
		showAnimator(tv_email, -ScreenUtils.dip2px(mContext, 293), 240, 400);
		showAnimator(ll_share, -ScreenUtils.dip2px(mContext, 293), 300, 400);
	}

	/**
	 * translationY sets an absolute target offset rather than adding to the current one, so
	 * repeating a call with the same value leaves the view where it is. A null view is skipped.
	 */
	private void showAnimator(View view, float value, long startDelay, int duration) {
		if (view == null) {
			return;
		}
		ViewPropertyAnimator.animate(view).translationY(value).setStartDelay(startDelay).setDuration(duration).start();
	}

	private void showAlpha(View view, long startDelay, int duration) {
		if (view == null) {
			return;
		}
		ViewPropertyAnimator.animate(view).alpha(1).setStartDelay(startDelay).setDuration(duration).start();
		ViewPropertyAnimator.animate(view).alpha(0).setStartDelay(startDelay).setDuration(duration).start();
	}

	/**
	 * ll_share is sent to 333, tv_mom, tv_douban and tv_email to 313, and tv_sina, tv_wechat and
	 * tv_qq to 293, each through dip2px. All of them start at once and run for 400 ms. The dialog
	 * is dismissed only in v_top's end listener, so when v_top is null the views move but the
	 * dialog stays shown.
	 */
	private void closeAnim() {
		showAnimator(ll_share, ScreenUtils.dip2px(mContext, 333), 0, 400);
		showAnimator(tv_mom, ScreenUtils.dip2px(mContext, 313), 0, 400);
		showAnimator(tv_douban, ScreenUtils.dip2px(mContext, 313), 0, 400);
		showAnimator(tv_email, ScreenUtils.dip2px(mContext, 313), 0, 400);
		showAnimator(tv_sina, ScreenUtils.dip2px(mContext, 293), 0, 400);
		showAnimator(tv_wechat, ScreenUtils.dip2px(mContext, 293), 0, 400);
		showAnimator(tv_qq, ScreenUtils.dip2px(mContext, 293), 0, 400);
		showAlpha(v_bot, 0, 400);
		if (v_top != null) {
			ViewPropertyAnimator.animate(v_top).alpha(1).setStartDelay(0).setDuration(400).start();
			ViewPropertyAnimator
					.animate(v_top).alpha(0).setStartDelay(0).setDuration(400).setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (v_top != null) {
						v_top.setVisibility(View.GONE);
						// Restoring v_top's alpha to 1 with the listener cleared stops a later
						// animation from re-running this callback and lets the backdrop appear
						// opaque the next time it is shown. v_bot gets the same alpha reset
						// directly.
						ViewPropertyAnimator.animate(v_top).alpha(1).setStartDelay(0).setDuration(400).setListener(null).start();
					}
					if (v_bot != null) {
						v_bot.setVisibility(View.GONE);
						v_bot.setAlpha(1);
					}
					dismiss();
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			}).start();
		}

	}

	@Override
	public void onClick(View view) {
		// Both backdrop views close the sheet with the animation. Every share button forwards to
		// the listener, so setOnClickAlertDialogListener must be called before any share button
		// can be tapped.
		switch (view.getId()) {
			case R.id.v_top:
				closeAnim();
				break;
			case R.id.v_bot:
				closeAnim();
				break;
			case R.id.tv_sina:
				onClickAlertDialogListener.onClickSinaWeiBo();
				break;
			case R.id.tv_wechat:
				onClickAlertDialogListener.onClickWeChat();
				break;
			case R.id.tv_qq:
				onClickAlertDialogListener.onClickQQ();
				break;
			case R.id.tv_mom:
				onClickAlertDialogListener.onClickWeChatFriends();
				break;
			case R.id.tv_douban:
				onClickAlertDialogListener.onClickDouBan();
				break;
			case R.id.tv_email:
				onClickAlertDialogListener.onClickEmail();
				break;
			case R.id.tv_copy:
				onClickAlertDialogListener.onClicCopyLink();
				break;
			default:
				//ignore
		}
	}

	public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
		this.onClickAlertDialogListener = onClickAlertDialogListener;
	}

	private OnClickAlertDialogListener onClickAlertDialogListener;
	private View v_top;
	private View v_bot;

	public void setTitle(@NonNull String title) {

	}

	public interface OnClickAlertDialogListener {
		void onClickCancel();

		void onClickSinaWeiBo();

		void onClickWeChat();

		void onClickQQ();

		void onClickWeChatFriends();

		void onClickDouBan();

		void onClickEmail();

		void onClickTopView();

		void onClicCopyLink();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The listener is told only after the default back handling has cancelled the dialog, so
		// it must be set before the user can press back.
		onClickAlertDialogListener.onClickCancel();
	}

	/**
	 * Removing the click listeners stops taps from reaching this dialog and its listener. Because
	 * ll_share is nulled, later showAnimator calls skip it, and the dismiss listener is cleared as
	 * well.
	 */
	public void onDestory() {
		mContext = null;
		rootView = null;
		onReleaseView(v_top);
		onReleaseView(v_bot);
		onReleaseView(tv_sina);
		onReleaseView(tv_qq);
		onReleaseView(tv_wechat);
		onReleaseView(tv_mom);
		onReleaseView(tv_douban);
		onReleaseView(tv_email);
		onReleaseView(tv_copy);
		ll_share = null;
		setOnDismissListener(null);

		onClickAlertDialogListener = null;
	}

	private void onReleaseView(View view) {
		if (view == null) {
			return;
		}
		view.setOnClickListener(null);
	}
}
