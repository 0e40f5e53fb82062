/*
 * Fills an OnekeyShare dialog, a raw Platform.ShareParams or an Android send intent with content
 * for one named platform, then starts the share. Most methods branch on "SinaWeibo": there a
 * ShareContentCustomizeCallback rewrites the text, URL and image just before sending and drops any
 * valid Weibo authorization, while other names get plain setters. Share methods store itemType,
 * itemId and plateformId in static fields before showing. The default listener reads those fields
 * in onComplete and reports through getShareCallBack when itemType is at least 1. Shares with
 * their own listener, an inline logging listener or an itemType of 0 skip that report.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.BackAuthCodeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserInfo;
import com.mirivex.app.xiaoyang.bean.vobean.BannerBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqOtherDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspOtherDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;

import java.util.HashMap;

public class ShareSDKUtils {

    /**
     * Platform number sent to the server by getShareCallBack. It is written by the share methods
     * and read only when a share completes, so it holds whatever the most recent call stored.
     */
    public static int plateformId;
    /**
     * Id of the shared item (a work, a user or a caller-given id) reported on completion. The
     * audio and user methods take it from the bean; the string-based methods take it from a
     * parameter.
     */
    public static int itemId;
    /**
     * Report switch and item kind in one value. The default listener reports only when it is 1 or
     * more, so the banner and image methods set 0 to suppress the report. Methods that never write
     * it leave the previous call's value in place.
     */
    public static int itemType;
    /**
     * Default completion handler used by every method that passes the static field to setCallback
     * or setPlatformActionListener. setListener can replace it, and the replacement then also
     * takes over the server report.
     */
    private static PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtils.info("分享", platform + "平台分享成功" + hashMap.toString());
            // The fields are read when the share finishes, not when it starts. If another share
            // method ran in between, its values are the ones reported.
            if(itemType >= 1){
                // A logged-in user's session id goes with the report. Otherwise an empty sid is
                // sent, so the server still receives the type, platform and item id.
                if(UserInfoDao.isLogin()){
                    getShareCallBack(UserInfoDao.getUserInfoSid(),itemType,plateformId,itemId);
                }else {
                    getShareCallBack("",itemType,plateformId,itemId);
                }
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.info("分享", platform + "平台分享失败");
            throwable.printStackTrace();
            // The message is appended only when both the throwable and its message exist, which
            // keeps "null" out of the log line.
            if (throwable != null && throwable.getMessage() != null) {
                LogUtils.info("分享", platform + "平台分享失败" + throwable.getMessage().toString());
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogUtils.info("分享", platform + "平台取消了分享");
        }
    };

    /**
     * 分享音频
     * @param context
     * @param platformName
     * @param worksDto
     */
    public static void onShareAudio(Context context,int itemType, int plateformId, String platformName, final WorksDto worksDto) {
        // A null work ends the call before any shared field changes. The code also dereferences
        // getUser() and unboxes getWorksId() into the int field, so both must be non-null.
        if (worksDto == null) {
            return;
        }
        
        // itemType and itemId are always stored here, but plateformId is stored only inside the
        // non-null platformName branch below. A null name therefore leaves plateformId from an
        // earlier call.
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = worksDto.getWorksId();
        
        OnekeyShare oks = new OnekeyShare();
        // Non-silent dialog mode, matching most methods here. Only the two onDouBanShare overloads
        // pass true to setSilent.
        oks.setSilent(false);
        oks.setDialogMode();
        // With a null platformName no platform and no content are set. The dialog is still shown
        // with only the callback attached.
        if (platformName != null) {
            oks.setPlatform(platformName);
            ShareSDKUtils.plateformId = plateformId;

            // For "Douban" the content is set through a ShareContentCustomizeCallback. It fills
            // the ShareParams when the share runs, not on the OnekeyShare builder, so the title,
            // text, image and URLs below apply only to that share.
            if ("Douban".equals(platformName)) {
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        shareParams.setTitle(worksDto.getTitle());
                        shareParams.setText(worksDto.getUser().getNickName());
                        shareParams.setImageUrl(worksDto.getCover());
                        // With worksId 12 and key "ab", the path ends in "/12.do?key=ab". The same
                        // string becomes both url and titleUrl, and the other branches build it
                        // the same way.
                        shareParams.setUrl("https://www.app.example/user/getUserAndWorksWithParam/" + worksDto.getWorksId() +
                                ".do?key=" + worksDto.getKey());
                        shareParams.setTitleUrl("https://www.app.example/user/getUserAndWorksWithParam/" + worksDto.getWorksId() +
                                ".do?key=" + worksDto.getKey());
                        shareParams.setShareType(4);
                    }
                });
            } else {
                // Email adds a fixed address and the works URL as the site URL. It then falls
                // through to the same title, image, text and URL setters as every non-Douban
                // platform.
                if ("Email".equals(platformName)) {
                    oks.setAddress("-------");
                    oks.setSiteUrl("https://www.app.example/user/getUserAndWorksWithParam/" + worksDto.getWorksId() +
                            ".do?key=" + worksDto.getKey());
                }

                oks.setTitle(worksDto.getTitle());
                oks.setImageUrl(worksDto.getCover());
                oks.setText(worksDto.getUser().getNickName());
                oks.setTitleUrl("https://www.app.example/user/getUserAndWorksWithParam/" + worksDto.getWorksId() +
                        ".do?key=" + worksDto.getKey());
                oks.setUrl("https://www.app.example/user/getUserAndWorksWithParam/" + worksDto.getWorksId() +
                        ".do?key=" + worksDto.getKey());
                // Logs each field that goes into the share, including the full URL, for tracing
                // what was sent. The nickname logged here comes from worksDto.getNickName(), while
                // the text above uses worksDto.getUser().getNickName().
                LogUtils.info("转发", "worksId: " + worksDto.getWorksId());
                LogUtils.info("转发", "key: " + worksDto.getKey());
                LogUtils.info("转发", "cover: " + worksDto.getCover());
                LogUtils.info("转发", "title: " + worksDto.getTitle());
                LogUtils.info("转发", "nickname: " + worksDto.getNickName());
                LogUtils.info("转发", "url: " + "https://www.app.example/user/getUserAndWorksWithParam/" + worksDto.getWorksId() +
                        ".do?key=" + worksDto.getKey());
            }

        }
        // The static listener is attached, so a completed audio share is reported with the
        // itemType, itemId and plateformId stored above.
        oks.setCallback(listener);
        oks.show(context);
    }

    /**
     * 分享 E-mail
     * @param context
     * @param platformName
     * @param imgUrl
     * @param extra
     * @param content
     * @param text
     */
    public static void onShareEmail(Context context,int itemType, int plateformId, String platformName, String content,String text,final String imgUrl,final String extra,final int itemId){
        // Bypasses ShareSDK and sends an Android ACTION_SEND intent instead. A null context stops
        // the call before the fields are touched, and a null platformName stores itemType and
        // itemId without starting anything.
        if (context == null) {
            return;
        }
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = itemId;

        if (platformName != null) {
            ShareSDKUtils.plateformId = plateformId;

            // Recipients go into EXTRA_CC and the MIME type is text/html. imgUrl is not added to
            // the intent.
            Intent intent = new Intent(Intent.ACTION_SEND);
            String[] emailReciver = {"share@mail.example"};
            intent.putExtra(Intent.EXTRA_CC, emailReciver);
            intent.setType("text/html");
            // Body and note are joined with an HTML line break: content "a" and text "b" give
            // "a<br>b". A null part appears as the text "null".
            intent.putExtra(Intent.EXTRA_TEXT, content + "<br>" + text);
            intent.putExtra(Intent.EXTRA_SUBJECT, extra);
            // The chooser lets the user pick a mail app. No PlatformActionListener is involved, so
            // the stored fields are not reported by this path.
            context.startActivity(Intent.createChooser(intent, "邮箱"));
        }
    }

    /**
     * 分享音频豆瓣
     * @param context
     * @param platformName
     * @param worksDto
     * @param listener
     */
    public static void onDouBanShare(Context context, int itemType, int plateformId, String platformName, final WorksDto worksDto,String content,PlatformActionListener listener) {
        // A null work does nothing. Otherwise all three fields are stored before the platformName
        // check, so a null name still overwrites them without showing a dialog.
        if (worksDto != null){
            ShareSDKUtils.itemType = itemType;
            ShareSDKUtils.itemId = worksDto.getWorksId();
            ShareSDKUtils.plateformId = plateformId;
            OnekeyShare oks = new OnekeyShare();
            // Silent mode, used only by the onDouBanShare overloads, which OnekeyShare treats as
            // sharing without its edit page.
            oks.setSilent(true);
            oks.setDialogMode();
            if (platformName != null) {
                oks.setPlatform(platformName);
                oks.setTitle(worksDto.getTitle());
                oks.setImageUrl(worksDto.getCover());
                oks.setText(worksDto.getUser().getNickName());
                // The caller's text goes in as the comment, while the text field carries the
                // author's nickname from getUser().
                oks.setComment(content);
                oks.setTitleUrl("https://www.app.example/user/getUserAndWorksWithParam/" + worksDto.getWorksId() +
                        ".do?key=" + worksDto.getKey());
                oks.setUrl("https://www.app.example/user/getUserAndWorksWithParam/" + worksDto.getWorksId() +
                        ".do?key=" + worksDto.getKey());
                // The listener parameter shadows the static field, so the caller's listener
                // receives the result. The stored fields are reported only if that listener does
                // so itself.
                oks.setCallback(listener);
                oks.show(context);
            }
        }
    }

    /**
     * 分享个人信息到Sina和豆瓣
     */
    public static void onDouBanShare(Context context, int itemType, int plateformId, String platformName, final RspUserInfo rspUserInfo, final String content, PlatformActionListener listener){
        // A null platformName returns before anything is stored. A null rspUserInfo returns
        // quietly after that check, but getData() is not checked and must be non-null.
        if (platformName == null){
            return;
        }
        if (rspUserInfo != null){
            ShareSDKUtils.itemType = itemType;
            ShareSDKUtils.itemId = rspUserInfo.getData().getUserId();
            ShareSDKUtils.plateformId = plateformId;
            OnekeyShare oks = new OnekeyShare();
            oks.setSilent(true);
            oks.setDialogMode();
            // The Weibo branch sets the same builder fields as the other branch and adds a
            // callback that reshapes the post when it is sent.
            if ("SinaWeibo".equals(platformName)){
                oks.setPlatform(platformName);
                oks.setTitle(rspUserInfo.getData().getNickName());
                oks.setImageUrl(rspUserInfo.getData().getAvatar());
                oks.setText(rspUserInfo.getData().getNickName());
                oks.setComment(content);
                oks.setTitleUrl(rspUserInfo.getData().getShareUrl());
                oks.setUrl(rspUserInfo.getData().getShareUrl());
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        if (SinaWeibo.NAME.equals(platform.getName())) {
                            // The share URL is moved into the post text and url is cleared. With
                            // content "hi" and a share URL u, the text becomes "hi u".
                            shareParams.setText(content + " " + rspUserInfo.getData().getShareUrl());
                            shareParams.setUrl(null);
                            shareParams.setImageUrl(rspUserInfo.getData().getAvatar());
                        }
                        // Unlike the other Weibo callbacks here, this authorization check sits
                        // outside the name test. Any platform that reaches the callback with valid
                        // auth has its account removed and its cookies cleared.
                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                });
            }else {
                // Other platforms get the nickname as title and text, the avatar as image, and the
                // share URL as both url and titleUrl, with no callback.
                oks.setPlatform(platformName);
                oks.setTitle(rspUserInfo.getData().getNickName());
                oks.setImageUrl(rspUserInfo.getData().getAvatar());
                oks.setText(rspUserInfo.getData().getNickName());
                oks.setComment(content);
                oks.setTitleUrl(rspUserInfo.getData().getShareUrl());
                oks.setUrl(rspUserInfo.getData().getShareUrl());
            }
            oks.setCallback(listener);
            oks.show(context);
        }
    }


    /**
     * 分享个人信息
     * @param context
     * @param platformName
     * @param rspUserInfo
     */
    public static void onShareUserinfo(Context context,int itemType, int plateformId, String platformName, final RspUserInfo rspUserInfo) {
        // Both the response and its data are checked for null, so unlike onDouBanShare this method
        // cannot fail on a missing data object.
        if (rspUserInfo == null || rspUserInfo.getData() == null) {
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        // All three fields are stored before the platformName check. A null name still shows the
        // dialog with no platform or content and reports under these values.
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = rspUserInfo.getData().getUserId();
        ShareSDKUtils.plateformId = plateformId;
        if (platformName != null) {
            oks.setPlatform(platformName);
            // The Douban, Email and default branches set the same title, image, fixed text and
            // URLs. Email differs only by also setting the fixed address.
            if ("Douban".equals(platformName)) {
                System.out.println("douban分享");
                oks.setTitle(rspUserInfo.getData().getNickName());
                oks.setImageUrl(rspUserInfo.getData().getAvatar());
                oks.setText(" -来自小样儿demo的个人主页");
                oks.setTitleUrl(rspUserInfo.getData().getShareUrl());
                oks.setUrl(rspUserInfo.getData().getShareUrl());
            } else {
                if ("Email".equals(platformName)) {
                    oks.setAddress("-------");

                    oks.setTitle(rspUserInfo.getData().getNickName());
                    oks.setImageUrl(rspUserInfo.getData().getAvatar());
                    oks.setText(" -来自小样儿demo的个人主页");
                    oks.setTitleUrl(rspUserInfo.getData().getShareUrl());
                    oks.setUrl(rspUserInfo.getData().getShareUrl());

                } else {

                    oks.setTitle(rspUserInfo.getData().getNickName());
                    oks.setImageUrl(rspUserInfo.getData().getAvatar());
                    oks.setText(" -来自小样儿demo的个人主页");
                    oks.setTitleUrl(rspUserInfo.getData().getShareUrl());
                    oks.setUrl(rspUserInfo.getData().getShareUrl());
                }
            }
        }

        oks.setCallback(listener);
        oks.show(context);
    }


    /**
     * 个人名片
     *
     * @param context
     * @param platformName
     * @param rspUserInfo
     */
    public static void onShareUserCard(Context context,int itemType, int plateformId, String platformName, final RspUserInfo rspUserInfo) {
        // Same guard and field handling as onShareUserinfo. The branches differ in how the card
        // text is worded and where the share URL goes.
        if (rspUserInfo == null || rspUserInfo.getData() == null) {
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = rspUserInfo.getData().getUserId();
        ShareSDKUtils.plateformId = plateformId;
        if (platformName != null) {
            oks.setPlatform(platformName);
            if ("Douban".equals(platformName)) {
                System.out.println("douban分享");
                oks.setTitle(rspUserInfo.getData().getNickName());
                oks.setImageUrl(rspUserInfo.getData().getAvatar());
                // The text embeds the nickname between a fixed prefix and a fixed slogan. A
                // nickname of "Ann" gives the prefix, then "Ann", then the slogan.
                oks.setText("来自" + rspUserInfo.getData().getNickName() + "的小样儿APP音乐名片  小样儿APP-高品质音乐圈APP");
                oks.setTitleUrl(rspUserInfo.getData().getShareUrl());
                oks.setUrl(rspUserInfo.getData().getShareUrl());
            } else {
                if ("Email".equals(platformName)) {
                    oks.setAddress("-------");

                    oks.setTitle(rspUserInfo.getData().getNickName());
                    oks.setImageUrl(rspUserInfo.getData().getAvatar());
                    oks.setText("来自" + rspUserInfo.getData().getNickName() + "的小样儿APP音乐名片  小样儿APP-高品质音乐圈APP");
                    oks.setTitleUrl(rspUserInfo.getData().getShareUrl());
                    oks.setUrl(rspUserInfo.getData().getShareUrl());

                } else if ("SinaWeibo".equals(platformName)) {

                    oks.setTitle( rspUserInfo.getData().getNickName());
                    oks.setImageUrl(rspUserInfo.getData().getAvatar());
                    oks.setText("来自" + rspUserInfo.getData().getNickName() + "的小样儿APP音乐名片  小样儿APP-高品质音乐圈APP  " + rspUserInfo.getData().getShareUrl());


                } else {

                    // Default platforms get the nickname with a fixed suffix as the title and a
                    // fixed slogan as the text.
                    oks.setTitle( rspUserInfo.getData().getNickName() + "的音乐名片");
                    oks.setImageUrl(rspUserInfo.getData().getAvatar());
                    oks.setText("-来自小样儿APP-高品质音乐圈APP");
                    oks.setTitleUrl(rspUserInfo.getData().getShareUrl());
                    oks.setUrl(rspUserInfo.getData().getShareUrl());
                }
            }
        }

        oks.setCallback(listener);
        oks.show(context);
    }


    /**
     * This banner share has no item ids, so it clears itemType and a completed share is not
     * reported.
     */
    public static void onShare(Context context, boolean isHomePage, String platformName, final BannerBean rannerBean){
        // A null platformName or a null banner returns without changing itemType, so the previous
        // value stays in place.
        if (platformName == null){
            return;
        }
        if(rannerBean != null) {
            OnekeyShare oks = new OnekeyShare();
            oks.setSilent(false);
            oks.setDialogMode();
            // Weibo gets a fixed address, optional title and image, content or a fixed fallback
            // text, and the banner's data as url and titleUrl. Each is set only when present.
            if (platformName.equals("SinaWeibo")){
                oks.setPlatform(platformName);
                oks.setAddress("-------");
                if (rannerBean.getTitle() != null) {

                    oks.setTitle(rannerBean.getTitle());
                }
                if (rannerBean.getPic() != null){
                    oks.setImageUrl(rannerBean.getPic());
                }
                // TextUtils.isEmpty treats both null and "" as missing, so either one uses the
                // fixed fallback text.
                if (!TextUtils.isEmpty(rannerBean.getContent())){
                    oks.setText(rannerBean.getContent());
                }else {
                    oks.setText(" -来自小样儿demo的个人主页");
                }
                // The image is set a second time from the same getPic value, so the result is the
                // same as the first call.
                if (rannerBean.getPic() != null){
                    oks.setImageUrl(rannerBean.getPic());
                }
                if (rannerBean.getData() != null){
                    oks.setTitleUrl(rannerBean.getData());
                    oks.setUrl(rannerBean.getData());
                }
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        if (SinaWeibo.NAME.equals(platform.getName())) {
                            // At send time the text is rebuilt from content and data without the
                            // fallback. An empty content gives " " followed by the data, and a
                            // null content gives "null" followed by a space and the data.
                            shareParams.setText(rannerBean.getContent() + " " + rannerBean.getData());
                            shareParams.setUrl(null);
                            shareParams.setImageUrl(rannerBean.getPic());

                            if(platform.isAuthValid()){
                                platform.removeAccount(true);
                                ShareSDK.removeCookieOnAuthorize(true);
                            }
                        }
                    }
                });
                // SSO is turned off for authorization, so a Weibo login needed after the account
                // removal in the callback goes through the web flow that OnekeyShare provides.
                oks.disableSSOWhenAuthorize();
            }else {
                oks.setPlatform(platformName);
                // Non-Weibo platforms also receive the fixed address. Apart from that they get the
                // same optional title, image, text and URL as the Weibo builder, without a
                // callback.
                oks.setAddress("-------");

                if (rannerBean.getTitle() != null){
                    oks.setTitle(rannerBean.getTitle());
                }
                if (rannerBean.getPic() != null){
                    oks.setImageUrl(rannerBean.getPic());
                }
                if (!TextUtils.isEmpty(rannerBean.getContent())){
                    oks.setText(rannerBean.getContent());
                }else {
                    oks.setText(" -来自小样儿demo的个人主页");
                }
                if (rannerBean.getPic() != null){
                    oks.setImageUrl(rannerBean.getPic());
                }
                if (rannerBean.getData() != null){
                    oks.setTitleUrl(rannerBean.getData());
                    oks.setUrl(rannerBean.getData());
                }
            }

            // itemId and plateformId are left untouched, so they keep the last values another
            // share method stored.
            ShareSDKUtils.itemType = 0;
            oks.setCallback(listener);
            oks.show(context);
        }
    }

    public static void onAlbumShare(Context context, boolean isHomePage, String platformName, final BannerBean rannerBean){
        // Same flow as the banner onShare. The title gains a fixed album prefix, and the fallback
        // text is a slogan followed by the banner's data.
        if (platformName == null){
            return;
        }
        if(rannerBean != null) {
            OnekeyShare oks = new OnekeyShare();
            oks.setSilent(false);
            oks.setDialogMode();
            if (platformName.equals("SinaWeibo")) {
                oks.setPlatform(platformName);

                oks.setAddress("-------");
                if (rannerBean.getTitle() != null) {
                    // The prefix and title are joined by three spaces: a title "T" becomes the
                    // prefix, three spaces and "T".
                    oks.setTitle("音乐专辑" + "   " + rannerBean.getTitle());
                }
                if (rannerBean.getPic() != null) {
                    oks.setImageUrl(rannerBean.getPic());
                }
                if (!TextUtils.isEmpty(rannerBean.getContent())) {
                    oks.setText(rannerBean.getContent());
                } else {
                    // The fallback appends getData() even when it is null, in which case the text
                    // ends in "null". The URL setters below still skip a null data value.
                    oks.setText("小样儿APP-高品质音乐圈APP" + "   " + rannerBean.getData());
                }
                if (rannerBean.getPic() != null) {
                    oks.setImageUrl(rannerBean.getPic());
                }
                if (rannerBean.getData() != null) {
                    oks.setTitleUrl(rannerBean.getData());
                    oks.setUrl(rannerBean.getData());
                }
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        if (SinaWeibo.NAME.equals(platform.getName())) {
                            // Weibo still sends content plus data at share time, replacing the
                            // fallback text set above.
                            shareParams.setText(rannerBean.getContent() + " " + rannerBean.getData());
                            shareParams.setUrl(null);
                            shareParams.setImageUrl(rannerBean.getPic());

                            if(platform.isAuthValid()){
                                platform.removeAccount(true);
                                ShareSDK.removeCookieOnAuthorize(true);
                            }
                        }
                    }
                });
                oks.disableSSOWhenAuthorize();
            } else {
                oks.setPlatform(platformName);

                oks.setAddress("-------");
                if (rannerBean.getTitle() != null) {
                    oks.setTitle("音乐专辑" + "   " + rannerBean.getTitle());
                }
                if (rannerBean.getPic() != null) {
                    oks.setImageUrl(rannerBean.getPic());
                }
                if (!TextUtils.isEmpty(rannerBean.getContent())) {
                    oks.setText(rannerBean.getContent());
                } else {
                    oks.setText("小样儿APP-高品质音乐圈APP" + "   " + rannerBean.getData());
                }
                if (rannerBean.getPic() != null) {
                    oks.setImageUrl(rannerBean.getPic());
                }
                if (rannerBean.getData() != null) {
                    oks.setTitleUrl(rannerBean.getData());
                    oks.setUrl(rannerBean.getData());
                }
            }

            // itemType is cleared before the static listener is attached, so the album share is
            // not reported.
            ShareSDKUtils.itemType = 0;
            oks.setCallback(listener);
            oks.show(context);
        }
    }

    /**
     * Banner share without the homepage flag. Content is tested with != null instead of
     * TextUtils.isEmpty, so an empty string is sent as empty text rather than replaced by the
     * fallback.
     */
    public static void onShare(Context context,final String platformName, final BannerBean rannerBean){
        if (platformName == null) {
            return;
        }
        if (rannerBean != null) {
            OnekeyShare oks = new OnekeyShare();
            oks.setSilent(false);
            oks.setDialogMode();
            if (platformName.equals("SinaWeibo")) {
                oks.setPlatform(platformName);

                oks.setAddress("-------");
                if (rannerBean.getTitle() != null) {

                    oks.setTitle(rannerBean.getTitle());
                }
                if (rannerBean.getPic() != null) {
                    oks.setImageUrl(rannerBean.getPic());
                }
                if (rannerBean.getContent() != null) {
                    oks.setText(rannerBean.getContent());
                } else {
                    oks.setText(" -来自小样儿demo的个人主页");
                }
                if (rannerBean.getPic() != null) {
                    oks.setImageUrl(rannerBean.getPic());
                }
                if (rannerBean.getData() != null) {
                    oks.setTitleUrl(rannerBean.getData());
                    oks.setUrl(rannerBean.getData());
                }
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        if (SinaWeibo.NAME.equals(platform.getName())) {
                            // As in the other banner callbacks, Weibo text is content, a space and
                            // data, the url is dropped and the picture is reused.
                            shareParams.setText(rannerBean.getContent() + " " + rannerBean.getData());
                            shareParams.setUrl(null);
                            shareParams.setImageUrl(rannerBean.getPic());

                            if(platform.isAuthValid()){
                                platform.removeAccount(true);
                                ShareSDK.removeCookieOnAuthorize(true);
                            }
                        }
                    }
                });
                oks.disableSSOWhenAuthorize();
            } else {
                oks.setPlatform(platformName);

                oks.setAddress("-------");
                if (rannerBean.getTitle() != null) {

                    oks.setTitle(rannerBean.getTitle());
                }
                if (rannerBean.getPic() != null) {
                    oks.setImageUrl(rannerBean.getPic());
                }
                if (rannerBean.getContent() != null) {
                    oks.setText(rannerBean.getContent());
                } else {
                    oks.setText(" -来自小样儿demo的个人主页");
                }
                if (rannerBean.getPic() != null) {
                    oks.setImageUrl(rannerBean.getPic());
                }
                if (rannerBean.getData() != null) {
                    oks.setTitleUrl(rannerBean.getData());
                    oks.setUrl(rannerBean.getData());
                }
            }

            // The report is suppressed as in the other banner methods, while itemId and
            // plateformId keep their earlier values.
            ShareSDKUtils.itemType = 0;
            oks.setCallback(listener);
            oks.show(context);
        }
    }

    public static void onShareLive(Context context,int itemType, int plateformId, String platformName, final String title, final String imgUrl, final String shareUrl, final String content, final int itemId){
        // TextUtils.isEmpty rejects both null and "". The shared fields are stored only after this
        // check passes.
        if (TextUtils.isEmpty(platformName)){
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = itemId;
        ShareSDKUtils.plateformId = plateformId;
        // On Weibo only the title, image and titleUrl go on the builder. The text and image come
        // from the callback at send time.
        if (platformName.equals("SinaWeibo")){
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(title)){
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(shareUrl)){
                oks.setTitleUrl(shareUrl);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        // With content "c" and shareUrl "u", the text is "c u" followed directly
                        // by the fixed slogan, with no separating space.
                        shareParams.setText(content + " " + shareUrl + "小样儿APP—带你看见不一样的音乐");
                        shareParams.setUrl(null);
                        shareParams.setImageUrl(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        }else {
            // Other platforms get each non-empty value, and shareUrl becomes both titleUrl and
            // url.
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(title)){
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(content)){
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(shareUrl)){
                oks.setTitleUrl(shareUrl);
                oks.setUrl(shareUrl);
            }
        }

        // An inline listener that only logs replaces the static one. The fields stored above are
        // not reported by this share, though a later share through the static listener could
        // report them.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.info("分享",platform.getName() + "分享成功" + hashMap.toString());

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // getMessage may be null, in which case the log line ends in "null".
                LogUtils.info("分享",platform.getName() + "平台失败" + throwable.getMessage());

            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.info("分享",platform.getName() + "分享取消" + i);

            }
        });
        oks.show(context);
    }

    /**
     * Same content rules as onShareLive, but no shared field is written and an inline logging
     * listener is used, so nothing is reported to the server.
     */
    public static void onShare(Context context,boolean isHomePage, String platformName, final String title, final String imgUrl, final String shareUrl, final String content){
        if (TextUtils.isEmpty(platformName)){
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        if (platformName.equals("SinaWeibo")){
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(title)){
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(shareUrl)){
                oks.setTitleUrl(shareUrl);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        // Weibo text is content, space, shareUrl and the fixed slogan. The url is
                        // cleared, so the link lives only in the text.
                        shareParams.setText(content + " " + shareUrl + "小样儿APP—带你看见不一样的音乐");
                        shareParams.setUrl(null);
                        shareParams.setImageUrl(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        }else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(title)){
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(content)){
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(shareUrl)){
                oks.setTitleUrl(shareUrl);
                oks.setUrl(shareUrl);
            }
        }

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.info("分享",platform.getName() + "分享成功" + hashMap.toString());

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.info("分享",platform.getName() + "平台失败" + throwable.getMessage());

            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.info("分享",platform.getName() + "分享取消" + i);

            }
        });
        oks.show(context);
    }

    /**
     * The three fields are stored before the empty-name check, so a call with an empty
     * platformName still overwrites them even though nothing is shown.
     */
    public static void onShare(Context context, int itemType, int itemId, int plateformId, String platformName, final String titleUrl, final String imgUrl, final String shareUrl, final String content, PlatformActionListener listener) {

        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = itemId;
        ShareSDKUtils.plateformId = plateformId;

        if (TextUtils.isEmpty(platformName)) {
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        // The titleUrl parameter is passed to setTitle, so callers supply the title text through
        // it.
        if (platformName.equals("SinaWeibo")) {
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(titleUrl)) {
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        // Same Weibo text rule as onShareLive: content, space, shareUrl, then the
                        // slogan.
                        shareParams.setText(content + " " + shareUrl + "小样儿APP—带你看见不一样的音乐");
                        shareParams.setUrl(null);
                        shareParams.setImageUrl(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        } else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(titleUrl)) {
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(content)) {
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
                oks.setUrl(shareUrl);
            }
        }

        // The listener parameter is used, so the static reporter runs only if the caller passes
        // the object returned by getListener.
        oks.setCallback(listener);
        oks.show(context);
    }

    public static void onShare(Context context, int itemType, int plateformId, String platformName, final String titleUrl, final String imgUrl, final String extra, final String shareUrl, final String content, final int itemId) {
        // Fields are stored after the empty-name check. The Weibo callback sends content and
        // shareUrl without the slogan used in the neighbouring overloads.
        if (TextUtils.isEmpty(platformName)) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = itemId;
        ShareSDKUtils.plateformId = plateformId;
        if (platformName.equals("SinaWeibo")) {
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(titleUrl)) {
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        // With content "c" and shareUrl "u", the Weibo text is exactly "c u".
                        shareParams.setText(content + " " + shareUrl);
                        shareParams.setUrl(null);
                        shareParams.setImageUrl(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        } else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(titleUrl)) {
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(content)) {
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
                oks.setUrl(shareUrl);
            }
        }

        // The static listener is attached here, so completion reports the itemType, itemId and
        // plateformId stored above whenever itemType is 1 or more.
        oks.setCallback(listener);
        oks.show(context);
    }

    public static void onShare(Context context,String platformName, final String title, final String imgUrl, final String icon, final String name, final String content,  PlatformActionListener listener) {
        // Live-stream share that writes no shared field. In the Weibo text, name comes first, then
        // a fixed phrase, then icon, then the slogan.
        if (TextUtils.isEmpty(platformName)) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        if (platformName.equals("SinaWeibo")) {
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(title)) {
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(icon)) {
                oks.setTitleUrl(icon);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        // With name "N" and icon "i", the text is "N", the fixed phrase and a
                        // space, then "i", a space and the slogan.
                        shareParams.setText(name + "正在直播 " + icon + " 小样儿APP-带你看见不一样的音乐");
                        shareParams.setUrl(null);
                        shareParams.setImageUrl(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        } else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(title)) {
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                // Outside Weibo, imgUrl goes to setImagePath rather than setImageUrl, which the
                // Weibo branch uses.
                oks.setImagePath(imgUrl);
            }
            if (!TextUtils.isEmpty(content)) {
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(icon)) {
                oks.setTitleUrl(icon);
                oks.setUrl(icon);
            }
        }
        // The caller's listener receives the result, and the stored fields are not read here.
        oks.setCallback(listener);
        oks.show(context);
    }

    /**
     * 分享发布预告
     * @param context
     * @param platformName
     * @param title
     * @param imgUrl
     * @param icon
     * @param name
     * @param content
     * @param listener
     */
    public static void onOrderShare(Context context, String platformName, final String title, final String imgUrl, final String icon, final String name, final String content, PlatformActionListener listener){
        // Same structure as the preceding live share, differing only in the fixed phrase placed
        // after name in the Weibo text.
        if (TextUtils.isEmpty(platformName)) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        if (platformName.equals("SinaWeibo")) {
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(title)) {
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(icon)) {
                oks.setTitleUrl(icon);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        shareParams.setText(name + "发布直播预告 " + icon + " 小样儿APP-带你看见不一样的音乐");
                        shareParams.setUrl(null);
                        shareParams.setImageUrl(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        } else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(title)) {
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImagePath(imgUrl);
            }
            if (!TextUtils.isEmpty(content)) {
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(icon)) {
                oks.setTitleUrl(icon);
                oks.setUrl(icon);
            }
        }
        oks.setCallback(listener);
        oks.show(context);
    }

    public static void onShareLiveDouBan(Context context, int itemType, int plateformId, String platformName, final String title, final String imgUrl, final String extra, final String shareUrl, final String content, final int itemId, final PlatformActionListener listener) {
        // Despite the name, the branching is the same as the other string-based shares: Weibo text
        // is content plus shareUrl, and other platforms get plain setters.
        if (TextUtils.isEmpty(platformName)) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = itemId;
        ShareSDKUtils.plateformId = plateformId;
        if (platformName.equals("SinaWeibo")) {
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(title)) {
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        // The Weibo post is content, a space and shareUrl, with the url cleared
                        // and imgUrl as the image.
                        shareParams.setText(content + " " + shareUrl);
                        shareParams.setUrl(null);
                        shareParams.setImageUrl(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        } else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(title)) {
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(content)) {
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
                oks.setUrl(shareUrl);
            }
        }

        // The caller's listener is used, so the fields stored above are reported only if that
        // listener does so.
        oks.setCallback(listener);
        oks.show(context);
    }

    /**
     * 微博分享
     *
     * @param context
     * @param title
     * @param imgUrl
     * @param icon
     * @param name
     * @param content
     * @param isLive
     * @param id
     */
    public static void shareSinaWeiBo(Context context, int itemType, int plateformId, String platformName,final String title,final String imgUrl, final String icon, final String content, final String name, final boolean isLive , final int id){
        // The fields are stored before the empty-name check, so an empty platformName still
        // overwrites them.
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.plateformId = plateformId;
        ShareSDKUtils.itemId = id;
        if (TextUtils.isEmpty(platformName)){
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        if (platformName.equals("SinaWeibo")){

            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(title)){
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(content)){
                // content is used as the link: it is set as titleUrl here and embedded in the
                // Weibo text below.
                oks.setTitleUrl(content);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if(SinaWeibo.NAME.equals(platform.getName())) {
                        // isLive picks one of two fixed texts. Both place icon and content inside
                        // them and end with the slogan, and the replay wording is longer and
                        // starts with its own fixed prefix.
                        if(isLive){
                            shareParams.setText(icon+"正在直播 " + content +" 小样儿APP-带你看见不一样的音乐");
                        }else {
                            shareParams.setText("我正在看"+ icon + "的直播回放, 快来一起看吧! "+content +" 小样儿APP-带你看见不一样的音乐");
                        }
                        shareParams.setUrl(null);
                        shareParams.setImageUrl(imgUrl);
                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        }else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(title)){
                oks.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            // Outside Weibo, name becomes the text and content serves as both titleUrl and url.
            if (!TextUtils.isEmpty(name)){
                oks.setText(name);
            }
            if (!TextUtils.isEmpty(content)){
                oks.setTitleUrl(content);
                oks.setUrl(content);
            }
        }
        // Unlike the next overload, this one attaches the static listener, so a completion with
        // itemType 1 or more is reported.
        oks.setCallback(listener);
        oks.show(context);
    }

    /**
     * 微博分享
     *
     * @param context
     * @param titleUrl
     * @param imgUrl
     * @param icon
     * @param name
     * @param content
     * @param isLive
     * @param itemId
     */
    public static void shareSinaWeiBo(Context context,int itemType, int itemId, int plateformId, String platformName,final String titleUrl,final String imgUrl, final String icon, final String content, final String name, final boolean isLive ,  PlatformActionListener listener){
        // Here the shared fields are stored after the empty-name check and the caller's listener
        // is used.
        if (TextUtils.isEmpty(platformName)){
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        // The platform is set without a Weibo branch. A non-Weibo name gets only the title, image
        // and titleUrl, with no text or url.
        oks.setPlatform(platformName);
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = itemId;
        ShareSDKUtils.plateformId = plateformId;

        if (!TextUtils.isEmpty(titleUrl)){
            oks.setTitle(titleUrl);
        }
        if (!TextUtils.isEmpty(imgUrl)){
            oks.setImageUrl(imgUrl);
        }
        if (!TextUtils.isEmpty(content)){
            oks.setTitleUrl(content);
        }
        // The callback changes only a Weibo share, choosing the live or replay text from isLive as
        // in the previous overload.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if(SinaWeibo.NAME.equals(platform.getName())) {
                    if(isLive){
                        shareParams.setText(icon+"正在直播 " + content +" 小样儿APP-带你看见不一样的音乐");
                    }else {
                        shareParams.setText("我正在看"+ icon + "的直播回放, 快来一起看吧! "+content +" 小样儿APP-带你看见不一样的音乐");
                    }
                    shareParams.setUrl(null);
                    shareParams.setImageUrl(imgUrl);
                    if(platform.isAuthValid()){
                        platform.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                }
            }
        });
        // The listener parameter shadows the static field, so the caller's listener is attached.
        oks.setCallback(listener);
        oks.show(context);
    }

    /**
     * Returns the current static listener. Callers can pass it to the overloads that take a
     * listener so that their shares are reported too.
     */
    public static PlatformActionListener getListener() {
        return listener;
    }

    /**
     * Replaces the static listener for every later share that uses the field. The itemType test
     * and server report in the default listener no longer run unless the replacement does the
     * same.
     */
    public static void setListener(PlatformActionListener listener) {
        ShareSDKUtils.listener = listener;
    }

    /**
     * Shares one image directly through the platform, without the OnekeyShare dialog and without
     * an edit step.
     */
    public static void onShareImage(Context context, String platformname, String imagePath){
        if (TextUtils.isEmpty(platformname)){
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        if (!TextUtils.isEmpty(imagePath)){
            params.setImageUrl(imagePath);
        }
        // The share type is fixed to an image share whether or not imagePath was set.
        params.setShareType(Platform.SHARE_IMAGE);

        // ShareSDK.getPlatform looks the platform up by name. The listener must be attached before
        // share is called for this share's result to reach it.
        Platform platformLists = ShareSDK.getPlatform(context,platformname);
        // This uses the shared listener. The image has no item ids, so it clears itemType and a
        // completed share is not reported.
        ShareSDKUtils.itemType = 0;
        platformLists.setPlatformActionListener(listener);
        platformLists.share(params);
    }

    /**
     * Image share whose caption is one string: a non-empty tittle is copied into the title,
     * comment and text.
     */
    public static void onShareImage(Context context,String platformname , String tittle , String imagePath,PlatformActionListener listener){
        if (TextUtils.isEmpty(platformname)){
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        if (!TextUtils.isEmpty(imagePath)){
            params.setImageUrl(imagePath);
        }
        if (!TextUtils.isEmpty(tittle)){
            params.setTitle(tittle);
            params.setComment(tittle);
            params.setText(tittle);
        }
        params.setShareType(Platform.SHARE_IMAGE);

        Platform platformLists = ShareSDK.getPlatform(context,platformname);
        // The listener parameter shadows the static field, so the caller's listener is used. The
        // image has no item ids, so itemType is cleared and a listener that reports skips it.
        ShareSDKUtils.itemType = 0;
        platformLists.setPlatformActionListener(listener);
        platformLists.share(params);
    }

    /**
     * Image share that also carries a work's title and page URL. The work parts are skipped when
     * worksDto is null.
     */
    public static void onShareImageEmail(Context context,String platformname , WorksDto worksDto , String imagePath){
        if (TextUtils.isEmpty(platformname)){
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        if (!TextUtils.isEmpty(imagePath)){
            params.setImageUrl(imagePath);
        }
        if (worksDto != null){
            params.setAddress("-------");
            if (!TextUtils.isEmpty(worksDto.getTitle())){
                params.setTitle(worksDto.getTitle());
                params.setComment(worksDto.getTitle());
                params.setText(worksDto.getTitle());
            }


            // The page URL is built only when both the works id and key are present. Otherwise the
            // site, title and share URLs are left unset.
            if (worksDto.getWorksId() != null && worksDto.getKey() != null){
                params.setSiteUrl("https://www.app.example/user/getUserAndWorksWithParam/" + worksDto.getWorksId() +
                        ".do?key=" + worksDto.getKey());
                params.setTitleUrl("https://www.app.example/user/getUserAndWorksWithParam/" + worksDto.getWorksId() +
                        ".do?key=" + worksDto.getKey());
                params.setUrl("https://www.app.example/user/getUserAndWorksWithParam/" + worksDto.getWorksId() +
                        ".do?key=" + worksDto.getKey());
            }

        }
        params.setShareType(Platform.SHARE_IMAGE);

        Platform platformLists = ShareSDK.getPlatform(context,platformname);
        ShareSDKUtils.itemType = 0;
        // The static listener is attached after itemType is cleared to 0, so completion only logs.
        platformLists.setPlatformActionListener(listener);
        platformLists.share(params);
    }
    /**
     * 分享回调
     *
     * @param sid
     * @param type
     * @param plateform
     */
    public static void getShareCallBack(final String sid, final int type, final int plateform , final int itemId ) {
        // Reports a completed share to the server. An OnLoading is handed to LoadingUtils.loading,
        // whose prepareData builds the request from the four arguments and whose postExecute
        // receives the success flag and raw response.
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {

                return ReqOtherDao.reqShareCallBack(sid,type,plateform,itemId);
            }

            @Override
            public void postExecute(boolean success, String extra, String response) {

                // A failed request is only logged. The response is parsed in either case, and
                // nothing more happens unless the parsed bean exists and has code 0.
                if (!success) {
                    LogUtils.error("MainFindFragment", "请求服务器网络出现异常");
                }
                RspParamsBean rspParamsBean = RspOtherDao.rspShareCallBack(response);
                if (rspParamsBean != null && rspParamsBean.getCode() == 0){
                        // For code 0 the data is cast to BackAuthCodeBean, so rspShareCallBack
                        // must put that type in the data field for successful responses.
                        BackAuthCodeBean rspUserInfo = (BackAuthCodeBean) rspParamsBean.getData();
                    if (rspUserInfo != null){
                        rspUserInfo.getErrcode();
                    }
                }
            }
        });
    }

    /**
     * 分享地址
     *
     * @param context
     * @param isHomePage
     * @param platformName
     * @param titleUrl
     * @param imgUrl
     * @param shareUrl
     * @param content
     */

    public static void onShareCoCo(Context context, boolean isHomePage, String platformName, final String titleUrl, final String imgUrl, final String shareUrl, final String content) {
        // Variant of the string-based share that passes imgUrl to setImagePath on every branch,
        // writes no shared field and logs through an inline listener.
        if (TextUtils.isEmpty(platformName)) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        if (platformName.equals("SinaWeibo")) {
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(titleUrl)) {
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImagePath(imgUrl);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        // Weibo text is content, space, shareUrl and the slogan. The url is
                        // cleared and the image is set as a path.
                        shareParams.setText(content + " " + shareUrl + "小样儿APP—带你看见不一样的音乐");
                        shareParams.setUrl(null);
                        shareParams.setImagePath(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        } else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(titleUrl)) {
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImagePath(imgUrl);
            }
            if (!TextUtils.isEmpty(content)) {
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
                oks.setUrl(shareUrl);
            }
        }
        // Because this inline listener only logs, no server report is made for this share.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.info("分享",platform.getName() + "分享成功" + hashMap.toString());

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.info("分享",platform.getName() + "平台失败" + throwable.getMessage());

            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.info("分享",platform.getName() + "分享取消" + i);

            }
        });
        oks.show(context);

    }

    /**
     * 分享到微博
     */
    public static void shareSinaWeiBoCoCo(Context context , String platformName,final  String titleUrl, final String imgUrl, final String shareUrl, final String content, final boolean isHomePage, final int id){
        // Weibo always posts a fixed text, ignoring content, titleUrl and shareUrl in the text.
        // The shared fields are not written, yet the static listener is attached, so any report
        // uses the values left by an earlier call.
        if (TextUtils.isEmpty(platformName)) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        if (platformName.equals("SinaWeibo")) {
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(titleUrl)) {
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImagePath(imgUrl);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {

                        shareParams.setText(" 来自小样demo的八分音符小游戏" + " " + "小样儿APP-带你看见不一样的音乐");
                        shareParams.setUrl(null);
                        shareParams.setImagePath(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        } else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(titleUrl)) {
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImagePath(imgUrl);
            }
            if (!TextUtils.isEmpty(content)) {
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
                oks.setUrl(shareUrl);
            }
        }
        // The static listener reads whatever itemType, itemId and plateformId the last storing
        // call left behind.
        oks.setCallback(listener);
        oks.show(context);
    }

    public static void onShareDoubanCoCo(Context context , String platformName,final String titleUrl, final String imgUrl, final String icon, final String shareUrl, final String content){
        // Same behaviour as shareSinaWeiBoCoCo: a fixed Weibo text, plain setters elsewhere, and
        // the static listener with untouched shared fields.
        if (TextUtils.isEmpty(platformName)) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        if (platformName.equals("SinaWeibo")) {
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(titleUrl)) {
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImagePath(imgUrl);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (SinaWeibo.NAME.equals(platform.getName())) {

                        shareParams.setText(" 来自小样demo的八分音符小游戏" + " " + "小样儿APP-带你看见不一样的音乐");
                        shareParams.setUrl(null);
                        shareParams.setImagePath(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        } else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(titleUrl)) {
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImagePath(imgUrl);
            }
            if (!TextUtils.isEmpty(content)) {
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                oks.setTitleUrl(shareUrl);
                oks.setUrl(shareUrl);
            }
        }
        oks.setCallback(listener);
        oks.show(context);
    }


    /**
     * 分享动态
     *
     * @param context
     * @param titleUrl
     * @param imgUrl
     * @param icon
     * @param name
     * @param content
     */

    public static void onDynamicShare(Context context, int itemType, int plateformNo,String platformName, final String titleUrl,  final String imgUrl, final String name, final String icon, final String content, final int itemId){
        // Shares a post. The Weibo text wraps name between a fixed prefix and slogan, and icon
        // serves as the link.
        if (TextUtils.isEmpty(platformName)){
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = itemId;
        ShareSDKUtils.plateformId = plateformNo;
        if (platformName.equals("SinaWeibo")){
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(titleUrl)){
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(icon)){
                oks.setTitleUrl(icon);
            }
            // The text is set on the builder only when name is non-empty, but the callback below
            // overwrites it at send time in any case.
            if (!TextUtils.isEmpty(name)){
                oks.setText("来自" + name + "的动态" + "   " + "小样儿APP-高品质音乐圈APP");
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if(SinaWeibo.NAME.equals(platform.getName())) {
                        // With name "N" and icon "i", the text is the prefix, "N", a fixed suffix,
                        // three spaces, the slogan, three spaces and "i". Unlike most Weibo
                        // callbacks, this one does not clear the url.
                        shareParams.setText("来自" + name + "的动态" + "   " + "小样儿APP-高品质音乐圈APP" + "   " + icon);
                        shareParams.setImageUrl(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        }else {
            // Outside Weibo the title is built from name, content is the text, and icon is used as
            // both links.
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(name)){
                oks.setTitle("来自" + name + "的动态");
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(content)){
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(icon)){
                oks.setTitleUrl(icon);
                oks.setUrl(icon);
            }
        }
        oks.setCallback(listener);
        oks.show(context);
    }

    /**
     * 分享动态
     *
     * @param context
     * @param platformName
     * @param titleUrl
     * @param imgUrl
     * @param title
     * @param shareUrl
     * @param content
     * @param listener
     */
    public static void onDynamicDoubanShare(Context context, int itemType, int plateformId, String platformName,  final String titleUrl,  final String imgUrl, final String title, final String shareUrl, final String content, final int itemId, final PlatformActionListener listener){
        // No Weibo branch: every platform gets the same title, image, text and URL from the
        // non-empty parameters, and the caller's listener is attached.
        if (TextUtils.isEmpty(platformName)){
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = itemId;
        ShareSDKUtils.plateformId = plateformId;
        oks.setPlatform(platformName);

        if (!TextUtils.isEmpty(title)){
            oks.setTitle(title);
        }
        if (!TextUtils.isEmpty(imgUrl)){
            oks.setImageUrl(imgUrl);
        }
        if (!TextUtils.isEmpty(content)){
            oks.setText(content);
        }
        if (!TextUtils.isEmpty(shareUrl)){
            oks.setTitleUrl(shareUrl);
            oks.setUrl(shareUrl);
        }
        oks.setCallback(listener);
        oks.show(context);
    }

    /**
     * @param context
     * @param platformName
     * @param titleUrl
     * @param imgUrl
     * @param extra
     * @param icon
     * @param content
     * @param itemId
     * @param sharConetnt
     */
    public static void onMyShare(Context context, int itemType, int plateformId,String platformName,  final String titleUrl,  final String imgUrl, final String extra, final String icon, final String content, final int itemId, final String sharConetnt){
        // In the Weibo branch the ready-made sharConetnt is the text. Other platforms use it as
        // the title and use content as the text.
        if (TextUtils.isEmpty(platformName)){
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = itemId;
        ShareSDKUtils.plateformId = plateformId;
        if (platformName.equals("SinaWeibo")){
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(titleUrl)){
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(icon)){
                oks.setTitleUrl(icon);
            }
            // The builder text is set from sharConetnt only when extra is non-empty. The callback
            // below sets sharConetnt as the Weibo text regardless.
            if (!TextUtils.isEmpty(extra)){
                oks.setText(sharConetnt);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if(SinaWeibo.NAME.equals(platform.getName())) {
                        // The Weibo text is sharConetnt as given, with imgUrl as the image. The
                        // url is not cleared here.
                        shareParams.setText(sharConetnt);
                        shareParams.setImageUrl(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        }else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(sharConetnt)){
                oks.setTitle(sharConetnt);
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(content)){
                oks.setText(content);
            }
            if (!TextUtils.isEmpty(icon)){
                oks.setTitleUrl(icon);
                oks.setUrl(icon);
            }
        }
        oks.setCallback(listener);
        oks.show(context);
    }

    /**
     * 分享歌词
     * @param context
     * @param platformName
     * @param titleUrl
     * @param imgUrl
     * @param lyricist
     * @param icon
     * @param content
     * @param itemId
     */
    public static void onLyricShare(Context context, int itemType, int plateformId,String platformName,  final String titleUrl,  final String imgUrl, final String lyricist, final String icon, final String content, final int itemId){
        // Lyric share. On Weibo the post is content plus icon, and on other platforms the title
        // names the lyricist.
        if (TextUtils.isEmpty(platformName)){
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setDialogMode();
        ShareSDKUtils.itemType = itemType;
        ShareSDKUtils.itemId = itemId;
        ShareSDKUtils.plateformId = plateformId;
        if (platformName.equals("SinaWeibo")){
            oks.setPlatform(platformName);

            if (!TextUtils.isEmpty(titleUrl)){
                oks.setTitle(titleUrl);
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(icon)){
                oks.setTitleUrl(icon);
            }
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if(SinaWeibo.NAME.equals(platform.getName())) {
                        // With content "c" and icon "i", the Weibo text is "c i" and the url is
                        // cleared.
                        shareParams.setText(content + " " + icon);
                        shareParams.setUrl(null);
                        shareParams.setImageUrl(imgUrl);

                        if(platform.isAuthValid()){
                            platform.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                    }
                }
            });
        }else {
            oks.setPlatform(platformName);
            if (!TextUtils.isEmpty(titleUrl)){
                // With titleUrl "S" and lyricist "L", the title is "S-L/词". A null lyricist gives
                // "S-null/词".
                oks.setTitle(titleUrl + "-" + lyricist + "/词");
            }
            if (!TextUtils.isEmpty(imgUrl)){
                oks.setImageUrl(imgUrl);
            }
            // Non-Weibo platforms always get this fixed text. The content parameter is not used on
            // this branch.
            oks.setText("来自小样儿demo的歌词");
            if (!TextUtils.isEmpty(icon)){
                oks.setTitleUrl(icon);
                oks.setUrl(icon);
            }
        }
        // The static listener is attached, so a completed lyric share is reported when the
        // itemType stored above is 1 or more.
        oks.setCallback(listener);
        oks.show(context);
    }
}
