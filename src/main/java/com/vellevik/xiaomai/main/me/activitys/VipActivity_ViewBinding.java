/*
 * Connects VipActivity's back and charge-history views to its navbar_back and charge_history
 * methods, using the window's decor view unless a root is given. No fields of the activity are
 * assigned, so unbind only removes the two listeners and clears its own references.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class VipActivity_ViewBinding implements Unbinder {
    private VipActivity target;

    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View view2131296627;
    private View view2131296355;

    @UiThread
    public VipActivity_ViewBinding(VipActivity target) {
        // The decor view holds the inflated layout only after setContentView, which VipActivity
        // calls before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipActivity_ViewBinding(final VipActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
        view2131296627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navbar_back(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.charge_history, "method 'charge_history'");
        view2131296355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.charge_history(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A repeat call throws here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296627.setOnClickListener(null);
        view2131296627 = null;
        view2131296355.setOnClickListener(null);
        view2131296355 = null;
    }
}
