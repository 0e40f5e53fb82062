/*
 * Caches the user's friends in the shared xUtils database and in a static list loaded from it at
 * class load. The database copy is replaced in two ways: wholesale by setMyFriends, or by
 * updateMyFriendList after a successful server reply, which flattens the grouped friends into one
 * list. addMyFriend changes only the in-memory list and never writes to the database. It places
 * each new friend next to others with the same initial, found with getFirstSpell. getFirstSpell
 * uses pinyin4j to turn a Chinese first character into its uppercase pinyin initial.
 */
package com.mirivex.app.xiaoyang.dao.pilotdao;

import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserFriendMyFriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendNewBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class MyFriendsDao {

  private static DbUtils dbUtils = MirivexApplication.getDbUtils();

  private static List<FriendBean> friends;

  static {
    // Null if the query threw a DbException, in which case addMyFriend starts a new LinkedList.
    friends = getMyFriends();
  }

  public static List<FriendBean> getMyFriends() {
    DbUtils dbUtils = MirivexApplication.getDbUtils();
    try {
      return dbUtils.findAll(FriendBean.class);
    } catch (DbException e) {
      return null;
    }
  }

  /**
   * Deletes the whole FriendBean table and then saves the new list. If saveAll fails after the
   * delete, the table is left empty and the error is swallowed. The static friends list is not
   * refreshed.
   */
  public static void setMyFriends(List<FriendBean> friends) {
    try {
      //删除所有数据
      dbUtils.deleteAll(FriendBean.class);
      dbUtils.saveAll(friends);
    } catch (DbException e) {

    }
  }

  /**
   * 添加单个的朋友
   */
  public static void addMyFriend(FriendBean friendBean) {
    if (friendBean == null) {
      throw new RuntimeException("好友对象不能为null");
    } else if (friendBean.getUserId() == null || Integer.parseInt(friendBean.getUserId()) <= 0) {
      throw new RuntimeException("好友id不正确");
    } else if (TextUtils.isEmpty(friendBean.getNickName())) {
      throw new RuntimeException("好友昵称不能为null");
    }

    if (friends == null) {
      friends = new LinkedList<>();
      friends.add(friendBean);
    } else if (friends.size() == 0) {
      friends.add(friendBean);
    } else {
      String fs = getFirstSpell(friendBean.getNickName());
      if (TextUtils.isEmpty(fs) || fs.equalsIgnoreCase("#")) {
        //直接添加
        int s = friends.size();
        // A friend with no letter initial goes just before the last element, e.g. in [A, B, C] it
        // lands at index 2, giving [A, B, new, C].
        friends.add(s - 1, friendBean);
      } else {
        //判断是否已经存在这样一个姓氏的分组
        int index = 0;
        for (FriendBean bean : friends) {
          String f = getFirstSpell(bean.getNickName());
          if (fs.equalsIgnoreCase(f)) {
            break;
          }
          index++;
        }
        // Inserts before the first friend with the same initial, e.g. adding "Ben" to [Amy, Bob]
        // gives [Amy, Ben, Bob]. With no match, index equals size and the friend is appended.
        friends.add(index, friendBean);
      }
    }
  }

  /**
   * 更新好友列表数据
   */
  public static void updateMyFriendList() {
    // Requires a logged-in user because the request is built from the login session id.
    if (!UserInfoDao.isLogin()) {
      throw new RuntimeException("用户没有登录");
    } else {
      //开启线程获取最新的数据
      LoadingUtils.loading(new OnLoading() {
        @Override public ReqParamsBean prepareData() {
          return ReqUserDao.reqUserFriendMyFriend(UserInfoDao.getUserInfoSid());
        }

        // Acts only when status is true and the parsed code is 0. Each group's data list is
        // concatenated, and the result replaces the database table.
        @Override public void postExecute(boolean status, String error, String param) {
          if (status) {
            RspParamsBean r = RspUserDao.rspUserFriendMyFriend(param);
            if (r != null && r.getCode() == 0) {
              RspUserFriendMyFriendBean bean = (RspUserFriendMyFriendBean) r.getData();
              if (bean != null && bean.getData() != null) {
                List<FriendNewBean> f = bean.getData();
                List<FriendBean> fbs = new ArrayList<>();
                for (int i = 0; i < f.size(); i++) {
                  fbs.addAll(f.get(i).getData());
                }
                setMyFriends(fbs);
              }
            }
          }
        }
      });
    }
  }

  public static void cacheFriends(List<FriendNewBean> friends) {

  }

  // 获取第一个字的拼音首字母
  public static String getFirstSpell(String chinese) {
    // Returns null for null or empty input. Otherwise it returns one uppercase letter, "#", or an
    // empty string.
    if (TextUtils.isEmpty(chinese)) {
      return null;
    }
    StringBuffer pybf = new StringBuffer();
    char[] arr = chinese.toCharArray();
    HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
    defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
    defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    //由于用了多种输出PinyinHelper，在遇上一些特殊字符时，可能会出现错误。目前为处理这些边缘问题，只取第一拼音。
    if (arr[0] > 128) {
      try {
        String[] temp =
            PinyinHelper.toHanyuPinyinStringArray(arr[0], defaultFormat);
        if (temp != null) {
          pybf.append(temp[0].charAt(0));
        }
      } catch (BadHanyuPinyinOutputFormatCombination e) {
        e.printStackTrace();
      }
    } else if (arr[0] >= 'A' && arr[0] <= 'Z') {
      pybf.append(arr[0]);
    } else if (arr[0] >= 'a' && arr[0] <= 'z') {
      pybf.append(("" + arr[0]).toUpperCase());
    } else {
      // Digits, punctuation and any other character up to 128 map to "#".
      pybf.append("#");
    }

    return pybf.toString();
  }
}
