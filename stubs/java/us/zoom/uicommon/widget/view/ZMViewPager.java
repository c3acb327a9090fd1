// Stand-in for the meeting SDK's view pager base.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ZMViewPager extends ViewPager {
    public ZMViewPager(Context context) { super(context); }
    public ZMViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
