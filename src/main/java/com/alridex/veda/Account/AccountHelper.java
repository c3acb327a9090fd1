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
        formatter.applyPattern("##,##,###.##");
        String formattedAmount = formatter.format(Double.parseDouble(s));
        formattedAmount = formattedAmount + requiredDecimalValue(formattedAmount);
        Log.d("Account RV","Amount to format : "+s+" , Formatted Amount : "+formattedAmount);
        return formattedAmount;
    }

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

    public String getCurrencyUnit(Context context)
    {
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ne"))
            return "रु";
        return "Rs";
    }
}
