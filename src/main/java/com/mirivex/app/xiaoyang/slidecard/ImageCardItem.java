/*
 * Builds one slide-card view from the item's data by inflating a layout and filling a view holder.
 * It binds the first picture, a circular avatar, the texts, a sticky marker and a tag badge, and
 * wires a tap that opens the detail screen. Glide loads both images, skipping the memory cache and
 * caching the transformed result on disk. The tap passes the tweet id, user id, comment total and
 * position as extras and starts the detail activity for a result.
 */
package com.mirivex.app.xiaoyang.slidecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PaperDetailActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class ImageCardItem extends BaseCardItem {

    private Activity mActivity;

	public ImageCardItem(Activity activity)
	{
	    super(activity);
	    mActivity = activity;
	}

    /**
     * Reuses the holder stored in the view's tag, or creates one and stores it there, so child
     * lookups happen once per view.
     */
    private ViewHolder getViewHolder(View view)
    {
        ViewHolder vh = (ViewHolder) view.getTag();
        if (null == vh)
        {
            vh = new ViewHolder(view);
            view.setTag(vh);
        }

        return vh;
    }

	@Override
	public View getView(View convertView, ViewGroup parent)
	{
		// A fresh view is inflated on every call and convertView is not used, so getViewHolder
		// creates a new holder each time.
		View view = View.inflate(mActivity, R.layout.card_item_imagecard, null);
		ViewHolder vh=getViewHolder(view);
		
		// Only the first picture is shown; a null or empty list leaves the placeholder from the
		// layout.
		if(null!=mData.getPics()&&mData.getPics().size()>0){
		    Glide.with(mActivity.getApplicationContext()).
            load(mData.getPics().get(0).getUrl()).
            placeholder(R.drawable.img_dft).
            skipMemoryCache(true).
            diskCacheStrategy(DiskCacheStrategy.RESULT).
            crossFade().
            into(vh.iv_info);
		}
		
		if (null != mData.getUser())
		{
		    if (!TextUtils.isEmpty(mData.getUser().getAvatar()))
	        {
		        // The avatar is resized to 40dp square before the circle transform, and a failed
		        // load shows the default user photo.
		        Glide.with(mActivity.getApplicationContext()).
                load(mData.getUser().getAvatar()).
                error(R.drawable.user_photo_defualt).
                priority(Priority.HIGH).
                skipMemoryCache(true).
                transform(new GlideCircleTransform(mActivity)).
                diskCacheStrategy(DiskCacheStrategy.RESULT).
                override(ScreenUtils.dip2px(mActivity, 40), ScreenUtils.dip2px(mActivity, 40)).
                crossFade().
                into(vh.iv_icon);
	        }
		    
		    // Empty or missing texts leave whatever the layout defines, because the view is
		    // freshly inflated each time.
		    if (!TextUtils.isEmpty(mData.getUser().getNickName()))
            {
		        vh.tv_name.setText(mData.getUser().getNickName());
            }
		}
		
		if (!TextUtils.isEmpty(mData.getTitle()))
		{
		    vh.tv_title.setText(mData.getTitle());
		}
		
		if (!TextUtils.isEmpty(mData.getContent()))
		{
		    vh.tv_info.setText(mData.getContent());
		}
		
		if (!TextUtils.isEmpty(mData.getDate()))
		{
		    vh.tv_date.setText(mData.getDate());
		}
		
		vh.rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PaperDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putInt("tweetId", mData.getTweetId());
                if (null != mData.getUser())
                {
                    // The userId extra is left out when there is no user, so the receiver must
                    // handle its absence.
                    extras.putInt("userId", mData.getUser().getUserId());
                }
                extras.putInt("commentTotal", mData.getCommentTotal());
                extras.putInt("position", mPosition );
        		intent.putExtras(extras);
                // Request code 84 identifies this launch when the result comes back to the
                // activity.
                mActivity.startActivityForResult(intent, 84);
            }
        });
		
		// Visibility is set in both branches so the sticky marker reflects only the current item.
		if(mData.isSticky())
		{
			vh.tv_top.setVisibility(View.VISIBLE);
		}
		else
		{
			vh.tv_top.setVisibility(View.GONE);
		}
		
		// The tag is matched against localized string resources, and each match picks its own
		// badge background; when no case matches, tv_type keeps its layout visibility.
		if(mContext.getResources().getString(R.string.second_hand).equals(mData.getTags()))
		{
			vh.tv_type.setVisibility(View.VISIBLE);
			vh.tv_type.setText(mData.getTags());
			vh.tv_type.setBackgroundResource(R.drawable.special_expand_tv_secondhand);
		}		
		else if(mContext.getResources().getString(R.string.cooperation).equals(mData.getTags()))
		{
			vh.tv_type.setVisibility(View.VISIBLE);
			vh.tv_type.setText(mData.getTags());
			vh.tv_type.setBackgroundResource(R.drawable.special_expand_tv_cooperation);
		}		
		else if(mContext.getResources().getString(R.string.recruitment).equals(mData.getTags()))
		{
			vh.tv_type.setVisibility(View.VISIBLE);
			vh.tv_type.setText(mData.getTags());
			vh.tv_type.setBackgroundResource(R.drawable.special_expand_tv_recruitment);
		}		
		else if(mContext.getResources().getString(R.string.activity).equals(mData.getTags()))
		{
			vh.tv_type.setVisibility(View.VISIBLE);
			vh.tv_type.setText(mData.getTags());
			vh.tv_type.setBackgroundResource(R.drawable.special_expand_tv_activity);
		}
		else if(mContext.getResources().getString(R.string.cancle).equals(mData.getTags()))
		{
			vh.tv_type.setVisibility(View.VISIBLE);
			vh.tv_type.setText(mData.getTags());
			vh.tv_type.setBackgroundResource(R.drawable.special_expand_tv_cancle);
		}
		
		return view;
	}
	
	/**
	 * Holds the card's child views, looked up once by id when the holder is built.
	 */
	public class ViewHolder{
	    ImageView   iv_icon;
        ImageView   iv_info;
        TextView   tv_name;
        TextView   tv_title;
        TextView   tv_info;
        TextView   tv_date;
        TextView   tv_top;
        TextView   tv_type;
        RelativeLayout rl_bg;
	    
	    public ViewHolder(View v) {
	        iv_icon=Utils.findViewById(v, R.id.iv_icon);
            iv_info=Utils.findViewById(v, R.id.iv_info);
            tv_name=Utils.findViewById(v, R.id.tv_name);
            tv_title=Utils.findViewById(v, R.id.tv_title);
            tv_info=Utils.findViewById(v, R.id.tv_info);
            tv_date=Utils.findViewById(v, R.id.tv_date);
            tv_top=Utils.findViewById(v, R.id.tv_top);
            tv_type=Utils.findViewById(v, R.id.tv_type);
            rl_bg=Utils.findViewById(v, R.id.rl_bg);
            
        }
	}
}
