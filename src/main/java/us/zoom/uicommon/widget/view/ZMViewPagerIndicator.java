/*
 * A RadioGroup of dots that mirrors a ViewPager. setupWithViewPager adds one dot per page, checks
 * the dot for the current page and links the two both ways. Selecting a page checks its dot, and
 * checking a dot scrolls the pager to that page. RadioGroup keeps at most one dot checked, and a
 * dot's index among the children is taken as its page index.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

public class ZMViewPagerIndicator extends RadioGroup {

    public ZMViewPagerIndicator(Context context) {
        super(context);
    }

    public ZMViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    private RadioButton createIndicatorDot(@NonNull Context context) {
        RadioButton dot = new RadioButton(context);
        // A unique id is needed because RadioGroup tracks the checked button by id, and the
        // checked listener maps that id back to a child index.
        dot.setId(View.generateViewId());
        dot.setButtonDrawable(R.drawable.zm_viewpager_indicator_dot);
        dot.setPadding(DimensionUtil.dpToPx(6.0F), 0, 0, 0);
        return dot;
    }

    public void setupWithViewPager(@NonNull ViewPager viewPager) {
        if (getContext() == null) {
            return;
        }

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            setVisibility(GONE);
            return;
        }

        int itemCount = adapter.getCount();
        // With zero or one page there is nothing to switch between, so the indicator is hidden and
        // no listeners are attached.
        if (itemCount < 2) {
            setVisibility(GONE);
            return;
        }

        int curPosition = viewPager.getCurrentItem();

        for (int i = 0; i < itemCount; i++) {
            RadioButton dot = createIndicatorDot(getContext());
            dot.setContentDescription(getContext().getString(R.string.zm_accessibility_pages_selected_668770, (i + 1), itemCount));
            if (curPosition == i) {
                dot.setChecked(true);
            }
            addView(dot);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions without a matching dot, such as pages beyond the count seen at setup,
                // are ignored.
                if (position >= 0 && position < getChildCount()) {
                    RadioButton dot = (RadioButton) getChildAt(position);
                    dot.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton dot = (RadioButton) group.getChildAt(i);
                    if (dot.getId() == checkedId) {
                        // Checking a dot from onPageSelected also reaches here and calls
                        // setCurrentItem for the page already shown.
                        viewPager.setCurrentItem(i, true);
                        break;
                    }
                }
            }
        });

    }
}
