/*
 * Shows an entrance banner in a LinearLayout. Each start call inflates a new row, so banners for
 * several entrances stack in the container until their own timers remove them.
 */
package com.vellevik.xiaomai.liveroom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.bean.guard.RoomCar;

/**
 * A guard's or car's entrance: its picture (car.swf) and words slide in and stay car.swftime
 * seconds.
 */
public class MyAnimation {
    private final LinearLayout container;

    public MyAnimation(LinearLayout container) {
        this.container = container;
    }

    public void start(RoomCar car) {
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_guard_enter, container, false);
        // Loading through the application context keeps the image request off the life cycle of
        // the hosting activity.
        Glide.with(container.getContext().getApplicationContext()).load(car.swf)
                .into((ImageView) view.findViewById(R.id.guard_enter_img));
        ((TextView) view.findViewById(R.id.guard_enter_words)).setText(car.words);
        container.addView(view);
        // Moves from one parent width to the right back to the row's own origin, with no vertical
        // move, so the row slides in from the right edge in 600 ms.
        TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        slideIn.setDuration(600);
        view.startAnimation(slideIn);
        // Removal is timed from the start of the slide: swftime 5 gives 5000 ms on screen, the
        // first 600 of them moving.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
            }
        }, car.swftime * 1000L);
    }
}
