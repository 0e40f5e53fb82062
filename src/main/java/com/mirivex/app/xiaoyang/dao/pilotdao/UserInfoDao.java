/*
 * Keeps the signed-in user's profile as a single row in the local DbUtils database and mirrors it
 * in one static cached object that the getters read. Getters first call isLogin, which needs a
 * cached object with a non-empty sid, and otherwise return a fixed default such as null, 0, "",
 * false or true. Most setters reload the cache from the database when it is null, change one
 * field, then call setUserInfoBean, which deletes the stored rows, saves the object and reads it
 * back into the cache. removeUserInfoBean clears both the table and the cache, so later getters
 * report the logged-out defaults.
 */
package com.mirivex.app.xiaoyang.dao.pilotdao;

import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.mirivex.app.xiaoyang.bean.vobean.UserInfoBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;

public class UserInfoDao {

	// 缓存用户信息
	private static UserInfoBean userInfoBean = getUserInfoBean();

	/**
	 * 检测用户是否登录
	 * 
	 * @return
	 */
	public static boolean isLogin() {

		// A missing object and an object whose sid is null or empty both count as logged out, so
		// every getter that checks this falls back to its default.
		if (userInfoBean == null) {

			return false;

		} else {

			return !TextUtils.isEmpty(userInfoBean.getSid());

		}
	}

	/**
	 * 获取用户信息对象
	 * 
	 * @return
	 */
	public static UserInfoBean getUserInfoBean() {

		DbUtils dbUtils = MirivexApplication.getDbUtils();

		try {

			// Replaces the cache with the first stored row; on DbException the assignment is
			// skipped and the previous cached object is returned unchanged.
			userInfoBean = dbUtils.findFirst(UserInfoBean.class);

		} catch (DbException e) {

			e.printStackTrace();

		}

		return userInfoBean;

	}

	/**
	 * 获取用户登录用户令牌
	 * 
	 * @return
	 */
	public static String getUserInfoSid() {

		if (isLogin()) {

			return userInfoBean.getSid();

		}

		return null;

	}

	/**
	 * 获取用户ID
	 * 
	 * @return
	 */
	public static String getUserInfoUserId() {

		if (isLogin()) {

			return userInfoBean.getUserId();

		}

		return null;

	}

	/**
	 * 获取用户ID(用户登录用户ID,INTEGER类型结果)
	 * 
	 * @return
	 */
	public static int getUserInfoUserIdINT() {

		if (isLogin()) {

			String tStr = userInfoBean.getUserId();

			if (!TextUtils.isEmpty(tStr)) {

				try {

					// Parses the stored id, so "42" gives 42, while an empty or non-numeric id
					// such as "abc" gives 0, the same value as the logged-out case.
					int num = Integer.parseInt(tStr);

					return num;

				} catch (NumberFormatException e) {

					return 0;

				}

			}

		}

		return 0;

	}

	/**
	 * 获取用户昵称
	 * 
	 * @return
	 */
	public static String getUserinfoNickName() {

		if (isLogin()) {

			return userInfoBean.getNickName();

		}

		return null;

	}

	/**
	 * 获取用户头像路径
	 * 
	 * @return
	 */
	public static String getUserInfoIcon() {

		if (isLogin()) {

			return userInfoBean.getAvatar();

		}

		return null;

	}

	/**
	 * 获取用户作品数目
	 * 
	 * @return
	 */
	public static int getUserWorksCount() {

		if (isLogin()) {

			return userInfoBean.getWorksCount();

		}

		return 0;

	}

	/**
	 * 获取用户ID
	 * 
	 * @return
	 */
	public static String getUserInfoId() {

		// Reads the same field as getUserInfoUserId.
		if (isLogin()) {

			return userInfoBean.getUserId();

		}

		return null;

	}

	/**
	 * 获取用户个人签名
	 * 
	 * @return
	 */
	public static String getUserInfoProfile() {

		if (isLogin()) {

			return userInfoBean.getProfile();

		}

		return null;
	}

	/**
	 * 缓存用户信息
	 * 
	 * @param bean
	 */
	public static void setUserInfoBean(UserInfoBean bean) {

		DbUtils dbUtils = MirivexApplication.getDbUtils();
		// This order keeps the table at one row: clearing first means the save never adds a second
		// user, and rereading makes the cache the stored copy. If any step throws, the cache keeps
		// its previous reference.
		try {
			// 删除本地库里面已有的用户信息
			dbUtils.deleteAll(UserInfoBean.class);
			// 保存在本地库里面
			dbUtils.save(bean);
			// 缓存此用户信息
			userInfoBean = dbUtils.findFirst(UserInfoBean.class);

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 清空用户信息
	 */
	public static void removeUserInfoBean() {

		DbUtils dbUtils = MirivexApplication.getDbUtils();
		try {

			dbUtils.deleteAll(UserInfoBean.class);
			// The cache is cleared only after the delete succeeds; on DbException the old cached
			// user stays and isLogin can still return true.
			userInfoBean = null;
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置用户头像路径
	 * 
	 * @param icon
	 */
	public static void setUserIcon(String icon) {

		// Reloads the stored row when the cache is empty, so the single field change is applied to
		// the saved profile before the whole object is written back by setUserInfoBean.
		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}

		userInfoBean.setAvatar(icon);

		setUserInfoBean(userInfoBean);

	}

	/**
	 * 设置用户作品数目
	 * 
	 * @param worksCount
	 */
	public static void setUserWorksCount(int worksCount) {

		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}

		userInfoBean.setWorksCount(worksCount);

		setUserInfoBean(userInfoBean);

	}

	/**
	 * 设置用户昵称
	 * 
	 * @param nickName
	 */
	public static void setUserNickName(String nickName) {

		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}

		userInfoBean.setNickName(nickName);

		setUserInfoBean(userInfoBean);

	}

	/**
	 * 设置用户个人签名
	 * 
	 * @param profile
	 */
	public static void setUserProfile(String profile) {

		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}

		userInfoBean.setProfile(profile);

		setUserInfoBean(userInfoBean);

	}

	/**
	 * 获取用户生日
	 */
	public static String getUserBirth() {
		if (isLogin()) {

			return userInfoBean.getBirthday();

		}
		// Unlike the earlier string getters, the logged-out default here is "" rather than null.
		return "";
	}

	/**
	 * 设置用户生日
	 */
	public static void setUserBirthday(String birthday) {
		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}
		userInfoBean.setBirthday(birthday);
		setUserInfoBean(userInfoBean);

	}

	/**
	 * 获取用户性别
	 */
	public static String getUserGendar() {
		if (isLogin()) {

			return userInfoBean.getGendar();

		}
		return "";
	}

	/**
	 * 设置用户性别
	 */
	public static void setUserGendar(String gendar) {
		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}
		userInfoBean.setGendar(gendar);
		setUserInfoBean(userInfoBean);

	}

	/**
	 * 获取地区
	 */
	public static String getUserRegion() {
		if (isLogin()) {

			return userInfoBean.getRegion();

		}
		return "";
	}

	/**
	 * 设置地区
	 */
	public static void setUserRegion(String region) {
		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}
		userInfoBean.setRegion(region);
		setUserInfoBean(userInfoBean);

	}

	/**
	 * 获取用户标签
	 */
	public static String getUserTags() {
		if (isLogin()) {

			return userInfoBean.getTags();

		}
		return "";
	}

	/**
	 * 设置用户标签
	 */
	public static void setUserTags(String tags) {
		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}
		userInfoBean.setTags(tags);
		setUserInfoBean(userInfoBean);

	}

	/**
	 * 获取个人仓库是否已读
	 */
	public static boolean getStoreRead() {
		if (isLogin()) {

			return userInfoBean.getIsStoreRead();

		}
		return false;
	}

	/**
	 * 设置个人仓库已读
	 */
	public static void setStoreRead() {
		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}
		// Only ever sets the flag to true; this class has no call that resets it, apart from
		// saving a different bean.
		userInfoBean.setIsStoreRead(true);
		setUserInfoBean(userInfoBean);

	}

	/**
	 * 获取代理仓库是否已读
	 */
	public static boolean getStoreAgentRead() {
		if (isLogin()) {

			return userInfoBean.getIsStoreAgentRead();

		}
		return false;
	}

	/**
	 * 设置代理仓库已读
	 */
	public static void setStoreAgentRead() {
		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}
		userInfoBean.setIsStoreAgentRead(true);
		setUserInfoBean(userInfoBean);

	}

	/**
	 * 获取审核状态
	 * 
	 * @return
	 */
	public static boolean getCheckState() {

		if (isLogin()) {
			// Only the string "1" means a check is needed; "0", null or any other value gives
			// false.
			if ("1".equalsIgnoreCase(userInfoBean.getNeedCheck())) {
				return true;
			} else {
				return false;
			}
		}
		// 未登录的时候默认需要审核
		return true;
	}

	/**
	 * 设置审核状态
	 */
	public static void setCheckState(boolean needCheck) {

		if (needCheck) {
			// Stores the flag as "1" or "0", the same strings getCheckState compares against.
			userInfoBean.setNeedCheck("1");
		} else {
			userInfoBean.setNeedCheck("0");
		}
		setUserInfoBean(userInfoBean);
	}

	/**
	 * 获取用户是否接收新作品推送
	 * 
	 * @return
	 */
	public static boolean getNewWorksPush() {
		if (isLogin()) {

			return userInfoBean.isReceiveNewWorksPush();
		}
		// Logged-out users default to receiving new-works pushes.
		return true;
	}

	/**
	 * 设置用户是否接收新作品推送
	 */
	public static void setNewWorksPush(boolean newWorksPush) {
		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}
		userInfoBean.setReceiveNewWorksPush(newWorksPush);
		setUserInfoBean(userInfoBean);

	}

	// 获取所有歌词数
	public static int getAllLyricsCount() {
		// Starts at 0 so that a logged-out user reports no lyrics.
		int all = 0;
		if (isLogin()) {
			all = userInfoBean.getLyricsCount();
			// 当所有的歌词数小于0时，歌词数变为0
			if (all < 0) {
				all = 0;
			}
		}

		return all;
	}

	// 歌词数每次加1
	public static void plusLyricsCount() {
		if (userInfoBean == null) {
			userInfoBean = getUserInfoBean();
		}
		// Changes only the cached object without saving it; the count reaches the database only
		// when a later setter calls setUserInfoBean, and until then a reload reads back the stored
		// value.
		int all = userInfoBean.getLyricsCount() + 1;
		userInfoBean.setLyricsCount(all);

	}

	// 歌词数每次减1
	public static void minusLyricsCount() {

		int all = 0;
		// Clamps at 0: a count of 3 becomes 2, while 0 or a negative value such as -2 becomes 0.
		// Like plusLyricsCount, this changes only the cached object.
		if (userInfoBean.getLyricsCount() > 0) {
			all = userInfoBean.getLyricsCount() - 1;
		} else {
			all = 0;
		}
		userInfoBean.setLyricsCount(all);

	}

	/**
	 * 设置封面路径
	 */
	public static void setPhotoCover(String photoCover) {
		if (userInfoBean == null) {

			userInfoBean = getUserInfoBean();

		}
		userInfoBean.setPhotoCover(photoCover);
		setUserInfoBean(userInfoBean);

	}

	/**
	 * 获取封面路径
	 */
	public static String getPhotoCover() {
		if (isLogin()) {

			return userInfoBean.getPhotoCover();

		}
		return "";
	}

	/**
	 * 保存余额
	 */
	public static void setfundsBalance(int fundsBalance) {
		// Unlike the setters that reload, this one does nothing when no user is cached, so the
		// value is dropped rather than saved.
		if (userInfoBean != null) {
			userInfoBean.setFundsBalance(fundsBalance);
			setUserInfoBean(userInfoBean);
		}
	}

	/**
	 * 余额
	 * 
	 * @return
	 */
	public static int getfundsBalance() {
		if (isLogin()) {

			return userInfoBean.getFundsBalance();

		}
		return 0;
	}

	/**
	 * 是否是第三方登录
	 * 
	 * @return
	 */
	public static int getThird() {
		if (isLogin()) {

			// The third-party marker is stored as an int, and 0 is returned when logged out.
			return userInfoBean.isThird();

		}
		return 0;
	}

	/**
	 * 保存身份
	 */
	public static void setIdentityType(int identityType) {
		// Same cached-only guard as setfundsBalance.
		if (userInfoBean != null) {
			userInfoBean.setIdentityType(identityType);
			setUserInfoBean(userInfoBean);
		}
	}

	/**
	 * 获取身份
	 * 
	 * @return
	 */
	public static int getIdentityType() {
		if (isLogin()) {

			return userInfoBean.getIdentityType();

		}
		return 0;
	}

	/**
	 * 保存预存款
	 */
	public static void setDepositBalance(int depositBalance) {
		if (userInfoBean != null) {
			userInfoBean.setDepositBalance(depositBalance);
			setUserInfoBean(userInfoBean);
		}
	}

	/**
	 * 预存款
	 * 
	 * @return
	 */
	public static int getDepositBalance() {
		if (isLogin()) {

			return userInfoBean.getDepositBalance();

		}
		return 0;
	}

	/**
	 * 设置直播图标标志
	 */
	public static void setLiveIcon(boolean isLiveIcon) {
		if (userInfoBean != null) {
			userInfoBean.setLiveIcon(isLiveIcon);
			setUserInfoBean(userInfoBean);
		}
	}

	/**
	 * 获取直播图标标志
	 * 
	 * @return
	 */
	public static boolean getLiveIcon() {
		if (isLogin()) {

			return userInfoBean.isLiveIcon();

		}
		return false;
	}

	/**
	 * 保存用户等级
	 */
	public static void setUserLevel(int userLevel) {
		if (userInfoBean != null) {
			userInfoBean.setUserLevel(userLevel);
			setUserInfoBean(userInfoBean);
		}
	}

	/**
	 * 获取用户等级
	 * 
	 * @return
	 */
	public static int getUserLevel() {
		if (isLogin()) {

			return userInfoBean.getUserLevel();

		}
		return 0;
	}
}
