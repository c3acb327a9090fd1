/*
 * Shows bus routes as rows with the route name and its first and last stop, and opens the route
 * detail screen when a row's card is tapped. onBindViewHolder reads each route's stop list to pick
 * the endpoints and draws a red border on rows whose route has no stops. The view holder's click
 * handler reads the same list by adapter position and passes the stops, name and info as intent
 * extras. The list is kept by reference from the caller, so a tap reads whatever the list holds at
 * that moment.
 */
package com.alridex.veda.bus_routes;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.model.BusRouteDetail;
import com.alridex.veda.model.BusRoutes;

import java.util.HashMap;
import java.util.List;

public class BusRoutesRecycleViewAdapter extends RecyclerView.Adapter<BusRoutesRecycleViewAdapter.BusRouteVH> {

    private List<BusRoutes> busRoutesList;
    private HashMap<BusRoutes, List<BusRouteDetail>> detailModelList;
    private Context mContext;
    private String primaryColor;

    public BusRoutesRecycleViewAdapter(Context mContext,
                                       List<BusRoutes> busRoutesList, HashMap<BusRoutes, List<BusRouteDetail>> detailModelList) {
        this.mContext = mContext;
        this.busRoutesList = busRoutesList;
        this.detailModelList = detailModelList;
        // Read once, at construction; it is an empty string when the preference has never been
        // saved.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(mContext).getString("primaryColor","");
    }

    @NonNull
    @Override
    public BusRouteVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BusRouteVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_bus_routes_recycle_view_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BusRouteVH holder, int position) {
        holder.tvRoute.setText(busRoutesList.get(position).getRouteName());

        List<BusRouteDetail> busRouteDetailList = busRoutesList.get(position).getBusRouteDetailList();

        // mutate() gives this row its own copy of the background drawable, so the stroke changes
        // below do not spread to other rows that share the same drawable.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.llBorderLayout.getBackground().mutate();
        // Both branches set the texts and the stroke, so a recycled holder never keeps the
        // previous route's endpoints or border.
        if (busRouteDetailList != null && busRouteDetailList.size() > 0 ) {

            // Colour 0 is fully transparent, so the 1 px border is invisible for routes that have
            // stops.
            gradientDrawable.setStroke(1,0);

            // The last stop is the destination and the first is the origin; with a single stop,
            // both fields show the same location.
            BusRouteDetail to = busRouteDetailList.get(busRouteDetailList.size()-1);
            holder.tvTo.setText(to.getLocation());

            BusRouteDetail from = busRouteDetailList.get(0);
            holder.tvFrom.setText(from.getLocation());
        } else {

            // A route with a null or empty stop list shows the not-available text in both fields
            // and gets a visible red border.
            holder.tvTo.setText(mContext.getResources().getString(R.string.not_available));
            holder.tvFrom.setText(mContext.getResources().getString(R.string.not_available));
            gradientDrawable.setStroke(1, mContext.getResources().getColor(R.color.red_indicator));

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView instead of throwing.
        return busRoutesList != null ? busRoutesList.size() : 0;
    }

    class BusRouteVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvFrom;
        TextView tvTo;
        TextView tvRoute;
        LinearLayout llBorderLayout;

        BusRouteVH(View itemView) {
            super(itemView);

            tvFrom = itemView.findViewById(R.id.tvFrom);
            tvTo = itemView.findViewById(R.id.tvTo);
            tvRoute = itemView.findViewById(R.id.tvRoute);
            llBorderLayout = itemView.findViewById(R.id.llBorderLayout);

            View cardView = itemView.findViewById(R.id.CvMain);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, BusRoutesDetail.class);
            // Reads the route at the holder's current adapter position, so the extras describe the
            // row that was tapped even if items moved after binding.
            intent.putExtra("BusRouteDetails", busRoutesList.get(getAdapterPosition()).getBusRouteDetailList());
            intent.putExtra("RouteName", busRoutesList.get(getAdapterPosition()).getRouteName());
            intent.putExtra("RouteInfo", busRoutesList.get(getAdapterPosition()).getRouteInfo());
            mContext.startActivity(intent);
        }
    }
}
