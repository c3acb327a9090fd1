package us.zoom.sdk;

public enum CannotShareReasonType {
	/** no reason*/
	CannotShareReasonType_None,
	/** another one is sharing*/
	CannotShareReasonType_Locked,
	/** disabled by admin*/
	CannotShareReasonType_Disabled,
	/** someone else starts screen share when click share screen*/
	CannotShareReasonType_Other_Screen_Sharing,
	/**someone else start whiteboard share when click share screen*/
	CannotShareReasonType_Other_WB_Sharing,
	/**need grab when someone else starts screen share when click share screen*/
	CannotShareReasonType_Need_Grab_Myself_Screen_Sharing,
	/**satisify the conditions of grapping others share*/
	CannotShareReasonType_Need_Grab_Other_Screen_Sharing,
	/**need grab when someone else starts audio share when click share screen*/
	CannotShareReasonType_Need_Grab_Audio_Sharing,
	/**need grab when someone else starts whiteboard share when click share screen*/
	CannotShareReasonType_Need_Grap_WB_Sharing,
	/**Reach the max number of share*/
	CannotShareReasonType_Reach_Maximum,
	/**Host or other attendee has started share from main session*/
	CannotShareReasonType_Have_Share_From_Mainsession,
	/**unkown type*/
	CannotShareReasonType_UnKnown
}
