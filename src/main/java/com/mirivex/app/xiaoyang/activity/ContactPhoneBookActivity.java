/*
 * Shows the device contacts split into people who have already joined and people who have not.
 * initData asks for the read-contacts permission through PermissionUtils, and the grant callback
 * loads the contacts and collects their login names. If a user is logged in, all of those numbers
 * go to the server in one batch request. The users it returns fill checkedUsers, and shunt then
 * copies the local contacts into shuntPhoneBooks, leaving out every contact whose login name
 * matches a returned user, before attaching a new adapter. The public accessors expose the two
 * groups, and the adapter is given this activity rather than the lists.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ContactPhoneBookAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserCheckBatchMobileBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.PhoneBookDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.include.index.AnimationExecutor;
import com.mirivex.app.xiaoyang.include.index.ExpandableStickyListHeadersListView;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.PermissionUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//通讯录详情界面
public class ContactPhoneBookActivity extends BaseActivity{
	private ImageView imgPlay;
	private RelativeLayout llSearchPhoneBook;
	private ExpandableStickyListHeadersListView mListView;
	private ContactPhoneBookAdapter contactPhoneBookAdapter;
	private List<UserDto> phoneBooks;//本地的所有通讯录
	private List<UserDto> shuntPhoneBooks;//分流的本地所有未加入小洋的
	private List<UserDto> shuntAll=new ArrayList<>();//分流的总体
	private List<String> phoneNumbers=new ArrayList<>();//本地通讯录的所有手机号
	private List<UserDto> checkedUsers=new ArrayList<>();//已加入小洋的
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_contact_phone_book);
		setBaseActivityTitleVisible(true);
		setBaseActivityBottomVisible(true);
		imgPlay=(ImageView) findViewById(R.id.img_base_activity_bottom_play);
		mListView=(ExpandableStickyListHeadersListView) findViewById(R.id.el_phone_book);
		mListView.setAnimExecutor(new AnimationExecutor());
		mListView.setDrawingListUnderStickyHeader(false);
		llSearchPhoneBook=(RelativeLayout) findViewById(R.id.rl_contact_search);
	}
	
	@Override
	protected void initData() {
		setBaseActivityTitleText("通讯录");
		imgPlay.setVisibility(View.GONE);
		//对权限的判断
		checkPermission();
	}
	
	//获取本地通讯录
	private void getPhoneData() {
		//本地获取通讯录
		phoneBooks = PhoneBookDao.getPhoneContacts(this);
		// A null or empty contact list only shows a toast, so no request is sent and no adapter is
		// set.
		if (phoneBooks==null||phoneBooks.size()==0) {
			ToastUtils.showMToast(this, "通讯录没有记录");
		}else {
			checkPhoneBook();
		}
	}

	//判断是逛apk时候拥有权限
	private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
		@Override
		public void onPermissionGranted(int requestCode) {
			switch (requestCode) {
			// CODE_READ_CONTACTS is the request code passed in checkPermission. Contacts are read only
			// after that request is granted.
			case PermissionUtils.CODE_READ_CONTACTS:
				getPhoneData();
				break;
			default:
				break;
			}
		}
	};
	//首先检查权限判断
	private void checkPermission() {
		PermissionUtils.setContext(this);
		PermissionUtils.requestPermission(this, PermissionUtils.CODE_READ_CONTACTS, mPermissionGrant);
	}
	
	//初始化权限的处理事务
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
	}
	
	@Override
	protected void initListener() {
		setBaseActivityBottomOnClickListener(this);
		llSearchPhoneBook.setOnClickListener(this);
	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
		case R.id.rl_contact_search://搜索
			gotoSearchPhoneBook();
			break;
		}
	}

	//跳转到搜索
	private void gotoSearchPhoneBook() {
		Intent intent=new Intent(this,ContactSearchPhoneBookActivity.class);
		startActivity(intent);
	}
	
	//首先判断本地数据库是否有数据，在判断是否登录
	private void checkPhoneBook() {
		// One entry is added per contact, in contact order, and duplicates are kept, so the
		// request carries exactly what the phone book holds.
		for (UserDto userDto : phoneBooks) {
			phoneNumbers.add(userDto.getLoginName());//获取本地通讯录所有的手机号
		}
		if (phoneNumbers!=null&&phoneNumbers.size()!=0) {
			//如果用户登录，请求网络
			if (UserInfoDao.isLogin()) {
				checkPhoneBookNet();
			}
		}
	}

	//请求网络，分流未登录用户
	private void checkPhoneBookNet() {
		LoadingUtils.loading(new OnLoading() {
			
			@Override
			public ReqParamsBean prepareData() {
				// The request carries the session id and the whole number list in a single call.
				return ReqUserDao.ReqUserCheckBatchMobile(UserInfoDao.getUserInfoSid(), phoneNumbers);
			}
			
			@Override
			public void postExecute(boolean isOk, String code, String response) {
				// Only a successful call whose parsed response is non-null with code 0 reaches
				// shunt; any other outcome leaves the list without an adapter.
				if (isOk) {
					RspParamsBean paramsBean = RspUserDao.rspUserCheckBatchMobile(response);
					if (paramsBean!=null) {
						if (paramsBean.getCode() == 0) {
							RspUserCheckBatchMobileBean mobileBean = (RspUserCheckBatchMobileBean) paramsBean.getData();
							if (checkedUsers!=null) {
								// A null user list from the server adds nothing, but shunt still
								// runs, so every contact ends up in the not-joined group.
								if (mobileBean.getData()!=null) {
									checkedUsers.addAll(mobileBean.getData());
								}
							}
							shunt();
						}
					}
				}
			}
		});
	}

	//分流处理
	private void shunt() {
		if (phoneBooks==null) {
			return;
		}
		shuntPhoneBooks=new ArrayList<>();
		// Removal works on a copy, so phoneBooks keeps every contact.
		shuntPhoneBooks.addAll(phoneBooks);
		if (shuntPhoneBooks!=null&&shuntPhoneBooks.size()!=0) {
			for(Iterator<UserDto> mIterator=shuntPhoneBooks.iterator();mIterator.hasNext();){
				UserDto phoneBook=mIterator.next();
				if (phoneBook!=null) {
					if (checkedUsers!=null&&checkedUsers.size()!=0) {
						for (UserDto checkedUser : checkedUsers) {
							if (checkedUser!=null) {
								// Example: a contact with login name 13800000000 and a returned
								// user with the same name leads to removal of that contact; the
								// break ends the inner loop after the first match, so each contact
								// is removed at most once.
								if (checkedUser.getLoginName().equalsIgnoreCase(phoneBook.getLoginName())) {
									//移除
									mIterator.remove();
									break;
								}
							}
						}
					}
				}
			}
		}
		//分流完毕之后设置数据
		contactPhoneBookAdapter=new ContactPhoneBookAdapter(this);
		mListView.setAdapter(contactPhoneBookAdapter);
	}

	//获取已加入（获取小洋好友）
	public List<UserDto> joined() {
		return checkedUsers;
	}
	//获取已加入小洋的个数
	public int getCountJoined(){
		// Returns 0 when the list is null, which is the case after onDestroy.
		if (checkedUsers==null||checkedUsers.size()==0) {
			return 0;
		}
		return checkedUsers.size();
	}
	//获取未加入（非小洋好友）
	public List<UserDto> unJoined() {
		return shuntPhoneBooks;
	}
	//获取未加入好友的个数
	public int getCountUnJoined(){
		if (shuntPhoneBooks==null||shuntPhoneBooks.size()==0) {
			return 0;
		}
		return shuntPhoneBooks.size();
	}
	
	//获取总体
	public List<UserDto> getAll() {
		// The list is null after onDestroy and is recreated here; joined users are appended first,
		// then the not-joined contacts.
		if (shuntAll==null) {
			shuntAll=new ArrayList<>();
		}
		if (checkedUsers!=null&&checkedUsers.size()!=0) {
			shuntAll.addAll(checkedUsers);
		}
		if (shuntPhoneBooks!=null&&shuntPhoneBooks.size()!=0) {
			shuntAll.addAll(shuntPhoneBooks);
		}
		return shuntAll;
	}
	
	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isOk, String code, String response) {
		
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isOk, String code, String response) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Fields are released and the adapter is told to clean up, because the adapter holds this
		// activity.
		mListView=null;
		llSearchPhoneBook=null;
		phoneBooks=null;
		shuntPhoneBooks=null;
		shuntAll=null;
		phoneNumbers=null;
		checkedUsers=null;
		if (contactPhoneBookAdapter!=null) {
			contactPhoneBookAdapter.onDestory();
			contactPhoneBookAdapter=null;
		}
	}
}
