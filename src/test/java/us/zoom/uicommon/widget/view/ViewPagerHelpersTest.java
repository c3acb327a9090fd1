/*
 * Tests custom views and section-adapter closures under Robolectric in a real activity. A small
 * adapter factory supplies pager pages. The indicator is bound to the pager, and the checked state
 * is driven in both directions. The fixed pager is measured at an exact width. The checked text
 * view's description is read after each state change. A closure builds a section, and a second
 * closure appends to it while counting the additions in a transaction.
 */
package us.zoom.uicommon.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import us.zoom.proguard.SectionItem;
import us.zoom.uicommon.widget.recyclerview.SectionTransactions;
import us.zoom.uicommon.widget.recyclerview.ZMSectionAdapter;
import us.zoom.uicommon.widget.recyclerview.ZMSectionAdapterAddItemClosure;
import us.zoom.uicommon.widget.recyclerview.ZMSectionAdapterAddItemsAddItemsActionClosure1x2;

/**
 * Views and section helpers: the indicator shows one dot per page and follows the pager both ways; the fixed
 * pager keeps its width-to-height ratio; the checked text view describes its state; the section closures build a
 * section and add to an existing one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewPagerHelpersTest {

    /**
     * Builds an adapter of count pages, each a bare View added to the container. instantiateItem
     * returns the view itself as the page key, so the identity check in isViewFromObject holds and
     * destroyItem can remove the key as a view.
     */
    private static PagerAdapter pages(final int count) {
        return new PagerAdapter() {
            @Override public int getCount() { return count; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        };
    }

    @Test
    public void indicatorFollowsThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZMFixedViewPager pager = new ZMFixedViewPager(activity);
        pager.setAdapter(pages(3));
        ZMViewPagerIndicator indicator = new ZMViewPagerIndicator(activity);
        indicator.setupWithViewPager(pager);

        // One RadioButton per page, with the first checked. Descriptions are 1-based, so child
        // index 1 reads "Page 2 of 3".
        assertEquals(3, indicator.getChildCount());
        assertTrue(((RadioButton) indicator.getChildAt(0)).isChecked());
        assertEquals("Page 2 of 3", indicator.getChildAt(1).getContentDescription().toString());

        // Pager to indicator: moving to item 2 checks button 2. Indicator to pager: checking
        // button 1 moves the pager back to item 1.
        pager.setCurrentItem(2);
        assertTrue(((RadioButton) indicator.getChildAt(2)).isChecked());
        ((RadioButton) indicator.getChildAt(1)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());

        ZMViewPagerIndicator single = new ZMViewPagerIndicator(activity);
        ViewPager one = new ViewPager(activity);
        one.setAdapter(pages(1));
        single.setupWithViewPager(one);
        // With only one page the indicator hides itself. A plain ViewPager is accepted as well as
        // the fixed one.
        assertEquals(View.GONE, single.getVisibility());

        // The width is exactly 600 and the height is unconstrained, so the height comes from the
        // ratio: 600 wide gives 400 high, a width-to-height ratio of 1.5.
        pager.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(400, pager.getMeasuredHeight());
    }

    @Test
    public void checkedTextViewDescribesItsState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZMAxCheckedTextView view = new ZMAxCheckedTextView(activity);
        view.setChecked(true);
        // Checked and enabled reads "On". After the view is disabled and unchecked, it reads "Off,
        // disabled", with the state first and then the disabled note.
        assertEquals("On", view.getContentDescription().toString());
        view.setEnabled(false);
        view.setChecked(false);
        assertEquals("Off, disabled", view.getContentDescription().toString());
    }

    /**
     * A minimal SectionItem whose label lets the test find a row by position later.
     */
    static class Row implements SectionItem {
        final String label;
        Row(String label) { this.label = label; }
    }

    @Test
    public void sectionClosuresBuildAndExtendSections() {
        // Invoking the closure builds a new section from the name, the tag, the area and the
        // single item. The section stores BODY as the int 1.
        Function0<ZMSectionAdapter.Section<? extends SectionItem>> build =
                new ZMSectionAdapterAddItemClosure("Teachers", "t", ZMSectionAdapter.Area.BODY, new Row("Ms. Rai"));
        ZMSectionAdapter.Section<? extends SectionItem> section = build.invoke();
        assertEquals("Teachers", section.name);
        assertEquals(1, section.area);
        assertEquals(1, section.items.size());

        ArrayList<Row> more = new ArrayList<>();
        more.add(new Row("Mr. Karki"));
        more.add(new Row("Ms. Thapa"));
        SectionTransactions.Transaction transaction = new SectionTransactions.Transaction();
        // Invoked with the existing section, the closure appends both rows to the end of the
        // section and returns how many it added. It records the same count in the transaction: 1
        // existing + 2 new = 3 items, and index 2 holds the last row added.
        Integer added = new ZMSectionAdapterAddItemsAddItemsActionClosure1x2(new ZMSectionAdapter(), more, "Teachers", "t",
                ZMSectionAdapter.Area.BODY, transaction).invoke(section, 0, false);
        assertEquals(Integer.valueOf(2), added);
        assertEquals(3, section.items.size());
        assertEquals("Ms. Thapa", ((Row) section.items.get(2)).label);
        assertEquals(2, transaction.getAddedItems());
    }
}
