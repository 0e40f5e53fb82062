/*
 * Hosts a web page in a WebView and links it to native screens, login state, file picking, sharing
 * and the shared audio player. onCreate runs a fixed order: it finds the views, applies WebView
 * settings and the "demo" JavaScript interface, reads the launch intent, attaches clients and
 * loads the page, then wires click listeners. A launch carries either a URI of the form key|value,
 * which may open another activity or set the page address, or extras giving the address, HTTP
 * method, title and caller; POST loads send the current session as a sid= body. The public methods
 * build JSON answers and pass them to named page functions through javascript: URLs. Login and
 * logout broadcasts reload the page, and back navigation may return to MainActivity with banner
 * data fetched at startup.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOtherBannerListBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerDiscoveryBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerShopBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqOtherDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspOtherDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.listener.JavaScriptListener;
import com.mirivex.app.xiaoyang.utils.DevicesInfoUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PermissionUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.RecordPermissionUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.view.VideoEnabledWebChromeClient;
import com.mirivex.app.xiaoyang.view.VideoEnabledWebView;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;

import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class WebViewActivity extends Activity implements View.OnClickListener {
    private TextView tvTitle;
    private VideoEnabledWebView mWebView;
    private ImageView imgPlay, imgBack, imgShare;
    /**
     * Shared between initSetting, which blocks network images, and onPageFinished, which unblocks
     * them once the page is done.
     */
    private WebSettings settings;

    /**
     * Stays null until loadMainBanner gets a successful response with code 0; until then
     * MainActivity is started without banner extras.
     */
    private Bundle bundleToMainAct;//跳转MainAct所需的参数
    /**
     * Address of the page to load. Set only by the "web" deep-link branch or the "data" extra, and
     * reused by the login and logout receivers when they re-post the page.
     */
    private String data;
    private View nonVideoLayout;
    private ViewGroup videoLayout;
    private View loadingView;
    /**
     * When from equals "MirivexActivity", leaving this screen also starts MainActivity.
     */
    private String id, title, pic, from;
    /**
     * Deep-link launches keep this default, because only the extras branch of initData assigns
     * method.
     */
    private String method = "get";
    /**
     * Kept in a field because both back handlers ask it whether it consumed the back press.
     */
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * Created on the first share click and reused afterwards; onDestroy releases it.
     */
    private AudioShareDialog mShareDialog;

    // 监听登录广播意图
    private LoginReceiver loginReceiver;
    // 监听登出广播意图
    private LogoutReceiver logoutReceiver;

    /**
     * Replaced by the page's getDemoShareContent() result after each page load. The share button
     * is shown only when that result is non-null.
     */
    private BannerBean bannerBean = new BannerBean(); // 分享信息

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils receives the system's answer and reports grants to mPermissionGrant,
        // which starts the recording game for CODE_RECORD_AUDIO.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow(), this);
        setContentView(R.layout.activity_webview);

        // The order matters. initSetting must add the "demo" interface before initData can remove
        // it for foreign hosts, and initData must set data and method before initWebviewData reads
        // them to load the page.
        initView();
        initSetting();
        initData();
        initWebviewData();
        initListener();
    }

    private void initView() {
        mWebView = (VideoEnabledWebView) findViewById(R.id.webView);
        tvTitle = (TextView) findViewById(R.id.tv_base_title);
        imgShare = (ImageView) findViewById(R.id.img_share);
        // Hidden until the finished page returns share content through getDemoShareContent().
        imgShare.setVisibility(View.GONE);
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        imgBack = (ImageView) findViewById(R.id.img_base_activity_bottom_back);

        nonVideoLayout = findViewById(R.id.nonVideoLayout);
        videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // Inflated without a parent and handed to the video chrome client, which shows it while
        // fullscreen video loads.
        loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback may have changed while another screen was in front, so the play button is
        // re-synced with the global player state.
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
    }

    private void initData() {
        Intent intent = getIntent();
        // A URI launch is parsed as key|value. The video, user and works branches start another
        // activity and leave data null, so this WebView loads nothing for them.
        if (intent.getData() != null) {
            String openMes = intent.getDataString();
            String[] messages = openMes.split("\\|");
            if (messages != null && messages.length >= 2) {
                String key = messages[0];
                if (!TextUtils.isEmpty(key)) {
                    // The key is matched by substring in this order. A key containing both "works"
                    // and "web" takes the works branch.
                    if (key.contains("video")) {
                        Intent i = new Intent(WebViewActivity.this, LiveVideoActivity.class);
                        Bundle b = new Bundle();
                        b.putString("slug_code", messages[1]); // 调起视频用slug_code
                        b.putInt("video_state", 2); // 视频直播中
                        b.putString("webview", "webview");
                        i.putExtras(b);
                        startActivity(i);
                    } else if (key.contains("user")) {
                        Intent i = new Intent(WebViewActivity.this, PersonalCenterActivity.class);// 调起个人页用用户id
                        Bundle b = new Bundle();
                        try {
                            // A non-numeric id is only logged, and no activity is started.
                            b.putInt("userId", Integer.parseInt(messages[1]));
                            i.putExtras(b);
                            startActivity(i);
                        } catch (NumberFormatException e) {
                            LogUtils.info("webview", "invalid user id " + messages[1]);
                        }
                    } else if (key.contains("works")) {
                        Intent i = new Intent(WebViewActivity.this, AudioPlayerActivity.class); // 调起音频播放界面用作品id
                        Bundle b = new Bundle();
                        b.putInt("currentPosition", 0);
                        GlobleStateAudio.MUSICTYPE = 23;
                        ArrayList<WorksDto> musicList = new ArrayList<>();
                        WorksDto worksDto = new WorksDto();
                        try {
                            worksDto.setWorksId(Integer.parseInt(messages[1]));
                            musicList.add(worksDto);
                            b.putSerializable("AudioList", musicList);
                            i.putExtras(b);
                            startActivity(i);
                        } catch (NumberFormatException e) {
                            LogUtils.info("webview", "invalid works id " + messages[1]);
                        }
                    } else if (key.contains("web")) {
                        data = messages[1];//WEB H5页面的跳转地址
                        // 外部链接打开的网页不在本应用的H5域名下时，不挂JS接口（getUserInfo会交出sid和用户id）
                        if (!TextUtils.equals(Uri.parse(data).getHost(), Uri.parse(URLConstants.h5).getHost())) {
                            // Compares hosts only. A URL whose host equals that of URLConstants.h5
                            // keeps the interface whatever its scheme or path.
                            mWebView.removeJavascriptInterface("demo");
                        }
                        // 用网页标题作为界面标题
                        WebChromeClient webChromeClient = new WebChromeClient() {
                            @Override
                            public void onReceivedTitle(WebView view, String title) {
                                tvTitle.setText(title);
                            }
                        };

                        mWebView.setWebChromeClient(webChromeClient);
                    } else if (key.contains("game")) {
                        // The shared player is paused before the recording game asks for the
                        // microphone.
                        if (GlobleStateAudio.mMediaPlayer != null && GlobleStateAudio.mMediaPlayer.isPlaying()) {
                            GlobleStateAudio.mMediaPlayer.pause();
                        }
                        PermissionUtils.setContext(this);
                        // The game activity is opened from mPermissionGrant once the audio-record
                        // permission is granted.
                        PermissionUtils.requestPermission(this, PermissionUtils.CODE_RECORD_AUDIO, mPermissionGrant);
                    }
                }
            }
        } else {
            // Extras launch. Each value may be missing; a missing "method" sets method to null,
            // and then no page is loaded.
            Bundle b = intent.getExtras();
            if (b != null) {
                data = b.getString("data");
                LogUtils.info("qq", data);
                id = b.getString("id");
                title = b.getString("title");
                pic = b.getString("pic");
                method = b.getString("method");
                from = b.getString("from");
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title + "");
                }
            }
        }
        // Runs for both launch types, so the banner data is ready whenever back navigation returns
        // to MainActivity.
        loadMainBanner();
        // 注册监听登录状态的广播
        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter("com.mirivex.app.xiaoyang.LOGIN");
        // Both receivers are registered on every create and unregistered in onDestroy, which keeps
        // the two calls balanced.
        registerReceiver(loginReceiver, filter);
        // 注册监听登出状态的广播
        logoutReceiver = new LogoutReceiver();
        IntentFilter filter2 = new IntentFilter("com.mirivex.app.xiaoyang.LOGOUT");
        registerReceiver(logoutReceiver, filter2);
    }

    private void initWebviewData() {
        // Chrome client that moves fullscreen video from nonVideoLayout into videoLayout and shows
        // loadingView meanwhile. Its overrides below also route page file requests to native
        // choosers.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, mWebView) {
            private static final String TAG = "WebViewActivity";

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            // 用网页标题作为界面标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only URI launches take the page title; extras launches keep the "title" extra
                // set in initData.
                if (getIntent().getData() != null) {
                    tvTitle.setText(title);
                }
            }


            // For Android 3.0+
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.d(TAG, "android 3.0+ openFileChoose(ValueCallback<Uri> uploadMsg)");
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                Log.d(TAG, "android 3.0+ openFileChoose( ValueCallback uploadMsg, String acceptType )");
                openFileChooserImpl(uploadMsg);
            }

            // For Android  > 4.1.1
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.d(TAG, "android 4.1---4.4 openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                openFileChooserImpl(uploadMsg);
            }

            // For Android  > 5.0
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                Log.d(TAG, "Android 5.0+ onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                // Returning true commits this activity to calling filePathCallback exactly once,
                // which onActivityResult does even when the user cancels.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen forces landscape, hides the status bar, keeps the screen on
                // and dims system bars. Leaving reverses each step and returns to portrait.
                if (fullscreen) {
                    WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    WindowManager.LayoutParams attrs = WebViewActivity.this.getWindow().getAttributes();
                    // OR-ing sets only these two bits and leaves the window's other flags as they
                    // were.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    WebViewActivity.this.getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        WebViewActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowManager.LayoutParams attrs = WebViewActivity.this.getWindow().getAttributes();
                    // AND-ing with the complement clears only these two bits. For example, flags
                    // FULLSCREEN|KEEP_SCREEN_ON|X leave just X.
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    WebViewActivity.this.getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        WebViewActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }

            }
        });
        mWebView.setWebChromeClient(webChromeClient);
        // Keeps navigation inside this WebView, with special routes for payment-app schemes and
        // apk downloads.
        mWebView.setWebViewClient(new WebViewClient() {
            // 重载shouldOverrideUrlLoading 方法，使链接在当前的WebView中跳转，而不是打开浏览器。

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果待打开的链接无法处理给个提示
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                // An .apk link is not loaded. The user confirms first, and the system VIEW intent
                // then handles the download.
                if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                    hintAlerDialog(url);
                    return true;
                }
                // The URL is loaded here, and returning true stops the WebView from also handling
                // the same navigation.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Network images were blocked in initSetting so text renders first; they are
                // released once the page has finished.
                settings.setBlockNetworkImage(false);
                //要判断网络图片是否已经加载了，
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(view, url);
                // The page is told it is ready before being asked for share content.
                initCompleted();

                // evaluateJavascript exists only from KitKat. Below that, bannerBean stays the
                // empty instance, and the share button stays hidden from initView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript("getDemoShareContent()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Gson gson = new Gson();
                            // The callback receives the script result as JSON text. A page that
                            // returns nothing yields the text null, which Gson turns into null,
                            // and the share button is then hidden.
                            bannerBean = gson.fromJson(value, new TypeToken<BannerBean>() {
                            }.getType());
                            if (bannerBean != null) {
                                imgShare.setVisibility(View.VISIBLE);
                            } else {
                                imgShare.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });

        // The POST body carries the session. A logged-in sid "abc" gives "sid=abc", and a
        // logged-out user gives "sid=".
        String sid = "";
        if (UserInfoDao.isLogin()) {
            sid = UserInfoDao.getUserInfoSid();
            sid = "sid=" + sid;
        } else {// 未登录
            sid = "sid=";
        }
        // Only "post" or "get", in any case, loads the page. Any other value, or a null from the
        // extras, leaves the WebView blank.
        if (!TextUtils.isEmpty(method)) {
            if (("post").equalsIgnoreCase(method)) {
                if (!TextUtils.isEmpty(data)) {
                    mWebView.postUrl(data, EncodingUtils.getBytes(sid, "BASE64"));
                }
            } else if (("get").equalsIgnoreCase(method)) {
                if (!TextUtils.isEmpty(data)) {
                    mWebView.loadUrl(data);
                }

            }
        }
    }

    /**
     * Confirms an apk link. Install passes the URL to the system VIEW intent, and cancel only
     * closes the dialog.
     */
    private void hintAlerDialog(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("最新apk");
        builder.setMessage("体验一下~");
        builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Legacy picker: stores the single-Uri callback, opens a chooser for any content type, and
     * waits for FILECHOOSER_RESULTCODE in onActivityResult.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Android 5+ picker: stores the Uri[] callback and limits the chooser to images. The separate
     * request code lets onActivityResult tell this path from the legacy one.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadCallbackAboveL = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Routes by request code to whichever callback is pending. If that callback is already
        // null, the result is ignored.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // Use MainActivity.RESULT_OK if you're implementing WebView inside Fragment
            // Use RESULT_OK only if you're implementing WebView inside an Activity
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            LogUtils.info("webview", "4.4.2" + result);
            if (result == null) {
                // The callback is answered even on cancel and then cleared, so the stored
                // reference never outlives one request.
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            } else {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadCallbackAboveL) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            LogUtils.info("webview", "5.0+" + result);
            // Only the intent's main data Uri is passed on. Cancel or no selection sends an empty
            // array instead of null.
            if (result != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
            }
            // Cleared so a later chooser request starts with a fresh callback.
            mUploadCallbackAboveL = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }


    private void initListener() {
        imgShare.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * Applied before any page loads. It enables JavaScript and DOM storage, turns off caching,
     * allows file and content access, and makes the background transparent.
     */
    private void initSetting() {
        settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0)); // 填充颜色
        // Exposes JavaScriptListener to page scripts as window.demo. initData removes it again for
        // deep-linked pages on other hosts.
        mWebView.addJavascriptInterface(new JavaScriptListener(this), "demo");
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。 true to immediately fit
        // the text to the screen
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);// 支持变焦
        settings.setSavePassword(false);// 不保存密码
        settings.setAppCacheEnabled(false);
        mWebView.setVerticalScrollBarEnabled(true);// 垂直方向滚动条
        mWebView.setHorizontalScrollBarEnabled(true);// 水平方向滚动条
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Blocks network images until onPageFinished clears the flag.
        settings.setBlockNetworkImage(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Play toggles the shared player, back mirrors onBackPressed, and share opens the
            // platform dialog.
            case R.id.img_base_activity_bottom_play:
                // 播放/暂停
                GlobleStateAudio.onClickPlayCycleImage(WebViewActivity.this, imgPlay, null);
                break;
            case R.id.img_base_activity_bottom_back:
                // On this one device id the activity finishes at once. Elsewhere the video chrome
                // client decides first.
                if ("865647024758338".equals(PilotUtils.getDeviceId(this))) {
                    this.finish();
                } else {
                    // When the chrome client consumes back, for example by leaving fullscreen
                    // video, it returns true and the activity stays; false finishes it.
                    if (webChromeClient != null && !webChromeClient.onBackPressed()) {
                        this.finish();
                    }
                }
                // This runs whether or not the step above finished the activity, so a screen
                // opened from "MirivexActivity" always returns to MainActivity with any loaded
                // banners.
                if ("MirivexActivity".equals(from)) {
                    Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                    if (bundleToMainAct != null) {
                        intent.putExtras(bundleToMainAct);
                    }
                    startActivity(intent);
                    // Called from a click on the UI thread, so runOnUiThread finishes the activity
                    // at once, after MainActivity has been started.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebViewActivity.this.finish();
                        }
                    });
                }
                break;
            case R.id.img_share:
                if (bannerBean != null) {
                    if (!TextUtils.isEmpty(bannerBean.getLink())) {
                        // The page's link is copied into the data field of the bean that
                        // ShareSDKUtils receives.
                        bannerBean.setData(bannerBean.getLink());
                    }
                    if (!TextUtils.isEmpty(bannerBean.getTitle())) {
                        bannerBean.setTitle(bannerBean.getTitle());
                    }
                    if (!TextUtils.isEmpty(bannerBean.getPic())) {
                        bannerBean.setPic(bannerBean.getPic());
                    }
                    if (!TextUtils.isEmpty(bannerBean.getContent())) {
                        bannerBean.setContent(bannerBean.getContent());
                    }
                    onClickShare();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 加载发现页和商城的banner，返回主界面时使用
     */
    private void loadMainBanner() {
        // Requests the discovery and shop banner lists. On a successful response with code 0 it
        // stores both lists in bundleToMainAct for the return to MainActivity.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqOtherDao.reqBannerList();
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String rspStr) {
                if (isSuccess) {
                    RspParamsBean rsp = RspOtherDao.rspBannerList(rspStr);
                    if (rsp != null) {
                        if (rsp.getCode() == 0) {
                            RspOtherBannerListBean banner = (RspOtherBannerListBean) rsp.getData();
                            ArrayList<BannerDiscoveryBean> bannerDiscovery = banner.getDiscovery();
                            ArrayList<BannerShopBean> bannerShopBean = banner.getShop();
                            bundleToMainAct = new Bundle();
                            bundleToMainAct.putSerializable("discoveryBanner", bannerDiscovery);
                            bundleToMainAct.putSerializable("shopBanner", bannerShopBean);

                        }
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        if ("865647024758338".equals(PilotUtils.getDeviceId(this))) {
            this.finish();
        } else {
            if (webChromeClient != null && !webChromeClient.onBackPressed()) {
                this.finish();
            }
        }

        if ("MirivexActivity".equals(from)) {
            Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
            if (bundleToMainAct != null) {
                intent.putExtras(bundleToMainAct);
            }
            startActivity(intent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebViewActivity.this.finish();
                }
            });
        }

    }

    /**
     * Assigned when the instance is built, so it is already set when initData passes it to
     * PermissionUtils during onCreate.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case PermissionUtils.CODE_RECORD_AUDIO:
                    Intent intent = new Intent(WebViewActivity.this, AudioRecordGame.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /*
    * 页面加载完成后通知h5
    * */
    private void initCompleted() {
        // Runs the page's global initCompleted() by loading a javascript: URL in the current page.
        String mMethod = "javascript:initCompleted()";
        mWebView.loadUrl(mMethod);
    }

    /*
    * h5调用jsPlatform ok(）
    * */
    public void getUserInfo(String callBack) {
        // Answers the page with the session. For callBack "onUser" and a logged-out user, it loads
        // javascript:onUser('{"sid":"","userId":0,"code":false}').
        String sid = "";
        int userId = 0;
        boolean islogin = UserInfoDao.isLogin();
        if (islogin) {
            sid = UserInfoDao.getUserInfoSid();
            // When logged in, the stored user id must be a decimal integer, or parseInt throws
            // before any answer is sent.
            userId = Integer.parseInt(UserInfoDao.getUserInfoId());
        } else {
            sid = "";
            userId = 0;
        }
        JSONObject jsonObject = new JSONObject();
        String param = "";
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("userId", userId);
            jsonObject.put("code", islogin);//是否登陆
            param = jsonObject.toString();
        } catch (Exception e) {
        }
        final String methodUrl = "javascript:" + callBack + "('" + param + "')";
        // The load is posted to the WebView's thread because the answer is built on the calling
        // thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(methodUrl);
            }
        });
    }

    /*
        * h5调用jsPlatform ok(）
        * */
    public void setDemoPlay(String uri) {
        // The argument is inserted unquoted, so it must already be a JavaScript expression. A uri
        // of 'a.mp3' with quotes gives javascript:setDemoPlay('a.mp3'). The load is not posted, so
        // the caller must already be on the UI thread.
        String method = "javascript:setDemoPlay(" + uri + ")";
        mWebView.loadUrl(method);
    }

    /*
    * h5调用jsPlatform ok(）
    * */
    public void demoStop(String success) {
        // Same pattern as setDemoPlay: success is inserted unquoted, and the load runs on the
        // caller's thread.
        String method = "javascript:demoStop(" + success + ")";
        mWebView.loadUrl(method);
    }

    /**
     * Shows the share dialog, with its entry animation only when it is not already showing. The
     * click listener is replaced on every call, and each handler dismisses the dialog.
     */
    private void onClickShare() {
        if (null == mShareDialog) {
            mShareDialog = new AudioShareDialog(this, R.style.playedhistory);
        }

        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
            mShareDialog.initAnim();
        }
        mShareDialog.setOnClickAlertDialogListener(new AudioShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                mShareDialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {
                ShareSDKUtils.onShare(WebViewActivity.this, false, SinaWeibo.NAME, bannerBean);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickQQ() {
                ShareSDKUtils.onShare(WebViewActivity.this, false, QQ.NAME, bannerBean);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                ShareSDKUtils.onShare(WebViewActivity.this, false, Wechat.NAME, bannerBean);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {
                ShareSDKUtils.onShare(WebViewActivity.this, false, WechatMoments.NAME, bannerBean);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickDouBan() {
                // Douban goes through ShareActivity instead of ShareSDKUtils. The banner title,
                // picture and content are packed into a WorksDto with works id 0 and from
                // "audioplayer".
                Bundle mBundle = new Bundle();
                mBundle.putString("platform", Douban.NAME);
                WorksDto worksDto = new WorksDto();
                worksDto.setTitle(bannerBean.getTitle());
                worksDto.setCover(bannerBean.getPic());
                worksDto.setNickName(bannerBean.getContent());
                // onDouBanShare reads the sharer's name and the item id from these
                UserDto user = new UserDto();
                user.setNickName(bannerBean.getContent());
                worksDto.setUser(user);
                worksDto.setWorksId(0);
                mBundle.putSerializable("worksDto", worksDto);
                mBundle.putString("from", "audioplayer");
                Intent intent = new Intent(WebViewActivity.this, ShareActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickEmail() {
                ShareSDKUtils.onShare(WebViewActivity.this, false, Email.NAME, bannerBean);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickShareToFriends() {
                // 分享到小样圈
                mShareDialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                mShareDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The receivers are unregistered, the WebView is emptied and destroyed, the play button's
        // progress hook is released, and the dialog and its listeners are dropped.
        super.onDestroy();
        // 取消注册的广播登录、登出
        unregisterReceiver(loginReceiver);// 注销登录广播
        unregisterReceiver(logoutReceiver);// 注销登出广播
        // Child views, such as fullscreen video content, are removed before destroy.
        mWebView.removeAllViews();
        mWebView.destroy();
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
        if (null != mShareDialog) {
            mShareDialog.onDestory();
            mShareDialog.setOnClickAlertDialogListener(null);
            mShareDialog.setOnDismissListener(null);
            mShareDialog = null;
        }
    }

    /**
     * 登录广播
     */
    private class LoginReceiver extends BroadcastReceiver {
        /**
         * Reads login state when the broadcast arrives. A POST page is re-sent with the current
         * sid body, and any other page is reloaded.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isLogin = UserInfoDao.isLogin();
            String sid = "sid=";
            if (isLogin) {// 已登录
                sid = UserInfoDao.getUserInfoSid();
                sid = "sid=" + sid;
            }
            // 重新加载网页
            if (("post").equalsIgnoreCase(method) && !TextUtils.isEmpty(data)) {
                mWebView.postUrl(data, EncodingUtils.getBytes(sid, "BASE64"));
            } else {
                mWebView.reload();
            }
        }
    }

    /**
     * 登出广播
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isLogin = UserInfoDao.isLogin();
            String sid = "sid=";
            if (isLogin) {// 已登录
                sid = UserInfoDao.getUserInfoSid();
                sid = "sid=" + sid;
            }
            // 重新加载网页
            if (("post").equalsIgnoreCase(method) && !TextUtils.isEmpty(data)) {
                mWebView.postUrl(data, EncodingUtils.getBytes(sid, "BASE64"));
            } else {
                mWebView.reload();
            }
        }

    }

    /*
    * 获取版本信息
    * */
    public void getAppInfo(String callback) {
        // Builds app info, wraps it as a string argument to the page callback, and passes that
        // call's result to demo.appInfo.
        String param = "";
        try {
            String packageVersion = DevicesInfoUtils.getVersionName(WebViewActivity.this, "" + getPackageName().toString());
            String network = DevicesInfoUtils.getNetWorkType(WebViewActivity.this);
            JSONObject info = new JSONObject();
            info.put("platform", "android");
            info.put("appVersion", packageVersion);
            info.put("apiVersion", "1.7.5");
            info.put("network", network);
            param = info.toString();
        } catch (Exception e) {
        }
        // For callback "cb" the URL is javascript:demo.appInfo(cb('{"platform":"android",...}'));,
        // so cb runs first and its return value goes to demo.appInfo.
        final String methodUrl = "javascript:demo.appInfo(" + callback + "('" + param + "'));";
        LogUtils.info("appinfo", methodUrl);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(methodUrl);
            }
        });
    }

    /*
    * h5调用jsPlatform ok(）
    * */
    public void openPage(String callback) {
        // Pauses the shared player, then reports the record permission to the page: code 0 opens
        // the recording game, and code -1 shows a toast instead.
        String param = "";
        JSONObject info = new JSONObject();
        if (GlobleStateAudio.mMediaPlayer != null && GlobleStateAudio.mMediaPlayer.isPlaying()) {
            GlobleStateAudio.mMediaPlayer.pause();
        }

        // A fresh RecordPermissionUtils is built for each call and dropped at the end, so each
        // call checks the permission anew.
        if (mRecordPermission == null) {
            mRecordPermission = new RecordPermissionUtils(this);
        }
        if (mRecordPermission != null) {
            if (mRecordPermission.isGranted()) {
                try {
                    info.put("code", 0);
                    info.put("msg", "成功");
                    param = info.toString();
                } catch (Exception e) {
                }
                postUrl(callback, param);
                Intent intent = new Intent(WebViewActivity.this, AudioRecordGame.class);
                startActivity(intent);
            } else {
                try {
                    info.put("code", -1);
                    info.put("msg", "失败");
                    param = info.toString();
                } catch (Exception e) {
                }
                postUrl(callback, param);
                // The toast takes its context from Cocos2dxHelper.getActivity(), not from this
                // activity.
                Toast.makeText(Cocos2dxHelper.getActivity(), "您拒绝了小样的获取手机录音权限，请到系统设置中打开", Toast.LENGTH_SHORT).show();
            }

        }
        mRecordPermission = null;


    }

    private RecordPermissionUtils mRecordPermission;

    private void postUrl(String callback, String param) {
        // Wraps the callback result in demo.openPage, in the same shape as getAppInfo, and posts
        // the load to the WebView's thread.
        final String methodUrl = "javascript:demo.openPage(" + callback + "('" + param + "'));";
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(methodUrl);
            }
        });
    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }
    }

    /**
     * 网页选择文件的回调
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request codes for the two chooser paths. They must stay distinct, because onActivityResult
     * routes results by them.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending Android 5+ chooser callback, set by openFileChooserImplForAndroid5 and cleared after
     * one answer.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
}
