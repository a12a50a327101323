/*
 * Wires the views of EditUserInfoActivity's layout to its fields and click methods, and later
 * undoes that wiring. The constructor looks up each required id under the source view and assigns
 * the six view fields. It also gives the five clickable views a debouncing listener that forwards
 * to birthClick, headClick, saveInfo or navbar_back. Those five views are kept in fields so unbind
 * can clear their listeners and null every reference. unbind can succeed only once.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
    private EditUserInfoActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners; the save and back
     * buttons have no matching activity field.
     */
    private View view2131296332;
    private View view2131296824;
    private View view2131296414;
    private View view2131296778;
    private View view2131296627;

    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that failure.
        view = Utils.findRequiredView(source, R.id.birth_day, "field 'birthday' and method 'birthClick'");
        target.birthday = Utils.castView(view, R.id.birth_day, "field 'birthday'", TextView.class);
        view2131296332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.birthClick(p0);
            }
        });
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
        target.userid = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userid'", TextView.class);
        // Birthday and signature both forward to birthClick, which branches on the view id.
        view = Utils.findRequiredView(source, R.id.signature, "field 'mSignature' and method 'birthClick'");
        target.mSignature = Utils.castView(view, R.id.signature, "field 'mSignature'", TextView.class);
        view2131296824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.birthClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_head, "field 'editHead' and method 'headClick'");
        target.editHead = Utils.castView(view, R.id.edit_head, "field 'editHead'", HeadImageView.class);
        view2131296414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headClick(p0);
            }
        });
        target.sexRadioGroup = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexRadioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.save, "method 'saveInfo'");
        view2131296778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveInfo(p0);
            }
        });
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
        EditUserInfoActivity target = this.target;
        // A second call throws instead of silently passing, because target was cleared on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what lets activity callbacks, such as the upload listener, detect
        // that the screen is gone.
        target.birthday = null;
        target.username = null;
        target.userid = null;
        target.mSignature = null;
        target.editHead = null;
        target.sexRadioGroup = null;

        view2131296332.setOnClickListener(null);
        view2131296332 = null;
        view2131296824.setOnClickListener(null);
        view2131296824 = null;
        view2131296414.setOnClickListener(null);
        view2131296414 = null;
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296627.setOnClickListener(null);
        view2131296627 = null;
    }
}
