/*
 * Turns a date held in ICU's ChineseCalendar into Chinese text: the year's name in the sixty-year
 * cycle, and the month and day names with a leap-month prefix. The constructor copies the year,
 * month, day and leap flag once, so later changes to the calendar do not reach this object.
 */
package lib.util.date;

import android.icu.util.ChineseCalendar;

/**
 * A day in the Chinese lunar calendar.
 */
public class Lunar {
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String DIGITS = "一二三四五六七八九十";

    private final int year;
    private final int month;
    private final int day;
    private final boolean leap;

    public Lunar(ChineseCalendar cal) {
        year = cal.get(ChineseCalendar.EXTENDED_YEAR);
        // MONTH is counted from 0, which matches the MONTHS index used in getYM.
        month = cal.get(ChineseCalendar.MONTH);
        day = cal.get(ChineseCalendar.DAY_OF_MONTH);
        leap = cal.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * The year's name in the sixty-year cycle, e.g. "甲子".
     */
    public String cyclical() {
        // With n = year - 1, year 1 gives stem 0 and branch 0; the pair repeats every 60 years,
        // the least common multiple of 10 and 12.
        int n = year - 1;
        return "" + STEMS.charAt(n % 10) + BRANCHES.charAt(n % 12);
    }

    /**
     * Month and day, e.g. "正月初一", "闰四月廿三".
     */
    public String getYM() {
        String d;
        // Days 10, 20 and 30 have their own names; the general rule would index DIGITS with -1 for
        // them.
        if (day == 10) {
            d = "初十";
        } else if (day == 20) {
            d = "二十";
        } else if (day == 30) {
            d = "三十";
        } else {
            // Day 23 gives TENS[2] followed by DIGITS.charAt(2); day 5 gives TENS[0] followed by
            // DIGITS.charAt(4).
            d = TENS[day / 10] + DIGITS.charAt(day % 10 - 1);
        }
        return (leap ? "闰" : "") + MONTHS[month] + "月" + d;
    }
}
