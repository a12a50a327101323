/*
 * Attaches UserAuthActivity's views and click handlers. Eight views are looked up under the given
 * root and stored in the activity's fields, and six clickable views get listeners that call
 * onCLick, idCardClick or reAuth. The clickable views are also kept here so unbind can remove
 * their listeners before clearing the references. unbind works once and throws on a second call.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class UserAuthActivity_ViewBinding implements Unbinder {
    private UserAuthActivity target;

    /**
     * One field per view that gets a click listener, in the order the constructor wires them;
     * unbind uses them to remove the listeners.
     */
    private View view2131296314;
    private View view2131296349;
    private View view2131296350;
    private View view2131296748;
    private View view2131296727;
    private View view2131296631;

    @UiThread
    public UserAuthActivity_ViewBinding(UserAuthActivity target) {
        // Looks views up under the window's decor view, so setContentView must run first, as
        // onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserAuthActivity_ViewBinding(final UserAuthActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the layout lacks the id, so a missing view fails at bind
        // time and not later in the activity.
        target.mWeiShenHe = Utils.findRequiredView(source, R.id.auth_weishenhe, "field 'mWeiShenHe'");
        target.mShenHeZhong = Utils.findRequiredView(source, R.id.auth_shenhezhong, "field 'mShenHeZhong'");
        target.mShenHeWeiTongGuo = Utils.findRequiredView(source, R.id.auth_shenheweitongguo, "field 'mShenHeWeiTongGuo'");
        // The same view is both the mBtnPost field and a click source; castView checks that it is
        // a TextView.
        view = Utils.findRequiredView(source, R.id.auth_post, "field 'mBtnPost' and method 'onCLick'");
        target.mBtnPost = Utils.castView(view, R.id.auth_post, "field 'mBtnPost'", TextView.class);
        view2131296314 = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable post runs, in
        // addition to the activity's own AntiShakeUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        // Both card views call idCardClick, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.cardback, "field 'mCardBack' and method 'idCardClick'");
        target.mCardBack = Utils.castView(view, R.id.cardback, "field 'mCardBack'", ImageView.class);
        view2131296349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.idCardClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardfront, "field 'mCardFront' and method 'idCardClick'");
        target.mCardFront = Utils.castView(view, R.id.cardfront, "field 'mCardFront'", ImageView.class);
        view2131296350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.idCardClick(p0);
            }
        });
        target.mAuthPhone = Utils.findRequiredViewAsType(source, R.id.auth_phone, "field 'mAuthPhone'", EditText.class);
        target.mAuthName = Utils.findRequiredViewAsType(source, R.id.auth_name, "field 'mAuthName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.renzheng_back, "method 'onCLick'");
        view2131296748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        // re_auth and no_auth share reAuth, which branches on the view id.
        view = Utils.findRequiredView(source, R.id.re_auth, "method 'reAuth'");
        view2131296727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reAuth(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_auth, "method 'reAuth'");
        view2131296631 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reAuth(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAuthActivity target = this.target;
        // Clearing target first is what makes a repeat unbind fail this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeiShenHe = null;
        target.mShenHeZhong = null;
        target.mShenHeWeiTongGuo = null;
        target.mBtnPost = null;
        target.mCardBack = null;
        target.mCardFront = null;
        target.mAuthPhone = null;
        target.mAuthName = null;

        // Listeners are removed so the views no longer call back into the destroyed activity.
        view2131296314.setOnClickListener(null);
        view2131296314 = null;
        view2131296349.setOnClickListener(null);
        view2131296349 = null;
        view2131296350.setOnClickListener(null);
        view2131296350 = null;
        view2131296748.setOnClickListener(null);
        view2131296748 = null;
        view2131296727.setOnClickListener(null);
        view2131296727 = null;
        view2131296631.setOnClickListener(null);
        view2131296631 = null;
    }
}
