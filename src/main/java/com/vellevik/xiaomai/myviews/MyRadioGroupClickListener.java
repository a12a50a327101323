/*
 * Gives list rows single-choice radio behaviour without a RadioGroup. Each item click unchecks the
 * button from the previous click, checks the button with id getRadioBtnId() in the clicked row,
 * then hands the click to RadioBtnClick.
 */
package com.vellevik.xiaomai.myviews;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

/**
 * 当使用ListView(适用于其它列表)并且使用radioButton
 *
 * 可将需要检查值的RadioButton放入LayoutView中的id指定为getRadioBtnId()返回值
 * 然后实现RadioBtnClick(AdapterView<?>, View, int, long)进行业务逻辑即可
 */
public abstract class MyRadioGroupClickListener implements AdapterView.OnItemClickListener {
    /**
     * 用于记住前一个RadioButton
     */
    private RadioButton last = null;
    /**
     * Final, so subclasses cannot skip the check bookkeeping.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (last != null)
            last.setChecked(false);

        // If the clicked row has no such button, last becomes null and the next click has nothing
        // to uncheck.
        last = view.findViewById(getRadioBtnId());
        if (last != null) {
            last.setChecked(true);
        }

        /**
         * parent : ListView
         */
        RadioBtnClick(parent,view,position,id);
    }

    /**
     * 要求每个列表条目都有个id为RadioButton唯一匹配
     * @return 填入到每个列表条目的RadioButton的唯一标识
     */
    public abstract int getRadioBtnId();

    /**
     * 参数来自{@link #onItemClick(AdapterView, View, int, long)}
     * 填入业务逻辑
     *
     * 注意：RadioButton的状态在此方法中可直接使用
     */
    public abstract void RadioBtnClick(AdapterView<?> parent, View view, int position, long id);

}
