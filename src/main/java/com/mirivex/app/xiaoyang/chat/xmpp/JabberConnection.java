/*
 * Keeps one Smack XMPP connection for the app and uses it for login, one-to-one messages and
 * group-room sync. getInstance builds the instance and its connection. connectToXmppServer must
 * succeed before login. login installs the packet filter before it announces presence, then
 * registers the chat listener, then starts the banned-room sync on a new thread. The sync combines
 * HTTP ban lists with multi-user-chat owners, members and vCards, and writes the results through
 * the shared static chatHistoryTblHelper. Incoming message stanzas are parsed into ChatMessage
 * objects inside the packet filter and posted to XmppUtils.handler.
 */
package com.mirivex.app.xiaoyang.chat.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.mirivex.app.xiaoyang.activity.GroupMemberActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatRoomBanListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatRoomBanRoomListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatRoomClearRoom;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupDto;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RoomDto;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqChatDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspChatDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.ContactGroupsFragment;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.XmppUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.SmackException.NoResponseException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The single instance lives in a static field; destroy clears that field, so the next getInstance
 * call builds a new instance with a new connection.
 */
public class JabberConnection {

	private MessageListener ml;
	/**
	 * Created by init and reused until destroy disconnects it; every XMPP call in this class,
	 * including the vCard lookups, goes through this field.
	 */
	private XMPPConnection xmppConnection;
	/**
	 * Added to the connection whenever connectToXmppServer finds it not connected, so connect and
	 * error events keep XMPPSERVER_STATE in step.
	 */
	private JabberConnectionListener jabberConnectionListener;
	private static JabberConnection jabberConnection;
	/**
	 * Both requestBanUserInRoom methods declare a local list with this same name, so their ban
	 * results go into those locals, not into this field.
	 */
	private static List<UserDto> banUserInRoom = new ArrayList<UserDto>();//被封userList
	/**
	 * requestBanRoomListXiaoyang replaces this list on each successful reply, with an empty list
	 * when the server sends no data; room ids in it are left out of the rooms that get joined.
	 */
	private static List<RoomDto> banJoinRoomList = new ArrayList<RoomDto>();//被封的房间list
	/**
	 * groupHash maps room id to display name for all hosted rooms. requestBanRoomListXiaoyang
	 * appends that same map to groupList once per hosted room, so every entry of groupList is one
	 * shared map.
	 */
	private static List<HashMap<String, String>> groupList = new ArrayList<HashMap<String,String>>();
	private static HashMap<String, String> groupHash = new HashMap<String, String>();
	/**
	 * Static so the static sync methods and the packet filter share one local-database helper; it
	 * is assigned each time the constructor runs.
	 */
	public static ChatHistoryTblHelper chatHistoryTblHelper;
	/**
	 * Started at most once through startReconnectionThread and interrupted by destroy.
	 */
	private Thread reconnection;
	public static String TAG = "JabberConnection";
	/**
	 * Written only by the connection listener: true on connected, false on
	 * connectionClosedOnError; a normal close leaves it unchanged.
	 */
	public static boolean XMPPSERVER_STATE = false;

	/**
	 * On the first call this constructs the instance and then runs init, so the connection exists
	 * but is not yet connected until connectToXmppServer is called.
	 */
	public static JabberConnection getInstance() {
		if (jabberConnection == null) {
			jabberConnection = new JabberConnection();
			jabberConnection.init();
		}
		return jabberConnection;
	}

	private JabberConnection() {
		jabberConnectionListener = new JabberConnectionListener();
		reconnection = new ReconnectionThread(xmppConnection);
		chatHistoryTblHelper = new ChatHistoryTblHelper();
	}

	/**
	 * Locks on the thread object so two callers cannot both start it. Java allows start only once
	 * per Thread object, so this guard covers a thread that is still running, and a thread that
	 * has already finished cannot be started again through this field.
	 */
	public void startReconnectionThread() {
		synchronized (reconnection) {
			if (!reconnection.isAlive()) {
				reconnection.setName("Xmpp Reconnection Thread");
				reconnection.start();
			}
		}
	}

	/**
	 * Builds the connection on demand, so callers get a connection object even before getInstance
	 * has run init.
	 */
	public XMPPConnection getConnection() {
		if (xmppConnection == null) {
			init();
		}
		return xmppConnection;
	}

	// 初始化connection (通信链接)
	public void init() {
		if (xmppConnection == null) {
			// With no server name in Constant, this falls back to the name saved in the
			// loginServer preferences; if neither is set, SERVICE_NAME is still null when the
			// configuration is built.
			if (Constant.SERVICE_NAME == null) {
				SharedPreferences sp = MirivexApplication.getInstance().getSharedPreferences("loginServer", Context.MODE_PRIVATE);
				String serverName = sp.getString("serverName", null);
				if (serverName != null) {
					Constant.SERVICE_NAME = serverName;
				}
			}

			// 5222 is the standard XMPP client port.
			ConnectionConfiguration config = new ConnectionConfiguration(Constant.SERVICE_NAME, 5222);
			// Puts the PLAIN SASL mechanism at index 0, the front of Smack's list of preferred
			// mechanisms.
			SASLAuthentication.supportSASLMechanism("PLAIN", 0);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			// Lets Smack reconnect by itself after errors; those attempts report through the
			// reconnectingIn, reconnectionFailed and reconnectionSuccessful callbacks below.
			config.setReconnectionAllowed(true);
			// Smack sends no initial presence on login; login sends its own presence only after
			// the packet filter is in place.
			config.setSendPresence(false);
			// Every incoming subscription request is accepted automatically.
			Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.accept_all);
			
			xmppConnection = new XMPPTCPConnection(config);
		}
	}

	/**
	 * Returns true when the connection is already connected or connect succeeds. Returns false
	 * when the connection is null or connect throws; the exception is only printed.
	 */
	public boolean connectToXmppServer() {
		if (xmppConnection == null) {
			LogUtils.info(TAG, "Error xmppConnection is null");
			return false;
		} else {
			if (xmppConnection != null && !xmppConnection.isConnected()) {
				// The listener is added before connect so that its connected callback can set
				// XMPPSERVER_STATE for this attempt.
				xmppConnection.addConnectionListener(jabberConnectionListener);
				try {
					xmppConnection.connect();
					LogUtils.info(TAG, "Connected to XMPP Server:" + Constant.SERVICE_NAME);
				} catch (SmackException e) {
					e.printStackTrace();
					return false;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				} catch (XMPPException e) {
					e.printStackTrace();
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Needs a connected connection. On success it records the user name, installs the filter,
	 * sends presence, registers the chat listener, starts the room sync and returns true. Any
	 * exception returns false and starts the reconnection thread.
	 */
	public boolean login(String userId, String pass) {
		boolean isLogin = false;
		if (getConnection() == null) {
			LogUtils.info(TAG, "Error xmppConnection is null");
		} else {
			try {
				getConnection().login(userId, pass);
				// Keeps the part before the first '@': "1001@host" gives "1001", and an id with no
				// '@' is kept whole.
				Constant.USER_NAME = userId.split("@")[0];
				Constant.isLogin = true;
				// the filter is in place before the presence makes the server hand over the offline messages
				initpacketall();
				Presence p = new Presence(Presence.Type.available);
				xmppConnection.sendPacket(p);
				initChatListener(this.ml);
				isLogin = true;

				// The room sync is started on its own thread, and login returns without waiting
				// for it to finish.
				new Thread(new Runnable() {
					@Override
					public void run() {
						requestBanRoomListXiaoyang();
					}
				}).start();

			} catch (XMPPException e) {
				// Uses the static instance, which is this object unless destroy has cleared it.
				jabberConnection.startReconnectionThread();
				e.printStackTrace();
			} catch (SmackException e) {
				jabberConnection.startReconnectionThread();
				LogUtils.info(TAG, "161 XMPPException:" + e.getMessage());
			} catch (IOException e) {
				jabberConnection.startReconnectionThread();
				e.printStackTrace();
				LogUtils.info(TAG, "167 XMPPException:" + e.getMessage());
			}
		}
		return isLogin;
	}

	// 订阅、接收，被封房间的数据列表
	public static List<RoomDto> requestBanRoomListXiaoyang() {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqChatDao.reqChatRoomBanList(UserInfoDao.getUserInfoSid());
			}

			@Override
			public void postExecute(boolean isConnected, String jsonReq, String jsonData) {
				if (isConnected) {
					RspParamsBean rspChatRoomBanListBeanBean = RspChatDao.rspChatRoomBanList(jsonData);
					if (rspChatRoomBanListBeanBean.getCode() == 0) {
						RspChatRoomBanListBean rspChatRoomBanListBean = (RspChatRoomBanListBean) rspChatRoomBanListBeanBean.getData();
						if (rspChatRoomBanListBean.getData() != null) {
							banJoinRoomList = rspChatRoomBanListBean.getData();
						} else {
							banJoinRoomList = new ArrayList<RoomDto>();
						}

						// Collects the id of every room hosted on the server; banned and unknown
						// ids are filtered out below.
						List<String> roomList = new ArrayList<String>();
						// Rooms are listed from the conference subdomain, for example
						// "conference." followed by the server name.
						String serviceName = "conference." + Constant.SERVICE_NAME;
						try {
							Iterator<HostedRoom> iterator = MultiUserChat.getHostedRooms(getInstance().getConnection(), serviceName).iterator();

							while (iterator.hasNext()) {
								HostedRoom xmppHostRoom = iterator.next();
								String groupId = xmppHostRoom.getJid().split("@")[0];
								String groupName = xmppHostRoom.getName().split("\\(")[0];

								roomList.add(groupId);
								groupHash.put(groupId, groupName);
								groupList.add(groupHash);
							}
							LogUtils.error("allroomlist", "allroom list size : " + roomList.size() + " , list : " + roomList);
							LogUtils.error("allroomlist", "banJoinRoomList list size : " + banJoinRoomList.size() + " , list : " + banJoinRoomList);

							// Removes from roomList each room id found in banJoinRoomList,
							// matching with equals.
							for (int i = 0; i < banJoinRoomList.size(); i++) {
								String roomId = banJoinRoomList.get(i).getRoomId();
								for (int j = 0; j < roomList.size(); j++) {
									if (roomId.equals(roomList.get(j))) {
										roomList.remove(roomList.get(j));
									}
								}
							}
							// Each locally stored group missing from the final room list is marked
							// as broken up and its session deleted, so the local groups follow the
							// server.
							List<ChatGroupDto> chatGroupList = chatHistoryTblHelper.queryGroupList();
							if (chatGroupList != null && chatGroupList.size() > 0) {

								for (int j = 0; j < chatGroupList.size(); j++) {
									String delGroupId = chatGroupList.get(j).getChatGroupId();
									if (!roomList.contains(delGroupId)) {
										chatHistoryTblHelper.breakGroupUpdateDB(delGroupId);
										chatHistoryTblHelper.deleteSession(delGroupId);
									}
								}
							}

							LogUtils.error("allroomlist", "final list size : " + roomList.size() + " , list : " + roomList);

							Date lastGroupMessageTime;
							boolean isOwner = false;
							// 服务器返回，房间中的房主
							for (int i = 0; i < roomList.size(); i++) {
								// Reset for each room, so ownership found in one room does not
								// carry over to the next.
								isOwner = false;
								MultiUserChat muChatServer = new MultiUserChat(getInstance().getConnection(), roomList.get(i) + "@conference." + Constant.SERVICE_NAME);
								// 获得最后一次接受消息的时间(收到 “最后一天消息的时刻” 之后的消息)
								DiscussionHistory history = new DiscussionHistory();
								// Asks for history since the last stored message of this room.
								// With nothing stored it uses the current time, so only messages
								// after the join are delivered.
								lastGroupMessageTime = chatHistoryTblHelper.getLastGroupMessageTime(roomList.get(i));
								if (lastGroupMessageTime == null) {
									lastGroupMessageTime = new Date();
								}
								history.setSince(lastGroupMessageTime);
								// 加入对应的房间
								muChatServer.join(UserInfoDao.getUserInfoUserId(), null, history, jabberConnection.getConnection().getPacketReplyTimeout());

								Collection<Affiliate> ownes = muChatServer.getOwners();

								for (Affiliate owne : ownes) {

									String ownerjidUserId = owne.getJid().split("@")[0];

									if (ownerjidUserId.equals(UserInfoDao.getUserInfoUserId())) {
										isOwner = true;
									}
									
									// Each owner costs four separate vCard loads, and each load is
									// a server round trip through getUserVCard.
									String vcardIcon = getInstance().getVcardIcon(ownerjidUserId);
									String vcardNickName = 	getInstance().getVcardNickName(ownerjidUserId);
									String vcardTag = getInstance().getVcardTag(ownerjidUserId);
									String vcardRoomId = roomList.get(i);
									String vcardPrefix = getInstance().getVcardPrefix(ownerjidUserId);
									
									// The owner's vCard PREFIX field, parsed as an int, becomes
									// the member's group id, with 1 when the field is absent. "3"
									// gives 3, and a non-numeric value throws
									// NumberFormatException.
									int groupId = 1;
									if (vcardPrefix != null) {
										groupId = Integer.valueOf(vcardPrefix);
									} 
									
									// The owner's JID local part must also be numeric, because it
									// is parsed into the member's user id.
									chatHistoryTblHelper.saveGroupMember(Integer.valueOf(ownerjidUserId),
											vcardIcon, 
											vcardNickName, 
											vcardTag, 
											vcardRoomId, 
											groupId);
									
									// Called inside the owner loop, so the member sync runs once
									// for each owner of the room, with isOwner as computed up to
									// that owner.
									requestBanUserInRoom(roomList.get(i), isOwner, groupList);
									
								}
							}
						} catch (NoResponseException e) {
							e.printStackTrace();
						} catch (XMPPErrorException e) {
							e.printStackTrace();
						} catch (NotConnectedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		
		return null;

	}

	 //订阅、主动解除群主解除被封user
    public static void ownerClearBanList(final String groupId,final int userId){
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqChatDao.reqChatRoomClear(UserInfoDao.getUserInfoSid(), groupId, userId);
            }

            @Override
            public void postExecute(boolean isConnected, String jsonReq, String jsonData) {
                LogUtils.error("clearlist", "dataJson : " + jsonData);
                if (isConnected) {
                    RspParamsBean rspChatRoomClean = RspChatDao.rspChatRoomClear(jsonData);
                    if (rspChatRoomClean.getCode() == 0) {
                        RspChatRoomClearRoom rspChatRoomClearRoom = (RspChatRoomClearRoom) rspChatRoomClean.getData();
                        if (rspChatRoomClearRoom.getMsg().equals("ok")) {
                            LogUtils.error("ownerClearBanList", "ownerClearBanList code is ok");
                        }
                    }
                }
            }
        });
    }

    //订阅、接收群聊中被封User列表
    public static void requestBanUserInRoom(final String groupId, final boolean isOwner, final List<HashMap<String, String>> groupList) {
    	
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqChatDao.reqChatRoomBanRoomList(UserInfoDao.getUserInfoSid(), groupId);
            }

            @Override
            public void postExecute(boolean isConnected, String jsonReq, String jsonData) {
                if (isConnected) {
                    RspParamsBean rspChatRoomBanRoomListBeanBean = RspChatDao.rspChatRoomBanRoomList(jsonData);
                    if (rspChatRoomBanRoomListBeanBean.getCode() == 0) {
                        RspChatRoomBanRoomListBean rspChatRoomBanRoomListBean = (RspChatRoomBanRoomListBean) rspChatRoomBanRoomListBeanBean.getData();

                        MultiUserChat muChatSever = new MultiUserChat(getInstance().getConnection(),groupId + "@conference." + Constant.SERVICE_NAME);

                        boolean owner = false;
                        List<String> roomList;
                        // Stays empty when the server returns no bans, so the member filter
                        // further down keeps every member.
                        List<UserDto> banUserInRoom = new ArrayList<UserDto>();
                        //返回被封用户列表   ---如果不为空，相当于刷新banUserInRoom集合
                        if (rspChatRoomBanRoomListBean.getData() != null && rspChatRoomBanRoomListBean.getData().size() > 0) {
                            banUserInRoom = rspChatRoomBanRoomListBean.getData();
                            LogUtils.error("banUserinroom", "banUserInRoom size : " + banUserInRoom.size() + " , list : " + banUserInRoom + " , isOwner : " + isOwner);

                            // Uses the caller's isOwner; the owner flag worked out from the room
                            // further down plays no part in this step.
                            if (isOwner == true) {

                                for (int j = 0; j < banUserInRoom.size(); j++) {
                                    try {

                                    	//添加队该房主群的黑名单
                                    	muChatSever.revokeMembership(banUserInRoom.get(j).getUserId() + "@" + Constant.SERVICE_NAME );
                                        LogUtils.error("banuserid", "ban user id : " + banUserInRoom.get(j).getUserId());

                                        //将该账户  房间信息删除
                                        chatHistoryTblHelper.updateGroupList(groupId, null, "delete_member", 1);
                                        //将该账户  群成员信息删除
                                        chatHistoryTblHelper.updateGroupMember(groupId, banUserInRoom.get(j).getUserId());

                                        // The group list screen is asked to refresh only when its
                                        // instance exists.
                                        if (ContactGroupsFragment.getInstance() != null) {
                                            ContactGroupsFragment.getInstance().upadateGrouplistHanler.sendEmptyMessage(ContactGroupsFragment.UPADATE_GROUPLIST);
                                        }

                                    } catch (XMPPErrorException e) {
                                        e.printStackTrace();
                                    } catch (NoResponseException e) {
                                        e.printStackTrace();
                                    } catch (NotConnectedException e) {
                                        e.printStackTrace();
                                    }                           

                                    // Outside the try, so the server-side clear is requested even
                                    // when the revoke threw.
                                    ownerClearBanList(groupId, banUserInRoom.get(j).getUserId());
                                }
                            }
                        }
                        try {
                            // owner becomes true if any owner's local part equals the current user
                            // id. owneridBau ends up as the last owner iterated, or null when the
                            // room reports none.
                            Collection<Affiliate> owesBau = muChatSever.getOwners();
                            String owneridBau = null;
                            for (Affiliate o : owesBau) {
                                owneridBau = o.getJid().split("@")[0];
                                if (owneridBau.equals(UserInfoDao.getUserInfoUserId())) {
                                    owner = true;
                                }
                            }

                            Collection<Affiliate> members = muChatSever.getMembers();
                            roomList = new ArrayList<String>();
                            Iterator<Affiliate> memberi = members.iterator();
                            while (memberi.hasNext()) {
                                Affiliate memberIq = memberi.next();
                                String memberid = memberIq.getJid().split("@")[0];
                                roomList.add(memberid);
                            }
                            //移除黑名单
                            for (int j = 0; j < roomList.size(); j++) {
                                String memberId = roomList.get(j);
                                for (int k = 0; k < banUserInRoom.size(); k++) {
                                    if (TextUtils.equals(memberId, Integer.toString(banUserInRoom.get(k).getUserId()))) {
                                        roomList.remove(j);
                                        j--;
                                        break;
                                    }
                                }
                            }
                            for (int i = 0; i < roomList.size(); i++) {

								String vcardIcon = getInstance().getVcardIcon(roomList.get(i));
								String vcardNickName = getInstance().getVcardNickName(roomList.get(i));
								String vcardTag = getInstance().getVcardTag(roomList.get(i));
								String vcardRoomId = groupId;
								String vcardPrefix = getInstance().getVcardPrefix(roomList.get(i));
								
								// This local int shadows the room-id parameter only inside the
								// loop body; vcardRoomId read the room id just before it.
								int groupId = 1;
								if (vcardPrefix != null) {
									groupId = Integer.valueOf(vcardPrefix);
								}
								
								chatHistoryTblHelper.saveGroupMember(Integer.valueOf(roomList.get(i)),
										vcardIcon,
										vcardNickName, 
										vcardTag,
										vcardRoomId,
										groupId);
                            }

                            // Saves one group row per groupList entry, using that entry's name for
                            // this room. Because the entries share one map, each gives the same
                            // name, and an empty groupList saves no row.
                            for (int j = 0; j < groupList.size(); j++) {
                                String setGpName = groupList.get(j).get(groupId);
                                ChatGroupDto dto = new ChatGroupDto(groupId,
                                        setGpName,
                                        owneridBau,
                                        owner,
                                        new Date(System.currentTimeMillis()),
                                        new Date(System.currentTimeMillis()),
                                        null, 1);

                                chatHistoryTblHelper.saveGroupList(dto, groupId);
                            }

                        } catch (NoResponseException e) {
                            e.printStackTrace();
                        } catch (XMPPErrorException e) {
                            e.printStackTrace();
                        } catch (NotConnectedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    
    //订阅、接收单独群聊中，被封User列表
    public static void requestBanUserInRoom(final String groupId, final boolean isOwner) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqChatDao.reqChatRoomBanRoomList(UserInfoDao.getUserInfoSid(), groupId);
            }

            @Override
            public void postExecute(boolean isConnected, String jsonReq, String jsonData) {
                if (isConnected) {
                    RspParamsBean rspChatRoomBanRoomListBeanBean = RspChatDao.rspChatRoomBanRoomList(jsonData);
                    if (rspChatRoomBanRoomListBeanBean.getCode() == 0) {
                        RspChatRoomBanRoomListBean rspChatRoomBanRoomListBean = (RspChatRoomBanRoomListBean) rspChatRoomBanRoomListBeanBean.getData();

                        MultiUserChat muChatSever = new MultiUserChat(getInstance().getConnection(), groupId + "@conference." + Constant.SERVICE_NAME);
                        boolean owner = false;
                        // Declared outside the owner loop so the group row below receives the last
                        // owner seen, or null.
                        String owneridBau = null;
                        List<UserDto> banUserInRoom = new ArrayList<UserDto>();
                        //返回被封用户数组不为空，相当于刷新banUserInRoom集合
                        if (rspChatRoomBanRoomListBean.getData() != null && rspChatRoomBanRoomListBean.getData().size() > 0) {

                            banUserInRoom = rspChatRoomBanRoomListBean.getData();

                            LogUtils.error("banUserinroom", "banUserInRoom size : " + banUserInRoom.size() + " , list : " + banUserInRoom + " , isOwner : " + isOwner);

                            if (isOwner == true) {

                                for (int j = 0; j < banUserInRoom.size(); j++) {
                                    try {
                                        //添加队该房主群的黑名单
                                    	muChatSever.revokeMembership(banUserInRoom.get(j).getUserId() + "@" + Constant.SERVICE_NAME);

                                        LogUtils.error("banuserid", "ban user id : " + banUserInRoom.get(j).getUserId());
                                        //将该账户  房间信息删除
                                        chatHistoryTblHelper.updateGroupList(groupId, null, "delete_member", 1);
                                        //将该账户  群成员信息删除
                                        chatHistoryTblHelper.updateGroupMember(groupId, banUserInRoom.get(j).getUserId());

                                        if (ContactGroupsFragment.getInstance() != null) {
                                            ContactGroupsFragment.getInstance().upadateGrouplistHanler.sendEmptyMessage(ContactGroupsFragment.UPADATE_GROUPLIST);
                                        }
                                    } catch (XMPPErrorException e) {
                                        e.printStackTrace();
                                    } catch (NoResponseException e) {
                                        e.printStackTrace();
                                    } catch (NotConnectedException e) {
                                        e.printStackTrace();
                                    }

                                    ownerClearBanList(groupId, banUserInRoom.get(j).getUserId());
                                }
                            }
                        }

                        try {
                            Collection<Affiliate> owesBau = muChatSever.getOwners();

                            for (Affiliate owe : owesBau) {
                                owneridBau = owe.getJid().split("@")[0];
                                if (owneridBau.equals(UserInfoDao.getUserInfoUserId())) {
                                    owner = true;
                                }
                            }

                            Collection<Affiliate> members = muChatSever.getMembers();
                            List<String> roomList = new ArrayList<String>();

                            Iterator<Affiliate> memberi = members.iterator();

                            while (memberi.hasNext()) {

                                Affiliate memberIq = memberi.next();
                                String memberid = memberIq.getJid().split("@")[0];
                                roomList.add(memberid);
                            }

                            for (int j = 0; j < roomList.size(); j++) {
                                String memberId = roomList.get(j);
                                for (int k = 0; k < banUserInRoom.size(); k++) {
                                    if (TextUtils.equals(memberId, Integer.toString(banUserInRoom.get(k).getUserId()))) {
                                        roomList.remove(j);
                                        j--;
                                        break;
                                    }
                                }
                            }

                            for (int i = 0; i < roomList.size(); i++) {

                            	String vcardIcon = getInstance().getVcardIcon(roomList.get(i));
								String vcardNickName = getInstance().getVcardNickName(roomList.get(i));
								String vcardTag = getInstance().getVcardTag(roomList.get(i));
								String vcardRoomId = groupId;
								String vcardPrefix = getInstance().getVcardPrefix(roomList.get(i));
								
								// Shadows the room-id parameter inside this loop body only;
								// vcardRoomId already holds the room id.
								int groupId = 1;
								if (vcardPrefix != null) {
									groupId = Integer.valueOf(vcardPrefix);
								}
								
								chatHistoryTblHelper.saveGroupMember(
										Integer.valueOf(roomList.get(i)), vcardIcon,
										vcardNickName, vcardTag, vcardRoomId, groupId);
                            }
                            // Reads the name from the local database. On the invite path,
                            // saveGroupList stores it just before this sync is requested.
                            String groupName = chatHistoryTblHelper.queryGroupName(groupId);
                            ChatGroupDto dto = new ChatGroupDto(groupId, groupName, owneridBau, owner, new Date(System.currentTimeMillis()), new Date(System.currentTimeMillis()), null, 1);

                            chatHistoryTblHelper.saveGroupList(dto, groupId);
                            // Posts the room id to the group member screen only when that screen's
                            // instance exists.
                            if (GroupMemberActivity.getInstance() != null) {
                                Message message = new Message();
                                message.obj = groupId;
                                message.what = GroupMemberActivity.ADDFRIENDTOGROUP_SUCESS;
                                GroupMemberActivity.getInstance().addFriendToGroupHandler.sendMessage(message);
                            }

                        } catch (NoResponseException e) {
                            e.printStackTrace();
                        } catch (XMPPErrorException e) {
                            e.printStackTrace();
                        } catch (NotConnectedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

	/**
	 * 获取TBVcard信息
	 */
	public static VCard getUserVCard(XMPPConnection mCon, String user) {
		VCard vCard = new VCard();
		try {
			vCard.load(mCon, user + "@" + Constant.SERVICE_NAME);
		} catch (org.jivesoftware.smack.SmackException.NoResponseException e) {
			e.printStackTrace();
		} catch (XMPPErrorException e) {
			e.printStackTrace();
		} catch (NotConnectedException e) {
			e.printStackTrace();
		}
		return vCard;
	}

	/**
	 * 或得用户的icon
	 */
	public String getVcardIcon(String userName) {
		// The icon is stored in the vCard's URL field.
		VCard vCard = getUserVCard(xmppConnection, userName);
		return vCard.getField("URL");
	}

	/**
	 * 获得用户的nickname
	 */
	public String getVcardNickName(String userName) {
		VCard vCard = getUserVCard(xmppConnection, userName);
		return vCard.getNickName();
	}

	/**
	 * 或得vcard tag
	 */
	public String getVcardTag(String userName) {
		VCard vCard = getUserVCard(xmppConnection, userName);
		// The tag is stored in the vCard's TITLE field.
		return vCard.getField("TITLE");
	}

	/**
	 * 或得vcard groudId
	 */
	public String getVcardPrefix(String userName) {
		VCard vCard = getUserVCard(xmppConnection, userName);
		// Returns the raw PREFIX text; the sync methods parse it into a group id.
		return vCard.getField("PREFIX");
	}

	/**
	 * Creates a new Chat to user@server on every call, with no message listener attached. A
	 * NotConnectedException is only printed, and the caller is not told.
	 */
	public void sendMessage(String to, org.jivesoftware.smack.packet.Message msg) {
		ChatManager chatManager = ChatManager.getInstanceFor(xmppConnection);
		// create chat --- to username
		Chat chat = chatManager.createChat(to + "@" + Constant.SERVICE_NAME, null);

		// send
		try {
			chat.sendMessage(msg);
			LogUtils.info(TAG, "Send to:" + chat.getParticipant() + " " + msg);
		} catch (NotConnectedException e) {
			e.printStackTrace();
		}
	}

	// Chat
	public void initChatListener(MessageListener ml) {
		this.ml = ml;
		ChatManager cm = ChatManager.getInstanceFor(xmppConnection);
		cm.addChatListener(new ChatManagerListener() {
			public void chatCreated(Chat c, boolean flag) {
				if (!flag) {
					c.addMessageListener(ml);
				}
			}
		});
		LogUtils.info(TAG, "Sucess");
	}

    /**
     * All incoming handling takes place in the filter's accept method; the listener it is paired
     * with does nothing.
     */
    public void initpacketall() {
        xmppConnection.addPacketListener(packetallListener, filter);
    }

    /**
     * Runs on every packet the connection receives. It parses the packet, joins and records the
     * room for an invite, then posts the message to the handler. It always returns true.
     */
    PacketFilter filter = new PacketFilter() {

        @Override
        public boolean accept(Packet packet) {

            String xmppBody = packet.toXML().toString();

            final ChatMessage chatMessage = getMessageBody(xmppBody);

            // getMessageBody sets a from only for message stanzas that carry one, so presence and
            // IQ packets skip all handling below.
            if (chatMessage.getChatFrom() != null) {
                String xmlns = chatMessage.getInvite();
                if (xmlns != null && xmlns.equals("invite")) {

                    String ownerjid = null;

                    // For an invite, the local part of the sender is used as the room id, and the
                    // recipient, already shortened to its local part by getMessageBody, is the
                    // nickname for the join.
                    String userInvitedName = chatMessage.getChatFrom().split("@")[0];

                    String groupId = chatMessage.getChatTo().split("@")[0];

                    String serviceName = "conference." + Constant.SERVICE_NAME;

                    try {

                        MultiUserChat muChat = new MultiUserChat(JabberConnection.getInstance().getConnection(), userInvitedName + "@conference." + Constant.SERVICE_NAME);
                        muChat.join(groupId);

                        Collection<Affiliate> ownes = muChat.getOwners();

                        boolean owner = false;

                        for (Affiliate owne : ownes) {
                            ownerjid = owne.getJid().split("@")[0];

                            if (ownerjid.equals(UserInfoDao.getUserInfoUserId())) {
                                owner = true;
                            }
                        }

                        // Hosted rooms are scanned only to find the display name of the room just
                        // joined.
                        Iterator<HostedRoom> iterator;
                        iterator = MultiUserChat.getHostedRooms(JabberConnection.getInstance().getConnection(), serviceName).iterator();

                        while (iterator.hasNext()) {
                            HostedRoom xmppHostRoom = iterator.next();
                            String jid = xmppHostRoom.getJid().split("@")[0];
                            if (jid.equals(userInvitedName)) {
                                String name = xmppHostRoom.getName().split("\\(")[0];
                                ChatGroupDto dto = new ChatGroupDto(userInvitedName,
                                        name,
                                        ownerjid,
                                        owner,
                                        new Date(System.currentTimeMillis()),
                                        new Date(System.currentTimeMillis()),
                                        null, 1);
                                // The group row is saved before the member sync is requested, so
                                // the two-argument requestBanUserInRoom can read the group name
                                // back.
                                chatHistoryTblHelper.saveGroupList(dto, userInvitedName);
                                // 群成员：从服务器的成员列表取（去掉被封的），存入本地
                                requestBanUserInRoom(userInvitedName, owner);

                                // 群聊列表刷新
                                ContactGroupsFragment contactGroupsFragment = ContactGroupsFragment.getInstance();
                                if (contactGroupsFragment != null) {
                                    contactGroupsFragment.upadateGrouplistHanler.sendEmptyMessage(ContactGroupsFragment.UPADATE_GROUPLIST);
                                }
                            }
                        }
                    } catch (NoResponseException e) {
                        e.printStackTrace();
                    } catch (XMPPErrorException e) {
                        e.printStackTrace();
                    } catch (NotConnectedException e) {
                        e.printStackTrace();
                    }
                }

                // Every message with a sender reaches the handler with what 2121, invites
                // included, after the invite handling above.
                Message msg = new Message();
                msg.obj = chatMessage;
                msg.what = 2121;
                XmppUtils.handler.sendMessage(msg);
            }

            return true;
        }
    };

	/**
	 * Empty on purpose: the work is done in the filter, and this object exists so it can be
	 * registered and later removed by reference in destroy.
	 */
	private PacketListener packetallListener = new PacketListener() {
		public void processPacket(Packet packet) throws NotConnectedException {
		}
	};

	/**
	 * Parses a stanza's XML into a ChatMessage. Fields missing from the stanza stay unset, and
	 * after a parse error the partly filled object is still returned. Reading the to and from
	 * attributes loads vCards, so parsing makes network calls.
	 */
	public ChatMessage getMessageBody(String xmppBody) {
		ChatMessage mChatMessage = new ChatMessage();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Stanzas never carry a DOCTYPE; refuse entity declarations where the parser supports it
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// When the parser does not support that feature, entity references are left unexpanded
			// instead.
			dbf.setExpandEntityReferences(false);
		}
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new ByteArrayInputStream(xmppBody.getBytes("UTF-8")));
			// Only message elements are read; any other packet gives an empty ChatMessage.
			NodeList listMessage = doc.getElementsByTagName("message");
			if (listMessage != null && listMessage.getLength() > 0) {
				String from = null;
				for (int i = 0; i < listMessage.getLength(); i++) {
					Node nodeMessage = listMessage.item(i);
					NamedNodeMap map = nodeMessage.getAttributes();
					for (int j = 0; j < map.getLength(); j++) {
						Node node = map.item(j);
						String key = node.getNodeName();
						String vaule = node.getNodeValue();
						if ("to".equalsIgnoreCase(key)) {
							// Keeps the local part of the recipient: "1001@host/res" gives "1001".
							String to = vaule.substring(0, vaule.indexOf("@"));
							mChatMessage.setChatTo(to);
							mChatMessage.setReceiverName(getVcardNickName(to));
						} else if ("from".equalsIgnoreCase(key)) {
							// The full sender JID is kept, with domain and resource; only the
							// vCard lookup uses the local part.
							mChatMessage.setChatFrom(vaule);
							
							String userVcardName = getVcardNickName(vaule.split("@")[0]);
							
							mChatMessage.setSenderName(userVcardName);
							from = vaule;
						} else if ("id".equalsIgnoreCase(key)) {
							mChatMessage.setChatMessageId(vaule);
						} else if ("type".equalsIgnoreCase(key)) {
							// type "chat" marks a one-to-one message and uses the sender's local
							// part, lowercased, as chat id. "groupchat" uses the room JID's local
							// part with its case unchanged. Both read the from value captured by
							// the from branch.
							if (vaule.equals("chat")) {
								mChatMessage.setIsGroup(2);
								from = from.split("@")[0].toLowerCase();
								mChatMessage.setChatId(from);
							}
							if (vaule.equals("groupchat")) {
								mChatMessage.setIsGroup(1);
								from = from.split("@")[0];
								mChatMessage.setChatId(from);
							}
						}
					}
					
					NodeList listBody = nodeMessage.getChildNodes();
					for (int k = 0; k < listBody.getLength(); k++) {
						// Text and whitespace children are skipped; only element children are
						// matched by name.
						if (listBody.item(k).getNodeType() == Node.ELEMENT_NODE) {
							String keyNode = listBody.item(k).getNodeName();
							String valueNode = listBody.item(k).getTextContent();
							if ("demoVersion".equalsIgnoreCase(keyNode)) {
								mChatMessage.setDemoVersion(valueNode);
							} else if ("body".equalsIgnoreCase(keyNode)) {
								mChatMessage.setChatContent(valueNode);
							} else if ("thread".equalsIgnoreCase(keyNode)) {
								mChatMessage.setMessageThread(valueNode);
							} else if ("x".equalsIgnoreCase(keyNode)) {
								// Any x child triggers a scan of every x element in the document,
								// and any one with an invite child marks the message as an invite.
								NodeList listX = doc.getElementsByTagName("x");
								if (listX != null && listX.getLength() > 0) {
									for (int n = 0; n < listX.getLength(); n++) {
										Node nodeX = listX.item(n);
										NodeList listXd = nodeX.getChildNodes();
										for (int m = 0; m < listXd.getLength(); m++) {
											if ("invite".equalsIgnoreCase(listXd.item(m).getNodeName())) {
												mChatMessage.setInvite("invite");
												mChatMessage.setPresence("presence");
											}
										}
									}
								}
							} else if ("demoExternal".equalsIgnoreCase(keyNode)) {
								NodeList listDE = doc.getElementsByTagName("demoExternal");
								if (listDE != null && listDE.getLength() > 0) {
									for (int m = 0; m < listDE.getLength(); m++) {
										Node nodeDE = listDE.item(m);
										NodeList listDEnode = nodeDE.getChildNodes();
										for (int a = 0; a < listDEnode.getLength(); a++) {
											String keyNodeDE = listDEnode.item(a).getNodeName();
											String valueNodeDE = listDEnode.item(a).getTextContent();
											if ("demoVersion".equalsIgnoreCase(keyNodeDE)) {
												mChatMessage.setDemoVersion(valueNodeDE);
											} else if ("nickName".equalsIgnoreCase(keyNodeDE)) {
												mChatMessage.setUserNameXmpp(valueNodeDE);
											} else if ("avatar".equalsIgnoreCase(keyNodeDE)) {
												mChatMessage.setUserAvatarXmpp(valueNodeDE);
											} else if ("file".equalsIgnoreCase(keyNodeDE)) {
												mChatMessage.setExternalFile(valueNodeDE);
											} else if ("date".equalsIgnoreCase(keyNodeDE)) {
												// The date holds epoch milliseconds. Formatting and
												// reparsing at second precision uses the default
												// time zone both ways and drops the milliseconds, so
												// a value ending in 123 ms comes back with 0 ms. A
												// non-numeric value throws NumberFormatException.
												SimpleDateFormat formatXD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												Date date = formatXD.parse(formatXD.format(new Long(valueNodeDE).longValue()));
												mChatMessage.setChatTime(date);
											}
										}
									}
								}
							}
						}
					}
				}
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return mChatMessage;
	}
	
	/**
	 * Reflects only the listener's connected and connectionClosedOnError events, not whether the
	 * user is logged in.
	 */
	public static boolean xmppServerIsConnect() {
		return XMPPSERVER_STATE;
	}

	/**
	 * The singleton is cleared first so the next getInstance builds a new instance. The
	 * reconnection thread is then interrupted, the packet listener removed, and the connection
	 * disconnected.
	 */
	public void destroy() {
		jabberConnection = null;
		reconnection.interrupt();
		xmppConnection.removePacketListener(packetallListener);
		try {
			xmppConnection.disconnect();
		} catch (NotConnectedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only connected and connectionClosedOnError change XMPPSERVER_STATE; the other callbacks just
	 * log.
	 */
	class JabberConnectionListener implements ConnectionListener {

		@Override
		public void connected(XMPPConnection connection) {
			XMPPSERVER_STATE = true;
			LogUtils.info(TAG, "connected");
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			XMPPSERVER_STATE = false;
			LogUtils.info(TAG, "Connection close on error: " + e.toString());
		}

        @Override
        public void authenticated(XMPPConnection connection) {
            LogUtils.info(TAG, "authenticated");
        }

		@Override
		public void connectionClosed() {
			LogUtils.info(TAG, "Connection Closed");
		}

		@Override
		public void reconnectingIn(int seconds) {
			LogUtils.info(TAG, "Reconnection in " + seconds);
		}

		@Override
		public void reconnectionFailed(Exception e) {
			LogUtils.info(TAG, "Reconnection fail: " + e.toString());
		}

		@Override
		public void reconnectionSuccessful() {
			LogUtils.info(TAG, "Reconnection SuccessFul");
		}

	}
}
