/*
 * Stand-in for the beauty settings panel of Tencent's LiteAV demo code
 * (com.tencent.liteav.demo.common.view.BeautySettingPannel), which is not served.
 * A few seek bars, one per level; moving one tells the listener the params and the key of the level.
 * saveBeauty keeps the levels in SharedPreferences, restoreBeauty reads them back and hands each on.
 */
package com.tencent.liteav.demo.common.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class BeautySettingPannel extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public interface IOnBeautyParamsChangeListener {
        void onBeautyParamsChange(BeautyParams params, int key);
    }

    public static class BeautyParams {
        public int mBeautyStyle;
        public int mBeautyLevel = 5;
        public int mWhiteLevel = 3;
        public int mRuddyLevel = 2;
        public int mFaceSlimLevel;
        public int mBigEyeLevel;
        public int mNoseScaleLevel;
        public int mChinSlimLevel;
        public int mFaceShortLevel;
        public int mFaceVLevel;
        public int mFilterMixLevel;
        public float mExposure;
        public Bitmap mFilterBmp;
        public String mGreenFile;
        public String mMotionTmplPath;
    }

    /** The keys the listener tells the levels by (1 smoothing, 2 whitening, 10 ruddy, 3 face slim, 4 big eye). */
    private static final int[] KEYS = {1, 2, 10, 3, 4};
    private static final String[] LABELS = {"磨皮", "美白", "红润", "瘦脸", "大眼"};
    private static final int MAX_LEVEL = 9;

    private final BeautyParams mParams = new BeautyParams();
    private final SeekBar[] mSeekBars = new SeekBar[KEYS.length];
    private final SharedPreferences mPrefs;
    private IOnBeautyParamsChangeListener mListener;

    public BeautySettingPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPrefs = context.getSharedPreferences("beauty_setting", Context.MODE_PRIVATE);
        for (int i = 0; i < KEYS.length; i++) {
            LinearLayout row = new LinearLayout(context);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setTextColor(Color.WHITE);
            row.addView(label);
            mSeekBars[i] = new SeekBar(context);
            mSeekBars[i].setMax(MAX_LEVEL);
            mSeekBars[i].setProgress(getLevel(KEYS[i]));
            mSeekBars[i].setTag(KEYS[i]);
            mSeekBars[i].setOnSeekBarChangeListener(this);
            row.addView(mSeekBars[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setBeautyParamsChangeListener(IOnBeautyParamsChangeListener listener) {
        mListener = listener;
    }

    public void saveBeauty() {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (int key : KEYS) {
            editor.putInt("level_" + key, getLevel(key));
        }
        editor.apply();
    }

    public void restoreBeauty() {
        for (int i = 0; i < KEYS.length; i++) {
            setLevel(KEYS[i], mPrefs.getInt("level_" + KEYS[i], getLevel(KEYS[i])));
            mSeekBars[i].setProgress(getLevel(KEYS[i]));
            if (mListener != null) mListener.onBeautyParamsChange(mParams, KEYS[i]);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        int key = (Integer) seekBar.getTag();
        setLevel(key, progress);
        if (mListener != null) mListener.onBeautyParamsChange(mParams, key);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private int getLevel(int key) {
        switch (key) {
            case 1: return mParams.mBeautyLevel;
            case 2: return mParams.mWhiteLevel;
            case 10: return mParams.mRuddyLevel;
            case 3: return mParams.mFaceSlimLevel;
            default: return mParams.mBigEyeLevel;
        }
    }

    private void setLevel(int key, int level) {
        switch (key) {
            case 1: mParams.mBeautyLevel = level; break;
            case 2: mParams.mWhiteLevel = level; break;
            case 10: mParams.mRuddyLevel = level; break;
            case 3: mParams.mFaceSlimLevel = level; break;
            default: mParams.mBigEyeLevel = level;
        }
    }
}
