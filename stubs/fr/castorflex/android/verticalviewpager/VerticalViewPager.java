/*
 * Stand-in: stands in for VerticalViewPager (fr.castorflex.android.verticalviewpager), whose served
 * build takes the old support library's types. This one is androidx's ViewPager paging vertically:
 * each page is moved from its horizontal slot to the vertical one by a page transform (applied
 * before any transformer the caller sets), and touch events have their x and y swapped so a
 * vertical swipe drives the pager.
 */
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Moves a page from its horizontal slot to the vertical one. */
    private static void toVertical(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0);
        } else {
            page.setAlpha(1);
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer, int pageLayerType) {
        super.setPageTransformer(reverseDrawingOrder, (page, position) -> {
            toVertical(page, position);
            if (transformer != null) {
                transformer.transformPage(page, position);
            }
        }, pageLayerType);
    }

    /** Swaps the event's x and y, scaled to the view's size. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Leaves the event's x and y swapped afterwards; the library's pager does not move an
        // event's location.
        return super.onTouchEvent(swapXY(ev));
    }
}
