package com.mirivex.app.xiaoyang.works;

import android.app.Activity;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MirivexActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksCreateWaveFormBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksInfo;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserOwnInfoV120Bean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;

import android.view.View;
import android.widget.AbsListView;
import android.view.MotionEvent;
import android.widget.ListView;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.service.AudioPlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.Collections;

/**
 * Test helper for works: a short recording written by code, a work published from it through
 * the calls the publish screen makes (upload, waveform, addWorks), and the media player set up to
 * play what the works' addresses hold (as Robolectric's MediaPlayer needs to be told).
 */
public class Works {

    /** Length of the recordings the helper writes. */
    public static final int SECONDS = 2;
    /** How long Robolectric's MediaPlayer plays each work (its clock leaps on as playback starts). */
    public static final int PLAY_MS = 100000;

    /** A mono 16-bit WAV of a tone, SECONDS long. */
    public static File wav(File dir) {
        int rate = 8000, n = rate * SECONDS;
        ByteBuffer pcm = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n; i++) pcm.putShort((short) (12000 * Math.sin(2 * Math.PI * 440 * i / rate) * i / n));
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(n * 2);
        try {
            dir.mkdirs();
            File f = File.createTempFile("rec", ".wav", dir);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(h.array());
            out.write(pcm.array());
            Files.write(f.toPath(), out.toByteArray());
            return f;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Robolectric's MediaPlayer plays every address for PLAY_MS. */
    public static void playable() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(PLAY_MS, 0));
    }

    /**
     * The microphone as Robolectric's AudioRecord hears it: a 440 Hz tone at 44.1 kHz, as much of it
     * as the clock says has passed since the recording began (a read blocks briefly when none is due).
     */
    public static void microphone() {
        mic = null;
        java.util.Map<Object, Mic> mics = new java.util.WeakHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> mics.computeIfAbsent(record, r -> new Mic()));
    }

    private static volatile Mic mic;

    /** The microphone that a recording read last (null before the first read): its tone is timed from that first read. */
    public static Object mic() {
        return mic;
    }

    /** Waits until the recording (the microphone read last) has taken in all the sound that is due. */
    public static void heard() {
        AppDriver.waitUntil(() -> mic == null || mic.given >= mic.due());
    }

    private static class Mic implements ShadowAudioRecord.AudioRecordSource {
            final long start = SystemClock.elapsedRealtime();
            volatile long given;

            long due() {
                return ((SystemClock.elapsedRealtime() - start) * 44100 * 2 / 1000) & ~1;
            }

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                mic = this;
                int n = (int) Math.min(size, due() - given) & ~1;
                if (n <= 0) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                for (int i = 0; i < n; i += 2) {
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * ((given + i) / 2) / 44100.0));
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                given += n;
                return n;
            }
    }

    /** Uploads a recording as the publish screen does and returns its address. */
    public static String upload(Accounts.Account account, File file) {
        UpLoadFileBean[] result = new UpLoadFileBean[1];
        UpLoadFileUtils.upLoadFile(account.sid, UpLoadFileType.AUDIO, Collections.singletonList(file.getAbsolutePath()),
                new UpLoadFileUtils.OnUpLoadFileListener() {
                    public void onSuccess(UpLoadFileBean r) {
                        result[0] = r;
                    }

                    public void onFailure(String msg) {
                        throw new AssertionError(msg);
                    }

                    public void onLoading(long count, long current, boolean isDone) {
                    }
                });
        AppDriver.waitUntil(() -> result[0] != null);
        return result[0].getData().get(0);
    }

    /** Publishes a new work of the account (privacy 2 public, 0 friends, 1 private) with the tags; its id. */
    public static int publish(Accounts.Account account, String title, int privacy, Integer... tagIds) {
        String url = upload(account, wav(new File("target/recordings")));
        RspParamsBean wave = RspWorksDao.rspWorksCreateWaveForm(HttpUtils.post(ReqWorksDao.reqWorksCreateWaveForm(account.sid, url)).getNetData());
        String waveUrl = ((RspWorksCreateWaveFormBean) wave.getData()).getWave();
        String reply = HttpUtils.post(ReqWorksDao.reqWorksAddWork(account.sid, title, privacy, Arrays.asList(tagIds),
                SECONDS, "", null, "", url, waveUrl, true)).getNetData();
        try {
            return new org.json.JSONObject(reply).getJSONObject("data").getInt("worksId");
        } catch (org.json.JSONException e) {
            throw new AssertionError(reply);
        }
    }

    /**
     * The view (of the id) in the row of the list whose texts hold the text (any row: null), as
     * the list shows it: scrolled to, as a person scrolls to a row; null if no row has it.
     */
    public static View row(AbsListView list, String text, int id) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = AppDriver.shown(list, i);
            if (row != null && (text == null || AppDriver.texts(row).contains(text)) && row.findViewById(id) != null) {
                return row.findViewById(id);
            }
        }
        return null;
    }

    /** Scrolls the list to the row that shows the text and taps it there. */
    public static void tap(AbsListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = AppDriver.shown(list, i);
            if (row != null && AppDriver.texts(row).contains(text)) {
                AppDriver.tap(row, text);
                return;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /**
     * The Discover feed's search bar, hidden above the carousel until a person pulls the feed down
     * at its top: pulls it down and returns the bar.
     */
    public static View searchBar(ListView feed) {
        row(feed, null, R.id.rl_find_search);
        // the list takes the touch over from the row under the finger once it moves, and the feed
        // measures the pull from there
        float dp = feed.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 10 + 20 * dp, 10 + 30 * dp, 10 + 110 * dp, 10 + 110 * dp};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0);
            feed.dispatchTouchEvent(e);
            e.recycle();
        }
        feed.setSelection(0);
        AppDriver.layout(feed);
        return row(feed, null, R.id.rl_find_search);
    }

    private static ServiceController<AudioPlayService> player;
    private static int starts;

    /**
     * Plays the system's part for the app's playback service: creates it once (bound clients get
     * its binder) and hands it each start the app sent. Called while waiting, like the looper.
     */
    public static AudioPlayService services() {
        Application app = RuntimeEnvironment.getApplication();
        if (player == null || player.get().getApplication() != app) {
            player = Robolectric.buildService(AudioPlayService.class).create();
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, AudioPlayService.class), player.get().onBind(null));
        }
        for (Intent i; (i = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(AudioPlayService.class.getName())) {
                player.withIntent(i).startCommand(0, ++starts);
            }
        }
        return player.get();
    }

    /** Waits (running the looper and the playback service) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        AppDriver.waitUntil(() -> {
            services();
            return condition.getAsBoolean();
        });
    }

    /** The player's state is the app's static state: a new run of the app starts with none. */
    public static void reset() {
        GlobleStateAudio.mMediaPlayer = null;
        GlobleStateAudio.mLists.clear();
        GlobleStateAudio.mRadioLists.clear();
        GlobleStateAudio.waveList.clear();
        GlobleStateAudio.MUSICTYPE = 0;
        GlobleStateAudio.MUSICKEY = "";
        GlobleStateAudio.currentPosition = 0;
        GlobleStateAudio.radioPosition = 0;
        GlobleStateAudio.isRadioPlaying = false;
        GlobleStateAudio.isRadioNext = false;
        playable();
    }

    /** A work as the server now shows it to the session (null: logged out). */
    public static WorksDto info(String sid, int worksId) {
        RspParamsBean rsp = RspWorksDao.getWorksInfo(HttpUtils.post(ReqWorksDao.reqWorksInfo(worksId, sid == null ? "" : sid)).getNetData());
        return rsp.getCode() == 0 ? ((RspWorksInfo) rsp.getData()).getData() : null;
    }

    /** The account's works outside albums, newest last, as its My tab gets them. */
    public static List<WorksDto> mine(Accounts.Account account) {
        RspParamsBean rsp = RspUserDao.rspUserOwnInfoV120(HttpUtils.post(ReqUserDao.reqUserOwnInfoV120(account.sid)).getNetData());
        return ((RspUserOwnInfoV120Bean) rsp.getData()).getWorks();
    }

    /** Starts the app from its launcher and follows it to the main screen. */
    public static MainActivity startApp() {
        reset();
        services();
        Activity launcher = AppDriver.start(MirivexActivity.class);
        return (MainActivity) AppDriver.follow(launcher);
    }
}
