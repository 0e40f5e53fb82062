/*
 * Lists WorksDto entries as rows showing title, nickname, price and a cover loaded with Glide, and
 * opens AudioPlayerActivity when a row is tapped. Of the constructors, only the one taking a tag
 * stores a tag. The tap handler uses that tag to pick a value for the shared
 * GlobleStateAudio.MUSICTYPE, then passes the whole list and the tapped position to the player.
 * getPrice prefers a work's own price and otherwise formats the first entry of a price list with
 * subZeroAndDot. The list items are changed in place before the player is launched.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListByTagBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListByTagBeanAndroid;
import com.mirivex.app.xiaoyang.bean.vobean.ShopMoreWorks;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreworksAdapter extends BaseAdapter{
    private Activity activity;
    /**
     * Starts empty, so getCount returns 0 for constructors that never assign a list; if the tag
     * constructor receives null from getData, getCount still reports zero.
     */
    private List<WorksDto> moreWorklist = new ArrayList<WorksDto>();
    /**
     * Set only by the tag constructor; while it is null, a row tap returns at once without
     * launching anything.
     */
    private String tag;
    RspStoreWorksListByTagBean rsp;

    public MoreworksAdapter (Activity activity,RspStoreWorksListByTagBean rsp){
        this.activity=activity;
        this.rsp=rsp;
    }
    public MoreworksAdapter (Activity activity,RspStoreWorksListByTagBeanAndroid json,String tag){
        this.activity=activity;
        this.moreWorklist = json.getData();
        this.tag = tag;
    }
    public MoreworksAdapter(Activity activity, List<WorksDto> moreWorklist) {
        this.activity = activity;
        this.moreWorklist = moreWorklist;
    }
    public MoreworksAdapter(Context mContext, Activity activity, List<ShopMoreWorks> shopMoreWorksList) {
        this.activity=activity;
    }


    @Override
    public int getCount() {
        return (moreWorklist!=null&&moreWorklist.size()>0)?moreWorklist.size():0;

    }

    @Override
    public Object getItem(int position) {
        // With a null or empty list this returns a boxed Integer 0 instead of a WorksDto, so
        // callers should check the type before casting.
        return (moreWorklist!=null&&moreWorklist.size()>0)?moreWorklist.get(position):0;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // The item is read before convertView is examined, so position must lie within the current
        // list.
        final WorksDto temp = moreWorklist.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.activity_more_works_listitems, null);
            holder.listLayout = (RelativeLayout) view.findViewById(R.id.RRLayout_more_disk_info);
            holder.imgLayout = (RelativeLayout) view.findViewById(R.id.RRLayout_more_disk_info_image);
            holder.img  = (ImageView) view.findViewById(R.id.fragment_shopitem_image);
            holder.imgtop= (ImageView) view.findViewById(R.id.fragment_shopitem_toplayer);
            holder.title = (TextView) view.findViewById(R.id.tv_disk_title);
            holder.singer = (TextView) view.findViewById(R.id.tv_disk_singer);
            holder.type = (TextView) view.findViewById(R.id.tv_disk_type);
            // The price TextView sits inside the image layout, so it is looked up there rather
            // than on the whole row.
            holder.price = (TextView) holder.imgLayout.findViewById(R.id.fragment_shopitem_price);
            view.setTag(holder);
        }else {
            view = convertView;
            holder =(ViewHolder) convertView.getTag();
        }
        holder.title.setText(temp.getTitle());
        holder.singer.setText(temp.getNickName());
        // The type text is cleared on every bind, so a recycled row never keeps text from an
        // earlier item.
        holder.type.setText("");
        holder.price.setText(getPrice(position));

        // 图片加载
        initImageLoaderConfig(holder.img, temp.getCover(), 
                ScreenUtils.dip2px(activity, 100),
                ScreenUtils.dip2px(activity, 110));
        // A new listener is attached on every bind, so a recycled row plays the position it now
        // shows rather than the one it was built for.
        holder.listLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到播放界面  填充数据
                setPlayListTagToAudioPlayer(tag, position);

            }
        });
        return view;
    }
    private void TesttoAudioPlayer(int position){
        for(int i = 0; i<moreWorklist.size();i++){
            UserDto user = new UserDto();
            WorksDto worksDto = new WorksDto();
            user.setNickName(moreWorklist.get(i).getNickName());
            moreWorklist.get(i).setUser(user);
            moreWorklist.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
        }
        Intent intent = new Intent(activity, AudioPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", position);//目前播放的歌曲在袖标
        //存入需要播放的歌单
        bundle.putSerializable("AudioList", (ArrayList) moreWorklist);
        intent.putExtras(bundle);
        // Unlike the other launch paths, this one shows the tapped title as a toast and puts no
        // price into the extras.
        ToastUtils.showMToast(activity, moreWorklist.get(position).getTitle());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        TestAddtoShoppingCart();
    }
    private void TestAddtoShoppingCart()  {
    }


    private void jumpToAudioPlayer(int position) {
        for (int i = 0; i < moreWorklist.size(); i++) {
            UserDto user = new UserDto();
            WorksDto worksDto = new WorksDto();
            user.setNickName(moreWorklist.get(i).getNickName());
            moreWorklist.get(i).setUser(user);
            moreWorklist.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
        }

        // Prepares the list the same way as the tagged path, but leaves MUSICTYPE untouched, so it
        // keeps whatever value an earlier launch wrote.
        Intent intent = new Intent(activity, AudioPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", position);//目前播放的歌曲在袖标
        bundle.putString("audiovalue", getPrice(position));//目前播放的歌曲的价格
        //存入需要播放的歌单
        bundle.putSerializable("AudioList", (ArrayList) moreWorklist);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * 根据传过来的tag分成不同种类的AudioList，播放不同种类的列表
     * @param tag 播放列表所属种类
     * @param position 当前播放歌的所在列表中的位置
     */
    private void setPlayListTagToAudioPlayer(String tag,int position) {
        // A tag that matches none of the four strings below also falls through every branch
        // without effect.
        if (tag == null) return;
        if (tag.equals("流行")) {
            // Each work gets a fresh UserDto holding only its nickname, and its userId is
            // overwritten with the signed-in user's id from UserInfoDao; this changes the shared
            // list items themselves.
            for (int i = 0; i < moreWorklist.size(); i++) {
                UserDto user = new UserDto();
                WorksDto worksDto = new WorksDto();
                user.setNickName(moreWorklist.get(i).getNickName());
                moreWorklist.get(i).setUser(user);
                moreWorklist.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
            }

            // The cast to ArrayList below requires the backing list to really be an ArrayList. The
            // extras carry the start position, the formatted price from getPrice and the full
            // list.
            Intent intent = new Intent(activity, AudioPlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("currentPosition", position);//目前播放的歌曲在袖标
            bundle.putString("audiovalue", getPrice(position));//目前播放的歌曲的价格
            //存入需要播放的歌单
            bundle.putSerializable("AudioList", (ArrayList) moreWorklist);
            intent.putExtras(bundle);
            // The four branches differ only in this value, which is 31, 32, 33 or 34 and is
            // written to the shared static before the activity starts.
            GlobleStateAudio.MUSICTYPE = 31;
            activity.startActivity(intent);
            // The transition override has to follow startActivity directly to replace the default
            // animation for this launch.
            activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }else if (tag.equals("民谣")) {
            for (int i = 0; i < moreWorklist.size(); i++) {
                UserDto user = new UserDto();
                WorksDto worksDto = new WorksDto();
                user.setNickName(moreWorklist.get(i).getNickName());
                moreWorklist.get(i).setUser(user);
                moreWorklist.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
            }

            Intent intent = new Intent(activity, AudioPlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("currentPosition", position);//目前播放的歌曲在袖标
            bundle.putString("audiovalue", getPrice(position));//目前播放的歌曲的价格
            //存入需要播放的歌单
            bundle.putSerializable("AudioList", (ArrayList) moreWorklist);
            intent.putExtras(bundle);
            GlobleStateAudio.MUSICTYPE = 32;
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }else if(tag.equals("摇滚")) {
            for (int i = 0; i < moreWorklist.size(); i++) {
                UserDto user = new UserDto();
                WorksDto worksDto = new WorksDto();
                user.setNickName(moreWorklist.get(i).getNickName());
                moreWorklist.get(i).setUser(user);
                moreWorklist.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
            }

            Intent intent = new Intent(activity, AudioPlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("currentPosition", position);//目前播放的歌曲在袖标
            bundle.putString("audiovalue", getPrice(position));//目前播放的歌曲的价格
            //存入需要播放的歌单
            bundle.putSerializable("AudioList", (ArrayList) moreWorklist);
            intent.putExtras(bundle);
            GlobleStateAudio.MUSICTYPE = 33;
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }else if(tag.equals("电子")){
            for (int i = 0; i < moreWorklist.size(); i++) {
                UserDto user = new UserDto();
                WorksDto worksDto = new WorksDto();
                user.setNickName(moreWorklist.get(i).getNickName());
                moreWorklist.get(i).setUser(user);
                moreWorklist.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
            }

            Intent intent = new Intent(activity, AudioPlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("currentPosition", position);//目前播放的歌曲在袖标
            bundle.putString("audiovalue", getPrice(position));//目前播放的歌曲的价格
            //存入需要播放的歌单
            bundle.putSerializable("AudioList", (ArrayList) moreWorklist);
            intent.putExtras(bundle);
            GlobleStateAudio.MUSICTYPE = 34;
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }
    }

    /**
     * 获取价格
     */
    private String getPrice(int position){
        WorksDto works = moreWorklist.get(position);
        // A non-null price string is returned as is, without the trimming and suffix applied to
        // list prices.
        if (works.getPrice() != null) {
            return works.getPrice();
        }else {
            if(works.getUsePrice() != null && !works.getUsePrice().isEmpty()){
                // Only the first entry is read. An empty list falls through to the next source.
                String str = works.getUsePrice().get(0).getPrice();
                // Example: with a null price and a first entry of "12.50X", the last character is
                // cut to give "12.50", subZeroAndDot turns that into "12.5", and the result is
                // "12.5 CNY".
                str = subZeroAndDot(str.substring(0, str.length()-1)) + " CNY";
                return str;
            }else if (works.getUsePrices() != null && !works.getUsePrices().isEmpty()) {
                String str = works.getUsePrices().get(0).getPrice();
                str = subZeroAndDot(str.substring(0, str.length()-1)) + " CNY";
                return str;
            }else {
                // With no price source, the row shows an empty price and the player receives an
                // empty string.
                return "";
            }
        }
    }
    /**
     * 使用java正则表达式去掉多余的.与0
     */
    public static String subZeroAndDot(String s){
        // Trimming runs only when a dot appears after the first character, so "100" keeps its
        // zeros and ".50" comes back unchanged.
        if(s.indexOf(".") > 0){
            // The anchored pattern removes the whole run of trailing zeros, so "12.00" becomes
            // "12." and the next line turns that into "12".
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
    static class ViewHolder
    {
        RelativeLayout listLayout,imgLayout;
        ImageView img,imgtop;
        TextView title,singer,type,price;
    }
    private void initImageLoaderConfig(final ImageView img, String path,int width, int height) {
        // Glide is bound to the application context, so the load is tied to the application's
        // lifecycle rather than the activity's.
        Glide.with(activity.getApplicationContext()).load(path).into(img);
    }
}
