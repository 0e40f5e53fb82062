/*
 * Shows a tag-picking screen with two rows of toggleable tags, genres and skills, loaded from the
 * server for the current user, and sends the chosen tag ids back. In onCreate,
 * LoadingUtils.loading is given a callback pair: prepareData builds the tag-list request and
 * postExecute parses the reply, fills genreTags and skillTags and adds one sized TextView per tag
 * to the matching FlowLayoutNew. Each tag's isSel flag is the selection state, and nowCount
 * mirrors how many flags are set across both lists. Every tag click updates that count and
 * repaints both rows, disabling unselected tags once five are chosen. The go-ahead button checks
 * the count, joins the selected ids and names with commas, posts the ids and, on success, stores
 * the names locally and opens UserInfoActivity.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserTagsListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserTag;
import com.mirivex.app.xiaoyang.constants.GlobleStateLyric;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.FlowLayoutNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back and go-ahead images, while each tag TextView gets
 * its own anonymous listener built in onCreate.
 */
public class BandTagsActivity extends Activity implements OnClickListener {

	/**
	 * Child i of each row is the view for tag i of the matching list, because views are added in
	 * list order; the click handlers use getChildAt(i) on that pairing.
	 */
	private FlowLayoutNew flowGenre, flowSkill;
	/**
	 * Filled from the server reply in postExecute; the isSel flag on each UserTag is the only
	 * record of whether it is selected, and the click handlers toggle it in place.
	 */
	private List<UserTag> genreTags = new ArrayList<>();
	private List<UserTag> skillTags = new ArrayList<>();
	/**
	 * Rebuilt on each go-ahead press from the selected entries of genreTags then skillTags, so ids
	 * are sent with genres first.
	 */
	private List<UserTag> allTags = new ArrayList<>();

	private ImageView imgBack, imgGoAhead;

    /**
     * Count of tags whose isSel is true across both lists: it starts at the number already
     * selected in the server reply and moves by one per click; 5 or more locks the unselected
     * tags.
     */
    private int nowCount;
	/**
	 * Reassigned for every tag added, so each addView call gets its own params object rather than
	 * a shared one.
	 */
	ViewGroup.MarginLayoutParams lpA = null, lpB = null, lpC = null;
    private int itemHeight;
    /**
     * Three fixed widths picked by tag name length in onCreate, so short names get narrow chips
     * and long names wide ones; height is the same for all.
     */
    private int itemWidthA, itemWidthB, itemWidthC;

    // comma-separated ids and names of the selected tags
    private StringBuffer sb = new StringBuffer();
    private StringBuffer tagStr = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(this.getWindow(), this);
        this.setContentView(R.layout.activity_band_tags);

		// These lookups only work after setContentView, since findViewById searches the inflated
		// activity_band_tags layout.
		imgBack = (ImageView) this.findViewById(R.id.img_base_left);
		imgGoAhead = (ImageView) this.findViewById(R.id.img_go_ahead);

		flowGenre = (FlowLayoutNew) this.findViewById(R.id.tag_genre_flow);
		flowSkill = (FlowLayoutNew) this.findViewById(R.id.tag_skill_flow);
		// Set as soon as the screen is created, before the tag list has loaded or any tag is
		// chosen.
		GlobleStateLyric.haveTags = true;

		// Scales a fixed size by the factor from ScreenUtils.getDPI and adds 0.5 before the int
		// cast so it rounds to nearest: with a factor of 1.5, 51 gives 76.5 + 0.5 = 77, and 88
		// gives 132 + 0.5 = 132.5, cast to 132.
		itemWidthA = (int) (ScreenUtils.getDPI(BandTagsActivity.this) * 51 + 0.5);
        itemWidthB = (int) (ScreenUtils.getDPI(BandTagsActivity.this) * 67 + 0.5);
        itemWidthC = (int) (ScreenUtils.getDPI(BandTagsActivity.this) * 88 + 0.5);
        // Same rounding for the shared chip height: a factor of 1.5 gives 37.5 + 0.5 = 38.
        itemHeight = (int) (ScreenUtils.getDPI(BandTagsActivity.this) * 25 + 0.5);

		// The two callbacks split the work: prepareData supplies the request object and
		// postExecute receives the raw reply string, so all view building happens in postExecute.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				// The request is keyed only by the session id held by UserInfoDao; no tag filter
				// is sent.
				return ReqUserDao.reqUserTagsList(UserInfoDao.getUserInfoSid());
			}

			@Override
            public void postExecute(boolean isTrue, String code, String rsp) {
                // A reply code of 0 is the only success case; on any other code or a null parse
                // result nothing is built and both rows stay empty.
                RspParamsBean rspParamsBean = RspUserDao.rspUserTagsList(rsp);
                if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                    RspUserTagsListBean rspUserTagsListBean = (RspUserTagsListBean) rspParamsBean.getData();
                    if (rspUserTagsListBean != null) {
                        // Recreates a list if it is null, which onDestroy leaves behind, and
                        // otherwise clears it so a second reply cannot append duplicates.
                        if (genreTags == null)
                            genreTags = new ArrayList<UserTag>();
                        else
                            genreTags.clear();

                        if (skillTags == null)
                            skillTags = new ArrayList<UserTag>();
                        else
                            skillTags.clear();

                        // Genres are added before skills; both lists keep the server order, which
                        // is also the order of their row children.
                        genreTags.addAll(rspUserTagsListBean.getGenre());
                        skillTags.addAll(rspUserTagsListBean.getSkill());

						// One TextView per genre tag, sized by name length: up to 2 characters
						// uses width A, 3 uses B and 4 or more uses C, so every tag gets a view
						// and row child i stays paired with tag i.
						for (int i = 0; i < genreTags.size(); i++) {
							final TextView view = new TextView(BandTagsActivity.this);
							view.setText(genreTags.get(i).getName());

							// The starting count comes from the server flags: a reply with two
							// genres and one skill already selected starts nowCount at 3.
							if (genreTags.get(i).isSel())
								nowCount++;

							// Names of zero to two characters fall here, so an empty name still
							// gets the narrow width A chip.
							if (genreTags.get(i).getName().length() <= 2) {
								lpA = new ViewGroup.MarginLayoutParams(itemWidthA, itemHeight);

								view.setGravity(Gravity.CENTER);
								view.setTextSize(12);
								view.setTextColor(getResources().getColor(R.color.music_white));
								// Copied into a final local so the listener can look up its own
								// tag later; it relies on genreTags keeping the same order after
								// the views are built.
								final int position = i;
                                view.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
										// Toggles the flag and the count together and swaps this
										// chip's background at once, before the whole-row refresh
										// below runs.
										if (genreTags.get(position).isSel()) {
											genreTags.get(position).setIsSel(false);
											nowCount--;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
										} else {
											genreTags.get(position).setIsSel(true);
											nowCount++;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
										}

										// The cap is shared by both rows: with four tags selected,
										// a fifth click makes nowCount 5 and every unselected chip
										// in either row is disabled. Android does not deliver
										// clicks to a disabled view, so only selected chips stay
										// clickable until one is deselected.
										if (nowCount >= 5) {
                                            // Walks tags and row children by the same index; a
                                            // missing child or null tag is skipped rather than
                                            // failing the refresh.
                                            for (int i = 0; i < genreTags.size(); i++) {
                                                TextView item = (TextView) flowGenre.getChildAt(i);
                                                UserTag userTag = genreTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (genreTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        // The greyed background marks chips that cannot be
                                                        // picked while the cap is reached.
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                            // The skill row is refreshed from a genre click too,
                                            // so the five-tag cap covers the combined selection.
                                            for (int i = 0; i < skillTags.size(); i++) {
                                                TextView item = (TextView) flowSkill.getChildAt(i);
                                                UserTag userTag = skillTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (skillTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                        } else {
                                            // Below the cap every chip is re-enabled: deselecting
                                            // one of five drops nowCount to 4, and the unselected
                                            // chips in both rows get the normal unselected
                                            // background again.
                                            for (int i = 0; i < genreTags.size(); i++) {
                                                TextView item = (TextView) flowGenre.getChildAt(i);
                                                UserTag userTag = genreTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (genreTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(true);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
                                                    }
                                                }
                                            }
                                            for (int i = 0; i < skillTags.size(); i++) {
                                                TextView item = (TextView) flowSkill.getChildAt(i);
                                                UserTag userTag = skillTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (skillTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(true);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
								// The starting background follows the server flag; a chip selected
								// in the reply starts with the selected background.
								if (genreTags.get(i).isSel())
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
								else
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
								// Child index i now matches genreTags index i, which the click
								// refresh depends on.
								if (flowGenre != null && view != null)
									flowGenre.addView(view, lpA);
							} else if (genreTags.get(i).getName().length() == 3) {
								// Exactly three characters uses width B; otherwise this branch
								// matches the two-character case.
								lpB = new ViewGroup.MarginLayoutParams(itemWidthB, itemHeight);
								view.setGravity(Gravity.CENTER);
								view.setTextSize(12);
								view.setTextColor(getResources().getColor(R.color.music_white));
								final int position = i;
								view.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Same toggle-and-count step as the shorter names, on the
										// tag at the captured index.
										if (genreTags.get(position).isSel()) {
											genreTags.get(position).setIsSel(false);
											nowCount--;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
										} else {
											genreTags.get(position).setIsSel(true);
											nowCount++;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
										}

										// Same cap check as above, applied after this click
										// changed the count.
										if (nowCount >= 5) {
                                            for (int i = 0; i < genreTags.size(); i++) {
                                                TextView item = (TextView) flowGenre.getChildAt(i);
                                                UserTag userTag = genreTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (genreTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                            for (int i = 0; i < skillTags.size(); i++) {
                                                TextView item = (TextView) flowSkill.getChildAt(i);
                                                UserTag userTag = skillTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (skillTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                        } else {
											// Same re-enable pass as in the two-character branch,
											// run whenever the count is below 5.
											for (int i = 0; i < genreTags.size(); i++) {
												TextView item = (TextView) flowGenre.getChildAt(i);
												UserTag userTag = genreTags.get(i);
												if (item != null && userTag != null) {
													if (genreTags.get(i).isSel()) {
														item.setEnabled(true);
													} else {
														item.setEnabled(true);
														item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
													}
												}
											}
											for (int i = 0; i < skillTags.size(); i++) {
												TextView item = (TextView) flowSkill.getChildAt(i);
												UserTag userTag = skillTags.get(i);
												if (item != null && userTag != null) {
													if (skillTags.get(i).isSel()) {
														item.setEnabled(true);
													} else {
														item.setEnabled(true);
														item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
													}
												}
											}
										}
									}
								});
								if (genreTags.get(i).isSel())
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
								else
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
								// Adds the view with the width B params made for this tag.
								if (flowGenre != null)
									flowGenre.addView(view, lpB);
							} else if (genreTags.get(i).getName().length() >= 4) {
								// Names of four or more characters use width C. The click handling matches the
								// two-character case above.
								lpC = new ViewGroup.MarginLayoutParams(itemWidthC, itemHeight);
								view.setGravity(Gravity.CENTER);
								view.setTextSize(12);
								view.setTextColor(getResources().getColor(R.color.music_white));
								// The captured index ties this chip's listener to its tag in
								// genreTags.
								final int position = i;
								view.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (genreTags.get(position).isSel()) {
											genreTags.get(position).setIsSel(false);
											nowCount--;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
										} else {
											genreTags.get(position).setIsSel(true);
											nowCount++;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
										}

										// The five-tag lock is checked after each toggle, so
										// reaching 5 from any row locks both rows.
										if (nowCount >= 5) {
                                            for (int i = 0; i < genreTags.size(); i++) {
                                                TextView item = (TextView) flowGenre.getChildAt(i);
                                                UserTag userTag = genreTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (genreTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                            for (int i = 0; i < skillTags.size(); i++) {
                                                TextView item = (TextView) flowSkill.getChildAt(i);
                                                UserTag userTag = skillTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (skillTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                        } else {
											for (int i = 0; i < genreTags.size(); i++) {
												TextView item = (TextView) flowGenre.getChildAt(i);
												UserTag userTag = genreTags.get(i);
												if (item != null && userTag != null) {
													if (genreTags.get(i).isSel()) {
														item.setEnabled(true);
													} else {
														item.setEnabled(true);
														item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
													}
												}
											}
											for (int i = 0; i < skillTags.size(); i++) {
												TextView item = (TextView) flowSkill.getChildAt(i);
												UserTag userTag = skillTags.get(i);
												if (item != null && userTag != null) {
													if (skillTags.get(i).isSel()) {
														item.setEnabled(true);
													} else {
														item.setEnabled(true);
														item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
													}
												}
											}
										}
									}
								});
								if (genreTags.get(i).isSel())
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
								else
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
								// Added last in the branch, so child order still follows list
								// order.
								if (flowGenre != null)
									flowGenre.addView(view, lpC);
							}
                        }

						// Builds the skill row the same way as the genre row, with the same width
						// rules and the same shared nowCount.
						for (int i = 0; i < skillTags.size(); i++) {
							final TextView view = new TextView(BandTagsActivity.this);
							view.setText(skillTags.get(i).getName());

							// Adds the skill row's initial selections to the count started by the
							// genre row.
							if (skillTags.get(i).isSel())
								nowCount++;

							// Short skill names, including empty ones, use the narrow width A
							// chip.
							if (skillTags.get(i).getName().length() <= 2) {
								lpA = new ViewGroup.MarginLayoutParams(itemWidthA, itemHeight);
								view.setGravity(Gravity.CENTER);
								view.setTextSize(12);
								view.setTextColor(getResources().getColor(R.color.music_white));
								final int position = i;
								view.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Toggles the skill tag at the captured index and moves
										// nowCount by one to match.
										if (skillTags.get(position).isSel()) {
											skillTags.get(position).setIsSel(false);
											nowCount--;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
										} else {
											skillTags.get(position).setIsSel(true);
											nowCount++;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
										}

										// The skill handlers refresh the skill row first and then
										// the genre row; the final state is the same as in the
										// genre handlers.
										if (nowCount >= 5) {
                                            for (int i = 0; i < skillTags.size(); i++) {
                                                TextView item = (TextView) flowSkill.getChildAt(i);
                                                UserTag userTag = skillTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (skillTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                            for (int i = 0; i < genreTags.size(); i++) {
                                                TextView item = (TextView) flowGenre.getChildAt(i);
                                                UserTag userTag = genreTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (genreTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                        } else {
											// Below the cap every skill and genre chip is enabled
											// again, with unselected chips returned to the normal
											// background.
											for (int i = 0; i < skillTags.size(); i++) {
												TextView item = (TextView) flowSkill.getChildAt(i);
												UserTag userTag = skillTags.get(i);
												if (item != null && userTag != null) {
													if (skillTags.get(i).isSel()) {
														item.setEnabled(true);
													} else {
														item.setEnabled(true);
														item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
													}
												}
											}
											for (int i = 0; i < genreTags.size(); i++) {
												TextView item = (TextView) flowGenre.getChildAt(i);
												UserTag userTag = genreTags.get(i);
												if (item != null && userTag != null) {
													if (genreTags.get(i).isSel()) {
														item.setEnabled(true);
													} else {
														item.setEnabled(true);
														item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
													}
												}
											}
										}
									}
								});
								if (skillTags.get(i).isSel())
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
								else
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
								// Adds the chip with width A params; child i of the skill row now
								// belongs to skillTags index i.
								if (flowSkill != null)
									flowSkill.addView(view, lpA);
							} else if (skillTags.get(i).getName().length() == 3) {
								// Three-character skill names use width B.
								lpB = new ViewGroup.MarginLayoutParams(itemWidthB, itemHeight);
								view.setGravity(Gravity.CENTER);
								view.setTextSize(12);
								view.setTextColor(getResources().getColor(R.color.music_white));
								final int position = i;
								view.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (skillTags.get(position).isSel()) {
											skillTags.get(position).setIsSel(false);
											nowCount--;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
										} else {
											skillTags.get(position).setIsSel(true);
											nowCount++;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
										}

										// Same shared cap as the genre handlers: five selected in
										// total disables all unselected chips.
										if (nowCount >= 5) {
                                            for (int i = 0; i < skillTags.size(); i++) {
                                                TextView item = (TextView) flowSkill.getChildAt(i);
                                                UserTag userTag = skillTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (skillTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                            for (int i = 0; i < genreTags.size(); i++) {
                                                TextView item = (TextView) flowGenre.getChildAt(i);
                                                UserTag userTag = genreTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (genreTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                        } else {
											// Re-enables all chips once the count is under five
											// again.
											for (int i = 0; i < skillTags.size(); i++) {
												TextView item = (TextView) flowSkill.getChildAt(i);
												UserTag userTag = skillTags.get(i);
												if (item != null && userTag != null) {
													if (skillTags.get(i).isSel()) {
														item.setEnabled(true);
													} else {
														item.setEnabled(true);
														item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
													}
												}
											}
											for (int i = 0; i < genreTags.size(); i++) {
												TextView item = (TextView) flowGenre.getChildAt(i);
												UserTag userTag = genreTags.get(i);
												if (item != null && userTag != null) {
													if (genreTags.get(i).isSel()) {
														item.setEnabled(true);
													} else {
														item.setEnabled(true);
														item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
													}
												}
											}
										}
									}
								});
								if (skillTags.get(i).isSel())
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
								else
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
								// Adds the width B chip to the skill row in list order.
								if (flowSkill != null)
									flowSkill.addView(view, lpB);
							} else if (skillTags.get(i).getName().length() >= 4) {
								// Four or more characters use the widest chip, width C.
								lpC = new ViewGroup.MarginLayoutParams(itemWidthC, itemHeight);
								view.setGravity(Gravity.CENTER);
								view.setTextSize(12);
								view.setTextColor(getResources().getColor(R.color.music_white));
								final int position = i;
								view.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (skillTags.get(position).isSel()) {
											skillTags.get(position).setIsSel(false);
											nowCount--;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
										} else {
											skillTags.get(position).setIsSel(true);
											nowCount++;
											v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
										}

										// Same cap check after the toggle above.
										if (nowCount >= 5) {
                                            for (int i = 0; i < skillTags.size(); i++) {
                                                TextView item = (TextView) flowSkill.getChildAt(i);
                                                UserTag userTag = skillTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (skillTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                            for (int i = 0; i < genreTags.size(); i++) {
                                                TextView item = (TextView) flowGenre.getChildAt(i);
                                                UserTag userTag = genreTags.get(i);
                                                if (item != null && userTag != null) {
                                                    if (genreTags.get(i).isSel()) {
                                                        item.setEnabled(true);
                                                    } else {
                                                        item.setEnabled(false);
                                                        item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
                                                    }
                                                }
                                            }
                                        } else {
											// Same re-enable pass for counts under five.
											for (int i = 0; i < skillTags.size(); i++) {
												TextView item = (TextView) flowSkill.getChildAt(i);
												UserTag userTag = skillTags.get(i);
												if (item != null && userTag != null) {
													if (skillTags.get(i).isSel()) {
														item.setEnabled(true);
													} else {
														item.setEnabled(true);
														item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
													}
												}
											}
											for (int i = 0; i < genreTags.size(); i++) {
												TextView item = (TextView) flowGenre.getChildAt(i);
												UserTag userTag = genreTags.get(i);
												if (item != null && userTag != null) {
													if (genreTags.get(i).isSel()) {
														item.setEnabled(true);
													} else {
														item.setEnabled(true);
														item.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
													}
												}
											}
										}
									}
								});
								if (skillTags.get(i).isSel())
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
								else
									view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
								// Last branch of the skill loop; the three length cases together
								// cover every name, so no tag is left without a view.
								if (flowSkill != null)
									flowSkill.addView(view, lpC);
							}
						}
					}
				}
            }
		});

		// These listeners are set right after the tag request is started, so back and go-ahead
		// work whether or not the reply has arrived yet.
		imgBack.setOnClickListener(this);
		imgGoAhead.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// Only the two image ids registered above reach this method; any other id falls through
		// and does nothing.
		switch (v.getId()) {
			case R.id.img_base_left:
				// Uses the overridden finish below, which also plays the closing slide animation.
				finish();
				break;
			case R.id.img_go_ahead:
				// The count is checked before anything is collected: 0 selected shows a toast
				// asking for tags, 1 shows a toast that at least two are needed, and only 2 or
				// more go on.
				if (nowCount < 1)
					ToastUtils.showMToast(this, "请选择标签");
				else if (nowCount == 1)
					ToastUtils.showMToast(this, "标签最少为2个");
				else {
                    // Cleared first so a repeat press does not send the same tags twice in
                    // allTags.
                    allTags.clear();

                    // Selected genres are gathered before selected skills, which sets the order of
                    // ids in the request.
                    for (UserTag userTag : genreTags) {
                        if (userTag != null && userTag.isSel())
                            allTags.add(userTag);
                    }
                    for (UserTag userTag : skillTags) {
                        if (userTag != null && userTag.isSel())
                            allTags.add(userTag);
                    }
                    // Joins ids into sb and names into tagStr with a comma after every entry but
                    // the last: tags with ids 4, 9 and 15 give "4,9,15", with names joined the
                    // same way.
                    for (int i = 0; i < allTags.size(); i++) {
                        UserTag userTag = allTags.get(i);
                        if (userTag != null) {
                            if (i != allTags.size() - 1) {
                                sb.append(userTag.getId() + ",");
                                tagStr.append(userTag.getName() + ",");
                            } else {
                                sb.append(userTag.getId());
                                tagStr.append(userTag.getName());
                            }
                        }
                    }
                    // Nothing is sent when no id was appended.
                    if (TextUtils.isEmpty(sb.toString()))
                        return;
					else {
						// A comma is present only when at least two ids were joined: a single tag
						// "4" has no comma, so the method returns without a request.
						if (sb.toString().contains(",")) {
							LoadingUtils.loading(new OnLoading() {
								@Override
								public ReqParamsBean prepareData() {
									// Reads sb when prepareData runs, so the request carries the
									// full joined id list built above.
									return ReqUserDao.reqUserSettingSetUserTags(UserInfoDao.getUserInfoSid(), sb.toString());
								}

								@Override
								public void postExecute(boolean isTrue, String code, String rsp) {
									// isTrue false means the call itself failed, and its code
									// string is shown as the toast; only a true result has a reply
									// worth parsing.
									if (isTrue) {
										RspParamsBean rspParamsBean = RspUserDao.rspUserSettingSetUserTags(rsp);
										if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
											// The names are stored locally only after the server
											// accepted the ids with code 0.
											UserInfoDao.setUserTags(tagStr.toString());

											// Navigation also requires the stored names to read
											// back non-empty; otherwise the screen just closes.
											if (!TextUtils.isEmpty(UserInfoDao.getUserTags())) {
												Intent intent = new Intent(BandTagsActivity.this, UserInfoActivity.class);
												Bundle bundle = new Bundle();
												// The extra is keyed "regist" with this class's
												// simple name as its value.
												bundle.putString("regist", "BandTagsActivity");
												intent.putExtras(bundle);
												BandTagsActivity.this.startActivity(intent);
												// Slides the next screen in from the right, the
												// reverse of the animation played by finish.
												overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
											}
										} else if (rspParamsBean != null)
											ToastUtils.showMToast(BandTagsActivity.this, "" + rspParamsBean.getErrmsg());
									} else
										ToastUtils.showMToast(BandTagsActivity.this, code);

									// Runs after every outcome, success or failure, so this screen
									// always closes once the save reply arrives.
									finish();
								}
							});
						} else
							return;
					}
				}
				// Ends the go-ahead case; the early returns above leave the method before reaching
				// it.
				break;
		}
	}

	@Override
	public void finish() {
		// The animation must follow super.finish so it replaces the default exit transition for
		// this close.
		super.finish();
		overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
	}

	@Override
	protected void onDestroy() {
		// Drops the lists, layout params and view references; postExecute recreates null tag lists
		// before use, but the rows and images are not restored.
		super.onDestroy();
		genreTags = null;
		skillTags = null;
		allTags = null;
		lpA = null;
		lpB = null;
		lpC = null;
		flowGenre = null;
		flowSkill = null;
		imgBack = null;
		imgGoAhead = null;
	}
}
