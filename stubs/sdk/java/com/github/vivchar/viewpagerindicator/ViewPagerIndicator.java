// Stand-in for vivchar's ViewPagerIndicator: a row of dots, one per page of a ViewPager, the current one filled.
package com.github.vivchar.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * setupWithViewPager() draws the dots now and again on each page selection, so a change in the
 * adapter's page count shows only at the next selection.
 */
public class ViewPagerIndicator extends LinearLayout {

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setupWithViewPager(final ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(pager);
            }
        });
        show(pager);
    }

    private void show(ViewPager pager) {
        removeAllViews();
        int pages = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < pages; i++) {
            View dot = new View(getContext());
            dot.setBackgroundColor(i == pager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
            LayoutParams params = new LayoutParams(16, 16);
            params.setMargins(6, 6, 6, 6);
            addView(dot, params);
        }
    }
}
