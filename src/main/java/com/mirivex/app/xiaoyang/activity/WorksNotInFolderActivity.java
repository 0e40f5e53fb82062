/*
 * Shows the user's works that are not yet in an album, page by page, and lets the user pick some.
 * Depending on the FromFlag extra, the picks are handed back to the calling screen or sent to the
 * server for an existing album. onCreate runs initView, initData and initListener in that order,
 * and initUIdata builds the adapter over mWorkAlbumlist before any page request, so each response
 * only appends to that shared list and notifies. Pull-from-end loading stays on only while the
 * server reports more pages.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.WorksNotInFolderAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumAddWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumUserListWorksNotInFolderBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspAlbumDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WorksNotInFolderActivity extends Activity implements View.OnClickListener{

	private static final String TAG = "选择作品";
	private PullToRefreshListView listView = null;
	private ImageView mImgBack;
	private ImageView iv_paper_play;
	private TextView mtvSubmit;
	private TextView mtvempty;//没作品的提示
	/**
	 * Backing list shared with the adapter built in SetListView("set"); each successful page is
	 * appended here and the adapter is notified, not rebuilt.
	 */
	private List<WorksDto> mWorkAlbumlist = new ArrayList<WorksDto>();
	private WorksNotInFolderAdapter adapter;
	/**
	 * Drawable ids that ChangeChooseImage stores on a WorksDto to show it as picked or not picked.
	 */
	private Integer imgOff = R.drawable.contact_group_add_unchecked;//选择、未选的图标
	private Integer imgOn = R.drawable.contact_group_add_checked;
	private int pageNo=1;
	/**
	 * Reassigned in SetListView("set") to the adapter's own selection list, so what the adapter
	 * records as chosen is what the submit handlers read.
	 */
	private ArrayList<WorksDto> newMyworksDtos = new ArrayList<WorksDto>();
	/**
	 * Result code passed to setResult when picks go back to the caller.
	 */
	private int RESULT_WORKSNOTIN = 666;
	/**
	 * Works chosen before this screen opened, from the AudioList extra; InitCheckbox marks
	 * matching items on each loaded page.
	 */
	private List<WorksDto> ChooseList;
	private int fromflag = 0;//接收Intent传过来的FLAG值 1表示从创建作品集过来 2、3表示往已有作品集添加作品
	private int  myfolderid;//接收Intent传过来的作品集ID

	/**
	 * Pages the previous screen had loaded, from the Requestedpage extra; 0 means only page 1 is
	 * requested.
	 */
	private int carryPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置状态栏
		SystemUtils.setStatusBar(getWindow(), this);
		initView();
		initData();
		initListener();
	}


	protected void initView() {
		setContentView(R.layout.activity_album_works_notinfolder);
		((TextView) findViewById(R.id.tv_base_title)).setText("选择想要添加的作品");
		mtvSubmit = (TextView) findViewById(R.id.tv_Submit);
		mImgBack = (ImageView) findViewById(R.id.img_base_activity_bottom_back);
		mtvempty = (TextView) findViewById(R.id.tv_empty);
		iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		listView = (PullToRefreshListView) findViewById(R.id.list_Album_works);
		// Pulling stays off until a page response reports that more data exists.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);// 设置不能下拉刷新
		iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);

	}


	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			// getInt returns 0 for missing keys, so a missing FromFlag leaves fromflag at 0 and
			// the submit button does nothing.
			ChooseList = (ArrayList<WorksDto>) bundle.getSerializable("AudioList");
			fromflag = bundle.getInt("FromFlag");
			myfolderid = bundle.getInt("FolderID");
			carryPage = bundle.getInt("Requestedpage");
			print("跳转标志位FromFlag"+fromflag+"");
		}
		initUIdata();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
	}

	/**
	 * 配置数据
	 */
	private void initUIdata() {
		// The adapter must exist before any request so that responses have something to notify.
		SetListView("set");

		if (carryPage == 0) {
			getWorksNotInFolder(pageNo,"refresh");
		} else {
			// 上一个页面已经加载过的页码，这里逐页重新请求
			int count = 0;
			// Sends one request per page, from 1 to carryPage; for example, carryPage 3 fetches
			// pages 1, 2 and 3. pageNo is set to carryPage here, and the "refresh" responses keep
			// it there.
			while (count < carryPage) {
				pageNo = carryPage;
				count++;
				getWorksNotInFolder(count,"refresh");
			}
		}
	}


	/**
	 * 监听器
	 */
	private void initListener() {
		mtvSubmit.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
		iv_paper_play.setOnClickListener(this);
	}

	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_base_activity_bottom_back:
				finish();
				break;
			case R.id.img_base_activity_bottom_play:
				GlobleStateAudio.onClickPlayCycleImage(this,iv_paper_play,null);
				break;
			case R.id.tv_Submit:
				// 根据跳转过来的标志位处理选择的作品
				if(fromflag == 1){
					// Flag 1 returns the picks to the caller without contacting the server, along
					// with pageNo under RequestPageNum.
					if(newMyworksDtos.size() != 0 && newMyworksDtos != null){
						Intent intent = new Intent(this, CreateAlbumActivity.class);
						//去除重复的作品
						newMyworksDtos.addAll(removeDuplicate(newMyworksDtos));
						Bundle bundle = new Bundle();
						bundle.putSerializable("newMyworksDtos", newMyworksDtos);
						bundle.putInt("RequestPageNum", pageNo);
						intent.putExtras(bundle);
						setResult(RESULT_WORKSNOTIN, intent);
						finish();
					}else {
						ToastUtils.showMToast(this,"请选择作品");
					}

				}else if(fromflag == 2 || fromflag == 3){
					AddWorkstoMyAlbum();
				}
				break;
		}

	}

	/**
	 * 把文件夹ID和选择添加的作品传到后台去
	 */
	private void AddWorkstoMyAlbum() {
		//传作品集ID，去服务器添加新的作品
		if(fromflag == 2 || fromflag == 3){
			// Only a non-empty selection is sent; an empty one shows a prompt instead.
			if(newMyworksDtos != null && newMyworksDtos.size() > 0){
				newMyworksDtos.addAll(removeDuplicate(newMyworksDtos));
				getAddworkstoMyAlbum(myfolderid,setWorkIds(newMyworksDtos));
			}else {
				ToastUtils.showMToast(this,"请选择作品");
			}
		}
	}

	/**
	 * 取出作品ID集合
	 * @param worksDtoList
	 */
	private List<Integer> setWorkIds(List<WorksDto> worksDtoList){
		// Keeps the order of worksDtoList, one id per entry.
		List<Integer> mWortkIDList = new ArrayList<>();
		for (int i = 0; i < worksDtoList.size(); i++) {
			mWortkIDList.add(worksDtoList.get(i).getWorksId());
		}
		return mWortkIDList;
	}

	/**
	 * 在原集合中去除重复，返回空集合
	 * @param list
	 */
	private List<WorksDto> removeDuplicate(List<WorksDto> list){
		List<WorksDto> mlist = new ArrayList<>();
		// Keeps the first entry for each works id and removes later ones; for ids [5, 7, 5, 5], i
		// = 0 removes indexes 3 and then 2, leaving [5, 7].
		for ( int i = 0 ; i < list.size() ; i ++ ) {
			// j counts down from the end, so a removal only shifts entries that were already
			// compared.
			for ( int j = list.size() - 1 ; j > i; j -- ) {
				// Ids are compared as strings, so two null ids count as equal.
				if ( (""+list.get(j).getWorksId()).equals(""+list.get(i).getWorksId()) ) {
					list.remove(j);
				}
			}
		}
		// The returned list is always empty; callers that addAll it add nothing.
		return mlist;
	}

	/**
	 * 点击更换图片ImageView
	 * @param position
	 * @param BooleanFlag
	 */
	private void ChangeChooseImage(int position,boolean BooleanFlag){
		// Only the stored drawable changes; the item's isCheck value is left as it was.
		WorksDto worksDto = mWorkAlbumlist.get(position);
		if(BooleanFlag){
			worksDto.setOriginalchoose(imgOn);
		} else {
			worksDto.setOriginalchoose(imgOff);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 传文件夹ID和想要添加的作品集合到后台去
	 * @param folderID
	 * @param workids
     */
	private void getAddworkstoMyAlbum(final Integer folderID,final List<Integer> workids){
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqAlbumDao.reqAlbumAddWorks(UserInfoDao.getUserInfoSid(),folderID,workids);
			}

			@Override
			public void postExecute(boolean isSuccess, String errMessage, String dataString) {
				if(isSuccess){
					RspParamsBean rspParamsBean = RspAlbumDao.rspAlbumAddWorks(dataString);
					// The toast and navigation need code 0 and a data body; the broadcast below
					// needs only code 0.
					if(rspParamsBean != null && rspParamsBean.getCode() == 0){
						RspAlbumAddWorksBean rspAlbumAddWorksBean = (RspAlbumAddWorksBean) rspParamsBean.getData();
						if(rspAlbumAddWorksBean != null){
							ToastUtils.showMToast(WorksNotInFolderActivity.this, "" + rspAlbumAddWorksBean.getMsg());//后台传回来的Msg
					/*
					* 添加成功后刷新来源页面并关闭当前页面。
					* 从创建作品集过来的需要让创建界面再查询一次服务端接口去刷新作品
					* */
							if(fromflag == 2){
								MyAlbumWorkListActivity.instance.RefreshData();//刷新我的作品集
								finish();
							}else if(fromflag == 3){
								if(CreateAlbumActivity.instance != null ){
									CreateAlbumActivity.instance.RefreshWorksData();
								}
								finish();
							}
						}
						//刷新个人中心的数据
						sendPersonCenterAlbumBroadcast(folderID, workids.size(), 1);
					}else if(rspParamsBean == null){
						return;
					}else if(rspParamsBean.getCode() == -1){
						ToastUtils.showMToast(WorksNotInFolderActivity.this, "专辑ID不能为空");
					}else if(rspParamsBean.getCode() == -2){
						ToastUtils.showMToast(WorksNotInFolderActivity.this, "请选择加入专辑的作品");
					}else if(rspParamsBean.getCode() == -3){
						ToastUtils.showMToast(WorksNotInFolderActivity.this, "该专辑不存在");
					}else if(rspParamsBean.getCode() == -4){
						ToastUtils.showMToast(WorksNotInFolderActivity.this, "选择的作品不存在");
					}else if(rspParamsBean.getCode() == -5){
						ToastUtils.showMToast(WorksNotInFolderActivity.this, "作品已在文件夹中");
					}
				}
			}
		});
	}


	/**
	 * 发送通知 刷新个人中心的专辑数据
	 * @param folderId 文件夹ID
	 * @param workCount 添加的作品数量
	 * @param ispull 1添加  2删除
	 */
	private void sendPersonCenterAlbumBroadcast(int folderId,int workCount,int ispull){
		// Receivers match on this action; folderid, updata (1 add, 2 remove) and myWorksCount
		// describe the change.
		Intent intent = new Intent("com.mirivex.app.xiaoyang.sendPersonCenterAlbumBroadcast");
		intent.putExtra("folderid",folderId);
		intent.putExtra("updata", ispull);//增加和删除的标志
		intent.putExtra("myWorksCount", workCount);
		sendBroadcast(intent);
	}


	/**
	 * 获取不在作品集中的个人作品  加载更多时pageNo自增
	 */
	private void getWorksNotInFolder(final int pageno, final String flag){
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {

				// Uses the page passed in rather than the field pageNo, so the catch-up loop in
				// initUIdata can ask for pages 1 to carryPage.
				return ReqAlbumDao.reqAlbumUserListWorksNotInFolder(UserInfoDao.getUserInfoSid(),pageno);
			}

			@Override
			public void postExecute(boolean isSuccess, String errMessage, String dataString) {
				if(isSuccess){
					RspParamsBean rspParamsBean = RspAlbumDao.rspAlbumUserListWorksNotInFolder(dataString);
					if(rspParamsBean != null && rspParamsBean.getCode() == 0){
						RspAlbumUserListWorksNotInFolderBean rspAlbumUserListWorksNotInFolderBean = (RspAlbumUserListWorksNotInFolderBean) rspParamsBean.getData();
						// An empty page leaves the list as it was; an empty load-more page is given back.
						if(rspAlbumUserListWorksNotInFolderBean!= null && rspAlbumUserListWorksNotInFolderBean.getData().size()>0){
							// InitCheckbox appends the page to mWorkAlbumlist and must run before
							// SetListView, which then dedupes or only notifies depending on flag.
							listView.onRefreshComplete();

							//把选择了的标记写入
							InitCheckbox(rspAlbumUserListWorksNotInFolderBean);

							//根据Flag来显示数据
							SetListView(flag);
						}else if("loadmore".equals(flag)){
							pageNo = pageno - 1;
							listView.onRefreshComplete();
						}
						// Any value of getMore() other than true, or a null body, turns further
						// loading off.
						if(rspAlbumUserListWorksNotInFolderBean == null || rspAlbumUserListWorksNotInFolderBean.getMore() != true){
							listView.setMode(PullToRefreshBase.Mode.DISABLED);// 设置不能继续上拉加载
						}else{
							setListViewPullMode();// 设置继续上拉加载
						}
						// A successful response returns here, so a load-more keeps its advanced
						// pageNo and skips the rollback below.
						return;

					}else if(rspParamsBean == null){
						return;
					}else if(rspParamsBean.getCode() == -1){
						ToastUtils.showMToast(WorksNotInFolderActivity.this, "页码不能为空");
					}else if(rspParamsBean.getCode() == -2){
						ToastUtils.showMToast(WorksNotInFolderActivity.this, "页码必须大于0");
					}else if(rspParamsBean.getCode() == -3){
						ToastUtils.showMToast(WorksNotInFolderActivity.this, "专辑ID不能为空");
					}
				}
				// A failed load-more page is given back, so the next pull requests it again.
				if("loadmore".equals(flag)){
					pageNo = pageno - 1;
					listView.onRefreshComplete();
				}
			}
		});
	}


	/**
	 * 刷新数据的时候 给已经选择过的作品打‘√’
	 * 刷新的数据的checkbox操作
	 */
	private void InitCheckbox(RspAlbumUserListWorksNotInFolderBean rspAlbumUserListWorksNotInFolderBean){
		// For ChooseList ids {3} and a page with ids [2, 3], only the item with id 3 gets isCheck
		// true and the checked drawable.
		for (int i = 0; i < rspAlbumUserListWorksNotInFolderBean.getData().size(); i++) {
			for (int j = 0; j < ChooseList.size(); j++) {
				if(("" + rspAlbumUserListWorksNotInFolderBean.getData().get(i).getWorksId()).equals("" + ChooseList.get(j).getWorksId())){
					rspAlbumUserListWorksNotInFolderBean.getData().get(i).setIsCheck(true);// 设置选中
					rspAlbumUserListWorksNotInFolderBean.getData().get(i).setOriginalchoose(R.drawable.contact_group_add_checked);//设置显示√
				}
			}
		}
		// Every item on the page is appended, whether it was marked or not.
		mWorkAlbumlist.addAll(rspAlbumUserListWorksNotInFolderBean.getData());
	}

	/**
	 * 根据标志位刷新ListView
	 * @param flag 刷新的标志位
     */
		private void SetListView(final String flag){
			// Only "set" creates the adapter; the other flags rely on it already existing.
			if(flag.equals("set")){
				if(mWorkAlbumlist != null && mWorkAlbumlist.size()>0){
					// The empty hint is only ever hidden in this class, never shown again.
					mtvempty.setVisibility(View.GONE);
				}
				adapter = new WorksNotInFolderAdapter(this, mWorkAlbumlist);
				newMyworksDtos = adapter.backNewMyChoose();
				listView.setAdapter(adapter);
			}else if(flag.equals("loadmore")){
				//去除重复的数据
				mWorkAlbumlist.addAll(removeDuplicate(mWorkAlbumlist));
				if(mWorkAlbumlist != null && mWorkAlbumlist.size()>0){
					mtvempty.setVisibility(View.GONE);
				}
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
			} else if (flag.equals("init")){
				// A reload from page 1 appends to the list without clearing it, so this dedupe
				// removes the repeated first-page items.
				mWorkAlbumlist.addAll(removeDuplicate(mWorkAlbumlist));
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
			}else if (flag.equals("refresh")){

				// Refresh pages are appended without deduping.
				if(mWorkAlbumlist != null && mWorkAlbumlist.size()>0){
					mtvempty.setVisibility(View.GONE);
				}

				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
			}

	}

	/**
	 * 设置刷新模式监听
	 */
	private void setListViewPullMode() {
		// Each call registers the listener again; a pull from the end of the list calls
		// LoadmoreData.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				LoadmoreData();
			}
		});
	}


	/**
	 * 从第一页重新加载数据
	 */
	private void initListData() {
		// Resets the counter to page 1; the list itself is kept, and the "init" branch of
		// SetListView removes the repeats.
		pageNo = 1;
		getWorksNotInFolder(pageNo,"init");
	}


	/**
	 * 加载更多数据
	 */
	private void LoadmoreData() {
		// The counter moves forward before the response arrives; a failed request gives it back.
		pageNo = pageNo + 1;
		getWorksNotInFolder(pageNo,"loadmore");
	}


	/**
	 *	清空已选择的作品集合
	 */
	private void CleanChooseImage(){
		// After this, pages passed through InitCheckbox come back unmarked; items already marked
		// keep their check.
		ChooseList.clear();
	}

	private static void print(String msg) {
		Log.i(TAG, msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the play icon from progress updates when the screen is destroyed.
		GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
	}
}
