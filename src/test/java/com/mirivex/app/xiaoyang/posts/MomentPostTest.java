/*
 * Drives the moment post screen in Robolectric, from the main screen's post tab through its album
 * picker and video picker to publishing. The helpers open the screen and its picker. They tick
 * pictures or choose a video. Then they hand each finished picker's result back with
 * Steps.returnResult so the chosen media reach the post screen's grid. The tests cover a phone
 * with no pictures, the text length check, a post with text and pictures, a text-only post, and a
 * video over and under the duration limit. Each test needs the main screen and a sign-up before
 * any post screen is opened.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.IssueDynamicActivity;
import com.mirivex.app.xiaoyang.bean.vobean.PhotoItemVO;
import com.mirivex.app.xiaoyang.profile.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MomentPostTest {

    /** Opens the post screen from the main screen's post tab. */
    static Activity postScreen(Activity main) {
        // Steps.open clicks the tab and returns the activity it started.
        Activity post = Steps.open(main, R.id.tv_main_issue);
        assertTrue(post instanceof IssueDynamicActivity);
        // Lets the screen's background loading finish before callers read its grid.
        Steps.settle();
        return post;
    }

    /** Opens the post screen's album picker from its add tile. */
    static Activity openPicker(Activity post) {
        GridView pictures = post.findViewById(R.id.gv_issue_dynamic);
        // The add tile is the last grid item. With two pictures added the adapter holds 3 items,
        // so add is 2; with none it is 0.
        int add = pictures.getAdapter().getCount() - 1;
        AppDriver.tapRow(pictures, add);
        // Tapping the add tile shows a popup, and its album entry starts the picker that follow
        // returns.
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        return AppDriver.follow(post);
    }

    /** Adds the first count pictures of the phone through the post screen's album picker. */
    static void addPictures(Activity post, int count) {
        Activity wall = openPicker(post);
        GridView grid = wall.findViewById(R.id.gv_wall);
        // getChildAt below reads laid-out child views, so the grid must have at least count of
        // them first.
        AppDriver.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() >= count);
        for (int i = 0; i < count; i++) AppDriver.click(grid.getChildAt(i).findViewById(R.id.check_wall_));
        AppDriver.click(wall, R.id.tv_wall_confirm);
        // The picker was started for a result, and delivering it to the post screen is how the
        // ticked pictures reach its grid.
        Steps.returnResult(post, wall);
    }

    @Test
    public void pickerOpensOnAPhoneWithoutPictures() throws Exception {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Gallery.add(0);
        GridView grid = openPicker(postScreen(main)).findViewById(R.id.gv_wall);
        AppDriver.waitUntil(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void postTextAndPictures() throws Exception {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Gallery.add(2);
        Activity post = postScreen(main);
        EditText text = post.findViewById(R.id.ed_sendnote_info);
        // A char array of 141 '\0' values replaced by one character gives 141 characters, one over
        // the limit named in the toast.
        text.setText(new String(new char[141]).replace('\0', '长'));
        AppDriver.click(post, R.id.rl_sendnote_publish);
        AppDriver.waitToast("内容标题不能超过140个字");
        text.setText("今天的晚霞");
        addPictures(post, 2);
        // Two pictures plus the add tile give 3 items.
        assertEquals(3, ((GridView) post.findViewById(R.id.gv_issue_dynamic)).getAdapter().getCount());
        AppDriver.click(post, R.id.rl_sendnote_publish);
        AppDriver.waitToast("创建动态成功");
        // A successful post finishes the screen, so the next postScreen call opens a fresh one.
        AppDriver.waitUntil(post::isFinishing);

        Activity textOnly = postScreen(main);
        ((EditText) textOnly.findViewById(R.id.ed_sendnote_info)).setText("只有文字");
        AppDriver.click(textOnly, R.id.rl_sendnote_publish);
        AppDriver.waitToast("创建动态成功");
    }

    /** Picks the phone's video with this name in the post screen's picker (its video folder, then its preview). */
    static void pickVideo(Activity post, String name) {
        GridView pictures = post.findViewById(R.id.gv_issue_dynamic);
        // No pictures are added in the video test, so tile 0 is also the last tile, the add tile.
        AppDriver.tapRow(pictures, 0);
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        Activity wall = AppDriver.follow(post);
        GridView grid = wall.findViewById(R.id.gv_wall);
        AppDriver.waitUntil(() -> grid.getAdapter() != null);
        // The title bar opens a folder popup whose rows are PhotoItemVO. rowOf picks the one whose
        // path name matches and throws AssertionError if none does.
        AppDriver.click(wall, R.id.rl_base_title);
        ListView folders = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_content);
        AppDriver.tapRow(folders, Steps.rowOf(folders, o -> "视频".equals(((PhotoItemVO) o).getPathName())));
        int index = 0;
        while (!((String) Videos.VIDEOS.get(index)[0]).equals(name)) index++;
        // Copied into a final local so the lambda below can read it.
        int video = index;
        // Waits until the grid has a child at that position and it has its tv_wall_time view.
        AppDriver.waitUntil(() -> grid.getChildCount() > video && grid.getChildAt(video).findViewById(R.id.tv_wall_time) != null);
        AppDriver.click(grid.getChildAt(video).findViewById(R.id.img_wall_icon));
        Activity preview = AppDriver.follow(wall);
        AppDriver.click(preview, R.id.tv_chose);
        // The chain unwinds in order: the preview's result goes to the picker first, then the
        // picker's result goes to the post screen.
        Steps.returnResult(wall, preview);
        Steps.returnResult(post, wall);
    }

    @Test
    public void postAVideoFromThePhone() throws Exception {
        Activity main = Steps.main();
        Accounts.signUp(main);
        // The long video draws the toast that caps videos at 60 seconds, and the short one
        // publishes.
        Videos.add("long", 90000);
        Videos.add("short", 8000);
        Activity post = postScreen(main);
        ((EditText) post.findViewById(R.id.ed_sendnote_info)).setText("海边");
        pickVideo(post, "long");
        AppDriver.click(post, R.id.rl_sendnote_publish);
        AppDriver.waitToast("请选择时长不大于60秒的视频");
        // Removes the rejected video before the short one is picked.
        AppDriver.click(post, R.id.iv_issue_video_del);
        pickVideo(post, "short");
        AppDriver.click(post, R.id.rl_sendnote_publish);
        AppDriver.waitToast("创建动态成功");
        AppDriver.waitUntil(post::isFinishing);
    }
}
