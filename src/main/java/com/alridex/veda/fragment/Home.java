/*
 * Builds the home screen's timeline from a school server response and adds live "now" items on top
 * of it. Each resume or pull-to-refresh runs refreshData, which fetches the timeline JSON, stores
 * it in shared preferences, clears the adapter and parses the stored copy section by section. When
 * that parse succeeds, the Status callback adds today's homework and assignments, the current bus
 * location and ongoing online classes, depending on login and timeline settings. Offline, the
 * stored response and the cached homework are shown instead. The preferences, the adapter and the
 * swipe-refresh spinner are shared by every asynchronous callback, and each callback turns the
 * spinner off when it finishes.
 */
package com.alridex.veda.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Account.unused.api.AccountJsonV2;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.TimelineRecyclerViewAdapter;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.interfaces.GalleryDataHolder;
import com.alridex.veda.interfaces.GpsDetailsDataHolder;
import com.alridex.veda.interfaces.GpsDeviceListHolder;
import com.alridex.veda.interfaces.TimelineDataHolder;
import com.alridex.veda.json.AssignmentTodayJson;
import com.alridex.veda.json.BasicDataJson;
import com.alridex.veda.json.BusGpsLocationsJson;
import com.alridex.veda.json.GetGpsDetails;
import com.alridex.veda.model.BusGpsLocationModel;
import com.alridex.veda.model.TimelineAssignmentModel;
import com.alridex.veda.model.TimelineHomeworkModel;
import com.alridex.veda.model.TimelineNowBusRouteModel;
import com.alridex.veda.model.Timeline_CalendarModel;
import com.alridex.veda.model.Timeline_DividerModel;
import com.alridex.veda.model.Timeline_EventsModel;
import com.alridex.veda.model.Timeline_GalleryModel;
import com.alridex.veda.model.Timeline_NotificationModel;
import com.alridex.veda.online_classs.OnlineClassRequest;
import com.alridex.veda.online_classs.OnlineClassRequestModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own pull-to-refresh listener and app-bar offset listener, and passes itself to the
 * timeline adapter; initialiseMap is public and is not called within this class.
 */
public class Home extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Assigned in onCreateView, so onViewCreated, onResume and every loader here rely on
     * onCreateView having run first.
     */
    private SharedPreferences sharedPreferences;
    private LinearLayout homeFragment;
    private ImageView schoolLogo;
    /**
     * Written only by handleToolbarTitleVisibility and handleAlphaOnTitle as the app bar collapses
     * past set thresholds.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    private AppBarLayout appbar;
    /**
     * Hex colour string from preferences, used for the refresh spinner's arrow colour.
     */
    private String primaryColor;

    private SwipeRefreshLayout timelineSwipeRefresh;
    private RecyclerView recyclerView;
    /**
     * The two placeholder containers are always shown and hidden together by updateRecyclerViewUI.
     */
    private RelativeLayout noDataRelativeRl, no_data_placeholder;
    private TimelineRecyclerViewAdapter timelineRecyclerViewAdapter;
    private View view;
    /**
     * Holds the most recent homework response parsed by getHomeWorkNowData.
     */
    private TimelineHomeworkModel timelineHomeworkModel;
    /**
     * Parallel to gpsBusLocationModelsList: the same index refers to the same GPS device. Both
     * lists are cleared and refilled in each getRouteList callback.
     */
    private List<String> busNameList;
    /**
     * Index of the matched device in busNameList, or -1 when indexOf finds no match.
     */
    private int positionOfList = 0;
    private List<TimelineNowBusRouteModel> gpsBusLocationModelsList;
    /**
     * Route names copied from the GPS details response. A name containing "Walking" means no bus
     * is tracked for that half of the day.
     */
    private String selectedBusNameMorning, selectedBusNameEvening, userName;
    /**
     * Read from the key "loggedIn" followed by the user name, so user "abc" uses "loggedInabc".
     * Re-read on every resume.
     */
    private Boolean loginStatus = false;
    /**
     * A single instance created in initializeViews; getRouteList overwrites its fields on each
     * result rather than creating a new model.
     */
    private TimelineNowBusRouteModel timelineNowBusRouteModel;

    @Override
    public void onPause() {
        super.onPause();
        // The view may not exist yet when pausing, hence the null check. Scrolling to position 0
        // makes the list reopen at its top.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must run before setRecyclerView and the listener wiring below, which use the fields it
        // fills.
        initializeViews();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        String logoUrl = sharedPreferences.getString("logo", "");

        // Glide loads the stored logo URL into the header image.
        Glide.with(requireContext()).load(logoUrl).into(schoolLogo);
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");
        loginStatus = sharedPreferences.getBoolean("loggedIn" + userName, false);
        // The adapter receives the fragment and the saved state, and it must exist before
        // setRecyclerView attaches it.
        timelineRecyclerViewAdapter = new TimelineRecyclerViewAdapter(getContext(), this, savedInstanceState);

        setRecyclerView();

        // Created empty here; getRouteList clears and refills both lists.
        busNameList = new ArrayList<>();
        gpsBusLocationModelsList = new ArrayList<>();
        timelineSwipeRefresh.setProgressBackgroundColorSchemeColor(Color.parseColor("#FFFFFF"));
        timelineSwipeRefresh.setColorSchemeColors(Color.parseColor(primaryColor));
        // A swipe calls onRefresh, which runs the same refreshData as onResume.
        timelineSwipeRefresh.setOnRefreshListener(this);
        // Offset changes drive onOffsetChanged, which allows swipe-refresh only when the app bar
        // is fully expanded.
        appbar.addOnOffsetChangedListener(this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Relies on getView(), which is non-null here because onCreateView has already returned
        // the view.
        setUpBirthdayView();
        super.onViewCreated(view, savedInstanceState);
        //Checks for the notification permission

        checkNotificationPermission();
    }

    /**
     * Shows the prompt each time the view is created while notifications for the app are disabled;
     * nothing happens when they are enabled.
     */
    private void checkNotificationPermission() {
        if (!NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.turn_on_the_notification);
            builder.setMessage(R.string.turn_on_the_notification_to_get_notified_with_important_notices);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The per-app notification settings screen and EXTRA_APP_PACKAGE need API 26
                    // (O), so on older versions the OK button only dismisses the dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                        startActivity(intent);
                    } else {
                        dialogInterface.dismiss();
                    }
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            // Taps outside the dialog do not close it, so the user must pick OK or No.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }


    private void setUpBirthdayView() {
        // CalenderNotificationUtil decides from the stored date of birth. On a match the banner is
        // shown with the stored name, for example "Happy Birthday Asha"; otherwise the banner is
        // removed from layout.
        if (CalenderNotificationUtil.checkBirthday(sharedPreferences.getString("dateOfBirth",""))){
            getView().findViewById(R.id.rlBirthDayLayout).setVisibility(View.VISIBLE);
            ((TextView)getView().findViewById(R.id.messageHeader)).setText("Happy Birthday "+sharedPreferences.getString("name",""));

        }else{
            getView().findViewById(R.id.rlBirthDayLayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Re-read on every resume so that loginStatus matches the stored user before refreshData's
        // Status callback uses it.
        userName = sharedPreferences.getString("userName", "");
        loginStatus = sharedPreferences.getBoolean("loggedIn" + userName, false);
        // Runs on every resume, including the first display, so the timeline loads without a
        // swipe.
        refreshData();
        super.onResume();
    }

    private void initializeViews() {
        appbar = view.findViewById(R.id.appbar);
        schoolLogo = view.findViewById(R.id.schoolLogo);
        recyclerView = view.findViewById(R.id.recyclerView);
        timelineSwipeRefresh = view.findViewById(R.id.timelineSwipeRefresh);
        homeFragment = view.findViewById(R.id.homeFragment);
        noDataRelativeRl = view.findViewById(R.id.noDataRelativeRl);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        // The one bus-route model reused by getRouteList; see the field comment.
        timelineNowBusRouteModel = new TimelineNowBusRouteModel();
    }

    private void setRecyclerView() {
        // Tells RecyclerView that adapter changes do not resize the list itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(timelineRecyclerViewAdapter);
    }


    /**
     * Called after each asynchronous addition. The placeholder disappears as soon as any item
     * exists and reappears when the adapter is empty, with its image hidden and the timeline texts
     * set.
     */
    private void updateRecyclerViewUI() {
        if (timelineRecyclerViewAdapter.getItemCount() > 0) {
            noDataRelativeRl.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataRelativeRl.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView noDataImage = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            noDataImage.setVisibility(View.GONE);
            TextView noDataHeader = no_data_placeholder.findViewById(R.id.no_data_header);
            noDataHeader.setText(R.string.no_timeline_data_ph_title);
            TextView noDataFooter = no_data_placeholder.findViewById(R.id.no_data_footer);
            noDataFooter.setText(R.string.no_timeline_ph_message);
        }
    }

    /**
     * Passes onCreate and onResume to the MapView at once, then initialises the Maps SDK. An
     * initialisation exception is only printed, so the map may stay blank without any crash.
     */
    public void initialiseMap(Bundle savedInstanceState, MapView mapView) {
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        try {
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gatewayResponse() {
        // Three outcomes: flag off removes the payment card; flag on with a logged-in user
        // refreshes the card; flag on with no login leaves the card as it is.
        if (sharedPreferences.getBoolean("payOptionControlFromRestrictMenu", false)) {
            String app_username = sharedPreferences.getString("userName", "");
            Boolean status = sharedPreferences.getBoolean("loggedIn" + app_username, false);
            if (status) {
                // call fetch gateway from Account json v2
                Boolean requestFetch = new Utilities(requireContext()).checkDateToCallPaymentGatewayApi();
                if (requestFetch) {
                    new AccountJsonV2(requireContext()).getAllPaymentGateways((status1, response, gatewayInfo) -> getPayCard());
                } else {
                    getPayCard();
                }


            }

        } else {
            timelineRecyclerViewAdapter.removeKhaltiCard();
        }
    }

    /**
     * Decides the payment card from preferences only. showpaymentoption false removes the card.
     * Multiple gateways adds "MultipleGateway". A single gateway name is matched
     * case-insensitively, so "KHALTI" adds "Khalti". Any other name adds nothing and removes
     * nothing.
     */
    private void getPayCard() {
        try {
            boolean showpaymentoption = sharedPreferences.getBoolean("showpaymentoption", false);
            if (showpaymentoption) {
                Boolean hasMultiplePaymentGateway = sharedPreferences.getBoolean("hasMultiplePaymentGateway", false);
                if (hasMultiplePaymentGateway) {
                    timelineRecyclerViewAdapter.addKhaltiCard("MultipleGateway");
                } else {
                    String paymentGatewayName = sharedPreferences.getString("singlePaymentGatewayName", "");
                    if (paymentGatewayName.equalsIgnoreCase("khalti")) {
                        timelineRecyclerViewAdapter.addKhaltiCard("Khalti");
                    } else if (paymentGatewayName.equalsIgnoreCase("imePay")) {
                        timelineRecyclerViewAdapter.addKhaltiCard("ImePay");
                    } else if (paymentGatewayName.equalsIgnoreCase("eSewa")) {
                        timelineRecyclerViewAdapter.addKhaltiCard("eSewa");
                    }
                }

            } else {
                timelineRecyclerViewAdapter.removeKhaltiCard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For getting bus timeline data
     **/
    private void getBusTimelineData() {
        // Credentials and the device token sent with the GPS details request.
        String appUserIdBus = sharedPreferences.getString("app_user_id", "");
        String publicKeyBus = sharedPreferences.getString("publicKey", "");
        String deviceToken = sharedPreferences.getString("device_token", "");
        // The spinner is turned on before the request, and the callback turns it off first.
        if (!timelineSwipeRefresh.isRefreshing()) {
            timelineSwipeRefresh.setRefreshing(true);
        }

        new GetGpsDetails().getGpsDetails(deviceToken, appUserIdBus, publicKeyBus, new GpsDetailsDataHolder() {
            @Override
            public void setGpsDataHolder(String isSuccess, String gpsDetailsDataObject) {
                if (timelineSwipeRefresh.isRefreshing()) {
                    timelineSwipeRefresh.setRefreshing(false);
                }
                // Only the string "true" counts as success; any other value leaves the timeline
                // without a bus item.
                if (isSuccess.equals("true")) {
                    // A "logout" reply removes the login. Parsing "logout" as JSON then throws,
                    // the exception is caught, and no route is requested.
                    if (gpsDetailsDataObject.equalsIgnoreCase("logout")) {
                        new UserUtil().removeUnauthorizedLogin(getActivity());
                    }
                    try {
                        JSONObject gpsObject = new JSONObject(gpsDetailsDataObject);
                        // All six keys are read from the nested "message" object. A missing key
                        // throws JSONException and skips the bus lookup entirely.
                        JSONObject mainObj = gpsObject.getJSONObject("message");
                        String busRouteMorning = mainObj.getString("bus_route_morning");
                        String busRouteDayEvening = mainObj.getString("bus_route_evening");
                        String deviceIdMorning = mainObj.getString("device_id_morning");
                        String deviceIdEvening = mainObj.getString("device_id_evening");
                        String gpsUsername = mainObj.getString("gps");
                        String gpsPassword = mainObj.getString("gps_key");

                        selectedBusNameMorning = busRouteMorning;
                        selectedBusNameEvening = busRouteDayEvening;

                        // An empty GPS user name means no tracking account, so no route is
                        // requested.
                        if (!gpsUsername.isEmpty()) {
                            // With a walking half-day, only the other route is requested: morning
                            // "Walking" and evening "Route 5" requests just the evening device. If
                            // both contain "Walking", nothing is requested.
                            if (selectedBusNameMorning.contains("Walking") || selectedBusNameEvening.contains("Walking")) {
                                if (!selectedBusNameMorning.contains("Walking")) {
                                    getRouteList(gpsUsername, gpsPassword, deviceIdMorning, busRouteMorning);
                                }
                                if (!selectedBusNameEvening.contains("Walking")) {
                                    getRouteList(gpsUsername, gpsPassword, deviceIdEvening, busRouteDayEvening);
                                }
                            } else {
                                // HOUR_OF_DAY runs from 0 to 23 in the device's time zone. Because
                                // the test is hours > 12, 12:45 still gives 12 and picks the
                                // morning route, and the evening route starts at 13:00.
                                Calendar cal = Calendar.getInstance(); // locale-specific
                                int hours = cal.get(Calendar.HOUR_OF_DAY);
                                if (hours > 12) {
                                    getRouteList(gpsUsername, gpsPassword, deviceIdEvening, busRouteDayEvening);
                                } else {
                                    getRouteList(gpsUsername, gpsPassword, deviceIdMorning, busRouteMorning);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Logs in to the GPS service with the given account. In the callback it looks up the device
     * whose name matches deviceID, ignoring spaces, copies that device's position and time into
     * the shared bus model under the route name busName, and adds it as a "now" item.
     */
    private void getRouteList(String gpsUsername, String gpsPassword, String deviceID, String busName) {
        new BusGpsLocationsJson().requestGpsLogin(gpsUsername, gpsPassword, new GpsDeviceListHolder() {
            @Override
            public void setGPSDeviceList(List<BusGpsLocationModel> deviceLists) {
                if (timelineSwipeRefresh.isRefreshing()) {
                    timelineSwipeRefresh.setRefreshing(false);
                }
                try {
                    // Clearing both lists together keeps their indices aligned for the lookup
                    // below.
                    gpsBusLocationModelsList.clear();
                    busNameList.clear();
                    for (BusGpsLocationModel deviceList : deviceLists) {
                        TimelineNowBusRouteModel timelineNowBusRouteModel = new TimelineNowBusRouteModel(deviceList.getBusName(), deviceList.getLastUpdateTime(), deviceList.getLatitude(), deviceList.getLongitude());
                        gpsBusLocationModelsList.add(timelineNowBusRouteModel);
                        // Spaces are stripped on both sides of the comparison, so a device named
                        // "Bus 12" matches an ID of "Bus12". The match is still case-sensitive.
                        busNameList.add(deviceList.getBusName().replace(" ", ""));
                    }
                    if (busNameList != null) {
                        // When no device matches, the index is -1. The get calls below then throw
                        // IndexOutOfBoundsException, which the catch below takes, so no bus item
                        // is added.
                        positionOfList = busNameList.indexOf(deviceID.replace(" ", ""));
                        // The displayed name is the route name from the details response, not the
                        // GPS device name.
                        timelineNowBusRouteModel.setBusName(busName);
                        timelineNowBusRouteModel.setBusLongitude(gpsBusLocationModelsList.get(positionOfList).getBusLongitude());
                        timelineNowBusRouteModel.setBusLatitude(gpsBusLocationModelsList.get(positionOfList).getBusLatitude());
                        timelineNowBusRouteModel.setLastLocationTime(gpsBusLocationModelsList.get(positionOfList).getLastLocationTime());

                        addNowToTimeline(new Timeline_DividerModel("divider", getResources().getString(R.string.now)), timelineNowBusRouteModel, null);
                        timelineRecyclerViewAdapter.notifiyRecyclerViewDataChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {
                // A failed GPS login only stops the spinner; any earlier bus item stays in the
                // adapter.
                if (timelineSwipeRefresh.isRefreshing()) {
                    timelineSwipeRefresh.setRefreshing(false);
                }
            }
        });

    }

    /**
     * For Getting today's assignments and homework on Now timeline
     **/
    private void getHomeWorkNowData() {
        String appUserIdNow = sharedPreferences.getString("app_user_id", "");
        String publicKeyNow = sharedPreferences.getString("publicKey", "");

        // Online, today's assignments and homework are requested separately. Offline, only the
        // homework cached by an earlier online call is shown.
        if (new Utilities(getActivity()).hasInternetConnection()) {
            // Old assignment data is removed before the new requests, so repeated refreshes do not
            // stack duplicate assignment cards.
            timelineRecyclerViewAdapter.removePreviousAssignmentData();
            //call assignment api
            new AssignmentTodayJson().getTodaysAssignment(getContext(), data -> {
                Utilities.showDebug("Assignment Response", new Gson().toJson(data));
                if (data.size() > 0) {
                    TimelineAssignmentModel timelineAssignmentModel = new TimelineAssignmentModel(data);
                    timelineRecyclerViewAdapter.addNowAssignment(timelineAssignmentModel);
                    timelineRecyclerViewAdapter.notifiyRecyclerViewDataChanged();
                    updateRecyclerViewUI();
                }
            });

            //call homework api
            new AssignmentTodayJson().requestTodaysHomework(getActivity(), publicKeyNow, appUserIdNow, s -> {
                // A null response is ignored. The parsed status must equal "true" and the message
                // list must be non-empty before anything is added.
                if (s != null) {
                    Gson gson = new GsonBuilder().create();
                    timelineHomeworkModel = gson.fromJson(s, TimelineHomeworkModel.class);
                    if (timelineHomeworkModel.getStatus().equals("true")) {
                        if (timelineHomeworkModel.getMessage().size() > 0) {
                            // Saved here so that the offline branch below can show the same
                            // homework later.
                            Utilities.saveTimelineHomework(timelineHomeworkModel);
                            addNowToTimeline(new Timeline_DividerModel("divider", getResources().getString(R.string.now)), null, timelineHomeworkModel);
                            timelineRecyclerViewAdapter.notifiyRecyclerViewDataChanged();
                            updateRecyclerViewUI();
                        }
                    }

                }
            });


        } else {
            // Reads the homework saved by an earlier successful online response; with none saved,
            // nothing is added.
            if (Utilities.getOfflineTimelineHomework() != null) {
                if (Utilities.getOfflineTimelineHomework().getMessage().size() > 0) {
                    addNowToTimeline(new Timeline_DividerModel("divider", getResources().getString(R.string.now)), null, Utilities.getOfflineTimelineHomework());
                    timelineRecyclerViewAdapter.notifiyRecyclerViewDataChanged();
                    updateRecyclerViewUI();
                }
            }
        }

    }

    /**
     * For Parsing the stored Timeline Response
     *
     * @param status : notified with "true" once the response has been parsed
     **/
    private void getTimelineData(final Status status) {
        try {
            if (!sharedPreferences.contains("timelineResponse")) {
                return;
            }
            String timelineResponse = sharedPreferences.getString("timelineResponse", "{}");
            try {
                JSONObject responseObject = new JSONObject(timelineResponse);
                //begin checking Today data
                JSONArray todayJsonArray;
                JSONObject todaysObject;
                todayJsonArray = responseObject.getJSONArray("todays");
                // An empty "todays" array adds neither a divider nor items.
                if (todayJsonArray.length() != 0) {
                    timelineRecyclerViewAdapter.addDivider(new Timeline_DividerModel("divider", getResources().getString(R.string.today)));
                    for (int i = 0; i < todayJsonArray.length(); i++) {
                        todaysObject = todayJsonArray.getJSONObject(i);
                        String type = todaysObject.getString("data_type");
                        // Only these four data_type values are rendered; any other type is
                        // skipped. The same dispatch is repeated for each section below.
                        switch (type) {
                            case "events":
                                addEvents(todaysObject);
                                break;
                            case "calendar":
                                addCalendar(todaysObject);
                                break;
                            case "gallery":
                                addGallery(todaysObject);
                                break;
                            case "notification":
                                addNotification(todaysObject);
                                break;
                        }
                    }
                    //end of today
                }
                //begin checking parent's availability data
                JSONArray parentsAvailabilityJsonArray;
                JSONObject parentsAvailabilityObject;
                parentsAvailabilityJsonArray = responseObject.getJSONArray("parents_availability");
                // Same handling as the today section, under the parents' availability divider.
                if (parentsAvailabilityJsonArray.length() != 0) {
                    timelineRecyclerViewAdapter.addDivider(new Timeline_DividerModel("divider", getResources().getString(R.string.parentsAvailability)));
                    for (int j = 0; j < parentsAvailabilityJsonArray.length(); j++) {
                        parentsAvailabilityObject = parentsAvailabilityJsonArray.getJSONObject(j);
                        String type2 = parentsAvailabilityObject.getString("data_type");
                        switch (type2) {
                            case "events":
                                addEvents(parentsAvailabilityObject);
                                break;
                            case "calendar":
                                addCalendar(parentsAvailabilityObject);
                                break;
                            case "gallery":
                                addGallery(parentsAvailabilityObject);
                                break;
                            case "notification":
                                addNotification(parentsAvailabilityObject);
                                break;
                        }
                    }
                    //end of parent's availability
                }
                //begin checking upcoming data
                JSONArray upcomingJsonArray;
                JSONObject upcomingObject;
                upcomingJsonArray = responseObject.getJSONArray("upcoming");
                // Same handling, under the upcoming-events divider.
                if (upcomingJsonArray.length() != 0) {
                    timelineRecyclerViewAdapter.addDivider(new Timeline_DividerModel("divider", getResources().getString(R.string.upcomingEvents)));
                    for (int i = 0; i < upcomingJsonArray.length(); i++) {
                        upcomingObject = upcomingJsonArray.getJSONObject(i);
                        String type = upcomingObject.getString("data_type");
                        switch (type) {
                            case "events":
                                addEvents(upcomingObject);
                                break;
                            case "calendar":
                                addCalendar(upcomingObject);
                                break;
                            case "gallery":
                                addGallery(upcomingObject);
                                break;
                            case "notification":
                                addNotification(upcomingObject);
                                break;
                        }
                    }
                    //end of upcoming
                }
                //begin checking timeline
                JSONArray timelineJsonArray;
                JSONObject timelineObject;
                timelineJsonArray = responseObject.getJSONArray("timeline");
                // Same handling, under the general timeline divider.
                if (timelineJsonArray.length() != 0) {
                    timelineRecyclerViewAdapter.addDivider(new Timeline_DividerModel("divider", getResources().getString(R.string.timeline)));
                    for (int i = 0; i < timelineJsonArray.length(); i++) {
                        timelineObject = timelineJsonArray.getJSONObject(i);
                        String type = timelineObject.getString("data_type");
                        switch (type) {
                            case "events":
                                addEvents(timelineObject);
                                break;
                            case "calendar":
                                addCalendar(timelineObject);
                                break;
                            case "gallery":
                                addGallery(timelineObject);
                                break;
                            case "notification":
                                addNotification(timelineObject);
                                break;
                        }
                    }
                    //end of timeline
                }
                // The payment card is handled only after every section has parsed. Then status
                // receives "true", the only value this method ever passes.
                gatewayResponse();
                status.setStatus("true");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of the two "now" models is passed by each caller here; the other is null.
     */
    private void addNowToTimeline(Timeline_DividerModel dividerModel, @Nullable TimelineNowBusRouteModel nowBusRouteModel, @Nullable TimelineHomeworkModel nowHomeworkModel) {
        timelineRecyclerViewAdapter.addNowData(dividerModel, nowBusRouteModel, nowHomeworkModel);
    }

    /**
     * All eight keys are required. A missing key skips only this item, because the exception is
     * caught here and the section loop continues. updated_date goes through Utilities.duration
     * before display.
     */
    private void addEvents(JSONObject jsonObject) {
        try {
            Timeline_EventsModel eventsModel = new Timeline_EventsModel(jsonObject.getString("title"), Utilities.duration(jsonObject.getString("updated_date")), jsonObject.getString("start_date"), jsonObject.getString("end_date"), jsonObject.getString("image"), jsonObject.getString("description"), jsonObject.getString("address"), jsonObject.getString("phone"));
            timelineRecyclerViewAdapter.addEvent(eventsModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calendar entries use only start_date and title.
     */
    private void addCalendar(JSONObject jsonObject) {
        try {
            Timeline_CalendarModel calendarModel = new Timeline_CalendarModel(jsonObject.getString("start_date"), jsonObject.getString("title"));
            timelineRecyclerViewAdapter.addCalendar(calendarModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Thumbnails are collected in array order, and an empty "images" array gives an album with an
     * empty list.
     */
    private void addGallery(JSONObject jsonObject) {
        try {
            String title = jsonObject.getString("album_name");
            String id = jsonObject.getString("id");

            List<String> imageList = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("images");
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject innerObject = jsonArray.getJSONObject(k);
                imageList.add(innerObject.getString("image_thumb"));
            }
            Timeline_GalleryModel galleryModel = new Timeline_GalleryModel(id, title, Utilities.duration(jsonObject.getString("updated_date")), imageList);
            timelineRecyclerViewAdapter.addGallery(galleryModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike events and gallery, updated_date is passed through unchanged, without
     * Utilities.duration.
     */
    private void addNotification(JSONObject jsonObject) {
        try {
            Timeline_NotificationModel notificationModel = new Timeline_NotificationModel(jsonObject.getString("header"), jsonObject.getString("message"), jsonObject.getString("updated_date"), jsonObject.getString("can_attend"), jsonObject.getString("image"));
            timelineRecyclerViewAdapter.addNotification(notificationModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the adapter's isNowLoaded flag and shows the spinner. Online, it fetches, stores and
     * re-parses the timeline. Offline, it shows a snackbar and parses the stored response.
     */
    private void refreshData() {
        timelineRecyclerViewAdapter.isNowLoaded = false;
        timelineSwipeRefresh.setRefreshing(true);
        if (new Utilities(getContext()).hasInternetConnection()) {
            new BasicDataJson().timelineJsonRequest(new TimelineDataHolder() {
                @Override
                public void setTimelineDataHolder(String timelineData) {
                    try {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The string "no-data" makes the server reply count as limited
                        // connectivity: a snackbar is shown and the current list is left
                        // unchanged.
                        if (!timelineData.equals("no-data")) {
                            //gallery
                            new BasicDataJson().galleryJsonRequest(new GalleryDataHolder() {
                                @Override
                                public void setGalleryDataHolder(String galleryData) {
                                    editor.putString("galleryResponse", galleryData);
                                    editor.apply();
                                }
                            });
                            //timeline
                            editor.putString("timelineResponse", timelineData);
                            // commit writes synchronously, so getTimelineData, which reads the key
                            // just below, sees the new response.
                            editor.commit();
                            // Clearing before re-parsing keeps sections from being added twice on
                            // each refresh.
                            timelineRecyclerViewAdapter.clear();

                            getTimelineData(new Status() {
                                @Override
                                public void setStatus(String getStatus) {
                                    if (getStatus.equals("true")) {
                                        timelineRecyclerViewAdapter.notifyDataSetChanged();
                                        // Live items need both a login and timeline settings.
                                        // Homework and bus each have their own switch, and online
                                        // classes are always requested in this branch. Without a
                                        // login the spinner is stopped here, because no later
                                        // callback would stop it.
                                        if (loginStatus && new UserUtil().hasTimelineSettings()) {
                                            if (Utilities.showHomeworkInTimeline()) {
                                                getHomeWorkNowData();
                                            }
                                            if (Utilities.showBusRouteInTimeline()) {
                                                getBusTimelineData();
                                            }
                                            getOngoingClasses();
                                        } else {
                                            timelineSwipeRefresh.setRefreshing(false);
                                        }
                                    }
                                }
                            });
                        } else {
                            // Snackbar text is centred via the library's snackbar_text view.
                            Snackbar snackbar = Snackbar.make(view.findViewById(R.id.homeFragment), getResources().getString(R.string.limitedInternet), Snackbar.LENGTH_LONG);
                            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            textView.setGravity(Gravity.CENTER);
                            snackbar.show();
                            timelineSwipeRefresh.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            // Offline: the stored response is parsed straight into the adapter, and the
            // placeholder state is updated once parsing succeeds.
            Snackbar snackbar = Snackbar.make(homeFragment, getResources().getString(R.string.noInternetConnection), Snackbar.LENGTH_LONG);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setGravity(Gravity.CENTER);
            snackbar.show();
            timelineSwipeRefresh.setRefreshing(false);
            getTimelineData(new Status() {
                @Override
                public void setStatus(String getStatus) {
                    if (getStatus.equals("true")) {
                        updateRecyclerViewUI();
                    }
                }
            });
        }

    }


    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(i) / (float) maxScroll;
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
        timelineSwipeRefresh.setEnabled(i == 0);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        // The title flag turns true at 90% collapsed or more and false below that.
        if (percentage >= 0.9f) {
            if (!mIsTheTitleVisible) {
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                mIsTheTitleVisible = false;
            }
        }
    }

    private void handleAlphaOnTitle(float percentage) {
        // The container flag turns false at 30% collapsed or more and true below that.
        if (percentage >= 0.3f) {
            if (mIsTheTitleContainerVisible) {
                mIsTheTitleContainerVisible = false;
            }
        } else {
            if (!mIsTheTitleContainerVisible) {
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * Re-checks the timeline settings and the connection, turns the spinner on, and schedules a
     * single request 3000 ms later on a Timer. The listener adds the classes and stops the
     * spinner, stops the spinner on failure, or removes the login when the device is reported
     * removed.
     */
    private void getOngoingClasses() {
        UserUtil userUtil = new UserUtil();
        if (userUtil.hasTimelineSettings()) {
            boolean isInternet = new Utilities(getActivity()).hasInternetConnection();
            if (isInternet) {
                timelineSwipeRefresh.setRefreshing(true);

                Timer timer = new Timer();

                {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling inside run lets the Timer's thread end after this task;
                            // the task itself still runs to completion.
                            timer.cancel();
                            new OnlineClassRequest().getOnlineClasses(new OnlineClassRequest.OnlineClassRequestListener() {
                                @Override
                                public void onSuccess(List<OnlineClassRequestModel> onlineClasses) {
                                    // The classes are added, then the list is redrawn and the
                                    // placeholder state is updated.
                                    timelineRecyclerViewAdapter.addOnlineClasses(onlineClasses);
                                    timelineSwipeRefresh.setRefreshing(false);
                                    timelineRecyclerViewAdapter.notifiyRecyclerViewDataChanged();
                                    updateRecyclerViewUI();
                                }

                                @Override
                                public void onFailure(String message) {
                                    timelineSwipeRefresh.setRefreshing(false);
                                }

                                @Override
                                public void onDeviceRemoved() {
                                    new UserUtil().removeUnauthorizedLogin(getActivity());
                                }
                            });
                        }
                    }, 3000);
                }
            }
        }
    }

    /**
     * Callback used by getTimelineData to report a successful parse; callers act only on the
     * string "true".
     */
    interface Status {
        void setStatus(String getStatus);
    }

}
