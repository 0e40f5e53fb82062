/*
 * Static helpers that turn epoch milliseconds, second or centisecond counts and timestamp strings
 * into display text, plus a same-calendar-day test. Each method builds its own SimpleDateFormat
 * per call, so no formatter state is shared between calls. The date-based methods use the device's
 * default time zone. getCurrentMinutes is the exception: it pins UTC so that a count of seconds
 * reads as a duration rather than a clock time.
 */
package com.mirivex.app.xiaoyang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

	public static final int SECONDS_IN_DAY = 60 * 60 * 24;
	public static final long MILLIS_IN_DAY = 1000L * SECONDS_IN_DAY;

	/**
	 * 秒数格式化为 mm:ss'
	 *
	 * @param secnum 秒数
	 */
	public static String getCurrentMinutes(int secnum) {
		Date date = new Date(secnum * 1000);
		SimpleDateFormat df = new SimpleDateFormat("mm:ss");
		// With UTC, zero seconds formats as 00:00 whatever the local offset. Because "mm" is
		// minute-of-hour, whole hours drop out: 125 gives "02:05'" and 3725 (1 h 2 min 5 s) also
		// gives "02:05'".
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		return df.format(date) + "'";

	}

	/**
	 * 评论时间
	 *
	 * @param commentTime yyyy-MM-dd HH:mm:ss 格式的时间
	 */
	public static String getCommentTime(String commentTime) {
		System.out.println("commentTime" + commentTime);
		String time = "";

		// 取得系统的时间
		long currentTimeMillis = System.currentTimeMillis();
		Date date = new Date(currentTimeMillis);
		// 创建一个格式化日期对象
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String format = simpleDateFormat.format(date);
		// The fixed offsets assume the yyyy-MM-dd HH:mm:ss layout: 0-4 is the year, 5-10 is MM-dd
		// and 11-16 is HH:mm. Both the current time and commentTime are sliced the same way.
		String year = format.substring(0, 4);
		String year2 = commentTime.substring(0, 4);
		String md = format.substring(5, 10);
		String md2 = commentTime.substring(5, 10);
		String hm = format.substring(11, 16);
		String hm2 = commentTime.substring(11, 16);
		// The output narrows from the outside in. Same year, day and minute gives "刚刚". Same year
		// and day gives the comment's HH:mm. Same year only gives MM-dd. Any other year gives the
		// full yyyy-MM-dd.
		if (year.equals(year2)) {
			if (md.equals(md2)) {
				if (hm.equals(hm2)) {
					time = "刚刚";
				} else {
					time = hm2;
				}
			} else {
				time = md2;
			}
		} else {
			time = commentTime.substring(0, 10);
		}
		return time;
	}

	public static String getYMDTime(long timeMillis) {
		String time = "";
		// Zero or negative millis yield the empty string instead of a formatted date.
		if (timeMillis > 0) {
			Date date = new Date(timeMillis);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			time = simpleDateFormat.format(date);
		} else {
			return time;
		}

		return time;
	}

	public static String formatVideoDuration(long mss) {

		long millis_in_hour = 1000 * 60 * 60;
		// Example: 3,725,000 ms gives hours 1, minutes 2, seconds 5, so "01:02:05". Anything under
		// an hour drops the hour field, e.g. "02:05".
		long hours = (mss / millis_in_hour);
		long minutes = (mss % millis_in_hour) / (1000 * 60);
		int seconds = (int) (mss % millis_in_hour % (1000 * 60)) / 1000;
		if (hours == 0) {
			return String.format("%02d:%02d", minutes, seconds);
		} else {
			return String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}

	}

	public static String formatAudioDuration(long mss) {
		long minutes = mss / (1000 * 60);
		int seconds = (int) (mss % (1000 * 60)) / 1000;
		// The third field is hundredths of a second, not milliseconds. Example: 65,430 ms gives
		// minutes 1, seconds 5 and 43, so "01:05:43".
		int millisecond = (int) (mss % 1000) / 10;
		return String.format("%02d:%02d:%02d", minutes, seconds, millisecond);
	}

	public static String formatSystemTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		return simpleDateFormat.format(new Date());
	}

	/**
	 * 获取去掉扩展名的名字
	 *
	 * @param name 文件名
	 */
	public static String formatAudioName(String name) {
		int dot = name.lastIndexOf(".");
		return dot < 0 ? name : name.substring(0, dot);
	}

	/**
	 * 判断日期是否相同
	 *
	 * @param date1
	 * @param date2
	 * @return true 同一天  false 不同一天
	 */
	public static boolean formateDataIndex(long date1, long date2) {
		long time = date1 - date2;
		// Pairs a full day or more apart are rejected before any calendar work. Closer pairs are
		// compared by local day number, so 23:59 and 00:01 of the next day give false.
		if (time < MILLIS_IN_DAY && time > -MILLIS_IN_DAY) {
			long day1 = toDay(date1);
			long day2 = toDay(date2);
			if (day1 == day2) {
				return true;
			}
			return false;
		}
		return false;
	}

	private static long toDay(long miliis) {
		// Adding the local offset at that instant (including any daylight saving) before integer
		// division maps the instant to a local-calendar day count instead of a UTC one.
		return (miliis + TimeZone.getDefault().getOffset(miliis)) / MILLIS_IN_DAY;
	}

	public static String formatVideoMinitueDuration(long mss) {
		long minutes = mss / (1000 * 60);
		int seconds = (int) (mss % (1000 * 60) / 1000);
		// The minutes width grows with the value: 0-99 prints two digits, 100-999 prints three,
		// and larger (or negative) values use %04d.
		if (minutes >= 0 && minutes < 100) {
			return String.format("%02d:%02d", minutes, seconds);
		} else if (minutes >= 100 && minutes < 1000) {
			return String.format("%03d:%02d", minutes, seconds);
		} else {
			return String.format("%04d:%02d", minutes, seconds);
		}
	}

	/**
	 * 当前时间戳（yyyyMMddHHmmss），用作录音文件名
	 */
	public static String getTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * 录音时长格式化为 mm:ss:百分之一秒
	 *
	 * @param centiSecond 以百分之一秒计的时长
	 */
	public static String convertMilliSecondToMinute2(int centiSecond) {
		// Centiseconds times 10 gives milliseconds. For example, 6543 becomes 65,430 ms and
		// formats as "01:05:43".
		return formatAudioDuration(centiSecond * 10L);
	}

}
