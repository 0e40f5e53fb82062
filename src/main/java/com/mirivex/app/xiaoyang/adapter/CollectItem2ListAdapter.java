/*
 * Binds a list of WorksDto entries into collectlist_item rows, each showing a cover, title and
 * author name. It marks the row whose index equals GlobleStateAudio.currentPosition with a playing
 * or paused indicator. Playback state lives in GlobleStateAudio, not in the adapter: the
 * constructor reads it and registers a callback whose ready and completed events call
 * notifyDataSetChanged, so getView re-reads that shared state on each redraw. Two private helpers
 * can instead toggle indicator views directly on the ListView's children, using mPosition to
 * remember the last highlighted index. onDestory drops the held references, after which the
 * adapter must not be bound again.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifTextView;

/**
 * 类的功能描述: 收藏列表 ListView 的Adapter
 */
public class CollectItem2ListAdapter extends BaseAdapter {

    /**
     * Cast to Activity in the constructor; used for inflating rows, for Glide's application
     * context and for dp conversion.
     */
    private Activity mContext;
    private ArrayList<WorksDto> mWorkList;
    /**
     * Set from GlobleStateAudio.isPlaying() at construction and true when nothing is playing;
     * getView reads the live state rather than this field.
     */
    private boolean mIsPuase;
    /**
     * Last index the helpers highlighted; it starts as GlobleStateAudio.currentPosition, and -1 or
     * any other out-of-range value makes both helpers do nothing.
     */
    private int mPosition = -1;
    /**
     * Held so the helpers can reach row views directly without a full redraw.
     */
    private ListView mListView;

    /**
     * The isPause and position arguments are not stored; both values come from GlobleStateAudio
     * instead. A null context fails fast with a RuntimeException, and a Context that is not an
     * Activity fails at the cast.
     */
    public CollectItem2ListAdapter(Context context, ArrayList<WorksDto> workList,boolean isPause,int position,ListView listView) {
        if (context == null) {
            throw new RuntimeException("传给CollectListAdapter的上下文为空");
        }
        mContext = (Activity) context;
        this.mWorkList = workList;
        this.mIsPuase = !GlobleStateAudio.isPlaying();
        this.mPosition = GlobleStateAudio.currentPosition;
        mListView = listView;
        // The callback redraws the whole list when media becomes ready or finishes, so the
        // highlighted row and its play or stop icon follow the shared state; the other three
        // events do nothing here.
        GlobleStateAudio.setOnRadioStateBackListener(new GlobleStateAudio.OnRadioStateBackListener() {
            @Override
            public void onMediaIsReady() {
                notifyDataSetChanged();
            }

            @Override
            public void onRadioMusicNotPlay(boolean isPause) {

            }

            @Override
            public void onMediaCompleted() {
                notifyDataSetChanged();

            }

            @Override
            public void onMediaIsPlay() {

            }

            @Override
            public void onMediaIsPause() {

            }
        });
    }


    @Override
    public int getCount() {
        return mWorkList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWorkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when ListView offers one, and inflates collectlist_item only for
        // a fresh row.
        View view = null;
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.collectlist_item, null);
        } else {
            view = convertView;
        }
        // Each field below is written on every bind, including the empty name and the indicator
        // visibility, so nothing from a previously shown row carries over.
        final ViewHolder holder = getViewHolder(view);
        holder.title.setText(mWorkList.get(position).getTitle());
        // The author name falls back in order: the nested user's nickname, then the entry's own
        // nickname when non-empty, then an empty string.
        if (mWorkList.get(position).getUser() != null) {
            holder.name.setText(mWorkList.get(position).getUser().getNickName());
        } else if (!TextUtils.isEmpty(mWorkList.get(position).getNickName())) {
            holder.name.setText(mWorkList.get(position).getNickName());
        } else {
            holder.name.setText("");
        }
        // The playing background is reassigned on each bind so the animated indicator is ready
        // whenever this row becomes current.
        holder.gif_play.setBackgroundResource(R.drawable.demo_nowplaying);
        // Loads the cover as a 54dp square, skipping the memory cache but keeping the resized
        // result on disk.
        Glide.with(mContext.getApplicationContext())
                .load(mWorkList.get(position).getCover())
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(ScreenUtils.dip2px(mContext, 54), ScreenUtils.dip2px(mContext, 54))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Glide.with(mContext.getApplicationContext())
                                .load(mWorkList.get(position).getCover())
                                .priority(Priority.HIGH)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .override(ScreenUtils.dip2px(mContext, 54), ScreenUtils.dip2px(mContext, 54))
                                .dontAnimate()
                                .into(holder.icon);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide place the image itself and apply the
                        // crossFade.
                        return false;
                    }
                })
                .crossFade()
                .into(holder.icon);

        // The row matching the shared current index gets the overlay; while playing it shows the
        // animated indicator and hides the stop icon, and while paused it does the reverse.
        if (position == GlobleStateAudio.currentPosition) {
            holder.rl_currentview.setVisibility(View.VISIBLE);
            if (GlobleStateAudio.isPlaying()) {
                holder.iv_now_stop.setVisibility(View.GONE);
                holder.gif_play.setVisibility(View.VISIBLE);
            }else {
                holder.iv_now_stop.setVisibility(View.VISIBLE);
                holder.gif_play.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the overlay's space in the layout of rows that are
            // not current.
            holder.rl_currentview.setVisibility(View.INVISIBLE);
        }

        return view;
    }


    /**
     * The holder is created once per inflated row and cached in its tag, so the findViewById
     * lookups run only the first time a row view is bound.
     */
    private ViewHolder getViewHolder(View view) {
        ViewHolder tag = (ViewHolder) view.getTag();
        if (tag == null) {
            tag = new ViewHolder(view);
            view.setTag(tag);
        }
        return tag;
    }

    /**
     * Caches the child views of a collectlist_item row, looked up by id.
     */
    class ViewHolder {

        ImageView icon, iv_now_stop;
        TextView title, name;
        RelativeLayout rl_currentview;
        LinearLayout ll_collect_item;
        GifTextView gif_play;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.iv_collectlist_icon);
            title = (TextView) view.findViewById(R.id.tv_collectlist_title);
            name = (TextView) view.findViewById(R.id.tv_collectlist_name);
            iv_now_stop = (ImageView) view.findViewById(R.id.iv_now_stop);
            gif_play= (GifTextView) view.findViewById(R.id.gif_play);
            rl_currentview = (RelativeLayout) view.findViewById(R.id.rl_currentview);
            ll_collect_item= (LinearLayout) view.findViewById(R.id.ll_collect_item);
        }
    }

    /**
     * 根据音频的状态，显示正在播放的位置
     * @param list
     */
    private void setMusicState(ArrayList<WorksDto> list){
        // Returns early on a null or empty list.
        if(list==null){
            return;
        }
        if(list.size()==0){
            return;
        }
        // Acts only when both the shared current index and mPosition fall inside the list. Works
        // ids are compared, so the same work at both indexes counts as already current.
        if(GlobleStateAudio.currentPosition>=0&&GlobleStateAudio.currentPosition<list.size()){
            if (mPosition>=0&&mPosition<list.size()) {

                // Example: mPosition 2 and currentPosition 5 holding different works hides row 2's
                // overlay, shows row 5's animated indicator, and moves mPosition to 5 so the next
                // call compares against row 5.
                if(list.get(GlobleStateAudio.currentPosition).getWorksId() == list.get(mPosition).getWorksId()){//播放的是当前音频
                    // Each lookup is null-checked because getChildAt returns null when there is no
                    // child view at that index.
                    if(mListView!=null&&mListView.getChildAt(mPosition)!=null){
                        mListView.getChildAt(mPosition).findViewById(R.id.rl_currentview).setVisibility(View.VISIBLE);
                        mListView.getChildAt(mPosition).findViewById(R.id.iv_now_stop).setVisibility(View.GONE);
                        mListView.getChildAt(mPosition).findViewById(R.id.gif_play).setVisibility(View.VISIBLE);
                    }
                }else{//播放的是其他音频
                    if(mListView!=null) {
                        if (mListView.getChildAt(mPosition) != null) {
                            mListView.getChildAt(mPosition).findViewById(R.id.rl_currentview).setVisibility(View.INVISIBLE);
                            mListView.getChildAt(mPosition).findViewById(R.id.iv_now_stop).setVisibility(View.GONE);
                            mListView.getChildAt(mPosition).findViewById(R.id.gif_play).setVisibility(View.GONE);
                        }
                        if (mListView.getChildAt(GlobleStateAudio.currentPosition) != null) {
                            mListView.getChildAt(GlobleStateAudio.currentPosition).findViewById(R.id.rl_currentview).setVisibility(View.VISIBLE);
                            mListView.getChildAt(GlobleStateAudio.currentPosition).findViewById(R.id.iv_now_stop).setVisibility(View.GONE);
                            mListView.getChildAt(GlobleStateAudio.currentPosition).findViewById(R.id.gif_play).setVisibility(View.VISIBLE);
                        }
                        // mPosition advances only when the ListView is still held.
                        mPosition = GlobleStateAudio.currentPosition;
                    }

                }
            }
        }
    }


    /**
     * 音频播放完成后,显示停止播放的位置
     * @param list
     */
    private void setMusicCompletedState(ArrayList<WorksDto> list){
        // Same early return for a null or empty list.
        if(list==null){
            return;
        }
        if(list.size()==0){
            return;
        }
        if (mPosition>=0&&mPosition<list.size()) {

            // Clears the indicator at mPosition only when the current index has moved elsewhere;
            // it uses GONE, unlike getView's INVISIBLE, so the overlay stops taking space.
            if(mPosition != GlobleStateAudio.currentPosition&&mListView!=null&&mListView.getChildAt(mPosition)!=null){
                mListView.getChildAt(mPosition).findViewById(R.id.rl_currentview).setVisibility(View.GONE);
                mListView.getChildAt(mPosition).findViewById(R.id.iv_now_stop).setVisibility(View.GONE);
                mListView.getChildAt(mPosition).findViewById(R.id.gif_play).setVisibility(View.GONE);
            }

        }
    }

    /**
     * 资源销毁
     */
    public void onDestory(){
        // getCount and getView dereference mWorkList, so after this call the adapter must not be
        // bound again.
        mContext = null;
        mWorkList = null;
        mListView = null;
    }

}
