/*
 * Shows a remote image in an ImageView by trying a memory cache, then a local cache, then the
 * network loader, which is built with the same two cache instances. On a cache hit the image is
 * reshaped by the view's id: the avatar view gets a rounded bitmap, the background view a blurred
 * one, other views the bitmap as is. The image shown after a cache hit is an RGB_565 copy of that
 * result.
 */
package com.mirivex.app.xiaoyang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;

/**
 * 图片缓存问题
 * 内存缓存+本地缓存+网络获取
 */

public class MyBitmapUtils {
    private LocalCacheUtils mLocalCacheUtils;
    private MemoryCacheUtils mMemoryCacheUtils;
    private NetCacheUtils mNetCacheUtils;
    /**
     * Last rounded placeholder and last blur copy, kept on the instance and replaced on every
     * matching call.
     */
    private Bitmap userBitmap;
    private Bitmap resultBitmap;

    /**
     * Replaces the loader that display falls back to when both caches miss.
     */
    public void setmNetCacheUtils(NetCacheUtils mNetCacheUtils) {
        this.mNetCacheUtils = mNetCacheUtils;
    }

    public NetCacheUtils getmNetCacheUtils() {
        return mNetCacheUtils;
    }

    public MyBitmapUtils(){
        mMemoryCacheUtils = new MemoryCacheUtils();
        mLocalCacheUtils = new LocalCacheUtils();
        mNetCacheUtils = new NetCacheUtils(mLocalCacheUtils,mMemoryCacheUtils);
    }

    /**
     * 依次从内存、本地、网络加载图片并显示到imageView
     * @param imageView
     * @param url
     */
    public void display(ImageView imageView, String url) {
        System.out.println("从内存加载图片啦");

        Bitmap bitmap = mMemoryCacheUtils.getMemoryCache(url);
        int id = imageView.getId();
        if(bitmap != null){
            switch (id){
                case R.id.iv_findf_singerAvatar://圆形头像
                    // The rounded default avatar is shown first and replaced when the final copy
                    // is set below.
                    userBitmap = BitmapFactory.decodeResource(MirivexApplication.mContext.getResources(), R.drawable.user_photo_defualt);
                    userBitmap = CycleBitmap.toRoundBitmap(userBitmap);
                    imageView.setImageBitmap(userBitmap);

                    bitmap = CycleBitmap.toRoundBitmap(bitmap);
                    break;
                case R.id.iv_findf_background:
                    //把bitmap作为参数传递doBlur方法，那么我们得到的还是原本的bitmap，而不是模糊后的bitmap
                    resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    bitmap =  BitmapUtils.doBlur(resultBitmap,30, true);
                    break;
                default:
                    break;
            }

            //转为RGB_565副本后再显示
            Bitmap bitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
            imageView.setImageBitmap(bitmap2);
        }else{
            bitmap = mLocalCacheUtils.getLocalCache(url);
            if(bitmap!=null){
                System.out.println("从本地加载图片啦");

                switch (id){
                    case R.id.iv_findf_singerAvatar://圆形头像
                        userBitmap = BitmapFactory.decodeResource(MirivexApplication.mContext.getResources(), R.drawable.user_photo_defualt);
                        userBitmap = CycleBitmap.toRoundBitmap(userBitmap);
                        imageView.setImageBitmap(userBitmap);

                        // This default resource replaces the rounded placeholder set just above;
                        // both give way to the final copy.
                        imageView.setImageResource(R.drawable.user_photo_defualt);

                        bitmap = CycleBitmap.toRoundBitmap(bitmap);
                        break;
                    case R.id.iv_findf_background:
                        //把bitmap作为参数传递doBlur方法，那么我们得到的还是原本的bitmap，而不是模糊后的bitmap
                        resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        bitmap =  BitmapUtils.doBlur(resultBitmap,30, true);

                        break;
                    default:
                        break;
                }
                //转为RGB_565副本后再显示
                Bitmap bitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
                imageView.setImageBitmap(bitmap2);

                //缓存到内存
                mMemoryCacheUtils.setMemoryCache(url,bitmap);
            }else{

                //采用工具网络获取--然后显示在视图上
                mNetCacheUtils.getBitmapFromNet(imageView, url);
            }
        }
    }

}
