package com.mirivex.app.xiaoyang.recorder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.activity.AudioRecorderActivity;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 录音界面的录音：每段录音（开始到暂停）录进 fileName.m4a，暂停时接到 cacheFileName.m4a 后面，
 * 试听和发布都用后者。开始录音时把界面切到录音中并开始计时，录满10分钟自动暂停。
 * 时长以百分之一秒计。
 */
public class AudioRecordUtils {

    private static final int RECORDING_STATE = 2;   // AudioRecorderActivity的录音中状态
    private static final int RECORDED_STATE = 3;    // AudioRecorderActivity的录音完成状态
    private static final int MAX_TIME = 10 * 60 * 100;

    private final AudioRecorderActivity mActivity;
    private final String mSegmentPath;
    private final String mCachePath;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private long mSegmentStart;
    private int mRecordedTime;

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
        mSegmentPath = FileUtils.getM4aFilePath(fileName);
        mCachePath = FileUtils.getM4aFilePath(cacheFileName);
    }

    public void startRecord() {
        if (mRecorder != null || mRecordedTime >= MAX_TIME) {
            return;
        }
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(128000);
            mRecorder.setOutputFile(mSegmentPath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            return;
        }
        mSegmentStart = System.currentTimeMillis();
        mActivity.setCurrentState(RECORDING_STATE);
        mActivity.resetState();
        mActivity.startTime(mActivity.getReCount());
        mHandler.postDelayed(mLimit, (MAX_TIME - mRecordedTime) * 10L);
    }

    /**
     * 暂停：结束这一段并接到缓存文件后面
     */
    public void pauseRecord() {
        if (mRecorder == null) {
            return;
        }
        mHandler.removeCallbacks(mLimit);
        mRecordedTime = getTime();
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
        mHandler.removeCallbacks(mLimit);
        releaseRecorder();
        new File(mSegmentPath).delete();
        new File(mCachePath).delete();
        mRecordedTime = 0;
    }

    public void release() {
        mHandler.removeCallbacks(mLimit);
        releaseRecorder();
    }

    /**
     * 已录的时长（百分之一秒），包括正在录的这一段
     */
    public int getTime() {
        if (mRecorder == null) {
            return mRecordedTime;
        }
        return Math.min(MAX_TIME, mRecordedTime + (int) ((System.currentTimeMillis() - mSegmentStart) / 10));
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void appendSegment() {
        File segment = new File(mSegmentPath);
        File cache = new File(mCachePath);
        if (!segment.exists()) {
            return;
        }
        if (!cache.exists()) {
            segment.renameTo(cache);
            return;
        }
        File merged = new File(mCachePath + ".tmp");
        try {
            MediaMuxer muxer = new MediaMuxer(merged.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            long offset = 0;
            int track = -1;
            ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (String path : new String[]{mCachePath, mSegmentPath}) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(path);
                extractor.selectTrack(0);
                if (track < 0) {
                    track = muxer.addTrack(extractor.getTrackFormat(0));
                    muxer.start();
                }
                long last = 0;
                while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                    last = extractor.getSampleTime();
                    info.offset = 0;
                    info.presentationTimeUs = offset + last;
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(track, buffer, info);
                    extractor.advance();
                }
                offset += last + 23220;   // 一个AAC帧（1024个采样，44.1kHz）
                extractor.release();
            }
            muxer.stop();
            muxer.release();
            cache.delete();
            merged.renameTo(cache);
            segment.delete();
        } catch (Exception e) {
            e.printStackTrace();
            merged.delete();
        }
    }
}
