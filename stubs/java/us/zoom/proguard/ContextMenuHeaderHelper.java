// Stand-in for the meeting SDK's context-menu header: the row's name and numbers as text.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class ContextMenuHeaderHelper {
    private ContextMenuHeaderHelper() {
    }

    public static View createHeaderView(Context context, List<String> numbers, String displayName) {
        TextView view = new TextView(context);
        StringBuilder text = new StringBuilder(displayName == null ? "" : displayName);
        if (numbers != null) {
            for (String number : numbers) {
                if (number == null) continue;
                if (text.length() > 0) text.append('\n');
                text.append(number);
            }
        }
        view.setText(text);
        return view;
    }
}
