/*
 * Feeds an AdapterView with one ImageView per ScripPicBean, showing the picture at each bean's URL
 * through the ImageLoader passed in. The list and Activity come in through the constructor, and
 * getView inflates or recycles a row and then starts the image load. onDestory drops the list and
 * Activity references once the owner is finished.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;

import java.util.List;

public class MineScripInformationPicAdapter extends BaseAdapter{
	
	private List<ScripPicBean> pics;
	private ImageLoader imageLoader;//ImageLoader是一个封装好的开源框架，用于图片加载和缓存机制；
	//在安卓中，如果从本地抽取图片，那么速度很快，但是如果需要加载网络图片，必需采用图片的缓存来提高图片的加载速度；
	private Activity mActivity;
	
	public MineScripInformationPicAdapter(List<ScripPicBean> pics, ImageLoader imageLoader, Activity activity) {
		super();
		this.pics = pics;
		this.imageLoader = imageLoader;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so after onDestory clears the list the adapter reports
		// no items.
		return (pics != null && pics.size() != 0) ? pics.size() : 0;
		
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = null;
		ViewHolder holder = null;
		if (convertView == null) {
			
			holder = new ViewHolder();
			view = LayoutInflater.from(mActivity).inflate(R.layout.activity_scrip_information_pic_item, null);
			holder.image = (ImageView) view.findViewById(R.id.img_scrip_information_pic);
			view.setTag(holder);
		}
		else {
			
			// A recycled row already carries its ViewHolder as the tag, so the findViewById lookup
			// is not repeated.
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		
		String str = pics.get(position).getUrl();
		imageLoader.displayImage(str, holder.image);//显示图片
		return view;
	}
	
	class ViewHolder {
		ImageView image;
	}

	public void onDestory() {
		this.pics = null;
		this.mActivity = null;
	}

}
