// Stand-in for the meeting SDK's context-menu title view (same helper as ContextMenuHeaderHelper).
package us.zoom.proguard;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class ContextMenuTitleViewHelper {
    private ContextMenuTitleViewHelper() {
    }

    public static View createTitleView(Context context, List<String> numbers, String displayName) {
        return ContextMenuHeaderHelper.createHeaderView(context, numbers, displayName);
    }
}
