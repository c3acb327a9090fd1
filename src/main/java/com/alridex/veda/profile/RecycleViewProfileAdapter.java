/*
 * Shows a profile screen as a mixed RecyclerView list. Each element's runtime type picks its row:
 * a String gives a title row, a ProfileDataModel a label and value row, and a ProfileViewModel or
 * ParentsInfoModel a person card. onCreateViewHolder inflates the layout for that type and
 * onBindViewHolder fills it. A primary colour read from default shared preferences at construction
 * tints the title underlines. Student cards take the roll number from the model when online, and
 * from the stored logged-in student's JSON details when offline. A bus teacher number row opens
 * the dialer.
 */
package com.alridex.veda.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.StudentAccountHelper;
import com.alridex.veda.model.ProfileDataModel;
import com.alridex.veda.model.Student;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecycleViewProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * PROFILE_INFO is shared by student and parent cards, which bind into the same holder and
     * differ only in which fields they show.
     */
    private final int TITLE = 0;
    private final int PROFILE_DATA = TITLE + 1;
    private final int PROFILE_INFO = PROFILE_DATA + 1;
    private Context context;
    private List<Object> profileDataList = new ArrayList<>();
    /**
     * Hex colour string later passed to Color.parseColor; black is used when the preference is
     * missing.
     */
    private String primaryColor = "#000000";

    public RecycleViewProfileAdapter(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        primaryColor = sharedPreferences.getString("primaryColor", "#000000");
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to it
     * reach the adapter; every row is then redrawn.
     */
    public void addData(List<Object> profileDataList) {
        this.profileDataList = profileDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        Object obj = profileDataList.get(position);

        if (obj instanceof String) {
            return TITLE;
        } else if (obj instanceof ProfileDataModel) {
            return PROFILE_DATA;
        } else if (obj instanceof ProfileViewModel) {
            return PROFILE_INFO;
        } else if (obj instanceof ParentsInfoModel) {
            return PROFILE_INFO;
        }

        // Any other element type falls back to RecyclerView's default of 0, the same value as
        // TITLE.
        return super.getItemViewType(position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TITLE:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycleview_student_profile_title_row, parent, false);
                return new VHTitle(view);
            case PROFILE_DATA:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycleview_student_profile_data_row, parent, false);
                return new VHProfileData(view);
            case PROFILE_INFO:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycleview_student_profile_view_row, parent, false);
                return new VHProfileView(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding errors, such as a failed cast or a colour string that Color.parseColor rejects,
        // are printed and leave the row partly bound instead of stopping the list.
        try {
            if (holder instanceof VHTitle) {

                VHTitle vhTitle = (VHTitle) holder;
                String title = (String) profileDataList.get(position);
                vhTitle.title.setText(title);
                vhTitle.view.setBackgroundColor(Color.parseColor(primaryColor));

            } else if (holder instanceof VHProfileData) {

                final ProfileDataModel model = (ProfileDataModel) profileDataList.get(position);
                VHProfileData vhProfileData = (VHProfileData) holder;
                vhProfileData.tvTitle.setText(model.getTitle());
                vhProfileData.tvDetail.setText(model.getActualData());


                // The title is compared without regard to case. The listener is cleared in the
                // other branch because holders are recycled, and a reused row would otherwise keep
                // an old dial action.
                if (model.getTitle().equalsIgnoreCase("Bus Teacher NUmber")) {


                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            makeBusTeacherCall(model.getActualData());
                        }
                    });

                } else {
                    holder.itemView.setOnClickListener(null);
                }
            } else if (holder instanceof VHProfileView) {
                VHProfileView vhProfileView = (VHProfileView) holder;
                Object object = profileDataList.get(position);

                if (object instanceof ProfileViewModel) {

                    // Made visible again because parent cards hide this view and the same holder
                    // may be reused for a student.
                    vhProfileView.tvRoll.setVisibility(View.VISIBLE);

                    ProfileViewModel profileView = (ProfileViewModel) object;

                    if (profileView.getImage() != null && !profileView.getImage().isEmpty()) {
                        Glide.with(context).load(profileView.getImage()).into(vhProfileView.personProfileIV);
                    } else {
                        Glide.with(context).load(R.mipmap.person_placeholder).into(vhProfileView.personProfileIV);
                    }
                    vhProfileView.tvName.setText(profileView.getName());

                    // For example, grade "10" and section "B" give "Grade 10-B".
                    final String grade_section = "Grade " + profileView.getGrade() + "-" + profileView.getSection();

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getAppContext());
                    vhProfileView.tvGrade.setText(grade_section);
                    Boolean hasInternet = new Utilities(vhProfileView.itemView.getContext()).hasInternetConnection();

                    // Offline, the logged-in student is looked up by the stored userName and
                    // class_roll_no is read from that student's details JSON. Any exception along
                    // the way shows "Roll - " with no number.
                    if (hasInternet) {
                        vhProfileView.tvRoll.setText("Roll - " + profileView.getClass_roll_no());
                    } else {

                        StudentAccountHelper studentAccountHelper = new StudentAccountHelper(context);
                        Student student = studentAccountHelper.getLoggedStudent(sharedPreferences.getString("userName", ""));

                        try {
                            JSONObject profileDetail = new JSONObject(student.getStudentDetails());
                            String rollno = profileDetail.getString("class_roll_no");
                            Utilities.showDebug("roll no", rollno);
                            vhProfileView.tvRoll.setText("Roll - " + rollno);

                        } catch (Exception e) {
                            e.printStackTrace();
                            vhProfileView.tvRoll.setText("Roll - " + "");
                        }
                    }
                    vhProfileView.tvAddress.setText(profileView.getAddress());

                } else if (object instanceof ParentsInfoModel) {

                    // Parent cards reuse the grade and address views for phone and occupation, and
                    // they hide the roll line.
                    ParentsInfoModel profileView = (ParentsInfoModel) object;

                    if (profileView.getImage() != null && !profileView.getImage().isEmpty()) {
                        Glide.with(context).load(profileView.getImage()).into(vhProfileView.personProfileIV);
                    } else {
                        Glide.with(context).load(R.mipmap.person_placeholder).into(vhProfileView.personProfileIV);
                    }
                    vhProfileView.tvName.setText(profileView.getName());
                    vhProfileView.tvGrade.setText(profileView.getPhone());
                    vhProfileView.tvAddress.setText(profileView.getOccupation());
                    vhProfileView.tvRoll.setVisibility(View.GONE);

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call; the
     * number is appended to "tel:" as given.
     */
    private void makeBusTeacherCall(String number) {
        Intent busCall = new Intent(Intent.ACTION_DIAL);
        String num = number;
        busCall.setData(Uri.parse("tel:" + num));
        context.startActivity(busCall);
    }

    @Override
    public int getItemCount() {
        Log.d("Profile Adapter", "RV count : " + profileDataList.size());
        // Returns 0 when the list is null.
        return (profileDataList != null ? profileDataList.size() : 0);
    }


    /**
     * view holds the underline view found in the row, not the row's root view.
     */
    class VHTitle extends RecyclerView.ViewHolder {

        View view;
        TextView title;

        VHTitle(View view) {

            super(view);
            title = view.findViewById(R.id.tvTitle);
            this.view = view.findViewById(R.id.viewUnderline);

        }

    }

    class VHProfileData extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvDetail;

        VHProfileData(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDetail = view.findViewById(R.id.tvDetail);
        }
    }

    /**
     * Card holder used for both student and parent rows; which fields are shown is decided in
     * onBindViewHolder.
     */
    class VHProfileView extends RecyclerView.ViewHolder {

        private TextView tvName, tvGrade, tvRoll, tvAddress;
        private CircleImageView personProfileIV;

        VHProfileView(View view) {
            super(view);

            personProfileIV = view.findViewById(R.id.personProfileIV);
            tvName = view.findViewById(R.id.tvName);
            tvGrade = view.findViewById(R.id.tvGrade);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvRoll = view.findViewById(R.id.tvRoll);

        }
    }
}
