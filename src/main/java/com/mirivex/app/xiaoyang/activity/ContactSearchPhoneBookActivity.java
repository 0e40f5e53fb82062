/*
 * Searches the device contacts locally by nickname. initData loads every contact once and binds an
 * adapter to the searchResult list itself. Each text change, and each Enter press, clears that
 * list, refills it through search with contacts whose nickname contains the typed text, and shows
 * or hides the no-data label. The match is a case-sensitive substring test, and no network request
 * is made.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.PhoneBookSearchAdapter;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.dao.pilotdao.PhoneBookDao;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchPhoneBookActivity extends Activity {
	private ImageView imgBack;//返回按钮
	private TextView tvCancle;//取消按钮
	private EditText etSearchPhone;//搜索
	private List<UserDto> userDtos;
	private List<UserDto> searchResult=new ArrayList<>();
	private PhoneBookSearchAdapter adapter;
	private PullToRefreshListView mPullListView;
	private ListView mListview;
	private String searchStr;
	private TextView tvOutOfData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow(),this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_contact_phone_book_search);
		// initView must run first, because initData and initListener use the views it looks up.
		initView();
		initData();
		initListener();
	}
	
	//初始化视图
	private void initView() {
		imgBack=(ImageView) findViewById(R.id.img_base_activity_bottom_back);
		tvCancle=(TextView) findViewById(R.id.tv_cancle);
		etSearchPhone=(EditText) findViewById(R.id.et_search_phone_book);
		etSearchPhone.requestFocus();
		mPullListView=(PullToRefreshListView) findViewById(R.id.pl_search_phone_book);
		// Pulling starts disabled and is switched on only when contacts exist; its pull-up handler
		// is empty.
		mPullListView.setMode(Mode.DISABLED);
		mListview=mPullListView.getRefreshableView();
		tvOutOfData=(TextView) findViewById(R.id.tv_out_of_data);
	}
	
	//初始化数据
	private void initData() {
		//获取所有本地的数据
		userDtos = PhoneBookDao.getPhoneContacts(this);
		// With no contacts, the adapter stays null, so the text listeners skip their notify calls,
		// and search returns null without adding anything.
		if (userDtos==null||userDtos.size()==0) {
			tvOutOfData.setVisibility(View.VISIBLE);
			tvOutOfData.setText("通讯录没有好友");
		}else {
			// The adapter wraps searchResult directly, so clear, add and notify keep it in step;
			// assigning a new list to the field would detach it.
			adapter=new PhoneBookSearchAdapter(searchResult, this);
			mListview.setAdapter(adapter);
			mPullListView.setMode(Mode.PULL_FROM_END);
			mListview.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					ToastUtils.showMToast(ContactSearchPhoneBookActivity.this, "长按点击");
					return false;
				}
			});
			mPullListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				}
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					//不做处理了
				}
			});
		}
	}

	//初始化监听
	private void initListener() {
		imgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tvCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//文本监听事件
		etSearchPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The old results are cleared and shown as empty first, so deleting all the text
				// also empties the list; for empty text the label is left as it was.
				searchResult.clear();
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				}
				searchStr = s.toString();
				// Example: typing Li matches the nickname Lily, but li does not, because contains
				// is case-sensitive.
				if (!TextUtils.isEmpty(searchStr)) {
					//搜索
					search();
					//对数据进行验证
					if (searchResult==null||searchResult.size()==0) {
						tvOutOfData.setVisibility(View.VISIBLE);
					}else {
						tvOutOfData.setVisibility(View.GONE);
						if (adapter!=null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
		//搜索
		etSearchPhone.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter is handled, and it returns true to consume it; all
				// other keys fall through to the default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN) {
					hideKeyBoard();
					searchResult.clear();
					if (adapter!=null) {
						adapter.notifyDataSetChanged();
					}
					searchStr=etSearchPhone.getText().toString();
					if(TextUtils.isEmpty(searchStr)){
						ToastUtils.showMToast(ContactSearchPhoneBookActivity.this, "请输入内容");
					}else{
						search();
						
						//对数据进行验证
						if (searchResult==null||searchResult.size()==0) {
							tvOutOfData.setVisibility(View.VISIBLE);
						}else {
							tvOutOfData.setVisibility(View.GONE);
							if (adapter!=null) {
								adapter.notifyDataSetChanged();
							}
						}
					}
				return true;
			}
			return false;
			}
		});
	}

	//搜索
	private List<UserDto> search() {
		// Callers ignore the return value and read searchResult instead; contacts with a null or
		// empty nickname never match.
		if (userDtos!=null&&userDtos.size()!=0) {
			for(UserDto userDto:userDtos){
				if (userDto!=null) {
					String nickName = userDto.getNickName();
					if (!TextUtils.isEmpty(nickName)) {
						if (nickName.contains(searchStr)) {
							searchResult.add(userDto);
						}
					}
				}
			}
			return searchResult;
		}else {
			return null;
		}
	}
	
	
	//隐藏键盘的方法
	private void hideKeyBoard() {
		InputMethodManager inputMethodManager = (InputMethodManager) 
				getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
		inputMethodManager.hideSoftInputFromWindow(etSearchPhone.getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public void finish() {
		super.finish();
		hideKeyBoard();
	}
	
	//手动调用销毁的方法
	public void onDestory() {
		imgBack=null;
		tvCancle=null;
		etSearchPhone=null;
		userDtos=null;
		searchResult=null;
		mPullListView=null;
		mListview=null;
		searchStr=null;
		tvOutOfData=null;
		if (adapter!=null) {
			adapter.onDestory();
			adapter=null;
		}
	}
}
