/*
 * Static helpers for an Android app, grouped around a few flows. setUserInfo and setUserInfoDB
 * copy a login response into a new UserInfoBean, store it through UserInfoDao, register a push
 * alias from getDeviceId, broadcast the session id, and fetch the friend list through LoadingUtils
 * into MyFriendsDao; when UserInfoDao reports a login they also start XMPP and the group request.
 * getAllPics and getLatestImagePaths read the MediaStore newest first, and the folder helpers all
 * filter names through isImage. getFirstSpell yields the one-letter index key that sortFriends,
 * getSectionIndices and getSectionLetters use to bucket and section names. The remaining methods
 * stand alone: time formatting, storage and network checks, installed-app checks, text tests,
 * video thumbnails and recursive deletion.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.BandTagsActivity;
import com.mirivex.app.xiaoyang.activity.SelectLabelsActiviy;
import com.mirivex.app.xiaoyang.base.BaseUserInfoBean;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserFriendMyFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserThridLoginBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendNewBean;
import com.mirivex.app.xiaoyang.bean.vobean.PhotoItemVO;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserInfoBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserInfoDBBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.MyFriendsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 工具类
 */
public class PilotUtils {
    /**
     * 获取当前时间，按指定模式格式化
     */
    public static String getCurrentTime(String param) {
        Date date = new Date();
        // The pattern goes straight to SimpleDateFormat, so an invalid pattern throws
        // IllegalArgumentException. A new formatter is built on each call, so no formatter state
        // is shared between callers or threads.
        SimpleDateFormat format = new SimpleDateFormat(param, Locale.getDefault());
        return format.format(date);
    }

    /**
     * 获取当前时间，按默认模式格式化
     */
    public static String getCurrentTime() {
        // HH gives a 24-hour clock, and every numeric field is zero-padded to its pattern width.
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取当前时间yyyy_MM_dd_HH_mm_ss
     */
    public static String getCurrentTimeStr() {
        // Same fields as the default pattern, but with underscores in place of the dashes, the
        // space and the colons.
        return getCurrentTime("yyyy_MM_dd_HH_mm_ss");
    }

    /**
     * 设置用户信息
     */
    public static void setUserInfo(BaseUserInfoBean userInfobean, Activity activity) {
        // A null response is ignored. Nothing is cached, registered, broadcast or requested.
        if (userInfobean == null) {
            return;
        }

        UserInfoBean userInfo = userInfobean.getUser();
        UserInfoBean userInfoCache = new UserInfoBean();
        // A response with no user object also does nothing, even when it carries a session id.
        if (userInfo != null) {
            // The cache is a fresh bean filled field by field. Fields not copied here stay as the
            // new bean leaves them. This set differs from setUserInfoDB: firstLogin and
            // identityType are copied only here, and followTotal and id are copied only there.
            userInfoCache.setSid(userInfobean.getSid());
            userInfoCache.setUserId(userInfo.getUserId());
            userInfoCache.setNickName(userInfo.getNickName());
            userInfoCache.setWorksCount(userInfo.getWorksCount());
            userInfoCache.setRegion(userInfo.getRegion());
            userInfoCache.setBirthday(userInfo.getBirthday());
            userInfoCache.setAvatar(userInfo.getAvatar());
            userInfoCache.setFansTotal(userInfo.getFansTotal());
            userInfoCache.setFirstLogin(userInfo.isFirstLogin());
            userInfoCache.setFriendCount(userInfo.getFriendCount());
            userInfoCache.setGendar(userInfo.getGendar());
            userInfoCache.setIdentityType(userInfo.getIdentityType());
            userInfoCache.setShareUrl(userInfo.getShareUrl());
            userInfoCache.setFundsBalance(userInfo.getFundsBalance());
            userInfoCache.setDepositBalance(userInfo.getDepositBalance());
            userInfoCache.setLiveIcon(userInfo.isLiveIcon());
            // A null or empty profile is stored as the empty string. The bean cached by this
            // method therefore never holds a null profile.
            if (!TextUtils.isEmpty(userInfo.getProfile())) {
                userInfoCache.setProfile(userInfo.getProfile());
            } else {
                userInfoCache.setProfile("");
            }
            userInfoCache.setTags(userInfo.getTags());
            userInfoCache.setKey(userInfo.getKey());
            userInfoCache.setIsStoreRead(userInfo.getIsStoreRead());
            userInfoCache.setIsStoreAgentRead(userInfo.getIsStoreAgentRead());
            userInfoCache.setNeedCheck(userInfo.getNeedCheck());
            userInfoCache.setReceiveNewWorksPush(userInfo.isReceiveNewWorksPush());
            userInfoCache.setLyricsCount(userInfo.getLyricsCount());
            userInfoCache.setLyricsPublicCount(userInfo.getLyricsPublicCount());
            userInfoCache.setPhotoCover(userInfo.getPhotoCover());
            // This method marks the cached bean with 1. setUserInfoDB stores 2 instead, so readers
            // can tell which of the two methods filled the cache.
            userInfoCache.setThird(1);
            userInfoCache.setUserLevel(userInfo.getUserLevel());

            // The bean is stored before the push registration, the broadcast and the network calls
            // below run.
            UserInfoDao.setUserInfoBean(userInfoCache);

            // Declared final so the anonymous OnLoading below can read it in prepareData.
            final String sid = userInfobean.getSid();
            //设置极光推送需要用到的别名
            JPushInterface.setAliasAndTags(activity.getApplicationContext(), PilotUtils.getDeviceId(activity),
                    null, null);
            // The push alias set just above is the value from getDeviceId, or "pilot" when no id
            // is available, and tags are passed as null. resumePush then restarts push delivery
            // for this application context.
            JPushInterface.resumePush(activity.getApplicationContext());

            // The login broadcast goes out only when a session id exists. The friend request below
            // is queued even when sid is empty.
            if (!TextUtils.isEmpty(sid)) {
                //发送登录广播
                Intent intent = new Intent();
                intent.setAction("com.mirivex.app.xiaoyang.LOGIN");
                // Setting the package limits delivery to receivers inside this app, so the sid in
                // the extras does not go to other apps.
                intent.setPackage(activity.getPackageName());
                Bundle bundle = new Bundle();
                bundle.putString("sid", sid);
                intent.putExtras(bundle);
                activity.sendBroadcast(intent);
            }

            // LoadingUtils runs the request from prepareData and reports the outcome to
            // postExecute. Only a successful call whose parsed response has code 0 and non-null
            // data reaches MyFriendsDao. Every other outcome leaves the stored friends as they
            // were.
            LoadingUtils.loading(new OnLoading() {

                @Override
                public ReqParamsBean prepareData() {
                    return ReqUserDao.reqUserFriendMyFriend(sid);
                }

                @Override
                public void postExecute(boolean isSuccess, String dataJson, String errDes) {
                    if (isSuccess) {
                        // The response is parsed from the third callback argument, errDes.
                        RspParamsBean rspParamsBean = RspUserDao
                                .rspUserFriendMyFriend(errDes);
                        if (rspParamsBean != null) {
                            int code = rspParamsBean.getCode();
                            if (code == 0) {
                                RspUserFriendMyFriendBean rspUserFriendBean = (RspUserFriendMyFriendBean) rspParamsBean
                                        .getData();
                                // The server returns friends in groups. Each group's inner list is
                                // appended in turn, so the flat list keeps the server's group
                                // order. addAll requires each group's inner list to be non-null.
                                if (rspUserFriendBean != null && rspUserFriendBean.getData() != null) {
                                    List<FriendNewBean> tempList = rspUserFriendBean.getData();
                                    List<FriendBean> list = new ArrayList<FriendBean>();
                                    for (int i = 0; i < tempList.size(); i++) {
                                        list.addAll(tempList.get(i).getData());
                                    }
                                    // An empty group list still reaches setMyFriends, as an empty
                                    // list, instead of skipping the call.
                                    MyFriendsDao.setMyFriends(list);
                                }
                            }
                        }
                    }
                }
            });

            // 只要账号完成登陆，就去连接XMPP和请求群组
            if (UserInfoDao.isLogin()) {
                // connectDb runs before requesetGroupData. Both are skipped when
                // UserInfoDao.isLogin returns false at this point.
                XmppUtils.connectDb();
                XmppUtils.requesetGroupData();
            }
        }
    }

    /**
     * 设置用户信息
     */
    public static void setUserInfoDB(RspUserThridLoginBean userInfobean, Activity activity) {
        // This method follows the same flow as setUserInfo for a third-party login response, and a
        // null response is likewise ignored. It differs in the field set it copies and in the
        // order of steps: here XMPP starts before the friend request is queued.
        if (userInfobean == null) {
            return;
        }

        UserInfoDBBean userInfo = userInfobean.getUser();
        if (userInfo != null) {
            // Unlike setUserInfo, the profile is copied as is, so a null profile stays null in the
            // cache.
            UserInfoBean userInfoCache = new UserInfoBean();
            userInfoCache.setAvatar(userInfo.getAvatar());
            userInfoCache.setNickName(userInfo.getNickName());
            userInfoCache.setFansTotal(userInfo.getFansTotal());
            userInfoCache.setFollowTotal(userInfo.getFollowTotal());
            userInfoCache.setFriendCount(userInfo.getFriendCount());
            userInfoCache.setKey(userInfo.getKey());
            userInfoCache.setProfile(userInfo.getProfile());
            userInfoCache.setShareUrl(userInfo.getShareUrl());
            userInfoCache.setTags(userInfo.getTags());
            userInfoCache.setId(userInfo.getId());
            userInfoCache.setWorksCount(userInfo.getWorksCount());
            userInfoCache.setUserId(userInfo.getUserId());
            userInfoCache.setSid(userInfobean.getSid());
            userInfoCache.setBirthday(userInfo.getBirthday());
            userInfoCache.setGendar(userInfo.getGendar());
            userInfoCache.setRegion(userInfo.getRegion());
            userInfoCache.setIsStoreRead(userInfo.getIsStoreRead());
            userInfoCache.setIsStoreAgentRead(userInfo.getIsStoreAgentRead());
            userInfoCache.setNeedCheck(userInfo.getNeedCheck());
            userInfoCache.setReceiveNewWorksPush(userInfo.isReceiveNewWorksPush());
            userInfoCache.setLyricsCount(userInfo.getLyricsCount());
            userInfoCache.setLyricsPublicCount(userInfo.getLyricsPublicCount());
            userInfoCache.setPhotoCover(userInfo.getPhotoCover());
            userInfoCache.setFundsBalance(userInfo.getFundsBalance());
            // Marks the cached bean with 2. setUserInfo stores 1.
            userInfoCache.setThird(2);
            userInfoCache.setDepositBalance(userInfo.getDepositBalance());
            userInfoCache.setLiveIcon(userInfo.isLiveIcon());
            userInfoCache.setUserLevel(userInfo.getUserLevel());
            UserInfoDao.setUserInfoBean(userInfoCache);

            //设置极光推送需要用到的别名
            JPushInterface.setAliasAndTags(activity.getApplicationContext(), PilotUtils.getDeviceId(activity),
                    null, null);
            JPushInterface.resumePush(activity.getApplicationContext());

            // Read after the push registration. The same final value is captured by the OnLoading
            // below.
            final String sid = userInfobean.getSid();
            if (!TextUtils.isEmpty(sid)) {
                //发送登录广播
                Intent intent = new Intent();
                intent.setAction("com.mirivex.app.xiaoyang.LOGIN");
                intent.setPackage(activity.getPackageName());
                Bundle bundle = new Bundle();
                bundle.putString("sid", sid);
                intent.putExtras(bundle);
                activity.sendBroadcast(intent);
            }

            // 只要账号完成登陆，就去连接XMPP和请求群组
            if (UserInfoDao.isLogin()) {
                XmppUtils.connectDb();
                XmppUtils.requesetGroupData();
            }

            // The request and the result handling match the friend fetch in setUserInfo: only a
            // successful call with code 0 and non-null data updates MyFriendsDao.
            LoadingUtils.loading(new OnLoading() {

                @Override
                public ReqParamsBean prepareData() {
                    return ReqUserDao.reqUserFriendMyFriend(sid);
                }

                @Override
                public void postExecute(boolean isSuccess, String dataJson, String errDes) {
                    if (isSuccess) {
                        RspParamsBean rspParamsBean = RspUserDao
                                .rspUserFriendMyFriend(errDes);
                        if (rspParamsBean != null) {
                            int code = rspParamsBean.getCode();
                            if (code == 0) {
                                RspUserFriendMyFriendBean rspUserFriendBean = (RspUserFriendMyFriendBean) rspParamsBean
                                        .getData();
                                if (rspUserFriendBean != null && rspUserFriendBean.getData() != null) {
                                    List<FriendNewBean> tempList = rspUserFriendBean.getData();
                                    List<FriendBean> list = new ArrayList<FriendBean>();
                                    for (int i = 0; i < tempList.size(); i++) {
                                        list.addAll(tempList.get(i).getData());
                                    }
                                    MyFriendsDao.setMyFriends(list);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 是否需要选择标签
     */
    public static void isNeedToSelectTags(UserInfoBean userInfo, Activity activity) {
        // A null user causes no navigation.
        if (userInfo == null) {
            return;
        }

        // A null or empty tag string opens SelectLabelsActiviy. Any non-empty string, even one of
        // only spaces, counts as having tags, and nothing happens.
        if (userInfo.getTags() == null || TextUtils.isEmpty(userInfo.getTags())) {
            Intent intent = new Intent(activity, SelectLabelsActiviy.class);
            activity.startActivity(intent);
            // overridePendingTransition is called right after startActivity so the slide animation
            // applies to this transition.
            activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }
    }

    /**
     * 是否需要选择标签
     */
    public static void isNeedToSelectTags(String tags, Activity activity) {
        // This overload takes the tag string directly and opens BandTagsActivity instead of
        // SelectLabelsActiviy. The empty test and the animation are the same.
        if (tags == null || TextUtils.isEmpty(tags)) {
            Intent intent = new Intent(activity, BandTagsActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }
    }


    /**
     * 判断sdcard是否存在
     *
     * @return true：存在  false：不存在
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts as present. A read-only mount and every other state return
        // false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo returns null when no network is active, which gives false.
        // Otherwise the result is NetworkInfo.isAvailable, which reports that a network is
        // available, not that a connection is already established.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isAvailable();
        }
        return false;
    }

    /**
     * 获取SD卡中含图片的文件夹列表，按最近修改排序
     */
    public static ArrayList<PhotoItemVO> getAllPics(Context context) {
        // 扫描图片
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // Only the DATA column is requested, for three MIME types, sorted ascending by
        // DATE_MODIFIED. Walking backwards from moveToLast therefore visits the newest images
        // first.
        Cursor mCursor = mContentResolver.query(mImageUri, new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpg", "image/jpeg",
                        "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

        // Stays null when the query returns no cursor or matches no rows. Callers must handle null
        // as well as a list.
        ArrayList<PhotoItemVO> imageFolders = null;
        if (mCursor != null) {
            if (mCursor.moveToLast()) {
                HashSet<String> dirPaths = new HashSet<String>();
                imageFolders = new ArrayList<PhotoItemVO>();
                do {
                    // 获取图片的路径
                    String imagepath = mCursor.getString(0);
                    // Rows without a path are skipped. continue in a do-while jumps to the
                    // moveToPrevious condition, so the walk still moves to the next row.
                    if (TextUtils.isEmpty(imagepath)) {
                        continue;
                    }
                    File parentFile = new File(imagepath).getParentFile();
                    String dirPath = parentFile.getAbsolutePath();
                    // 防止重复扫描
                    if (dirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        dirPaths.add(dirPath);
                    }

                    // The count and the cover image come from listing the folder on disk through
                    // isImage, not from the query. They reflect the folder's files and need not
                    // match the rows the query returned.
                    PhotoItemVO folderBean = new PhotoItemVO(dirPath, getImageCount(parentFile),
                            getFirstImagePath(parentFile));
                    imageFolders.add(folderBean);
                } while (mCursor.moveToPrevious());
            }
            // The cursor is closed whether or not it had any rows.
            mCursor.close();
        }

        return imageFolders;
    }

    /**
     * 获取指定数目的最新修改的图片路径列表
     *
     * @param num     数目
     */
    public static ArrayList<String> getLatestImagePaths(int num, Context context) {
        // 扫描图片
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // Same query as getAllPics: paths only, three MIME types, oldest first, so the walk below
        // starts at the end to get the newest.
        Cursor mCursor = mContentResolver.query(mImageUri, new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpg", "image/jpeg",
                        "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

        // Stays null when there is no cursor or no matching row.
        ArrayList<String> imagePaths = null;
        if (mCursor != null) {
            if (mCursor.moveToLast()) {
                imagePaths = new ArrayList<String>();
                // The size check runs after each add, so a num of 0 or less still yields one path.
                // Example: num 3 with 10 images gives the 3 newest paths, newest first.
                do {
                    // 获取图片的路径
                    String imagepath = mCursor.getString(0);
                    // Unlike getAllPics, a null or empty path is added as is.
                    imagePaths.add(imagepath);
                } while (imagePaths.size() < num && mCursor.moveToPrevious());
            }
            mCursor.close();
        }

        return imagePaths;
    }

    /**
     * 某个文件夹下的图片个数
     */
    public static int getImageCount(File parentFile) {
        // Only direct children are counted, by name through isImage, and subfolders are not
        // entered. A null listFiles result, from a non-directory or unreadable folder, gives 0.
        int count = 0;
        File[] files = parentFile.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                String filename = file.getName();
                if (isImage(filename)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 获取某个文件夹下的所有图片路径，按文件列表倒序
     *
     * @return 文件夹下的图片路径列表
     */
    public static ArrayList<String> getAllImagePathsByFolder(String parentFolder) {
        File parentFile = new File(parentFolder);
        // File.list does not promise any order, so the reversed order is just the reverse of what
        // the file system returned.
        String[] filenames = parentFile.list();
        // Returns null for an empty or unlistable folder. A folder holding only non-images returns
        // an empty list instead.
        if (filenames != null && filenames.length != 0) {
            ArrayList<String> filepaths = new ArrayList<String>();
            for (int i = filenames.length - 1; i >= 0; i--) {
                String filename = filenames[i];
                if (isImage(filename)) {
                    // The path joins the given string and the name with the separator, so a
                    // parentFolder ending in a separator gives a doubled one.
                    filepaths.add(parentFolder + File.separator + filename);
                }
            }
            return filepaths;
        }
        return null;
    }

    /**
     * 获取这个文件夹下面的其中一张图片的路径
     *
     * @return 文件夹下的某个图片路径
     */
    public static String getFirstImagePath(File parentFile) {
        // Scans the listing from its end and returns the first image found, matching the backward
        // order used by getAllImagePathsByFolder. Returns null when the folder has no image or
        // cannot be listed.
        String file = null;
        File[] files = parentFile.listFiles();
        if (files != null && files.length > 0) {
            for (int i = files.length - 1; i >= 0; i--) {
                File tempfile = files[i];
                if (isImage(tempfile.getName())) {
                    file = tempfile.getAbsolutePath();
                    break;
                }
            }
        }
        return file;
    }

    public static boolean isImage(String filename) {
        // The suffix match is case-sensitive per listed form, so only all-lower or all-upper
        // extensions match. Example: photo.JPG and photo.jpg pass, photo.Jpg is rejected. A null
        // filename throws.
        return filename.endsWith(".JPG") || filename.endsWith(".JPEG") || filename.endsWith(".PNG")
                || filename.endsWith(".jpg") || filename.endsWith(".jpeg") || filename.endsWith(".png");
    }

    /**
     * 获取文件路径的文件名
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Splits only on '/', so a path with no slash returns null rather than the whole string,
        // and a trailing slash gives an empty name. Example: /sdcard/a/b.png yields b.png.
        int lastIndexOf = path.lastIndexOf("/");
        if (lastIndexOf != -1) {
            lastIndexOf++;
            return path.substring(lastIndexOf, path.length());
        }
        return null;
    }

    /**
     * 获取文件路径的扩展名
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Takes everything after the last dot anywhere in the path. Example: a/b.tar.gz yields gz,
        // but /dir.v2/file yields v2/file, and a name ending in a dot yields an empty string.
        int lastIndexOf = path.lastIndexOf(".");
        if (lastIndexOf != -1) {
            lastIndexOf++;
            return path.substring(lastIndexOf, path.length());
        }
        return null;
    }

    /**
     * 汉字转换成拼音首字母，用于索引
     */
    public static String getFirstSpell(String chinese) {
        // Null or empty input returns null. Otherwise the result has at most one character and
        // depends only on the first char.
        if (TextUtils.isEmpty(chinese)) {
            return null;
        }
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Any char above 128 goes to pinyin4j, which gives uppercase toneless readings; the first
        // letter of the first reading is used, e.g. 张 gives Z. For a char with no reading the
        // array is null and the result is an empty string.
        if (arr[0] > 128) {
            try {
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[0], defaultFormat);
                if (temp != null) {
                    pybf.append(temp[0].charAt(0));
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        } else if (arr[0] >= 'A' && arr[0] <= 'Z') {
            pybf.append(arr[0]);
        } else if (arr[0] >= 'a' && arr[0] <= 'z') {
            StringBuffer tempBuffer = new StringBuffer().append(arr[0]);
            pybf.append(tempBuffer.toString().toUpperCase());
        } else {
            pybf.append("#");
        }
        return pybf.toString();
    }

    /**
     * 将好友列表根据字母排序
     *
     * @return 按首字母排好序的好友列表
     */
    public static List<FriendBean> sortFriends(List<FriendBean> data) {
        // The method buckets and concatenates rather than sorting. Friends go into 26 letter
        // buckets plus # by getFirstSpell, and the buckets are joined A to Z with # last. Input
        // order is kept inside each bucket, and no ordering happens within a letter.
        Map<String, List<FriendBean>> map = new HashMap<String, List<FriendBean>>();
        List<FriendBean> resultList = new ArrayList<FriendBean>();
        List<FriendBean> listA = new ArrayList<FriendBean>();
        List<FriendBean> listB = new ArrayList<FriendBean>();
        List<FriendBean> listC = new ArrayList<FriendBean>();
        List<FriendBean> listD = new ArrayList<FriendBean>();
        List<FriendBean> listE = new ArrayList<FriendBean>();
        List<FriendBean> listF = new ArrayList<FriendBean>();
        List<FriendBean> listG = new ArrayList<FriendBean>();
        List<FriendBean> listH = new ArrayList<FriendBean>();
        List<FriendBean> listI = new ArrayList<FriendBean>();
        List<FriendBean> listJ = new ArrayList<FriendBean>();
        List<FriendBean> listK = new ArrayList<FriendBean>();
        List<FriendBean> listL = new ArrayList<FriendBean>();
        List<FriendBean> listM = new ArrayList<FriendBean>();
        List<FriendBean> listN = new ArrayList<FriendBean>();
        List<FriendBean> listO = new ArrayList<FriendBean>();
        List<FriendBean> listP = new ArrayList<FriendBean>();
        List<FriendBean> listQ = new ArrayList<FriendBean>();
        List<FriendBean> listR = new ArrayList<FriendBean>();
        List<FriendBean> listS = new ArrayList<FriendBean>();
        List<FriendBean> listT = new ArrayList<FriendBean>();
        List<FriendBean> listU = new ArrayList<FriendBean>();
        List<FriendBean> listV = new ArrayList<FriendBean>();
        List<FriendBean> listW = new ArrayList<FriendBean>();
        List<FriendBean> listX = new ArrayList<FriendBean>();
        List<FriendBean> listY = new ArrayList<FriendBean>();
        List<FriendBean> listZ = new ArrayList<FriendBean>();
        List<FriendBean> listOther = new ArrayList<FriendBean>();
        // A null list throws RuntimeException. The check runs after the bucket lists are created.
        if (data == null) {
            throw new RuntimeException("参数不能是空");
        }
        for (int i = 0; i < data.size(); i++) {
            // 姓名
            String name = data.get(i).getNickName();
            // Friends with a null or empty nickname are dropped entirely, so the result can be
            // shorter than the input.
            if (!TextUtils.isEmpty(name)) {
                // An empty initial from getFirstSpell matches no letter and lands in the # bucket,
                // as does a literal #.
                String str = getFirstSpell(name);
                if ("A".equalsIgnoreCase(str)) {
                    listA.add(data.get(i));
                } else if ("B".equalsIgnoreCase(str)) {
                    listB.add(data.get(i));
                } else if ("C".equalsIgnoreCase(str)) {
                    listC.add(data.get(i));
                } else if ("D".equalsIgnoreCase(str)) {
                    listD.add(data.get(i));
                } else if ("E".equalsIgnoreCase(str)) {
                    listE.add(data.get(i));
                } else if ("F".equalsIgnoreCase(str)) {
                    listF.add(data.get(i));
                } else if ("G".equalsIgnoreCase(str)) {
                    listG.add(data.get(i));
                } else if ("H".equalsIgnoreCase(str)) {
                    listH.add(data.get(i));
                } else if ("I".equalsIgnoreCase(str)) {
                    listI.add(data.get(i));
                } else if ("J".equalsIgnoreCase(str)) {
                    listJ.add(data.get(i));
                } else if ("K".equalsIgnoreCase(str)) {
                    listK.add(data.get(i));
                } else if ("L".equalsIgnoreCase(str)) {
                    listL.add(data.get(i));
                } else if ("M".equalsIgnoreCase(str)) {
                    listM.add(data.get(i));
                } else if ("N".equalsIgnoreCase(str)) {
                    listN.add(data.get(i));
                } else if ("O".equalsIgnoreCase(str)) {
                    listO.add(data.get(i));
                } else if ("P".equalsIgnoreCase(str)) {
                    listP.add(data.get(i));
                } else if ("Q".equalsIgnoreCase(str)) {
                    listQ.add(data.get(i));
                } else if ("R".equalsIgnoreCase(str)) {
                    listR.add(data.get(i));
                } else if ("S".equalsIgnoreCase(str)) {
                    listS.add(data.get(i));
                } else if ("T".equalsIgnoreCase(str)) {
                    listT.add(data.get(i));
                } else if ("U".equalsIgnoreCase(str)) {
                    listU.add(data.get(i));
                } else if ("V".equalsIgnoreCase(str)) {
                    listV.add(data.get(i));
                } else if ("W".equalsIgnoreCase(str)) {
                    listW.add(data.get(i));
                } else if ("X".equalsIgnoreCase(str)) {
                    listX.add(data.get(i));
                } else if ("Y".equalsIgnoreCase(str)) {
                    listY.add(data.get(i));
                } else if ("Z".equalsIgnoreCase(str)) {
                    listZ.add(data.get(i));
                } else {
                    listOther.add(data.get(i));
                }
            }

        }
        // The map only names the buckets. They are read back below in a fixed A to Z then # order,
        // so HashMap iteration order never affects the result.
        map.put("A", listA);
        map.put("B", listB);
        map.put("C", listC);
        map.put("D", listD);
        map.put("E", listE);
        map.put("F", listF);
        map.put("G", listG);
        map.put("H", listH);
        map.put("I", listI);
        map.put("J", listJ);
        map.put("K", listK);
        map.put("L", listL);
        map.put("M", listM);
        map.put("N", listN);
        map.put("O", listO);
        map.put("P", listP);
        map.put("Q", listQ);
        map.put("R", listR);
        map.put("S", listS);
        map.put("T", listT);
        map.put("U", listU);
        map.put("V", listV);
        map.put("W", listW);
        map.put("X", listX);
        map.put("Y", listY);
        map.put("Z", listZ);
        map.put("#", listOther);

        // Example: input Zoe, alice, 7up, Bob gives alice, Bob, Zoe, 7up, because 7up's initial is
        // # and # comes last.
        for (FriendBean bean : map.get("A")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("B")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("C")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("D")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("E")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("F")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("G")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("H")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("I")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("J")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("K")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("L")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("M")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("N")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("O")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("P")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("Q")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("R")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("S")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("T")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("U")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("V")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("W")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("X")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("Y")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("Z")) {
            resultList.add(bean);
        }
        for (FriendBean bean : map.get("#")) {
            resultList.add(bean);
        }

        return resultList;
    }

    /**
     * Returns the starting position of each section. For instance,
     * consider an array { "Alice", "Alex", "Bob", "Charles", "Chris", "Zack"
     * }. The expected output for this array will be { 0, 2, 3, 5 }
     */
    public static int[] getSectionIndices(String[] names) {
        // Null or empty input gives an empty array.
        if (names == null || names.length == 0) {
            return new int[0];
        }

        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        // Index 0 always opens the first section. names[0] must have a non-empty initial. The
        // input should already be grouped by initial, as sortFriends returns it, because a change
        // of initial is what opens a section.
        char lastFirstChar = getFirstSpell(names[0]).charAt(0);
        sectionIndices.add(0);

        for (int i = 1; i < names.length; i++) {
            String temp = getFirstSpell(names[i]);
            if (!TextUtils.isEmpty(temp)) {
                // A new section starts at i each time the initial differs from the previous
                // name's. Example: Amy, Ben, Bo, 9x have initials A, B, B, # and give 0, 1, 3. An
                // initial that reappears later after another one opens a second section.
                if (temp.charAt(0) != lastFirstChar) {
                    lastFirstChar = getFirstSpell(names[i]).charAt(0);
                    sectionIndices.add(i);
                }
            } else {
                // An empty initial counts as #, so it continues a section whose initial is already
                // #.
                char name = '#';
                if (name != lastFirstChar) {
                    lastFirstChar = '#';
                    sectionIndices.add(i);
                }
            }

        }
        // The boxed indices are copied into a primitive array in the same order.
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    /**
     * A section name is a string that tells the first letter of each
     * section. The section names are used to pop up the current position
     * in the list while scrolling the list by the letter at the top,
     * right corner. For instance, suppose an array { "Alice", "Alex",
     * "Bob", "Charles", "Chris", "Zack" }. The expected output for this
     * array is "ABCZ" (i.e., list "AABCCZ" per character).
     */
    public static Character[] getSectionLetters(int[] sections, String[] names) {
        // sections should come from getSectionIndices over the same names, since each entry is
        // used as an index into names. The result has one letter per section, so its length
        // follows sections.
        if (names == null || names.length == 0) {
            return new Character[0];
        }
        Character[] letters = new Character[sections.length];

        for (int i = 0; i < sections.length; i++) {
            String temp = getFirstSpell(names[sections[i]]);
            if (!TextUtils.isEmpty(temp)) {
                // The letter is recomputed from the name that opens each section. An empty initial
                // shows as #, matching how getSectionIndices grouped it.
                letters[i] = getFirstSpell(names[sections[i]]).charAt(0);
            } else {
                letters[i] = '#';
            }
        }
        return letters;
    }

    /**
     * 检查手机上是否安装了微信并且支持其API
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        // Both checks must pass: the WeChat app must be installed, and isWXAppSupportAPI must
        // report that it supports the SDK's API.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("");

        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    /**
     * 检查手机上是否安装了微博
     */
    public static boolean isWeiboInstalled(Context context) {
        try {
            // Looks the package up by name. getApplicationInfo throws NameNotFoundException when
            // the package is absent, and that becomes false.
            context.getPackageManager().getApplicationInfo("com.sina.weibo", 8192);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取唯一标识deviceId，获取不到则返回pilot
     *
     * @return deviceId
     */
    public static String getDeviceId(Context context) {
        // Starts empty so that a failed or null lookup falls through to the fallback below.
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeviceId can throw, for example SecurityException without phone-state permission.
            // Any exception is swallowed and treated like a missing id.
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(deviceId)) {
            // Every device that cannot report an id gets this same string, and setUserInfo uses it
            // as the push alias.
            deviceId = "pilot";
        }
        return deviceId;
    }

    /**
     * 判断当前应用程序是否处于前台
     */
    private boolean isRunningForeground(Context context) {
        // Reads the top activity of the most recent running task and compares its package with
        // this app's package.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
            return true;
        }

        return false;
    }

    /**
     * 判断字符串内容是否为空或只含空格
     *
     * @return true说明是空白，false说明不是空白
     */
    public static boolean isContentBlank(String string) {
        if (TextUtils.isEmpty(string)) {
            return true;
        } else {
            // Only the plain space counts as blank. Tabs, newlines and other whitespace make the
            // method return false. Example: three spaces give true, a space then a tab gives
            // false.
            char[] charArray = string.toCharArray();
            for (char c : charArray) {
                if (c != ' ') {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Public and mutable, so isOldPackageNameAppInstalled compares against whatever value the
     * field holds at call time.
     */
    public static String oldPackageName = "cc.demodemo.app.xiaoyang";
    /**
     * 检查旧版本的包名的程序是否已安装
     */
    public static boolean isOldPackageNameAppInstalled() {
        // Uses MirivexApplication.mContext, so it needs no Context argument. The check scans every
        // installed package for oldPackageName.
        PackageManager packageManager = MirivexApplication.mContext.getPackageManager();
        // Null entries are skipped and the name comparison is exact and case-sensitive. An empty
        // package list gives false.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo != null && oldPackageName.equals(packageInfo.packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否含有标点,有返回true,没有返回false
     */
    public static boolean containPunctuation(String str) {
        // Only ASCII chars are tested. Any of them that is not a digit or a letter, including
        // space, counts as punctuation. Chars 128 and above, such as full-width punctuation, are
        // ignored. Example: ab12 gives false, a b gives true. str must be non-null.
        for (char c : str.toCharArray()) {
            if (c < 128) {
                // 48 to 57 are '0' to '9', 65 to 90 are 'A' to 'Z' and 97 to 122 are 'a' to 'z'.
                // Each branch returns true for a char outside these ranges.
                if (c < 48) {
                    return true;
                } else if (c > 57 && c < 65) {
                    return true;
                } else if (c > 90 && c < 97) {
                    return true;
                } else if (c > 122) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 获取视频的缩略图
     * @param videoPath 视频的路径
     */
    public static Bitmap getVideoThumb(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // setDataSource throws for a path it cannot open. The finally block still releases the
            // retriever, and any exception from release is swallowed so it cannot replace the
            // frame or the original exception.
            media.setDataSource(videoPath);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取视频缩略图的第二种方法
     * @param videoPath 视频的路径
     * @param kind 缩略图的规格，如 MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96
     */
    public static Bitmap getVideoThumb2(String videoPath, int kind) {
        // ThumbnailUtils returns null when it cannot decode the video, so callers must handle a
        // null bitmap.
        return ThumbnailUtils.createVideoThumbnail(videoPath, kind);
    }

    /**
     * 获取缩略图
     */
    public static Bitmap getVideoThumb2(String videoPath) {
        // Delegates to the two-argument overload with a fixed kind value.
        return getVideoThumb2(videoPath, 2);
    }

    /**
     * 递归删除文件和文件夹
     */
    public static void RecursionDeleteFile(File dirPath){
        // A plain file is deleted directly. delete's boolean result is not checked here or below,
        // so failures go unreported.
        if(dirPath.isFile()){
            dirPath.delete();
            return;
        }

        // A path that is neither a file nor a directory, such as one that does not exist, is left
        // alone.
        if(dirPath.isDirectory()){
            File[] files = dirPath.listFiles();
            // An empty or unlistable directory is deleted at once.
            if(files == null || files.length == 0){
                dirPath.delete();
                return;
            }

            // Children are removed depth-first before the directory itself, because File.delete
            // only removes a directory that is already empty.
            for (File file : files) {
                RecursionDeleteFile(file);
            }

            dirPath.delete();
        }
    }
}
