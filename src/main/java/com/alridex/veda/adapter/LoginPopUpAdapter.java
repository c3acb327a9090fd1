/*
 * Fills the login popup menu with rows that pair an icon and a label, both taken from a
 * LoginPopupModel, with icons tinted in the stored primary colour. getView adds a log-out label to
 * every row after the first and hides the divider under the last row.
 */
package com.alridex.veda.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.model.LoginPopupModel;

import java.util.ArrayList;
import java.util.List;

public class LoginPopUpAdapter extends BaseAdapter {

    private List<String> popupStringList = new ArrayList<>();
    private List<Integer> popupIconList = new ArrayList<>();
    private Context mContext;
    private String primaryColor;

    public LoginPopUpAdapter(Context context, LoginPopupModel loginPopupModel) {
        mContext = context;
        popupStringList = loginPopupModel.getPopupStringList();
        popupIconList = loginPopupModel.getPopupIconList();
        // Must hold a parseable colour string, because Color.parseColor in getView throws
        // IllegalArgumentException on the empty default.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(context).getString("primaryColor","");
    }

    @Override
    public int getCount() {
        return popupStringList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the row's label.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.
                getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_login_popup_list_row, null);
        }

        TextView popupTextTextView = view.findViewById(R.id.popupTextView);
        TextView logoutTextView = view.findViewById(R.id.logoutTV);
        ImageView popupImageView = view.findViewById(R.id.popupImageView);

        // The icon list is read at the same index as the labels, so it needs at least as many
        // entries.
        popupImageView.setImageResource(popupIconList.get(i));
        popupImageView.setColorFilter(Color.parseColor(primaryColor));
        popupTextTextView.setText(popupStringList.get(i));

        //set logout corresponding text view
        if (i > 0) {
            // Reached for every row after the first. With three entries, rows 1 and 2 show the
            // log-out text in a fixed blue while row 0 hides it.
            logoutTextView.setText(mContext.getResources().getString(R.string.logOut));
            logoutTextView.setTextColor(Color.parseColor("#42a5f5"));
            logoutTextView.setVisibility(View.VISIBLE);
        } else {
            logoutTextView.setVisibility(View.GONE);
        }

        //remove last divider
        if (i == popupStringList.size() - 1) {
            // Only the last row, at index size minus one, hides its divider; the other branch
            // restores the divider for recycled views. With three entries, only row 2 has no
            // divider.
            view.findViewById(R.id.loginMenuDivider).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.loginMenuDivider).setVisibility(View.VISIBLE);
        }
        return view;
    }
}
