/*
 * Local storage layer for the chat screens: it wraps the shared DbUtils handle from XmppUtils to
 * keep chat groups (ChatGroupDto), group members (UserDto), messages (ChatMessage) and
 * conversation sessions (Session). It also asks the XMPP server for room names and edits a
 * per-user map of pending entries kept in SharedPreferences. Database errors are caught and
 * printed, so callers see only null, false or an empty result. Several "update" methods work by
 * deleting the matching rows and saving a rebuilt one. Duplicate checks are done with a lookup
 * first, not with table constraints.
 */
package com.mirivex.app.xiaoyang.chat.xxhelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupDto;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxentity.Session;
import com.mirivex.app.xiaoyang.chat.xxentity.SessionEntity;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.XmppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChatHistoryTblHelper {

	/**
	 * Static, so every instance shares one handle, and each new instance reassigns it from
	 * XmppUtils.
	 */
	static DbUtils dbUtils = null;
	SharedPreferences sharedPreferences = null;
	/**
	 * Scratch state for deleteSession. It holds the current user's chatId to SessionEntity map and
	 * keeps its value between calls on the same instance.
	 */
	Map<String, SessionEntity> sessionEntityHashMap = new HashMap<String, SessionEntity>();
	/**
	 * Decoded "newMessageList" preference: user id to that user's chatId to SessionEntity map.
	 */
	Map<String, Map<String, SessionEntity>> mapSessionEntity = new HashMap<String, Map<String, SessionEntity>>();

	public ChatHistoryTblHelper() {
		dbUtils = XmppUtils.getXmppDbUtils();
		if (dbUtils == null) {
			LogUtils.error("ChatHistoryTblHelper", "dbUtils is null");
		}
	}

	/**
	 * delete group list update database String chatGroupId void
	 */
	public void breakGroupUpdateDB(String chatGroupId) {
		try {

			// Removes every group row with this id. Member rows (UserDto) are not touched.
			dbUtils.delete(ChatGroupDto.class,
					WhereBuilder.b("chatGroupId", "=", chatGroupId));
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * save group List void
	 */
	public void saveGroupList(ChatGroupDto groupDto, String chatGroupId) {
		try {
			if (groupDto != null) {

				// The lookup uses the chatGroupId argument, not the id inside groupDto, so callers
				// must pass the matching id. An existing row is never overwritten; for example, a
				// second save for "g1" is skipped.
				List<ChatGroupDto> chatGroupDtos = dbUtils.findAll(Selector
						.from(ChatGroupDto.class).where("chatGroupId", "=",
								chatGroupId));

				if (chatGroupDtos == null || chatGroupDtos.size() == 0) {
					dbUtils.save(groupDto);
				}
			} else {
				LogUtils.error("error", "ChatGroupDto is null!");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * save group member void
	 */
	public void saveGroupMember(int userId, String userName,
			String userIconUrl, String userNameHX, String userNameInGroup,
			int userRole, int userPayStatus) {
		try {
			// Members are unique by the pair (userNameInGroup, userId). An existing member keeps
			// its old name, role and pay status.
			List<UserDto> userDtos = dbUtils.findAll(Selector
					.from(UserDto.class)
					.where("userNameInGroup", "=", userNameInGroup)
					.and("userId", "=", userId));

			if (userDtos != null && userDtos.size() > 0) {
				LogUtils.error("tag", "group memeber allready exist");
			} else {
				UserDto dto = new UserDto(userId, userName, userIconUrl,
						userNameHX, userNameInGroup, userRole, userPayStatus);
				dbUtils.save(dto);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * save group member void
	 */
	public void saveGroupMember(int userId, String userName,
			String userIconUrl, String userNameHX, String userNameInGroup,
			int userRole) {
		try {
			// Same as the overload above, but without the pay status.
			List<UserDto> userDtos = dbUtils.findAll(Selector
					.from(UserDto.class)
					.where("userNameInGroup", "=", userNameInGroup)
					.and("userId", "=", userId));

			if (userDtos != null && userDtos.size() > 0) {
				LogUtils.error("tag", "group memeber allready exist");
			} else {
				UserDto dto = new UserDto(userId, userName, userIconUrl,
						userNameHX, userNameInGroup, userRole);
				dbUtils.save(dto);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * query group member String userNameInGroup
	 *
	 * @return List<UserDto>
	 */
	public List<UserDto> queryGroupMember(String userNameInGroup) {
		try {

			List<UserDto> chatGroupMemberDtos = dbUtils.findAll(Selector.from(
					UserDto.class).where("userNameInGroup", "=",
					userNameInGroup));
			// findAll gives null while no member was ever saved on this phone: a group it was only invited to
			return chatGroupMemberDtos != null ? chatGroupMemberDtos : new ArrayList<UserDto>();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * delete group member and return all stored members String userNameInGroup, int userId
	 *
	 * @return List<UserDto>
	 */
	public List<UserDto> updateGroupMember(String userNameInGroup, int userId) {
		try {
			dbUtils.delete(
					UserDto.class,
					WhereBuilder.b("userId", "=", userId).and("userNameInGroup",
							"=", userNameInGroup));
			// Returns the members of every group, not only userNameInGroup, after the delete. It
			// returns null on a database error.
			return dbUtils.findAll(UserDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * delete group member String userNameInGroup, int userId
	 *
	 * @return void
	 */
	public void deleteGroupMember(String userNameInGroup, int userId) {
		try {
			dbUtils.delete(
					UserDto.class,
					WhereBuilder.b("userId", "=", userId).and("userNameInGroup",
							"=", userNameInGroup));

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * query group list List<ChatGroupDto>
	 */
	public List<ChatGroupDto> queryGroupList() {
		try {
			// orderBy with true sorts createGroupTime descending, so the newest group comes first.
			// An empty table gives null, never an empty list.
			List<ChatGroupDto> groupDtos = dbUtils.findAll(Selector
					.from(ChatGroupDto.class)
					.orderBy("createGroupTime", true));

			if (groupDtos != null && groupDtos.size() > 0) {
				return groupDtos;
			} else {
				return null;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * update group List
	 * String chatGroupId, String newGroupName, String action, int currentCount
	 * void
	 */
	public void updateGroupList(String chatGroupId, String newGroupName,
			String action, int currentCount) {
		List<ChatGroupDto> groupDtos;
		ChatGroupDto groupDto;
		try {
			groupDtos = dbUtils.findAll(Selector.from(ChatGroupDto.class)
					.where("chatGroupId", "=", chatGroupId));

			// if action is add
			if (groupDtos != null && groupDtos.size() > 0) {
				// "add_friend" and "delete_member" do the same thing: keep the name, owner and
				// owner flag and reset both dates to now. "update_groupName" also swaps in
				// newGroupName. Any other action changes nothing.
				if (action.equals("add_friend")) {

					for (int i = 0; i < groupDtos.size(); i++) {
						String groupName = groupDtos.get(i).getGroupName();
						String ownerId = groupDtos.get(i).getOwnerId();
						boolean isOwner = groupDtos.get(i).isOwner();

						groupDto = new ChatGroupDto(chatGroupId, groupName,
								ownerId, isOwner, new Date(
										System.currentTimeMillis()), new Date(
										System.currentTimeMillis()), null, 1);

						// The delete runs inside the loop and removes all rows for the id, so
						// saveGroupList then finds none and saves. With two matching rows, the
						// table ends with one row built from the last of them.
						dbUtils.delete(ChatGroupDto.class,
								WhereBuilder.b("chatGroupId", "=", chatGroupId));
						saveGroupList(groupDto, chatGroupId);

					}
				}

				// if action is update group name
				if (action.equals("update_groupName")) {
					for (int i = 0; i < groupDtos.size(); i++) {

						String ownerId = groupDtos.get(i).getOwnerId();
						boolean isOwner = groupDtos.get(i).isOwner();

						groupDto = new ChatGroupDto(chatGroupId, newGroupName,
								ownerId, isOwner, new Date(
										System.currentTimeMillis()), new Date(
										System.currentTimeMillis()), null, 1);
						dbUtils.delete(ChatGroupDto.class,
								WhereBuilder.b("chatGroupId", "=", chatGroupId));
						saveGroupList(groupDto, chatGroupId);

					}
				}

				// if action is delete group member
				if (action.equals("delete_member")) {

					for (int i = 0; i < groupDtos.size(); i++) {
						String groupName = groupDtos.get(i).getGroupName();
						String ownerId = groupDtos.get(i).getOwnerId();
						boolean isOwner = groupDtos.get(i).isOwner();

						groupDto = new ChatGroupDto(chatGroupId, groupName,
								ownerId, isOwner, new Date(
										System.currentTimeMillis()), new Date(
										System.currentTimeMillis()), null, 1);

						dbUtils.delete(ChatGroupDto.class,
								WhereBuilder.b("chatGroupId", "=", chatGroupId));
						saveGroupList(groupDto, chatGroupId);

					}

				}

			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * query group Name
	 */
	public String queryGroupName(String chatGroupId) {
		// Rooms are listed from the MUC service "conference." plus the service name. This is a
		// round trip to the server over the live JabberConnection.
		String GROUP_D_JID = "conference." + Constant.SERVICE_NAME;

		try {
			Collection<HostedRoom> servicer = MultiUserChat.getHostedRooms(
					JabberConnection.getInstance().getConnection(), GROUP_D_JID);

			for (HostedRoom entry : servicer) {
				String[] jid = entry.getJid().split("@");

				if (chatGroupId.equals(jid[0])) {
					// Drops everything from the first "(": "Team(5)" gives "Team", and a name
					// without "(" is returned whole. Null means no room matched or Smack failed.
					String[] names = entry.getName().split("\\(");
					return names[0];
				}
			}

		} catch (SmackException.NoResponseException e1) {
			e1.printStackTrace();
		} catch (XMPPException.XMPPErrorException e1) {
			e1.printStackTrace();
		} catch (SmackException.NotConnectedException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * query user is Owner in this session
	 */
	public boolean queryUserIsOwner(String chatGroupId, String ownerId) {
		try {
			List<ChatGroupDto> groupDtos = dbUtils.findAll(Selector.from(
					ChatGroupDto.class).where("chatGroupId", "=", chatGroupId));
			if (groupDtos != null && groupDtos.size() > 0 && groupDtos.size() > 0) {
				// Only the first stored row for the group is checked. A missing group or a
				// database error both give false.
				if(ownerId.equals(groupDtos.get(0).getOwnerId())){
					return true;
				}else{
					return false;
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * query ChatMessage Id Is Exists
	 */
	public boolean queryChatMessageIdIsExists(String messageId, String chatId) {

		boolean messageExists = false;
		try {

			// Dedup lookup by (chatMessageId, chatId). A database error also reads as "not
			// stored", so the caller may save a duplicate.
			List<ChatMessage> chatMessageDtos = dbUtils.findAll(Selector
					.from(ChatMessage.class)
					.where("chatMessageId", "=", messageId).and("chatId", "=",
							chatId));

			if (chatMessageDtos != null && chatMessageDtos.size() > 0) {
				messageExists = true;
			} else {
				messageExists = false;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return messageExists;
	}

	/**
	 * get Last Group Message Time
	 */
	public Date getLastGroupMessageTime(String qid) {

		List<ChatMessage> datas;
		Date timeDate = null;
		try {
			// No orderBy is requested, so the "last" message is the final row in whatever order
			// the query returns, not the largest chatTime.
			datas = dbUtils.findAll(Selector.from(ChatMessage.class).where(
					"chatId", "=", qid));
			if (datas != null && datas.size() > 0) {
				int length = datas.size() - 1;
				// 获取最后一条Message
				timeDate = datas.get(length).getChatTime();
			} else {
				timeDate = null;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return timeDate;
	}

	/**
	 * save ChatHistory
	 */
	public void saveChatHistory(ChatMessage message) {
		// 保存消息到本地
		try {
			if (message != null) {
				// Inserts unconditionally. Duplicate checks are up to the caller, for example
				// through queryChatMessageIdIsExists.
				dbUtils.save(message);
				LogUtils.info("save", "saveChatHistory : " + message);
			} else {
				LogUtils.error("chat", "chat message is null!");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * save SessionHistory sessionChatId
	 */
	public void saveSessionHistory(Session message) {
		// 保存消息到本地
		try {
			if (message != null) {
				// Sessions without a sessionChatId are dropped silently; only a null session is
				// logged. Save does not replace an existing row with the same id.
				if(message.getSessionChatId() != null && message.getSessionChatId().length() > 0){
					dbUtils.save(message);
					LogUtils.info("offline", "saveSessionHistory : " + message);
				}
			} else {
				LogUtils.error("offline", "chat session is null!");
			}
		} catch (DbException e) {
			LogUtils.error("offline", "chat DbException : " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * delete SessionHistory and its entry in newMessageList
	 */
	public void deleteSession(String chatId) {

		try {
			if (chatId != null) {
				// First removes the stored session rows, then removes chatId from the current
				// user's pending map in the "messageIdListSp" preferences.
				dbUtils.delete(Session.class,
						WhereBuilder.b("sessionChatId", "=", chatId));

				MirivexApplication instance = MirivexApplication.getInstance();
				instance.getApplicationContext();
				sharedPreferences = instance.getSharedPreferences(
						"messageIdListSp", Context.MODE_PRIVATE);
				String messageListString = sharedPreferences.getString(
						"newMessageList", null);

				if (messageListString != null) {

					Gson gson = new Gson();
					// A malformed JSON value is treated like an absent map instead of aborting the
					// delete.
					try{
						mapSessionEntity = gson.fromJson(
								messageListString,
								new TypeToken<Map<String, Map<String, SessionEntity>>>() {
								}.getType());
					}catch (Exception e){
						mapSessionEntity = null;
					}

					if(mapSessionEntity != null){
						sessionEntityHashMap = mapSessionEntity.get(UserInfoDao.getUserInfoUserId());
					}else{
						sessionEntityHashMap = null;
					}

				}
				// The preference is rewritten only when the user's map has entries. For example,
				// {"42":{"c1":…,"c2":…}} with user 42 and chatId "c1" becomes {"42":{"c2":…}}. The
				// map is written back even if chatId was not in it.
				if (sessionEntityHashMap != null && sessionEntityHashMap.size() > 0) {

					if (sessionEntityHashMap.keySet().contains(chatId)) {
						sessionEntityHashMap.remove(chatId);
					}

					if (sessionEntityHashMap == null) {
						sessionEntityHashMap = new HashMap<String, SessionEntity>();
					}

					mapSessionEntity.put(UserInfoDao.getUserInfoUserId(),
							sessionEntityHashMap);

					// commit() writes synchronously, so the file is updated before deleteSession
					// returns.
					sharedPreferences
							.edit()
							.putString("newMessageList",
									new Gson().toJson(mapSessionEntity))
							.commit();
				}

			} else {
				LogUtils.error("save", "chat userId is null!");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * get SessionHistory List List<Session>
	 */
	public List<Session> getSessionHistoryList() {

		List<Session> chatHistorys = new ArrayList<Session>();
		try {

			// orderBy with true sorts chatTime descending, so the most recent conversation comes
			// first. An empty table or an error gives null.
			chatHistorys = dbUtils.findAll(Selector.from(Session.class)
					.orderBy("chatTime", true));
		} catch (DbException e) {
			e.printStackTrace();
		}

		if (chatHistorys != null && chatHistorys.size() > 0) {
			return chatHistorys;
		}
		return null;

	}

	/**
	 * get SessionHistory List sessionChatId List<Session>
	 */
	public List<Session> getSessionHistoryList(String sessionChatId) {

		List<Session> chatHistorys = new ArrayList<Session>();
		try {

			// Same as the overload above, but only the rows of one session id.
			chatHistorys = dbUtils.findAll(Selector.from(Session.class)
					.orderBy("chatTime", true)
					.where("sessionChatId", "=", sessionChatId));
		} catch (DbException e) {
			e.printStackTrace();
		}

		if (chatHistorys != null && chatHistorys.size() > 0) {
			return chatHistorys;
		}
		return null;

	}

	/**
	 * update SessionHistory List String sessionChatId, String newSessionName
	 * void
	 */
	public void updateSessionName(String sessionChatId, String newSessionName) {

		Session session;
		try {
			List<Session> sessions = dbUtils.findAll(Selector.from(
					Session.class).orderBy("chatTime", true));

			// All sessions are scanned and matched in memory instead of filtered in the query.
			// Before the first conversation there is no session table and findAll gives null.
			for (int i = 0; sessions != null && i < sessions.size(); i++) {

				String sessionChatIdAtlong = sessions.get(i)
						.getSessionChatId();

				if (sessionChatId.equals(sessionChatIdAtlong)) {

					int isGroupChat = sessions.get(i).getIsGroupChat();

					String sessionMessage = sessions.get(i)
							.getSessionMessage();

					Date chatTime = sessions.get(i).getChatTime();
					String chatType = sessions.get(i).getChatType();
					String friendIcon = sessions.get(i).getFriendIcon();

					String personName = sessions.get(i).getPersonName();

					String chatDirection = sessions.get(i).getDirection();
					String chatSender = sessions.get(i).getSenderName();
					String chatReceiver = sessions.get(i).getReceiverName();

					boolean isGroupExists = sessions.get(i).isGroupIsExist();

					// The delete removes every row with this id, and a single rebuilt row is saved
					// with newSessionName. All other fields are copied from the old row. If
					// several rows match, each later pass deletes the row just saved, so one row
					// remains.
					dbUtils.delete(Session.class,
							WhereBuilder.b("sessionChatId", "=", sessionChatIdAtlong));

					session = new Session(chatDirection, chatSender, chatReceiver,
							isGroupChat, newSessionName, sessionChatIdAtlong,
							sessionMessage, chatTime, chatType, friendIcon,
							sessionChatIdAtlong, personName, isGroupExists);

					dbUtils.save(session);
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * get ChatHistory List String qid
	 */
	public List<ChatMessage> getChatHistoryList(String qid) {
		if (qid != null) {
			List<ChatMessage> chatHistorys = new ArrayList<ChatMessage>();
			try {
				// The rows are not sorted. A null qid, no rows or a database error all give null.
				chatHistorys = dbUtils.findAll(Selector.from(
						ChatMessage.class).where(
						"chatId", "=", qid));
				LogUtils.info("save", "getChatHistoryList : " + chatHistorys);
			} catch (DbException e) {
				e.printStackTrace();
			}

			if (chatHistorys != null && chatHistorys.size() > 0) {
				return chatHistorys;
			}
		}
		return null;
	}

	/**
	 * delete unsent Message String message, String qid, Date chatTime, boolean
	 * isSendSuccess void
	 */
	public void deleteSendSuccessMessage(String message, String qid, Date chatTime, boolean isSendSuccess) {
		// Runs only for messages flagged as not sent. The row must match chat, content and exact
		// chatTime, so a copy of the same text sent at another time is kept.
		if (qid != null && message != null && chatTime != null
				&& !isSendSuccess) {

			try {
				dbUtils.delete(ChatMessage.class, WhereBuilder.b("chatId", "=",
						qid).and("chatContent", "=", message).
						and("chatTime", "=", chatTime).and("sendSuccess", "=", isSendSuccess));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * delete chat message String message, String qid void
	 */
	public void deleteMessage(String message, String qid) {
		if (qid != null && message != null) {
			try {
				// Matches on content only, so every message in this chat with identical text is
				// removed. For example, all "ok" replies go at once.
				dbUtils.delete(ChatMessage.class, WhereBuilder.b("chatId", "=",
						qid).and("chatContent", "=", message));

			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

}
