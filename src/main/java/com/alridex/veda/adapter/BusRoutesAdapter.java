/*
 * Backs an expandable list where each group is a bus route and each child is one of its stops,
 * built from a route list plus a map from route to its stops. Group rows show the route name, and
 * stop rows show the location with optional pickup and drop times. The last stop row of a route
 * also shows a map button. It opens the route map screen with that route's stops, or shows a
 * snackbar when any stop lacks coordinates.
 */
package com.alridex.veda.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.BusLocationMap;
import com.alridex.veda.model.BusRouteDetail;
import com.alridex.veda.model.BusRoutes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusRoutesAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<BusRoutes> busRoutesList;
    /**
     * Keys are the same BusRoutes objects held in busRoutesList; child lookups go through the
     * route at a group position, so a route absent from the map yields zero children.
     */
    private HashMap<BusRoutes, List<BusRouteDetail>> detailModelList;
    private String primaryColor;

    public BusRoutesAdapter(Context con, List<BusRoutes> headerList, HashMap<BusRoutes, List<BusRouteDetail>> details) {
        mContext = con;
        busRoutesList = headerList;
        detailModelList = details;
        // Read once at construction and parsed as a color by configureButton for every stop row,
        // so later preference changes are not seen by this adapter instance.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(con).getString("primaryColor", "");
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        // A null route list gives zero groups instead of failing.
        if (busRoutesList != null)
            count = busRoutesList.size();
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        int count = 0;
        if (detailModelList.get(busRoutesList.get(groupPosition)) != null)
            count = (detailModelList.get(busRoutesList.get(groupPosition))).size();
        return count;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return busRoutesList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return (detailModelList.get(busRoutesList.get(groupPosition))).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so an id identifies a row only
        // within the current data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerText = busRoutesList.get(groupPosition).getRouteName();

        // Rows are recycled, so a reused convertView keeps its old content and every field below
        // must be set again on each call.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.bus_route_header, null);
        }

        TextView busRouteTitle = convertView.findViewById(R.id.busRouteTitle);
        busRouteTitle.setText(headerText);
        busRouteTitle.setTextColor(Color.BLACK);
        return convertView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, int childPosititon, boolean isLastChild, View convertView, ViewGroup parent) {

        final BusRouteDetail busStop = (BusRouteDetail) getChild(groupPosition, childPosititon);
        String stopName = busStop.getLocation();

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.bus_route_child, null);
        }

        final TextView busStopTitle = convertView.findViewById(R.id.busStopTitle);
        LinearLayout viewMapLayout = convertView.findViewById(R.id.viewMapLayout);
        Button viewMapBtn = convertView.findViewById(R.id.busRouteViewMapBtn);

        LinearLayout childMainLayout = convertView.findViewById(R.id.childMainLayout);
        childMainLayout.setBackgroundColor(Color.WHITE);

        configureButton(viewMapBtn);

        TextView pickupTime = convertView.findViewById(R.id.pickupTime);
        TextView dropTime = convertView.findViewById(R.id.dropTime);

        // Each time line is hidden when its value is null or empty and shown otherwise, because a
        // recycled row may still carry the previous stop's visibility.
        if (!TextUtils.isEmpty(busStop.getPickUpTime())) {
            pickupTime.setVisibility(View.VISIBLE);
            pickupTime.setText(String.format("Pickup Time: %s", busStop.getPickUpTime()));
        } else {
            pickupTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(busStop.getDropTime())) {
            dropTime.setVisibility(View.VISIBLE);
            dropTime.setText(String.format("Drop Time: %s", busStop.getDropTime()));
        } else {
            dropTime.setVisibility(View.GONE);
        }

        busStopTitle.setText(stopName);
        busStopTitle.setTextColor(Color.BLACK);

        // Reset to hidden first, since a view recycled from a last child would otherwise keep
        // showing the button on a middle stop.
        viewMapLayout.setVisibility(View.GONE);

        // Only the final stop of a route offers the map button, so the map is reached once per
        // group.
        if (isLastChild) {
            viewMapLayout.setVisibility(View.VISIBLE);
            // The row is captured for the anonymous listener so the snackbar has a view to anchor
            // to.
            final View finalConvertView = convertView;
            viewMapBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map gets the stop list held by the BusRoutes object itself, not the
                    // detail map used to build the rows.
                    List<BusRouteDetail> busRouteDetails = busRoutesList.get(groupPosition).getBusRouteDetailList();
                    Boolean isEmpty = checkEmptyLatLang(busRouteDetails);
                    if (!isEmpty) {
                        Intent intent = new Intent(mContext, BusLocationMap.class);
                        intent.putExtra("routePosition", groupPosition);
                        intent.putExtra("routeModel", (ArrayList) busRouteDetails);
                        // NEW_TASK lets startActivity run from a context that is not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        Snackbar.make(finalConvertView, R.string.noEnoughInfo, Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Returns true when any stop has an empty latitude or longitude string; for example longitudes
     * "88.1" and "" give true, and an empty stop list gives false because neither loop runs. Both
     * lists are filled in step, so index i of each belongs to the same stop.
     */
    private Boolean checkEmptyLatLang(List<BusRouteDetail> busRouteDetails) {
        List<String> latitude = new ArrayList<>();
        List<String> longitude = new ArrayList<>();
        Boolean isEmpty = false;

        for (int k = 0; k < busRouteDetails.size(); k++) {
            BusRouteDetail busRouteDetail = busRouteDetails.get(k);
            longitude.add(busRouteDetail.getLongitude());
            latitude.add(busRouteDetail.getLatitude());
        }

        for (int i = 0; i < longitude.size(); i++) {
            if (longitude.get(i).equals("") || latitude.get(i).equals("")) {
                isEmpty = true;
            }
        }

        return isEmpty;
    }

    /**
     * Only Button views are tinted, and the background is cast to GradientDrawable, so the
     * button's layout must give it a shape drawable.
     */
    private void configureButton(View v) {
        if (v instanceof Button) {
            ((GradientDrawable) v.getBackground()).setColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
