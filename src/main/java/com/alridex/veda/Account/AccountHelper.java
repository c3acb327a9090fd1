/*
 * Formats numeric amount strings for display: formatAmount rounds to at most two decimals with a
 * US-locale formatter, regroups the integer digits lakh style through lakhGrouping, then pads the
 * fraction to two digits using requiredDecimalValue; getCurrencyUnit picks the currency label from
 * the app language.
 */
package com.alridex.veda.Account;

import android.content.Context;
import android.util.Log;

import com.alridex.veda.helper.LocaleHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class AccountHelper {

    // String s:: Amount to format
    public  String formatAmount(String s){
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.applyPattern("#.##");
        // Example: "1234567.5" formats to "1234567.5", lakhGrouping makes it "12,34,567.5", and
        // the appended "0" gives "12,34,567.50"; "100" stays ungrouped and becomes "100.00". A
        // non-numeric string makes parseDouble throw.
        String formattedAmount = lakhGrouping(formatter.format(Double.parseDouble(s)));
        formattedAmount = formattedAmount + requiredDecimalValue(formattedAmount);
        Log.d("Account RV","Amount to format : "+s+" , Formatted Amount : "+formattedAmount);
        return formattedAmount;
    }

    // Groups the integer part as ##,##,### (last three digits, then pairs)
    private String lakhGrouping(String s){
        String sign = s.startsWith("-") ? "-" : "";
        String body = s.substring(sign.length());
        int dot = body.indexOf('.');
        String intPart = dot < 0 ? body : body.substring(0, dot);
        String frac = dot < 0 ? "" : body.substring(dot);
        if (intPart.length() <= 3) return s;
        StringBuilder sb = new StringBuilder(intPart.substring(intPart.length() - 3));
        String rest = intPart.substring(0, intPart.length() - 3);
        while (rest.length() > 2) {
            sb.insert(0, rest.substring(rest.length() - 2) + ",");
            rest = rest.substring(0, rest.length() - 2);
        }
        sb.insert(0, rest + ",");
        return sign + sb + frac;
    }

    /**
     * Returns only the suffix to append: ".00" when there is no fraction, "0" for a one-digit
     * fraction, and "" for two digits.
     */
    public String requiredDecimalValue(String s){
        if(s.endsWith(".0")){
            return ".00";
        }
        if(s.contains(".")){
            String decimal = s.split("\\.")[1];
            if(decimal.length()==1){
                return "0";
            }
            else return "";
        }
        return ".00";
    }

    /**
     * Returns the Devanagari unit for language code "ne" and "Rs" for any other language.
     */
    public String getCurrencyUnit(Context context)
    {
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ne"))
            return "रु";
        return "Rs";
    }
}
