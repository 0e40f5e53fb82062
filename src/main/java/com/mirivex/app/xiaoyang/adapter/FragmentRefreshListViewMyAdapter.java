/*
 * Turns a mixed list of beans into the rows of a user's own page: a fixed menu row at position 0,
 * then one row for each element of mShowList, with the row kind chosen by the element's class. The
 * kinds are a counts row for videos, lyrics and moments, a create-album row, album rows and work
 * rows. getCount and getItemViewType both check UserInfoDao.isLogin(), so logged-out users only
 * see the menu row. Row taps start other activities and pass extras in a Bundle. Album and work
 * rows also open an edit/remove popup; choosing remove asks for confirmation in a dialog and then
 * sends a delete request through LoadingUtils. After a successful delete the owning MainMyFragment
 * is told to initLoad, and its getMWorks list is also read to turn a row position into a play
 * position.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.CollectActivity;
import com.mirivex.app.xiaoyang.activity.ContactActivity;
import com.mirivex.app.xiaoyang.activity.CreateAlbumActivity;
import com.mirivex.app.xiaoyang.activity.DynamicListActivity;
import com.mirivex.app.xiaoyang.activity.LyricMineListActivity;
import com.mirivex.app.xiaoyang.activity.LyricSendActivity;
import com.mirivex.app.xiaoyang.activity.MineScripListActivity;
import com.mirivex.app.xiaoyang.activity.MineVideoActivity;
import com.mirivex.app.xiaoyang.activity.MyAlbumWorkListActivity;
import com.mirivex.app.xiaoyang.activity.TradeActivity;
import com.mirivex.app.xiaoyang.activity.WorkDataUpdateActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumCreateBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumDeleteBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserGetBaseInfoBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumUserOwnListBean;
import com.mirivex.app.xiaoyang.bean.vobean.MineTemblet;
import com.mirivex.app.xiaoyang.bean.vobean.MineTembletAlbum;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.MainMyFragment;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.LoginJoinDialogNew;
import com.mirivex.app.xiaoyang.widget.MyAudioEditRemovePW;
import com.mirivex.app.xiaoyang.widget.PilotCheckDialog;

import java.util.List;

public class FragmentRefreshListViewMyAdapter extends BaseAdapter {


    private Activity activity;
    /**
     * Holds only the body rows. Row position p (p >= 1) shows mShowList.get(p - 1), because row 0
     * is the menu header. The list is kept by reference, not copied, so the caller's later edits
     * show up the next time the ListView asks for rows.
     */
    private List<Object> mShowList;
    /**
     * Used for getMWorks() when a work row is tapped and for initLoad() after a work or album is
     * deleted. It is never null-checked, so it must be supplied.
     */
    private MainMyFragment mainMyFragment;

    public FragmentRefreshListViewMyAdapter(Activity activity, List<Object> object, MainMyFragment mainMyFragment) {
        // Every inflate, intent, toast and dialog below uses the activity, so a null one fails
        // here at once instead of later inside getView.
        if (activity == null) {
            throw new RuntimeException("activity对象不能是null");
        }
        this.activity = activity;
        this.mShowList = object;
        this.mainMyFragment = mainMyFragment;

        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
    }

    @Override
    public int getCount() {
        // HEADITEM is 0, so the + 1 is the header row. Logged in with 3 elements gives 0 + 3 + 1 =
        // 4 rows. A null or empty list, or a logged-out user, gives just the single header row, so
        // getItemViewType and getView never index the list in those cases.
        if (UserInfoDao.isLogin()) {
            if (mShowList == null || mShowList.size() == 0) {
                return HEADITEM + 1;
            }
            return HEADITEM + mShowList.size() + 1;
        } else {
            return HEADITEM + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return mShowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever a row above it is added or
        // removed.
        return position;
    }

    /**
     * deleteflag is the value getDeleteMyAlbum receives as isDelRes when the album delete dialog
     * is confirmed. It is read when the positive button is pressed, not when the dialog is built.
     */
    private boolean checkflag = true;
    private boolean deleteflag = false;
    /**
     * Toggles the "delete works too" checkbox in the album delete dialog. checkflag and deleteflag
     * always hold opposite values. They live on the adapter and are reset each time an album
     * delete dialog opens, so every dialog starts unchecked.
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

    private ImageLoader imageLoader;

    /**
     * These are the view type ids returned by getItemViewType. ListView needs every type to fall
     * in 0 to getViewTypeCount() - 1, which is why ITEMCOUNT is 9 while the highest type used is
     * VIDEODYNAMICLYRICSITEM, 8. A new type must stay below ITEMCOUNT, or ITEMCOUNT must grow with
     * it.
     */
    private final int HEADITEM = 0;
    private final int CREATEALBUM = 4;
    private final int ALBUMBODYITEM = 5;
    private final int WORKBODYITEM = 6;
    private final int VIDEODYNAMICLYRICSITEM = 8;
    private final int ITEMCOUNT = 9;

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the menu row. Every other position looks at mShowList.get(position
        // - 1) and picks the type from the element's class. Example: the list [MineTemblet,
        // MineTembletAlbum, AlbumUserOwnListBean, WorksDto] gives types 0, 8, 4, 5 and 6 for
        // positions 0 to 4.
        if (UserInfoDao.isLogin()) {
            if (position == HEADITEM) {
                return HEADITEM;
            } else {
                Object object = mShowList.get(position - 1);
                if (object instanceof MineTemblet) {
                    MineTemblet temblet = (MineTemblet) object;
                    int videoCount = temblet.getVideoNumber();
                    int lyricsCount = temblet.getLyricsNumber();
                    int dynamicCount = temblet.getMomentCount();
                    return VIDEODYNAMICLYRICSITEM;

                } else if (object instanceof MineTembletAlbum) {
                    return CREATEALBUM;
                } else if (object instanceof AlbumUserOwnListBean) {
                    return ALBUMBODYITEM;
                } else if (object instanceof WorksDto) {
                    return WORKBODYITEM;
                }
            }
            // An element of any other class, or a null element, falls through to HEADITEM and is
            // drawn as one more menu row.
            return HEADITEM;
        } else {
            // When logged out, getCount is 1, so only position 0 ever reaches this branch.
            return HEADITEM;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderAlbumBody holderAlbumBody;
        ViewHolderBody holderBody;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = convertView;
        int type = getItemViewType(position);
        // One MenuOnclick is made on every getView call. It is wired only when the row is the
        // header, where the eight tab views share it.
        MenuOnclick menuOnclick = new MenuOnclick();
        // Only the album and work rows reuse convertView, through a ViewHolder kept in the view's
        // tag. The header, create-album and counts rows inflate a fresh layout on each call and
        // ignore convertView. Because getViewTypeCount is overridden, ListView only hands back a
        // recycled view of the same type, so the tag casts below get the holder class they expect.
        switch (type) {
            case HEADITEM:
                // With a null parent, the layout root's own layout params are not applied, and the
                // ListView gives the row default params instead.
                view = inflater.inflate(R.layout.fragment_my_menu_line, null);
                //四个选项卡
                RelativeLayout collect = (RelativeLayout) view.findViewById(R.id.collect);
                RelativeLayout connection = (RelativeLayout) view.findViewById(R.id.connection);
                RelativeLayout trade = (RelativeLayout) view.findViewById(R.id.trade);
                RelativeLayout scrip = (RelativeLayout) view.findViewById(R.id.scrip);
                //四个选项卡文字
                TextView collectTV = (TextView) view.findViewById(R.id.tv_collect);
                TextView connectionTV = (TextView) view.findViewById(R.id.tv_contact);
                TextView tradeTV = (TextView) view.findViewById(R.id.tv_trade);
                TextView scripTV = (TextView) view.findViewById(R.id.tv_scrip);

                //点击事件
                collect.setOnClickListener(menuOnclick);
                connection.setOnClickListener(menuOnclick);
                trade.setOnClickListener(menuOnclick);
                scrip.setOnClickListener(menuOnclick);

                collectTV.setOnClickListener(menuOnclick);
                connectionTV.setOnClickListener(menuOnclick);
                tradeTV.setOnClickListener(menuOnclick);
                scripTV.setOnClickListener(menuOnclick);
                break;
            case CREATEALBUM:
                view = inflater.inflate(R.layout.item_mine_album, null);
                //新建专辑
                RelativeLayout rlCreateAlbum = (RelativeLayout) view.findViewById(R.id.album_rl_content);
                rlCreateAlbum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // AlbumFromFlag is 1 on this create path and 2 on the edit path in the
                        // album row's popup. The edit path also passes the album as AlbumWorkInfo.
                        bundle.putInt("AlbumFromFlag", 1);
                        Intent intent = new Intent(activity, CreateAlbumActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    }
                });
                break;
            case ALBUMBODYITEM:
                // The holder is built only when a new layout is inflated. A recycled view already
                // carries one in its tag, which saves the findViewById lookups on every bind.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_mine_album_v120, null);
                    holderAlbumBody = new ViewHolderAlbumBody();
                    //专辑专区
                    holderAlbumBody.imgAlbumIcon = (ImageView) convertView.findViewById(R.id.fragment_my_album_icon);
                    holderAlbumBody.imgAlbumPermission = (ImageView) convertView.findViewById(R.id.img_permission);
                    holderAlbumBody.tvAlbumTitle = (TextView) convertView.findViewById(R.id.tv_audio_title);
                    holderAlbumBody.tvAlbumDate = (TextView) convertView.findViewById(R.id.tv_audio_date);
                    holderAlbumBody.rlAlbumEditRemove = (RelativeLayout) convertView.findViewById(R.id.rl_edit_remove);

                    convertView.setTag(holderAlbumBody);
                } else {
                    holderAlbumBody = (ViewHolderAlbumBody) convertView.getTag();
                }

                // The cast is guarded by instanceof, although getItemViewType only returns
                // ALBUMBODYITEM for this class. If the check ever failed, a recycled row would
                // keep the text, image and listeners of its previous item.
                Object object = mShowList.get(position - 1);
                if (object instanceof AlbumUserOwnListBean) {
                    final AlbumUserOwnListBean bean = (AlbumUserOwnListBean) object;
                    // Glide is given the application context, so these loads are not tied to this
                    // activity's lifecycle. The + "" turns a null cover into the text "null"
                    // instead of passing null.
                    Glide.with(activity.getApplicationContext()).load(bean.getCover() + "")
                            .into(holderAlbumBody.imgAlbumIcon);
                    holderAlbumBody.tvAlbumTitle.setText(bean.getTitle() + "");
                    // Example: a bean whose getResCount() is 12 shows 共12首.
                    holderAlbumBody.tvAlbumDate.setText("共" + bean.getResCount() + "首");

                    // Listeners are set again on every bind and replace those from the row's
                    // previous item, so a recycled view always acts on the bean it now shows. The
                    // bean is final so the anonymous listeners can capture it.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The album page receives an empty RspAlbumCreateBean, plus the album
                            // itself as ModifyData, UserMark Own, FromMark Modify and its folder
                            // id.
                            RspAlbumCreateBean rspAlbumCreateBean = new RspAlbumCreateBean();
                            intent.setClass(activity, MyAlbumWorkListActivity.class);
                            bundle.putSerializable("RspAlbumCreateBean", rspAlbumCreateBean);
                            bundle.putSerializable("ModifyData", bean);
                            bundle.putString("UserMark", "Own");
                            bundle.putString("FromMark", "Modify");
                            bundle.putInt("FolderId", bean.getFolderId());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                        }
                    });
                    holderAlbumBody.rlAlbumEditRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            int mHeight = v.getMeasuredHeight();
                            int mWidth = v.getMeasuredWidth();

                            final MyAudioEditRemovePW mPW = new MyAudioEditRemovePW(activity);
                            // xoff = -popupWidth - 16 puts the popup's right edge 16 px left of
                            // the anchor's left edge. yoff lifts the popup from the anchor's
                            // bottom so that the two centres line up. Example: with popup height
                            // 100 and anchor height 60, yoff = -(100 + 30 - 50) = -80. The top
                            // then sits at anchor bottom - 80, which is anchor top - 20, so the
                            // popup's centre lands at anchor top + 30, the middle of the anchor.
                            mPW.showAsDropDown(v, -mPW.getWidth() - 16, -(mPW.getHeight() + mHeight / 2 - mPW.getHeight() / 2));

                            mPW.setOnEditClickListener(new MyAudioEditRemovePW.OnEditClickListener() {
                                @Override
                                public void onPWEditClickListener(MyAudioEditRemovePW mPW, View view) {
                                    mPW.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("AlbumFromFlag", 2);
                                    bundle.putSerializable("AlbumWorkInfo", bean);
                                    LogUtils.error("Intro", bean.getIntro());
                                    Intent intent = new Intent(activity, CreateAlbumActivity.class);
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                                }
                            });

                            mPW.setOnRemoveClickListener(new MyAudioEditRemovePW.OnRemoveClickListener() {
                                @Override
                                public void onPWRemoveClickListener(MyAudioEditRemovePW mPW, View view) {
                                    mPW.dismiss();
                                    // This reset must run before the dialog is shown. Otherwise a
                                    // box left checked in an earlier album's dialog would be sent
                                    // with this album's delete request.
                                    checkflag = true;
                                    deleteflag = false;
                                    final PilotCheckDialog.Builder builder = new PilotCheckDialog.Builder(activity);
                                    builder.setTitle("您确定要删除此专辑吗？");
                                    builder.setMessage("同时删除专辑中的作品");
                                    builder.setCheckBox(myCheckboxListener);
                                    builder.setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // The folder id comes from the bean captured at bind
                                                    // time, and deleteflag is read now. So the request
                                                    // matches the row that opened the popup and the
                                                    // checkbox state at the moment of confirming.
                                                    getDeleteMyAlbum(bean.getFolderId(), deleteflag);
                                                }
                                            });
                                    builder.setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.create().show();
                                }
                            });
                        }
                    });
                }
                // Both view-holder branches assign view from convertView at the end, because
                // convertView may have just been inflated and is what ListView must get back.
                view = convertView;
                break;
            case WORKBODYITEM:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.fragment_my_music, null);
                    holderBody = new ViewHolderBody();

                    //作品专区
                    holderBody.imgIcon = (ImageView) convertView.findViewById(R.id.fragment_my_music_icon);
                    holderBody.imgPermission = (ImageView) convertView.findViewById(R.id.img_permission);
                    holderBody.tvTitle = (TextView) convertView.findViewById(R.id.tv_audio_title);
                    holderBody.tvData = (TextView) convertView.findViewById(R.id.tv_audio_date);
                    holderBody.imgRemove = (ImageView) convertView.findViewById(R.id.img_edit_remove);
                    holderBody.rlMenu = (RelativeLayout) convertView.findViewById(R.id.rl_edit_remove);
                    holderBody.tvCheckOriginal = (TextView) convertView.findViewById(R.id.tv_check_original);
                    convertView.setTag(holderBody);
                } else {
                    holderBody = (ViewHolderBody) convertView.getTag();
                }

                Object obj = mShowList.get(position - 1);
                if (obj != null && obj instanceof WorksDto) {
                    final WorksDto beanWork = (WorksDto) obj;
                    Glide.with(activity.getApplicationContext()).load(beanWork.getCover() + "")
                            .into(holderBody.imgIcon);
                    // Privacy 0 shows the friend icon, 1 shows the other permission icon, and 2
                    // hides the icon. Both showing cases also set VISIBLE again, because a
                    // recycled row may have hidden it. Any other value leaves the icon as the
                    // recycled row last had it.
                    switch (beanWork.getPrivacy()) {
                        case 0:
                            holderBody.imgPermission.setVisibility(View.VISIBLE);
                            holderBody.imgPermission.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission_friend));
                            break;
                        case 1:
                            holderBody.imgPermission.setVisibility(View.VISIBLE);
                            holderBody.imgPermission.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission));
                            break;
                        case 2:
                            holderBody.imgPermission.setVisibility(View.GONE);
                            break;
                    }
                    holderBody.tvTitle.setText(beanWork.getTitle());
                    holderBody.tvData.setText(beanWork.getPublishDate() + "");
                    // The original tag is set both ways for the same recycling reason: a reused
                    // row would otherwise keep the previous work's visibility.
                    if (beanWork.getOriginal()) {
                        holderBody.tvCheckOriginal.setVisibility(View.VISIBLE);
                    } else {
                        holderBody.tvCheckOriginal.setVisibility(View.GONE);
                    }

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // i counts the non-work rows in mShowList, which assumes the works
                            // come last and in the same order as getMWorks(). Example: list
                            // [MineTemblet, MineTembletAlbum, album, album, work, work, work] has
                            // size 7 and 3 works, so i = 4. The work at position 6 (list index 5)
                            // then gets 6 - 4 - 1 = 1, the second entry of the audio list.
                            int i = mShowList.size() - mainMyFragment.getMWorks().size();
                            bundle.putInt("currentPosition", position - i - 1);
                            bundle.putBoolean("ISMINESONG", true);
                            bundle.putSerializable("AudioList",
                                    mainMyFragment.getMWorks());
                            // MUSICTYPE is a static field, so setting it before starting the
                            // player leaves 48 in place for any code that reads it from now on.
                            GlobleStateAudio.MUSICTYPE = 48;
                            Intent intent = new Intent(activity, AudioPlayerActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                        }
                    });
                    holderBody.rlMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            int mHeight = v.getMeasuredHeight();
                            int mWidth = v.getMeasuredWidth();

                            final MyAudioEditRemovePW mPW = new MyAudioEditRemovePW(activity);
                            mPW.showAsDropDown(v, -mPW.getWidth() - 16, -(mPW.getHeight() + mHeight / 2 - mPW.getHeight() / 2));

                            mPW.setOnEditClickListener(new MyAudioEditRemovePW.OnEditClickListener() {
                                @Override
                                public void onPWEditClickListener(MyAudioEditRemovePW mPW, View view) {
                                    mPW.dismiss();
                                    Bundle bundle = new Bundle();
                                    // The edit screen gets the whole work bean as work_data, not
                                    // just its id.
                                    bundle.putSerializable("work_data", beanWork);

                                    Intent intent = new Intent(activity, WorkDataUpdateActivity.class);
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                                }
                            });

                            mPW.setOnRemoveClickListener(new MyAudioEditRemovePW.OnRemoveClickListener() {
                                @Override
                                public void onPWRemoveClickListener(MyAudioEditRemovePW mPW, View view) {
                                    // Unlike the album path, this popup is dismissed only after
                                    // the dialog is shown. The work id is read from the captured
                                    // bean when the user confirms, and cancel does nothing besides
                                    // closing the dialog.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("确定要删除此作品吗？")
                                            .setMessage(beanWork.getTitle() + "")
                                            .setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            int workId = beanWork.getWorksId();
                                                            deleteWork(workId);
                                                        }
                                                    });
                                    builder.setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.create().show();
                                    mPW.dismiss();
                                }
                            });
                        }
                    });
                }
                view = convertView;
                break;
            case VIDEODYNAMICLYRICSITEM:
                // The counts row reads three numbers from the MineTemblet at this position. The
                // cast is safe because getItemViewType gives this type only to that class.
                view = inflater.inflate(R.layout.item_mine_type_video_dynamic_lyrics, null);
                TextView tvCountVideo = (TextView) view.findViewById(R.id.tv_audio_date);//视频个数
                TextView tvCountLyrics = (TextView) view.findViewById(R.id.tv_audio_date_v2);//歌词首数

                RelativeLayout rl01 = (RelativeLayout) view.findViewById(R.id.rl_content);
                RelativeLayout rl02 = (RelativeLayout) view.findViewById(R.id.rl_content_v2);

                int countVideo = ((MineTemblet) mShowList.get(position - 1)).getVideoNumber();
                int countLyrics = ((MineTemblet) mShowList.get(position - 1)).getLyricsNumber();
                int countDynamic = ((MineTemblet) mShowList.get(position - 1)).getMomentCount();

                // Example: 3 videos and 5 lyrics show 共3个 and 共5首.
                tvCountVideo.setText("共" + countVideo + "个");
                tvCountLyrics.setText("共" + countLyrics + "首");

                // The video and lyrics cells always open their list screens with the slide
                // transition. In this row the lyrics target does not depend on the count, unlike
                // lyricsTransfer.
                rl01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MineVideoActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    }
                });
                rl02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, LyricMineListActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    }
                });

                //动态
                RelativeLayout rl03 = (RelativeLayout) view.findViewById(R.id.rl_content_dynamic);
                TextView tvDynamic = (TextView) view.findViewById(R.id.tv_dynamic_date);
                tvDynamic.setText("共" + countDynamic + "条");

                // The moments cell shows getMomentCount() as 共N条 and opens DynamicListActivity on
                // tap.
                rl03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, DynamicListActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    }
                });

                break;
        }

        return view;
    }

    /**
     * Caches the album row's child views and lives in the row's tag, so a recycled album row can
     * be rebound without further lookups.
     */
    class ViewHolderAlbumBody {
        ImageView imgAlbumIcon;
        ImageView imgAlbumPermission;
        TextView tvAlbumTitle;
        TextView tvAlbumDate;
        RelativeLayout rlAlbumEditRemove;
    }

    /**
     * Caches the work row's child views in the same way, for views inflated from
     * fragment_my_music.
     */
    class ViewHolderBody {
        ImageView imgIcon;
        ImageView imgPermission;
        TextView tvTitle;
        TextView tvData;
        ImageView imgRemove;
        RelativeLayout rlMenu;
        TextView tvCheckOriginal;
    }

    /**
     * 删除作品
     */
    private void deleteWork(final int worksId) {
        // Nothing is sent when the user is logged out; only a toast is shown.
        if (UserInfoDao.isLogin()) {
            // The OnLoading callback splits the work in two: prepareData builds the request bean
            // from the session id and works id, and postExecute gets the outcome with the raw
            // result text.
            LoadingUtils.loading(new OnLoading() {
                @Override
                public ReqParamsBean prepareData() {
                    String sid = UserInfoDao.getUserInfoSid();
                    return ReqWorksDao.reqDeleteWorks(sid, worksId);
                }

                @Override
                public void postExecute(boolean isSuccess, String errorMsg, String result) {
                    if (isSuccess) {
                        RspParamsBean res = RspWorksDao.getDeleteWorks(result);
                        // Only code 0 counts as success. A failed request, an unparsable reply or
                        // any other code does nothing, with no toast and no reload.
                        if (res != null && res.getCode() == 0) {
                            ToastUtils.showMToast(activity, "删除成功");
                            // The broadcast goes out before the fragment reloads, so other
                            // listeners for the action learn of the removed work too.
                            sendBoradCast(worksId);
                            mainMyFragment.initLoad();
                        }
                    }
                }
            });
        } else {
            ToastUtils.showMToast(activity, "您还没有登录");
        }
    }

    /**
     * 发送广播 更新我的作品
     */
    private void sendBoradCast(int workId) {
        // The action name is the contract with receivers. The id is put under both worksId and
        // workId, so a receiver reading either key gets the same value.
        Intent intent = new Intent();
        intent.setAction("com.mirivex.app.xiaoyang.DELETE_MYWORK");
        Bundle bundle = new Bundle();
        bundle.putInt("worksId", workId);
        bundle.putInt("workId", workId);
        intent.putExtras(bundle);
        activity.sendBroadcast(intent);
    }

    /**
     * 查询歌词转化
     */
    private void checkLyricCount(final TextView textView, final RelativeLayout rl) {
        // Fetches the user's base info and uses it to fill textView with the lyrics count, then
        // hands the count to lyricsTransfer so rl's tap target follows it. lyricsCount lives in
        // the anonymous callback so postExecute can keep it.
        LoadingUtils.loading(new OnLoading() {
            int lyricsCount;

            @Override
            public ReqParamsBean prepareData() {
                String userId = UserInfoDao.getUserInfoUserId();
                // A null user id falls back to 0. A non-numeric one makes Integer.parseInt throw a
                // NumberFormatException inside prepareData.
                int userIdInt = 0;
                if (userId != null) {
                    userIdInt = Integer.parseInt(userId);
                }
                return ReqUserDao.ReqUserGetBaseInfo(userIdInt);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String result) {
                if (isSuccess) {
                    RspParamsBean res = RspUserDao.rspUserGetBaseInfo(result);
                    if (res != null) {
                        if (res.getCode() == 0) {
                            RspUserGetBaseInfoBean baseInfoBean = (RspUserGetBaseInfoBean) res.getData();
                            if (baseInfoBean != null && baseInfoBean.getUser() != null) {
                                // Besides the lyrics count, a successful reply also stores the
                                // user's funds balance in UserInfoDao as a side effect.
                                UserInfoDao.setfundsBalance(baseInfoBean.getUser().getFundsBalance());
                                lyricsCount = baseInfoBean.getUser().getLyricsCount();
                                textView.setText("共" + lyricsCount + "首");
                                // rl gets its click listener only after a successful reply, so
                                // until then a tap on it does whatever it was last wired to do.
                                lyricsTransfer(lyricsCount, rl);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Sends the album delete request. isDelRes is the dialog's checkbox choice, telling the server
     * whether to remove the album's works as well.
     */
    private void getDeleteMyAlbum(final Integer folderid, final boolean isDelRes) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                String sid = UserInfoDao.getUserInfoSid();
                return ReqAlbumDao.reqAlbumDeleteWorks(sid, folderid, isDelRes);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String result) {
                if (isSuccess) {
                    RspParamsBean res = RspAlbumDao.rspAlbumDeleteWorks(result);
                    // Code 0 with data toasts the server's message and reloads the fragment. Code
                    // 0 without data does nothing. Codes -1, -2 and -3 each get a fixed toast, and
                    // any other code or a failed request is silent.
                    if (res != null && res.getCode() == 0) {
                        RspAlbumDeleteBean data = (RspAlbumDeleteBean) res.getData();
                        if (data != null) {
                            ToastUtils.showMToast(activity, data.getMsg() + "");
                            mainMyFragment.initLoad();
                        }
                    } else if (res != null) {
                        if (res.getCode() == -1) {
                            ToastUtils.showMToast(activity, "专辑ID不能为空");
                        } else if (res.getCode() == -2) {
                            ToastUtils.showMToast(activity, "删除专辑不存在");
                        } else if (res.getCode() == -3) {
                            ToastUtils.showMToast(activity, "是否删除文件夹内数据不能为空");
                        }
                    }

                }
            }
        });
    }

    /**
     * lyricsCount is fixed when the listener is made. A count of 0 or less opens LyricSendActivity
     * instead, with the default transition, because only the list branch overrides the animation.
     */
    private void lyricsTransfer(final int lyricsCount, RelativeLayout rl) {
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lyricsCount > 0) {
                    Intent intent = new Intent(activity, LyricMineListActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                } else {
                    Intent intent = new Intent(activity, LyricSendActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Handles taps on the header's four tabs and their labels. The intent field keeps the last
     * intent started.
     */
    class MenuOnclick implements View.OnClickListener {

        private Intent intent;
        private LoginJoinDialogNew.Builder builder;
        private LoginJoinDialogNew dialogNew;

        @Override
        public void onClick(View v) {
            // Each case pairs a tab layout with its label id, so either view leads to the same
            // screen.
            switch (v.getId()) {
                case R.id.connection:
                case R.id.tv_contact:
                    // Contacts, trade and scrip need a login and show the login dialog otherwise.
                    if (UserInfoDao.isLogin()) {
                        intent = new Intent(activity, ContactActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    } else {
                        LoginDialogUtils.showLoginJoinDialog(activity, null);
                    }
                    break;
                case R.id.trade:
                case R.id.tv_trade:
                    if (UserInfoDao.isLogin()) {
                        intent = new Intent(activity, TradeActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    } else {
                        LoginDialogUtils.showLoginJoinDialog(activity, null);

                    }
                    break;
                case R.id.collect:
                case R.id.tv_collect:
                    // Collect is the only tab opened without a login check.
                    intent = new Intent(activity, CollectActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    break;
                case R.id.scrip:
                case R.id.tv_scrip:
                    if (UserInfoDao.isLogin()) {
                        // This local Intent hides the intent field for the scrip case only. The
                        // screen opened is the same either way, but the field is not updated here.
                        Intent intent = new Intent(activity, MineScripListActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    } else {
                        LoginDialogUtils.showLoginJoinDialog(activity, null);
                    }
                    break;
            }
        }
    }
}
