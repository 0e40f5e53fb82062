/*
 * Builds request descriptors for the server's user, friend, tag, photo, sign-in and moment
 * endpoints; nothing here sends a request. Each builder follows the same path. It checks some or
 * none of its arguments, fills a request bean with them, creates a ReqParamsBean, sets its URL
 * from a URLConstants field, and stores the bean serialized to JSON by Gson. Most builders also
 * read the URL back and reject it if empty. Bad input and empty URLs end in an unchecked
 * RuntimeException that reaches the caller before any descriptor is returned. The methods are
 * static and share no state except the two public static flags, which reqLoginNew and
 * reqUserThirdLogin read each time they run.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqArrestUserBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqBandMemberBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqMomentListAllBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqMomentListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqMomentListPartBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqSendAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserAcceptFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserAddFeedBackBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserAddFriendNeedCheckBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserAuthenticationBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserBandMemberListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserBandMemberSaveBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserCancleLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserChatgroupGetGroupListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserCheckBatchMobileBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserCheckPhoneStateBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserCheckSidBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserCheckSingleMobileBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserFriendMyFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserFriendRecommentFriendsBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserFriendsBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserGetBaseInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserGetUserInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserILikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserIsLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserLikeMeBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserLoginBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserLoginNewBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserLogoutBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserModifyResetBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserMsgInviteBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserOwnInfoV120Bean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserPhotoAddBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserPhotoDeleteBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserPhotoListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserPhotoSetAvatarBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserProfileBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserQRLoginBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserRegisterBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserResetPasswordBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSearchUserBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSendResetPasswordVerifyCodeBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSendVerifyCodeBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSetBirthdayBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSetIdentityTypeBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSetNickNameBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSetRegionBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSetTypeBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSettingAvatarBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSettingGetAllTagNewBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSettingGetAllTagsBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSettingGetTagsBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSettingSetBirthdayBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSettingSetFriendNewWorksPushBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSettingSetGendarBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSettingSetUserTagsBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSignInBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSignInLevelBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSignInStatusBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserSignStateBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserTagsListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserThridLoginBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserValidCaptchaBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserValidEmailBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserValidPasswordBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.SearchBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.enums.GenderEnum;
import com.mirivex.app.xiaoyang.enums.PlatformEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户请求服务器的类
 */
public class ReqUserDao {
	
	/**
	 * Copied into the supportIM field by reqLoginNew and reqUserThirdLogin at build time. Because
	 * it is a mutable static, a change affects every later call of those builders in the process.
	 * Descriptors already built keep the value they were built with, since their JSON is already a
	 * finished string.
	 */
	public static boolean supportIM=true;
	/**
	 * Copied into the supportGIM field by the same two login builders, with the same timing. A
	 * change after a descriptor is built does not alter that descriptor's JSON.
	 */
	public static boolean supportGIM=true;
	
	/**
	 * 请求登录的方法
	 * @param account
	 * @param password
	 * @return
	 */
	public static ReqParamsBean reqLogin(String account,String password) {
		// A fresh Gson is made per call and no instance is kept between calls. The JSON is
		// produced once at the end from the filled bean, so the descriptor holds a snapshot of the
		// arguments as they were at that moment.
		Gson gson = new Gson();
		
		// TextUtils.isEmpty is true for null and for a zero-length string. Either one for account
		// or password aborts here, before any bean exists, so bad input never yields a half-built
		// request.
		if (TextUtils.isEmpty(account)||TextUtils.isEmpty(password)) {
			throw new RuntimeException("登录时账户名或者密码2个参数都不能是null");
		}
		
		ReqUserLoginBean loginBean=new ReqUserLoginBean();
		loginBean.setAccount(account);
		loginBean.setPassword(password);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		// URL_LOGIN is the endpoint for this older login builder. reqLoginNew posts to
		// URL_LOGIN_APP with a different bean.
		reqParamsBean.setUrl(URLConstants.URL_LOGIN);
		// The check reads the URL back from the descriptor rather than the constant, so it covers
		// whatever the setter stored. An empty URLConstants entry makes the build fail here
		// instead of producing a request with no target.
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		
		// Serialization is the last step. Any field set on loginBean after this line would not
		// reach the JSON, so new fields must be set above it.
		reqParamsBean.setJson(gson.toJson(loginBean));
		
		return reqParamsBean;
	}
	
	/**
	 * 请求登录的方法(新的登录)
	 * @param account
	 * @param password
	 * @param deviceToken
	 * @return
	 */
	public static ReqParamsBean reqLoginNew(String account,String password,String deviceToken) {
		Gson gson = new Gson();
		
		// All three arguments are required, including the device token. Any one of them null or
		// empty aborts the build.
		if (TextUtils.isEmpty(account)||TextUtils.isEmpty(password)||TextUtils.isEmpty(deviceToken)) {
			throw new RuntimeException("参数都不能是null");
			
		}
		
		ReqUserLoginNewBean loginBean=new ReqUserLoginNewBean();
		loginBean.setAccount(account);
		loginBean.setPassword(password);
		// Region and type are fixed here, not parameters. Every request from this builder carries
		// the same blank region and a type of 2, whatever the caller wants.
		loginBean.setRegion("");
		loginBean.setType(2);
		loginBean.setDeviceToken(deviceToken);
		// Taken from the static flags at call time; see their comments.
		loginBean.setSupportIM(supportIM);
        loginBean.setSupportGIM(supportGIM);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_LOGIN_APP);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
			}
		
		reqParamsBean.setJson(gson.toJson(loginBean));
		
		return reqParamsBean;
	}
	
	/**
	 * 退出登录
	 * @param sid
	 * @return
	 */
	public static ReqParamsBean reLogout(String sid) {
		Gson gson = new Gson();
		
		// Only the sid is needed to log out. A null or empty sid aborts before the bean is made.
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("登录时账户名或者密码2个参数都不能是null");
		}
		
		ReqUserLogoutBean loginBean=new ReqUserLogoutBean();
		loginBean.setSid(sid);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_LOGOUT);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		
		reqParamsBean.setJson(gson.toJson(loginBean));
		
		return reqParamsBean;
	}
	
	
	/**
	 * 验证密码
	 * @param sid
	 * @param password
	 * @return
	 */
	public static ReqParamsBean reqValidePassword(String sid,String password) {
		Gson gson = new Gson();
	 // Neither sid nor password is checked. Null values go straight into the bean, and the only
	 // failure this builder can raise is an empty URL.
	 ReqUserValidPasswordBean validpasswordbean = new ReqUserValidPasswordBean();
	 validpasswordbean.setSid(sid);
	 validpasswordbean.setPassword(password);
	ReqParamsBean reqParamsBean = new ReqParamsBean();
	reqParamsBean.setUrl(URLConstants.URL_USER_VALIDPASSWORD);
	if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
		throw new RuntimeException("请求服务器的url地址不能是null");
	}
	
	reqParamsBean.setJson(gson.toJson(validpasswordbean));
	
	return reqParamsBean;
	}
	
	/**
	 * 设置密码
	 * @param newPassword
	 * @param oldPassword
	 * @return
	 */
	public static ReqParamsBean reqResetKey(String sid,String newPassword,String oldPassword) {
		Gson gson = new Gson();
		// No argument checks. The sid, the new password and the old password are passed on exactly
		// as given, and the request goes to URL_WORK_SETTING_PASSWORD.
		ReqUserModifyResetBean bean=new ReqUserModifyResetBean();
		bean.setSid(sid);
		bean.setNewPassword(newPassword);
		bean.setOldPassword(oldPassword);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
	reqParamsBean.setUrl(URLConstants.URL_WORK_SETTING_PASSWORD);
	if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
		throw new RuntimeException("请求服务器的url地址不能是null");
	}
	
	reqParamsBean.setJson(gson.toJson(bean));
	
	return reqParamsBean;
	}
	
	
	/**
	 * 设置用户类型
	 * @param sid
	 * @param type
	 * @return
	 */
	public static ReqParamsBean reqSetType(String sid,int type) {
		Gson gson = new Gson();
	// The int type is sent unchanged with no range check, and the sid is not checked either.
	// reqUserSetIdentityType sends a String type to a different URL.
	ReqUserSetTypeBean setTypeBean = new ReqUserSetTypeBean();
	setTypeBean.setSid(sid);
	setTypeBean.setType(type);
	
	ReqParamsBean reqParamsBean = new ReqParamsBean();
	reqParamsBean.setUrl(URLConstants.URL_USER_SET_TYPE);
	if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
		throw new RuntimeException("请求服务器的url地址不能是null");
	}
	
	reqParamsBean.setJson(gson.toJson(setTypeBean));
	
	return reqParamsBean;
	}
	
	
	
	/**
	 * 请求发送验证码的方法
	 * @param phoneNo
	 * @return
	 */
	
	public static ReqParamsBean reqSendVerifyCode(String phoneNo) {
		Gson gson = new Gson();
		
		// Only the presence of the number is checked, not its format. For example, a number with
		// letters in it still passes.
		if (TextUtils.isEmpty(phoneNo)) {
			throw new RuntimeException("发送手机验证码时，手机号不能是null");
		}
		
		ReqUserSendVerifyCodeBean sendverifycode=new ReqUserSendVerifyCodeBean();
		sendverifycode.setMobileNo(phoneNo);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_SENDVERIFYCODE);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(sendverifycode));
		
		return reqParamsBean;
	}
	
	
	/**
	 * 注册用户的方法
	 * @param phoneNo
	 * @return
	 */
	public static ReqParamsBean reqRegister(String phoneNo,String password,String  username,String verifyCode) {
		Gson gson = new Gson();
		// Neither register overload checks its arguments, so null or empty values are forwarded to
		// the server as they are.
		ReqUserRegisterBean registerBean=new ReqUserRegisterBean();
		registerBean.setMobileNo(phoneNo);
		registerBean.setPassword(password);
		registerBean.setNickName(username);
		registerBean.setVerifyCode(verifyCode);
		// Type is fixed at 2 in both register overloads; callers cannot choose it.
		registerBean.setType(2);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_REGISTER);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(registerBean));
		
		return reqParamsBean;
	}
	
	
	
	/**
	 * 注册用户的方法
	 * @param phoneNo
	 * @return
	 */
	public static ReqParamsBean reqRegister(String phoneNo,String password,String  username,String verifyCode,String channel) {
		Gson gson = new Gson();
		// Same as the four-argument overload, with the channel code added. Both post to
		// URL_REGISTER, so the only difference in the JSON body is the channelCode field.
		ReqUserRegisterBean registerBean=new ReqUserRegisterBean();
		registerBean.setMobileNo(phoneNo);
		registerBean.setPassword(password);
		registerBean.setNickName(username);
		registerBean.setVerifyCode(verifyCode);
		registerBean.setType(2);
		// The channel is not validated, so a null channel is put into the bean as null.
		registerBean.setChannelCode(channel);
		
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_REGISTER);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(registerBean));
		
		return reqParamsBean;
	}
	
	
	public static ReqParamsBean reqUserSettingSetFriendNewWorksPushBean(String sid,boolean open) {
		// Here the sid check runs before the Gson is created, while most builders do the reverse;
		// the outcome is the same. The open flag is carried as given, so this one builder serves
		// both switching the push on and switching it off.
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("参数不能为null");
		}
		Gson gson = new Gson();
		ReqUserSettingSetFriendNewWorksPushBean bean=new ReqUserSettingSetFriendNewWorksPushBean();
		bean.setSid(sid);
		bean.setOpen(open);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
	reqParamsBean.setUrl(URLConstants.URL_USER_SETTING_SETFRIENDNEWWORKSPUSH);
	if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
		throw new RuntimeException("请求服务器的url地址不能是空");
	}
	
	reqParamsBean.setJson(gson.toJson(bean));
	
	return reqParamsBean;
	}
	
	/**
	 * 获取我关注的用户列表
	 * @param userId
	 * @param pageNo
	 * @param sid
	 * @return
	 */
	public static ReqParamsBean reqUserSubscriber(int userId,int pageNo,String sid) {
		Gson gson = new Gson();
		// Only negative ids are rejected. For example, userId -1 throws, while 0 and 5 pass; the
		// same rule applies to pageNo. The sid is not checked.
		if (userId<0) {
			throw new RuntimeException("用户Id不正确");
		}
		if (pageNo<0) {
			throw new RuntimeException("请求页号不正确");
		}
		ReqUserFriendsBean  bean= new ReqUserFriendsBean();
		bean.setUserId(userId);
		bean.setPageNo(pageNo);
		bean.setSid(sid);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
	// Sends a ReqUserFriendsBean to URL_USER_ILIKE. reqUserFriends and reqUserLikeMe(int,int) use
	// the same bean type with other URLs.
	reqParamsBean.setUrl(URLConstants.URL_USER_ILIKE);
	if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
		throw new RuntimeException("请求服务器的url地址不能是空");
	}
	
	reqParamsBean.setJson(gson.toJson(bean));
	
	return reqParamsBean;	
	}
	
	
	/**
	 * 获取我的粉丝
	 * @param userId
	 * @param pageNo
	 * @return
	 */
	public static ReqParamsBean reqUserLikeMe(int userId,int pageNo) {
		Gson gson = new Gson();
		// Unlike the String overload further down, this version accepts pageNo 0 and sets no sid.
		// For example, pageNo 0 passes here but throws in reqUserLikeMe(String,int,String).
		if (userId<0) {
			throw new RuntimeException("用户Id不正确");
		}
		if (pageNo<0) {
			throw new RuntimeException("请求页号不正确");
		}
		ReqUserFriendsBean  bean= new ReqUserFriendsBean();
		bean.setUserId(userId);
		bean.setPageNo(pageNo);
	 ReqParamsBean reqParamsBean = new ReqParamsBean();
	reqParamsBean.setUrl(URLConstants.URL_USER_LIKEME);
	if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
		throw new RuntimeException("请求服务器的url地址不能是空");
	}
	
	reqParamsBean.setJson(gson.toJson(bean));
	
	return reqParamsBean;	
	}
	
	/**
	 * 用户设置生日
	 * @param birthday
	 * @param sid
	 * @return
	 */
	public static ReqParamsBean reqUserSettingSetBirthday(String  sid,String birthday) {
		Gson gson = new Gson();
		// Both sid and birthday are required. The birthday string is not parsed or format-checked;
		// it is forwarded as given.
		if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(birthday)) {
			throw new RuntimeException("用户设置生日时,参数不能为null");
		}
		ReqUserSettingSetBirthdayBean bean=new ReqUserSettingSetBirthdayBean();
		bean.setSid(sid);
		bean.setBirthday(birthday);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_SETTING_SETBIRTHDAY);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
	}

	
	/**
	 * Turns the GenderEnum into its value with getValue before serializing. A null gender gets
	 * past the sid check and then throws NullPointerException at that call, not the
	 * RuntimeException used elsewhere.
	 */
	public static ReqParamsBean reqUserSettingSetGendar(String  sid,GenderEnum gender) {
		Gson gson = new Gson();
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("用户设置性别时,参数不能为null");
		}
		ReqUserSettingSetGendarBean bean=new ReqUserSettingSetGendarBean();
		bean.setSid(sid);
		bean.setGender(gender.getValue());
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_SETTING_SETGENDAR);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
	}
	
	public static ReqParamsBean reqUserSettingSetUserTags(String  sid,String userTags) {
		Gson gson = new Gson();
		// Only userTags is checked here. A null or empty sid still goes into the bean. userTags is
		// one string, so any joining of several tags must be done by the caller.
		if (TextUtils.isEmpty(userTags)) {
			throw new RuntimeException("用户设置标签时,参数不能为null");
		}
		ReqUserSettingSetUserTagsBean bean=new ReqUserSettingSetUserTagsBean();
		bean.setSid(sid);
		bean.setUserTags(userTags);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_SETTING_SETUSERTAGS);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
	}
	
	/**
	 * Requires a non-empty sid. Serializes a bean holding only that sid and sends it to
	 * URL_USER_SETTING_GETTAGS.
	 */
	public static ReqParamsBean reqUserSettingGetTags(String  sid) {
		Gson gson = new Gson();
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("用户设置标签时,参数不能为null");
		}
		ReqUserSettingGetTagsBean bean=new ReqUserSettingGetTagsBean();
		bean.setSid(sid);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_SETTING_GETTAGS);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;
	}
	
	/**
	 * Takes no arguments. The bean is serialized with no setters called, so the body holds only
	 * its default field values. It uses the same URL constant as reqUserSettingGetTags.
	 */
	public static ReqParamsBean reqUserSettingGetAllTags() {
		Gson gson = new Gson();
		ReqUserSettingGetAllTagsBean bean=new ReqUserSettingGetAllTagsBean();
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_SETTING_GETTAGS);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;
	}
	
	/**
	 * 获取标签列表
	 * @param sid
	 * @return
	 */
	public static ReqParamsBean reqUserTagsList(String sid) {
		Gson gson = new Gson();
		// The sid is not checked here, so a null sid goes into the bean unchanged.
		ReqUserTagsListBean bean=new ReqUserTagsListBean();
		bean.setSid(sid);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_TAG_LIST);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
	}
	
	public static ReqParamsBean reqUserSettingGetAllTagsNew(String sid) {
		Gson gson = new Gson();
		// The sid is not checked and is sent to URL_SETTING_USERS_ALL_TAGS_NEW.
		ReqUserSettingGetAllTagNewBean bean=new ReqUserSettingGetAllTagNewBean();
		bean.setSid(sid);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_SETTING_USERS_ALL_TAGS_NEW);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
	}
	
	/**
	 * Sets the sid only when it is non-empty. A null or empty sid leaves the bean's sid at its
	 * default instead of throwing, and this builder throws no exception of its own.
	 */
	public static ReqParamsBean reqUserFriendMyFriend(String sid) {
		
		Gson gson = new Gson();
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		ReqUserFriendMyFriendBean bean=new ReqUserFriendMyFriendBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_FRIEND_MYFRIEND);
		if (!TextUtils.isEmpty(sid)) {
			bean.setSid(sid);
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
	}
	
	public static ReqParamsBean reqUserFriends(int userId,int pageNo,String sid) {
		Gson gson = new Gson();
		// Same rules as reqUserSubscriber: negative userId or pageNo throw, and zero passes. The
		// request goes to URL_FRIENDS_USERFRIENDS.
		if (userId<0) {
			throw new RuntimeException("用户Id不正确");
		}
		if (pageNo<0) {
			throw new RuntimeException("请求页号不正确");
		}
		ReqUserFriendsBean  bean= new ReqUserFriendsBean();
		bean.setUserId(userId);
		bean.setPageNo(pageNo);
		bean.setSid(sid);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_FRIENDS_USERFRIENDS);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;	
	}
	public static ReqParamsBean reqsendAddRequest(int userId,String sid,String requestDesc) {
		Gson gson = new Gson();
		// Requires userId of at least 0 and a non-empty sid. requestDesc is optional and passed on
		// even if null. reqUserAddFriend takes the same three arguments but builds a different
		// bean and checks nothing.
		if (userId<0) {
			throw new RuntimeException("用户Id不正确");
		}
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("个人中心点赞时,用户未登录");
		}
		ReqSendAddFriendBean bean=new ReqSendAddFriendBean();
		bean.setUserId(userId);
		bean.setSid(sid);
		bean.setRequestDesc(requestDesc);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_FRIEND_SENDADDREQUEST);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
	}
	
	
	public static ReqParamsBean reqdeleteFriend(int userId,String sid) {
		Gson gson = new Gson();
		if (userId<0) {
			throw new RuntimeException("用户Id不正确");
		}
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("个人中心点赞时,用户未登录");
		}
		// Reuses ReqArrestUserBean with only userId and sid set, leaving reason unset, and sends
		// it to URL_FRIEND_DELETEFRIEND.
		ReqArrestUserBean bean=new ReqArrestUserBean();
		bean.setUserId(userId);
		bean.setSid(sid);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_FRIEND_DELETEFRIEND);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
	}
	
	
	
	public static ReqParamsBean reqArrestUser(int userId,String sid,String reason) {
		Gson gson = new Gson();
		if (userId<0) {
			throw new RuntimeException("用户Id不正确");
		}
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("个人中心点赞时,用户未登录");
		}
		// Same bean as reqdeleteFriend, plus the reason, sent to URL_USER_ARRESTUSER. The reason
		// is not validated and may be null.
		ReqArrestUserBean bean=new ReqArrestUserBean();
		bean.setUserId(userId);
		bean.setSid(sid);
		bean.setReason(reason);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_ARRESTUSER);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;
	}
	
	
	/**
	 * 个人中心用户点赞
	 * @param userId
	 * @param sid
	 * @return
	 */
	public static ReqParamsBean reqUserLike(int userId,String sid) {
		Gson gson = new Gson();
		// Requires userId of at least 0 and a non-empty sid. Its counterpart reqUserCanCleLike
		// checks only the sid.
		if (userId<0) {
			throw new RuntimeException("用户Id不正确");
		}
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("个人中心点赞时,用户未登录");
		}
		ReqUserLikeBean bean=new ReqUserLikeBean();
		bean.setUserId(userId);
		bean.setSid(sid);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_USERLIKE);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;
	}
	
	/**
	 * 第三方登录的方法
	 * @param openId
	 * @param platform
	 * @return
	 */
	public static ReqParamsBean reqUserThirdLogin(String openId,PlatformEnum platform,String userLogo,String nickName,String deviceToken,String wxUnionId) {
		Gson gson = new Gson();
		// No argument checks. Besides an empty URL, the only possible failure is a
		// NullPointerException at platform.getValue when platform is null.
		ReqUserThridLoginBean bean=new ReqUserThridLoginBean();
		bean.setOpenId(openId);
		// The type field carries the PlatformEnum's value, so the server tells platforms apart by
		// that number rather than by name.
		bean.setType(platform.getValue());
		bean.setUserLogo(userLogo);
		// The caller's nickName fills the bean's username field.
		bean.setUsername(nickName);
		bean.setDeviceType(2);//2表示安卓设备
		bean.setDeviceToken(deviceToken);
		bean.setWxUnionId(wxUnionId);
		// The same static flags that reqLoginNew reads, taken at call time.
		bean.setSupportIM(supportIM);
        bean.setSupportGIM(supportGIM);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_AUTHORLOGIN);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("第三方登录的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;
	}
	
	/**
	 * 设置用户头像
	 * 
	 * @param avatar
	 *            用户的头像信息
	 * @param sid
	 *            用户的sid
	 * @return
	 */
	public static ReqParamsBean reqUserSetAvatar(String avatar, String sid) {
		Gson gson = new Gson();
		// The avatar value is not checked and is sent exactly as given.
		ReqUserSettingAvatarBean bean=new ReqUserSettingAvatarBean();
		bean.setAvatar(avatar);
		// By default Gson leaves out null fields. Turning a null sid into a blank string keeps the
		// sid key in the JSON, with a blank value.
		if (!TextUtils.isEmpty(sid)) {
			bean.setSid(sid);
		}else{
			bean.setSid("");
		}
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_SET_AVATAR);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("设置头像的url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;
	}
	
	/**
	 * 设置昵称
	 * @param nickName
	 * @param sid
	 * @return
	 */
	public static ReqParamsBean reqUserSetNickName(String nickName,String sid) {
		Gson gson = new Gson();
		
		// Both nickname and sid are required. Length and content of the nickname are not limited
		// here.
		if (TextUtils.isEmpty(nickName)||TextUtils.isEmpty(sid)) {
			throw new RuntimeException("设置昵称时,参数不能为null");
		}
		ReqUserSetNickNameBean bean=new ReqUserSetNickNameBean();
		bean.setSid(sid);
		bean.setNickName(nickName);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_SET_NICKNAME);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("设置昵称的url地址不能是空");
		}
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;
	}
	
	
public static ReqParamsBean reqUserResetPasswordVerifyCode(String loginName) {
		
		Gson gson = new Gson();
		// Only loginName is sent, and it must be non-empty.
		if (TextUtils.isEmpty(loginName)) {
			throw new RuntimeException("参数不能为null");
		}
		ReqUserSendResetPasswordVerifyCodeBean bean=new ReqUserSendResetPasswordVerifyCodeBean();
		bean.setLoginName(loginName);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_RESET_PASSWORD_VERIFY_CODE);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("url地址不能是空");
		}
		
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;
	}

	public static ReqParamsBean reqUserResetPassword(String loginName,String newPassword,String verifyCode) {
		
		Gson gson = new Gson();
		// All three fields are required; any one of them null or empty aborts the build.
		if (TextUtils.isEmpty(loginName)||TextUtils.isEmpty(newPassword)||TextUtils.isEmpty(verifyCode)) {
			throw new RuntimeException("参数不能为null");
		}
		ReqUserResetPasswordBean bean=new ReqUserResetPasswordBean();
		bean.setLoginName(loginName);
		bean.setNewPassword(newPassword);
		bean.setVerifyCode(verifyCode);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_RESET_PASSWORD);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("url地址不能是空");
		}
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;
	}

	public static ReqParamsBean reqUserValidEmail(String email) {
		
		Gson gson = new Gson();
		// Only the presence of the email is checked, not its format.
		if (TextUtils.isEmpty(email)) {
			throw new RuntimeException("参数不能为null");
		}
		ReqUserValidEmailBean bean=new ReqUserValidEmailBean();
		bean.setEmail(email);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_VALID_EMAIL);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("url地址不能是空");
		}
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;
	}

	public static ReqParamsBean reqUserValidCaptcha(String account,String captcha) {
		
		Gson gson = new Gson();
		// Both the account and the captcha text are required.
		if (TextUtils.isEmpty(account)||TextUtils.isEmpty(captcha)) {
			throw new RuntimeException("参数不能为null");
		}
		ReqUserValidCaptchaBean bean=new ReqUserValidCaptchaBean();
		bean.setAccount(account);
		bean.setCaptcha(captcha);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_VALID_CAPTCHA);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("url地址不能是空");
		}
		reqParamsBean.setJson(gson.toJson(bean));
		
		return reqParamsBean;
	}
	
	
	/**
	 * 我的粉丝
	 * @return
	 */
	public static ReqParamsBean reqUserLikeMe(String userId,int pageNo, String sid) {
		
		Gson gson = new Gson();
		// userId is a String here and must be non-empty, and pageNo must be at least 1, so pages
		// count from 1. For example, pageNo 1 passes and 0 throws. The sid is not checked.
		if (TextUtils.isEmpty(userId)||pageNo<1) {
			throw new RuntimeException("参数不能为null");
		}
		ReqUserLikeMeBean bean=new ReqUserLikeMeBean();
		bean.setUserId(userId);
		bean.setPageNo(pageNo);
		bean.setSid(sid);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_LIKEME);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("url地址不能是空");
		}
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
	}
	
	//好友-好友-推荐好友
	public static ReqParamsBean reqUserRecommentFriends(String sid, int pageNo) {
		Gson gson = new Gson();
		// Requires a non-empty sid and pageNo of at least 1; for example, pageNo 0 throws.
		if (TextUtils.isEmpty(sid)||pageNo<1) {
			throw new RuntimeException("参数不能为null");
			}
		ReqUserFriendRecommentFriendsBean bean=new ReqUserFriendRecommentFriendsBean();
		bean.setSid(sid);
		bean.setPageNo(pageNo);
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_FRIEND_RECOMMENDFRIENDS);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("url地址不能是空");
			}
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
		}

	//即时通讯-群聊-我的群聊
	public static ReqParamsBean reqUserChatGroupList(String sid) {
		Gson gson = new Gson();
		// The sid is the only input and must be non-empty.
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("参数不能为null");
			}
		ReqUserChatgroupGetGroupListBean bean=new ReqUserChatgroupGetGroupListBean();
		bean.setSid(sid);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_CHATGROUP_GETGROUPLIST);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("url地址不能是空");
			}
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
		}
	//我喜欢的
	public static ReqParamsBean reqUserILikeList(String userId, int page) {
		Gson gson = new Gson();
		// Pages are clamped rather than rejected. For example, page 0 or -3 becomes 1, and page 4
		// stays 4. The String userId is not checked.
		int pageNo=(page<=0?1:page);
		ReqUserILikeBean bean=new ReqUserILikeBean();
		bean.setUserId(userId);
		bean.setPageNo(pageNo);
		
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_USER_I_LIKE);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("url地址不能是空");
			}
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
		}
	

	//个人中心
	public static ReqParamsBean reqUserGetUserInfo(String userId,String sid) {
		Gson gson = new Gson();
		// Both userId and sid are required. reqBaseUserInfo takes an int id and does not check its
		// sid.
		if (TextUtils.isEmpty(userId)||TextUtils.isEmpty(sid)) {
			throw new RuntimeException("参数不能为null");
			}
		ReqUserGetUserInfoBean bean=new ReqUserGetUserInfoBean();
		bean.setSid(sid);
		bean.setUserId(userId);
		
		ReqParamsBean reqParamsBean = new ReqParamsBean();
		reqParamsBean.setUrl(URLConstants.URL_GETUSER_INFO);
		if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
			throw new RuntimeException("url地址不能是空");
			}
		reqParamsBean.setJson(gson.toJson(bean));
		return reqParamsBean;
		}
	//设置签名
		public static ReqParamsBean reqUserSetProfile(String sid,String profile) {
			Gson gson = new Gson();
			// The profile must be non-empty, so this builder cannot set an empty signature.
			if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(profile)) {
				throw new RuntimeException("参数不能为null");
				}
			ReqUserProfileBean bean=new ReqUserProfileBean();
			bean.setSid(sid);
			bean.setProfile(profile);
			
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_SET_PROFILE);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		
		public static ReqParamsBean reqUserCheckSid(String sid,String userId) {
			Gson gson = new Gson();
			// Both arguments are required. The parameter order is sid then userId, the reverse of
			// reqUserGetUserInfo.
			if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(userId)) {
				throw new RuntimeException("参数不能为null");
				}
			ReqUserCheckSidBean bean=new ReqUserCheckSidBean();
			bean.setSid(sid);
			bean.setUserId(userId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_CHECK_SID);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		
		//设置生日
		public static ReqParamsBean reqUserSetBirthday(String sid,String birthday) {
			Gson gson = new Gson();
			// Same checks as reqUserSettingSetBirthday, but it uses a different bean and sends to
			// URL_USER_SET_BIRTHDAY rather than URL_USER_SETTING_SETBIRTHDAY.
			if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(birthday)) {
				throw new RuntimeException("参数不能为null");
				}
			ReqUserSetBirthdayBean bean=new ReqUserSetBirthdayBean();
			bean.setSid(sid);
			bean.setBirthday(birthday);
			
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_SET_BIRTHDAY);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		
		//设置用户类型
		public static ReqParamsBean reqUserSetIdentityType(String sid,String type) {
			Gson gson = new Gson();
			// Here the type is a non-empty String, unlike reqSetType's unchecked int. It is sent
			// to URL_USER_SETTING_IDENTITYTYPE.
			if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(type)) {
				throw new RuntimeException("参数不能为null");
				}
			ReqUserSetIdentityTypeBean bean=new ReqUserSetIdentityTypeBean();
			bean.setSid(sid);
			bean.setType(type);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_SETTING_IDENTITYTYPE);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
	
		//设置地区
		public static ReqParamsBean reqUserSetRegion(String sid,String region) {
			Gson gson = new Gson();
			// Both sid and region are required; the region text is not otherwise checked.
			if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(region)) {
				throw new RuntimeException("参数不能为null");
				}
			ReqUserSetRegionBean bean=new ReqUserSetRegionBean();
			bean.setSid(sid);
			bean.setRegion(region);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_SET_REGION);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		
		//添加用户反馈
		public static ReqParamsBean reqUserAddFeedBack(String sid,String content,String contactWay) {
			Gson gson = new Gson();
			// The sid and the feedback content are required. contactWay is optional and passed on
			// even if null.
			if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(content)) {
				throw new RuntimeException("参数不能为null");
				}
			ReqUserAddFeedBackBean bean=new ReqUserAddFeedBackBean();
			bean.setSid(sid);
			bean.setContent(content);
			bean.setContactWay(contactWay);
			
			
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_ADD_FEEDBACK);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		//添加好友设置
		public static ReqParamsBean reqUserAddFriendNeedCheck(String sid,boolean open) {
			Gson gson = new Gson();
			// Requires a non-empty sid. The open flag is carried as given, so one builder both
			// turns the check on and turns it off.
			if (TextUtils.isEmpty(sid)) {
				throw new RuntimeException("参数不能为null");
				}
			ReqUserAddFriendNeedCheckBean bean= new ReqUserAddFriendNeedCheckBean ();
			bean.setSid(sid);
			bean.setOpen(open);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_SET_ADD_FRIEND_NEEDCHECK);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		//接收好友申请
		public static ReqParamsBean reqUserAccpetFriend(String sid,int userFriendId) {
			Gson gson = new Gson();
			// Requires a non-empty sid. userFriendId has no range check, so 0 or a negative id is
			// sent unchanged.
			if (TextUtils.isEmpty(sid)) {
				throw new RuntimeException("参数不能为null");
				}
			ReqUserAcceptFriendBean bean= new ReqUserAcceptFriendBean ();
			bean.setSid(sid);
			bean.setUserFriendId(userFriendId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_ACCEPT_FRIEND);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		//乐队成员列表
		public static ReqParamsBean reqUserBandMemberList(String sid,int userId) {
			Gson gson = new Gson();
			// No argument checks; the sid and the int userId go into the bean as given.
			ReqUserBandMemberListBean bean= new ReqUserBandMemberListBean ();
			bean.setSid(sid);
			bean.setUserId(userId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_BANDMEMBER_LIST);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
	
		//设置乐队成员
		public static ReqParamsBean reqUserBandMemberSave(String sid,List<Integer> userIds) {
			Gson gson = new Gson();
			ReqUserBandMemberSaveBean bean= new ReqUserBandMemberSaveBean ();
			bean.setSid(sid);
			// The list is not checked, and a null list is accepted. It is serialized below, so
			// changes to the list after this call do not alter the returned JSON.
			bean.setUserIds(userIds);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_BANDMEMBER_SAVE);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		
		//取消点赞
		public static ReqParamsBean reqUserCanCleLike(String sid,int userId) {
			Gson gson = new Gson();
			// Requires a non-empty sid. Unlike reqUserLike, the userId has no range check.
			if (TextUtils.isEmpty(sid)) {
				throw new RuntimeException("参数不能为null");
				}
			ReqUserCancleLikeBean bean= new ReqUserCancleLikeBean ();
			bean.setSid(sid);
			bean.setUserId(userId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_CANCLE_LIKE);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}

		//首页--顶部热门接口
		public static ReqParamsBean reqHotUser() {
			Gson gson = new Gson();
			// Takes no arguments. A fresh ReqUserCancleLikeBean with no fields set is serialized
			// as the body for URL_VERSION_HOTUSER.
			ReqUserCancleLikeBean bean= new ReqUserCancleLikeBean ();
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_VERSION_HOTUSER);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		
		//搜索
		public static ReqParamsBean reqSearchUser(String keyWord,int pageNo) {
			Gson gson = new Gson();
			// pageNo 0 is accepted and negatives throw. The keyword is not checked and may be
			// null.
			if (pageNo<0) {
				throw new RuntimeException("搜索得到的pageNo有问题");
			}
			SearchBean bean= new SearchBean ();
			bean.setKeyWord(keyWord);
			bean.setPageNo(pageNo);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_VERSION_SEARCHUSER);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		//扫一扫登录
		public static ReqParamsBean reqQRLoin(String sid,String findout,boolean auth) {
			Gson gson = new Gson();
			// Both sid and findout are required. The auth flag is sent as given.
			if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(findout)) {
				throw new RuntimeException("参数错误");
				}
			ReqUserQRLoginBean bean= new ReqUserQRLoginBean ();
			bean.setSid(sid);
			bean.setFindout(findout);
			bean.setAuth(auth);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_SCANNER_LOGIN);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		//根据ID和昵称通过关键字模糊搜索搜索用户
		public static ReqParamsBean ReqUserSearchUser(String sid,String keyWord,int pageNo) {
			Gson gson = new Gson();
			// No checks at all; the sid, keyword and pageNo are passed through unchanged.
			ReqUserSearchUserBean bean= new ReqUserSearchUserBean ();
			bean.setSid(sid);
			bean.setKeyWord(keyWord);
			bean.setPageNo(pageNo);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_SEARCH_USERS);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		//好友——好友——查询手机号注册状态
		public static ReqParamsBean ReqUserCheckPhoneNumberState(String sid,List<String> mobileNos) {
			Gson gson = new Gson();
			// The order of the tests matters. The null test comes before size(), so a null list
			// gives the RuntimeException below instead of a NullPointerException. An empty list is
			// rejected too.
			if (TextUtils.isEmpty(sid)||mobileNos==null||mobileNos.size()==0) {
				throw new RuntimeException("参数错误");
				}
			ReqUserCheckPhoneStateBean bean= new ReqUserCheckPhoneStateBean ();
			bean.setSid(sid);
			// The list is handed over as is; the JSON built below captures its contents at that
			// moment.
			bean.setMobileNo(mobileNos);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_CHECK_PHONE_STATE);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		//查询通讯人短息邀请状态
		public static ReqParamsBean ReqUserMsgInvite(String sid,String mobile) {
			Gson gson = new Gson();
			// Both the sid and the mobile number are required.
			if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(mobile)) {
				throw new RuntimeException("参数错误");
				}
			ReqUserMsgInviteBean bean= new ReqUserMsgInviteBean ();
			bean.setSid(sid);
			bean.setMobile(mobile);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_MSG_INVITE);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		public static ReqParamsBean reqUserPublicity() {
			Gson gson = new Gson();
			// Takes no arguments. An empty ReqUserMsgInviteBean is serialized as the body for
			// URL_USER_PUBLICITY.
			ReqUserMsgInviteBean bean= new ReqUserMsgInviteBean ();
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_PUBLICITY);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		
		//检测单个手机号状态
		public static ReqParamsBean ReqUserCheckSingleMobile(String sid,String mobile) {
			Gson gson = new Gson();
			// Both the sid and the mobile number are required.
			if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(mobile)) {
				throw new RuntimeException("参数错误");
				}
			ReqUserCheckSingleMobileBean bean= new ReqUserCheckSingleMobileBean ();
			bean.setSid(sid);
			// The single number is wrapped in a one-element list, so the bean has the same
			// list-shaped mobileNo field as the batch builder. Prefixing with an empty string
			// gives the same text, since mobile was already checked as non-empty.
			List<String> list=new ArrayList<String>();
			list.add(""+mobile);
			
			bean.setMobileNo(list);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_FRIEND_CHECK_PHONE);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		//批量检测手机号状态
		public static ReqParamsBean ReqUserCheckBatchMobile(String sid,List<String> mobileNos) {
			Gson gson = new Gson();
			// Same checks as ReqUserCheckPhoneNumberState, but it uses a different bean and
			// URL_USER_FRIEND_CHECK_PHONE_BATCH.
			if (TextUtils.isEmpty(sid)||mobileNos==null||mobileNos.size()==0) {
				throw new RuntimeException("参数错误");
				}
			ReqUserCheckBatchMobileBean bean= new ReqUserCheckBatchMobileBean ();
			bean.setSid(sid);
			
			bean.setMobileNo(mobileNos);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_FRIEND_CHECK_PHONE_BATCH);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		//查询用户昵称头像签名等基本信息
		public static ReqParamsBean ReqUserGetBaseInfo(int userId) {
			Gson gson = new Gson();
			// Only the int userId is sent. It is not checked, and no sid is set.
			ReqUserGetBaseInfoBean bean= new ReqUserGetBaseInfoBean ();
			bean.setUserId(userId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_GET_BASE_INFO);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		

		//乐队成员信息
		public static ReqParamsBean reqBandMemberInfo(String sid,int userId) {
			Gson gson = new Gson();
			// The userId must be positive. For example, 0 throws here, while most other builders
			// accept 0. The sid is not checked.
			if (userId<=0) {
				throw new RuntimeException("参数错误");
				}
			ReqBandMemberBean bean= new ReqBandMemberBean ();
			bean.setSid(sid);
			bean.setUserId(userId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_BAND_MEMBER_LIST);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		//查询用户基本信息
		public static ReqParamsBean reqBaseUserInfo(int userId,String sid) {
			Gson gson = new Gson();
			// Negative ids throw and 0 passes. The sid is not checked.
			if (userId<0) {
				throw new RuntimeException("个人中心的userId有问题");
				}
			ReqUserInfoBean bean= new ReqUserInfoBean ();
			bean.setUserId(userId);
			bean.setSid(sid);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_BASE_INFO);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是null");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		
		//查询用户认证状态
		public static ReqParamsBean reqUserAuthorState(String sid) {
			Gson gson = new Gson();
			// The sid is the only input and must be non-empty.
			if (TextUtils.isEmpty(sid)) {
				throw new RuntimeException("sid不能为空");
				}
			ReqUserAuthenticationBean bean= new ReqUserAuthenticationBean ();
			bean.setSid(sid);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_ISAUTHENTICATIONED);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是null");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		//添加好友
		public static ReqParamsBean reqUserAddFriend(int userId,String sid,String requestDesc) {
			Gson gson = new Gson();
	
			// No checks at all. reqsendAddRequest, which takes the same arguments, rejects a
			// negative userId and an empty sid.
			ReqUserAddFriendBean bean= new ReqUserAddFriendBean ();
			bean.setSid(sid);
			bean.setRequestDesc(requestDesc);
			bean.setUserId(userId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_ADD_FRIEND);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		
		//个人相册-照片列表
		public static ReqParamsBean reqUserPhotoList(int userId,String sid,int pageNo) {
			Gson gson = new Gson();
			// No checks; pageNo is sent raw, so 0 or a negative number reaches the server.
			ReqUserPhotoListBean bean= new ReqUserPhotoListBean ();
			bean.setSid(sid);
			bean.setUserId(userId);
			bean.setPageNo(pageNo);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_PHOTO_LIST);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
	
		//增加个人图片资料
		public static ReqParamsBean reqUserPhotoAdd(ArrayList<String> pics,String sid) {
			Gson gson = new Gson();
			// Neither the picture list nor the sid is checked. The list contents are fixed into
			// the JSON when it is built below.
			ReqUserPhotoAddBean bean= new ReqUserPhotoAddBean ();
			bean.setSid(sid);
			bean.setPics(pics);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_PHOTO_ADD);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		//删除个人图片
		public static ReqParamsBean reqUserPhotoDelete(int photoId,String sid) {
			Gson gson = new Gson();
			// The photoId is not range-checked.
			ReqUserPhotoDeleteBean bean= new ReqUserPhotoDeleteBean ();
			bean.setSid(sid);
			bean.setPhotoId(photoId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_PHOTO_DELETE);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		//设置个人头像
		public static ReqParamsBean reqUserPhotoSetAvatar(int photoId,String sid) {
			Gson gson = new Gson();
			// Chooses an existing photo by its id, while reqUserSetAvatar sends an avatar string.
			// No arguments are checked.
			ReqUserPhotoSetAvatarBean bean= new ReqUserPhotoSetAvatarBean ();
			bean.setSid(sid);
			bean.setPhotoId(photoId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_PHOTO_SETAVATAR);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		
		/**
		 * 个人中心查询用户动态列表
		 * @param sid
		 * @param pageNo
		 * @param startId
		 * @return
		 */
		public static ReqParamsBean reqMomentList(String sid,int pageNo,int startId) {
			Gson gson = new Gson();
			// pageNo and startId are forwarded unchanged. No userId is set, unlike the Part and
			// All variants below.
			ReqMomentListBean bean= new ReqMomentListBean ();
			bean.setSid(sid);
			bean.setPageNo(pageNo);
			bean.setStartId(startId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_MOMENT_LIST);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
		}
		
		/**
		 * 个人中心，热歌榜首页每个用户的三首作品
		 * @param sid
		 * @return
		 */
		public static ReqParamsBean reqHotUserDynamic(String sid) {
			Gson gson = new Gson();
			// Reuses ReqMomentListBean with only the sid set, so its paging fields stay at their
			// defaults.
			ReqMomentListBean bean= new ReqMomentListBean ();
			bean.setSid(sid);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_HOTUSER);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
		}
		
		//热歌榜前三首作品
		public static ReqParamsBean reqUserBillBoard(String sid) {
			Gson gson = new Gson();
			// Same bean and fields as reqHotUserDynamic; only the URL differs.
			ReqMomentListBean bean= new ReqMomentListBean ();
			bean.setSid(sid);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_BILL_BOARD);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
		}
		
		//个人中心用户信息
		public static ReqParamsBean reqUserOwnInfoV120(String sid) {
			Gson gson = new Gson();
			// The sid is not checked and is sent as the only field.
			ReqUserOwnInfoV120Bean bean= new ReqUserOwnInfoV120Bean ();
			bean.setSid(sid);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_MINE_OWN_INFO);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
		}
		
		//查询当前登录用户是否喜欢该用户
		public static ReqParamsBean reqUserIsLike(int userId,String sid) {
			Gson gson = new Gson();
			// Negative ids throw and 0 passes. The sid is not checked.
			if (userId<0) {
				throw new RuntimeException("无效的作品的worksId");
			}
			ReqUserIsLikeBean bean= new ReqUserIsLikeBean ();
			bean.setUserId(userId);
			bean.setSid(sid);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_ISLIKE);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是null");
				}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
			}
		
		
		/**
		 * 用户签到状态
		 * @param sid
		 * @return
		 */
		public static ReqParamsBean reqUserSignState(String sid) {
			Gson gson = new Gson();
			// The sid is not checked.
			ReqUserSignStateBean bean= new ReqUserSignStateBean ();
			bean.setSid(sid);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_SIGN_STATE);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
			}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
		}
		
		
		public static ReqParamsBean reqUserLevel() {
			Gson gson = new Gson();
			// Takes no arguments. A ReqUserSignStateBean with no fields set is serialized for
			// URL_USER_LEVEL.
			ReqUserSignStateBean bean= new ReqUserSignStateBean ();
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_LEVEL);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
			}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
		}
		
		
		/**
		 * 用户签到
		 * @param sid
		 * @return
		 */
		public static ReqParamsBean reqUserSignInCheck(String sid) {
			Gson gson = new Gson();
			// The sid is not checked. The status of a sign-in is requested by
			// reqUserSignInCheckStatus, a separate builder with its own URL.
			ReqUserSignInBean bean= new ReqUserSignInBean ();
			bean.setSid(sid);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_SIGN_IN);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
			}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
		}
		
		public static ReqParamsBean reqUserSignInCheckStatus(String sid) {
			Gson gson = new Gson();
			// The sid is not checked; it is sent to URL_USER_SIGN_IN_STATUS.
			ReqUserSignInStatusBean bean= new ReqUserSignInStatusBean ();
			bean.setSid(sid);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_SIGN_IN_STATUS);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
			}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
		}
		
		
		public static ReqParamsBean reqUserSignInLevel() {
			Gson gson = new Gson();
			// Takes no arguments. An empty ReqUserSignInLevelBean is serialized for
			// URL_USER_SIGN_IN_LEVEL_COLOR.
			ReqUserSignInLevelBean bean= new ReqUserSignInLevelBean ();
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_USER_SIGN_IN_LEVEL_COLOR);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
			}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
		}
		
		
		/**
		 * 个人中心查询用户动态列表（部分可见）
		 * @param sid
		 * @param userId
		 * @param pageNo
		 * @param startId
		 * @return
		 */
		public static ReqParamsBean reqMomentListPart(String sid, int userId ,int pageNo ,int startId) {
			Gson gson = new Gson();
			// No checks. Differs from reqMomentListAll only in bean class and URL; the four fields
			// are the same and filled in the same order.
			ReqMomentListPartBean bean= new ReqMomentListPartBean ();
			bean.setSid(sid);
			bean.setUserId(userId);
			bean.setPageNo(pageNo);
			bean.setStartId(startId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_MOMENT_LIST_PART);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
			}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
		}
		
		/**
		 * 个人中心查询用户动态列表（全部可见）
		 * @param sid
		 * @param userId
		 * @param pageNo
		 * @param startId
		 * @return
		 */
		public static ReqParamsBean reqMomentListAll(String sid, int userId ,int pageNo ,int startId) {
			Gson gson = new Gson();
			// No checks. Differs from reqMomentListPart only in bean class and URL, here
			// URL_MOMENT_LIST_ALL.
			ReqMomentListAllBean bean= new ReqMomentListAllBean ();
			bean.setSid(sid);
			bean.setUserId(userId);
			bean.setPageNo(pageNo);
			bean.setStartId(startId);
			ReqParamsBean reqParamsBean = new ReqParamsBean();
			reqParamsBean.setUrl(URLConstants.URL_MOMENT_LIST_ALL);
			if (TextUtils.isEmpty(reqParamsBean.getUrl())) {
				throw new RuntimeException("请求服务器的url地址不能是空");
			}
			reqParamsBean.setJson(gson.toJson(bean));
			return reqParamsBean;
		}
	

}
