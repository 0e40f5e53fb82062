/*
 * Collects a title, intro, cover and list of works, then creates a new album or updates an
 * existing one on the server. In edit mode the fields are prefilled and the works list is loaded
 * from the server. In create mode the works come back from WorksNotInFolderActivity as an activity
 * result. The cover arrives from the album picker as a new intent and stays a local path until
 * save uploads it, which turns it into coverUrl before submit sends the create or rename request.
 * Success broadcasts a refresh action and closes the screen.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumUserListWorksBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumUserOwnListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspAlbumDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新建专辑（AlbumFromFlag=1）或编辑专辑（AlbumFromFlag=2，带AlbumWorkInfo）：
 * 封面、名称、简介和专辑里的作品
 */
public class CreateAlbumActivity extends BaseActivity {

    /** 编辑专辑时，WorksNotInFolderActivity添加作品后通过它刷新作品列表 */
    public static CreateAlbumActivity instance;

    /**
     * Request code for picking works in create mode; the picker must answer with RESULT_WORKSNOTIN
     * (666) for its choice to be read.
     */
    private static final int REQUEST_WORKS = 1;
    private static final int RESULT_WORKSNOTIN = 666;

    private ImageView ivAlbumCover;
    private EditText etAlbumTitle, etAlbumIntro;
    private ListView lvAlbumWorks;
    private int fromFlag;
    private AlbumUserOwnListBean album;
    private String coverUrl;//已上传的封面
    private String coverPath;//新选的本地封面
    /**
     * Page value the works picker returned last time; it is passed back to the picker on the next
     * create-mode launch.
     */
    private int requestPageNum;
    /**
     * Works shown in the list. In create mode their ids go into the create request; in edit mode
     * the list mirrors the server's copy after each refresh.
     */
    private ArrayList<WorksDto> works = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_album);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        ivAlbumCover = (ImageView) findViewById(R.id.iv_album_cover);
        etAlbumTitle = (EditText) findViewById(R.id.et_album_title);
        etAlbumIntro = (EditText) findViewById(R.id.et_album_intro);
        lvAlbumWorks = (ListView) findViewById(R.id.lv_album_works);
        // Set as soon as the views exist, so a later RefreshWorksData call finds the list view
        // ready.
        instance = this;
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras leave fromFlag at 0, which behaves like create mode because only 2
            // selects editing.
            fromFlag = extras.getInt("AlbumFromFlag");
            album = (AlbumUserOwnListBean) extras.getSerializable("AlbumWorkInfo");
        }
        setBaseActivityTitleText(fromFlag == 2 ? "编辑专辑" : "新建专辑");
        // Prefilling needs both the flag and the bean; with flag 2 and no bean the form starts
        // empty.
        if (fromFlag == 2 && album != null) {
            etAlbumTitle.setText(album.getTitle());
            etAlbumIntro.setText(album.getIntro());
            coverUrl = album.getCover();
            Glide.with(getApplicationContext()).load(coverUrl).into(ivAlbumCover);
            RefreshWorksData();
        }
        // Shows the current list at once; in edit mode the server reply replaces it later.
        showWorks();
    }

    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        ivAlbumCover.setOnClickListener(this);
        findViewById(R.id.tv_album_add_works).setOnClickListener(this);
        findViewById(R.id.tv_album_save).setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.iv_album_cover:
                Bundle cover = new Bundle();
                // single and clazz are extras read by AlbumActivity; the chosen image arrives in
                // onNewIntent with code 100.
                cover.putBoolean("single", true);
                cover.putString("clazz", "CreateAlbumActivity");
                startBaseActivity(AlbumActivity.class, true, cover);
                break;
            case R.id.tv_album_add_works:
                Bundle bundle = new Bundle();
                // The current works go along under AudioList in both modes.
                bundle.putSerializable("AudioList", works);
                if (fromFlag == 2 && album != null) {
                    // 编辑时直接加入已有专辑，完成后刷新
                    bundle.putInt("FromFlag", 3);
                    bundle.putInt("FolderID", album.getFolderId());
                    bundle.putInt("Requestedpage", 0);
                    startBaseActivity(WorksNotInFolderActivity.class, true, bundle);
                } else {
                    bundle.putInt("FromFlag", 1);
                    bundle.putInt("Requestedpage", requestPageNum);
                    // Create mode has no album on the server yet, so the choice has to come back
                    // as a result and is held locally until save.
                    startBaseActivityForResult(WorksNotInFolderActivity.class, true, REQUEST_WORKS, bundle);
                }
                break;
            case R.id.tv_album_save:
                save();
                break;
        }
    }

    /**
     * 相册选图返回（code 100 带图片路径）
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra("code", -1) == 100) {
            ArrayList<String> paths = intent.getStringArrayListExtra("paths");
            // Only the first path is used; an empty or missing list leaves the previous cover.
            if (paths != null && paths.size() != 0) {
                // A new local path means save will upload the file before submitting.
                coverPath = paths.get(0);
                Glide.with(getApplicationContext()).load(new File(coverPath)).into(ivAlbumCover);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WORKS && resultCode == RESULT_WORKSNOTIN && data != null) {
            ArrayList<WorksDto> chosen = (ArrayList<WorksDto>) data.getSerializableExtra("newMyworksDtos");
            requestPageNum = data.getIntExtra("RequestPageNum", 0);
            if (chosen != null) {
                // The returned list replaces the current works instead of adding to them.
                works.clear();
                // 选择结果里可能有重复的作品
                for (WorksDto work : chosen) {
                    // Example: chosen ids 5, 7, 5 give works 5, 7, because indexOf finds the
                    // second 5 and it is skipped.
                    if (indexOf(work.getWorksId()) < 0) {
                        works.add(work);
                    }
                }
                showWorks();
            }
        }
    }

    /**
     * Linear search by works id using equals, so two distinct Integer objects with the same value
     * match; returns -1 when the id is absent.
     */
    private int indexOf(Integer worksId) {
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).getWorksId().equals(worksId)) {
                return i;
            }
        }
        return -1;
    }

    private void showWorks() {
        List<String> titles = new ArrayList<>();
        for (WorksDto work : works) {
            titles.add(work.getTitle());
        }
        // A fresh adapter is built on every call, so the list always matches works exactly; each
        // row shows only the title.
        lvAlbumWorks.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    /**
     * 重新获取专辑中的作品（编辑专辑时添加作品之后调用）
     */
    public void RefreshWorksData() {
        // Create mode has no folder to query.
        if (album == null) {
            return;
        }
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Only page 1 is requested, and its result replaces the whole list.
                return ReqAlbumDao.reqAlbumUserListWorks(UserInfoDao.getUserInfoSid(), 1, album.getFolderId());
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                RspParamsBean rsp = success ? RspAlbumDao.rspAlbumUserListWorks(response) : null;
                // A failed call, a non-zero code or empty data leaves the current list untouched.
                if (rsp != null && rsp.getCode() == 0 && rsp.getData() != null) {
                    RspAlbumUserListWorksBean bean = (RspAlbumUserListWorksBean) rsp.getData();
                    works.clear();
                    if (bean.getData() != null) {
                        works.addAll(bean.getData());
                    }
                    showWorks();
                }
            }
        });
    }

    /**
     * 有新封面时先上传，再创建或修改专辑
     */
    private void save() {
        // Title and intro are trimmed before the checks and before sending, so a title made only
        // of spaces counts as empty.
        final String title = etAlbumTitle.getText().toString().trim();
        final String intro = etAlbumIntro.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showMToast(this, "标题不能为空");
            return;
        }
        // The limit counts Java chars, so a title of 50 Chinese characters passes and one of 51
        // fails.
        if (title.length() > 50) {
            ToastUtils.showMToast(this, "标题长度不能大于50个字");
            return;
        }
        // With no new local cover, submit uses coverUrl as it is: the album's existing cover in
        // edit mode, or null for a new album without a cover.
        if (TextUtils.isEmpty(coverPath)) {
            submit(title, intro);
            return;
        }
        List<String> files = new ArrayList<>();
        files.add(coverPath);
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.FCOVER, files, new UpLoadFileUtils.OnUpLoadFileListener() {
            @Override
            public void onSuccess(UpLoadFileBean result) {
                if (result != null && result.getCode() == 0 && result.getData() != null && !result.getData().isEmpty()) {
                    coverUrl = result.getData().get(0);
                    // Clearing the path after a successful upload means a retry after a failed
                    // submit reuses coverUrl instead of uploading again.
                    coverPath = null;
                    submit(title, intro);
                } else {
                    // After any upload failure nothing is submitted, and the local path is kept
                    // for the next save.
                    ToastUtils.showMToast(CreateAlbumActivity.this, "无效封面");
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showMToast(CreateAlbumActivity.this, "无效封面");
            }

            @Override
            public void onLoading(long count, long current, boolean isDone) {
            }
        });
    }

    private void submit(final String title, final String intro) {
        // Ids are collected on the calling thread before the loading task starts; only the create
        // request uses them.
        final List<Integer> worksIds = new ArrayList<>();
        for (WorksDto work : works) {
            worksIds.add(work.getWorksId());
        }
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Edit mode renames the existing folder and sends the title, cover and intro, but
                // no works ids.
                if (fromFlag == 2 && album != null) {
                    return ReqAlbumDao.reqAlbumRenameWorks(UserInfoDao.getUserInfoSid(), album.getFolderId(), title, coverUrl, intro);
                }
                return ReqAlbumDao.reqAlbumCreateWorks(UserInfoDao.getUserInfoSid(), title, coverUrl, worksIds, intro);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                // A transport failure shows the loader's own message; server-side errors are
                // handled below.
                if (!success) {
                    ToastUtils.showMToast(CreateAlbumActivity.this, errorMsg);
                    return;
                }
                RspParamsBean rsp = fromFlag == 2 ? RspAlbumDao.rspAlbumRenameWorks(response) : RspAlbumDao.rspAlbumCreateWorks(response);
                if (rsp != null && rsp.getCode() == 0) {
                    ToastUtils.showMToast(CreateAlbumActivity.this, fromFlag == 2 ? "修改成功" : "创建成功");
                    // 刷新我的专辑和作品
                    sendBroadcast(new Intent("com.mirivex.app.xiaoyang.PUBLISH"));
                    finishSubActivity(true);
                } else {
                    // Falls back to a generic network message when the reply cannot be parsed or
                    // carries no errmsg.
                    ToastUtils.showMToast(CreateAlbumActivity.this, rsp == null || TextUtils.isEmpty(rsp.getErrmsg()) ? "网络异常" : rsp.getErrmsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here, so a newer instance that was created
        // first keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
