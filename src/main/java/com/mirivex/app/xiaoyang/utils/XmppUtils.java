/*
 * Logs in to an XMPP chat server with an account fetched from the backend, then turns each
 * incoming chat message posted to a shared Handler into local records: chat history rows,
 * conversation-list sessions, and a per-user map of chats with new messages kept in
 * SharedPreferences. requesetGroupData fetches the account and password and stores the server
 * name. It then starts loginXmppServer on a worker thread and opens a per-account database. The
 * worker posts what 0 or 1 to handler, and success starts ChatService. Messages with what 2121 are
 * parsed, sender details are resolved from the message or the friend list, and duplicates are
 * detected by message id; the result then goes through queryGroupNameInDB, reciverOfflineMessage
 * (which routes by content prefix to one receiverOffline* writer) and saveInfo. All state is
 * static and shared, and messageProcessorUtil is only created by the login thread, so a login must
 * run before any message path.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.activity.SessionActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatCreateConnAccBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxentity.Session;
import com.mirivex.app.xiaoyang.chat.xxentity.SessionEntity;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.chat.xxservice.ChatService;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqChatDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspChatDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.MyFriendsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmppUtils {

	// 是否登录成功
	static boolean isLogin = false;
	/**
	 * Connection singleton obtained by the login thread; logoutXmppServer destroys it when it is
	 * non-null.
	 */
	static JabberConnection jc;
	/**
	 * Created only inside loginXmppServer's worker thread; handleMessage, queryGroupNameInDB and
	 * every receiverOffline* method dereference it, so a login must have started before any of
	 * them runs.
	 */
	static ChatHistoryTblHelper messageProcessorUtil;
	// service
	static Intent chatService;
	/**
	 * Public so other classes can post to it; the codes handled are what 0 (login failed), 1
	 * (login succeeded) and 2121 (a ChatMessage in obj).
	 */
	public static Handler handler;
	static String TAG = "XmppUtils";
	/**
	 * Scratch value overwritten on every message by queryGroupNameInDB and reciverOfflineMessage;
	 * only the latest call's value is held.
	 */
	private static String chatMessageType;
	private static Session sessionMessage;
	static SharedPreferences groupNamePreference;
	private static String groupName;
	private static List<Session> sessionList;
	/**
	 * Per-account database handle, opened by requesetGroupData or connectDb and closed and set to
	 * null by logoutXmppServer, which makes getXmppDbUtils reopen it on next use.
	 */
	private static DbUtils dbUtils;
	/**
	 * Replaced by a fresh map for every incoming message; the keys used are chatIcon, chatName,
	 * chatFromId, chatId, chatMessageId and body, and a key never put reads back as null.
	 */
	private static HashMap<String, String> userAvatar;
	/**
	 * This field is declared before the static block, so it is already assigned when the block
	 * runs. MirivexApplication.mContext must be set before this class is first used, or
	 * getSharedPreferences below fails.
	 */
	private static Context mContext = MirivexApplication.mContext;

	static {
		// Holds the last group name found by queryGroupNameInDB under the key groupName.
		groupNamePreference = mContext.getSharedPreferences(
				"groupNamePreference", Context.MODE_PRIVATE);
		// The no-argument Handler constructor binds to the Looper of the thread that runs this
		// static initializer, so the class must first be loaded on a thread with a Looper; every
		// handleMessage call then runs on that thread, not on the login worker that posts to it.
		handler = new Handler() {

			// The closing else belongs only to the what == 2121 test, so the invite log line is
			// also written after codes 0 and 1.
			@Override
			public void handleMessage(Message msg) {
				// 登录失败
				if (msg.what == 0)
					LogUtils.info("xmpp",
							"login is fail,please check your name or password ! ");
				// 登录成功,将其放入到service中进行后台维持长连接
				if (msg.what == 1) {
					LogUtils.info("xmpp", "login is success !");
					// The Intent is kept in chatService so logoutXmppServer can stop the same
					// service later.
					chatService = new Intent(mContext, ChatService.class);
					mContext.startService(chatService);
				}
				// 有新消息
				if (msg.what == 2121) {
					// obj is cast to ChatMessage without a type check; any other object in a what
					// 2121 message throws here.
					ChatMessage newMessage = (ChatMessage) msg.obj;
					// 得到发送者的id
					String chatResource = "";
					if (newMessage.getChatFrom().contains("/")) {
						String[] chatResourceSplit = newMessage.getChatFrom()
								.split("/");
						chatResource = chatResourceSplit[1];
					} else {
						return;
					}
					String chatSenderId = chatResource;
					String userId = UserInfoDao.getUserInfoUserId();
					// Messages whose resource equals the logged-in user's id are dropped, so
					// nothing the current user sent is stored from here.
					if (newMessage == null || chatSenderId.equals(userId))
						return;
					LogUtils.info("receiverMessageTag", "xmpputils new message : "
							+ newMessage);
					// get prence and invite
					final String invite = newMessage.getInvite();
					final String presence = newMessage.getPresence();
					// A message is ignored only when both invite and presence are set; one set
					// alone still passes through as a chat message.
					if (null != invite && null != presence) {
						LogUtils.info(TAG, "this is prence or invite!");
						return;
					}
					// get message
					final String external = newMessage.getExternalFile();
					String body = newMessage.getChatContent();
					final String chatFrom = newMessage.getChatFrom();
					final String chatTo = newMessage.getChatTo();
					final int isGroupChat = newMessage.getIsGroup();
					String demoVersion = newMessage.getDemoVersion();
					newMessage.getChatTime();
					String senderName = newMessage.getSenderName();
					newMessage.getReceiverName();
					LogUtils.info(TAG,"demoVersion : " + demoVersion + " ,isGroupChat : " + isGroupChat);
					String[] chatFromSplit = chatFrom.split("@");
					String userId2 = chatFromSplit[0];
					// split / 获得了昵称和id
					String[] chatFromSplit2 = chatFrom.split("/");
					userAvatar = new HashMap<String, String>();

					String chatId = null;
					// For value 2 both chatId and chatFromId are userId2. The icon and name come
					// from the message when it carries an avatar, otherwise from the friend whose
					// id matches userId2. With no match they stay unset and read back as null.
					if (isGroupChat == 2) {
						if (newMessage.getUserAvatarXmpp() == null) {
							List<FriendBean> myFriends = MyFriendsDao
									.getMyFriends();
							if (myFriends != null && myFriends.size() > 0) {
								for (int i = 0; i < myFriends.size(); i++) {
									FriendBean friendBean = myFriends.get(i);
									if (friendBean.getUserId().equals(userId2)) {
										chatId = userId2;
										String friendChatIcon = friendBean
												.getAvatar();
										String friendNickName = friendBean
												.getNickName();
										userAvatar.put("chatIcon",
												friendChatIcon);
										userAvatar.put("chatName",
												friendNickName);
									}
								}
							}
						} else {
							userAvatar.put("chatIcon",
									newMessage.getUserAvatarXmpp());
							userAvatar.put("chatName",
									newMessage.getUserNameXmpp());
						}
						userAvatar.put("chatFromId", userId2);
						userAvatar.put("chatId", userId2);
					}

					// For value 1, userId2 (before "@") identifies the conversation and userId1
					// (after "/") the member who sent it. Only the icon comes from the message or
					// the member's friend entry. chatName is the group name stored for userId2,
					// and chatFromId is the member.
					if (isGroupChat == 1) {
						String groupName = null;
						String userId1 = chatFromSplit2[1];
						chatId = userId2;
						if (newMessage.getUserAvatarXmpp() == null) {
							List<FriendBean> myFriends = MyFriendsDao
									.getMyFriends();
							if (myFriends != null && myFriends.size() > 0) {
								for (int i = 0; i < myFriends.size(); i++) {
									FriendBean friendBean = myFriends.get(i);
									if (friendBean.getUserId().equals(userId1)) {
										String friendChatIcon = friendBean
												.getAvatar();
										userAvatar.put("chatIcon",
												friendChatIcon);
									}
								}
							}
						} else {
							userAvatar.put("chatIcon",
									newMessage.getUserAvatarXmpp());
						}
						userAvatar.put("chatFromId", userId1);
						groupName = messageProcessorUtil
								.queryGroupName(chatId);
						userAvatar.put("chatName", groupName);
						userAvatar.put("chatId", userId2);
					}

					// A null message id leaves the key unset, which later sends the whole message
					// down the "chatMessageId is null" branch without storing anything.
					if (newMessage.getChatMessageId() != null)
						userAvatar.put("chatMessageId",
								newMessage.getChatMessageId());
					userAvatar.put("body", body);
					final String chatIcon = userAvatar.get("chatIcon");
					final String chatFromId = userAvatar.get("chatFromId");
					final String chatName = userAvatar.get("chatName");
					final String newChatId = userAvatar.get("chatId");
					final String chatMessageId = userAvatar
							.get("chatMessageId");
					// The resolved values are read back from the map; the duplicate check below
					// pairs the message id with newChatId, so the same id in two chats counts as
					// two messages.
					LogUtils.info(TAG,"chatMessageId : " + chatMessageId
							+ " ,chatIcon : " + chatIcon
							+ " , chatMessage.getUserAvatarXmpp(): "
							+ newMessage.getUserAvatarXmpp() + " ,chatFromId: "
							+ chatFromId + " ,chatName :" + chatName
							+ " , chatId : " + newChatId);
					// check messageId
					boolean chatMessageIdIsExist = messageProcessorUtil
							.queryChatMessageIdIsExists(chatMessageId,
									newChatId);
					LogUtils.info(TAG,"chatMessageIdIsExist : "
							+ chatMessageIdIsExist);
					
					// receiver offline chatMessage
					if (chatMessageId != null) {
						// 更新session的里面群聊发送者的昵称
						if (isGroupChat == 1&&!newChatId.equals(Constant.ISOFFLINE) ) {
							// The session row for a value-1 chat is refreshed even when the
							// message id already exists, so a repeated delivery still rewrites
							// that conversation's session entry.
							queryGroupNameInDB(userId2,
									newMessage.getUserNameXmpp(),
									userAvatar.get("chatId"),
									userAvatar.get("body"), chatIcon);
						}
						// Only ids not yet stored, and chats whose id is not the
						// Constant.ISOFFLINE marker, reach the history writers; repeats skip
						// storage but still notify SessionActivity and call saveInfo.
						if (!chatMessageIdIsExist&&!newChatId.equals(Constant.ISOFFLINE)) {
							reciverOfflineMessage(senderName, isGroupChat,
									chatName, newChatId, chatFromId, chatTo,
									body, chatIcon, demoVersion, chatMessageId,
									chatSenderId, external);
						}
						// A live SessionActivity instance receives what 1 on its sessionHandler
						// after the writes above, so it can reread the stored data.
						if (SessionActivity.getInstance() != null) {
							SessionActivity.getInstance().sessionHandler
									.sendEmptyMessage(1);
						}
						LogUtils.info(TAG,"isGroupChat : " + isGroupChat
								+ " , chatMessageIdIsExist : "
								+ chatMessageIdIsExist + " ,chatId : "
								+ newChatId);
						// saveInfo repeats the offline, self-sender and existence checks itself,
						// so calling it for a duplicate writes nothing.
						saveInfo(newChatId, chatSenderId, chatMessageIdIsExist);
					} else
						LogUtils.info(TAG, "chatMessageId is null");
				} else
					LogUtils.error("info", "this is invite!");
				super.handleMessage(msg);
			}
		};
	}
	
	// 登录Xmpp服务器端
	private static void loginXmppServer(final String username,
			final String userPass) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The server name is taken from the part after "@" before connecting; a username
				// without "@" throws here, ending the thread without posting 0 or 1.
				Constant.SERVICE_NAME = username.split("@")[1];
				// A new helper replaces any earlier one on every login, so all later reads and
				// writes use the helper from the most recent login.
				messageProcessorUtil = new ChatHistoryTblHelper();
				jc = JabberConnection.getInstance();
				// connectToXmppServer must come before login; the boolean result of login is also
				// kept in isLogin.
				jc.connectToXmppServer();
				isLogin = jc.login(username, userPass);

				Message msg = new Message();
				if (isLogin) {
					msg.what = 1;
				} else {
					msg.what = 0;
				}
				// Posting instead of acting here moves the result handling onto the handler's
				// Looper thread, where starting the service happens.
				handler.sendMessage(msg);
			}
		}).start();

	}

	// 退出Xmpp服务器端
	public static void logoutXmppServer() {
		// 关闭账号所对应的数据库
		if (dbUtils != null) {
			// The database is closed right away on the calling thread, while the connection and
			// service teardown below runs later.
			dbUtils.close();
			dbUtils = null;
		}
		// The connection and service teardown runs on a separate thread, so it may still be in
		// progress when this method returns.
		new Thread(new Runnable() {

			@Override
			public void run() {

				if (jc != null) {
					jc.destroy();
				}
				if (chatService != null) {
					mContext.stopService(chatService);
				}
			}
		}).start();
	}

	/**
	 * 登录Xmpp服务器。
	 */
	public static void requesetGroupData() {
		// prepareData supplies the request and postExecute receives its outcome; nothing is done
		// when isSuccess is false.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				ReqParamsBean reqParamsBean = null;
				String sid = UserInfoDao.getUserInfoSid();
				// With a non-empty sid the request is built by ReqChatDao; without one a bare bean
				// carrying only the URL is sent.
				if (!TextUtils.isEmpty(sid)) {
					reqParamsBean = ReqChatDao.reqChatCreateConnAcc(sid);
				} else {
					reqParamsBean = new ReqParamsBean();
					reqParamsBean.setUrl(URLConstants.URL_CHAT_CREATECONNACC);
				}
				return reqParamsBean;
			}

			@Override
			public void postExecute(boolean isSuccess, String errorMsg,
					String response) {
				if (isSuccess) {
					RspParamsBean rspParamsBean = RspChatDao
							.rspChatCreateConnAcc(response);
					// Only code 0 with non-null data and both account and password present leads
					// to login; each other case only logs or does nothing.
					if (rspParamsBean.getCode() == 0) {
						if (rspParamsBean.getData() != null) {
							RspChatCreateConnAccBean data = (RspChatCreateConnAccBean) rspParamsBean
									.getData();
							if (data.getPassword() != null
									&& data.getAccount() != null) {
								final String username = data.getAccount();
								final String userpass = data.getPassword();
								LogUtils.info(TAG,"username : " + username);
								String[] str = username.split("@");
								String name = str[0];
								String serverName = str[1];
								// commit writes synchronously, so serverName is stored before the
								// login thread starts.
								mContext.getSharedPreferences("loginServer",
										Context.MODE_PRIVATE).edit()
										.putString("serverName", serverName)
										.commit();
								// Login runs on its own thread, so it proceeds at the same time as
								// the database creation that follows.
								XmppUtils.loginXmppServer(username,
										userpass);
								// 创建以账号名为依据的数据库
								StringBuffer buffer = new StringBuffer();
								String dbName = buffer.append("xiaoyang_")
										.append(name).append(".db").toString();
								DbUtils.DaoConfig config = new DbUtils.DaoConfig(
										MirivexApplication.getInstance());
								config.setDbName(dbName);
								config.setDbVersion(1);
								// connectDb names its file from the user id in UserInfoDao, so it
								// opens this same file only when that id equals the account name
								// part.
								dbUtils = DbUtils.create(config);
								File file = new File(
										"/data/data/com.mirivex.app.xiaoyang/databases/xmppchat.db");
								// The file at this fixed path is deleted when present; otherwise
								// only an error is logged.
								if (file.exists()) {
									file.delete();
								} else {
									LogUtils.error("xmppchat", "database is not exist !");
								}
							}

						} else {
							LogUtils.info(TAG, "rspParamsBean data is null！");
						}
					} else {
						LogUtils.info(TAG, "request network is fail!");
					}
				}
			}
		});

	}
	
	
	//建立与本地数据库的连接
	public static DbUtils connectDb() {
		// A new DbUtils is created on each call while logged in; when not logged in the current
		// field, possibly null, is returned unchanged.
		if (UserInfoDao.isLogin()) {
			StringBuffer buffer = new StringBuffer();
			String dbName = buffer.append("xiaoyang_")
					.append(UserInfoDao.getUserInfoUserId()).append(".db")
					.toString();
			DbUtils.DaoConfig config = new DbUtils.DaoConfig(
					MirivexApplication.getInstance());
			config.setDbName(dbName);
			config.setDbVersion(1);
			dbUtils = DbUtils.create(config);
		}
		return dbUtils;

	}

	//得到数据库操作类
	public static DbUtils getXmppDbUtils() {
		// Opens lazily: a null field falls through to connectDb, which may itself still return
		// null.
		if (dbUtils == null) {
			return connectDb();
		}
		return dbUtils;

	}
	
	//修改数据库中的信息
	public static void queryGroupNameInDB(String userId2, String nickName,
			String chatId, String chatContent, String chatIcon) {
		// 查询数据库，是否存在此群的名称
		String queryGroupName = messageProcessorUtil.queryGroupName(userId2);
		// The group name found for userId2 is copied to the preference only when non-null, but the
		// possibly-null value still goes into the Session saved at the end of this method.
		if (queryGroupName != null) {
			// 更新其群聊的名称
			groupNamePreference.edit()
					.putString("groupName", queryGroupName).commit();
		}
		// 查询是否含有重复的sessionId,有的话，就将其删除
		sessionList = messageProcessorUtil
				.getSessionHistoryList();
		// Every stored session whose id equals chatId is removed before the new one is saved,
		// keeping one entry per chat.
		if (sessionList != null) {
			for (Session mSession : sessionList) {
				String sessionChatId = mSession.getSessionChatId();
				if (sessionChatId.equals(chatId))
					messageProcessorUtil.deleteSession(chatId);
			}
		}
		// 是否是特殊的chatMessage
		boolean isChatExternal = chatContent.contains("|");
		// split takes a regular expression, so the pipe is escaped. Content without a pipe leaves
		// strings[0] as the whole text, and the contains test above then routes it to "text"; so
		// does content with a pipe and an unknown prefix.
		String[] strings = chatContent.split("\\|");
		String messageFlag = strings[0];
		// 如果是特殊的暗号消息，那么就进行截取暗号，得到消息的类型
		if (isChatExternal && isMessageFlag(messageFlag)) {
			if (messageFlag.equals(Constant.CHATIMAGE)) {
				chatMessageType = "image";
			}
			if (messageFlag.equals(Constant.CHATVOICE)) {
				chatMessageType = "voice";
			}
			if (messageFlag.equals(Constant.CHATSHARE)) {
				chatMessageType = "sharefriends";
			}
			if (messageFlag.equals(Constant.CHATDEMO)) {
				chatMessageType = "sharemusic";
			}
			if (messageFlag.equals(Constant.CHATLYRIC)) {
				chatMessageType = "sharelyric";
			}
			if (messageFlag.equals(Constant.CHATBANNER)) {
				chatMessageType = "sharebanner";
			}
			if (messageFlag.equals(Constant.CHATDYNAMIC)) {
				chatMessageType = "sharedynamic";
			}
		} else {
			// 否则，就是平常的聊天消息，类型为文字类型
			chatMessageType = "text";
		}
		//保存session信息
		sessionMessage = new Session("receive", userId2,
				UserInfoDao.getUserinfoNickName(),
				1, queryGroupName,
				chatId, chatContent, new Date(System.currentTimeMillis()),
				chatMessageType, chatIcon, chatId, userId2, true);
		// After saving, a live SessionActivity gets HANDLER_OFFLINE_REFRESH so it can reread the
		// session list.
		messageProcessorUtil.saveSessionHistory(sessionMessage);
		if (SessionActivity.getInstance() != null)
			SessionActivity
					.getInstance().sessionHandler.sendEmptyMessage(SessionActivity.HANDLER_OFFLINE_REFRESH);
	}

	/**
	 * 新添加的消息需要进行的操作
	 * */
	public static void saveInfo(String newChatId, String chatSenderId,
			boolean chatMessageIdIsExist) {
		// Nothing is written unless the chat is not the offline marker, the sender is not the
		// current user and the message id was not already stored.
		if (!newChatId.equals(Constant.ISOFFLINE)
				&& !chatSenderId.equals(UserInfoDao.getUserInfoUserId())
				&& !chatMessageIdIsExist) {
			SessionEntity sEntity = new SessionEntity();
			sEntity.setId(newChatId);
			Map<String, Map<String, SessionEntity>> lastMap = new HashMap<String, Map<String, SessionEntity>>();

			// Stored as JSON mapping user id to a map of chat id to SessionEntity, for example
			// {"u7":{"g1":{...}}}. Adding chat "g2" gives {"u7":{"g1":...,"g2":...}}, and a
			// repeated chat id overwrites its own key, so each chat appears once per user.
			SharedPreferences messageIdSharedPreferences = MirivexApplication.mContext
					.getSharedPreferences("messageIdListSp",
							Context.MODE_PRIVATE);
			SharedPreferences.Editor messageIdEdit = messageIdSharedPreferences
					.edit();

			String messageIdListString = messageIdSharedPreferences.getString(
					"newMessageList", null);
			// With no stored string the empty map created above is used, so the first message
			// starts a fresh structure.
			if (messageIdListString != null) {
				Gson gson = new Gson();
				lastMap = gson
						.fromJson(
								messageIdListString,
								new TypeToken<Map<String, Map<String, SessionEntity>>>() {
								}.getType());
			}
			Map<String, SessionEntity> sessionMap = lastMap
					.get(UserInfoDao.getUserInfoUserId());
			if (sessionMap == null)
				sessionMap = new HashMap<String, SessionEntity>();
			sessionMap.put(newChatId, sEntity);
			lastMap.put(UserInfoDao.getUserInfoUserId(), sessionMap);
			Gson gson = new Gson();
			String newMessageListString = gson.toJson(lastMap);
			messageIdEdit.putString("newMessageList", newMessageListString)
					.commit();
		}
	}

	/**
	 * True only when the prefix equals one of the seven Constant flags exactly; callers also
	 * require a "|" in the content before trusting it.
	 */
	public static boolean isMessageFlag(String messageFlag) {
		return messageFlag.equals(Constant.CHATIMAGE)
				|| messageFlag.equals(Constant.CHATVOICE)
				|| messageFlag.equals(Constant.CHATSHARE)
				|| messageFlag.equals(Constant.CHATDEMO)
				|| messageFlag.equals(Constant.CHATLYRIC)
				|| messageFlag.equals(Constant.CHATBANNER)
				|| messageFlag.equals(Constant.CHATDYNAMIC);
	}

	/**
	 * 处理离线消息
	 * */
	private static void reciverOfflineMessage(String senderName,
			int isGroupChat, String chatName, String newChatId,
			String chatFromId, String chatTo, String chatContent,
			String chatIcon, String demoVersion, String chatMessageId,
			String chatSenderId, String external) {
		if (chatContent != null) {
			LogUtils.error("receiverofflineMessage", "receiver off line XmppUtils : "
					+ chatContent);
			// When no ChatActivity instance exists and the sender is not the current user,
			// simle_state is set to 1 and a broadcast is sent. commit finishes before
			// sendBroadcast, so a receiver reading the preference sees the new value.
			if (ChatActivity.getChatInstance() == null
					&& !chatSenderId.equals(UserInfoDao.getUserInfoUserId())) {
				SharedPreferences.Editor newSharedPreferencesEdit = MirivexApplication
						.getInstance()
						.getApplicationContext()
						.getSharedPreferences("newMessage",
								Context.MODE_PRIVATE).edit();
				newSharedPreferencesEdit.putInt("simle_state", 1);
				newSharedPreferencesEdit.commit();
				Intent newMessageIntent = new Intent(
						"com.mirivex.app.xiaoyang.receivernewmessage");
				MirivexApplication.getInstance().sendBroadcast(
						newMessageIntent);
			}
			// get the prefix of chatContent
			// a known flag before the first "|" means a special messageType
			boolean isChatExternal = chatContent.contains("|");
			// Same prefix parsing as queryGroupNameInDB: the text before the first "|" picks
			// exactly one writer, and anything else goes to receiverOfflineText.
			String[] strings = chatContent.split("\\|");
			String messageFlag = strings[0];
			// judge the chatMessageType
			if (isChatExternal && isMessageFlag(messageFlag)) {
				if (messageFlag.equals(Constant.CHATIMAGE)) {
					chatMessageType = "image";
					receiverOfflineImage(senderName, isGroupChat,
							chatName, newChatId, chatFromId, chatTo,
							chatContent, chatIcon, demoVersion, chatMessageId,
							external);
				}
				if (messageFlag.equals(Constant.CHATVOICE)) {
					chatMessageType = "voice";
					receiverOfflineVoice(senderName, isGroupChat,
							chatName, newChatId, chatFromId, chatTo,
							chatContent, chatIcon, demoVersion, chatMessageId,
							external);
				}
				if (messageFlag.equals(Constant.CHATSHARE)) {
					chatMessageType = "sharefriends";
					receiverOfflineShare(senderName, isGroupChat,
							chatName, newChatId, chatFromId, chatTo,
							chatContent, chatIcon, demoVersion, chatMessageId,
							external);
				}
				if (messageFlag.equals(Constant.CHATDEMO)) {
					chatMessageType = "sharemusic";
					receiverOfflineShareMusic(senderName, isGroupChat,
							chatName, newChatId, chatFromId, chatTo,
							chatContent, chatIcon, demoVersion, chatMessageId,
							external);
				}
				if (messageFlag.equals(Constant.CHATLYRIC)) {
					chatMessageType = "sharelyric";
					receiverOfflineShareLyric(senderName, isGroupChat,
							chatName, newChatId, chatFromId, chatTo,
							chatContent, chatIcon, demoVersion, chatMessageId,
							external);
				}
				if (messageFlag.equals(Constant.CHATBANNER)) {
					chatMessageType = "sharebanner";
					receiverOfflineShareBanner(senderName, isGroupChat,
							chatName, newChatId, chatFromId, chatTo,
							chatContent, chatIcon, demoVersion, chatMessageId,
							external);
				}
				if (messageFlag.equals(Constant.CHATDYNAMIC)) {
					chatMessageType = "sharedynamic";
					receiverOfflineShareDynamic(senderName, isGroupChat,
							chatName, newChatId, chatFromId, chatTo,
							chatContent, chatIcon, demoVersion, chatMessageId,
							external);
				}
			} else {
				chatMessageType = "text";
				receiverOfflineText(senderName, isGroupChat, chatName,
						newChatId, chatFromId, chatTo, chatContent, chatIcon,
						demoVersion, chatMessageId, external);
			}
		} else {
			LogUtils.info(TAG, "receiverData is null!");
		}

	}

	/**
	 * 保存文本消息
	 * */
	private static void receiverOfflineText(String senderName,
			int isGroupChat, String chatName, String newChatId,
			String chatFromId, String chatTo, String chatContent,
			String chatIcon, String demoVersion, String chatMessageId,
			String external) {
		// Text writer: for value 2 it stores a ChatMessage with code 1, replaces the chat's
		// session and saves a "text" session. For value 1 it only builds the ChatMessage, since
		// group sessions come from queryGroupNameInDB. For other values newOfflineMessage stays
		// null.
		ChatMessage newOfflineMessage = null;
		// Network state is sampled once at save time and stored in the message.
		boolean netState = PilotUtils.isNetworkConnected(mContext);
		if (isGroupChat == 2) {
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					1, isGroupChat, netState, demoVersion,
					external);
			// For value 2 the handler set chatFromId and newChatId both to userId2, so deleting by
			// chatFromId clears this chat's earlier session row.
			sessionList = messageProcessorUtil.getSessionHistoryList();
			if (sessionList != null) {
				for (Session mSession : sessionList) {
					String sessionChatId = mSession.getSessionChatId();
					if (sessionChatId.equals(chatFromId))
						messageProcessorUtil.deleteSession(chatFromId);
				}
			}
			LogUtils.error("receiverTestSession", "session text 11111111111111");
			sessionMessage = new Session("receive", senderName,
					UserInfoDao.getUserinfoNickName(),
					2, chatName,
					newChatId, chatContent, new Date(
							System.currentTimeMillis()), "text",
					chatIcon, null, null, true);
			messageProcessorUtil.saveSessionHistory(sessionMessage);
		}
		if (isGroupChat == 1)
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					1, 1, netState, demoVersion,
					external);
		// Repeats the caller's offline-marker check before writing history.
		if(!newChatId.equals(Constant.ISOFFLINE))
		messageProcessorUtil.saveChatHistory(newOfflineMessage);
	}

	/**
	 * 保存语音消息
	 * */
	private static void receiverOfflineVoice(String senderName,
			int isGroupChat, String chatName, String newChatId,
			String chatFromId, String chatTo, String chatContent,
			String chatIcon, String demoVersion, String chatMessageId,
			String external) {
		// Voice writer: same steps as receiverOfflineText, with code 3 on both paths and session
		// type "voice".
		ChatMessage newOfflineMessage = null;
		boolean netState = PilotUtils.isNetworkConnected(mContext);

		if (isGroupChat == 2) {
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					3, isGroupChat, netState,
					demoVersion, external);
			sessionList = messageProcessorUtil.getSessionHistoryList();
			if (sessionList != null) {
				for (Session mSession : sessionList) {
					String sessionChatId = mSession.getSessionChatId();
					if (sessionChatId.equals(chatFromId))
						messageProcessorUtil.deleteSession(chatFromId);
				}
			}
			sessionMessage = new Session("receive", senderName,
					UserInfoDao.getUserinfoNickName(),
					2, chatName,
					newChatId, chatContent, new Date(
							System.currentTimeMillis()), "voice", chatIcon,
					null, null, true);
			messageProcessorUtil.saveSessionHistory(sessionMessage);
		}
		if (isGroupChat == 1)
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					3, 1, netState,
					demoVersion, external);
		if(!newChatId.equals(Constant.ISOFFLINE))
		messageProcessorUtil.saveChatHistory(newOfflineMessage);
	}

	/**
	 * 保存图片信息
	 * */
	private static void receiverOfflineImage(String senderName,
			int isGroupChat, String chatName, String newChatId,
			String chatFromId, String chatTo, String chatContent,
			String chatIcon, String demoVersion, String chatMessageId,
			String external) {
		// Image writer: same steps as receiverOfflineText, with code 2 on both paths and session
		// type "image".
		ChatMessage newOfflineMessage = null;
		boolean netState = PilotUtils.isNetworkConnected(mContext);
		if (isGroupChat == 2) {
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					2, isGroupChat, netState,
					demoVersion, external);
			sessionList = messageProcessorUtil.getSessionHistoryList();
			if (sessionList != null) {
				for (Session mSession : sessionList) {
					String sessionChatId = mSession.getSessionChatId();
					if (sessionChatId.equals(chatFromId))
						messageProcessorUtil.deleteSession(chatFromId);
				}
			}
			sessionMessage = new Session("receive", senderName,
					UserInfoDao.getUserinfoNickName(),
					2, chatName,
					newChatId, chatContent, new Date(
							System.currentTimeMillis()), "image", chatIcon,
					null, null, true);
			messageProcessorUtil.saveSessionHistory(sessionMessage);
		}
		if (isGroupChat == 1)
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					2, 1, netState,
					demoVersion, external);
		if(!newChatId.equals(Constant.ISOFFLINE))
		messageProcessorUtil.saveChatHistory(newOfflineMessage);
	}

	/**
	 * 保存分享信息
	 * */
	private static void receiverOfflineShare(String senderName,
			int isGroupChat, String chatName, String newChatId,
			String chatFromId, String chatTo, String chatContent,
			String chatIcon, String demoVersion, String chatMessageId,
			String external) {
		// Share writer: same steps, with code 7 on both paths and session type "sharefriends".
		ChatMessage newOfflineMessage = null;
		boolean netState = PilotUtils.isNetworkConnected(mContext);
		if (isGroupChat == 2) {
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					7, isGroupChat, netState,
					demoVersion, external);
			sessionList = messageProcessorUtil.getSessionHistoryList();
			if (sessionList != null) {
				for (Session mSession : sessionList) {
					String sessionChatId = mSession.getSessionChatId();
					if (sessionChatId.equals(chatFromId))
						messageProcessorUtil.deleteSession(chatFromId);
				}
			}
			sessionMessage = new Session("receive", senderName,
					UserInfoDao.getUserinfoNickName(),
					2, chatName,
					newChatId, chatContent, new Date(
							System.currentTimeMillis()), "sharefriends",
					chatIcon, null, null, true);
			messageProcessorUtil.saveSessionHistory(sessionMessage);
		}
		if (isGroupChat == 1)
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					7, 1, netState,
					demoVersion, external);
		if(!newChatId.equals(Constant.ISOFFLINE))
		messageProcessorUtil.saveChatHistory(newOfflineMessage);
	}

	/**
	 * 保存分享信息
	 * */
	private static void receiverOfflineShareMusic(String senderName,
			int isGroupChat, String chatName, String newChatId,
			String chatFromId, String chatTo, String chatContent,
			String chatIcon, String demoVersion, String chatMessageId,
			String external) {
		// Music share writer: same steps, with code 9 on both paths and session type "sharemusic".
		ChatMessage newOfflineMessage = null;
		boolean netState = PilotUtils.isNetworkConnected(mContext);
		if (isGroupChat == 2) {
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					9, isGroupChat, netState, demoVersion,
					external);
			sessionList = messageProcessorUtil.getSessionHistoryList();
			if (sessionList != null) {
				for (Session mSession : sessionList) {
					String sessionChatId = mSession.getSessionChatId();
					if (sessionChatId.equals(chatFromId))
						messageProcessorUtil.deleteSession(chatFromId);
				}
			}
			sessionMessage = new Session("receive", senderName,
					UserInfoDao.getUserinfoNickName(),
					2, chatName,
					newChatId, chatContent, new Date(
							System.currentTimeMillis()), "sharemusic",
					chatIcon, null, null, true);
			messageProcessorUtil.saveSessionHistory(sessionMessage);
		}
		if (isGroupChat == 1)
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					9, 1, netState,
					demoVersion, external);
		if(!newChatId.equals(Constant.ISOFFLINE))
		messageProcessorUtil.saveChatHistory(newOfflineMessage);
	}

	/**
	 * 保存分享信息
	 * */
	private static void receiverOfflineShareLyric(String senderName,
			int isGroupChat, String chatName, String newChatId,
			String chatFromId, String chatTo, String chatContent,
			String chatIcon, String demoVersion, String chatMessageId,
			String external) {
		// Lyric share writer: passes 11 on the value-2 path and 9 on the value-1 path, with
		// session type "sharelyric".
		ChatMessage newOfflineMessage = null;
		boolean netState = PilotUtils.isNetworkConnected(mContext);
		if (isGroupChat == 2) {
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					11, isGroupChat, netState,
					demoVersion, external);
			sessionList = messageProcessorUtil.getSessionHistoryList();
			if (sessionList != null) {
				for (Session mSession : sessionList) {
					String sessionChatId = mSession.getSessionChatId();
					if (sessionChatId.equals(chatFromId))
						messageProcessorUtil.deleteSession(chatFromId);
				}
			}
			sessionMessage = new Session("receive", senderName,
					UserInfoDao.getUserinfoNickName(),
					2, chatName,
					newChatId, chatContent, new Date(
							System.currentTimeMillis()), "sharelyric",
					chatIcon, null, null, true);
			messageProcessorUtil.saveSessionHistory(sessionMessage);
		}
		if (isGroupChat == 1)
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					9, 1, netState,
					demoVersion, external);
		if(!newChatId.equals(Constant.ISOFFLINE))
		messageProcessorUtil.saveChatHistory(newOfflineMessage);
	}

	/**
	 * 保存分享信息
	 * */
	private static void receiverOfflineShareDynamic(String senderName,
			int isGroupChat, String chatName, String newChatId,
			String chatFromId, String chatTo, String chatContent,
			String chatIcon, String demoVersion, String chatMessageId,
			String external) {
		// Dynamic share writer: passes 18 on the value-2 path and 9 on the value-1 path, with
		// session type "sharedynamic".
		ChatMessage newOfflineMessage = null;
		boolean netState = PilotUtils.isNetworkConnected(mContext);
		if (isGroupChat == 2) {
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					18, isGroupChat, netState,
					demoVersion, external);
			sessionList = messageProcessorUtil.getSessionHistoryList();
			if (sessionList != null) {
				for (Session mSession : sessionList) {
					String sessionChatId = mSession.getSessionChatId();
					if (sessionChatId.equals(chatFromId))
						messageProcessorUtil.deleteSession(chatFromId);
				}
			}
			sessionMessage = new Session("receive", senderName,
					UserInfoDao.getUserinfoNickName(),
					2, chatName,
					newChatId, chatContent, new Date(
							System.currentTimeMillis()), "sharedynamic",
					chatIcon, null, null, true);
			messageProcessorUtil.saveSessionHistory(sessionMessage);
		}
		if (isGroupChat == 1)
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					9, 1, netState,
					demoVersion, external);
		if(!newChatId.equals(Constant.ISOFFLINE))
		messageProcessorUtil.saveChatHistory(newOfflineMessage);
	}

	/**
	 * Banner share writer, reached for the CHATBANNER prefix: passes 11 on the value-2 path and 9
	 * on the value-1 path, with session type "sharebanner".
	 */
	private static void receiverOfflineShareBanner(String senderName,
			int isGroupChat, String chatName, String newChatId,
			String chatFromId, String chatTo, String chatContent,
			String chatIcon, String demoVersion, String chatMessageId,
			String external) {
		ChatMessage newOfflineMessage = null;
		boolean netState = PilotUtils.isNetworkConnected(mContext);
		if (isGroupChat == 2) {
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					11, isGroupChat, netState,
					demoVersion, external);

			sessionList = messageProcessorUtil.getSessionHistoryList();
			if (sessionList != null) {
				for (Session mSession : sessionList) {
					String sessionChatId = mSession.getSessionChatId();
					if (sessionChatId.equals(chatFromId))
						messageProcessorUtil.deleteSession(chatFromId);
				}
			}
			sessionMessage = new Session("receive", senderName,
					UserInfoDao.getUserinfoNickName(),
					2, chatName,
					newChatId, chatContent, new Date(
							System.currentTimeMillis()), "sharebanner",
					chatIcon, null, null, true);
			messageProcessorUtil.saveSessionHistory(sessionMessage);
		}
		if (isGroupChat == 1)
			newOfflineMessage = new ChatMessage("receive", senderName,
					UserInfoDao.getUserinfoNickName(), chatName,
					chatMessageId, chatIcon, newChatId, chatContent,
					chatFromId, chatTo, new Date(System.currentTimeMillis()),
					9, 1, netState,
					demoVersion, external);
		// As in the other writers, history is written only when newChatId is not the offline
		// marker.
		if(!newChatId.equals(Constant.ISOFFLINE))
		messageProcessorUtil.saveChatHistory(newOfflineMessage);
	}
}
