// Stand-in for the meeting SDK's logged list factory: a new empty list.
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

public final class ListFactory {
    private ListFactory() {
    }

    public static <T> List<T> create(String tag, String message, Object[] args) { return new ArrayList<>(); }
}
