/*
 * Lists the soundtracks attached to a lyric. Each row has a cover, a title, a play toggle, and a
 * delete button for the current user's own uploads. A play tap wraps the soundtrack in a one-item
 * WorksDto list and hands it to the shared GlobleStateAudio player under the lyric-detail music
 * type, recording the tapped row in mLastPosition. Each row's play icon is drawn from the player's
 * global state, so the page calls setMusicState to redraw after the player changes. Deleting asks
 * for confirmation, sends a request through LoadingUtils, and on success drops the row and has the
 * page re-measure the list view.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SoundtrackDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspLyricsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词详情页的原声作品列表：封面与标题，点击播放/暂停该作品；自己上传的原声可以从歌词中删除
 */
public class LyricDetails_SoundtracksListAdapter extends BaseAdapter {
    /**
     * Passed back to the page after a delete so it can re-measure the list.
     */
    private ListView mListView;
    private List<SoundtrackDto> mList;
    private LyricDetailsActivity mActivity;
    /**
     * The lyric these soundtracks belong to; sent with each delete request.
     */
    private int lyricsId;
    /** 上次点击播放的行，-1为还没有播放过 */
    private int mLastPosition = -1;

    public LyricDetails_SoundtracksListAdapter(ListView listView, List<SoundtrackDto> list, LyricDetailsActivity activity, int lyricsId) {
        this.mListView = listView;
        this.mList = list;
        this.mActivity = activity;
        this.lyricsId = lyricsId;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_lyric_soundtrack, new LinearLayout(mActivity));
        }
        final SoundtrackDto soundtrack = mList.get(position);
        BitmapUtils.glidViewHighPriority(mActivity, (ImageView) convertView.findViewById(R.id.iv_soundtrack_cover), R.drawable.music_photo_defualt, soundtrack.getCover());
        ((TextView) convertView.findViewById(R.id.tv_soundtrack_title)).setText(soundtrack.getTitle());
        final ImageView ivPlay = (ImageView) convertView.findViewById(R.id.iv_soundtrack_play);
        // The selected state comes from the global player, so a recycled row gets the correct icon
        // for the soundtrack it now shows.
        ivPlay.setSelected(isPlaying(soundtrack));
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon flips immediately rather than waiting for the player. A later
                // setMusicState redraws it from the player's actual state.
                play(position);
                ivPlay.setSelected(!ivPlay.isSelected());
            }
        });
        ImageView ivDelete = (ImageView) convertView.findViewById(R.id.iv_soundtrack_delete);
        // The delete button shows only when the soundtrack's user id equals the logged-in user's
        // id.
        ivDelete.setVisibility(soundtrack.getUserId() == UserInfoDao.getUserInfoUserIdINT() ? View.VISIBLE : View.GONE);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(soundtrack);
            }
        });
        return convertView;
    }

    /** 当前播放的是不是这个原声作品（从本列表播放的） */
    private boolean isPlaying(SoundtrackDto soundtrack) {
        // True only when the player is playing, the track came from a lyric-detail list, and the
        // first queued work has this soundtrack's worksId. An empty queue gives false.
        return GlobleStateAudio.isPlaying() && GlobleStateAudio.MUSICTYPE == GlobleStateAudio.LYRICDETAIL_MUSIC_DETAILS
                && GlobleStateAudio.mLists.size() > 0
                && Integer.valueOf(soundtrack.getWorksId()).equals(GlobleStateAudio.mLists.get(0).getWorksId());
    }

    /** 同一行再点为播放/暂停，点其他行换成该作品 */
    private void play(int position) {
        SoundtrackDto soundtrack = mList.get(position);
        WorksDto work = new WorksDto();
        work.setWorksId(soundtrack.getWorksId());
        work.setUserId(soundtrack.getUserId());
        work.setTitle(soundtrack.getTitle());
        work.setCover(soundtrack.getCover());
        ArrayList<WorksDto> list = new ArrayList<>();
        list.add(work);
        // If another screen last set the music type, the recorded row refers to no list here. It
        // is reset to -1 so this tap is passed on as following no earlier play.
        if (GlobleStateAudio.MUSICTYPE != GlobleStateAudio.LYRICDETAIL_MUSIC_DETAILS) {
            mLastPosition = -1;
        }
        // Set before the call so that both the player and isPlaying treat this list as the source.
        GlobleStateAudio.MUSICTYPE = GlobleStateAudio.LYRICDETAIL_MUSIC_DETAILS;
        GlobleStateAudio.onSimpleItemPlay(mActivity, list, mLastPosition, position);
        mLastPosition = position;
    }

    /** 播放器状态变化后（如回到页面时）刷新各行的播放按钮 */
    public void setMusicState() {
        notifyDataSetChanged();
    }

    private void confirmDelete(final SoundtrackDto soundtrack) {
        // Every dismiss path except confirm just closes the dialog.
        final ConfirmDeletePaperDialog dialog = new ConfirmDeletePaperDialog(mActivity, R.style.playedhistory);
        dialog.setTitle("确定要删除此原声吗?");
        dialog.show();
        dialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                dialog.dismiss();
                deleteSoundtrack(soundtrack);
            }

            @Override
            public void onClickTopView() {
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

    private void deleteSoundtrack(final SoundtrackDto soundtrack) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Builds the delete request from the session id, the lyric id and the soundtrack's
                // work id.
                return ReqLyricsDao.reqLyricDeleteSoundTrack(UserInfoDao.getUserInfoSid(), lyricsId, soundtrack.getWorksId());
            }

            @Override
            public void postExecute(boolean isSuccess, String errmsg, String json) {
                // A request failure shows its error message and leaves the list unchanged.
                if (!isSuccess) {
                    ToastUtils.showMToast(mActivity, errmsg);
                    return;
                }
                RspParamsBean rspParamsBean = RspLyricsDao.rspLyricDeleteSoundTrack(json);
                if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                    // Removing by object finds the row even if its position changed after the
                    // dialog opened.
                    mList.remove(soundtrack);
                    // Later rows have moved up by one, so the old index no longer names the row
                    // that was played.
                    mLastPosition = -1;
                    notifyDataSetChanged();
                    mActivity.setListViewHeightBasedOnChildren(mListView);
                    ToastUtils.showMToast(mActivity, "删除成功");
                } else if (rspParamsBean != null) {
                    ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg());
                }
            }
        });
    }
}
