/*
 * Drives one Android MediaRecorder for chat voice clips. getVoiceLevel samples loudness while
 * recording runs. mMediaRecorder is non-null only between a successful start and the next release,
 * and getPath keeps the last file path until cancel clears it.
 */
package com.mirivex.app.xiaoyang.chat.xxaudio;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * 聊天语音的录音（单例）：recoderPrepared开始录到目录下的新文件，准备好后回调wellPrepared；
 * release结束录音，cancel结束并删除文件
 */
public class RecoderManager {

    private static RecoderManager mInstance;

    private final String mDir;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    private RecoderManagerListener mListener;

    private RecoderManager(String dir) {
        mDir = dir;
    }

    /**
     * The directory is used only on the first call; later calls return the same instance whatever
     * dir they pass.
     */
    public static synchronized RecoderManager getRecoderMananger(String dir) {
        if (mInstance == null) {
            mInstance = new RecoderManager(dir);
        }
        return mInstance;
    }

    public void setOnRecoderManagerListener(RecoderManagerListener listener) {
        mListener = listener;
    }

    /**
     * 准备并开始录音
     */
    public void recoderPrepared() {
        try {
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random UUID name gives each recording its own file, so earlier clips are never
            // overwritten.
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            mCurrentFilePath = file.getAbsolutePath();
            mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder, then output file,
            // then prepare and start. Any other order throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (Exception e) {
            // On failure the recorder is released, but mCurrentFilePath still names the file, and
            // wellPrepared is not called.
            e.printStackTrace();
            release();
        }
    }

    /**
     * 音量等级，1到maxLevel
     */
    public int getVoiceLevel(int maxLevel) {
        if (mMediaRecorder != null) {
            try {
                // getMaxAmplitude returns 0 to 32767, so the result runs from 1 to maxLevel. For
                // example, maxLevel 7 and amplitude 16384 give 7*16384/32768+1 = 4.
                return maxLevel * mMediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no recorder, or after a failed read, the level is the lowest, 1.
        return 1;
    }

    /**
     * 停止录音，文件保留
     */
    public void release() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when called right after start() with no data recorded. The error
                // is caught so that release() still runs.
                e.printStackTrace();
            }
            mMediaRecorder.release();
            // Cleared so that a second release or cancel does nothing.
            mMediaRecorder = null;
        }
    }

    /**
     * 停止录音并删除文件
     */
    public void cancel() {
        release();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            // Cleared so that getPath returns null after a cancel.
            mCurrentFilePath = null;
        }
    }

    public String getPath() {
        return mCurrentFilePath;
    }

    /**
     * 录音准备好了
     */
    public interface RecoderManagerListener {
        /**
         * Called on the thread that called recoderPrepared, right after recording starts.
         */
        void wellPrepared();
    }
}
