/*
 * Shows a list of PATs_Model entries. Each row has a name and a download icon whose background
 * tint shows whether that entry's id is in the current user's downloaded set in shared
 * preferences. Taps on the icon background go to the OnCustomClickListener passed to the
 * constructor, together with the row position. Preferences are read again for each bound row, so a
 * change to the stored set shows on the next rebind.
 */
package com.alridex.veda.school_meridian.adapter;

import android.annotation.SuppressLint;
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
import com.alridex.veda.helper.CustomOnClickListener;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;
import com.alridex.veda.school_meridian.model.PATs_Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PATsAdapter extends BaseAdapter {

    private Context mContext;
    private List<PATs_Model> patsList = new ArrayList<PATs_Model>();
    private OnCustomClickListener callback;


    public PATsAdapter(Context mContext, List<PATs_Model> patsList, OnCustomClickListener callback) {
        this.mContext = mContext;
        this.patsList = patsList;
        this.callback=callback;
    }

    @Override
    public int getCount() {
        return patsList.size();
    }

    @Override
    public Object getItem(int position) {
        return patsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched only when no recycled view is available. A reused row is fully
        // rebound below.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.meridian_activity_pats_row, null);
        }
        ImageView ivPdfDownload = (ImageView) convertView.findViewById(R.id.pdfDownloadIV);
        ImageView ivPdfDownloadBg = (ImageView) convertView.findViewById(R.id.pdfDownloadBgIV);
        TextView tvPatsName = convertView.findViewById(R.id.patsNameTV);
        PATs_Model pats_model = patsList.get(position);
        tvPatsName.setText(pats_model.getPatsName());
        String patsId = pats_model.getPatsId();

        ivPdfDownload.setColorFilter(Color.WHITE);
        // Both branches set a tint, so a recycled row never keeps the previous entry's downloaded
        // state.
        if(getDownloadedSetFromPrefs(patsId)){
            ivPdfDownloadBg.setColorFilter(Color.parseColor("#009866"));
        }else ivPdfDownloadBg.setColorFilter(Color.parseColor("#a3a3a3"));
        // A new listener is attached on each bind, so a recycled row reports its current position
        // and not the one it was built for.
        ivPdfDownloadBg.setOnClickListener(new CustomOnClickListener(callback,position));
        return convertView;
    }


    private Boolean getDownloadedSetFromPrefs(String patsId){
        List<String> downloadedSetList = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String userName = sharedPreferences.getString("userName","");
        // The key joins "downloadedSet" with the stored userName, so user "s101" reads
        // "downloadedSets101". With no userName the key is plain "downloadedSet". A missing set
        // leaves the list empty and the result false.
        Set<String> getDownloadedSet = sharedPreferences.getStringSet("downloadedSet"+userName,null);
        if (getDownloadedSet != null) {
            downloadedSetList = new ArrayList<>(getDownloadedSet);
        }
        return downloadedSetList.contains(patsId);
    }
}
