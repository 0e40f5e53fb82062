/*
 * Lets a user create a scheduled live broadcast preview, or edit one, by choosing a cover image,
 * title, start time and ticket price. initData fills the form from the "prevue" extra and also
 * sets startTime, which the date and time dialogs and the future-time check share. A gallery pick
 * is copied into the cache and kept in coverPath until save() uploads it and moves the returned
 * URL into coverUrl. submit() then posts the form on a worker thread and hands the outcome to the
 * main-thread handler, which shows a toast and closes the screen on success.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspNetOkBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUnderWayVideoBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 直播预告：新建或修改（hasData为true时带着预告数据）封面、标题、开播时间和票价
 */
public class LiveOrderDetailsActivity extends BaseActivity {

    /**
     * REQUEST_PICK is an activity request code, while SAVE_SUCCESS and SAVE_FAIL are handler
     * message codes, so REQUEST_PICK and SAVE_SUCCESS can both be 1 without clashing.
     */
    private static final int REQUEST_PICK = 1;
    private static final int SAVE_SUCCESS = 1;
    private static final int SAVE_FAIL = 2;
    /**
     * One pattern both parses the server's start_date and formats the picked time, and the
     * formatted label text is exactly what submit() sends back as start_date.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    private ImageView ivOrderCover;
    private EditText etOrderTitle, etOrderPrice;
    private TextView tvOrderTime;
    private RspUnderWayVideoBean.PrevueBean prevue;
    /**
     * A non-empty coverPath means a newly picked local image is waiting to be uploaded. After a
     * successful upload its URL replaces coverUrl and coverPath is cleared.
     */
    private String coverUrl;//已上传的封面
    private String coverPath;//新选的本地封面
    /**
     * Starts at the current moment and supplies the defaults for the pickers. save() compares it
     * with the clock to reject past times.
     */
    private final Calendar startTime = Calendar.getInstance();

    /**
     * Built when the activity is constructed, so it runs on the main thread and can touch views. A
     * SAVE_FAIL with a null obj falls back to a generic network message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SAVE_SUCCESS) {
                ToastUtils.showMToast(LiveOrderDetailsActivity.this, "保存成功");
                finishSubActivity(true);
            } else {
                ToastUtils.showMToast(LiveOrderDetailsActivity.this, msg.obj == null ? "网络异常，重新尝试" : (String) msg.obj);
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_live_order_details);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        ivOrderCover = (ImageView) findViewById(R.id.iv_order_cover);
        etOrderTitle = (EditText) findViewById(R.id.et_order_title);
        etOrderPrice = (EditText) findViewById(R.id.et_order_price);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Prevue data is read only when hasData is true. Without it, or with a null bean, prevue
        // stays null, and the title, endpoint and absence of prevue_id all switch to create mode.
        if (extras != null && extras.getBoolean("hasData")) {
            RspUnderWayVideoBean bean = (RspUnderWayVideoBean) extras.getSerializable("prevue");
            prevue = bean == null ? null : bean.getPrevue();
        }
        setBaseActivityTitleText(prevue == null ? "新建直播预告" : "修改直播预告");
        if (prevue != null) {
            etOrderTitle.setText(prevue.getTitle());
            etOrderPrice.setText(Integer.toString(prevue.getLive_price()));
            coverUrl = prevue.getCover();
            Glide.with(getApplicationContext()).load(coverUrl).into(ivOrderCover);
            try {
                // If parsing fails, startTime keeps the current time and the time label stays
                // empty, so save() will ask the user to choose a time.
                startTime.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(prevue.getStart_date()));
                tvOrderTime.setText(prevue.getStart_date());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        ivOrderCover.setOnClickListener(this);
        tvOrderTime.setOnClickListener(this);
        findViewById(R.id.tv_order_save).setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.iv_order_cover:
                // The chosen image comes back through onActivityResult under REQUEST_PICK.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK);
                break;
            case R.id.tv_order_time:
                pickStartTime();
                break;
            case R.id.tv_order_save:
                save();
                break;
        }
    }

    private void pickStartTime() {
        // The date dialog opens the time dialog, and startTime changes only once a time is set, so
        // cancelling either dialog keeps the earlier value. The month from DatePicker is already
        // zero-based, matching what Calendar.set expects.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(LiveOrderDetailsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        startTime.set(year, month, day);
                        startTime.set(Calendar.HOUR_OF_DAY, hour);
                        startTime.set(Calendar.MINUTE, minute);
                        tvOrderTime.setText(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(startTime.getTime()));
                    }
                }, startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE), true).show();
            }
        }, startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a content Uri are ignored, so any earlier cover
        // stays.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A fixed file name means each new pick overwrites the same cache file.
            coverPath = copyImageToCache(this, data.getData(), "prevue_cover.jpg");
            if (coverPath != null) {
                Glide.with(getApplicationContext()).load(new File(coverPath)).into(ivOrderCover);
            }
        }
    }

    /**
     * 把相册选中的图片拷贝到缓存目录，返回文件路径，失败返回null
     */
    static String copyImageToCache(Context context, Uri uri, String name) {
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read() returns -1, writing only the len bytes filled on
            // each pass.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            ToastUtils.showMToast(context, "图片加载失败");
            return null;
        }
    }

    /**
     * Checks run in order: a cover is set (uploaded or local), the title, the time label, then
     * that the time lies strictly in the future, so a start time equal to now is rejected. The
     * price may be empty, and submit() sends it as "0".
     */
    private void save() {
        final String title = etOrderTitle.getText().toString().trim();
        final String price = etOrderPrice.getText().toString().trim();
        if (TextUtils.isEmpty(coverUrl) && TextUtils.isEmpty(coverPath)) {
            ToastUtils.showMToast(this, "请选择封面");
        } else if (TextUtils.isEmpty(title)) {
            ToastUtils.showMToast(this, "请输入直播标题");
        } else if (TextUtils.isEmpty(tvOrderTime.getText())) {
            ToastUtils.showMToast(this, "请选择开播时间");
        } else if (startTime.getTimeInMillis() <= System.currentTimeMillis()) {
            ToastUtils.showMToast(this, "开播时间必须晚于当前时间");
        } else if (TextUtils.isEmpty(coverPath)) {
            submit(title, price);
        } else {
            List<String> files = new ArrayList<>();
            files.add(coverPath);
            // Upload success needs code 0 and at least one URL; only the first is used. Clearing
            // coverPath means a retry after a failed submit skips the upload.
            UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.POSTER, files, new UpLoadFileUtils.OnUpLoadFileListener() {
                @Override
                public void onSuccess(UpLoadFileBean result) {
                    if (result != null && result.getCode() == 0 && result.getData() != null && !result.getData().isEmpty()) {
                        coverUrl = result.getData().get(0);
                        coverPath = null;
                        submit(title, price);
                    } else {
                        ToastUtils.showMToast(LiveOrderDetailsActivity.this, "封面上传失败");
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtils.showMToast(LiveOrderDetailsActivity.this, "封面上传失败");
                }

                @Override
                public void onLoading(long count, long current, boolean isDone) {
                }
            });
        }
    }

    /**
     * 新建或修改预告
     */
    private void submit(final String title, final String price) {
        // The endpoint depends only on whether prevue was loaded, and the update form also carries
        // prevue_id.
        final String url = prevue == null ? "https://api.service.example/live/prevue/create/"
                : "https://api.service.example/live/prevue/update/";
        final List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("sid", UserInfoDao.getUserInfoSid()));
        params.add(new KeyValuePair("title", title));
        params.add(new KeyValuePair("cover", coverUrl));
        // start_date is sent from the label text, which pickStartTime keeps in step with
        // startTime.
        params.add(new KeyValuePair("start_date", tvOrderTime.getText().toString()));
        params.add(new KeyValuePair("live_price", TextUtils.isEmpty(price) ? "0" : price));
        if (prevue != null) {
            params.add(new KeyValuePair("prevue_id", Integer.toString(prevue.getPrevue_id())));
        }
        // The request runs off the main thread. An empty response string counts as a network
        // failure, giving a null errmsg and therefore the generic toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = CreateNetWorking.getDataFromNet(url, params);
                RspNetOkBean bean = "".equals(str) ? null : new Gson().fromJson(str, RspNetOkBean.class);
                if (bean != null && bean.getErrcode() == 0) {
                    handler.sendEmptyMessage(SAVE_SUCCESS);
                } else {
                    handler.obtainMessage(SAVE_FAIL, bean == null ? null : bean.getErrmsg()).sendToTarget();
                }
            }
        }).start();
    }
}
