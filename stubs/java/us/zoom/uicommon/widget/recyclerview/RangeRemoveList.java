// Stand-in for the meeting SDK's list with a public removeRange.
package us.zoom.uicommon.widget.recyclerview;

import java.util.ArrayList;

public class RangeRemoveList<E> extends ArrayList<E> {
    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }
}
