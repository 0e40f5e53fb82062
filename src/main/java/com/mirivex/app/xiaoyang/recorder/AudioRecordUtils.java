/*
 * Drives a pause-and-resume recording session whose state lives in three fields. mRecord is
 * non-null only while a segment is being captured, mRecordedTime holds the length of all closed
 * segments, and mLimit is the timer that ends the session at the cap. startRecord opens the
 * microphone, spawns a thread that streams PCM into the segment file and switches the activity to
 * recording. pauseRecord freezes the time, stops the microphone, waits for the thread and then
 * merges the segment into the WAV cache. reRecord discards both files; release cancels the timer
 * and microphone without merging.
 */
package com.mirivex.app.xiaoyang.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.activity.AudioRecorderActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音界面的录音：麦克风的PCM(单声道16位44.1kHz)录进 fileName.pcm，每段录音（开始到暂停）结束时
 * 接到 cacheFileName.m4a（WAV）后面，试听和发布都用后者。开始录音时把界面切到录音中并开始计时，
 * 录满10分钟自动暂停。时长以百分之一秒计。
 */
public class AudioRecordUtils {

    private static final int RECORDING_STATE = 2;   // AudioRecorderActivity的录音中状态
    private static final int RECORDED_STATE = 3;    // AudioRecorderActivity的录音完成状态
    /**
     * Cap in hundredths of a second: 10 * 60 * 100 = 60000, that is 600 s.
     */
    private static final int MAX_TIME = 10 * 60 * 100;
    private static final int RATE = 44100;

    private final AudioRecorderActivity mActivity;
    private final String mSegmentPath;
    private final String mCachePath;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AudioRecord mRecord;
    private Thread mThread;
    /**
     * elapsedRealtime in ms when the current segment began; it only matters while mRecord is
     * non-null.
     */
    private long mSegmentStart;
    /**
     * Hundredths of a second in closed segments; it is only set from getTime, which caps it at
     * MAX_TIME, or reset to 0.
     */
    private int mRecordedTime;

    /**
     * Runs on the main looper once the remaining time is used up; pausing first stores the final
     * time and merges the last segment before the activity is told that the limit was hit.
     */
    private final Runnable mLimit = new Runnable() {
        @Override
        public void run() {
            pauseRecord();
            mActivity.setOutOfLimitTime();
            mActivity.setCurrentState(RECORDED_STATE);
            mActivity.resetState();
        }
    };

    public AudioRecordUtils(AudioRecorderActivity activity, String fileName, String cacheFileName, TextView tvTime) {
        mActivity = activity;
        mSegmentPath = FileUtils.getAudioRecordFilePath() + "/" + fileName + Constants.PCM_SUFFIX;
        mCachePath = FileUtils.getM4aFilePath(cacheFileName);
    }

    public void startRecord() {
        // A second start while recording, or a start after the cap is reached, does nothing.
        if (mRecord != null || mRecordedTime >= MAX_TIME) {
            return;
        }
        // The buffer is at least 4096 bytes, matching the chunk the writer thread reads, and this
        // also covers getMinBufferSize returning a negative error code.
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
            mRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure any half-made recorder is released and mRecord goes back to null, so a
            // later start can try again and the UI is not switched.
            releaseRecorder();
            return;
        }
        // The thread keeps its own reference because releaseRecorder sets mRecord to null while
        // the thread may still be finishing.
        final AudioRecord record = mRecord;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                try (FileOutputStream out = new FileOutputStream(mSegmentPath)) {
                    // The loop ends once stop() is called from releaseRecorder, or on a read
                    // error; closing the stream then flushes the segment file.
                    while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        int n = record.read(buffer, 0, buffer.length);
                        if (n < 0) {
                            break;
                        }
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
        mSegmentStart = SystemClock.elapsedRealtime();
        mActivity.setCurrentState(RECORDING_STATE);
        mActivity.resetState();
        mActivity.startTime(mActivity.getReCount());
        // Delay in ms for the time still left: with 250 s already recorded (25000), (60000 -
        // 25000) * 10 = 350000 ms.
        mHandler.postDelayed(mLimit, (MAX_TIME - mRecordedTime) * 10L);
    }

    /**
     * 暂停：结束这一段并接到缓存文件后面
     */
    public void pauseRecord() {
        if (mRecord == null) {
            return;
        }
        mHandler.removeCallbacks(mLimit);
        // getTime must run before releaseRecorder, because it counts the open segment only while
        // mRecord is non-null.
        mRecordedTime = getTime();
        // Releasing joins the writer thread, so the segment file is complete before appendSegment
        // reads it.
        releaseRecorder();
        appendSegment();
    }

    public void stopRecord() {
        pauseRecord();
    }

    /**
     * 重录：丢掉已录的内容
     */
    public void reRecord() {
        // Stops any capture, deletes both files without merging and zeroes the time, so the next
        // start begins a fresh WAV.
        mHandler.removeCallbacks(mLimit);
        releaseRecorder();
        new File(mSegmentPath).delete();
        new File(mCachePath).delete();
        mRecordedTime = 0;
    }

    public void release() {
        // Cancelling the timer keeps mLimit from calling into the activity later.
        mHandler.removeCallbacks(mLimit);
        releaseRecorder();
    }

    /**
     * 已录的时长（百分之一秒），包括正在录的这一段
     */
    public int getTime() {
        if (mRecord == null) {
            return mRecordedTime;
        }
        // With 10.00 s already closed (1000) and a segment open for 2.5 s, this gives 1000 + 2500
        // / 10 = 1250, capped at 60000.
        return Math.min(MAX_TIME, mRecordedTime + (int) ((SystemClock.elapsedRealtime() - mSegmentStart) / 10));
    }

    private void releaseRecorder() {
        if (mRecord != null) {
            try {
                // stop() can throw if recording never really started; the release below must still
                // happen.
                mRecord.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            try {
                // Waiting here guarantees the segment file is closed; an interrupt is flagged
                // again on this thread rather than lost.
                if (mThread != null) mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mRecord.release();
            mRecord = null;
        }
    }

    /**
     * 把这一段的PCM接到缓存WAV的数据后面，并改写WAV头里的长度
     */
    private void appendSegment() {
        File segment = new File(mSegmentPath);
        if (!segment.exists()) {
            return;
        }
        try (RandomAccessFile cache = new RandomAccessFile(mCachePath, "rw");
             FileInputStream in = new FileInputStream(segment)) {
            // A missing or too-short cache starts over as 44 zero bytes that reserve room for the
            // header, which is written for real below.
            if (cache.length() < 44) {
                cache.setLength(0);
                cache.write(new byte[44]);
            }
            // New PCM always goes after the existing data, so the segments play back in recording
            // order.
            cache.seek(cache.length());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                cache.write(buffer, 0, n);
            }
            // PCM byte count; at 44100 Hz, mono and 16 bits, one second is 88200 bytes.
            int data = (int) cache.length() - 44;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // Standard 44-byte PCM header, rewritten after every append: RIFF size 36 + data,
            // format 1, 1 channel, 44100 Hz, byte rate 88200, block align 2, 16 bits, then the
            // data size; one second of audio gives 88236 and 88200.
            header.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                    .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
            cache.seek(0);
            cache.write(header.array());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The segment is deleted whether or not the merge succeeded, so the next start always
        // writes a fresh segment.
        segment.delete();
    }
}
