/*
 * Shows an outer list that groups assignments by date. Each row has a date header in the colour
 * given at construction, the number of items for that date, and a nested vertical RecyclerView.
 * That nested list is driven by an AssignmentListAdapterMultipleSubjects built from the day's
 * items. The two flags are copied into each inner adapter when a row is bound, so a flag changed
 * afterwards reaches a row only when that row is bound again. clearList and setData both swap in
 * the given list by reference and then redraw everything.
 */
package com.alridex.veda.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.AssignmentListOfDataModel;

import java.util.ArrayList;
import java.util.List;

public class AssignmentListAdapterRV extends RecyclerView.Adapter {
    Boolean isSecured = false, isFromNotesFragment = false;
    private List<AssignmentListOfDataModel> assignmentListOfDataModelList = new ArrayList<>();
    private Activity context;
    /**
     * Parsed with Color.parseColor on every bind, which accepts strings such as "#RRGGBB". An
     * unparseable value throws IllegalArgumentException, which the catch in onBindViewHolder
     * swallows, leaving that row unfilled.
     */
    private String color;
    String type;

    public AssignmentListAdapterRV(Activity context, List<AssignmentListOfDataModel> assignmentListOfDataModelList, String color, String type) {

        this.context = context;
        this.assignmentListOfDataModelList = assignmentListOfDataModelList;
        this.color = color;
        this.type = type;
    }

    public void checkActivity(Boolean isFromNotesFragment){
        this.isFromNotesFragment = isFromNotesFragment;

    }

    public void checkSecurity(Boolean isSecured){
        this.isSecured = isSecured;
    }

    /**
     * Does the same as setData: the caller supplies the replacement list, for example an empty
     * one, and the adapter keeps that reference.
     */
    public void clearList(List<AssignmentListOfDataModel> assignmentListOfDataModelList){
        this.assignmentListOfDataModelList = assignmentListOfDataModelList;
        this.notifyDataSetChanged();
    }

    public void setData(List<AssignmentListOfDataModel> assignmentListOfDataModelList){
        this.assignmentListOfDataModelList = assignmentListOfDataModelList;
        this.notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AssignmentListHolder(LayoutInflater.from(context).inflate(R.layout.assignmentviewholder_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            if(holder instanceof AssignmentListHolder){
                AssignmentListHolder assignmentListHolder = (AssignmentListHolder)holder;

                assignmentListHolder.dateViewerLayout.setBackgroundColor(Color.parseColor(color));

                AssignmentListOfDataModel assignmentListOfDataModel = assignmentListOfDataModelList.get(position);
                final List<AssignmentAssignment> assignmentAssignmentList = assignmentListOfDataModel.getAssignmentAssignmentList();


                // The badge shows the size of that date's item list; an empty list shows "0".
                assignmentListHolder.numberOfAssignment.setText(String.valueOf(assignmentAssignmentList.size()));

                // String.valueOf turns whatever getDate returns into text before it is formatted;
                // a null date becomes the text "null".
                assignmentListHolder.dateViewer.setText(Utilities.formatToClientDate(String.valueOf(assignmentListOfDataModel.getDate())));
                assignmentListHolder.assignmentListRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // A fresh inner adapter is built on every bind. A recycled row therefore never
                // reuses the previous date's inner adapter or its flags.
                AssignmentListAdapterMultipleSubjects assignmentListAdapter = new AssignmentListAdapterMultipleSubjects(context,assignmentAssignmentList,type);
                assignmentListAdapter.checkActivity(isFromNotesFragment);
                assignmentListAdapter.checkSecurity(isSecured);
                assignmentListHolder.assignmentListRV.setAdapter(assignmentListAdapter);

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return assignmentListOfDataModelList.size();
    }

    public class AssignmentListHolder extends RecyclerView.ViewHolder{
        private RecyclerView assignmentListRV;
        private TextView dateViewer,numberOfAssignment;
        private RelativeLayout dateViewerLayout;

        public AssignmentListHolder(@NonNull View itemView) {
            super(itemView);
            assignmentListRV = itemView.findViewById(R.id.assignmentListRV);
            // A layout manager is set here when the holder is created, and onBindViewHolder sets a
            // new one on every bind.
            assignmentListRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            dateViewer = itemView.findViewById(R.id.dateViewer);
            numberOfAssignment = itemView.findViewById(R.id.numberOfAssignment);
            dateViewerLayout = itemView.findViewById(R.id.dateViewerLayout);

        }
    }
}
