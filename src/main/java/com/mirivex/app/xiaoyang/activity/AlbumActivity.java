/*
 * Shows a list of photo folders: an optional "最近照片" entry built from the latest image paths,
 * followed by the folders that PilotUtils.getAllPics returns, drawn by AlbumPhotoAdapter. initData
 * reads limit_count, single and clazz from this activity's intent, and a row tap passes them on
 * unchanged to AlbumPhotoWallActivity. The tap also sends a "lastest" flag that marks whether the
 * tapped row is the recent entry. initData uses lvAlbum, so it depends on initView having found
 * the views first.
 */
package com.mirivex.app.xiaoyang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.AlbumPhotoAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.PhotoItemVO;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.utils.PilotUtils;

import java.util.ArrayList;

public class AlbumActivity extends BaseActivity
{
    private RelativeLayout rlCancle;
    private ListView lvAlbum;
    private ArrayList<PhotoItemVO> allPics = new ArrayList<PhotoItemVO>();
    private int limitCount;// Page to select the maximum number of pictures
    /**
     * Read from the "single" extra (false when absent) and only passed on to the photo wall, never
     * used here.
     */
    private boolean single;

    /**
     * Value of the "clazz" extra, null when absent; it is forwarded as is to the next screen.
     */
    private  String source ;

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_album);
        setBaseActivityTitleVisible(true);
        rlCancle = (RelativeLayout) findViewById(R.id.rl_cancle);
        lvAlbum = (ListView) findViewById(R.id.lv_album);
    }

    @Override
    protected void initData()
    {
        setBaseActivityTitleText("相册");
        
        limitCount = getIntent().getIntExtra("limit_count",0);
        single = getIntent().getBooleanExtra("single",false);
        source = getIntent().getStringExtra("clazz");
        // Kept final so the click listener can tell later whether row 0 holds the recent-photos
        // entry or the first folder.
        final ArrayList<String> latestImagePaths = PilotUtils.getLatestImagePaths(20,AlbumActivity.this);// 当前获取最新的20张图片
        // The recent entry is added only for a non-null list; its count is the list size and its
        // cover is the first path, so a list of 12 paths gives an entry with count 12.
        if(latestImagePaths!=null)
        allPics.add(new PhotoItemVO("最近照片",
                latestImagePaths.size(),
                latestImagePaths.get(0)));
        // Folders are appended after the recent entry, so when that entry exists folder k sits at
        // list position k + 1, which is the offset the click handler relies on.
        ArrayList<PhotoItemVO> folders = PilotUtils.getAllPics(this);
        if(folders!=null)
        allPics.addAll(folders);
        lvAlbum.setAdapter(new AlbumPhotoAdapter(AlbumActivity.this,allPics));
        lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
               // Index 0 is treated as the recent-photos entry only when that entry was added
               // (first) in initData.
               if(position == 0 && latestImagePaths != null){
                   bundle.putBoolean("lastest",true);
               }else{
                   bundle.putBoolean("lastest",false);
               }
               bundle.putString("folderPath",allPics.get(position).getPathName());
               bundle.putInt("limit_count",limitCount);
               bundle.putBoolean("single",single);
               bundle.putString("clazz",source);
               // The activity is pushed to MirivexApplication before the photo wall is started.
               MirivexApplication.pushActivity(AlbumActivity.this);
                startBaseActivity(AlbumPhotoWallActivity.class,true,bundle);
            }
        });

    }

    @Override
    protected void initListener()
    {
        rlCancle.setOnClickListener(this);// 注册监听
    }

    @Override
    protected void processCilck(int id)
    {
        switch (id)
        {
        case R.id.rl_cancle:// 取消点击事件
            finishSubActivity(true);
            break;
        }
    }

    /**
     * No requests are made from this screen, so the network hooks are empty and the prepare
     * methods return null.
     */
    @Override
    protected void allPostExecute(boolean isSuccess, String type, String result) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String type, String result) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }
}
