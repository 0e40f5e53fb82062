/*
 * Feeds a grid that shows either video thumbnails or photo cells with check boxes, and reads
 * videoFlag on each getView call to pick the mode. In video mode each cell starts a background
 * thread that loads the thumbnail for the matching video_list entry and posts the view and bitmap
 * to oneHandler, which sets the image on the handler's thread. Tapping a video opens a preview
 * only when the count passed to the constructor was zero. In photo mode, paths come from list, the
 * checked ones are mirrored in ids, and each check change is also reported to the host activity,
 * which must be an IssueAlbumPhotoWallActivity for the casts to succeed.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.IssueAlbumPhotoWallActivity;
import com.mirivex.app.xiaoyang.activity.VideoPreviewActivity;
import com.mirivex.app.xiaoyang.utils.BitmapEntity;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class IssueAlbumPhotoWallAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * Paths that are checked in photo mode, in the order they were added. getView reads it to
     * restore each recycled box, and because it is public, outside code can read or reset the
     * selection.
     */
    public ArrayList<String> ids = new ArrayList<String>();
    private ImageLoader imageLoader;
    private boolean videoFlag;
    private ArrayList<String> list;
    private List<BitmapEntity> video_list;
    private int limitCount;//限制条数
    private boolean single;
    private Handler handler;


    public IssueAlbumPhotoWallAdapter(Activity context, ArrayList<String> list, int checkCount, boolean single, boolean flag, List<BitmapEntity> video_list, Handler handler) {
        this.mActivity = context;
        this.list = list;
        this.video_list = video_list;
        // For example, a checkCount of 3 gives 5, and the multi-select test below then admits a
        // pick while the activity's count is at most 5. A checkCount of 0 gives 8, the value the
        // video click handler tests for.
        this.limitCount = 8 - checkCount;
        this.single = single;
        this.videoFlag = flag;
        this.handler = handler;
        imageLoader = ImageLoader.getInstance();
        // init is called on the shared ImageLoader singleton each time an adapter is built.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

    }


    public void setVideoFlag(boolean videoFlag) {
        this.videoFlag = videoFlag;
    }

    /**
     * Only the reference is swapped; the caller must refresh the grid itself.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count comes from list in both modes, while video cells read video_list at the same
        // position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView imgIcon;
        CheckBox checkBox;
        TextView tv_wall_time;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because the mode is read on every call, setVideoFlag followed by a refresh switches
        // every cell that is rebuilt.
        if (videoFlag) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_album_photo_wall_video_item, null);
                holder = new ViewHolder();
                holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_wall_icon);
                holder.tv_wall_time = (TextView) convertView.findViewById(R.id.tv_wall_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every call fills the cell, since a recycled view may still hold another position.
                final ViewHolder finalHolder = holder;
                // Each bind starts a new thread. The decoded bitmap is handed to oneHandler rather
                // than set here, because views may only be changed on the thread that owns them.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (position < 0 || position >= video_list.size()) {
                            return;
                        }
                        Bitmap bitmap;
                        // Devices at API level 8 or above use getVideoThumb2; older ones use
                        // getVideoThumb. Both take the entry's uri.
                        if (Build.VERSION.SDK_INT >= 8) {
                            bitmap = PilotUtils.getVideoThumb2(video_list.get(position).getUri());
                        } else {
                            bitmap = PilotUtils.getVideoThumb(video_list.get(position).getUri());
                        }
                        // what is 1 and obj is a two-element list of [ImageView, Bitmap], which is
                        // the shape oneHandler unpacks.
                        Message msg = new Message();
                        msg.what = 1;
                        ArrayList<Object> list = new ArrayList<>();
                        list.add(finalHolder.imgIcon);
                        list.add(bitmap);
                        msg.obj = list;
                        oneHandler.sendMessage(msg);
                    }
                }).start();


                String time = TimeUtils.formatVideoDuration(video_list.get(position).getDuration());
                holder.tv_wall_time.setText(time);
                holder.imgIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // limitCount is 8 only when checkCount was 0. Otherwise a toast says
                        // images and videos cannot be loaded together. The preview receives the
                        // entry as a Serializable under "video_info" and returns under request
                        // code 36.
                        if (limitCount == 8) {
                            if (position < 0 || position >= video_list.size()) {
                                return;
                            }
                            Intent intent = new Intent(mActivity, VideoPreviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("video_info", video_list.get(position));
                            intent.putExtras(bundle);
                            mActivity.startActivityForResult(intent, 36);
                        } else {
                            Toast.makeText(mActivity, "图片和视频无法同时加载", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
        } else {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_album_photo_wall_item, null);
                holder = new ViewHolder();
                holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_wall_icon);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_wall_);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

                imageLoader.displayImage("file://" + list.get(position), holder.imgIcon);
                // The listener is detached before setChecked so that restoring a recycled box does
                // not fire the old listener and change ids or the activity's selection.
                holder.checkBox.setOnCheckedChangeListener(null);
                if (ids.contains(list.get(position))) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // In single mode, ticking a box first calls the activity's
                        // removeChecked(0) and removeCheckedPic and clears ids if anything was
                        // held, then adds this path. ids therefore holds at most one path.
                        if (single) {
                            if (isChecked) {
                                if (ids.size() != 0) {
                                    ((IssueAlbumPhotoWallActivity) mActivity).removeChecked(0);
                                    ((IssueAlbumPhotoWallActivity) mActivity).removeCheckedPic(list.get(position));
                                    ids.clear();
                                }
                                // The box already has this state, so CompoundButton does not call
                                // the listener again.
                                buttonView.setChecked(true);
                                ((IssueAlbumPhotoWallActivity) mActivity).addCheckedPic(list.get(position));
                                ids.add(list.get(position));
                            } else {
                                buttonView.setChecked(false);
                                ((IssueAlbumPhotoWallActivity) mActivity).removeCheckedPic(list.get(position));
                                // In single mode the lone entry sits at index 0.
                                ids.remove(0);
                            }
                        } else {
                            if (isChecked) {
                                // A pick is accepted while getCheckedNO() is at most limitCount.
                                // For example, with a limit of 5, a count of 5 admits a pick and a
                                // count of 6 does not; the rejected box is unticked and the
                                // caller's handler receives message 1.
                                if (((IssueAlbumPhotoWallActivity) mActivity).getCheckedNO() <= limitCount) {
                                    ((IssueAlbumPhotoWallActivity) mActivity).addCheckedPic(list.get(position));
                                    ids.add(list.get(position));
                                } else {
                                    buttonView.setChecked(false);
                                    handler.sendEmptyMessage(1);
                                }

                            } else {
                                ((IssueAlbumPhotoWallActivity) mActivity).removeCheckedPic(list.get(position));
                                ids.remove(list.get(position));
                            }
                        }
                    }
                });
        }
        return convertView;
    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * adapter, and handleMessage runs there.
     */
    private Handler oneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ArrayList<Object> objects = (ArrayList<Object>) msg.obj;
                ((ImageView) objects.get(0)).setImageBitmap((Bitmap) objects.get(1));
            }
        }
    };
}
