/*
 * Collects the details of a locally recorded audio work and publishes it to the server. The
 * details are title, privacy, genre tags, optional cover image, profile text and credited people
 * per role. initData reads the recording path, loads the friend list and fetches the tag
 * catalogue, with a built-in table as fallback. Clicks and returning pickers fill shared fields
 * such as privacy, allWorkTags, the per-role friend lists and imgPath. Publishing is a chain:
 * cover upload if a cover is set, then audio upload, then waveform creation, then the add-work
 * request. Each step starts only from the previous step's success callback, and each failure
 * branch shown toasts and dismisses the loading dialog.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseNoActionBarActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorkAllTagsBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksCreateWaveFormBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.PartnerBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkTagBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.MyFriendsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.PartnerTypeEnum;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.listener.MyOnConfirmListener;
import com.mirivex.app.xiaoyang.listener.MyOnDismissListener;
import com.mirivex.app.xiaoyang.listener.WorkTagsListener;
import com.mirivex.app.xiaoyang.recorder.FileUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.MyWorkSelectLabelsDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotDialogV2;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpFileLoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.view.FlowLayoutNew;
import com.mirivex.app.xiaoyang.view.MyWorkOriginalView;
import com.mirivex.app.xiaoyang.widget.EditTextDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements MyWorkOriginalView.OnOriginalStatus so the originality view can report its state back
 * through originalStatus.
 */
public class WorkDataActivity extends BaseNoActionBarActivity implements MyWorkOriginalView.OnOriginalStatus {
    /**
     * Set from the audioRecordFileName extra in initData. uploadAudio sends it as the master file,
     * and publishMyWork measures its duration.
     */
    private String audioPath;//不是网络地址
    private EditText etWorkName;
    private RelativeLayout rlAuthorWords, rlAuthorMusic, rlAuthorSing, rlAuthorArrange, rlAuthorPlay, rlAuthorPost,rlOriginal, rlPublic, rlFriend, rlPrivate, rlSelectLabels,rlWorkDataProfile;
    private TextView tvTagsTitle, tvPublish, tvPermissionPublic, tvPermissionFriend, tvPermissionPrivate, tvMySelf, tvWorkDataProfile,tvOriginal;
    private ImageView imgMyWorkSetIcon, imgBack;
    private FlowLayoutNew ngWorkData, flowAuthorMusic, flowAuthorWord, flowAuthorSing, flowAuthorArrange, flowAuthorPlay, flowAuthorPost;
    /**
     * Request code passed by startCamera when launching the system capture activity.
     */
    private final int REQUEST_CAMERA = 101;
    /**
     * Request codes for the friend picker, one per credited role. onActivityResult switches on
     * them to know which role's list and flow layout to update. The cover picker uses the literal
     * 33 instead.
     */
    private final int REQUEST_AUTHOR_MUSIC = 201;
    private final int REQUEST_AUTHOR_WORD = 202;
    private final int REQUEST_AUTHOR_SING = 203;
    private final int REQUEST_AUTHOR_ARRANGE = 204;
    private final int REQUEST_AUTHOR_PLAY = 205;
    private final int REQUEST_AUTHOR_POST = 206;
    /**
     * After any privacy row click, at most one of the three permission flags is true, because each
     * click clears the other two. selfMusic and selfWord mark whether the current user is credited
     * for music and words.
     */
    private boolean permissionPublic, permissionFriend, permissionPrivate, selfMusic, selfWord;
    /**
     * Wire value for the chosen privacy: public 2, friends 0, private 1, and -1 when the active
     * row is tapped off. As an int field it begins at 0. The publish check only rejects values
     * outside 0, 1 and 2.
     */
    private int privacy;

    /**
     * Per-role picker results stay null until the picker returns for that role. allFriends is the
     * user's friend list, loaded once in initData; removeRepeat resolves picked ids against it.
     */
    private ArrayList<FriendBean> authorMusicFriend, authorWordFriend, authorSingFriend, authorArrangeFriend, authorPlayFriend, authorPostFriend, allFriends;
    /**
     * A single params object reused for every author chip, 30 dp high. Its margins are set again
     * before most addView calls.
     */
    private ViewGroup.MarginLayoutParams lp;
    /**
     * Chip padding in pixels, computed in initData from the screen density factor.
     */
    private int paddingWidthDivider, paddingHeightDivider, margin;
    /**
     * Self-credit flags for the remaining roles. They change only when the picker returns for that
     * role.
     */
    private  boolean selfSing,selfArrange,selfPlay,selfPost;
    private  ImageView imgGradient;
    private TextView tvCoverTitle,tvCoverDes;
    /**
     * Originality toggle state. Flipped by the rl_original row, and it decides whether the user's
     * own chip is added to the music and word layouts.
     */
    private boolean status = false;

    private MyWorkOriginalView myWorkOriginalView;

    /**
     * Hooks required by the base activity. This screen sends its requests through LoadingUtils
     * directly, so these return nothing and do nothing.
     */
    @Override
    protected void allPostExecute(boolean success, String errorMsg, String response) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean success, String errorMsg, String response) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void initView() {
        // Locks this screen to portrait before inflating the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_work_data);
        myWorkOriginalView= (MyWorkOriginalView) findViewById(R.id.myworkoriginal);
        imgMyWorkSetIcon = (ImageView) findViewById(R.id.img_my_work_set_icon);
        tvPermissionPublic = (TextView) findViewById(R.id.tv_public);
        tvPermissionFriend = (TextView) findViewById(R.id.tv_friend_see);
        tvPermissionPrivate = (TextView) findViewById(R.id.tv_private);
        rlPublic = (RelativeLayout) findViewById(R.id.rl_public);
        rlFriend = (RelativeLayout) findViewById(R.id.rl_friend);
        rlPrivate = (RelativeLayout) findViewById(R.id.rl_private);
        rlOriginal = (RelativeLayout) findViewById(R.id.rl_original);
        tvOriginal= (TextView) findViewById(R.id.tv_original);
        ngWorkData = (FlowLayoutNew) findViewById(R.id.ng_work_data);
        rlSelectLabels = (RelativeLayout) findViewById(R.id.rl_select_labels);
        imgBack = (ImageView) findViewById(R.id.img_base_activity_bottom_back);

        rlAuthorWords = (RelativeLayout) findViewById(R.id.rl_author_word);
        rlAuthorMusic = (RelativeLayout) findViewById(R.id.rl_author_music);
        rlAuthorSing = (RelativeLayout) findViewById(R.id.rl_author_sing);
        rlAuthorArrange = (RelativeLayout) findViewById(R.id.rl_author_arrange);
        rlAuthorPlay = (RelativeLayout) findViewById(R.id.rl_author_play);
        rlAuthorPost = (RelativeLayout) findViewById(R.id.rl_author_post);
        tvTagsTitle = (TextView) findViewById(R.id.ng_work_data_tags_title);
        tvPublish = (TextView) findViewById(R.id.tv_publish);

        flowAuthorMusic = (FlowLayoutNew) findViewById(R.id.flow_work_data_author_music);
        flowAuthorWord = (FlowLayoutNew) findViewById(R.id.flow_work_data_author_word);
        flowAuthorSing = (FlowLayoutNew) findViewById(R.id.flow_work_data_author_sing);
        flowAuthorArrange = (FlowLayoutNew) findViewById(R.id.flow_work_data_author_arrange);
        flowAuthorPlay = (FlowLayoutNew) findViewById(R.id.flow_work_data_author_play);
        flowAuthorPost = (FlowLayoutNew) findViewById(R.id.flow_work_data_author_post);

        etWorkName = (EditText) findViewById(R.id.et_work_name);
        imgGradient = (ImageView) findViewById(R.id.img_gradient_bg);
        tvCoverTitle = (TextView) findViewById(R.id.tv_title);
        tvCoverDes = (TextView) findViewById(R.id.tv_des);

        rlWorkDataProfile= (RelativeLayout) findViewById(R.id.rl_work_data_profile);
        tvWorkDataProfile= (TextView)findViewById(R.id.tv_work_data_profile);
    }

    @Override
    protected void initData() {
        // If the activity starts without extras, audioPath stays null and the later upload and
        // duration steps get a null path.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            audioPath = bundle.getString("audioRecordFileName");
        }
        // Initialises the shared ImageLoader instance with default configuration. onNewIntent uses
        // it to show a cover picked from the gallery flow.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Cached friends from the local DAO, cast to ArrayList because removeRepeat iterates this
        // field.
        allFriends = (ArrayList<FriendBean>) MyFriendsDao.getMyFriends();
        // Fetches the tag catalogue in the background. postExecute merges the result into
        // allWorkTags and may open the tag dialog if the user is already waiting for it.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksGetAllTags();
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    // Only a successful request with code 0 adds server tags. Any other outcome
                    // falls through to the local fallback below.
                    RspParamsBean<RspWorkAllTagsBean> rspParamsBean = RspWorksDao.rspWorksGetAllTags(response);
                    if (null != rspParamsBean) {
                        if (rspParamsBean.getCode() == 0) {
                            RspWorkAllTagsBean rspWorkAllTagsBean = rspParamsBean.getData();
                            List<WorkTagBean> newAllWorkTags = rspWorkAllTagsBean.getData();
                            reverseSortAllWorkTags(newAllWorkTags);
                        }
                    }
                }
                // An empty list after the request means no usable server tags, for example a
                // network failure or empty data. The built-in table is then used so the tag dialog
                // always has entries.
                if (allWorkTags.size() == 0) {
                    sortNewAllWorkTags();
                }
                // tagFlag is true when the user tapped the labels row before the tags arrived.
                // That tap showed a loading dialog, so the tag dialog is opened here, the loading
                // dialog closed and the flag reset.
                if (tagFlag) {
                    showTag();
                    LoadingDialogUtils.dismissLoadingDialog();
                    tagFlag = false;
                }
            }
        });

        // Converts dp to pixels with rounding to the nearest whole pixel. For a factor of 2.0: 9
        // dp gives (int)18.5 = 18, 2 dp gives 4, and the 30 dp chip height gives 60.
        paddingWidthDivider = (int) (ScreenUtils.getDPI(this) * 9 + 0.5);
        paddingHeightDivider = (int) (ScreenUtils.getDPI(this) * 2 + 0.5);
        lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (ScreenUtils.getDPI(this) * 30 + 0.5));


    }

    /**
     * Builds the fallback tag list from the two parallel arrays below, pairing strTag[i] with
     * intTag[i] and marking every tag unselected. Clearing first keeps repeated calls from
     * duplicating entries.
     */
    private void sortNewAllWorkTags() {
        allWorkTags.clear();
        for (int i = 0; i < strTag.length; i++) {
            WorkTagBean workTagBean = new WorkTagBean();
            workTagBean.setName(strTag[i]);
            workTagBean.setIsSel(false);
            workTagBean.setId(intTag[i]);
            allWorkTags.add(workTagBean);
        }
    }

    /**
     * Display names for the fallback tags. The array must stay the same length as intTag and in
     * the same order, because index i of each is combined into one tag.
     */
    private String[] strTag = new String[]{"世界音乐", "影视音乐", "R&B", "新世纪", "轻音乐",
            "流行", "摇滚", "爵士", "民谣", "电子",
            "说唱", "蓝调", "拉丁", "乡村", "雷鬼",
            "实验", "金属"};
    /**
     * Server ids matching strTag by position. For example, strTag[5] is sent as id 1 and strTag[0]
     * as id 28. A shorter array would throw inside the loop bounded by strTag.length.
     */
    private int[] intTag = new int[]{28, 30, 22, 24, 29,
            1, 2, 3, 4, 5,
            6, 23, 25, 26, 27,
            31, 32};

    /**
     * Opens the tag selection dialog in mode 1 with the current list. The generic confirm
     * callbacks are left empty; the WorkTagsListener receives the edited list and rebuilds the
     * chips.
     */
    private void showTag() {
        setAllWorkTags(allWorkTags);
        MyWorkSelectLabelsDialogUtils.showMyWorkSelectLabelsDialog(WorkDataActivity.this, new MyOnDismissListener() {
            @Override
            public void onDismiss() {
                MyWorkSelectLabelsDialogUtils.dismisMyWorkSelectLabelsDialog();
            }
        }, new MyOnConfirmListener() {
            @Override
            public void onConfirm(List<Integer> tagsIds, List<String> tagsName, List<WorkTagBean> allWorkTags) {

            }

            @Override
            public void onConfirmNew(List<WorkTagBean> allWorkTags) {

            }

        }, 1, new WorkTagsListener() {
            @Override
            public void onWorksTagsConfirm(List<WorkTagBean> newAllWorkTags) {
                //重新添加选中的标签控件
                removeAllTags();
                // Chip width grows with the tag name: name length × 20 dp. A two-character tag
                // gets 40 dp (80 px at factor 2.0), and the height is fixed at 23 dp.
                int marginLeftRight = (int) (ScreenUtils.getDPI(WorkDataActivity.this) * 20 + 0.5);
                int textViewHeight = (int) (ScreenUtils.getDPI(WorkDataActivity.this) * 23 + 0.5);
                // Records whether any tag is selected. If none is, the chip area is hidden and the
                // placeholder title shown again.
                boolean flag = false;
                for (int i = 0; i < newAllWorkTags.size(); i++) {
                    if (newAllWorkTags.get(i).isSel()) {
                        TextView label = new TextView(WorkDataActivity.this);
                        label.setText(newAllWorkTags.get(i).getName());
                        // A fresh params object per chip, unlike the shared lp field, because each
                        // chip has its own width.
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(newAllWorkTags.get(i).getName().length() * marginLeftRight, textViewHeight);
                        lp.setMargins(margin, margin, margin, margin);
                        label.setGravity(Gravity.CENTER);
                        label.setTextColor(getResources().getColor(R.color.music_white));
                        label.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_work_data_label_item_bg));
                        ngWorkData.addView(label, lp);

                        flag = true;
                    }
                }
                if (flag) {
                    ngWorkData.setVisibility(View.VISIBLE);
                    tvTagsTitle.setVisibility(View.GONE);
                } else {
                    ngWorkData.setVisibility(View.GONE);
                    tvTagsTitle.setVisibility(View.VISIBLE);
                }

                MyWorkSelectLabelsDialogUtils.dismisMyWorkSelectLabelsDialog();
                // Replaces allWorkTags with the dialog's list. The tag count check at publish and
                // the ids sent in publishMyWork both read their selection flags from this list.
                setAllWorkTags(newAllWorkTags);

            }
        });
    }

    /**
     * Filled by reverseSortAllWorkTags or sortNewAllWorkTags, and later replaced by reference
     * through setAllWorkTags.
     */
    private List<WorkTagBean> allWorkTags = new ArrayList<WorkTagBean>();//所有工作标签

    //对所有标签逆序
    private void reverseSortAllWorkTags(List<WorkTagBean> newAllWorkTags) {

        // A null or empty response leaves allWorkTags unchanged; the local tags then fill it.
        if (null != newAllWorkTags && newAllWorkTags.size() != 0) {
            // Appends the response in reverse: a response of [a, b, c] adds c, b, a. It appends to
            // the existing list rather than clearing it.
            int length = newAllWorkTags.size();
            for (int i = 0; i < newAllWorkTags.size(); i++) {
                allWorkTags.add(newAllWorkTags.get(length - 1 - i));
            }
        }
    }

    /**
     * Registers this activity as the click listener for every tappable row, back arrow, cover icon
     * and publish button. The view ids are then handled in processCilck.
     */
    @Override
    protected void initListener() {

        imgMyWorkSetIcon.setOnClickListener(this);

        rlPublic.setOnClickListener(this);
        rlFriend.setOnClickListener(this);
        rlPrivate.setOnClickListener(this);
        rlOriginal.setOnClickListener(this);
        rlSelectLabels.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvPublish.setOnClickListener(this);

        rlAuthorWords.setOnClickListener(this);
        rlAuthorMusic.setOnClickListener(this);
        rlAuthorSing.setOnClickListener(this);
        rlAuthorArrange.setOnClickListener(this);
        rlAuthorPlay.setOnClickListener(this);
        rlAuthorPost.setOnClickListener(this);
        rlWorkDataProfile.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int viewId) {
        Bundle bundle;
        switch (viewId) {
            case R.id.rl_work_data_profile://简介
                // Opens a text editor seeded with the current profile, allowing up to 3. The
                // profile line is hidden when the confirmed text is empty and shown otherwise.
                EditTextDialog editTextDialog=new EditTextDialog(this,"歌词",profile,3);
                editTextDialog.show();
                editTextDialog.setOnEditTextClickListener(new EditTextDialog.OnEditTextClickListener() {
                    @Override
                    public void onClickConfirmButton(String content, boolean btnOk) {
                        if (btnOk){
                            if (TextUtils.isEmpty(content)){
                                tvWorkDataProfile.setVisibility(View.GONE);
                            }else {
                                tvWorkDataProfile.setVisibility(View.VISIBLE);
                            }
                            // Profile is only overwritten when the confirm button was pressed.
                            // Cancelling keeps the old text, and the +"" keeps the TextView text
                            // from being null.
                            profile=content;
                            tvWorkDataProfile.setText(profile+"");
                        }
                    }
                });
                break;
            case R.id.rl_author_word:
                // Each author row passes the role's current picks, a source key naming the role
                // and the self-credit flag to the friend picker. The result arrives in
                // onActivityResult under the matching request code.
                bundle = new Bundle();
                bundle.putSerializable("friends", authorWordFriend);
                bundle.putString("source", "authorWordFriend");
                bundle.putBoolean("self",selfWord);
                startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_WORD, bundle);
                break;
            case R.id.rl_author_music:
                bundle = new Bundle();
                bundle.putSerializable("friends", authorMusicFriend);
                bundle.putString("source", "authorMusicFriend");
                bundle.putBoolean("self",selfMusic);
                startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_MUSIC, bundle);
                break;
            case R.id.rl_author_sing:
                bundle = new Bundle();
                bundle.putSerializable("friends", authorSingFriend);
                bundle.putString("source", "authorSingFriend");
                bundle.putBoolean("self",selfSing);
                startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_SING, bundle);
                break;
            case R.id.rl_author_arrange:
                bundle = new Bundle();
                bundle.putSerializable("friends", authorArrangeFriend);
                bundle.putString("source", "authorArrangeFriend");
                bundle.putBoolean("self",selfArrange);
                startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_ARRANGE, bundle);
                break;

            case R.id.rl_author_play:
                bundle = new Bundle();
                bundle.putSerializable("friends", authorPlayFriend);
                bundle.putString("source", "authorPlayFriend");
                bundle.putBoolean("self",selfPlay);
                startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_PLAY, bundle);
                break;

            case R.id.rl_author_post:
                bundle = new Bundle();
                bundle.putSerializable("friends", authorPostFriend);
                bundle.putString("source", "authorPostFriend");
                bundle.putBoolean("self",selfPost);
                startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_POST, bundle);
                break;

            case R.id.tv_publish:
                // Validation runs in a fixed order and stops at the first failure with a toast:
                // login, privacy, empty title, all-blank title, title length, then at least one
                // tag.
                if (UserInfoDao.isLogin()) {
                    // Only 0, 1 and 2 are valid. This rejects the -1 left after tapping the
                    // selected privacy row again.
                    if (privacy != 0 && privacy != 1 && privacy != 2) {
                        ToastUtils.showMToast(this, "请选择作品权限");
                        return;
                    }
                    // The trimmed title is kept in a field, because publishMyWork reads it later
                    // from an asynchronous callback.
                    title = etWorkName.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.showMToast(this, "请输入作品名称");
                        return;
                    }
                    if (PilotUtils.isContentBlank(title)) {
                        ToastUtils.showMToast(this, "作品名称不能全是空格");
                        return;
                    }
                    // Limits the encoded byte length, not the character count. With UTF-8, the
                    // Android default, ASCII letters take 1 byte and common CJK characters 3. So
                    // 78 letters or 26 CJK characters pass, and 27 CJK characters (81 bytes) are
                    // refused.
                    if (title.getBytes().length > 78) {
                        new PilotDialogV2(this, null, "标题过长，英文不超过78个字，中文不超过26个字", "知道了", null, null, null).show();
                        return;
                    }
                    // Counts selected tags in allWorkTags, which the tag dialog's confirm
                    // replaced.
                    int count = 0;
                    for (int i = 0; i < allWorkTags.size(); i++) {
                        if (allWorkTags.get(i).isSel()) {
                            count++;
                        }
                    }
                    if (count < 1) {
                        ToastUtils.showMToast(this, "选择作品标签");
                        return;
                    }
                    // The loading dialog stays up for the whole upload chain and is dismissed by
                    // the final success or any failure callback.
                    LoadingDialogUtils.showLoadingDialog(this, "正在发布");
                    // A chosen cover goes up first; its address is what the work keeps.
                    if (TextUtils.isEmpty(imgPath)) {
                        uploadAudio();
                    } else {
                        uploadCover();
                    }

                } else {
                    ToastUtils.showMToast(this, "您还没有登录，请登录");
                }
                break;
            case R.id.img_my_work_set_icon:
                // Opens the cover picker with request code 33, passing the current cover under the
                // key spelled bacngroundUri. The picked image comes back in onActivityResult when
                // the result code is also 33.
                Intent intent = new Intent(this, CoverBackgroundActivity.class);
                intent.putExtra("skip", 1);
                intent.putExtra("bacngroundUri", imgPath);
                startActivityForResult(intent, 33);
                overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                break;
            case R.id.img_base_activity_bottom_back:
                // Leaves this screen through the base activity's finish helper.
                finishSubActivity(true);
                break;

            case R.id.rl_select_labels:
                // Marks that the user wants the tag dialog. If the tags are still loading, the tag
                // request's callback reads this flag and opens the dialog once they arrive.
                if (!tagFlag) {
                    tagFlag = true;
                }
                // With tags already loaded the dialog opens immediately. Otherwise a loading
                // dialog is shown and closed by the tag request's postExecute.
                if (allWorkTags.size() > 0) {
                    showTag();
                } else {
                    //显示loading控件
                    LoadingDialogUtils.showLoadingDialog(this);
                }
                break;

            case R.id.rl_public:
                // Public toggle: the other two options are switched off, then this one flips. One
                // tap sets privacy 2, and a second tap on the same row sets -1.
                tvPermissionPrivate.setEnabled(false);
                tvPermissionFriend.setEnabled(false);
                permissionFriend = false;
                permissionPrivate = false;
                tvPermissionPublic.setEnabled(!permissionPublic);
                permissionPublic = !permissionPublic;
                if (permissionPublic) {
                    privacy = 2;
                } else {
                    privacy = -1;
                }
                break;
            case R.id.rl_friend:
                // Friends-only toggle, with the same exclusive pattern: one tap sets privacy 0, a
                // second tap sets -1.
                tvPermissionPublic.setEnabled(false);
                tvPermissionPrivate.setEnabled(false);
                permissionPublic = false;
                permissionPrivate = false;
                tvPermissionFriend.setEnabled(!permissionFriend);
                permissionFriend = !permissionFriend;
                if (permissionFriend) {
                    privacy = 0;
                } else {
                    privacy = -1;
                }
                break;

            case R.id.rl_private:
                // Private toggle, with the same exclusive pattern: one tap sets privacy 1, a
                // second tap sets -1.
                tvPermissionPublic.setEnabled(false);
                tvPermissionFriend.setEnabled(false);
                permissionPublic = false;
                permissionFriend = false;
                tvPermissionPrivate.setEnabled(!permissionPrivate);
                permissionPrivate = !permissionPrivate;
                if (permissionPrivate) {
                    privacy = 1;
                } else {
                    privacy = -1;
                }
                break;

            case R.id.rl_original:
                // Flipping originality credits or un-credits the current user for both music and
                // words. Passing this lets the view report back through originalStatus.
                status = !status;
                myWorkOriginalView.setStatus(status,this);
                selfMusic=status;
                selfWord=status;
                if (status) {
                    // The self chip is added at index 0 so it leads the music list, but only if no
                    // chip with the user's nickname is already there.
                    if(!isChildView(flowAuthorMusic)){
                        tvMySelf = new TextView(this);
                        tvMySelf.setTag("tvMySelf");
                        tvMySelf.setText(UserInfoDao.getUserinfoNickName());
                        tvMySelf.setPadding(20, paddingHeightDivider, 20, paddingHeightDivider);
                        tvMySelf.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
                        tvMySelf.setGravity(Gravity.CENTER);
                        tvMySelf.setTextColor(getResources().getColor(R.color.dark_gray));
                        flowAuthorMusic.addView(tvMySelf, 0, lp);
                    }
                    // Same self chip for the word list. This copy uses the density-based
                    // horizontal padding and resets the shared lp margins before adding.
                    if(!isChildView(flowAuthorWord)){
                        tvMySelf = new TextView(this);
                        tvMySelf.setTag("tvMySelf");
                        tvMySelf.setText(UserInfoDao.getUserinfoNickName());
                        tvMySelf.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
                        lp.setMargins(margin, margin, margin, margin);
                        tvMySelf.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
                        tvMySelf.setGravity(Gravity.CENTER);
                        tvMySelf.setTextColor(getResources().getColor(R.color.dark_gray));
                        flowAuthorWord.addView(tvMySelf, 0, lp);
                    }
                } else {
                    // Turning originality off removes the nickname chip from both layouts. The
                    // friend chips stay.
                    removeTvMySelf(flowAuthorMusic);
                    removeTvMySelf(flowAuthorWord);
                }
                break;
        }
    }

    /**
     * 控制原创按钮状态
     */
    @Override
    public void originalStatus(boolean status) {
        // Called by MyWorkOriginalView; the label's enabled state mirrors the view's status.
        tvOriginal.setEnabled(status);
    }

    private void uploadCover() {
        ArrayList<String> url = new ArrayList<String>();
        url.add(Uri.parse(imgPath).getPath());
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.BACKGROUND, url, new UpLoadFileUtils.OnUpLoadFileListener() {
            @Override
            public void onSuccess(UpLoadFileBean upLoadFileBean) {
                UpFileLoadingDialogUtils.dismissLoadingDialog();
                if (null != upLoadFileBean && upLoadFileBean.getCode() == 0) {
                    // The first returned address becomes urlPath, which is sent as the work's
                    // cover in the add-work request. Only then does the audio upload start.
                    urlPath = upLoadFileBean.getData().get(0);
                    uploadAudio();
                } else {
                    ToastUtils.showMToast(WorkDataActivity.this, "" + (null == upLoadFileBean ? "服务器异常" : upLoadFileBean.getErrmsg()));
                    LoadingDialogUtils.dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showMToast(WorkDataActivity.this, "" + errorMsg);
                LoadingDialogUtils.dismissLoadingDialog();
            }

            @Override
            public void onLoading(long count, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Uploads the local recording as an AUDIO file, then asks the server to build a waveform from
     * the uploaded address. Only after that succeeds does it call publishMyWork, so workUrl and
     * waveUrl are both set first.
     */
    private void uploadAudio() {
        ArrayList<String> url = new ArrayList<String>();
        url.add(audioPath);
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.AUDIO, url, new UpLoadFileUtils.OnUpLoadFileListener() {
            @Override
            public void onSuccess(UpLoadFileBean upLoadFileBean) {
                if (null != upLoadFileBean) {
                    if (upLoadFileBean.getCode() == 0) {
                        List<String> workUrl = upLoadFileBean.getData();
                        // The outer-class prefix is needed because a local variable named workUrl
                        // hides the field here.
                        WorkDataActivity.this.workUrl = workUrl.get(0);

                        LoadingUtils.loading(new OnLoading() {
                            @Override
                            public ReqParamsBean prepareData() {
                                // Waveform creation is keyed by the uploaded master address, not
                                // the local file.
                                return ReqWorksDao.reqWorksCreateWaveForm(UserInfoDao.getUserInfoSid(), WorkDataActivity.this.workUrl);
                            }

                            @Override
                            public void postExecute(boolean success, String errorMsg, String response) {
                                if (success) {
                                    RspParamsBean<RspWorksCreateWaveFormBean> rspParamsBean = RspWorksDao.rspWorksCreateWaveForm(response);
                                    if (null != rspParamsBean && rspParamsBean.getCode() == 0) {
                                        RspWorksCreateWaveFormBean rspWorksCreateWaveFormBean = rspParamsBean.getData();
                                        if(null!=rspWorksCreateWaveFormBean){
                                            // The returned waveform address is stored for the
                                            // add-work request, which is sent next.
                                            waveUrl = rspWorksCreateWaveFormBean.getWave();
                                            publishMyWork();
                                        }else {
                                            ToastUtils.showMToast(WorkDataActivity.this,"服务器异常");
                                            LoadingDialogUtils.dismissLoadingDialog();
                                        }

                                    } else {
                                        ToastUtils.showMToast(WorkDataActivity.this, "" + (null == rspParamsBean ? "服务器异常" : rspParamsBean.getErrmsg()));
                                        LoadingDialogUtils.dismissLoadingDialog();
                                    }

                                } else {
                                    ToastUtils.showMToast(WorkDataActivity.this, "" + errorMsg);
                                    LoadingDialogUtils.dismissLoadingDialog();
                                }
                            }
                        });
                    } else {
                        ToastUtils.showMToast(WorkDataActivity.this, "" + upLoadFileBean.getErrmsg());
                        LoadingDialogUtils.dismissLoadingDialog();
                    }
                } else {
                    ToastUtils.showMToast(WorkDataActivity.this, "上传音频文件失败");
                    LoadingDialogUtils.dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showMToast(WorkDataActivity.this, "上传音频文件失败");
                LoadingDialogUtils.dismissLoadingDialog();
            }

            @Override
            public void onLoading(long count, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Rebuilds the partner list from scratch each publish, in the fixed role order music, words,
     * sing, arrange, play, post. A role is included only if the user credited themself or picked
     * at least one friend for it. Its ids list the user's own id first, then each friend's. For
     * example, selfMusic with friends "12" and "34" gives MUSIC [own id, 12, 34].
     */
    private void authors() {
        partner.clear();
        if (selfMusic || (null != authorMusicFriend && authorMusicFriend.size() != 0)) {
            PartnerBean partnerBean = new PartnerBean();
            partnerBean.setType(PartnerTypeEnum.MUSIC.getValue());
            List<Integer> userId = new ArrayList<Integer>();
            if(selfMusic){
                // Ids are parsed as integers. A non-numeric id string throws NumberFormatException
                // and stops the publish.
                userId.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
            }
            // Reads the lists stored from the picker result, not the de-duplicated copies that
            // addAuthorFriend displays.
            if (null != authorMusicFriend && authorMusicFriend.size() != 0) {
                for (FriendBean music : authorMusicFriend) {
                    userId.add(Integer.parseInt(music.getUserId()));
                }
            }
            partnerBean.setUserIds(userId);
            partner.add(partnerBean);
        }
        if (selfWord || (null != authorWordFriend && authorWordFriend.size() != 0)) {
            PartnerBean partnerBean = new PartnerBean();
            partnerBean.setType(PartnerTypeEnum.WORD.getValue());
            List<Integer> userId = new ArrayList<Integer>();
            if(selfWord){
                userId.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
            }
            if (null != authorWordFriend && authorWordFriend.size() != 0) {
                for (FriendBean word : authorWordFriend) {
                    userId.add(Integer.parseInt(word.getUserId()));
                }
            }
            partnerBean.setUserIds(userId);
            partner.add(partnerBean);
        }

        if (selfSing || (null != authorSingFriend && authorSingFriend.size() != 0)) {
            PartnerBean partnerBean = new PartnerBean();
            partnerBean.setType(PartnerTypeEnum.SING.getValue());
            List<Integer> userId = new ArrayList<Integer>();
            if(selfSing){
                userId.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
            }

            if (null != authorSingFriend && authorSingFriend.size() != 0) {
                for (FriendBean sing : authorSingFriend) {
                    userId.add(Integer.parseInt(sing.getUserId()));
                }
            }
            partnerBean.setUserIds(userId);
            partner.add(partnerBean);
        }

        if (selfArrange || (null != authorArrangeFriend && authorArrangeFriend.size() != 0)) {
            PartnerBean partnerBean = new PartnerBean();
            partnerBean.setType(PartnerTypeEnum.ARRANGE.getValue());
            List<Integer> userId = new ArrayList<Integer>();
            if(selfArrange){
                userId.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
            }
            if (null != authorArrangeFriend && authorArrangeFriend.size() != 0) {
                for (FriendBean arrange : authorArrangeFriend) {
                    userId.add(Integer.parseInt(arrange.getUserId()));
                }
            }
            partnerBean.setUserIds(userId);
            partner.add(partnerBean);
        }

        if (selfPlay || (null != authorPlayFriend && authorPlayFriend.size() != 0)) {
            PartnerBean partnerBean = new PartnerBean();
            partnerBean.setType(PartnerTypeEnum.PLAY.getValue());
            List<Integer> userId = new ArrayList<Integer>();
            if(selfPlay){
                userId.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
            }
            if (null != authorPlayFriend && authorPlayFriend.size() != 0) {
                for (FriendBean play : authorPlayFriend) {
                    userId.add(Integer.parseInt(play.getUserId()));
                }
            }
            partnerBean.setUserIds(userId);
            partner.add(partnerBean);
        }

        if (selfPost || (null != authorPostFriend && authorPostFriend.size() != 0)) {
            PartnerBean partnerBean = new PartnerBean();
            partnerBean.setType(PartnerTypeEnum.POST.getValue());
            List<Integer> userId = new ArrayList<Integer>();
            if(selfPost){
                userId.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
            }
            if (null != authorPostFriend && authorPostFriend.size() != 0) {
                for (FriendBean post : authorPostFriend) {
                    userId.add(Integer.parseInt(post.getUserId()));
                }
            }
            partnerBean.setUserIds(userId);
            partner.add(partnerBean);
        }
    }

    /**
     * Title validated in the publish click handler, kept for the add-work request.
     */
    private String title;
    /**
     * True while the user is waiting for the tag dialog; see the labels row and the tag request's
     * callback.
     */
    private boolean tagFlag = false;
    private List<PartnerBean> partner = new ArrayList<>();
    /**
     * Starts empty rather than null, so the profile editor and the add-work request always get a
     * string.
     */
    private String profile = "";

    private StringBuffer workTags;
    /**
     * Final step of the publish chain. It gathers the selected tag ids, the recording's duration
     * and the partner list, then sends the add-work request with the cover, master and waveform
     * addresses set by the earlier steps.
     */
    private void publishMyWork() {
        workTags = new StringBuffer();
        final List<Integer> selectTags = new ArrayList();
        for (int i = 0; i < allWorkTags.size(); i++) {
            if (allWorkTags.get(i).isSel()) {
                selectTags.add(allWorkTags.get(i).getId());
            }
        }

        // The duration of the local recording, scaled down by 100, is sent as the work's time.
        final int time = (int) (FileUtils.getAudioDuration(this, audioPath) / 100 + 0.5);
        // Must run before the request is prepared, because prepareData reads the partner field it
        // fills.
        authors();

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksAddWork(UserInfoDao.getUserInfoSid(), title, privacy, selectTags, time, urlPath, partner, profile, workUrl, waveUrl, true);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    RspParamsBean rspParamsBean = RspWorksDao.rspWorksAddWork(response);
                    if (null != rspParamsBean) {
                        if (rspParamsBean.getCode() == 0) {
                            //清空录音文件
                            delete();
                            LoadingDialogUtils.dismissLoadingDialog();
                            ToastUtils.showMToast(WorkDataActivity.this, getString(R.string.publish_success));//发布成功！
                            Intent pushIntent=new Intent();
                            pushIntent.setAction("com.mirivex.app.xiaoyang.PUBLISH");
                            sendBroadcast(pushIntent);
                            MirivexApplication.pushActivity(WorkDataActivity.this);
                            MirivexApplication.emptyActivity();
                        } else {
                            ToastUtils.showMToast(WorkDataActivity.this, "" + rspParamsBean.getErrmsg());
                            LoadingDialogUtils.dismissLoadingDialog();
                        }

                    } else {
                        ToastUtils.showMToast(WorkDataActivity.this, "服务器异常");
                        LoadingDialogUtils.dismissLoadingDialog();
                    }
                } else {
                    ToastUtils.showMToast(WorkDataActivity.this, "" + errorMsg);
                    LoadingDialogUtils.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Deletes every direct child of the recording directory. listFiles returns null when the
     * directory is missing or not a directory, so nothing is deleted then. File.delete does not
     * remove non-empty subdirectories.
     */
    private void delete() {
        File fileemp=new File(FileUtils.getAudioRecordFilePath());
        File[] files=fileemp.listFiles();
        if(null!=files&&files.length!=0){
            for (File file1:files
                    ) {
                file1.delete();
            }
        }

    }

    /**
     * Redraws one role's chips. The layout is cleared, then, if self is set, the user's nickname
     * chip is added first, followed by one chip per friend in list order. With a null list the
     * layout stays empty even when self is true.
     */
    private void addAuthorFriend(FlowLayoutNew flowLayout, ArrayList<FriendBean> friends, boolean self) {
        if (null != flowLayout) {
            flowLayout.removeAllViews();
        }
        if (null != friends) {
            if(self){
                // The layout was just cleared, so this check finds no nickname chip when it is the
                // only chip source.
                if(!isChildView(flowLayout)){
                    TextView mySelf = new TextView(this);
                    mySelf.setText(UserInfoDao.getUserinfoNickName());
                    mySelf.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
                    lp.setMargins(margin, margin, margin, margin);
                    mySelf.setTextColor(getResources().getColor(R.color.dark_gray));
                    mySelf.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
                    mySelf.setGravity(Gravity.CENTER);
                    flowLayout.addView(mySelf, lp);
                }
            }
            for (int j = 0; j < friends.size(); j++) {
                TextView friend = new TextView(this);
                friend.setText(friends.get(j).getNickName());
                friend.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
                lp.setMargins(margin, margin, margin, margin);
                friend.setTextColor(getResources().getColor(R.color.dark_gray));
                friend.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
                friend.setGravity(Gravity.CENTER);
                flowLayout.addView(friend, lp);
            }
        }

    }

    /**
     * Clears the selected-tag chips before the tag dialog's result is redrawn.
     */
    private void removeAllTags() {
        if (null != ngWorkData) {
            ngWorkData.removeAllViews();
        }

    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list are seen here.
     */
    public void setAllWorkTags(List<WorkTagBean> allWorkTags) {
        this.allWorkTags = allWorkTags;
    }

    public List<WorkTagBean> getAllWorkTags() {
        return allWorkTags;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra("code", -1) == 100) {
            ArrayList<String> paths = intent.getStringArrayListExtra("paths");
            if (null != paths && paths.size() != 0) {
                imgPath = paths.get(0);
                imageLoader.displayImage("file://" + imgPath, imgMyWorkSetIcon);
                reviewCoverState();
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The friend picker reports success as resultCode -1, the value of Activity.RESULT_OK. Any
        // other result leaves the role unchanged.
        switch (requestCode) {
            case REQUEST_AUTHOR_MUSIC:
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    authorMusicFriend = new ArrayList<FriendBean>();
                    // The empty list created just before is replaced by the deserialized picks,
                    // which may be null if the key is missing.
                    authorMusicFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
                    selfMusic=bundle.getBoolean("self");
                    // Music and words together drive the originality indicator: it is on if the
                    // user credited themself for either. The view is set without a listener, and
                    // the label is updated here instead of through originalStatus.
                    if(selfMusic||selfWord){
                        myWorkOriginalView.setStatus(true,null);
                        tvOriginal.setEnabled(true);
                    }else {
                        myWorkOriginalView.setStatus(false,null);
                        tvOriginal.setEnabled(false);
                    }
                    // Duplicates are removed and the picks resolved against the cached friend list
                    // before drawing the chips. The stored field keeps the raw picks.
                    ArrayList<FriendBean> authorMusicFriendNoRepeat = removeRepeat(authorMusicFriend);
                    addAuthorFriend(flowAuthorMusic, authorMusicFriendNoRepeat,selfMusic);
                }
                break;
            case REQUEST_AUTHOR_WORD:
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    authorWordFriend = new ArrayList<FriendBean>();
                    authorWordFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
                    selfWord=bundle.getBoolean("self");
                    if(selfMusic||selfWord){
                        myWorkOriginalView.setStatus(true,null);
                        tvOriginal.setEnabled(true);
                    }else {
                        myWorkOriginalView.setStatus(false,null);
                        tvOriginal.setEnabled(false);
                    }
                    ArrayList<FriendBean> authorWordFriendNoRepeat = removeRepeat(authorWordFriend);
                    addAuthorFriend(flowAuthorWord, authorWordFriendNoRepeat,selfWord);
                }
                break;
            case REQUEST_AUTHOR_SING:
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    authorSingFriend = new ArrayList<FriendBean>();
                    authorSingFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
                    selfSing=bundle.getBoolean("self");
                    ArrayList<FriendBean> authorSingFriendNoRepeat = removeRepeat(authorSingFriend);
                    addAuthorFriend(flowAuthorSing, authorSingFriendNoRepeat,selfSing);
                }
                break;
            case REQUEST_AUTHOR_ARRANGE:
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    authorArrangeFriend = new ArrayList<FriendBean>();
                    authorArrangeFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
                    selfArrange=bundle.getBoolean("self");
                    ArrayList<FriendBean> authorArrangeFriendNoRepeat = removeRepeat(authorArrangeFriend);
                    addAuthorFriend(flowAuthorArrange, authorArrangeFriendNoRepeat,selfArrange);
                }
                break;
            case REQUEST_AUTHOR_PLAY:
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    authorPlayFriend = new ArrayList<FriendBean>();
                    authorPlayFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
                    selfPlay=bundle.getBoolean("self");
                    ArrayList<FriendBean> authorPlayFriendNoRepeat = removeRepeat(authorPlayFriend);
                    addAuthorFriend(flowAuthorPlay, authorPlayFriendNoRepeat,selfPlay);
                }
                break;
            case REQUEST_AUTHOR_POST:
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    authorPostFriend = new ArrayList<FriendBean>();
                    authorPostFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
                    selfPost=bundle.getBoolean("self");
                    ArrayList<FriendBean> authorPostFriendNoRepeat = removeRepeat(authorPostFriend);
                    addAuthorFriend(flowAuthorPost, authorPostFriendNoRepeat,selfPost);
                }
                break;

            case 33:
                // The cover picker returns resultCode 33. A non-null image_uri sets and shows the
                // new cover. A null one clears the cover and restores the placeholder texts, so
                // publishing then skips the cover upload.
                if (resultCode == 33) {
                    Bundle bundle1 = data.getExtras();
                    String imagerUri = bundle1.getString("image_uri", null);
                    if(imagerUri!=null){
                        Glide.with(getApplicationContext())
                                .load(imagerUri)
                                .into(imgMyWorkSetIcon);
                        imgPath=imagerUri;
                        reviewCoverState();
                    }else {
                        imgMyWorkSetIcon.setImageDrawable(null);
                        imgPath = null;
                        imgGradient.setVisibility(View.GONE);
                        tvCoverTitle.setVisibility(View.VISIBLE);
                        tvCoverDes.setVisibility(View.VISIBLE);
                    }
                }
        }


    }

    /**
     * Switches the cover area from the placeholder texts to the gradient overlay used when a cover
     * image is shown.
     */
    private void reviewCoverState() {

        imgGradient.setVisibility(View.VISIBLE);
        tvCoverTitle.setVisibility(View.GONE);
        tvCoverDes.setVisibility(View.GONE);
    }

    /**
     * Collects the distinct user ids in first-seen order. For each id, every entry in allFriends
     * with that id, compared ignoring case, is added. Picks [5, 7, 5] yield ids [5, 7] and the
     * allFriends entries for 5 and 7. A pick missing from allFriends is dropped, and empty or null
     * input gives an empty list.
     */
    public ArrayList<FriendBean> removeRepeat(ArrayList<FriendBean> friends) {
        ArrayList<FriendBean> realFriend = new ArrayList<FriendBean>();
        ArrayList<String> authorUserId = new ArrayList<String>();
        if (null != friends && friends.size() != 0) {
            for (int i = 0; i < friends.size(); i++) {
                if (!authorUserId.contains(friends.get(i).getUserId())) {
                    authorUserId.add(friends.get(i).getUserId());
                }
            }
            for (int i = 0; i < authorUserId.size(); i++) {
                for (FriendBean realUserId : allFriends) {
                    if (authorUserId.get(i).equalsIgnoreCase(realUserId.getUserId())) {
                        realFriend.add(realUserId);
                    }
                }
            }
            return realFriend;
        }
        return realFriend;
    }

    private ImageLoader imageLoader;
    private String imgPath;
    private String urlPath;
    private String workUrl;//母版
    private String waveUrl;//试听

    /**
     * Detects the user's own chip by comparing each child's text to the current nickname, ignoring
     * case. Every child is cast to TextView, which holds for the chips this activity adds.
     */
    public boolean isChildView(FlowLayoutNew flowLayout){
        boolean isChild=false;
        int count = flowLayout.getChildCount();
        for (int j = 0; j < count; j++) {
            TextView textView = (TextView) flowLayout.getChildAt(j);
            String myself = (String) textView.getText();
            if (UserInfoDao.getUserinfoNickName().equalsIgnoreCase(myself)) {
                isChild = true;
                return true;
            }
        }
        return isChild;
    }

    /**
     * Removes only the first chip whose text matches the nickname, then returns. The isChildView
     * call skips the removal loop when no such chip exists.
     */
    public void removeTvMySelf(FlowLayoutNew flowLayout){
        if(!isChildView(flowLayout)){
            return;
        }
        int count = flowLayout.getChildCount();
        for (int j = 0; j < count; j++) {
            TextView textView = (TextView) flowLayout.getChildAt(j);
            String myself = (String) textView.getText();
            if (UserInfoDao.getUserinfoNickName().equalsIgnoreCase(myself)) {
                flowLayout.removeView(textView);
                return;
            }
        }
    }

    /**
     * Launches the system camera only if an app can handle the capture intent. imgPath is set to
     * the target file before launching, so the capture's location is already known when it
     * returns.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = createMediaFile(this);
            imgPath = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Chooses external storage when mounted and the app cache directory otherwise, then ensures a
     * DCIM/Camera folder exists under it. The file name is built from a second-precision
     * timestamp, as "_" + yyyyMMdd_HHmmss + "_.jpeg", so two captures in the same second get the
     * same name.
     */
    private static File createMediaFile(Context context) {
        File baseDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = context.getCacheDir();
        }

        StringBuilder path = new StringBuilder(baseDir.getAbsolutePath());
        path.append("/");
        path.append("DCIM/");
        path.append("Camera/");

        File dir = new File(path.toString());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String mediaFileName = "_" + formatter.format(new Date()) + "_";

        return new File(dir, mediaFileName + ".jpeg");
    }


}
