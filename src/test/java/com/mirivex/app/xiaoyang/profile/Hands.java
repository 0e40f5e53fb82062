package com.mirivex.app.xiaoyang.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.AppDriver;


import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The profile tests' hands: tap or press a list cell, find a view beside a text, type, hand back a result. */
class Hands {

    /** Presses long on the list row that shows the text. */
    static void press(Activity activity, String text) {
        View view = AppDriver.find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        AppDriver.waitUntil(() -> true);
    }

    /** The view of that id in the list row (or other group) that shows the text. */
    static View inRow(Activity activity, String text, int id) {
        View view = AppDriver.find(activity.getWindow().getDecorView(), text);
        while (view != null && view.findViewById(id) == null) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        if (view == null) throw new AssertionError("no \"" + text + "\" beside that view");
        return view.findViewById(id);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The result a finished screen set, handed to the screen that started it for a result. */
    static void result(Activity to, Activity from) {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(to).getNextStartedActivityForResult();
        while (request.requestCode < 0) request = Shadows.shadowOf(to).getNextStartedActivityForResult();
        Intent data = Shadows.shadowOf(from).getResultIntent();
        Shadows.shadowOf(to).receiveResult(request.intent, Shadows.shadowOf(from).getResultCode(), data == null ? null : AppDriver.parcelled(data));
        AppDriver.waitUntil(() -> true);
    }
}
