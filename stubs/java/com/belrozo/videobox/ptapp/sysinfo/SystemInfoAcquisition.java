// Stand-in for the meeting SDK's system-info collector: answered from Build, the locale, the display and the
// telephony service.
package com.belrozo.videobox.ptapp.sysinfo;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

import us.zoom.libtools.ZmBaseApplication;

public class SystemInfoAcquisition {
    public static String getDeviceNameImpl() { return Build.MANUFACTURER + " " + Build.MODEL; }
    public static String getHardwareFingerprintImpl() { return String.valueOf(Build.FINGERPRINT); }
    public static String getLanguageImpl() { return Locale.getDefault().toLanguageTag(); }
    /** Apps can't read the MAC address since API 23; the platform answers this fixed value. */
    public static String getMacAddressImpl() { return "02:00:00:00:00:00"; }

    private static TelephonyManager telephony() {
        Context context = ZmBaseApplication.getAppContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String[] getMccAndMncImpl() {
        TelephonyManager tm = telephony();
        String op = tm == null ? null : tm.getNetworkOperator();
        if (op == null || op.length() < 5) return new String[] {"", ""};
        return new String[] {op.substring(0, 3), op.substring(3)};
    }

    public static String getCountryIsoImpl() {
        TelephonyManager tm = telephony();
        String iso = tm == null ? null : tm.getNetworkCountryIso();
        return iso == null || iso.isEmpty() ? Locale.getDefault().getCountry() : iso;
    }

    public static String getScreenSizeInImpl() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) return "";
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double inches = Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
        return String.format(Locale.US, "%.1f", inches);
    }
}
