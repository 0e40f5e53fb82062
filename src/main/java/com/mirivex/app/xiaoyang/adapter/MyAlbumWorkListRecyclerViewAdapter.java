/*
 * Shows the works of one album in a RecyclerView, either as the owner's album with clickable tags,
 * privacy icons and an edit/remove menu, or as another user's album with nickname, like count and
 * listen count. Binding reads straight from the list given to the constructor. Row clicks, menu
 * actions and tag spans all use the row position captured when the row was bound. Removing a work
 * opens a dialog whose checkbox sets deleteflag, which picks a delete request or a
 * move-out-of-album request; the row leaves the list at once, and the server reply only shows
 * toasts and refreshes MyAlbumWorkListActivity. Tapping a row sends the whole list to
 * AudioPlayerActivity.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.MyAlbumWorkListActivity;
import com.mirivex.app.xiaoyang.activity.TagsAggregationActivity;
import com.mirivex.app.xiaoyang.activity.WorkDataUpdateActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumMoveWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspDeleteWorks;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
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

public class MyAlbumWorkListRecyclerViewAdapter extends RecyclerView.Adapter<MyAlbumWorkListRecyclerViewAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Replaced by the constructor with the caller's own list object, so removals made here also
     * change the caller's list.
     */
    private List<WorksDto> mWorkAlbumlist = new ArrayList<>();
    /**
     * Used only as the extra sent in the refresh broadcast after a removal.
     */
    private int folderid; //文件夹id
    /**
     * Either "Own" or "Other"; it picks both the row layout and the binding branch, and it also
     * decides whether PlayAllWorks rewrites users.
     */
    private String albumflag;
    /**
     * true while the dialog checkbox is unchecked; it always holds the opposite of deleteflag.
     */
    private boolean checkflag = true;
    private boolean deleteflag = false;//true是delete、false是MoveFromFolder

    //对话框勾选框：勾选时删除作品，否则仅从专辑移除
    private PilotCheckDialog.CheckboxClickListener myCheckboxListener = new PilotCheckDialog.CheckboxClickListener() {
        @Override
        public void CheckboxOnClick(View checkbox) {
            // Each tap flips the pair and swaps the drawable, so an even number of taps leaves the
            // dialog in move-only mode.
            if (checkflag) {
                checkbox.setBackgroundResource(R.drawable.contact_group_add_checked);
                checkflag = false;
                deleteflag = true;
            } else {
                checkbox.setBackgroundResource(R.drawable.contact_group_add_unchecked);
                checkflag = true;
                deleteflag = false;
            }
        }
    };

    /**
     * The list must be an ArrayList, because PlayAllWorks casts it to one when it builds the
     * player bundle.
     */
    public MyAlbumWorkListRecyclerViewAdapter(Activity activity, List<WorksDto> mWorkAlbumlist, int folderid, String album) {
        this.activity = activity;
        this.mWorkAlbumlist = mWorkAlbumlist;
        this.folderid = folderid;
        this.albumflag = album;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // "Own" inflates the owner layout, "Other" inflates the other-user layout, and any other
        // flag returns null.
        return "Own".equals(albumflag) ?
                new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.activity_my_album_worklist_listitems, null)) :
                "Other".equals(albumflag) ?
                        new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.activity_other_album_worklist_listitems, null))
                        :
                        null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so every view written in one case is also reset in the other case
        // (tags cleared, label hidden).
        if ("Own".equals(albumflag)) {
            holder.tvTitle.setText(mWorkAlbumlist.get(position).getTitle());
            //拼接字符串中间样式为#tag#
            if (mWorkAlbumlist.get(position).getTagList() != null && mWorkAlbumlist.get(position).getTagList().size() > 0) {
                StringBuilder sb = new StringBuilder();
                //tags标签处理
                if (mWorkAlbumlist.get(position).getTagList().size() == 1) {
                    sb.append("#" + mWorkAlbumlist.get(position).getTagList().get(0).getTagName() + "#");
                } else if (mWorkAlbumlist.get(position).getTagList().size() == 2) {
                    sb.append("#" + mWorkAlbumlist.get(position).getTagList().get(0).getTagName() + "#");
                    sb.append(mWorkAlbumlist.get(position).getTagList().get(1).getTagName() + "#");
                } else if (mWorkAlbumlist.get(position).getTagList().size() >= 3) {
                    sb.append("#" + mWorkAlbumlist.get(position).getTagList().get(0).getTagName() + "#");
                    sb.append(mWorkAlbumlist.get(position).getTagList().get(1).getTagName() + "#");
                    sb.append(mWorkAlbumlist.get(position).getTagList().get(2).getTagName() + "#");
                }
                // Takes the whole builder as a String; addClickablePart later splits it on '#' to
                // place one span per name.
                final String tagstr = sb.substring(0, sb.length()).toString();
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpans.
                holder.tvData.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tvData.setTextColor(MirivexApplication.mContext.getResources().getColor(R.color.works_type));
                holder.tvData.setText(addClickablePart(tagstr, mWorkAlbumlist, position));//携带标签参数、标签跳转等一起处理
            } else {
                // Clears tag text that a recycled row may still show.
                holder.tvData.setText("");
            }
            //原创标签
            if (mWorkAlbumlist.get(position).getOriginal()) {
                holder.imglable.setBackgroundColor(Color.parseColor("#FA483A"));
                holder.imglable.setVisibility(View.VISIBLE);
                holder.imglable.setText("ORIGINAL");
            } else {
                holder.imglable.setVisibility(View.GONE);
            }
            // Adding "" turns the cover into a String, so a null cover is passed to Glide as the
            // text "null".
            Glide.with(activity.getApplicationContext()).load(mWorkAlbumlist.get(position).getCover() + "").into(holder.img);
            //根据privacy显示权限图标
            switch (mWorkAlbumlist.get(position).getPrivacy()) {
                // Only privacy values 0, 1 and 2 are handled; any other value leaves imgtop as the
                // recycled row had it.
                case 0:
                    holder.imgtop.setVisibility(View.VISIBLE);
                    holder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission_friend));
                    break;
                case 1:
                    holder.imgtop.setVisibility(View.VISIBLE);
                    holder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission));
                    break;
                case 2:
                    holder.imgtop.setVisibility(View.GONE);
                    break;
            }
            // Tapping the row starts playback of the whole album at this position.
            holder.listLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayAllWorks(position);
                }
            });
            holder.rlMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int height = v.getMeasuredHeight();
                    int width = v.getMeasuredWidth();
                    final MyAudioEditRemovePW pw = new MyAudioEditRemovePW(activity);
                    // The popup sits with its right edge 16px left of the anchor and is centred on
                    // it vertically: with anchor height 100 and popup height 60 the y offset is
                    // -(50+60-30) = -80, so the popup covers 20..80 of the anchor.
                    pw.showAsDropDown(v, -pw.getWidth() - 16, -(height / 2 + pw.getHeight() - pw.getHeight() / 2));
                    pw.setOnEditClickListener(new MyAudioEditRemovePW.OnEditClickListener() {
                        @Override
                        public void onPWEditClickListener(MyAudioEditRemovePW popupWindow, View v) {
                            popupWindow.dismiss();
                            Bundle b = new Bundle();
                            // Passes the whole WorksDto, so WorksDto has to be Serializable or
                            // this cast throws.
                            b.putSerializable("work_data", (Serializable) mWorkAlbumlist.get(position));
                            Intent intent = new Intent(activity, WorkDataUpdateActivity.class);
                            intent.putExtras(b);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                        }
                    });
                    pw.setOnRemoveClickListener(new MyAudioEditRemovePW.OnRemoveClickListener() {
                        @Override
                        public void onPWRemoveClickListener(MyAudioEditRemovePW popupWindow, View v) {
                            // Builds the confirm dialog; the checkbox under it, bound to
                            // myCheckboxListener, turns the move into a full delete.
                            PilotCheckDialog.Builder builder = new PilotCheckDialog.Builder(activity);
                            builder.setTitle("您确定要从专辑中移除此作品？");
                            builder.setMessage("删除该作品");
                            // Resets the shared flags so each dialog opens unchecked, in move-only
                            // mode, whatever the last dialog left.
                            checkflag = true;
                            deleteflag = false;
                            builder.setCheckBox(myCheckboxListener);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The choice lives in deleteflag, which belongs to the whole
                                    // adapter and is reset each time a removal dialog opens.
                                    if (deleteflag) {
                                        //deleteflag = true , 需要调用deleteWorks
                                        getDeleteWorks(mWorkAlbumlist.get(position).getWorksId());
                                    } else {
                                        getMoveMyworkFromAlbum(mWorkAlbumlist.get(position).getWorksId());
                                    }
                                    // The row is removed before the request answers, so when
                                    // postExecute checks for an empty list it already sees the
                                    // list without this work; removing the last work gives size 0
                                    // and shows the empty image. notifyDataSetChanged rebinds
                                    // every visible row, so each listener picks up its new
                                    // position.
                                    if (mWorkAlbumlist != null && mWorkAlbumlist.size() > 0) {
                                        mWorkAlbumlist.remove(position);
                                        notifyDataSetChanged();
                                    }
                                    // Sends the refresh broadcast straight away, without waiting
                                    // for the server.
                                    sendPersonCenterAlbumUpDataBroadcast(folderid, 0);//刷新专辑
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                            // Closes the menu popup after the dialog is shown; the dialog does not
                            // depend on the popup.
                            popupWindow.dismiss();
                        }
                    });
                }
            });
        } else if ("Other".equals(albumflag)) {
            holder.tvTitle.setText(mWorkAlbumlist.get(position).getTitle());
            // Adding "" turns a null nickname into "null"; getUser() must not be null here.
            holder.tvData.setText(mWorkAlbumlist.get(position).getUser().getNickName() + "");
            holder.tvLove.setText(mWorkAlbumlist.get(position).getLikeCount() + "");
            holder.tvPlayCount.setText(mWorkAlbumlist.get(position).getListenUserCount() + "");

            if (mWorkAlbumlist.get(position).getOriginal()) {
                holder.imglable.setBackgroundColor(Color.parseColor("#FA483A"));
                holder.imglable.setVisibility(View.VISIBLE);
                holder.imglable.setText("ORIGINAL");
            } else {
                holder.imglable.setVisibility(View.GONE);
            }
            Glide.with(activity.getApplicationContext()).load(mWorkAlbumlist.get(position).getCover() + "").into(holder.img);
            //根据privacy显示权限图标
            switch (mWorkAlbumlist.get(position).getPrivacy()) {
                case 0:
                    holder.imgtop.setVisibility(View.VISIBLE);
                    holder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission_friend));
                    break;
                case 1:
                    holder.imgtop.setVisibility(View.VISIBLE);
                    holder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission));
                    break;
                case 2:
                    holder.imgtop.setVisibility(View.GONE);
                    break;
            }
            holder.listLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayAllWorks(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so removals done in the dialog show after notifyDataSetChanged.
        return mWorkAlbumlist.size();
    }


    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //In Use
        RelativeLayout listLayout;
        TextView tvTitle, tvData;
        TextView tvLove, tvPlayCount;
        RelativeLayout imgLayout;
        ImageView imgtop, img;
        TextView imglable;

        //In Manage
        ImageView imgRemove;
        RelativeLayout rlMenu;

        /**
         * One holder type serves both layouts; findViewById returns null for views a layout lacks,
         * and each binding branch touches only the views its layout uses.
         */
        public ViewHolder(View view) {
            super(view);
            listLayout = (RelativeLayout) view.findViewById(R.id.RRlayout_myAlbum_works_info);

            imgLayout = (RelativeLayout) view.findViewById(R.id.RRlayout_original_works_image);
            // These three views are found inside imgLayout, so both layouts need
            // RRlayout_original_works_image or this lookup throws.
            imgtop = (ImageView) imgLayout.findViewById(R.id.fragment_shopitem_original_toplayer);
            img = (ImageView) imgLayout.findViewById(R.id.fragment_shopitem_original_image);
            imglable = (TextView) imgLayout.findViewById(R.id.fragment_shopitem_original_text);

            tvTitle = (TextView) view.findViewById(R.id.tv_audio_title);
            tvData = (TextView) view.findViewById(R.id.tv_audio_date);

            imgRemove = (ImageView) view.findViewById(R.id.img_edit_remove);
            rlMenu = (RelativeLayout) view.findViewById(R.id.rl_edit_remove);

            tvLove = (TextView) view.findViewById(R.id.tv_album_love);
            tvPlayCount = (TextView) view.findViewById(R.id.tv_album_playcount);

        }

    }

    /**
     * 增加标签点击操作。
     */
    private SpannableStringBuilder addClickablePart(String strs, final List<WorksDto> mWorkAlbumlist, final int position) {
        // The text is copied unchanged and spans are added over it; split drops trailing empties,
        // so "#pop#rock#" gives ["", "pop", "rock"].
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(strs);
        String[] result = strs.split("#");
        // The spans read the tag list when tapped, not when built, so they use whatever that list
        // holds at the time of the tap.
        final List<RspMomentListBean.DataList.TagsListBean> tagList = mWorkAlbumlist.get(position).getTagList();
        if (result.length > 0) {
            int searchFrom = 0;
            for (int i = 0; i < result.length; i++) {
                final String split = result[i];
                // Each span is placed on the name's next occurrence after the previous tag. The
                // leading "" has flag -1 and gets no span.
                int startIndex = strs.indexOf(split, searchFrom);
                searchFrom = startIndex + split.length();
                //应用tagList集合跳转位置，需要在处理标签名称位置基础上减一
                final int flag = i - 1;
                if (flag < 0) {
                    continue;
                }
                // Tracing "#pop#rock#": "pop" is found at 1 and spans 1..4 with flag 0; then the
                // search starts at 4, "rock" is found at 5 and spans 5..9 with flag 1. The '#'
                // marks get no span.
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(activity.getResources().getColor(R.color.works_type));
                        ds.setUnderlineText(false); //不带下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        // Opens the tag page with the tag's name and id and the userId of the
                        // work's user.
                        toTagsAggregationActivity(tagList.get(flag).getTagName(), tagList.get(flag).getTagId(), mWorkAlbumlist.get(position).getUser().getUserId());
                    }

                }, startIndex, startIndex + split.length(), 0);
            }
        }
        return ssb;
    }

    /**
     * 启动标签落脚页面
     */
    private void toTagsAggregationActivity(String tagName, String tagId, int researchUserId) {
        // The intent is built on the application context but started from the activity, so the
        // transition animation applies.
        Intent intent = new Intent(MirivexApplication.mContext, TagsAggregationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tagName", tagName);
        bundle.putString("tagId", tagId);
        bundle.putInt("userId", researchUserId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * Asks the server to take the work out of this album, behind the loading UI of LoadingUtils;
     * only postExecute touches the adapter's views and toasts.
     */
    private void getMoveMyworkFromAlbum(final Integer workid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // The request carries the session id from UserInfoDao and the work id; no folder
                // id is sent.
                return ReqAlbumDao.reqAlbumMoveWorks(UserInfoDao.getUserInfoSid(), workid);
            }

            @Override
            public void postExecute(boolean isSuccess, String isTipMsg, String result) {
                // A failed request or a null parse shows a failure toast. Otherwise only codes 0
                // to -4 produce a toast.
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspAlbumDao.rspAlbumMoveWorks(result);
                    if (rspParamsBean == null) {
                        ToastUtils.showMToast(activity, "移出失败");
                        return;
                    }
                    // Code 0 carries a RspAlbumMoveWorksBean whose message is shown as is, then
                    // the album's folder info is refreshed.
                    if (rspParamsBean.getCode() == 0) {
                        RspAlbumMoveWorksBean bean = (RspAlbumMoveWorksBean) rspParamsBean.getData();
                        ToastUtils.showMToast(activity, bean.getMsg() + "");
                        MyAlbumWorkListActivity.instance.RefreshFolderinfo();
                        // The list was already shortened by the dialog, so an empty list here
                        // means the last work was just removed.
                        if(mWorkAlbumlist.size()==0){
                            MyAlbumWorkListActivity.instance.SetEmptyImage();
                        }
                    }else if(rspParamsBean.getCode()==-1){
                        ToastUtils.showMToast(activity,"移动作品ID不能为空");
                    }else if(rspParamsBean.getCode()==-2){
                        ToastUtils.showMToast(activity,"该作品不在属于任何文件夹无法移动");
                    }else if(rspParamsBean.getCode()==-3){
                        ToastUtils.showMToast(activity,"目标文件夹不存在");
                    }else if(rspParamsBean.getCode()==-4){
                        ToastUtils.showMToast(activity,"作品已存在于目标文件夹");
                    }
                } else {
                    ToastUtils.showMToast(activity, "移出失败");
                }
            }
        });
    }

    /**
     * Deletes the work itself rather than only moving it, and follows the same reply steps as the
     * move request.
     */
    private void getDeleteWorks(final Integer workid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqAlbumDao.reqDeleteWorks(UserInfoDao.getUserInfoSid(), workid);
            }

            @Override
            public void postExecute(boolean isSuccess, String isTipMsg, String result) {
                // A failed request shows a failure toast. A null parse ends quietly, and codes
                // other than 0, -1 and -2 show nothing.
                if (!isSuccess) {
                    ToastUtils.showMToast(activity, "删除失败");
                    return;
                }
                // Parses the reply; a null result ends here with no toast.
                RspParamsBean rspParamsBean = RspAlbumDao.rspDeleteWorks(result);
                if (rspParamsBean == null) {
                    return;
                }
                if (rspParamsBean.getCode() == 0) {
                    // The success message sits one level deeper here, under getData() of
                    // RspDeleteWorks.
                    RspDeleteWorks rspsuccess = (RspDeleteWorks) rspParamsBean.getData();
                    ToastUtils.showMToast(activity, rspsuccess.getData().getMsg() + "");
                    MyAlbumWorkListActivity.instance.RefreshFolderinfo();
                    if(mWorkAlbumlist.size()==0){
                        MyAlbumWorkListActivity.instance.SetEmptyImage();
                    }
                } else if (rspParamsBean.getCode()==-1) {
                    ToastUtils.showMToast(activity, "作品id无效");
                } else if (rspParamsBean.getCode()==-2) {
                    ToastUtils.showMToast(activity, "作品不存在");
                }
            }
        });
    }


    /**
     * 发送刷新广播
     */
    private void sendPersonCenterAlbumUpDataBroadcast(int folderid, int update) {
        // Broadcast with this action, carrying the folder id and an update value of 0 under the
        // key "updata".
        Intent intent = new Intent("com.mirivex.app.xiaoyang.sendPersonCenterAlbumBroadcast");
        intent.putExtra("folderid", folderid);
        intent.putExtra("updata", update);
        activity.sendBroadcast(intent);
    }

    /**
     * 根据点击的某个作品进行当前文件夹的所有数据播放
     */
    private void PlayAllWorks(final int position) {
        // In an own album, replaces every work's user with a new UserDto carrying only the
        // nickname. When logged in, it also sets each userId to the current user's id. This
        // changes the shared list. Another user's works keep their owner.
        for (int i = 0; "Own".equals(albumflag) && i < mWorkAlbumlist.size(); i++) {
            UserDto userDto = new UserDto();
            userDto.setNickName(mWorkAlbumlist.get(i).getNickName());
            mWorkAlbumlist.get(i).setUser(userDto);
            if (UserInfoDao.isLogin()) {
                mWorkAlbumlist.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
            }
        }

        Bundle b = new Bundle();
        b.putInt("currentPosition", position);
        // Sends the same list object, already rewritten by the loop above, together with the
        // tapped index as the start position.
        b.putSerializable("AudioList", (ArrayList) mWorkAlbumlist);
        Intent intent = new Intent(activity, AudioPlayerActivity.class);
        intent.putExtras(b);
        // Set before startActivity, so the value is in place when the player screen opens.
        GlobleStateAudio.MUSICTYPE = 55;//标记从个人中心我的专辑的列表跳转的音频
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

}
