// Stand-in for the meeting SDK's main-module service interface: joins a meeting from its URL.
package us.zoom.module.api;

import android.content.Context;

public interface IMainService {
    boolean joinByURL(Context context, String url, boolean fromChat);
}
