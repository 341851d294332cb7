package com.tallafen.banji.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats used on the screens and conversions between milliseconds and text.
 */
public class TimeUtils {

  public static final SimpleDateFormat PAY_ORDER_SDF =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
  public static final SimpleDateFormat ORDER_SDF =
      new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
  public static final SimpleDateFormat REFUND_SDF =
      new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
  public static final SimpleDateFormat LOGISTICS_SDF =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
  /** Day precision, parsed from "year-month-day" by the footprint calendar. */
  public static final SimpleDateFormat INVITE_SDF =
      new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
  /** Split on "." by the footprint screen, so it must stay year.month.day. */
  public static final SimpleDateFormat LIVING_SDF =
      new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
  public static final SimpleDateFormat CHINESE_MDHM =
      new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
  public static final SimpleDateFormat FOOT_PRINT_SDF =
      new SimpleDateFormat("MM月dd日", Locale.getDefault());
  public static final SimpleDateFormat BANK_YM =
      new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

  public enum TimeUnit {
    MSEC, SEC, MIN, HOUR, DAY
  }

  public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
    return format.format(new Date(milliseconds));
  }

  public static String milliseconds2String(long milliseconds, String pattern) {
    return milliseconds2String(milliseconds, new SimpleDateFormat(pattern, Locale.getDefault()));
  }

  /**
   * Unparseable text gives -1.
   */
  public static long string2Milliseconds(String time, SimpleDateFormat format) {
    try {
      return format.parse(time).getTime();
    } catch (ParseException e) {
      return -1;
    }
  }

  public static long milliseconds2Unit(long milliseconds, TimeUnit unit) {
    switch (unit) {
      case SEC:
        return milliseconds / 1000;
      case MIN:
        return milliseconds / 60000;
      case HOUR:
        return milliseconds / 3600000;
      case DAY:
        return milliseconds / 86400000;
      default:
        return milliseconds;
    }
  }

  public static long getCurTimeMills() {
    return System.currentTimeMillis();
  }

  /**
   * A message time: "刚刚" within a minute, minutes or hours ago within a day, "昨天 HH:mm"
   * for yesterday, else the date.
   */
  public static String getFormatNumberString(long milliseconds) {
    long span = System.currentTimeMillis() - milliseconds;
    if (span < 60000) {
      return "刚刚";
    } else if (span < 3600000) {
      return span / 60000 + "分钟前";
    }
    Calendar today = Calendar.getInstance();
    today.set(Calendar.HOUR_OF_DAY, 0);
    today.set(Calendar.MINUTE, 0);
    today.set(Calendar.SECOND, 0);
    today.set(Calendar.MILLISECOND, 0);
    long startOfToday = today.getTimeInMillis();
    if (milliseconds >= startOfToday) {
      return span / 3600000 + "小时前";
    } else if (milliseconds >= startOfToday - 86400000) {
      return "昨天 " + milliseconds2String(milliseconds, "HH:mm");
    }
    return milliseconds2String(milliseconds, INVITE_SDF);
  }

  /**
   * A countdown as HH:mm:ss, hours not capped at 24.
   */
  public static String msecToTime(long milliseconds) {
    long seconds = milliseconds / 1000;
    return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600,
        seconds % 3600 / 60, seconds % 60);
  }

  /**
   * The number of days in the month (month 1-12).
   */
  public static int getLastDayToInt(int year, int month) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, month - 1, 1);
    return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
  }

  /**
   * The {year, month} of the month before the given one (month 1-12); the footprint calendar
   * shows that month and the given one.
   */
  public static int[] getNextMonthInts(int year, int month) {
    return month == 1 ? new int[]{year - 1, 12} : new int[]{year, month - 1};
  }
}
