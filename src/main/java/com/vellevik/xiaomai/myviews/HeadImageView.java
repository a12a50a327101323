/*
 * Circular image view that loads an avatar from a URL through Glide, showing a default drawable
 * while loading and on failure. Both load methods go through doLoadImage with the same default
 * drawable and size, and loadAvatarAndClick also opens the user's page when tapped.
 */
package com.vellevik.xiaomai.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.me.activitys.PersonalPageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class HeadImageView extends CircleImageView {

    /**
     * Read in pixels from a dimension resource and cut to int. Field initializers run after the
     * super constructor, so getContext() is already set here.
     */
    public final int DEFAULT_AVATAR_THUMB_SIZE = (int) getContext().getResources().getDimension(R.dimen.avatar_max_size);
    private final int DEFAULT_AVATAR_RES_ID = R.drawable.avatar_default;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadAvatar(String avatarImg) {
        doLoadImage(avatarImg, DEFAULT_AVATAR_RES_ID, DEFAULT_AVATAR_THUMB_SIZE);
    }

    public void loadAvatarAndClick(String avatarImg, final String userid) {
        doLoadImage(avatarImg, DEFAULT_AVATAR_RES_ID, DEFAULT_AVATAR_THUMB_SIZE);
        // Each call replaces the earlier listener, so a tap opens the page for the userid from the
        // most recent call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalPageActivity.start(getContext(),userid);
            }
        });
    }


    private void doLoadImage(String url, int defaultResId, int reqSize) {

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultResId)
                .error(defaultResId)
                .override(reqSize, reqSize);


        // The application context keeps the request independent of the hosting Activity, and the
        // image is sized reqSize by reqSize and center-cropped to fill it.
        Glide.with(getContext().getApplicationContext()).asBitmap()
                .load(url)
                .apply(options)
                .into(this);
    }

    /**
     * 重置ImageView状态
     */
    public void resetImageView() {
        setImageBitmap(null);
    }
}
