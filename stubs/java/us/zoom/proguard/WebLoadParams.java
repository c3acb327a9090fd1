// Stand-in for the meeting SDK's web-page load parameters: the URL to load.
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class WebLoadParams {
    @NonNull
    public final String url;

    public WebLoadParams(@NonNull String url) { this.url = url; }
}
