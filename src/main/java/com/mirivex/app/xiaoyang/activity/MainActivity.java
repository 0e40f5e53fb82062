/*
 * Hosts three tab fragments in one container and switches between them by hiding and showing, so a
 * tab keeps its state while another is in front. The fragments are looked up by their class-name
 * tags before new ones are made, so instances the fragment manager already holds are reused.
 * Clicks arrive in processCilck: the tabs switch fragments; the post and record buttons open their
 * screens only for a logged-in user; the avatar first fetches unread message counts and then opens
 * the user popup at the first section that has unread items. Login and logout broadcasts are
 * registered in initData and unregistered in onDestroy, and they reload or clear the "my"
 * fragment.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.BaseFragmentActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageStartBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerDiscoveryBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqMessageDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspMessageDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.MainDynamicFragment;
import com.mirivex.app.xiaoyang.fragment.MainFindFragment;
import com.mirivex.app.xiaoyang.fragment.MainMyFragment;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UserInfoPWUtils;

import java.util.ArrayList;

/**
 * 主界面：发现、动态、我的三个tab，头像打开用户弹窗
 */
public class MainActivity extends BaseFragmentActivity {

    private MainFindFragment findFragment;
    private MainDynamicFragment dynamicFragment;
    private MainMyFragment myFragment;
    /**
     * The tab now in front; null until the first showFragment call. It lets showFragment skip a
     * repeated switch and lets a tap on the tab already shown be told apart from a switch.
     */
    private BaseFragment currentFragment;
    private TextView tvFind, tvDynamic, tvMy;
    /** 启动页带来的发现页banner */
    private ArrayList<BannerDiscoveryBean> discoveryBanner;
    private LoginReceiver loginReceiver;
    private LogoutReceiver logoutReceiver;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        tvFind = (TextView) findViewById(R.id.tv_main_find);
        tvDynamic = (TextView) findViewById(R.id.tv_main_dynamic);
        tvMy = (TextView) findViewById(R.id.tv_main_my);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast is unchecked. The field stays null when the extra is absent, so
            // getDiscoveryBanner can return null.
            discoveryBanner = (ArrayList<BannerDiscoveryBean>) bundle.getSerializable("discoveryBanner");
        }
        // The lookup tag is the same class name that showFragment passes to add(). After the
        // activity is recreated, the manager's restored fragments are picked up here instead of
        // being added a second time.
        findFragment = (MainFindFragment) getSupportFragmentManager().findFragmentByTag(MainFindFragment.class.getName());
        if (findFragment == null) findFragment = new MainFindFragment();
        dynamicFragment = (MainDynamicFragment) getSupportFragmentManager().findFragmentByTag(MainDynamicFragment.class.getName());
        if (dynamicFragment == null) dynamicFragment = new MainDynamicFragment();
        myFragment = (MainMyFragment) getSupportFragmentManager().findFragmentByTag(MainMyFragment.class.getName());
        if (myFragment == null) myFragment = new MainMyFragment();
        // currentFragment is still null at this point, even after recreation, so this call always
        // runs a transaction and hides any other restored tab.
        showFragment(findFragment);
        GlobleStateAudio.registerMainAudioReceiver(this);
        loginReceiver = new LoginReceiver();
        // Both receivers must stay paired with the unregisterReceiver calls in onDestroy.
        registerReceiver(loginReceiver, new IntentFilter("com.mirivex.app.xiaoyang.LOGIN"));
        logoutReceiver = new LogoutReceiver();
        registerReceiver(logoutReceiver, new IntentFilter("com.mirivex.app.xiaoyang.LOGOUT"));
    }

    @Override
    protected void initListener() {
        tvFind.setOnClickListener(this);
        tvDynamic.setOnClickListener(this);
        tvMy.setOnClickListener(this);
        findViewById(R.id.tv_main_issue).setOnClickListener(this);
        findViewById(R.id.tv_main_record).setOnClickListener(this);
        findViewById(R.id.img_main_userinfo).setOnClickListener(this);
    }

    @Override
    protected void processCilck(int clickId) {
        switch (clickId) {
            case R.id.tv_main_find:
                // A second tap on the visible find tab calls backTop; showFragment then returns at
                // once because the fragment is already current. The dynamic tab has no such
                // second-tap case.
                if (currentFragment == findFragment) findFragment.backTop();
                showFragment(findFragment);
                break;
            case R.id.tv_main_dynamic:
                showFragment(dynamicFragment);
                break;
            case R.id.tv_main_my:
                if (currentFragment == myFragment) myFragment.backTop();
                showFragment(myFragment);
                break;
            case R.id.img_main_userinfo:
                showUserInfo();
                break;
            case R.id.tv_main_issue:// 发动态
                if (UserInfoDao.isLogin()) {
                    startActivity(new Intent(this, IssueDynamicActivity.class));
                } else {
                    LoginDialogUtils.showLoginJoinDialog(this, null);
                }
                break;
            case R.id.tv_main_record:// 录音
                if (UserInfoDao.isLogin()) {
                    startActivity(new Intent(this, AudioRecorderActivity.class));
                } else {
                    LoginDialogUtils.showLoginJoinDialog(this, null);
                }
                break;
        }
    }

    /** 切换tab，已添加的fragment只隐藏不销毁 */
    private void showFragment(BaseFragment fragment) {
        // Returning early avoids an empty transaction and leaves the selected states unchanged.
        if (fragment == currentFragment) return;
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other added fragment is hidden, not only the previous one, so a single tab stays
        // visible even when several were restored as shown.
        for (BaseFragment f : new BaseFragment[]{findFragment, dynamicFragment, myFragment}) {
            if (f != fragment && f.isAdded()) transaction.hide(f);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The first time a tab is shown it is added with its class-name tag, which is the key
            // initData uses to find it again.
            transaction.add(R.id.fl_main_content, fragment, fragment.getClass().getName());
        }
        // commitAllowingStateLoss does not throw when the state has already been saved, but a
        // transaction committed at that point can be lost on restore.
        transaction.commitAllowingStateLoss();
        // These fields and the tab highlights update at once, although the transaction itself runs
        // later.
        currentFragment = fragment;
        tvFind.setSelected(fragment == findFragment);
        tvDynamic.setSelected(fragment == dynamicFragment);
        tvMy.setSelected(fragment == myFragment);
    }

    /** 用户弹窗：先取各类消息数量，未登录则弹出登录框 */
    private void showUserInfo() {
        if (!UserInfoDao.isLogin()) {
            LoginDialogUtils.showLoginJoinDialogV2(this, null);
            return;
        }
        // The request is built in prepareData, and its outcome, whether success or failure, is
        // delivered to postExecute.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqMessageDao.reqUserMessageStart(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isOK, String msg, String data) {
                if (!isOK) {
                    ToastUtils.showMToast(MainActivity.this, msg);
                    return;
                }
                RspParamsBean rspParamsBean = RspMessageDao.rspUserMessageStart(data);
                // Only code 0 opens the popup. If the response cannot be parsed, rspParamsBean is
                // null and nothing is shown.
                if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                    RspUserMessageStartBean bean = (RspUserMessageStartBean) rspParamsBean.getData();
                    UserInfoPWUtils.showUserInfoPW(MainActivity.this, getMessagePage(bean), bean);
                } else if (rspParamsBean != null) {
                    ToastUtils.showMToast(MainActivity.this, rspParamsBean.getErrmsg());
                }
            }
        });
    }

    /** 消息页先打开有未读的一栏：通知、好友、评论、赞 */
    private int getMessagePage(RspUserMessageStartBean bean) {
        // The order (system, friend, comment, like) must match the page order in
        // MessageTabletActivity. Example: counts {0, 3, 1, 0} returns 1, the friend page. When all
        // counts are zero, the method falls through and returns 0.
        int[] counts = {bean.getSystemCount(), bean.getFriendCount(), bean.getCommentCount(), bean.getLikeCount()};
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0) return i;
        }
        return 0;
    }

    /** 发现页banner的游戏申请录音权限，结果交给发现页 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded whatever its requestCode, so the find fragment must ignore
        // codes it did not request. findFragment is never null once initData has run.
        findFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public ArrayList<BannerDiscoveryBean> getDiscoveryBanner() {
        return discoveryBanner;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobleStateAudio.unRegisterMainAudioReceiver(this);
        unregisterReceiver(loginReceiver);
        unregisterReceiver(logoutReceiver);
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String info, String data) {
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String info, String data) {
    }

    /** 登录后重新加载我的作品 */
    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload runs only if the fragment is already added. The sid comes straight from
            // the broadcast extra and is null when that extra is missing.
            if (myFragment.isAdded()) myFragment.reloadRefreshData(intent.getStringExtra("sid"));
        }
    }

    /** 退出登录后我的作品清空 */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike the login receiver, this calls the fragment without checking isAdded.
            myFragment.loginout();
        }
    }
}
