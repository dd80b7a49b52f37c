package lib.util;

import android.content.res.Resources;
import android.icu.util.ChineseCalendar;

import com.bratetix.commonapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import lib.util.date.Lunar;

/**
 * Times are milliseconds since 1970 unless a name ends in S (seconds).
 */
public class DateUtil {

    public static long getCurrentMS() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeMS() {
        return System.currentTimeMillis();
    }

    public static long getCurrentUtcMS() {
        // Epoch milliseconds do not depend on a time zone, so this is the same instant as
        // getCurrentMS.
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
    }

    /**
     * Midnight at the start of today.
     */
    public static long getCurrentDayMS() {
        Calendar cal = Calendar.getInstance();
        // Midnight is in the device's default time zone.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static String getCurrentDate(String pattern) {
        return formatDate(getCurrentMS(), pattern);
    }

    public static String formatDate(long ms, String pattern) {
        // A new SimpleDateFormat is made on each call, as one instance cannot be shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    /**
     * The time the text stands for in the pattern; text that does not parse gives now.
     */
    public static long formatDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (Exception e) {
            // A failed parse, including null text, gives the current time, which callers cannot
            // tell apart from a real "now".
            return getCurrentMS();
        }
    }

    /**
     * Now moved by amount units of the Calendar field.
     */
    public static long getDateOffCurrent(int field, int amount) {
        return getDateOff(getCurrentMS(), field, amount);
    }

    public static long getDateOff(long ms, int field, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ms);
        // Calendar.add carries over and clamps. The 31st plus one month gives the last day of a
        // shorter month.
        cal.add(field, amount);
        return cal.getTimeInMillis();
    }

    public static long getDateOff(String date, int field, int amount, String pattern) {
        return getDateOff(formatDate(date, pattern), field, amount);
    }

    /**
     * Calendar.DAY_OF_WEEK of the time: 1 is Sunday, 7 Saturday.
     */
    public static int getDayInWeek(long ms) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ms);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayInWeek(String date, String pattern) {
        return getDayInWeek(formatDate(date, pattern));
    }

    public static Lunar getNowNongLi() {
        return new Lunar(new ChineseCalendar(new Date(getCurrentMS())));
    }

    public static String getFixedTime(Resources res, long ms) {
        return getFixedTime(res, ms, "yyyy-MM-dd HH:mm");
    }

    public static String getFixedTime(Resources res, long ms, String pattern) {
        return getFixedTime(res, ms, pattern, -1);
    }

    /**
     * How long ago the time was: "just now" within a minute, then minutes, then hours within a
     * day; older times show as days ago while fewer than maxDays (-1: never), else in the pattern.
     */
    public static String getFixedTime(Resources res, long ms, String pattern, int maxDays) {
        // A time in the future gives a negative ago and so shows as "just now".
        long ago = getCurrentMS() - ms;
        if (ago < 60 * 1000L) {
            return res.getString(R.string.lib_time_just_now);
        } else if (ago < 60 * 60 * 1000L) {
            // Integer division rounds down: 119 s ago is 1 minute.
            return res.getString(R.string.lib_time_minutes_ago, (int) (ago / 60000L));
        } else if (ago < 24 * 60 * 60 * 1000L) {
            return res.getString(R.string.lib_time_hours_ago, (int) (ago / 3600000L));
        }
        long days = ago / (24 * 60 * 60 * 1000L);
        // With maxDays -1, days (at least 1 here) is never smaller, so the pattern is used. With
        // maxDays 7, ages from 1 to 6 days show as days ago.
        if (days < maxDays) {
            return res.getString(R.string.lib_time_days_ago, (int) days);
        }
        return formatDate(ms, pattern);
    }

    /**
     * A count down: "1 d 02:03:04" while a day or more is left (style 0), else "02:03:04".
     */
    public static String formatDuring(Resources res, long ms, int style) {
        // Negative durations count as 0 and show as 00:00:00.
        long s = Math.max(ms, 0) / 1000;
        long days = s / 86400;
        if (style == 0 && days > 0) {
            // For example, 93784000 ms is 93784 s, which shows as 1 day, 02:03:04.
            return res.getString(R.string.lib_time_during_days, (int) days, (int) (s % 86400 / 3600), (int) (s % 3600 / 60), (int) (s % 60));
        }
        // Hours are not capped at 24, so with style 1, 90000 s shows as 25:00:00. Locale.US keeps
        // the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /**
     * A length of time given in seconds, in the pattern: (3725, "HH:mm:ss") gives "01:02:05".
     */
    public static String formatCountDownTimeS(long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // UTC makes the seconds read as a length of time instead of a local clock time. HH still
        // wraps at 24, so 90000 s shows 01:00:00.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }
}
