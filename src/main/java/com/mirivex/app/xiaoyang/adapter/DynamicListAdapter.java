/*
 * Binds a list of ScripItemBean posts into ListView rows, each showing a date, a comment total,
 * optional text, a picture grid and an optional video poster. getView binds the same row in one of
 * two ways, chosen by the item's isDrag flag. Drag items show a fixed title and a set-top marker,
 * and their poster is loaded from a local file through ImageLoader. Other items show the date as
 * the title and load the poster with Glide. handlerOneImage gives each row's grid a PicAdapter and
 * a click handler that opens AlbumPhotoScripListPreviewActivity, and the video area opens
 * LiveDynamicActivity. The isDrag and adapter fields are shared by all rows and hold whatever the
 * last bound row set.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoScripListPreviewActivity;
import com.mirivex.app.xiaoyang.activity.LiveDynamicActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ScripItemBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.view.NineGridlayout;
import com.mirivex.app.xiaoyang.view.NoScrollGridView;
import com.mirivex.app.xiaoyang.view.NoScrollListView;

import java.io.Serializable;
import java.util.List;

public class DynamicListAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<ScripItemBean> items;
    /**
     * 是否在拖拽中
     */
    private Boolean isDrag = false;
    /**
     * Set up in the constructor; getView calls ImageLoader.getInstance() directly, which returns
     * the same singleton.
     */
    private ImageLoader imageLoader;
    /**
     * Replaced on every handlerOneImage call, so it refers only to the grid adapter of the last
     * row bound with pictures.
     */
    private PicAdapter adapter;

    public DynamicListAdapter(List<ScripItemBean> items,
                              Activity mActivity) {
        this.mActivity = mActivity;
        this.items = items;
        // The loader is initialised with the default configuration each time an adapter is built,
        // before the drag branch of getView displays a poster through it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0, so the list asks for no rows before items holds data.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; positions come from the range that getCount reports.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position,
                        View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row reuses the holder stored in its tag; a new row is inflated with no parent
        // and its child views are looked up once.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.item_dynamic_listview, null);
            viewHolder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_my_dynamic_title);
            viewHolder.tvBody = (TextView) convertView
                    .findViewById(R.id.tv_my_dynamic_content);
            viewHolder.gv_my_dynamic_pics = (NineGridlayout) convertView
                    .findViewById(R.id.gv_my_dynamic_pics);
            viewHolder.iv_dynamic_show = (ImageView) convertView
                    .findViewById(R.id.iv_dynamic_show);
            viewHolder.lv = (NoScrollListView) convertView
                    .findViewById(R.id.comments_list_view);
            viewHolder.rv_dynamic_video = (RelativeLayout) convertView
                    .findViewById(R.id.rv_dynamic_video);
            viewHolder.imgCommentMore = (ImageView) convertView
                    .findViewById(R.id.img_more);
            viewHolder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_comment_time);
            viewHolder.tvCommentCount = (TextView) convertView
                    .findViewById(R.id.tv_comment_count);
            viewHolder.tvStyle = (TextView) convertView
                    .findViewById(R.id.tv_style);
            viewHolder.tvSetTop = (TextView) convertView
                    .findViewById(R.id.tv_is_set_top);
            viewHolder.rl_my_dynamic_content = (RelativeLayout)convertView.findViewById(R.id.rl_my_dynamic_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Drag items get their own binding: a fixed title, the set-top marker shown, and no
        // placeholder body text.
        if (items.get(position).isDrag()) {
            // Copies the item's flag, true here, into the shared field that handlerOneImage and
            // its click listener read.
            isDrag = items.get(position).isDrag();
            viewHolder.tvTime.setText("" + items.get(position).getDate());
            viewHolder.tvCommentCount.setText(""
                    + items.get(position).getCommentTotal());
            viewHolder.tvSetTop.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText("请重新发布");
            // Here empty or null content hides the whole content block instead of showing it
            // blank.
            if (items.get(position).getContent() != null
                    && !"".equals(items.get(position).getContent())) {
                viewHolder.rl_my_dynamic_content.setVisibility(View.VISIBLE);
                viewHolder.tvBody.setText("" + items.get(position).getContent());
            }
            else{
                viewHolder.rl_my_dynamic_content.setVisibility(View.GONE);
            }
            // The grid is shown only when the list has at least one picture; a null or empty list
            // hides it.
            if (items.get(position).getPics() != null
                    && items.get(position).getPics().size() > 0) {
                viewHolder.gv_my_dynamic_pics.setVisibility(View.VISIBLE);
                handlerOneImage(viewHolder, items.get(position).getPics());
            } else {
                viewHolder.gv_my_dynamic_pics.setVisibility(View.GONE);
            }
            if (items.get(position).getVideo() != null) {
                viewHolder.rv_dynamic_video.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(
                        "file://" + items.get(position).getVideo().getPoster(),
                        viewHolder.iv_dynamic_show);
            } else {
                viewHolder.rv_dynamic_video.setVisibility(View.GONE);
            }
            // The listener is set whether or not the video block is visible, and it reads the item
            // again at click time through the captured position.
            viewHolder.rv_dynamic_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video", items.get(position).getVideo().getVideo());
                    bundle.putString("image", items.get(position).getVideo().getPoster());
                    Intent intent = new Intent(mActivity, LiveDynamicActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            });
        } else {
            // Clears the shared flag so handlerOneImage builds this row's PicAdapter with false.
            isDrag = false;
            viewHolder.tvTime.setText("" + items.get(position).getDate());
            viewHolder.tvCommentCount.setText(""
                    + items.get(position).getCommentTotal());
            // The title repeats the date that tvTime also shows.
            viewHolder.tvTitle.setText("" + items.get(position).getDate());
            // Null or empty content still shows the block, with the text cleared so a recycled row
            // does not keep the previous row's text.
            if (!"".equals(items.get(position).getContent())&&items.get(position).getContent()!=null) {
                viewHolder.rl_my_dynamic_content.setVisibility(View.VISIBLE);
                viewHolder.tvBody.setText("" + items.get(position).getContent());
            } else {
                viewHolder.rl_my_dynamic_content.setVisibility(View.VISIBLE);
                viewHolder.tvBody.setText("");
            }
            if (isDrag) {
                viewHolder.tvSetTop.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvSetTop.setVisibility(View.INVISIBLE);
            }
            // With at least one picture and no content, the body shows a picture placeholder text
            // instead of staying blank.
            if (items.get(position).getPics() != null
                    && items.get(position).getPics().size() > 0) {
                viewHolder.gv_my_dynamic_pics.setVisibility(View.VISIBLE);
                handlerOneImage(viewHolder, items.get(position).getPics());
                if (!"".equals(items.get(position).getContent())&&items.get(position).getContent()!=null) {
                    viewHolder.tvBody.setText("" + items.get(position).getContent());
                } else {
                    viewHolder.tvBody.setText("分享图片");
                }
            } else {
                viewHolder.gv_my_dynamic_pics.setVisibility(View.GONE);
            }
            // Checked after the pictures, so an item with pictures, a video and no content ends up
            // with the video placeholder text, which overwrites the picture one.
            if (items.get(position).getVideo() != null) {
                viewHolder.rv_dynamic_video.setVisibility(View.VISIBLE);
                // Glide skips both the memory and disk cache, so the poster is fetched again on
                // every bind; the gradient drawable shows while it loads and when it fails.
                Glide.with(mActivity.getApplicationContext()).load(items.get(position).getVideo().getPoster())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(mActivity.getResources().getDrawable(R.drawable.findfrag_gradient))
                        .error(mActivity.getResources().getDrawable(R.drawable.findfrag_gradient))
                        .into(viewHolder.iv_dynamic_show);
                if (items.get(position).getContent()==null||"".equals(items.get(position).getContent())) {
                    viewHolder.tvBody.setText("分享视频");
                } else {
                    viewHolder.tvBody.setText("" + items.get(position).getContent());
                }

            } else {
                viewHolder.rv_dynamic_video.setVisibility(View.GONE);
            }
            // A final copy lets the anonymous listener reach this row's poster view for the shared
            // element transition.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.rv_dynamic_video
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any loading dialog still open is closed before navigating.
                            LoadingDialogUtils.dismissLoadingDialog();
                            // Nothing happens unless both the video bean and its URL are present;
                            // the poster extra is added only when it is not null.
                            if (items.get(position).getVideo() != null
                                    && items.get(position).getVideo()
                                    .getVideo() != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("video", items.get(position)
                                        .getVideo().getVideo());
                                if (items.get(position).getVideo().getPoster() != null) {
                                    bundle.putString("image", items.get(position)
                                            .getVideo().getPoster());
                                }
                                // On API 16 and up the poster view animates into the next screen
                                // under the transition name video_path; older versions start the
                                // activity without the animation.
                                if (Build.VERSION.SDK_INT >= 16) {
                                    ActivityOptionsCompat options = ActivityOptionsCompat.
                                            makeSceneTransitionAnimation(mActivity, new Pair<View, String>(finalViewHolder.iv_dynamic_show, "video_path"));
                                    Intent intent = new Intent(mActivity, LiveDynamicActivity.class);
                                    intent.putExtras(bundle);
                                    mActivity.startActivity(intent, options.toBundle());
                                } else {
                                    Intent intent = new Intent(mActivity, LiveDynamicActivity.class);
                                    intent.putExtras(bundle);
                                    mActivity.startActivity(intent);
                                }
                            }
                        }
                    });
        }

        return convertView;
    }


    /**
     * 处理照片
     */
    private void handlerOneImage(
            ViewHolder holder,
            final List<ScripPicBean> image) {
        // Builds a new PicAdapter on each call with the current value of the shared isDrag field,
        // which getView sets just before calling here.
        adapter = new PicAdapter(mActivity, image, isDrag);
        holder.gv_my_dynamic_pics.setAdapter(adapter);
        // The listener reads isDrag when clicked, not when bound. Both branches pass the whole
        // picture list as checked, plus the tapped index so the preview starts at that picture,
        // and slide the screen in from the right.
        holder.gv_my_dynamic_pics.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtils.error("onItemClick", "onItemClick : "+position);
                if (isDrag) {
                    Bundle bundle = new Bundle();
                    // The cast requires the runtime list to be Serializable; otherwise it throws
                    // ClassCastException at click time.
                    bundle.putSerializable("checked", (Serializable) image);
                    bundle.putInt("position", position);
                    bundle.putString("source", "MineScripListActivity");
                    Intent intent = new Intent(mActivity,
                            AlbumPhotoScripListPreviewActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(
                            R.anim.entry_from_right,
                            R.anim.leave_from_left);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("checked", (Serializable) image);
                    bundle.putInt("position", position);
                    bundle.putString("source", "MineScripListActivity");
                    Intent intent = new Intent(mActivity,
                            AlbumPhotoScripListPreviewActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(
                            R.anim.entry_from_right,
                            R.anim.leave_from_left);
                }
            }
        });
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvBody;
        TextView tvTitle;
        ImageView iv_dynamic_show;
        RelativeLayout rv_dynamic_video;
        ImageView imgCommentMore;
        TextView tvTime;
        TextView tvCommentCount;
        TextView tvStyle;
        TextView tvSetTop;
        NoScrollListView lv;
        NoScrollGridView gv;
        NineGridlayout gv_my_dynamic_pics;
        RelativeLayout rl_my_dynamic_content;
    }
}
