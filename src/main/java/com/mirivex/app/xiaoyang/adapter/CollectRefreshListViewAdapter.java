/*
 * Binds the user's collected works (WorksDto) into collect_work_item rows, each a
 * CollectWorkItemView that gets the title, cover and author name. Each bind attaches two listeners
 * that capture that row's entry and position. One asks for confirmation in a PilotDialog, then
 * cancels the collection through a network request when logged in, or through local storage
 * otherwise. The other opens AudioPlayerActivity with the whole list and the tapped index.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.CollectWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CollectWorkItemView;
import com.mirivex.app.xiaoyang.widget.PilotDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏的Adapter
 */
public class CollectRefreshListViewAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<WorksDto> mWorks;
    private final LayoutInflater inflater;

    public CollectRefreshListViewAdapter(Activity activity, List<WorksDto> mWorks) {
        this.activity = activity;
        // Keeps the caller's ArrayList itself; another List type fails at this cast, and null
        // reads as empty in getCount. The play listener passes this same list object on to the
        // player.
        this.mWorks = (ArrayList<WorksDto>) mWorks;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        if (null == mWorks) {
            return 0;
        }
        return mWorks.size();
    }

    /**
     * getItem and getItemId return null and 0 for every position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up the item view; recycled rows reuse the
        // holder from the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.collect_work_item, null);
            holder = new ViewHolder();
            holder.collectWorkItemView = (CollectWorkItemView) convertView.findViewById(R.id.collect_item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // A null entry skips all binding for the row.
        final WorksDto worksDto = mWorks.get(position);
        if (worksDto != null) {

            // Appending an empty string turns each value into a String before it reaches the item
            // view.
            holder.collectWorkItemView.setAudioTitle(worksDto.getTitle()+"");
            holder.collectWorkItemView.setAudioIcon(worksDto.getCover()+"");
            if (worksDto.getUser() != null)
                holder.collectWorkItemView.setAudioAuthor(worksDto.getUser().getNickName()+"");
            else
                holder.collectWorkItemView.setAudioAuthor("");

            // Listeners are set again on every bind, so a recycled view acts on the entry and
            // position captured here, not on the row it showed before.
            holder.collectWorkItemView.setOnCancleCollectListener(new CollectWorkItemView.OnCancleCollectListener() {
                @Override
                public void onCancleCollectClick(final CollectWorkItemView itemView, TextView txtCancle) {
                    // Closes the item's cancel control before the confirmation dialog opens.
                    itemView.dismissCancleCollect();
                    PilotDialog.Builder builder = new PilotDialog.Builder(activity);
                    builder.setMessage("确定取消收藏吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Logged-in users cancel on the server: prepareData builds the request
                            // from the session id and the works id, and postExecute shows a toast
                            // only when the connection succeeded and the parsed code is 0; other
                            // outcomes show nothing.
                            if (UserInfoDao.isLogin()) {
                                LoadingUtils.loading(new OnLoading() {
                                    @Override
                                    public ReqParamsBean prepareData() {
                                        ReqParamsBean reqParamsBean = ReqWorksDao.reqWorksCancleCollect(
                                                UserInfoDao.getUserInfoSid(),
                                                worksDto.getWorksId());
                                        return reqParamsBean;
                                    }

                                    @Override
                                    public void postExecute(boolean httpConnectSuccess, String responseCode, String response) {
                                        if (httpConnectSuccess) {
                                            RspParamsBean rspParamsBean = RspWorksDao.rspWorksCancleCollect(response);
                                            if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                                                ToastUtils.showMToast(activity, "取消收藏成功");
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Without a login, the work is removed from the locally stored
                                // collections by its works id.
                                CollectWorksDao.removeMyCollectWork(worksDto.getWorksId());
                                ToastUtils.showMToast(activity, "取消点赞成功");
                            }

                        }
                    });
                    // The keep button only closes the dialog.
                    builder.setNegativeButton("保留", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });

            holder.collectWorkItemView.setOnAudioPlayListener(new CollectWorkItemView.OnAudioPlayListener() {
                @Override
                public void OnAudioPlayClick(final CollectWorkItemView itemView, RelativeLayout rlPlay) {
                    itemView.dismissCancleCollect();
                    // Records a type value in the shared GlobleStateAudio state before the player
                    // is launched.
                    GlobleStateAudio.MUSICTYPE = 49;
                    Bundle bundle = new Bundle();
                    // The player receives a source label, the tapped index and the entire
                    // collected list as a Serializable; for example, tapping the third row passes
                    // currentPosition 2 along with all entries.
                    bundle.putString("MYCOLLECT", "我的收藏");
                    bundle.putInt("currentPosition", position);
                    bundle.putSerializable("AudioList", mWorks);
                    Intent play = new Intent(activity, AudioPlayerActivity.class);
                    play.putExtras(bundle);
                    activity.startActivity(play);
                    activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                }
            });

        }

        return convertView;
    }

    class ViewHolder {
        public CollectWorkItemView collectWorkItemView;
    }
}
