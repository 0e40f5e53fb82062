/*
 * Backs a list of works to share: each row shows a work's title, date, cover and a privacy icon.
 * Tapping a row starts a share callback request for that work through LoadingUtils. It then writes
 * the work's details to the "sharedemo" SharedPreferences with music_state 1 and finishes the host
 * activity. Rows are bound through a ViewHolder cached in each recycled view's tag. The
 * constructor also initialises the Universal Image Loader singleton with its default
 * configuration, although covers here are loaded with Glide.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ShareDemoActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqOtherDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspOtherDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import java.util.List;

/**
 * Holds the activity twice: as a plain Activity for inflating and resources, and as
 * ShareDemoActivity.
 */
public class ShareDemoAdapter extends BaseAdapter {
	private ImageLoader imageLoader;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private ShareDemoActivity shareToFirend;	
	List<WorksDto> workBeans;

	public ShareDemoAdapter(ShareDemoActivity activity, List<WorksDto> workBeans) {
		this.mActivity = activity;
		mInflater = LayoutInflater.from(mActivity);
		this.shareToFirend = activity;
		this.workBeans = workBeans;		
		this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so the adapter accepts a null list.
		if(workBeans == null || workBeans.size()<=0)
			return 0;
		return workBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return workBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.chat_share_music_layout_item, parent, false);
			holder.musicIcon = (ImageView) convertView.findViewById(R.id.chat_share_music_list_icon);
			holder.musicName = (TextView) convertView.findViewById(R.id.chat_share_music_list_name);
			holder.musicDes = (TextView) convertView.findViewById(R.id.chat_share_music_list_des);
            holder.privacyImage = (ImageView) convertView.findViewById(R.id.chat_share_music_privacy_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with "" turns a null title or date into the text "null" instead of passing
		// null to setText.
		holder.musicName.setText(""+workBeans.get(position).getTitle());
		holder.musicDes.setText(""+workBeans.get(position).getDate());	
        // Glide is bound to the application context rather than the activity. Appending "" turns a
        // null cover into the string "null" before loading.
        Glide.with(mActivity.getApplicationContext()).load(workBeans.get(position).getCover()+"").into(holder.musicIcon);

        // Privacy 0 and 1 show different icons and 2 hides the icon. Any other value leaves the
        // icon as it already is.
        switch (workBeans.get(position).getPrivacy()) {
            case 0:
                holder.privacyImage.setVisibility(View.VISIBLE);
                holder.privacyImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mine_permission_friend));
                break;
            case 1:
                holder.privacyImage.setVisibility(View.VISIBLE);
                holder.privacyImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mine_permission));
                break;
            case 2:
                holder.privacyImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
		// The listener is replaced on every bind, so a recycled view always captures its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The network callback is started first. Its outcome only logs, and it does not
				// hold back the preference write or finish below.
				ShareDemoCallback(workBeans.get(position).getWorksId());
				SharedPreferences sp = mActivity.getSharedPreferences("sharedemo", mActivity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("music_state", 1);
				editor.putString("workId",workBeans.get(position).getWorksId()+"");
				editor.putString("workIcon",workBeans.get(position).getCover());
				editor.putString("workName",workBeans.get(position).getTitle());
				// Requires the work to have a non-null user.
				editor.putString("workerNickName",workBeans.get(position).getUser().getNickName());
				editor.putString("workTime",workBeans.get(position).getDate());
				// commit writes synchronously, so these values are stored before the activity
				// finishes.
				editor.commit();
				mActivity.finish();
			}		
		});
		return convertView;
	}

	/**
	 * Builds the request from the session id in UserInfoDao, the fixed arguments 1 and 7, and the
	 * work id. On success it parses the response and logs only when the code is 0. Failures and
	 * non-zero codes are ignored.
	 */
	public void ShareDemoCallback(final int worksId) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				ReqParamsBean reqBean = ReqOtherDao.reqShareCallBack(UserInfoDao.getUserInfoSid(),
						1, 7, worksId);
				return reqBean;
			}

			@Override
			public void postExecute(boolean isSuccess, String error, String result) {
                if (isSuccess) {
					RspParamsBean rspBean = RspOtherDao.rspShareCallBack(result);
					if(rspBean!=null&&rspBean.getCode()==0){
						LogUtils.info("sharedemo","share demo is ok!");
					}
				}
			}
		});
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {	
		public ImageView musicIcon;
		public TextView musicName;
		public TextView musicDes;
        public ImageView privacyImage;
		public ImageView grayImage;
	}	

}
