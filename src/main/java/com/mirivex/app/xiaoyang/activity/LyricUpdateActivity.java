/*
 * Edits one lyric, identified by the integer extra "lyricsId", for a logged-in user. It fetches
 * the lyric from the server and fills the title, content and background views; the save button is
 * shown only when the lyric is a draft. Title and content are changed through popup dialogs rather
 * than typed into directly, and the background comes from a picker screen. The send and save
 * buttons both copy the field text into shared fields, validate it, and submit it with the current
 * background address. On success the screen broadcasts the returned lyric locally and closes;
 * closing by any path also hides the soft keyboard.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricUpdateSendBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspLyricsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.PatternUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.EditTextDialog;
import com.mirivex.app.xiaoyang.widget.LyricOrAlbumSendDialog;

/**
 * 功能:修改没有上传和已经上传的歌词
 */
public class LyricUpdateActivity extends Activity {

    private ImageView iv_background;
    private RelativeLayout rl_edit_background;
    private RelativeLayout rlDelete,rlSend, rlSave;

    private EditText etTitle, etContent;

    /**
     * Holds the lyric from the server; it stays null until loadLyricData succeeds with a lyric in
     * the body, and layout() does nothing while it is null.
     */
    private LyricsDto lyricsDto;
    /**
     * Snapshot of the two fields, filled by getTitleContent(); checkLyric() and the update request
     * read these, not the views, so they must be refreshed first.
     */
    private String content, title;
    /**
     * Stays 0 when the extra is missing, since Bundle.getInt defaults to 0, and initData then
     * closes the screen.
     */
    private int lyricsId;

    /**
     * Taken from the loaded lyric and used only to decide whether the save button is visible.
     */
    private boolean isDraft;

    /**
     * Null means no background; it is sent as is with the update request and handed to the picker
     * only when non-empty.
     */
    private String bacngroundUri = null;  //背景地址
    /**
     * Working copy of the title text given to the title dialog as its starting value and replaced
     * when the dialog is confirmed.
     */
    private String profile = "";
    /**
     * Working copy of the lyric text for the content dialog, kept the same way as profile.
     */
    private String lyrics = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow(),this);
        setContentView(R.layout.activity_lyric_update);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        iv_background = (ImageView) findViewById(R.id.iv_background);
        rl_edit_background = (RelativeLayout) findViewById(R.id.rl_edit_background);
        rlDelete = (RelativeLayout) findViewById(R.id.rl_delete);
        rlSend = (RelativeLayout) findViewById(R.id.rl_send);
        rlSave = (RelativeLayout) findViewById(R.id.rl_save);
        etTitle = (EditText) findViewById(R.id.et_title);
        // Disabling long press blocks the selection and paste menu, so the title can only be
        // changed through the dialog opened on click.
        etTitle.setLongClickable(false);
        etContent = (EditText) findViewById(R.id.et_content);
        etContent.setLongClickable(false);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lyricsId = extras.getInt("lyricsId");
        }
        // A missing or non-positive id or a logged-out user closes the screen at once, before any
        // request is made.
        if (UserInfoDao.isLogin() && lyricsId > 0) {
            loadLyricData();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        // Checked on every start, so returning to this screen after logging out elsewhere closes
        // it.
        if (!UserInfoDao.isLogin()) { //没有登陆
            finish();
        }
        // super.onStart() must still run after finish(), because the framework requires the call
        // from every onStart override.
        super.onStart();
    }

    private void loadLyricData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // prepareData builds the request from the session id and lyricsId; postExecute
                // then receives the success flag, error text and raw response body.
                return ReqLyricsDao.reqLyricInfo(UserInfoDao.getUserInfoSid(), lyricsId);
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String data) {
                if (isSuccess) {
                    RspParamsBean rsb = RspLyricsDao.rspLyricInfo(data);
                    // On a failed request or a non-zero code nothing is shown and the views keep
                    // their empty state.
                    if (rsb != null && rsb.getCode() == 0) {
                        RspLyricInfoBean rliBean = (RspLyricInfoBean) rsb.getData();
                        if (rliBean != null) {
                            lyricsDto = rliBean.getData();
                        }
                        //添加背景
                        if (lyricsDto != null && !TextUtils.isEmpty(lyricsDto.getBackground())) {
                            // Copied so the background picker can show the current image and so an
                            // unchanged background is sent back on update.
                            bacngroundUri = lyricsDto.getBackground();
                        }
                        layout();
                    }
                }
            }
        });
    }

    //填充数据
    private void layout() {
        if (lyricsDto != null) {
            // Both the views and the dialog copies (lyrics, profile) are filled, so the dialogs
            // open with the loaded text.
            etTitle.setText("" + lyricsDto.getTitle());
            etContent.setText("" + lyricsDto.getContent());
            lyrics = "" + lyricsDto.getContent();
            profile = "" + lyricsDto.getTitle();
            if (!TextUtils.isEmpty(lyricsDto.getBackground())) {
                Glide.with(getApplicationContext()).load(lyricsDto.getBackground()).into(iv_background);
            }
            isDraft = lyricsDto.isDraft();
            if (isDraft) {
                rlSave.setVisibility(View.VISIBLE);
            } else {
                rlSave.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enquireExit();
            }
        });

        rlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are copied first because checkLyric() and updateSendLyricNet() read title
                // and content, not the views.
                getTitleContent();  //获取title、content内容
                boolean check = checkLyric(); //验证填写格式
                if (check) {
                    // Passing false submits the lyric as published, while the save button below
                    // passes true to keep it as a draft.
                    updateSendLyricNet(false);
                }
            }
        });

        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTitleContent();  //获取title、content内容
                boolean check = checkLyric(); //验证填写格式
                if (check) {
                    updateSendLyricNet(true);
                }
            }
        });

        //选择背景
        iv_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LyricUpdateActivity.this, CoverBackgroundActivity.class);
                // The existing background is passed only when set; the result comes back under
                // request code 33.
                intent.putExtra("skip", 2);
                if (!TextUtils.isEmpty(bacngroundUri)) {
                    intent.putExtra("bacngroundUri", bacngroundUri);
                }
                startActivityForResult(intent, 33);
                overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
            }
        });

        etTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from profile rather than the view text, and a cancelled dialog
                // leaves both untouched.
                final EditTextDialog dialog = new EditTextDialog(LyricUpdateActivity.this, "标题", profile, 4);
                dialog.show();
                dialog.setOnEditTextClickListener(new EditTextDialog.OnEditTextClickListener() {
                    @Override
                    public void onClickConfirmButton(String title, boolean isSubmit) {
                        if (isSubmit) {
                            profile = title;
                            etTitle.setText("" + profile);
                        }
                    }
                });
            }
        });

        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LyricOrAlbumSendDialog dialog = new LyricOrAlbumSendDialog(LyricUpdateActivity.this, "歌词", lyrics, 1);
                dialog.show();
                dialog.setOnEditTextClickListener(new LyricOrAlbumSendDialog.OnEditTextClickListener() {
                    @Override
                    public void onClickConfirmButton(String title, boolean isSubmit) {
                        if (isSubmit) {
                            lyrics = title;
                            etContent.setText("" + lyrics);
                        }
                    }
                });
            }
        });

        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true on the key-down of the media-next key consumes it, so the content
                // field never receives that key; other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker opened from iv_background uses request code 33; a result without data or
        // extras changes nothing.
        if (requestCode == 33) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            String image_path = extras.getString("image_uri", null);
            // A returned path shows that image and hides the placeholder layout; a missing path
            // clears the image, shows the placeholder and sets bacngroundUri to null, so the next
            // update is sent with no background.
            if (image_path != null) {
                Glide.with(getApplicationContext()).load(image_path).into(iv_background);
                rl_edit_background.setVisibility(View.INVISIBLE);
                bacngroundUri = image_path;
            } else {
                iv_background.setImageDrawable(null);
                rl_edit_background.setVisibility(View.VISIBLE);
                bacngroundUri = null;
            }
        }
    }

    private void getTitleContent() {
        title = etTitle.getText().toString();
        content = etContent.getText().toString();
    }

    /**
     * Checks run in order and stop at the first failure with a toast. For example, a 21-character
     * title fails the length check before the pattern check runs, and a 500-character lyric passes
     * while 501 fails. Lengths are String.length(), counted in UTF-16 units.
     */
    private boolean checkLyric() {
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showMToast(this, "标题不能为空");
            return false;
        }
        if (title.length() > 20) {
            ToastUtils.showMToast(this, "标题不能超过20个字");
            return false;
        }
        if (!PatternUtils.isLyricsTitle(title)) {
            ToastUtils.showMToast(this, "标题不能包含特殊字符");
            return false;
        }
        // An all-space title passes isEmpty, so it is caught by this separate blank check.
        if (PilotUtils.isContentBlank(title)) {
            ToastUtils.showMToast(this, "标题不能是空格");
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showMToast(this, "歌词不能为空");
            return false;
        }
        if (content.length() > 500) {
            ToastUtils.showMToast(LyricUpdateActivity.this, "歌词内容不能超过500个字");
            return false;
        }
        if (PilotUtils.isContentBlank(content)) {
            ToastUtils.showMToast(this, "歌词内容不能是空格");
            return false;
        }
        return true;
    }

    //要求用户确定退出
    private void enquireExit() {
        // The confirm button closes the screen without saving; the cancel button only dismisses
        // the dialog and keeps the edits.
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("退出");
        ab.setMessage("是否放弃修改歌词?");
        ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                finish();
            }
        });
        ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
            }
        });
        ab.create().show();
    }

    private void updateSendLyricNet(boolean isDraft) {
        // The loading dialog is dismissed at the start of postExecute on every outcome, including
        // a null parsed response, which shows no message.
        LoadingDialogUtils.showLoadingDialog(this, "正在修改");
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // The request uses the title and content captured by getTitleContent(), the
                // isDraft argument rather than the field, and the current bacngroundUri.
                return ReqLyricsDao.reqLyricUpdateSend(UserInfoDao.getUserInfoSid(), lyricsId, content, title, isDraft, bacngroundUri);
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String data) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (isSuccess) {
                    RspParamsBean rp = RspLyricsDao.rspLyricUpdateSend(data);
                    if (rp != null && rp.getCode() == 0) {
                        ToastUtils.showMToast(LyricUpdateActivity.this, getString(R.string.lyric_update_success));
                        RspLyricUpdateSendBean bean = (RspLyricUpdateSendBean) rp.getData();
                        if (bean != null && bean.getData() != null) {
                            LyricsDto lDto = bean.getData();
                            //发广播通知更新界面
                            Intent intent = new Intent();
                            // Receivers must listen for this exact action on the in-app
                            // LocalBroadcastManager and read the updated LyricsDto from the "data"
                            // key. The broadcast is only sent when the response carries a lyric,
                            // but the screen finishes on any code 0.
                            intent.setAction("com.mirivex.app.xiaoyang.UPDATE_LYRIC");
                            Bundle b = new Bundle();
                            b.putSerializable("data", lDto);
                            intent.putExtras(b);
                            LocalBroadcastManager.getInstance(LyricUpdateActivity.this).sendBroadcast(intent);
                        }
                        finish();
                    } else if (rp != null) {
                        // A non-zero code shows the server message and keeps the screen open so
                        // the user can retry.
                        ToastUtils.showMToast(LyricUpdateActivity.this, "" + rp.getErrmsg());
                    }
                } else {
                    // Transport failure shows the error text; the edits stay in the fields.
                    ToastUtils.showMToast(LyricUpdateActivity.this, "" + error);
                }
            }
        });
    }

    private void saveLyricNet() {
        LoadingDialogUtils.showLoadingDialog(this, "正在保存");
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricUpdateSave(UserInfoDao.getUserInfoSid(), lyricsId, title, content);
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String data) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (isSuccess) {
                    RspParamsBean rp = RspLyricsDao.rspLyricSave(data);
                    if (rp != null && rp.getCode() == 0) {
                        ToastUtils.showMToast(LyricUpdateActivity.this, "保存草稿成功");
                        //发广播通知草稿已保存
                        Intent intent = new Intent();
                        intent.setAction("com.mirivex.app.xiaoyang.SAVE_LYRIC");
                        sendBroadcast(intent);
                        finish();
                    }
                } else {
                    ToastUtils.showMToast(LyricUpdateActivity.this, "" + error);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key-down and routed to the same confirm dialog as the delete button,
        // so the screen never closes on back without confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            getTitleContent();
            enquireExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every close path, including the login checks and a successful send, hides the keyboard
        // before the window goes away.
        hideKeyboard();
        super.finish();
    }

    private void hideKeyboard() {
        InputMethodManager iMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both fields' window tokens are used, so the keyboard is hidden whichever field opened
        // it.
        iMM.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);
        iMM.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

}
