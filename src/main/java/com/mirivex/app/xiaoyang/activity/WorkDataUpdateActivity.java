/*
 * Edits the details of an existing work, which arrives as a serialized WorksDto in the launching
 * intent, and saves them to the server. initData first loads the full tag catalogue; only in that
 * request's callback does it read the intent and call initWorkData, which fills in the cover,
 * title, reference text and privacy, starts a second request for the author roles, and marks the
 * work's tags in the catalogue. Clicks and returned results then edit shared fields: privacy, the
 * six per-role friend lists with their self flags, the original status, allWorkTags, imgPath and
 * profile. Publishing checks these fields, uploads a newly chosen cover first if there is one,
 * sends the update request and broadcasts the edited WorksDto, which finish also returns to the
 * caller.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.Intent;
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
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksGetPropertyBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.PartnerBean;
import com.mirivex.app.xiaoyang.bean.vobean.PartnerPropertyBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkTagBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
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
 * Screen for editing a work's metadata. It also receives MyWorkOriginalView's callback, which
 * enables tvOriginal whenever the original switch changes.
 */
public class WorkDataUpdateActivity extends
		BaseNoActionBarActivity implements MyWorkOriginalView.OnOriginalStatus {

	private final int REQUEST_CAMERA = 101;
	/**
	 * Request codes for the friend picker, one per author role; onActivityResult uses them to tell
	 * which role's list came back.
	 */
	private final int REQUEST_AUTHOR_MUSIC = 201;
	private final int REQUEST_AUTHOR_WORD = 202;
	private final int REQUEST_AUTHOR_SING = 203;
	private final int REQUEST_AUTHOR_ARRANGE = 204;
	private final int REQUEST_AUTHOR_PLAY = 205;
	private final int REQUEST_AUTHOR_POST = 206;
	/**
	 * Role type codes as they arrive in PartnerPropertyBean.getType(); recoverProperty switches on
	 * them. Outgoing requests use PartnerTypeEnum values instead.
	 */
	private final int MUSIC = 0X02;
	private final int WORD = 0X01;
	private final int SING = 0X04;
	private final int ARRANGE = 0X03;
	private final int PLAY = 0X05;
	private final int POST = 0X06;
	private Bundle bundle;
	private ImageView imgBack;
	private TextView tvMySelf;
	private ImageView imgMyWorkSetIcon;
	private MyWorkOriginalView myWorkOriginalView;
	private RelativeLayout rlPublic;
	private RelativeLayout rlFriend;
	private RelativeLayout rlPrivate;
	private RelativeLayout rlOriginal;
	private RelativeLayout rlAuthorWords;
	private RelativeLayout rlAuthorMusic;
	private RelativeLayout rlAuthorSing;
	private RelativeLayout rlAuthorArrange;
	private RelativeLayout rlAuthorPlay;
	private RelativeLayout rlAuthorPost;
	private TextView tvPermissionPublic;
	private TextView tvPermissionFriend;
	private TextView tvPermissionPrivate;
	private TextView tvOriginal;
	private RelativeLayout rlSelectLabels;
	private FlowLayoutNew ngWorkData;
	private TextView tvTagsTitle;
	private TextView tvPublish;
	/**
	 * Shared layout params for author chips, created in initData's tag callback with a 30dp
	 * height. Every author chip is added with this single instance, so a setMargins call on it
	 * applies to all chips that use it.
	 */
	private ViewGroup.MarginLayoutParams lp;
	private FlowLayoutNew flowAuthorMusic;
	private FlowLayoutNew flowAuthorWord;
	private FlowLayoutNew flowAuthorSing;
	private FlowLayoutNew flowAuthorArrange;
	private FlowLayoutNew flowAuthorPlay;
	private FlowLayoutNew flowAuthorPost;
	private EditText etWorkName;
	private ImageView imgGradient;
	private TextView tvCoverTitle;
	private TextView tvCoverDes;
	/**
	 * Cover image address sent with the update. It starts as the work's current cover and is
	 * replaced by the uploaded URL when the user picked a new image.
	 */
	private String urlPath;
	/**
	 * Location of a newly picked cover, either a plain path or a URI string. When it is empty,
	 * publishing keeps urlPath as it is; when it is set, the cover is uploaded first.
	 */
	private String imgPath;
	private RelativeLayout rlWorkDataProfile;
	private TextView tvWorkDataProfile;
	private String audioPath;
	private ImageLoader imageLoader;
	private WorksDto worksDto;
	private String title;
	/**
	 * Becomes true only after the server accepts the update; finish reads it to decide whether to
	 * copy the edited values into the returned WorksDto.
	 */
	private boolean update;
	private int paddingWidthDivider;
	private int paddingHeightDivider;
	/**
	 * Read as the chip and tag margin, but never assigned in this class, so it keeps the int
	 * default of 0.
	 */
	private int margin;
	private boolean permissionFriend;
	private boolean permissionPrivate;
	private boolean permissionPublic;
	/**
	 * Chosen visibility: 0 friends, 1 private, 2 public, -1 when the user deselected the current
	 * choice. Publishing accepts only 0, 1 or 2.
	 */
	private int privacy;
	/**
	 * Per-role flags saying whether the signed-in user is one of that role's authors. They are
	 * kept apart from the friend lists and put first in the user id list that authors() builds.
	 */
	private boolean selfMusic;
	private boolean selfWord;
	private boolean selfSing;
	private boolean selfArrange;
	private boolean selfPlay;
	private boolean selfPost;
	/**
	 * Reference text edited through the dialog and sent as-is in the update; the empty default
	 * applies only until initWorkData copies the work's value in.
	 */
	private String profile = "";
	/**
	 * The broadcast takes its tags from workTags; publishMyWork builds its own local list of
	 * tag ids under the same name.
	 */
	private List<WorkTagBean> selectTags = new ArrayList<>();
	/**
	 * Co-authors per role, excluding the signed-in user. Filled by recoverProperty from the server
	 * and replaced with the picker's result in onActivityResult.
	 */
	private ArrayList<FriendBean> authorMusicFriend = new ArrayList<>();
	private ArrayList<FriendBean> authorWordFriend = new ArrayList<>();
	private ArrayList<FriendBean> authorSingFriend = new ArrayList<>();
	private ArrayList<FriendBean> authorArrangeFriend = new ArrayList<>();
	private ArrayList<FriendBean> authorPlayFriend = new ArrayList<>();
	private ArrayList<FriendBean> authorPostFriend = new ArrayList<>();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_work_data_update);
		myWorkOriginalView = (MyWorkOriginalView) findViewById(R.id.myworkoriginal);
		imgMyWorkSetIcon = (ImageView) findViewById(R.id.img_my_work_set_icon);
		tvPermissionPublic = (TextView) findViewById(R.id.tv_public);
		tvPermissionFriend = (TextView) findViewById(R.id.tv_friend_see);
		tvPermissionPrivate = (TextView) findViewById(R.id.tv_private);
		rlPublic = (RelativeLayout) findViewById(R.id.rl_public);
		rlFriend = (RelativeLayout) findViewById(R.id.rl_friend);
		rlPrivate = (RelativeLayout) findViewById(R.id.rl_private);
		rlOriginal = (RelativeLayout) findViewById(R.id.rl_original);
		tvOriginal = (TextView) findViewById(R.id.tv_original);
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
		rlWorkDataProfile = (RelativeLayout) findViewById(R.id.rl_work_data_profile);
		tvWorkDataProfile = (TextView) findViewById(R.id.tv_work_data_profile);
	}

	@Override
	protected void partPostExecute(boolean success, String error, String response) {

	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean success, String error, String response) {
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	/**
	 * Reads the intent extras, sets up the image loader, caches the friend list for removeRepeat,
	 * and then requests all tags. Filling in the work's data waits for that request to finish,
	 * because layoutTags marks entries inside allWorkTags, which is only filled there.
	 */
	@Override
	protected void initData() {
		bundle = getIntent().getExtras();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		allFriends = (ArrayList<FriendBean>) MyFriendsDao.getMyFriends();
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqWorksGetAllTags();
			}

			@Override
			public void postExecute(boolean success, String error, String response) {
				if (success) {
					RspParamsBean rspParamsBean = RspWorksDao.rspWorksGetAllTags(response);
					if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
						RspWorkAllTagsBean rspWorkTagsBean = (RspWorkAllTagsBean) rspParamsBean.getData();
						reverseSortAllWorkTags(rspWorkTagsBean.getData());
					}
				}
				// dp-to-pixel sizes are rounded to the nearest pixel: with a DPI factor of 3.0, 9
				// * 3.0 + 0.5 = 27.5, which becomes 27 px of horizontal padding. These values and
				// lp are set here whether or not the tag request succeeded, and before
				// initWorkData, whose property request builds chips from them.
				paddingWidthDivider = (int) (9 * ScreenUtils.getDPI(WorkDataUpdateActivity.this) + 0.5);
				paddingHeightDivider = (int) (2 * ScreenUtils.getDPI(WorkDataUpdateActivity.this) + 0.5);
				lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (30 * ScreenUtils.getDPI(WorkDataUpdateActivity.this) + 0.5));
				// Without extras or a serialized work, nothing is filled in and the screen keeps
				// its layout defaults.
				if (bundle != null) {
					audioPath = bundle.getString("audioRecordFileName");
					worksDto = (WorksDto) bundle.getSerializable("work_data");
					if (worksDto != null) {
						initWorkData();
					}
				}
			}
		});
	}

	/**
	 * Appends the server's tags to allWorkTags in reverse order, so [a, b, c] adds c, b, a. It
	 * appends without clearing, and a null or empty list adds nothing.
	 */
	private void reverseSortAllWorkTags(List<WorkTagBean> list) {
		if (list != null && list.size() != 0) {
			int size = list.size();
			for (int i = 0; i < list.size(); i++) {
				allWorkTags.add(list.get(size - 1 - i));
			}
		}
	}

	/**
	 * Copies the work into the views. The cover loads through Glide from urlPath, so an unchanged
	 * cover is never uploaded again.
	 */
	private void initWorkData() {
		urlPath = worksDto.getCover(); //背景图片
		Glide.with(getApplicationContext()).load(urlPath).asBitmap().into(imgMyWorkSetIcon); //初始化背景
		etWorkName.setText("" + worksDto.getTitle());  //初始化标题
		if (TextUtils.isEmpty(worksDto.getReference())) {  //初始化歌词
			tvWorkDataProfile.setVisibility(View.INVISIBLE);
		}else {
			tvWorkDataProfile.setVisibility(View.VISIBLE);
			tvWorkDataProfile.setText("" + worksDto.getReference());
		}
		// privacy is taken from the work, but the permissionFriend, permissionPrivate and
		// permissionPublic flags stay false. A first click on any option therefore selects it
		// instead of clearing it. A value outside 0 to 2 enables none of the three labels.
		privacy = worksDto.getPrivacy();  //初始化权限
		profile = worksDto.getReference();
		switch (worksDto.getPrivacy()) {
			case 0:
				tvPermissionFriend.setEnabled(true);
				break;
			case 1:
				tvPermissionPrivate.setEnabled(true);
				break;
			case 2:
				tvPermissionPublic.setEnabled(true);
				break;
		}
		int worksId = worksDto.getWorksId();
		loadProperty(worksId);
		// layoutRefrence runs after the branch above, so an empty reference ends up GONE rather
		// than INVISIBLE.
		layoutRefrence();
		layoutTags(worksDto.getTags());
	}

	private List<PartnerPropertyBean> partnerPropertyBeans;

	/**
	 * Fetches the work's author roles in the background. recoverProperty, and through it
	 * layoutProperty, runs only when the request succeeds with code 0 and non-null data, so on
	 * failure no author chips are drawn.
	 */
	private void loadProperty(final int worksId) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqWorksGetProperty(worksId);
			}

			@Override
			public void postExecute(boolean success, String error, String response) {
				if (success) {
					RspParamsBean rspParamsBean = RspWorksDao.rspWorksGetProperty(response);
					if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
						RspWorksGetPropertyBean rspWorksGetPropertyBean = (RspWorksGetPropertyBean) rspParamsBean.getData();
						if (rspWorksGetPropertyBean != null) {
							partnerPropertyBeans = rspWorksGetPropertyBean.getData();
							recoverProperty();
						}
					}

				}
			}
		});
	}

	/**
	 * Sorts each role entry either into a self flag or into a friend list, comparing ids after
	 * Integer.parseInt of the signed-in user's id, which throws if that id is not numeric. For
	 * example, with user id "12", an entry (type 4, user 12) sets selfSing, while (type 4, user
	 * 34) adds FriendBean "34" to authorSingFriend. Unknown types are ignored. layoutProperty runs
	 * even when the list is null or empty.
	 */
	private void recoverProperty() {
		if (partnerPropertyBeans != null && partnerPropertyBeans.size() != 0) {
			FriendBean friendBean;
			for (PartnerPropertyBean partnerPropertyBean : partnerPropertyBeans) {
				switch (partnerPropertyBean.getType()) {
					case WORD:
						if (partnerPropertyBean.getUserId() == Integer.parseInt(UserInfoDao.getUserInfoUserId())) {
							selfWord = true;
						} else {
							friendBean = new FriendBean();
							friendBean.setNickName(partnerPropertyBean.getName());
							friendBean.setUserId(partnerPropertyBean.getUserId() + "");
							authorWordFriend.add(friendBean);
						}
						break;
					case MUSIC:
						if (partnerPropertyBean.getUserId() == Integer.parseInt(UserInfoDao.getUserInfoUserId())) {
							selfMusic = true;
						} else {
							friendBean = new FriendBean();
							friendBean.setNickName(partnerPropertyBean.getName());
							friendBean.setUserId(partnerPropertyBean.getUserId() + "");
							authorMusicFriend.add(friendBean);
						}
						break;
					case ARRANGE:
						if (partnerPropertyBean.getUserId() == Integer.parseInt(UserInfoDao.getUserInfoUserId())) {
							selfArrange = true;
						} else {
							friendBean = new FriendBean();
							friendBean.setNickName(partnerPropertyBean.getName());
							friendBean.setUserId(partnerPropertyBean.getUserId() + "");
							authorArrangeFriend.add(friendBean);
						}

						break;
					case SING:
						if (partnerPropertyBean.getUserId() == Integer.parseInt(UserInfoDao.getUserInfoUserId())) {
							selfSing = true;
						} else {
							friendBean = new FriendBean();
							friendBean.setNickName(partnerPropertyBean.getName());
							friendBean.setUserId(partnerPropertyBean.getUserId() + "");
							authorSingFriend.add(friendBean);
						}
						break;
					case PLAY:
						if (partnerPropertyBean.getUserId() == Integer.parseInt(UserInfoDao.getUserInfoUserId())) {
							selfPlay = true;
						} else {
							friendBean = new FriendBean();
							friendBean.setNickName(partnerPropertyBean.getName());
							friendBean.setUserId(partnerPropertyBean.getUserId() + "");
							authorPlayFriend.add(friendBean);
						}
						break;
					case POST:
						if (partnerPropertyBean.getUserId() == Integer.parseInt(UserInfoDao.getUserInfoUserId())) {
							selfPost = true;
						} else {
							friendBean = new FriendBean();
							friendBean.setNickName(partnerPropertyBean.getName());
							friendBean.setUserId(partnerPropertyBean.getUserId() + "");
							authorPostFriend.add(friendBean);
						}
						break;
				}

			}
		}
		// Draws whatever the loop produced; with no entries, only the final original-status check
		// and the click listener take effect.
		layoutProperty();
	}

	private void layoutRefrence() {
		if (TextUtils.isEmpty(worksDto.getReference())) {
			tvWorkDataProfile.setVisibility(View.GONE);
		} else {
			tvWorkDataProfile.setVisibility(View.VISIBLE);
			tvWorkDataProfile.setText("" + worksDto.getReference());
		}
	}

	/**
	 * For each role, puts a self chip showing the user's nickname at index 0 when the self flag is
	 * set, then appends one chip per friend. Self chips use a fixed 20 px side padding, while
	 * friend chips use the dp-based paddingWidthDivider.
	 */
	private void layoutProperty() {
		if (selfMusic) {
			tvMySelf = new TextView(WorkDataUpdateActivity.this);
			// The tag marks the chip, but isChildView and removeTvMySelf find the self chip by
			// matching its text to the nickname, not by this tag.
			tvMySelf.setTag("tvMySelf");
			tvMySelf.setText(UserInfoDao.getUserinfoNickName());
			tvMySelf.setPadding(20, paddingHeightDivider, 20, paddingHeightDivider);
			tvMySelf.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
			tvMySelf.setGravity(Gravity.CENTER);
			tvMySelf.setTextColor(getResources().getColor(R.color.dark_gray));
			flowAuthorMusic.addView(tvMySelf, 0, lp);
		}
		if (authorMusicFriend != null && authorMusicFriend.size() != 0) {
			for (FriendBean bean : authorMusicFriend) {
				TextView textView = new TextView(WorkDataUpdateActivity.this);
				textView.setText(bean.getNickName());
				textView.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
				lp.setMargins(margin, margin, margin, margin);
				textView.setTextColor(getResources().getColor(R.color.dark_gray));
				textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
				textView.setGravity(Gravity.CENTER);
				flowAuthorMusic.addView(textView, lp);
			}
		}
		if (selfWord) {
			tvMySelf = new TextView(WorkDataUpdateActivity.this);
			tvMySelf.setTag("tvMySelf");
			tvMySelf.setText(UserInfoDao.getUserinfoNickName());
			tvMySelf.setPadding(20, paddingHeightDivider, 20, paddingHeightDivider);
			tvMySelf.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
			tvMySelf.setGravity(Gravity.CENTER);
			tvMySelf.setTextColor(getResources().getColor(R.color.dark_gray));
			flowAuthorWord.addView(tvMySelf, 0, lp);
		}
		if (authorWordFriend != null && authorWordFriend.size() != 0) {
			for (FriendBean bean : authorWordFriend) {
				TextView textView = new TextView(WorkDataUpdateActivity.this);
				textView.setText(bean.getNickName());
				textView.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
				lp.setMargins(margin, margin, margin, margin);
				textView.setTextColor(getResources().getColor(R.color.dark_gray));
				textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
				textView.setGravity(Gravity.CENTER);
				flowAuthorWord.addView(textView, lp);
			}
		}
		if (selfSing) {
			tvMySelf = new TextView(WorkDataUpdateActivity.this);
			tvMySelf.setTag("tvMySelf");
			tvMySelf.setText(UserInfoDao.getUserinfoNickName());
			tvMySelf.setPadding(20, paddingHeightDivider, 20, paddingHeightDivider);
			tvMySelf.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
			tvMySelf.setGravity(Gravity.CENTER);
			tvMySelf.setTextColor(getResources().getColor(R.color.dark_gray));
			flowAuthorSing.addView(tvMySelf, 0, lp);
		}
		if (authorSingFriend != null && authorSingFriend.size() != 0) {
			for (FriendBean bean : authorSingFriend) {
				TextView textView = new TextView(WorkDataUpdateActivity.this);
				textView.setText(bean.getNickName());
				textView.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
				lp.setMargins(margin, margin, margin, margin);
				textView.setTextColor(getResources().getColor(R.color.dark_gray));
				textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
				textView.setGravity(Gravity.CENTER);
				flowAuthorSing.addView(textView, lp);
			}
		}
		if (selfArrange) {
			tvMySelf = new TextView(WorkDataUpdateActivity.this);
			tvMySelf.setTag("tvMySelf");
			tvMySelf.setText(UserInfoDao.getUserinfoNickName());
			tvMySelf.setPadding(20, paddingHeightDivider, 20, paddingHeightDivider);
			tvMySelf.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
			tvMySelf.setGravity(Gravity.CENTER);
			tvMySelf.setTextColor(getResources().getColor(R.color.dark_gray));
			flowAuthorArrange.addView(tvMySelf, 0, lp);
		}
		if (authorArrangeFriend != null && authorArrangeFriend.size() != 0) {
			for (FriendBean bean : authorArrangeFriend) {
				TextView textView = new TextView(WorkDataUpdateActivity.this);
				textView.setText(bean.getNickName());
				textView.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
				lp.setMargins(margin, margin, margin, margin);
				textView.setTextColor(getResources().getColor(R.color.dark_gray));
				textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
				textView.setGravity(Gravity.CENTER);
				flowAuthorArrange.addView(textView, lp);
			}
		}
		if (selfPlay) {
			tvMySelf = new TextView(WorkDataUpdateActivity.this);
			tvMySelf.setTag("tvMySelf");
			tvMySelf.setText(UserInfoDao.getUserinfoNickName());
			tvMySelf.setPadding(20, paddingHeightDivider, 20, paddingHeightDivider);
			tvMySelf.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
			tvMySelf.setGravity(Gravity.CENTER);
			tvMySelf.setTextColor(getResources().getColor(R.color.dark_gray));
			flowAuthorPlay.addView(tvMySelf, 0, lp);
		}
		if (authorPlayFriend != null && authorPlayFriend.size() != 0) {
			for (FriendBean bean : authorPlayFriend) {
				TextView textView = new TextView(WorkDataUpdateActivity.this);
				textView.setText(bean.getNickName());
				textView.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
				lp.setMargins(margin, margin, margin, margin);
				textView.setTextColor(getResources().getColor(R.color.dark_gray));
				textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
				textView.setGravity(Gravity.CENTER);
				flowAuthorPlay.addView(textView, lp);
			}
		}
		if (selfPost) {
			tvMySelf = new TextView(WorkDataUpdateActivity.this);
			tvMySelf.setTag("tvMySelf");
			tvMySelf.setText(UserInfoDao.getUserinfoNickName());
			tvMySelf.setPadding(20, paddingHeightDivider, 20, paddingHeightDivider);
			tvMySelf.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
			tvMySelf.setGravity(Gravity.CENTER);
			tvMySelf.setTextColor(getResources().getColor(R.color.dark_gray));
			flowAuthorPost.addView(tvMySelf, 0, lp);
		}
		if (authorPostFriend != null && authorPostFriend.size() != 0) {
			for (FriendBean bean : authorPostFriend) {
				TextView textView = new TextView(WorkDataUpdateActivity.this);
				textView.setText(bean.getNickName());
				textView.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
				lp.setMargins(margin, margin, margin, margin);
				textView.setTextColor(getResources().getColor(R.color.dark_gray));
				textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
				textView.setGravity(Gravity.CENTER);
				flowAuthorPost.addView(textView, lp);
			}
		}
		// The original switch starts on when the user wrote the music or the words, matching the
		// rule applied in onActivityResult and the rl_original toggle.
		if (selfMusic || selfWord) {
			myWorkOriginalView.setStatus(true, WorkDataUpdateActivity.this);
			status = true;
		}
		// Registered only here, after the roles are laid out, so the original toggle cannot be
		// used until the property request has succeeded.
		rlOriginal.setOnClickListener(WorkDataUpdateActivity.this);
	}

	/**
	 * Shows the work's tags. It marks catalogue entries whose names match the comma-separated
	 * tagUrl, then adds a chip for each selected entry, in catalogue order rather than tagUrl
	 * order. An empty tagUrl shows the placeholder title instead.
	 */
	private void layoutTags(String tagUrl) {
		if (TextUtils.isEmpty(tagUrl)) {
			ngWorkData.setVisibility(View.GONE);
			tvTagsTitle.setVisibility(View.VISIBLE);
		} else {
			String[] tags = splitTags(tagUrl);
			if (tags != null && tags.length > 0) {
				ngWorkData.setVisibility(View.VISIBLE);
				tvTagsTitle.setVisibility(View.GONE);
				allWorkTags = initWorkTags(tags);
				// The chip width is the tag name's character count times 20dp: at a DPI factor of
				// 2.0, paddingLeftRight is 40 px, so a four-letter name gets a 160 px chip that is
				// 46 px high.
				int paddingLeftRight = (int) (20 * ScreenUtils.getDPI(WorkDataUpdateActivity.this) + 0.5);
				int height = (int) (23 * ScreenUtils.getDPI(WorkDataUpdateActivity.this) + 0.5);
				for (int i = 0; i < allWorkTags.size(); i++) {
					if (allWorkTags.get(i).isSel()) {
						TextView tvTag = new TextView(WorkDataUpdateActivity.this);
						tvTag.setText(allWorkTags.get(i).getName());
						ViewGroup.MarginLayoutParams lp2 = new ViewGroup.MarginLayoutParams(
								allWorkTags.get(i).getName().length() * paddingLeftRight, height);
						lp2.setMargins(margin, margin, margin, margin);
						tvTag.setGravity(Gravity.CENTER);
						tvTag.setTextColor(getResources().getColor(R.color.music_white));
						tvTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_work_data_label_item_bg));
						ngWorkData.addView(tvTag, lp2);
					}
				}
			}
		}
	}

	private String[] splitTags(String tagUrl) {
		// A plain comma split: "pop,rock" gives two names, and empty pieces are skipped by
		// initWorkTags.
		return tagUrl.split(",");
	}

	/**
	 * Catalogue of all tags, each carrying its own selected flag. Publishing counts and sends the
	 * entries marked selected here, and the labels dialog's result replaces this list.
	 */
	private List<WorkTagBean> allWorkTags = new ArrayList<>();

	/**
	 * Sets the selected flag on every catalogue entry whose name equals a tag string, ignoring
	 * case. It never clears flags, and it returns the same list object instead of a copy.
	 */
	private List<WorkTagBean> initWorkTags(String[] tags) {
		if (tags != null && tags.length != 0) {
			for (String tagStr : tags) {
				if (!TextUtils.isEmpty(tagStr)) {
					for (WorkTagBean bean : allWorkTags) {
						if (bean != null && tagStr.equalsIgnoreCase(bean.getName())) {
							bean.setIsSel(true);
						}
					}
				}
			}
		}
		return allWorkTags;
	}

	@Override
	protected void initListener() {
		imgMyWorkSetIcon.setOnClickListener(this);
		rlPublic.setOnClickListener(this);
		rlFriend.setOnClickListener(this);
		rlPrivate.setOnClickListener(this);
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

	/**
	 * Handles clicks on the views registered in initListener, switching on the clicked view's id.
	 */
	@Override
	protected void processCilck(int id) {
		switch (id) {
			case R.id.img_base_activity_bottom_back:
				finishSubActivity(true);
				break;
			// Opens the cover picker with the current cover address; its result comes back under
			// request code 0x21 and is handled in onActivityResult.
			case R.id.img_my_work_set_icon:  //修改背景图片
				Intent intent = new Intent(WorkDataUpdateActivity.this, CoverBackgroundActivity.class);
				intent.putExtra("skip", 1);
				intent.putExtra("bacngroundUri", urlPath);
				startActivityForResult(intent, 0x21);
				overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
				break;
			// Each author row passes that role's current friends, a source key and the self flag
			// to the friend picker; the edited selection returns in onActivityResult under the
			// matching request code.
			case R.id.rl_author_word:
				Bundle bundle0 = new Bundle();
				bundle0.putSerializable("friends", authorWordFriend);
				bundle0.putString("source", "authorWordFriend");
				bundle0.putBoolean("self", selfWord);
				startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_WORD, bundle0);
				break;
			case R.id.rl_author_music:
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("friends", authorMusicFriend);
				bundle1.putString("source", "authorMusicFriend");
				bundle1.putBoolean("self", selfMusic);
				startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_MUSIC, bundle1);
				break;
			case R.id.rl_author_sing:
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("friends", authorSingFriend);
				bundle2.putString("source", "authorSingFriend");
				bundle2.putBoolean("self", selfSing);
				startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_SING, bundle2);
				break;
			case R.id.rl_author_arrange:
				Bundle bundle3 = new Bundle();
				bundle3.putSerializable("friends", authorArrangeFriend);
				bundle3.putString("source", "authorArrangeFriend");
				bundle3.putBoolean("self", selfArrange);
				startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_ARRANGE, bundle3);
				break;
			case R.id.rl_author_play:
				Bundle bundle4 = new Bundle();
				bundle4.putSerializable("friends", authorPlayFriend);
				bundle4.putString("source", "authorPlayFriend");
				bundle4.putBoolean("self", selfPlay);
				startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_PLAY, bundle4);
				break;
			case R.id.rl_author_post:
				Bundle bundle5 = new Bundle();
				bundle5.putSerializable("friends", authorPostFriend);
				bundle5.putString("source", "authorPostFriend");
				bundle5.putBoolean("self", selfPost);
				startBaseActivityForResult(MineFriendsActivity.class, true, REQUEST_AUTHOR_POST, bundle5);
				break;
			// The three privacy rows act as a radio group that can also be cleared. Tapping one
			// disables the other two labels and toggles its own flag, so a second tap on the same
			// row sets privacy to -1 and publishing is blocked until a choice is made again.
			case R.id.rl_friend:
				tvPermissionPublic.setEnabled(false);
				tvPermissionPrivate.setEnabled(false);
				tvPermissionFriend.setEnabled(!permissionFriend);
				permissionPublic = false;
				permissionPrivate = false;
				permissionFriend = !permissionFriend;
				if (permissionFriend) {
					privacy = 0;
				} else {
					privacy = -1;
				}
				break;
			case R.id.rl_private:
				tvPermissionPublic.setEnabled(false);
				tvPermissionFriend.setEnabled(false);
				tvPermissionPrivate.setEnabled(!permissionPrivate);
				permissionPublic = false;
				permissionFriend = false;
				permissionPrivate = !permissionPrivate;
				if (permissionPrivate) {
					privacy = 1;
				} else {
					privacy = -1;
				}
				break;
			case R.id.rl_public:
				tvPermissionPrivate.setEnabled(false);
				tvPermissionFriend.setEnabled(false);
				tvPermissionPublic.setEnabled(!permissionPublic);
				permissionPrivate = false;
				permissionFriend = false;
				permissionPublic = !permissionPublic;
				if (permissionPublic) {
					privacy = 2;
				} else {
					privacy = -1;
				}
				break;
			// Toggles the original status. Turning it on marks the user as both music and word
			// author and adds a self chip at the front of each of those two rows unless one is
			// already there; turning it off clears both flags and removes the chips.
			case R.id.rl_original:
				myWorkOriginalView.setStatus(!status, WorkDataUpdateActivity.this);
				status = !status;
				if (status) {
					selfMusic = true;
					selfWord = true;
				} else {
					selfMusic = false;
					selfWord = false;
				}
				if (status) {
					if (!isChildView(flowAuthorMusic)) {
						tvMySelf = new TextView(WorkDataUpdateActivity.this);
						tvMySelf.setTag("tvMySelf");
						tvMySelf.setText(UserInfoDao.getUserinfoNickName());
						tvMySelf.setPadding(20, paddingHeightDivider, 20, paddingHeightDivider);
						tvMySelf.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
						tvMySelf.setGravity(Gravity.CENTER);
						tvMySelf.setTextColor(getResources().getColor(R.color.dark_gray));
						flowAuthorMusic.addView(tvMySelf, 0, lp);
					}
					if (!isChildView(flowAuthorWord)) {
						tvMySelf = new TextView(WorkDataUpdateActivity.this);
						tvMySelf.setTag("tvMySelf");
						tvMySelf.setText(UserInfoDao.getUserinfoNickName());
						tvMySelf.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
						// This call changes the shared lp, which is the same instance the music
						// chip above was added with.
						lp.setMargins(margin, margin, margin, margin);
						tvMySelf.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
						tvMySelf.setGravity(Gravity.CENTER);
						tvMySelf.setTextColor(getResources().getColor(R.color.dark_gray));
						flowAuthorWord.addView(tvMySelf, 0, lp);
					}
				} else {
					removeTvMySelf(flowAuthorMusic);
					removeTvMySelf(flowAuthorWord);
				}
				break;
			// Opens the tag dialog. The empty MyOnConfirmListener methods mean the selection
			// arrives only through the WorkTagsListener below.
			case R.id.rl_select_labels:
				setAllWorkTags(allWorkTags);
				MyWorkSelectLabelsDialogUtils.showMyWorkSelectLabelsDialog(WorkDataUpdateActivity.this, new MyOnDismissListener() {
					@Override
					public void onDismiss() {
						MyWorkSelectLabelsDialogUtils.dismisMyWorkSelectLabelsDialog();
					}
				}, new MyOnConfirmListener() {
					@Override
					public void onConfirm(List<Integer> ids, List<String> names, List<WorkTagBean> tags) {

					}

					@Override
					public void onConfirmNew(List<WorkTagBean> tags) {
					}
				}, 2, new WorkTagsListener() {
					// Rebuilds the tag chips from the dialog's list, with widths sized as in
					// layoutTags, and shows either the chips or the placeholder depending on
					// whether any tag is selected. It then adopts that list as allWorkTags, so the
					// publish check counts the dialog's selections.
					@Override
					public void onWorksTagsConfirm(List<WorkTagBean> workTags) {
						removeAllTags();
						int paddingLeftRight = (int) (20 * ScreenUtils.getDPI(WorkDataUpdateActivity.this) + 0.5);
						int height = (int) (23 * ScreenUtils.getDPI(WorkDataUpdateActivity.this) + 0.5);
						boolean isSelected = false;
						for (int i = 0; i < workTags.size(); i++) {
							if (workTags.get(i).isSel()) {
								TextView tvTag = new TextView(WorkDataUpdateActivity.this);
								tvTag.setText(workTags.get(i).getName());
								ViewGroup.MarginLayoutParams lp2 = new ViewGroup.MarginLayoutParams(
										workTags.get(i).getName().length() * paddingLeftRight, height);
								lp2.setMargins(margin, margin, margin, margin);
								tvTag.setGravity(Gravity.CENTER);
								tvTag.setTextColor(getResources().getColor(R.color.music_white));
								tvTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_work_data_label_item_bg));
								ngWorkData.addView(tvTag, lp2);
								isSelected = true;
							}
						}
						if (isSelected) {
							ngWorkData.setVisibility(View.VISIBLE);
							tvTagsTitle.setVisibility(View.GONE);
						} else {
							ngWorkData.setVisibility(View.GONE);
							tvTagsTitle.setVisibility(View.VISIBLE);
						}
						MyWorkSelectLabelsDialogUtils.dismisMyWorkSelectLabelsDialog();
						setAllWorkTags(workTags);
					}
				});
				break;
			// Publishing needs, in order: a logged-in user, a privacy of 0 to 2, a non-empty title
			// within the byte limit that is not all blanks, and at least one selected tag. The
			// first failing check shows a message and stops.
			case R.id.tv_publish:
				boolean login = UserInfoDao.isLogin();
				if (login) {
					if (privacy == 0 || privacy == 1 || privacy == 2) {
						title = etWorkName.getText().toString().trim();
						if (TextUtils.isEmpty(title)) {
							ToastUtils.showMToast(WorkDataUpdateActivity.this, "请输入作品名称");
							return;
						} else if (title.getBytes().length > 78) {
							new PilotDialogV2(WorkDataUpdateActivity.this, null, "标题过长，英文不超过78个字，中文不超过26个字", "知道了", null, null, null).show();
							return;
						} else if (PilotUtils.isContentBlank(title)) {
							ToastUtils.showMToast(WorkDataUpdateActivity.this, "作品名称不能全是空格");
							return;
						}
						int count = 0;
						for (int i = 0; i < allWorkTags.size(); i++) {
							if (allWorkTags.get(i).isSel()) {
								count++;
							}
						}
						if (count < 1) {
							ToastUtils.showMToast(WorkDataUpdateActivity.this, "选择作品标签");
							return;
						}
						// The dialog is dismissed in publishMyWork's callback or in uploadCover's
						// failure paths.
						LoadingDialogUtils.showLoadingDialog(WorkDataUpdateActivity.this, "正在发布");
						// A newly chosen cover goes up first; its address is what the work keeps.
						if (TextUtils.isEmpty(imgPath)) {
							publishMyWork();
						} else {
							uploadCover();
						}
					} else {
						ToastUtils.showMToast(WorkDataUpdateActivity.this, "请选择作品权限");
					}
				} else {
					ToastUtils.showMToast(WorkDataUpdateActivity.this, "您还没有登录，请登录");
				}
				break;
			case R.id.rl_work_data_profile:
				EditTextDialog editTextDialog = new EditTextDialog(WorkDataUpdateActivity.this, "歌词", profile, 3);
				editTextDialog.show();
				editTextDialog.setOnEditTextClickListener(new EditTextDialog.OnEditTextClickListener() {
					@Override
					public void onClickConfirmButton(String content,
													 boolean confirm) {
						if (confirm) {
							if(TextUtils.isEmpty(content)) {
								tvWorkDataProfile.setVisibility(View.GONE);
							}else {
								tvWorkDataProfile.setVisibility(View.VISIBLE);
							}
							profile = content;
							tvWorkDataProfile.setText("" + profile);
						}
					}
				});
				break;
		}
	}

	/**
	 * Uploads imgPath (a path or a file URI) as a background image. On code 0 the first returned URL becomes the cover
	 * and publishing proceeds; otherwise the server message is shown.
	 */
	private void uploadCover() {
		ArrayList<String> cover = new ArrayList<>();
		cover.add(Uri.parse(imgPath).getPath());
		UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.BACKGROUND, cover, new UpLoadFileUtils.OnUpLoadFileListener() {
			@Override
			public void onSuccess(UpLoadFileBean upResult) {
				// This closes only the upload dialog; on the success path the loading dialog stays
				// open until publishMyWork's request finishes.
				UpFileLoadingDialogUtils.dismissLoadingDialog();
				if (upResult != null && upResult.getCode() == 0) {
					// Only the first returned URL is used; it replaces the old cover address that
					// the update request will send.
					urlPath = upResult.getData().get(0);
					publishMyWork();
				}else {
					LoadingDialogUtils.dismissLoadingDialog();
					if (upResult != null) {
						ToastUtils.showMToast(WorkDataUpdateActivity.this, "" + upResult.getErrmsg());
					}
				}
			}

			@Override
			public void onLoading(long current, long total, boolean isLoading) {
			}

			@Override
			public void onFailure(String error) {
				LoadingDialogUtils.dismissLoadingDialog();
				ToastUtils.showMToast(WorkDataUpdateActivity.this, "" + error);
			}
		});
	}

	/**
	 * Role groups sent with the update and placed in the broadcast WorksDto; publishMyWork clears
	 * the list and authors() refills it just before the request.
	 */
	private List<PartnerBean> partner = new ArrayList<>();
	/**
	 * Audio and waveform addresses sent with the update. publishMyWork copies them unchanged from
	 * worksDto, so editing metadata never replaces the recording.
	 */
	private String workUrl;
	private String waveUrl;

	private void uploadAudio() {
		ArrayList<String> audios = new ArrayList<>();
		audios.add(audioPath);
		UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.AUDIO,
				audios, new UpLoadFileUtils.OnUpLoadFileListener() {
					@Override
					public void onSuccess(UpLoadFileBean upResult) {
						if (upResult != null && upResult.getCode() == 0) {
							List<String> objects = upResult.getData();
							workUrl = objects.get(0);
							LoadingUtils.loading(new OnLoading() {

								@Override
								public ReqParamsBean prepareData() {
									return ReqWorksDao.reqWorksCreateWaveForm(UserInfoDao.getUserInfoSid(), workUrl);
								}

								@Override
								public void postExecute(boolean success, String error, String response) {
									if (success) {
										RspParamsBean rspParamsBean = RspWorksDao.rspWorksCreateWaveForm(response);
										if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
											RspWorksCreateWaveFormBean rspWorksCreateWaveFormBean = (RspWorksCreateWaveFormBean) rspParamsBean.getData();
											if (rspWorksCreateWaveFormBean != null) {
												waveUrl = rspWorksCreateWaveFormBean.getWave();
												publishMyWork();
											}
										} else {
											ToastUtils.showMToast(WorkDataUpdateActivity.this, "" + rspParamsBean.getErrmsg());
										}
									} else {
										ToastUtils.showMToast(WorkDataUpdateActivity.this, "" + error);
									}
								}
							});
						}
					}

					@Override
					public void onLoading(long current, long total, boolean isLoading) {

					}

					@Override
					public void onFailure(String error) {
						ToastUtils.showMToast(WorkDataUpdateActivity.this, "上传音频文件失败");
					}
				});
	}

	/**
	 * 处理作者信息
	 */
	private void authors() {
		// Each role produces one PartnerBean only if it has at least one author. Its ids list the
		// signed-in user first, then friends in list order: with selfMusic set, user "12" and
		// friends "34" and "56", the music entry gets [12, 34, 56]. Integer.parseInt throws on a
		// non-numeric id.
		if (selfMusic || (authorMusicFriend != null && authorMusicFriend.size() != 0)) {
			PartnerBean partnerBean = new PartnerBean();
			partnerBean.setType(PartnerTypeEnum.MUSIC.getValue());
			List<Integer> userIds = new ArrayList<>();
			if (selfMusic) {
				userIds.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
			}
			if (authorMusicFriend != null && authorMusicFriend.size() != 0) {
				for (FriendBean bean : authorMusicFriend) {
					userIds.add(Integer.parseInt(bean.getUserId()));
				}
			}
			partnerBean.setUserIds(userIds);
			// Appends to the partner field, which publishMyWork clears first.
			partner.add(partnerBean);
		}
		if (selfWord || (authorWordFriend != null && authorWordFriend.size() != 0)) {
			PartnerBean partnerBean = new PartnerBean();
			partnerBean.setType(PartnerTypeEnum.WORD.getValue());
			List<Integer> userIds = new ArrayList<>();
			if (selfWord) {
				userIds.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
			}
			if (authorWordFriend != null && authorWordFriend.size() != 0) {
				for (FriendBean bean : authorWordFriend) {
					userIds.add(Integer.parseInt(bean.getUserId()));
				}
			}
			partnerBean.setUserIds(userIds);
			partner.add(partnerBean);
		}
		if (selfSing || (authorSingFriend != null && authorSingFriend.size() != 0)) {
			PartnerBean partnerBean = new PartnerBean();
			partnerBean.setType(PartnerTypeEnum.SING.getValue());
			List<Integer> userIds = new ArrayList<>();
			if (selfSing) {
				userIds.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
			}
			if (authorSingFriend != null && authorSingFriend.size() != 0) {
				for (FriendBean bean : authorSingFriend) {
					userIds.add(Integer.parseInt(bean.getUserId()));
				}
			}
			partnerBean.setUserIds(userIds);
			partner.add(partnerBean);
		}
		if (selfArrange || (authorArrangeFriend != null && authorArrangeFriend.size() != 0)) {
			PartnerBean partnerBean = new PartnerBean();
			partnerBean.setType(PartnerTypeEnum.ARRANGE.getValue());
			List<Integer> userIds = new ArrayList<>();
			if (selfArrange) {
				userIds.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
			}
			if (authorArrangeFriend != null && authorArrangeFriend.size() != 0) {
				for (FriendBean bean : authorArrangeFriend) {
					userIds.add(Integer.parseInt(bean.getUserId()));
				}
			}
			partnerBean.setUserIds(userIds);
			partner.add(partnerBean);
		}
		if (selfPlay || (authorPlayFriend != null && authorPlayFriend.size() != 0)) {
			PartnerBean partnerBean = new PartnerBean();
			partnerBean.setType(PartnerTypeEnum.PLAY.getValue());
			List<Integer> userIds = new ArrayList<>();
			if (selfPlay) {
				userIds.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
			}
			if (authorPlayFriend != null && authorPlayFriend.size() != 0) {
				for (FriendBean bean : authorPlayFriend) {
					userIds.add(Integer.parseInt(bean.getUserId()));
				}
			}
			partnerBean.setUserIds(userIds);
			partner.add(partnerBean);
		}
		if (selfPost || (authorPostFriend != null && authorPostFriend.size() != 0)) {
			PartnerBean partnerBean = new PartnerBean();
			partnerBean.setType(PartnerTypeEnum.POST.getValue());
			List<Integer> userIds = new ArrayList<>();
			if (selfPost) {
				userIds.add(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
			}
			if (authorPostFriend != null && authorPostFriend.size() != 0) {
				for (FriendBean bean : authorPostFriend) {
					userIds.add(Integer.parseInt(bean.getUserId()));
				}
			}
			partnerBean.setUserIds(userIds);
			partner.add(partnerBean);
		}
	}

	/**
	 * Comma-joined names of the selected tags. It is rebuilt on each publish and read by
	 * sendBoradCast, which only runs after a successful publish.
	 */
	private StringBuffer workTags;

	/**
	 * Builds the tag id list and tag names from allWorkTags, reuses the work's id, time and audio
	 * addresses, rebuilds partner, and sends the update. On code 0 it marks the screen updated,
	 * broadcasts the new data and calls MirivexApplication.pushActivity and then emptyActivity.
	 */
	private void publishMyWork() {
		workTags = new StringBuffer();
		List<Integer> selectTags = new ArrayList<>();
		for (int i = 0; i < allWorkTags.size(); i++) {
			if (allWorkTags.get(i).isSel()) {
				selectTags.add(allWorkTags.get(i).getId());
				// The separator goes only between names, so selecting "pop" and "rock" gives
				// "pop,rock" with no trailing comma.
				if (workTags.length() > 0) {
					workTags.append(",");
				}
				workTags.append(allWorkTags.get(i).getName());
			}
		}
		final int time = worksDto.getTime();
		final int worksId = worksDto.getWorksId();
		workUrl = worksDto.getWorksUrl();
		waveUrl = worksDto.getWaveUrl();
		partner.clear();
		authors();
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqWorksUpdateWork(worksId, UserInfoDao.getUserInfoSid(), title, privacy, selectTags,
						time, urlPath, partner, profile, workUrl, waveUrl, true);
			}

			@Override
			public void postExecute(boolean success, String error, String response) {
				// The loading dialog closes first, whatever the outcome. A failed request or an
				// unparsable response leaves the screen silently as it was, while a non-zero code
				// shows the server message.
				LoadingDialogUtils.dismissLoadingDialog();
				if (success) {
					RspParamsBean rspParamsBean = RspWorksDao.rspWorksUpdateWork(response);
					if (rspParamsBean != null) {
						if (rspParamsBean.getCode() == 0) {
							update = true;
							LoadingDialogUtils.dismissLoadingDialog();
							ToastUtils.showMToast(WorkDataUpdateActivity.this, "修改成功");
							sendBoradCast();
							MirivexApplication.pushActivity(WorkDataUpdateActivity.this);
							MirivexApplication.emptyActivity();
						} else {
							ToastUtils.showMToast(WorkDataUpdateActivity.this, "" + rspParamsBean.getErrmsg());
						}
					}
				}
			}
		});
	}

	/**
	 * Copies the edited values into worksDto before broadcasting it, so the object finish later
	 * returns already holds them. The broadcast also carries the original status, partner groups
	 * and tag names, which finish does not set itself.
	 */
	private void sendBoradCast() {
		Intent intent = new Intent();
		intent.setAction("com.mirivex.app.xiaoyang.PUBLISH");
		Bundle bundle = new Bundle();
		worksDto.setCover(urlPath);
		worksDto.setTitle(title);
		worksDto.setPrivacy(privacy);
		worksDto.setReference(profile);
		worksDto.setPartner(partner);
		worksDto.setOriginal(status);
		// Comma-separated names of the selected tags, built in publishMyWork.
		worksDto.setTags(workTags.toString());
		bundle.putSerializable("worksDto", worksDto);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * Redraws one role row from scratch: it removes all chips, adds the self chip first if isSelf
	 * is set, and then appends one chip per friend. A null list leaves the row empty even when
	 * isSelf is set.
	 */
	private void addAuthorFriend(FlowLayoutNew flowLayoutNew, ArrayList<FriendBean> list, boolean isSelf) {
		if (flowLayoutNew != null) {
			flowLayoutNew.removeAllViews();
		}
		if (list != null) {
			FriendBean friendBean;
			// Right after removeAllViews the row has no children, so this is decided by isSelf
			// alone.
			if (isSelf && !isChildView(flowLayoutNew)) {
				TextView tvMySelf1 = new TextView(WorkDataUpdateActivity.this);
				tvMySelf1.setText(UserInfoDao.getUserinfoNickName());
				tvMySelf1.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
				lp.setMargins(margin, margin, margin, margin);
				tvMySelf1.setTextColor(getResources().getColor(R.color.dark_gray));
				tvMySelf1.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
				tvMySelf1.setGravity(Gravity.CENTER);
				flowLayoutNew.addView(tvMySelf1, lp);
			}
			for (int i = 0; i < list.size(); i++) {
				friendBean = list.get(i);
				TextView textView = new TextView(WorkDataUpdateActivity.this);
				textView.setText(friendBean.getNickName());
				textView.setPadding(paddingWidthDivider, paddingHeightDivider, paddingWidthDivider, paddingHeightDivider);
				lp.setMargins(margin, margin, margin, margin);
				textView.setTextColor(getResources().getColor(R.color.dark_gray));
				textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
				textView.setGravity(Gravity.CENTER);
				flowLayoutNew.addView(textView, lp);
			}
		}
	}

	private void removeAllTags() {
		if (ngWorkData != null) {
			ngWorkData.removeAllViews();
		}
	}

	public void setAllWorkTags(List<WorkTagBean> allWorkTags) {
		this.allWorkTags = allWorkTags;
	}

	public List<WorkTagBean> getAllWorkTags() {
		return this.allWorkTags;
	}

	/**
	 * Whether the work is marked original. It is kept in step with selfMusic or selfWord and sent
	 * in the broadcast.
	 */
	private boolean status = false;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int code = intent.getIntExtra("code", -1);
		switch (code) {
			case 100:
				ArrayList<String> paths = intent.getStringArrayListExtra("paths");
				if (paths != null && paths.size() != 0) {
					imgPath = paths.get(0);
					imageLoader.displayImage("file://" + imgPath, imgMyWorkSetIcon);
					reviewCoverState();
				}
				break;
		}
	}

	/**
	 * Friend list cached from MyFriendsDao in initData; removeRepeat looks up each returned friend
	 * here.
	 */
	private ArrayList<FriendBean> allFriends;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// The cover picker returns result code 0x21 rather than RESULT_OK. A null image_uri
			// clears the preview but keeps the old imgPath, while a URI becomes imgPath so
			// publishing will upload it.
			case 0x21:
				if (resultCode == 0x21) {
					Bundle bundle = data.getExtras();
					String bg = bundle.getString("image_uri", null);
					if (bg != null) {
						Glide.with(getApplicationContext()).load(bg).into(imgMyWorkSetIcon);
						imgPath = bg;
					} else {
						imgMyWorkSetIcon.setImageDrawable(null);
					}
					reviewCoverState();
				}
				break;
			// The picker's list and self flag replace the role's field. Only the music and word
			// results recompute the original status, matching the rule in layoutProperty.
			case REQUEST_AUTHOR_MUSIC:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					authorMusicFriend = new ArrayList<>();
					authorMusicFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
					selfMusic = bundle.getBoolean("self");
					status = selfMusic || selfWord;
					if (selfMusic || selfWord) {
						myWorkOriginalView.setStatus(true, null);
						tvOriginal.setEnabled(true);
					} else {
						myWorkOriginalView.setStatus(false, null);
						tvOriginal.setEnabled(false);
					}
					// Only the chips use the deduplicated list; the field keeps the picker's list
					// as returned, and authors() reads that field.
					addAuthorFriend(flowAuthorMusic, removeRepeat(authorMusicFriend), selfMusic);
				}
				break;
			case REQUEST_AUTHOR_WORD:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					authorWordFriend = new ArrayList<>();
					authorWordFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
					selfWord = bundle.getBoolean("self");
					status = selfMusic || selfWord;
					if (selfMusic || selfWord) {
						myWorkOriginalView.setStatus(true, null);
						tvOriginal.setEnabled(true);
					} else {
						myWorkOriginalView.setStatus(false, null);
						tvOriginal.setEnabled(false);
					}
					addAuthorFriend(flowAuthorWord, removeRepeat(authorWordFriend), selfWord);
				}
				break;
			case REQUEST_AUTHOR_SING:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					authorSingFriend = new ArrayList<>();
					authorSingFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
					selfSing = bundle.getBoolean("self");
					addAuthorFriend(flowAuthorSing, removeRepeat(authorSingFriend), selfSing);
				}
				break;
			case REQUEST_AUTHOR_ARRANGE:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					authorArrangeFriend = new ArrayList<>();
					authorArrangeFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
					selfArrange = bundle.getBoolean("self");
					addAuthorFriend(flowAuthorArrange, removeRepeat(authorArrangeFriend), selfArrange);
				}
				break;
			case REQUEST_AUTHOR_PLAY:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					authorPlayFriend = new ArrayList<>();
					authorPlayFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
					selfPlay = bundle.getBoolean("self");
					addAuthorFriend(flowAuthorPlay, removeRepeat(authorPlayFriend), selfPlay);
				}
				break;
			case REQUEST_AUTHOR_POST:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					authorPostFriend = new ArrayList<>();
					authorPostFriend = (ArrayList<FriendBean>) bundle.getSerializable("checked_friends");
					selfPost = bundle.getBoolean("self");
					addAuthorFriend(flowAuthorPost, removeRepeat(authorPostFriend), selfPost);
				}
				break;
		}
	}

	/**
	 * Once a cover is chosen, shows the gradient overlay and hides the cover title and description
	 * text.
	 */
	private void reviewCoverState() {
		imgGradient.setVisibility(View.VISIBLE);
		tvCoverTitle.setVisibility(View.GONE);
		tvCoverDes.setVisibility(View.GONE);
	}

	/**
	 * Collects the distinct user ids in first-seen order, then adds every friend from allFriends
	 * whose id matches, ignoring case. For example, picker ids [1, 2, 1] become [1, 2]; an id
	 * missing from allFriends yields no chip, and a null or empty input returns an empty list.
	 */
	public ArrayList<FriendBean> removeRepeat(ArrayList<FriendBean> list) {
		ArrayList<FriendBean> friends = new ArrayList<>();
		ArrayList<String> userIds = new ArrayList<>();
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				if (!userIds.contains(list.get(i).getUserId())) {
					userIds.add(list.get(i).getUserId());
				}
			}
			for (int i = 0; i < userIds.size(); i++) {
				for (FriendBean bean : allFriends) {
					if (userIds.get(i).equalsIgnoreCase(bean.getUserId())) {
						friends.add(bean);
					}
				}
			}
		}
		return friends;
	}

	/**
	 * Finds the self chip by comparing each child's text to the nickname, ignoring case, so a
	 * friend with the same nickname also counts. It expects every child to be a TextView whose
	 * text is a String.
	 */
	public boolean isChildView(FlowLayoutNew flowLayoutNew) {
		boolean isChild = false;
		int count = flowLayoutNew.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView childAt = (TextView) flowLayoutNew.getChildAt(i);
			String text = (String) childAt.getText();
			if (UserInfoDao.getUserinfoNickName().equalsIgnoreCase(text)) {
				return true;
			}
		}
		return isChild;
	}

	/**
	 * Removes only the first child whose text matches the nickname; it returns early when none
	 * does.
	 */
	public void removeTvMySelf(FlowLayoutNew flowLayoutNew) {
		if (!isChildView(flowLayoutNew)) {
			return;
		}
		int count = flowLayoutNew.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView childAt = (TextView) flowLayoutNew.getChildAt(i);
			String text = (String) childAt.getText();
			if (UserInfoDao.getUserinfoNickName().equalsIgnoreCase(text)) {
				flowLayoutNew.removeView(childAt);
				return;
			}
		}

	}

	private void startCamera() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = createMediaFile(this);
			imgPath = photoFile.getAbsolutePath();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(takePictureIntent, REQUEST_CAMERA);
		}
	}

	private static File createMediaFile(Context context) {
		String filename = "_";
		File storagePath = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			storagePath = Environment.getExternalStorageDirectory();
		} else {
			storagePath = context.getCacheDir();
		}
		File filePath = new File(storagePath.getAbsolutePath() + "/DCIM/Camera/");
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.CHINA).format(new Date());
		filename += timeStamp;
		filename += "_";
		return new File(filePath, filename + ".jpeg");
	}

	/**
	 * Always returns RESULT_OK on the launching intent, carrying worksDto and the update flag. The
	 * edited values are copied in only after a successful save, so a cancelled edit returns the
	 * work as it arrived.
	 */
	@Override
	public void finish() {
		if (update) {
			worksDto.setReference(profile);
			worksDto.setTitle(title);
			worksDto.setPrivacy(privacy);
			worksDto.setCover(urlPath);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("result", worksDto);
		bundle.putBoolean("update", update);
		Intent data = getIntent();
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		super.finish();
	}

	/**
	 * Mirrors MyWorkOriginalView's state onto the original label; it is called only when setStatus
	 * was given this activity as the listener.
	 */
	@Override
	public void originalStatus(boolean isOpen) {
		tvOriginal.setEnabled(isOpen);
	}
}
