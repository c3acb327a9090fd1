/*
 * Android helper that converts server date and time strings to display text and back, opens date
 * and time pickers, stores timeline settings and cached homework as JSON in shared preferences,
 * and shows toasts and permission dialogs. Picker methods put display text in a TextView and give
 * the listener a machine format; the next open reads that text back and falls back to the current
 * date or time if it does not parse. Timeline keys end with the static userName, which only the
 * constructor sets, so an instance must exist first. Several methods call Locale.setDefault with
 * English, changing every later default-locale formatter.
 */
package com.alridex.veda.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.MyApplication;
import com.alridex.veda.interfaces.DateSelectedListener;
import com.alridex.veda.model.TimelineHomeworkModel;
import com.alridex.veda.model.TimelineSettingModel;
import com.google.gson.GsonBuilder;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;

public class Utilities {

    private Map<String, String> nepaliToEnglishMonth = new LinkedHashMap<>();
    private Context mContext;
    private String selectedLanguage;
    /**
     * Default shared preferences, read by checkDateToCallPaymentGatewayApi for its stored date.
     */
    SharedPreferences preferences;
    /**
     * Default windows written into each new timeline setting; the "H:mm" text is later split on
     * ':' by getFirstSplitText and getSecondSplitText, so the colon must stay.
     */
    public static String DEFAULT_TIME_MORNING_FROM = "7:00";
    public static String DEFAULT_TIME_MORNING_TO = "10:00";
    public static String DEFAULT_TIME_EVENING_FROM = "14:00";
    public static String DEFAULT_TIME_EVENING_TO = "18:00";
    /**
     * Static and shared by all instances; every timeline key is "timelineSettings" or
     * "timelineHomework" plus this value, so separate users get separate entries.
     */
    public static String userName ;

    /**
     * Both userName and selectedLanguage are read only when the "selectedLanguage" key exists;
     * without it the language becomes "en" and userName keeps whatever an earlier instance stored
     * (null if none, which turns the keys into "...null").
     */
    public Utilities(Context context) {
        mContext = context;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
                MyApplication.getInstance().getAppContext());
        if (sp.contains("selectedLanguage")) {
            this.selectedLanguage = sp.getString("selectedLanguage", "");
            this.userName = sp.getString("userName","");
        }
        else
            this.selectedLanguage = "en";

        preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getAppContext());
    }

    /**
     * Stops at the first permission that is not granted; an empty array grants nothing to check
     * and returns true.
     */
    public static boolean checkPermissions(Context context, String[] permArray) {

        for (String perm : permArray) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null activity counts as not finishing, so callers that skip work on a finishing activity
     * still go ahead.
     */
    public static boolean isActivityFinishing(Activity activity) {
        if (activity == null) {
            return false;
        }
        return activity.isFinishing();
    }

    /**
     * Returns everything from the last dot on, dot included, so a path ending ".jpg" gives ".jpg".
     * Without any dot lastIndexOf gives -1 and substring throws StringIndexOutOfBoundsException; a
     * dot in a folder name with none in the file name returns the tail from that folder dot.
     */
    public static String checkFileType(Uri uri) {
        String fileExtension = uri.toString();
        return fileExtension.substring(fileExtension.lastIndexOf("."));
    }
    /**
     * Same rule as checkFileType, applied to a plain string instead of a Uri.
     */
    public static String checkFileTypeSource(String uri) {
        String fileExtension = uri;
        return fileExtension.substring(fileExtension.lastIndexOf("."));
    }

    /**
     * The dialog is cancelable, so back or an outside tap closes it without opening settings; only
     * "Ok" goes to the app's settings page.
     */
    public static void openPermissionAlert(Context context, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openFileSettingForPermission(context);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Opens the system details page of this package, where the user can grant permissions by hand.
     * The intent sets no new-task flag, so callers pass an Activity context.
     */
    public static void openFileSettingForPermission(Context context) {
        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(i);
    }

    /**
     * Any network in the CONNECTED state counts, whatever its type; a missing ConnectivityManager
     * or a null list both give false.
     */
    public boolean hasInternetConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) MyApplication.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] nets = cm.getAllNetworkInfo();
            if (nets != null) {
                for (NetworkInfo net : nets) {
                    if (net.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
                return false;
            } else
                return false;
        } else {
            return false;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still presses call, so
     * no call permission is needed.
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        mContext.startActivity(intent);
    }

    /**
     * Builds a "... ago" label from the gap between a GMT timestamp and now. Units step down from
     * days to hours, minutes and seconds, and more than 30 days turns into whole 30-day months.
     * Worked example: a gap of 65 days gives 65 / 30 = "2 month ago"; a gap of 90 minutes gives 1
     * hour, since hours are truncated.
     */
    public static String duration(String date) {
        String time = "";
        try {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The server string is read as GMT; formatting it in the device zone and parsing it
            // back with the same formatter keeps the same instant.
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date parsedDate = format.parse(date);
            format.setTimeZone(TimeZone.getDefault());
            parsedDate = format.parse(format.format(parsedDate));
            Date now = new Date();
            long diff = now.getTime() - parsedDate.getTime();
            diff = diff / 1000;
            long diffMinutess = diff / 60;
            long diffHourss = diffMinutess / 60;
            long diffDayss = diffHourss / 24;
            // A timestamp in the future fails this test and the method returns "", the same result
            // as an unparseable or null input, which both end in the catch.
            if (parsedDate.before(now)) {
                if (!String.valueOf(diffDayss).equals("0")) {
                    time = diffDayss + " days ago";
                    if (diffDayss > 30) {
                        time = (diffDayss / 30) + " month ago";
                    }
                } else if (!String.valueOf(diffHourss).equals("0")) {
                    time = diffHourss + " hour ago";
                } else if (!String.valueOf(diffMinutess).equals("0")) {
                    time = diffMinutess + " minute ago";
                } else {
                    time = diff + " second ago";
                }
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Turns "yyyy-MM-dd hh:mm:ss" into "dd MMM, yyyy"; only the date part reaches the output. On
     * failure the buffer stays empty and "" is returned.
     */
    public String getDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        StringBuffer date = new StringBuffer();
        try {
            Date original = sdf.parse(dateString);
            String day = (String) android.text.format.DateFormat.format("dd", original);
            String month = (String) android.text.format.DateFormat.format("MMM", original);
            String year = (String) android.text.format.DateFormat.format("yyyy", original);
            date.append(day);
            date.append(" ");
            date.append(month);
            date.append(", ");
            date.append(year);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(date);
    }

    /**
     * Takes "yyyy-MM-dd" and returns the four-digit year, or "" when parsing fails.
     */
    public String getYear(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String year = "";
        try {
            Date original = sdf.parse(dateString);
            year = (String) android.text.format.DateFormat.format("yyyy", original);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Like getYear, but the input is day-first "dd/MM/yyyy".
     */
    public String getYear2(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String year = "";
        try {
            Date original = sdf.parse(dateString);
            year = (String) android.text.format.DateFormat.format("yyyy", original);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Takes day-first "dd/MM/yyyy" and returns the full month name, or "" on failure.
     */
    public String getMonth2(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String month = "";
        try {
            Date original = sdf.parse(dateString);
            month = (String) android.text.format.DateFormat.format("MMMM", original);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * Returns "dd  MMM" with two spaces between day and month; "" on failure.
     */
    public String getDayAndMonth(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        StringBuffer date = new StringBuffer();
        try {
            Date original = sdf.parse(dateString);
            String day = (String) android.text.format.DateFormat.format("dd", original);
            String month = (String) android.text.format.DateFormat.format("MMM", original);
            date.append(day);
            date.append("  ");
            date.append(month);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(date);
    }

    /**
     * Gives a two-line label: "MMM dd", a line break, then "hh:mm a". The input is read as UTC,
     * and the day, month and time are all shown in the device zone.
     */
    public String getDayAndMonth2(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuffer date = new StringBuffer();
        try {
            Date original = sdf.parse(dateString);
            String day = (String) android.text.format.DateFormat.format("dd", original);
            String month = (String) android.text.format.DateFormat.format("MMM", original);

            // Locale.UK keeps the hour, minute and AM/PM marker fixed whatever the device
            // language; only the zone follows the device.
            final SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a", Locale.UK);
            sdf2.setTimeZone(TimeZone.getDefault());
            String time = sdf2.format(original);
            date.append(month);
            date.append(" ");
            date.append(day);
            date.append(System.getProperty("line.separator"));
            date.append(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(date);
    }

    /**
     * Returns the two-digit day; on failure it returns a single space rather than "", unlike the
     * year helpers.
     */
    public String getDayInt(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String day = " ";
        try {
            Date original = sdf.parse(dateString);
            day = (String) android.text.format.DateFormat.format("dd", original);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Returns the short weekday name for a "yyyy-MM-dd" string, formatted in the default locale; a
     * single space on failure.
     */
    public String getDayString(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String day = " ";
        try {
            Date original = sdf.parse(dateString);
            day = (String) android.text.format.DateFormat.format("EEE", original);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Returns the full month name; a single space on failure.
     */
    public String getMonth(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String month = " ";
        try {
            Date original = sdf.parse(dateString);
            month = (String) android.text.format.DateFormat.format("MMMM", original);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * Joda parses the string as ISO, and month "MM" from 01 to 12 indexes the English name table
     * from 0. A string that is not ISO makes the DateTime constructor throw, and nothing here
     * catches that.
     */
    public String getMonthDate(String date) {
        String[] monthArray = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        DateTime dateTime = new DateTime(date);
        String month = dateTime.toString("MM");
        int m = Integer.parseInt(month);
        return monthArray[(m - 1)];
    }

    /**
     * Drops the first ten characters, the "yyyy-MM-dd" date part, and parses the rest as "hh:mm
     * aa", then formats it back with the same pattern. Returns null if parsing fails, and a string
     * shorter than ten characters makes substring throw.
     */
    public String getTime(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        String timeString = null;
        String sub = dateString.substring(10);
        try {
            Date date = sdf.parse(sub);
            timeString = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * Changes "EEE, MMM dd, yyyy" text into "yyyy-MM-dd"; returns null on failure, not "".
     */
    public String convertAbsentNoteDate(String str_date) {
        String updatedDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(str_date));
            updatedDate = sdf2.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return updatedDate;
    }

    /**
     * Changes day-first "dd/MM/yyyy" into "yyyy-MM-dd"; returns null on failure.
     */
    public String convertDate2(String str_date) {
        String updatedDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(str_date));
            updatedDate = sdf2.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return updatedDate;
    }

    /**
     * Gives the epoch milliseconds of six o'clock in the morning, device zone, on the given day,
     * or 0 on failure.
     */
    public long getMillisecond(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);
        long milliSecond = 0;
        try {
            Date original = sdf.parse(date);
            String day = sdf.format(original);
            // The parse pattern has no AM/PM field, so parsing stops after "06:00" and ignores "
            // AM"; hour 6 on the 12-hour "hh" field is taken as morning.
            String time = "06:00 AM";
            milliSecond = sdf2.parse(day + " " + time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliSecond;
    }

    /**
     * Changes "yyyy-MM-dd" into "dd MMM, yyyy" with English month names; null on failure.
     */
    public String getBlogDate(String str_date) {
        String updatedDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        try {
            updatedDate = sdf2.format(sdf.parse(str_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return updatedDate;
    }

    /**
     * Reads a GMT "yyyy-MM-dd HH:mm:ss" stamp and shows it in the device zone as "dd MMM yyyy
     * hh:mm". The output has a 12-hour clock and no AM/PM marker, so morning and evening print the
     * same. The format-and-parse step in GMT keeps the same instant.
     */
    public static String convertTime(String date) {
        String convertedTime = "";
        SimpleDateFormat simpleDateFormat;
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
            String timeZoneConvert = simpleDateFormat.format(simpleDateFormat.parse(date));
            Date parsedDate = simpleDateFormat.parse(timeZoneConvert);
            simpleDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            convertedTime = simpleDateFormat.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedTime;
    }

    /**
     * The input is read in the fixed offset GMT+5:45. The output formatter keeps the device zone,
     * so a device in that offset shows the same wall time, and any other zone shows the shifted
     * time. Returns "" on failure.
     */
    public static String convertIntoDateAndTime(String dateFormat) {

        try {
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+5:45"));
            Date d = sdf.parse(dateFormat);
            SimpleDateFormat sdfs = new SimpleDateFormat("dd MMM, hh:mm a",Locale.getDefault());
            return sdfs.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Keeps only the "yyyy-MM-dd" part of a full timestamp, all in the device zone; "" on failure.
     */
    public static String excludeTime(String dateFormat) {

        try {
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
            Date d = sdf.parse(dateFormat);
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
            return sdfs.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes a date-only string as midnight GMT and shows it as "dd MMM, yyyy" in the device zone.
     * Empty input returns "" at once.
     */
    public static String formatToClientDate(String dateString) {
        if (dateString.isEmpty()) {
            return "";
        }

        SimpleDateFormat simpleDateFormat;
        String timeZoneConvert = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Worked example: in a zone five hours behind GMT, midnight GMT of day D is 19:00 on
            // the day before, so the next format step writes the previous day and the label is one
            // day earlier. Zones at or ahead of GMT keep day D.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));

            Date parsedDate = simpleDateFormat.parse(dateString);

            // The zone switch must come between the parse and the format; that switch is where the
            // day can move, as traced above.
            simpleDateFormat.setTimeZone(TimeZone.getDefault());

            timeZoneConvert = simpleDateFormat.format(parsedDate);

            parsedDate = simpleDateFormat.parse(timeZoneConvert);

            simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());

            timeZoneConvert = simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeZoneConvert;
    }

    /**
     * Same GMT-to-device conversion as formatToClientDate, ending in "dd MMM" with no year. It has
     * no empty-string check, so "" goes on to the parser, fails and returns "".
     */
    public static String formatToClientDateDayAndMonth(String dateString) {

        SimpleDateFormat simpleDateFormat;
        String timeZoneConvert = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));

            Date parsedDate = simpleDateFormat.parse(dateString);

            simpleDateFormat.setTimeZone(TimeZone.getDefault());

            timeZoneConvert = simpleDateFormat.format(parsedDate);

            parsedDate = simpleDateFormat.parse(timeZoneConvert);

            simpleDateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());

            timeZoneConvert = simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeZoneConvert;
    }

    /**
     * Same steps and output as formatToClientDate, without the early return for empty input.
     */
    public static String formatToLeaveNoteDate(String dateString) {

        SimpleDateFormat simpleDateFormat;
        String timeZoneConvert = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));

            Date parsedDate = simpleDateFormat.parse(dateString);

            simpleDateFormat.setTimeZone(TimeZone.getDefault());

            timeZoneConvert = simpleDateFormat.format(parsedDate);

            parsedDate = simpleDateFormat.parse(timeZoneConvert);

            simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());

            timeZoneConvert = simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeZoneConvert;
    }

    /**
     * Same as formatToClientDateDayAndMonth; the last formatter gets no explicit zone, so it uses
     * the device zone anyway.
     */
    public static String getDateMonth(String dateString) {

        SimpleDateFormat simpleDateFormat;
        String timeZoneConvert = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));

            Date parsedDate = simpleDateFormat.parse(dateString);

            simpleDateFormat.setTimeZone(TimeZone.getDefault());

            timeZoneConvert = simpleDateFormat.format(parsedDate);

            parsedDate = simpleDateFormat.parse(timeZoneConvert);

            simpleDateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);

            timeZoneConvert = simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeZoneConvert;
    }

    /**
     * Reads and writes with the device zone and the default locale, so no zone shift happens here.
     * Month names and AM/PM follow the default locale, which the picker methods may have set to
     * English. Returns "" on failure.
     */
    public static String convertGpsTime(String dateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdfs = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
            Date parsedDate = sdf.parse(dateString);
            return sdfs.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses "yyyy-MM-dd" as midnight in the device zone; returns null on failure, so callers must
     * check before use.
     */
    public static Date formatDate(String date) {
       SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
       Date parsedDate = null;

       try {
           parsedDate = simpleDateFormat.parse(date);
       }
       catch (ParseException e) {
           e.printStackTrace();
       }

       return parsedDate;
    }

    /**
     * Counts days inclusively, so both end dates count: date2 three days after date1 gives 3 + 1 =
     * "4 days". A null date throws inside the try and gives "0 days".
     */
    public static String getDifferenceDays(Date date1, Date date2) {
        int days = 0;
        try {
            long diff = date2.getTime() - date1.getTime();
            // The millisecond gap is truncated to whole days before adding one. A gap of 23 hours,
            // such as across a clock change, truncates to 0 and so gives "1 day".
            days = ((int) (diff / (1000*60*60*24))) + 1;

            // Zero comes from a gap between minus one and minus two days, because truncation goes
            // toward zero; it is reported as "1 day" like a same-day range.
            if (days == 0) {
                return "1 day";
            }
            else if (days == 1) {
                return "1 day";
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return days + " days";
    }

    /**
     * Returns the saved settings as a mutable list, or null when no value is stored under this
     * user's key.
     */
    public static List<TimelineSettingModel> getTimelineSetting(){
        List<TimelineSettingModel> savedTimelineSettingList;
        savedTimelineSettingList = new ArrayList<>();

        String savedTimelineSetting = MyApplication.getSharedPreference().getString("timelineSettings" + userName, null);
        // Gson returns null for null input, which is how a missing preference ends up in the null
        // branch. A stored "[]" gives an empty list, not null.
        TimelineSettingModel[] savedTimelineSettingArray = new GsonBuilder().create().fromJson(savedTimelineSetting, TimelineSettingModel[].class);
        if(savedTimelineSettingArray != null){
            savedTimelineSettingList.addAll(Arrays.asList(savedTimelineSettingArray));
            return savedTimelineSettingList;
        }
        else {
            return null;
        }
    }

    /**
     * Writes three enabled entries in a fixed order: index 0 is the morning GPS setting, index 1
     * the evening GPS setting and index 2 homework. showBusRouteInTimeline and
     * showHomeworkInTimeline read them by these positions. The parameter hides the static
     * userName, so the key uses the name passed in.
     */
    public static void saveDefaultTimelineSetting(String userName){
        List<TimelineSettingModel> savedTimelineSettingList = new ArrayList<>();
        String [] savedTimelineSettingTitle = {"Gps Morning", "Gps Evening", "Homework"};

        // Every entry gets both the morning and the evening windows; the readers use only the
        // morning times of entry 0 and the evening times of entry 1.
        for(int i = 0; i <= 2; i++){
            TimelineSettingModel timelineSettingModel = new TimelineSettingModel();
            timelineSettingModel.setTitle(savedTimelineSettingTitle[i]);
            timelineSettingModel.setChecked(true);
            timelineSettingModel.setTimeFromMorning(DEFAULT_TIME_MORNING_FROM);
            timelineSettingModel.setTimeToMorning(DEFAULT_TIME_MORNING_TO);
            timelineSettingModel.setTimeFromEvening(DEFAULT_TIME_EVENING_FROM);
            timelineSettingModel.setTimeToEvening(DEFAULT_TIME_EVENING_TO);
            savedTimelineSettingList.add(timelineSettingModel);
        }

        String timelineSettingsJson = new GsonBuilder().create().toJson(savedTimelineSettingList);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                AppController.getInstance().getAppContext()).edit();
        editor.putString("timelineSettings" + userName, timelineSettingsJson);
        editor.apply();
    }

    /**
     * Replaces the whole stored list for the current static userName; the list order must keep the
     * index layout written by saveDefaultTimelineSetting.
     */
    public static void saveToSharedPrefences(List<TimelineSettingModel> timelineSettings){

        String timelineSettingsJson = new GsonBuilder().create().toJson(timelineSettings);
        SharedPreferences.Editor editor = MyApplication.getSharedPreference().edit();
        editor.putString("timelineSettings" + userName, timelineSettingsJson);
        editor.apply();
    }

    /**
     * True when the current device hour and minute fall in an enabled GPS window: the morning
     * window of entry 0 or the evening window of entry 1. With no saved settings it returns false.
     */
    public static boolean showBusRouteInTimeline(){
        List<TimelineSettingModel> savedTimelineSetting = getTimelineSetting();

        if(savedTimelineSetting != null) {

            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);

            try {
                // Times must be "H:mm" text; a value without a colon or with non-digits throws,
                // the catch below swallows it, and the method returns false. A list with fewer
                // than two entries ends the same way.
                int morningFromHour = getFirstSplitText(savedTimelineSetting.get(0).getTimeFromMorning());
                int morningFromMinute = getSecondSplitText(savedTimelineSetting.get(0).getTimeFromMorning());
                int morningToHour = getFirstSplitText(savedTimelineSetting.get(0).getTimeToMorning());
                int morningToMinute = getSecondSplitText(savedTimelineSetting.get(0).getTimeToMorning());
                int eveningFromHour = getFirstSplitText(savedTimelineSetting.get(1).getTimeFromEvening());
                int eveningFromMinute = getSecondSplitText(savedTimelineSetting.get(1).getTimeFromEvening());
                int eveningToHour = getFirstSplitText(savedTimelineSetting.get(1).getTimeToEvening());
                int eveningToMinute = getSecondSplitText(savedTimelineSetting.get(1).getTimeToEvening());

                //for morning
                if (savedTimelineSetting.get(0).isChecked() && (inBetween(hour, morningFromHour, morningToHour))) {
                    // Worked example with the default morning 7:00 to 10:00: at 7:05 the hour
                    // equals the start hour and 5 >= 0, so this returns true. At 8:30 neither
                    // boundary hour matches and 8 > 7 returns true below.
                    if (hour == morningFromHour && minute >= morningFromMinute) {
                        return true;
                    }
                    // At the closing hour only minutes 1 up to the closing minute pass. With an
                    // end of 10:00, 10:00 itself fails minute > 0 and drops through to the evening
                    // check. With a start of 7:30, 7:10 fails every branch and is outside the
                    // window.
                    if (hour == morningToHour) {
                        if (minute > 0 && minute <= morningToMinute) {
                            return true;
                        }
                    } else if (hour > morningFromHour) {
                        return true;
                    }
                }
                //for evening
                if (savedTimelineSetting.get(1).isChecked() && (inBetween(hour, eveningFromHour, eveningToHour))) {
                    // The evening window of entry 1 uses the same rules as the morning window;
                    // with the defaults, 14:00 through 17:59 return true.
                    if (hour == eveningFromHour && minute >= eveningFromMinute) {
                        return true;
                    }
                    // As in the morning, a closing time of 18:00 leaves 18:00 itself outside the
                    // window.
                    if (hour == eveningToHour) {
                        if (minute > 0 && minute <= eveningToMinute) {
                            return true;
                        }
                    } else if (hour > eveningFromHour) {
                        return true;
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * When nothing is saved, homework shows by default, unlike the GPS windows, which default to
     * hidden.
     */
    public static boolean showHomeworkInTimeline(){
        List<TimelineSettingModel> savedTimelineSetting = getTimelineSetting();

        if(savedTimelineSetting != null) {
            // Expects at least three saved entries in the saveDefaultTimelineSetting order; this
            // call is not wrapped in a catch.
            return savedTimelineSetting.get(2).isChecked();
        }
        else{
            return true;
        }
    }

    /**
     * Hour part of "H:mm", for example "14:00" gives 14.
     */
    private static Integer getFirstSplitText(String str) {
        String[] arrSplit = str.split(":");
        String firstSplit = arrSplit[0];
        return Integer.parseInt(firstSplit);
    }

    /**
     * Minute part of "H:mm", for example "7:05" gives 5; a value without a colon throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Integer getSecondSplitText(String str) {
        String[] arrSplit = str.split(":");
        String secondSplit = arrSplit[1];
        return Integer.parseInt(secondSplit);
    }

    /**
     * Caches the whole homework model as JSON under the per-user "timelineHomework" key,
     * overwriting any earlier copy.
     */
    public static void saveTimelineHomework(TimelineHomeworkModel timelineHomeWorks){
        String timelineSettingsJson = new GsonBuilder().create().toJson(timelineHomeWorks);
        SharedPreferences.Editor editor = MyApplication.getSharedPreference().edit();
        editor.putString("timelineHomework" + userName, timelineSettingsJson);
        editor.apply();
    }

    public static void showDebug(String tag, String value){
    }

    /**
     * Returns null when the key is missing or when the stored JSON cannot be read, for example
     * when it has no message list, since every exception is swallowed. Otherwise it returns a
     * fresh model holding only the cached messages.
     */
    public static TimelineHomeworkModel getOfflineTimelineHomework(){
        TimelineHomeworkModel timelineHomeworkModel = new TimelineHomeworkModel();
        if(!MyApplication.getSharedPreference().contains("timelineHomework" + userName)){
            return null;
        }
        else{
            String timelineHomeWork = MyApplication.getSharedPreference().getString("timelineHomework" + userName, "[]");
            try {
                 // Copying into an array and back through Arrays.asList gives a fixed-size list:
                 // callers can replace elements but cannot add or remove them.
                 TimelineHomeworkModel.Message[] offlineHometimelineWork =  new GsonBuilder().create().fromJson(timelineHomeWork, TimelineHomeworkModel.class).getMessage().toArray(new TimelineHomeworkModel.Message[0]);
                timelineHomeworkModel.setMessage(Arrays.asList((offlineHometimelineWork)));
                return timelineHomeworkModel;
            }
            catch (Exception e){
            }
        }
        return  null;
    }


    /**
     * Uppercases the first character and every character that follows a single space, leaving all
     * others as they are: "hello world" becomes "Hello World", and "hELLO" becomes "HELLO". Tabs
     * and other whitespace do not start a word, and an empty string comes back empty.
     */
    public static String toFirstCharUpperAll(String str){
        StringBuffer result = new StringBuffer(str);
        for(int i=0; i<result.length(); i++){
            if((i == 0) || (result.charAt(i-1)) == ' '){
                result.setCharAt(i,Character.toUpperCase(result.charAt(i)));
            }
        }
        return result.toString();
    }

    /**
     * Both bounds count, so inBetween(10, 7, 10) is true; the timeline checks rely on this to
     * include the boundary hours.
     */
    public static boolean inBetween(int i, int minValueInclusive, int maxValueInclusive) {
        return (i >= minValueInclusive && i <= maxValueInclusive);
    }

    /**
     * Tints the view's existing background drawable. The color must be a form Color.parseColor
     * accepts, such as "#RRGGBB" or "#AARRGGBB", or it throws IllegalArgumentException; a view
     * with no background throws NullPointerException.
     */
    public static void setBackgroundDrawableColor(View v, String color){
        v.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Date picker for past dates. It starts on the date shown in tvDate, or on today when that
     * text does not parse, and after a pick the listener gets "yyyy-MM-dd" while tvDate shows "d
     * MMM, y".
     */
    public void openDatePicker(final Context context, final TextView tvDate, final DateSelectedListener dateSelectedListener) {
        final Calendar myCalendar = Calendar.getInstance();
        final Locale nepali = Locale.ENGLISH;
        // Sets the process-wide default locale to English, so the default-locale formatters below
        // write ASCII digits and English month names that formatDateForServer can parse back.
        Locale.setDefault(nepali);
        // A display string in "d MMM, y" becomes "yyyy-MM-dd"; empty or unparseable text gives "",
        // and setCurrentDate then writes today into tvDate and returns today's date.
        String dateTobeShown = formatDateForServer(tvDate.getText().toString());
        if (dateTobeShown.isEmpty()){
            dateTobeShown =  setCurrentDate(tvDate);
        }
        // The parts are year, month 1 to 12 and day; DatePickerDialog counts months from 0, hence
        // the "- 1" in the constructor call.
        String parts[] = dateTobeShown.split("-");
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                // The listener is called before tvDate changes, so a listener that reads tvDate
                // still sees the old text.
                dateSelectedListener.OnDateSelected(simpleDateFormat.format(myCalendar.getTime()));
                tvDate.setText(formatDateForDisplay(simpleDateFormat.format(myCalendar.getTime())));
            }

        };
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        Date d = c.getTime();

         DatePickerDialog dialog  =    new DatePickerDialog(
                context,R.style.AlertDialogTheme, date,
                Integer.parseInt(parts[0]),
         Integer.parseInt(parts[1]) - 1,
         Integer.parseInt(parts[2]));
        // The upper bound is the current instant, so the picker offers today and earlier days
        // only.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Same flow as openDatePicker, with an EditText as the target: dialog theme, past-only limit
     * and listener order are the same.
     */
    public void openDatePickerEdittext(final Context context, final EditText tvDate, final DateSelectedListener dateSelectedListener) {
        final Calendar myCalendar = Calendar.getInstance();
        final Locale nepali = Locale.ENGLISH;
        Locale.setDefault(nepali);
        String dateTobeShown = formatDateForServer(tvDate.getText().toString());
        if (dateTobeShown.isEmpty()){
            dateTobeShown =  setCurrentDate(tvDate);
        }
        String parts[] = dateTobeShown.split("-");
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                dateSelectedListener.OnDateSelected(simpleDateFormat.format(myCalendar.getTime()));
                tvDate.setText(formatDateForDisplay(simpleDateFormat.format(myCalendar.getTime())));
            }

        };
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        Date d = c.getTime();

        DatePickerDialog dialog  =    new DatePickerDialog(
                context,R.style.AlertDialogTheme, date,
                Integer.parseInt(parts[0]),
                Integer.parseInt(parts[1]) - 1,
                Integer.parseInt(parts[2]));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
    /**
     * Same flow as openDatePicker, but with the default dialog theme and a lower bound instead:
     * nothing before today can be picked.
     */
    public void openDatePickerTV(final Context context, final TextView tvDate, final DateSelectedListener dateSelectedListener) {
        final Calendar myCalendar = Calendar.getInstance();
        final Locale nepali = Locale.ENGLISH;
        Locale.setDefault(nepali);
        String dateTobeShowne = formatDateForServer(tvDate.getText().toString());
        if (dateTobeShowne.isEmpty()){
            dateTobeShowne =  setCurrentDate(tvDate);
        }
        String parts[] = dateTobeShowne.split("-");
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                dateSelectedListener.OnDateSelected(simpleDateFormat.format(myCalendar.getTime()));
                tvDate.setText(formatDateForDisplay(simpleDateFormat.format(myCalendar.getTime())));
            }

        };
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        Date d = c.getTime();


        DatePickerDialog dialog = new DatePickerDialog(
                context, date,
                Integer.parseInt(parts[0]),
                Integer.parseInt(parts[1]) - 1,
                Integer.parseInt(parts[2]));

        // The lower bound is the current instant; if tvDate holds an earlier day, the picker opens
        // clamped to today.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Offers days from today up to maxCalendar, inclusive, with the same text-to-listener flow as
     * openDatePicker.
     */
    public void openDatePickerTVWithMaxDateValidation(final Context context, final Calendar maxCalendar, final TextView tvDate, final DateSelectedListener dateSelectedListener) {
        final Calendar myCalendar = Calendar.getInstance();
        final Locale nepali = Locale.ENGLISH;
        Locale.setDefault(nepali);
        String dateTobeShown = formatDateForServer(tvDate.getText().toString());
        if (dateTobeShown.isEmpty()) {
            dateTobeShown = setCurrentDate(tvDate);
        }
        String[] parts = dateTobeShown.split("-");
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                dateSelectedListener.OnDateSelected(simpleDateFormat.format(myCalendar.getTime()));
                tvDate.setText(formatDateForDisplay(simpleDateFormat.format(myCalendar.getTime())));
            }

        };
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        Date d = c.getTime();


        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context, date,
                Integer.parseInt(parts[0]),
                Integer.parseInt(parts[1]) - 1,
                Integer.parseInt(parts[2]));

        // Upper bound first and then lower bound, both applied to the same DatePicker.
        datePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Offers days from minCalendar onward with no upper bound; otherwise it works like
     * openDatePicker.
     */
    public void openDatePickerTVWithMinDateValidation(final Context context, final Calendar minCalendar, final TextView tvDate, final DateSelectedListener dateSelectedListener) {
        final Calendar myCalendar = Calendar.getInstance();
        final Locale nepali = Locale.ENGLISH;
        Locale.setDefault(nepali);
        String dateTobeShown = formatDateForServer(tvDate.getText().toString());
        if (dateTobeShown.isEmpty()) {
            dateTobeShown = setCurrentDate(tvDate);
        }
        String[] parts = dateTobeShown.split("-");
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                dateSelectedListener.OnDateSelected(simpleDateFormat.format(myCalendar.getTime()));
                tvDate.setText(formatDateForDisplay(simpleDateFormat.format(myCalendar.getTime())));
            }

        };
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        Date d = c.getTime();


        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context, date,
                Integer.parseInt(parts[0]),
                Integer.parseInt(parts[1]) - 1,
                Integer.parseInt(parts[2]));

        // Only a lower bound is set here, so future dates stay selectable.
        datePickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Reverse of formatDateForDisplay: English "d MMM, y" text becomes "yyyy-MM-dd", or "" when it
     * does not parse. The pickers rely on that "" to fall back to today.
     */
    public String formatDateForServer(String dateToShow) {

        String finalDate = "";

        try {
            Date date = new SimpleDateFormat("d MMM, y", Locale.ENGLISH).parse(dateToShow);
            finalDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return finalDate;

    }

    /**
     * Writes today's display text into tvDate and returns today as "yyyy-MM-dd"; it changes the
     * default locale too, like the pickers.
     */
    public String setCurrentDate(TextView tvDate) {

        Calendar myCalendar = Calendar.getInstance();
        Locale nepali = Locale.ENGLISH;
        Locale.setDefault(nepali);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        tvDate.setText(formatDateForDisplay(simpleDateFormat.format(myCalendar.getTime())));
        return simpleDateFormat.format(myCalendar.getTime());
    }


    /**
     * "yyyy-MM-d" also accepts two-digit days, so any "yyyy-MM-dd" string parses. The output "d
     * MMM, y" has no leading zero on the day and the full year, which is exactly what
     * formatDateForServer reads back. Returns "" on failure.
     */
    public String formatDateForDisplay(String dateToShow) {

        String finalDate = "";

        try {
            Date date = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH).parse(dateToShow);
            finalDate = new SimpleDateFormat("d MMM, y", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return finalDate;

    }

    /**
     * Reads a GMT "yyyy-MM-dd HH:mm:ss" stamp and shows it in the device zone as "d MMM, y ,hh:mm
     * a", with that comma placement; "" on failure.
     */
    public String formatDateForDisplayWithTime(String dateToShow) {

        String finalDate = "";

        try {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = simpleDateFormat.parse(dateToShow);
            simpleDateFormat = new SimpleDateFormat("d MMM, y ,hh:mm a", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            finalDate = simpleDateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return finalDate;

    }

    /**
     * Today in the device zone as "yyyy-MM-dd". As a side effect it sets the default locale to
     * English.
     */
    public static String getTodaysDate() {

        Calendar myCalendar = Calendar.getInstance();
        Locale nepali = Locale.ENGLISH;
        Locale.setDefault(nepali);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return simpleDateFormat.format(myCalendar.getTime());
    }

    /**
     * True when nothing is stored under "checkGatewayDate" or when at least one full week has
     * passed since that date; nothing here writes the key, so callers must store the date after
     * calling.
     */
    public boolean checkDateToCallPaymentGatewayApi(){
        String  oldDate = preferences.getString("checkGatewayDate","");
        if (!oldDate.equalsIgnoreCase("")){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date oldDateFormat = simpleDateFormat.parse(oldDate);
                Date newDateFormat = Calendar.getInstance().getTime();
                long diff = newDateFormat.getTime() - oldDateFormat.getTime();
                // The stored date counts from local midnight, and days and weeks both truncate: 6
                // days 23 hours gives 6 days and 0 weeks, so false; 7 days gives 1 week, so true.
                // A stored date in the future gives a negative count and false; an unparseable one
                // also gives false.
                int dayDifference = (int) (diff / (1000*60*60*24.0));
                int weekDifference = (int) (dayDifference/7.0);
                return weekDifference > 0 ;

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }
        else return true;
    }

    /**
     * 12-hour time picker that starts on the time shown in textView, or on the current time when
     * that text does not parse. After a pick, textView shows "h:mm AM/PM" and the listener gets
     * the 24-hour "H:m" value.
     */
    public void openTimePicker(final Context context, final TextView textView,  final TimeSelectedListener timeSelectedListener) {
        Calendar mcurrentTime = Calendar.getInstance();
        final Calendar currentTime = mcurrentTime;
       // Display text "hh:mm a" becomes "HH:mm"; "" sends the code to setCurrentTime2, which
       // writes the current time into textView and returns it as "HH:mm".
       String time = AMPMTo24HourTime(textView.getText().toString());
        Log.e("conversion",time);
       if (time.isEmpty()){
           time = setCurrentTime2(textView);
       }

        // Index 0 is the 24-hour hour and index 1 the minute, both passed to the dialog as its
        // starting time.
        String parts[] = time.split(":");
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                currentTime.set(Calendar.HOUR_OF_DAY, hour);
                currentTime.set(Calendar.MINUTE, minute);

                Log.e("selected",hour+"-"+minute);
                String am_pm = "PM";
                int displayHour;
                // Worked mapping: hour 0 becomes 12 AM, 1 to 11 stay AM, 12 stays 12 PM, and 13 to
                // 23 lose 12 and are PM, so 13 becomes 1 PM.
                if (hour>12) {
                    displayHour = hour -12;
                } else if (hour == 0){
                    displayHour = hour +12;
                    am_pm ="AM";
                }
                else {
                    if (hour != 12){
                        am_pm= "AM";
                    }
                    displayHour = hour;
                }

                // Only the minute is padded, so 9:05 shows as "9:05 AM". The callback below pads
                // neither part, so the same pick reaches the listener as "9:5".
                String updateTime = displayHour + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute))
                        + " " + am_pm;
                textView.setText(updateTime);
                // the listener receives the 24-hour value
                String callback = hour + ":" + minute;
                timeSelectedListener.OnTimeSelected(callback);
            }
        }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Same picker as openTimePicker, but a pick at or before startHour:startMin is rejected with
     * an error toast and leaves both textView and the listener untouched.
     */
    public void openTimePickerValidationForEndTime(final Context context,  final int startHour, final int startMin,final TextView textView,  final TimeSelectedListener timeSelectedListener) {
        Calendar mcurrentTime = Calendar.getInstance();
        final Calendar currentTime = mcurrentTime;

        String time = AMPMTo24HourTime(textView.getText().toString());
        Log.e("conversion",time);
        if (time.isEmpty()){
            time = setCurrentTime2(textView);
        }

        String parts[] = time.split(":");
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                // With start 9:30, 9:30 is rejected because equal counts as too early, and 9:31 is
                // accepted; any earlier hour is rejected whatever the minute.
                if (hour<startHour||(hour == startHour && minute<=startMin)){
                    CustomToast.show("Please Set Time Greater than the starting time", CustomToast.ERROR);

                }
                else {
                    currentTime.set(Calendar.HOUR_OF_DAY, hour);
                    currentTime.set(Calendar.MINUTE, minute);

                    Log.e("selected",hour+"-"+minute);
                    String am_pm = "PM";
                    int displayHour;
                    if (hour>12) {
                        displayHour = hour -12;
                    } else if (hour == 0){
                        displayHour = hour +12;
                        am_pm ="AM";
                    }
                    else {
                        if (hour != 12){
                            am_pm= "AM";
                        }
                        displayHour = hour;
                    }

                    String updateTime = displayHour + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute))
                            + " " + am_pm;
                    textView.setText(updateTime);
                    String callback = hour + ":" + minute;
                    timeSelectedListener.OnTimeSelected(callback);
                }
            }
        }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }
    /**
     * Same picker, but startHour:startMin is used as an upper limit: any pick at or after it is
     * rejected with an error toast and no update.
     */
    public void openTimePickerValidationForStartTime(final Context context,  final int startHour, final int startMin,final TextView textView,  final TimeSelectedListener timeSelectedListener) {
        Calendar mcurrentTime = Calendar.getInstance();
        final Calendar currentTime = mcurrentTime;
        String time = AMPMTo24HourTime(textView.getText().toString());
        Log.e("conversion",time);
        if (time.isEmpty()){
            time = setCurrentTime2(textView);
        }

        String parts[] = time.split(":");
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                // With a limit of 17:00, 16:59 is accepted, and both 17:00 and 18:10 are rejected.
                if (hour>startHour||(hour == startHour && minute>=startMin)){
                    CustomToast.show("Please Set Time Lesser than the ending time", CustomToast.ERROR);

                }
                else {
                    currentTime.set(Calendar.HOUR_OF_DAY, hour);
                    currentTime.set(Calendar.MINUTE, minute);

                    Log.e("selected",hour+"-"+minute);
                    String am_pm = "PM";
                    int displayHour;
                    if (hour>12) {
                        displayHour = hour -12;
                    } else if (hour == 0){
                        displayHour = hour +12;
                        am_pm ="AM";
                    }
                    else {
                        if (hour != 12){
                            am_pm= "AM";
                        }
                        displayHour = hour;
                    }

                    String updateTime = displayHour + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute))
                            + " " + am_pm;
                    textView.setText(updateTime);
                    String callback = hour + ":" + minute;
                    timeSelectedListener.OnTimeSelected(callback);
                }
            }
        }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }
    /**
     * Turns "hh:mm a" text into "HH:mm", for example "02:30 PM" into "14:30"; returns "" on
     * failure. Both formatters use the default locale, so the AM/PM marker must match that
     * locale's strings.
     */
    public String AMPMTo24HourTime(String AMTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
        Date date = null;
        String displayValue="";
        try {
            date = formatter.parse(AMTime);
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
            displayValue = displayFormat.format(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return displayValue;
    }
    /**
     * Turns "HH:mm:ss" into "hh:mm a", for example "14:05:00" into "02:05 PM" in an English
     * default locale; "" on failure.
     */
    public String Hour24ToAMPMTime(String Time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        String displayValue="";
        try {
            date = formatter.parse(Time);
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
            displayValue = displayFormat.format(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return displayValue;
    }

    /**
     * Writes the current time into textView as "hh:mm a" and returns it as "HH:mm"; at 14:07 the
     * view shows "02:07 PM" and the method returns "14:07". The parse only converts the formatted
     * time back into a Date for the display formatter.
     */
    public String setCurrentTime2(TextView textView) {

        Date date = null;
        String displayValue="";
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        final String currentTime = sdf.format(new Date());


        try {
            date = sdf.parse(currentTime);
        }catch (ParseException e){
            e.printStackTrace();
        }

        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");

        displayValue = displayFormat.format(date);
        textView.setText(displayValue);
        return currentTime;

    }

    /**
     * Toast kinds and the static helpers that show them; every helper uses the application
     * context, so they need no activity.
     */
    public enum CustomToast{
        ERROR, WARNING, SUCCESS, INFO;

        /**
         * Long toasts with the library icon shown; the type picks the colored style.
         */
        public static void show(String message, CustomToast type){
            Context context = MyApplication.getInstance().getApplicationContext();
            switch (type){
                case ERROR:
                    Toasty.error(context, message, Toast.LENGTH_LONG, true).show();
                    break;

                case WARNING:
                    Toasty.warning(context, message, Toast.LENGTH_LONG, true).show();
                    break;

                case SUCCESS:
                    Toasty.success(context, message, Toast.LENGTH_LONG, true).show();
                    break;

                case INFO:
                    Toasty.info(context, message, Toast.LENGTH_LONG, true).show();
                    break;
            }
        }

        /**
         * The fixed-message helpers show short toasts whose text comes from string resources.
         */
        public static void noInternetConnectionToast(){
            Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.error(context, context.getResources().getString(R.string.noInternetConnection), Toast.LENGTH_SHORT, true).show();
        }

        public static void somethingWentWrongToast(){
            Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.warning(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT, true).show();
        }

        public static void parsingErrorToast(){
            Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.warning(context, context.getResources().getString(R.string.errorInParse), Toast.LENGTH_SHORT, true).show();
        }

        public static void networkErrorToast(){
             Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.warning(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT, true).show();
        }
    }
}
