/*
 * Builds settings rows from three parallel lists of headers, icon resource ids and detail texts,
 * all read at the same position. The header list alone decides how many rows there are. Each row
 * gets its icon, header and detail. Only position 2 keeps its background layout visible, and the
 * final row is restyled as a centered grey footer.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.List;

public class SettingsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The detail list must have at least as many entries as the header list, or getView throws for
     * the missing index.
     */
    private List<String> settingHeaderList, settingDetailList;
    /**
     * Holds drawable resource ids, one per header, passed directly to setImageResource.
     */
    private List<Integer> settingIconList;

    public SettingsAdapter(Context context, List<String> settingHeaderList, List<Integer> settingIconList, List<String> settingDetailList) {
        this.context = context;
        this.settingHeaderList = settingHeaderList;
        this.settingIconList = settingIconList;
        this.settingDetailList = settingDetailList;
    }

    @Override
    public int getCount() {
        return settingHeaderList.size();
    }

    @Override
    public Object getItem(int position) {
        // The item for a position is its header text.
        return settingHeaderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView headerTV;
        ImageView iconIV;
        TextView detailTV;
        LinearLayout backgroundLayout;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated when no recycled view is passed or the recycled view was styled as
        // the footer, but the child views are looked up again on every call.
        if (view == null || view.getTag() != null) {
            view = layoutInflater.inflate(R.layout.setting_list_row, null);
        }

        headerTV = view.findViewById(R.id.settingHeaderTV);
        iconIV = view.findViewById(R.id.settingIcon);
        detailTV = view.findViewById(R.id.tvMenuDetail);
        backgroundLayout = view.findViewById(R.id.backgroundLayout);

        iconIV.setImageResource(settingIconList.get(position));
        headerTV.setText(settingHeaderList.get(position));
        detailTV.setText(settingDetailList.get(position));

        // Every row except the third (index 2) hides backgroundLayout.
        if (position != 2) {

            backgroundLayout.setVisibility(View.GONE);

        } else {
            backgroundLayout.setVisibility(View.VISIBLE);
        }

        // With five headers, index 4 is the row restyled here.
        if (position == settingHeaderList.size() - 1) {
            // last row is shown as a centered footer without icon or detail

            iconIV.setVisibility(View.GONE);
            headerTV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            headerTV.setTextColor(Color.parseColor("#9e9e9e"));
            // setTextSize(float) uses scaled pixels, so this is 13sp.
            headerTV.setTextSize(13);
            view.findViewById(R.id.tvMenuDetail).setVisibility(View.GONE);
            view.setBackgroundColor(context.getResources().getColor(R.color.base_view_background));
            view.setTag(Boolean.TRUE);
        }
        return view;

    }
}
