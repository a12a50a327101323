/*
 * Builds an AlertDialog of NumberPicker wheels, one per Calendar field in FIELDS order, and keeps
 * the chosen moment in mSelected. show parses the start text, creates the wheels and calls
 * updatePickers once. Each wheel change then runs readPickers, which copies the wheels into
 * mSelected, and then updatePickers, which clamps mSelected to [mBegin, mEnd] and re-ranges every
 * wheel. Set the flags before show, since it reads them while building the dialog. The negative
 * button only closes the dialog, without calling the callback.
 */
package com.vellevik.xiaomai.myviews.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A dialog of number wheels (year, month, day, and hour and minute when precise time is shown)
 * limited to [begin, end]. OK hands the chosen moment to the callback in millis.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    /**
     * Ordered from largest field to smallest: wheel i edits FIELDS[i], and the begin/end bounding
     * in updatePickers relies on this order. Without precise time only the first three are used.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final Context mContext;
    private final Callback mCallback;
    private final Calendar mBegin = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();
    private final List<NumberPicker> mPickers = new ArrayList<>();
    private boolean mCancelable = true;
    private boolean mCanShowPreciseTime;
    private boolean mScrollLoop = true;
    private boolean mCanShowAnim = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBegin.setTimeInMillis(beginTimestamp);
        mEnd.setTimeInMillis(endTimestamp);
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    /**
     * Opens on the given date (text in DateFormatUtils' format); text that does not parse, or a
     * date out of range, opens on the nearest end of the range.
     */
    public void show(String dateStr) {
        mSelected.setTimeInMillis(DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime));
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setGravity(Gravity.CENTER);
        // Cleared so a second show on the same picker does not keep the previous dialog's wheels;
        // the size of mPickers drives the loops in readPickers and updatePickers.
        mPickers.clear();
        for (int i = 0; i < (mCanShowPreciseTime ? 5 : 3); i++) {
            NumberPicker picker = new NumberPicker(mContext);
            // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
            // values are scrolled rather than typed.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (FIELDS[i] == Calendar.MONTH) {
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        // Calendar.MONTH runs 0 to 11; the wheel keeps the Calendar value and only
                        // displays it plus one, so January (0) reads "1".
                        return String.valueOf(value + 1);
                    }
                });
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Read first, then update: updatePickers computes the new ranges from the
                    // mSelected that readPickers just filled.
                    readPickers();
                    updatePickers();
                }
            });
            mPickers.add(picker);
            wheels.addView(picker);
        }
        updatePickers();

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(wheels)
                .setCancelable(mCancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.onTimeSelected(mSelected.getTimeInMillis());
                    }
                })
                .create();
        dialog.getWindow().setWindowAnimations(mCanShowAnim ? android.R.style.Animation_Dialog : 0);
        dialog.show();
    }

    /**
     * Takes the wheels' values, keeping the day inside the chosen month.
     */
    private void readPickers() {
        // Setting the day to 1 first stops an old day from rolling into the next month when year
        // or month changes. For example, with Jan 31 2024 selected and the month wheel moved to
        // February, the day becomes min(31, 29) = 29, giving Feb 29. getActualMaximum sees the new
        // year and month because DAY_OF_MONTH comes after them in FIELDS.
        mSelected.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < mPickers.size(); i++) {
            int value = mPickers.get(i).getValue();
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                value = Math.min(value, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            mSelected.set(FIELDS[i], value);
        }
    }

    /**
     * Brings the chosen moment into range, then sets each wheel's range: a field is bounded by
     * begin (or end) only while every larger field equals begin's (or end's).
     */
    private void updatePickers() {
        // The whole moment is clamped, minutes included, so ranges are always derived from a value
        // inside [mBegin, mEnd].
        if (mSelected.before(mBegin)) {
            mSelected.setTimeInMillis(mBegin.getTimeInMillis());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        }
        boolean atBegin = true;
        boolean atEnd = true;
        for (int i = 0; i < mPickers.size(); i++) {
            int field = FIELDS[i];
            NumberPicker picker = mPickers.get(i);
            // Example: begin 2020-03-15, end 2021-06-10, selected 2020-05-20. The year wheel gets
            // 2020..2021. Its year equals begin's but not end's, so the month wheel gets begin's
            // month 2 (shown as 3) up to 11. The month differs from begin's, so the day wheel gets
            // 1..31.
            picker.setMinValue(atBegin ? mBegin.get(field) : mSelected.getActualMinimum(field));
            picker.setMaxValue(atEnd ? mEnd.get(field) : mSelected.getActualMaximum(field));
            picker.setValue(mSelected.get(field));
            picker.setWrapSelectorWheel(mScrollLoop);
            // Once a field leaves begin's (or end's) value, every smaller field gets its full
            // calendar range.
            atBegin &= mSelected.get(field) == mBegin.get(field);
            atEnd &= mSelected.get(field) == mEnd.get(field);
        }
    }
}
