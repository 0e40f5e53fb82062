/*
 * Shows a full-screen playlist of WorksDto items with a title, a close control and a play-mode
 * button, and forwards user actions to OnClickAlertDialogListener. Instances come from
 * getInstance. Its constructor keeps the list, the pause flag and the position, and reads the
 * stored play mode from SharedPreferences. It then runs initView before initData, so the ListView
 * exists when the adapter is attached. The title is chosen from GlobleStateAudio.MUSICTYPE, and
 * the mode button cycles through three modes and reports each new one. notifyData refreshes rows
 * after outside changes, and onDestory releases the adapter and views.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.CollectItem2ListAdapter;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;

public class CollectionListItem2Dialog extends Dialog implements View.OnClickListener {

	private OnClickAlertDialogListener onClickAlertDialogListener;//按钮回调监听
	private ListView lv_collectlist;
	private TextView tv_collectlist_close;
	/**
	 * Public so callers can reach the adapter directly; it stays null when the given list was null
	 * or empty.
	 */
	public CollectItem2ListAdapter adapter;
	private Activity mContext;// 上下文
	private ArrayList<WorksDto> mWorkList;
	private boolean mIsPuase;//正在播放音乐的状就是播放还是暂停，true表示暂停，false表示播放
	private View v_collectionview;
	/**
	 * Position handed to the adapter at construction and readable by callers through this public
	 * field.
	 */
	public int mPosition;
	private TextView tv_collectlist_title;
	private ImageView iv_mode;//播放模式
	/**
	 * Holds LOOP, RANDOM or SINGLE; it is loaded from the stored preference and advanced by taps
	 * on iv_mode.
	 */
	public int currentMode;
	public final int LOOP = 0;// 列表循环
	public final int RANDOM = 1;// 随机
	public final int SINGLE = 2;// 单曲循环
	private String nickName = "";//传递的昵称
	private SharedPreferences sp;

	
	/**
	 * 构造
	 * 
	 * @param context
	 * @param theme
	 */
	private CollectionListItem2Dialog(Context context,
			ArrayList<WorksDto> workList,boolean isPause,int position,String nu,int theme) {
		super(context, theme);
		this.mContext = (Activity) context;
		// A null workList leaves an empty list, so later size checks never see null.
		mWorkList = new ArrayList<WorksDto>();
		if (workList!=null) {
			mWorkList = workList;
		}
		this.mIsPuase=isPause;
		this.mPosition=position;
		this.nickName = nu;
		sp = mContext.getSharedPreferences("polit.playmode",
				Context.MODE_PRIVATE);
		// Falls back to LOOP when no value is stored under playMode in the polit.playmode
		// preferences.
		currentMode = sp.getInt("playMode", LOOP);
		// initView must run first, because initData passes lv_collectlist to the adapter.
		initView();
		initData();
	}
	
	/**
	 * 获取对象
	 * 
	 * @return
	 */
	public static CollectionListItem2Dialog getInstance(
			Context context, ArrayList<WorksDto> workList,boolean isPause,int position,String nickName,int theme) {
		return new CollectionListItem2Dialog(
				context,  workList, isPause, position, nickName,theme);
	}

	/**
	 * 初始化界面效果
	 */
	private void initView() {
		// 设置dialog的宽高
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ScreenUtils.getScreenWidth(mContext);
			lp.height = ScreenUtils.getScreenHeight(mContext);
			lp.gravity = Gravity.FILL;
			lp.windowAnimations = R.style.userinfo_pw_anim;
			lp.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.setAttributes(lp);
		}
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_collectionview, new LinearLayout(mContext));
		setContentView(view);
		tv_collectlist_title = (TextView)view.findViewById(R.id.tv_collectlist_title);
		lv_collectlist = (ListView)view.findViewById(R.id.lv_collectlist);
		tv_collectlist_close = (TextView)view.findViewById(R.id.tv_collectlist_close);
		v_collectionview = view.findViewById(R.id.v_collectionview);
		iv_mode = (ImageView)view.findViewById(R.id.iv_mode);
		// Shows the icon for the stored mode before any tap.
		setOnCurrentMode();
		setTitleType();
		// setTitleType can leave the title empty, for example case 56 when
		// FIND_ALBUM_TITLE_DETAILS is empty, so this falls back to the default list title.
		if (TextUtils.isEmpty(tv_collectlist_title.getText().toString())) {
			tv_collectlist_title.setText("播放列表");
		}
		initListener();
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// An adapter is built only for a non-empty list; otherwise setAdapter receives null and
		// the list shows no rows.
		if (mWorkList!=null&&mWorkList.size()>0) {
			adapter = new CollectItem2ListAdapter(mContext, mWorkList,this.mIsPuase,this.mPosition,lv_collectlist);
		}
		lv_collectlist.setAdapter(adapter);
	}
	
	/**
	 * 初始化控件监听
	 */
	private void initListener() {
		tv_collectlist_close.setOnClickListener(this);
		v_collectionview.setOnClickListener(this);
		iv_mode.setOnClickListener(this);
		lv_collectlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the row position is forwarded; the listener resolves it against its own
				// data.
				onClickAlertDialogListener.onClicItemOfListView(position);
			}
			
		});
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_collectlist_close:
				onClickAlertDialogListener.onClickConfirmButton();
				break;
			case R.id.v_collectionview:
				onClickAlertDialogListener.onClickTopView();
				break;
			case R.id.iv_mode:
					// Steps 0 to 1 to 2 and back to 0: LOOP and RANDOM move up by one and SINGLE
					// wraps to LOOP. The dialog does not write the new mode to preferences; it
					// only refreshes the icon and passes the mode to onClickPlayMode.
					if (currentMode <= 1)
				    {
				      currentMode += 1;
				    }
				    else if (currentMode == SINGLE)
				    {
				      currentMode = LOOP;
				    }
					setOnCurrentMode();
					onClickAlertDialogListener.onClickPlayMode(currentMode);
				break;
		}
	}
	
	/**
	 * 设置播放模式
	 */
	private void setOnCurrentMode()
	  {
	    // A value other than the three modes leaves whatever icon was shown before.
	    switch (currentMode)
	    {
	    case LOOP:
	      iv_mode.setImageResource(R.drawable.list_loop);
	      break;
	    case RANDOM:
		  iv_mode.setImageResource(R.drawable.random_play);
	      break;
	    case SINGLE:
		  iv_mode.setImageResource(R.drawable.single_cycle);
	      break;
	    }
	  }


	public OnClickAlertDialogListener getOnClickAlertDialogListener() {
		return onClickAlertDialogListener;
	}

	/**
	 * 设置监听回调
	 * 
	 * @param onClickAlertDialogListener
	 */
	public void setOnClickAlertDialogListener(
			OnClickAlertDialogListener onClickAlertDialogListener) {
		this.onClickAlertDialogListener = onClickAlertDialogListener;
	}

	// 点击返回键时调用
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onClickAlertDialogListener.onClickBackButton();
	}
	
	
	
	/**
	 * dialog上按钮的回调接口
	 *
	 */
	public interface OnClickAlertDialogListener {

		/**
		 * 点击取消按钮回调
		 */
		public void onClickBackButton();

		/**
		 * 点击确定按钮回调
		 */
		public void onClickConfirmButton();
		
		/**
		 * 点击上面的空白区域回调
		 */
		public void onClickTopView();
		
		/**
		 * 点击播放模式
		 * @param status
		 */
		public void onClickPlayMode(int status);
		
		/**
		 * 点击列表中的item回调
		 */
		public void onClicItemOfListView(int position);
		
		
	}
	//音乐的标题
	private void setTitleType() {
		// Maps the global type code to a title text; any code not listed falls to the default list
		// title.
		switch(GlobleStateAudio.MUSICTYPE) {
		case 24:
			tv_collectlist_title.setText("流行");
			break;
		case 25:
			tv_collectlist_title.setText("摇滚");
			break;
		case 26:
			tv_collectlist_title.setText("民谣");
			break;
		case 27:
			tv_collectlist_title.setText("电子");
			break;
		case 28:
			tv_collectlist_title.setText("新歌榜");
			break;
		case 29:
			tv_collectlist_title.setText("热歌榜");
			break;
		case 30:
			tv_collectlist_title.setText("播放列表");
			break;
		case 31:
			tv_collectlist_title.setText("流行");
			break;
		case 32:
			tv_collectlist_title.setText("民谣");
			break;
		case 33:
			tv_collectlist_title.setText("摇滚");
			break;
		case 34:
			tv_collectlist_title.setText("电子");
			break;
		case 35:
			tv_collectlist_title.setText("最新上架");
			break;
		case 36:
			tv_collectlist_title.setText("播放列表");
			break;
		case 37:
			tv_collectlist_title.setText("播放列表");
			break;
		case 38:
			tv_collectlist_title.setText("电台");
			break;
		case 45:
			tv_collectlist_title.setText("发现");
			break;
		case 46:
			// Without a nickname only the suffix is shown; otherwise the nickname is prefixed, so
			// a nickname A gives A的作品.
			if(TextUtils.isEmpty(nickName))
				tv_collectlist_title.setText("的作品");
			else
				tv_collectlist_title.setText(nickName+"的作品");
			break;
		case 47:
			tv_collectlist_title.setText("播放列表");
			break;
		case 48:
			tv_collectlist_title.setText("我的小样儿");
			break;
		case 49:
			tv_collectlist_title.setText("收藏音乐");
			break;
		case 50:
			tv_collectlist_title.setText("播放列表");
			break;
		case 55:
			tv_collectlist_title.setText("专辑");
			break;
		case 56:
			tv_collectlist_title.setText(GlobleStateAudio.FIND_ALBUM_TITLE_DETAILS);
			break;
		default:
			tv_collectlist_title.setText("播放列表");
			break;
		}
	}

	/**
	 * 通知数据改变
	 */
	public void notifyData(){
		// Does nothing when no adapter was built because the list was empty.
		if (adapter!=null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Lets the adapter release its own resources, then drops the views, the data and the Activity.
	 * Any later call that touches these fields would find them null.
	 */
	public void onDestory(){
		lv_collectlist=null;
		tv_collectlist_close=null;
		if (null!=adapter) {
			adapter.onDestory();
			adapter = null;
		}
		v_collectionview=null;
		mWorkList=null;
		tv_collectlist_title=null;
		iv_mode=null;
		nickName=null;
		sp = null;
		mContext=null;
	}
}
