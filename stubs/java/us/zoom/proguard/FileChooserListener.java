// Stand-in for the meeting SDK's web-page file chooser listener: the page asks for files, and is answered once.
package us.zoom.proguard;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface FileChooserListener {
    void handleFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    void fileChooserCallback(Uri[] uris);
}
