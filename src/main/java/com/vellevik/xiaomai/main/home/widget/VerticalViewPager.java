/*
 * Extends ViewPager so the same pager can page vertically. When the vertical flag is on, touch
 * coordinates have X and Y swapped before ViewPager sees them, so a vertical drag is read as a
 * horizontal one. The page transformer then offsets each page so that horizontal scrolling shows
 * as vertical movement. In horizontal mode events pass through unchanged, and the transformer
 * fades and shrinks the incoming page. setVertical both sets the flag and installs the
 * transformer.
 */
package com.vellevik.xiaomai.main.home.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可横向和竖向切换的 viewpager
 */
public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(@NonNull Context context) {
        super(context);
    }

    public VerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    private boolean isVertical=false;
    /**
     * The transformer is installed only here, so it applies only after setVertical has been called
     * at least once; neither constructor calls init. The true argument reverses the drawing order
     * of pages.
     */
    private void init() {
       setPageTransformer(true,new HorizontalVerticalPageTransformer());
       setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
        init();
    }

    private class HorizontalVerticalPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;
        @Override
        public void transformPage(View page, float position) {
            if(isVertical){

                // Between -1 and 1, a translationX of -position*width cancels ViewPager's own
                // horizontal offset, and a translationY of position*height moves the page
                // vertically. For example, at 0.5 on a 1080x1920 page, X shifts by -540 and Y by
                // 960.
                if (position < -1F) {
                    page.setAlpha(0F);
                } else if (position <= 1F) {
                    page.setAlpha(1F);
                    page.setTranslationX(page.getWidth() * -position);
                    float yPosition = position * page.getHeight();
                    page.setTranslationY(yPosition);
                } else {
                    page.setAlpha(0F);
                }
            } else {
                int pageWidth = page.getWidth();
                if (position < -1.0F) {
                    page.setAlpha(0.0F);
                } else if (position <= 0.0) {
                    page.setAlpha(1.0F);
                    page.setTranslationX(0.0F);
                    page.setScaleX(1.0F);
                    page.setScaleY(1.0F);
                } else if (position <= 1.0) {
                    page.setAlpha(1.0f-position);
                    page.setTranslationX(pageWidth * -position);
                    page.setTranslationY(0.0F);
                    // Scale runs from 1 at position 0 down to MIN_SCALE at 1. At 0.5 it is 0.75 +
                    // 0.25*0.5 = 0.875, with alpha 0.5.
                    float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1-Math.abs(position));
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                } else {
                    page.setAlpha(0F);
                }
            }
        }
    }
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        float x = ev.getX();
        float y = ev.getY();
        // Y is mapped onto the X axis scaled by width/height, and X onto Y scaled by height/width.
        // On 1080x1920, (108, 1536) becomes (864, 192). The event is changed in place and the same
        // object is returned.
        float newX = y / height * width;
        float newY = x / width * height;
        ev.setLocation(newX, newY);
        return ev;

    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (isVertical) {
            boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
            // The swap is its own inverse, so doing it again restores the original coordinates
            // after interception, before the event goes on to child views.
            swapXY(ev);
            return intercepted;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ViewPager's drag handling gets the swapped coordinates, so a vertical swipe drives its
        // horizontal paging.
        return isVertical ? super.onTouchEvent(swapXY(ev)) : super.onTouchEvent(ev);
    }
}
