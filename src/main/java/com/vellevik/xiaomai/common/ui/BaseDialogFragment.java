/*
 * Lets a subclass give only a layout id. onCreate drops the title, onCreateView inflates and binds
 * the layout, onActivityCreated styles the window once the dialog exists, and onDestroyView
 * unbinds. The only state kept is the Unbinder, set in onCreateView and used in onDestroyView.
 */
package com.vellevik.xiaomai.common.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog of one layout, bound with ButterKnife: no title, a transparent window, by default a
 * full-width sheet at the bottom as tall as its content; a subclass shapes it otherwise in
 * {@link #getLayoutParams}. {@link #beforeUnbind} runs before the views are unbound.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView; onDestroyView needs it set, so the view must have been created through
     * this class.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * Overriding with false keeps the dialog open when the area outside it is tapped.
     */
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * An override gets the window's current attributes and must return the object to apply; fields
     * it leaves alone keep their current values.
     */
    public WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public void beforeUnbind() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView, because by this point getDialog() and its window
        // exist.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(getLayoutParams(window.getAttributes()));
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    }

    @Override
    public void onDestroyView() {
        beforeUnbind();
        // beforeUnbind runs first so that it can still reach the bound views.
        unbinder.unbind();
        super.onDestroyView();
    }
}
