/*
 * Holds the microphone open for as long as capture runs: the constructor starts an 8 kHz mono
 * recording plus a background thread that reads and discards the samples, and releaseResource ends
 * both. The volatile flag lets the reader thread see the stop request.
 */
package com.mirivex.app.xiaoyang.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 游戏用的麦克风：创建时打开录音并持续读取，releaseResource时关闭
 */
public class AudioRecordUtils {
    private static final int SAMPLE_RATE = 8000;
    private AudioRecord audioRecord;
    private volatile boolean isRunning;

    public AudioRecordUtils() {
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            // At least 1024 bytes, which also covers getMinBufferSize returning a negative error
            // code.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 1024));
            audioRecord.startRecording();
        } catch (Exception e) {
            // 没有录音权限或麦克风被占用
            releaseResource();
            return;
        }
        isRunning = true;
        final AudioRecord record = audioRecord;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The buffer is in shorts, half the byte size: 1024 bytes give 512 samples per
                // read.
                short[] buffer = new short[Math.max(bufferSize, 1024) / 2];
                while (isRunning) {
                    // A read error, such as after the recorder has been released, ends the thread.
                    if (record.read(buffer, 0, buffer.length) <= 0) {
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * 停止并释放麦克风
     */
    public void releaseResource() {
        isRunning = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                // 已经停止
            }
            audioRecord.release();
            audioRecord = null;
        }
    }
}
