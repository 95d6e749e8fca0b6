/*
 * Stand-in for google.googlecode.SlidingTabLayout, a tab strip that no registry serves: one tab per
 * page of the pager's adapter, titled with its page title; a tap on a tab selects its page, and
 * the selected tab is marked by a line in the colorizer's colour that follows page changes.
 */
package google.googlecode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private boolean distributeEvenly;
    private TabColorizer colorizer;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int selected;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                View tab = getChildAt(selected);
                // Without a colorizer no line is drawn here, whereas the Google sample draws its
                // default indicator colour.
                if (tab != null && colorizer != null) {
                    indicatorPaint.setColor(colorizer.getIndicatorColor(selected));
                    canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
                }
            }
        };
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        this.colorizer = colorizer;
        strip.invalidate();
    }

    /**
     * A textViewId of 0 makes the layout's root the title view.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setViewPager(final ViewPager viewPager) {
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The default tab is a bare TextView, whereas the sample builds a padded, bold, styled
            // tab view.
            View tab = tabViewLayoutId != 0 ? LayoutInflater.from(getContext()).inflate(tabViewLayoutId, strip, false) : new TextView(getContext());
            TextView title = (TextView) (tabViewTextViewId != 0 ? tab.findViewById(tabViewTextViewId) : tab);
            title.setText(adapter.getPageTitle(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(distributeEvenly ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, distributeEvenly ? 1 : 0);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            strip.addView(tab, params);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a finished selection moves the line here. The sample also follows
                // onPageScrolled, sliding the line with the swipe and scrolling the strip to keep
                // the selected tab in view.
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
        strip.invalidate();
    }
}
