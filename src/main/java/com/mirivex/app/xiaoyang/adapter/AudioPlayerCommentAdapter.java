/*
 * Adapts an audio work's comment list for a list view: each row shows the sender's avatar, badge,
 * name, text and date, followed by that comment's replies, with one inflated child view per reply.
 * Tapping a comment or a reply opens a delete flow when its sender id equals the logged-in user
 * id; otherwise it opens a reply dialog. Tapping an avatar or a reply name opens
 * PersonalCenterActivity. Network calls go through LoadingUtils.loading, and their results are
 * posted to the Handler, which edits mCommentList and refreshes. The click listeners set
 * currentCommentPosition and onClickChildrenPosition, and the Handler reads them when the response
 * arrives, so every result acts on the row clicked most recently.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioCommentActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAddWorksComment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAllMyComments.MyCommentsData;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAllMyComments.MyCommentsData.ReplyEntity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspDeleteWorksComment;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;
import com.mirivex.app.xiaoyang.widget.WorksCommentDeleteDialog;

import java.util.ArrayList;

/**
 * @function 音频的评论适配器
 */
public class AudioPlayerCommentAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<MyCommentsData> mCommentList;
	/**
	 * Session id sent with replies. The constructor falls back to the stored user sid when none is
	 * passed.
	 */
	private String mSid = "";
	/**
	 * Overwritten on every getView call, so it holds the reply list of the row bound most
	 * recently.
	 */
	private ArrayList<ReplyEntity> reply;
	/**
	 * Message codes for the Handler. ALlWORKCOMMENT replaces a row, DELETECOMMENT removes a row,
	 * and PARENTDELETED and CHILDDELETED handle a server report that the target comment no longer
	 * exists.
	 */
	private final int ALlWORKCOMMENT = 103;
	private final int DELETECOMMENT = 104;
	private final int PARENTDELETED = 106;
	private final int CHILDDELETED = 107;
	private MyCommentsData myCommentsData;
	/**
	 * Both positions are -1 until a click sets them. They are never reset afterwards, so a later
	 * click that finds no match keeps the earlier value.
	 */
	private int onClickChildrenPosition = -1;
	private int currentCommentPosition = -1;
	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs the adapter, and every
	 * list change in this class happens inside it.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case ALlWORKCOMMENT:
				// Both a successful reply and a successful reply deletion return the whole updated
				// comment, which replaces the row in place.
				myCommentsData = (MyCommentsData) msg.obj;
				mCommentList.set(currentCommentPosition, myCommentsData);
				notifyDataSetChanged();
				break;
			case DELETECOMMENT:
				mCommentList.remove(currentCommentPosition);
				notifyDataSetChanged();
				break;
			case PARENTDELETED:
				// The obj string is checked against the same literal that addAlbumWorksNet sends,
				// as a second tag on top of msg.what.
				if ("父节点".equals((String) msg.obj)) {
					mCommentList.remove(currentCommentPosition);
					ToastUtils.showMToast(mActivity, "此条评论已被删除");
					notifyDataSetChanged();
				}
				break;
			case CHILDDELETED:
				if ("子节点".equals((String) msg.obj)) {

					// Bounds are checked because the position may still be -1, or the list may
					// have shrunk since the click.
					if (currentCommentPosition < 0
							|| currentCommentPosition >= mCommentList.size()) {
						return false;
					} else {
						ArrayList<ReplyEntity> childrenList = mCommentList
								.get(currentCommentPosition).getReply();
						if (onClickChildrenPosition >= 0
								&& onClickChildrenPosition < childrenList.size()) {
							childrenList.remove(onClickChildrenPosition);
							ToastUtils.showMToast(mActivity, "此条评论已被删除");
							notifyDataSetChanged();
						}
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	public AudioPlayerCommentAdapter(Activity activity,
			ArrayList<MyCommentsData> commentList, int _id, String sid) {
		this.mActivity = activity;
		this.mCommentList = commentList;
		if (!TextUtils.isEmpty(sid)) {
			mSid = sid;
		} else {
			mSid = UserInfoDao.getUserInfoSid();
		}
	}

	@Override
	public Object getItem(int position) {
		return mCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mCommentList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// View.inflate with a non-null root returns that root, so pcomment is a new LinearLayout
		// wrapper around the row layout. convertView is not used, so a new row is built on every
		// call.
		View pcomment = View.inflate(mActivity, R.layout.audiop_comment_item,
				new LinearLayout(mActivity));
		// A freshly inflated wrapper has no tag, so this always creates and attaches a new holder
		// here.
		ViewHoldler vh = getViewHolder(pcomment);

		final MyCommentsData data = mCommentList.get(position);
		// Loads the avatar resized to 32dp square, skipping the memory cache and caching the
		// resized result on disk. It falls back to the default photo on error.
		Glide.with(mActivity.getApplicationContext())
				.load(data.getSender().getAvatar())
				.error(R.drawable.user_photo_defualt).priority(Priority.HIGH)
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT)
				.override(ScreenUtils.dip2px(mActivity, 32),
						ScreenUtils.dip2px(mActivity, 32))
				.crossFade().into(vh.userIcon);

        int authentication = data.getSender().getAuthentication();
        // Only an authentication value of 2 shows the badge; any other value hides it.
        if(authentication == 2){
            vh.iv_badge.setVisibility(View.VISIBLE);
        }else {
            vh.iv_badge.setVisibility(View.GONE);
        }

		vh.userName.setText(data.getSender().getNickName());

		vh.msgContent.setText(data.getContent());

		vh.userIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
				Bundle bundle = new Bundle();
				// Reads the list by position when the click happens, not from the data captured at
				// bind time.
				bundle.putInt("userId", mCommentList.get(position).getSender()
						.getUserId());
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
		});

		vh.msgDate.setText(data.getCreateTime());

		reply = mCommentList.get(position).getReply();
		// Both tags carry the row's comment, so the shared click listeners below recover it
		// through v.getTag().
		vh.ll_audio_comment.setTag(data);
		vh.ll_icon.setTag(data);
		if (reply == null) {
			vh.ll_comment_reply.setVisibility(View.GONE);
		} else if (reply.size() == 0) {
			vh.ll_comment_reply.setVisibility(View.GONE);
		} else {
			vh.ll_comment_reply.setVisibility(View.VISIBLE);
			// Clears any reply views already present before the reply list is rebuilt.
			if (vh.ll_comment_reply.getChildAt(0) != null) {
				vh.ll_comment_reply.removeAllViews();
			}
			for (int i = 0; i < reply.size(); i++) {
				View replyItem = View.inflate(mActivity,
						R.layout.audiop_comment_children_item,
						new LinearLayout(mActivity));
				LinearLayout replylayout = (LinearLayout) replyItem
						.findViewById(R.id.ll_content);
				TextView username = (TextView) replyItem
						.findViewById(R.id.tv_audiop_children_comment_sender);
				TextView info = (TextView) replyItem
						.findViewById(R.id.tv_audiop_children_comment_info);
				TextView date = (TextView) replyItem
						.findViewById(R.id.tv_audiop_children_comment_date);
				username.setText(reply.get(i).getSender().getNickName());
				// Builds the reply line as a dark prefix with the receiver's name, followed by
				// grey content. htmlEncode keeps user text from being parsed as markup by
				// Html.fromHtml. String.valueOf turns a null name or content into the text "null".
				String fromUserName = "<font color=\"#303133\">" + "回复"
						+ TextUtils.htmlEncode(String.valueOf(reply.get(i).getReciver().getNickName())) + "："
						+ "</font>";
				String replyInfo = "<font color=\"#6e7275\">"
						+ TextUtils.htmlEncode(String.valueOf(reply.get(i).getContent())) + "</font>";
				info.setText(Html.fromHtml(fromUserName + replyInfo));
				date.setText(reply.get(i).getCreateTime());
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				replyItem.setLayoutParams(lp);
				// The tag goes on the wrapper returned by View.inflate. Both reply listeners climb
				// up to this view and read it.
				replyItem.setTag(reply.get(i));
				vh.ll_comment_reply.addView(replyItem);

				// 点击回复者昵称进入其个人中心
				username.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Climbs two parents from the name view, expecting to reach the tagged
						// reply wrapper. Any other view has no ReplyEntity tag, and the click is
						// ignored.
						View childAt = (View)v.getParent().getParent();
						Object tag = childAt.getTag();
						if (tag == null) {
							return;
						}
						if (tag instanceof ReplyEntity) {
							ReplyEntity replyEntity = (ReplyEntity) tag;
							// The index of the tapped wrapper inside this row's reply container
							// becomes onClickChildrenPosition.
							for (int i = 0; i < vh.ll_comment_reply
									.getChildCount(); i++) {
								View childView = vh.ll_comment_reply
										.getChildAt(i);
								if (childView == childAt) {
									onClickChildrenPosition = i;
								}
							}
							// Searches every comment for one whose reply at that same index has
							// the same commentReplyId. For example, tapping the third reply gives
							// index 2 and findSize 3: comments with two replies are skipped, and a
							// comment whose reply[2] matches becomes current. If several comments
							// match, the last one wins.
							for (int i = 0; i < mCommentList.size(); i++) {
								if (mCommentList.get(i).getReply() == null) {
									continue;
								}
								int size = mCommentList.get(i).getReply()
										.size();
								// findSize is index + 1 for a found index, and 1 when the index is
								// still -1.
								int findSize = onClickChildrenPosition + 1 > 0 ? 1
										+ onClickChildrenPosition
										: 1;//在回复大于等于一条的情况下，找到当前的位置。arraylist的第一个为0
								if (size >= findSize) {
									if (onClickChildrenPosition < 0
											|| onClickChildrenPosition >= mCommentList
													.get(i).getReply().size()) {
										continue;
									}
									if (replyEntity.getCommentReplyId() == mCommentList
											.get(i).getReply()
											.get(onClickChildrenPosition)
											.getCommentReplyId()) {
										currentCommentPosition = i;
									}
								}
							}

							// If no comment ever matched, nothing opens.
							if (currentCommentPosition < 0
									|| currentCommentPosition >= mCommentList
											.size()) {
								return;
							}
							Intent intent = new Intent(mActivity,
									PersonalCenterActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt(
									"userId",
									mCommentList.get(currentCommentPosition)
											.getReply()
											.get(onClickChildrenPosition)
											.getSender().getUserId());
							intent.putExtras(bundle);
							mActivity.startActivity(intent);
						}
					}
				});

				// 点击回复内容：自己的回复可删除，他人的回复可再回复
				replylayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// ll_content's parent is expected to be the tagged reply wrapper, one
						// level up.
						View childAt = (View) v.getParent();
						Object tag = childAt.getTag();
						if (tag == null) {
							return;
						}
						if (tag instanceof ReplyEntity) {
							ReplyEntity replyEntity = (ReplyEntity) tag;
							for (int i = 0; i < vh.ll_comment_reply
									.getChildCount(); i++) {
								View childView = vh.ll_comment_reply
										.getChildAt(i);
								if (childView == childAt) {
									onClickChildrenPosition = i;
								}
							}
							for (int i = 0; i < mCommentList.size(); i++) {
								if (mCommentList.get(i).getReply() == null) {
									continue;
								}
								int size = mCommentList.get(i).getReply()
										.size();
								int findSize = onClickChildrenPosition + 1 > 0 ? 1
										+ onClickChildrenPosition
										: 1;
								// When the index is 0 or more, size >= findSize means
								// reply.get(index) is in range.
								if (size >= findSize) {
									if (replyEntity.getCommentReplyId() == mCommentList
											.get(i).getReply()
											.get(onClickChildrenPosition)
											.getCommentReplyId()) {
										currentCommentPosition = i;
									}
								}
							}
							if (currentCommentPosition >= 0
									&& currentCommentPosition < mCommentList
											.size()) {
								// Compares the logged-in user id string with the reply sender's
								// id. A match deletes the user's own reply; otherwise a reply is
								// addressed to that sender.
								String musicId = UserInfoDao.getUserInfoId();
								String userId = Integer.toString(replyEntity
										.getSender().getUserId());
								if (musicId.equals(userId)) {
									onDeleteComment(false, UserInfoDao.getUserInfoSid(), mCommentList.get(currentCommentPosition).getCommentId(),
											mCommentList.get(currentCommentPosition).getReply().get(onClickChildrenPosition).getCommentReplyId());
								} else {
									addAlbumWorks(
											mCommentList.get(currentCommentPosition).getCommentId(),
											mSid,
											replyEntity.getSender().getUserId(),
											replyEntity.getSender().getNickName(), false);
								}
							}
						}

					}
				});

			}
		}

		// The avatar container opens the sender's profile and adds a fromWhere extra, which the
		// name-view path above does not add.
		vh.ll_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Object obj = v.getTag();
				if (obj == null) {
					return;
				}
				MyCommentsData myCommentsData = null;
				if (obj instanceof MyCommentsData) {
					myCommentsData = (MyCommentsData) obj;
				}

				if (v.getId() == R.id.ll_icon) {
					Intent intent = new Intent(mActivity,
							PersonalCenterActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("userId", myCommentsData.getSender()
							.getUserId());
					bundle.putString("fromWhere", "AudioComment");
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
				}
			}
		});

		vh.ll_audio_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if (tag == null) {
					return;
				}
				if (tag instanceof MyCommentsData) {
					MyCommentsData myCommentsData = (MyCommentsData) tag;
					// Finds the row by commentId so that the Handler's remove or set hits it. The
					// last match wins.
					for (int i = 0; i < mCommentList.size(); i++) {
						if (myCommentsData.getCommentId() == mCommentList
								.get(i).getCommentId()) {
							currentCommentPosition = i;
						}
					}
					String musicId = UserInfoDao.getUserInfoId();
					String userId = Integer.toString(myCommentsData.getSender()
							.getUserId());
					if (musicId.equals(userId)) {
						// A parent deletion passes 0 as the reply id, and onDeleteComment replaces
						// it with -1.
						onDeleteComment(true, UserInfoDao.getUserInfoSid(), myCommentsData.getCommentId(), 0);
					} else {
						addAlbumWorks(
								myCommentsData.getCommentId(),
								mSid,
								myCommentsData.getSender().getUserId(),
								myCommentsData.getSender().getNickName(), true);
					}
				}
			}
		});
		return pcomment;
	}

	/**
	 * Reuses the holder stored in the view's tag, and creates and stores one when the tag is
	 * empty.
	 */
	public ViewHoldler getViewHolder(View convertView) {
		ViewHoldler vh = (ViewHoldler) convertView.getTag();
		if (vh == null) {
			vh = new ViewHoldler(convertView);
			convertView.setTag(vh);
		}
		return vh;
	}

	/**
	 * Opens the reply dialog. The nickname becomes the hint, and isParent is carried through so
	 * that a "comment gone" reply from the server removes either the row or one reply.
	 */
	private void addAlbumWorks(final int commentId, final String sid,
			final int toUserId, final String nickname,
			final boolean isParent) {

		final PublishCommentDialog dialog = new PublishCommentDialog(mActivity);
		final EditText et_publish_comm_info = dialog.et_publish_comm_info;
		if (!TextUtils.isEmpty(nickname)) {
			et_publish_comm_info.setHint("回复: " + nickname);
		}
		final InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		dialog.setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface arg0) {
				// Sets the window to resize and hide the keyboard by default, then asks for the
				// keyboard on the input field explicitly. The flag 1 equals
				// InputMethodManager.SHOW_IMPLICIT.
				mActivity.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				imm.showSoftInput(et_publish_comm_info, 1);
			}

		});
		dialog.show();
		// The listener is attached after show. Each of the three exits restores ADJUST_PAN and
		// hides the keyboard before dismissing, so the activity's window is not left in resize
		// mode.
		dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
			@Override
			public void onClickConfirmButton(String comment) {
				addAlbumWorksNet(commentId, sid, comment, toUserId, isParent);
				mActivity.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(
						et_publish_comm_info.getWindowToken(), 0);
				dialog.dismiss();
			}

			@Override
			public void onClickTopView() {
				mActivity.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(
						et_publish_comm_info.getWindowToken(), 0);
				dialog.dismiss();
			}

			@Override
			public void outOfAlertDialog() {
				mActivity.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(
						et_publish_comm_info.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Sends the reply. On code 0, the returned comment replaces the row at currentCommentPosition.
	 * The exact error text meaning "the replied comment does not exist" becomes a PARENTDELETED or
	 * CHILDDELETED message, and any other error text is shown as a toast.
	 */
	private void addAlbumWorksNet(final int commentId, final String sid,
			final String content, final int toUserId, final boolean isParent) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqAlbumWorks(commentId, sid, content,
						toUserId);
			}

			@Override
			public void postExecute(boolean success, String err, String result) {
				if (success) {
					RspParamsBean rsp = RspWorksDao.getAlbumWorks(result);
					if (rsp != null && rsp.getCode() == 0) {
						RspAddWorksComment addAlbumWorks = (RspAddWorksComment) rsp.getData();
						personCenterSendMessage(ALlWORKCOMMENT,addAlbumWorks.getData());
					} else if (rsp != null) {
						if ("回复的评论不存在".equals(rsp.getErrmsg())) {
							if (isParent) {
								personCenterSendMessage(PARENTDELETED, "父节点");
							} else {
								personCenterSendMessage(CHILDDELETED, "子节点");
							}
						} else {
							ToastUtils.showMToast(mActivity, rsp.getErrmsg());
						}
					}
				} else {
					ToastUtils.showMToast(mActivity, err);
				}
			}
		});
	}

	/**
	 * Once onDestory has nulled the handler, results that arrive late are dropped here.
	 */
	private void personCenterSendMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * Holds the row's views, so getView looks up each id only once per inflated row.
	 */
	class ViewHoldler {
		LinearLayout ll_audio_comment;
		CircleImageView userIcon;
		TextView userName;
		TextView msgContent;
		TextView msgDate;
		LinearLayout ll_comment_reply;
        ImageView iv_badge;
		RelativeLayout ll_icon;

		public ViewHoldler(View convertView) {
			ll_audio_comment = (LinearLayout) convertView
					.findViewById(R.id.ll_audio_comment);
			ll_icon = (RelativeLayout) convertView.findViewById(R.id.ll_icon);
			userIcon = (CircleImageView) convertView
					.findViewById(R.id.iv_audiop_comment_title);
			userName = (TextView) convertView
					.findViewById(R.id.tv_audiop_comment_nm);
			msgContent = (TextView) convertView
					.findViewById(R.id.tv_audiop_comment_info);
			msgDate = (TextView) convertView
					.findViewById(R.id.tv_audiop_comment_date);
			ll_comment_reply = (LinearLayout) convertView
					.findViewById(R.id.ll_comment_reply);
            iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
		}
	}

	/**
	 * First step of deletion. Choosing delete opens a second confirmation dialog and passes -1 as
	 * the reply id for a parent comment.
	 */
	private void onDeleteComment(final boolean isFather, final String sid, final int commentId, final int commentReplyId) {
		final WorksCommentDeleteDialog dialog = new WorksCommentDeleteDialog(mActivity, R.style.playedhistory);
		dialog.show();
		dialog.setOnClickAlertDialogListener(new WorksCommentDeleteDialog.OnClickAlertDialogListener() {
			@Override
			public void onClickTopView() {
				dialog.dismiss();
			}

			@Override
			public void onClickDeleteComment() {
				if (isFather) {
					confirmTheDeletion(isFather, sid, commentId, -1);
				} else {
					confirmTheDeletion(isFather, sid, commentId, commentReplyId);
				}
				dialog.dismiss();
			}

			@Override
			public void onClickCancleButton() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Deletes one reply. On code 0, the server returns the updated comment, which goes through
	 * ALlWORKCOMMENT so the row redraws without that reply. Only codes -1 and -2 produce fixed
	 * toasts; other failure codes show nothing.
	 */
	private void deleteChildComment(final String sid, final int _id, final int commentReplyId) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqWorksDeleteReply(sid, _id, commentReplyId);
			}

			@Override
			public void postExecute(boolean success, String errorMessage, String responseBody) {
				if (success) {
					RspParamsBean rsp = RspWorksDao.getWorksAlbumWorksComments(responseBody);
					if (rsp != null && rsp.getCode() == 0) {
						RspAddWorksComment deleteComment = (RspAddWorksComment) rsp.getData();
						personCenterSendMessage(ALlWORKCOMMENT,deleteComment.getData());
					} else if (rsp != null) {
						if (-1 == rsp.getCode()) {
							ToastUtils.showMToast(mActivity, "作品ID不能为空");
						} else if(-2 == rsp.getCode()){
							ToastUtils.showMToast(mActivity, "作品不存在");
						}
					}
				} else {
					ToastUtils.showMToast(mActivity, errorMessage);
				}
			}
		});
	}

	/**
	 * Deletes a whole comment. The row at currentCommentPosition is removed only when code is 0
	 * and the returned message is exactly the success text.
	 */
	private void deleteFatherComment(final String sid, final int _id) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqWorksDeleteComment(sid, _id);
			}

			@Override
			public void postExecute(boolean success, String errorMessage, String responseBody) {
				if (success) {
					RspParamsBean rsp = RspWorksDao.getWorksDeleteComments(responseBody);
					if (rsp != null && rsp.getCode() == 0) {
						RspDeleteWorksComment deleteComment = (RspDeleteWorksComment) rsp.getData();
						if ("删除成功".equals(deleteComment.getData().getMsg())) {
							personCenterSendMessage(DELETECOMMENT, deleteComment);
						}
					} else if (rsp != null) {
						if (-1 == rsp.getCode()) {
							ToastUtils.showMToast(mActivity, "专辑ID不能为空");
						} else if(-2 == rsp.getCode()){
							ToastUtils.showMToast(mActivity, "专辑不存在");
						}
					}
				} else {
					ToastUtils.showMToast(mActivity, errorMessage);
				}
			}
		});
	}

	/**
	 * Second confirmation. isFather chooses between deleting the whole comment and deleting a
	 * single reply.
	 */
	private void confirmTheDeletion(final boolean isFather, final String sid,
			final int commentId, final int commentReplyId) {
		final ConfirmDeletePaperDialog dialog = new ConfirmDeletePaperDialog(
				mActivity, R.style.playedhistory);
		dialog.setTitle("确认要删除此条评论?");
		dialog.show();
		dialog.setOnClickAlertDialogListener(new com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog.OnClickAlertDialogListener() {

			@Override
			public void onClickTopView() {
				dialog.dismiss();
			}

			@Override
			public void onClickConfirmButton() {
				if (isFather) {
					deleteFatherComment(sid, commentId);
				} else {
					deleteChildComment(sid, commentId, commentReplyId);
				}
				dialog.dismiss();
			}

			@Override
			public void onClickBottomView() {
				dialog.dismiss();
			}

			@Override
			public void onClickBackButton() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Called by the owner when it is torn down. Releases the activity and list references, clears
	 * queued Handler messages and nulls the Handler, so that personCenterSendMessage stops
	 * posting.
	 */
	public void onDestory() {
		mCommentList = null;
		mActivity = null;
		mSid = null;
		reply = null;
		myCommentsData = null;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

}
