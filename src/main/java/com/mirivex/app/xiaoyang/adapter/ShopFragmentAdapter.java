/*
 * Backs a shop list whose first row is a strip of the latest works from getLastWorks, and whose
 * later rows each show one genre from getOthersWorks, offset by one. getView inflates the same row
 * layout for both row types and empties the row's horizontal container. It then adds one child
 * view per work, spaced by a left margin computed once from the screen width. A tap on one of the
 * first ten children of a row goes through startAudioPlayer, which checks login and opens
 * AudioPlayerActivity with the work list, the tapped index and a price string, and sets the static
 * GlobleStateAudio.MUSICTYPE before starting it. The "more" label of a genre row opens
 * MoreWorksActivity with that genre's title and tag id. Before launching the player, the adapter
 * writes a UserDto into every work of the chosen list held in rsp.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.MoreWorksActivity;
import com.mirivex.app.xiaoyang.bean.vobean.StoreAllWorksInfos;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorkGenreBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopFragmentAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, show toasts, give Glide its application context, and start the next
	 * activities with their transition animations.
	 */
	private Activity activity;
	/**
	 * Read on every getCount and getView call. Its works are changed in place when the player is
	 * launched, so later binds see the attached users.
	 */
	private StoreAllWorksInfos rsp;
	/**
	 * Holds the most recently inflated child view and is reassigned on each loop pass in getView.
	 */
	private View innerView;
	/**
	 * Left margin in pixels for each child view, set by getdivide in the constructor. It stays 0
	 * if getdivide has not run.
	 */
	private float intervalDip = 0;
	
	/**
	 * With TYPE_COUNT at 2, the ListView keeps header rows and genre rows in separate recycle
	 * pools, so a recycled view is handed back only to rows of its own type.
	 */
	private final int TYPE_ONE = 0;
	private final int TYPE_TWO = 1;
	private final int TYPE_COUNT = 2;
	/**
	 * Overwritten at the start of every getView call and read only within that call.
	 */
	private int currentType;
	
	
	/**
	 * The activity must be assigned before getdivide runs, because the gap is derived from its
	 * screen width. A null rsp makes the first getCount call throw.
	 */
	public ShopFragmentAdapter(Activity activity, StoreAllWorksInfos rsp) {
		this.activity = activity;
		this.rsp = rsp;
		//在Adapter初始化时获得item的间距大小
		getdivide();
	}

	@Override
	public int getCount() {

		// With no genre list the whole list is empty, even when latest works exist.
		if (rsp.getOthersWorks() == null) {
			return 0;
		}
		
		// One extra row for the latest-works header. For example, 4 genres give 5 rows, at
		// positions 0 to 4.
		return rsp.getOthersWorks().size() + 1;
	}

	@Override
	public Object getItem(int position) {

		if (rsp.getOthersWorks() == null) {
			return null;
		}
		// Positions after the first map to genre index position-1, the same offset that getView
		// uses.
		if (position > 0) {
			return rsp.getOthersWorks().get(position-1);
		}else{
			return rsp.getOthersWorks().get(position+1);
			}

	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public int getItemViewType(int position) {

		// Only row 0 is the header type; every other position is a genre row.
		if (position == 0) {
			return TYPE_ONE;
		}else{
			return TYPE_TWO;
		}
	}

	@Override
	public int getViewTypeCount() {

		return TYPE_COUNT;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Position 0 takes the latest-works branch and every other position takes the genre
		// branch.
		currentType  = getItemViewType(position);
		View mview=null;
		parnentViewHolder viewHolder;
		childViewHolder holder;
		
		/**
		 * 最新上架
		 */
		if(currentType == TYPE_ONE){
		// A new row is inflated only when no recycled view is offered. The holder is stored as the
		// tag, so a recycled row skips the findViewById lookups.
		if (convertView == null) {
		
			mview = LayoutInflater.from(activity).inflate(R.layout.fragment_shop_listitems, null);
			//拦截整行的点击
			mview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			viewHolder = new parnentViewHolder();
			LayoutInflater.from(activity).inflate(R.layout.fragment_shop_listitems, null);
			viewHolder.fragment_shop_title = (TextView) mview.findViewById(R.id.fragment_shopitem_title);
			viewHolder.fragment_shop_info = (TextView) mview.findViewById(R.id.fragment_shopitem_moreinfo);
			viewHolder.fragment_shop_listitem = (LinearLayout) mview.findViewById(R.id.LLayout_shop_child_listitems);
			mview.setTag(viewHolder);
		} else{
			
		// Because the view types are kept apart, a convertView passed here came from an earlier
		// header row and carries a parnentViewHolder tag.
		viewHolder = (parnentViewHolder) convertView.getTag();
		mview = convertView;
		}
		
		// If the layout lacks the title view, the row is returned bare with no children.
		if (viewHolder.fragment_shop_title==null) {
			return mview;
			
		}
		
			// The header gets a fixed title and an empty info text, so it shows no "more" label.
			viewHolder.fragment_shop_title.setText("最新上架");
			viewHolder.fragment_shop_info.setText("");
			// One holder serves every child in the loop below. Its fields are overwritten on each
			// pass and end up pointing at the last child.
			holder = new childViewHolder();
			// A recycled row still holds the children of its previous bind. Clearing them first
			// stops the strip from growing on each rebind.
			if(viewHolder.fragment_shop_listitem.getChildAt(0)!=null){
				viewHolder.fragment_shop_listitem.removeAllViews();
			}
			
			// getLastWorks must be non-null here; getCount checks only getOthersWorks.
			for (int i = 0; i < rsp.getLastWorks().size(); i++) {
				
				innerView = View.inflate(activity, R.layout.fragment_shop_child_listitems, null);
				RelativeLayout RRLayout_center = (RelativeLayout) innerView.findViewById(R.id.RRLayout_center);
				holder.fragment_shop_child_img = (ImageView) RRLayout_center.findViewById(R.id.fragment_shopitem_image);
				holder.fragment_shop_child_toplayer = (ImageView) RRLayout_center.findViewById(R.id.fragment_shopitem_toplayer);
				holder.fragment_shop_child_price = (TextView) RRLayout_center.findViewById(R.id.fragment_shopitem_price);
				holder.fragment_shop_child_title = (TextView) RRLayout_center.findViewById(R.id.fragment_shopitem_disk_title);
				holder.fragment_shop_child_style = (TextView) RRLayout_center.findViewById(R.id.fragment_shopitem_disk_style);
				holder.fragment_shop_child_price.setText(getLastWorkPrice(i));
				holder.fragment_shop_child_title.setText((rsp.getLastWorks().get(i).getTitle()));
				holder.fragment_shop_child_style.setText((rsp.getLastWorks().get(i).getNickName()));
				initImageLoaderConfig(holder.fragment_shop_child_img,rsp.getLastWorks().get(i).getCover());
				// Each child wraps its content and gets a left gap of intervalDip, the first child
				// included. For example, a 720 px screen gives 40.5, cast to 40 px.
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins((int)intervalDip, 0, 0, 0);
				innerView.setLayoutParams(lp);
				viewHolder.fragment_shop_listitem.addView(innerView);
				// The container was cleared and children are appended in order, so index i is the
				// innerView just added.
				View infoView = viewHolder.fragment_shop_listitem.getChildAt(i);
				
				// Only children 0 to 9 get a listener, and children from index 10 on do nothing
				// when tapped. Each listener passes its own literal index. position is 0 here, and
				// the latest-works path does not use it.
				if (i==0) {
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							startAudioPlayer("最新上架", position, 0);
						}
					});
				}else if(i==1){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							startAudioPlayer("最新上架", position, 1);
						}
					});
				}else if(i==2){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
						startAudioPlayer("最新上架", position, 2);
						}
					});
				}else if(i==3){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							startAudioPlayer("最新上架", position, 3);
						}
					});
				}else if(i==4){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							startAudioPlayer("最新上架", position, 4);
							
						}
					});
				}else if(i==5){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							startAudioPlayer("最新上架", position, 5);
						}
					});
				}else if(i==6){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {

							startAudioPlayer("最新上架", position, 6);
						}
					});
				}else if(i==7){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							startAudioPlayer("最新上架", position, 7);
						}
					});
				}else if(i==8){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							startAudioPlayer("最新上架", position, 8);
						}
					});
				}else if(i==9){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							startAudioPlayer("最新上架", position, 9);
						}
					});
				}
			}
			
		}else{
		// The genre branch repeats the header's inflate-and-tag pattern on the same layout file.
		if (convertView == null) {
			mview = LayoutInflater.from(activity).inflate(R.layout.fragment_shop_listitems, null);
			viewHolder = new parnentViewHolder();
			viewHolder.fragment_shop_title = (TextView) mview.findViewById(R.id.fragment_shopitem_title);
			viewHolder.fragment_shop_info = (TextView) mview.findViewById(R.id.fragment_shopitem_moreinfo);
			viewHolder.fragment_shop_listitem = (LinearLayout) mview.findViewById(R.id.LLayout_shop_child_listitems);
			mview.setTag(viewHolder);
			
		} else{
		viewHolder = (parnentViewHolder) convertView.getTag();
		mview = convertView;
	}
		// Guards against the genre list becoming null, or the title view being missing, after
		// getCount was computed.
		if (rsp.getOthersWorks() == null||viewHolder.fragment_shop_title == null) {
			return mview;
			
		}
			// Row position p shows genre p-1. For example, position 3 shows
			// getOthersWorks().get(2).
			viewHolder.fragment_shop_title.setText(rsp.getOthersWorks().get(position-1).getTag());
			final WorkGenreBean workss = rsp.getOthersWorks().get(position-1);
			// Title and tag id are captured as finals so the "more" listener below can use them
			// after getView returns.
			final String moreWorkstitle = rsp.getOthersWorks().get(position-1).getTag();
			final String moreWorksTagID = rsp.getOthersWorks().get(position-1).getTagId();
			holder = new childViewHolder();
			if(viewHolder.fragment_shop_listitem.getChildAt(0)!=null){
			viewHolder.fragment_shop_listitem.removeAllViews();
			}
			
				for (int i = 0; i < rsp.getOthersWorks().get(position-1).getWorks().size(); i++) {
				
				innerView = View.inflate(activity, R.layout.fragment_shop_child_listitems, null);
				RelativeLayout RRLayout_center = (RelativeLayout) innerView.findViewById(R.id.RRLayout_center);
				holder.fragment_shop_child_img = (ImageView) RRLayout_center.findViewById(R.id.fragment_shopitem_image);
				holder.fragment_shop_child_toplayer = (ImageView) RRLayout_center.findViewById(R.id.fragment_shopitem_toplayer);
				holder.fragment_shop_child_price = (TextView) RRLayout_center.findViewById(R.id.fragment_shopitem_price);
				holder.fragment_shop_child_title = (TextView) RRLayout_center.findViewById(R.id.fragment_shopitem_disk_title);
				holder.fragment_shop_child_style = (TextView) RRLayout_center.findViewById(R.id.fragment_shopitem_disk_style);
				// The genre index position-1 and the child index i select the work whose display
				// price is shown.
				holder.fragment_shop_child_price.setText(getOtherWorkPrice(position-1 , i));
				holder.fragment_shop_child_title.setText((rsp.getOthersWorks().get(position-1).getWorks().get(i).getTitle()));
				holder.fragment_shop_child_style.setText((rsp.getOthersWorks().get(position-1).getWorks().get(i).getNickName()));
				
				initImageLoaderConfig(holder.fragment_shop_child_img,rsp.getOthersWorks().get(position-1).getWorks().get(i).getCover());
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins((int)intervalDip,0, 0, 0);
				
				innerView.setLayoutParams(lp);
				viewHolder.fragment_shop_listitem.addView(innerView);
				
				View infoView = viewHolder.fragment_shop_listitem.getChildAt(i);
				// The same ten-child limit applies here. Each listener passes the genre tag and
				// position-1, and the tag is read again from rsp at click time so
				// setPlayListTagToAudioPlayer can pick the genre's list.
				if (i==0) {
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							startAudioPlayer(rsp.getOthersWorks().get(position-1).getTag(), position-1, 0);
						}
					});
				}else if(i==1){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							startAudioPlayer(rsp.getOthersWorks().get(position-1).getTag(), position-1, 1);
						}
					});
				}else if(i==2){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							startAudioPlayer(rsp.getOthersWorks().get(position-1).getTag(), position-1, 2);
						}
					});
				}else if(i==3){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							startAudioPlayer(rsp.getOthersWorks().get(position-1).getTag(), position-1, 3);
						}
					});
				}else if(i==4){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							startAudioPlayer(rsp.getOthersWorks().get(position-1).getTag(), position-1, 4);
						}
					});
				}else if(i==5){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							startAudioPlayer(rsp.getOthersWorks().get(position-1).getTag(), position-1, 5);
						}
					});
				}else if(i==6){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							startAudioPlayer(rsp.getOthersWorks().get(position-1).getTag(), position-1, 6);
						}
					});
				}else if(i==7){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							startAudioPlayer(rsp.getOthersWorks().get(position-1).getTag(), position-1, 7);
						}
					});
				}else if(i==8){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							startAudioPlayer(rsp.getOthersWorks().get(position-1).getTag(), position-1, 8);
						}
					});
				}else if(i==9){
					infoView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
	
							startAudioPlayer(rsp.getOthersWorks().get(position-1).getTag(), position-1, 9);
						}
					});
				}
				
			}
				// The listener is replaced on every bind, so a recycled row opens the genre it
				// currently shows.
				viewHolder.fragment_shop_info.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						//更多作品
						if (UserInfoDao.isLogin()) {
							// When logged in but the sid is null, the tap does nothing and shows
							// no toast.
							if (UserInfoDao.getUserInfoSid()!=null) {
								Intent intent = new Intent();
								intent.setClass(activity, MoreWorksActivity.class);
								intent.putExtra("moreWorkstitle", moreWorkstitle);
								intent.putExtra("moreWorksTagId", moreWorksTagID);
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
							}
							
						}else {
							ToastUtils.showMToast(activity, "请先登录哦~");
						}
					
						
					}
				});
			
			}
		return mview;
	}

	/**
	 * Glide is given the application context, so the request follows the application's lifecycle
	 * rather than the activity's.
	 */
	private void initImageLoaderConfig(ImageView view,String url){
		Glide.with(activity.getApplicationContext()).load(url).into(view);
	}
	private void initImageLoadertopLayerConfig(ImageView view){
		/**
		 * 加载固定的本地封面图
		 */
		Glide.with(activity.getApplicationContext()).load("drawable://2131231437").into(view);
	}
	/**
	 * Row-level views cached as the row's tag so recycled rows skip the lookups.
	 */
	class parnentViewHolder {
		TextView fragment_shop_title;
		TextView fragment_shop_info;
		LinearLayout fragment_shop_listitem;
		ImageView fragment_shop_image;
	}

	/**
	 * Views of one child item, refilled for each child as it is inflated.
	 */
	class childViewHolder {
		ImageView fragment_shop_child_img;
		ImageView fragment_shop_child_toplayer;
		TextView fragment_shop_child_title;
		TextView fragment_shop_child_style;
		TextView fragment_shop_child_price;
	}
	
	/**
	 * 获取最近上架的作品的价格
	 * @param mposition
	 * @return 若有price，取price；无price取usePrices
	 */
	private String getLastWorkPrice(int mposition){
		// The plain price wins. Otherwise the first usePrices entry has its last character dropped
		// and trailing zeros trimmed, then " CNY" is added; for example, "12.500" becomes "12.50",
		// then "12.5 CNY". Unlike getOtherWorkPrice, usePrice is not consulted. The usePrices list
		// must be non-empty and its first price non-empty.
		WorksDto childrenDto = rsp.getLastWorks().get(mposition);
		String price = "";
		if (childrenDto.getPrice() != null) {
			price = childrenDto.getPrice();
		} else {
			if (childrenDto.getUsePrices() != null) {
				String dds = childrenDto.getUsePrices().get(0).getPrice();
				String noZeroValue =subZeroAndDot(dds.substring(0, dds.length() - 1));
				price = noZeroValue +" CNY";
			} else
				price = "";
		}
		return price;
		
	}
	/**
	 * 获取其它作品的价格
	 * @param iposition大的index
	 * @param iiposition小的index
	 * @return
	 */
	private String getOtherWorkPrice(int iposition, int iiposition){
		// Tries price first, then the first usePrices entry, then the first usePrice entry, and
		// returns "" when none is set. Both fallbacks trim the same way as getLastWorkPrice.
		WorkGenreBean workGenreBean = rsp.getOthersWorks().get(iposition);
		if(workGenreBean.getWorks().get(iiposition).getPrice() != null){
			
			return workGenreBean.getWorks().get(iiposition).getPrice();
			
		}else if (workGenreBean.getWorks().get(iiposition).getUsePrices() != null) {
			String dds = workGenreBean.getWorks().get(iiposition).getUsePrices().get(0).getPrice();
			// substring throws on an empty string, so the fallback price must have at least one
			// character.
			String noZeroValue =subZeroAndDot(dds.substring(0, dds.length() - 1));
			
			return noZeroValue+" CNY";
		}else if (workGenreBean.getWorks().get(iiposition).getUsePrice() != null) {
					String dds = workGenreBean.getWorks().get(iiposition).getUsePrice().get(0).getPrice();
					String noZeroValue =subZeroAndDot(dds.substring(0, dds.length() - 1));
					
					return noZeroValue+" CNY";
				}else {
					return "";
					
				}
	
}
	
	
/**
 * 为音乐播放器提供带参的数据
 * @param mposition
 * @return 音乐播放器播放的单曲，提示需要购买该音乐
 */
	private String getLastWorkPricetoAudio(int mposition){
	// The player variant passes the price through raw, with no trimming and no " CNY" suffix.
	// Unlike the display version, it also checks that the first entry's price is non-null before
	// using it, and falls back to "" when nothing is set.
	WorksDto childrenDto = rsp.getLastWorks().get(mposition);
	String price = "";
	if (childrenDto.getPrice() != null) {
		price = childrenDto.getPrice();
	} else {
		if (childrenDto.getUsePrices() != null && childrenDto.getUsePrices().get(0).getPrice() != null) {
			return childrenDto.getUsePrices().get(0).getPrice();
		}else if (childrenDto.getUsePrice() != null && childrenDto.getUsePrice().get(0).getPrice() != null) {
			return childrenDto.getUsePrice().get(0).getPrice();
			}
	}
	return price;
	}
private String getOtherWorkPricetoAudio(int iposition , int iiposition){
	WorkGenreBean workGenreBean = rsp.getOthersWorks().get(iposition);
	// Same order as getOtherWorkPrice but untrimmed. It returns the first entry's price as is,
	// which may be null.
	if(workGenreBean.getWorks().get(iiposition).getPrice() != null){
		
		return workGenreBean.getWorks().get(iiposition).getPrice();
		
	}else if (workGenreBean.getWorks().get(iiposition).getUsePrices() != null) {
		return workGenreBean.getWorks().get(iiposition).getUsePrices().get(0).getPrice();
	}else if (workGenreBean.getWorks().get(iiposition).getUsePrice() != null) {
		return workGenreBean.getWorks().get(iiposition).getUsePrice().get(0).getPrice();
		}else {
		return "";
		
	}
	
	
}
/**
 * //用来处理0.80 CNY变成0.8 CNY用的
 * @param s
 * @return
 */
public static String subZeroAndDot(String s){
    // A dot at index 0 or no dot at all leaves the string unchanged. So "10" keeps its zeros,
    // because integers are not trimmed, and ".50" is returned as is.
    if(s.indexOf(".") > 0){
        // Strips the trailing run of zeros: "0.80" gives "0.8", and "5.00" gives "5.", which the
        // next line turns into "5".
        s = s.replaceAll("0+?$", "");//去掉多余的0
        s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
    }
    return s;
}


/**
 * 需要进行登录判断
 * 情况1 最新上架
 * 情况2 其他分类
 * @param tagName
 */
	private void startAudioPlayer(String tagName , final int parnetPosition , final int id){
		// The route is chosen by comparing with the header's literal title, so a genre tagged with
		// the same text would take the latest-works path. A null tagName throws.
		if (tagName.equals("最新上架")) {
			
			// The player opens only when logged in with a non-null sid. A logged-in user with a
			// null sid gets no feedback.
			if (UserInfoDao.isLogin()) {
				if (UserInfoDao.getUserInfoSid()!=null) {
					
					LastWorksjumpToAudioPlayer(tagName, parnetPosition, id);
				}
			}else {
				ToastUtils.showMToast(activity, "请先登录哦~");
			}
			
		}else {
		
			// Genre taps go through the same login check before the tag is matched to a genre.
			if (UserInfoDao.isLogin()) {
				if (UserInfoDao.getUserInfoSid()!=null) {
				
						/**
						 * 流行 31
						 * 民谣 32
						 * 摇滚 33
						 * 电子 34
						 */
							
							setPlayListTagToAudioPlayer(tagName, parnetPosition, id);
					
				}
			}else {
				ToastUtils.showMToast(activity, "请先登录哦~");
			}
		}

	}
	
	/**
	 * The gap is 36/640 of the screen width. For example, 1080 px gives 60.75, which getView casts
	 * to 60.
	 */
	private void getdivide(){
		
		int width = ScreenUtils.getScreenWidth(activity);
			//item之间的间隔
			intervalDip = width * 36.0F / 640.0F;
	}
	
	
	/**
	 * 进入AudioPlayerActivity，传入整个最新上架列表及当前作品的价格
	 * @param parnetPosition
	 * @param id
	 */
	private void LastWorksjumpToAudioPlayer(String name , int parnetPosition ,int id) {
		
		// For every latest work, a UserDto is built from that work's avatar and nickname, with the
		// logged-in user's id. It is stored on the work, along with that same user id. These
		// changes stay in rsp, so repeat taps redo them.
		List<WorksDto> wsList = new ArrayList<WorksDto>();
	
		for (int i = 0; i < rsp.getLastWorks().size(); i++) {
			UserDto user = new UserDto();
			WorksDto workDto = new WorksDto();
			user.setAvatar(rsp.getLastWorks().get(i).getAvatar());
			user.setNickName(rsp.getLastWorks().get(i).getNickName());
			user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));//user的id信息
			rsp.getLastWorks().get(i).setUser(user);
			rsp.getLastWorks().get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
			
		}
		// The cast requires getLastWorks to return an ArrayList, otherwise it throws
		// ClassCastException. id must be a valid index into that list for the price lookup.
		Intent intent = new Intent(activity,AudioPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("currentPosition", id);
		bundle.putString("audiovalue", getLastWorkPricetoAudio(id));
		bundle.putSerializable("AudioList", (ArrayList<WorksDto>)rsp.getLastWorks());
		intent.putExtras(bundle);
		// The static MUSICTYPE is set before the activity starts, to 35 on this path.
		GlobleStateAudio.MUSICTYPE =35;
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
	}
	
		/**
		 * 根据分类名称设置MUSICTYPE并进入AudioPlayerActivity
		 * @param name
		 * @param parnetPosition
		 * @param id
		 */
		private void setPlayListTagToAudioPlayer(String name , int parnetPosition ,int id) {
			
			// Only an exact match on one of four genre names launches the player, and any other
			// tag does nothing. The branches are identical except for the MUSICTYPE they set, from
			// 31 to 34, as the code comment in startAudioPlayer lists.
			if (name.equals("流行")) {
				
			// Attaches the logged-in user's id and the work's own avatar and nickname to every
			// work in the tapped genre.
			for (int i = 0; i < rsp.getOthersWorks().get(parnetPosition).getWorks().size(); i++) {
				UserDto user = new UserDto();
				WorksDto workDto = new WorksDto();
				user.setAvatar(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getAvatar());
				user.setNickName(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getNickName());
				user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));//user的id信息
				rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUser(user);
				rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
				
			}
			Intent intent = new Intent(activity,AudioPlayerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("currentPosition", id);
			bundle.putString("audiovalue", getOtherWorkPricetoAudio(parnetPosition , id));
			bundle.putSerializable("AudioList", (ArrayList<WorksDto>)rsp.getOthersWorks().get(parnetPosition).getWorks());
			intent.putExtras(bundle);
			GlobleStateAudio.MUSICTYPE = 31;
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
			}else if (name.equals("民谣")) {
				
				for (int i = 0; i < rsp.getOthersWorks().get(parnetPosition).getWorks().size(); i++) {
					UserDto user = new UserDto();
					WorksDto workDto = new WorksDto();
					user.setAvatar(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getAvatar());
					user.setNickName(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getNickName());
					user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));//user的id信息
					rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUser(user);
					rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
					
				}
				Intent intent = new Intent(activity,AudioPlayerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("currentPosition", id);
				bundle.putString("audiovalue", getOtherWorkPricetoAudio(parnetPosition , id));
				bundle.putSerializable("AudioList", (ArrayList<WorksDto>)rsp.getOthersWorks().get(parnetPosition).getWorks());
				intent.putExtras(bundle);
				GlobleStateAudio.MUSICTYPE = 32;
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
				}else if (name.equals("摇滚")) {
					
					for (int i = 0; i < rsp.getOthersWorks().get(parnetPosition).getWorks().size(); i++) {
						UserDto user = new UserDto();
						WorksDto workDto = new WorksDto();
						user.setAvatar(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getAvatar());
						user.setNickName(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getNickName());
						user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));//user的id信息
						rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUser(user);
						rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
						
					}
					Intent intent = new Intent(activity,AudioPlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("currentPosition", id);
					bundle.putString("audiovalue", getOtherWorkPricetoAudio(parnetPosition , id));
					bundle.putSerializable("AudioList", (ArrayList<WorksDto>)rsp.getOthersWorks().get(parnetPosition).getWorks());
					intent.putExtras(bundle);
					GlobleStateAudio.MUSICTYPE = 33;
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
					}else if (name.equals("电子")) {
						
						for (int i = 0; i < rsp.getOthersWorks().get(parnetPosition).getWorks().size(); i++) {
							UserDto user = new UserDto();
							WorksDto workDto = new WorksDto();
							user.setAvatar(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getAvatar());
							user.setNickName(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getNickName());
							user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));//user的id信息
							rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUser(user);
							rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
							
						}
						Intent intent = new Intent(activity,AudioPlayerActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("currentPosition", id);
						bundle.putString("audiovalue", getOtherWorkPricetoAudio(parnetPosition , id));
						bundle.putSerializable("AudioList", (ArrayList<WorksDto>)rsp.getOthersWorks().get(parnetPosition).getWorks());
						intent.putExtras(bundle);
						GlobleStateAudio.MUSICTYPE = 34;
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
						}
			
		}
	
		
	/**
	 * Same steps as a setPlayListTagToAudioPlayer branch, but leaves MUSICTYPE at whatever value
	 * an earlier launch set.
	 */
	private void jumpToAudioPlayer(String name , int parnetPosition ,int id) {
		for (int i = 0; i < rsp.getOthersWorks().get(parnetPosition).getWorks().size(); i++) {
			UserDto user = new UserDto();
			WorksDto workDto = new WorksDto();
			user.setAvatar(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getAvatar());
			user.setNickName(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getNickName());
			user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));//user的id信息
			rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUser(user);
			rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
			
		}
		Intent intent = new Intent(activity,AudioPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("currentPosition", id);
		bundle.putString("audiovalue", getOtherWorkPricetoAudio(parnetPosition , id));
		bundle.putSerializable("AudioList", (ArrayList<WorksDto>)rsp.getOthersWorks().get(parnetPosition).getWorks());
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
	}

	

	//测试用：跳转时提示作品标题
	private void TestLastWorksgetAudioPlayer(String name , int parnetPosition ,int id) {
		// Test variant of LastWorksjumpToAudioPlayer. It attaches users the same way, omits the
		// audiovalue extra, and toasts the tapped work's title before launching. id must index a
		// work in the latest-works list.
		List<WorksDto> wsList = new ArrayList<WorksDto>();
	
		for (int i = 0; i < rsp.getLastWorks().size(); i++) {
			UserDto user = new UserDto();
			WorksDto workDto = new WorksDto();
			user.setAvatar(rsp.getLastWorks().get(i).getAvatar());
			user.setNickName(rsp.getLastWorks().get(i).getNickName());
			user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));//user的id信息
			rsp.getLastWorks().get(i).setUser(user);
			rsp.getLastWorks().get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
			
		}
		Intent intent = new Intent(activity,AudioPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("currentPosition", id);
		bundle.putSerializable("AudioList", (ArrayList<WorksDto>)rsp.getLastWorks());
		intent.putExtras(bundle);
		ToastUtils.showMToast(activity, rsp.getLastWorks().get(id).getTitle());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
	}
		
	/**
	 * Test variant for a genre list. It omits audiovalue, leaves MUSICTYPE unchanged, and toasts
	 * the tapped title. Both indices must be in range.
	 */
	private void TestOtherWorksgetAudioPlayer(String name , int parnetPosition ,int id) {
		for (int i = 0; i < rsp.getOthersWorks().get(parnetPosition).getWorks().size(); i++) {
			UserDto user = new UserDto();
			WorksDto workDto = new WorksDto();
			user.setAvatar(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getAvatar());
			user.setNickName(rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).getNickName());
			user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));//user的id信息
			rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUser(user);
			rsp.getOthersWorks().get(parnetPosition).getWorks().get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
			
		}
		Intent intent = new Intent(activity,AudioPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("currentPosition", id);
		bundle.putSerializable("AudioList", (ArrayList<WorksDto>)rsp.getOthersWorks().get(parnetPosition).getWorks());
		intent.putExtras(bundle);
		ToastUtils.showMToast(activity, rsp.getOthersWorks().get(parnetPosition).getWorks().get(id).getTitle());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
	}
	
}
