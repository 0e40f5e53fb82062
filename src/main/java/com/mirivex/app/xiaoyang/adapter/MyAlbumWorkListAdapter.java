/*
 * Binds a list of works to album list rows, using one of two row layouts picked by albumflag:
 * "Own" rows get an edit/remove menu, and "Other" rows show the owner's nickname, like count and
 * listener count. Tapping any row passes the whole list and the tapped position to
 * AudioPlayerActivity. In the remove flow, a popup opens a confirm dialog. A checkbox in that
 * dialog sets checkflag/deleteflag, and the positive button reads deleteflag to choose between
 * deleting the work and moving it out of the album. The row is then dropped locally and a refresh
 * broadcast is sent. Server callbacks report results with toasts and call back into
 * MyAlbumWorkListActivity.instance.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.MyAlbumWorkListActivity;
import com.mirivex.app.xiaoyang.activity.WorkDataUpdateActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumMoveWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspDeleteWorks;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspAlbumDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.MyAudioEditRemovePW;
import com.mirivex.app.xiaoyang.widget.PilotCheckDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc:  我的专辑页面 作品数据的list适配器
 */

public class MyAlbumWorkListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The constructor assigns the caller's list object here, so removals in the dialog change the
     * same list the caller holds.
     */
    private List<WorksDto> mWorkAlbumlist = new ArrayList<WorksDto>();
    private int folderid;
    /**
     * Only "Own" and "Other" lead to row binding in getView; for any other value getView returns
     * convertView exactly as passed in.
     */
    private String albumflag;
    /**
     * Dialog checkbox state: true means the next click will check the box. It is reset to true
     * each time the remove dialog is built.
     */
    private boolean checkflag = true;
    /**
     * Set only by the checkbox listener: true means confirming deletes the work itself; false
     * means it is only moved out of this album.
     */
    private boolean deleteflag = false;

    public MyAlbumWorkListAdapter(Activity activity, List<WorksDto> mWorkAlbumlist,int folderid,String albumflag) {
        this.activity = activity;
        this.mWorkAlbumlist = mWorkAlbumlist;
        this.folderid = folderid;
        this.albumflag = albumflag;
    }


    @Override
    public int getCount() {
        // A null or empty list both yield 0, so the view shows no rows instead of failing on
        // size().
        return ( mWorkAlbumlist == null || mWorkAlbumlist.size() == 0 ) ? 0 : mWorkAlbumlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mWorkAlbumlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //对于具体数据的列表，不应该总是new View来获取布局，应该先判断convertView是否为null，否则占用内存过大，效率低下
        WorksDto dto = mWorkAlbumlist.get(position);


        //判断是否是本人专辑,走不同的UI布局

        if(albumflag.equals("Own")) {

            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; the holder saved in the
            // view's tag lets recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.activity_my_album_worklist_listitems, null);

                holder.listLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_myAlbum_works_info);
                holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_original_works_image);
                holder.imgtop = (ImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_toplayer);
                holder.img = (ImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_image);
                holder.imglable = (TextView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_text);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_audio_title);
                holder.tvData = (TextView) convertView.findViewById(R.id.tv_audio_date);

                holder.imgRemove = (ImageView) convertView.findViewById(R.id.img_edit_remove);
                holder.rlMenu = (RelativeLayout) convertView.findViewById(R.id.rl_edit_remove);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvTitle.setText(mWorkAlbumlist.get(position).getTitle());
            // Tags are stored comma-separated and shown with bullet separators, e.g. "pop,live"
            // becomes "pop • live".
            holder.tvData.setText("" + mWorkAlbumlist.get(position).getTags().replace(",", " • "));
            // Recycled rows may carry the label from a previous work, so it is explicitly shown or
            // hidden for every bind.
            if (mWorkAlbumlist.get(position).getOriginal()) {
                //原创
                holder.imglable.setBackgroundColor(Color.parseColor("#FA483A"));
                holder.imglable.setVisibility(View.VISIBLE);
                holder.imglable.setText("ORIGINAL");
            } else {
                holder.imglable.setVisibility(View.GONE);
            }
            Glide.with(activity).load("" + mWorkAlbumlist.get(position).getCover()).into(holder.img);

            // Privacy 0 and 1 show two different overlay icons and 2 hides the overlay; any other
            // value leaves the overlay as the recycled view had it.
            switch (mWorkAlbumlist.get(position).getPrivacy()) {
                case 0:
                    //好友可见
                    holder.imgtop.setVisibility(View.VISIBLE);
                    holder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission_friend));
                    break;
                case 1:
                    //系统可见
                    holder.imgtop.setVisibility(View.VISIBLE);
                    holder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission));
                    break;
                case 2:
                    //私人可见
                    holder.imgtop.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }


            //点击播放专辑作品
            holder.listLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayAllWorks(position);
                }
            });

            // The menu listener is re-created on every bind and captures this bind's position for
            // the edit and remove actions below.
            holder.rlMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //计算弹窗位置
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int mHeight = v.getMeasuredHeight();
                    int mWidth = v.getMeasuredWidth();
                    MyAudioEditRemovePW myAudioEditRemovePW = new MyAudioEditRemovePW(activity);
                    // showAsDropDown places the popup below the anchor, so these offsets move it
                    // left by its width plus 16 and up so the centres line up. Example: anchor
                    // height 40, popup height 100 gives y = -(100 + 20 - 50) = -70, putting the
                    // popup centre 20 above the anchor bottom, which is the anchor's centre.
                    myAudioEditRemovePW.showAsDropDown(v, -myAudioEditRemovePW.getWidth() - 16, -(myAudioEditRemovePW.getHeight() + mHeight / 2 - myAudioEditRemovePW.getHeight() / 2));
                    //设置Material Edit回调监听
                    myAudioEditRemovePW.setOnEditClickListener(new MyAudioEditRemovePW.OnEditClickListener() {
                        @Override
                        public void onPWEditClickListener(MyAudioEditRemovePW pw, View v) {
                            //编辑操作
                            pw.dismiss();
                            Bundle bundle = new Bundle();
                            // The whole WorksDto is passed to the edit screen under "work_data",
                            // so it must be Serializable at run time or this cast fails.
                            bundle.putSerializable("work_data", (Serializable) mWorkAlbumlist.get(position));
                            Intent it = new Intent(activity, WorkDataUpdateActivity.class);
                            it.putExtras(bundle);
                            activity.startActivity(it);
                            //跳转动画
                            activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                        }
                    });
                    //设置Material Remove回调监听
                    myAudioEditRemovePW.setOnRemoveClickListener(new MyAudioEditRemovePW.OnRemoveClickListener() {
                        @Override
                        public void onPWRemoveClickListener(MyAudioEditRemovePW pw, View v) {
                            //移除操作
                            PilotCheckDialog.Builder builder = new PilotCheckDialog.Builder(activity);
                            builder.setTitle("您确定要从专辑中移除此作品？");
                            builder.setMessage("删除该作品");
                            //设置CheckBox 监听
                            checkflag = true;
                            deleteflag = false;
                            builder.setCheckBox(myCheckboxListener);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    //请求服务器方法（勾选时删除作品，否则从专辑移除）
                                    if(deleteflag==true){
                                        // With the box checked the work is deleted outright;
                                        // otherwise only its album membership is removed. Either
                                        // request is started before the row is removed below.
                                        getDeleteWorks(mWorkAlbumlist.get(position).getWorksId());
                                    }else {
                                        getMoveMyworkFromAlbum(mWorkAlbumlist.get(position).getWorksId());
                                    }
                                    //页面移除该条信息
                                    if (mWorkAlbumlist != null && mWorkAlbumlist.size() > 0) {
                                        // Removes by the position captured at bind time; the
                                        // callbacks' size()==0 checks read this same list.
                                        mWorkAlbumlist.remove(position);
                                        notifyDataSetChanged();
                                    }
                                    //发送更新个人中心的服务器请求的广播
                                    sendPersonCenterAlbumUpDataBroadcast(folderid,0);

                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            PilotCheckDialog checkDialog = builder.create();
                            checkDialog.show();
                            // The popup is dismissed only after the confirm dialog is shown; the
                            // dialog itself is dismissed by both of its buttons.
                            pw.dismiss();
                        }
                    });
                }
            });

        }else if(albumflag.equals("Other")){


            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.activity_other_album_worklist_listitems, null);

                holder.listLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_myAlbum_works_info);
                holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_original_works_image);
                holder.imgtop = (ImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_toplayer);
                holder.img = (ImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_image);
                holder.imglable = (TextView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_text);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_audio_title);
                holder.tvData = (TextView) convertView.findViewById(R.id.tv_audio_date);
                holder.tvLove = (TextView) convertView.findViewById(R.id.tv_album_love);
                holder.tvPlayCount = (TextView) convertView.findViewById(R.id.tv_album_playcount);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvTitle.setText(mWorkAlbumlist.get(position).getTitle());
            // In the "Other" layout tvData holds the owner's nickname instead of tags, so
            // getUser() must be non-null for every work shown here.
            holder.tvData.setText("" + mWorkAlbumlist.get(position).getUser().getNickName());
            holder.tvLove.setText("" + mWorkAlbumlist.get(position).getLikeCount());
            holder.tvPlayCount.setText("" + mWorkAlbumlist.get(position).getListenUserCount());

            if (mWorkAlbumlist.get(position).getOriginal()) {
                //原创
                holder.imglable.setBackgroundColor(Color.parseColor("#FA483A"));
                holder.imglable.setVisibility(View.VISIBLE);
                holder.imglable.setText("ORIGINAL");
            } else {
                holder.imglable.setVisibility(View.GONE);
            }
            Glide.with(activity).load("" + mWorkAlbumlist.get(position).getCover()).into(holder.img);

            switch (mWorkAlbumlist.get(position).getPrivacy()) {
                case 0:
                    //好友可见
                    holder.imgtop.setVisibility(View.VISIBLE);
                    holder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission_friend));
                    break;
                case 1:
                    //系统可见
                    holder.imgtop.setVisibility(View.VISIBLE);
                    holder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission));
                    break;
                case 2:
                    //私人可见
                    holder.imgtop.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            //点击播放专辑作品
            holder.listLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayAllWorks(position);
                }
            });
        }

        return convertView;
    }

    /**
     * Shared by both layouts: tvLove and tvPlayCount are filled only for "Other" rows, and
     * imgRemove and rlMenu only for "Own" rows.
     */
    class ViewHolder {
        RelativeLayout listLayout;
        ImageView img;
        TextView tvTitle;
        TextView tvData;
        TextView tvLove;
        TextView tvPlayCount;
        ImageView imgtop;
        TextView imglable;
        RelativeLayout imgLayout;

        ImageView imgRemove;
        RelativeLayout rlMenu;
    }


    //设置CheckBox 点击监听
    private PilotCheckDialog.CheckboxClickListener myCheckboxListener = new PilotCheckDialog.CheckboxClickListener() {
        @Override
        public void CheckboxOnClick(View view) {
            // Each click flips the pair: checked gives checkflag=false and deleteflag=true, and
            // unchecked gives the reverse, so the two always hold opposite values.
            if (checkflag) {
                //选中
                view.setBackgroundResource(R.drawable.contact_group_add_checked);
                checkflag=false;
                deleteflag = true;
            } else {
                //未选中
                view.setBackgroundResource(R.drawable.contact_group_add_unchecked);
                checkflag=true;
                deleteflag = false;
            }
        }
    };

    /**
     * desc: 发送查询最新专辑数据接口的广播
     * */
    private void sendPersonCenterAlbumUpDataBroadcast(int folderid,int num){
        // Broadcast under a fixed action string carrying the album id as "folderid" and a number
        // as "updata"; receivers must match that action.
        Intent intent = new Intent("com.mirivex.app.xiaoyang.sendPersonCenterAlbumBroadcast");
        intent.putExtra("folderid",folderid);
        intent.putExtra("updata",num);
        activity.sendBroadcast(intent);
    }

    /**
     * 播放单首音频
     */
    private void PlayOneWork(int position) {

        // Each work in the list gets a fresh UserDto holding its nickname and the logged-in user's
        // id. Integer.valueOf throws NumberFormatException if the stored id is not numeric.
        for(int i=0;i<mWorkAlbumlist.size();i++) {
            UserDto userDto = new UserDto();
            userDto.setNickName(mWorkAlbumlist.get(i).getNickName());
            mWorkAlbumlist.get(i).setUser(userDto);
            mWorkAlbumlist.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
        }

        Intent mIntent = new Intent(activity,
                AudioPlayerActivity.class);
        // 播放集合的位置
        Bundle mBundle = new Bundle();
        //请求数据
        ArrayList<WorksDto> PlaySong = new ArrayList<>();
        // Only the chosen work is sent, so its index in the one-item list is always 0.
        PlaySong.add(mWorkAlbumlist.get(position));

        mBundle.putInt("currentPosition", 0);
        mBundle.putSerializable("AudioList", PlaySong);
        mIntent.putExtras(mBundle);
        activity.startActivity(mIntent);
        //滑入动画
        activity.overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
    }

    /**
     * 播放
     * @param position
     */
    private void PlayAllWorks(int position){
        //从点击的位置开始播放整个列表
        for(int i=0;albumflag.equals("Own") && i<mWorkAlbumlist.size();i++) {
            // The albumflag test sits in the loop condition, so for "Other" albums the loop runs
            // zero times and each work keeps the user it arrived with.
            UserDto userDto = new UserDto();
            userDto.setNickName(mWorkAlbumlist.get(i).getNickName());
            mWorkAlbumlist.get(i).setUser(userDto);
            // The user id is filled in only for a logged-in user; otherwise the previous userId
            // stays.
            if(UserInfoDao.isLogin()) {
                mWorkAlbumlist.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
            }
        }

        Intent mIntent = new Intent(activity,
                AudioPlayerActivity.class);

        Bundle mBundle = new Bundle();

        mBundle.putInt("currentPosition", position);
        // The list is cast to ArrayList for Bundle serialization, so the list given to the
        // constructor must be an ArrayList or this throws ClassCastException.
        mBundle.putSerializable("AudioList", (ArrayList) mWorkAlbumlist);
        mIntent.putExtras(mBundle);
        //标记播放列表类型
        GlobleStateAudio.MUSICTYPE = 55;
        activity.startActivity(mIntent);
        //滑入动画
        activity.overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
    }

    /**
     * desc: 将我的作品移出专辑的接口
     * @param workId 作品id
     */
    private void getMoveMyworkFromAlbum(final Integer workId){

        // LoadingUtils drives the request: prepareData builds it from the session id and work id,
        // and postExecute receives the network flag and raw JSON.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqAlbumDao.reqAlbumMoveWorks(UserInfoDao.getUserInfoSid(), workId);
            }

            @Override
            public void postExecute(boolean isNetOk, String msg, String dataJson) {
                if(isNetOk){
                    RspParamsBean rspParamsBean = RspAlbumDao.rspAlbumMoveWorks(dataJson);
                    // A response that fails to parse shows a failure message.
                    if(rspParamsBean==null){
                        // A network failure and an unparseable response both give the same failure
                        // toast.
                        ToastUtils.showMToast(activity, "移出失败");
                        return;
                    }
                    // Only code 0 casts the data bean and refreshes the activity; codes -1 to -4
                    // show fixed messages, and any other code shows nothing.
                    if(rspParamsBean.getCode() == 0){
                        RspAlbumMoveWorksBean rsp = (RspAlbumMoveWorksBean) rspParamsBean.getData();
                        ToastUtils.showMToast(activity, "" + rsp.getMsg());
                        //更新当前专辑内所含作品数量
                        MyAlbumWorkListActivity.instance.RefreshFolderinfo();
                        //判断个数是否为零，为零时显示空白图
                        if (mWorkAlbumlist.size() == 0) MyAlbumWorkListActivity.instance.SetEmptyImage();

                    }else if(rspParamsBean.getCode() == -1){
                        ToastUtils.showMToast(activity, "移动作品ID不能为空");
                    }else if(rspParamsBean.getCode() == -2){
                        ToastUtils.showMToast(activity,"该作品不在属于任何文件夹无法移动");
                    }else if(rspParamsBean.getCode() == -3){
                        ToastUtils.showMToast(activity,"目标文件夹不存在");
                    }else if(rspParamsBean.getCode() == -4){
                        ToastUtils.showMToast(activity,"作品已存在于目标文件夹");
                    }
                }else{
                    ToastUtils.showMToast(activity, "移出失败");
                }
            }
        });
    }


    /**
     * desc: 删除我的作品接口
     * @param workId 作品id
     */
    private void getDeleteWorks(final Integer workId){

        // Same loading flow as the move-out request, but using the delete-work request and
        // response parser.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqAlbumDao.reqDeleteWorks(UserInfoDao.getUserInfoSid(), workId);
            }

            @Override
            public void postExecute(boolean isNetOk, String msg, String dataJson) {
                // dataJson is parsed only when isNetOk. A null parse result returns silently.
                if(!isNetOk){
                    ToastUtils.showMToast(activity, "删除失败");
                    return;
                }
                RspParamsBean rspParamsBean = RspAlbumDao.rspDeleteWorks(dataJson);
                if(rspParamsBean==null) return;
                if(rspParamsBean.getCode() == 0){
                    RspDeleteWorks rspDeleteWorks = (RspDeleteWorks) rspParamsBean.getData();
                    // The delete response nests its message one level deeper, in
                    // getData().getMsg().
                    ToastUtils.showMToast(activity, ""+rspDeleteWorks.getData().getMsg());
                    //更新当前专辑内所含作品数量
                    MyAlbumWorkListActivity.instance.RefreshFolderinfo();
                    //判断个数是否为零，为零时显示空白图
                    if(mWorkAlbumlist.size()==0) MyAlbumWorkListActivity.instance.SetEmptyImage();
                }else if(rspParamsBean.getCode() == -1){
                    // Codes -1 and -2 map to fixed messages; other non-zero codes produce no
                    // feedback.
                    ToastUtils.showMToast(activity,"作品id无效");
                }else if(rspParamsBean.getCode()==-2){
                    ToastUtils.showMToast(activity,"作品不存在");
                }
            }
        });
    }

}
