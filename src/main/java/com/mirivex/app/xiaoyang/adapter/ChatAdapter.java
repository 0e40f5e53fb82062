/*
 * Builds the rows of a chat message ListView and wires every tap inside them. Each message's
 * layout type picks one of sixteen row layouts, and the taps lead to profile and detail screens,
 * image previews, voice playback, resending failed messages and a long-press copy or delete menu.
 * Most message kinds carry their data as pipe-separated fields in the chat content, which getView
 * splits in a different way for each row type. Shared-music rows work with the static
 * GlobleStateAudio state: a tap records the row in currentPlayPosition and in pauseLeft or
 * pauseRight, and the callbacks registered in the constructor later redraw that row's play and
 * pause images through rowAt. prepareTime and displayTime decide whether a row shows a timestamp,
 * and the two save methods decode Base64 on a worker thread that the caller waits for.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.activity.ContactGroupAddActivity;
import com.mirivex.app.xiaoyang.activity.DynamicDetailActivity;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.SessionActivity;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxaudio.VoicePlayer;
import com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage;
import com.mirivex.app.xiaoyang.chat.xxentity.Session;
import com.mirivex.app.xiaoyang.chat.xxgroupchat.ChatTextLongClickDialog;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.chat.xxutils.RoundImageView;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.XmppUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.java_websocket.util.Base64;

/**
 * List adapter for the chat screen, with one item layout per message type.
 * Feeds the chat ListView. Each message maps to one of the VALUE_ row types through its layout
 * type, and shared music rows follow the global audio state.
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * Log tag. getItemViewType logs through it on every call, while most other log lines in this
     * class pass the same text as a literal.
     */
    public static final String TAG = "ChatAdapter";
    /**
     * Message codes for handler. 100 asks XmppUtils for group data when a user is logged in, 101
     * resets the shared VoicePlayer if it is playing, and 102 shows a connecting toast. The resend
     * listeners post 100 and 102 instead of acting on them directly.
     */
    public static final int RECONNECT_XMPPSERVER = 100;
    public static final int HANDLER_STOP_AUDIO = 101;
    public static final int RECONNECT_XMPPSERVER_ING = 102;
    /**
     * Backing list for every row. The constructor and setList keep the caller's reference rather
     * than a copy, so the delete and resend listeners below also remove entries from the caller's
     * list, and getList hands that same list back.
     */
    private List<ChatMessage> chatList = null;
    /**
     * Activity used to inflate rows, build dialogs, look up the window and clipboard services and
     * start other screens. It is also the Context handed to GlobleStateAudio.
     */
    Activity context = null;
    /**
     * Row types returned by getItemViewType, taken verbatim from ChatMessage.getLayoutType.
     * getView has one case per constant, and a layout type outside this set, such as 13, 14 or 0,
     * matches no case.
     */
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
    /**
     * System rows for group events. Their content is plain text cut at fixed offsets rather than
     * split on pipes: the create row splits after 12 characters, and the join row keeps its last 5
     * characters apart.
     */
    public static final int VALUE_CREATE_GROUP_SUCCESS = 15;
    public static final int VALUE_JOIN_GROUP_SUCCESS = 16;
    public static final int VALUE_SHAREDYNAMIC_RIGHT = 17;// 右-分享动态
    public static final int VALUE_SHAREDYNAMIC_LEFT = 18;// 左-分享动态
    /**
     * Position of the music row last played from a left-hand row. On the first tap the code
     * takes the different-row branch unless currentPlayPosition happens to equal 521.
     */
    private int pauseLeft = 0x209;// 展示左暂停图片时
    /**
     * Position of the music row last played from a right-hand row. It starts at 522 (0x20a), so
     * the first right tap takes the different-row branch unless currentPlayPosition equals 522.
     * Only the right play listeners write it, each after handing the track to GlobleStateAudio.
     */
    private int pauseRight = 0x20a;// 展示右暂停图片时
    /**
     * Built once from context. Every row is inflated through it with a null parent, so the
     * ListView supplies the row's layout parameters rather than the layout file's root.
     */
    private LayoutInflater mInflater;

    /**
     * Static handle to the adapter built most recently. Each constructor call overwrites it, and
     * getInstance returns null until one has run.
     */
    public static ChatAdapter instance = null;

    public static String url = "";
    /**
     * Group name passed in by the constructor. It is sent unchanged as the groupName extra when
     * the link on the create-group row is tapped.
     */
    private String groupName = "";
    /**
     * List that rowAt reads attached children from. The audio callbacks and click listeners check
     * it for null before touching any row.
     */
    private ListView mListView;
    /**
     * A value of -1 means no row is playing.
     * Index of the last music row tapped. It stays -1 until a play area is tapped, and is updated
     * only when the tapped message is found in chatList.
     */
    private int currentPlayPosition = -1;// 当前正在播放的item Position
    /**
     * Scratch WorksDto that the detail listeners overwrite before launching the player screen. The
     * play listeners declare their own local worksDto, which hides this field inside them.
     */
    private WorksDto worksDto;
    /**
     * One-element track list rebuilt on every music tap and then passed to GlobleStateAudio or
     * serialized into the player screen's bundle. Each tap replaces the previous list object.
     */
    public ArrayList<WorksDto> worksDtoList;
    /**
     * Dialog for the most recent long press. Each long press builds a new one and stores it here,
     * and the copy and delete callbacks dismiss whatever this field holds at the moment they run.
     */
    private ChatTextLongClickDialog chatTextLongClickDialog;

    /**
     * Voice bubble widths in pixels for clips of 11 to 30, 31 to 50 and over 50 seconds. The
     * literals 4, 5 and 20 only remain when no ChatActivity instance exists at construction.
     * Otherwise a 1080-pixel-wide screen gives 216, 270 and 540.
     */
    private int SMAIL = 4;
    private int MEDIUM = 5;
    private int BIG = 20;

    /**
     * Handler created without a Looper argument, so it runs on the Looper of the thread that
     * builds the adapter. The resend listeners post to it, which defers the group-data request and
     * the toast until the current click has returned.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RECONNECT_XMPPSERVER:
                    // Group data is only requested for a logged-in user. Otherwise the message is
                    // dropped without effect.
                    if (UserInfoDao.isLogin()) {
                        XmppUtils.requesetGroupData();
                    }
                    break;
                case HANDLER_STOP_AUDIO:
                    // Only an existing player that reports playing is reset and has its animation
                    // stopped. An idle or absent player is left as it is.
                    if (player != null && player.isPlaying()) {
                        player.reset();
                        player.stopAnim();
                    }
                    break;
                case RECONNECT_XMPPSERVER_ING:
                    // Queued when the network is up but the XMPP connection is down during a
                    // resend tap.
                    ToastUtils.showMToast(context, "正在连接服务器");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Returns the static instance field, which the constructor sets. It is null before any
     * ChatAdapter has been built.
     */
    public static ChatAdapter getInstance() {
        return instance;
    }

    /**
     * A single holder field exists for each row layout. getView-style code fills these fields and
     * then tags them on the row views.
     * Each holder field holds the holder of the most recently bound row of its type, not one per
     * row.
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

    /**
     * Group notice holders follow the same single-field pattern as the message holders above: each
     * new row replaces the field's value.
     */
    ViewHolderCreateGroupSuccess holderCreateGroupSuccess = null;
    ViewHolderJoinGroupSuccess holderJoinGroupSuccess = null;

    /**
     * Output slot of saveLocalVoice. The worker thread writes the path and the calling thread
     * reads it after join.
     */
    String fileName = "";
    /**
     * Output slot of saveLocalImage. It is cleared before each decode, so a failed decode returns
     * null rather than the previous bytes.
     */
    byte[] localImageByte = null;
    /**
     * Single voice player shared by all audio rows. A tap on any voice bubble stops this player if
     * it is still playing and then replaces it with a new one for the tapped clip.
     */
    private VoicePlayer player;
    /**
     * Holder for a received text row: avatar, timestamp, bubble layout and text. The bubble layout
     * carries the long-press menu, and the text gets extra padding once it wraps past one line.
     */
    class ViewHolderLeftText {
        private CircleImageView ivLeftIcon;
        private TextView leftTextTime;
        private LinearLayout lengthTextLayoutLeft;
        private TextView textLeftText;
    }

    /**
     * Holder for a received image row. The thumbnail opens a fullscreen preview of the same URL.
     */
    class ViewHolderLeftImg {
        private CircleImageView ivLeftIcon;
        private TextView leftImageTime;
        private ImageView ivLeftImage;
    }

    /**
     * Holder for a received voice row. lengthLayoutLeft is the tappable bubble whose width follows
     * the duration, and btnLeftAudio shows the seconds. The play listener finds its icons inside
     * the tapped bubble rather than through leftVoicePlay.
     */
    class ViewHolderLeftAudio {
        private CircleImageView ivLeftIcon;
        private LinearLayout lengthLayoutLeft;
        private TextView btnLeftAudio;
        private TextView leftAudioTime;
        private ImageView leftVoicePlay;
    }

    /**
     * Holder for a sent text row. sendTextSuccess holds the view
     * chat_text_sendmessage_fail_icon_right, which is shown when getSendSuccess is false. A tap on
     * textLayoutRight while that icon is visible resends the text.
     */
    class ViewHolderRightText {
        private CircleImageView ivRightIcon;
        private TextView textRightText;
        private TextView rightTextTime;
        private LinearLayout lengthTextLayout;
        private ImageView sendTextSuccess;
        private RelativeLayout textLayoutRight;
    }

    /**
     * Holder for a sent image row. sendImageFailRight is both the failure marker and the resend
     * button.
     */
    class ViewHolderRightImg {
        private CircleImageView ivRightIcon;
        private TextView rightImageTime;
        private RoundImageView ivRightImage;
        private ImageView sendImageFailRight;
        private RelativeLayout rightImageLayout;
    }

    /**
     * Holder for a sent voice row. lengthLayoutRight plays the clip and is sized by its duration,
     * while sendVoiceFailRight shows a failed send and retries it.
     */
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
    //左分享标签
    class ViewHolderShareLeft {
        /**
         * Holder for a received profile share. friendIconLeft is the sender's avatar,
         * shareIconLeft the shared user's avatar, and linearLayoutLeft opens the shared user's
         * profile.
         */
        private CircleImageView friendIconLeft;
        private TextView shareTimeLeft;
        private TextView shareUserNameLeft;
        private TextView shareUserDesLeft;
        private LinearLayout linearLayoutLeft;
        private CircleImageView shareIconLeft;
    }

    /**
     * Holder for a sent profile share. The card opens the shared user's profile, and the failure
     * icon resends the share.
     */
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
        /**
         * Holder for a received music share. musicPlayLeft plays or pauses the track through
         * GlobleStateAudio and swaps the pause and play images, while musicDetailLeft opens the
         * full player screen.
         */
        private ImageView shareWorkRoundImage;
        private TextView shareWorkDesLeft;
        private TextView shareWorkTimeLeft;
        private TextView shareWorkNameLeft;
        private CircleImageView workIconLeft;
        private RelativeLayout musicDetailLeft, musicPlayLeft;
        private ImageView shareWorkPauseImgLeft, shareWorkPlayImgLeft;
    }

    /**
     * Holder for a sent music share. musicPlayLayout and musicDetailRight play the track inline or
     * open the player screen, in the same way as the left holder.
     */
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
        /**
         * Holder for a received lyric share. Tapping the layout opens the lyric detail screen.
         */
        private ImageView friendIconLyricLeft;
        private TextView shareLyricTimeLeft;
        private TextView shareLyricNameLeft;
        private TextView shareLyricWriterLeft;
        private LinearLayout shareLyricLayoutLeft;
    }

    /**
     * Holder for a sent lyric share, with a resend icon and the user's own avatar.
     */
    class ViewHolderShareLyricRight {
        private TextView shareLyricNameRight;
        private TextView shareLyricWriterRight;
        private TextView shareLyricTimeRight;
        private LinearLayout shareLyricLayoutRight;
        private ImageView friendIconLyricRight;
        private ImageView sendLyricFailRight;
    }
    /**
     * Holder for the group-created notice. hintTextView gets the first 12 characters of the
     * content, and addFriendTextView gets the rest and opens the member picker.
     */
    class ViewHolderCreateGroupSuccess {
        private TextView addFriendTextView;
        private TextView hintTextView;
    }

    /**
     * Holder for the member-joined notice. The last 5 characters go to hintTextView, and the
     * preceding text goes to joinGroupUserTextView, which opens that member's profile.
     */
    class ViewHolderJoinGroupSuccess {
        private TextView joinGroupUserTextView;
        private TextView hintTextView;
    }

    /**
     * Holder for a sent post share. dynamicDetailRight opens the post detail screen.
     */
    class ViewHolderShareDynamicRight {
        private TextView shareDynamicTimeRight;
        private TextView shareDynamicNameRight;
        private TextView shareDynamicDesRight;
        private CircleImageView mineDynamicIconRight;
        private ImageView shareDynamicIconBgRight;
        private RelativeLayout dynamicDetailRight;
    }

    /**
     * Holder for a received post share, shown with the sender's avatar.
     */
    class ViewHolderShareDynamicLeft {
        private TextView shareDynamicTimeLeft;
        private TextView shareDynamicNameLeft;
        private TextView shareDynamicDesLeft;
        private CircleImageView dynamicIconLeft;
        private ImageView shareDynamicRoundImage;
        private RelativeLayout dynamicDetailLeft;
    }
    /**
     * Local chat history store. The delete and resend listeners and the member lookup of the
     * create-group link use it.
     */
    ChatHistoryTblHelper chatHistoryTblHelper;
    /**
     * Keeps the list by reference and publishes this adapter as the static instance. It then sizes
     * the voice bubbles from the screen width and registers the audio-state callbacks. Each new
     * adapter replaces the previous static instance.
     */
    public ChatAdapter(Activity context, List<ChatMessage> list, ListView listview, String group) {
        this.context = context;
        chatList = list;
        this.mInflater = LayoutInflater.from(context);
        // Assigns the static field through this, so the last adapter constructed is the one
        // getInstance returns.
        this.instance = this;
        this.mListView = listview;
        this.groupName = group;
        // One history helper per adapter, created here and shared by every listener this adapter
        // attaches.
        chatHistoryTblHelper = new ChatHistoryTblHelper();
        // Screen-based widths need a live ChatActivity. Without one the small literal defaults
        // stay in place.
        if(ChatActivity.getChatInstance()!=null){
            // Integer division of the screen width: a 720-pixel screen gives SMAIL 144, MEDIUM 180
            // and BIG 360, so longer clips get wider bubbles.
            SMAIL = ScreenUtils.getScreenWidth(ChatActivity.getChatInstance()) / 5;
            MEDIUM = ScreenUtils.getScreenWidth(ChatActivity.getChatInstance()) / 4;
            BIG = ScreenUtils.getScreenWidth(ChatActivity.getChatInstance()) / 2;
        }
        // The listener redraws the play and pause icons of the row at currentPlayPosition, found
        // through rowAt. For -1, or a row that is not attached, rowAt returns null and no icon
        // changes.
        GlobleStateAudio globleState = new GlobleStateAudio();
        // These callbacks run when GlobleStateAudio reports a state change. They only redraw play
        // and pause images on the row at currentPlayPosition and never touch chatList.
        globleState.setOnRadioStateBackListener(new GlobleStateAudio.OnRadioStateBackListener() {
            @Override
            public void onRadioMusicNotPlay(boolean isNotPlay) {

            }
            // On ready with MUSICTYPE 36, the first queued track's id is recorded as MUSICKEY
            // (works id 42 becomes "42") and the pause image is shown on the current row. An empty
            // queue or a null works id returns before anything changes.
            @Override
            public void onMediaIsReady() {
                if (GlobleStateAudio.MUSICTYPE == 36) {
                    if (GlobleStateAudio.mLists.size()==0){
                        return;
                    }
                    // A queued track without a works id cannot produce a key, so the callback
                    // stops here.
                    if (GlobleStateAudio.mLists.get(0).getWorksId() == null){
                        return;
                    }
                    GlobleStateAudio.MUSICKEY = Integer.toString(GlobleStateAudio.mLists.get(0).getWorksId());
                    // Each id is checked on its own because the current row is either a left or a
                    // right music layout, so two of the four lookups return null and are skipped.
                    if (mListView != null && rowAt(currentPlayPosition) != null) {
                        if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left) != null) {
                            rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                        }
                        if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left) != null) {
                            rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                        }
                        if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right) != null) {
                            rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                        }
                        if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right) != null) {
                            rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                        }
                    }
                }else {
                    // With any other MUSICTYPE, the row at currentPlayPosition is put back to the
                    // play image, and MUSICKEY is left untouched.
                    if (mListView != null && rowAt(currentPlayPosition) != null) {
                        if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left) != null) {
                            rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                        }
                        if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left) != null) {
                            rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                        }
                        if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right) != null) {
                            rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                        }
                        if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right) != null) {
                            rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Pause only redraws while MUSICKEY still equals the first queued track's id. After
            // onMediaCompleted has cleared MUSICKEY, a later pause leaves the images as they are.
            @Override
            public void onMediaIsPause() {
                if (GlobleStateAudio.MUSICTYPE == 36) {
                    if (GlobleStateAudio.mLists.size()==0){
                        return;
                    }
                    if (GlobleStateAudio.mLists.get(0).getWorksId() == null){
                        return;
                    }
                    // TextUtils.equals treats two nulls as equal and one null as unequal, so a
                    // null MUSICKEY never matches the id string built here.
                    if (TextUtils.equals(GlobleStateAudio.MUSICKEY, Integer.toString(GlobleStateAudio.mLists.get(0).getWorksId()))) {
                        if (mListView != null && rowAt(currentPlayPosition) != null) {
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                            }
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                            }
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                            }
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            // Play works like pause with the images reversed: the pause image is shown while the
            // track runs, again only for a matching MUSICKEY.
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
                        if (mListView != null && rowAt(currentPlayPosition) != null) {
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                            }
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                            }
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                            }
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // Completion puts the row back to the play image and clears MUSICKEY to an empty
            // string. Later pause and play callbacks then do nothing until onMediaIsReady records
            // a key again.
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
                        // The key is cleared before the row lookup, so it is reset even when the
                        // row is off screen.
                        GlobleStateAudio.MUSICKEY = "";
                        if (mListView != null && rowAt(currentPlayPosition) != null) {
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                            }
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                            }
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                            }
                            if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right) != null) {
                                rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the backing list by reference and does not call notifyDataSetChanged. The ListView
     * shows the new list only after a caller notifies it.
     */
    public void setList(List<ChatMessage> list) {
        chatList = list;
    }

    /**
     * Returns the live backing list, not a copy, so changes made by the caller show in the rows
     * after the next refresh.
     */
    public List<ChatMessage> getList() {
        return chatList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows, so the ListView asks for no
        // views.
        if (null != chatList && chatList.size() > 0) {
            return chatList.size();
        } else {
            return 0;
        }
    }

    /**
     * Precondition: position is below getCount and the list is non-null; otherwise List.get or the
     * null list throws.
     */
    @Override
    public Object getItem(int position) {
        return chatList.get(position);
    }

    /**
     * Returns the message's layout type, which getView needs to be one of the VALUE_ constants to
     * build a row. A position past the end of the list or a null entry yields 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < chatList.size()) {
            ChatMessage chatMsgEntity = chatList.get(position);
            if (chatMsgEntity != null) {
                // The value is passed through unchecked; getView decides what to do with it.
                int type = chatMsgEntity.getLayoutType();
                LogUtils.info(TAG, type + " , position : " + position);
                return type;
            }
        }
        return 0;
    }

    /**
     * Row ids are positions, so an id moves to another message when an earlier one is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds the row for one message. It splits the content as its type requires, fills a holder
     * and attaches new listeners that capture msg and position. Those captures keep their values,
     * so a listener later acts on the index the row had when it was built, even after removals
     * have shifted the list.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // msg and position are final so the anonymous listeners below can capture them.
        final ChatMessage msg = chatList.get(position);
        final int type = getItemViewType(position);
        LogUtils.info("ChatAdapter", "type：" + type);
        // a recycled view is never reused: every row is inflated anew
        View itemView;
        if (convertView != null) {
            itemView = null;
        } else {
            itemView = convertView;
        }
        // Inflate path: each case builds a holder, finds its views in a new layout, binds the
        // message and tags the row with the holder.
        if (null == itemView) {
            switch (type) {
                // Received text: avatar, timestamp, trimmed text, a long-press menu on the bubble
                // and padding adjusted once the line count is known.
                case VALUE_LEFT_TEXT: {
                    holderLeftText = new ViewHolderLeftText();
                    itemView = mInflater.inflate(R.layout.chat_list_item_text_left, null);
                    holderLeftText.ivLeftIcon = (CircleImageView) itemView.findViewById(R.id.chatList_other_icon);
                    holderLeftText.textLeftText = (TextView) itemView.findViewById(R.id.chatList_other_text_content);
                    holderLeftText.leftTextTime = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);
                    holderLeftText.lengthTextLayoutLeft = (LinearLayout) itemView.findViewById(R.id.chat_text_layout_left);

                    // Timestamp visibility depends on the previous message, so prepareTime works
                    // per position; see its notes below.
                    prepareTime(msg,position,holderLeftText.leftTextTime);

                    // Received rows show the avatar carried on the message, while sent rows use
                    // the local user's icon from UserInfoDao.
                    String imageUrl = msg.getUserAvatarXmpp();

                    BitmapUtils.glidViewHighPriority(context, holderLeftText.ivLeftIcon, -1, imageUrl);

                    // Opens the sender's profile. With isGroup 1 the id comes from chatFrom and
                    // with 2 from chatId; for any other value userId stays empty and
                    // Integer.valueOf throws NumberFormatException. Every received avatar below
                    // uses the same rule.
                    holderLeftText.ivLeftIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            // Integer.valueOf yields an Integer that putInt unboxes, and text
                            // outside the int range throws NumberFormatException.
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });

                    // A long press opens a copy and delete menu placed just above the bubble.
                    holderLeftText.lengthTextLayoutLeft.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            chatTextLongClickDialog = new ChatTextLongClickDialog(context,
                                    R.style.ChatTextLongClickDialog);

                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                            // Default display height in pixels, used to turn the bubble's top edge
                            // into an offset from the bottom of the screen.
                            int height = wm.getDefaultDisplay().getHeight();
                            Window window = chatTextLongClickDialog.getWindow();
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.gravity = Gravity.BOTTOM;
                            // With BOTTOM gravity, y is measured up from the bottom of the screen.
                            // A 1920-pixel display and a bubble top at 800 give 1120, which places
                            // the dialog's bottom edge at the bubble's top.
                            lp.y = height - location[1];
                            // Moves the dialog left by one and a half bubble widths: a 300-pixel
                            // bubble gives x = -450. The width is read through the holderLeftText
                            // field as it stands when the long press happens.
                            lp.x = 0 - holderLeftText.lengthTextLayoutLeft.getWidth() - holderLeftText.lengthTextLayoutLeft.getWidth() / 2;
                            chatTextLongClickDialog.getWindow().setAttributes(lp);
                            //点击屏幕时可以取消
                            chatTextLongClickDialog.setCanceledOnTouchOutside(true);
                            // Copy puts the untrimmed chat content on the clipboard under the
                            // label "text".
                            chatTextLongClickDialog.setChatTextListener(new ChatTextLongClickDialog.IOnClickListener() {
                                @Override
                                public void copyOnClick() {
                                    ClipboardManager cm = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
                                    cm.setPrimaryClip(ClipData.newPlainText("text", msg.getChatContent()));
                                    chatTextLongClickDialog.dismiss();
                                }

                                // Delete runs in order: remove the entry from chatList, delete the
                                // stored message and the whole session, write a replacement
                                // session from the new last message, then signal the session and
                                // chat screens to refresh.
                                @Override
                                public void deleteOnClick() {
                                    // Removes by the position captured at bind time, so the entry
                                    // removed is whichever message now sits at that index.
                                    chatList.remove(position);
                                    String chatId = msg.getChatId();
                                    String chatContent = msg.getChatContent();
                                    //删除消息
                                    chatHistoryTblHelper.deleteMessage(chatContent, chatId);
                                    //删除会话列表
                                    chatHistoryTblHelper.deleteSession(chatId);
                                    // An empty list leaves the session deleted. Otherwise the
                                    // session is rebuilt from the last remaining message with the
                                    // type "text" and the local user's icon, whatever kind of
                                    // message that is.
                                    if (chatList.size() != 0) {
                                        ChatMessage latestMessage = chatList.get(chatList.size() - 1);
                                        if (latestMessage != null) {
                                            Session session = new Session(latestMessage.getDirection(), latestMessage.getSenderName(),
                                                    latestMessage.getReceiverName(), latestMessage.getIsGroup(), latestMessage.getChatMessageName(),
                                                    latestMessage.getChatId(), latestMessage.getChatContent(), latestMessage.getChatTime(),
                                                    "text", UserInfoDao.getUserInfoIcon(), latestMessage.getChatId(), latestMessage.getSenderName(), true);
                                            chatHistoryTblHelper.saveSessionHistory(session);
                                        }
                                    }
                                    // Signals the session screen with HANDLER_OFFLINE_REFRESH and the chat screen
                                    // with REFRESH_CHAT_LIST. Each signal is sent only when that screen has
                                    // a live instance.
                                    if(SessionActivity.getInstance()!=null){
                                        SessionActivity.getInstance().sessionHandler.sendEmptyMessage(SessionActivity.HANDLER_OFFLINE_REFRESH);
                                    }
                                    if(ChatActivity.getChatInstance()!=null && ChatActivity.getChatInstance().handlerChat!=null){
                                        ChatActivity.getChatInstance().handlerChat.sendEmptyMessage(ChatActivity.REFRESH_CHAT_LIST);
                                    }
                                    // The dialog closes only after the store and both screens have
                                    // been updated.
                                    chatTextLongClickDialog.dismiss();
                                }
                            });
                            chatTextLongClickDialog.show();
                            // Returning false reports the long press as not consumed to the
                            // framework.
                            return false;
                        }
                    });
                    //ViewTree唯一监听
                    final ViewHolderLeftText finalHolderLeftText = holderLeftText;
                    final View finalConvertViewLeftText = itemView;
                    // Runs once before the next draw, when the text's line count is known.
                    finalHolderLeftText.lengthTextLayoutLeft.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                                @Override
                                public boolean onPreDraw() {
                                    // finalHolderLeftText is this row's own holder, so the
                                    // listener works on this row even after the holderLeftText
                                    // field has moved on to a later row.
                                    finalHolderLeftText.textLeftText = (TextView) finalConvertViewLeftText.findViewById(R.id.chatList_other_text_content);
                                    finalHolderLeftText.lengthTextLayoutLeft = (LinearLayout) finalConvertViewLeftText.findViewById(R.id.chat_text_layout_left);
                                    // Only wrapped text gets the 16-pixel top and 7-pixel bottom
                                    // padding; a single line keeps the layout's padding.
                                    if (finalHolderLeftText.textLeftText.getLineCount() > 1) {
                                        finalHolderLeftText.textLeftText.setPadding(0, 16, 0, 7);
                                    }
                                    // Removing itself limits the check to one pass. Returning
                                    // false cancels that frame so it is drawn again with the new
                                    // padding.
                                    finalHolderLeftText.lengthTextLayoutLeft.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return false;
                                }
                            }
                    );

                    // Leading and trailing whitespace is trimmed for display only; copy and delete
                    // still use the untrimmed content.
                    holderLeftText.textLeftText.setText(msg.getChatContent().trim());

                    // The tag lets the rebind branch get this holder back with getTag.
                    itemView.setTag(holderLeftText);
                    break;
                }
                //左图片
                case VALUE_LEFT_IMAGE: {
                    // Received image: the content is pipe-separated, and field 1 holds the image
                    // URL.
                    holderLeftImg = new ViewHolderLeftImg();
                    itemView = mInflater.inflate(R.layout.chat_list_item_image_left, null);
                    holderLeftImg.ivLeftIcon = (CircleImageView) itemView.findViewById(R.id.chatList_other_icon);
                    holderLeftImg.ivLeftImage = (ImageView) itemView.findViewById(R.id.chatList_other_image_content);
                    holderLeftImg.leftImageTime = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);

                    prepareTime(msg,position,holderLeftImg.leftImageTime);

                    String imageUrlLeft = msg.getUserAvatarXmpp();
                    // The sender's avatar loads before the thumbnail, with the same profile tap as
                    // text rows.
                    BitmapUtils.glidViewHighPriority(context, holderLeftImg.ivLeftIcon, -1, imageUrlLeft);
                    holderLeftImg.ivLeftIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    //如果当前消息是图片
                    String left_image = msg.getChatContent().split("\\|")[1];

                    // Field 1 from the split above loads as a 300 by 240 thumbnail. Content
                    // without a pipe throws ArrayIndexOutOfBoundsException at that split.
                    BitmapUtils.glidViewHighPriority(context, holderLeftImg.ivLeftImage, -1, left_image, 300, 240);


                    if (left_image != null) {
                        holderLeftImg.ivLeftImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the thumbnail opens a fullscreen dialog that reloads the
                                // same URL, and tapping the enlarged image closes it.
                                final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
                                dialog.setContentView(R.layout.show_chat_image_content);

                                ImageView imageView = (ImageView) dialog.findViewById(R.id.show_chat_image_detail_dialog);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                // The URL is parsed again from msg at tap time instead of reusing
                                // the value from binding.
                                String imageLeftUrl = msg.getChatContent().split("\\|")[1];

                                BitmapUtils.glidViewHighPriority(context, imageView, -1, imageLeftUrl);

                                dialog.show();
                            }
                        });
                    } else {
                        LogUtils.info("ChatAdapter", "chat image is null!");
                    }
                    itemView.setTag(holderLeftImg);
                    break;
                }
                //左音频
                case VALUE_LEFT_AUDIO: {
                    // Received voice: field 1 of the content is the audio URL and field 2 the
                    // duration text, such as 12 followed by a closing quote mark.
                    holderLeftAudio = new ViewHolderLeftAudio();
                    itemView = mInflater.inflate(R.layout.chat_voice_left, null);
                    holderLeftAudio.ivLeftIcon = (CircleImageView) itemView.findViewById(R.id.chatList_other_icon);
                    holderLeftAudio.btnLeftAudio = (TextView) itemView.findViewById(R.id.chatList_other_voice_time);
                    holderLeftAudio.leftAudioTime = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);
                    holderLeftAudio.lengthLayoutLeft = (LinearLayout) itemView.findViewById(R.id.chatList_other_voice_length_layout);
                    holderLeftAudio.leftVoicePlay = (ImageView) itemView.findViewById(R.id.chat_record_icon_left);

                    prepareTime(msg,position,holderLeftAudio.leftAudioTime);

                    String imageUrlLeftAudio = msg.getUserAvatarXmpp();

                    // Avatar loading and the profile tap follow the text row.
                    BitmapUtils.glidViewHighPriority(context, holderLeftAudio.ivLeftIcon, -1, imageUrlLeftAudio);

                    holderLeftAudio.ivLeftIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            } else if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });

                    final ViewHolderLeftAudio finalHolderLeftAudio = holderLeftAudio;
                    final View finalConvertViewLeftAudio = itemView;
                    holderLeftAudio.lengthLayoutLeft.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        // Field initializers run when the listener object is created during
                        // getView, so malformed duration text throws here rather than at draw
                        // time. Splitting on the quote mark keeps the number before it: 12” gives
                        // 12.
                        String[] receiveFiled = msg.getChatContent().split("\\|");
                        String time = receiveFiled[2];
                        String[] timeStr = time.split("”");
                        int timeInt = Integer.valueOf(timeStr[0]);

                        @Override
                        public boolean onPreDraw() {
                            // Lookups go through the captured view of this row, not through the
                            // shared holder field.
                            finalHolderLeftAudio.btnLeftAudio = (TextView) finalConvertViewLeftAudio.findViewById(R.id.chatList_other_voice_time);
                            finalHolderLeftAudio.lengthLayoutLeft = (LinearLayout) finalConvertViewLeftAudio.findViewById(R.id.chatList_other_voice_length_layout);
                            int layoutWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
                            // Width buckets: up to 10 seconds wraps the content, 11 to 30 uses
                            // SMAIL, 31 to 50 uses MEDIUM and over 50 uses BIG. On a 1080-pixel
                            // screen a 40-second clip gets 270 pixels.
                            if (timeInt > 10) {
                                layoutWidth = SMAIL;
                                if (timeInt > 30) {
                                    layoutWidth = MEDIUM;
                                    if (timeInt > 50) {
                                        layoutWidth = BIG;
                                    }
                                }
                            }
                            // New LayoutParams replace the bubble's own, with the chosen width and
                            // a height that wraps the content.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                            finalHolderLeftAudio.lengthLayoutLeft.setLayoutParams(layoutParams);
                            // A zero-length clip is shown as 1 second, while the width bucket
                            // still uses the raw value.
                            int showTime = timeInt < 1 ? 1 : timeInt;
                            finalHolderLeftAudio.btnLeftAudio.setText(showTime + "”");
                            // Returning true lets the current frame draw with the new width.
                            finalHolderLeftAudio.btnLeftAudio.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                    // Tapping the bubble plays the audio URL from field 1 through a new
                    // VoicePlayer that animates this bubble's icons.
                    holderLeftAudio.lengthLayoutLeft.setOnClickListener(new View.OnClickListener() {
                        //点击语音
                        @Override
                        public void onClick(View view) {
                            //地址
                            String left_audio = msg.getChatContent().split("\\|")[1];
                            //如果播放器不是空
                            if (player != null) {
                                // A player that is still playing is stopped, sent PLAYMUSIC_END
                                // through its handleProgress handler and dropped, and an idle one
                                // is simply replaced below. Any exception from these calls is
                                // logged, and the new clip still plays.
                                try {
                                    //播放器还在播放
                                    if (player.isPlaying()) {
                                        player.stop();
                                        player.handleProgress.sendEmptyMessage(VoicePlayer.PLAYMUSIC_END);
                                        player = null;
                                    }
                                } catch (Exception e) {
                                    LogUtils.error("ChatAdapter", "error : " + e.getMessage());
                                }
                            }
                            // view is the tapped bubble, so both the still and the animated icon
                            // are found inside this row.
                            ImageView iv_voice = (ImageView) view.findViewById(R.id.chat_record_icon_left);
                            ImageView iv_voice_anim = (ImageView) view.findViewById(R.id.chat_record_icon_left_anim);
                            //播放语音
                            player = new VoicePlayer(iv_voice, iv_voice_anim, left_audio, "left");
                            // The same URL is given to the constructor and to playUrl.
                            player.playUrl(left_audio);
                        }
                    });
                    itemView.setTag(holderLeftAudio);
                    break;
                }
                // Sent text: a failure icon that doubles as a retry trigger, the user's own
                // avatar, a long-press menu and the same padding on wrap.
                case VALUE_RIGHT_TEXT: {
                    holderRightText = new ViewHolderRightText();

                    itemView = mInflater.inflate(R.layout.chat_list_item_text_right, null);
                    holderRightText.ivRightIcon = (CircleImageView) itemView.findViewById(R.id.chatList_mine_icon);
                    holderRightText.textRightText = (TextView) itemView.findViewById(R.id.chatList_mine_text_content);
                    holderRightText.rightTextTime = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);
                    holderRightText.lengthTextLayout = (LinearLayout) itemView.findViewById(R.id.chat_list_length_right);
                    holderRightText.sendTextSuccess = (ImageView) itemView.findViewById(R.id.chat_text_sendmessage_fail_icon_right);
                    holderRightText.textLayoutRight = (RelativeLayout) itemView.findViewById(R.id.chat_text_layout_right);

                    prepareTime(msg,position,holderRightText.rightTextTime);

                    // The failure icon is hidden for a sent message and shown for one that failed.
                    if (msg.getSendSuccess()) {
                        holderRightText.sendTextSuccess.setVisibility(View.GONE);
                    } else {
                        holderRightText.sendTextSuccess.setVisibility(View.VISIBLE);
                    }

                    // Sent rows always show the current user's icon, read from UserInfoDao at bind
                    // time.
                    String userIconUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderRightText.ivRightIcon, -1, userIconUrl);

                    holderRightText.textRightText.setText(msg.getChatContent().trim());

                    // These final copies give the pre-draw listener this row's holder and view.
                    final ViewHolderRightText finalHolderRightText = holderRightText;
                    final View finalConvertViewRightText = itemView;
                    finalHolderRightText.lengthTextLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            finalHolderRightText.textRightText = (TextView) finalConvertViewRightText.findViewById(R.id.chatList_mine_text_content);
                            finalHolderRightText.lengthTextLayout = (LinearLayout) finalConvertViewRightText.findViewById(R.id.chat_list_length_right);
                            if (finalHolderRightText.textRightText.getLineCount() > 1) {
                                finalHolderRightText.textRightText.setPadding(0, 16, 0, 7);
                            }
                            finalHolderRightText.lengthTextLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });

                    // The same copy and delete menu as the received text row, but placed to the
                    // right of the bubble.
                    holderRightText.lengthTextLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            chatTextLongClickDialog = new ChatTextLongClickDialog(context,
                                    R.style.ChatTextLongClickDialog);

                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                            int height = wm.getDefaultDisplay().getHeight();
                            Window window = chatTextLongClickDialog.getWindow();
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.gravity = Gravity.BOTTOM;
                            lp.y = height - location[1];
                            // Mirrors the left offset: a 300-pixel bubble gives x = 450.
                            lp.x = holderRightText.lengthTextLayout.getWidth() + holderRightText.lengthTextLayout.getWidth() / 2;
                            chatTextLongClickDialog.getWindow().setAttributes(lp);
                            //点击屏幕时可以取消
                            chatTextLongClickDialog.setCanceledOnTouchOutside(true);
                            chatTextLongClickDialog.setChatTextListener(new ChatTextLongClickDialog.IOnClickListener() {
                                @Override
                                public void copyOnClick() {
                                    ClipboardManager cm = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
                                    cm.setPrimaryClip(ClipData.newPlainText("text", msg.getChatContent()));
                                    chatTextLongClickDialog.dismiss();
                                }

                                @Override
                                public void deleteOnClick() {
                                    chatList.remove(position);
                                    String chatId = msg.getChatId();
                                    String chatContent = msg.getChatContent();
                                    //删除消息
                                    chatHistoryTblHelper.deleteMessage(chatContent, chatId);
                                    //删除会话列表
                                    chatHistoryTblHelper.deleteSession(chatId);
                                    if (chatList.size() != 0) {
                                        ChatMessage latestMessage = chatList.get(chatList.size() - 1);
                                        if (latestMessage != null) {
                                            // The fifth Session argument here is the receiver
                                            // name, where the received-row delete passes
                                            // getChatMessageName.
                                            Session session = new Session(latestMessage.getDirection(), latestMessage.getSenderName(),
                                                    latestMessage.getReceiverName(), latestMessage.getIsGroup(), latestMessage.getReceiverName(),
                                                    latestMessage.getChatId(), latestMessage.getChatContent(), latestMessage.getChatTime(),
                                                    "text", UserInfoDao.getUserInfoIcon(), latestMessage.getChatId(), latestMessage.getSenderName(), true);
                                            chatHistoryTblHelper.saveSessionHistory(session);
                                        }
                                    }
                                    // This delete checks sessionHandler for null before
                                    // signalling, and then signals ChatActivity whenever an
                                    // instance exists.
                                    if(SessionActivity.getInstance()!=null && SessionActivity.getInstance().sessionHandler!=null){
                                        SessionActivity.getInstance().sessionHandler.sendEmptyMessage(SessionActivity.HANDLER_OFFLINE_REFRESH);
                                    }
                                    if(ChatActivity.getChatInstance()!=null){
                                        ChatActivity.getChatInstance().handlerChat.sendEmptyMessage(ChatActivity.REFRESH_CHAT_LIST);
                                    }
                                    chatTextLongClickDialog.dismiss();
                                }
                            });
                            chatTextLongClickDialog.show();
                            return false;
                        }
                    });
                    // Retry on tap, only while the failure icon is visible. isGroup 2 resends as a
                    // one-to-one chat and any other value as a groupchat. With no network nothing
                    // happens, and with a network but no XMPP connection a connecting toast is
                    // queued.
                    holderRightText.textLayoutRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView iv_share_icon_right = (ImageView) view.findViewById(R.id.chat_text_sendmessage_fail_icon_right);
                            int visibility = iv_share_icon_right.getVisibility();
                            if (visibility == View.VISIBLE) {
                                //获取到当前的聊天类型
                                String chatType = "";
                                // isGroup is read from chatList at the captured position when
                                // tapped, which throws IndexOutOfBoundsException if the list has
                                // shrunk below it.
                                if (chatList.get(position).getIsGroup() == 2) {
                                    chatType = "chat";
                                } else {
                                    chatType = "groupchat";
                                }

                                boolean bConnect = PilotUtils.isNetworkConnected(context);
                                //网络已连接
                                if (bConnect) {
                                    // Queued before the connection check, so group data is
                                    // requested on a later Looper pass whether or not the resend
                                    // goes ahead.
                                    handler.sendEmptyMessage(RECONNECT_XMPPSERVER);
                                    boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                                    if (xmppServerIsConnect) {
                                        if (ChatActivity.getChatInstance() != null) {
                                            // The content is read from chatList at the captured
                                            // position before that entry is removed below.
                                            ChatActivity.getChatInstance().sendText(chatList.get(position).getChatContent(),chatType);
                                        }
                                        // The failed entry is removed from the list, and its
                                        // stored copy is deleted by content, chat id, time and
                                        // send flag.
                                        chatList.remove(position);
                                        String chatId = msg.getChatId();
                                        String chatContent = msg.getChatContent();
                                        Date chatTime = msg.getChatTime();
                                        boolean isSendSuccess = msg.getSendSuccess();
                                        chatHistoryTblHelper.deleteSendSuccessMessage(chatContent,chatId,chatTime,isSendSuccess);
                                    } else {
                                        handler.sendEmptyMessage(RECONNECT_XMPPSERVER_ING);
                                    }
                                }
                            }
                        }
                    });

                    itemView.setTag(holderRightText);
                    break;
                }
                // Sent image: the content is either a bare image reference or pipe-separated with
                // the URL in field 1, and the message may also carry a local file path.
                case VALUE_RIGHT_IMAGE: {
                    holderRightImg = new ViewHolderRightImg();
                    itemView = mInflater.inflate(R.layout.chat_list_item_image_right, null);
                    holderRightImg.ivRightIcon = (CircleImageView) itemView.findViewById(R.id.chatList_mine_icon);
                    holderRightImg.ivRightImage = (RoundImageView) itemView.findViewById(R.id.chatList_mine_image_content);
                    holderRightImg.rightImageTime = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);
                    holderRightImg.sendImageFailRight = (ImageView) itemView.findViewById(R.id.chat_image_send_fail_icon_right);

                    prepareTime(msg,position,holderRightImg.rightImageTime);

                    if(msg.getSendSuccess()){
                        holderRightImg.sendImageFailRight.setVisibility(View.GONE);
                    }else{
                        holderRightImg.sendImageFailRight.setVisibility(View.VISIBLE);
                    }

                    String userIconCUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderRightImg.ivRightIcon, -1, userIconCUrl);

                    // Content without a pipe is used whole as the image to load, at the same 300
                    // by 240 size.
                    if (!msg.getChatContent().contains("|")) {
                        BitmapUtils.glidViewHighPriority(context, holderRightImg.ivRightImage, -1, msg.getChatContent(), 300, 240);
                    } else {
                        String image_current = msg.getChatContent().split("\\|")[1];
                        String imageLocalPath = msg.getImageLocalPath();

                        //本地路径
                        if (imageLocalPath != null && image_current == null) {
                            // The local file is loaded only when a local path exists and the URL
                            // field is null. It is sized to 100 by 80 dp in pixels, keeps the
                            // memory cache and caches the resized result on disk; every other case
                            // loads the URL field.
                            Glide.with(context.getApplicationContext())
                                    .load(imageLocalPath)
                                    .priority(Priority.HIGH)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .override(ScreenUtils.dip2px(context, 100), ScreenUtils.dip2px(context, 80))
                                    .crossFade()
                                    .into(holderRightImg.ivRightImage);
                        } else {
                            BitmapUtils.glidViewHighPriority(context, holderRightImg.ivRightImage, -1, image_current, 300, 240);
                        }

                        // The fullscreen preview is wired only when a URL field is present, and it
                        // loads that URL rather than the local file.
                        if(image_current!=null){
                            //具体的URl
                            holderRightImg.ivRightImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Logs the measured size of the image view held by
                                    // holderRightImg at tap time.
                                    LogUtils.error("ChatAdapter", "image width:" + holderRightImg.ivRightImage.getMeasuredWidth() + " ,height:" + holderRightImg.ivRightImage.getMeasuredHeight());
                                    final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
                                    dialog.setContentView(R.layout.show_chat_image_content);
                                    ImageView showImage = (ImageView) dialog.findViewById(R.id.show_chat_image_detail_dialog);
                                    showImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    BitmapUtils.glidViewHighPriority(context, showImage, -1, image_current);

                                    dialog.show();
                                }
                            });
                        }else {
                            LogUtils.info("ChatAdapter", "chat image is null!");
                        }
                    }
                    // Retry for a failed image. The whole content goes to reSendImage, and the old
                    // entry is removed only while position still lies inside the list.
                    holderRightImg.sendImageFailRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView iv_share_icon_right = (ImageView) view.findViewById(R.id.chat_image_send_fail_icon_right);
                            int visibility = iv_share_icon_right.getVisibility();
                            if (visibility == View.VISIBLE) {
                                //获取到当前的聊天类型
                                String chatType = "";
                                // Chat type is taken from msg here, not from chatList.
                                if (msg.getIsGroup() == 2) {
                                    chatType = "chat";
                                } else {
                                    chatType = "groupchat";
                                }
                                boolean bConnect = PilotUtils.isNetworkConnected(context);
                                //网络已连接
                                if (bConnect) {
                                    handler.sendEmptyMessage(RECONNECT_XMPPSERVER);
                                    boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                                    if (xmppServerIsConnect) {
                                        if (ChatActivity.getChatInstance() != null) {
                                            ChatActivity.getChatInstance().reSendImage(msg.getChatContent(), chatType);
                                        }
                                        // The bounds check keeps an earlier removal from making
                                        // remove throw IndexOutOfBoundsException.
                                        if (chatList != null && chatList.size() > 0 && position < chatList.size()) {
                                            chatList.remove(position);
                                            String chatId = msg.getChatId();
                                            String chatContent = msg.getChatContent();
                                            Date chatTime = msg.getChatTime();
                                            boolean isSendSuccess = msg.getSendSuccess();
                                            chatHistoryTblHelper.deleteSendSuccessMessage(chatContent, chatId, chatTime, isSendSuccess);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(RECONNECT_XMPPSERVER_ING);
                                    }
                                }
                            }
                        }
                    });
                    itemView.setTag(holderRightImg);
                    break;
                }
                // Sent voice: failure icon and retry, playback gated on the XMPP connection and
                // bubble width set from the duration.
                case VALUE_RIGHT_AUDIO: {
                    holderRightAudio = new ViewHolderRightAudio();
                    itemView = mInflater.inflate(R.layout.chat_voice_right, null);
                    holderRightAudio.ivRightIcon = (CircleImageView) itemView.findViewById(R.id.chatList_mine_icon);
                    holderRightAudio.rightVoiceTime = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);
                    holderRightAudio.tvRightAudioTime = (TextView) itemView.findViewById(R.id.chatList_mine_voice_time);
                    holderRightAudio.lengthLayoutRight = (LinearLayout) itemView.findViewById(R.id.chatList_mine_voice_length_layout);
                    holderRightAudio.chatVoiceLayoutRight = (LinearLayout) itemView.findViewById(R.id.chat_list_voice_time_right);
                    holderRightAudio.rightVoicePlay = (ImageView) itemView.findViewById(R.id.chat_record_icon_right);
                    holderRightAudio.sendVoiceFailRight = (ImageView) itemView.findViewById(R.id.chat_voice_sendmessage_fail_icon_right);

                    prepareTime(msg,position,holderRightAudio.rightVoiceTime);

                    if(msg.getSendSuccess()){
                        holderRightAudio.sendVoiceFailRight.setVisibility(View.GONE);
                    }else{
                        holderRightAudio.sendVoiceFailRight.setVisibility(View.VISIBLE);
                    }

                    String userIconDUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderRightAudio.ivRightIcon, -1, userIconDUrl);

                    // Retries a failed voice message. Field 1 and the seconds parsed from field 2
                    // go to reSendVoice, and the old entry is then removed when its position is
                    // still valid.
                    holderRightAudio.sendVoiceFailRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView iv_share_icon_right = (ImageView) view.findViewById(R.id.chat_voice_sendmessage_fail_icon_right);
                            int visibility = iv_share_icon_right.getVisibility();
                            if (visibility == View.VISIBLE) {
                                //获取到当前的聊天类型
                                String chatType = "";
                                if (msg.getIsGroup() == 2) {
                                    chatType = "chat";
                                } else {
                                    chatType = "groupchat";
                                }
                                boolean bConnect = PilotUtils.isNetworkConnected(context);
                                //网络已连接
                                if (bConnect) {
                                    handler.sendEmptyMessage(RECONNECT_XMPPSERVER);
                                    boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                                    if (xmppServerIsConnect) {
                                        String chatContent = msg.getChatContent();
                                        String[] fileds = chatContent.split("\\|");
                                        int seconds = 0;
                                        String sendTime = fileds[2];
                                        String[] timeStr = sendTime.split("”");
                                        // Digits before the quote mark become the seconds: 25”
                                        // gives 25. Text without leading digits throws
                                        // NumberFormatException.
                                        seconds = Integer.valueOf(timeStr[0]);
                                        if (ChatActivity.getChatInstance() != null) {
                                            ChatActivity.getChatInstance().reSendVoice(fileds[1], chatType, seconds);
                                        }
                                        if (chatList != null && chatList.size() > 0 && position < chatList.size()) {
                                            chatList.remove(position);
                                            String chatId = msg.getChatId();
                                            Date chatTime = msg.getChatTime();
                                            boolean isSendSuccess = msg.getSendSuccess();
                                            chatHistoryTblHelper.deleteSendSuccessMessage(chatContent, chatId, chatTime, isSendSuccess);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(RECONNECT_XMPPSERVER_ING);
                                    }
                                }
                            }
                        }
                    });
                    //右音频事件
                    holderRightAudio.lengthLayoutRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sent clips play only while the XMPP connection is up; otherwise a
                            // toast reports the server as disconnected and nothing plays.
                            boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                            if (xmppServerIsConnect) {
                                String right_audio = msg.getChatContent().split("\\|")[1];

                                if (player != null) {
                                    try {
                                        if (player.isPlaying()) {
                                            player.stop();
                                            player.handleProgress.sendEmptyMessage(VoicePlayer.PLAYMUSIC_END);
                                            player = null;
                                        }
                                    } catch (Exception e) {
                                        LogUtils.error("ChatAdapter", "error : " + e.getMessage());
                                    }
                                }
                                ImageView iv_voice = (ImageView) view.findViewById(R.id.chat_record_icon_right);
                                ImageView iv_voice_anim = (ImageView) view.findViewById(R.id.chat_record_icon_right_anim);
                                // The last argument is the side marker "right", where received
                                // rows pass "left".
                                player = new VoicePlayer(iv_voice, iv_voice_anim, right_audio, "right");
                                player.playUrl(right_audio);
                            } else {
                                ToastUtils.showMToast(context, "聊天服务器已断开");
                            }
                        }
                    });

                    //根据长度调整布局
                    final ViewHolderRightAudio finalHolderRightAudio = holderRightAudio;
                    final View finalConvertViewRightAudio = itemView;
                    // Same duration buckets as the received voice row: 11 to 30 seconds uses
                    // SMAIL, 31 to 50 MEDIUM, over 50 BIG, and anything shorter wraps the content.
                    finalHolderRightAudio.lengthLayoutRight.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                String[] receiverFiled = msg.getChatContent().split("\\|");
                                String times = receiverFiled[2];
                                String[] timeStr = times.split("”");
                                int sendTime = Integer.valueOf(timeStr[0]);

                                @Override
                                public boolean onPreDraw() {
                                    // Only the time text is looked up again; the width goes to the
                                    // holder's lengthLayoutRight.
                                    finalHolderRightAudio.tvRightAudioTime = (TextView) finalConvertViewRightAudio.findViewById(R.id.chatList_mine_voice_time);
                                    int layoutwidth = LinearLayout.LayoutParams.WRAP_CONTENT;
                                    if (sendTime > 10) {
                                        layoutwidth = SMAIL;
                                        if (sendTime > 30) {
                                            layoutwidth = MEDIUM;
                                            if (sendTime > 50) {
                                                layoutwidth = BIG;
                                            }
                                        }
                                    }
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    finalHolderRightAudio.lengthLayoutRight.setLayoutParams(layoutParams);
                                    // At least 1 second is displayed.
                                    int timeShow = sendTime < 1 ? 1 : sendTime;
                                    finalHolderRightAudio.tvRightAudioTime.setText(timeShow + "”");
                                    finalHolderRightAudio.tvRightAudioTime.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return true;
                                }
                            }

                    );
                    itemView.setTag(holderRightAudio);
                    break;
                }
                // Received profile share: the sender's avatar, plus a card with the shared user's
                // avatar, name and tags.
                case VALUE_SHARE_LEFT: {
                    holderShareLeft = new ViewHolderShareLeft();
                    itemView = mInflater.inflate(R.layout.chat_list_share_left, null);
                    holderShareLeft.linearLayoutLeft = (LinearLayout) itemView.findViewById(R.id.chat_share_click_layout);
                    //分享朋友头像
                    holderShareLeft.friendIconLeft = (CircleImageView) itemView.findViewById(R.id.chat_share_friend_left);
                    //分享用户头像
                    holderShareLeft.shareIconLeft = (CircleImageView) itemView.findViewById(R.id.chat_share_user_icon_left);
                    //分享用户名称
                    holderShareLeft.shareUserNameLeft = (TextView) itemView.findViewById(R.id.chat_share_user_name_left);
                    //分享标签
                    holderShareLeft.shareUserDesLeft = (TextView) itemView.findViewById(R.id.chat_share_user_des_left);

                    holderShareLeft.shareTimeLeft = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);

                    prepareTime(msg,position,holderShareLeft.shareTimeLeft);

                    // Share fields: 1 user id, 2 avatar URL, 3 nickname and an optional field 4
                    // with tags. Fewer than four fields throw at the indexing below.
                    String[] singerFileds = msg.getChatContent().split("\\|");

                    String userId = singerFileds[1];
                    String shareUrl = singerFileds[2];
                    String shareName = singerFileds[3];

                    String userTags = "Ta还没有选择标签";
                    // With exactly four fields (prefix, id, avatar and name) the placeholder tag
                    // text stays.
                    if (singerFileds.length > 4) {
                        userTags = singerFileds[4];
                    }
                    holderShareLeft.shareUserDesLeft.setText(userTags);

                    //显示朋友头像
                    String imgUrl = msg.getUserAvatarXmpp();

                    BitmapUtils.glidViewHighPriority(context, holderShareLeft.friendIconLeft, -1, imgUrl);

                    holderShareLeft.friendIconLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });

                    //显示分享用户头像
                    BitmapUtils.glidViewHighPriority(context, holderShareLeft.shareIconLeft, -1, shareUrl);
                    //显示分享昵称
                    holderShareLeft.shareUserNameLeft.setText(shareName);

                    // Tapping the card opens the shared user's profile. The id is parsed only at
                    // tap time, so a non-numeric id throws NumberFormatException then.
                    holderShareLeft.linearLayoutLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            int intUserId = Integer.parseInt(userId);
                            bundle.putInt("userId", intUserId);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });

                    itemView.setTag(holderShareLeft);
                    break;
                }
                // Sent profile share: the same card as the received one, with the user's own
                // avatar and a retry icon.
                case VALUE_SHARE_RIGHT: {

                    holderShareRight = new ViewHolderShareRight();
                    itemView = mInflater.inflate(R.layout.chat_list_share_right, null);
                    holderShareRight.relativeLayoutRight = (RelativeLayout) itemView.findViewById(R.id.chat_share_click_right);
                    //自己的头像
                    holderShareRight.mineIconRight = (CircleImageView) itemView.findViewById(R.id.chat_share_user_mine_right);
                    //分享用户头像
                    holderShareRight.shareIconRight = (CircleImageView) itemView.findViewById(R.id.chat_share_user_icon_right);
                    //分享用户名称
                    holderShareRight.shareUserNameRight = (TextView) itemView.findViewById(R.id.chat_share_user_name_right);
                    //分享标签
                    holderShareRight.shareUserDesRight = (TextView) itemView.findViewById(R.id.chat_share_user_des_right);

                    holderShareRight.shareTimeRight = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);
                    holderShareRight.sendShareFailRight = (ImageView) itemView.findViewById(R.id.chat_share_sendmessage_fail_icon_right);

                    prepareTime(msg,position,holderShareRight.shareTimeRight);

                    if(msg.getSendSuccess()){
                        holderShareRight.sendShareFailRight.setVisibility(View.GONE);
                    }else{
                        holderShareRight.sendShareFailRight.setVisibility(View.VISIBLE);
                    }
                    String[] singleFileds = msg.getChatContent().split("\\|");

                    String userIds = singleFileds[1];
                    String imgUrlRight = singleFileds[2];
                    String shareUserName = singleFileds[3];

                    String userTag = "Ta还没有选择标签";
                    if (singleFileds.length > 4) {
                        userTag = singleFileds[4];
                    }
                    holderShareRight.shareUserDesRight.setText(userTag);

                    //显示自己的头像
                    String userIconChatUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderShareRight.mineIconRight, -1, userIconChatUrl);
                    //显示分享用户头像
                    BitmapUtils.glidViewHighPriority(context, holderShareRight.shareIconRight, -1, imgUrlRight);
                    //显示分享昵称
                    holderShareRight.shareUserNameRight.setText(shareUserName);

                    // Resends through sendShare with the full content. The chat type is read from
                    // chatList at the captured position when tapped.
                    holderShareRight.sendShareFailRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView iv_share_icon_right = (ImageView) view.findViewById(R.id.chat_share_sendmessage_fail_icon_right);
                            int visibility = iv_share_icon_right.getVisibility();
                            if (visibility == View.VISIBLE) {
                                //获取到当前的聊天类型
                                String chatType = "";
                                if (chatList.get(position).getIsGroup() == 2) {
                                    chatType = "chat";
                                } else {
                                    chatType = "groupchat";
                                }
                                boolean bConnect = PilotUtils.isNetworkConnected(context);
                                //网络已连接
                                if (bConnect) {
                                    handler.sendEmptyMessage(RECONNECT_XMPPSERVER);
                                    boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                                    if (xmppServerIsConnect) {
                                        if (ChatActivity.getChatInstance() != null) {
                                            ChatActivity.getChatInstance().sendShare(chatList.get(position).getChatContent(),chatType);
                                        }
                                        // Removal and the history delete mirror the text retry.
                                        chatList.remove(position);
                                        String chatId = msg.getChatId();
                                        String chatContent = msg.getChatContent();
                                        Date chatTime = msg.getChatTime();
                                        boolean isSendSuccess = msg.getSendSuccess();
                                        chatHistoryTblHelper.deleteSendSuccessMessage(chatContent,chatId,chatTime,isSendSuccess);
                                    } else {
                                        handler.sendEmptyMessage(RECONNECT_XMPPSERVER_ING);
                                    }
                                }
                            }
                        }
                    });

                    holderShareRight.relativeLayoutRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            // Field 1 is parsed when tapped, so a non-numeric id throws
                            // NumberFormatException at that point.
                            int intUserId = Integer.parseInt(userIds);
                            bundle.putInt("userId", intUserId);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    itemView.setTag(holderShareRight);
                    break;
                }
                // Received music share: cover, title, date label, a play area that works with
                // GlobleStateAudio and a detail area that opens the player screen.
                case VALUE_SHAREMUSIC_LEFT: {

                    holderShareMusicLeft = new ViewHolderShareMusicLeft();
                    itemView = mInflater.inflate(R.layout.chat_list_sharemusic_left, null);
                    holderShareMusicLeft.workIconLeft = (CircleImageView) itemView.findViewById(R.id.chat_share_music_left_user);
                    holderShareMusicLeft.shareWorkNameLeft = (TextView) itemView.findViewById(R.id.chat_share_music_name_left);
                    holderShareMusicLeft.shareWorkDesLeft = (TextView) itemView.findViewById(R.id.chat_share_music_des_left);
                    holderShareMusicLeft.shareWorkTimeLeft = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);
                    holderShareMusicLeft.shareWorkRoundImage = (ImageView) itemView.findViewById(R.id.chat_share_music_icon_left);

                    holderShareMusicLeft.musicPlayLeft = (RelativeLayout) itemView.findViewById(R.id.chat_share_music_play_left);
                    holderShareMusicLeft.musicDetailLeft = (RelativeLayout) itemView.findViewById(R.id.chat_music_detail_left);

                    holderShareMusicLeft.shareWorkPauseImgLeft = (ImageView) itemView.findViewById(R.id.chat_music_pause_left);
                    holderShareMusicLeft.shareWorkPlayImgLeft = (ImageView) itemView.findViewById(R.id.chat_music_play_left);

                    prepareTime(msg,position,holderShareMusicLeft.shareWorkTimeLeft);

                    // Music fields: 1 works id, 2 title, 3 cover URL, 4 author nickname. At least
                    // five fields are required.
                    String[] fileds = msg.getChatContent().split("\\|");
                    final String workId = fileds[1];
                    final String workTitleLeft = fileds[2];
                    final String shareUrlLeft = fileds[3];
                    final String workerName = fileds[4];
                    //显示用户头像
                    String imgMusicUrl = msg.getUserAvatarXmpp();

                    BitmapUtils.glidViewHighPriority(context, holderShareMusicLeft.workIconLeft, -1, imgMusicUrl);

                    holderShareMusicLeft.workIconLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });

                    //显示歌曲的名字
                    holderShareMusicLeft.shareWorkNameLeft.setText(workTitleLeft);
                    //显示发送日期
                    Date date = chatList.get(position).getChatTime();
                    // The date label keeps only month and day: characters 4 to 6 and 6 to 8 of the
                    // yyyyMMddHH:mm text become MM-dd. The formatter uses the device's default
                    // locale and time zone.
                    String sendDate = new SimpleDateFormat("yyyyMMddHH:mm").format(date);
                    // A formatted value with a four-digit year is 13 characters long, so this test
                    // passes.
                    if (sendDate != null && sendDate.length() > 9) {
                        // yyyyMMddHH:mm
                        String showSendMonth = sendDate.substring(4, 6);
                        String showSendData = sendDate.substring(6, 8);
                        String showSendDate = new StringBuffer().append(showSendMonth).append("-").append(showSendData).toString();
                        sendDate = showSendDate;
                    }
                    //显示歌曲的时间
                    holderShareMusicLeft.shareWorkDesLeft.setText(sendDate);
                    //显示歌曲的图片
                    BitmapUtils.glidViewHighPriority(context, holderShareMusicLeft.shareWorkRoundImage, -1, shareUrlLeft);

                    // The message rides on the play area's tag so the listener can find its
                    // current index.
                    holderShareMusicLeft.musicPlayLeft.setTag(msg);
                    holderShareMusicLeft.musicPlayLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object tag = v.getTag();
                            if (tag == null) {
                                return;
                            } else {
                                if (tag instanceof ChatMessage) {
                                    ChatMessage chatMsg = (ChatMessage) tag;

                                    //位置播放
                                    for (int i = 0; i < chatList.size(); i++) {
                                        // indexOf uses equals and returns the first match, so the
                                        // loop leaves currentPlayPosition at the last index
                                        // holding a message equal to the tapped one. With [a, b,
                                        // c] and b tapped it becomes 1; a message no longer in the
                                        // list gives -1, which never matches, and the old value
                                        // stays.
                                        ChatMessage chatMessage = chatList.get(i);
                                        int index = chatList.indexOf(chatMessage);
                                        int chatPosition = chatList.indexOf(chatMsg);
                                        if (chatPosition == index) {
                                            currentPlayPosition = i;
                                            LogUtils.info("chatPosition", "11left position" + currentPlayPosition);
                                        }
                                    }
                                }
                                //分享歌曲
                                worksDtoList = new ArrayList<>();
                                // The queue for GlobleStateAudio is one WorksDto built from the
                                // row's fields, and a non-numeric works id throws
                                // NumberFormatException just below.
                                final WorksDto worksDto = new WorksDto();
                                //workId
                                worksDto.setWorksId(Integer.valueOf(workId));
                                //workTitleLeft
                                worksDto.setTitle(workTitleLeft);

                                UserDto userDto = new UserDto();
                                userDto.setNickName(workerName);
                                worksDto.setUser(userDto);

                                worksDtoList.add(worksDto);

                                // Already in MUSICTYPE 36: with no media player yet the pause
                                // image is shown. On the same row as the last left tap the images
                                // follow the current play state, and on a new row the earlier rows
                                // are reset before this one shows pause.
                                if (GlobleStateAudio.MUSICTYPE == 36) {
                                    if (GlobleStateAudio.mMediaPlayer == null) {
                                        v.findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                                        v.findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                                    } else {
                                        if (pauseLeft == currentPlayPosition) {
                                            // The images flip against the state before this tap: a
                                            // playing track shows play, and a paused one shows
                                            // pause.
                                            if (GlobleStateAudio.isPlaying()) {
                                                v.findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                                                v.findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                                            } else {
                                                v.findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                                                v.findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                                            }
                                        } else {
                                            // A different row was tapped. The rows at
                                            // positions pauseLeft and pauseRight are put back to the
                                            // play icon, on both sides, so only one row shows the
                                            // pause icon. Each lookup is skipped when rowAt
                                            // or findViewById returns null, so a row that is not
                                            // present is left alone.
                                            if (mListView != null) {
                                                // pauseLeft still points at the previous left row
                                                // here; it is updated only at the end of the click.
                                                if (rowAt(pauseLeft) != null) {
                                                    if (rowAt(pauseLeft).findViewById(R.id.chat_music_pause_left) != null) {
                                                        rowAt(pauseLeft).findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                                                    }
                                                    if (rowAt(pauseLeft).findViewById(R.id.chat_music_play_left) != null) {
                                                        rowAt(pauseLeft).findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                // The right row at pauseRight is also reset, so a
                                                // left tap clears a pause image left showing on a
                                                // right-hand row.
                                                if (rowAt(pauseRight) != null) {

                                                    if (rowAt(pauseRight).findViewById(R.id.chat_music_pause_right) != null) {
                                                        rowAt(pauseRight).findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                                                    }

                                                    if (rowAt(pauseRight).findViewById(R.id.chat_music_play_right) != null) {
                                                        rowAt(pauseRight).findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                            v.findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                                            v.findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                                        }
                                    }

                                    // Hands over the one-track queue with the previous left
                                    // position and the new one, after the redraws above.
                                    GlobleStateAudio.onSimpleItemPlay(context, worksDtoList, pauseLeft, currentPlayPosition);
                                } else {
                                    // Coming from another MUSICTYPE, the type is set to 36 first
                                    // and this row shows pause. Without a media player the queue
                                    // starts through onSimpleItemPlay; with one, the shared queue
                                    // is replaced in place, reset to index 0 and the service is
                                    // notified.
                                    GlobleStateAudio.MUSICTYPE = 36;
                                    v.findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                                    if (GlobleStateAudio.mMediaPlayer == null) {
                                        GlobleStateAudio.onSimpleItemPlay(context, worksDtoList, pauseLeft, currentPlayPosition);
                                    } else {
                                        GlobleStateAudio.mLists.clear();
                                        GlobleStateAudio.mLists.addAll(worksDtoList);
                                        GlobleStateAudio.currentPosition = 0;
                                        GlobleStateAudio.notifyServiceDataToChanged(context, worksDtoList);
                                    }
                                }
                                // Recorded last, so the next left tap on the same row takes the
                                // toggle branch.
                                pauseLeft = currentPlayPosition;
                            }
                        }
                    });

                    // Opens the full player with a one-track AudioList at index 0 after setting
                    // MUSICTYPE to 36. This writes the shared worksDto and worksDtoList fields.
                    holderShareMusicLeft.musicDetailLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AudioPlayerActivity.class);
                            GlobleStateAudio.MUSICTYPE = 36;
                            Bundle bundle = new Bundle();

                            worksDtoList = new ArrayList<>();
                            worksDto = new WorksDto();
                            //workId
                            worksDto.setWorksId(Integer.valueOf(workId));
                            //workTitleLeft
                            worksDto.setTitle(workTitleLeft);

                            UserDto userDto = new UserDto();
                            userDto.setNickName(workerName);
                            worksDto.setUser(userDto);
                            worksDtoList.add(worksDto);

                            bundle.putInt("currentPosition", 0);
                            // The list is stored as a Serializable extra, which ArrayList
                            // supports.
                            bundle.putSerializable("AudioList", worksDtoList);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    itemView.setTag(holderShareMusicLeft);
                    break;
                }
                // Sent music share: the same fields and listeners as the received one, keyed on
                // pauseRight and the right-side image ids.
                case VALUE_SHAREMUSIC_RIGHT: {

                    holderShareMusicRight = new ViewHolderShareMusicRight();
                    itemView = mInflater.inflate(R.layout.chat_list_sharemusic_right, null);
                    holderShareMusicRight.mineWorkIconRight = (CircleImageView) itemView.findViewById(R.id.chat_share_music_mine_right);
                    holderShareMusicRight.shareWorkIconBgRight = (ImageView) itemView.findViewById(R.id.chat_share_music_icon_right);
                    holderShareMusicRight.shareWorkNameRight = (TextView) itemView.findViewById(R.id.chat_share_music_name_right);
                    holderShareMusicRight.shareWorkDesRight = (TextView) itemView.findViewById(R.id.chat_share_music_des_right);
                    holderShareMusicRight.shareWorkTimeRight = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);

                    holderShareMusicRight.musicPlayLayout = (RelativeLayout) itemView.findViewById(R.id.chat_music_right_layout);
                    holderShareMusicRight.musicDetailRight = (RelativeLayout) itemView.findViewById(R.id.chat_music_detail_right);

                    holderShareMusicRight.shareWorkPlayImgRight = (ImageView) itemView.findViewById(R.id.chat_music_play_right);
                    holderShareMusicRight.shareWorkPauseImgRight = (ImageView) itemView.findViewById(R.id.chat_music_pause_right);

                    holderShareMusicRight.sendMusicFailRight = (ImageView) itemView.findViewById(R.id.chat_music_sendmessage_fail_icon_right);

                    prepareTime(msg,position,holderShareMusicRight.shareWorkTimeRight);

                    String[] fileds2 = msg.getChatContent().split("\\|");
                    // Same five-field layout: works id, title, cover URL and author nickname.
                    final String workIdRight = fileds2[1];
                    final String workTitleRight = fileds2[2];
                    final String shareUrlRight = fileds2[3];
                    final String workerNameRight = fileds2[4];
                    //用户头像
                    String userMusicRightUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderShareMusicRight.mineWorkIconRight, -1, userMusicRightUrl);

                    //歌曲的图片
                    BitmapUtils.glidViewHighPriority(context, holderShareMusicRight.shareWorkIconBgRight, -1, shareUrlRight);
                    holderShareMusicRight.shareWorkNameRight.setText(workTitleRight);
                    //显示发送日期
                    Date date = chatList.get(position).getChatTime();
                    // Same MM-dd label as the received music row.
                    String sendDate = new SimpleDateFormat("yyyyMMddHH:mm").format(date);
                    if (sendDate != null && sendDate.length() > 9) {
                        // yyyyMMddHH:mm
                        String showSendMonth = sendDate.substring(4, 6);
                        String showSendData = sendDate.substring(6, 8);
                        String showSendDate = new StringBuffer().append(showSendMonth).append("-").append(showSendData).toString();
                        sendDate = showSendDate;
                    }
                    holderShareMusicRight.shareWorkDesRight.setText(sendDate);
                    holderShareMusicRight.musicPlayLayout.setTag(msg);
                    holderShareMusicRight.musicPlayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object tag = v.getTag();
                            if (tag == null) {
                                return;
                            } else {
                                if (tag instanceof ChatMessage) {
                                    ChatMessage chatMsg = (ChatMessage) tag;
                                    //位置播放
                                    for (int i = 0; i < chatList.size(); i++) {
                                        ChatMessage chatMessage = chatList.get(i);
                                        int index = chatList.indexOf(chatMessage);
                                        int chatPosition = chatList.indexOf(chatMsg);
                                        if (chatPosition == index) {
                                            currentPlayPosition = i;
                                            LogUtils.info("chatPosition", "11 right Position : " + currentPlayPosition);
                                        }
                                    }
                                }
                                worksDtoList = new ArrayList<>();
                                final WorksDto worksDto = new WorksDto();
                                worksDto.setWorksId(Integer.valueOf(workIdRight));
                                worksDto.setTitle(workTitleRight);

                                UserDto userDto = new UserDto();
                                userDto.setNickName(workerNameRight);
                                worksDto.setUser(userDto);
                                worksDtoList.add(worksDto);
                                if (GlobleStateAudio.MUSICTYPE == 36) {
                                    if (GlobleStateAudio.mMediaPlayer == null) {
                                        v.findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                                        v.findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                                    } else {
                                        // The right listener compares against pauseRight. When the
                                        // row changes, it resets the right row first and then the
                                        // left one.
                                        if (pauseRight == currentPlayPosition) {
                                            if (GlobleStateAudio.isPlaying()) {
                                                v.findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                                                v.findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                                            } else {
                                                v.findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                                                v.findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (mListView != null) {
                                                if (rowAt(pauseRight) != null) {

                                                    if (rowAt(pauseRight).findViewById(R.id.chat_music_pause_right) != null) {
                                                        rowAt(pauseRight).findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                                                    }

                                                    if (rowAt(pauseRight).findViewById(R.id.chat_music_play_right) != null) {
                                                        rowAt(pauseRight).findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                                                    }

                                                }
                                                if (rowAt(pauseLeft) != null) {
                                                    if (rowAt(pauseLeft).findViewById(R.id.chat_music_pause_left) != null) {
                                                        rowAt(pauseLeft).findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                                                    }
                                                    if (rowAt(pauseLeft).findViewById(R.id.chat_music_play_left) != null) {
                                                        rowAt(pauseLeft).findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                            v.findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                                            v.findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                                        }
                                    }
                                    // Passes pauseRight as the previous position together with the
                                    // new one.
                                    GlobleStateAudio.onSimpleItemPlay(context, worksDtoList, pauseRight, currentPlayPosition);
                                } else {
                                    GlobleStateAudio.MUSICTYPE = 36;
                                    v.findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                                    if (GlobleStateAudio.mMediaPlayer == null) {
                                        GlobleStateAudio.onSimpleItemPlay(context, worksDtoList, pauseRight, currentPlayPosition);
                                    } else {
                                        GlobleStateAudio.mLists.clear();
                                        GlobleStateAudio.mLists.addAll(worksDtoList);
                                        GlobleStateAudio.currentPosition = 0;
                                        GlobleStateAudio.notifyServiceDataToChanged(context, worksDtoList);
                                    }
                                }
                                // The next right tap on this row takes the toggle branch.
                                pauseRight = currentPlayPosition;
                            }
                        }
                    });

                    // Opens the player screen with this row's track, in the same way as the left
                    // detail area.
                    holderShareMusicRight.musicDetailRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AudioPlayerActivity.class);
                            GlobleStateAudio.MUSICTYPE = 36;
                            Bundle bundle = new Bundle();

                            worksDtoList = new ArrayList<WorksDto>();
                            worksDto = new WorksDto();
                            worksDto.setWorksId(Integer.valueOf(workIdRight));
                            worksDto.setTitle(workTitleRight);

                            UserDto userDto = new UserDto();
                            userDto.setNickName(workerNameRight);
                            worksDto.setUser(userDto);
                            worksDtoList.add(worksDto);

                            bundle.putInt("currentPosition", 0);
                            bundle.putSerializable("AudioList", worksDtoList);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });

                    itemView.setTag(holderShareMusicRight);
                    break;
                }
                // Received lyric share: fields 1 to 3 give the id, title and writer, and the
                // layout opens the lyric detail screen.
                case VALUE_SHARELYRIC_LEFT: {

                    holderShareLyricLeft = new ViewHolderShareLyricLeft();
                    itemView = mInflater.inflate(R.layout.chat_list_sharelyric_left, null);
                    holderShareLyricLeft.shareLyricLayoutLeft = (LinearLayout) itemView.findViewById(R.id.chat_list_lyric_layout_left);
                    holderShareLyricLeft.shareLyricNameLeft = (TextView) itemView.findViewById(R.id.chat_lyric_music_name_left);
                    holderShareLyricLeft.shareLyricWriterLeft = (TextView) itemView.findViewById(R.id.chat_share_lyric_des_left);
                    holderShareLyricLeft.shareLyricTimeLeft = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);
                    holderShareLyricLeft.friendIconLyricLeft = (ImageView) itemView.findViewById(R.id.chat_share_lyric_left_user);

                    prepareTime(msg,position,holderShareLyricLeft.shareLyricTimeLeft);

                    String[] fileds3 = msg.getChatContent().split("\\|");
                    final String lyricId = fileds3[1];//歌词ID
                    final String lyricName = fileds3[2];//歌词名称
                    String writerName = fileds3[3];//作者名称

                    holderShareLyricLeft.shareLyricNameLeft.setText(lyricName);
                    holderShareLyricLeft.shareLyricWriterLeft.setText(writerName);
                    //用户头像
                    String userLyricUrl = msg.getUserAvatarXmpp();

                    // Only the avatar image is set here; no profile tap is attached on this row
                    // type.
                    BitmapUtils.glidViewHighPriority(context, holderShareLyricLeft.friendIconLyricLeft, -1, userLyricUrl);

                    holderShareLyricLeft.shareLyricLayoutLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LyricDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            // The lyric id is parsed when tapped, and non-numeric text throws
                            // NumberFormatException.
                            bundle.putInt("lyricsId", Integer.valueOf(lyricId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    itemView.setTag(holderShareLyricLeft);
                    break;
                }
                // Sent lyric share: own avatar, retry icon and a tap that opens the lyric detail
                // screen.
                case VALUE_SHARELYRIC_RIGHT: {
                    holderShareLyricRight = new ViewHolderShareLyricRight();
                    itemView = mInflater.inflate(R.layout.chat_list_sharelyric_right, null);
                    holderShareLyricRight.shareLyricLayoutRight = (LinearLayout) itemView.findViewById(R.id.chat_share_lyric_layout_right);
                    holderShareLyricRight.shareLyricNameRight = (TextView) itemView.findViewById(R.id.chat_share_lyric_name_right);
                    holderShareLyricRight.shareLyricWriterRight = (TextView) itemView.findViewById(R.id.chat_share_lyric_des_right);
                    holderShareLyricRight.shareLyricTimeRight = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);
                    holderShareLyricRight.friendIconLyricRight = (ImageView) itemView.findViewById(R.id.chat_share_lyric_mine_right);
                    holderShareLyricRight.sendLyricFailRight = (ImageView) itemView.findViewById(R.id.chat_lyric_sendmessage_fail_icon_right);

                    prepareTime(msg,position,holderShareLyricRight.shareLyricTimeRight);

                    if(msg.getSendSuccess()){
                        holderShareLyricRight.sendLyricFailRight.setVisibility(View.GONE);
                    }else{
                        holderShareLyricRight.sendLyricFailRight.setVisibility(View.VISIBLE);
                    }

                    String[] fileds4 = msg.getChatContent().split("\\|");
                    final String lyricIdRight = fileds4[1];//歌词ID
                    String lyricNameRight = fileds4[2];//歌词名称
                    String writerNameRight = fileds4[3];//作者名称
                    holderShareLyricRight.shareLyricNameRight.setText(lyricNameRight);
                    holderShareLyricRight.shareLyricWriterRight.setText(writerNameRight);
                    //显示用户头像
                    String userLyricChatUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderShareLyricRight.friendIconLyricRight, -1, userLyricChatUrl);

                    // A failed lyric share is resent through sendText with the whole content, not
                    // through sendShare.
                    holderShareLyricRight.sendLyricFailRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView iv_share_icon_right = (ImageView) view.findViewById(R.id.chat_lyric_sendmessage_fail_icon_right);
                            int visibility = iv_share_icon_right.getVisibility();
                            if (visibility == View.VISIBLE) {
                                //获取到当前的聊天类型
                                String chatType = "";
                                if (chatList.get(position).getIsGroup() == 2) {
                                    chatType = "chat";
                                } else {
                                    chatType = "groupchat";
                                }
                                boolean bConnect = PilotUtils.isNetworkConnected(context);
                                //网络已连接
                                if (bConnect) {
                                    handler.sendEmptyMessage(RECONNECT_XMPPSERVER);
                                    boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                                    if (xmppServerIsConnect) {
                                        if (ChatActivity.getChatInstance() != null) {
                                            ChatActivity.getChatInstance().sendText(chatList.get(position).getChatContent(),chatType);
                                        }
                                        chatList.remove(position);
                                        String chatId = msg.getChatId();
                                        String chatContent = msg.getChatContent();
                                        Date chatTime = msg.getChatTime();
                                        boolean isSendSuccess = msg.getSendSuccess();
                                        chatHistoryTblHelper.deleteSendSuccessMessage(chatContent,chatId,chatTime,isSendSuccess);
                                    } else {
                                        handler.sendEmptyMessage(RECONNECT_XMPPSERVER_ING);
                                    }
                                }
                            }
                        }
                    });
                    // The own avatar here opens a profile chosen by the same isGroup rule as
                    // received avatars.
                    holderShareLyricRight.friendIconLyricRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    holderShareLyricRight.shareLyricLayoutRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LyricDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("lyricsId", Integer.valueOf(lyricIdRight));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    itemView.setTag(holderShareLyricRight);
                    break;
                }
                // Group-created notice: fixed-offset text and a link that opens the member picker.
                case VALUE_CREATE_GROUP_SUCCESS: {
                    holderCreateGroupSuccess = new ViewHolderCreateGroupSuccess();
                    itemView = mInflater.inflate(R.layout.groupchat_create_success_text, null);
                    holderCreateGroupSuccess.hintTextView = (TextView) itemView.findViewById(R.id.default_text);
                    holderCreateGroupSuccess.addFriendTextView = (TextView) itemView.findViewById(R.id.addnewfriend_text);

                    // The first 12 characters form the notice and the rest the tappable link: an
                    // 18-character content gives 12 and 6. Content shorter than 12 characters
                    // throws StringIndexOutOfBoundsException.
                    String hintText = msg.getChatContent().substring(0, 12);
                    String addText = msg.getChatContent().substring(12, msg.getChatContent().length());
                    holderCreateGroupSuccess.hintTextView.setText(hintText);
                    holderCreateGroupSuccess.addFriendTextView.setText(addText);

                    holderCreateGroupSuccess.addFriendTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Members are read from local history by chat id when tapped. The cast
                            // to Serializable succeeds only when the returned list's class is
                            // serializable.
                            List userList = chatHistoryTblHelper.queryGroupMember(msg.getChatId());
                            LogUtils.error("userList", "group user : " + userList + " , groupId : " + msg.getChatId());
                            Intent intent = new Intent(context, ContactGroupAddActivity.class);
                            intent.putExtra("groupUser", (Serializable) userList);
                            // The group name comes from the constructor, while the group and owner
                            // ids come from the message.
                            intent.putExtra("groupName", groupName);
                            intent.putExtra("groupId", msg.getGroupId());
                            intent.putExtra("ownerId", msg.getOwnerId());
                            LogUtils.error("userList", "groupName : " + msg.getGroupName() + " ,groupId : " + msg.getGroupId() + " , ownerId : " + msg.getOwnerId());
                            context.startActivity(intent);
                        }
                    });
                    itemView.setTag(holderCreateGroupSuccess);
                    break;
                }
                // Member-joined notice: fixed-offset text and a tap that opens the joined member's
                // profile.
                case VALUE_JOIN_GROUP_SUCCESS: {
                    holderJoinGroupSuccess = new ViewHolderJoinGroupSuccess();
                    itemView = mInflater.inflate(R.layout.groupchat_join_group_user, null);
                    holderJoinGroupSuccess.hintTextView = (TextView) itemView.findViewById(R.id.default_text);
                    holderJoinGroupSuccess.joinGroupUserTextView = (TextView) itemView.findViewById(R.id.joingroupuser_text);

                    // The last 5 characters are the notice and the rest the member's name: an
                    // 11-character content gives a 6-character name. Content shorter than 5
                    // characters throws.
                    String hintTextJoin = msg.getChatContent().substring(msg.getChatContent().length() - 5, msg.getChatContent().length());
                    String joinUserName = msg.getChatContent().substring(0, msg.getChatContent().length() - 5);
                    LogUtils.error("joinUserText", "hintTextJoin : " + hintTextJoin + " , joinUserName : " + joinUserName);
                    holderJoinGroupSuccess.hintTextView.setText(hintTextJoin);
                    holderJoinGroupSuccess.joinGroupUserTextView.setText(joinUserName);

                    holderJoinGroupSuccess.joinGroupUserTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            // The joined member's id has to be numeric text, or Integer.valueOf
                            // throws.
                            bundle.putInt("userId", Integer.valueOf(msg.getJoinUserId()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    itemView.setTag(holderJoinGroupSuccess);
                    break;
                }
                // Sent post share: own avatar, picture, name, text and a tap that opens the post
                // detail screen.
                case VALUE_SHAREDYNAMIC_RIGHT: {
                    viewHolderShareDynamicRight = new ViewHolderShareDynamicRight();
                    itemView = mInflater.inflate(R.layout.chat_list_sharedynamic_right, null);
                    viewHolderShareDynamicRight.mineDynamicIconRight = (CircleImageView) itemView.findViewById(R.id.chat_share_dynamic_mine_right);
                    viewHolderShareDynamicRight.shareDynamicIconBgRight = (ImageView) itemView.findViewById(R.id.chat_share_dynamic_icon_right);
                    viewHolderShareDynamicRight.shareDynamicNameRight = (TextView) itemView.findViewById(R.id.chat_share_dynamic_name_right);
                    viewHolderShareDynamicRight.shareDynamicDesRight = (TextView) itemView.findViewById(R.id.chat_share_dynamic_des_right);
                    viewHolderShareDynamicRight.shareDynamicTimeRight = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);

                    viewHolderShareDynamicRight.dynamicDetailRight = (RelativeLayout) itemView.findViewById(R.id.chat_dynamic_detail_right);
                    prepareTime(msg,position,viewHolderShareDynamicRight.shareDynamicTimeRight);

                    // Post fields: 1 post id, 2 text, 3 picture URL, 4 name. Five fields are
                    // required.
                    String[] singDynamicFileds = msg.getChatContent().split("\\|");

                    final String dynamicIdRight = singDynamicFileds[1];
                    String dynamicContent = singDynamicFileds[2];
                    String dynamicPicture = singDynamicFileds[3];
                    String dynamicName = singDynamicFileds[4];
                    //用户头像
                    String dynamicUserIconRight = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, viewHolderShareDynamicRight.mineDynamicIconRight, -1, dynamicUserIconRight);
                    BitmapUtils.glidViewHighPriority(context, viewHolderShareDynamicRight.shareDynamicIconBgRight, -1, dynamicPicture);
                    viewHolderShareDynamicRight.shareDynamicNameRight.setText(dynamicName);

                    //计算发送日期（结果未显示）
                    Date dynamicDate = chatList.get(position).getChatTime();
                    String sendDynamicDate = new SimpleDateFormat("yyyyMMddHH:mm").format(dynamicDate);
                    if (sendDynamicDate != null && sendDynamicDate.length() > 9) {
                        // yyyyMMddHH:mm
                        String showSendMonth = sendDynamicDate.substring(4, 6);
                        String showSendData = sendDynamicDate.substring(6, 8);
                        String showSendDate = new StringBuffer().append(showSendMonth).append("-").append(showSendData).toString();
                        sendDynamicDate = showSendDate;
                    }
                    // Field 2 fills the description view, and field 4 was placed in the name view
                    // above.
                    viewHolderShareDynamicRight.shareDynamicDesRight.setText(dynamicContent);
                    //动态的点击事件
                    viewHolderShareDynamicRight.dynamicDetailRight.setOnClickListener(new View.OnClickListener() {
                        // Opens the post detail screen with the row position as position,
                        // commentTotal 0 and the id from field 1 as tweetId. putExtra and
                        // putExtras both add to the same intent extras.
                        @Override
                        public void onClick(View v) {
                            // A short toast appears before the detail screen opens.
                            Toast.makeText(context, "动态点击", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, DynamicDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putInt("commentTotal", 0);
                            intent.putExtra("tweetId", Integer.parseInt(dynamicIdRight));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });

                    itemView.setTag(viewHolderShareDynamicRight);
                    break;
                }
                // Received post share: the sender's avatar with a profile tap, the shared picture
                // and a tap that opens the post detail.
                case VALUE_SHAREDYNAMIC_LEFT: {
                    viewHolderShareDynamicLeft = new ViewHolderShareDynamicLeft();
                    itemView = mInflater.inflate(R.layout.chat_list_sharedynamic_left, null);
                    viewHolderShareDynamicLeft.dynamicIconLeft = (CircleImageView) itemView.findViewById(R.id.chat_share_dynamic_left_user);
                    viewHolderShareDynamicLeft.shareDynamicNameLeft = (TextView) itemView.findViewById(R.id.chat_share_dynamic_name_left);
                    viewHolderShareDynamicLeft.shareDynamicDesLeft = (TextView) itemView.findViewById(R.id.chat_share_dynamic_des_left);
                    viewHolderShareDynamicLeft.shareDynamicTimeLeft = (TextView) itemView.findViewById(R.id.chat_list_item_time_tv);
                    viewHolderShareDynamicLeft.shareDynamicRoundImage = (ImageView) itemView.findViewById(R.id.chat_share_dynamic_icon_left);
                    viewHolderShareDynamicLeft.dynamicDetailLeft = (RelativeLayout) itemView.findViewById(R.id.chat_dynamic_detail_left);

                    prepareTime(msg,position,viewHolderShareDynamicLeft.shareDynamicTimeLeft);

                    String[] dynamicFiledsLeft = msg.getChatContent().split("\\|");

                    final String dynamicId = dynamicFiledsLeft[1];
                    String dynamicContentLeft = dynamicFiledsLeft[2];
                    String dynamicUrlLeft = dynamicFiledsLeft[3];
                    String dynamicImageNameLeft = dynamicFiledsLeft[4];

                    String dynamicIconChatUrl = msg.getUserAvatarXmpp();

                    BitmapUtils.glidViewHighPriority(context, viewHolderShareDynamicLeft.dynamicIconLeft, -1, dynamicIconChatUrl);
                    viewHolderShareDynamicLeft.dynamicIconLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    // Field 4 fills the name view and field 2 the description.
                    viewHolderShareDynamicLeft.shareDynamicNameLeft.setText(dynamicImageNameLeft);
                    viewHolderShareDynamicLeft.shareDynamicDesLeft.setText(dynamicContentLeft);
                    //显示分享图片
                    BitmapUtils.glidViewHighPriority(context, viewHolderShareDynamicLeft.shareDynamicRoundImage, -1, dynamicUrlLeft);

                    viewHolderShareDynamicLeft.dynamicDetailLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same detail launch as the sent post row, with a different toast
                            // text.
                            Toast.makeText(context, "接受动态", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, DynamicDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putInt("commentTotal", 0);
                            intent.putExtra("tweetId", Integer.parseInt(dynamicId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });

                    itemView.setTag(viewHolderShareDynamicLeft);
                    break;
                }
                // An unknown layout type leaves itemView null, and getView returns that null.
                default:
                    LogUtils.error("ChatAdapter", "暂无匹配的布局类型");
                    break;
            }
        } else {
            // Rebind path: the tag has to be the holder class for this type, or the cast throws
            // ClassCastException. Each case refreshes the text and images and attaches new
            // listeners, which replace the ones set before on the same views.
            switch (type) {
                case VALUE_LEFT_TEXT: {
                    // The holder comes back from the row's tag, and the field is pointed at it
                    // again.
                    holderLeftText = (ViewHolderLeftText) itemView.getTag();
                    prepareTime(msg,position,holderLeftText.leftTextTime);
                    holderLeftText.textLeftText.setText(msg.getChatContent().trim());

                    String imgUrl = msg.getUserAvatarXmpp();

                    BitmapUtils.glidViewHighPriority(context, holderLeftText.ivLeftIcon, -1, imgUrl);
                    holderLeftText.ivLeftIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                // Here the id for isGroup 2 is read from chatList at the captured
                                // position when tapped, not from msg.
                                userId = chatList.get(position).getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });

                    // Rebuilds the long-press menu with the same placement and delete sequence as
                    // the inflate path.
                    holderLeftText.lengthTextLayoutLeft.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            chatTextLongClickDialog = new ChatTextLongClickDialog(context,
                                    R.style.ChatTextLongClickDialog);

                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                            int height = wm.getDefaultDisplay().getHeight();
                            Window window = chatTextLongClickDialog.getWindow();
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.gravity = Gravity.BOTTOM;
                            lp.y = height - location[1];
                            lp.x = 0 - holderLeftText.lengthTextLayoutLeft.getWidth() - holderLeftText.lengthTextLayoutLeft.getWidth() / 2;
                            chatTextLongClickDialog.getWindow().setAttributes(lp);
                            //点击屏幕时可以取消
                            chatTextLongClickDialog.setCanceledOnTouchOutside(true);
                            chatTextLongClickDialog.setChatTextListener(new ChatTextLongClickDialog.IOnClickListener() {
                                @Override
                                public void copyOnClick() {
                                    ClipboardManager cm = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
                                    cm.setPrimaryClip(ClipData.newPlainText("text", msg.getChatContent()));
                                    chatTextLongClickDialog.dismiss();
                                }

                                @Override
                                public void deleteOnClick() {
                                    chatList.remove(position);
                                    String chatId = msg.getChatId();
                                    String chatContent = msg.getChatContent();
                                    //删除消息
                                    chatHistoryTblHelper.deleteMessage(chatContent, chatId);
                                    //删除会话列表
                                    chatHistoryTblHelper.deleteSession(chatId);
                                    if (chatList.size() != 0) {
                                        ChatMessage latestMessage = chatList.get(chatList.size() - 1);
                                        if (latestMessage != null) {
                                            Session session = new Session(latestMessage.getDirection(), latestMessage.getSenderName(),
                                                    latestMessage.getReceiverName(), latestMessage.getIsGroup(), latestMessage.getChatMessageName(),
                                                    latestMessage.getChatId(), latestMessage.getChatContent(), latestMessage.getChatTime(),
                                                    "text", UserInfoDao.getUserInfoIcon(), latestMessage.getChatId(), latestMessage.getSenderName(), true);
                                            chatHistoryTblHelper.saveSessionHistory(session);
                                        }
                                    }
                                    if(SessionActivity.getInstance()!=null){
                                        SessionActivity.getInstance().sessionHandler.sendEmptyMessage(SessionActivity.HANDLER_OFFLINE_REFRESH);
                                    }
                                    if(ChatActivity.getChatInstance()!=null && ChatActivity.getChatInstance().handlerChat!=null){
                                        ChatActivity.getChatInstance().handlerChat.sendEmptyMessage(ChatActivity.REFRESH_CHAT_LIST);
                                    }
                                    chatTextLongClickDialog.dismiss();
                                }
                            });
                            chatTextLongClickDialog.show();
                            return false;
                        }
                    });
                    //ViewTree唯一监听
                    final ViewHolderLeftText finalHolderLeftText = holderLeftText;
                    final View finalConvertViewLeftText = itemView;
                    // Each rebind adds another one-shot padding listener, which removes itself
                    // after its first pass.
                    finalHolderLeftText.lengthTextLayoutLeft.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                                @Override
                                public boolean onPreDraw() {
                                    finalHolderLeftText.textLeftText = (TextView) finalConvertViewLeftText.findViewById(R.id.chatList_other_text_content);
                                    finalHolderLeftText.lengthTextLayoutLeft = (LinearLayout) finalConvertViewLeftText.findViewById(R.id.chat_text_layout_left);
                                    if (finalHolderLeftText.textLeftText.getLineCount() > 1) {
                                        finalHolderLeftText.textLeftText.setPadding(0, 16, 0, 7);
                                    }
                                    finalHolderLeftText.lengthTextLayoutLeft.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return false;
                                }
                            }
                    );

                    break;
                }
                case VALUE_LEFT_IMAGE: {
                    holderLeftImg = (ViewHolderLeftImg) itemView.getTag();
                    prepareTime(msg,position,holderLeftImg.leftImageTime);
                    // This local url hides the static url field within this case.
                    String url = msg.getUserAvatarXmpp();

                    BitmapUtils.glidViewHighPriority(context, holderLeftImg.ivLeftIcon, -1, url);
                    holderLeftImg.ivLeftIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    //如果当前消息是图片
                    String image_left = msg.getChatContent().split("\\|")[1];

                    // Thumbnail and fullscreen preview follow the inflate path, using field 1 of
                    // the content.
                    BitmapUtils.glidViewHighPriority(context, holderLeftImg.ivLeftImage, -1, image_left, 300, 240);
                    if (image_left != null) {
                        holderLeftImg.ivLeftImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
                                dialog.setContentView(R.layout.show_chat_image_content);

                                ImageView imageView = (ImageView) dialog.findViewById(R.id.show_chat_image_detail_dialog);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                String imageLeftUrl = msg.getChatContent().split("\\|")[1];

                                BitmapUtils.glidViewHighPriority(context, imageView, -1, imageLeftUrl);
                                dialog.show();
                            }
                        });
                    } else {
                        LogUtils.info("ChatAdapter", "chat image is null!");
                    }

                    break;
                }
                // Rebinding received voice: avatar, width listener and play tap are all attached
                // again.
                case VALUE_LEFT_AUDIO: {
                    holderLeftAudio = (ViewHolderLeftAudio) itemView.getTag();
                    prepareTime(msg,position,holderLeftAudio.leftAudioTime);
                    String imgLeftUrl = msg.getUserAvatarXmpp();

                    BitmapUtils.glidViewHighPriority(context, holderLeftAudio.ivLeftIcon, -1, imgLeftUrl);
                    holderLeftAudio.ivLeftIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    final ViewHolderLeftAudio finalHolderLeftAudio = holderLeftAudio;
                    final View finalConvertViewLeftAudio = itemView;
                    // The duration is parsed once more when this listener is built, with the same
                    // width buckets and 1-second minimum.
                    holderLeftAudio.lengthLayoutLeft.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                String[] receiveFiled = msg.getChatContent().split("\\|");
                                String time = receiveFiled[2];
                                String[] timeStr = time.split("”");
                                int timeInt = Integer.valueOf(timeStr[0]);

                                @Override
                                public boolean onPreDraw() {
                                    finalHolderLeftAudio.btnLeftAudio = (TextView) finalConvertViewLeftAudio.findViewById(R.id.chatList_other_voice_time);
                                    finalHolderLeftAudio.lengthLayoutLeft = (LinearLayout) finalConvertViewLeftAudio.findViewById(R.id.chatList_other_voice_length_layout);
                                    int layoutWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
                                    if (timeInt > 10) {
                                        layoutWidth = SMAIL;
                                        if (timeInt > 30) {
                                            layoutWidth = MEDIUM;
                                            if (timeInt > 50) {
                                                layoutWidth = BIG;
                                            }
                                        }
                                    }
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    finalHolderLeftAudio.lengthLayoutLeft.setLayoutParams(layoutParams);
                                    int showTime = timeInt < 1 ? 1 : timeInt;
                                    finalHolderLeftAudio.btnLeftAudio.setText(showTime + "”");
                                    finalHolderLeftAudio.btnLeftAudio.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return true;
                                }
                            }

                    );
                    // Same stop-then-replace playback as the inflate path.
                    holderLeftAudio.lengthLayoutLeft.setOnClickListener(new View.OnClickListener() {
                        //点击语音
                        @Override
                        public void onClick(View view) {
                            //地址
                            String left_audio = msg.getChatContent().split("\\|")[1];
                            //如果播放器不是空
                            if (player != null) {
                                try {
                                    //播放器还在播放
                                    if (player.isPlaying()) {
                                        player.stop();
                                        player.handleProgress.sendEmptyMessage(VoicePlayer.PLAYMUSIC_END);
                                        player = null;
                                    }
                                } catch (Exception e) {
                                    LogUtils.error("ChatAdapter", "error : " + e.getMessage());
                                }
                            }
                            ImageView iv_voice = (ImageView) view.findViewById(R.id.chat_record_icon_left);
                            ImageView iv_voice_anim = (ImageView) view.findViewById(R.id.chat_record_icon_left_anim);
                            //播放语音
                            player = new VoicePlayer(iv_voice, iv_voice_anim, left_audio, "left");
                            player.playUrl(left_audio);
                        }
                    });
                    break;
                }
                // Rebinding sent text: the failure icon, avatar, menu, retry and padding listener
                // are set again.
                case VALUE_RIGHT_TEXT: {
                    holderRightText = (ViewHolderRightText) itemView.getTag();
                    if(msg.getSendSuccess()){
                        holderRightText.sendTextSuccess.setVisibility(View.GONE);
                    }else{
                        holderRightText.sendTextSuccess.setVisibility(View.VISIBLE);
                    }

                    prepareTime(msg,position,holderRightText.rightTextTime);
                    String userImgUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderRightText.ivRightIcon, -1, userImgUrl);
                    holderRightText.lengthTextLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            chatTextLongClickDialog = new ChatTextLongClickDialog(context,
                                    R.style.ChatTextLongClickDialog);

                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                            int height = wm.getDefaultDisplay().getHeight();
                            Window window = chatTextLongClickDialog.getWindow();
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.gravity = Gravity.BOTTOM;
                            lp.y = height - location[1];
                            // Positive offset to the right: one and a half times the bubble width.
                            lp.x = holderRightText.lengthTextLayout.getWidth() + holderRightText.lengthTextLayout.getWidth() / 2;
                            chatTextLongClickDialog.getWindow().setAttributes(lp);
                            //点击屏幕时可以取消
                            chatTextLongClickDialog.setCanceledOnTouchOutside(true);
                            chatTextLongClickDialog.setChatTextListener(new ChatTextLongClickDialog.IOnClickListener() {
                                @Override
                                public void copyOnClick() {
                                    ClipboardManager cm = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
                                    cm.setPrimaryClip(ClipData.newPlainText("text", msg.getChatContent()));
                                    chatTextLongClickDialog.dismiss();
                                }

                                @Override
                                public void deleteOnClick() {
                                    chatList.remove(position);
                                    String chatId = msg.getChatId();
                                    String chatContent = msg.getChatContent();
                                    //删除消息
                                    chatHistoryTblHelper.deleteMessage(chatContent, chatId);
                                    //删除会话列表
                                    chatHistoryTblHelper.deleteSession(chatId);
                                    if (chatList.size() != 0) {
                                        ChatMessage latestMessage = chatList.get(chatList.size() - 1);
                                        if (latestMessage != null) {
                                            Session session = new Session(latestMessage.getDirection(), latestMessage.getSenderName(),
                                                    latestMessage.getReceiverName(), latestMessage.getIsGroup(), latestMessage.getReceiverName(),
                                                    latestMessage.getChatId(), latestMessage.getChatContent(), latestMessage.getChatTime(),
                                                    "text", UserInfoDao.getUserInfoIcon(), latestMessage.getChatId(), latestMessage.getSenderName(), true);
                                            chatHistoryTblHelper.saveSessionHistory(session);
                                        }
                                    }
                                    if(SessionActivity.getInstance()!=null){
                                        SessionActivity.getInstance().sessionHandler.sendEmptyMessage(SessionActivity.HANDLER_OFFLINE_REFRESH);
                                    }
                                    if(ChatActivity.getChatInstance()!=null && ChatActivity.getChatInstance().handlerChat!=null){
                                        ChatActivity.getChatInstance().handlerChat.sendEmptyMessage(ChatActivity.REFRESH_CHAT_LIST);
                                    }
                                    chatTextLongClickDialog.dismiss();
                                }
                            });
                            chatTextLongClickDialog.show();
                            return false;
                        }
                    });
                    // Same retry rule: only while the failure icon inside the tapped layout is
                    // visible.
                    holderRightText.textLayoutRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView sendChatMessageFailRight = (ImageView) view.findViewById(R.id.chat_text_sendmessage_fail_icon_right);
                            int visibility = sendChatMessageFailRight.getVisibility();
                            if (visibility == View.VISIBLE) {
                                //获取到当前的聊天类型
                                String chatType = "";
                                if (chatList.get(position).getIsGroup() == 2) {
                                    chatType = "chat";
                                } else {
                                    chatType = "groupchat";
                                }
                                boolean bConnect = PilotUtils.isNetworkConnected(context);
                                //网络已连接
                                if (bConnect) {
                                    handler.sendEmptyMessage(RECONNECT_XMPPSERVER);
                                    boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                                    if (xmppServerIsConnect) {
                                        if (ChatActivity.getChatInstance() != null) {
                                            ChatActivity.getChatInstance().sendText(chatList.get(position).getChatContent(),chatType);
                                        }
                                        chatList.remove(position);
                                        String chatId = msg.getChatId();
                                        String chatContent = msg.getChatContent();
                                        Date chatTime = msg.getChatTime();
                                        boolean isSendSuccess = msg.getSendSuccess();
                                        chatHistoryTblHelper.deleteSendSuccessMessage(chatContent,chatId,chatTime,isSendSuccess);
                                    } else {
                                        handler.sendEmptyMessage(RECONNECT_XMPPSERVER_ING);
                                    }
                                }
                            }
                        }
                    });
                    final ViewHolderRightText finalHolderRightText = holderRightText;
                    final View finalConvertViewRightText = itemView;

                    finalHolderRightText.lengthTextLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                                @Override
                                public boolean onPreDraw() {
                                    finalHolderRightText.textRightText = (TextView) finalConvertViewRightText.findViewById(R.id.chatList_mine_text_content);
                                    finalHolderRightText.lengthTextLayout = (LinearLayout) finalConvertViewRightText.findViewById(R.id.chat_list_length_right);
                                    if (finalHolderRightText.textRightText.getLineCount() > 1) {
                                        finalHolderRightText.textRightText.setPadding(0, 16, 0, 7);
                                    }
                                    finalHolderRightText.lengthTextLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return false;

                                }
                            }
                    );
                    // Text is set after the listeners here, while the inflate path sets it before
                    // them.
                    holderRightText.textRightText.setText(msg.getChatContent().trim());

                    break;
                }
                // Rebinding a sent image follows the inflate path except for the local-file rule
                // below.
                case VALUE_RIGHT_IMAGE: {
                    holderRightImg = (ViewHolderRightImg) itemView.getTag();
                    prepareTime(msg,position,holderRightImg.rightImageTime);

                    if(msg.getSendSuccess()){
                        holderRightImg.sendImageFailRight.setVisibility(View.GONE);
                    }else{
                        holderRightImg.sendImageFailRight.setVisibility(View.VISIBLE);
                    }

                    String userImgRightUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderRightImg.ivRightIcon, -1, userImgRightUrl);
                    //发送的图片
                    if (!msg.getChatContent().contains("|")) {
                        BitmapUtils.glidViewHighPriority(context, holderRightImg.ivRightImage, -1, msg.getChatContent(), 300, 240);
                    } else {
                        String receiveImageRight = msg.getChatContent().split("\\|")[1];
                        String imageLocalPath = msg.getImageLocalPath();
                        // On rebind the local file is used whenever a local path exists, whatever
                        // the URL field holds.
                        if (imageLocalPath != null) {
                            Glide.with(context.getApplicationContext())
                                    .load(imageLocalPath)
                                    .priority(Priority.HIGH)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .override(ScreenUtils.dip2px(context, 100), ScreenUtils.dip2px(context, 80))
                                    .crossFade()
                                    .into(holderRightImg.ivRightImage);
                        } else {
                            BitmapUtils.glidViewHighPriority(context, holderRightImg.ivRightImage, -1, receiveImageRight, 300, 240);
                        }

                        //具体的URl
                        if (receiveImageRight != null) {
                            holderRightImg.ivRightImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    LogUtils.error("ChatAdapter", "image width:" + holderRightImg.ivRightImage.getMeasuredWidth() + " ,height:" + holderRightImg.ivRightImage.getMeasuredHeight());

                                    final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
                                    dialog.setContentView(R.layout.show_chat_image_content);
                                    ImageView showImage = (ImageView) dialog.findViewById(R.id.show_chat_image_detail_dialog);
                                    showImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    BitmapUtils.glidViewHighPriority(context, showImage, -1, receiveImageRight);
                                    dialog.show();
                                }
                            });
                        } else {
                            LogUtils.info("ChatAdapter", "chat image is null!");
                        }
                    }
                    // The image retry removes the old entry only while its position is still
                    // valid.
                    holderRightImg.sendImageFailRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView sendChatMessageFailRight = (ImageView) view.findViewById(R.id.chat_image_send_fail_icon_right);
                            int visibility = sendChatMessageFailRight.getVisibility();
                            if (visibility == View.VISIBLE) {
                                //获取到当前的聊天类型
                                String chatType = "";
                                if (msg.getIsGroup() == 2) {
                                    chatType = "chat";
                                } else {
                                    chatType = "groupchat";
                                }
                                boolean bConnect = PilotUtils.isNetworkConnected(context);
                                //网络已连接
                                if (bConnect) {
                                    handler.sendEmptyMessage(RECONNECT_XMPPSERVER);
                                    boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                                    if (xmppServerIsConnect) {
                                        if (ChatActivity.getChatInstance() != null) {
                                            ChatActivity.getChatInstance().reSendImage(msg.getChatContent(), chatType);
                                        }
                                        if (chatList != null && chatList.size() > 0 && position < chatList.size()) {
                                            chatList.remove(position);
                                            String chatId = msg.getChatId();
                                            String chatContent = msg.getChatContent();
                                            Date chatTime = msg.getChatTime();
                                            boolean isSendSuccess = msg.getSendSuccess();
                                            chatHistoryTblHelper.deleteSendSuccessMessage(chatContent,chatId,chatTime,isSendSuccess);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(RECONNECT_XMPPSERVER_ING);
                                    }
                                }
                            }
                        }
                    });
                    break;
                }
                // Rebinding sent voice: the failure icon, retry, playback gate and width listener
                // are set again.
                case VALUE_RIGHT_AUDIO: {
                    holderRightAudio = (ViewHolderRightAudio) itemView.getTag();
                    prepareTime(msg,position,holderRightAudio.rightVoiceTime);
                    if(msg.getSendSuccess()){
                        holderRightAudio.sendVoiceFailRight.setVisibility(View.GONE);
                    }else{
                        holderRightAudio.sendVoiceFailRight.setVisibility(View.VISIBLE);
                    }

                    String userImgRightDUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderRightAudio.ivRightIcon, -1, userImgRightDUrl);
                    holderRightAudio.sendVoiceFailRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView iv_share_icon_right = (ImageView) view.findViewById(R.id.chat_voice_sendmessage_fail_icon_right);
                            int visibility = iv_share_icon_right.getVisibility();
                            if (visibility == View.VISIBLE) {
                                //获取到当前的聊天类型
                                String chatType = "";
                                if (msg.getIsGroup() == 2) {
                                    chatType = "chat";
                                } else {
                                    chatType = "groupchat";
                                }
                                boolean bConnect = PilotUtils.isNetworkConnected(context);
                                //网络已连接
                                if (bConnect) {
                                    handler.sendEmptyMessage(RECONNECT_XMPPSERVER);
                                    boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                                    if (xmppServerIsConnect) {
                                        // Field 1 and the seconds from field 2 feed reSendVoice,
                                        // as on the inflate path.
                                        String chatContent = msg.getChatContent();
                                        String[] fileds = chatContent.split("\\|");
                                        int seconds = 0;
                                        String sendTime = fileds[2];
                                        String[] timeStr = sendTime.split("”");
                                        seconds = Integer.valueOf(timeStr[0]);
                                        if (ChatActivity.getChatInstance() != null) {
                                            ChatActivity.getChatInstance().reSendVoice(fileds[1], chatType, seconds);
                                        }
                                        if (chatList != null && chatList.size() > 0 && position < chatList.size()) {
                                            chatList.remove(position);
                                            String chatId = msg.getChatId();
                                            Date chatTime = msg.getChatTime();
                                            boolean isSendSuccess = msg.getSendSuccess();
                                            chatHistoryTblHelper.deleteSendSuccessMessage(chatContent, chatId, chatTime, isSendSuccess);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(RECONNECT_XMPPSERVER_ING);
                                    }
                                }
                            }
                        }
                    });

                    // Playback still needs the XMPP connection, with the same toast otherwise.
                    holderRightAudio.lengthLayoutRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                            if (xmppServerIsConnect) {
                                String right_audio = msg.getChatContent().split("\\|")[1];

                                if (player != null) {
                                    try {
                                        if (player.isPlaying()) {
                                            player.stop();
                                            player.handleProgress.sendEmptyMessage(VoicePlayer.PLAYMUSIC_END);
                                            player = null;
                                        }
                                    } catch (Exception e) {
                                        LogUtils.error("ChatAdapter", "error : " + e.getMessage());
                                    }
                                }
                                ImageView iv_voice = (ImageView) view.findViewById(R.id.chat_record_icon_right);
                                ImageView iv_voice_anim = (ImageView) view.findViewById(R.id.chat_record_icon_right_anim);
                                player = new VoicePlayer(iv_voice, iv_voice_anim, right_audio, "right");
                                player.playUrl(right_audio);
                            } else {
                                ToastUtils.showMToast(context, "聊天服务器已断开");
                            }
                        }
                    });
                    //根据长度调整布局
                    final ViewHolderRightAudio finalHolderRightAudio = holderRightAudio;
                    final View finalConvertViewRightAudio = itemView;
                    finalHolderRightAudio.lengthLayoutRight.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                String[] receiverFiled = msg.getChatContent().split("\\|");
                                String times = receiverFiled[2];
                                String[] timeStr = times.split("”");
                                int sendTime = Integer.valueOf(timeStr[0]);

                                @Override
                                public boolean onPreDraw() {
                                    // Only the time view is looked up again; the width goes to the
                                    // holder's lengthLayoutRight.
                                    finalHolderRightAudio.tvRightAudioTime = (TextView) finalConvertViewRightAudio.findViewById(R.id.chatList_mine_voice_time);

                                    int layoutwidth = LinearLayout.LayoutParams.WRAP_CONTENT;
                                    if (sendTime > 10) {
                                        layoutwidth = SMAIL;
                                        if (sendTime > 30) {
                                            layoutwidth = MEDIUM;
                                            if (sendTime > 50) {
                                                layoutwidth = BIG;
                                            }
                                        }
                                    }
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    finalHolderRightAudio.lengthLayoutRight.setLayoutParams(layoutParams);
                                    int timeShow = sendTime < 1 ? 1 : sendTime;
                                    finalHolderRightAudio.tvRightAudioTime.setText(timeShow + "”");
                                    finalHolderRightAudio.tvRightAudioTime.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return true;
                                }
                            }

                    );

                    break;
                }
                // Rebinding a received profile share: fields 1 to 3 with an optional tag field 4.
                case VALUE_SHARE_LEFT: {

                    holderShareLeft = (ViewHolderShareLeft) itemView.getTag();
                    prepareTime(msg,position,holderShareLeft.shareTimeLeft);
                    String shareText = msg.getChatContent();
                    String[] fields = shareText.split("\\|");
                    String temp_userId = fields[1];

                    String temp_shareUrl = fields[2];
                    String temp_shareUser = fields[3];
                    String temp_usertag = "Ta还没有选择标签";
                    // A fifth field replaces the placeholder tag text.
                    if (fields.length > 4) {
                        temp_usertag = fields[4];
                    }
                    //拿到好友的用户ID
                    final String userId = temp_userId;
                    String imageUrl = msg.getUserAvatarXmpp();

                    BitmapUtils.glidViewHighPriority(context, holderShareLeft.friendIconLeft, -1, imageUrl);
                    holderShareLeft.friendIconLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });

                    //分享的用户头像
                    BitmapUtils.glidViewHighPriority(context, holderShareLeft.shareIconLeft, -1, temp_shareUrl);
                    holderShareLeft.shareUserNameLeft.setText(temp_shareUser);
                    //分享的用户标签
                    holderShareLeft.shareUserDesLeft.setText(temp_usertag);
                    // The captured userId from field 1 is parsed when the card is tapped.
                    holderShareLeft.linearLayoutLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            int intUserId = Integer.parseInt(userId);
                            bundle.putInt("userId", intUserId);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                }
                // Rebinding a sent profile share: the same fields, retry and card tap as the
                // inflate path.
                case VALUE_SHARE_RIGHT: {

                    holderShareRight = (ViewHolderShareRight) itemView.getTag();
                    prepareTime(msg,position,holderShareRight.shareTimeRight);
                    if(msg.getSendSuccess()){
                        holderShareRight.sendShareFailRight.setVisibility(View.GONE);
                    }else{
                        holderShareRight.sendShareFailRight.setVisibility(View.VISIBLE);
                    }
                    String shareChatRightLevel = msg.getChatContent();
                    String[] fieldRight = shareChatRightLevel.split("\\|");
                    String temp_shareUserRight = fieldRight[1];
                    String temp_shareUrlRight = fieldRight[2];
                    String temp_shareUserNameRight = fieldRight[3];
                    String temp_usertagRight = "Ta还没有选择标签";
                    if (fieldRight.length > 4) {
                        temp_usertagRight = fieldRight[4];
                    }
                    final String userIds = temp_shareUserRight;
                    String userIconUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderShareRight.mineIconRight, -1, userIconUrl);
                    //分享的用户头像
                    BitmapUtils.glidViewHighPriority(context, holderShareRight.shareIconRight, -1, temp_shareUrlRight);
                    holderShareRight.shareUserNameRight.setText(temp_shareUserNameRight);
                    holderShareRight.shareUserDesRight.setText(temp_usertagRight);
                    holderShareRight.sendShareFailRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView iv_share_icon_right = (ImageView) view.findViewById(R.id.chat_share_sendmessage_fail_icon_right);
                            int visibility = iv_share_icon_right.getVisibility();
                            if (visibility == View.VISIBLE) {
                                //获取到当前的聊天类型
                                String chatType = "";
                                if (chatList.get(position).getIsGroup() == 2) {
                                    chatType = "chat";
                                } else {
                                    chatType = "groupchat";
                                }
                                boolean bConnect = PilotUtils.isNetworkConnected(context);
                                //网络已连接
                                if (bConnect) {
                                    handler.sendEmptyMessage(RECONNECT_XMPPSERVER);
                                    boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                                    if (xmppServerIsConnect) {
                                        if (ChatActivity.getChatInstance() != null) {
                                            ChatActivity.getChatInstance().sendShare(chatList.get(position).getChatContent(),chatType);
                                        }
                                        chatList.remove(position);
                                        String chatId = msg.getChatId();
                                        String chatContent = msg.getChatContent();
                                        Date chatTime = msg.getChatTime();
                                        boolean isSendSuccess = msg.getSendSuccess();
                                        chatHistoryTblHelper.deleteSendSuccessMessage(chatContent,chatId,chatTime,isSendSuccess);
                                    } else {
                                        handler.sendEmptyMessage(RECONNECT_XMPPSERVER_ING);
                                    }
                                }
                            }
                        }
                    });
                    holderShareRight.relativeLayoutRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            int intUserId = Integer.parseInt(userIds);
                            bundle.putInt("userId", intUserId);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                }
                // Rebinding a received music share keeps the same play and detail behaviour, keyed
                // on pauseLeft.
                case VALUE_SHAREMUSIC_LEFT: {
                    holderShareMusicLeft = (ViewHolderShareMusicLeft) itemView.getTag();
                    prepareTime(msg,position,holderShareMusicLeft.shareWorkTimeLeft);
                    String[] musicLeftValue = msg.getChatContent().split("\\|");
                    String leftSendWorkId = musicLeftValue[1];
                    final String leftSendWorkTitle = musicLeftValue[2];
                    String leftSendWorkUrl = musicLeftValue[3];
                    final String leftSendWorkNikename = musicLeftValue[4];

                    String imgMusicLeftUrl = msg.getUserAvatarXmpp();

                    BitmapUtils.glidViewHighPriority(context, holderShareMusicLeft.workIconLeft, -1, imgMusicLeftUrl);
                    holderShareMusicLeft.workIconLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    //显示歌曲的名称
                    holderShareMusicLeft.shareWorkNameLeft.setText(leftSendWorkTitle);
                    //显示发送日期
                    Date date = chatList.get(position).getChatTime();
                    // Same MM-dd date label built from the stored chat time.
                    String sendDate = new SimpleDateFormat("yyyyMMddHH:mm").format(date);
                    if (sendDate != null && sendDate.length() > 9) {
                        // yyyyMMddHH:mm
                        String showSendMonth = sendDate.substring(4, 6);
                        String showSendData = sendDate.substring(6, 8);
                        String showSendDate = new StringBuffer().append(showSendMonth).append("-").append(showSendData).toString();
                        sendDate = showSendDate;
                    }
                    holderShareMusicLeft.shareWorkDesLeft.setText(sendDate);

                    //显示歌曲的图像
                    BitmapUtils.glidViewHighPriority(context, holderShareMusicLeft.shareWorkRoundImage, -1, leftSendWorkUrl);

                    // The tag is reset to this message so the listener finds its current index.
                    holderShareMusicLeft.musicPlayLeft.setTag(msg);
                    holderShareMusicLeft.musicPlayLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object tag = v.getTag();
                            if (tag == null) {
                                return;
                            } else {
                                if (tag instanceof ChatMessage) {
                                    ChatMessage chatMsg = (ChatMessage) tag;

                                    //位置播放
                                    for (int i = 0; i < chatList.size(); i++) {
                                        ChatMessage chatMessage = chatList.get(i);
                                        int index = chatList.indexOf(chatMessage);
                                        int chatPosition = chatList.indexOf(chatMsg);
                                        if (chatPosition == index) {
                                            currentPlayPosition = i;
                                            LogUtils.info("chatPosition", "22 left current position : " + currentPlayPosition);
                                        }
                                    }
                                }
                                //分享歌曲
                                worksDtoList = new ArrayList<>();
                                final WorksDto worksDto = new WorksDto();
                                //workId
                                worksDto.setWorksId(Integer.valueOf(leftSendWorkId));
                                //workTitleLeft
                                worksDto.setTitle(leftSendWorkTitle);

                                UserDto userDto = new UserDto();
                                userDto.setNickName(leftSendWorkNikename);
                                worksDto.setUser(userDto);
                                worksDtoList.add(worksDto);

                                // Same three-way choice as the inflate path: no media player, same
                                // row, or a new row.
                                if (GlobleStateAudio.MUSICTYPE == 36) {
                                    if (GlobleStateAudio.mMediaPlayer == null) {
                                        v.findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                                        v.findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                                    } else {
                                        if (pauseLeft == currentPlayPosition) {
                                            if (GlobleStateAudio.isPlaying()) {
                                                v.findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                                                v.findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                                            } else {
                                                v.findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                                                v.findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (mListView != null) {
                                                if (rowAt(pauseLeft) != null) {
                                                    if (rowAt(pauseLeft).findViewById(R.id.chat_music_pause_left) != null) {
                                                        rowAt(pauseLeft).findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                                                    }
                                                    if (rowAt(pauseLeft).findViewById(R.id.chat_music_play_left) != null) {
                                                        rowAt(pauseLeft).findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                if (rowAt(pauseRight) != null) {

                                                    if (rowAt(pauseRight).findViewById(R.id.chat_music_pause_right) != null) {
                                                        rowAt(pauseRight).findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                                                    }

                                                    if (rowAt(pauseRight).findViewById(R.id.chat_music_play_right) != null) {
                                                        rowAt(pauseRight).findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                                                    }

                                                }
                                            }
                                            v.findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                                            v.findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                                        }
                                    }

                                    GlobleStateAudio.onSimpleItemPlay(context, worksDtoList, pauseLeft, currentPlayPosition);
                                } else {
                                    GlobleStateAudio.MUSICTYPE = 36;
                                    v.findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                                    if (GlobleStateAudio.mMediaPlayer == null) {
                                        GlobleStateAudio.onSimpleItemPlay(context, worksDtoList, pauseLeft, currentPlayPosition);
                                    } else {
                                        GlobleStateAudio.mLists.clear();
                                        GlobleStateAudio.mLists.addAll(worksDtoList);
                                        GlobleStateAudio.currentPosition = 0;
                                        GlobleStateAudio.notifyServiceDataToChanged(context, worksDtoList);
                                    }
                                }

                                // Recorded after the hand-off so the next tap on this row toggles.
                                pauseLeft = currentPlayPosition;
                            }
                        }
                    });

                    holderShareMusicLeft.musicDetailLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AudioPlayerActivity.class);
                            GlobleStateAudio.MUSICTYPE = 36;
                            Bundle bundle = new Bundle();

                            worksDtoList = new ArrayList<>();
                            worksDto = new WorksDto();
                            //workId
                            worksDto.setWorksId(Integer.valueOf(leftSendWorkId));
                            //workTitleLeft
                            worksDto.setTitle(leftSendWorkTitle);

                            UserDto userDto = new UserDto();
                            userDto.setNickName(leftSendWorkNikename);
                            worksDto.setUser(userDto);
                            worksDtoList.add(worksDto);

                            bundle.putInt("currentPosition", 0);
                            bundle.putSerializable("AudioList", worksDtoList);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                }

                // Rebinding a sent music share keeps the same play and detail behaviour, keyed on
                // pauseRight.
                case VALUE_SHAREMUSIC_RIGHT: {
                    holderShareMusicRight = (ViewHolderShareMusicRight) itemView.getTag();
                    prepareTime(msg,position,holderShareMusicRight.shareWorkTimeRight);
                    String[] musicRightValue = msg.getChatContent().split("\\|");
                    String rightSendWorkId = musicRightValue[1];
                    final String rightSendWorkTitle = musicRightValue[2];
                    String rightSendWorkUrl = musicRightValue[3];
                    final String rightSendWorkNikename = musicRightValue[4];

                    String imgUrlMusicUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderShareMusicRight.mineWorkIconRight, -1, imgUrlMusicUrl);
                    //显示分享的歌曲的图片
                    BitmapUtils.glidViewHighPriority(context, holderShareMusicRight.shareWorkIconBgRight, -1, rightSendWorkUrl);

                    holderShareMusicRight.shareWorkNameRight.setText(rightSendWorkTitle);
                    //显示发送日期
                    Date date = chatList.get(position).getChatTime();
                    String sendDate = new SimpleDateFormat("yyyyMMddHH:mm").format(date);
                    if (sendDate != null && sendDate.length() > 9) {
                        // yyyyMMddHH:mm
                        String showSendMonth = sendDate.substring(4, 6);
                        String showSendData = sendDate.substring(6, 8);
                        String showSendDate = new StringBuffer().append(showSendMonth).append("-").append(showSendData).toString();
                        sendDate = showSendDate;
                    }
                    holderShareMusicRight.shareWorkDesRight.setText(sendDate);

                    holderShareMusicRight.musicPlayLayout.setTag(msg);
                    holderShareMusicRight.musicPlayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object tag = v.getTag();
                            if (tag == null) {
                                return;
                            } else {
                                if (tag instanceof ChatMessage) {
                                    ChatMessage chatMsg = (ChatMessage) tag;
                                    //位置播放
                                    for (int i = 0; i < chatList.size(); i++) {
                                        ChatMessage chatMessage = chatList.get(i);
                                        int index = chatList.indexOf(chatMessage);
                                        int chatPosition = chatList.indexOf(chatMsg);
                                        // This logs before the comparison, so each line shows
                                        // currentPlayPosition as it stood before that iteration.
                                        LogUtils.info("chatPosition", "22 rightPosition : " + currentPlayPosition);
                                        if (chatPosition == index) {
                                            currentPlayPosition = i;
                                        }
                                    }
                                }
                                worksDtoList = new ArrayList<>();
                                final WorksDto worksDto = new WorksDto();
                                worksDto.setWorksId(Integer.valueOf(rightSendWorkId));
                                worksDto.setTitle(rightSendWorkTitle);

                                UserDto userDto = new UserDto();
                                userDto.setNickName(rightSendWorkNikename);
                                worksDto.setUser(userDto);
                                worksDtoList.add(worksDto);

                                if (GlobleStateAudio.MUSICTYPE == 36) {
                                    if (GlobleStateAudio.mMediaPlayer == null) {
                                        v.findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                                        v.findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                                    } else {
                                        if (pauseRight == currentPlayPosition) {
                                            if (GlobleStateAudio.isPlaying()) {
                                                v.findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                                                v.findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                                            } else {
                                                v.findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                                                v.findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (mListView != null) {
                                                if (rowAt(pauseRight) != null) {

                                                    if (rowAt(pauseRight).findViewById(R.id.chat_music_pause_right) != null) {
                                                        rowAt(pauseRight).findViewById(R.id.chat_music_pause_right).setVisibility(View.GONE);
                                                    }

                                                    if (rowAt(pauseRight).findViewById(R.id.chat_music_play_right) != null) {
                                                        rowAt(pauseRight).findViewById(R.id.chat_music_play_right).setVisibility(View.VISIBLE);
                                                    }

                                                }
                                                if (rowAt(pauseLeft) != null) {
                                                    if (rowAt(pauseLeft).findViewById(R.id.chat_music_pause_left) != null) {
                                                        rowAt(pauseLeft).findViewById(R.id.chat_music_pause_left).setVisibility(View.GONE);
                                                    }
                                                    if (rowAt(pauseLeft).findViewById(R.id.chat_music_play_left) != null) {
                                                        rowAt(pauseLeft).findViewById(R.id.chat_music_play_left).setVisibility(View.VISIBLE);
                                                    }
                                                }

                                            }
                                            v.findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                                            v.findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                                        }
                                    }

                                    GlobleStateAudio.onSimpleItemPlay(context, worksDtoList, pauseRight, currentPlayPosition);
                                } else {
                                    GlobleStateAudio.MUSICTYPE = 36;
                                    v.findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);

                                    if (GlobleStateAudio.mMediaPlayer == null) {
                                        GlobleStateAudio.onSimpleItemPlay(context, worksDtoList, pauseRight, currentPlayPosition);
                                    } else {
                                        GlobleStateAudio.mLists.clear();
                                        GlobleStateAudio.mLists.addAll(worksDtoList);
                                        GlobleStateAudio.currentPosition = 0;
                                        GlobleStateAudio.notifyServiceDataToChanged(context, worksDtoList);
                                    }
                                }
                                // The next right tap on this row takes the toggle branch.
                                pauseRight = currentPlayPosition;
                            }
                        }
                    });
                    holderShareMusicRight.musicDetailRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AudioPlayerActivity.class);
                            GlobleStateAudio.MUSICTYPE = 36;
                            Bundle bundle = new Bundle();

                            worksDtoList = new ArrayList<>();
                            worksDto = new WorksDto();
                            worksDto.setWorksId(Integer.valueOf(rightSendWorkId));
                            worksDto.setTitle(rightSendWorkTitle);

                            UserDto userDto = new UserDto();
                            userDto.setNickName(rightSendWorkNikename);
                            worksDto.setUser(userDto);
                            worksDtoList.add(worksDto);

                            bundle.putInt("currentPosition", 0);
                            bundle.putSerializable("AudioList", worksDtoList);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                }
                // Rebinding a received lyric share: title, writer, avatar and the detail tap.
                case VALUE_SHARELYRIC_LEFT: {
                    holderShareLyricLeft = (ViewHolderShareLyricLeft) itemView.getTag();
                    prepareTime(msg,position,holderShareLyricLeft.shareLyricTimeLeft);
                    String[] leftLyricFileds = msg.getChatContent().split("\\|");
                    final String leftLyricId = leftLyricFileds[1];
                    String leftLyricName = leftLyricFileds[2];
                    String leftWriterName = leftLyricFileds[3];

                    holderShareLyricLeft.shareLyricNameLeft.setText(leftLyricName);
                    holderShareLyricLeft.shareLyricWriterLeft.setText(leftWriterName);
                    //分享歌词朋友头像
                    String imgLyricUrl = msg.getUserAvatarXmpp();

                    BitmapUtils.glidViewHighPriority(context, holderShareLyricLeft.friendIconLyricLeft, -1, imgLyricUrl);
                    holderShareLyricLeft.shareLyricLayoutLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LyricDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("lyricsId", Integer.valueOf(leftLyricId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                }
                // Rebinding a sent lyric share: failure icon, retry through sendText, avatar
                // profile tap and detail tap.
                case VALUE_SHARELYRIC_RIGHT: {
                    holderShareLyricRight = (ViewHolderShareLyricRight) itemView.getTag();
                    prepareTime(msg,position,holderShareLyricRight.shareLyricTimeRight);
                    if(msg.getSendSuccess()){
                        holderShareLyricRight.sendLyricFailRight.setVisibility(View.GONE);
                    }else{
                        holderShareLyricRight.sendLyricFailRight.setVisibility(View.VISIBLE);
                    }
                    String[] rightLyricFileds = msg.getChatContent().split("\\|");
                    final String rightLyricId = rightLyricFileds[1];
                    String rightLyricName = rightLyricFileds[2];
                    String rightWriterName = rightLyricFileds[3];

                    holderShareLyricRight.shareLyricNameRight.setText(rightLyricName);
                    holderShareLyricRight.shareLyricWriterRight.setText(rightWriterName);
                    //显示自己的头像

                    String userImgLyricUrl = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, holderShareLyricRight.friendIconLyricRight, -1, userImgLyricUrl);

                    holderShareLyricRight.sendLyricFailRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView iv_share_icon_right = (ImageView) view.findViewById(R.id.chat_lyric_sendmessage_fail_icon_right);
                            int visibility = iv_share_icon_right.getVisibility();
                            if (visibility == View.VISIBLE) {
                                //获取到当前的聊天类型
                                String chatType = "";
                                if (chatList.get(position).getIsGroup() == 2) {
                                    chatType = "chat";
                                } else {
                                    chatType = "groupchat";
                                }
                                boolean bConnect = PilotUtils.isNetworkConnected(context);
                                //网络已连接
                                if (bConnect) {
                                    handler.sendEmptyMessage(RECONNECT_XMPPSERVER);
                                    boolean xmppServerIsConnect = JabberConnection.xmppServerIsConnect();
                                    if (xmppServerIsConnect) {
                                        if (ChatActivity.getChatInstance() != null) {
                                            ChatActivity.getChatInstance().sendText(chatList.get(position).getChatContent(),chatType);
                                        }
                                        chatList.remove(position);
                                        String chatId = msg.getChatId();
                                        String chatContent = msg.getChatContent();
                                        Date chatTime = msg.getChatTime();
                                        boolean isSendSuccess = msg.getSendSuccess();
                                        chatHistoryTblHelper.deleteSendSuccessMessage(chatContent,chatId,chatTime,isSendSuccess);
                                    } else {
                                        handler.sendEmptyMessage(RECONNECT_XMPPSERVER_ING);
                                    }
                                }
                            }
                        }
                    });
                    holderShareLyricRight.friendIconLyricRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    holderShareLyricRight.shareLyricLayoutRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LyricDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("lyricsId", Integer.valueOf(rightLyricId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                }
                // Rebinding the group-created notice with the same 12-character split.
                case VALUE_CREATE_GROUP_SUCCESS: {
                    holderCreateGroupSuccess = (ViewHolderCreateGroupSuccess) itemView.getTag();

                    String hintText = msg.getChatContent().substring(0, 12);
                    String addText = msg.getChatContent().substring(12, msg.getChatContent().length());

                    holderCreateGroupSuccess.hintTextView.setText(hintText);
                    holderCreateGroupSuccess.addFriendTextView.setText(addText);

                    holderCreateGroupSuccess.addFriendTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List userList = chatHistoryTblHelper.queryGroupMember(msg.getChatId());
                            LogUtils.error("userList", "group user : " + userList + " , groupId : " + msg.getChatId());
                            Intent intent = new Intent(context, ContactGroupAddActivity.class);
                            intent.putExtra("groupUser", (Serializable) userList);
                            intent.putExtra("groupName", groupName);
                            intent.putExtra("groupId", msg.getGroupId());
                            intent.putExtra("ownerId", msg.getOwnerId());
                            LogUtils.error("userList", "groupName : " + msg.getGroupName() + " ,groupId : " + msg.getGroupId() + " , ownerId : " + msg.getOwnerId());
                            context.startActivity(intent);

                        }
                    });
                    break;
                }
                // Rebinding the member-joined notice with the same last-5-characters split.
                case VALUE_JOIN_GROUP_SUCCESS: {
                    holderJoinGroupSuccess = (ViewHolderJoinGroupSuccess) itemView.getTag();

                    String hintTextJoin = msg.getChatContent().substring(msg.getChatContent().length() - 5, msg.getChatContent().length());
                    String joinUserName = msg.getChatContent().substring(0, msg.getChatContent().length() - 5);
                    LogUtils.error("joinUserText", "hintTextJoin : " + hintTextJoin + " , joinUserName : " + joinUserName);
                    holderJoinGroupSuccess.hintTextView.setText(hintTextJoin);
                    holderJoinGroupSuccess.joinGroupUserTextView.setText(joinUserName);
                    holderJoinGroupSuccess.joinGroupUserTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("userId", Integer.valueOf(msg.getJoinUserId()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        }
                    });

                    break;
                }
                // Rebinding a sent post share: avatar, picture, texts and detail tap.
                case VALUE_SHAREDYNAMIC_RIGHT: {
                    viewHolderShareDynamicRight = (ViewHolderShareDynamicRight) itemView.getTag();
                    prepareTime(msg,position,viewHolderShareDynamicRight.shareDynamicTimeRight);

                    String[] dynamicFiledsRight = msg.getChatContent().split("\\|");

                    final String dynamicIdRight = dynamicFiledsRight[1];
                    String dynamicContentRight = dynamicFiledsRight[2];
                    String dynamicUrlRight = dynamicFiledsRight[3];
                    String dynamicImageNameRight = dynamicFiledsRight[4];
                    //用户头像
                    String dynamicIconRight = UserInfoDao.getUserInfoIcon();

                    BitmapUtils.glidViewHighPriority(context, viewHolderShareDynamicRight.mineDynamicIconRight, -1, dynamicIconRight);
                    BitmapUtils.glidViewHighPriority(context, viewHolderShareDynamicRight.shareDynamicIconBgRight, -1, dynamicUrlRight);

                    // On rebind field 2 goes to the name view and field 4 to the description view.
                    viewHolderShareDynamicRight.shareDynamicNameRight.setText(dynamicContentRight);
                    viewHolderShareDynamicRight.shareDynamicDesRight.setText(dynamicImageNameRight);
                    //动态的点击事件
                    viewHolderShareDynamicRight.dynamicDetailRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "动态点击", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, DynamicDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putInt("commentTotal", 0);
                            intent.putExtra("tweetId", Integer.parseInt(dynamicIdRight));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                }
                // Rebinding a received post share: avatar with profile tap, picture, texts and
                // detail tap.
                case VALUE_SHAREDYNAMIC_LEFT: {
                    viewHolderShareDynamicLeft = (ViewHolderShareDynamicLeft) itemView.getTag();
                    prepareTime(msg,position,viewHolderShareDynamicLeft.shareDynamicTimeLeft);
                    String[] dynamicFileds2 = msg.getChatContent().split("\\|");

                    final String dynamicId = dynamicFileds2[1];
                    String dynamicContent = dynamicFileds2[2];
                    String dynamicUrl = dynamicFileds2[3];
                    String dynamicImageName = dynamicFileds2[4];
                    //用户头像
                    String dynamicIconLeftChat = msg.getUserAvatarXmpp();

                    BitmapUtils.glidViewHighPriority(context, viewHolderShareDynamicLeft.dynamicIconLeft, -1, dynamicIconLeftChat);
                    viewHolderShareDynamicLeft.dynamicIconLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            String userId = "";
                            int isGroup = msg.getIsGroup();
                            if (isGroup == 1) {
                                userId = msg.getChatFrom();
                            }
                            if (isGroup == 2) {
                                userId = msg.getChatId();
                            }
                            bundle.putInt("userId", Integer.valueOf(userId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });

                    viewHolderShareDynamicLeft.shareDynamicNameLeft.setText(dynamicImageName);
                    viewHolderShareDynamicLeft.shareDynamicDesLeft.setText(dynamicContent);
                    //显示分享图片

                    BitmapUtils.glidViewHighPriority(context, viewHolderShareDynamicLeft.shareDynamicRoundImage, -1, dynamicUrl);

                    viewHolderShareDynamicLeft.dynamicDetailLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "接受动态", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, DynamicDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putInt("commentTotal", 0);
                            intent.putExtra("tweetId", Integer.parseInt(dynamicId));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    break;
                }
                default:
                    LogUtils.error("ChatAdapter", "暂无匹配的布局类型");
                    break;
            }
        }
        // Null when no case matched the type.
        return itemView;
    }

    /**
     * 判断是否应该加时间
     * 
     * @param chatMessage
     * @param position
     * @param tv_show_time
     */

    private void prepareTime(ChatMessage chatMessage, int position,
            TextView tv_show_time) {
        // 判断是否应该加时间
        String chatTime = null, localTime = null;
        // Decides a row's timestamp. Each time is formatted as yyyyMMddHH:mm and turned into a
        // minute count. The last row shows its time when it is more than 3 minutes old, and any
        // other row when it came more than 3 minutes after the previous message.
        DateFormat format = new SimpleDateFormat("yyyyMMddHH:mm");
        Date chatDate = chatMessage.getChatTime();
        // Only positions 2 and later are checked. Rows 0 and 1 keep whatever visibility their
        // layout gives the time view.
        int shouldAddTime = position - 1;
        if (shouldAddTime > 0) {
            // The previous message's time; a null entry or a null time throws here.
            chatTime = format.format(chatList.get(shouldAddTime).getChatTime());
            localTime = format.format(chatDate);
            // A four-digit year gives 13 characters, enough for the substrings below; a shorter
            // value is only logged.
            if (localTime != null && chatTime != null
                    && String.valueOf(localTime).length() > 12
                    && String.valueOf(chatTime).length() > 12) {
                // The current clock is formatted the same way so its digits line up with the
                // message's.
                String curTime = format.format(new Date());
                String chatYear = localTime.substring(0, 4);
                String curYear = curTime.substring(0, 4);
                String chatMonth = localTime.substring(4, 6);
                String curMonth = curTime.substring(4, 6);
                String chatDay = localTime.substring(6, 8);
                String curDay = curTime.substring(6, 8);
                String chatHour = localTime.substring(8, 10);
                String curHour = curTime.substring(8, 10);
                // Index 10 holds the colon, so the minutes sit at 11 to 13.
                String chatMin = localTime.substring(11, 13);
                String curMin = curTime.substring(11, 13);

                String appearYear = chatTime.substring(0, 4);
                String appearMonth = chatTime.substring(4, 6);
                String appearDay = chatTime.substring(6, 8);
                String appearHour = chatTime.substring(8, 10);
                String appearMin = chatTime.substring(11, 13);

                // Minute count that treats every year as 365 days and every month as 30: year
                // times 525,600 plus month times 43,200 plus day times 1,440 plus hour times 60
                // plus minute. A year value of 4000 already contributes 2,102,400,000, close to
                // the int limit of 2,147,483,647.
                int lChatTime = Integer.valueOf(chatYear) * 365 * 24 * 60
                        + Integer.valueOf(chatMonth) * 30 * 24 * 60
                        + Integer.valueOf(chatDay) * 24 * 60
                        + Integer.valueOf(chatHour) * 60
                        + Integer.valueOf(chatMin);
                // Age of this message in minutes against the current clock: 90 means an hour and a
                // half ago.
                int lCurTime = Integer.valueOf(curYear) * 365 * 24 * 60
                        + Integer.valueOf(curMonth) * 30 * 24 * 60
                        + Integer.valueOf(curDay) * 24 * 60
                        + Integer.valueOf(curHour) * 60
                        + Integer.valueOf(curMin) - lChatTime;
                // Gap to the previous message: a previous message at 10:00 and this one at 10:05
                // give 5, which shows the time, while 10:02 gives 2 and hides it.
                int lAppearTime = lChatTime
                        - (Integer.valueOf(appearYear) * 365 * 24 * 60
                                + Integer.valueOf(appearMonth) * 30 * 24 * 60
                                + Integer.valueOf(appearDay) * 24 * 60
                                + Integer.valueOf(appearHour) * 60 + Integer
                                .valueOf(appearMin));

                // The last row is judged by its age, so a new message shows no time until more
                // than 3 minutes have passed.
                if (position == chatList.size() - 1) {
                    if (lCurTime > 3) {
                        tv_show_time.setVisibility(View.VISIBLE);
                        // Both branches build the label from the message's age against now, not
                        // from the gap to the previous message.
                        String dis = displayTime(lCurTime, chatYear, chatMonth,
                                chatDay, chatHour, chatMin);
                        tv_show_time.setText(dis);
                    } else {
                        tv_show_time.setVisibility(View.GONE);
                    }
                } else {
                    if (lAppearTime > 3) { // 消息出现超过3分钟才显示时间
                        tv_show_time.setVisibility(View.VISIBLE);
                        String dis = displayTime(lCurTime, chatYear, chatMonth,
                                chatDay, chatHour, chatMin);
                        tv_show_time.setText(dis);
                    } else {
                        tv_show_time.setVisibility(View.GONE);
                    }
                }
            } else {
                LogUtils.info("chatTime", "chattime is null && length is to short");
            }
        }
    }

    /**
     * Builds the label from the digits already split out. An age of 90 minutes gives HH:mm, 1500
     * gives the "yesterday" prefix with HH:mm, and 3000 gives yyyy-MM-dd HH:mm. A negative age, as
     * from a clock set behind the message, falls into the first branch.
     */
    private String displayTime(int lCurTime, String chatYear,
            String chatMonth, String chatDay, String chatHour, String chatMin) {
        String time = null;
        // Under 1440 minutes shows HH:mm. Between 1440 and 2879 minutes shows "yesterday". Any
        // older message shows the full date.
        if (lCurTime < 24 * 60) {
            time = chatHour + ":" + chatMin;
        } else if (lCurTime >= 24 * 60 && lCurTime < 2 * 24 * 60) {
            time = "昨天 " + chatHour + ":" + chatMin;
        } else {
            time = chatYear + "-" + chatMonth + "-" + chatDay + " " + chatHour
                    + ":" + chatMin;
        }
        return time;
    }

    /**
     * The row view that the list has attached for a list position: getChildAt counts from the
     * first visible row. Null when that row is off screen.
     */
    private View rowAt(int position) {
        // With the first visible position at 10, list position 12 maps to child 2. Position 5 maps
        // to -5 and position -1 to -11, and getChildAt returns null for both.
        return mListView.getChildAt(position - mListView.getFirstVisiblePosition());
    }

    /**
     * Shows the pause image on the row at currentPlayPosition while MUSICTYPE is 36. It does
     * nothing for any other type or a null list view.
     */
    public void setMusicState() {
        if (GlobleStateAudio.MUSICTYPE == 36) {
            if (mListView != null) {
                // An off-screen row gives null, and nothing changes.
                if (rowAt(currentPlayPosition) != null) {                            
                    // Left and right ids are both tried because the row can be either music
                    // layout.
                    if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left)!=null) {
                        rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_left).setVisibility(View.VISIBLE);
                    }
                    if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left)!=null) {
                        rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_left).setVisibility(View.GONE);
                    }
                    if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right)!=null) {
                        rowAt(currentPlayPosition).findViewById(R.id.chat_music_pause_right).setVisibility(View.VISIBLE);
                    }
                    if (rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right)!=null) {
                        rowAt(currentPlayPosition).findViewById(R.id.chat_music_play_right).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Decodes Base64 text into an AMR file under DCIM/download/ChatVoice on external storage,
     * named with the current milliseconds, and returns its path. The work runs on a new thread,
     * but join makes the caller wait, so the call blocks as a direct one would.
     */
    public String saveLocalVoice(final String imageVoiceString) {

        Thread saveLocalFile = new Thread(new Runnable() {
            public void run() {
                String mFilePath = Environment.getExternalStorageDirectory()
                        + "/DCIM/download/ChatVoice/";
                // The path is assigned before decoding, so it is returned even when decoding or
                // writing fails and no complete file exists.
                fileName = mFilePath + System.currentTimeMillis() + "audio"
                        + ".amr";
                File filePath = new File(mFilePath);
                // Missing folders are created before the stream opens.
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }

                FileOutputStream fileOutputStream = null;
                try {
                    byte[] imageByte = null;
                    // Options 0 selects the decoder's default behaviour; malformed input raises
                    // IOException, which is logged below.
                    imageByte = Base64.decode(imageVoiceString, 0);
                    fileOutputStream = new FileOutputStream(fileName);
                    fileOutputStream.write(imageByte);
                } catch (IOException e) {
                    LogUtils.error("savelocalFile", "local error : " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // The stream is closed in finally whether or not the write succeeded.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
        saveLocalFile.start();
        try {
            // join makes this method return only after the worker has finished with fileName.
            saveLocalFile.join();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the flag is restored and the method returns at once, so
            // fileName may still hold an earlier path.
            Thread.currentThread().interrupt();
        }

        return fileName;
    }

    /**
     * Decodes Base64 text into bytes on a worker thread and returns them; nothing is written to
     * disk. A decode failure leaves the result null.
     */
    public byte[] saveLocalImage(final String imageVoiceString) {

        Thread saveLocalFile = new Thread(new Runnable() {
            public void run() {
                byte[] imageByte = null;
                try {
                    imageByte = Base64.decode(imageVoiceString, 0);
                    localImageByte = imageByte;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Cleared before the worker starts, so a failed decode returns null instead of the
        // previous call's bytes.
        localImageByte = null;
        saveLocalFile.start();
        try {
            // The caller blocks until decoding ends, as in saveLocalVoice.
            saveLocalFile.join();
        } catch (InterruptedException e) {
            // An interrupted wait restores the flag and returns whatever localImageByte holds at
            // that moment, possibly null.
            Thread.currentThread().interrupt();
        }

        return localImageByte;
    }
}
