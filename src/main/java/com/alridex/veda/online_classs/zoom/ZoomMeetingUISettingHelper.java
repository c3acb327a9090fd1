package com.alridex.veda.online_classs.zoom;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.StartMeetingOptions;

public class ZoomMeetingUISettingHelper {

	/*
	 * Zoom meeting start options and UI options can set through MeetingOptions and MeetingViewsOptions.
	 */

	/**
	 * Set meeting options.
     */
	public static JoinMeetingOptions getJoinMeetingOptions(){
		JoinMeetingOptions options = new JoinMeetingOptions();
		options = (JoinMeetingOptions) fillMeetingOption(options);
        options.no_audio = meetingOptions.no_audio;
		return options;
	}

	/**
	 * Set Zoom Meeting UI Settings.
     */
	private static StartMeetingOptions meetingOptions = new StartMeetingOptions();
	private static MeetingOptions fillMeetingOption(MeetingOptions options){
        options.no_driving_mode = true;
        options.no_invite = true;
        options.no_meeting_end_message = true;
        options.no_titlebar = true;
        //share screen permission for all user
        options.no_share = false;
        options.no_video = false;
        return options;
	}
}
