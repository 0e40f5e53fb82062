/*
 * Shows a full-width bottom popup with camera, album and cancel choices, and forwards each tap to
 * a listener the caller registers. The constructor inflates the layout, sizes and styles the
 * window, and installs a touch handler on the root view that closes the popup when a tap ends
 * above the main panel. It then looks up the three text views and wires their clicks. Each click
 * passes this popup and the tapped view to its listener, so the caller decides whether to dismiss.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

/**
 * 底部弹出框
 */
public class IssueDynamicPopupwindow extends PopupWindow {
	private Activity mContext;
	private View rootView;
	private TextView tvCamera;//拍照
	private TextView tvAlbum;//相册
	private TextView tvCancle;//取消

	private OnCameraClickListener mOnCameraClickListener;
	private OnAlbumClickListener mOnAlbumClickListener;
	private OnCancleClickListener mOnCancleListener;

	/**
	 * The setters can be called after construction, because the click handlers read these fields
	 * at tap time. Each listener must be set before its view can be tapped, since the handler
	 * calls it directly.
	 */
	public void setOnCameraClickListener(
			OnCameraClickListener onCameraClickListener) {
		this.mOnCameraClickListener = onCameraClickListener;
	}

	public void setOnAlbumClickListener(
			OnAlbumClickListener onAlbumClickListener) {
		this.mOnAlbumClickListener = onAlbumClickListener;
	}

	public void setOnCancleClickListener(
			OnCancleClickListener onCancleClickListener) {
		this.mOnCancleListener = onCancleClickListener;
	}

	@SuppressWarnings("deprecation")
	public IssueDynamicPopupwindow(Activity context) {
		super(context);
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 引入窗口布局文件
		rootView = inflater.inflate(R.layout.view_issue_scrip_pw, null);
		// 设置弹出窗体的内容、宽和高
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);

		setAnimationStyle(R.style.userinfo_pw_anim);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x11000000);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);
		//点击屏幕外，去掉popupwindow
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A tap that ends above the panel's top edge closes the popup. For a panel top of
				// 400 px, a release at y 250 dismisses it, while a release at y 500 does not.
				int main_top = rootView.findViewById(R.id.rl_send_scrip_pw_main).getTop();
				// 获取触摸事件触摸位置的Y坐标
				int y=(int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if(y<main_top){
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root view, so nothing
				// beneath the popup receives it.
				return true;
			}
		});
		// initView must run first, because initData attaches click handlers to the views that
		// initView looks up.
		initView();
		initData();
	}

	private void initView(){
		tvCamera=(TextView)rootView.findViewById(R.id.tv_camera);
		tvAlbum=(TextView)rootView.findViewById(R.id.tv_album);
		tvCancle=(TextView)rootView.findViewById(R.id.tv_cancle);
	}

	private void initData(){
		tvCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnCameraClickListener.onCameraClickListener(IssueDynamicPopupwindow.this,tvCamera);
			}
		});
		tvAlbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnAlbumClickListener.onAlbumClickListener(IssueDynamicPopupwindow.this,tvAlbum);
			}
		});
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnCancleListener.onCancleClickListener(IssueDynamicPopupwindow.this,tvCancle);
			}
		});
	}

	public interface OnCameraClickListener{
		void onCameraClickListener(IssueDynamicPopupwindow popupwindow , TextView textView);
	}

	public interface OnAlbumClickListener{
		void onAlbumClickListener(IssueDynamicPopupwindow popupwindow , TextView textView);
	}

	public interface OnCancleClickListener{
		void onCancleClickListener(IssueDynamicPopupwindow popupwindow , TextView textView);
	}

}
