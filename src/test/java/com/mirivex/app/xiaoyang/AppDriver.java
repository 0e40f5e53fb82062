package com.mirivex.app.xiaoyang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric the way the device would: starts a screen, lets the main
 * looper and the app's background requests (to the stand-in server) run, follows the screens the
 * app starts, and reads what a screen shows.
 */
public class AppDriver {

    /**
     * Starts a screen through its whole lifecycle up to resumed and visible, as the device does:
     * its first frame is laid out right after it resumes, before the replies of the requests that
     * it started in onCreate come back.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create().start().postCreate(null).resume();
        View decor = controller.get().getWindow().getDecorView();
        ReflectionHelpers.setField(controller.get(), "mDecor", decor);
        ReflectionHelpers.callInstanceMethod(controller.get(), "makeVisible");
        if (decor.getParent() != null) ReflectionHelpers.callInstanceMethod(decor.getParent(), "doTraversal");
        return controller.visible().topActivityResumed(true).get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /** Runs the main looper (and waits for background work) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the main looper's clock move on (timers, delayed posts). */
    public static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits until the screen starts another screen of the app (other apps' intents pass by), then
     * starts that one as the system would: its extras copied through a Parcel, so the two screens
     * hold no object in common.
     */
    public static Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            do next[0] = Shadows.shadowOf(from).getNextStartedActivity(); while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        try {
            return start(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), parcelled(next[0]));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent as another screen gets it: written to a Parcel and read back. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * The system's part when a screen starts a singleTop screen below it with CLEAR_TOP (a picker
     * handing back its pictures): that screen gets the intent in onNewIntent.
     */
    public static void returnTo(Activity target, Activity from) {
        Intent back = Shadows.shadowOf(from).getNextStartedActivity();
        if (back == null || !back.getComponent().getClassName().equals(target.getClass().getName())) {
            throw new AssertionError("no return to " + target.getClass().getSimpleName() + ": " + back);
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(target, back);
        waitUntil(() -> true);
    }

    /** Waits until the app shows this toast. */
    public static void waitToast(String text) {
        try {
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a view shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The first visible view under the root that shows exactly this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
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
     * Taps the view as a person would: it must show on the screen (scrolled to, where a list or a
     * scroll view holds it) at a size that can be hit. Then lets the main looper run.
     */
    public static void click(View view) {
        seen(view);
        view.performClick();
        waitUntil(() -> true);
    }

    /** Fails unless the view shows on the screen (scrolled to) at a size a finger can hit. */
    private static void seen(View view) {
        settlePages(view);
        android.graphics.Rect shown = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        view.requestRectangleOnScreen(shown, true);
        float finger = 16 * view.getResources().getDisplayMetrics().density;
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || shown.width() < finger || shown.height() < finger) {
            throw new AssertionError("can't see " + name(view) + " to tap it: " + shown);
        }
    }

    /**
     * Taps the row (or grid cell) at this position as a person would: the list scrolls to it, it
     * must show, and the list takes the tap (or the row, where the row takes taps itself).
     */
    public static void tapRow(AdapterView<?> list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position && shown(list, position) != null);
        View row = shown(list, position);
        if (row.hasOnClickListeners()) {
            click(row);
            return;
        }
        seen(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        waitUntil(() -> true);
    }

    /** The list's row (or grid cell) at the position, the list scrolled to it; null while it can't show. */
    public static View shown(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            list.setSelection(position);
            layout(list);
            row = list.getChildAt(position - list.getFirstVisiblePosition());
        }
        return row;
    }

    /** Lays the view out again at its size now, as the next frame would. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * A pager's slide to another page runs as the screen draws, which it doesn't here: the slides
     * of the pagers that hold the view end where they would on the device.
     */
    public static void settlePages(View view) {
        for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof android.support.v4.view.ViewPager) {
                ReflectionHelpers.callInstanceMethod(p, "completeScroll", ReflectionHelpers.ClassParameter.from(boolean.class, true));
            }
        }
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        click(view);
    }

    /** Taps the view that shows this text, or the nearest one above it that takes taps (in a list: its row). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                tapRow(list, list.getPositionForView(view));
                return;
            }
            view = (View) view.getParent();
        }
        click(view);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps a text in the dialog on top. */
    public static void tapInDialog(String text) {
        tap(dialog().getWindow().getDecorView(), text);
    }

    /** The dialog the app showed last. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text a view shows, "" while the screen has no such view yet. */
    public static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The last toast's text, or "". */
    public static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text.toString();
    }

    /**
     * Plays the device's camera (or crop) app for the screen's pending request: writes a picture
     * where the request asks for it and returns RESULT_OK.
     */
    public static void photo(Activity activity) throws java.io.IOException {
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        do {
            request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        } while (!request.intent.hasExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        android.net.Uri out = request.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(out.getPath())) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file);
        }
        Shadows.shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitUntil(() -> true);
    }

    /** The device has a camera app. */
    public static void camera() {
        android.content.ComponentName camera = new android.content.ComponentName("com.android.camera", "Camera");
        org.robolectric.shadows.ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(camera);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camera, filter);
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** The device's media store: a scanned file keeps its own uri. */
    public static class Media extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        public boolean onCreate() { return true; }
        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(android.net.Uri u) { return null; }
        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }
}
