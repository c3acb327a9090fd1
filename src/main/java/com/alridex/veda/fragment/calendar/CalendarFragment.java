/*
 * Hosts a calendar screen that swaps a child fragment between a Gregorian (AD, English) view and a
 * Bikram Sambat (BS, Nepali) view. While the fragment is shown, it hides the activity's toolbar
 * and shows it again on detach. Each start rebuilds the child from the boolean preference
 * "selectedDateFormat". toggleFragment switches the child with a fade, but does not save the
 * choice.
 */
package com.alridex.veda.fragment.calendar;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;

public class CalendarFragment extends Fragment {
    private Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_parent,container,false);

        try{
            // Fails if there is no activity or no view with that id; the exception is swallowed
            // and toolbar stays null.
            toolbar = getActivity().findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
        }catch (Exception e){}

        return view;
    }

    @Override
    public void onStart() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // True selects the Nepali calendar; false or a missing key falls back to the English
        // calendar.
        if(sharedPreferences.getBoolean("selectedDateFormat",false)){
            // Because this runs on every onStart, a child picked with toggleFragment is replaced
            // by the stored preference when the fragment starts again.
            getChildFragmentManager().beginTransaction()
                    .replace(com.google.android.material.R.id.container,new NepaliCalendarFragment())
                    .commit();
        }else {
            getChildFragmentManager().beginTransaction()
                    .replace(com.google.android.material.R.id.container,new EnglishCalendarFragment())
                    .commit();
        }

        super.onStart();
    }

    public void toggleFragment(@NonNull String dateFormat){

        // Only the exact codes "AD" and "BS" switch views; the match is case-sensitive.
        switch (dateFormat){
            case "AD":
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out)
                        .replace(com.google.android.material.R.id.container,new EnglishCalendarFragment())
                        .commit();
                break;
            case "BS":
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out)
                        .replace(com.google.android.material.R.id.container,new NepaliCalendarFragment())
                        .commit();
                break;
            // Any other string leaves the current child in place.
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // If the toolbar was never found, the resulting NullPointerException is caught and
        // ignored.
        try {
            toolbar.setVisibility(View.VISIBLE);
        }catch (Exception e){}
    }
}
