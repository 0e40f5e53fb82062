/*
 * Binds album folders to list rows and, depending on which screen built the adapter, either just
 * opens an album or also offers an edit/remove popup on each row. getView fills each recycled row
 * through its ViewHolder and loads the cover with Glide. It also re-attaches the click listeners
 * on every bind, so they capture that row's AlbumFolderListBean and position. Removing goes
 * through a confirm dialog whose checkbox toggles checkflag and deleteflag, fields shared by the
 * checkbox listener and the confirm handler. Confirming sends the delete request through
 * LoadingUtils and drops the row from the list at once. Only mAlbumlist drives the rows; the
 * two-argument constructor leaves it null, so that adapter reports no rows.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.CreateAlbumActivity;
import com.mirivex.app.xiaoyang.activity.MyAlbumWorkListActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumCreateBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumDeleteBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumUserOwnListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspAlbumDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.MyAudioEditRemovePW;
import com.mirivex.app.xiaoyang.widget.PilotCheckDialog;

import java.util.List;

public class AlbumListAdapter extends BaseAdapter {
    /**
     * The caller's list object is stored directly, so removing a row on confirm also shrinks the
     * caller's list.
     */
    private List<AlbumFolderListBean> mAlbumlist;
    private List<AlbumUserOwnListBean> mOwnAlbumlist;
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * entranceflag selects behaviour: "MainMyFragment" shows the row menu and opens albums with
     * mark "Modify", while "PersonalCenterActivity" hides the menu. userflag is only forwarded as
     * the UserMark extra and stays null unless the four-argument constructor is used.
     */
    private String entranceflag, userflag;
    /**
     * Paired state for the delete dialog's checkbox: checkflag true means the box is drawn
     * unchecked, and deleteflag false means the album's works are not deleted with it.
     */
    private boolean checkflag = true, deleteflag = false;

    public AlbumListAdapter(Activity activity, List<AlbumUserOwnListBean> mOwnAlbumlist) {
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.mOwnAlbumlist = mOwnAlbumlist;
    }

    public AlbumListAdapter(Activity activity, List<AlbumFolderListBean> mAlbumlist, String marks) {
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.mAlbumlist = mAlbumlist;
        this.entranceflag = marks;
    }

    public AlbumListAdapter(Activity activity, List<AlbumFolderListBean> mAlbumlist, String marks, String mark) {
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.mAlbumlist = mAlbumlist;
        this.entranceflag = marks;
        this.userflag = mark;
    }

    @Override
    public int getCount() {
        // A null list, as left by the two-argument constructor, counts as empty, so the list view
        // never asks getView for a row.
        if (mAlbumlist == null || mAlbumlist.size() == 0) {
            return 0;
        } else {
            return mAlbumlist.size();
        }
    }

    @Override
    public Object getItem(int position) {

        return mAlbumlist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The bound item is read before the recycling branch because the listeners below capture
        // it as a final variable.
        final AlbumFolderListBean tempinfo = mAlbumlist.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_my_album_worklist_listitems, null);
            holder.listLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_myAlbum_works_info);
            holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_original_works_image);
            holder.imgtop = (ImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_toplayer);
            holder.img = (ImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_image);
            holder.tvLable = (TextView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_text);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_audio_title);
            holder.tvData = (TextView) convertView.findViewById(R.id.tv_audio_date);
            holder.imgRemove = (ImageView) convertView.findViewById(R.id.img_edit_remove);
            holder.rlMenu = (RelativeLayout) convertView.findViewById(R.id.rl_edit_remove);
            // Visibility is decided only when the row is first created; for any other entrance
            // value the layout's own visibility stays.
            if (entranceflag.equals("MainMyFragment")) {
                holder.rlMenu.setVisibility(View.VISIBLE);
            } else if (entranceflag.equals("PersonalCenterActivity")) {
                holder.rlMenu.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Everything from here is set on every call, because a recycled row still shows the
        // previous item's text and image.
        holder.tvLable.setVisibility(View.VISIBLE);
        holder.tvTitle.setText(tempinfo.getTitle());
        // For example, a resource count of 12 shows "共12首".
        holder.tvData.setText("共" + tempinfo.getResCount() + "首");

        // Loaded through the application context so the request is not tied to the activity.
        // skipMemoryCache with the RESULT strategy serves the transformed image from the disk
        // cache instead of memory.
        Glide.with(activity.getApplicationContext())
                .load("" + tempinfo.getCover())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.img);
        // The listener is replaced on each bind so a recycled row opens the item it now shows, not
        // the one it was created for.
        holder.listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (entranceflag.equals("MainMyFragment")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // An empty RspAlbumCreateBean goes along with the item; the item itself
                    // travels as ModifyData and its id as FolderId.
                    RspAlbumCreateBean rspbean = new RspAlbumCreateBean();
                    intent.setClass(activity, MyAlbumWorkListActivity.class);
                    bundle.putSerializable("RspAlbumCreateBean", rspbean);
                    bundle.putSerializable("ModifyData", tempinfo);
                    bundle.putInt("FolderId", tempinfo.getFolderId());
                    bundle.putString("FromMark", "Modify");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(
                            R.anim.entry_from_right,
                            R.anim.leave_from_left);
                }
                // Same target screen, but the empty bean goes under the "AlbumFolderListBean" key,
                // with its own FromMark and the user flag added. The log line prints the fresh
                // bean's title.
                if (entranceflag.equals("PersonalCenterActivity")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    RspAlbumCreateBean rspbean = new RspAlbumCreateBean();
                    intent.setClass(activity, MyAlbumWorkListActivity.class);
                    LogUtils.info("PersonalCenter", rspbean.getTitle());
                    bundle.putSerializable("AlbumFolderListBean", rspbean);
                    bundle.putSerializable("ModifyData", tempinfo);
                    bundle.putInt("FolderId", tempinfo.getFolderId());
                    bundle.putString("FromMark", "PersonalCenterModify");
                    bundle.putString("UserMark", userflag);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(
                            R.anim.entry_from_right,
                            R.anim.leave_from_left);
                }
            }
        });
        // The menu listener is attached only for the editable entrance.
        if (entranceflag.equals("MainMyFragment")) {
            holder.rlMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int measuredHeight = v.getMeasuredHeight();
                    int measuredWidth = v.getMeasuredWidth();
                    final MyAudioEditRemovePW pw = new MyAudioEditRemovePW(activity);
                    // The popup sits left of the anchor with a 16 px gap, and yoff = -(h + H/2 -
                    // h/2) centres it vertically on the anchor. With anchor height H = 60 and
                    // popup height h = 40, yoff is -50, so the popup top lands 10 below the anchor
                    // top and both centres meet 30 below it.
                    pw.showAsDropDown(v,
                            -pw.getWidth() - 16, -(pw.getHeight() + measuredHeight / 2 - pw.getHeight() / 2));

                    pw.setOnEditClickListener(new MyAudioEditRemovePW.OnEditClickListener() {
                        @Override
                        public void onPWEditClickListener(MyAudioEditRemovePW menuPw, View view) {
                            // The menu is closed before CreateAlbumActivity starts, with
                            // AlbumFromFlag 2 and the item passed as extras.
                            menuPw.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putInt("AlbumFromFlag", 2);
                            bundle.putSerializable("AlbumWorkInfo", tempinfo);
                            Intent intent = new Intent(activity, CreateAlbumActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.entry_from_right,
                                    R.anim.leave_from_left);
                        }
                    });
                    pw.setOnRemoveClickListener(new MyAudioEditRemovePW.OnRemoveClickListener() {
                        @Override
                        public void onPWRemoveClickListener(MyAudioEditRemovePW menuPw, View view) {
                            PilotCheckDialog.Builder builder = new PilotCheckDialog.Builder(activity);
                            builder.setTitle("您确定要删除此专辑吗？");
                            builder.setMessage("同时删除专辑中的作品");
                            // Reset so each dialog starts with the box unchecked and works kept,
                            // whatever the last dialog left behind.
                            checkflag = true;
                            deleteflag = false;
                            // The shared listener flips the same fields that the positive button
                            // reads.
                            builder.setCheckBox(myCheckboxListener);
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            // deleteflag is read at confirm time, so it carries
                                            // the box state as last toggled.
                                            getDeleteMyAlbum(tempinfo.getFolderId(), deleteflag);
                                            if (mAlbumlist != null) {
                                                // The row is removed right after the request is
                                                // started, without waiting for the server reply.
                                                // position is the one captured when this row was
                                                // last bound.
                                                mAlbumlist.remove(position);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                            // The popup is closed only after the dialog has been shown.
                            menuPw.dismiss();
                        }
                    });
                }
            });
        } else if (entranceflag.equals("PersonalCenterActivity")) {
            holder.rlMenu.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Each click swaps the box image and flips both flags together, so deleteflag always holds the
     * opposite of checkflag.
     */
    private PilotCheckDialog.CheckboxClickListener myCheckboxListener = new PilotCheckDialog.CheckboxClickListener() {

        @Override
        public void CheckboxOnClick(View v) {
            if (checkflag) {
                v.setBackgroundResource(R.drawable.contact_group_add_checked);
                checkflag = false;
                deleteflag = true;
            } else {
                v.setBackgroundResource(R.drawable.contact_group_add_unchecked);
                checkflag = true;
                deleteflag = false;
            }
        }
    };

    /**
     * 删除专辑
     */
    private void getDeleteMyAlbum(final Integer folderid, final boolean isDelRes) {

        // prepareData builds the delete request from the stored session id, the folder id and
        // isDelRes; postExecute receives the response text in meg.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqAlbumDao.reqAlbumDeleteWorks(UserInfoDao.getUserInfoSid(), folderid, isDelRes);
            }

            @Override
            public void postExecute(boolean isSuccess, String obj, String meg) {
                // A failed request, or a response that parses to null, ends with no message to the
                // user.
                if (isSuccess) {
                    RspParamsBean bean = RspAlbumDao.rspAlbumDeleteWorks(meg);
                    if (bean == null) {
                        return;
                    }
                    // Code 0 shows the server's own message. -1, -2 and -3 show fixed messages for
                    // an empty album id, an album that does not exist, and an empty delete-works
                    // choice. Any other code shows nothing.
                    if (bean != null && bean.getCode() == 0) {
                        RspAlbumDeleteBean picbean = (RspAlbumDeleteBean) bean.getData();
                        if (picbean != null) {
                            ToastUtils.showMToast(activity, "" + picbean.getMsg());
                        }
                    } else if (bean.getCode() == -1) {
                        ToastUtils.showMToast(activity, "专辑ID不能为空");
                    } else if (bean.getCode() == -2) {
                        ToastUtils.showMToast(activity, "删除专辑不存在");
                    } else if (bean.getCode() == -3) {
                        ToastUtils.showMToast(activity, "是否删除文件夹内数据不能为空");
                    }
                }
            }
        });
    }

    /**
     * Row views are looked up once per inflated row and kept as that row's tag.
     */
    class ViewHolder {
        RelativeLayout listLayout;
        RelativeLayout imgLayout;
        ImageView imgtop;
        ImageView img;
        TextView tvLable;
        TextView tvTitle;
        TextView tvData;
        RelativeLayout rlMenu;
        ImageView imgRemove;
    }
}
