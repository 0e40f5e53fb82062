package com.mirivex.app.xiaoyang.part2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.AppDriver;


import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Part 2 tests' hands: tap, type, find a text on a screen or in a dialog, wait for a toast. */
class Hands {

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        AppDriver.waitUntil(() -> true);
    }

    /** Taps the view (or the nearest one above it that takes taps) that shows this text. */
    static void tap(View root, String text) {
        View view = AppDriver.find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                AppDriver.waitUntil(() -> true);
                return;
            }
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Presses long on the list row that shows the text. */
    static void press(Activity activity, String text) {
        View view = AppDriver.find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        AppDriver.waitUntil(() -> true);
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps a text in the dialog on top. */
    static void tapInDialog(String text) {
        tap(dialog().getWindow().getDecorView(), text);
    }

    /** The view of that id in the list row (or other group) that shows the text. */
    static View inRow(Activity activity, String text, int id) {
        View view = AppDriver.find(activity.getWindow().getDecorView(), text);
        while (view != null && view.findViewById(id) == null) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        if (view == null) throw new AssertionError("no \"" + text + "\" beside that view");
        return view.findViewById(id);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The text a view shows, "" while the screen has no such view yet. */
    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The result a finished screen set, handed to the screen that started it for a result. */
    static void result(Activity to, Activity from) {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(to).getNextStartedActivityForResult();
        while (request.requestCode < 0) request = Shadows.shadowOf(to).getNextStartedActivityForResult();
        Intent data = Shadows.shadowOf(from).getResultIntent();
        Shadows.shadowOf(to).receiveResult(request.intent, Shadows.shadowOf(from).getResultCode(), data == null ? null : AppDriver.parcelled(data));
        AppDriver.waitUntil(() -> true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

}
