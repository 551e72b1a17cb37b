/*
 * Formats a Date or epoch milliseconds, given as a Long or as a decimal string, into date or
 * date-time text in the device's default time zone.
 */
package com.allara.latte.ec.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类.
 */
public class DateUtils {

  /**
   * The methods below use their own literal patterns and do not read these fields.
   */
  public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
  public static String DATE_PATTERN = "yyyy-MM-dd";

  public static String formatDate(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }

  public static String formatDateTime(Long time) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = new Date(time);
    return sdf.format(date);
  }

  /**
   * The string must hold decimal epoch milliseconds; Long.valueOf throws NumberFormatException
   * otherwise, including on null or empty input.
   */
  public static String formatDateTime(String time) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = new Date(Long.valueOf(time));
    return sdf.format(date);
  }

  public static String formatDate(Long time) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date(time);
    return sdf.format(date);
  }

  public static String formatDate(String time) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date(Long.valueOf(time));
    return sdf.format(date);
  }

  /**
   * Same as formatDate(Long) but with dots between year, month and day.
   */
  public static String formatDotDate(Long time) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
    Date date = new Date(time);
    return sdf.format(date);
  }

  /**
   * Unlike the other string overloads, null or empty input gives an empty string instead of
   * throwing.
   */
  public static String formatMinute(String time) {
    String date = "";
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    if (!TextUtils.isEmpty(time)) {
      date = sdf.format(new Date(Long.valueOf(time)));
    }
    return date;
  }

}
