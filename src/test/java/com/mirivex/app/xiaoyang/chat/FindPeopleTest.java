/*
 * Robolectric tests for the screens that find people, reached from the contacts page: invitations
 * shared through ShareSDK platforms, user search by name or ID, the phone-book page with its
 * registered and unregistered sections, phone-book search, and recommended users. Each test signs
 * in through Chat, creates peers with Chat.Peer and closes them at the end. It moves between
 * screens by tapping visible texts with AppDriver and taking the activity that tap started from
 * AppDriver.follow. Server state is read back by posting ReqUserDao requests through HttpUtils.
 * addFriends and enter are the shared steps.
 */
package com.mirivex.app.xiaoyang.chat;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.*;

/** Finding people: invite by WeChat or Weibo, by ID or name, the phone book, recommended. */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {

    /** Contacts › Friends › 添加新好友. */
    static Activity addFriends(MainActivity main) {
        // Tapping the "添加新好友" text on this page starts the add-friends screen, and follow hands
        // that new activity back to the caller.
        Activity contacts = Chat.contacts(main);
        AppDriver.tap(contacts, "添加新好友");
        return AppDriver.follow(contacts);
    }

    /** The invitation goes out through the chosen platform's share. */
    @Test
    public void inviteByWeChatAndWeibo() {
        MainActivity main = Chat.signedIn();
        Activity add = addFriends(main);
        AppDriver.tap(add, "添加微信好友");
        // The toast is read right after the tap with no wait, so it must already be shown when tap
        // returns.
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        // ShareSDK.shared is read as a map from platform name to the fields of that platform's
        // share, so this checks the title that went to Wechat.
        assertEquals("邀请好友", ShareSDK.shared.get("Wechat").get("title"));
        AppDriver.tap(add, "添加新浪微博好友");
        assertEquals("我在这里玩原创音乐，快来加我为好友吧！", ShareSDK.shared.get("SinaWeibo").get("text"));
    }

    /** A name or an ID finds the users; an empty search asks for something. */
    @Test
    public void searchByNameOrId() throws Exception {
        MainActivity main = Chat.signedIn();
        String name = Chat.unique("Lily");
        Chat.Peer lily = new Chat.Peer(name);
        Activity add = addFriends(main);
        AppDriver.tap(add, "根据ID搜索添加好友");
        Activity search = AppDriver.follow(add);
        // Enter on an empty field must show the "请输入内容" toast at once; there is no polling before
        // the assertion.
        enter(search, R.id.et_search_userid, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The name is typed in lower case, so the search must match it without regard to case.
        enter(search, R.id.et_search_userid, name.toLowerCase());
        AppDriver.waitUntil(() -> AppDriver.texts(search).contains(name));
        // The same user must also be found by the numeric userId.
        enter(search, R.id.et_search_userid, lily.userId);
        AppDriver.waitUntil(() -> AppDriver.texts(search).contains(name));
        AppDriver.tap(search, name);
        Activity card = AppDriver.follow(search);
        assertTrue(card instanceof PersonalCenterActivity);
        // getIntExtra falls back to 0, so a card opened without the extra fails here.
        assertEquals(Integer.parseInt(lily.userId), card.getIntent().getIntExtra("userId", 0));
        lily.close();
    }

    /** The phone book split into joined and not joined; "+" asks for a note (12 at most); others are invited. */
    @Test
    public void phoneBook() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        // Lily's account is set to need a check on friend requests; that is why her row later
        // shows "等待验证" and not a friend.
        HttpUtils.post(ReqUserDao.reqUserAddFriendNeedCheck(lily.sid, true));
        // There are three entries: Lily's registered number, 王五 with a number no user has, and 旧号码
        // with "12345", which the invite later rejects as "无效手机号".
        Chat.phoneBook("Lily", lily.phone, "王五", "138 0000 0001", "旧号码", "12345");
        Activity add = addFriends(main);
        AppDriver.tap(add, "添加手机联系人");
        Activity book = AppDriver.follow(add);
        // The page is ready only once both kinds of row buttons are shown, one from each section.
        AppDriver.waitUntil(() -> AppDriver.texts(book).contains("邀请") && AppDriver.texts(book).contains("+ 添加"));
        // Texts 2 to 8 give the order of rows, section headers and buttons below the first two
        // texts of the page.
        assertEquals(java.util.Arrays.asList("Lily", "+ 添加", "已注册小样的用户", "王五", "邀请", "未注册小样的用户", "旧号码"), AppDriver.texts(book).subList(2, 9));
        Chat.tapNear(book, "Lily", "+ 添加");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_dialog_addf_desc)).setText("我是乐队的鼓手，上次一起演出过的");
        // The note is longer than 12 characters, so confirming shows "字数超过12个字啦" and the dialog
        // stays open with the same fields.
        AppDriver.tap(dialog, "确定");
        assertEquals("字数超过12个字啦", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((TextView) dialog.findViewById(R.id.et_dialog_addf_desc)).setText("我是鼓手");
        // "我是鼓手" is four characters, within the limit, so the request is sent.
        AppDriver.tap(dialog, "确定");
        AppDriver.waitToast("好友请求已发送");
        assertTrue(AppDriver.texts(book).contains("等待验证"));
        Chat.tapNear(book, "王五", "邀请");
        AppDriver.waitToast("邀请信息已发出");
        // "12345" is not a valid phone number, so the invite stops at "无效手机号".
        Chat.tapNear(book, "旧号码", "邀请");
        AppDriver.waitToast("无效手机号");
        lily.close();
    }

    /** Searching the phone book by name as it is typed; Enter on nothing asks for something; a contact is added. */
    @Test
    public void searchThePhoneBook() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        // "Lily Chen" only starts with the typed text, so the search matches on part of a name,
        // and 王五 must not match.
        Chat.phoneBook("Lily Chen", lily.phone, "王五", "13800000001");
        Activity add = addFriends(main);
        AppDriver.tap(add, "添加手机联系人");
        Activity book = AppDriver.follow(add);
        AppDriver.tap(book, "搜索");
        Activity search = AppDriver.follow(book);
        enter(search, R.id.et_search_phone_book, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search_phone_book)).setText("Lily");
        // Text is only set, with no Enter, so results must appear as the text changes.
        AppDriver.waitUntil(() -> AppDriver.texts(search).contains("+ 添加"));
        assertFalse(AppDriver.texts(search).contains("王五"));
        Chat.tapNear(search, "Lily Chen", "+ 添加");
        // Lily's account was not set to check requests here, and adding ends in "添加成功" and then
        // "已是好友".
        AppDriver.waitToast("添加成功");
        AppDriver.waitUntil(() -> AppDriver.texts(search).contains("已是好友"));
        lily.close();
    }

    /** People I may be interested in; "+" follows one. */
    @Test
    public void recommended() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer(Chat.unique("Lily"));
        Activity contacts = Chat.contacts(main);
        AppDriver.tap(contacts, "可能感兴趣的人");
        Activity found = AppDriver.follow(contacts);
        AppDriver.waitUntil(() -> AppDriver.texts(found).contains(lily.nickName));
        // The text's view is climbed, parent by parent, up to the direct child of the AdapterView,
        // which is the row that holds this user's "+" button.
        View row = AppDriver.find(found.getWindow().getDecorView(), lily.nickName);
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        AppDriver.click(row.findViewById(R.id.rl_find_friend_plus));
        // The follow is checked on the server by polling page 1 of my following list for the
        // peer's nickname.
        AppDriver.waitUntil(() -> HttpUtils.post(ReqUserDao.reqUserILikeList(Chat.me.userId, 1)).getNetData().contains(lily.nickName));
        lily.close();
    }

    /** Types into the field and presses Enter. */
    static void enter(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        // Only ACTION_DOWN of Enter is dispatched, and the screens act on it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The condition is already true; the call gives AppDriver.waitUntil one pass after the key
        // event, before callers read the latest toast.
        AppDriver.waitUntil(() -> true);
    }
}
