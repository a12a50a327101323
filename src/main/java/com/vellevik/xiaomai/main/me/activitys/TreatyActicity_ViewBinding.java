/*
 * Wires TreatyActicity's views by looking them up under the given root and storing them in the
 * activity's fields, and sends navbar_back clicks to the activity's navbar_back method. unbind
 * reverses this and can run only once.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class TreatyActicity_ViewBinding implements Unbinder {
    private TreatyActicity target;

    /**
     * Kept so unbind can remove the click listener set on the back view.
     */
    private View view2131296627;

    @UiThread
    public TreatyActicity_ViewBinding(TreatyActicity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TreatyActicity_ViewBinding(final TreatyActicity target, View source) {
        this.target = target;

        View view;
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.treaty_content, "field 'tv_content'", WebView.class);
        target.tv_treaty_title = Utils.findRequiredViewAsType(source, R.id.treaty_title, "field 'tv_treaty_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
        view2131296627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navbar_back(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TreatyActicity target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_content = null;
        target.tv_treaty_title = null;

        view2131296627.setOnClickListener(null);
        view2131296627 = null;
    }
}
