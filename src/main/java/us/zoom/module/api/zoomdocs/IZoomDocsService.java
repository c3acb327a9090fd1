/*
 * Declares the docs module entry points: building a route bundle for an item, naming the main
 * fragment class, opening the docs page or a notes page by URL, and reporting the module and
 * whether it is available.
 */
package us.zoom.module.api.zoomdocs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.bridge.template.IZmService;
import us.zoom.proguard.ZoomDocsModule;

public interface IZoomDocsService extends IZmService {

    @NonNull
    Bundle getUiRouteBundle(@Nullable String itemId, boolean isFromDeeplink);

    @NonNull
    String getMainFragmentClass();

    void directShowZoomDocsPage();

    void directShowZoomNotesPageWithUrl(@NonNull String url);

    @Nullable
    ZoomDocsModule getModule();

    boolean isZoomDocsAvailable();
}
