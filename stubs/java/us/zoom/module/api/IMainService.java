// Stand-in for the meeting SDK's main-module service interface: whether the mainboard is initialised; joins a meeting
// from its URL.
package us.zoom.module.api;

import android.content.Context;

public interface IMainService {
    boolean isMainBoardInitialized();

    boolean joinByURL(Context context, String url, boolean fromChat);
}
