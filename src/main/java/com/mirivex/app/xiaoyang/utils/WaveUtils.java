/*
 * Fetches a waveform file for an audio URL, caches it under an MD5-based name in the local cache
 * directory, and turns its 4-byte little-endian floats into a padded list of WaveBean points for a
 * listener. downLoadUrl trims the cache, then either reads the cached file straight away or
 * downloads it first and reads it in the success callback. readNewFielUrl pads the samples with
 * GlobleStateAudio.WAVEHALFWIDTH zero points on each side and reports the list through
 * OnDataLoadComplete. Failures report null, and a file that yields no samples is deleted and
 * fetched again once per instance. mUrlName and mWaveList are static, so every instance and caller
 * shares them.
 */
package com.mirivex.app.xiaoyang.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mirivex.app.xiaoyang.bean.vobean.WaveBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class WaveUtils {

	/**
	 * Shared MD5 cache name, set by setLoadUrl and downLoadUrl; writeNewFielUrl reads it.
	 */
	public static String mUrlName = "";
	private static ArrayList<WaveBean> mWaveList = new ArrayList<>();
	private String mUrl = "";
	/**
	 * Number of retries readNewFielUrl has made after finding no samples; after one it reports the
	 * padding-only list.
	 */
	private int count = 0;

	/**
	 * 根据url设置波形缓存文件名
	 * 
	 */
	public static void setLoadUrl(String urls) {

		// An empty URL leaves the previous name in place.
		if (TextUtils.isEmpty(urls)) {
			return;
		}
		mUrlName = Md5Utils.getMd5(urls);
	}

	/**
	 * 根据url下载慢波文件
	 * 
	 * @param mUrl
	 */
	public void downLoadUrl(String mUrl) {
		// With no URL the listener still gets a null result, so callers always hear back.
		if (TextUtils.isEmpty(mUrl)) {
			if (onDataLoadComplete != null) {
				onDataLoadComplete.onDataloadCompleted(null);
			}
			return;
		}
		this.mUrl = mUrl;

		File dirs = new File(GlobleStateAudio.LOCAL_CACHE_PATH);
		if (dirs != null && dirs.exists() && dirs.isDirectory()) {
			// 缓存文件达到50个时,删除多余的缓存
			File[] listFiles = dirs.listFiles();
			// Keeps 50 entries by deleting the first length-50 in listing order; with 53 files, j
			// runs 50..52 and deletes indices 2, 1, 0.
			if (listFiles != null && listFiles.length >= 50) {
				for (int j = 50; j < listFiles.length; j++) {
					File delFile = listFiles[listFiles.length - 1 - j];
					delFile.delete();
				}
			}

		} else {
			dirs.mkdirs();
		}

		// readNewFielUrl derives this same name from this instance's mUrl.
		mUrlName = Md5Utils.getMd5(mUrl);

		if (isFileExists(dirs, mUrlName + ".asd")) {
			readNewFielUrl();
		} else {
			try {
				File fil = new File(dirs, mUrlName + ".asd");
				fil.createNewFile();
				LogUtils.info("电波", "波形下载前的时间 :"
						+ SystemClock.currentThreadTimeMillis());
				LogUtils.info("服务", "波形下载前的时间 :"
						+ SystemClock.currentThreadTimeMillis());
				// Only the text before the first "___" is requested, and the response goes into
				// the empty file just created.
				new HttpUtils().download(mUrl.split("___")[0],
						fil.getAbsolutePath(), true, false,
						new RequestCallBack<File>() {

							@Override
							public void onStart() {
								LogUtils.info("波形", "开始下载");
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								LogUtils.info("波形", "下载过程中..." + current);
								LogUtils.info("服务", "波形下载前的时间 :"
										+ SystemClock.currentThreadTimeMillis());
								
							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								LogUtils.info("波形", "下载失败" + arg1);
								LogUtils.info("服务", "下载失败 ");
								if (onDataLoadComplete != null) {
									onDataLoadComplete
											.onDataloadCompleted(null);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<File> arg0) {

								LogUtils.info("波形", "下载成功");
								
								LogUtils.info("服务", "波形下载成功的时间 :"
										+ SystemClock.currentThreadTimeMillis());
								
								LogUtils.info("波形", "波形下载成功的时间 :"
										+ SystemClock.currentThreadTimeMillis());
								// Runs in the download callback, so parsing happens only after the
								// file is complete.
								readNewFielUrl();
							}
						});
			} catch (IOException e) {
				if (onDataLoadComplete != null) {
					onDataLoadComplete.onDataloadCompleted(null);
				}
				LogUtils.info("波形", "波形下载IOException :111111111111111");
				e.printStackTrace();
			}
		}

	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param dirs
	 * @param string
	 */
	private static boolean isFileExists(File dirs, String string) {
		// Matches the exact file name in the directory listing, and an unreadable directory counts
		// as missing.
		File[] listFiles = dirs.listFiles();
		if (listFiles == null) {
			return false;
		}
		for (File file : listFiles) {
			if (string.equals(file.getName()))
				return true;
		}
		return false;
	}

	public static long getLong(byte[] bytes) {
		// Big-endian: bytes[0] becomes the top 8 bits, and each byte is masked first so sign
		// extension does not leak into higher bits.
		return (0xffL & (long) bytes[0]) << 56 | (0xffL & (long) bytes[1]) << 48
				| (0xffL & (long) bytes[2]) << 40
				| (0xffL & (long) bytes[3]) << 32
				| (0xffL & (long) bytes[4]) << 24
				| (0xffL & (long) bytes[5]) << 16
				| (0xffL & (long) bytes[6]) << 8
				| (0xffL & (long) bytes[7]);
	}

	public static float byte2float(byte[] b, int index) {
		// Little-endian: the four bytes from index to index+3 become the float's bits, lowest byte
		// first.
		int l;
		l = b[index + 0];
		l &= 0xff;
		l |= ((long) b[index + 1] << 8);
		l &= 0xffff;
		l |= ((long) b[index + 2] << 16);
		l &= 0xffffff;
		l |= ((long) b[index + 3] << 24);
		return Float.intBitsToFloat(l);
	}

	public static float getFloat(byte[] buffer) {
		return Float.intBitsToFloat(getInt(buffer));
	}

	public static int getInt(byte[] bytes) {
		// Little-endian int: bytes[0] is the low byte; each mask drops the sign bits a negative
		// byte brings when shifted.
		return (0xff << 24) & (bytes[3] << 24) | (0xff << 16)
				& (bytes[2] << 16) | (0xff << 8) & (bytes[1] << 8)
				| (0xff << 0) & (bytes[0] << 0);
	}

	/**
	 * 读取二进制波形文件,前后补齐空白波形后回调
	 */
	@SuppressWarnings("resource")
	private void readNewFielUrl() {
		// Rebuilds the name from this instance's mUrl rather than the shared static one.
		File asdFile = new File(GlobleStateAudio.LOCAL_CACHE_PATH, Md5Utils.getMd5(mUrl) + ".asd");
		FileInputStream s = null;

		ArrayList<WaveBean> waveList = new ArrayList<>();
		try {
			s = new FileInputStream(asdFile);
			byte bb2[] = new byte[4];
			StringBuilder sb2 = new StringBuilder();
			int j = 0;
			int a = 0;

			// Padding width defaults to 90 points on each side when nothing has set it.
			if (GlobleStateAudio.WAVEHALFWIDTH == 0) {
				GlobleStateAudio.WAVEHALFWIDTH = 90;
			}
			a = GlobleStateAudio.WAVEHALFWIDTH;
			while (s.read(bb2, 0, 4) != -1) {
				WaveBean bean = new WaveBean();

				float value = getFloat(bb2);

				// The first 4-byte record is skipped, the second is marked type 1, and values at
				// or below 0.006 are raised to 0.006.
				if (j != 0) {
					if (value <= 0.006) {
						bean.setValue((float) 0.006);
					} else {
						bean.setValue(value);
					}

					if (j == 1) {
						bean.setType(1);
					} else {
						bean.setType(0);
					}
					// The first kept sample (j=1) lands at position a, right after the front
					// padding.
					bean.setPosition(a - 1 + j);
					waveList.add(bean);
				}
				j++;
			}

			// The stream must be closed before asdFile.delete() below can remove the file.
			s.close(); // 读取完毕后关闭流，使下面的删除操作能够执行！

			ArrayList<WaveBean> startList = new ArrayList<>();
			ArrayList<WaveBean> endList = new ArrayList<>();
			for (int k = 0; k < a; k++) {
				WaveBean bean = new WaveBean();
				WaveBean bean2 = new WaveBean();
				bean.setValue((float) 0.0);
				bean.setPosition(k);
				bean.setType(0);
				startList.add(bean);
				bean2.setValue((float) 0.0);
				// End padding continues after the samples: with a=90 and 4 samples, positions run
				// 94..183.
				bean2.setPosition(a + waveList.size() + k);
				bean2.setType(0);
				endList.add(bean2);
			}

			waveList.addAll(0, startList);
			waveList.addAll(waveList.size(), endList);

			// More than 2a entries means at least one real sample; a file of 5 records gives
			// 4+180=184 > 180.
			if (waveList.size() > 2 * a) {
				if (onDataLoadComplete != null) {
					onDataLoadComplete.onDataloadCompleted(waveList);
					LogUtils.info("波形", "波形下载IOException :22222222222222");
				}
			} else {
				// One retry per instance: the file is deleted and fetched again before count is
				// raised.
				if (count < 1) {
					asdFile.delete();
					downLoadUrl(mUrl);

					count += 1;
				} else {
					if (onDataLoadComplete != null) {
						onDataLoadComplete.onDataloadCompleted(waveList);
						LogUtils.info("波形", "波形下载IOException :3333333333333333333");
					}
				}
			}
			LogUtils.info("波形", "波形解析完成的时间 :"
					+ SystemClock.currentThreadTimeMillis());
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.info("波形", "波形下载IOException :44444444444444");
			if (onDataLoadComplete != null) {
				LogUtils.info("波形", "波形下载IOException :5555555555555");
				onDataLoadComplete.onDataloadCompleted(null);
			}
		}
	}

	private void writeNewFielUrl() {
		// Reads the shared mUrlName file and writes one "index:value" line per record to a file
		// named ".txt" in the cache directory.
		File logFile = new File(GlobleStateAudio.LOCAL_CACHE_PATH, mUrlName + ".asd");
		File txt = new File(GlobleStateAudio.LOCAL_CACHE_PATH, ".txt");
		try {
			txt.createNewFile();
			FileInputStream s = new FileInputStream(logFile);
			FileOutputStream o = new FileOutputStream(txt);
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(o));

			byte bb2[] = new byte[4];
			StringBuilder sb2 = new StringBuilder();
			int j = 0;
			while (s.read(bb2, 0, 4) != -1) {
				WaveBean bean = new WaveBean();

				bean.setValue(getFloat(bb2));
				if (j == 0) {
					bean.setType(1);
				} else {
					bean.setType(0);
				}
				// Unlike readNewFielUrl, this keeps record 0 (as type 1) and fixes the offset at
				// 90.
				bean.setPosition(90 + j);
				mWaveList.add(bean);

				bw.write(j + ":" + getFloat(bb2));
				bw.newLine();
				j++;
			}
			bw.close();
			s.close();

			ArrayList<WaveBean> startList = new ArrayList<>();
			ArrayList<WaveBean> endList = new ArrayList<>();
			for (int k = 0; k < 90; k++) {
				WaveBean bean = new WaveBean();
				WaveBean bean2 = new WaveBean();
				bean.setValue((float) 0.0);
				bean.setPosition(j);
				bean.setType(0);
				startList.add(bean);
				bean2.setValue((float) 0.0);
				bean2.setPosition(mWaveList.size() + k);
				bean2.setType(0);
				endList.add(bean2);
			}
			// Samples are appended to the static mWaveList, so repeated calls add to the same
			// list.
			mWaveList.addAll(0, startList);
			mWaveList.addAll(mWaveList.size(), endList);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static ArrayList<WaveBean> getmWaveList() {
		return mWaveList;
	}

	public static void setmWaveList(ArrayList<WaveBean> mWaveList) {
		WaveUtils.mWaveList = mWaveList;
	}

	public interface OnDataLoadComplete {
		public void onDataloadCompleted(ArrayList<WaveBean> mWaveList);
	}

	/**
	 * Every callback site checks this for null, so a missing listener just drops results.
	 */
	private OnDataLoadComplete onDataLoadComplete;

	public OnDataLoadComplete getOnDataLoadComplete() {
		return onDataLoadComplete;
	}

	public void setOnDataLoadComplete(OnDataLoadComplete onDataLoadComplete) {
		this.onDataLoadComplete = onDataLoadComplete;
	}

}
