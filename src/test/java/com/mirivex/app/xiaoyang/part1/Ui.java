package com.mirivex.app.xiaoyang.part1;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MirivexActivity;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Part 1 tests' hands: start the app, tap, type, read toasts and dialogs. */
class Ui {

    /** The app from its launcher to the main screen, with the phone-info permission granted. */
    static MainActivity main() {
        UserInfoDao.getUserInfoBean();
        forget(com.mirivex.app.xiaoyang.utils.LoginDialogUtils.class, "loginJoinDialogNew");
        forget(com.mirivex.app.xiaoyang.utils.UserInfoPWUtils.class, "userInfoPopupwindow");
        com.mirivex.app.xiaoyang.constants.GlobleStateLyric.haveTags = false;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        camera();
        return (MainActivity) AppDriver.follow(AppDriver.start(MirivexActivity.class));
    }

    /** Clears a static that an earlier test's screens left behind (one app run per test). */
    static void forget(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the app to the next screen of its own that it starts (other apps' intents skipped). */
    static Activity follow(Activity from) {
        android.content.Intent[] next = new android.content.Intent[1];
        AppDriver.waitUntil(() -> {
            next[0] = Shadows.shadowOf(from).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) next[0] = Shadows.shadowOf(from).getNextStartedActivity();
            return next[0] != null;
        });
        try {
            return AppDriver.start(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logged in: the user icon's popup, then one of its rows; returns the screen it opens. */
    static Activity fromPopup(MainActivity main, int row) {
        click(main, com.mirivex.app.xiaoyang.R.id.img_main_userinfo);
        AppDriver.waitUntil(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(row).performClick();
        return follow(main);
    }

    static android.widget.PopupWindow popup() {
        try {
            java.lang.reflect.Field f = com.mirivex.app.xiaoyang.utils.UserInfoPWUtils.class.getDeclaredField("userInfoPopupwindow");
            f.setAccessible(true);
            return (android.widget.PopupWindow) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.waitUntil(() -> true);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view that shows this text in the latest dialog. */
    static void tapInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        AppDriver.waitUntil(() -> true);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Plays the device's camera (or crop) app for the screen's pending request: writes a picture
     * where the request asks for it and returns RESULT_OK.
     */
    static void photo(Activity activity) throws java.io.IOException {
        ShadowActivity.IntentForResult request;
        do {
            request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        } while (!request.intent.hasExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        android.net.Uri out = request.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(out.getPath())) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file);
        }
        Shadows.shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        AppDriver.waitUntil(() -> true);
    }

    /** The device has a camera app. */
    static void camera() {
        android.content.ComponentName camera = new android.content.ComponentName("com.android.camera", "Camera");
        org.robolectric.shadows.ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(camera);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camera, filter);
        // the device's media store: a scanned file keeps its own uri
        org.robolectric.Robolectric.setupContentProvider(Media.class, "media");
    }

    static class Media extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(android.content.Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        public boolean onCreate() { return true; }
        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(android.net.Uri u) { return null; }
        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the app shows this toast. */
    static void waitToast(String text) {
        AppDriver.waitUntil(() -> text.equals(toast()));
    }
}
