/*
 * Lists the available languages with flag icons and marks the one saved in shared preferences with
 * a tick tinted in the stored primary colour. The language names, codes and flag resources are
 * parallel lists read at the same index, with the count taken from the names.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {

    private Context context;
    private List<String> languageList;
    private List<String> languageCodeList;
    private List<Integer> flagList;
    private SharedPreferences prefs;
    private String primaryColor;

    public LanguageAdapter(Context context, List<String> languageList, List<String> languageCodeList,
                           List<Integer> flagList) {
        this.context = context;
        this.languageList = languageList;
        this.languageCodeList = languageCodeList;
        this.flagList = flagList;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Read once here. Color.parseColor in getView needs this to be a valid colour string, and
        // the empty default would throw IllegalArgumentException.
        primaryColor = prefs.getString("primaryColor","");
    }

    @Override
    public int getCount() {
        return languageList.size();
    }

    @Override
    public Object getItem(int i) {
        return languageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = layoutInflater.inflate(R.layout.language_row, null);
        }

        TextView languageTitle = view.findViewById(R.id.languageTitleTV);
        ImageView flagImageView = view.findViewById(R.id.flagIV);
        ImageView selectedLanguageImageView = view.findViewById(R.id.selectedLanguageIV);

        languageTitle.setText(languageList.get(i));
        flagImageView.setImageResource(flagList.get(i));
        // The tick image is set on every row and only its visibility varies, so recycled rows need
        // nothing else reset.
        selectedLanguageImageView.setImageResource(R.mipmap.correct);
        selectedLanguageImageView.setColorFilter(Color.parseColor(primaryColor));

        //set selected language image visibility
        setSelectedLanguageImageVisibility(i, selectedLanguageImageView);

        return view;
    }

    /**
     * The tick shows only when the row's name equals the english, nepali or chinease string
     * resource and the saved "selectedLanguage" equals this row's code. A row whose name matches
     * none of them stays hidden even if its code was saved. The preference is read on each call,
     * so a new choice shows on the next redraw.
     */
    private void setSelectedLanguageImageVisibility(int i, ImageView selectedLanguageImageView) {
        if (languageList.get(i).equals(context.getResources().getString(R.string.english))
                && prefs.getString("selectedLanguage","").equals(languageCodeList.get(i))) {
            selectedLanguageImageView.setVisibility(View.VISIBLE);
        } else if (languageList.get(i).equals(context.getResources().getString(R.string.nepali))
                && prefs.getString("selectedLanguage","").equals(languageCodeList.get(i))) {
            selectedLanguageImageView.setVisibility(View.VISIBLE);
        } else if (languageList.get(i).equals(context.getResources().getString(R.string.chinease))
                && prefs.getString("selectedLanguage","").equals(languageCodeList.get(i))) {
            selectedLanguageImageView.setVisibility(View.VISIBLE);
        }else {
            selectedLanguageImageView.setVisibility(View.GONE);
        }
    }
}
