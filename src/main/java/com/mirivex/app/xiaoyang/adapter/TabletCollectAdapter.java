/*
 * Binds the "liked / followed / forwarded" message list to rows of one shared layout and turns
 * each row tap into navigation. getView fills the row from the CollectMessageBean at that
 * position, then picks the "sender" text, the content line and a click listener by the message's
 * numeric type. Most taps open a detail Activity directly. A tap on a liked song instead goes
 * through checkWork, which fetches the work through LoadingUtils, updates the local collect record
 * and hands off to jumpPlayer to open the audio player. The context must be an Activity, because
 * every launch casts it to one.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.DynamicDetailActivity;
import com.mirivex.app.xiaoyang.activity.ForwardDetailsActivity;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksInfo;
import com.mirivex.app.xiaoyang.bean.vobean.CollectMessageBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.CollectWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页中喜欢、关注、转发等消息列表的适配器
 */
public class TabletCollectAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so getView always reads the caller's current list at the
	 * requested position.
	 */
	private List<CollectMessageBean> messageBeans;// 消息bean

	private Context context;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	/**
	 * 消息列表的适配器类的构造方法
	 * 
	 * @param context
	 * @param messageBeans
	 */
	public TabletCollectAdapter(Context context,
			List<CollectMessageBean> messageBeans) {
		this.context = context;
		this.messageBeans = messageBeans;
		// The launcher icon stands in while loading, for an empty URI and on failure; images are
		// cached both in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.xiaoyang_ic_launcher)
				.showImageForEmptyUri(R.drawable.xiaoyang_ic_launcher)
				.showImageOnFail(R.drawable.xiaoyang_ic_launcher)
				.cacheInMemory(true).cacheOnDisc(true).build();
		// ImageLoader is a process-wide singleton, so the configuration set here is shared by
		// every adapter that uses it.
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader.init(configuration);
	}

	/**
	 * 得到适配器的大小
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		if (messageBeans == null || messageBeans.size() == 0) {
			return 0;
		}
		return messageBeans.size();
	}

	/**
	 * 得到适配器的某个位置上的Item
	 */
	@Override
	public Object getItem(int position) {
		// Does no bounds or null check and relies on positions below getCount.
		return messageBeans.get(position);
	}

	/**
	 * 得到适配器的某个位置的id
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 得到View 获取当前的View对象，判断是新建还是复用 然后加载数内容 进行设置对象中的属性值
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 首先从布局View对象无论新建还是复用
		final View view;
		// 声明赋值ViewHolder
		final ViewHolder holder;
		// 判断convertView是否已经被实例化
		if (convertView == null) {
			// Inflates a new row without a parent, looks up its views once and stores them in the
			// tag, so a recycled row can skip findViewById.
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.message_recent_item, null);
			holder.ccIcon = (CircleImageView) view
					.findViewById(R.id.ci_message_recent_item_icon);
			holder.tvTitle = (TextView) view
					.findViewById(R.id.ci_message_recent_item_friend);
			holder.tvSender = (TextView) view
					.findViewById(R.id.ci_message_recent_item_current);
			holder.tvContent = (TextView) view
					.findViewById(R.id.ci_message_recent_item_content);
			holder.tvDate = (TextView) view
					.findViewById(R.id.ci_message_recent_item_time);
			holder.iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
			view.setTag(holder);
		} else {
			// A recycled row keeps its old text, visibility and listener, so every field that
			// varies by type has to be set again below.
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		final CollectMessageBean collectMessageBean = messageBeans
				.get(position);
		// Skips all text and listener binding for a null entry, but the badge step after this
		// block still reads that entry.
		if (collectMessageBean != null && holder != null) {
			imageLoader.displayImage(collectMessageBean.getUser().getAvatar(),
					holder.ccIcon, options);
			holder.tvTitle.setText(collectMessageBean.getUser().getNickName()
					+ "");
			// Appending "" turns a null date into the text "null" instead of throwing.
			holder.tvDate.setText(collectMessageBean.getDate() + "");
			// type 14 歌曲 16 关注 18 歌词 19 动态 21/22 转发
			if (collectMessageBean.getType() == 14) {
				// Type 14 is a liked song: "喜欢了" plus a second line "歌曲  <title>". Tapping it
				// starts a fetch of that work.
				holder.tvSender.setText("喜欢了");
				holder.tvContent.setVisibility(View.VISIBLE);
				holder.tvContent.setText("歌曲  "
						+ collectMessageBean.getWorks().getTitle());
				// setOnClickListener replaces the listener left by the row's previous message, so
				// a reused row taps through to the current one.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// checkWork does nothing for a worksId of 0 or less.
						checkWork(collectMessageBean.getWorksId());
					}

				});
			} else if (collectMessageBean.getType() == 16) {
				// Type 16 is a new follower. There is no content line, so it is hidden for rows
				// reused from a type that showed it.
				holder.tvSender.setText("关注了您");
				holder.tvContent.setVisibility(View.GONE);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the entry again through position when clicked, so it uses whatever
						// is at that index at click time.
						Bundle bundle = new Bundle();
						bundle.putInt("userId",
								messageBeans.get(position).getUser()
										.getUserId());
						Intent intent = new Intent(context,
								PersonalCenterActivity.class);
						intent.putExtras(bundle);
						((Activity) context).startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.entry_from_right, R.anim.leave_from_left);
					}
				});
			} else if (collectMessageBean.getType() == 18) {
				// Type 18 is a liked lyric. The detail screen gets both the sender's userId and
				// the lyricsId.
				holder.tvSender.setText("喜欢了");
				holder.tvContent.setVisibility(View.VISIBLE);
				holder.tvContent.setText("歌词  "
						+ collectMessageBean.getLyrics().getTitle());
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putInt("userId",
								messageBeans.get(position).getUser()
										.getUserId());
						bundle.putInt("lyricsId",
								messageBeans.get(position).getLyricsId());
						Intent intent = new Intent(context,
								LyricDetailsActivity.class);
						intent.putExtras(bundle);
						((Activity) context).startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.entry_from_right, R.anim.leave_from_left);
					}
				});
			} else if (collectMessageBean.getType() == 19) {
				// Type 19 shows the message's own content in the sender line and hides the second
				// line.
				holder.tvSender.setText(messageBeans.get(position).getContent());
				holder.tvContent.setVisibility(View.GONE);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The Intent is built from the application context but started through the
						// row's Activity, which supplies the transition animation.
						Intent intent = new Intent(
								MirivexApplication.mContext,
								DynamicDetailActivity.class);
						Bundle b = new Bundle();
						b.putInt("tweetId",
								messageBeans.get(position).getTweetId());
						b.putInt("userId",
								messageBeans.get(position).getUser().getUserId());
						// The list position travels in the extras alongside the tweet and user
						// ids.
						b.putInt("position", position);
						b.putInt("commentTotal", messageBeans.get(position)
								.getUser().getWorksCount());
						intent.putExtras(b);
						((Activity) context).startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.entry_from_right, R.anim.leave_from_left);
					}
				});
			} else if (collectMessageBean.getType() == 22) {
				// Type 22 is a forward. The moment's type picks the label: for example, moment
				// type 3 with content "abc" shows "转发了" and "歌词  abc".
				holder.tvContent.setVisibility(View.VISIBLE);
				// type 1 作品 3 歌词 6动态
				if (collectMessageBean.getMoment().getType() == 1) {
					holder.tvSender.setText("转发了");
					holder.tvContent.setText("歌曲  "
							+ messageBeans.get(position).getContent());
				} else if (collectMessageBean.getMoment().getType() == 3) {
					holder.tvSender.setText("转发了");
					holder.tvContent.setText("歌词  "
							+ messageBeans.get(position).getContent());
				} else if (collectMessageBean.getMoment().getType() == 6) {
					holder.tvSender.setText("转发了");
					holder.tvContent.setText("动态  "
							+ messageBeans.get(position).getContent());
				}
				// Types 21 and 22 both open ForwardDetailsActivity with only the momentId.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								MirivexApplication.mContext,
								ForwardDetailsActivity.class);
						Bundle b = new Bundle();
						b.putInt("momentId",
								messageBeans.get(position).getMomentId());
						intent.putExtras(b);
						((Activity) context).startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.entry_from_right, R.anim.leave_from_left);
					}
				});
			} else if (collectMessageBean.getType() == 21) {
				// Type 21, like 19, puts the content in the sender line and hides the second line.
				holder.tvSender.setText(messageBeans.get(position).getContent());
				holder.tvContent.setVisibility(View.GONE);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								MirivexApplication.mContext,
								ForwardDetailsActivity.class);
						Bundle b = new Bundle();
						b.putInt("momentId",
								messageBeans.get(position).getMomentId());
						intent.putExtras(b);
						((Activity) context).startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.entry_from_right, R.anim.leave_from_left);
					}
				});
			}
		}

		// Visibility is set on every bind, so a reused row never keeps a badge from its earlier
		// user. Only an authentication value of 2 shows it.
		if (holder != null && holder.iv_badge != null) {
			if (messageBeans.get(position).getUser().getAuthentication() == 2) {
				holder.iv_badge.setVisibility(View.VISIBLE);
			} else {
				holder.iv_badge.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Fetches a work by id and opens the player with it. The request and the result handling both
	 * go through LoadingUtils.
	 */
	private void checkWork(final int id) {
		// A non-positive id, such as a missing worksId of 0, ends here without a request.
		if (id <= 0) {
			return;
		}
		// A logged-out user sends an empty sid. The final copy exists so the anonymous class can
		// capture it.
		String sid = "";
		if (UserInfoDao.isLogin()) {
			sid = UserInfoDao.getUserInfoSid();
		}
		final String sidNet = sid;
		// prepareData builds the request, and postExecute receives the outcome and the raw JSON.
		LoadingUtils.loading(new OnLoading() {// 设置请求数据和请求数据完成之后的操作

					@Override
					public ReqParamsBean prepareData() {// 准备请求数据
						return ReqWorksDao.reqWorksInfo(id, sidNet);
					}

					@Override
					public void postExecute(boolean isSuccess, String error,
							String json) { // isSuccess 判断json数据是否拿到

						// A failed request is only logged, and parsing still runs on whatever JSON
						// came back.
						if (!isSuccess) {
							LogUtils.error("MainFindFragment", "请求服务器网络出现异常");
						}
						RspParamsBean params = RspWorksDao
								.getWorksInfo(json);
						if (params != null) {
							// Code 0 is success. Codes -1 and -2 show the same "not found" toast,
							// -3 means the author made the work private, and any other code shows
							// nothing.
							if (params.getCode() == 0) {
								RspWorksInfo worksInfo = (RspWorksInfo) params
										.getData();
								if (worksInfo != null
										&& worksInfo.getData() != null) {
									// Only a positive worksId updates the local collect record,
									// but the player opens for any non-null work.
									if (worksInfo.getData().getWorksId() > 0) {
										CollectWorksDao.updateMyCollectWork(
												worksInfo.getData(),
												worksInfo.getData()
														.getWorksId());
									}
									jumpPlayer(worksInfo.getData());
								}
							} else if (params.getCode() == -1) {
								ToastUtils.showMToast(context, "作品不存在");
							} else if (params.getCode() == -2) {
								ToastUtils.showMToast(context, "作品不存在");
							} else if (params.getCode() == -3) {
								ToastUtils.showMToast(context,
										"作者将作品设为私有，不能播放");
							}
						}
					}
				});
	}

	/**
	 * Wraps the single work in a list with currentPosition 0, so the player starts on that work
	 * and ISMINESONG false marks it as someone else's song.
	 */
	private void jumpPlayer(WorksDto workDto) {
		Bundle bundle = new Bundle();
		bundle.putInt("currentPosition", 0);
		bundle.putBoolean("ISMINESONG", false);
		ArrayList<WorksDto> workDtos = new ArrayList<WorksDto>();
		workDtos.add(workDto);
		bundle.putSerializable("AudioList", workDtos);
		// Sets a static shared with the player before it starts, so the player can read it when
		// the Activity opens.
		GlobleStateAudio.MUSICTYPE = 54;
		Intent intent = new Intent(context, AudioPlayerActivity.class);
		intent.putExtras(bundle);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.entry_from_right,
				R.anim.leave_from_left);
	}

	/**
	 * 消息Item内部类
	 */
	class ViewHolder {
		CircleImageView ccIcon;// 头像
		TextView tvTitle;// 消息title
		TextView tvContent;// 消息内容
		TextView tvDate;// 消息时间
		/**
		 * Carries the action text such as "喜欢了", or the message content for types 19 and 21.
		 */
		TextView tvSender;

		ImageView iv_badge; // 认证角标
	}
}
