/*
 * Fills VideoBottomLayout's view fields from its inflated layout and clears them again, following
 * ButterKnife's Unbinder contract. Each field is looked up by resource id with
 * Utils.findRequiredView or findRequiredViewAsType, which throw when the view is missing or of the
 * wrong type, and the quoted field name appears in that message. unbind may run only once: it
 * drops the target reference and then nulls every bound field.
 */
package com.vellevik.xiaomai.main.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;

public class VideoBottomLayout_ViewBinding implements Unbinder {
    private VideoBottomLayout target;

    @UiThread
    public VideoBottomLayout_ViewBinding(VideoBottomLayout target) {
        // Uses the target itself as the root to search, since the layout inflates its children
        // into itself.
        this(target, target);
    }

    @UiThread
    public VideoBottomLayout_ViewBinding(VideoBottomLayout target, View source) {
        this.target = target;

        target.vp_nicks = Utils.findRequiredViewAsType(source, R.id.videoplay_nicks, "field 'vp_nicks'", TextView.class);
        target.vp_title = Utils.findRequiredViewAsType(source, R.id.videoplay_title, "field 'vp_title'", TextView.class);
        target.vp_head = Utils.findRequiredViewAsType(source, R.id.videoplay_head, "field 'vp_head'", HeadImageView.class);
        target.vp_shares = Utils.findRequiredViewAsType(source, R.id.videoplay_shares, "field 'vp_shares'", TextView.class);
        target.vp_likes_count = Utils.findRequiredViewAsType(source, R.id.videoplay_likes_count, "field 'vp_likes_count'", TextView.class);
        target.vp_likes = Utils.findRequiredViewAsType(source, R.id.videoplay_likes, "field 'vp_likes'", RadioButton.class);
        target.vp_comments = Utils.findRequiredViewAsType(source, R.id.videoplay_comments, "field 'vp_comments'", TextView.class);
        target.vp_guanzhu = Utils.findRequiredViewAsType(source, R.id.videoplay_guanzhu, "field 'vp_guanzhu'", ImageView.class);
        // comment and send_text are bound as plain View, with no type check.
        target.comment = Utils.findRequiredView(source, R.id.comment, "field 'comment'");
        target.send_text = Utils.findRequiredView(source, R.id.send_text, "field 'send_text'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoBottomLayout target = this.target;
        // The target reference is cleared first, so a second unbind finds null here and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_nicks = null;
        target.vp_title = null;
        target.vp_head = null;
        target.vp_shares = null;
        target.vp_likes_count = null;
        target.vp_likes = null;
        target.vp_comments = null;
        target.vp_guanzhu = null;
        target.comment = null;
        target.send_text = null;
    }
}
