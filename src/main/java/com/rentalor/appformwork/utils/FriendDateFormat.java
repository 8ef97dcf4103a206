/*
 * Turns timestamps into short relative texts such as "just now", "N hours ago" or "yesterday",
 * using string resources from the application instance, and also formats times in fixed patterns.
 * Every input form (a date string, milliseconds or epoch seconds) ends up in friendlyTime(Date).
 * Each pattern is held in a ThreadLocal, so every thread gets its own SimpleDateFormat, because
 * that class keeps mutable state while it parses and formats.
 */
package com.rentalor.appformwork.utils;

import android.content.Context;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FriendDateFormat {

	private final static ThreadLocal<SimpleDateFormat> FORMATER_DATE = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	private final static ThreadLocal<SimpleDateFormat> FORMATER_TIME = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("HH:mm");
		}
	};

	private final static ThreadLocal<SimpleDateFormat> FORMATER_DATE_TIME = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("MM-dd HH:mm");
		}
	};
	private final static ThreadLocal<SimpleDateFormat> FORMATER_FULL_DATE_TIME = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm");
		}
	};

	/**
	 * 格式化时间为友好时间
	 * 
	 * @param sdate
	 * @return
	 */
	public static String friendlyTime(String sdate) {
		// toDate reads only yyyy-MM-dd, so the time is local midnight of that day. An unparseable
		// string gives null, and the result is then "未知".
		Date time = toDate(sdate);
		return friendlyTime(time);
	}

	public static String friendlyTime(long milliseconds) {
		Date time = new Date(milliseconds);
		return friendlyTime(time);
	}

	public static String freindTimeBySec(String utcTimeSec) {
		// If parsing fails, the current time in seconds is the fallback, so bad input comes out as
		// "just now".
		long milliseconds = System.currentTimeMillis() / 1000;
		try {
			milliseconds = Long.parseLong(utcTimeSec);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return freindTimeBySec(milliseconds);
	}

	/**
	 * Returns whether the given time in seconds lies at least seven days back.
	 */
	public static boolean hasSevenDayLater(String time) {
		// Falls back to the current time when parsing fails, so bad input gives false.
		long milliseconds = System.currentTimeMillis() / 1000;
		try {
			milliseconds = Long.parseLong(time);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		milliseconds *= 1000;
		Date dateTime = new Date(milliseconds);
		return checkLaterTime(dateTime);
	}

	public static String freindTimeBySec(long utcTimeSec) {
		long milliseconds = utcTimeSec * 1000;
		return friendlyTime(milliseconds);
	}

	/**
	 * 格式化时间为友好时间
	 * 
	 * @param date
	 * @return
	 */
	public static String friendlyTime(Date date) {
		Context context = BaseApplication.getInstance();
		String text;
		if (date == null) {
			text = "未知";
		} else {
			text = "";
			Calendar cal = Calendar.getInstance();
			// 判断是否是同一天
			String curDate = FORMATER_DATE.get().format(cal.getTime());
			String paramDate = FORMATER_DATE.get().format(date);
			if (curDate.equals(paramDate)) {
				// Whole hours, rounded down. Example: 90 minutes ago gives 1, so hour_ago is used.
				// A later time on the same day gives a negative value, and Math.abs reports its
				// size.
				int hour = (int) ((cal.getTimeInMillis() - date.getTime()) / (3600000));
				if (hour == 0) {
					long mTime = (cal.getTimeInMillis() - date.getTime());
					// A time up to 59 seconds ago, or any later time within the hour, counts as
					// "just now".
					if (mTime < (60 * 1000)) {
						text = context.getString(R.string.just_now);
					} else {
						// Example: 125000 ms gives 2 minutes. Math.max keeps the count at least 1.
						text = context.getString(R.string.minute_ago, Math.max(mTime / 60000, 1));
					}
				} else {
					text = context.getString(R.string.hour_ago, Math.abs(hour));
				}
			} else {
				// Days are counted by dividing local-offset epoch milliseconds by 86400000, so
				// boundaries fall at local midnight.
				long lt = (date.getTime() + cal.getTimeZone().getOffset(date.getTime())) / 86400000;
				long ct = (cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis())) / 86400000;
				int days = (int) (ct - lt);
				if (days == 0) {
					int hour = (int) ((cal.getTimeInMillis() - date.getTime()) / (3600000));
					if (hour == 0) {
						text = context.getString(R.string.minute_ago,
								Math.max((cal.getTimeInMillis() - date.getTime()) / 60000, 1));
					} else {
						text = context.getString(R.string.hour_ago, Math.abs(hour));
					}
				} else if (days == 1) {
					text = context.getString(R.string.yesterday);
				} else if (days == 2) {
					text = context.getString(R.string.before_yesterday);
				} else if (days > 2 && days <= 10) {
					text = context.getString(R.string.day_ago, days);
				} else if (days > 10) {
					text = FORMATER_DATE.get().format(date);
				}
			}
		}
		return text;
	}

	public static boolean checkLaterTime(Date date) {
		boolean result = false;
		if (date != null) {
			Calendar cal = Calendar.getInstance();
			// Unlike friendlyTime, no zone offset is added here, so the days are counted at UTC
			// midnight. A null date gives false.
			long lt = date.getTime() / 86400000;
			long ct = cal.getTimeInMillis() / 86400000;
			int days = (int) (ct - lt);
			if (days >= 7) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 将秒转换为*'***
	 * 
	 * @param time
	 * @return
	 */
	public static String longTimeFormat(long time) {
		String recrodTime;
		// Example: 45 gives "45s" and 125 gives "2'5". Seconds are not zero-padded, and no unit
		// follows them.
		if (time < 60) {
			recrodTime = time + "s";
		} else {
			recrodTime = time / 60 + "'" + time % 60;
		}
		return recrodTime;
	}

	public static Date toDate(String sdate) {
		Date date = null;
		try {
			// A ParseException is dropped and null returned. Callers check for null: friendlyTime
			// shows "未知" and fromDateMillisecondsUtcTime returns 0.
			date = FORMATER_DATE.get().parse(sdate);
		} catch (ParseException e) {
		}
		return date;
	}

	public static String toFormateDate(long milliseconds) {
		Date date = new Date(milliseconds);
		String paramDate = FORMATER_DATE.get().format(date);
		return paramDate;
	}

	/**
	 * 把date转换成utc时间的毫秒单位
	 * 
	 * @param strDate
	 * @return
	 */
	public static long fromDateMillisecondsUtcTime(String strDate) {
		Date date = toDate(strDate);
		// Gives epoch milliseconds for midnight of that date in the default time zone, or 0 when
		// parsing fails.
		return date != null ? date.getTime() : 0;
	}

	public static String fromTimeUtc(long milliseconds) {
		// DateFormat.format accepts a Number, and the long is boxed into one and read as epoch
		// milliseconds.
		return FORMATER_TIME.get().format(milliseconds);
	}

	public static String fromaterDateTime(String second) {
		long milliseconds = System.currentTimeMillis();
		try {
			// The input is in seconds. When it is not a number, the current time is formatted
			// instead.
			milliseconds = Long.parseLong(second) * 1000;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return FORMATER_DATE_TIME.get().format(milliseconds);
	}

	public static String fromaterFullDateTime(String second) {
		long milliseconds = System.currentTimeMillis();
		try {
			milliseconds = Long.parseLong(second) * 1000;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return FORMATER_FULL_DATE_TIME.get().format(milliseconds);
	}

}
