/*
 * Serves as the base for screens. onCreate locks portrait, styles the status bar, then calls
 * initView, initData and initListener in that order. Helpers find and toggle an optional title
 * bar, bottom bar and full-screen loading layout, throwing when the view is absent. Two AsyncTask
 * flows ask the subclass for request parameters on the background thread, post them and pass the
 * result back through overridable hooks: allRequestNet uses the in-page loading layout and
 * partRequestNet a loading dialog. Navigation helpers add slide animations, and onDestroy cancels
 * both tasks.
 */
package com.mirivex.app.xiaoyang.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.ConnectNetBean;
import com.mirivex.app.xiaoyang.bean.vobean.ProgressBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/** 
 * 类描述：所有activity的基类
 */
public abstract class BaseActivity extends Activity implements OnClickListener{

	/**
	 * Filled only by setBaseActivityBottomOnClickListener.
	 */
	private ImageView imgBaseBack ;
	private ImageView imgBasePlay ;
	
	//异步任务类
	protected AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean> mAsyncTaskPart;
	/**
	 * Both tasks are kept in fields so onDestroy can cancel whichever one is still running.
	 */
	protected AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean> mAsyncTaskAll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//强制为竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//将系统顶部状态栏设置成与activity一致
		SystemUtils.setStatusBar(getWindow(),BaseActivity.this);
		//初始化数据
		this.initView();
		// The hooks run after the status bar is set and always in this order, so initData and
		// initListener can use views that initView looked up.
		this.initData();
		this.initListener();
		
	}
	
	/**
	 * 得到底部按钮的Rl布局对象
	 */
	protected RelativeLayout baseActivityBottom;
	/**
	 * 是否设置底部按钮布局，默认是不设置
	 * @param isInit
	 */
	protected void setBaseActivityBottomVisible(boolean isInit){
		// Stores the bar for setBaseActivityBottomOnClickListener, which throws unless this ran
		// with true first; a layout without base_activity_bottom throws here.
		baseActivityBottom = (RelativeLayout) this
				.findViewById(R.id.base_activity_bottom);
		if (baseActivityBottom != null) {
			if (isInit) {
				baseActivityBottom.setVisibility(View.VISIBLE);
			} else {
				baseActivityBottom.setVisibility(View.GONE);
			}
		} else {
			throw new RuntimeException("没有配置activity底布局");
		}
	}
	
	//activity标题
	protected RelativeLayout baseActivityTitle;
	
	/**
	 * 全局加载数据
	 */
	protected LinearLayout mLoadingLayout;
	
	/**
	 * 全局加载
	 */
	protected void initBaseLoading(){
		// Only looks the view up; showLoadingView and dismissLoadingView throw until this has
		// found a non-null layout.
		mLoadingLayout = (LinearLayout) this
				.findViewById(R.id.fullscreen_loading_indicator);
		
	}
	
	/**
	 * 显示全局加载数据
	 */
	protected void showLoadingView(){
		if (this.mLoadingLayout != null) {
			this.mLoadingLayout.setVisibility(View.VISIBLE);
		}else{
			throw new RuntimeException("没有正确配置全局加载布局");
		}
	}
	/**
	 * 隐藏全局加载数据
	 */
	protected void dismissLoadingView(){
		if (this.mLoadingLayout != null) {
			this.mLoadingLayout.setVisibility(View.GONE);
		}else{
			throw new RuntimeException("没有正确配置全局加载布局");
		}
	}
	
	
	/**
	 * 是否设置activity标题布局，默认是不设置
	 * @param isInit
	 */
	protected void setBaseActivityTitleVisible(boolean isInit){
		// Stores the bar that both title text setters check, so they throw unless this ran with
		// true first.
		baseActivityTitle = (RelativeLayout) this
				.findViewById(R.id.base_activity_title);
		if (baseActivityTitle != null) {
			if (isInit) {
				baseActivityTitle.setVisibility(View.VISIBLE);
			} else {
				baseActivityTitle.setVisibility(View.GONE);
			}
		} else {
			throw new RuntimeException("没有配置activity头布局");
		}
	}
	
	protected TextView tvBaseTitle;
	/**
	 * 设置activity标题栏的文字
	 * @param str
	 */
	protected void setBaseActivityTitleText(String str){
		if (baseActivityTitle != null 
				&& baseActivityTitle.getVisibility() == View.VISIBLE) {
			// tvBaseTitle is reassigned on each call, so after setBaseActivityTitleSecText it
			// points at the second title view instead.
			tvBaseTitle = (TextView) this.findViewById(R.id.tv_base_title);
			tvBaseTitle.setText(str);
		}else{
			throw new RuntimeException("标题栏没有设置为VIEW.VISIBLE模式");
		}
	}
	/**
	 * 设置活动标题栏的文字(代替原有默认文字)
	 * @param str
	 */
	protected void setBaseActivityTitleSecText(String str){
		if (baseActivityTitle != null
				&& baseActivityTitle.getVisibility() == View.VISIBLE) {
			tvBaseTitle = (TextView) this
					.findViewById(R.id.tv_base_title_sec);
			// Only the second title view is made visible; the main title view is left as it was.
			tvBaseTitle.setVisibility(View.VISIBLE);
			tvBaseTitle.setText(str);
		} else {
			throw new RuntimeException("标题栏没有设置为VIEW.VISIBLE模式");
		}
	}
	
	
	
	/**
	 * 对底部标题栏进行功能实现
	 * @param mOnClickListener 
	 */
	protected void setBaseActivityBottomOnClickListener(
			OnClickListener mOnClickListener) {
		// Each missing piece (bar, back button, play button, listener) raises its own exception,
		// so a misconfigured layout fails at setup rather than on click.
		if (baseActivityBottom != null
				&& baseActivityBottom.getVisibility() == View.VISIBLE) {
			imgBaseBack = (ImageView) baseActivityBottom
					.findViewById(R.id.img_base_activity_bottom_back);
			imgBasePlay = (ImageView) baseActivityBottom
					.findViewById(R.id.img_base_activity_bottom_play);
			if (imgBaseBack != null) {
				if (imgBasePlay != null) {
					if (mOnClickListener != null) {
						imgBaseBack.setOnClickListener(mOnClickListener);
						imgBasePlay.setOnClickListener(mOnClickListener);
					} else {
						throw new RuntimeException("底部标题栏监听器不能是null");
					}
				} else {
					throw new RuntimeException("底部标题栏没有发现播放按钮");
				}
			} else {
				throw new RuntimeException("底部标题栏没有发现返回按钮");
			}
		} else {
			throw new RuntimeException("底部标题栏没有加载，或者没有设置为VIEW.VISIBLE模式");
		}
	}

	@Override
	public void onClick(View v) {
		// A back-button click finishes the screen with the slide-out animation, and processCilck
		// is still called afterwards, so subclasses receive every click id, back included.
		if (v.getId() == R.id.img_base_activity_bottom_back) {
			this.finishSubActivity(true);
		}
		processCilck(v.getId());
	}
	
	//初始化布局组件，必须要实现
	protected abstract void initView();
	//初始化数据，必须要实现
	protected abstract void initData();
	//初始化监听器，必须要实现
	protected abstract void initListener();
	protected abstract void processCilck(int id);
		
	/**
	 * SSL设置的占位方法，当前返回null
	 * @return
	 */
	private ReqParamsBean setSSL(){
		return null;
	}
	
	
	/**
	 * 全局网络访问方法，局部不加载
	 */
	protected void allRequestNet(){
		// Looked up before the task starts because onPreExecute shows this layout and would throw
		// if it were null.
		this.initBaseLoading();
		mAsyncTaskAll = new AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean>() {
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				BaseActivity.this.showLoadingView();
				BaseActivity.this.allPreExecute();
			}
			
			@Override
			protected ConnectNetBean doInBackground(ReqParamsBean... params) {
				// On the background thread; the default allPrepareData returns null, so starting
				// this flow without overriding it throws inside the task.
				ReqParamsBean reqParams = BaseActivity.this.allPrepareData();
				if (reqParams != null) {
					return HttpUtils.post(reqParams);
				}else{
					throw new RuntimeException("访问网络对象数据不能是null");
				}
				
			}
			
			
			@Override
			protected void onPostExecute(ConnectNetBean result) {
				super.onPostExecute(result);
				BaseActivity.this.dismissLoadingView();
				// A null result skips both the toast and allPostExecute, but the loading view is
				// hidden either way.
				if (result != null) {
					ToastUtils.showMToast(BaseActivity.this, result.getNetMsg());
					BaseActivity.this.allPostExecute(result.isNetOK(), result.getNetMsg(), result.getNetData());
				}
			}

			@Override
			protected void onProgressUpdate(ProgressBean... values) {
				super.onProgressUpdate(values);
				BaseActivity.this.allProgressUpdate(values);
			}
			
			@Override
			protected void onCancelled() {
				super.onCancelled();
				// A cancelled task comes here instead of onPostExecute, so the loading view is
				// still hidden.
				BaseActivity.this.dismissLoadingView();
			}
			
		};
		
		// The task is created on every call but runs only when a network is available; otherwise a
		// toast is shown and no hook runs. The empty array is passed because parameters come from
		// allPrepareData.
		if (this.isNetworkConnected()) {
			mAsyncTaskAll.execute(new ReqParamsBean[0]);
		} else {
			ToastUtils.showMToast(BaseActivity.this, "当前没有网络");
		}
		
	}
	/**
	 * 全局被调用方法
	 * @param netOK
	 * @param netMsg
	 * @param netData
	 */
	protected void allPostExecute(boolean netOK, String netMsg, String netData) {
	}

	/**
	 * 全局网络访问前调用的方法，执行ui线程操作
	 */
	protected void allPreExecute() {}
	/**
	 * 全局后台线程处理的内容
	 * @return
	 */
	protected ReqParamsBean allPrepareData(){
		return null;
	}

	/**
	 * 全局ui线程按步骤处理
	 * @param values
	 */
	protected void allProgressUpdate(ProgressBean... values) {}

	
	
	
	/**
	 * 局部网络访问方法，局部加载
	 */
	protected void partRequestNet(){
		// Follows the same steps as allRequestNet but shows a dialog, so no loading layout lookup
		// is needed, and it reports through the part hooks.
		mAsyncTaskPart = new AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean>() {
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				LoadingDialogUtils.showLoadingDialog(BaseActivity.this);
				BaseActivity.this.partPreExecute();
			}
			
			@Override
			protected ConnectNetBean doInBackground(ReqParamsBean... params) {
				// As in the full flow, partPrepareData must be overridden to return non-null or
				// the task throws.
				ReqParamsBean reqParams = BaseActivity.this.partPrepareData();
				if (reqParams != null) {
					return HttpUtils.post(reqParams);
				}else{
					throw new RuntimeException("访问网络对象数据不能是null");
				}
				
			}
			
			
			@Override
			protected void onPostExecute(ConnectNetBean result) {
				super.onPostExecute(result);
				LoadingDialogUtils.dismissLoadingDialog();
				if (result != null) {
					ToastUtils.showMToast(BaseActivity.this, result.getNetMsg());
					BaseActivity.this.partPostExecute(result.isNetOK(), result.getNetMsg(), result.getNetData());
				}
			}

			@Override
			protected void onProgressUpdate(ProgressBean... values) {
				super.onProgressUpdate(values);
				BaseActivity.this.partProgressUpdate(values);
			}
			
			@Override
			protected void onCancelled() {
				super.onCancelled();
				LoadingDialogUtils.dismissLoadingDialog();
			}
			
		};
		
		if (this.isNetworkConnected()) {
			mAsyncTaskPart.execute(new ReqParamsBean[0]);
		} else {
			ToastUtils.showMToast(BaseActivity.this, "当前没有网络");
		}
		
	}
	
	/**
	 * 局部被调用方法
	 */
	protected void partPostExecute(boolean netOK, String netMsg, String netData) {}
	/**
	 * 局部网络访问前调用的方法，执行ui线程操作
	 */
	protected void partPreExecute() {}
	/**
	 * 局部后台线程处理的内容
	 * @return
	 */
	protected ReqParamsBean partPrepareData() {
		return null;
	}
	/**
	 * 局部ui线程按步骤处理
	 * @param values
	 */
	protected void partProgressUpdate(ProgressBean... values) {}

	/*
	 * 查看网络是否可用
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which counts as not
		// connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}
	
	
	/**
	 * 可以传递参数，但是只能new对象
	 */
	protected void startBaseActivity(Class<?> cls,boolean isShowAnim) {
		// Passes a null bundle, so the intent carries no extras.
		this.startBaseActivity(cls,isShowAnim, null);
	}

	/**
	 * 可以传递集合数据，或者参数
	 */
	protected void startBaseActivity(Class<?> cls, boolean isShowAnim,
			Bundle bundle) {
		Intent intent = new Intent(BaseActivity.this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		this.startActivity(intent);
		// The transition follows startActivity, since overridePendingTransition applies to the
		// start or finish call just made.
		if (isShowAnim) {
			overridePendingTransition(R.anim.entry_from_right,
					R.anim.leave_from_left);
		}
	}

	protected void startBaseActivity(boolean isShowAnim, Intent intent) {
		// A null intent starts nothing, yet the animation is still applied when isShowAnim is
		// true.
		if (intent != null) {
			this.startActivity(intent);
		}
		if (isShowAnim) {
			overridePendingTransition(R.anim.entry_from_right,
					R.anim.leave_from_left);
		}
	}

	protected void finishSubActivity(boolean isShowAnim) {
		// Uses the reverse pair of animations from the start helpers, so the screen slides back
		// out the way it came in.
		this.finish();
		if (isShowAnim) {
			overridePendingTransition(R.anim.entry_from_left,
					R.anim.leave_from_right);
		}
	}

	protected void startBaseActivityForResult(Class<?> cls, boolean isShowAnim,
			int requestCode, Bundle bundle) {
		Intent intent = new Intent(BaseActivity.this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// requestCode is returned with the result in onActivityResult.
		this.startActivityForResult(intent, requestCode);
		if (isShowAnim) {
			overridePendingTransition(R.anim.entry_from_right,
					R.anim.leave_from_left);
		}
	}

	protected void startBaseActivityForResult(boolean isShowAnim,
			int requestCode, Intent intent) {
		if (intent != null) {
			this.startActivityForResult(intent, requestCode);
		}
		if (isShowAnim) {
			overridePendingTransition(R.anim.entry_from_right,
					R.anim.leave_from_left);
		}
	}

	protected void startBaseActivityForResult(Class<?> cls, boolean isShowAnim,
			int requestCode) {
		this.startBaseActivityForResult(cls, isShowAnim, requestCode, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through finishSubActivity so it gets the slide-out
		// animation; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finishSubActivity(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics session call here is paired with the one in onPause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// cancel(true) may interrupt the background thread, and the task's onCancelled then hides
		// its loading indicator instead of onPostExecute running.
		if (mAsyncTaskAll != null) {
			mAsyncTaskAll.cancel(true);
		}
		if (mAsyncTaskPart != null) {
			mAsyncTaskPart.cancel(true);
		}
		super.onDestroy();
	}
	
	
	
}
