/*
 * Shows a grid of local images to pick from and sends the chosen paths back to the screen that
 * opened it. The base class drives initView, initData and initListener. Every clickable view uses
 * this activity as its listener, and processCilck switches on the view id. initData fills allPics
 * either with the 20 latest images or with every image in a folder from the extras. It hands them
 * to AlbumPhotoWallAdapter together with the limit and single-select settings. Picks are stored in
 * checkedPics and checkedNO through the public addCheckedPic and removeCheckedPic. Confirm and
 * preview both read that list.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.AlbumPhotoWallAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

public class AlbumPhotoWallActivity extends BaseActivity {

    private ImageView imgBack;
    /**
     * Paths shown in the grid. It stays an empty list when the intent has no extras.
     */
    private ArrayList<String> allPics = new ArrayList<String>();
    private ArrayList<String> checkedPics = new ArrayList<String>();
    /**
     * Changed together with checkedPics. Confirm only uses it to choose result code 100 when it is
     * non-zero, or 101 when it is zero.
     */
    private int checkedNO;
    private GridView gvWall;
    private String folderPath;
    private int limitCount;// 限制数量
    private boolean single;//是否单选
    private TextView tvConfirm;
    private TextView tvPreview;
    private RelativeLayout rlCancle;
    private String source;//数据来源

    @Override
    protected void initView() {
        setContentView(R.layout.activity_album_photo_wall);
        setBaseActivityTitleVisible(true);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        rlCancle = (RelativeLayout) findViewById(R.id.rl_cancle);
        gvWall = (GridView) findViewById(R.id.gv_wall);
        tvConfirm = (TextView) findViewById(R.id.tv_wall_confirm);
        tvPreview = (TextView) findViewById(R.id.tv_wall_priview);
    }

    @Override
    protected void initData() {
        // With no extras the grid gets no pictures, a limit of 0 and multi-select mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "lastest" flag selects the 20 newest images. Otherwise every image in the
            // "folderPath" folder is listed.
            if (bundle.getBoolean("lastest")) {// 最新图片
                allPics = PilotUtils.getLatestImagePaths(20, this);
            } else {
                folderPath = bundle.getString("folderPath");
                allPics = PilotUtils.getAllImagePathsByFolder(folderPath);
            }
            limitCount = bundle.getInt("limit_count");
            single = bundle.getBoolean("single");//是否单选模式
            source = bundle.getString("clazz");//数据来源

        }
        gvWall.setAdapter(new AlbumPhotoWallAdapter(this, allPics, limitCount, single));
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        rlCancle.setOnClickListener(this);
        tvPreview.setOnClickListener(this);

    }

    @Override
    protected void processCilck(int viewId) {
        switch (viewId) {
            case R.id.img_base_left:// 返回
                finishSubActivity(true);
                break;

            case R.id.rl_cancle:// 取消
                MirivexApplication.pushActivity(this);
                MirivexApplication.emptyActivity();
                break;
            case R.id.tv_wall_confirm:// 确定
                // An empty selection stops here with a toast, and no screen is opened.
                if (checkedPics == null || checkedPics.size() == 0) {
                    ToastUtils.showMToast(this,"请选择图片");
                    return;
                }
                Intent intent = null;
                // Most names are matched ignoring case, so "mineScripSendActivity" still routes to
                // MineScripSendActivity. SendNotesActivity, IssueDynamicActivity and
                // HeadAndNickNameV2Activity must match case exactly.
                if ("MineScripSendActivity".equalsIgnoreCase(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, MineScripSendActivity.class);
                } else if ("WorkDataActivity".equalsIgnoreCase(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, WorkDataActivity.class);
                } else if ("WorkDataUpdateActivity".equalsIgnoreCase(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, WorkDataUpdateActivity.class);
                } else if ("UserInfoActivity".equalsIgnoreCase(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, UserInfoActivity.class);
                } else if ("SendNotesActivity".equals(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, SendNotesActivity.class);
                } else if ("IssueDynamicActivity".equals(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, IssueDynamicActivity.class);
                } else if ("AgencyCertificationActivity".equalsIgnoreCase(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, AgencyCertificationActivity.class);
                } else if ("CertificationActivity".equalsIgnoreCase(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, CertificationActivity.class);
                } else if ("ThridLoginHeadNickNameActivity".equalsIgnoreCase(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, ThridLoginHeadNickNameActivity.class);
                } else if ("PhoneJoinHeadNickActivity".equalsIgnoreCase(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, PhoneJoinHeadNickActivity.class);
                } else if ("EmailJoinHeadNickActivity".equalsIgnoreCase(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, EmailJoinHeadNickActivity.class);
                } else if ("CreateAlbumActivity".equalsIgnoreCase(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, CreateAlbumActivity.class);
                } else if ("MusicianAlbumActivity".equalsIgnoreCase(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, MusicianAlbumActivity.class);
                } else if ("HeadAndNickNameV2Activity".equals(source)) {
                    intent = new Intent(AlbumPhotoWallActivity.this, HeadAndNickNameV2Activity.class);
                }
                // CLEAR_TOP returns to an existing instance of the target in the back stack and
                // removes the screens above it, including this picker, instead of stacking a new
                // copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // For example, two picks leave checkedNO at 2, so the target receives code 100
                // along with the path list under "paths".
                intent.putExtra("code", checkedNO != 0 ? 100 : 101);
                intent.putStringArrayListExtra("paths", checkedPics);
                startActivity(intent);
                break;
            case R.id.tv_wall_priview:
                if (checkedPics == null || checkedPics.size() == 0) {
                    ToastUtils.showMToast(this,"请选择预览图片");
                    return;
                }
                // Forwards the picks, the select mode and the source name under the same keys this
                // screen was given, so the preview can work on the same selection.
                Bundle bundle = new Bundle();
                bundle.putSerializable("checked", checkedPics);
                bundle.putBoolean("single", single);
                bundle.putString("clazz", source);
                Intent intent1 = new Intent(AlbumPhotoWallActivity.this, AlbumPhotoWallPreviewActivity.class);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
        }

    }

    /**
     * This screen sends no requests: both prepare hooks return null and both result hooks do
     * nothing.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSucess, String resultDesc, String data) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSucess, String resultDesc, String data) {

    }


    /**
     * 移除自己的选状态框
     *
     * @param position
     */
    public void removeChecked(int position) {
        // getChildAt indexes only the cells currently laid out, not adapter positions. An index
        // with no cell returns null, and nothing changes.
        RelativeLayout rlImg = (RelativeLayout) gvWall.getChildAt(position);
        if (rlImg != null) {
            CheckBox checkWall = (CheckBox) rlImg.findViewById(R.id.check_wall_);
            if (checkWall != null) {
                checkWall.setChecked(false);
            }
        }

    }

    public void addCheckedPic(String pic) {
        // Adds without checking limitCount or duplicates, so any limit has to be enforced by the
        // caller.
        checkedPics.add(pic);
        checkedNO++;
    }

    public void removeCheckedPic(String pic) {
        // ArrayList.remove drops the first path equal to pic, and the counter is decremented on
        // every call.
        checkedPics.remove(pic);
        checkedNO--;
    }

    public ArrayList<String> getCheckedPic() {
        // Returns the live list, so changes made by the caller are also seen by confirm and
        // preview.
        return checkedPics;
    }

    public int getCheckedNO() {
        return checkedNO;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        imgBack = null;
        allPics = null;
        checkedPics = null;

        // Lets the grid's adapter run its own cleanup before the grid reference is dropped.
        if (gvWall != null) {
            if (gvWall.getAdapter() != null) {
                AlbumPhotoWallAdapter adapter = (AlbumPhotoWallAdapter) gvWall.getAdapter();
                if (adapter != null) {
                    adapter.onDestory();
                }
            }
            gvWall = null;
        }
        folderPath = null;
        tvConfirm = null;
        tvPreview = null;
        rlCancle = null;
        source = null;
    }

}
