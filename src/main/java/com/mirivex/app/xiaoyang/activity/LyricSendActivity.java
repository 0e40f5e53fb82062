/*
 * Android screen where a logged-in user writes a lyric title and body, optionally picks a
 * background image, then publishes the lyric or saves it as a draft on the server. initView binds
 * the views, and initListener wires them: send and save both copy the two edit texts into the
 * title and content fields, validate with checkLyric, and then run a request through LoadingUtils,
 * whose prepareData builds the request and whose postExecute handles the reply. The image URI
 * comes back from CoverBackgroundActivity through onActivityResult under request code 33, and
 * later requests read it from bacngroundUri. The delete button and the back key share enquireExit,
 * and finish is overridden so that every exit hides the keyboard.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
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

public class LyricSendActivity extends Activity {

    private String profile = "";
    private String lyrics = "";

    //背景图
    private RelativeLayout rl_edit_background;
    private ImageView iv_background;

    private TextView tv_title;
    private RelativeLayout rlDelete;
    private RelativeLayout rlSend;
    private RelativeLayout rlSave;

    private EditText etTitle;
    private EditText etContent;

    /**
     * Snapshot of the two edit texts taken by getTitleContent. checkLyric, enquireExit and both
     * request builders read these fields rather than the views.
     */
    private String title;
    private String content;
    /**
     * Stays null until an image is chosen. Create and save requests send whatever it holds at that
     * moment.
     */
    private String bacngroundUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow(), this);
        setContentView(R.layout.activity_lyric_send);

        // initView must run before initListener, because the listeners attach to the views it
        // finds.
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
        tv_title = (TextView) findViewById(R.id.tv_title);
        // With long-click disabled, a long press on either field does not start its usual
        // selection behaviour.
        etTitle.setLongClickable(false);

        etContent = (EditText) findViewById(R.id.et_content);
        etContent.setLongClickable(false);
    }

    @Override
    protected void onStart() {
        // The login check runs each time the screen starts. super.onStart still runs after finish,
        // because Android requires the super call.
        if (!UserInfoDao.isLogin()) {
            finish();
        }
        super.onStart();
    }

    private void initData() {
    }


    private void initListener() {
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is taken first because enquireExit decides from the fields, not
                // from the views.
                getTitleContent();
                enquireExit();
            }
        });

        rlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTitleContent();
                //新建歌词
                if (checkLyric()) {
                    createLyricNet();
                }
            }
        });

        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTitleContent();
                //保存歌词
                if (checkLyric()) {
                    saveLyricNet();
                }
            }
        });

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The title and content watchers both toggle the same tv_title, so its visibility
                // follows whichever field changed last. For example, clearing the title while
                // content is present shows tv_title again.
                if (TextUtils.isEmpty(s.toString())) {
                    etTitle.setHint("标题");
                    if (tv_title.getVisibility() != View.VISIBLE) {
                        tv_title.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tv_title.getVisibility() != View.GONE) {
                        tv_title.setVisibility(View.GONE);
                    }
                    // Past 30 characters this only shows a toast and does not cut the text. The
                    // hard limit is enforced in checkLyric.
                    if (s.length() > 30) {
                        ToastUtils.showMToast(LyricSendActivity.this, "歌词的标题需要在30字以内");
                    }
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    etContent.setHint("输入歌词");
                    if (tv_title.getVisibility() != View.VISIBLE) {
                        tv_title.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tv_title.getVisibility() != View.GONE) {
                        tv_title.setVisibility(View.GONE);
                    }
                    // Same soft warning as the title: text over 500 characters stays in the field,
                    // and checkLyric later rejects it.
                    if (s.length() > 500) {
                        ToastUtils.showMToast(LyricSendActivity.this, "歌词内容不能超过500个字");
                    }
                }
            }
        });

        iv_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LyricSendActivity.this, CoverBackgroundActivity.class);
                intent.putExtra("skip", 2);
                // Passing the current URI lets the picker receive the image already chosen. When
                // nothing is chosen, the extra is left out.
                if (!TextUtils.isEmpty(bacngroundUri)) {
                    intent.putExtra("bacngroundUri", bacngroundUri);
                }
                // Request code 33 must match the check in onActivityResult, or the picked image is
                // ignored.
                startActivityForResult(intent, 33);
                overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
            }
        });

        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // 拦截 KEYCODE_MEDIA_NEXT 按下事件
                if ((i == KeyEvent.KEYCODE_MEDIA_NEXT) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });
    }

    private void getTitleContent() {
        title = etTitle.getText().toString();
        content = etContent.getText().toString();
    }

    //校验歌词
    private boolean checkLyric() {
        // The method re-reads the views itself, so it validates current text whatever the caller
        // did. Checks run in order and stop at the first failure with one toast. For example, a
        // 31-character title fails the length check before the pattern check runs. Lengths are
        // String.length values, counted in UTF-16 units.
        getTitleContent();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showMToast(LyricSendActivity.this, "标题不能为空");
            return false;
        }
        if (title.length() > 30) {
            ToastUtils.showMToast(LyricSendActivity.this, "标题不能超过30个字");
            return false;
        }
        if (!PatternUtils.isLyricsTitle(title)) {
            ToastUtils.showMToast(LyricSendActivity.this, "标题不能包含特殊字符");
            return false;
        }
        if (PilotUtils.isContentBlank(title)) {
            ToastUtils.showMToast(LyricSendActivity.this, "标题不能是空格");
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showMToast(LyricSendActivity.this, "歌词不能为空");
            return false;
        }
        if (content.length() > 500) {
            ToastUtils.showMToast(LyricSendActivity.this, "歌词内容不能超过500个字");
            return false;
        }
        if (PilotUtils.isContentBlank(content)) {
            ToastUtils.showMToast(LyricSendActivity.this, "歌词内容不能是空格");
            return false;
        }
        return true;
    }

    private void enquireExit() {
        // The decision uses the last snapshot. If both strings are empty, the screen closes with
        // no prompt; any other text, even spaces, brings up the confirmation dialog.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            finish();
            return;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("退出");
            builder.setMessage("是否放弃修改歌词?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // A null listener means "cancel" only dismisses the dialog and leaves the editor open.
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }


    }

    //新建歌词
    private void createLyricNet() {
        // 加载等待
        LoadingDialogUtils.showLoadingDialog(this, "正在发布");
        // The loading dialog opened just above is dismissed first in postExecute, whatever the
        // outcome.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // The request is built from the snapshot fields, so edits made after the tap are
                // not sent.
                return ReqLyricsDao.reqLyricsCreate(UserInfoDao.getUserInfoSid(), title, content, bacngroundUri);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String data) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (success) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricCreate(data);
                    // Success needs a parsed response with code 0. A null parse or any other code
                    // shows nothing and keeps the screen open.
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            ToastUtils.showMToast(LyricSendActivity.this, "创建歌词成功");
                            UserInfoDao.plusLyricsCount();
                            // 发送广播，通知歌词新增
                            Intent intent = new Intent();
                            // Other components registered for this action receive the broadcast;
                            // the save path uses a different action.
                            intent.setAction("com.mirivex.app.xiaoyang.SEND_LYRIC");
                            sendBroadcast(intent);
                            finish();
                        }
                    }
                } else {
                    // Concatenating with "" passes a String even when errorMsg is null.
                    ToastUtils.showMToast(LyricSendActivity.this, errorMsg + "");
                }
            }
        });


    }

    //保存歌词
    private void saveLyricNet() {
        // 加载等待
        LoadingDialogUtils.showLoadingDialog(this, "正在保存");
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Builds the same request as createLyricNet, except that it goes through
                // reqLyricsSave.
                return ReqLyricsDao.reqLyricsSave(UserInfoDao.getUserInfoSid(), title, content, bacngroundUri);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String data) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (success) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricSave(data);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            ToastUtils.showMToast(LyricSendActivity.this, "保存草稿成功");
                            // On success the stored lyrics count is increased here too, just as on
                            // create.
                            UserInfoDao.plusLyricsCount();
                            // 发送广播，通知歌词保存
                            Intent intent = new Intent();
                            intent.setAction("com.mirivex.app.xiaoyang.SAVE_LYRIC");
                            sendBroadcast(intent);
                            finish();
                        }
                    }
                } else {
                    ToastUtils.showMToast(LyricSendActivity.this, errorMsg + "");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33) {
            // If no intent or no extras come back, the current background is kept unchanged.
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String uri = bundle.getString("image_uri", null);
            if (uri != null) {
                // Loading with the application context ties the image request to the app rather
                // than to this activity. Hiding rl_edit_background uncovers the loaded image.
                Glide.with(getApplicationContext()).load(uri).into(iv_background);
                rl_edit_background.setVisibility(View.INVISIBLE);
                bacngroundUri = uri;
            } else {
                // A reply with no image_uri clears the picture and shows the placeholder again. It
                // also resets bacngroundUri, so later requests send null.
                iv_background.setImageDrawable(null);
                rl_edit_background.setVisibility(View.VISIBLE);
                bacngroundUri = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's press-down is intercepted and routed through the same exit prompt as
        // the delete button. Returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            getTitleContent();
            enquireExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // Because every close path calls finish, including the dialog and successful requests, the
        // keyboard is always hidden before the activity ends.
        hideKeyboard();
        super.finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached strings once the activity is destroyed.
        content = null;
        title = null;
    }
}
