/*
 * Lists the user's own videos and lets each one be deleted. getView inflates a row and binds it
 * through the shared holder field. setAllData shows status 2 and status 4 items with a label,
 * watch count, price, start time, title and cover, and leaves rows with other statuses as
 * inflated. The row's menu button opens a MyLiveEditRemovePW popup whose remove action asks for
 * confirmation, then starts deletDataOneNet on a worker thread and removes the item from the list
 * at once. The worker reports its outcome to handler as a message code, and handler shows a
 * matching toast.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspDeleteLive;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspVideosListBean.ReturnListBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;
import com.mirivex.app.xiaoyang.widget.MyLiveEditRemovePW;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己的直播列表
 */
public class LiveMySelfVideoListAdapter extends BaseAdapter {

	/**
	 * Message codes sent by deletDataOneNet and switched on in handler.
	 */
	private static final int DELETESUCCES = 101;
	private static final int ERRO = 102;
	private static final int NONET = 103;
	private Context mContext;
	private ArrayList<ReturnListBean> mList;
	private ViewHolder holder;
	private RspDeleteLive rspDeleteLive;
	/**
	 * The item bound most recently. The click callbacks read mList.get(position) instead of this
	 * field.
	 */
	private ReturnListBean data;
	private Typeface typeFace;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the adapter, so
	 * the worker's results and toasts arrive on that thread. That thread must have a Looper.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DELETESUCCES:
				Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
				break;
			case ERRO:
				Toast.makeText(mContext, "操作异常，重新操作", Toast.LENGTH_SHORT).show();
				break;
			case NONET:
				Toast.makeText(mContext, "网络异常，重新操作", Toast.LENGTH_SHORT).show();
				break;

			}
		}

	};

	public LiveMySelfVideoListAdapter(Context mContext, ArrayList<ReturnListBean> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		// mContext must be non-null here, because its assets are read at once.
		typeFace = Typeface.createFromAsset(mContext.getAssets(), "DINCondensedC.otf");
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup container) {
		// The non-null root makes View.inflate return this new RelativeLayout wrapper with no tag,
		// so getViewHolder creates a new holder each time.
		convertView = View.inflate(mContext, R.layout.adapter_myselflist_item, new RelativeLayout(mContext));
		holder = getViewHolder(convertView);

		data = mList.get(position);

		setAllData(data);

		holder.rl_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				//获取自身在屏幕上的位置和宽高
				int[] positionmyShowTime = new int[2];
				v.getLocationOnScreen(positionmyShowTime);
				// The menu button's height is used only to centre the popup vertically on it.
				final int myShowTimeheight = v.getMeasuredHeight();
				int myShowTimewidth = v.getMeasuredWidth();

				final MyLiveEditRemovePW popRemove = new MyLiveEditRemovePW(mContext, true);
				popRemove.setInVisibility();
				// The popup sits 16 px to the left of the button. The y offset equals
				// -(popupHeight/2 + buttonHeight/2). For example, with a button 80 tall and a
				// popup 60 tall the offset is -(60+40-30) = -70, so the popup spans 10 to 70 below
				// the button's top and is centred on it.
				popRemove.showAsDropDown(v, -popRemove.getWidth() - 16, -(popRemove.getHeight() + myShowTimeheight / 2 - popRemove.getHeight() / 2));
				popRemove.setOnRemoveClickListener(new MyLiveEditRemovePW.OnRemoveClickListener() {
					@Override
					public void onPWRemoveClickListener(MyLiveEditRemovePW menuWindow, View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setTitle(R.string.video_delete_ask);
						// The title is looked up again by the position captured when this row was
						// bound.
						builder.setMessage("" + mList.get(position).getTitle());
						builder.setPositiveButton(R.string.lyric_delete_confirm,
								new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog, int which) {
										dialog.dismiss();

										if (mList.get(position) != null) {
											System.out.println("success");
											if (UserInfoDao.isLogin()) {
												// The request starts and the item is removed before
												// the server answers. A failure only shows a toast
												// and does not restore the item.
												deletDataOneNet(UserInfoDao.getUserInfoSid(), mList.get(position).getSlug_code());
												mList.remove(position);
											} else {
												// When no one is logged in, an empty sid is sent.
												deletDataOneNet("", mList.get(position).getSlug_code());
												mList.remove(position);
											}
											
										} else {
											System.out.println("failed");
										}
										// Refreshes the list in both branches, so rows are rebound
										// with new positions after the removal.
										LiveMySelfVideoListAdapter.this.notifyDataSetChanged();
									}
								});
						builder.setNegativeButton(R.string.lyric_delete_cancle,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						AlertDialog deleteDialog = builder.create();
						deleteDialog.show();
						// The popup is dismissed once the confirmation dialog is showing.
						menuWindow.dismiss();
					}

				});
			}

		});

		return convertView;
	}

	
	
	private void setAllData(ReturnListBean data) {
		
		String numStr;
		
		holder.tv_live_list_money.setTypeface(typeFace);

		//直播的标签显示
		if (data.getStatus() == 2) {//直播中。
			holder.tv_live.setVisibility(View.VISIBLE);
			holder.tv_replay.setVisibility(View.INVISIBLE);
			// For example, 12 watchers produce "共12人在看".
			numStr = "共"+data.getWatched_num() + "人在看";
			SetDataUtils.setText(holder.tv_num, numStr);
			// The price text is set before the zero check. A zero price then hides the whole price
			// row, so the number is visible only when the price is non-zero.
			SetDataUtils.setText(holder.tv_live_list_money, String.valueOf(data.getLive_price()));
			if ((data.getLive_price())==0) {
				holder.ll_mine_video_price.setVisibility(View.GONE);
			} else {
				SetDataUtils.setText(holder.tv_live_list_money, String.valueOf(data.getLive_price()));
			}
			
			SetDataUtils.setText(holder.tv_live_list_time, data.getStarted_at());
			SetDataUtils.setText(holder.tv_title, data.getTitle());
			BitmapUtils.glidViewHighPriority(mContext, holder.iv_bg, -1, data.getCover());
		} else if (data.getStatus() == 3) {//准备中、、

		} else if (data.getStatus() == 4) {
			holder.tv_live.setVisibility(View.INVISIBLE);
			holder.tv_replay.setVisibility(View.VISIBLE);
			numStr = "共"+data.getWatched_num() + "人看过";
			SetDataUtils.setText(holder.tv_num, numStr);
			// Same pattern as the live branch, but it uses the replay price.
			SetDataUtils.setText(holder.tv_live_list_money, String.valueOf(data.getReplay_price()));
			if ((data.getReplay_price())==0) {
				holder.ll_mine_video_price.setVisibility(View.GONE);
			} else {
				SetDataUtils.setText(holder.tv_live_list_money, String.valueOf(data.getReplay_price()));
			}
			
			SetDataUtils.setText(holder.tv_live_list_time, data.getStarted_at());
			SetDataUtils.setText(holder.tv_title, data.getTitle());
			BitmapUtils.glidViewHighPriority(mContext, holder.iv_bg, -1, data.getCover());
		} else if (data.getStatus() == 1) {
			//上传中，不显示
		}
	}

	//判断viewHolder的方法，避免重复new操作
	private ViewHolder getViewHolder(View convertView) {
		// Returns the holder stored in the tag, or creates and tags a new one.
		ViewHolder myViewHolder = (ViewHolder) convertView.getTag();
		if (myViewHolder == null) {
			myViewHolder = new ViewHolder(convertView);
			convertView.setTag(myViewHolder);
		}
		return myViewHolder;
	}

	//ViewHolder 内部类
	private class ViewHolder {
		TextView tv_live;
		TextView tv_replay;
		ImageView iv_bg;
		TextView tv_num;
		TextView tv_title;
		TextView tv_live_list_time;
		TextView tv_live_list_money;
		RelativeLayout rl_menu;
		LinearLayout ll_mine_video_price;

		public ViewHolder(View mView) {
			this.tv_live = (TextView) mView.findViewById(R.id.tv_live);
			this.tv_replay = (TextView) mView.findViewById(R.id.tv_replay);
			this.iv_bg = (ImageView) mView.findViewById(R.id.iv_livelist_bg);
			this.tv_num = (TextView) mView.findViewById(R.id.tv_live_list_num);
			this.tv_title = (TextView) mView.findViewById(R.id.tv_live_list_title);
			this.tv_live_list_time = (TextView) mView.findViewById(R.id.tv_live_list_time);
			this.tv_live_list_money = (TextView) mView.findViewById(R.id.tv_live_list_money);
			this.rl_menu = (RelativeLayout) mView.findViewById(R.id.rl_menu);
			this.ll_mine_video_price = (LinearLayout) mView.findViewById(R.id.ll_mine_video_price);
		}

	}
	
	
	/**
	 * 删除视频列表的某一项
	 */
	private void deletDataOneNet(final String sid, final String slugCode) {
		// Runs the request off the calling thread; its only output is a message posted to handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<KeyValuePair> valuePairs = new ArrayList<KeyValuePair>();
				
				KeyValuePair kv1 = new KeyValuePair("sid", sid);
				valuePairs.add(kv1);
				KeyValuePair kv2 = new KeyValuePair("param", slugCode);
				valuePairs.add(kv2);
				
				// Sends the sid and the slug code as key/value pairs to a URL built from the slug
				// code.
				String rspDeleteLiveJson = CreateNetWorking.getDataFromNet(URLConstants.getLiveVideoListUrl(slugCode), valuePairs);
				
				// An empty response is treated as a network failure.
				if ("".equals(rspDeleteLiveJson)) {
					handler.sendEmptyMessage(NONET);
				} else {
					RspDeleteLive rspDeleteLive = null;
					try {
						// A JSON syntax error leaves the result null, which is reported as ERRO.
						rspDeleteLive = new Gson().fromJson(rspDeleteLiveJson, RspDeleteLive.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						rspDeleteLive = null;
					}
					
					if (null != rspDeleteLive) {
						// Only errcode 0 counts as success; any other code sends ERRO.
						if (rspDeleteLive.getErrcode() == 0) {
							handler.sendEmptyMessage(DELETESUCCES);
						} else {
							handler.sendEmptyMessage(ERRO);
						}
					} else {
						handler.sendEmptyMessage(ERRO);
					}
				}
				
			}
		}).start();
	}

}
