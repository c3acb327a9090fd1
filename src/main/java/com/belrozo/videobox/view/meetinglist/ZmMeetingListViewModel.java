/*
 * Collects scheduled meetings from two sources, the cloud meeting list held by the meeting helper
 * and linked calendar events, and loads each in pages of mPageSize. Every item is filed under a
 * day label (today, tomorrow, yesterday, a formatted date or the recurring label), and the same
 * pass fills the upcoming, reminder and widget lists for that source. List and calendar callbacks
 * reset or continue a source's load and then post a debounced runnable on mHandler. That runnable
 * waits until neither loading flag is set before it signals the UI, pushes widget data and shows
 * reminders. getShowMeetingListData later walks the labels in order of their stored sort times and
 * emits a header item followed by the merged items for each label, while the remaining platform
 * events only forward into LiveData fields.
 */
package com.belrozo.videobox.view.meetinglist;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.google.protobuf.GeneratedMessageLite;
import us.zoom.libtools.lifecycle.viewmodel.ZmBaseViewModel;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.MeetingDataListener;
import us.zoom.proguard.MeetingEventListener;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.TextBuilder;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.MessengerHolder;
import us.zoom.proguard.ListFormatter;
import us.zoom.proguard.TimeFormatter;
import us.zoom.proguard.ListFactory;
import us.zoom.proguard.CalendarHelper;
import us.zoom.proguard.ListLogFormatter;
import us.zoom.proguard.StringFormatter;
import us.zoom.proguard.WidgetHelper;
import us.zoom.proguard.MessageFormatter;
import us.zoom.proguard.Logger;
import us.zoom.proguard.ReminderHelper;
import us.zoom.proguard.TextJoiner;
import us.zoom.proguard.MeetingHelperProvider;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.UserProfileProvider;
import us.zoom.proguard.DateFormatUtils;
import us.zoom.proguard.TimeFormatUtils;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.ZmLiveData;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.IZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;

public class ZmMeetingListViewModel extends ZmBaseViewModel implements PTUI.IMeetingMgrListener,
		PTUI.ICalendarAuthListener, PTUI.IPTMeetingListener, MeetingEventListener, MeetingDataListener {

	private static final String TAG = "ZmMeetingListViewModel";

	/**
	 * Delays in milliseconds for mHandler posts: the short one follows paged or deferred cloud
	 * loads, and the long one follows list or calendar callbacks and spaces the load-done retries.
	 */
	private static final long DELAY_SHORT = 100;
	private static final long DELAY_LONG = 300;

	/**
	 * Created in onCreate on the calling thread's looper and set to null in onDestroy; callbacks
	 * that see null skip scheduling, so nothing is posted outside that window.
	 */
	@Nullable
	private Handler mHandler;

	/**
	 * Label to cloud items in the order they were loaded; keys are the strings that getLabel or
	 * addNewRecurringItemAndGetLabel registered in mSortLabelMap, plus the today label for
	 * recurring copies.
	 */
	@NonNull
	private Map<String, List<ScheduledMeetingItem>> mCloudMeetingMap = new HashMap<>();

	/**
	 * Label to calendar-derived items, keyed the same way as the cloud map so both can be merged
	 * under one header.
	 */
	@NonNull
	private Map<String, List<ScheduledMeetingItem>> mCalendarMeetingMap = new HashMap<>();

	/**
	 * Cloud items keyed by meeting number; a later item with the same number replaces the earlier
	 * one. loadCalendarMeetingData uses it to swap a calendar event for a copy of the matching
	 * recurring cloud meeting.
	 */
	@NonNull
	LongSparseArray<ScheduledMeetingItem> mMeetingItemsByNumber = new LongSparseArray<>();

	/**
	 * 根据日程的开始时间对Label进行排序
	 */
	@NonNull
	private HashMap<String, Long> mSortLabelMap = new LinkedHashMap<>();

	/**
	 * 最近会议的会议列表
	 */
	@NonNull
	private List<ScheduledMeetingItem> mCloudUpComingMeetings = new ArrayList<>();

	/**
	 * 最近会议的会议列表
	 */
	@NonNull
	private List<ScheduledMeetingItem> mCalendarUpComingMeetings = new ArrayList<>();

	/**
	 * 需要提醒的会议列表
	 */
	@NonNull
	private List<ScheduledMeetingItem> mCloudReminderMeetings = new ArrayList<>();

	/**
	 * 需要提醒的会议列表
	 */
	@NonNull
	private List<ScheduledMeetingItem> mCalendarReminderMeetings = new ArrayList<>();

	/**
	 * widget 使用的会议列表
	 */
	@NonNull
	private List<ScheduledMeetingItem> mCloudWidgetMeetings = new ArrayList<>();

	/**
	 * widget 使用的会议列表
	 */
	@NonNull
	private List<ScheduledMeetingItem> mCalendarWidgetMeetings = new ArrayList<>();

	/**
	 * Set only while a synchronous load loop runs; the load-done runnable keeps re-posting itself
	 * while either flag is true.
	 */
	private boolean mLoadingCalendar = false;
	private boolean mLoadingZoomCloud = false;
	/**
	 * Paging works like this: the target page times mPageSize caps the items read, and the index
	 * persists so each load resumes where the last stopped. With page size 20 and 45 cloud
	 * meetings, page 1 reads indices 0 to 19 and page 2 reads 20 to 39, and both advance the
	 * loaded page. Page 3 is capped at min(45, 60) = 45, so it reads 40 to 44 but leaves the
	 * loaded page at 2.
	 */
	private int mZoomCloudPage = 0;
	private int mLoadedZoomCloudPage = 0;
	private int mCalendarPage = 0;
	private int mLoadedCalendarPage = 0;
	/**
	 * Items per page for both sources; every page and index calculation multiplies by this.
	 */
	private int mPageSize = 20;
	private int mZoomCloudIndex = 0;
	private int mCalendarIndex = 0;

	/**
	 * Each LiveData below is a one-way signal to observers. The Boolean ones are only ever set to
	 * true as a pulse, while the call status and web login ones carry the raw value from their
	 * callback.
	 */
	@NonNull
	private final ZmLiveData<Boolean> mLoadDoneLiveData = new ZmLiveData<>();

	@NonNull
	private final ZmLiveData<Boolean> mMyDeviceListLiveData = new ZmLiveData<>();

	@NonNull
	private final ZmLiveData<Boolean> mLobbyRefreshLiveData = new ZmLiveData<>();

	@NonNull
	private final ZmLiveData<Boolean> mCalendarEventResultLiveData = new ZmLiveData<>();

	@NonNull
	private final ZmLiveData<Boolean> mPTMeetingEventLiveData = new ZmLiveData<>();

	@NonNull
	private final ZmLiveData<Boolean> mConfProcessStartedLiveData = new ZmLiveData<>();

	@NonNull
	private final ZmLiveData<Boolean> mConfProcessStoppedLiveData = new ZmLiveData<>();

	@NonNull
	private final ZmLiveData<Long> mCallStatusLiveData = new ZmLiveData<>();

	@NonNull
	private final ZmLiveData<Long> mWebLoginLiveData = new ZmLiveData<>();

	@NonNull
	private final ZmLiveData<Boolean> mUpComingLiveData = new ZmLiveData<>();

	/**
	 * Both device-list callbacks raise the same pulse, so observers cannot tell a ready event from
	 * a presence change.
	 */
	@NonNull
	private IZoomMessengerUIListener mMessengerUIListener = new SimpleZoomMessengerUIListener() {
		@Override
		public void Notify_MyDeviceListInfoReady() {
			Logger.d(TAG, "Notify_MyDeviceListInfoReady==");
			mMyDeviceListLiveData.setValue(true);
		}

		@Override
		public void Notify_MyDeviceListPresenceChange() {
			Logger.d(TAG, "Notify_MyDeviceListInfoReady==");
			mMyDeviceListLiveData.setValue(true);
		}
	};

	/**
	 * Reports that no other page was dismissed; a lobby refresh only pulses mLobbyRefreshLiveData.
	 */
	private final PTUI.IOnZoomAllCallback mZoomAllCallback = new PTUI.IOnZoomAllCallback() {
		@Override
		public boolean onDismissOtherPage() {
			return false;
		}

		@Override
		public void onRefreshByLobbyContext() {
			Logger.d(TAG, "onRefreshByLobbyContext =>");
			mLobbyRefreshLiveData.setValue(true);
		}
	};

	/**
	 * Can be queued several times at once, one post per delay passed to
	 * refreshUpcomingMeetingsDelay, and each run re-evaluates the upcoming lists against the
	 * current time.
	 */
	@NonNull
	private Runnable mRefreshUpcomingMeetingRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.d(TAG, "run: mRefreshUpcomingMeetingRunnable");
			refreshUpComingMeeting();
		}
	};

	/**
	 * Single point where a finished load is published. If either source is still mid-load, it
	 * re-posts itself every DELAY_LONG until both flags clear, then pulses load-done and upcoming,
	 * pushes widget data and shows reminders. Callers remove any pending copy before posting, so a
	 * burst of callbacks leads to one publication.
	 */
	private Runnable mNotifyMeetingLoadDoneRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mLoadingCalendar && !mLoadingZoomCloud) {
				Logger.d(TAG, " mNotifyMeetingLoadDoneRun needrun");
				mLoadDoneLiveData.setValue(true);
				mUpComingLiveData.setValue(true);
				refreshWidgetMeetingData();
				refreshReminderItem();
			} else {
				Logger.d(TAG, MessageBuilder.create(" mNotifyMeetingLoadDoneRun delay loadingCalendar==").append(mLoadingCalendar)
						.append(",loadingZomCloud==").append(mLoadingZoomCloud).toString());
				mHandler.postDelayed(mNotifyMeetingLoadDoneRunnable, DELAY_LONG);
			}
		}
	};

	/**
	 * Continues the cloud load from the stored index without resetting it, then schedules the
	 * load-done publication with the short delay.
	 */
	private Runnable mLoadZoomCloudDataDoneRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.d(TAG, " mLoadZoomCloudDataDoneRun begin");
			if (loadZoomCloudMeetingData()) {
				if (mHandler != null) {
					mHandler.removeCallbacks(mNotifyMeetingLoadDoneRunnable);
					mHandler.postDelayed(mNotifyMeetingLoadDoneRunnable, DELAY_SHORT);
				}
			}
		}
	};

	/**
	 * Registers this object with the messenger, PTUI callbacks, the meeting manager, the
	 * conference process, the meeting manager status and the reminder helper. onDestroy removes
	 * each one; the Handler is created last, so callbacks arriving earlier skip their posts.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		MessengerHolder.getInstance().getMessengerUIListenerMgr().addListener(mMessengerUIListener);
		PTUI.getInstance().addOnZoomAllCallback(mZoomAllCallback);
		PTUI.getInstance().addMeetingMgrListener(this);
		VideoBoxApplication.getNonNullInstance().addConfProcessListener(this);
		ZMPTIMeetingMgr.getInstance().addIPTUIStatusListener(this);
		ReminderHelper.getInstance().register(this);
		mHandler = new Handler();
	}

	/**
	 * Unregisters everything added in onCreate. removeCallbacksAndMessages(null) drops every
	 * pending runnable, so none can run against the lists cleared below.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		MessengerHolder.getInstance().getMessengerUIListenerMgr().removeListener(mMessengerUIListener);
		PTUI.getInstance().removeOnZoomAllCallback(mZoomAllCallback);
		PTUI.getInstance().removeMeetingMgrListener(this);
		ZMPTIMeetingMgr.getInstance().removeIPTUIStatusListener(this);
		VideoBoxApplication.getNonNullInstance().removeConfProcessListener(this);
		ReminderHelper.getInstance().unregister();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}

		mCloudMeetingMap.clear();
		mCalendarMeetingMap.clear();
		mMeetingItemsByNumber.clear();
		mSortLabelMap.clear();
		mCloudUpComingMeetings.clear();
		mCalendarUpComingMeetings.clear();
		mCloudReminderMeetings.clear();
		mCalendarReminderMeetings.clear();
		mCloudWidgetMeetings.clear();
		mCalendarWidgetMeetings.clear();
	}

	@NonNull
	public ZmLiveData<Boolean> getUpComingLiveData() {
		return mUpComingLiveData;
	}

	@NonNull
	public ZmLiveData<Boolean> getLoadDoneLiveData() {
		return mLoadDoneLiveData;
	}

	@NonNull
	public ZmLiveData<Boolean> getCalendarEventResultLiveData() {
		return mCalendarEventResultLiveData;
	}

	@NonNull
	public ZmLiveData<Long> getCallStatusLiveData() {
		return mCallStatusLiveData;
	}

	@NonNull
	public ZmLiveData<Boolean> getConfProcessStartedLiveData() {
		return mConfProcessStartedLiveData;
	}

	@NonNull
	public ZmLiveData<Boolean> getConfProcessStoppedLiveData() {
		return mConfProcessStoppedLiveData;
	}

	@NonNull
	public ZmLiveData<Boolean> getPTMeetingEventLiveData() {
		return mPTMeetingEventLiveData;
	}

	@NonNull
	public ZmLiveData<Boolean> getLobbyRefreshLiveData() {
		return mLobbyRefreshLiveData;
	}

	@NonNull
	public ZmLiveData<Boolean> getMyDeviceListLiveData() {
		return mMyDeviceListLiveData;
	}

	/**
	 * Loads calendar data without resetting, so it continues from the current calendar page and
	 * index; the status argument is not used.
	 */
	@Override
	public void onCalendarConfigReady(long confStatus) {
		Logger.d(TAG, ",onCalendarConfigReady");
		if (loadCalendarMeetingData()) {
			if (mHandler != null) {
				mHandler.removeCallbacks(mNotifyMeetingLoadDoneRunnable);
				mHandler.postDelayed(mNotifyMeetingLoadDoneRunnable, DELAY_LONG);
			}
		}
	}

	/**
	 * Only event codes 26 and 27 with a non-zero success state raise the signal; every other event
	 * is just logged.
	 */
	@Override
	public void onCalendarEventResult(int resultEvent, int successState) {
		Logger.e(TAG, MessageFormatter.format("onCalendarEventResult event==", resultEvent, " result==", successState));
		if ((resultEvent == 26 || resultEvent == 27) && successState != 0) {
			mCalendarEventResultLiveData.setValue(true);
		}
	}

	@Override
	public void onCallStatusChanged(long status) {
		Logger.d(TAG, " onCallStatusChanged");
		mCallStatusLiveData.setValue(status);
	}

	@Override
	public void onConfProcessStarted() {
		mConfProcessStartedLiveData.setValue(true);
	}

	@Override
	public void onConfProcessStopped() {
		mConfProcessStoppedLiveData.setValue(true);
	}

	@Override
	public void onDeleteMeetingResult(int result) {

	}

	@Override
	public void onGetMeetingDetailResult(String id, int result) {

	}

	/**
	 * The result code is only logged. The reset discards all calendar buckets and derived lists
	 * and restarts at page 1, index 0, and the first page is then loaded synchronously.
	 */
	@Override
	public void onListCalendarEventsResult(int result) {
		Logger.e(TAG, "onListCalendarEventsResult result =%d", result);
		resetCalendarLoadState();
		if (loadCalendarMeetingData()) {
			if (mHandler != null) {
				mHandler.removeCallbacks(mNotifyMeetingLoadDoneRunnable);
				mHandler.postDelayed(mNotifyMeetingLoadDoneRunnable, DELAY_LONG);
			}
		}
	}

	/**
	 * The reset clears the cloud buckets and derived lists and sets page 1, index 0 before the map
	 * is checked, and the first page is then read from the meeting helper.
	 */
	@Override
	public void onListMeetingResult(int result) {
		Logger.e(TAG, "onListMeetingResult result =%d", result);
		resetZoomCloudLoadState();
		if (mCloudMeetingMap.isEmpty()) {
			if (loadZoomCloudMeetingData()) {
				if (mHandler != null) {
					mHandler.removeCallbacks(mNotifyMeetingLoadDoneRunnable);
					mHandler.postDelayed(mNotifyMeetingLoadDoneRunnable, DELAY_LONG);
				}
			}
		} else {
			if (mHandler != null) {
				mHandler.removeCallbacks(mLoadZoomCloudDataDoneRunnable);
				mHandler.postDelayed(mLoadZoomCloudDataDoneRunnable, DELAY_LONG);
			}
		}
	}

	/**
	 * Returns false only when no meeting helper exists; otherwise it returns true even if nothing
	 * was added. Each result item is skipped if it is null, or if its extend type is 1 and it has
	 * a valid host ID, and all other items go through addNewScheduleItem.
	 */
	private boolean loadZoomCloudMeetingData() {
		Logger.d(TAG, " loadZoomCloudMeetingData");
		MeetingHelper meetingHelper = ZmPTApp.getInstance().getConfApp().getMeetingHelper();
		if (meetingHelper == null) {
			return false;
		}
		mLoadingZoomCloud = true;
		Logger.d(TAG, " loadZoomCloudMeetingData begin");
		int count = meetingHelper.getFilteredMeetingCount();
		// Before the first reset mZoomCloudPage is 0, so this cap is 0 and the loop reads nothing.
		int maxPreLoadCount = mZoomCloudPage * mPageSize;
		Logger.d(TAG, MessageFormatter.format(" loadZoomCloudMeetingData count==", count,
				",maxLoadCount==", maxPreLoadCount));
		int maxLoadCount = Math.min(count, maxPreLoadCount);
		// The loaded page advances only when the source held at least a full page. With 45 items
		// and page 3, min(45, 60) is 45, which differs from 60, so the loaded page stays 2.
		if (maxLoadCount == maxPreLoadCount) {
			mLoadedZoomCloudPage = mZoomCloudPage;
		}
		// Starts at the persisted index rather than zero, so items read by earlier pages are not
		// added again.
		for (; mZoomCloudIndex < maxLoadCount; mZoomCloudIndex++) {
			MeetingInfoProtos.MeetingInfoProto meetingInfoProto = meetingHelper.getFilteredMeetingItemByIndex(mZoomCloudIndex);
			if (meetingInfoProto == null) {
				continue;
			}
			if (meetingInfoProto.getExtendMeetingType() == 1
					&& MeetingOptionHelper.isValidHostId(meetingInfoProto.getMeetingHostID())) {
				continue;
			}
			Logger.d(TAG, MessageBuilder.create(" loadZoomCloudMeetings meetingInfoProto.getRecurringType==")
					.append(meetingInfoProto.getRecurringType()).append(",meetingInfoProto.getTopic()==")
					.append(meetingInfoProto.getTopic()).toString());
			addNewScheduleItem(meetingInfoProto);
		}
		mLoadingZoomCloud = false;
		return true;
	}

	@Override
	public void onPMIEvent(int result, int event, MeetingInfoProtos.MeetingInfoProto meetingInfoProto, String from) {

	}

	/**
	 * Only event code 37 raises the signal; the meeting number is ignored.
	 */
	@Override
	public void onPTMeetingEvent(int meetEvent, long meetNo) {
		if (meetEvent == 37) {
			mPTMeetingEventLiveData.setValue(true);
		}
	}

	@Override
	public void onProfileChangeDisablePMI(long disablePMI) {

	}

	@Override
	public void onRefreshMyNotes() {

	}

	/**
	 * Only logs the outcome; the meeting lists are not changed here.
	 */
	@Override
	public void onScheduleMeetingResult(int result, @Nullable MeetingInfoProtos.MeetingInfoProto meetingInfo, String meetingNo) {
		if (meetingInfo != null) {
			Logger.d(TAG, "onScheduleMeetingResult result ==" + result
					+ ",errorMsg==" + meetingNo
					+ ",meetingInfo==" + meetingInfo.getMeetingNumber() + "," + meetingInfo.getTopic());
		}
	}

	@Override
	public void onStartFailBeforeLaunch(int failedReason) {

	}

	@Override
	public void onUpdateMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto meetingInfoProto, String fromURLScheme) {

	}

	@Override
	public void onWebLogin(long result) {
		mWebLoginLiveData.setValue(result);

	}

	@NonNull
	public ZmLiveData<Long> getWebLoginLiveData() {
		return mWebLoginLiveData;
	}

	/**
	 * Appends cloud reminders, then calendar reminders, with no sorting or duplicate removal; each
	 * of those lists only holds items filed under the today label.
	 */
	@NonNull
	public List<ScheduledMeetingItem> getReminderMeetings() {
		List<ScheduledMeetingItem> reminderMeetings = ListFactory.create(TAG, " getReminderMeetings", new Object[0]);
		if (!mCloudReminderMeetings.isEmpty()) {
			reminderMeetings.addAll(mCloudReminderMeetings);
		}
		if (!mCalendarReminderMeetings.isEmpty()) {
			reminderMeetings.addAll(mCalendarReminderMeetings);
		}
		Logger.d(TAG, ListFormatter.format(reminderMeetings, MessageBuilder.create(" getReminderMeetings " +
				"reminderMeetings.size()==")));
		return reminderMeetings;
	}

	/**
	 * Output order is the tablet personal-meeting entry, the add-calendar entry and the host-by
	 * entry, each only when its condition holds, followed by labelled groups. The labels are
	 * sorted by their stored time, so the recurring label, stored as Long.MAX_VALUE, always comes
	 * last.
	 */
	@NonNull
	public List<ScheduledMeetingItem> getShowMeetingListData() {
		List<ScheduledMeetingItem> showMeetingList = new ArrayList<>();

		checkAndAddPMI2(showMeetingList);
		checkAndAddCalendarItem(showMeetingList);
		checkAndAddHostEveryOneMenu(showMeetingList);

		sortLabelMap();
		Iterator<Map.Entry<String, Long>> iterator = mSortLabelMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Long> entry = iterator.next();
			String key = entry.getKey();
			Long startTime = entry.getValue();
			Logger.d(TAG, " getShowMeetingListData sortLabel key==" + key + ",startTime==" + startTime);
			addLabelMeetings(key, startTime, showMeetingList);
		}
		return showMeetingList;
	}

	/**
	 * Sorts only when both sources have upcoming items; a single source keeps its load order. It
	 * also schedules re-checks at the delays CalendarHelper computes for these items. The result
	 * is never null, but it may be empty.
	 */
	@Nullable
	public List<ScheduledMeetingItem> getUpComingMeetings() {
		List<ScheduledMeetingItem> upcomingMeetings = new ArrayList<>();
		if (!mCloudUpComingMeetings.isEmpty()) {
			if (!mCalendarUpComingMeetings.isEmpty()) {
				Logger.d(TAG, "getUpComingMeetings loadAll==");
				upcomingMeetings.addAll(mCloudUpComingMeetings);
				upcomingMeetings.addAll(mCalendarUpComingMeetings);
				sortMeetingList(upcomingMeetings);
			} else {
				upcomingMeetings.addAll(mCloudUpComingMeetings);
				Logger.d(TAG, "getUpComingMeetings loadCould==");
			}
		} else if (!mCalendarUpComingMeetings.isEmpty()) {
			upcomingMeetings.addAll(mCalendarUpComingMeetings);
			Logger.d(TAG, "getUpComingMeetings loadCalendar==");
		}

		if (!upcomingMeetings.isEmpty()) {
			List<Long> refreshDelays = CalendarHelper.getRefreshDelays(upcomingMeetings);
			refreshUpcomingMeetingsDelay(refreshDelays);
		}

		Logger.d(TAG, ListFormatter.format(upcomingMeetings, MessageBuilder.create("getUpComingMeetings upcomingMeetings.size()==")));
		return upcomingMeetings;
	}

	/**
	 * True only when a meeting helper exists, it is not currently loading, and at least one source
	 * has bucketed items.
	 */
	public boolean isCanLoadData() {
		Logger.d(TAG, " isCanLoadData");
		MeetingHelper meetingHelper = ZmPTApp.getInstance().getConfApp().getMeetingHelper();
		if (meetingHelper == null) {
			return false;
		}
		if (meetingHelper.isLoadingMeetingList()) {
			return false;
		}
		return !mCloudMeetingMap.isEmpty() || !mCalendarMeetingMap.isEmpty();
	}

	public boolean hasMoreMeetingPage() {
		MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
		if (meetingHelper == null) {
			return false;
		}
		return meetingHelper.isMeetingListHasMorePage();
	}

	/**
	 * Requests the next page of each source that has more data, with the next page being the last
	 * full page plus one. Returns true if either source had more: with cloud true and calendar
	 * false, loaded takes the cloud result; with calendar true, loaded stays true. The load-done
	 * publication is only scheduled in that case.
	 */
	public boolean loadMoreMeetingList() {
		boolean loadedZoomCloud = false;
		Logger.d(TAG, " loadMoreMeetingList begin");
		boolean hasMoreZoomCloud = hasMoreZoomCloudData();
		boolean loaded = true;
		if (hasMoreZoomCloud) {
			mZoomCloudPage = mLoadedZoomCloudPage + 1;
			loadZoomCloudMeetingData();
			loadedZoomCloud = true;
		}
		if (hasMoreCalendarData()) {
			mCalendarPage = mLoadedCalendarPage + 1;
			loadCalendarMeetingData();
		} else {
			loaded = loadedZoomCloud;
		}
		if (loaded) {
			if (mHandler != null) {
				mHandler.removeCallbacks(mNotifyMeetingLoadDoneRunnable);
				mHandler.postDelayed(mNotifyMeetingLoadDoneRunnable, DELAY_SHORT);
			}
		}
		return loaded;
	}

	/**
	 * Compares the event count with the items in fully loaded pages. With 30 events and one loaded
	 * page, 30 > 20 is true, so one more page is offered.
	 */
	private boolean hasMoreCalendarData() {
		MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
		if (meetingHelper == null) {
			return false;
		}
		if (meetingHelper.needFilterOutCalendarEvents()) {
			return false;
		}
		PTAppProtos.GoogCalendarEventList eventList = meetingHelper.getCalendarEvents();
		return eventList != null && eventList.getGoogCalendarEventCount() != 0
				&& eventList.getGoogCalendarEventCount() > mLoadedCalendarPage * mPageSize;
	}

	/**
	 * Same test for cloud meetings, using the helper's filtered count.
	 */
	private boolean hasMoreZoomCloudData() {
		MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
		if (meetingHelper == null) {
			return false;
		}
		Logger.d(TAG, " loadZoomCloudMeetingData begin");
		return meetingHelper.getFilteredMeetingCount() > mLoadedZoomCloudPage * mPageSize;
	}

	/**
	 * Shows nothing unless the reminder option is enabled and an IMActivity instance is found;
	 * otherwise it passes the merged reminder list to the helper.
	 */
	private void refreshReminderItem() {
		Logger.d(TAG, " refreshReminderItem");
		if (!MeetingOptionHelper.isReminderEnabled()) {
			return;
		}
		ZMActivity zmActivity = ZMActivity.getActivity(IMActivity.class.getName());
		if (null == zmActivity) {
			return;
		}
		Logger.d(TAG, " refreshReminderItem begin");
		ReminderHelper.getInstance().show(getReminderMeetings(), zmActivity);
	}

	/**
	 * With no linked calendar it clears calendar state and returns true, so the load-done
	 * publication still runs and drops calendar output. It returns false when the helper is
	 * missing, calendar events are filtered out or the event list is empty.
	 */
	private boolean loadCalendarMeetingData() {
		Logger.d(TAG, " loadCalendarMeetingData");
		if (!CalendarHelper.isCalendarLinked()) {
			resetCalendarLoadState();
			return true;
		}
		MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
		if (meetingHelper == null) {
			return false;
		}

		if (meetingHelper.needFilterOutCalendarEvents()) {
			return false;
		}
		PTAppProtos.GoogCalendarEventList eventList = meetingHelper.getCalendarEvents();
		if (eventList == null || eventList.getGoogCalendarEventCount() == 0) {
			return false;
		}
		mLoadingCalendar = true;
		int count = eventList.getGoogCalendarEventCount();
		int maxPreLoadCount = mCalendarPage * mPageSize;
		Logger.d(TAG, MessageFormatter.format(" loadCalendarMeetingData count==", count,
				",maxLoadCount==", maxPreLoadCount));
		int maxloadCount = Math.min(count, maxPreLoadCount);
		if (maxloadCount == maxPreLoadCount) {
			mLoadedCalendarPage = mCalendarPage;
		}
		// Resumes at the persisted calendar index, so a later page continues after the last event
		// read.
		for (; mCalendarIndex < maxloadCount; mCalendarIndex++) {
			Logger.d(TAG, MessageBuilder.create(",loadCalendarMeetingData eventList.getGoogCalendarEvent(i) ==")
					.append(eventList.getGoogCalendarEvent(mCalendarIndex)).toString());
			ScheduledMeetingItem scheduleItem = CalendarHelper.toMeetingItem(eventList.getGoogCalendarEvent(mCalendarIndex));
			if (scheduleItem != null) {
				Logger.d(TAG, ",loadCalendarMeetingData scheduledMeetingItem != null");
				ScheduledMeetingItem item = mMeetingItemsByNumber.get(scheduleItem.getMeetingNo());
				// A calendar event whose meeting number matches a cloud item that is a normal
				// recurring meeting with extend type 2 is replaced by a copy of that cloud item.
				// The copy is marked as a recurrence copy that starts at the calendar event's
				// time.
				boolean isNeedCopy = null != item && item.isNormalRecurring() && item.getExtendMeetingType() == 2;
				if (isNeedCopy) {
					Logger.d(TAG, ",loadCalendarMeetingData item != null isNeedCopy");
					ScheduledMeetingItem copyItem = ScheduledMeetingItem.fromMeetingItem(item);
					copyItem.setmIsRecCopy(true);
					copyItem.setmRecCopyStartTime(scheduleItem.getStartTime());
					scheduleItem = copyItem;
				}
				Logger.d(TAG, MessageBuilder.create(" loadCalendarMeetingData realItem==")
						.append(scheduleItem.getTopic()).toString());
				String label = getLabel(scheduleItem);
				// An empty label drops the event from every list. The loop increment still runs,
				// so the index moves past it.
				if (StringUtils.isEmpty(label)) {
					continue;
				}
				// Runs before filing so that any recurrence-copy flag it sets on the item is
				// already present in the bucket, reminder and widget entries.
				checkAndAddToUpComing(scheduleItem, mCalendarUpComingMeetings);
				Logger.d(TAG, TextBuilder.create(" label ==", label, " ,realItem==")
						.append(scheduleItem.getTopic()).toString());
				if (mCalendarMeetingMap.containsKey(label)) {
					List<ScheduledMeetingItem> cMeetingItemList = mCalendarMeetingMap.get(label);
					if (cMeetingItemList != null) {
						cMeetingItemList.add(scheduleItem);
					}
				} else {
					List<ScheduledMeetingItem> cMeetingItemList = new ArrayList<>();
					cMeetingItemList.add(scheduleItem);
					mCalendarMeetingMap.put(label, cMeetingItemList);
				}
				checkAndAddReminder(label, scheduleItem, mCalendarReminderMeetings);
				// Widget entries are copies, so the millisecond duration set there does not change
				// the item shown in the list.
				addCopyToList(scheduleItem, mCalendarWidgetMeetings);
			}
		}
		mLoadingCalendar = false;
		return true;
	}

	private void clearZoomCloudMeetingData() {
		mCloudMeetingMap.clear();
		mCloudUpComingMeetings.clear();
		mCloudReminderMeetings.clear();
		mCloudWidgetMeetings.clear();
	}

	/**
	 * Page 1 with index 0 means the next load reads the first mPageSize events again. Labels
	 * registered earlier stay in mSortLabelMap.
	 */
	private void resetCalendarLoadState() {
		clearCalendarMeetingData();
		mLoadedCalendarPage = 0;
		mCalendarPage = 1;
		mCalendarIndex = 0;
	}

	private void resetZoomCloudLoadState() {
		clearZoomCloudMeetingData();
		mLoadedZoomCloudPage = 0;
		mZoomCloudPage = 1;
		mZoomCloudIndex = 0;
	}

	private void clearCalendarMeetingData() {
		mCalendarMeetingMap.clear();
		mCalendarUpComingMeetings.clear();
		mCalendarReminderMeetings.clear();
		mCalendarWidgetMeetings.clear();
	}

	/**
	 * Emits nothing for a label with no bucket in either source, which covers labels still in
	 * mSortLabelMap after a reset. The header item carries the label's stored sort time. Items are
	 * merged and sorted only when both sources share the label; otherwise one source's load order
	 * is kept.
	 */
	private void addLabelMeetings(@Nullable String key, Long startTime, @NonNull List<ScheduledMeetingItem> showMeetingList) {
		if (mCloudMeetingMap.containsKey(key) || mCalendarMeetingMap.containsKey(key)) {
			ScheduledMeetingItem item = new ScheduledMeetingItem();
			item.setStartTime(startTime);
			item.setmIsLabel(true);
			item.setmLabel(key);
			showMeetingList.add(item);
			List<ScheduledMeetingItem> cloudItems = mCloudMeetingMap.get(key);
			List<ScheduledMeetingItem> calendarItems = mCalendarMeetingMap.get(key);
			if (cloudItems == null || cloudItems.isEmpty()) {
				if (calendarItems != null && !calendarItems.isEmpty()) {
					showMeetingList.addAll(calendarItems);
				}
			} else {
				if (calendarItems == null || calendarItems.isEmpty()) {
					Logger.d(TAG, " cMeetingItemList.isEmpty()");
					showMeetingList.addAll(cloudItems);
				} else {
					Logger.d(TAG, TextJoiner.join(" !cMeetingItemList.isEmpty() key==", key));
					List<ScheduledMeetingItem> allItemList = new ArrayList<>();
					allItemList.addAll(cloudItems);
					allItemList.addAll(calendarItems);
					sortMeetingList(allItemList);
					showMeetingList.addAll(allItemList);
				}
			}
		}
	}

	/**
	 * Meetings that isRecurringMeeting accepts take the recurring path; all others are labelled by
	 * getLabel and dropped when the label is empty. Otherwise the item is filed, then checked as
	 * upcoming, which may mark a recurring item as a copy, and only then indexed, copied to the
	 * widget list and checked as a reminder. Returns false only for a missing helper or an empty
	 * label.
	 */
	private boolean addNewScheduleItem(@NonNull MeetingInfoProtos.MeetingInfoProto meetingInfoProto) {
		Logger.d(TAG, " addNewScheduleItem begin");
		MeetingHelper meetingHelper = ZmPTApp.getInstance().getConfApp().getMeetingHelper();
		if (meetingHelper == null) {
			return false;
		}

		if (isRecurringMeeting(meetingInfoProto)) {
			addNewRecurringMeeting(meetingHelper, meetingInfoProto);
		} else {
			ScheduledMeetingItem item = ScheduledMeetingItem.fromMeetingInfo(meetingInfoProto);
			String label = getLabel(item);
			if (StringUtils.isEmpty(label)) {
				return false;
			}
			if (mCloudMeetingMap.containsKey(label)) {
				List<ScheduledMeetingItem> cMeetingItemList = mCloudMeetingMap.get(label);
				if (cMeetingItemList != null) {
					cMeetingItemList.add(item);
				}
			} else {
				List<ScheduledMeetingItem> cMeetingItemList = new ArrayList<>();
				cMeetingItemList.add(item);
				mCloudMeetingMap.put(label, cMeetingItemList);
			}
			checkAndAddToUpComing(item, mCloudUpComingMeetings);
			addRecMeetOccursTodayToToday(item, meetingInfoProto);
			mMeetingItemsByNumber.put(item.getMeetingNo(), item);
			addCopyToList(item, mCloudWidgetMeetings);
			checkAndAddReminder(label, item, mCloudReminderMeetings);
		}
		Logger.d(TAG, " addNewScheduleItem end");
		return true;
	}

	/**
	 * Fetches the occurrence for this number, occurrence time and master event ID only to confirm
	 * it exists and to log it. The listed item is still built from the original proto. Its label
	 * comes from the day of its start time, and unlike the non-recurring path it adds no reminder
	 * entry.
	 */
	private void addNewRecurringMeeting(@NonNull MeetingHelper meetingHelper,
										@NonNull MeetingInfoProtos.MeetingInfoProto meetingInfoProto) {
		Logger.d(TAG, MessageBuilder.create(" addNewRecurringMeeting begin getMeetingNumber==").append(meetingInfoProto.getMeetingNumber())
				.append(" mi.getMeetingOccurrence().getOccurrenceTime()==")
				.append(meetingInfoProto.getMeetingOccurrence().getOccurrenceTime())
				.toString());
		GeneratedMessageLite finalMeetingInfoProto = meetingHelper.getMeetingItemDataByNumber(meetingInfoProto.getMeetingNumber(),
				meetingInfoProto.getMeetingOccurrence().getOccurrenceTime(), meetingInfoProto.getMeetingMasterEventId());
		if (finalMeetingInfoProto == null) {
			return;
		}
		Logger.d(TAG, MessageBuilder.create(" addNewRecurringMeeting meetingInfoProto==").append(finalMeetingInfoProto.toString()).toString());
		ScheduledMeetingItem item = ScheduledMeetingItem.fromMeetingInfo(meetingInfoProto);
		Logger.d(TAG, MessageBuilder.create(" addNewRecurringMeeting item==").append(item.toString()).toString());
		String label = addNewRecurringItemAndGetLabel(item);
		if (StringUtils.isEmpty(label)) {
			return;
		}
		checkAndAddToUpComing(item, mCloudUpComingMeetings);
		if (mCloudMeetingMap.containsKey(label)) {
			List<ScheduledMeetingItem> cMeetingItemList = mCloudMeetingMap.get(label);
			if (cMeetingItemList != null) {
				cMeetingItemList.add(item);
			}
		} else {
			List<ScheduledMeetingItem> cMeetingItemList = new ArrayList<>();
			cMeetingItemList.add(item);
			mCloudMeetingMap.put(label, cMeetingItemList);
		}
		mMeetingItemsByNumber.put(item.getMeetingNo(), item);
		addCopyToList(item, mCloudWidgetMeetings);
	}

	/**
	 * Only meetings of type REPEAT with recurring type 1 count here; other recurring items take
	 * the non-recurring path.
	 */
	private boolean isRecurringMeeting(@NonNull MeetingInfoProtos.MeetingInfoProto meetingInfoProto) {
		MeetingInfoProtos.MeetingInfoProto.MeetingType meetingType = meetingInfoProto.getType();
		int recurringType = meetingInfoProto.getRecurringType();
		return meetingType == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT &&
				(recurringType == 1);
	}

	/**
	 * 添加rec meet的copy, occurr为今天，且end time在当前时间或者以后
	 */
	private void addRecMeetOccursTodayToToday(@NonNull ScheduledMeetingItem item, @NonNull MeetingInfoProtos.MeetingInfoProto meetingInfoProto) {
		// Adds the copy only to the cloud today bucket and the upcoming list, not to the widget or
		// reminder lists. The end time is the next occurrence plus the duration in minutes: a
		// 30-minute meeting whose next occurrence is 15:00 ends at 15:30, so it is skipped once
		// the time is 15:40.
		Logger.e(TAG, "addRecMeetOccursTodayToToday");

		// Computed before the recurring check below; for items that fail that check the value is
		// not used.
		long nextOccurrenceStartTime = CalendarHelper.getNextOccurrenceTime(System.currentTimeMillis(), item);
		long end = nextOccurrenceStartTime + item.getDuration() * DateUtils.MINUTE_IN_MILLIS;
		if (!item.isRecurring() || item.getStartTime() <= 0
				|| item.getRepeatType() == 0
				|| !TimeFormatUtils.isToday(nextOccurrenceStartTime) || TimeFormatUtils.isPast(end)) {
			return;
		}
		Logger.e(TAG, MessageBuilder.create("addRecMeetOccursTodayToToday begin mi==").append(meetingInfoProto.toString()).toString());
		ScheduledMeetingItem copyItem = ScheduledMeetingItem.fromMeetingInfo(meetingInfoProto);
		copyItem.setmIsRecCopy(true);
		copyItem.setmRecCopyStartTime(nextOccurrenceStartTime);
		checkAndAddToUpComing(copyItem, mCloudUpComingMeetings);
		String todayStr = StringUtils.normalize(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_today_85318));
		// The first registration stores the current time as the today label's sort key, so today
		// sorts before labels that carry a later start time.
		if (!mSortLabelMap.containsKey(todayStr)) {
			mSortLabelMap.put(todayStr, System.currentTimeMillis());
			Logger.e(TAG, "addRecMeetOccursTodayToToday add todayStr");
		}
		if (mCloudMeetingMap.containsKey(todayStr)) {
			List<ScheduledMeetingItem> todayItems = mCloudMeetingMap.get(todayStr);
			if (todayItems != null) {
				todayItems.add(copyItem);
			}
		} else {
			List<ScheduledMeetingItem> todayItems = new ArrayList<>();
			todayItems.add(copyItem);
			mCloudMeetingMap.put(todayStr, todayItems);
		}
	}

	/**
	 * Picks the label from the item's real start time and registers it in mSortLabelMap, using the
	 * first item's time as the sort key; later items under the same label keep that key. Items
	 * starting today, or any all-day event, get the today label unless they are neither copies nor
	 * plain items, that is extend type 1 or recurring. A non-recurring item of extend type 1
	 * starting today therefore gets a formatted date. Recurring items outside the copy case get
	 * the recurring label, sorted last, or an empty string when their extend type is 1, which
	 * callers treat as drop.
	 */
	@NonNull
	private String getLabel(@NonNull ScheduledMeetingItem item) {
		Context context = VideoBoxApplication.getNonNullInstance();
		long startTime = item.getRealStartTime();
		boolean isAllDayEvent = item.ismIsAllDayEvent();
		long currentTime = System.currentTimeMillis();
		long meetNo = item.getMeetingNo();
		Logger.e(TAG, " getLabel startTime: %d; today: %d; meetingno: %d; isRecurring: %b; extendMeetingType: %d ; isAllDayEvent:%b", startTime, currentTime, meetNo,
				item.isRecurring(), item.getExtendMeetingType(), isAllDayEvent);
		String label;
		if (TimeFormatUtils.isToday(startTime) || isAllDayEvent) {
			// Reached for items starting today or for all-day events; the tomorrow and yesterday
			// tests below only match all-day events whose start is not today.
			if (!item.ismIsRecCopy() && (item.getExtendMeetingType() == 1 || item.isRecurring())) {
				if (TimeFormatUtils.isTomorrow(startTime) && !item.isRecurring()) {
					label = StringUtils.normalize(context.getString(R.string.zm_lbl_tomorrow_75475));
					if (StringUtils.isEmpty(label)) {
						return "";
					}
					if (!mSortLabelMap.containsKey(label)) {
						mSortLabelMap.put(label, startTime);
						Logger.e(TAG, " getLabel add tomorrowStr");
					}
				} else if (TimeFormatUtils.isYesterday(startTime) && !item.isRecurring()) {
					label = StringUtils.normalize(context.getString(R.string.zm_yesterday_85318));
					if (StringUtils.isEmpty(label)) {
						return "";
					}
					if (!mSortLabelMap.containsKey(label)) {
						mSortLabelMap.put(label, startTime);
						Logger.e(TAG, " getLabel add yesterdayStr");
					}
				} else if (!item.isRecurring()) {
					label = DateFormatUtils.formatDate(context, startTime, true, false);
					if (!mSortLabelMap.containsKey(label)) {
						mSortLabelMap.put(label, startTime);
						Logger.e(TAG, " getLabel add timeStr: %s", label);
					}
				} else {
					if (item.getExtendMeetingType() == 1) {
						return "";
					} else {
						label = StringUtils.normalize(context.getString(R.string.zm_lbl_recurring_meeting));
						if (StringUtils.isEmpty(label)) {
							return "";
						}
						if (!mSortLabelMap.containsKey(label)) {
							mSortLabelMap.put(label, Long.MAX_VALUE);
							Logger.e(TAG, " getLabel add recStr");
						}
					}
				}
			} else {
				label = StringUtils.normalize(context.getString(R.string.zm_today_85318));
				if (StringUtils.isEmpty(label)) {
					return "";
				}
				if (!mSortLabelMap.containsKey(label)) {
					mSortLabelMap.put(label, System.currentTimeMillis());
					Logger.e(TAG, "getLabel add todayStr");
				}
			}

		} else if (TimeFormatUtils.isTomorrow(startTime) && !item.isRecurring()) {
			label = StringUtils.normalize(context.getString(R.string.zm_lbl_tomorrow_75475));
			if (StringUtils.isEmpty(label)) {
				return "";
			}
			if (!mSortLabelMap.containsKey(label)) {
				mSortLabelMap.put(label, startTime);
				Logger.e(TAG, " getLabel add tomorrowStr");
			}
		} else if (TimeFormatUtils.isYesterday(startTime) && !item.isRecurring()) {
			label = StringUtils.normalize(context.getString(R.string.zm_yesterday_85318));
			if (StringUtils.isEmpty(label)) {
				return "";
			}
			if (!mSortLabelMap.containsKey(label)) {
				mSortLabelMap.put(label, startTime);
				Logger.e(TAG, " getLabel add yesterdayStr");
			}
		} else if (!item.isRecurring()) {
			label = DateFormatUtils.formatDate(context, startTime, true, false);
			if (!mSortLabelMap.containsKey(label)) {
				mSortLabelMap.put(label, startTime);
				Logger.e(TAG, " getLabel add timeStr: %s", label);
			}
		} else {
			if (item.getExtendMeetingType() == 1) {
				return "";
			} else {
				label = StringUtils.normalize(context.getString(R.string.zm_lbl_recurring_meeting));
				if (StringUtils.isEmpty(label)) {
					return "";
				}
				if (!mSortLabelMap.containsKey(label)) {
					mSortLabelMap.put(label, Long.MAX_VALUE);
					Logger.e(TAG, " getLabel add recStr");
				}
			}

		}
		return label;
	}

	@Override
	@NonNull
	protected String getTag() {
		return TAG;
	}

	/**
	 * Rebuilds the label map in ascending order of stored time. Collections.sort is stable, so
	 * labels with equal times keep their registration order.
	 */
	private void sortLabelMap() {
		List<Map.Entry<String, Long>> list = new ArrayList<>(mSortLabelMap.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
			public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
				return o1.getValue().compareTo(o2.getValue());
			}
		});

		Map<String, Long> result = new LinkedHashMap<>();
		for (Map.Entry<String, Long> entry : list) {
			result.put(entry.getKey(), entry.getValue());
		}
		mSortLabelMap.clear();
		mSortLabelMap.putAll(result);
	}

	/**
	 * Orders all-day events first, then dated items and recurrence copies by real start time, then
	 * plain recurring meetings last. For example, a 09:00 meeting, an all-day event and a
	 * recurring meeting end up as the all-day event, the 09:00 meeting, then the recurring
	 * meeting. Times are compared by sign rather than by casting the difference, so large gaps
	 * cannot overflow.
	 */
	private void sortMeetingList(@NonNull List<ScheduledMeetingItem> meetingItemList) {
		Logger.d(TAG, ListLogFormatter.format(meetingItemList, MessageBuilder.create(",sortMeetingList meetingItemList.size()==")));
		if (CollectionUtils.isEmpty(meetingItemList)) {
			return;
		}
		Collections.sort(meetingItemList, new Comparator<ScheduledMeetingItem>() {
			@Override
			public int compare(ScheduledMeetingItem o1, ScheduledMeetingItem o2) {
				boolean isAlldayEventO1 = o1.ismIsAllDayEvent();
				boolean isAlldayEventO2 = o2.ismIsAllDayEvent();
				if (isAlldayEventO1) {
					Logger.d(TAG, MessageBuilder.create(",sortMeetingList isAlldayEventO1 == true o1==")
							.append(o1.getTopic())
							.append(",isAlldayEventO2==").append(isAlldayEventO2)
							.append(" o2==").append(o2.getTopic())
							.toString());
					if (isAlldayEventO2) {
						return 0;
					} else {
						return -1;
					}
				}
				if (isAlldayEventO2) {
					return 1;
				}
				final boolean isO1Recurring = o1.isNormalRecurring() && !o1.ismIsRecCopy();
				final boolean isO2Recurring = o2.isNormalRecurring() && !o2.ismIsRecCopy();

				if (isO1Recurring) {
					return isO2Recurring ? 0 : 1;
				}

				if (isO2Recurring) {
					return -1;
				}

				long startTime1 = o1.getRealStartTime();
				long startTime2 = o2.getRealStartTime();
				long startTimeDelta = startTime1 - startTime2;
				if (startTimeDelta == 0) {
					return 0;
				} else if (startTimeDelta > 0) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}

	/**
	 * Returns true only when the item is added. Items with extend type 1, all-day events, and
	 * recurring items with repeat type 0 or a repeat end in the past are never added. An item
	 * counts as upcoming when its next start is after now and no more than 600000 ms away: at
	 * 10:00 a 10:08 start, 480000 ms away, is added, and a 10:15 start, 900000 ms away, is not.
	 */
	private boolean checkAndAddToUpComing(@NonNull ScheduledMeetingItem meetingItem,
										  @NonNull List<ScheduledMeetingItem> upComingMeetings) {
		if (meetingItem.getExtendMeetingType() == 1) {
			return false;
		}
		Logger.d(TAG, " checkAndAddToUpComing begin");
		long currentTime = System.currentTimeMillis();
		if (meetingItem.isRecurring() && (meetingItem.getRepeatType() == 0
				|| meetingItem.getRepeatEndTime() > 0 && meetingItem.getRepeatEndTime() < currentTime)) {
			return false;
		}
		long startTime = meetingItem.getStartTime();
		long nextTime = startTime;
		Logger.d(TAG, TimeFormatter.format(" checkAndAddToUpComing 000 startTime==", startTime, ",currentTime==")
				.append(currentTime).append(",within10Minutes==").append(600000L).toString());
		// For recurring items the next occurrence replaces the stored start, and the item itself
		// is marked as a copy with that start whenever it lies in the future, even if it is then
		// not added.
		if (meetingItem.isRecurring()) {
			nextTime = CalendarHelper.getNextOccurrenceTime(currentTime, meetingItem);
			if (TimeFormatUtils.isAfter(nextTime, currentTime)) {
				meetingItem.setmIsRecCopy(true);
				meetingItem.setmRecCopyStartTime(nextTime);
			}
		}
		if (TimeFormatUtils.isAfter(nextTime, currentTime) && !meetingItem.ismIsAllDayEvent()) {
			long curDelta = nextTime - currentTime;
			Logger.d(TAG, TimeFormatter.format(" checkAndAddToUpComing 111 curDelta==", curDelta, ",item.getTopic()==")
					.append(meetingItem.getTopic())
					.append(",Math.abs(curDelta)==").append(Math.abs(curDelta)).toString());
			if (Math.abs(curDelta) <= 600000L) { // 最近10分钟内的会议
				upComingMeetings.add(meetingItem);
				return true;
			}
			Logger.d(TAG, " checkAndAddToUpComing end");
		}
		return false;
	}

	/**
	 * Compares against the normalized today string, so only items filed under today become
	 * reminders.
	 */
	private void checkAndAddReminder(@NonNull String label,
									 @NonNull ScheduledMeetingItem meetingItem,
									 @NonNull List<ScheduledMeetingItem> reminderList) {
		Logger.d(TAG, TextJoiner.join(" checkAndAddReminder label==", label));
		if (label.equals(StringUtils.normalize(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_today_85318)))) {
			Logger.d(TAG, MessageBuilder.create(" checkAndAddReminder realItem==").append(meetingItem.getTopic()).toString());
			reminderList.add(meetingItem);
		}
	}

	/**
	 * Re-runs the upcoming check for every stored item against the current time into a fresh list,
	 * and replaces a list only when some item failed. The flag is shared across both passes, so a
	 * cloud item dropping out also rebuilds the calendar list, with the same surviving items. The
	 * UI is pulsed only if something dropped.
	 */
	private void refreshUpComingMeeting() {
		boolean refreshUI = false;
		if (!mCloudUpComingMeetings.isEmpty()) {
			List<ScheduledMeetingItem> localUpcomingMeetings = new ArrayList<>();
			for (ScheduledMeetingItem item : mCloudUpComingMeetings) {
				boolean isUpcoming = checkAndAddToUpComing(item, localUpcomingMeetings);
				Logger.d(TAG, StringFormatter.format("refreshUpComingMeeting result==", isUpcoming, ",mCouldUpComingMeeting.getMeetingNo()==")
						.append(item.getMeetingNo()).toString());
				if (!isUpcoming) {
					refreshUI = true;
				}
			}
			if (refreshUI) {
				mCloudUpComingMeetings.clear();
				mCloudUpComingMeetings.addAll(localUpcomingMeetings);
			}
		}
		if (!mCalendarUpComingMeetings.isEmpty()) {
			List<ScheduledMeetingItem> localUpcomingMeetings = new ArrayList<>();
			for (ScheduledMeetingItem item : mCalendarUpComingMeetings) {
				boolean isUpcoming = checkAndAddToUpComing(item, localUpcomingMeetings);
				Logger.d(TAG, StringFormatter.format("refreshUpComingMeeting result==", isUpcoming, ",mCalenderUpComingMeeting.getMeetingNo()==")
						.append(item.getMeetingNo()).toString());
				if (!isUpcoming) {
					refreshUI = true;
				}
			}
			if (refreshUI) {
				mCalendarUpComingMeetings.clear();
				mCalendarUpComingMeetings.addAll(localUpcomingMeetings);
			}
		}
		if (refreshUI) {
			Logger.d(TAG, "refreshUpComingMeeting");
			mUpComingLiveData.setValue(true);
		}
	}

	/**
	 * Removes earlier posts of the refresh runnable, then posts one run per non-null delay with
	 * 2000 ms added, so a delay of 480000 ms runs after 482000 ms.
	 */
	private void refreshUpcomingMeetingsDelay(List<Long> refreshDelays) {
		if (mHandler == null) {
			return;
		}
		mHandler.removeCallbacks(mRefreshUpcomingMeetingRunnable);
		if (!CollectionUtils.isEmpty(refreshDelays)) {
			Logger.d(TAG, "refreshUpcomingMeetingsDelay");
			for (Long delay : refreshDelays) {
				if (delay != null) {
					Logger.d(TAG, MessageBuilder.create("refreshUpcomingMeetingsDelay interval=").append(delay.longValue()).toString());
					mHandler.postDelayed(mRefreshUpcomingMeetingRunnable, delay + 2000L);
				}
			}
		}
	}

	/**
	 * Merges cloud and calendar widget copies, cloud first, whose durations are already in
	 * milliseconds, then hands them to the widget helper and asks it to refresh.
	 */
	private void refreshWidgetMeetingData() {
		List<ScheduledMeetingItem> widgetMeetingData = new ArrayList<>();
		if (!mCloudWidgetMeetings.isEmpty()) {
			Logger.d(TAG, " refreshWidgetMeetingData !mCloudWidgetMeetings.isEmpty()");
			widgetMeetingData.addAll(mCloudWidgetMeetings);
		}
		if (!mCalendarWidgetMeetings.isEmpty()) {
			Logger.d(TAG, " refreshWidgetMeetingData !mCalenderWidgetMeetings.isEmpty()");
			widgetMeetingData.addAll(mCalendarWidgetMeetings);
		}
		Logger.d(TAG, ListFormatter.format(widgetMeetingData, MessageBuilder.create(" refreshWidgetMeetingData widgetMeetingData.size()==")));
		WidgetHelper.update(widgetMeetingData);
		WidgetHelper.refresh();
	}

	private void checkAndAddCalendarItem(@NonNull List<ScheduledMeetingItem> showMeetingList) {
		if (!CalendarHelper.isCalendarItemAdded()) {
			Logger.d(TAG, " checkAndAddCalenderItem ");
			// A placeholder entry that prompts the user to add a calendar, shown only while
			// CalendarHelper reports that none is added.
			showMeetingList.add(ScheduledMeetingItem.createAddCalendarItem());
		}
	}

	private void checkAndAddPMI2(@NonNull List<ScheduledMeetingItem> showMeetingList) {
		boolean isTabletNew = ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance());
		// Only on tablets with the tablet personal meeting option enabled, and only if that item
		// exists.
		if (isTabletNew && MeetingOptionHelper.isTabletPmiEnabled()) {
			ScheduledMeetingItem tabletPmi = MeetingOptionHelper.getTabletPmi();
			if (tabletPmi != null) {
				Logger.d(TAG, "checkAndAddPMI() add tablet pmi");
				showMeetingList.add(tabletPmi);
			}
		}
	}

	private void checkAndAddHostEveryOneMenu(@NonNull List<ScheduledMeetingItem> showMeetingList) {
		final PTUserProfile userProfile = UserProfileProvider.getUserProfile();
		boolean isEnableDisplayEveryoneMeetingList = userProfile != null && userProfile.isEnableDisplayEveryoneMeetingList();
		Logger.d(TAG, StringFormatter.format(" checkAndAddHostEveryOneMenu isEnableDisplayEveryoneMeetingList==",
				isEnableDisplayEveryoneMeetingList, ",ZmPTApp.getInstance().getConfApp().getAltHostCount()==")
				.append(ZmPTApp.getInstance().getConfApp().getAltHostCount()).toString());
		// Needs at least one alternative host and a profile that allows the everyone meeting list;
		// the entry is an otherwise empty item flagged as host-by.
		if (ZmPTApp.getInstance().getConfApp().getAltHostCount() > 0
				&& isEnableDisplayEveryoneMeetingList) {
			ScheduledMeetingItem item = new ScheduledMeetingItem();
			item.setIsHostByLabel(true);
			showMeetingList.add(item);
		}
	}

	/**
	 * 添加会议的copy到list, 清空邀请人并将时长转为毫秒
	 *
	 * @param meetingItem 原会议
	 * @param list        存放copy meeting的list
	 */
	private void addCopyToList(@NonNull ScheduledMeetingItem meetingItem,
							   @NonNull List<ScheduledMeetingItem> list) {
		ScheduledMeetingItem copyItem = ScheduledMeetingItem.fromMeetingItem(meetingItem);
		copyItem.setInviteesList(null);
		// The copy's duration is converted from minutes, so 45 minutes becomes 45 * 60 * 1000 =
		// 2700000. The source item keeps minutes, which addRecMeetOccursTodayToToday still
		// multiplies by MINUTE_IN_MILLIS.
		copyItem.setDuration(meetingItem.getDuration() * 60 * 1000);
		list.add(copyItem);
	}

	/**
	 * Unlike getLabel, it ignores recurrence, copy status and extend type, so recurring cloud
	 * meetings are filed by the day of their start time. An all-day event or a today start gets
	 * the today label with the current time as its sort key. It returns an empty string only when
	 * a localized label normalizes to empty.
	 */
	private String addNewRecurringItemAndGetLabel(@NonNull ScheduledMeetingItem item) {
		Context context = VideoBoxApplication.getNonNullInstance();
		long startTime = item.getRealStartTime();
		boolean isAllDayEvent = item.ismIsAllDayEvent();
		Logger.e(TAG, "addNewRecurringItemAndGetLabel: %d; today: %d; meetingno: %d; isRecurring: %b; extendMeetingType: %d ; isAllDayEvent:%b", startTime, System.currentTimeMillis(), item.getMeetingNo(),
				item.isRecurring(), item.getExtendMeetingType(), isAllDayEvent);
		if (TimeFormatUtils.isToday(startTime) || isAllDayEvent) {
			String todayStr = StringUtils.normalize(context.getString(R.string.zm_today_85318));
			if (StringUtils.isEmpty(todayStr)) {
				return "";
			}
			if (!mSortLabelMap.containsKey(todayStr)) {
				mSortLabelMap.put(todayStr, System.currentTimeMillis());
				Logger.e(TAG, "addNewRecurringItemAndGetLabel add todayStr");
			}

			return todayStr;

		} else if (TimeFormatUtils.isTomorrow(startTime)) {
			String tomorrowStr = StringUtils.normalize(context.getString(R.string.zm_lbl_tomorrow_75475));
			if (StringUtils.isEmpty(tomorrowStr)) {
				return "";
			}
			if (!mSortLabelMap.containsKey(tomorrowStr)) {
				mSortLabelMap.put(tomorrowStr, startTime);
				Logger.e(TAG, "addNewRecurringItemAndGetLabel add tomorrowStr");
			}
			return tomorrowStr;
		} else if (TimeFormatUtils.isYesterday(startTime)) {
			String yesterdayStr = StringUtils.normalize(context.getString(R.string.zm_yesterday_85318));
			if (StringUtils.isEmpty(yesterdayStr)) {
				return "";
			}
			if (!mSortLabelMap.containsKey(yesterdayStr)) {
				mSortLabelMap.put(yesterdayStr, startTime);
				Logger.e(TAG, "addNewRecurringItemAndGetLabel add yesterdayStr");
			}
			return yesterdayStr;
		} else {
			String timeStr = DateFormatUtils.formatDate(context, startTime, true, false);
			if (!mSortLabelMap.containsKey(timeStr)) {
				mSortLabelMap.put(timeStr, startTime);
				Logger.e(TAG, "addNewRecurringItemAndGetLabel add timeStr: %s", timeStr);
			}
			return timeStr;
		}
	}
}
