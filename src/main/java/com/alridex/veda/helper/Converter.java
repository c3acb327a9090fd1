/*
 * Converts between the Gregorian (AD) and the Bikram Sambat (BS) calendar for the Nepali
 * calendar tab, and lays the BS months out as the tab's pages (page = year index * 12 + month).
 * The month lengths come from the school server's nepaliCalendarMonthYearDate answer: per BS
 * year the 12 month lengths and start_day_of_year, the week day of 1 Baisakh (1 = Sunday ...
 * 7 = Saturday, as the month grid counts). 1 Baisakh always falls between 11 and 17 April of AD
 * year (BS - 57), so that week day fixes the AD date each year starts on. Without an answer, when
 * its years do not hold today, and for dates outside the years it covers, the table of BS years
 * 2070-2090 below is used (anchored on 1 Baisakh 2070 = 14 April 2013); dates outside both are
 * placed by whole 4-year cycles.
 * Day numbers, years and week days are written with Devanagari digits and names, as the tab shows
 * them; the titles read "<BS month> <BS year>".
 */
package com.alridex.veda.helper;

import androidx.fragment.app.FragmentActivity;

import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarData;
import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarDataResponse;
import com.alridex.veda.model.DateModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Converter {

    private static final String[] NEPALI_MONTHS = {"बैशाख", "जेठ", "असार", "साउन", "भदौ", "असोज",
            "कार्तिक", "मंसिर", "पुष", "माघ", "फागुन", "चैत"};
    private static final String[] ENGLISH_MONTHS_OF_NEPALI_MONTHS = {"Apr/May", "May/Jun", "Jun/Jul", "Jul/Aug",
            "Aug/Sep", "Sep/Oct", "Oct/Nov", "Nov/Dec", "Dec/Jan", "Jan/Feb", "Feb/Mar", "Mar/Apr"};
    private static final String[] ENGLISH_WEEK_DAYS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
    private static final String[] NEPALI_WEEK_DAYS = {"आइतबार", "सोमबार", "मंगलबार", "बुधबार", "बिहीबार",
            "शुक्रबार", "शनिबार"};
    private static final char[] NEPALI_DIGITS = {'०', '१', '२', '३', '४', '५', '६', '७', '८', '९'};

    /** First year of the built-in table and the AD date of its 1 Baisakh. */
    private static final int TABLE_FIRST_YEAR = 2070;
    private static final int TABLE_ANCHOR_AD_YEAR = 2013, TABLE_ANCHOR_AD_MONTH = 4, TABLE_ANCHOR_AD_DAY = 14;
    /** Days of Baisakh ... Chaitra for BS 2070 to 2090. */
    private static final int[][] TABLE = {
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2070
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2071
            {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2072
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2073
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2074
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2075
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2076
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2077
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2078
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2079
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2080
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2081
            {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30}, // 2082
            {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30}, // 2083
            {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30}, // 2084
            {31, 32, 31, 32, 30, 31, 30, 30, 29, 30, 30, 30}, // 2085
            {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30}, // 2086
            {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30}, // 2087
            {30, 31, 32, 32, 30, 31, 30, 30, 29, 30, 30, 30}, // 2088
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2089
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2090
    };
    /** Days in four BS years, the step used to place dates outside every known year. */
    private static final int DAYS_IN_FOUR_YEARS = 1461;

    /** One BS year: its number, month lengths, and the AD day (days since 1970-01-01) of 1 Baisakh. */
    private static class BsYear {
        final int year;
        final int[] months;
        final long startEpochDay;
        final int length;

        BsYear(int year, int[] months, long startEpochDay) {
            this.year = year;
            this.months = months;
            this.startEpochDay = startEpochDay;
            int sum = 0;
            for (int m : months) sum += m;
            this.length = sum;
        }
    }

    private static List<BsYear> tableYears;

    /** The years laid out as pages: the server's years, or the built-in table without them. */
    private final List<BsYear> years;

    /** A converter on the built-in table only (enough for digits, names and week days). */
    public Converter() {
        this.years = getTableYears();
    }

    /**
     * A converter on the server's BS years; the activity is not needed for the conversion. When
     * those years do not hold today (the tab opens on today's month), the built-in table is used.
     */
    public Converter(FragmentActivity activity, NepaliCalendarDataResponse nepaliCalendarDataResponse) {
        List<BsYear> fromServer = yearsFromResponse(nepaliCalendarDataResponse);
        java.util.Calendar today = java.util.Calendar.getInstance();
        long todayEpochDay = daysFromCivil(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        this.years = findIn(fromServer, todayEpochDay, 0) == null ? getTableYears() : fromServer;
    }

    // ------------------------------------------------------------------ pages (year * 12 + month)

    public int getCalendarSize() {
        return years.size() * 12;
    }

    public int getNumberOfDaysInSpecificMonth(int index) {
        return years.get(index / 12).months[index % 12];
    }

    /** Week day of the month's first day: 1 = Sunday ... 7 = Saturday. */
    public int getStartOfWeekInSpecificMonth(int index) {
        BsYear bsYear = years.get(index / 12);
        long day = bsYear.startEpochDay;
        for (int m = 0; m < index % 12; m++) day += bsYear.months[m];
        return weekDay(day);
    }

    /** The page title, e.g. "बैशाख २०८२". */
    public String getTitle(int index) {
        return NEPALI_MONTHS[index % 12] + " " + getEnglishEquivalentNepaliYear(years.get(index / 12).year);
    }

    /** For every page, the AD year its BS month starts in. */
    public Map<Integer, Integer> initialisePositionForEnglishYearToChange() {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        for (int y = 0; y < years.size(); y++) {
            BsYear bsYear = years.get(y);
            long day = bsYear.startEpochDay;
            for (int m = 0; m < 12; m++) {
                map.put(y * 12 + m, civilFromDays(day)[0]);
                day += bsYear.months[m];
            }
        }
        return map;
    }

    /** The AD months each BS month spans, Baisakh first. */
    public String[] getNepaliEquivalentEnglishMonthList() {
        return ENGLISH_MONTHS_OF_NEPALI_MONTHS.clone();
    }

    /**
     * The page of 1 Baisakh of BS year (englishYear + 56), the BS year in progress on 1 January of
     * that AD year, so the current month lies on or after it; 0 when that year is not laid out.
     */
    public int getCurrentYearIndex(int englishYear) {
        int bsYear = englishYear + 56;
        for (int y = 0; y < years.size(); y++) {
            if (years.get(y).year == bsYear) return y * 12;
        }
        return 0;
    }

    // ------------------------------------------------------------------ conversion

    /** Today's date in BS (month 0 = Baisakh). */
    public DateModel getCurrentNepaliDate() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        return getNepaliDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** The BS date of an AD date (month 1 = January); the answer's month is 0 = Baisakh. */
    public DateModel getNepaliDate(int year, int month, int day) {
        long epochDay = daysFromCivil(year, month, day);
        DateModel dateModel = findIn(years, epochDay, 0);
        if (dateModel == null) dateModel = findIn(getTableYears(), epochDay, 0);
        if (dateModel == null) {
            // Outside every known year: step whole 4-year cycles into the table and back.
            List<BsYear> table = getTableYears();
            BsYear first = table.get(0);
            BsYear last = table.get(table.size() - 1);
            int cycles = 0;
            long shifted = epochDay;
            while (shifted < first.startEpochDay) {
                shifted += DAYS_IN_FOUR_YEARS;
                cycles--;
            }
            while (shifted >= last.startEpochDay + last.length) {
                shifted -= DAYS_IN_FOUR_YEARS;
                cycles++;
            }
            dateModel = findIn(table, shifted, cycles * 4);
        }
        return dateModel;
    }

    private static DateModel findIn(List<BsYear> list, long epochDay, int yearOffset) {
        for (BsYear bsYear : list) {
            if (epochDay >= bsYear.startEpochDay && epochDay < bsYear.startEpochDay + bsYear.length) {
                long rest = epochDay - bsYear.startEpochDay;
                int m = 0;
                while (rest >= bsYear.months[m]) {
                    rest -= bsYear.months[m];
                    m++;
                }
                return new DateModel(bsYear.year + yearOffset, m, (int) rest + 1);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ names and digits

    /** The BS month name of a month number, 1 = Baisakh ... 12 = Chaitra. */
    public String getNepaliMonthByIndex(int month) {
        return NEPALI_MONTHS[(month - 1 + 12) % 12];
    }

    /** The year written with Devanagari digits. */
    public String getEnglishEquivalentNepaliYear(int year) {
        return toNepaliDigits(String.valueOf(year));
    }

    /** The day of the month written with Devanagari digits; empty for the grid's cells before day 1. */
    public String getEnglishEquivalentNepaliDay(int day) {
        if (day <= 0) return "";
        return toNepaliDigits(String.valueOf(day));
    }

    /** The Nepali name of an English week day ("Sun", "Monday"...); other text is returned as given. */
    public String getEnglishEquivalentNepaliWeek(String day) {
        if (day == null) return "";
        String key = day.trim().toLowerCase(Locale.ENGLISH);
        for (int i = 0; i < ENGLISH_WEEK_DAYS.length; i++) {
            if (key.startsWith(ENGLISH_WEEK_DAYS[i])) return NEPALI_WEEK_DAYS[i];
        }
        return day;
    }

    private static String toNepaliDigits(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            builder.append(c >= '0' && c <= '9' ? NEPALI_DIGITS[c - '0'] : c);
        }
        return builder.toString();
    }

    // ------------------------------------------------------------------ year lists

    private static List<BsYear> yearsFromResponse(NepaliCalendarDataResponse response) {
        List<BsYear> list = new ArrayList<>();
        if (response == null || response.getData() == null) return list;
        for (NepaliCalendarData data : response.getData()) {
            if (data == null || data.getMonths() == null || data.getMonths().size() < 12) continue;
            int[] months = new int[12];
            for (int m = 0; m < 12; m++) months[m] = data.getMonths().get(m);
            list.add(new BsYear(data.getYear(), months, baisakhFirst(data.getYear(), data.getStart_day_of_year())));
        }
        Collections.sort(list, (a, b) -> Integer.compare(a.year, b.year));
        return list;
    }

    /** The AD day between 11 and 17 April of year (bsYear - 57) that falls on the given week day. */
    private static long baisakhFirst(int bsYear, int startDayOfYear) {
        long day = daysFromCivil(bsYear - 57, 4, 11);
        while (weekDay(day) != startDayOfYear && day < daysFromCivil(bsYear - 57, 4, 17)) day++;
        return day;
    }

    private static synchronized List<BsYear> getTableYears() {
        if (tableYears == null) {
            List<BsYear> list = new ArrayList<>();
            long start = daysFromCivil(TABLE_ANCHOR_AD_YEAR, TABLE_ANCHOR_AD_MONTH, TABLE_ANCHOR_AD_DAY);
            for (int i = 0; i < TABLE.length; i++) {
                BsYear bsYear = new BsYear(TABLE_FIRST_YEAR + i, TABLE[i], start);
                list.add(bsYear);
                start += bsYear.length;
            }
            tableYears = Collections.unmodifiableList(list);
        }
        return tableYears;
    }

    // ------------------------------------------------------------------ Gregorian day arithmetic

    /** Days since 1970-01-01 of a Gregorian date (month 1 = January). */
    private static long daysFromCivil(int year, int month, int day) {
        long y = month <= 2 ? year - 1 : year;
        long era = (y >= 0 ? y : y - 399) / 400;
        long yoe = y - era * 400;
        long doy = (153L * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
        long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        return era * 146097 + doe - 719468;
    }

    /** The Gregorian {year, month, day} of a day counted from 1970-01-01. */
    private static int[] civilFromDays(long epochDay) {
        long z = epochDay + 719468;
        long era = (z >= 0 ? z : z - 146096) / 146097;
        long doe = z - era * 146097;
        long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
        long y = yoe + era * 400;
        long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
        long mp = (5 * doy + 2) / 153;
        long d = doy - (153 * mp + 2) / 5 + 1;
        long m = mp < 10 ? mp + 3 : mp - 9;
        return new int[]{(int) (m <= 2 ? y + 1 : y), (int) m, (int) d};
    }

    /** Week day of a day counted from 1970-01-01 (a Thursday): 1 = Sunday ... 7 = Saturday. */
    private static int weekDay(long epochDay) {
        return (int) (((epochDay + 4) % 7 + 7) % 7) + 1;
    }
}
