/*
 * App-wide constants. appId is the school's id on the backend; the login answer replaces it with
 * the "user_id" it returns (UserUtil.setCurrentStudent).
 */
package com.alridex.veda.Constants;

public class AppConstants {

    public static String appId = "101";

    /** Key sent to the YouTube Data API (videos, chapter and assignment videos). */
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    /** Folder under the app's external Pictures folder for images before upload. */
    public static final String TEMP_FILES_PATH = "/temp_files/";

    /** Folder for assignment files downloaded to the device. */
    public static final String DOWNLOADED_ASSIGNMENTS_FILES_PATH = "/downloaded_assignments/";
}
