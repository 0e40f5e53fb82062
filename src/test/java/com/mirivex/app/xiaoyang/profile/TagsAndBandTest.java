/*
 * Drives tag picking and band screens under Robolectric, with accounts made through Accounts and
 * each screen opened and tapped through AppDriver. Each test waits for server-loaded text before
 * tapping, because the tag grids and lists fill in only after a request returns. The band test
 * sets up its state on the server with direct HttpUtils calls. It then goes through tags, profile,
 * member picker and card in order, following each activity that the previous one starts.
 */
package com.mirivex.app.xiaoyang.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.BandTagsActivity;
import com.mirivex.app.xiaoyang.activity.SelectLabelsActiviy;
import com.mirivex.app.xiaoyang.activity.UserInfoLabelActivity;
import com.mirivex.app.xiaoyang.bean.vobean.UserTag;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tags after sign-up; band members. */
@RunWith(RobolectricTestRunner.class)
public class TagsAndBandTest {

    @Test
    public void tagsGrid() {
        Accounts.signUp();
        Activity tags = AppDriver.start(SelectLabelsActiviy.class);
        // Confirming before the grid has loaded would test nothing, so this waits for a known tag
        // first.
        AppDriver.waitUntil(() -> AppDriver.texts(tags).contains("摇滚"));
        AppDriver.click(tags, R.id.tv_confirm);
        AppDriver.waitToast("请选择标签");
        AppDriver.tap(tags, "摇滚");
        AppDriver.tap(tags, "作曲");
        AppDriver.click(tags, R.id.tv_confirm);
        AppDriver.waitToast("选择标签成功");
        assertTrue(tags.isFinishing());
        // The chosen tags are kept locally as one comma-separated string of names.
        assertEquals("摇滚,作曲", UserInfoDao.getUserTags());
    }

    /** The labels picked before show picked; one more is tapped, and all three come back. */
    @Test
    public void labelsPickedBefore() {
        // Two tags flagged as selected are passed in under the "lables" extra, standing for labels
        // chosen earlier.
        ArrayList<UserTag> picked = new ArrayList<>();
        for (String name : new String[]{"摇滚", "作曲"}) {
            UserTag tag = new UserTag();
            tag.setTagName(name);
            tag.setIsSel(true);
            picked.add(tag);
        }
        Activity labels = AppDriver.start(UserInfoLabelActivity.class, new Intent().putExtra("lables", picked));
        // A tag that arrives selected must already carry the highlight background colour.
        assertEquals(Color.parseColor("#FF00FF"), ((ColorDrawable) AppDriver.find(labels.getWindow().getDecorView(), "摇滚").getBackground()).getColor());
        AppDriver.tap(labels, "吉他");
        AppDriver.click(labels, R.id.img_base_left);
        // Leaving through the top-left back view returns the picks under the same "lables" key,
        // now as a list of three integers, one per selected label.
        assertEquals(Arrays.asList(1, 8, 12), Shadows.shadowOf(labels).getResultIntent().getSerializableExtra("lables"));
    }

    /** A new band picks its tags, lands on its profile, and picks a friend as a member. */
    @Test
    public void bandTagsAndMembers() {
        Accounts.Account drummer = Accounts.signUp();
        Accounts.Account band = Accounts.signUp();
        // The band account sends an add request naming the drummer's id, and its type is set to 2
        // on the server. The local profile gets the same type so the app and the server agree.
        HttpUtils.post(ReqUserDao.reqsendAddRequest(Integer.parseInt(drummer.userId), band.sid, ""));
        HttpUtils.post(ReqUserDao.reqSetType(band.sid, 2));
        UserInfoDao.setIdentityType(2);

        Activity tags = AppDriver.start(BandTagsActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(tags).contains("摇滚"));
        AppDriver.tap(tags, "摇滚");
        AppDriver.click(tags, R.id.img_go_ahead);
        // One tag is below the minimum of two, so going ahead is refused with a toast.
        AppDriver.waitToast("标签最少为2个");
        AppDriver.tap(tags, "作曲");
        AppDriver.click(tags, R.id.img_go_ahead);
        Activity profile = AppDriver.follow(tags);
        AppDriver.waitUntil(() -> AppDriver.texts(profile).contains("乐队资料"));

        AppDriver.click(profile, R.id.rl_band_member);
        Activity members = AppDriver.follow(profile);
        AppDriver.waitUntil(() -> AppDriver.texts(members).contains(drummer.nickName));
        AppDriver.click(members.findViewById(R.id.cb_friend_check_state));
        // Back is sent straight to onKeyDown, which is where the picker saves the selection, as
        // the save toast that follows shows.
        members.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.waitToast("保存成功");
        // The profile must show the new member after returning, and the card opened from the
        // top-right view must show it too.
        AppDriver.waitUntil(() -> AppDriver.texts(profile).contains(drummer.nickName));
        AppDriver.click(profile, R.id.tv_base_right);
        Activity card = AppDriver.follow(profile);
        AppDriver.waitUntil(() -> AppDriver.texts(card).contains(drummer.nickName));
    }
}
