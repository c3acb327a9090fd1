/*
 * Shows the home menu as a list of feature cards followed by one footer with the school's logo,
 * name, address and social-media links, and opens the matching screen when a card is tapped. The
 * caller supplies the menu list through addMenu. getItemCount and getItemViewType then treat
 * positions below the list size as menu rows and the one extra position as the footer. Both
 * holders read the adapter's shared preferences at bind or click time. The footer parses a stored
 * about-response JSON string, and menu clicks look up a per-user logged-in flag to choose between
 * the feature screen and the login screen.
 */
package com.alridex.veda.menu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.About;
import com.alridex.veda.activities.AbsentNote;
import com.alridex.veda.activities.Album;
import com.alridex.veda.activities.Appreciation;
import com.alridex.veda.activities.Attendance;
import com.alridex.veda.activities.Blog;
import com.alridex.veda.activities.BusGpsLocations;
import com.alridex.veda.activities.BusRoutes;
import com.alridex.veda.activities.Complain;
import com.alridex.veda.activities.Downloads;
import com.alridex.veda.activities.Events;
import com.alridex.veda.activities.Homework;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.activities.MCQActivity;
import com.alridex.veda.activities.Profile;
import com.alridex.veda.activities.Routine;
import com.alridex.veda.activities.Settings;
import com.alridex.veda.activities.Videos;
import com.alridex.veda.activities.WebViewResult;
import com.alridex.veda.assignments.AssignmentActivity;
import com.alridex.veda.courseplan.CoursePlanActivity;
import com.alridex.veda.day_report.DayReportActivity;
import com.alridex.veda.documents.DocumentActivity;
import com.alridex.veda.eatery.view.EateryActivity;
import com.alridex.veda.eatery.view.EateryOnboardActivity;
import com.alridex.veda.entrance_exam.ui.login.EntranceExamInfoActivity;
import com.alridex.veda.menu.model.MenuModel;
import com.alridex.veda.menu.model.SocialMediaLinks;
import com.alridex.veda.newAccount.AccountNew;
import com.alridex.veda.notes.NotesActivity;
import com.alridex.veda.online_classs.OnlineClassActivity;
import com.alridex.veda.records.RecordsActivity;
import com.alridex.veda.search_books.LibraryActivity;
import com.alridex.veda.student_club.clublist.ClubList;
import com.alridex.veda.teacherevaluation.TeacherEvaluationActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide loading, for the social-link adapter and for every startActivity call made
     * from clicks.
     */
    private Context context;
    /**
     * Null until addMenu is first called. While it is null, the adapter reports no items at all,
     * not even the footer.
     */
    private ArrayList<MenuModel> menuModels;
    /**
     * Fetched once here, but its values are read afresh on each bind and click, so newer login or
     * about data is picked up without recreating the adapter.
     */
    private SharedPreferences sharedPreferences;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. They only
     * need to differ from each other.
     */
    private final int MENU_VIEW = 1;
    private final int FOOTER_VIEW = 2;

    /**
     * Reused across footer binds. It is cleared before each rebuild so that rebinding the footer
     * does not append the same links twice.
     */
    private ArrayList<SocialMediaLinks> socialMedias = new ArrayList<>();


    public MenuRecycleViewAdapter(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Replaces the menu list and refreshes the view
    public void addMenu(ArrayList<MenuModel> menuModels) {
        // The list reference is kept as given, so later changes the caller makes to it show up at
        // the next rebind. notifyDataSetChanged rebinds every row, including the footer.
        this.menuModels = menuModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // MENU_VIEW rows use the card layout whose cvMain view receives clicks, and FOOTER_VIEW
        // uses the footer layout.
        if (viewType == MENU_VIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_menu_row, parent, false);
            return new MenuVH(view);
        } else if (viewType == FOOTER_VIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_footer_layout, parent, false);
            return new FooterVH(view);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 menu entries, positions 0 to 4 are menu rows and position 5, the extra slot added
        // by getItemCount, is the footer.
        if (position < (menuModels != null ? menuModels.size() : 0)) {
            return MENU_VIEW;
        }
        return FOOTER_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // Holders are told apart by class, not by view type. The position indexes menuModels
        // directly because the footer always sits after the last menu entry.
        if (holder instanceof MenuVH) {
            final MenuVH vh = (MenuVH) holder;

            // getMenuName is also compared against R.string ids in onClick, so the name and
            // description handed to setText are string resource ids, not text.
            vh.ivMenu.setImageResource(menuModels.get(position).getIcon());
            vh.tvMenuName.setText(menuModels.get(position).getMenuName());
            vh.tvMenuDesc.setText(menuModels.get(position).getMenuDesc());

        } else if (holder instanceof FooterVH) {
            FooterVH footerVH = (FooterVH) holder;

            // The logo load is issued before parsing, so it still happens when the about JSON
            // fails to parse. An absent or unparsable aboutResponse throws JSONException below,
            // which leaves the name, address and link row unchanged.
            String aboutResponse = sharedPreferences.getString("aboutResponse" ,"");
            String logoUrl = sharedPreferences.getString("logo" ,"");
            Glide.with(context).load(logoUrl).into(footerVH.schoolLogo);
            // Cleared before parsing. If parsing fails partway, the list keeps only the links read
            // so far and is never handed to the row adapter.
            socialMedias.clear();
            try {
                JSONObject object = new JSONObject(aboutResponse);

                String company = object.getString("company");
                String address = object.getString("address");

                // company, address and every entry's social_name, social_link and social_image are
                // all required. One missing key throws and skips the rest of the footer update,
                // including the name and address text.
                JSONArray jsonArray = object.getJSONArray("social_media_links");
                for (int i=0 ; i<jsonArray.length();i++){
                    JSONObject j1 = jsonArray.getJSONObject(i);
                    String name = j1.getString("social_name");
                    String link = j1.getString("social_link");
                    String image = j1.getString("social_image");

                    socialMedias.add(new SocialMediaLinks(name,link,image));
                }

                ((FooterVH) holder).schoolName.setText(company);
                ((FooterVH) holder).schoolAddress.setText(address);

                // Runs on every footer bind and builds a fresh adapter over the shared
                // socialMedias list.
                setRecyclerView(footerVH.socialMediasLinkRv , socialMedias);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Lays the links out horizontally in a single row. Setting a new adapter and layout manager
     * each time replaces any earlier ones on that RecyclerView.
     */
    private void setRecyclerView(RecyclerView socialMediasLinkRv, ArrayList<SocialMediaLinks> socialMediasList) {
        SocialMediaLinkRvAdapter adapter = new SocialMediaLinkRvAdapter(context , socialMediasList);
        socialMediasLinkRv.setLayoutManager(new LinearLayoutManager(context , RecyclerView.HORIZONTAL , false));
        socialMediasLinkRv.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the footer. A null list gives 0, so the footer appears only
        // once addMenu has supplied a list. An empty list gives a count of 1, which is the footer
        // alone.
        return menuModels != null ? menuModels.size() + 1 : 0;
    }

    /**
     * As an inner class, the holder reads the adapter's menuModels and sharedPreferences directly,
     * so a click always uses the current list.
     */
    class MenuVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivMenu;
        private TextView tvMenuName, tvMenuDesc;

        MenuVH(View view) {
            super(view);

            ivMenu = view.findViewById(R.id.ivMenu);
            tvMenuName = view.findViewById(R.id.tvMenuName);
            tvMenuDesc = view.findViewById(R.id.tvMenuDesc);

            // Only the cvMain card inside the row is clickable, and the holder itself is the
            // listener.
            view.findViewById(R.id.cvMain).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            // The logged-in flag is stored per user under "loggedIn" followed by the user name.
            // For example, the user name "abc" gives the key "loggedInabc".
            String userName = sharedPreferences.getString("userName", "");
            boolean logged= sharedPreferences.getBoolean("loggedIn" + userName, false);
            // The tapped card's name resource id picks the destination, and an id with no case
            // does nothing. Most cases open their screen only when logged is true and open LogIn
            // otherwise.
            switch (menuModels.get(getAdapterPosition()).getMenuName()) {

                case R.string.notes:
                    if (logged) {
                        intent = new Intent(context, NotesActivity.class);
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.documents:
                    if (logged) {
                        context.startActivity(new Intent(context, DocumentActivity.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.course_plan:
                    if (logged) {
                        context.startActivity(new Intent(context, CoursePlanActivity.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.studentClub:
                    if (logged) {
                        context.startActivity(new Intent(context, ClubList.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.homework:
                    if (logged) {
                        context.startActivity(new Intent(context, Homework.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.attendance:
                    if (logged) {
                        context.startActivity(new Intent(context, Attendance.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.mcq:
                    if (logged) {
                        context.startActivity(new Intent(context, MCQActivity.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                // Needs no login. Users whose eatery onboarding flag is not set are sent to the
                // onboarding screen first.
                case R.string.eatery:
                    if (!sharedPreferences.getBoolean("has_onboarded_to_eatery", false))
                        context.startActivity(new Intent(context, EateryOnboardActivity.class));
                    else
                        context.startActivity(new Intent(context, EateryActivity.class));
                    break;

                // Blog, gallery, events, bus routes, videos, settings and the entrance exam all
                // open without a login check.
                case R.string.blog:
                    context.startActivity(new Intent(context, Blog.class));
                    break;

                case R.string.gallery:
                    context.startActivity(new Intent(context, Album.class));
                    break;

                case R.string.events:
                    intent = new Intent(context, Events.class);
                    context.startActivity(intent);
                    break;

                // The routine and time-table entries both lead to the same Routine screen.
                case R.string.routine:
                case R.string.time_table:
                    if (logged) {
                        intent = new Intent(context, Routine.class);
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.profile:
                    if (logged) {
                        context.startActivity(new Intent(context, Profile.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.complaint:
                    if (logged) {
                        context.startActivity(new Intent(context, Complain.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.appreciation:
                    if (logged) {
                        context.startActivity(new Intent(context, Appreciation.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.leaveNote:
                    if (logged) {
                        context.startActivity(new Intent(context, AbsentNote.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.teacher_evaluation:
                    if (logged) {
                        context.startActivity(new Intent(context, TeacherEvaluationActivity.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.library:
                    if (logged) {
                        context.startActivity(new Intent(context, LibraryActivity.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.bus_route:
                    context.startActivity(new Intent(context, BusRoutes.class));
                    break;

                case R.string.live_route:
                    if (logged) {
                        context.startActivity(new Intent(context, BusGpsLocations.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.records:
                    if (logged) {
                        context.startActivity(new Intent(context, RecordsActivity.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.video:
                    context.startActivity(new Intent(context, Videos.class));
                    break;

                case R.string.downloads:
                    if (logged) {
                        context.startActivity(new Intent(context, Downloads.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.dayReport:
                    if (logged) {
                        context.startActivity(new Intent(context, DayReportActivity.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.settings:
                    context.startActivity(new Intent(context, Settings.class));
                    break;

                case R.string.reportCard:
                    // Connectivity is checked before login. An offline user gets the toast and no
                    // screen at all, not even the login screen, and the method returns without
                    // reaching break.
                    if (!new Utilities(context).hasInternetConnection()) {
                        Utilities.CustomToast.noInternetConnectionToast();
                        return;
                    }
                    if (logged) {
                        intent = new Intent(context, WebViewResult.class);
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.accountString:
                    if (logged) {
                        intent = new Intent(context, AccountNew.class);
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.online_class:
                    if (logged) {
                        context.startActivity(new Intent(context, OnlineClassActivity.class));
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.menu_assignment_project_work:
                    if (logged) {
                        intent = new Intent(context, AssignmentActivity.class);
                        // This "assignments" extra is the only data any case passes; every other
                        // screen starts with a bare intent.
                        intent.putExtra("typeNotesOrAssignment", "assignments");
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, LogIn.class));
                    }
                    break;

                case R.string.entrance_exam:
                    context.startActivity(new Intent(context, EntranceExamInfoActivity.class));
                    break;
            }
        }
    }

    /**
     * Footer holder whose views are filled by onBindViewHolder. Only the about-us area is wired
     * for clicks.
     */
    class FooterVH extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView schoolLogo;
        private TextView schoolName , schoolAddress;
        private RecyclerView socialMediasLinkRv;
        private LinearLayout aboutUs;

        FooterVH(View view) {
            super(view);

            schoolLogo = view.findViewById(R.id.school_logo);
            schoolName = view.findViewById(R.id.school_name);
            schoolAddress = view.findViewById(R.id.school_address);
            socialMediasLinkRv = view.findViewById(R.id.social_medias_link);
            aboutUs = view.findViewById(R.id.about_us);

            aboutUs.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The id check ignores any other view that might share this listener. Only aboutUs
            // registers it, in the constructor.
            if (v.getId() == R.id.about_us){
                context.startActivity(new Intent(context , About.class));
            }
        }
    }

}
