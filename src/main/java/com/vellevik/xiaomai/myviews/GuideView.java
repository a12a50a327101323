/*
 * Shows a row of small radio buttons in a RadioGroup as a page indicator. The constructor inflates
 * the layout and binds the group, init(count) rebuilds the buttons and checks the first, and
 * check(index) moves the selection. Until init runs, check does nothing.
 */
package com.vellevik.xiaomai.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellevik.xiaomai.R;

/**
 * 引导页专用组件
 * 可以指定引导数目
 * 并且承载使用内置的RadioGroup
 */
public class GuideView extends FrameLayout {
    @BindView(R.id.guide)
    RadioGroup radioGroup;

    //radiobutton数组
    private RadioButton[] radioButtons;

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_guide,this);
        ButterKnife.bind(this,v);
    }

    public void init(int count){
        // Clearing first lets init run again, so a second call replaces the old buttons instead of
        // adding to them.
        radioGroup.removeAllViews();
        this.radioButtons = new RadioButton[count];
        RadioButton rb;
        for (int i = 0;i<count;i++){
            rb = (RadioButton) View.inflate(getContext(),R.layout.view_myradio_button,null);
            rb.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            // Taps cannot change the selection; only check() does, and the group unchecks the
            // previously checked button.
            rb.setClickable(false);
            this.radioButtons[i] = rb;
            radioGroup.addView(rb);
        }
        if (count>0)
            radioButtons[0].setChecked(true);
    }

    public void check(int index){
        if (radioButtons !=null && index <radioButtons.length )
            radioButtons[index].setChecked(true);
    }
}
