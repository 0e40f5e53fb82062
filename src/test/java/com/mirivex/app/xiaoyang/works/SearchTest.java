/*
 * Seeds the server with one account's two works, a nickname and a paper, all carrying a short
 * random key, then searches that key from the Discover tab's search screen. Results are read
 * straight from adapters. hit() walks every search_result_list under the result pager and builds
 * each row with getView, and count() does the same for the history list. The test then checks the
 * history entry and clears it.
 */
package com.mirivex.app.xiaoyang.works;

import android.app.Activity;
import android.view.KeyEvent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search works, musicians and papers from the Discover tab, with the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Accepts either a pull-to-refresh wrapper or a plain ListView, and returns the ListView that
     * holds the rows.
     */
    static ListView results(Activity search, int id) {
        View v = search.findViewById(id);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    @Test
    public void searchWorksMusiciansAndPapersWithHistory() {
        Accounts.Account author = Accounts.signUp();
        // Keeps the key short: a nanoTime ending in 123456789 gives 56789 and so zq56789, while a
        // small remainder such as 42 just gives zq42.
        String key = "zq" + (System.nanoTime() % 100000);
        Works.publish(author, "song " + key, 2, 1);
        // The same key published with 1 in place of 2; this work must not appear in the results.
        Works.publish(author, "hidden " + key, 1, 1);
        HttpUtils.post(ReqUserDao.reqUserSetNickName("singer " + key, author.sid));
        HttpUtils.post(ReqScripDao.reqScripCreate(author.sid, "paper " + key, "about " + key,
                Collections.emptyList(), Collections.singletonList(1)));
        MainActivity main = Works.startApp();
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        AppDriver.waitUntil(() -> Works.row(feed, null, R.id.rl_find_search) != null);
        AppDriver.click(Works.searchBar(feed));
        Activity search = AppDriver.follow(main);
        ListView hotWorks = (ListView) search.findViewById(R.id.lv_hot_music);
        AppDriver.waitUntil(() -> hotWorks.getAdapter() != null && hotWorks.getAdapter().getCount() > 0);

        EditText box = (EditText) search.findViewById(R.id.et_search);
        // Click, focus and the shadow's current focus are all set, so the Enter key event below
        // reaches the search box.
        AppDriver.click(box);
        box.requestFocus();
        Shadows.shadowOf(search).setCurrentFocus(box);
        box.setText(key);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Each kind of result lands in its own tab, so all three are awaited together before the
        // absent work is checked.
        AppDriver.waitUntil(() -> hit(search, "song " + key) != null && hit(search, "singer " + key) != null && hit(search, "paper " + key) != null);
        assertTrue(hit(search, "hidden " + key) == null);
        AppDriver.tap(search, "song " + key);
        Intent player = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(GlobleStateAudio.SEARCH_MUSIC_DETAILS, GlobleStateAudio.MUSICTYPE);

        // the keyword went into the history, once however often it is searched
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Emptying the box and clicking it brings up the history panel instead of results.
        box.setText("");
        AppDriver.click(box);
        ListView history = (ListView) search.findViewById(R.id.lv_history);
        assertTrue(search.findViewById(R.id.ll_history).isShown());
        // Two Enter presses on the same key must leave a single history row.
        assertEquals(1, count(history, key));
        AppDriver.click(search, R.id.tv_history);
        AppDriver.waitUntil(() -> count(history, key) == 0);
    }

    /** The row (in any of the three result tabs) that shows the text. */
    static View hit(Activity search, String text) {
        List<View> lists = new ArrayList<>();
        // The lists may be nested inside the pager's pages, so collect() searches the whole
        // subtree rather than direct children only.
        collect(search.findViewById(R.id.vp_search_tablet), lists);
        for (View list : lists) {
            ListView l = ((PullToRefreshListView) list).getRefreshableView();
            for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
                // Passing null as convertView builds a fresh row for every position, so rows
                // scrolled off screen are checked too.
                View row = l.getAdapter().getView(i, null, l);
                // A substring match, so a row showing extra words around the text still counts;
                // the first match is returned.
                if (AppDriver.texts(row).stream().anyMatch(t -> t.contains(text))) return row;
            }
        }
        return null;
    }

    static void collect(View view, List<View> out) {
        // Depth-first: a matching view is added before its own children are searched.
        if (view.getId() == R.id.search_result_list) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static int count(ListView list, String text) {
        int n = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Unlike hit(), this needs a row text equal to the key, so longer entries that merely
            // contain it are not counted.
            if (AppDriver.texts(list.getAdapter().getView(i, null, list)).contains(text)) n++;
        }
        return n;
    }
}
