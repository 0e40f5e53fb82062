/*
 * Lists the current user's lyrics with title, date, a content preview clamped to three lines, a
 * draft marker and up to three soundtrack covers plus an overflow tile. Each row's menu button
 * opens an edit/remove popup. Edit starts LyricUpdateActivity. Remove asks for confirmation and
 * then calls deleteLyric, which sends the delete request through LoadingUtils. On success it drops
 * the entry from the shared list, either refreshes the adapter or asks LyricMineListActivity to
 * reload, decrements the cached lyric count and broadcasts a delete action.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricMineListActivity;
import com.mirivex.app.xiaoyang.activity.LyricUpdateActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SoundtrackDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspLyricsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.MyAudioEditRemovePW;

import java.util.List;

public class MineLyricsAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * This is the caller's list object, so deleteLyric's remove changes the list the activity
     * holds as well.
     */
    private List<LyricsDto> lyricsDtos;

    public MineLyricsAdapter(Activity mActivity, List<LyricsDto> lyricsDtos) {
        this.mActivity = mActivity;
        this.lyricsDtos = lyricsDtos;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0 rows.
        return lyricsDtos != null && lyricsDtos.size() != 0 ? lyricsDtos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lyricsDtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    class ViewHolder {
        TextView tvTitle, tvDate, tvContent, tvIsDraft, tvSoundTractCount;
        ImageView imgMore;
        ImageView img1, img2, img3;
        RelativeLayout rlMenu, rlImg4;
        LinearLayout llImgs;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final View view;
        // Inflates only when no recycled view is offered; otherwise the holder comes back from the
        // tag. With a null root, the layout's own root view is returned.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_activity_lyric_mine, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.imgMore = (ImageView) view.findViewById(R.id.img_more);
            holder.rlMenu = (RelativeLayout) view.findViewById(R.id.rl_menu);
            holder.tvIsDraft = (TextView) view.findViewById(R.id.tv_is_draft);
            holder.llImgs = (LinearLayout) view.findViewById(R.id.ll_imgs);
            holder.img1 = (ImageView) view.findViewById(R.id.img_1);
            holder.img2 = (ImageView) view.findViewById(R.id.img_2);
            holder.img3 = (ImageView) view.findViewById(R.id.img_3);
            holder.rlImg4 = (RelativeLayout) view.findViewById(R.id.img_4);
            holder.tvSoundTractCount = (TextView) view.findViewById(R.id.tv_soundtrack_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final LyricsDto lyricsDto = lyricsDtos.get(position);
        if (lyricsDto != null) {
            holder.tvTitle.setText("" + lyricsDto.getTitle());

            // A null or empty createDate shows as an empty date rather than leaving a recycled
            // row's old text.
            String date = "";
            if (!TextUtils.isEmpty(lyricsDto.getCreateDate())) {
                date = lyricsDto.getCreateDate();
            }
            holder.tvDate.setText(date);

            holder.tvContent.setText("" + lyricsDto.getContent());
            // Registers a one-shot pre-draw check that decides the "more" icon and clamps the text
            // to three lines.
            checkLines(holder.tvContent, holder.imgMore);
            if (lyricsDto.isDraft()) {
                holder.tvIsDraft.setVisibility(View.VISIBLE);
            } else {
                holder.tvIsDraft.setVisibility(View.GONE);
            }

            // The number of cover slots comes from soundtrackCount, while covers are read from the
            // list by index, so the list needs min(count, 3) entries. For count 2, img1 and img2
            // show and img3 and rlImg4 are gone; for count 5 the default branch shows three covers
            // plus rlImg4.
            int soundtrackCount = lyricsDto.getSoundtrackCount();
            if (soundtrackCount > 0) {
                holder.llImgs.setVisibility(View.VISIBLE);
                holder.tvSoundTractCount.setVisibility(View.VISIBLE);
                // The label is the count wrapped between two string resources.
                holder.tvSoundTractCount.setText(mActivity.getString(R.string.soundstrackcount1) + soundtrackCount + mActivity.getString(R.string.soundstrackcount2));

                List<SoundtrackDto> soundtrack = lyricsDto.getSoundtrack();

                if (soundtrack != null && soundtrack.size() > 0) {
                    switch (soundtrackCount) {
                        case 1:
                            holder.img1.setVisibility(View.VISIBLE);
                            // A null soundtrack entry leaves its slot visible but loads no cover
                            // into it.
                            if (soundtrack.get(0) != null) {
                                Glide.with(mActivity.getApplicationContext()).load(soundtrack.get(0).getCover()).into(holder.img1);
                            }

                            holder.img2.setVisibility(View.GONE);
                            holder.img3.setVisibility(View.GONE);
                            holder.rlImg4.setVisibility(View.GONE);
                            break;
                        case 2:
                            holder.img1.setVisibility(View.VISIBLE);
                            if (soundtrack.get(0) != null) {
                                Glide.with(mActivity.getApplicationContext()).load(soundtrack.get(0).getCover()).into(holder.img1);
                            }

                            holder.img2.setVisibility(View.VISIBLE);
                            if (soundtrack.get(1) != null) {
                                Glide.with(mActivity.getApplicationContext()).load(soundtrack.get(1).getCover()).into(holder.img2);
                            }

                            holder.img3.setVisibility(View.GONE);
                            holder.rlImg4.setVisibility(View.GONE);
                            break;
                        case 3:
                            holder.img1.setVisibility(View.VISIBLE);
                            if (soundtrack.get(0) != null) {
                                Glide.with(mActivity.getApplicationContext()).load(soundtrack.get(0).getCover()).into(holder.img1);
                            }

                            holder.img2.setVisibility(View.VISIBLE);
                            if (soundtrack.get(1) != null) {
                                Glide.with(mActivity.getApplicationContext()).load(soundtrack.get(1).getCover()).into(holder.img2);
                            }

                            holder.img3.setVisibility(View.VISIBLE);
                            if (soundtrack.get(2) != null) {
                                Glide.with(mActivity.getApplicationContext()).load(soundtrack.get(2).getCover()).into(holder.img3);
                            }

                            holder.rlImg4.setVisibility(View.GONE);
                            break;
                        default:
                            holder.img1.setVisibility(View.VISIBLE);
                            if (soundtrack.get(0) != null) {
                                Glide.with(mActivity.getApplicationContext()).load(soundtrack.get(0).getCover()).into(holder.img1);
                            }

                            holder.img2.setVisibility(View.VISIBLE);
                            if (soundtrack.get(1) != null) {
                                Glide.with(mActivity.getApplicationContext()).load(soundtrack.get(1).getCover()).into(holder.img2);
                            }

                            holder.img3.setVisibility(View.VISIBLE);
                            if (soundtrack.get(2) != null) {
                                Glide.with(mActivity.getApplicationContext()).load(soundtrack.get(2).getCover()).into(holder.img3);
                            }

                            holder.rlImg4.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } else {
                // With no soundtracks both the cover strip and its label are hidden.
                holder.llImgs.setVisibility(View.GONE);
                holder.tvSoundTractCount.setVisibility(View.GONE);
            }

            holder.rlMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //根据父控件布局计算popwiodw的位置
                    int[] location = new int[2];           //获取在屏幕上的绝对坐标
                    v.getLocationOnScreen(location);
                    int height = v.getMeasuredHeight();  //获取组件的宽高
                    int width = v.getMeasuredWidth();
                    MyAudioEditRemovePW popupEdit = new MyAudioEditRemovePW(mActivity);
                    // Places the popup so its right edge sits 16px left of the menu view and its
                    // vertical centre lines up with the view's centre. For a 40px-tall view and a
                    // 100px popup, yoff = -(100 + 20 - 50) = -70. The popup's top is then 30px
                    // above the view's top, and its centre is 20px below that top, the same as the
                    // view's centre.
                    popupEdit.showAsDropDown(v, -popupEdit.getWidth() - 16, -(popupEdit.getHeight() + height / 2 - popupEdit.getHeight() / 2));
                    popupEdit.setOnEditClickListener(new MyAudioEditRemovePW.OnEditClickListener() {
                        @Override
                        public void onPWEditClickListener(MyAudioEditRemovePW myAudioEditRemovePW, View view) {
                            // The popup closes before LyricUpdateActivity opens with this row's
                            // lyricsId.
                            myAudioEditRemovePW.dismiss();
                            Intent intent = new Intent(mActivity, LyricUpdateActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("lyricsId", lyricsDto.getLyricsId());
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                        }
                    });
                    popupEdit.setOnRemoveClickListener(new MyAudioEditRemovePW.OnRemoveClickListener() {
                        @Override
                        public void onPWRemoveClickListener(MyAudioEditRemovePW myAudioEditRemovePW, View view) {
                            // The confirmation dialog shows the lyric title as its message. The
                            // popup is dismissed only after the dialog is shown.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setTitle(R.string.lyric_delete_ask);
                            builder.setMessage(lyricsDto.getTitle() + "");
                            builder.setPositiveButton(R.string.lyric_delete_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // A delete request is sent only while logged in; otherwise a
                                    // toast is shown and the list is left as it is.
                                    if (UserInfoDao.isLogin()) {
                                        // position is the row index captured when this row was
                                        // bound, and deleteLyric removes by that index.
                                        deleteLyric(lyricsDto.getLyricsId(), position);
                                    } else {
                                        ToastUtils.showMToast(mActivity, mActivity.getString(R.string.unlogin));
                                    }
                                }
                            });
                            builder.setNegativeButton(R.string.lyric_delete_cancle, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                            myAudioEditRemovePW.dismiss();
                        }
                    });
                }
            });
        }
        return view;
    }

    /**
     * Returns 0 for empty text and also for text with no newline, not 1. "a\nb" gives 2; "a\n"
     * gives 1 because split drops trailing empty strings; "\n" alone splits to an empty array and
     * gives 0.
     */
    private int checkLines(String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        if (!content.contains("\n")) {
            return 0;
        }
        String[] str = content.split("\\n");
        if (str == null || str.length == 0) {
            return 0;
        }
        return str.length;
    }

    /**
     * The line count is only known after layout, so the check waits for the next pre-draw of this
     * TextView.
     */
    private void checkLines(final TextView tv, final ImageView imgMore) {
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Decided once: setMaxLines below asks for another layout, and so another pre-draw.
                tv.getViewTreeObserver().removeOnPreDrawListener(this);
                // Five lines show the icon; three or fewer hide it.
                int lineCount = tv.getLineCount();
                if (lineCount <= 3) {
                    imgMore.setVisibility(View.GONE);
                } else {
                    imgMore.setVisibility(View.VISIBLE);
                }
                // The clamp applies whatever the count was, and returning true lets this frame
                // draw.
                tv.setMaxLines(3);
                return true;
            }
        });
    }

    private void deleteLyric(final int lyricsId, final int position) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // The request carries the stored session id and the lyric id.
                return ReqLyricsDao.reqLyricDelete(UserInfoDao.getUserInfoSid(), lyricsId);
            }

            @Override
            public void postExecute(boolean load, String failMsg, String responseData) {

                // Only a loaded response that parses with code 0 changes anything. A failed load
                // or any other code leaves the list as it is and shows nothing.
                if (load) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricDelete(responseData);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        ToastUtils.showMToast(mActivity, "删除成功");

                        if (lyricsDtos != null) {
                            //本地刷新
                            lyricsDtos.remove(position);
                        }

                        //刷新数据
                        if (lyricsDtos != null && lyricsDtos.size() > 0) {
                            // If items remain, the adapter simply redraws. When the last one is
                            // gone, mActivity must be a LyricMineListActivity, since the cast
                            // would otherwise throw, and it reloads the list.
                            notifyDataSetChanged();
                        } else {
                            ((LyricMineListActivity) mActivity).initLyricListData();
                        }

                        // Lowers the locally cached lyric count to match the deletion.
                        UserInfoDao.minusLyricsCount();
                        Intent intent = new Intent();
                        intent.setAction("com.mirivex.app.xiaoyang.DELETE_LYRIC");
                        // Receivers registered for this action string are notified of the
                        // deletion.
                        mActivity.sendBroadcast(intent);
                    }
                }
            }
        });
    }
}
