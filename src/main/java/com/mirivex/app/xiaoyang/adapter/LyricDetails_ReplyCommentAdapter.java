/*
 * Fills a ListView with the replies under one lyric comment. Each row shows the sender's nickname,
 * the date, and an HTML line naming the receiver followed by the reply text. Tapping a row first
 * checks login. The logged-in sender's own reply goes through deleteCommen2 and then
 * confirmDeleteComment before LoadDeleteCommnet asks the server to delete it. Anyone else's reply
 * opens a PublishCommentDialog whose text loadReplyCommentMethod posts. Both network calls go
 * through LoadingUtils: prepareData builds the request, and postExecute edits mlist and calls
 * notifyDataSetChanged.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricAddNoteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricDeleteCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricNodesCommentDto;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspLyricsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.DeleteCommentDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;

import java.util.ArrayList;
import java.util.List;

public class LyricDetails_ReplyCommentAdapter extends BaseAdapter {
	 Activity mcontext;
	 /**
	  * The constructor replaces this initial list with the caller's list reference, so removals
	  * and clears made here also change the list the caller holds.
	  */
	 List<LyricNodesCommentDto> mlist=new ArrayList<LyricNodesCommentDto>();
	/**
	 * Overwritten by every getView call, so it refers to the holder of the most recently built
	 * row, not to any particular row.
	 */
	private ViewHolder holder;
	ListView mListView;

	public LyricDetails_ReplyCommentAdapter(Activity mcontext,List<LyricNodesCommentDto> mlist,ListView mListView){
	 this.mcontext=mcontext;
	 this.mlist=mlist;
	 this.mListView=mListView;
	}
	@Override
	public int getCount() {
		return  mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated for every position, so getViewHoder
		// always finds no tag and builds a new holder.
		View itemView=View.inflate(mcontext, R.layout.lyricdetails_replycomment_adapter, null);
		holder=getViewHoder(itemView);
		holder.tv_commentusername_replycomment_i.setText(mlist.get(position).getSender().getNickName());
		holder.tv_commenttime_replycomment_i.setText(mlist.get(position).getDate());
		// The nickname and content are HTML-escaped before being wrapped in font tags, so
		// characters such as < or & in user text show literally instead of being parsed by
		// Html.fromHtml; String.valueOf turns a null value into the text "null".
		String receiver = "<font color=\"#303133\">"+"回复"
				+TextUtils.htmlEncode(String.valueOf(mlist.get(position).getReceiver().getNickName()))+"："+"</font>";
		String content="<font color=\"#6e7275\">"+TextUtils.htmlEncode(String.valueOf(mlist.get(position).getContent()))+"</font>";
		holder.tv_commentcontent_replycomment_i.setText(Html.fromHtml(receiver+content));
		holder.lin_replycomment_item.setFocusable(true);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Not logged in shows the login dialog; otherwise the sender id decides between
				// deleting and replying.
				boolean login=UserInfoDao.isLogin();
				if(login){
					String UserInfoId = UserInfoDao.getUserInfoId();
					// The int sender id is turned into a string to compare with the stored user
					// id, e.g. 42 becomes "42".
					String send=mlist.get(position).getSender().getUserId()+"";
					if(send.equals(UserInfoId)){
						deleteCommen2(
								UserInfoDao.getUserInfoSid(), 
								mlist.get(position).getLyricsCommentId(), 
								position);
					}else{
						addAlbumWorks(position,"",holder);
					}
				}else{
					LoginDialogUtils.showLoginJoinDialog(mcontext, null);
				}
			}
		});
		holder.tv_commentusername_replycomment_i.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mcontext,PersonalCenterActivity.class);
				Bundle bundle=new Bundle();
				// PersonalCenterActivity receives the sender's id under the "userId" key.
				bundle.putInt("userId", mlist.get(position).getSender().getUserId());
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
				mcontext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
			}
		});
		return itemView;
	}


	/**
	 * The first dialog offers delete or cancel; only the delete button leads on to the
	 * confirmation dialog, and the position argument is carried along but not used by the request.
	 */
	private void deleteCommen2(final String sid, final int commentId, final int position) {
		final DeleteCommentDialog deleteDialog = new DeleteCommentDialog(mcontext, R.style.playedhistory);
		deleteDialog.show();
		deleteDialog.setOnClickAlertDialogListener(new DeleteCommentDialog.OnClickAlertDialogListener() {
			@Override
			public void onClickTopView() {
				deleteDialog.dismiss();
			}
			@Override
			public void onClickDeletePaperButton() {
				confirmDeleteComment(sid, commentId, position);
				deleteDialog.dismiss();
			}
			@Override
			public void onClickCancleButton() {
				deleteDialog.dismiss();
			}
		});
	}

	private void confirmDeleteComment(final String sid, final int commentId, final int position) {
		final ConfirmDeletePaperDialog dialog = new ConfirmDeletePaperDialog(mcontext, R.style.playedhistory);
		dialog.setTitle("确认要删除此条评论?");
		dialog.show();
		dialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
			@Override
			public void onClickTopView() {
				dialog.dismiss();
			}
			@Override
			public void onClickConfirmButton() {
				// The delete request is started; the row is removed only when the server confirms.
				LoadDeleteCommnet(sid,commentId);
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
	 * The row is found by comment id rather than by position, so the right entry is removed even
	 * if the list changed while the request was running. Code 0 removes the first matching row;
	 * codes -1 and -2 show their own toasts. Any other code, or a null parsed response, shows
	 * nothing. A transport failure shows the error text.
	 */
	public void LoadDeleteCommnet(final String sid, final int commentId) {
		LoadingUtils.loading(new OnLoading(){
			@Override
			public ReqParamsBean prepareData() {
				return ReqLyricsDao.reqLyricDeleteComment(sid,commentId);
			}
			@Override
			public void postExecute(boolean isSucess, String error, String jsonStr) {
				if(isSucess){
					RspParamsBean<RspLyricDeleteCommentBean> rsp = RspLyricsDao.rspLyricDeleteComment(jsonStr);
					if(rsp!=null&&0==rsp.getCode()){
						// If no row has this id, the list stays unchanged, but
						// notifyDataSetChanged still runs.
						for (int i = 0; i < mlist.size(); i++) {
							if (mlist.get(i).getLyricsCommentId() == commentId) {
								mlist.remove(i);
								break;
							}
						}
						notifyDataSetChanged();
						// The success toast appears only when the server message exactly equals
						// the expected success text.
						String msg = rsp.getData().getMsg();
						if(msg.equals("删除成功")){
							ToastUtils.showMToast(mcontext, "删除成功");
						}
					}else if(rsp!=null){
						if(rsp.getCode()==-1){
							ToastUtils.showMToast(mcontext, "评论ID不能为空");
						}
						if(rsp.getCode()==-2){
							ToastUtils.showMToast(mcontext, "评论不存在");
						}
					}
				}else{
					ToastUtils.showMToast(mcontext, error);
				}
			}
		});
	}

	/**
	 * The row click passes an empty commentContent, so the hint is left unchanged and only the
	 * title line names the sender being replied to.
	 */
	private void addAlbumWorks(final int position, String commentContent,final ViewHolder holder) {
		final PublishCommentDialog dialog = new PublishCommentDialog(mcontext);
		TextView tv_comment_publishcommnet = (TextView)dialog.findViewById(R.id.tv_comment_publishcommnet);
		tv_comment_publishcommnet.setText("回复"+mlist.get(position).getSender().getNickName()+":");
		final EditText et_publish_comm_info = dialog.et_publish_comm_info;
		if(!TextUtils.isEmpty(commentContent)){
			et_publish_comm_info.setHint("回复: "+commentContent);
		}
		final InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(
				mcontext.INPUT_METHOD_SERVICE);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// While the dialog is open, the activity window resizes for the keyboard, and the
				// keyboard is requested on the edit field; every close path below restores
				// ADJUST_PAN and hides the keyboard before dismissing.
				mcontext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				// The flag 1 is InputMethodManager.SHOW_IMPLICIT.
				imm.showSoftInput(et_publish_comm_info, 1);
			}
		});
		dialog.show();
		dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
			@Override
			public void onClickTopView() { 
				mcontext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
				dialog.dismiss();
			}
			@Override
			public void outOfAlertDialog() {
				mcontext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
				dialog.dismiss();
			}
			@Override
			public void onClickConfirmButton(String content) {
				// The request is started with the typed text before the keyboard is hidden and the
				// dialog dismissed.
				loadReplyCommentMethod(position,content,holder);
				mcontext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
	}
	/**
	 * Posts a reply to the comment id of the row at position. On code 0, mlist is emptied and
	 * refilled with the node list from the response, so the server's list replaces the local one.
	 * Codes -1 to -4 each show a toast; other codes show nothing.
	 */
	public void loadReplyCommentMethod(final int position,final String content,final ViewHolder holder) {
		LoadingUtils.loading(new OnLoading(){
			@Override
			public ReqParamsBean prepareData() {
				// mlist.get(position) is read when the request is built, so position must still
				// index a row at that moment.
				return ReqLyricsDao.reqLyricAddNodeComment(UserInfoDao.getUserInfoSid(),mlist.get(position).getLyricsCommentId(), content);
			}
			@Override
			public void postExecute(boolean isSucess, String error, String jsonStr) {
				if(isSucess){
					RspParamsBean<RspLyricAddNoteCommentBean> rsp = RspLyricsDao.rspLyricAddNodeComment(jsonStr);
					if(rsp!=null&&0==rsp.getCode()){
						List<LyricNodesCommentDto> list = rsp.getData().getData().getNodes();
						mlist.clear();
						mlist.addAll(list);
						notifyDataSetChanged();
					}else if(rsp!=null){
						if(-1==rsp.getCode()){
							ToastUtils.showMToast(mcontext, "主评论的id不能为空");
						}else if(-2==rsp.getCode()){
							ToastUtils.showMToast(mcontext, "回复的内容不能为空");
						}else if(-3==rsp.getCode()){
							ToastUtils.showMToast(mcontext, "回复的评论不存在");
						}else if(-4==rsp.getCode()){
							ToastUtils.showMToast(mcontext, "评论长度不能大于140个字");
						}
					}
				}else{
					ToastUtils.showMToast(mcontext, error);
				}
			}
		});
	}

	/**
	 * The holder is cached in the view's tag, so a view passed in twice reuses its first holder.
	 */
	public ViewHolder getViewHoder(View view){
		ViewHolder holder=(ViewHolder)view.getTag();
		if(holder==null){
			holder=new ViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}
	/**
	 * Holds the four views of one reply row, looked up once by id.
	 */
	class ViewHolder {
		//评论昵称
		TextView tv_commentusername_replycomment_i;
		//评论内容
		TextView tv_commentcontent_replycomment_i;
		//评论时间
		TextView tv_commenttime_replycomment_i;
		//Item的根目录
		LinearLayout lin_replycomment_item;
		public ViewHolder(View view){
			tv_commentusername_replycomment_i=(TextView)view.findViewById(R.id.tv_commentusername_replycomment_i);
			tv_commentcontent_replycomment_i=(TextView)view.findViewById(R.id.tv_commentcontent_replycomment_i);
			tv_commenttime_replycomment_i=(TextView)view.findViewById(R.id.tv_commenttime_replycomment_i);
			lin_replycomment_item=(LinearLayout)view.findViewById(R.id.lin_replycomment_item);
		}
	}


}
