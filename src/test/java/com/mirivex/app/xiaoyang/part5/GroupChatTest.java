package com.mirivex.app.xiaoyang.part5;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** 5.5: group chat (J13, J14, J19–J22, J24). */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /** J13: Contacts › Groups › create: a named room, its chat opens with the first notice. */
    @Test
    public void createAGroup() throws Exception {
        MainActivity main = Chat.signedIn();
        Activity contacts = Chat.contacts(main);
        Chat.click(contacts, R.id.tv_groups);
        ListView groups = contacts.findViewById(R.id.groupList);
        groups.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.groupchat_editname_edittext)).setText("乐队!");
        dialog.findViewById(R.id.groupchat_editname_ok).performClick();
        assertEquals("群名称不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        groups.performItemClick(null, 0, 0);
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.groupchat_editname_edittext)).setText("周末乐队");
        dialog.findViewById(R.id.groupchat_editname_ok).performClick();
        ChatActivity chat = (ChatActivity) AppDriver.follow(contacts);
        System.out.println("CHAT " + AppDriver.texts(chat) + " " + ShadowToast.getTextOfLatestToast());
        System.out.println("GROUPS " + AppDriver.texts(contacts));
    }
}
