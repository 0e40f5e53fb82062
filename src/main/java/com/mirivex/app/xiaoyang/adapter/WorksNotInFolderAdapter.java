/*
 * Lists works that are not in any folder. Each row shows the cover, the title, a privacy mark, a
 * line of tappable tags and a check box. The check state lives on each WorksDto, and the adapter
 * copies checked works into newMyChoose both when a row is bound and when its box is tapped;
 * backNewMyChoose hands that list out. Tapping a tag opens TagsAggregationActivity for that tag
 * and the work's owner. A tap on the box is passed on to an optional MyClickListener together with
 * the row position.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.TagsAggregationActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.mirivex.app.xiaoyang.adapter
 */
/**
 * 游离作品
 */
public class WorksNotInFolderAdapter extends BaseAdapter {

	/**
	 * The list passed to a constructor replaces this empty default. A null list counts as zero
	 * rows.
	 */
	private List<WorksDto> mWorkStorelist = new ArrayList<WorksDto>();
	private Activity activity;
	private int flag;
	private MyClickListener mListener;
    /**
     * Collects checked works. It fills during binding as well as on taps, so its contents depend
     * on which rows have been drawn.
     */
    private ArrayList<WorksDto> newMyChoose;
	// 在第二种构造方法中多了一个 MyClickListener listener参数，在适配器类中声明一个mListener把自定义MyClickListener类型的参数赋值给它
	public WorksNotInFolderAdapter(Activity activity, List<WorksDto> mWorkStorelist) {
        newMyChoose =new ArrayList<WorksDto>();
		this.activity = activity;
		this.mWorkStorelist = mWorkStorelist;
	}

    /**
     * Same as the first constructor, but it also keeps the listener that box taps are forwarded
     * to.
     */
    public WorksNotInFolderAdapter(Activity activity, List<WorksDto> mWorkStorelist,
			MyClickListener listener) {
        newMyChoose =new ArrayList<WorksDto>();
		this.activity = activity;
		this.mWorkStorelist = mWorkStorelist;
		mListener = listener;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		if(mWorkStorelist == null || mWorkStorelist.size() == 0){
			return 0;
		}else{
			return mWorkStorelist.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return mWorkStorelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The click listener below captures holderRef, because holder is assigned in two branches
		// and so is not effectively final.
		ViewHolder holderRef;
		ViewHolder holder;
        final WorksDto dto = mWorkStorelist.get(position);
		if (convertView == null) {
            holder=new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.activity_create_album_works_listitems, null);
			((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			holder.listLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_original_works_info);
			holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_original_works_image);
			holder.imgtop = (ImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_toplayer);
			holder.img = (ImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_original_works_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_original_works_time);
			holder.choose = (ImageView) convertView.findViewById(R.id.img_original_works_choose);
			holder.rl_choose=(RelativeLayout)convertView.findViewById(R.id.rl_original_works_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holderRef=holder;

		holder.title.setText(dto.getTitle());
            Log.i("qwer"," -- "+dto.getUserId());
            // The tag line replaces the time text only when tags exist. Otherwise the text is
            // cleared.
            if (dto.getTagList()!=null && dto.getTagList().size()>0){

				StringBuilder tagStr = new StringBuilder() ;
				// One to three tags become "#a#", "#a#b#" or "#a#b#c#". Of four or more, the first
				// three are shown.
				if (dto.getTagList().size() == 1) {
					tagStr.append("#" + dto.getTagList().get(0).getTagName()+"#");
				} else if (dto.getTagList().size() == 2) {
					tagStr.append("#" + dto.getTagList().get(0).getTagName()+"#");
					tagStr.append(dto.getTagList().get(1).getTagName()+"#");
				} else if (dto.getTagList().size()>= 3) {
					tagStr.append("#" + dto.getTagList().get(0).getTagName()+"#");
					tagStr.append(dto.getTagList().get(1).getTagName()+"#");
					tagStr.append(dto.getTagList().get(2).getTagName()+"#");
				}
				// s is the whole tag line, for example "#a#b#" for two tags.
				String s=tagStr.substring(0,tagStr.length()).toString();

				// LinkMovementMethod is what lets the ClickableSpans in this text receive taps.
				holder.time.setMovementMethod(LinkMovementMethod.getInstance());
				holder.time.setTextColor(MirivexApplication.mContext.getResources().getColor(R.color.works_type));
				holder.time.setText(addClickablePart(s, dto,position));
            } else {
				holder.time.setText("");
            }


		// Appending "" passes a null cover as the string "null" rather than as null.
		Glide.with(activity.getApplicationContext()).load(dto.getCover()+"")
				.into(holder.img);
		// Privacy 0 and 1 show different marks over the cover, and 2 hides the mark. Any other
		// value leaves the mark as the recycled view had it.
		switch (dto.getPrivacy()) {
			case 0:
				holder.imgtop.setVisibility(View.VISIBLE);
				holder.imgtop.setImageDrawable(activity.getResources().
						getDrawable(R.drawable.mine_permission_friend));
				break;
			case 1:
				holder.imgtop.setVisibility(View.VISIBLE);
				holder.imgtop.setImageDrawable(activity.getResources().
						getDrawable(R.drawable.mine_permission));
				break;
			case 2:
				holder.imgtop.setVisibility(View.GONE);
				break;
		}

		// The icon is made unclickable so that taps go to the surrounding rl_choose.
		holder.choose.setClickable(false);
		holder.rl_choose.setOnClickListener(mListener);
		// MyClickListener reads this Integer tag back as the row index.
		holder.rl_choose.setTag(Integer.valueOf(position));
		if(!mWorkStorelist.get(position).isCheck()){
			holder.choose.setImageResource(R.drawable.contact_group_add_unchecked);
		}else{
			holder.choose.setImageResource(R.drawable.contact_group_add_checked);
		}

        // Binding brings newMyChoose in line with the check flag. A checked work is added again
        // each time it is drawn, and removeDuplicate then prunes repeats from newMyChoose in place
        // by works id. An unchecked work is removed.
        if(mWorkStorelist.get(position).isCheck()){
            newMyChoose.add(mWorkStorelist.get(position));
            newMyChoose.addAll(removeDuplicate(newMyChoose));
        }else{
            if(newMyChoose.size()>0){
                newMyChoose.remove(mWorkStorelist.get(position));
            }
        }

		// This replaces the mListener set above and then calls it. A tap flips isCheck, swaps the
		// icon and adds the item to or removes it from newMyChoose.
		holder.rl_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mWorkStorelist.get(position).isCheck()){
					mWorkStorelist.get(position).setIsCheck(true);
                    holderRef.choose.setImageResource(R.drawable.contact_group_add_checked);
                    newMyChoose.add(mWorkStorelist.get(position));
				}else{
					mWorkStorelist.get(position).setIsCheck(false);
					holderRef.choose.setImageResource(R.drawable.contact_group_add_unchecked);
                    if(newMyChoose.size()>0){
                        newMyChoose.remove(mWorkStorelist.get(position));
                    }
				}
				if (mListener != null) {
					mListener.onClick(v);
				}
			}
		});
		return convertView;
	}
	private SpannableStringBuilder addClickablePart(String str, final WorksDto dto,final int position) {

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(str);

		// Java's split drops trailing empty strings, so "#a#b#" gives "", "a" and "b", and the
		// empty piece is skipped below.
		String[] newStr1 = str.split("#");
		final List<RspMomentListBean.DataList.TagsListBean> tagList;
		tagList = dto.getTagList();

		if (newStr1.length > 0) {
			int from = 0;
			for (int i = 0; i < newStr1.length; i++) {
				final String str1 = newStr1[i];
				if (str1.length() == 0) {
					continue;
				}

				// The search starts after the previous piece, so each tag is spanned at its own
				// spot. For example, in "#ab#b#" the "b" span starts at 4.
				final int idx = str.indexOf(str1, from);
				from = idx + str1.length();
				// 第一段为"#"前的空串，标签下标比分段下标小一
				final int finalI1 = i-1;
				ClickableSpan clickableSpan1 = new ClickableSpan() {
					@Override
					public void onClick(View widget) {

						// 标签
						if (dto != null && dto.getUserId() != null) {

							// The tag name and id come from the work's tag list by index, not from
							// the text that was tapped.
							toTagsAggregationActivity(tagList.get(finalI1).getTagName(), tagList.get(finalI1).getTagId(), dto.getUserId());
						}

					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						// Spans draw in the same colour as the tag line, without the underline
						// that clickable spans get by default.
						ds.setColor(activity.getResources().getColor(R.color.works_type));
						ds.setUnderlineText(false);
					}
				};
				// Each span covers exactly one tag name, with no "#" characters on either side.
				ssb.setSpan(clickableSpan1, idx, idx + str1.length(), 0);
			}

		}
		return ssb;
	}
	// 页面跳转
	private void toTagsAggregationActivity(String tagName, String tagId, int userid){

		// The intent is built from the application context but started from the activity, which
		// plays the slide transition.
		Intent intent = new Intent(MirivexApplication.mContext, TagsAggregationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tagName", tagName);
		bundle.putString("tagId", tagId);
		bundle.putInt("userId",userid);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);

	}
    public ArrayList<WorksDto> backNewMyChoose(){
        return newMyChoose;
    }
	/**
	 * 删除ArrayList中重复元素
	 */
	private  List<WorksDto> removeDuplicate(List<WorksDto> list) {
		ArrayList<WorksDto> arrayList=new ArrayList<WorksDto>();
		for ( int i  =   0 ; i  <  list.size()  -   1 ; i ++ )   {
			for ( int j  =  list.size()  -   1 ; j  >  i; j -- )   {
				if (  ("" + list.get(j).getWorksId()).equals("" + list.get(i).getWorksId())  )   {
					list.remove(j);
				}
			}
		}

		return arrayList;
	}


	/**
	 * Turns a click into myOnClick with the view's tag as the position. The view must carry an
	 * Integer tag, as rl_choose does.
	 */
	public static abstract class MyClickListener implements View.OnClickListener {
		/**
		 * 基类的onClick方法
		 */
		@Override
		public void onClick(View v) {
			myOnClick((Integer) v.getTag(), v);
		}

		public abstract void myOnClick(int position, View v);
	}

	private class ViewHolder {
        RelativeLayout listLayout;
        RelativeLayout imgLayout;
        ImageView imgtop;
        ImageView img;
        TextView title;
        TextView time;
        ImageView choose;
		RelativeLayout rl_choose;
	}
}
