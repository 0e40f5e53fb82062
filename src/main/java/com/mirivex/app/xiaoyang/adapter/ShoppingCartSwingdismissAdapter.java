/*
 * Backs a shopping-cart list of works, binding each WorksDto to a BuyCarItemView row and wiring
 * that row's tap actions. Removing a row flags the work locally through AddShopCarDao, asks the
 * server to drop it from the cart through LoadingUtils, and deletes it from the list the caller
 * passed in, so the caller's list shrinks too. Tapping a row opens PurchaseworksActivity unless
 * the work is sold. Tapping the cover opens AudioPlayerActivity with only that work. Both launches
 * write GlobleStateAudio.MUSICTYPE first. A displayed price comes either from a plain price string
 * or from the first entry of a use-price list, trimmed by subZeroAndDot.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.PurchaseworksActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreCartRemoveBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorkUsePriceBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.dbdao.dao.AddShopCarDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.BuyCarItemView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartSwingdismissAdapter extends BaseAdapter{
	private Activity activity;
	private final LayoutInflater inflater;
	private List<WorksDto> CarryList = new ArrayList<WorksDto>();
	/**
	 * Rows are read from and removed from this list. The constructor replaces the empty default
	 * with the caller's own list reference, not a copy, so removals here are visible to the
	 * caller, and a null argument makes getCount report zero.
	 */
	private List<WorksDto> mWorkDto = new ArrayList<WorksDto>();
	private boolean isRealdata;
	private int musictype;
	public ShoppingCartSwingdismissAdapter(Activity activity,List<WorksDto> Works,int musictype){
		this.activity = activity;
		this.mWorkDto = Works;
		this.musictype= musictype;
		inflater = LayoutInflater.from(activity);
	}
	@Override
	public int getCount() {
		if(mWorkDto==null){

			return 0;
		}else{
		return mWorkDto.size();
		}
	}

	@Override
	public Object getItem(int i) {
		return mWorkDto.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder {
		public BuyCarItemView buyCarItemView;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so the holder lives only for this
		// binding and every listener below is rebuilt with the current position.
		View itemView = inflater.inflate(R.layout.activity_buycar_dismiss_layout, null);
		ViewHolder holder = new ViewHolder();
		holder.buyCarItemView = (BuyCarItemView) itemView.findViewById(R.id.Buycar_item);
		holder.buyCarItemView.setCover(mWorkDto.get(position).getCover());
		// getWorkPrice adds the " CNY" suffix only when the price comes from a use-price entry; a
		// plain price string is shown as it is.
		holder.buyCarItemView.setAudioPrice(getWorkPrice(position));
		holder.buyCarItemView.setAudioTitle(mWorkDto.get(position).getTitle());
		holder.buyCarItemView.setAudioAuthor(mWorkDto.get(position).getNickName());
		holder.buyCarItemView.setAudioType(mWorkDto.get(position).getTags());
		/**
		 * 点击收藏的取消键之后的操作
		 * */
		holder.buyCarItemView.setOnCancleCollectListener(new BuyCarItemView.OnCancleCollectListener() {
			@Override
			public void onCancleCollectClick(BuyCarItemView buyCarItemView, TextView textView) {
				buyCarItemView.dismissCancleCollect();
				AddShopCarDao dao = new AddShopCarDao(activity);
				// The works id is read here and on the next line before remove(position), because
				// removing shifts later items down and position would then name a different work.
				dao.update(mWorkDto.get(position).getWorksId()+"", "false");
				DeletFromShoppingCart(mWorkDto.get(position).getWorksId()); //如果在购物车删除那么在收藏里面的标识也要变
				mWorkDto.remove(position);
				// Rebinding after the removal gives every visible row listeners that capture its
				// new index; without it the closures would keep indexes from before the shift.
				notifyDataSetChanged();
			}
		});
		
		/**
		 * 点击底部播放播放器之后进行的操作
		 * 
		 * */
		holder.buyCarItemView.setOnAudioPlayListener(new BuyCarItemView.OnAudioPlayListener() {
			@Override
			public void OnAudioPlayClick(BuyCarItemView buyCarItemView, RelativeLayout layout) {
				// A tap on the play area only hides the cancel control; no playback is started
				// from this adapter.
				buyCarItemView.dismissCancleCollect();	
			}
		});
		//点击每一行跳转到作品详情页
		holder.buyCarItemView.setOnClickListener(new BuyCarItemView.OnTextViewClickListener() {
			@Override
			public void onTextViewClick(BuyCarItemView buyCarItemView, TextView textView) {
				   // A work whose button text is the sold-out label only shows a toast, and no
				   // detail screen opens.
				   if(mWorkDto.get(position).getBtnTxt().equals("已售出")){
					   ToastUtils.showMToast(activity, "该作品已售出");
				   }else{
					   Intent intent= new Intent(activity, PurchaseworksActivity.class);
						Bundle bundle = new Bundle();
						WorksDto worksDto = mWorkDto.get(position);
						System.out.println("-->>shoppingCartdismissPosition"+position);
						// The detail screen receives both the row's index in this list and the
						// serialized work itself.
						bundle.putInt("PositionFromShoppingCart", position);
						bundle.putSerializable("WorksDto", worksDto);
						intent.putExtras(bundle);
						// The shared static is written before startActivity, so it already holds
						// 37 when the new screen starts.
						GlobleStateAudio.MUSICTYPE = 37;
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
				   }
				  
			}
		});
		 //点击封面之后进入播放器
		holder.buyCarItemView.setOnAudioContentListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every item in the list, not just the tapped one, gets a new UserDto built from
				// its own nickname and avatar. That UserDto takes the logged-in user's id, parsed
				// with Integer.valueOf, and the item's own userId is set to the same id. This
				// changes the caller's objects in place.
				for(int i=0;i<mWorkDto.size();i++){
		        	 UserDto user = new UserDto();
		        	 WorksDto worksDto = new WorksDto();
		        	 user.setNickName(mWorkDto.get(i).getNickName());
		        	 user.setAvatar(mWorkDto.get(i).getAvatar());
					 user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
		        	 mWorkDto.get(i).setUser(user);
		        	 mWorkDto.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
		         }
		        Intent intent = new Intent(activity,
		        		AudioPlayerActivity.class);
				Bundle bundle = new Bundle();
				// The player gets a one-element list, so currentPosition 0 always selects the
				// tapped work.
				ArrayList<Object> mList = new ArrayList<Object>();
				mList.add(mWorkDto.get(position));
				Log.i("qwer", "购物车Userid"+mWorkDto.get(position).getUserId());
				Log.i("qwer", "购物车Userid"+mWorkDto.get(position).getUser().getUserId());
	        	bundle.putInt("currentPosition", 0);
	        	// audiovalue carries the raw price string from getWorkPricetoAudio, without the
	        	// trimming or suffix used for the row label.
	        	bundle.putString("audiovalue", getWorkPricetoAudio(position));
	        	bundle.putSerializable("AudioList", mList);
	        	intent.putExtras(bundle);
	        	GlobleStateAudio.MUSICTYPE = 37;
				activity.startActivity(intent);
				activity.overridePendingTransition(
								R.anim.entry_from_right,
				     					R.anim.leave_from_left);
			}
		});
		
		return itemView;
}
	
	/**
	 * Checks three sources in order and returns the first non-null one unchanged: the plain price,
	 * then the first entry of getUsePrices, then the first entry of getUsePrice. If all three are
	 * null it returns an empty string.
	 */
	private String getWorkPricetoAudio(int position){
		 String workprice = "";
		 if(mWorkDto.get(position).getPrice()!=null){
			 workprice = mWorkDto.get(position).getPrice();
		 }else if(mWorkDto.get(position).getUsePrices()!=null){
			   workprice = mWorkDto.get(position).getUsePrices().get(0).getPrice();
			   String prcie = subZeroAndDot(workprice.substring(0, workprice.length()-1));
		 }else if(mWorkDto.get(position).getUsePrice()!=null){
			 workprice = mWorkDto.get(position).getUsePrice().get(0).getPrice();
			 String prcie = subZeroAndDot(workprice.substring(0, workprice.length()-1));
		 }
		 return workprice;
	 }
	
	/**
	   * 使用java正则表达式去掉多余的.与0
	   * @param s
	   * @return 
	   */ 
	   public static String subZeroAndDot(String s){
		  // Trimming runs only when a dot appears after the first character. For example, "12.500"
		  // becomes "12.5", and "12.00" becomes "12." and then "12". "100" has no dot and stays
		  // "100", and ".50" is left alone because its dot is at index 0.
		  if(s.indexOf(".") > 0){
	       s = s.replaceAll("0+?$", "");//去掉多余的0
	        s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
	       }
	      return s;
	   }
	
	 /*
	  * 发送从购物车删除的广播
	  * **/
	 private void sendBroadcast(int position){
		 Intent intent= new Intent("delete_from_shoppingcart");
		 // The extra goes on a copy of the action-only intent, and the copy carries the removed
		 // row's position.
		 Intent intent1 = new Intent(intent);
		 intent1.putExtra("Position", position);
		 activity.sendBroadcast(intent1);
	 }
	
	/**
	 * 得到作品的价格
	 * 
	 * **/
	private String getWorkPrice(int position){
		 // A non-null plain price is returned as is. Otherwise the first use-price entry is taken,
		 // its last character is dropped, and trailing zeros are trimmed before " CNY" is
		 // appended. For example, "12.50" plus one trailing character becomes "12.5 CNY". With
		 // neither source the label is an empty string.
		 String workprice = "";
		 WorksDto w = mWorkDto.get(position);
		if(w.getPrice()!=null){
			workprice = w.getPrice();
			return workprice;
		}else if(mWorkDto.get(position).getUsePrice()!=null){
			   workprice = mWorkDto.get(position).getUsePrice().get(0).getPrice();
			   String prcie = subZeroAndDot(workprice.substring(0, workprice.length()-1));
			   workprice = prcie + " CNY";
		 }
		return workprice;
     }
    
	/**
	 * Sends the cart-removal request for one works id. The row has already been taken out of the
	 * list before this runs, and no response path puts it back.
	 */
	private void DeletFromShoppingCart(final Integer workID) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				// The request pairs the stored session id with the works id turned into a string.
				return ReqStoreDao.reqStoreCartRemove( UserInfoDao
						.getUserInfoSid(), String.valueOf(workID));
			}
			@Override
			public void postExecute(boolean isSuccess, String message,
					String result) {
				// When isSuccess is false nothing is shown. Otherwise the parsed code chooses the
				// outcome: 0 reads the typed data, -1 toasts that the work id is invalid, and -2
				// toasts that the cart does not hold the work.
				if(isSuccess){

					RspParamsBean rspParamsBean = RspStoreDao.rspStoreCartRemove(result);

					if(rspParamsBean.getCode()==0){
						if(rspParamsBean!=null){
							RspStoreCartRemoveBean rspStoreCartRemoveBean = (RspStoreCartRemoveBean) rspParamsBean.getData();
						}
					}else if(rspParamsBean.getCode()== -1){
						ToastUtils.showMToast(activity, "作品ID无效");
					}else if(rspParamsBean.getCode()== -2){
						ToastUtils.showMToast(activity, "购物车不存在该作品\n");
					}
				}

			}
		});
	}
	
	
	/**
	 * Performs the same steps as the cover tap: it stamps every item with a UserDto and the
	 * logged-in user id, then opens the player with only the item at position. The MUSICTYPE value
	 * written to the shared static is the MusicType argument itself.
	 */
	private void setPlayListTagToAudioPlayer(int MusicType,int position){
		 // Only the values 31 to 35 match a branch; any other MusicType leaves the list and the
		 // screen untouched.
		 if(MusicType==35){
  	        		  for(int i=0;i<mWorkDto.size();i++){
  	        			 UserDto user = new UserDto();
			        	 WorksDto worksDto = new WorksDto();
			        	 user.setNickName(mWorkDto.get(i).getNickName());
			        	 user.setAvatar(mWorkDto.get(i).getAvatar());
						 user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
			        	 mWorkDto.get(i).setUser(user);
			        	 mWorkDto.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
  	        		  }

  	        		Intent intent = new Intent(activity,
  	        				AudioPlayerActivity.class);
  					Bundle bundle = new Bundle();
  					ArrayList<Object> mList = new ArrayList<Object>();
  					mList.add(mWorkDto.get(position));
  		        	bundle.putInt("currentPosition", 0);
  		        	bundle.putString("audiovalue", getWorkPricetoAudio(position));
  		        	bundle.putSerializable("AudioList", mList);
  		        	intent.putExtras(bundle);
  		        	GlobleStateAudio.MUSICTYPE = 35;
  					activity.startActivity(intent);
  					activity.overridePendingTransition(
  									R.anim.entry_from_right,
  					     					R.anim.leave_from_left);   
		        }else if(MusicType==31){ 
		        	  for(int i=0;i<mWorkDto.size();i++){
		        		 UserDto user = new UserDto();
			        	 WorksDto worksDto = new WorksDto();
			        	 user.setNickName(mWorkDto.get(i).getNickName());
			        	 user.setAvatar(mWorkDto.get(i).getAvatar());
						 user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
			        	 mWorkDto.get(i).setUser(user);
			        	 mWorkDto.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
		        	  }

		        	Intent intent = new Intent(activity,
		        			AudioPlayerActivity.class);
					Bundle bundle = new Bundle();
					ArrayList<Object> mList = new ArrayList<Object>();
					mList.add(mWorkDto.get(position));
		        	bundle.putInt("currentPosition", 0);
		        	bundle.putString("audiovalue", getWorkPricetoAudio(position));
		        	bundle.putSerializable("AudioList", mList);
		        	intent.putExtras(bundle);
		        	GlobleStateAudio.MUSICTYPE = 31;
					activity.startActivity(intent);
					activity.overridePendingTransition(
									R.anim.entry_from_right,
					     					R.anim.leave_from_left);
		      }else if(MusicType==32){ 
		    	  for(int i=0;i<mWorkDto.size();i++){
		    		 UserDto user = new UserDto();
		        	 WorksDto worksDto = new WorksDto();
		        	 user.setNickName(mWorkDto.get(i).getNickName());
		        	 user.setAvatar(mWorkDto.get(i).getAvatar());
					 user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
		        	 mWorkDto.get(i).setUser(user);
		        	 mWorkDto.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
		    	  }

		        	Intent intent = new Intent(activity,
		        			AudioPlayerActivity.class);
					Bundle bundle = new Bundle();
					ArrayList<Object> mList = new ArrayList<Object>();
					mList.add(mWorkDto.get(position));
		        	bundle.putInt("currentPosition", 0);
		        	bundle.putString("audiovalue", getWorkPricetoAudio(position));
		        	bundle.putSerializable("AudioList", mList);
		        	intent.putExtras(bundle);
		        	GlobleStateAudio.MUSICTYPE = 32;
					activity.startActivity(intent);
					activity.overridePendingTransition(
									R.anim.entry_from_right,
					     					R.anim.leave_from_left);
		         }else if(MusicType==33){
		        	 for(int i=0;i<mWorkDto.size();i++){
		        		 UserDto user = new UserDto();
			        	 WorksDto worksDto = new WorksDto();
			        	 user.setNickName(mWorkDto.get(i).getNickName());
			        	 user.setAvatar(mWorkDto.get(i).getAvatar());
						 user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
			        	 mWorkDto.get(i).setUser(user);
			        	 mWorkDto.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
		        	  }

		        	Intent intent = new Intent(activity,
		        			AudioPlayerActivity.class);
					Bundle bundle = new Bundle();
					ArrayList<Object> mList = new ArrayList<Object>();
					mList.add(mWorkDto.get(position));
		        	bundle.putInt("currentPosition", 0);
		        	bundle.putString("audiovalue", getWorkPricetoAudio(position));
		        	bundle.putSerializable("AudioList", mList);
		        	intent.putExtras(bundle);
		        	GlobleStateAudio.MUSICTYPE = 33;
					activity.startActivity(intent);
					activity.overridePendingTransition(
									R.anim.entry_from_right,
					     					R.anim.leave_from_left);
		         }else if(MusicType==34){
		        	 for(int i=0;i<mWorkDto.size();i++){
		        		 UserDto user = new UserDto();
			        	 WorksDto worksDto = new WorksDto();
			        	 user.setNickName(mWorkDto.get(i).getNickName());
			        	 user.setAvatar(mWorkDto.get(i).getAvatar());
						 user.setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
			        	 mWorkDto.get(i).setUser(user);
			        	 mWorkDto.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
		        	  }
		        	 
		        	Intent intent = new Intent(activity,
		        			AudioPlayerActivity.class);
					Bundle bundle = new Bundle();
					ArrayList<Object> mList = new ArrayList<Object>();
					mList.add(mWorkDto.get(position));
		        	bundle.putInt("currentPosition", 0);
		        	bundle.putString("audiovalue", getWorkPricetoAudio(position));
		        	bundle.putSerializable("AudioList", mList);
		        	intent.putExtras(bundle);
		        	GlobleStateAudio.MUSICTYPE = 34;
					activity.startActivity(intent);
					activity.overridePendingTransition(
									R.anim.entry_from_right,
					     					R.anim.leave_from_left);
		         }
		
		
	}
	
}
