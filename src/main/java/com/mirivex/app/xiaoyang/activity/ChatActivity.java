/*
 * Runs one chat screen: a one-to-one chat over an XMPP Chat, or a group chat through a joined
 * MultiUserChat room, chosen in onCreate from the intent's sessionIsGroup extra. Outgoing text,
 * shares, images and voice pass through the send overloads, which build a wire MyMessage and a
 * stored ChatMessage and replace the chat's Session row. Images and voice first appear as local
 * placeholders, are uploaded, then are swapped for a message carrying the uploaded URL. Incoming
 * messages arrive as message 2 on handlerChat, are routed by chatReciver and end in
 * chatReceiverData, gated by the static Constant.ISOFFLINE marking the open chat.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ChatAdapter;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserInfo;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxaudio.Recoder;
import com.mirivex.app.xiaoyang.chat.xxaudio.VoicePlayer;
import com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxentity.MyMessage;
import com.mirivex.app.xiaoyang.chat.xxentity.Session;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.fragment.ContactGroupsFragment;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.utils.XmppUtils;
import com.mirivex.app.xiaoyang.view.RecordButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Implementing OnClickListener lets one onClick switch serve every button that initView registers.
 * The static getChatInstance lets other classes reach the live screen's handlerChat and post the
 * message codes declared below.
 */
public class ChatActivity extends Activity implements View.OnClickListener {
    /**
     * Request code for the ACTION_PICK gallery intent. It shares the value 2 with the
     * incoming-message code of handlerChat, but one is an activity request code and the other a
     * Handler what, so they never collide.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    public static final String TAG = "ChatActivity";

    /**
     * State codes read from the intent's state extra or passed to ChatShareActivity. 100 marks a
     * share started from this screen. In a single chat, 103, 104, 105, 112 and 113 make onCreate
     * send a share as soon as the screen opens.
     */
    public static final int CHATACTIVITY_TO_CHATSHARE = 100;             //个人主页到分享
    public static final int PERSONALCENTER_TO_CHATSHARE = 103;             //个人中心主页到分享
    public static final int AUDIOPLAYER_TO_CHATSHARE = 104;             //音频播放界面到分享
    public static final int LYRICDETAILS_TO_CHARSHARE = 105;             //音频的歌词页面到分享
    /**
     * What codes for handlerChat, posted by other screens through getChatInstance().handlerChat.
     */
    public static final int UPDATE_GROUPNAME = 106;                      //修改群名称
    public static final int REFRESH_CHAT_LIST = 107;                     //刷新消息列表
    public static final int LOAD_MORE_DATA = 108;                        //加载更多数据
    public static final int KICKED_TO_GROUP = 109;                        //踢出群
    public static final int REFUSE_RECORD = 110;                         //取消录音
    public static final int POSTER_TO_CHARSHARE = 112;                   //图片分享到聊天
    public static final int DYNAMIC_TO_CHARSHARE = 113;                  //动态分享到聊天

    /**
     * Set to this in onCreate and cleared in onDestroy, so it is non-null only while a chat screen
     * is alive. A second chat screen overwrites it.
     */
    private static ChatActivity getChatInstance = null;
    public ImageView voiceImage, moreImage, shareImage, keyboardImage; //左右按钮图片
    public ImageView bakImage, accountIcon;                      //返回按钮，title id
    public TextView accountName;                                 //个人聊天名称
    public Button sendBtn;                                       //发送按钮
    public ImageView groupChatRightIcon;
    public ImageView morePhotoImage, morePicture, moreShareToFriend;            //照相，图库,发送，
    public JabberConnection jc = null;
    public EditText messageEdit;
    public LinearLayout morePhotoShareLayout;
    public RspUserInfo personnalData;
    public String userId;
    public RecordButton startRecordBtn;

    public ListView chatListView;
    /**
     * Filled only by the AUDIOPLAYER_TO_CHATSHARE branch of onCreate, holding the one work that
     * was shared.
     */
    public List<WorksDto> worksDtoList;        //分享作品存储数据


    public ChatAdapter adapter;
    public List<Session> sessionList;
    /**
     * Local history store. Chat messages are keyed by chat id, and there is one Session row per
     * chat for the conversation list.
     */
    public ChatHistoryTblHelper messageProcessorUtil;
    public String nickName, userIcon, account;
    public Session sessionMessage;
    private String friendsIconUrl;

    /**
     * Group state, filled only when onCreate takes the group branch. groupId is lowercased there
     * and serves as room name, history key and session key at once.
     */
    private int groupMemberCount;
    private String groupUserId;
    private String groupName, groupId;
    private MultiUserChat multiUserChat;
    private boolean isOwner;
    private ChatGroupBean chatGroups;
    /**
     * Overwritten by every incoming message in handler case 2. chatFromId becomes the sender id
     * stored on received group ChatMessages.
     */
    private String chatFromId, chatAvatar;
    public String cameraPath;
    /**
     * Placeholders shown while a camera or gallery image uploads. They are kept in fields so the
     * upload callback can remove the same object from chatList.
     */
    private ChatMessage chatMessageCamera, chatMessageGallery;
    /**
     * Id of the open chat: the friend's user id in a single chat, groupId in a group. Handler case
     * 2 drops messages for any other id, and the avatar click parses this value as an int.
     */
    private String flagUserId;
    /**
     * Backing list handed to the adapter through setList. Every send and receive path appends to
     * it, and creates it first if it is null.
     */
    public List<ChatMessage> chatList = null;
    private List<Recoder> recoderList = new ArrayList<>();
    public Chat chat = null;
    private String chatGroupType;
    /**
     * Request code for the camera capture intent. 0x65 is 101.
     */
    private final int REQUEST_CAMERA = 0x00000065;
    /**
     * Parity counter for the more button. On an odd count the press shows the photo/share panel,
     * on an even count it hides it; each press increments the counter.
     */
    int click = 1;
    private ChatMessage chatMessageVoice = null;
    public Context mContext;
    private ImageLoader imageLoader;


    /**
     * One-shot flag: "stoptime" makes the next recording callback discard its result.
     */
    private String StopTime = "time";
    /**
     * Handler bound to the main thread, where the activity's fields are initialised. Other
     * components and upload callbacks post to it. onDestroy clears it and sets it to null.
     */
    public Handler handlerChat = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Redraws the list from the current chatList without reloading history.
                case REFRESH_CHAT_LIST:
                    adapter.notifyDataSetChanged();  //刷新整个消息列表
                    break;
                // Replaces the adapter with one built from the full history stored under groupId.
                // It then scrolls to the bottom twice: once now, and again 500 ms later once the
                // list has laid out the new rows.
                case LOAD_MORE_DATA:
                    chatList = messageProcessorUtil.getChatHistoryList(groupId);
                    adapter = new ChatAdapter(ChatActivity.this, chatList, chatListView, groupName);
                    chatListView.setAdapter(adapter);
                    if (chatList != null && chatList.size() > 0) {
                        adapter.notifyDataSetChanged();
                        chatListView.setSelection(chatList.size()); // 跳到listview的最低端
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatListView.setSelection(chatList.size());
                            }
                        }, 500);
                    }
                    break;
                case UPDATE_GROUPNAME:         //修改群组名称
                    String groupName = (String) msg.obj;
                    accountName.setText(groupName);  //更新title
                    // Stores the new name in the field as well as the title, so later sends,
                    // session rows and the group info screen use it.
                    ChatActivity.this.groupName = groupName;
                    break;
                // After this, onFinish drops the next finished recording and sets StopTime back to
                // "time".
                case REFUSE_RECORD:
                    StopTime = "stoptime";
                    break;
                case KICKED_TO_GROUP:        //被踢出群
                    // Closes the screen. onDestroy then resets the open-chat marker.
                    finish();
                    break;
                // Incoming message from the connection layer. msg.obj is a HashMap of strings,
                // except isGroupChat, which must be an Integer because the cast unboxes it.
                case 2:
                    HashMap map = (HashMap) msg.obj;
                    String chatBody = (String) map.get("chatContent");
                    // This local userId shadows the field and holds the chat id the message
                    // belongs to: the friend's id or the group id.
                    String userId = (String) map.get("userId");
                    int chatType = (int) map.get("isGroupChat");
                    chatFromId = (String) map.get("chatFromId");
                    String invite = (String) map.get("invite");
                    String presence = (String) map.get("presence");
                    String demoVerson = (String) map.get("demoVersion");
                    chatAvatar = (String) map.get("chatToIcon");           //他发给我的消息   聊天消息中的头像
                    String chatMessageId = (String) map.get("chatMessageId");
                    String userName = (String) map.get("personName");
                    String extarnalFile = (String) map.get("externalFile");
                    LogUtils.info("chatAvatar", "ChatActivity chatAvatar:" + chatAvatar
                            + " ,chatFromId:" + chatFromId + " ,groupUserId:" + groupUserId + " , invite : " + invite + " , presence: " + presence);
                    // A message is shown and stored only when every test passes. This screen must
                    // still be the registered open chat, and the message must belong to that chat.
                    // The sender must not be the current user's id, and the message id must not
                    // already be stored. The sender must also differ from the user's own nickname,
                    // and the body must be non-null. Example: a group echo of my own message has
                    // chatFromId equal to groupUserId and stops at the third test.
                    if (Constant.ISOFFLINE.equals(flagUserId)) {
                        if (userId.equals(flagUserId)) {

                            if (!chatFromId.equals(groupUserId)) {
                                // The duplicate check against stored history keeps a redelivered
                                // message from appearing twice.
                                if (!messageProcessorUtil.queryChatMessageIdIsExists(chatMessageId, String.valueOf(userId))) {
                                    if (!chatFromId.equals(UserInfoDao.getUserinfoNickName()) && chatBody != null) {
                                        chatReciver(chatBody, chatType, demoVerson, chatAvatar, chatMessageId, userName, extarnalFile);
                                    } else {
                                        LogUtils.info("ChatActivity", "this message is mine!");
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 119:
                    // Asks the group list fragment to refresh, then closes. If that fragment does
                    // not exist, the screen stays open.
                    if (ContactGroupsFragment.getInstance() != null) {
                        ContactGroupsFragment.getInstance().upadateGrouplistHanler.sendEmptyMessage(ContactGroupsFragment.UPADATE_GROUPLIST);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns null when no chat screen is alive.
     */
    public static ChatActivity getChatInstance() {
        return getChatInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must run before either branch touches accountName, chatListView
        // or adapter, and SmackAndroid.init runs before the connection is fetched. sessionIsGroup
        // equal to 2 selects the single chat. Any other value, including a missing extra, takes
        // the group branch and needs a groupChatItem extra.
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow(), this);
        setContentView(R.layout.activity_chat);
        getChatInstance = this;
        mContext = this;
        messageProcessorUtil = new ChatHistoryTblHelper();
        imageLoader = ImageLoader.getInstance();
        initView();
        SmackAndroid.init(this);
        jc = JabberConnection.getInstance();
        chatGroupType = "chat";
        int chatType = getIntent().getIntExtra("sessionIsGroup", 0);
        personnalData = (RspUserInfo) getIntent().getSerializableExtra("RspUserInfo");
        if (chatType == 2) {
            userId = String.valueOf(personnalData.getData().getUserId());
            flagUserId = String.valueOf(personnalData.getData().getUserId());
            // Registering the open chat id in the static lets handler case 2 and chatReceiverData
            // recognise this screen as current.
            Constant.ISOFFLINE = flagUserId;
            account = UserInfoDao.getUserInfoId();
            LogUtils.error("text", "oncreate account :" + account);
            // The friend's nickname is trimmed and used as the title, and later as the receiver
            // name on every outgoing ChatMessage and Session.
            nickName = personnalData.getData().getNickName().trim();    //发送方昵称--> friends昵称
            accountName.setText(nickName);

            accountIcon.setVisibility(View.VISIBLE);  //副标题图片
            groupChatRightIcon.setVisibility(View.GONE);
            userIcon = personnalData.getData().getAvatar();   //发送方头像--> friends的头像
            imageLoader.displayImage(userIcon, accountIcon);
            friendsIconUrl = personnalData.getData().getAvatar();
            String userinfoId = userId;

            // The peer address is the friend's numeric user id at the service domain. Every
            // single-chat send and the low-version notice reuse this Chat object.
            chat = ChatManager.getInstanceFor(jc.getConnection()).createChat(userinfoId + "@" + Constant.SERVICE_NAME, null);
            chatList = new ArrayList<ChatMessage>();
            // The empty list created just before is replaced at once by the stored history for
            // this friend.
            chatList = messageProcessorUtil.getChatHistoryList(userId);
            LogUtils.info("ChatActivity", "chatList : " + chatList);
            adapter = new ChatAdapter(ChatActivity.this, chatList, chatListView, groupName);
            chatListView.setAdapter(adapter);
            // Scrolls to the bottom now, and again after 500 ms, so the last row is visible once
            // layout has finished.
            if (chatList != null && chatList.size() > 0) {
                adapter.notifyDataSetChanged();
                chatListView.setSelection(chatList.size()); // 跳到listview的最低端
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatListView.setSelection(chatList.size());
                    }
                }, 500);
            }
            //判断是否是分享过来的信息
            int state = getIntent().getIntExtra("state", 0);
            // A state of 0, or any value not listed, sends nothing. Each share is a pipe-joined
            // string whose first field is a Constant type tag. Example for a profile share:
            // CHATSHARE|id|avatar|nickname|tags. Receivers split on the pipe, so a field that
            // itself contains a pipe shifts the fields after it.
            switch (state) {
                case PERSONALCENTER_TO_CHATSHARE:
                    RspUserInfo shareData = (RspUserInfo) getIntent().getSerializableExtra("shareContent");
                    String shareUserId = String.valueOf(shareData.getData().getUserId());
                    String shareAvatar = shareData.getData().getAvatar();
                    String shareNickName = shareData.getData().getNickName();
                    String shareTags = shareData.getData().getTags();
                    // Sent as a text-style message with no attachment, type code 8.
                    sendShare(Constant.CHATSHARE + "|" + shareUserId + "|" + shareAvatar + "|" + shareNickName + "|" + shareTags, chatGroupType);
                    break;
                case AUDIOPLAYER_TO_CHATSHARE:   //播放音频到分享
                    WorksDto workData = (WorksDto) getIntent().getSerializableExtra("workData");
                    String musicId = String.valueOf(workData.getWorksId());
                    String musicTitle = workData.getTitle();
                    String musicAvatar = workData.getUser().getAvatar();
                    String musicNickName = workData.getUser().getNickName();
                    workData.getDate();
                    // Music share body: CHATDEMO|worksId|title|authorAvatar|authorNickName.
                    sendShareMusic(Constant.CHATDEMO + "|" + musicId + "|" + musicTitle + "|" + musicAvatar + "|" + musicNickName, chatGroupType);
                    worksDtoList = new ArrayList<>();
                    worksDtoList.add(workData);
                    break;
                case LYRICDETAILS_TO_CHARSHARE:
                    WorksDto lyricWorkData = (WorksDto) getIntent().getSerializableExtra("LyricData");
                    String lyricId = String.valueOf(lyricWorkData.getWorksId());
                    String lyricTitle = lyricWorkData.getTitle();
                    String lyricNickName = lyricWorkData.getUser().getNickName();
                    String lyricAvatar = lyricWorkData.getUser().getAvatar();
                    // Lyric share body puts nickname before avatar:
                    // CHATLYRIC|id|title|nickname|avatar.
                    sendLyric(Constant.CHATLYRIC + "|" + lyricId + "|" + lyricTitle + "|" + lyricNickName + "|" + lyricAvatar, chatGroupType);
                    break;
                case POSTER_TO_CHARSHARE:   //分享图片到聊天
                    // reSendImage uploads first and sends only after a successful upload, so no
                    // placeholder appears here.
                    String imgPath = getIntent().getExtras().getString("IMAGE_PATH");
                    if (imgPath != null) {
                        reSendImage(imgPath, chatGroupType);
                    }
                    break;
                case DYNAMIC_TO_CHARSHARE:
                    RspPaperDetailBean.DataEntity dynamicData = (RspPaperDetailBean.DataEntity) getIntent().getSerializableExtra("dynamicData");
                    RspUserInfo dynamicPeosnalData = (RspUserInfo) getIntent().getSerializableExtra("RspUserInfo");
                    String tweetId = String.valueOf(dynamicData.getTweetId() + "");
                    String userContent = dynamicData.getContent();
                    String dynamicNickName = dynamicData.getUser().getNickName();
                    // The card uses the first picture's URL, so the shared dynamic must carry at
                    // least one picture.
                    String dynamicIcon = dynamicData.getPics().get(0).getUrl();
                    // Dynamic share body: CHATDYNAMIC|tweetId|content|firstPicUrl|nickname, with
                    // type code 17.
                    sendDynamic(Constant.CHATDYNAMIC + "|" + tweetId + "|" + userContent + "|" + dynamicIcon + "|" + dynamicNickName, chatGroupType);
                    break;
                default:
                    break;
            }

        } else {
            // Group branch. Tagging sends as "groupchat" makes the send paths use multiUserChat
            // and key history and sessions by groupId.
            chatGroupType = "groupchat";
            accountIcon.setVisibility(View.GONE);
            groupChatRightIcon.setVisibility(View.VISIBLE);
            chatGroups = (ChatGroupBean) getIntent().getSerializableExtra("groupChatItem");
            LogUtils.error("chatgroupssss", "item data : " + chatGroups.toString());
            isOwner = chatGroups.isOwner();
            groupName = chatGroups.getGroupName().trim();
            groupId = chatGroups.getChatGroupId().toLowerCase();
            groupMemberCount = chatGroups.getMemberCount();
            // groupUserId is the current user's own id. The group send paths replace the old
            // session row only while it is non-null, and handler case 2 uses it to spot the user's
            // own messages.
            groupUserId = UserInfoDao.getUserInfoUserId();
            accountName.setText(groupName);
            LogUtils.error("chatgroup", "groupName: " + groupName + " ,groupId : " + groupId + " ,groupUserId: " + groupUserId);
            flagUserId = groupId;
            Constant.ISOFFLINE = groupId;
            // The room address is groupId@conference.<service>, and joining uses the current
            // user's id as the room nickname. Join failures are only printed, so the screen opens
            // even when the room is not joined.
            multiUserChat = new MultiUserChat(jc.getConnection(), groupId + "@conference." + Constant.SERVICE_NAME);
            try {
                multiUserChat.join(UserInfoDao.getUserInfoUserId());
            } catch (SmackException.NoResponseException e) {
                e.printStackTrace();
            } catch (XMPPException.XMPPErrorException e) {
                e.printStackTrace();
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }

            chatList = new ArrayList<ChatMessage>();
            String direction = getIntent().getStringExtra("direction");
            // The createGroup direction only adds a toast for a freshly created group.
            if (direction != null && direction.equals("createGroup")) {
                ToastUtils.showMToast(this, "已向对方发送入群邀请");
            }
            // Group history is keyed by the lowercased groupId, the same key LOAD_MORE_DATA
            // reloads from.
            chatList = messageProcessorUtil.getChatHistoryList(groupId);
            adapter = new ChatAdapter(ChatActivity.this, chatList, chatListView, groupName);
            chatListView.setAdapter(adapter);
            if (chatList != null && chatList.size() > 0) {
                adapter.notifyDataSetChanged();
                chatListView.setSelection(chatList.size()); // 跳到listview的最低端
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatListView.setSelection(chatList.size());
                    }
                }, 500);
            }
        }


    }

    private void initView() {
        // Binds the views, sends every click to onClick, and sets the recorder, list, text and
        // focus listeners. onCreate relies on all of these fields being set before it uses them.
        bakImage = (ImageView) findViewById(R.id.img_base_left);

        accountIcon = (ImageView) findViewById(R.id.chat_right_icon);
        accountName = (TextView) findViewById(R.id.tv_base_title);
        groupChatRightIcon = (ImageView) findViewById(R.id.groupchat_chat_more_title);

        voiceImage = (ImageView) findViewById(R.id.btn_set_mode_voice);
        messageEdit = (EditText) findViewById(R.id.message_edit);
        shareImage = (ImageView) findViewById(R.id.iv_emoticons_normal);
        moreImage = (ImageView) findViewById(R.id.btn_more);
        sendBtn = (Button) findViewById(R.id.btn_send);
        morePhotoImage = (ImageView) findViewById(R.id.morePhoto);
        morePicture = (ImageView) findViewById(R.id.moremyphoto);
        moreShareToFriend = (ImageView) findViewById(R.id.moresharetofirend);
        keyboardImage = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        startRecordBtn = (RecordButton) findViewById(R.id.start_record_btn);

        // One animation instance is shared by both buttons. Each touch restarts it, fading from
        // half opacity to full over 100 ms.
        final AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(100);
        startRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startRecordBtn.startAnimation(animation);
                // Returning false leaves the touch unconsumed, so the normal click and record
                // handling still fire.
                return false;
            }
        });
        sendBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sendBtn.startAnimation(animation);
                return false;
            }
        });

        startRecordBtn.setSelected(true);

        morePhotoShareLayout = (LinearLayout) findViewById(R.id.more_photo_share_layout);
        chatListView = (ListView) findViewById(R.id.chat_list);
        morePhotoImage.setOnClickListener(this);
        morePicture.setOnClickListener(this);
        moreShareToFriend.setOnClickListener(this);
        bakImage.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        keyboardImage.setOnClickListener(this);
        startRecordBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        groupChatRightIcon.setOnClickListener(this);
        accountIcon.setOnClickListener(this);
        // RecordButton calls onFinish with the recording length and file path. The callback shows
        // and stores a placeholder whose body holds the local path, uploads the file, and on
        // success swaps the placeholder for a message with the uploaded URL.
        startRecordBtn.setOnRecoderButtonListener(new RecordButton.RecoderButtonListener() {
            @Override
            public void onFinish(int mTime, String voicePath) {
                // When REFUSE_RECORD has armed the flag, this recording is dropped: nothing is
                // shown, stored or uploaded.
                if (StopTime.equals("stoptime")) {
                    LogUtils.error("stop", "stop voice!");
                    StopTime = "time";
                } else {
                    StringBuffer strBuffer = new StringBuffer();
                    // Example: mTime 5 gives the placeholder body CHATVOICE|<voicePath>|5”.
                    String audioContent = mTime + "”";
                    String audioWorkAndVoice = strBuffer.append(Constant.CHATVOICE).append("|").append(voicePath).append("|").append(audioContent).toString();
                    // The recording's Base64 becomes the placeholder's attachment. It is empty if
                    // the file cannot be opened.
                    String body = encodeFile(voicePath, "voice");
                    if (chatGroupType.equals("chat")) {
                        chatMessageVoice = new ChatMessage("send", UserInfoDao.getUserinfoNickName(), nickName, userId,
                                audioWorkAndVoice, account, userId,
                                new Date(System.currentTimeMillis()), 6,
                                Constant.SINGLE_CHAT, JabberConnection.xmppServerIsConnect(), Constant.DEMOVERSION_A, body);
                        // Deleting the chat's existing Session before saving a new one keeps one
                        // row per chat, holding the latest message.
                        sessionList = messageProcessorUtil.getSessionHistoryList();   //消息列表，
                        if (sessionList != null) {
                            for (Session session : sessionList) {
                                String chatId = session.getSessionChatId();
                                if (chatId.equals(userId)) {
                                    messageProcessorUtil.deleteSession(userId);
                                }
                            }
                        }

                        //保存需要的消息记录，此时有了我的昵称也有了对方的昵称,在对方的名下创建记录，并且显示出来
                        sessionMessage = new Session("send", UserInfoDao.getUserinfoNickName(), nickName, Constant.SINGLE_CHAT,
                                nickName, userId,
                                audioWorkAndVoice, new Date(System.currentTimeMillis()),
                                "voice",
                                friendsIconUrl,null ,null ,true);
                        messageProcessorUtil.saveSessionHistory(sessionMessage);
                    }
                    // The group variant keys everything by groupId and also records the group id
                    // and the sender's nickname on the Session.
                    if (chatGroupType.equals("groupchat")) {
                        chatMessageVoice = new ChatMessage("send", UserInfoDao.getUserinfoNickName(), groupName, groupId,
                                audioWorkAndVoice, UserInfoDao.getUserInfoUserId(), groupId,
                                new Date(System.currentTimeMillis()), 6,
                                Constant.GROUP_CHAT, JabberConnection.xmppServerIsConnect(), Constant.DEMOVERSION_A, body);
                        sessionList = messageProcessorUtil.getSessionHistoryList();
                        if (sessionList != null) {
                            for (Session session : sessionList) {
                                String chatId = session.getSessionChatId();
                                if (groupUserId != null && chatId.equals(groupId)) {
                                    messageProcessorUtil.deleteSession(groupId);
                                }
                            }
                        }
                        //保存需要的消息记录，此时有了我的昵称也有了对方的昵称,在对方的名下创建记录，并且显示出来
                        sessionMessage = new Session("send", UserInfoDao.getUserinfoNickName(), groupName, Constant.GROUP_CHAT,
                                groupName, groupId,
                                audioWorkAndVoice, new Date(System.currentTimeMillis()),
                                "voice",
                                friendsIconUrl,
                                groupId,
                                UserInfoDao.getUserinfoNickName(),
                                true);
                        messageProcessorUtil.saveSessionHistory(sessionMessage);
                    }

                    // The placeholder is appended and saved so the user sees the voice at once,
                    // before the upload finishes.
                    if (chatMessageVoice != null) {
                        if (chatList == null) {
                            chatList = new ArrayList<ChatMessage>();
                            chatList.add(chatMessageVoice);
                            adapter.setList(chatList);
                        } else {
                            chatList.add(chatMessageVoice);
                            adapter.setList(chatList);
                        }
                        messageProcessorUtil.saveChatHistory(chatMessageVoice);
                        chatListView.setSelection(chatList.size() - 1);
                    }
                    ArrayList<String> chatImgList = new ArrayList<>();
                    chatImgList.add(voicePath);
                    final String finalVoicePath = voicePath;
                    final String finalAudioWorkAndVoice = audioWorkAndVoice;
                    final ChatMessage finalChatMessageVoice = chatMessageVoice;
                    // The upload list holds only this one file, so the response's first URL
                    // belongs to it.
                    UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.CHAT, chatImgList, new UpLoadFileUtils.OnUpLoadFileListener() {
                        @Override
                        public void onSuccess(UpLoadFileBean responseInfo) {
                            if (responseInfo != null && responseInfo.getCode() == 0) {
                                String audioPersonnalUrl = responseInfo.getData().get(0);
                                String mTimeL = mTime + "”";
                                StringBuffer strBuffer = new StringBuffer();
                                String localPath = encodeFile(finalVoicePath, "voice");
                                String voiceCompleteUrl = strBuffer.append(Constant.CHATVOICE).append("|").append(audioPersonnalUrl).append("|").append(mTimeL).toString();
                                String chatId = "";
                                if (chatGroupType.equals("groupchat")) {
                                    chatId = groupId;
                                }
                                if (chatGroupType.equals("chat")) {
                                    chatId = userId;
                                }
                                // Removes the placeholder from the list and its stored row,
                                // matched by the local-path body and the chat id. sendVoice then
                                // adds the real message, carrying the uploaded URL and a second
                                // Base64 encoding of the file.
                                chatList.remove(finalChatMessageVoice);
                                messageProcessorUtil.deleteMessage(finalAudioWorkAndVoice, chatId);
                                sendVoice(voiceCompleteUrl, chatGroupType, localPath);
                            } else {
                                // A non-zero response code leaves the placeholder in place and
                                // only logs.
                                LogUtils.error("ChatActivity", "error:" + responseInfo.getErrmsg());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            LogUtils.error("ChatActivity", "error:" + errorMsg);
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }
                    });


                    LogUtils.info("ChatActivity", " mTime : " + mTime + "  , filePath : " + voicePath + "   , recoderList : " + recoderList);
                }

            }


        });
        chatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the keyboard and the photo panel. Returning false keeps
                // scrolling working.
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                morePhotoShareLayout.setVisibility(View.GONE);
                return false;
            }
        });  //监听，当我在发送数据的时候，用户滑动chatlistview,那么软键盘需要隐藏，morephoto框需要隐藏，这个onTouch是聊天框范围内最先监听事件,...
        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text swaps the share and more buttons for the send button, and empty
                // text swaps them back. A single space counts as non-empty.
                if (!messageEdit.getText().toString().equals("")) {
                    sendBtn.setVisibility(View.VISIBLE);
                    shareImage.setVisibility(View.GONE);
                    moreImage.setVisibility(View.GONE);
                } else {
                    sendBtn.setVisibility(View.GONE);
                    shareImage.setVisibility(View.VISIBLE);
                    moreImage.setVisibility(View.VISIBLE);
                }
            }
        });
        messageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input scrolls to the last row now and again after 500 ms, so the
                // keyboard opening does not hide recent messages.
                if (chatList != null && chatList.size() > 0) {
                    adapter.notifyDataSetChanged();
                    chatListView.setSelection(chatList.size()); // 跳到listview的最低端
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatListView.setSelection(chatList.size());
                        }
                    }, 500);
                }
                morePhotoShareLayout.setVisibility(View.GONE);
            }
        });
        messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The same bottom scroll runs when the input gains focus, covering focus that does
                // not come from a tap.
                if (hasFocus) {
                    if (chatList != null && chatList.size() > 0) {
                        adapter.notifyDataSetChanged();
                        chatListView.setSelection(chatList.size()); // 跳到listview的最低端
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatListView.setSelection(chatList.size());
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    /**
     * Returns a file's Base64 text. For "image" it is a small PNG thumbnail, and for "voice" the
     * raw bytes. Any other type, or a voice file that cannot be read, yields the empty string. The
     * thumbnail size follows pictureDirection: landscape 150x90, portrait 90x150, square 90x90.
     */
    public String encodeFile(String imgPath, String types) {
        String chatImgBodyValue = "";
        Bitmap bitmap = null;
        File file = new File(imgPath);
        if (types.equals("image")) {
            String direction = pictureDirection(imgPath);
            if (direction.equals("landscape")) {
                bitmap = decodeSampledBitmapFromFile(imgPath, 150, 90);
            }

            if (direction.equals("portrait")) {
                bitmap = decodeSampledBitmapFromFile(imgPath, 90, 150);
            }

            if (direction.equals("rectangle")) {
                bitmap = decodeSampledBitmapFromFile(imgPath, 90, 90);
            }
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // bitmap  100-->使用默认图片100%"大小的质量   质量0 -- 100  baos  32k 输出流
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // byte      baos.toByte 输出流-->byte 2进制的字节数组   Base64 String
            chatImgBodyValue = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT); //Base64.DEFAULT 默认带换行，Base64.NO_WRAP 在需要上传的时候，一定要没有换行符
        }

        if (types.equals("voice")) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The buffer is 100 bytes longer than the reported length and is filled by a
                // single read. Only filesize bytes, the count that read returned, are encoded.
                byte fileBytes[] = new byte[(int) file.length() + 100];
                int filesize = fis.read(fileBytes);
                chatImgBodyValue = Base64.encodeToString(fileBytes, 0, filesize, Base64.DEFAULT);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether reading succeeded or failed.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return chatImgBodyValue;

    }

    /**
     * Scales to exactly the requested size without filtering, ignoring aspect ratio. The source is
     * recycled only when a new bitmap was made, because createScaledBitmap may return the source
     * itself when sizes already match.
     */
    private static Bitmap createScaleBitmap(Bitmap src, int dstWidth, int dstHeight, int inSampleSize) {
        Bitmap dst = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
        if (src != dst) {
            src.recycle();
        }
        return dst;
    }


    public Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth,
                                              int reqHeight) {
        // Works in two passes. A bounds-only decode reads the size without allocating pixels. A
        // second decode uses the computed sample size, and the result is scaled to exactly
        // reqWidth x reqHeight.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;
        return createScaleBitmap(
                BitmapFactory.decodeFile(filePath, options),
                reqWidth, reqHeight, options.inSampleSize);
    }

    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // Starts at 1 and doubles while both half-dimensions, divided by the current size, still
        // exceed their targets. The local width holds outHeight and height holds outWidth.
        // Example: a 4000x3000 image with target 150x90 gives halves 1500 and 2000. At 16 these
        // become 93 and 125, and 125 is not above 150, so 16 is returned and the decode is about
        // 250x187 before scaling.
        int inSampleSize = 1;
        final int width = options.outHeight;
        final int height = options.outWidth;
        if (width > reqHeight || height > reqWidth) {
            int heightRatio = width / 2;
            int widthRatio = height / 2;
            while ((heightRatio / inSampleSize) > reqHeight && (widthRatio)
                    / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private String pictureDirection(String imgPath) {
        String result = "";
        // Bounds-only decode, so no pixels are loaded. The result is "landscape" when outWidth is
        // greater than outHeight, "portrait" when it is smaller, and "rectangle" when they are
        // equal.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        final int width = options.outHeight;
        final int height = options.outWidth;

        if (height > width) {
            result = "landscape";
        }
        if (height < width) {
            result = "portrait";
        }
        if (height == width) {
            result = "rectangle";
        }

        LogUtils.error("galleryPath", "pictureDirection : " + result);
        return result;
    }


    //聊天的接受数据
    public void chatReciver(String msg, int chatType, String demovision, String chatToIcon,
                            String chatMessageId, String userName, String extarnalFile) {
        // A body containing "|" whose first segment is a known type tag is a structured message
        // and is dispatched by that tag. Any other body is plain text.
        boolean isContainer = msg.contains("|");//判断聊天分享内容是否有关键字(全部),过滤自由输入
        // Splits on the escaped pipe. A body with no pipe yields itself as demofrom but is still
        // routed to text, because isContainer is false. A tag accepted by XmppUtils.isMessageFlag
        // that matches none of the seven constants below leads to no call.
        String demofrom = msg.split("\\|")[0];
        if (isContainer && XmppUtils.isMessageFlag(demofrom)) {
            if (demofrom.equals(Constant.CHATIMAGE)) {  //发送图片-->接受图片
                receiverImage(msg, chatType, demovision, chatToIcon, chatMessageId, userName, extarnalFile);
            }
            if (demofrom.equals(Constant.CHATVOICE)) { //发送语音-->接受语音
                receiverVoice(msg, chatType, demovision, chatToIcon, chatMessageId, userName, extarnalFile);
            }
            if (demofrom.equals(Constant.CHATSHARE)) {  //发送分享用户-->接受分享用户
                receiverShare(msg, chatType, demovision, chatToIcon, chatMessageId, userName, extarnalFile);
            }
            if (demofrom.equals(Constant.CHATDEMO)) { //发送分享音频的--->接受分享音频
                receiverShareMusic(msg, chatType, demovision, chatToIcon, chatMessageId, userName, extarnalFile);
            }
            if (demofrom.equals(Constant.CHATLYRIC)) {  //发送播放音频的歌词
                receiverShareLyric(msg, chatType, demovision, chatToIcon, chatMessageId, userName, extarnalFile);
            }
            if (demofrom.equals(Constant.CHATBANNER)) {  //顶部banner
                receiverShareNanner(msg, chatType, demovision, chatToIcon, chatMessageId, userName, extarnalFile);
            }
            if (demofrom.equals(Constant.CHATDYNAMIC)) {    //发送分享动态-->接受分享动态
                receiverShareDynamic(msg, chatType, demovision, chatToIcon, chatMessageId, userName, extarnalFile);
            }
        } else {
            receiverText(msg, chatType, demovision, chatToIcon, chatMessageId, userName, extarnalFile); //接受的是文字信息
        }
    }

    private void chatReceiverData(String chatBody, int chatTypeReceiver, String demoversonChecked, int messageType
            , String demofrom, String chatToIconReceiverPersonnalUrl, String chatMessageId, String userNameReceiver,
                                  String extarnalFile) {
        // This is the shared end point of every receiver. It builds a receive ChatMessage with the
        // given type code and tag, and replaces the chat's Session row. It then appends the
        // message to chatList, stores it while this screen is still the open chat, and scrolls to
        // the last row.
        boolean isConnect = PilotUtils.isNetworkConnected(mContext);
        String demovison = "";
        // A sender with no version is treated as DEMOVERSION_A. When the parsed version is below
        // DEMOVERSION_CURRENT, a fixed notice goes back through the chat or the room, and the
        // message is still shown. A non-numeric version makes parseFloat throw.
        if (demoversonChecked == null) {
            demovison = Constant.DEMOVERSION_A;
        } else {
            demovison = demoversonChecked;
        }

        if (Float.parseFloat(demovison) < Float.parseFloat(Constant.DEMOVERSION_CURRENT)) {
            if (chatTypeReceiver == Constant.SINGLE_CHAT) {
                try {
                    chat.sendMessage("您的版本过低，对方将不能回复您的消息");
                } catch (XMPPException e) {
                    e.printStackTrace();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }
            if (chatTypeReceiver == Constant.GROUP_CHAT) {
                try {
                    multiUserChat.sendMessage("您的版本过低，对方将不能回复您的消息");
                } catch (XMPPException e) {
                    e.printStackTrace();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }
        }

        ChatMessage chatMessage = null;
        if (chatTypeReceiver == Constant.SINGLE_CHAT) {
            chatMessage = new ChatMessage("receive", userNameReceiver, UserInfoDao.getUserinfoNickName(),
                    nickName, chatMessageId, chatToIconReceiverPersonnalUrl, userId,
                    chatBody, userId, account, new Date(System.currentTimeMillis()),
                    messageType, Constant.SINGLE_CHAT, isConnect, demovison, extarnalFile);
            // Deleting the old single-chat Session before saving keeps the conversation list at
            // one entry per friend, holding the latest received body.
            sessionList = messageProcessorUtil.getSessionHistoryList();
            if (sessionList != null) {
                for (Session session : sessionList) {
                    //单聊，session -->userId  (存信息的时候， session的id，取的是userId)
                    // 群聊， session --> groupId  (存信息的时候， session的id，取的是groupId)
                    String chatId = session.getSessionChatId();
                    if (chatId.equals(userId)) {
                        messageProcessorUtil.deleteSession(userId);
                    }
                }
            }
            sessionMessage = new Session("receive", userNameReceiver, UserInfoDao.getUserinfoNickName(),
                    Constant.SINGLE_CHAT, nickName, userId,
                    chatBody, new Date(System.currentTimeMillis()), demofrom,
                    friendsIconUrl, null, null,true);
            messageProcessorUtil.saveSessionHistory(sessionMessage); //界面存入到数据库
        }
        // Group receipts store chatFromId as the sender, while the chat id and session key are
        // groupId.
        if (chatTypeReceiver == Constant.GROUP_CHAT) {
            chatMessage = new ChatMessage("receive", userNameReceiver, UserInfoDao.getUserinfoNickName(),
                    groupName, chatMessageId, chatToIconReceiverPersonnalUrl, groupId,
                    chatBody, chatFromId, groupId, new Date(System.currentTimeMillis()),
                    messageType, Constant.GROUP_CHAT, isConnect, demovison, extarnalFile);
            sessionList = messageProcessorUtil.getSessionHistoryList();
            if (sessionList != null) {
                for (Session session : sessionList) {
                    String chatId = session.getSessionChatId();
                    if (chatId.equals(groupId)) {
                        messageProcessorUtil.deleteSession(chatId);
                    }
                }
            }
            sessionMessage = new Session("receive", userNameReceiver, UserInfoDao.getUserinfoNickName(),
                    Constant.GROUP_CHAT, groupName, groupId,
                    chatBody, new Date(System.currentTimeMillis()), demofrom, friendsIconUrl, groupId, userNameReceiver,true);
            messageProcessorUtil.saveSessionHistory(sessionMessage); //界面存入到数据库
        }

        if (chatList == null) {
            chatList = new ArrayList<ChatMessage>();
            chatList.add(chatMessage);
            adapter.setList(chatList);
        } else {
            chatList.add(chatMessage);
            adapter.setList(chatList);
        }
        // Compares references, not contents. It is true only while the static still holds the same
        // String object that onCreate assigned from flagUserId. After leaving the screen it holds
        // "102".
        if (Constant.ISOFFLINE == flagUserId) {
            messageProcessorUtil.saveChatHistory(chatMessage);
        }
        adapter.notifyDataSetChanged();
        chatListView.setSelection(chatList.size() - 1); // 跳到listview的最低端
    }


    //接受文字信息
    private void receiverText(String textBody, int chatType, String demovision, String chatToIcon, String chatMessageId, String userName, String extarnalFile) {
        // Receive-side type codes are: text 1, image 2, voice 3, user share 7, music 9, lyric 11,
        // banner 11, dynamic 18. The send side uses 4, 5, 6, 8, 10, 12 and 17. The demofrom string
        // is stored as the Session's message kind.
        int messageType = 1;
        String demofrom = "text";
        chatReceiverData(textBody, chatType, demovision, messageType, demofrom, chatToIcon, chatMessageId, userName, extarnalFile);
    }

    //接收图片信息
    private void receiverImage(String imageBody, int chatType, String demovision, String chatToIcon, String chatMessageId, String userName, String extarnalFile) {
        int messageType = 2;
        String demofrom = "image";
        chatReceiverData(imageBody, chatType, demovision, messageType, demofrom, chatToIcon, chatMessageId, userName, extarnalFile);
    }

    //接受语音信息
    private void receiverVoice(String audioBody, int chatType, String demovision, String chatToIcon, String chatMessageId, String userName, String extarnalFile) {
        int messageType = 3;
        String demofrom = "voice";
        chatReceiverData(audioBody, chatType, demovision, messageType, demofrom, chatToIcon, chatMessageId, userName, extarnalFile);
    }

    //接受人员分享
    private void receiverShare(String userShareBody, int chatType, String demovision, String chatToIcon, String chatMessageId, String userName, String extarnalFile) {
        int messageType = 7;
        String demofrom = "sharefriends";
        chatReceiverData(userShareBody, chatType, demovision, messageType, demofrom, chatToIcon, chatMessageId, userName, extarnalFile);
    }

    //接受分享音频
    private void receiverShareMusic(String musicShareBody, int chatType, String demovision, String chatToIcon
            , String chatMessageId, String userName, String extarnalFile) {
        int messageType = 9;
        String demofrom = "sharemusic";
        chatReceiverData(musicShareBody, chatType, demovision, messageType, demofrom, chatToIcon, chatMessageId, userName, extarnalFile);
    }

    //接受歌词分享
    private void receiverShareLyric(String lyricShareBody, int chatType, String demovision, String chatToIcon
            , String chatMessageId, String userName, String extarnalFile) {
        int messageType = 11;
        String demofrom = "sharelyric";
        chatReceiverData(lyricShareBody, chatType, demovision, messageType, demofrom, chatToIcon, chatMessageId, userName, extarnalFile);
    }

    //接受动态信息分享
    private void receiverShareDynamic(String dynamicShareBody, int chatType, String demovision, String chatToIcon
            , String chatMessageId, String userName, String extarnalFile) {
        int messageType = 18;
        String demofrom = "sharedynamic";
        chatReceiverData(dynamicShareBody, chatType, demovision, messageType, demofrom, chatToIcon, chatMessageId, userName, extarnalFile);
    }


    //接受广告
    private void receiverShareNanner(String bannerBody, int chatType, String demovision, String chatToIcon, String chatMessageId,
                                     String userName, String extarnalFile) {
        // Uses the same code 11 as receiverShareLyric, so stored lyric and banner messages differ
        // only by the sharebanner tag on the Session.
        int messageType = 11;
        String demofrom = "sharebanner";
        chatReceiverData(bannerBody, chatType, demovision, messageType, demofrom, chatToIcon, chatMessageId, userName, extarnalFile);
    }


    private void groupIsExistByGetGroupInfo(String chatId, String body, String imgBody) {
        // Sends one groupchat stanza to the room. The MyMessage carries the current user's icon
        // and nickname, plus imgBody unless imgBody is null or a single space. Send failures are
        // only printed, so the caller's local copy stays even when nothing went out.
        MyMessage message = null;
        if (imgBody != null && !imgBody.equals(" ")) {
            message = new MyMessage(body, UserInfoDao.getUserInfoIcon(), UserInfoDao.getUserinfoNickName(), imgBody);
        } else {
            message = new MyMessage(body, UserInfoDao.getUserInfoIcon(), UserInfoDao.getUserinfoNickName());
        }
        message.setTo(chatId + "@conference." + Constant.SERVICE_NAME);
        message.setBody(body);
        message.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
        try {
            multiUserChat.sendMessage(message);
        } catch (XMPPException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    //发送消息
    private void send(String imgBody, String body, String types, int messageType, String demofrom) {

        // Text-style send. When imgBody is present and not a single space, it rides on the wire
        // message as an attachment. sendText and the share senders pass null, so they attach
        // nothing, while sendVoice passes the voice Base64. The disconnection toasts are only
        // warnings: the message is still stored and shown.
        boolean isConnect = PilotUtils.isNetworkConnected(mContext);
        MyMessage message = null;
        if (imgBody != null && !imgBody.equals(" ")) {
            message = new MyMessage(body, UserInfoDao.getUserInfoIcon(), UserInfoDao.getUserinfoNickName(), imgBody);
        } else {
            LogUtils.error("sendText", "userIcon : " + UserInfoDao.getUserInfoIcon() + " , username : " + UserInfoDao.getUserinfoNickName() + " , chatType : " + types);
            message = new MyMessage(body, UserInfoDao.getUserInfoIcon(), UserInfoDao.getUserinfoNickName());
        }
        if (!isConnect) {
            ToastUtils.showMToast(mContext, "网络已断开");
        }
        if (!JabberConnection.xmppServerIsConnect()) {
            ToastUtils.showMToast(mContext, "聊天服务器已断开");
        }
        ChatMessage chatMessage = null;
        // A single chat goes out over the Chat only when the network check passes, while the
        // stored ChatMessage records the XMPP server state instead. A null body skips the whole
        // single-chat path and leaves chatMessage null.
        if (types.equals("chat")) {
            String textMessage = body;
            if (textMessage != null) {
                chatMessage = new ChatMessage("send", UserInfoDao.getUserinfoNickName(), nickName, userId, textMessage,
                        account, userId, new Date(System.currentTimeMillis()), messageType,
                        Constant.SINGLE_CHAT, JabberConnection.xmppServerIsConnect(), Constant.DEMOVERSION_A, imgBody);
                // Deleting the friend's old Session before saving the new one keeps one
                // conversation entry per chat.
                sessionList = messageProcessorUtil.getSessionHistoryList();   //消息列表，
                if (sessionList != null) {
                    for (Session session : sessionList) {
                        String chatId = session.getSessionChatId();
                        if (chatId.equals(userId)) {
                            messageProcessorUtil.deleteSession(userId);
                        }
                    }
                }

                //保存需要的消息记录，此时有了我的昵称也有了对方的昵称,在对方的名下创建记录，并且显示出来
                sessionMessage = new Session("send", UserInfoDao.getUserinfoNickName(), nickName, Constant.SINGLE_CHAT,
                        nickName, userId,
                        textMessage, new Date(System.currentTimeMillis()),
                        demofrom,
                        friendsIconUrl,null,null ,true);
                messageProcessorUtil.saveSessionHistory(sessionMessage);
                if (isConnect) {
                    try {
                        chat.sendMessage(message);
                    } catch (SmackException.NotConnectedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                LogUtils.info("ChatActivity", "textMessage is null!");
            }
        }

        // The group path has no null-body guard, and it stores the network state, not the XMPP
        // server state, on the ChatMessage.
        if (types.equals("groupchat")) {
            String textMessage = body;
            chatMessage = new ChatMessage("send", UserInfoDao.getUserinfoNickName(), groupName, groupId, textMessage,
                    UserInfoDao.getUserInfoUserId(), groupId, new Date(System.currentTimeMillis()), messageType,
                    Constant.GROUP_CHAT, isConnect, Constant.DEMOVERSION_A, imgBody);
            LogUtils.error("ChatActivity", "send group text , groupUserId : " + groupUserId + " ,textMessage: " + textMessage + " , groupId : " + groupId);
            sessionList = messageProcessorUtil.getSessionHistoryList();
            LogUtils.error("ChatActivity", "db : " + sessionList);
            if (sessionList != null) {
                for (Session session : sessionList) {
                    String chatId = session.getSessionChatId();
                    if (groupUserId != null && chatId.equals(groupId)) {
                        messageProcessorUtil.deleteSession(groupId);
                    }
                }
            }

            //保存需要的消息记录，此时有了我的昵称也有了对方的昵称,在对方的名下创建记录，并且显示出来
            sessionMessage = new Session("send", UserInfoDao.getUserinfoNickName(), groupName, Constant.GROUP_CHAT,
                    groupName, groupId,
                    textMessage, new Date(System.currentTimeMillis()),
                    demofrom,
                    friendsIconUrl, groupId,
                    UserInfoDao.getUserinfoNickName(),
                    true);
            messageProcessorUtil.saveSessionHistory(sessionMessage);
            if (isConnect) {
                groupIsExistByGetGroupInfo(groupId, body, imgBody);
            }
        }
        // Each outgoing message is appended to the adapter's list and saved under its chat id. The
        // list then scrolls to its last row.
        if (chatMessage != null) {
            if (chatList == null) {
                chatList = new ArrayList<ChatMessage>();
                chatList.add(chatMessage);
                adapter.setList(chatList);
            } else {
                chatList.add(chatMessage);
                adapter.setList(chatList);
            }
            messageProcessorUtil.saveChatHistory(chatMessage);
            adapter.notifyDataSetChanged();
            chatListView.setSelection(chatList.size() - 1); // 跳到listview的最低端
        } else {
            LogUtils.info("ChatActivity", "chatMessage is null!");
        }
    }

    //发送带本地文件路径的消息
    private void send(String body, String types, int messageType, String demofrom, String filePath, String imgBody) {
        // Attachment send. body is the wire text, filePath is the local file kept on the stored
        // ChatMessage, and imgBody is the Base64 thumbnail sent with the message. sendImage is its
        // only caller in this class.
        boolean isConnect = PilotUtils.isNetworkConnected(mContext);
        MyMessage message = null;
        if (imgBody != null && !imgBody.equals(" ")) {
            message = new MyMessage(body, UserInfoDao.getUserInfoIcon(), UserInfoDao.getUserinfoNickName(), imgBody);
        } else {
            message = new MyMessage(body, UserInfoDao.getUserInfoIcon(), UserInfoDao.getUserinfoNickName());
        }
        if (!isConnect) {
            ToastUtils.showMToast(mContext, "网络已断开");
        }
        if (!JabberConnection.xmppServerIsConnect()) {
            ToastUtils.showMToast(mContext, "聊天服务器已断开");
        }
        ChatMessage chatMessage = null;
        // Differs from the text send only in passing filePath to ChatMessage, so the stored row
        // can show the local image.
        if (types.equals("chat")) {
            if (body != null) {
                chatMessage = new ChatMessage("send", UserInfoDao.getUserinfoNickName(), nickName, userId, body,
                        account, userId, new Date(System.currentTimeMillis()), messageType,
                        Constant.SINGLE_CHAT, JabberConnection.xmppServerIsConnect(), Constant.DEMOVERSION_A, filePath, imgBody);
                sessionList = messageProcessorUtil.getSessionHistoryList();
                if (sessionList != null) {
                    for (Session session : sessionList) {
                        String chatId = session.getSessionChatId();
                        if (chatId.equals(userId)) {
                            messageProcessorUtil.deleteSession(userId);
                        }
                    }
                }
                sessionMessage = new Session("send", UserInfoDao.getUserinfoNickName(), nickName, Constant.SINGLE_CHAT,
                        nickName, userId,
                        body, new Date(System.currentTimeMillis()),
                        demofrom,
                        friendsIconUrl, null, null, true);
                messageProcessorUtil.saveSessionHistory(sessionMessage);
                if (isConnect) {
                    try {
                        chat.sendMessage(message);
                    } catch (SmackException.NotConnectedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                LogUtils.info("ChatActivity", "textMessage is null!");
            }
        }

        if (types.equals("groupchat")) {
            chatMessage = new ChatMessage("send", UserInfoDao.getUserinfoNickName(), groupName, groupId, body,
                    UserInfoDao.getUserInfoUserId(), groupId, new Date(System.currentTimeMillis()), messageType,
                    Constant.GROUP_CHAT, JabberConnection.xmppServerIsConnect(), Constant.DEMOVERSION_A, filePath, imgBody);
            LogUtils.error("ChatActivity", "send group text , groupUserId : " + groupUserId + " ,textMessage: " + body + " , groupId : " + groupId);
            sessionList = messageProcessorUtil.getSessionHistoryList();
            LogUtils.error("ChatActivity", "db : " + sessionList);
            if (sessionList != null) {
                for (Session session : sessionList) {
                    String chatId = session.getSessionChatId();
                    if (groupUserId != null && chatId.equals(groupId)) {
                        messageProcessorUtil.deleteSession(groupId);
                    }
                }
            }
            sessionMessage = new Session("send", UserInfoDao.getUserinfoNickName(), groupName, Constant.GROUP_CHAT,
                    groupName, groupId,
                    body, new Date(System.currentTimeMillis()),
                    demofrom,
                    friendsIconUrl, groupId,
                    UserInfoDao.getUserinfoNickName(),
                    true);
            messageProcessorUtil.saveSessionHistory(sessionMessage);
            if (isConnect) {
                groupIsExistByGetGroupInfo(groupId, body, imgBody);
            }
        }
        // Same tail as the text send: append, store, refresh, scroll.
        if (chatMessage != null) {
            if (chatList == null) {
                chatList = new ArrayList<ChatMessage>();
                chatList.add(chatMessage);
                adapter.setList(chatList);
            } else {
                chatList.add(chatMessage);
                adapter.setList(chatList);
            }
            messageProcessorUtil.saveChatHistory(chatMessage);
            adapter.notifyDataSetChanged();
            chatListView.setSelection(chatList.size() - 1); // 跳到listview的最低端
        } else {
            LogUtils.info("ChatActivity", "chatMessage is null!");
        }
    }


    //发送文本消息
    public void sendText(String textBody, String types) {
        String msg = null;
        // msg stays null, so the wire message carries no attachment.
        int messageType = 4;
        String demofrom = "text";
        send(msg, textBody, types, messageType, demofrom);
    }

    //发送图片
    public void sendImage(String webUrl, String types, String imgBody, String localPath) {
        // The argument order shifts here. imgBody, the local image path, becomes send's filePath,
        // and localPath, the Base64 thumbnail from encodeFile, becomes the wire attachment.
        int messageType = 5;
        String demofrom = "image";
        send(webUrl, types, messageType, demofrom, imgBody, localPath);
    }

    //发送语音信息
    private void sendVoice(String voiceBody, String types, String localPath) {
        // localPath here is the recording's Base64, and it goes in as send's imgBody attachment,
        // ahead of the voice body.
        int messageType = 6;
        String demofrom = "voice";
        send(localPath, voiceBody, types, messageType, demofrom);
    }

    //发送分享人员的信息
    public void sendShare(String share, String types) {
        String msg = null;
        // Profile shares use type 8 and the sharefriends tag, which matches receiverShare on the
        // other side.
        int messageType = 8;
        String demofrom = "sharefriends";
        send(msg, share, types, messageType, demofrom);
    }

    //发送分享音频的消息
    public void sendShareMusic(String music, String types) {
        String msg = null;
        // Music shares use type 10 and the sharemusic tag.
        int messageType = 10;
        String demofrom = "sharemusic";
        send(msg, music, types, messageType, demofrom);
    }

    //发送歌词分享
    private void sendLyric(String share, String types) {
        String msg = null;
        // Lyric shares use type 12 and the sharelyric tag.
        int messageType = 12;
        String demofrom = "sharelyric";
        send(msg, share, types, messageType, demofrom);
    }

    //分享动态状态
    private void sendDynamic(String share, String types) {
        String imgBody = null;
        // Dynamic shares use type 17 and the sharedynamic tag, with no attachment.
        int messageType = 17;
        String demofrom = "sharedynamic";
        send(imgBody, share, types, messageType, demofrom);
    }

    public void reSendImage(final String imgBody, final String types) {
        // Uploads the file named by imgBody, which holds a file path. After a zero-code response
        // it sends an image whose body is CHATIMAGE|<url>|图片名称, with a fresh thumbnail. No
        // placeholder is shown first, and a non-zero code is dropped without a message.
        ArrayList<String> chatImgList = new ArrayList<>();
        chatImgList.add(imgBody);
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.CHAT, chatImgList, new UpLoadFileUtils.OnUpLoadFileListener() {
            @Override
            public void onSuccess(UpLoadFileBean responseInfo) {
                if (responseInfo != null && responseInfo.getCode() == 0) {
                    String chatImgPersonnalUrl = responseInfo.getData().get(0);
                    StringBuffer strBuffer1 = new StringBuffer();
                    final String localPath = encodeFile(imgBody, "image");
                    final String completePictureUrl = strBuffer1.append(Constant.CHATIMAGE).append("|").append(chatImgPersonnalUrl).append("|").append("图片名称").toString();
                    // The send is posted to handlerChat, so the list update runs on the main
                    // thread. After onDestroy the handler is null and nothing is sent.
                    Handler handler = handlerChat;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendImage(completePictureUrl, types, imgBody, localPath);
                            }
                        });
                    }

                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.error("ChatActivity", "error:" + errorMsg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    public void reSendVoice(final String voicePath, final String types, final int mTime) {
        // Uploads a recording again and, on success, posts sendVoice with CHATVOICE|<url>|<mTime>”
        // and a fresh Base64 of the file. Unlike onFinish, it neither adds nor removes a
        // placeholder.
        LogUtils.error("ChatActivity", "reSendVoice filePath:" + voicePath);
        ArrayList<String> chatImgList = new ArrayList<>();
        chatImgList.add(voicePath);
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.CHAT, chatImgList, new UpLoadFileUtils.OnUpLoadFileListener() {
            @Override
            public void onSuccess(UpLoadFileBean responseInfo) {
                if (responseInfo != null && responseInfo.getCode() == 0) {
                    String audioPersonnalUrl = responseInfo.getData().get(0);
                    String mTimeL = mTime + "”";
                    StringBuffer strBuffer = new StringBuffer();
                    final String localPath = encodeFile(voicePath, "voice");
                    final String voiceCompleteUrl = strBuffer.append(Constant.CHATVOICE).append("|").append(audioPersonnalUrl).append("|").append(mTimeL).toString();
                    Handler handler = handlerChat;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendVoice(voiceCompleteUrl, types, localPath);
                            }
                        });
                    }
                } else {
                    LogUtils.error("ChatActivity", "onSuccess error:" + responseInfo.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.error("ChatActivity", "error:" + errorMsg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

        });
    }

    @TargetApi(14)
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_send:
                String textBody;
                try {
                    // The text is URL-decoded before sending, so "a+b" goes out as "a b" and "%41"
                    // as "A". Input with a malformed percent escape, such as "100%", makes decode
                    // throw IllegalArgumentException and is sent unchanged.
                    String rawText = messageEdit.getText().toString();
                    try {
                        textBody = URLDecoder.decode(rawText, "UTF-8");
                    } catch (IllegalArgumentException e) {
                        textBody = rawText;
                    }
                    // An empty field sends nothing. A field holding only the single space left by
                    // a previous send is not empty, so it is sent.
                    if (textBody == null || textBody.length() == 0) {
                        return;
                    } else {
                        LogUtils.error("sendText", "chatGroupType : " + chatGroupType);
                        sendText(textBody, chatGroupType);
                        // Resetting to a single space fires afterTextChanged, which shows the send
                        // button. The next three lines hide it again, so they must stay after
                        // setText.
                        messageEdit.setText(" ");
                        sendBtn.setVisibility(View.GONE);
                        shareImage.setVisibility(View.VISIBLE);
                        moreImage.setVisibility(View.VISIBLE);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_set_mode_voice:   //录音状态
                // Voice mode closes the photo panel and the keyboard, swaps the text field for the
                // record button, and shows the keyboard toggle.
                if (morePhotoShareLayout.getVisibility() == View.VISIBLE) {
                    morePhotoShareLayout.setVisibility(View.GONE);
                }
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getCurrentFocus() != null){
                        inputManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                keyboardImage.setVisibility(View.VISIBLE);
                startRecordBtn.setVisibility(View.VISIBLE);
                voiceImage.setVisibility(View.GONE);
                messageEdit.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                shareImage.setVisibility(View.VISIBLE);
                moreImage.setVisibility(View.VISIBLE);


                break;
            case R.id.btn_set_mode_keyboard: //键盘状态
                // Back to keyboard mode. The send button's visibility is set from the current
                // text, the same way the text watcher does it.
                if (!messageEdit.getText().toString().equals("")) {
                    sendBtn.setVisibility(View.VISIBLE);
                    shareImage.setVisibility(View.GONE);
                    moreImage.setVisibility(View.GONE);
                } else {
                    sendBtn.setVisibility(View.GONE);
                    shareImage.setVisibility(View.VISIBLE);
                    moreImage.setVisibility(View.VISIBLE);
                }

                keyboardImage.setVisibility(View.GONE);
                startRecordBtn.setVisibility(View.GONE);
                voiceImage.setVisibility(View.VISIBLE);
                messageEdit.setVisibility(View.VISIBLE);

                break;
            case R.id.iv_emoticons_normal:
                // Share results come back through SharedPreferences flags that onActivityResult
                // checks before any request code.
                Intent intent = new Intent(ChatActivity.this, ShareDemoActivity.class);
                startActivityForResult(intent, 1018);
                break;

            case R.id.morePhoto:
                // Toggles the pressed look, opens the camera, and closes the panel.
                if (morePhotoImage.isPressed()) {
                    morePhotoImage.setPressed(false);
                } else {
                    morePhotoImage.setPressed(true);
                }
                openCamera();
                morePhotoShareLayout.setVisibility(View.GONE);
                break;
            case R.id.moremyphoto:
                if (morePicture.isPressed()) {
                    morePicture.setPressed(false);
                } else {
                    morePicture.setPressed(true);
                }
                openGallery();
                morePhotoShareLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_more:

                // The more button always returns to text mode, then shows or hides the panel by
                // the parity of click, closing the keyboard in both cases.
                messageEdit.setFocusable(true);
                keyboardImage.setVisibility(View.GONE);
                startRecordBtn.setVisibility(View.GONE);
                voiceImage.setVisibility(View.VISIBLE);
                messageEdit.setVisibility(View.VISIBLE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (click % 2 == 1) {
                    morePhotoShareLayout.setVisibility(View.VISIBLE);
                    if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                        if (getCurrentFocus() != null)
                            imm.hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    click++;
                } else {
                    if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                        if (getCurrentFocus() != null)
                            imm.hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    morePhotoShareLayout.setVisibility(View.GONE);
                    click++;
                }
                break;

            case R.id.moresharetofirend:
                // Opens the share picker with state 100. The chosen item comes back through the
                // SharedPreferences checks in onActivityResult.
                if (moreShareToFriend.isPressed()) {
                    moreShareToFriend.setPressed(false);
                } else {
                    moreShareToFriend.setPressed(true);
                }
                Intent itt = new Intent(ChatActivity.this, ChatShareActivity.class);
                itt.putExtra("state", CHATACTIVITY_TO_CHATSHARE);
                startActivityForResult(itt, 1009);
                break;
            case R.id.img_base_left:
                // Leaving hides the keyboard and stops any voice playback before closing.
                InputMethodManager inputManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getCurrentFocus() != null){
                        inputManager2.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                if (VoicePlayer.getInstance() != null) {
                    if (VoicePlayer.getInstance().isPlaying()) {
                        VoicePlayer.getInstance().stop();
                    }
                }
                // With no chat marked as open, handler case 2 ignores further messages and
                // chatReceiverData stops storing them.
                Constant.ISOFFLINE = "102";
                finish();
                break;
            case R.id.chat_right_icon:
                // Reachable only in a single chat, since the group branch hides this icon.
                // flagUserId must parse as an int there.
                Intent itcenter = new Intent(this, PersonalCenterActivity.class);
                Bundle bd = new Bundle();
                bd.putInt("userId", Integer.valueOf(flagUserId));    //传入userId  -->userInfo 个人信息从接口获取
                itcenter.putExtras(bd);
                startActivity(itcenter);
                break;

            case R.id.groupchat_chat_more_title:  //进入群信息
                // Hands the group id, the owner flag and the current name to the group info
                // screen. A rename can come back through UPDATE_GROUPNAME.
                Intent in = new Intent(mContext, GroupInfoActivity.class);
                in.putExtra("groupId", groupId);
                in.putExtra("isOwner", isOwner);
                in.putExtra("groupName", groupName);
                startActivity(in);
                break;
            default:
                break;

        }
    }

    //图库  -->调用intent
    private void openGallery() {
        // ACTION_PICK for any image type. The result arrives under PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    //相机 -->调用intent
    private void openCamera() {
        // Runs only when a camera app can handle the intent. The photo is written to the first
        // file from createMediaFile, and its path is kept in cameraPath, because the
        // REQUEST_CAMERA result is handled without reading a path from the returned intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File[] file = createMediaFile(ChatActivity.this);
            cameraPath = file[0].getAbsolutePath();
            if (cameraPath != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file[0]));
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }

    }

    //创建拍照生成内存卡对应位置图片
    private static File[] createMediaFile(Context context) {
        // Returns two files in DCIM/Camera/Chat, under external storage when it is mounted or else
        // under the app cache directory, creating the folder if needed. Both names start with the
        // time formatted as yyyyMMdd_HHmmss plus an underscore. The first ends in .jpeg, the
        // second in crop.jpeg, and openCamera uses only the first.
        File rootPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootPath = Environment.getExternalStorageDirectory();
        } else {
            rootPath = context.getCacheDir();
        }
        String imgsPath = rootPath.getAbsolutePath() + "/DCIM/Camera/Chat/";
        File imgs = new File(imgsPath);
        File file = null;
        if (!imgs.exists()) {
            imgs.mkdirs();
        }
        File file2 = null;
        String timeStamps = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + "_";
        file = new File(imgs, timeStamps + ".jpeg");
        file2 = new File(imgs, timeStamps + "crop.jpeg");
        return new File[]{file, file2};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pending shares are checked first, whatever the request code. Each flag is cleared before
        // its share is sent, so it fires once, and these branches return without calling super.
        SharedPreferences sharePref = getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences demoPref = getSharedPreferences("sharedemo", Context.MODE_PRIVATE);
        if (sharePref.getInt("share_state", 0) == 1) {
            //接收分享人员
            String shareImg = sharePref.getString("friendIcon", "");
            String shareAccount = sharePref.getString("friendName", "");
            String shareTitle = sharePref.getString("friendDes", "");
            String userIds = sharePref.getString("friendUserId", "");
            sharePref.edit().putInt("share_state", 0).commit();
            sendShare(Constant.CHATSHARE + "|" + userIds + "|" + shareImg + "|" + shareAccount + "|" + shareTitle, chatGroupType);
            return;
        } else if (demoPref.getInt("music_state", 0) == 1) {
            //接收分享音频
            String idc = demoPref.getString("workId", "");
            // Music share fields come from the sharedemo preferences. workTime is read but not put
            // in the body.
            String demoTitle = demoPref.getString("workName", "");
            String demoContent = demoPref.getString("workIcon", "");
            String demoNickName = demoPref.getString("workerNickName", "");
            String demoTime = demoPref.getString("workTime", "");
            demoPref.edit().putInt("music_state", 0).commit();
            sendShareMusic(Constant.CHATDEMO + "|" + idc + "|" + demoTitle + "|" + demoContent + "|" + demoNickName, chatGroupType);
            return;
        }
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            // A cancelled pick returns no intent, so nothing is sent.
            if (data == null) {
                LogUtils.info("ChatActivity", "Intent is null !");
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            String imgPath = null;
            Uri uri = data.getData();
            // Resolves the picked URI to a file path through the DATA column. If the query yields
            // null, the NullPointerException path falls back to the URI's own path.
            Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

            try {
                int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imgPath = cursor.getString(index);
            } catch (NullPointerException e) {
                imgPath = uri.getPath();
            }
            // The path is copied to a final local so the upload callback can use it.
            final String imgStr = imgPath;
            if (!PilotUtils.isNetworkConnected(ChatActivity.this)) {
                ToastUtils.showMToast(mContext, "网络已断开");
            }
            if (!JabberConnection.xmppServerIsConnect()) {
                ToastUtils.showMToast(mContext, "聊天服务器已断开");
            }
            // The thumbnail is built before the placeholder, so the placeholder can show it while
            // the full file uploads.
            final String localPath = encodeFile(imgPath, "image");
            // The placeholder body is the local path, with type code 5, the same code sendImage
            // uses for the final message.
            if (chatGroupType.equals("chat")) {
                chatMessageGallery = new ChatMessage("send", UserInfoDao.getUserinfoNickName(), nickName, userId,
                        imgPath, account, userId, new Date(System.currentTimeMillis()), 5,
                        Constant.SINGLE_CHAT, JabberConnection.xmppServerIsConnect(), Constant.DEMOVERSION_A, localPath);

                sessionList = messageProcessorUtil.getSessionHistoryList();
                if (sessionList != null) {
                    for (Session session : sessionList) {
                        String chatId = session.getSessionChatId();
                        if (chatId.equals(userId)) {
                            messageProcessorUtil.deleteSession(userId);
                        }
                    }
                } else {
                    LogUtils.error("ChatActivity", "sessionList is null");
                }

                //保存需要的消息记录，此时有了我的昵称也有了对方的昵称,在对方的名下创建记录，并且显示出来
                sessionMessage = new Session("send", UserInfoDao.getUserinfoNickName(), nickName, Constant.SINGLE_CHAT, nickName, userId,
                        imgStr, new Date(System.currentTimeMillis()),
                        "image",
                        friendsIconUrl,null,null,true);
                messageProcessorUtil.saveSessionHistory(sessionMessage);
            }
            if (chatGroupType.equals("groupchat")) {
                chatMessageGallery = new ChatMessage("send", UserInfoDao.getUserinfoNickName(), groupName, groupId,
                        imgPath, UserInfoDao.getUserInfoUserId(), groupId, new Date(System.currentTimeMillis()), 5,
                        Constant.GROUP_CHAT, JabberConnection.xmppServerIsConnect(), Constant.DEMOVERSION_A, localPath);

                sessionList = messageProcessorUtil.getSessionHistoryList();
                if (sessionList != null) {
                    for (Session session : sessionList) {
                        String chatId = session.getSessionChatId();
                        if (groupUserId != null && chatId.equals(groupId)) {
                            messageProcessorUtil.deleteSession(groupId);
                        }
                    }
                } else {
                    LogUtils.error("ChatActivity", "sessionList is null");
                }

                //保存需要的消息记录，此时有了我的昵称也有了对方的昵称,在对方的名下创建记录，并且显示出来
                sessionMessage = new Session("send", UserInfoDao.getUserinfoNickName(), groupName,  Constant.GROUP_CHAT,
                        groupName, groupId,
                        imgStr, new Date(System.currentTimeMillis()), "image", friendsIconUrl, groupId, UserInfoDao.getUserinfoNickName(), true);
                messageProcessorUtil.saveSessionHistory(sessionMessage);
            }
            // Placeholder is appended and saved so the image appears at once.
            if (chatMessageGallery != null) {
                if (chatList == null) {
                    chatList = new ArrayList<ChatMessage>();
                    chatList.add(chatMessageGallery);
                    adapter.setList(chatList);
                } else {
                    chatList.add(chatMessageGallery);
                    adapter.setList(chatList);
                }
                messageProcessorUtil.saveChatHistory(chatMessageGallery);
                chatListView.setSelection(chatList.size() - 1); // 跳到listview的最低端
            }
            ArrayList<String> chatImgList = new ArrayList<>();
            chatImgList.add(imgStr);
            final String realImgStr = imgStr;
            UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.CHAT, chatImgList, new UpLoadFileUtils.OnUpLoadFileListener() {
                @Override
                public void onSuccess(UpLoadFileBean responseInfo) {
                    if (responseInfo != null && responseInfo.getCode() == 0) {
                        String chatImgPersonnalUrl = responseInfo.getData().get(0);
                        StringBuffer strBuffer = new StringBuffer();
                        final String completePictureUrl = strBuffer.append(Constant.CHATIMAGE).append("|").append(chatImgPersonnalUrl).append("|").append("图片名称").toString();
                        String type1 = "";
                        if (chatGroupType.equals("groupchat")) {
                            type1 = groupId;
                        }
                        if (chatGroupType.equals("chat")) {
                            type1 = userId;
                        }
                        String finalType = type1;
                        // Removes the placeholder and its stored row, matched by the local-path
                        // body and the chat id. sendImage then adds the message carrying the
                        // uploaded URL.
                        chatList.remove(chatMessageGallery);
                        messageProcessorUtil.deleteMessage(realImgStr, finalType);
                        sendImage(completePictureUrl, chatGroupType, realImgStr, localPath);
                    } else {
                        LogUtils.error("ChatActivity", "error:" + responseInfo.getErrmsg());
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    LogUtils.error("ChatActivity", "error:" + errorMsg);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }
            });
        } else if (requestCode == REQUEST_CAMERA) {
            // Any result other than RESULT_OK, such as a cancelled capture, only logs.
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> chatImgList = new ArrayList<>();
                // cameraPath comes from openCamera. It is the file the camera app was told to
                // write.
                if (cameraPath != null) {
                    String imgPath = cameraPath;
                    if (!PilotUtils.isNetworkConnected(ChatActivity.this)) {
                        ToastUtils.showMToast(mContext, "网络已断开");
                    }
                    if (!JabberConnection.xmppServerIsConnect()) {
                        ToastUtils.showMToast(mContext, "聊天服务器已断开");
                    }
                    // The same placeholder, upload and swap sequence as the gallery branch, but
                    // starting from the captured file.
                    final String localPath = encodeFile(imgPath, "image");
                    if (chatGroupType.equals("chat")) {
                        chatMessageCamera = new ChatMessage("send", UserInfoDao.getUserinfoNickName(), nickName, userId,
                                imgPath, account, userId, new Date(System.currentTimeMillis()), 5,
                                Constant.SINGLE_CHAT, JabberConnection.xmppServerIsConnect(), Constant.DEMOVERSION_A, localPath);

                        sessionList = messageProcessorUtil.getSessionHistoryList();
                        if (sessionList != null) {
                            for (Session session : sessionList) {
                                String chatId = session.getSessionChatId();
                                if (chatId.equals(userId)) {
                                    messageProcessorUtil.deleteSession(userId);
                                }
                            }
                        } else {
                            LogUtils.error("ChatActivity", "sessionList is null");
                        }
                        //保存需要的消息记录，此时有了我的昵称也有了对方的昵称,在对方的名下创建记录，并且显示出来
                        sessionMessage = new Session("send", UserInfoDao.getUserinfoNickName(), nickName, Constant.SINGLE_CHAT,
                                nickName, userId,
                                imgPath, new Date(System.currentTimeMillis()),
                                "image",
                                friendsIconUrl,null, null,true);
                        messageProcessorUtil.saveSessionHistory(sessionMessage);
                    }
                    if (chatGroupType.equals("groupchat")) {
                        chatMessageCamera = new ChatMessage("send", UserInfoDao.getUserinfoNickName(), groupName,groupId,
                                imgPath, UserInfoDao.getUserInfoUserId(), groupId, new Date(System.currentTimeMillis()), 5,
                                Constant.GROUP_CHAT, JabberConnection.xmppServerIsConnect(), Constant.DEMOVERSION_A, localPath);

                        sessionList = messageProcessorUtil.getSessionHistoryList();
                        if (sessionList != null) {
                            for (Session session : sessionList) {
                                String chatId = session.getSessionChatId();
                                if (groupUserId != null && chatId.equals(groupId)) {
                                    messageProcessorUtil.deleteSession(groupId);
                                }
                            }
                        } else {
                            LogUtils.error("ChatActivity", "sessionList is null");
                        }

                        //保存需要的消息记录，此时有了我的昵称也有了对方的昵称,在对方的名下创建记录，并且显示出来
                        sessionMessage = new Session("send", UserInfoDao.getUserinfoNickName(), groupName,  Constant.GROUP_CHAT,
                                groupName, groupId,
                                imgPath, new Date(System.currentTimeMillis()), "image", friendsIconUrl, groupId,
                                UserInfoDao.getUserinfoNickName(), true);
                        messageProcessorUtil.saveSessionHistory(sessionMessage);
                    }
                    if (chatMessageCamera != null) {
                        if (chatList == null) {
                            chatList = new ArrayList<ChatMessage>();
                            chatList.add(chatMessageCamera);
                            adapter.setList(chatList);
                        } else {
                            chatList.add(chatMessageCamera);
                            adapter.setList(chatList);
                        }
                        messageProcessorUtil.saveChatHistory(chatMessageCamera);
                        chatListView.setSelection(chatList.size() - 1);
                    }

                    chatImgList.add(imgPath);
                    final String finalImgPath = imgPath;
                    UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.CHAT, chatImgList, new UpLoadFileUtils.OnUpLoadFileListener() {
                        @Override
                        public void onSuccess(UpLoadFileBean responseInfo) {
                            if (responseInfo != null && responseInfo.getCode() == 0) {
                                String chatImgPersonnalUrl = responseInfo.getData().get(0);
                                StringBuffer strBuffer = new StringBuffer();
                                final String completePictureUrl = strBuffer.append(Constant.CHATIMAGE).append("|").append(chatImgPersonnalUrl).append("|").append("图片名称").toString();
                                String type = "";
                                if (chatGroupType.equals("groupchat")) {
                                    type = groupId;
                                }
                                if (chatGroupType.equals("chat")) {
                                    type = userId;
                                }
                                String finalType = type;
                                // Swaps the placeholder for the real message, matching the stored
                                // row by the captured file's path and the chat id.
                                chatList.remove(chatMessageCamera);
                                messageProcessorUtil.deleteMessage(finalImgPath, finalType);
                                sendImage(completePictureUrl, chatGroupType, finalImgPath, localPath);
                            } else {
                                LogUtils.info("ChatActivity", "upload error : " + responseInfo.getErrmsg());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }
                    });
                } else {
                    LogUtils.info("ChatActivity", "imgPath is null !");
                }
            } else {
                LogUtils.info("ChatActivity", "cancel take photo !");
            }
        }
        // Reached by the gallery, camera and unmatched request codes, but not by the share-flag
        // branches, which return earlier.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the adapter refresh its playback display when the screen returns to the front.
        adapter.setMusicState();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the open-chat marker. It pauses global music when its type is 36, asks
        // SessionActivity to refresh, and signals the adapter with message 101. It then nulls the
        // static instance and handlerChat, so upload callbacks that fire later find no handler to
        // post to.
        Constant.ISOFFLINE = "102";
        if (GlobleStateAudio.isPlaying() && GlobleStateAudio.MUSICTYPE == 36) {
            GlobleStateAudio.pauseMusic();
        }
        if (SessionActivity.getInstance() != null) {
            SessionActivity.getInstance().sessionHandler.sendEmptyMessage(SessionActivity.HANDLER_OFFLINE_REFRESH);
        }
        adapter.handler.sendEmptyMessage(101);
        getChatInstance = null;
        if (handlerChat != null) {
            handlerChat.removeCallbacksAndMessages(null);
            handlerChat = null;
        }
    }
}
