/*
 * Builds a searchable screen of feature entries, a toolbar and header tinted with the school's
 * primary color, and account controls for switching between and logging out of stored student
 * accounts. onCreateView inflates the layout, reads preferences and builds the menu through
 * initializeViews, setupRecycleView and setUpMenu. Click listeners are attached later in
 * onActivityCreated, and onResume re-reads the login state to show either the login button or the
 * student avatar and options icon. One SharedPreferences instance, keyed mostly by the current
 * "userName", holds login flags, the active student, restricted menu codes and alarm ids for every
 * method. Logging out runs from the options popup through a confirmation dialog to a network
 * request, then clears that user's preference keys and, for the active user, alarms and the
 * current student.
 */
package com.alridex.veda.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Classes.PrepareAlertDialog;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.ChangePassword;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.adapter.LoginPopUpAdapter;
import com.alridex.veda.adapter.StudentListAdapter;
import com.alridex.veda.helper.AlarmUtils;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.helper.LibraryAlarmUtils;
import com.alridex.veda.helper.RemoveUserData;
import com.alridex.veda.helper.StudentAccountHelper;
import com.alridex.veda.interfaces.LogOut;
import com.alridex.veda.json.LogOutJson;
import com.alridex.veda.menu.adapter.MenuRVItemDecorator;
import com.alridex.veda.menu.adapter.MenuRecycleViewAdapter;
import com.alridex.veda.menu.model.MenuModel;
import com.alridex.veda.model.LoginPopupModel;
import com.alridex.veda.model.Student;
import com.alridex.veda.services.BirthdayReminderServices;
import com.alridex.veda.services.CalendarServices;
import com.alridex.veda.services.HomeworkReminderServices;
import com.alridex.veda.services.LibraryBookReminderService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick handles the login button, the options icon, the student avatar and the search
 * clear button, telling them apart by view id.
 */
public class Menu extends Fragment implements View.OnClickListener {
    private View view;
    private String TAG = "MENU";
    private SharedPreferences sharedPreferences;
    private Button loginBtn;
    /**
     * Refreshed in every onResume from the "loggedIn" + userName preference. setPopupList reads it
     * to decide whether the options popup gets any entries.
     */
    private Boolean loginStatus = false;
    /**
     * popupStringList and popupIconList are parallel: index i of one pairs with index i of the
     * other. Both are cleared and refilled each time the options popup is built.
     */
    private List<String> popupStringList = new ArrayList<>();
    private List<Integer> popupIconList = new ArrayList<>();
    private ImageView loginOptionIV;
    /**
     * Rebuilt on every tap of the options icon, so it always reflects the current student list.
     */
    private ListPopupWindow popupWindow;
    private LinearLayout anchorView;
    private CircleImageView ivStudent;
    /**
     * Reloaded from the "studentList" preference. Its order must match StudentAccountHelper's
     * list, because the student popup indexes both lists with the same position.
     */
    private List<Student> totalStudentList = new ArrayList<>();
    private CollapsingToolbarLayout collapsableToolbar;
    /**
     * primaryColor must hold a string Color.parseColor accepts, such as "#RRGGBB". It is parsed in
     * onCreateView, configureToolbar and studentPopup, and parseColor throws on an empty or
     * malformed value.
     */
    private String primaryColor, userName;
    /**
     * Usernames in the same order as the student rows of the options popup. Item click handlers
     * map a row index back to a username through this list.
     */
    private List<String> userList = new ArrayList<>();
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private RecyclerView rvMenu;
    private MenuRecycleViewAdapter menuRecycleViewAdapter;
    /**
     * menuModels holds every entry left after access-code restriction. filteredList holds the
     * subset matching the current search text.
     */
    ArrayList<MenuModel> menuModels = new ArrayList<>();
    ArrayList<MenuModel> filteredList = new ArrayList<>();
    private EditText searchBar;
    private ImageButton searchClearButton;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_more, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Read once per view creation, so a color change only shows after the view is recreated.
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");

        progressDialog = new ProgressDialog(getContext());
        initializeViews();
        configureToolbar();
        setHasOptionsMenu(true);

        // Runs after initializeViews, which assigns loginBtn.
        loginBtn.setBackgroundColor(Color.parseColor(primaryColor));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateView has assigned every view they reference.
        initializeListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restores the toolbar when coming back to this screen with it hidden.
        if (toolbar.getVisibility() == View.GONE) {
            toolbar.setVisibility(View.VISIBLE);
        }
        // Re-read because the active user may have changed while this fragment was in the
        // background, for example after LogIn or a student switch. The login flag is stored per
        // user under "loggedIn" + userName.
        userName = sharedPreferences.getString("userName", "");
        loginStatus = sharedPreferences.getBoolean("loggedIn" + userName, false);

        if (loginStatus) {
            loginBtn.setText(getResources().getString(R.string.logOut));
            new StudentAccountHelper(getContext()).getLoggedStudent(sharedPreferences.getString("userName", ""));
            loginOptionIV.setVisibility(View.VISIBLE);
            ivStudent.setVisibility(View.VISIBLE);
            String image = sharedPreferences.getString("studentImage" + userName, "");
            // An empty stored image URL falls back to the bundled placeholder.
            if (!image.equalsIgnoreCase("")) {
                Glide.with(getContext()).load(image).into(ivStudent);
            } else {
                Glide.with(getContext()).load(R.mipmap.person_placeholder).into(ivStudent);
            }
            // While logged in, the login button is hidden, and account actions go through the
            // options icon instead.
            loginBtn.setVisibility(View.GONE);

        } else {
            loginBtn.setText(getResources().getString(R.string.log_in));
            loginOptionIV.setVisibility(View.GONE);
            ivStudent.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void onClick(View view) {
        // Each check is a separate if, but a view has one id, so at most one branch runs per
        // click.
        int viewID = view.getId();
        if (viewID == R.id.loginOptionIV) {
            // The popup model is rebuilt before every show, so newly added or removed students
            // appear at once.
            setUpLoginPopup(setPopupList());
            popupWindow.show();
        }
        if (viewID == R.id.menu_loginBtn) {
            startActivity(new Intent(getContext(), LogIn.class));
        }

        if (viewID == R.id.ivStudent) {
            studentPopup();
        }

        if (viewID == R.id.searchClearButton) {
            searchBar.setText("");
        }

    }

    private void initializeListeners() {
        loginBtn.setOnClickListener(this);
        loginOptionIV.setOnClickListener(this);
        ivStudent.setOnClickListener(this);
        searchClearButton.setOnClickListener(this);
    }

    /**
     * Shows a dropdown under the avatar listing every stored student, plus a footer row that opens
     * LogIn to add another. Tapping a student makes that student current: it writes "userName",
     * sets the update flag, passes the student's details to UserUtil.setCurrentStudent and reloads
     * the avatar.
     */
    private void studentPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.activity_student_list, null);
        // This local popup shadows the popupWindow field. The final local is the one the listeners
        // below dismiss.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Closes the popup window when touch outside.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Removes default background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(ivStudent);

        ListView lvStudentList = popupView.findViewById(R.id.studentList);
        // The row click reads the Student from this list, while the adapter and setCurrentStudent
        // use StudentAccountHelper's list. Both are indexed by the same position, so they must
        // list students in the same order.
        totalStudentList = getStudentList();
        StudentListAdapter studentListAdapter = new StudentListAdapter(getContext(), new StudentAccountHelper(getContext()).getStudentList());
        // Getting address of add new student view
        View addNewStudent = LayoutInflater.from(getContext()).inflate(R.layout.add_new_student,lvStudentList, false);
        // Adding add new student view to the footer view
        lvStudentList.addFooterView(addNewStudent);

        lvStudentList.setAdapter(studentListAdapter);
        TextView addNewStudentTV = addNewStudent.findViewById(R.id.addNewStudentTV);
        addNewStudentTV.setText(getResources().getString(R.string.addNewStudent));
        addNewStudentTV.setTextColor(Color.parseColor(primaryColor));

        lvStudentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Shows the check mark on the tapped row.
                ImageView selectedStudentImage = view.findViewById(R.id.selectedStudentIV);
                selectedStudentImage.setVisibility(View.VISIBLE);
                Student student = totalStudentList.get(position);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("userName", student.getUserName());
                // The flag is stored as the string "true", not as a boolean.
                editor.putString("checkForStudentUpdate", "true");
                editor.apply();
                Student currentStudent = new StudentAccountHelper(getContext()).getStudentList().get(position);
                new UserUtil().setCurrentStudent(getActivity(), currentStudent.getStudentDetails(), false);
                // With an empty image URL the avatar keeps its previous picture.
                if (!currentStudent.getImage().equalsIgnoreCase("")) {
                    Glide.with(getContext()).load(currentStudent.getImage()).into(ivStudent);
                }
                popupWindow.dismiss();
            }
        });

        addNewStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a student goes through the normal LogIn screen, and the popup closes
                // behind it.
                startActivity(new Intent(getContext(), LogIn.class));
                popupWindow.dismiss();
            }
        });

        popupWindow.update(ivStudent, 50, -48, -1, -1);
    }

    /**
     * Must run after view is inflated. It also builds the list and the search bar, because those
     * steps need rvMenu and searchBar assigned first.
     */
    private void initializeViews() {
        toolbar = view.findViewById(R.id.toolbar);

        loginBtn = view.findViewById(R.id.menu_loginBtn);
        loginOptionIV = view.findViewById(R.id.loginOptionIV);
        anchorView = view.findViewById(R.id.anchorView);
        ivStudent = view.findViewById(R.id.ivStudent);
        rvMenu = view.findViewById(R.id.rvMenu);
        collapsableToolbar = view.findViewById(R.id.collapsableToolbar);
        searchBar = view.findViewById(R.id.searchBar);
        searchClearButton = view.findViewById(R.id.searchClearButton);

        setupRecycleView();
        setupSearchView();
    }

    /**
     * Lint is suppressed because the touch listener never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupRecycleView() {
        menuRecycleViewAdapter = new MenuRecycleViewAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        rvMenu.setLayoutManager(linearLayoutManager);
        rvMenu.addItemDecoration(new MenuRVItemDecorator());
        rvMenu.setAdapter(menuRecycleViewAdapter);
        // Called after the adapter is attached, so the menu entries go straight into the adapter
        // the RecyclerView shows.
        setUpMenu();

        // Returning false leaves the event unconsumed, so scrolling and item clicks still work
        // after the keyboard is hidden.
        rvMenu.setOnTouchListener((v, event) -> {
            // hide the keyboard when the menu list is touched
            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard on finger lift and drops focus from the search field, so the
                // keyboard does not come back by itself.
                imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                searchBar.clearFocus();
            }
            return false;
        });
    }

    /**
     * Filters on every text change with a case-insensitive substring match on each entry's
     * localized name. For example, "LIB" and "lib" both match "Library". An empty query matches
     * every entry, since contains("") is true, so clearing the text restores the full list, still
     * without restricted entries.
     */
    private void setupSearchView() {
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence search, int start, int before, int count) {
                // The clear button shows only while there is text to clear.
                searchClearButton.setVisibility(search.length() > 0 ? View.VISIBLE : View.GONE);
                // The filter always starts from menuModels, so deleting characters widens the
                // result again instead of narrowing an already filtered list.
                filteredList = (ArrayList<MenuModel>) menuModels.stream()
                        .filter(item -> getString(item.getMenuName()).toLowerCase().contains(search.toString().toLowerCase()))
                        .collect(Collectors.toList());

                // The adapter receives the new list and is told to redraw it in full.
                menuRecycleViewAdapter.addMenu(filteredList);
                menuRecycleViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The cast assumes the host activity is an AppCompatActivity.
     */
    private void configureToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.menu));
        toolbar.setBackgroundColor(Color.parseColor(primaryColor));
    }

    /**
     * Builds the fixed set of menu entries, each with a name, a description, an icon and an access
     * code. It then removes every entry whose access code appears in the "restrictedmenulist"
     * preference, a JSON array of strings. For example, ["library","video"] drops the Library and
     * Video entries. The default "[]" removes nothing. Malformed JSON is logged, and accessCodes
     * stays the empty list, so the full menu shows.
     */
    private void setUpMenu() {
        // Cleared first so that calling this again does not duplicate entries.
        menuModels.clear();
        String restrictedMenuList = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("restrictedmenulist", "[]");
        List<String> accessCodes = new ArrayList<>();
        try {
            accessCodes = (new Gson()).fromJson(restrictedMenuList, new TypeToken<List<String>>() {
            }.getType());
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
        }

        //Menu details are added in this arraylist
        menuModels.add(new MenuModel(R.string.accountString, R.string.menu_account_detail, R.mipmap.ic_menu_account, "account"));
        menuModels.add(new MenuModel(R.string.eatery, R.string.eatery_description, R.mipmap.ic_eatery, "eatery"));
        // The day report entry is added only when "montessoriDayReport" equals "1", ignoring case.
        if (sharedPreferences.getString("montessoriDayReport", "").equalsIgnoreCase("1")) {
            menuModels.add(new MenuModel(R.string.dayReport, R.string.menu_day_report_detail, R.drawable.day_report, ""));
        }
        menuModels.add(new MenuModel(R.string.online_class, R.string.join_online_class, R.mipmap.ic_online_class, "online_class"));
        menuModels.add(new MenuModel(R.string.mcq, R.string.multiple_choice_question, R.mipmap.ic_menu_mcq, "e_classroom"));
        menuModels.add(new MenuModel(R.string.menu_assignment_project_work, R.string.menu_assignment_project_work_detail, R.mipmap.ic_menu_assignment_projectwork, "assignments_project_work"));
        menuModels.add(new MenuModel(R.string.attendance, R.string.menu_attendance_detail, R.mipmap.ic_menu_attendance, "attendance"));
        menuModels.add(new MenuModel(R.string.homework, R.string.menu_homework_detail, R.mipmap.ic_menu_homework, "homework"));
        menuModels.add(new MenuModel(R.string.reportCard, R.string.menu_report_card_detail, R.drawable.ic_menu_report_card, "report_card"));
        menuModels.add(new MenuModel(R.string.routine, R.string.menu_routine_detail, R.mipmap.ic_menu_routine, "routine"));
        menuModels.add(new MenuModel(R.string.notes, R.string.menu_notes_detail, R.drawable.ic_menu_notes, "notes"));
        menuModels.add(new MenuModel(R.string.events, R.string.menu_event_detail, R.drawable.ic_menu_events, "event"));
        menuModels.add(new MenuModel(R.string.gallery, R.string.menu_gallery_detail, R.drawable.ic_menu_gallery, "gallery"));
        menuModels.add(new MenuModel(R.string.library, R.string.menu_library_detail, R.drawable.ic_menu_library, "library"));
        menuModels.add(new MenuModel(R.string.studentClub, R.string.club_settings_details, R.drawable.menu_student_club, "student_club"));
        menuModels.add(new MenuModel(R.string.downloads, R.string.menu_download_detail, R.mipmap.ic_menu_download, "download"));
        menuModels.add(new MenuModel(R.string.video, R.string.menu_videos_detail, R.drawable.ic_menu_videos, "video"));
        menuModels.add(new MenuModel(R.string.blog, R.string.menu_blog_detail, R.mipmap.ic_menu_blog, "blog"));
        menuModels.add(new MenuModel(R.string.leaveNote, R.string.menu_leave_note_detail, R.mipmap.ic_menu_leavenote, "leave_note"));
        menuModels.add(new MenuModel(R.string.complaint, R.string.menu_suggestion_detail, R.drawable.ic_menu_suggestion, "suggestion"));
        menuModels.add(new MenuModel(R.string.appreciation, R.string.menu_appereciation_detail, R.drawable.ic_menu_appreciation, "appreciation"));
        menuModels.add(new MenuModel(R.string.documents, R.string.menu_documents, R.drawable.ic_menu_documents, "documents"));
        menuModels.add(new MenuModel(R.string.records, R.string.menu_records, R.drawable.ic_menu_records, "records"));
        menuModels.add(new MenuModel(R.string.course_plan, R.string.menu_course_plan, R.mipmap.ic_menu_course_plan, "course_plans"));
        menuModels.add(new MenuModel(R.string.live_route, R.string.menu_live_bus_detail, R.mipmap.ic_menu_live_bus, "live_bus_tracking"));
        menuModels.add(new MenuModel(R.string.bus_route, R.string.menu_bus_route_detail, R.drawable.ic_menu_bus_routes, "bus_routes"));
        menuModels.add(new MenuModel(R.string.profile, R.string.menu_profile_detail, R.drawable.ic_menu_profile, "student_profile"));
        menuModels.add(new MenuModel(R.string.settings, R.string.menu_setting_detail, R.drawable.ic_menu_setting, "setting"));

        // remove the menus whose access code is restricted
        if (!accessCodes.isEmpty()) {
            // Removal goes through the Iterator to avoid a ConcurrentModificationException. A code
            // listed twice is harmless, since the second pass finds nothing left to remove.
            for (String accessCode : accessCodes) {
                Iterator<MenuModel> itr = menuModels.iterator();
                while (itr.hasNext()) {
                    MenuModel model = itr.next();
                    if (model.getAccess_code().equals(accessCode)) {
                        itr.remove();
                    }
                }
            }
        }

        // The adapter gets the restricted full list. Searching later narrows this same list.
        menuRecycleViewAdapter.addMenu(menuModels);
    }

    /**
     * Builds the options popup contents only when logged in. Otherwise it returns a model with no
     * lists set. Unless appId is "138", row 0 is Change Password and the students follow. For
     * example, with students A and B the rows are 0 Change Password, 1 A, 2 B. With appId "138"
     * they are 0 A, 1 B.
     */
    private LoginPopupModel setPopupList() {
        LoginPopupModel model = new LoginPopupModel();

        if (loginStatus) {
            popupStringList.clear();
            popupIconList.clear();
            if (!AppConstants.appId.equals("138")) {
                popupStringList.add(getResources().getString(R.string.changePassword));
                popupIconList.add(R.mipmap.ic_open_lock);
            }
            StudentAccountHelper studentAccountHelper = new StudentAccountHelper(getContext());

            List<Student> studentList = studentAccountHelper.getStudentList();
            userList.clear();

            // For each stored student, the username goes to userList, and the display name and
            // icon go to the popup lists. This keeps every row aligned with its username.
            for (int i = 0; i < studentList.size(); i++) {
                Student student = null;
                student = studentList.get(i);
                userList.add(student.getUserName());

                popupStringList.add(student.getName());
                popupIconList.add(R.mipmap.ic_log_in);

            }

            model.setPopupIconList(popupIconList);
            model.setPopupStringList(popupStringList);
        }
        return model;
    }

    /**
     * Creates a fresh modal popup anchored to anchorView, 5 pixels below it. The item click
     * handler depends on the same appId check as setPopupList, so that row indices line up with
     * userList.
     */
    private void setUpLoginPopup(LoginPopupModel model) {
        popupWindow = new ListPopupWindow(getContext());
        LoginPopUpAdapter loginPopUpAdapter = new LoginPopUpAdapter(getContext(), model);
        popupWindow.setAdapter(loginPopUpAdapter);
        popupWindow.setAnchorView(anchorView);
        popupWindow.setVerticalOffset(5);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setModal(true);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        if (!AppConstants.appId.equals("138")) {
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Row 0 is Change Password in this layout, so it opens ChangePassword.
                    if (i == 0) {
                        userName = sharedPreferences.getString("userName", "");
                        String numLogin = sharedPreferences.getString("numLogin" + userName, "");

                        Intent intent = new Intent(getContext(), ChangePassword.class);
                        startActivity(intent);

                    } else if (i > 0) {
                        // Subtracting 1 skips the Change Password row. For example, row 2 maps to
                        // userList.get(1), the second student.
                        userName = userList.get(i - 1);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                        alertDialog.setTitle(getResources().getString(R.string.sureLogout));
                        alertDialog.setMessage(getResources().getString(R.string.someFeatures));
                        alertDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_dialog_bg_black));
                                progressDialog.setMessage(getResources().getString(R.string.loggingOut));
                                progressDialog.show();
                                // The progress dialog is shown before the connectivity check. With
                                // no connection, an alert is shown instead of a request.
                                if (new Utilities(getContext()).hasInternetConnection()) {
                                    StudentAccountHelper studentAccountHelper = new StudentAccountHelper(getContext());

                                    List<Student> studentList = studentAccountHelper.getStudentList();
                                    Student student = null;
                                    String app_user_id = "";
                                    // The loop keeps scanning after a match, so the last student
                                    // with this username wins. If none matches, app_user_id stays
                                    // empty and is still passed on.
                                    for (int i = 0; i < studentList.size(); i++) {
                                        student = studentList.get(i);
                                        if (userName.equals(student.getUserName())) {
                                            app_user_id = getAppUserId(student.getStudentDetails());
                                        }
                                    }
                                    // Logs out the chosen user, who may or may not be the active
                                    // one. logOutSpecificUser compares the name with the current
                                    // "userName" itself.
                                    logOutSpecificUser(app_user_id, userName);
                                } else {
                                    progressDialog.dismiss();
                                    new PrepareAlertDialog().alertDialogWithoutTitle(getContext(), getResources().getString(R.string.noInternetConnection));
                                }
                            }
                        });
                        alertDialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                    }
                    // The popup closes right away, while the confirmation dialog stays open.
                    popupWindow.dismiss();
                }
            });
        } else {
            // With no Change Password row, row index i maps straight to userList.get(i).
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    userName = userList.get(i);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle(getResources().getString(R.string.sureLogout));
                    alertDialog.setMessage(getResources().getString(R.string.someFeatures));
                    alertDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_dialog_bg_black));
                            progressDialog.setMessage(getResources().getString(R.string.loggingOut));
                            progressDialog.show();
                            if (new Utilities(getContext()).hasInternetConnection()) {
                                StudentAccountHelper studentAccountHelper = new StudentAccountHelper(getContext());

                                List<Student> studentList = studentAccountHelper.getStudentList();
                                Student student = null;
                                String app_user_id = "";
                                for (int i = 0; i < studentList.size(); i++) {
                                    student = studentList.get(i);
                                    if (userName.equals(student.getUserName())) {
                                        app_user_id = getAppUserId(student.getStudentDetails());
                                    }
                                }
                                // Logs out the chosen user, as the branch with the Change
                                // Password row does.
                                logOutSpecificUser(app_user_id, userName);
                            } else {
                                progressDialog.dismiss();
                                new PrepareAlertDialog().alertDialogWithoutTitle(getContext(), getResources().getString(R.string.noInternetConnection));
                            }
                        }
                    });
                    alertDialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                    popupWindow.dismiss();
                }
            });
        }

    }

    /**
     * Parses the "studentList" preference, a JSON array, into Student objects with Gson. A missing
     * key yields an empty list. The result is copied into a new ArrayList because Arrays.asList
     * returns a fixed-size list.
     */
    private List<Student> getStudentList() {
        List<Student> studentListRaw = new ArrayList<>();
        if (sharedPreferences.contains("studentList")) {
            String studentList = sharedPreferences.getString("studentList", "");
            List<Student> readstudentList = new ArrayList<>();
            Student[] students = (new Gson()).fromJson(studentList, Student[].class);
            readstudentList = Arrays.asList(students);
            studentListRaw = new ArrayList<>(readstudentList);
        }

        return studentListRaw;
    }


    /**
     * After the active user logs out, this makes the first remaining stored student current. It
     * does nothing when no students remain.
     */
    private void setUser() {
        totalStudentList = getStudentList();

        if (totalStudentList.size() > 0) {
            Student currentStudent = new StudentAccountHelper(getContext()).getStudentList().get(0);
            new UserUtil().setCurrentStudent(getActivity(), currentStudent.getStudentDetails(), false);
        }
    }


    /**
     * Cancels every scheduled reminder for the active student: calendar service alarms, calendar
     * alarms per stored category, library book reminders, the birthday reminder, and each homework
     * reminder. Birthday and homework request codes are read from keys built with "studentId", so
     * this must run while "studentId" is still stored. An AlarmManager cancel only matches a
     * PendingIntent with the same request code and target component as the one scheduled.
     */
    private void cancelAllScheduleAlarm() {
        Intent scheduleAlarm = new Intent(getActivity(), CalendarServices.class);
        AlarmUtils.cancelAllAlarms(getActivity(), scheduleAlarm);

        // for calendar notification
        try {
            // The category list is a JSON array under "calender_response_setting". Any parse error
            // is logged and skips the remaining categories.
            JSONArray categoryArray = new JSONArray(sharedPreferences.getString("calender_response_setting", "[]"));
            for (int i = 0; i < categoryArray.length(); i++) {
                String category = String.valueOf(categoryArray.getString(i));
                CalenderNotificationUtil.cancelAlarmByCategory(category);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // for Library Book Reminder
        Intent libraryIntent = new Intent(getActivity(), LibraryBookReminderService.class);
        LibraryAlarmUtils.cancelAllAlarms(getActivity(), libraryIntent);

        // for birthday reminder
        String birthday_reminder_alarm_id = "";
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        PendingIntent birthdayPintent;

        // The birthday alarm's request code is stored as a string under "birthday" + studentId.
        birthday_reminder_alarm_id = sharedPreferences.getString("birthday" + sharedPreferences.getString("studentId", ""), "");

        Intent birthdayAlarm = new Intent(getActivity(), CalendarServices.class);
        try {
            // A missing or non-numeric request code makes parseInt throw. This is caught and
            // logged, and nothing is cancelled.
            birthdayPintent = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(birthday_reminder_alarm_id), birthdayAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(birthdayPintent);
        } catch (Exception e) {
            Utilities.showDebug("Alarm", "AlarmManager update was not canceled. " + e.toString());
        }

        // for homework reminder

        Intent homeworkAlarm = new Intent(getActivity(), HomeworkReminderServices.class);


        // Homework request codes are a string set under "homework" + studentId. The empty default
        // set makes the loop a no-op.
        Set<String> stringSet = sharedPreferences.getStringSet("homework" + sharedPreferences.getString("studentId", ""), new HashSet<>());
        for (String s : stringSet) {
            try {
                // Each code is parsed on its own, so one bad entry is logged without stopping the
                // cancellation of the rest.
                PendingIntent pIntent = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(s), homeworkAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarmManager.cancel(pIntent);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * Returns "" when the details are not valid JSON or lack "app_user_id".
     */
    private String getAppUserId(String studentDetails) {
        String app_user_id = "";
        try {
            JSONObject studentDetail = new JSONObject(studentDetails);
            app_user_id = studentDetail.getString("app_user_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return app_user_id;
    }

    /**
     * Sends a logout request for one user, then cleans up local data when the server confirms.
     * Whether that user is the active one is decided before the request, because the current-user
     * cleanup removes "userName". The progress dialog is dismissed as soon as any response
     * arrives. Cleanup runs only when the response's "status" is the string "true". Anything else,
     * or unparsable JSON, leaves local data unchanged.
     */
    private void logOutSpecificUser(String app_user_id, String userNAME) {
        String registrationToken = sharedPreferences.getString("registration_id", "");
        String currentUsername = sharedPreferences.getString("userName", "");
        String uniqueDeviceAndroidId = "";
        try {
            // that student's own device token, from the login answer stored for that student
            uniqueDeviceAndroidId = new JSONObject(sharedPreferences.getString("studentProfileDetail" + userNAME, "")).getString("device_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Captured now, so that the later callback compares against the user who was active when
        // logout began.
        Boolean cancelAllScheduleAlarm = userNAME.equals(currentUsername);

        if (new Utilities(requireContext()).hasInternetConnection()) {
                new LogOutJson().requestLogout(app_user_id, registrationToken,uniqueDeviceAndroidId, new LogOut() {
                    @Override
                    public void setLogoutData(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject logOutDetail = new JSONObject(response);
                            if (logOutDetail.getString("status").equals("true")) {
                                // Clears the user's data through RemoveUserData first, whichever
                                // user is logged out.
                                new RemoveUserData(getContext(), userNAME).removeCurrentlyNotActiveUserData(userNAME);
                                // Order matters here. Alarms are cancelled while "studentId" is
                                // still stored, then the current-user keys are removed, then
                                // setUser picks another stored student, and only then is Dashboard
                                // restarted with FLAG_ACTIVITY_CLEAR_TOP.
                                if (cancelAllScheduleAlarm) {
                                    cancelAllScheduleAlarm();
                                    removeStudentData(userNAME, "current");
                                    setUser();
                                    Intent myIntent = new Intent(getContext(), Dashboard.class);
                                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(myIntent);
                                    progressDialog.dismiss();

                                } else {
                                    // Logging out a user who is not active removes only that
                                    // user's keys, and the active session stays as it was.
                                    removeStudentData(userNAME, "");
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
            }

    }

    /**
     * Removes every preference key suffixed with the given username. When currentStudent is
     * "current" (ignoring case), it also removes the shared current-user keys "result_response",
     * "userName", "app_user_id" and "studentId". It then reloads totalStudentList.
     */
    private void removeStudentData(String userNAME, String currentStudent) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The same key is written false and then removed in one editor. Either way, a later
        // getBoolean with default false reads false, so the user shows as logged out.
        editor.putBoolean("loggedIn" + userNAME, false);
        editor.remove("attendanceNote" + userNAME);
        editor.remove("loggedIn" + userNAME);
        if (sharedPreferences.contains("valid_till" + userNAME)) {
            editor.remove("valid_till" + userNAME);
        }
        editor.remove("numLogin" + userNAME);
        editor.remove("timelineSettings" + userNAME);
        editor.remove("studentProfileDetail" + userNAME);
        editor.remove("notificationResponse" + userNAME);
        editor.remove("account_key" + userNAME);
        editor.remove("studentImage" + userNAME);
        editor.remove("app_id" + userNAME);
        if (currentStudent.equalsIgnoreCase("current")) {
            editor.remove("result_response");
            editor.remove("userName");
            editor.remove("app_user_id");
            editor.remove("studentId");
        }
        editor.apply();
        editor.commit();
        // Refreshed so that the student popup and setUser see the list as it is stored now.
        totalStudentList = getStudentList();
    }

}
