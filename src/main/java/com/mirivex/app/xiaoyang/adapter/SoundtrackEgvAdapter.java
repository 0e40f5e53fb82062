/*
 * Supplies image cells for a soundtrack grid, showing at most four covers from the given
 * SoundtrackDto list. Covers load through the shared Universal Image Loader instance. While a
 * cover is loading, or when its URI is empty, a fixed drawable is shown in its place.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.SoundtrackDto;

import java.util.List;

public class SoundtrackEgvAdapter extends BaseAdapter {

	Context context;
	List<SoundtrackDto> imagelsit ;


	public SoundtrackEgvAdapter(List<SoundtrackDto> imagelsit, Context context) {
		super();
		this.imagelsit = imagelsit;
		this.context = context;
	}


	@Override
	public int getCount() {
		Log.i("cc", "getcount： "+imagelsit.size());

		// The count is capped at four, so with six soundtracks only the first four get cells,
		// while a list of two gives two cells.
		if(imagelsit.size()>=4){
			return 4;
		}else{
			return imagelsit.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return imagelsit.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder{
		ImageView iv_soundtrack_moren;
		public ViewHolder(View view){
			iv_soundtrack_moren = (ImageView) view.findViewById(R.id.iv_soundtrack_moren);
		}
	}

	@Override
	public View getView(int pos, View cvt, ViewGroup parent) {
		// A new cell is inflated on every call and cvt is ignored, so getViewHolder always finds
		// an empty tag here and builds a fresh holder.
		View inflate = View.inflate(context, R.layout.soundtrackegvitem, null);
		ViewHolder viewHolder = getViewHolder(inflate);
		if(pos==imagelsit.size()&&imagelsit.size()<4){
			ImageLoader.getInstance().displayImage(imagelsit.get(pos).getCover(), viewHolder.iv_soundtrack_moren);
		}else if(pos<imagelsit.size()){
			// The fixed drawable shows while the cover loads and when there is none; a cover
			// already in memory shows at once.
			ImageLoader.getInstance().displayImage(imagelsit.get(pos).getCover(), viewHolder.iv_soundtrack_moren,
					new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shengluoiv)
							.showImageForEmptyUri(R.drawable.shengluoiv).build());
		}
		return inflate;
	}


	private ViewHolder getViewHolder(View inflate) {
		// The holder is cached in the view's tag, so a view that already carries a holder gets it
		// back without another findViewById.
		ViewHolder viewHolder = (ViewHolder) inflate.getTag();
		if(viewHolder==null){
			viewHolder = new ViewHolder(inflate);
			inflate.setTag(viewHolder);
		}
		return viewHolder;
	}


}
