/*
 * Full-screen pager over a musician's album photos, opened from a photo grid with the photo list
 * and the tapped index as extras. It lets the user save the shown photo to the device, delete it,
 * or make it the avatar. Each action acts on the page the pager is showing when it runs. Deletions
 * remove the photo from the list the adapter also reads and hand the shortened list back as the
 * activity result. The top and bottom bars can be shown or hidden together.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.MusicanAlbumGvPreviewViewPagerAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoDeleteBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoSetAvatarBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.AlbumPhotoPreviewViewPager;
import com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：音乐人页面，相册GridView点击事件后显示
 */
public class MusicanAlbumGvPreviewActivity extends FragmentActivity implements View.OnClickListener {

    private TextView tvCount, tv_delete, tv_setHeard, tvSave;

    private ImageView imgBack;
    private RelativeLayout rlPreViewTop, rlPreViewBottom;
    /**
     * True while both bars are visible; switchBarVisibility reads it to pick the new state and
     * then flips it.
     */
    private boolean isShowBar = true;
    /**
     * Index of the photo to open first, read from the "position" extra; 0 when the extra is
     * missing.
     */
    private int position;
    private AlbumPhotoPreviewViewPager viewPager;
    private MusicanAlbumGvPreviewViewPagerAdapter musicanAlbumGvPreviewViewPagerAdapter;
    /**
     * One list shared by the pager adapter and this activity, so removing an item here changes
     * what the adapter shows once it is notified.
     */
    private ArrayList<RspUserPhotoListBean.DataBean2> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow());
        setContentView(R.layout.activity_musican_album_gv_preview);
        // initView must run before registerListener, because it assigns viewPager and mList, which
        // the page listener uses.
        initView();
        registerListener();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The caller passes the photo list as a serializable ArrayList under "musicanChecked";
            // the counter and adapter below read it without a null check.
            mList = (ArrayList<RspUserPhotoListBean.DataBean2>) bundle.getSerializable("musicanChecked");
            position = bundle.getInt("position", 0);
        }
        rlPreViewTop = (RelativeLayout) findViewById(R.id.rl_preview_top_musicanalbum);
        rlPreViewBottom = (RelativeLayout) findViewById(R.id.rl_preview_bottom_musicanalbum);

        imgBack = (ImageView) findViewById(R.id.img_base_left_musicanalbum);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCount = (TextView) findViewById(R.id.tv_base_title_musicanalbum);
        // Counter is 1-based: opening at index 2 of 5 photos shows "3/5".
        tvCount.setText((position + 1) + "/" + mList.size());
        tvSave = (TextView) findViewById(R.id.tv_preview_save_musicanalbum);
        tv_delete = (TextView) findViewById(R.id.tv_preview_delete_musicanalbum);
        tv_setHeard = (TextView) findViewById(R.id.tv_preview_setheard_musicanalbum);
        viewPager = (AlbumPhotoPreviewViewPager) findViewById(R.id.preview_musicanalbum);
        musicanAlbumGvPreviewViewPagerAdapter = new MusicanAlbumGvPreviewViewPagerAdapter(mList, MusicanAlbumGvPreviewActivity.this);
        viewPager.setAdapter(musicanAlbumGvPreviewViewPagerAdapter);
        // Jumps straight to the tapped photo instead of starting at the first page.
        viewPager.setCurrentItem(position);

        tvSave.setOnClickListener(MusicanAlbumGvPreviewActivity.this);
        tv_delete.setOnClickListener(MusicanAlbumGvPreviewActivity.this);
        tv_setHeard.setOnClickListener(MusicanAlbumGvPreviewActivity.this);
    }

    /**
     * 注册事件
     */
    public void registerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Refreshes the counter on each page change, using the same 1-based
                // "current/total" format as initView.
                tvCount.setText((viewPager.getCurrentItem() + 1) + "/" + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Delete goes through a confirmation dialog first; save and set-avatar start their
        // requests at once.
        switch (v.getId()) {
            case R.id.tv_preview_delete_musicanalbum:
                confirmDeleteComment();
                break;
            case R.id.tv_preview_save_musicanalbum:
                save();
                break;
            case R.id.tv_preview_setheard_musicanalbum:
                // The photo id is taken from whatever page is showing at tap time.
                getUserPhotoSetAvatar(mList.get(viewPager.getCurrentItem()).getPhotoId());
                break;
        }
    }

    private void save() {
        // Uses the external storage root when it is mounted and falls back to the app cache
        // directory otherwise; the file still goes under a DCIM/Camera subfolder in either case.
        final File file = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory()
                : getCacheDir();
        File cameraDir = new File(file.getAbsolutePath() + "/DCIM/Camera/");
        if (!cameraDir.exists())
            cameraDir.mkdirs();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // Name follows the pattern "_yyyyMMdd_HHmmss_" plus ".jpeg", so two saves in the same
        // second produce the same target name.
        String desfilename = "_" + sdf.format(new Date()) + "_";
        final File downfile = new File(cameraDir, desfilename + ".jpeg");


        HttpUtils httpUtils = new HttpUtils();
        // Downloads the current page's picture URL into that file asynchronously; the result
        // arrives in the callbacks below.
        httpUtils.download(mList.get(viewPager.getCurrentItem()).getPicPath(), downfile.getAbsolutePath(), true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                ToastUtils.showMToast(MusicanAlbumGvPreviewActivity.this, "保存成功,请在相册查看");
                // Asks the media scanner to index the new file so gallery apps can list it.
                MusicanAlbumGvPreviewActivity.this.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(responseInfo.result)));
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure, the toast shows the library's error message text.
                ToastUtils.showMToast(MusicanAlbumGvPreviewActivity.this, "" + s);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }
        });
    }

    /**
     * 功能：相册删除接口
     *
     * @param phoneId ：图片id
     */
    public void getUserPhotoDelete(final int phoneId) {
        // The request built in prepareData is passed to LoadingUtils.loading; postExecute gets a
        // success flag and the raw JSON, which is parsed here.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserPhotoDelete(phoneId, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String code, String json) {
                if (isSuccess) {
                    RspParamsBean<RspUserPhotoDeleteBean> rspParamsBean = RspUserDao.rspUserPhotoDelete(json);
                    // Server code 0 means success, while -1 and -2 each show their own toast; any
                    // other code or a failed request shows nothing.
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserPhotoDeleteBean rspUserPhotoDeleteBean = rspParamsBean.getData();
                        // Removes the page still shown in the pager, which is the page the
                        // confirmed delete targeted if the user has not swiped since.
                        mList.remove(viewPager.getCurrentItem());
                        musicanAlbumGvPreviewViewPagerAdapter.notifyDataSetChanged();
                        tvCount.setText((viewPager.getCurrentItem() + 1) + "/" + mList.size());
                        ToastUtils.showMToast(MusicanAlbumGvPreviewActivity.this, "删除成功");
                        // Puts the shortened list in the result under "mList"; each later deletion
                        // replaces it, so the caller receives the list as it stands when the
                        // activity closes.
                        Intent intent = new Intent(MusicanAlbumGvPreviewActivity.this, MusicianAlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mList", mList);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        // Closes the activity, with a slide animation, only once the last photo is
                        // deleted; otherwise the user stays on the pager.
                        if (mList.size() == 0) {
                            finish();
                            overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
                        }
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(MusicanAlbumGvPreviewActivity.this, "相册图片的Id不能为空");
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(MusicanAlbumGvPreviewActivity.this, "该图片不存在");
                    }

                }

            }
        });
    }

    private void confirmDeleteComment() {
        // Only the confirm button sends the delete; the top area, bottom area and back button just
        // dismiss the dialog.
        final ConfirmDeletePaperDialog dialog = new ConfirmDeletePaperDialog(this, R.style.playedhistory);
        dialog.setTitle("确定要删除此照片吗?");
        dialog.show();
        dialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                // Sends the id of the currently shown photo, then closes the dialog without
                // waiting for the response.
                getUserPhotoDelete(mList.get(viewPager.getCurrentItem()).getPhotoId());
                dialog.dismiss();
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

    /**
     * Asks the server to make the given album photo the user's avatar; it uses the same code
     * handling as deletion, with 0 for success and -1/-2 for the two error toasts.
     */
    public void getUserPhotoSetAvatar(final int phoneId) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserPhotoSetAvatar(phoneId, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String code, String json) {
                if (isSuccess) {
                    RspParamsBean<RspUserPhotoSetAvatarBean> rspParamsBean = RspUserDao.rspUserPhotoSetAvatar(json);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserPhotoSetAvatarBean rspUserPhotoSetAvatarBean = rspParamsBean.getData();
                        // On success, the current page's picture path is stored locally as the
                        // user icon, so other screens can read it from UserInfoDao.
                        ToastUtils.showMToast(MusicanAlbumGvPreviewActivity.this, "头像设置成功");
                        /** 获取图片的地址后，马上保存到本地*/
                        UserInfoDao.setUserIcon(mList.get(viewPager.getCurrentItem()).getPicPath());
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(MusicanAlbumGvPreviewActivity.this, "相册图片的Id不能为空");
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(MusicanAlbumGvPreviewActivity.this, "该图片不存在");
                    }

                }

            }
        });
    }

    /**
     * 显示与隐藏„图片下载按钮栏
     */
    public void switchBarVisibility() {
        // 逻辑描述：如果下载与返回的View为显示状态则隐藏，反之显示。代码语句实现为，当前状态下
        // isShowBar为真，则代表需要隐藏，反之为显示，当前状态下的值，为与实现状态相反的值。
        rlPreViewTop.setVisibility(isShowBar ? View.GONE : View.VISIBLE);
        // Worked case: isShowBar starts true, so the first call hides both bars and sets it to
        // false, and the next call shows them again.
        rlPreViewBottom.setVisibility(isShowBar ? View.GONE : View.VISIBLE);

        if (isShowBar) {
            rlPreViewTop.setVisibility(View.GONE);
            rlPreViewBottom.setVisibility(View.GONE);
        } else {
            rlPreViewTop.setVisibility(View.VISIBLE);
            rlPreViewBottom.setVisibility(View.VISIBLE);
        }
        // The flip comes last, so the branches above read the state from before this call.
        isShowBar = !isShowBar;
    }

}
