/*
 * Extends the docs service with a nullable docs fragment and a check for whether a URL is a docs
 * link.
 */
package us.zoom.module.api.zoomdocs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public interface IPtZoomDocsService extends IZoomDocsService {

    @Nullable
    Fragment getZoomDocsFragment();

    /**
     * 判断 url 是否是 Docs 链接
     */
    boolean isDocsLink(@NonNull String url);

}
