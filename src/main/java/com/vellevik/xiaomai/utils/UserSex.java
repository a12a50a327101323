package com.vellevik.xiaomai.utils;

import android.widget.ImageView;

import com.vellevik.xiaomai.R;

/**
 * A user's sex; the ordinal is the sex number of the server (0 unknown, 1 male, 2 female).
 */
public enum UserSex {
    UNKNOW_SEX, MALE, FEMALE;

    public static void setSexImg(int sex, ImageView imageView) {
        if (sex == MALE.ordinal()) {
            imageView.setImageResource(R.drawable.ic_sex_male);
        } else if (sex == FEMALE.ordinal()) {
            imageView.setImageResource(R.drawable.ic_sex_female);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
