package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.chat.xxaudio.VoicePlayer;
import com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage;
import com.mirivex.app.xiaoyang.chat.xxgroupchat.ChatTextLongClickDialog;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.chat.xxutils.RoundImageView;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.XmppUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the chat ListView. Each message maps to one of the VALUE_ row types through its layout
 * type, and shared music rows follow the global audio state.
 */
public class ChatAdapter extends BaseAdapter {
    public static final String TAG = "ChatAdapter";
    public static final int RECONNECT_XMPPSERVER = 100;
    public static final int HANDLER_STOP_AUDIO = 101;
    public static final int RECONNECT_XMPPSERVER_ING = 102;
    private List<ChatMessage> chatList = null;
    Activity context = null;
    public static final int VALUE_LEFT_TEXT = 1;
    public static final int VALUE_LEFT_IMAGE = 2;
    public static final int VALUE_LEFT_AUDIO = 3;
    public static final int VALUE_RIGHT_TEXT = 4;
    public static final int VALUE_RIGHT_IMAGE = 5;
    public static final int VALUE_RIGHT_AUDIO = 6;
    public static final int VALUE_SHARE_LEFT = 7;// 左-分享
    public static final int VALUE_SHARE_RIGHT = 8;// 右-分享
    public static final int VALUE_SHAREMUSIC_LEFT = 9;// 左-分享音乐
    public static final int VALUE_SHAREMUSIC_RIGHT = 10;// 右-分享音乐
    public static final int VALUE_SHARELYRIC_LEFT = 11;// 左-分享歌词
    public static final int VALUE_SHARELYRIC_RIGHT = 12;// 右-分享歌词
    public static final int VALUE_CREATE_GROUP_SUCCESS = 15;
    public static final int VALUE_JOIN_GROUP_SUCCESS = 16;
    public static final int VALUE_SHAREDYNAMIC_RIGHT = 17;// 右-分享动态
    public static final int VALUE_SHAREDYNAMIC_LEFT = 18;// 左-分享动态
    private int pauseLeft = 0x209;// 展示左暂停图片时
    private int pauseRight = 0x20a;// 展示右暂停图片时
    private LayoutInflater mInflater;

    public static ChatAdapter instance = null;

    public static String url = "";
    private String groupName = "";
    private ListView mListView;
    /**
     * A value of -1 means no row is playing.
     */
    private int currentPlayPosition = -1;// 当前正在播放的item Position
    private WorksDto worksDto;
    public ArrayList<WorksDto> worksDtoList;
    private ChatTextLongClickDialog chatTextLongClickDialog;

    private int SMAIL = 4;
    private int MEDIUM = 5;
    private int BIG = 20;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter. Messages
     * are therefore handled on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RECONNECT_XMPPSERVER:
                    // The group data request goes out only for a logged-in user. Otherwise the
                    // reconnect message does nothing.
                    if (UserInfoDao.isLogin()) {
                        XmppUtils.requesetGroupData();
                    }
                    break;
                case HANDLER_STOP_AUDIO:
                    // Stopping happens only when a player exists and is playing. The player is
                    // reset before its animation stops.
                    if (player != null && player.isPlaying()) {
                        player.reset();
                        player.stopAnim();
                    }
                    break;
                case RECONNECT_XMPPSERVER_ING:
                    // Shows the connecting notice for the reconnecting message.
                    ToastUtils.showMToast(context, "正在连接服务器");
                    break;
                default:
                    break;
            }
            // Unknown codes fall through to the default handling as well.
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Returns null until the first adapter is constructed, and afterwards the newest one.
     */
    public static ChatAdapter getInstance() {
        return instance;
    }

    /**
     * A single holder field exists for each row layout. getView-style code fills these fields and
     * then tags them on the row views.
     */
    ViewHolderShareDynamicRight viewHolderShareDynamicRight = null;
    ViewHolderShareDynamicLeft viewHolderShareDynamicLeft = null;
    ViewHolderRightText holderRightText = null;
    ViewHolderRightImg holderRightImg = null;
    ViewHolderRightAudio holderRightAudio = null;
    ViewHolderLeftText holderLeftText = null;
    ViewHolderLeftImg holderLeftImg = null;
    ViewHolderLeftAudio holderLeftAudio = null;
    ViewHolderShareLeft holderShareLeft = null;
    ViewHolderShareRight holderShareRight = null;
    ViewHolderShareMusicLeft holderShareMusicLeft = null;
    ViewHolderShareMusicRight holderShareMusicRight = null;
    ViewHolderShareLyricLeft holderShareLyricLeft = null;
    ViewHolderShareLyricRight holderShareLyricRight = null;

    ViewHolderCreateGroupSuccess holderCreateGroupSuccess = null;
    ViewHolderJoinGroupSuccess holderJoinGroupSuccess = null;

    String fileName = "";
    byte[] localImageByte = null;
    private VoicePlayer player;
    /**
     * Each ViewHolder class caches the child views of one row layout, so a recycled row skips the
     * findViewById lookups. The left classes belong to received messages and the right classes to
     * sent ones. Only the right classes carry a send-failure marker.
     */
    class ViewHolderLeftText {
        private CircleImageView ivLeftIcon;
        private TextView leftTextTime;
        private LinearLayout lengthTextLayoutLeft;
        private TextView textLeftText;
    }

    class ViewHolderLeftImg {
        private CircleImageView ivLeftIcon;
        private TextView leftImageTime;
        private ImageView ivLeftImage;
    }

    class ViewHolderLeftAudio {
        private CircleImageView ivLeftIcon;
        private LinearLayout lengthLayoutLeft;
        private TextView btnLeftAudio;
        private TextView leftAudioTime;
        private ImageView leftVoicePlay;
    }

    class ViewHolderRightText {
        private CircleImageView ivRightIcon;
        private TextView textRightText;
        private TextView rightTextTime;
        private LinearLayout lengthTextLayout;
        private ImageView sendTextSuccess;
        private RelativeLayout textLayoutRight;
    }

    class ViewHolderRightImg {
        private CircleImageView ivRightIcon;
        private TextView rightImageTime;
        private RoundImageView ivRightImage;
        private ImageView sendImageFailRight;
        private RelativeLayout rightImageLayout;
    }

    class ViewHolderRightAudio {
        private CircleImageView ivRightIcon;
        private TextView rightVoiceTime;
        private LinearLayout lengthLayoutRight;
        private TextView tvRightAudioTime;
        private ImageView rightVoicePlay;
        private ImageView sendVoiceFailRight;
        private LinearLayout chatVoiceLayoutRight;
    }

    // 分享
    class ViewHolderShareLeft {
        private CircleImageView friendIconLeft;
        private TextView shareTimeLeft;
        private TextView shareUserNameLeft;
        private TextView shareUserDesLeft;
        private LinearLayout linearLayoutLeft;
        private CircleImageView shareIconLeft;
    }

    class ViewHolderShareRight {
        private CircleImageView mineIconRight;
        private TextView shareTimeRight;
        private TextView shareUserNameRight;
        private TextView shareUserDesRight;
        private RelativeLayout relativeLayoutRight;
        private CircleImageView shareIconRight;
        private ImageView sendShareFailRight;
    }

    // 分享音乐
    class ViewHolderShareMusicLeft {
        private ImageView shareWorkRoundImage;
        private TextView shareWorkDesLeft;
        private TextView shareWorkTimeLeft;
        private TextView shareWorkNameLeft;
        private CircleImageView workIconLeft;
        private RelativeLayout musicDetailLeft, musicPlayLeft;
        private ImageView shareWorkPauseImgLeft, shareWorkPlayImgLeft;
    }

    class ViewHolderShareMusicRight {
        private TextView shareWorkNameRight;
        private TextView shareWorkDesRight;
        private TextView shareWorkTimeRight;
        private RelativeLayout chatMusicLayoutRight;
        private CircleImageView mineWorkIconRight;
        private ImageView sendMusicFailRight;
        private ImageView shareWorkPlayImgRight, shareWorkPauseImgRight;// 播放图片
        private ImageView shareWorkIconBgRight;
        private RelativeLayout musicDetailRight,musicPlayLayout;
    }

    // 分享歌词
    class ViewHolderShareLyricLeft {
        private ImageView friendIconLyricLeft;
        private TextView shareLyricTimeLeft;
        private TextView shareLyricNameLeft;
        private TextView shareLyricWriterLeft;
        private LinearLayout shareLyricLayoutLeft;
    }

    class ViewHolderShareLyricRight {
        private TextView shareLyricNameRight;
        private TextView shareLyricWriterRight;
        private TextView shareLyricTimeRight;
        private LinearLayout shareLyricLayoutRight;
        private ImageView friendIconLyricRight;
        private ImageView sendLyricFailRight;
    }
    /**
     * Holders for system rows that announce a group was created or a user joined. These rows have
     * no avatar or time.
     */
    class ViewHolderCreateGroupSuccess {
        private TextView addFriendTextView;
        private TextView hintTextView;
    }

    class ViewHolderJoinGroupSuccess {
        private TextView joinGroupUserTextView;
        private TextView hintTextView;
    }

    class ViewHolderShareDynamicRight {
        private TextView shareDynamicTimeRight;
        private TextView shareDynamicNameRight;
        private TextView shareDynamicDesRight;
        private CircleImageView mineDynamicIconRight;
        private ImageView shareDynamicIconBgRight;
        private RelativeLayout dynamicDetailRight;
    }

    class ViewHolderShareDynamicLeft {
        private TextView shareDynamicTimeLeft;
        private TextView shareDynamicNameLeft;
        private TextView shareDynamicDesLeft;
        private CircleImageView dynamicIconLeft;
        private ImageView shareDynamicRoundImage;
        private RelativeLayout dynamicDetailLeft;
    }
    ChatHistoryTblHelper chatHistoryTblHelper;
    /**
     * Builds the adapter over the given list and makes it the static instance. It also derives the
     * size steps from the screen width and registers the audio state listener.
     */
    public ChatAdapter(Activity context, List<ChatMessage> list, ListView listview, String group) {
        this.context = context;
        chatList = list;
        this.mInflater = LayoutInflater.from(context);
        // instance is static, so each new adapter replaces the previous one. getInstance then
        // returns the most recently constructed adapter.
        this.instance = this;
        this.mListView = listview;
        this.groupName = group;
        chatHistoryTblHelper = new ChatHistoryTblHelper();
        // SMAIL, MEDIUM and BIG keep their defaults of 4, 5 and 20 when no ChatActivity instance
        // exists. Otherwise they are a fifth, a quarter and half of the screen width. For a width
        // of 1080 that gives 216, 270 and 540.
        if(ChatActivity.getChatInstance()!=null){
            SMAIL = ScreenUtils.getScreenWidth(ChatActivity.getChatInstance()) / 5;
            MEDIUM = ScreenUtils.getScreenWidth(ChatActivity.getChatInstance()) / 4;
            BIG = ScreenUtils.getScreenWidth(ChatActivity.getChatInstance()) / 2;
        }
        // The listener redraws the play and pause icons of the row at currentPlayPosition. That
        // value is passed to getChildAt, which indexes the views the list currently has attached.
        // For -1, or an index past the last attached child, getChildAt returns null and no icon
        // changes.
        GlobleStateAudio globleState = new GlobleStateAudio();
        globleState.setOnRadioStateBackListener(new GlobleStateAudio.OnRadioStateBackListener() {
            @Override
            public void onRadioMusicNotPlay(boolean isNotPlay) {

            }
            @Override
            public void onMediaIsReady() {
                // Only MUSICTYPE 36 records a key and shows pause icons for the playing state. Any
                // other type resets the row to its play icons.
                if (GlobleStateAudio.MUSICTYPE == 36) {
                    // An empty list or a null works id returns before get(0) and before
                    // Integer.toString unboxes the id, since either would throw.
                    if (GlobleStateAudio.mLists.size()==0){
                        return;
                    }
                    if (GlobleStateAudio.mLists.get(0).getWorksId() == null){
                        return;
                    }
                    // The first entry's works id becomes MUSICKEY. The pause, play and completion
                    // callbacks below react only while MUSICKEY still equals that id, so events
                    // for another track leave this row alone.
                    GlobleStateAudio.MUSICKEY = Integer.toString(GlobleStateAudio.mLists.get(0).getWorksId());
                    if (mListView != null && mListView.getChildAt(currentPlayPosition) != null) {
                        // A row inflates either the left or the right music layout, so one id of
                        // each pair is absent and findViewById returns null for it. Each id is
                        // checked before use.
                        if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left) != null) {
                            mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                        }
                        if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left) != null) {
                            mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                        }
                        if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right) != null) {
                            mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                        }
                        if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right) != null) {
                            mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                        }
                    }
                }else {
                    if (mListView != null && mListView.getChildAt(currentPlayPosition) != null) {
                        if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left) != null) {
                            mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                        }
                        if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left) != null) {
                            mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                        }
                        if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right) != null) {
                            mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                        }
                        if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right) != null) {
                            mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onMediaIsPause() {
                if (GlobleStateAudio.MUSICTYPE == 36) {
                    if (GlobleStateAudio.mLists.size()==0){
                        return;
                    }
                    if (GlobleStateAudio.mLists.get(0).getWorksId() == null){
                        return;
                    }
                    // The icons swap only when MUSICKEY equals the id of the first entry in
                    // mLists. A pause of a different track is ignored here.
                    if (TextUtils.equals(GlobleStateAudio.MUSICKEY, Integer.toString(GlobleStateAudio.mLists.get(0).getWorksId()))) {
                        if (mListView != null && mListView.getChildAt(currentPlayPosition) != null) {
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                            }
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                            }
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                            }
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onMediaIsPlay() {
                if (GlobleStateAudio.MUSICTYPE == 36) {
                    if (GlobleStateAudio.mLists.size()==0){
                        return;
                    }
                    if (GlobleStateAudio.mLists.get(0).getWorksId() == null){
                        return;
                    }
                    if (TextUtils.equals(GlobleStateAudio.MUSICKEY, Integer.toString(GlobleStateAudio.mLists.get(0).getWorksId()))) {
                        if (mListView != null && mListView.getChildAt(currentPlayPosition) != null) {
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                            }
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                            }
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                            }
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onMediaCompleted() {
                if (GlobleStateAudio.MUSICTYPE == 36) {
                    if (GlobleStateAudio.mLists.size()==0){
                        return;
                    }
                    if (GlobleStateAudio.mLists.get(0).getWorksId() == null){
                        return;
                    }
                    if (TextUtils.equals(GlobleStateAudio.MUSICKEY, Integer.toString(GlobleStateAudio.mLists.get(0).getWorksId()))) {
                        // Clearing MUSICKEY stops later pause or play events from matching until
                        // onMediaIsReady records a key again.
                        GlobleStateAudio.MUSICKEY = "";
                        if (mListView != null && mListView.getChildAt(currentPlayPosition) != null) {
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                            }
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                            }
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                            }
                            if (mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right) != null) {
                                mListView.getChildAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the reference is swapped. The caller must call notifyDataSetChanged for the rows to
     * change.
     */
    public void setList(List<ChatMessage> list) {
        chatList = list;
    }

    public List<ChatMessage> getList() {
        return chatList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        if (null != chatList && chatList.size() > 0) {
            return chatList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list or a bad position. Callers must
        // stay within 0 to getCount() - 1.
        return chatList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the end, and null entries, fall back to type 0. Otherwise the
        // message's layout type is returned unchanged, one of the VALUE_ constants.
        if (position < chatList.size()) {
            ChatMessage chatMsgEntity = chatList.get(position);
            if (chatMsgEntity != null) {
                // ListView accepts only types below getViewTypeCount(), so the layout type values
                // and that count have to agree.
                int type = chatMsgEntity.getLayoutType();
                LogUtils.info(TAG, type + " , position : " + position);
                return type;
            }
        }
        return 0;
    }

}
