/*
 * Binds LiveRoomActivity's views by id when constructed and drops them again on unbind. Each
 * lookup fills a field of the activity. Views with handlers get a listener that calls the
 * activity's method with the clicked or toggled view, and this object keeps them in its own fields
 * so unbind can detach those listeners. Construction must follow the activity's setContentView,
 * because every lookup is required and throws when its view is absent. unbind may run only once.
 */
package com.vellevik.xiaomai.liveroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.myviews.PkView;
import com.tencent.liteav.demo.common.view.BeautySettingPannel;
import com.tencent.rtmp.ui.TXCloudVideoView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds LiveRoomActivity's views and routes its @OnClick, @OnCheckedChanged and @OnItemClick
 * methods.
 */
public class LiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private LiveRoomActivity target;

  /**
   * Kept only so unbind can clear this view's listener; the same holds for each view field below.
   */
  private View view2131296901;

  private View view2131296906;

  private View view2131296889;

  private View view2131296891;

  private View view2131296904;

  private View view2131296888;

  private View view2131296768;

  private View view2131296890;

  private View view2131296902;

  private View view2131296903;

  private View view2131296769;

  private View view2131296907;

  private View view2131296908;

  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    // Searches the window's decor view, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the text given,
    // when the id is absent or the view is of another type.
    target.fullscreenVideoView = Utils.findRequiredViewAsType(source, R.id.video_view_full_screen, "field 'fullscreenVideoView'", TXCloudVideoView.class);
    // The text names both the field and the method, for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.rtmproom_chat_btn, "field 'rtmproom_chat_btn' and method 'onChatClick'");
    target.rtmproom_chat_btn = Utils.castView(view, R.id.rtmproom_chat_btn, "field 'rtmproom_chat_btn'", Button.class);
    view2131296901 = view;
    // DebouncingOnClickListener drops a click that arrives in the same frame as an earlier one on
    // any debounced view, so a quick double tap calls onChatClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick(p0);
      }
    });
    // A second button also calls onChatClick, which receives the view and can tell the two apart
    // by id.
    view = Utils.findRequiredView(source, R.id.live_send_msg, "field 'live_send_msg_btn' and method 'onChatClick'");
    target.live_send_msg_btn = Utils.castView(view, R.id.live_send_msg, "field 'live_send_msg_btn'", Button.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick(p0);
      }
    });
    target.mAnchorLayout = Utils.findRequiredView(source, R.id.anchor, "field 'mAnchorLayout'");
    target.mAudienceLayout = Utils.findRequiredView(source, R.id.audience, "field 'mAudienceLayout'");
    // tv_audience and the room grid below both call onAudienceClick.
    view = Utils.findRequiredView(source, R.id.tv_audience, "field 'tv_audience' and method 'onAudienceClick'");
    target.tv_audience = Utils.castView(view, R.id.tv_audience, "field 'tv_audience'", TextView.class);
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudienceClick(p0);
      }
    });
    target.mChatListView = Utils.findRequiredViewAsType(source, R.id.chat_list_view, "field 'mChatListView'", RecyclerView.class);
    target.mRoomHeader = Utils.findRequiredView(source, R.id.liveroom_header, "field 'mRoomHeader'");
    target.mZhuBoHeadView = Utils.findRequiredViewAsType(source, R.id.zhubo_head, "field 'mZhuBoHeadView'", HeadImageView.class);
    target.zhuboId = Utils.findRequiredViewAsType(source, R.id.zhubo_id, "field 'zhuboId'", TextView.class);
    target.mZhuBoName = Utils.findRequiredViewAsType(source, R.id.zhubo_name, "field 'mZhuBoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtmproom_pk_btn, "field 'mBtnPK' and method 'onClickPk'");
    target.mBtnPK = Utils.castView(view, R.id.rtmproom_pk_btn, "field 'mBtnPK'", Button.class);
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPk(p0);
      }
    });
    target.mBeautyPannelView = Utils.findRequiredViewAsType(source, R.id.layoutFaceBeauty, "field 'mBeautyPannelView'", BeautySettingPannel.class);
    target.mOperatorLayout = Utils.findRequiredViewAsType(source, R.id.controller_container, "field 'mOperatorLayout'", LinearLayout.class);
    // Bound as a plain View, with no handler attached here.
    target.mFollowBtn = Utils.findRequiredView(source, R.id.btn_follow, "field 'mFollowBtn'");
    // hourlist_btn, live_guard_btn and live_gift_btn all call onSomeBtnClick, which must branch on
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.hourlist_btn, "field 'mHourList' and method 'onSomeBtnClick'");
    target.mHourList = view;
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSomeBtnClick(p0);
      }
    });
    target.mAnimationLayout_guard = Utils.findRequiredViewAsType(source, R.id.animation_container_guard, "field 'mAnimationLayout_guard'", LinearLayout.class);
    target.gif_gift = Utils.findRequiredViewAsType(source, R.id.gif_gift, "field 'gif_gift'", GifImageView.class);
    // Only bound as a field; no handler is attached to it here.
    target.live_pk_btn = Utils.findRequiredViewAsType(source, R.id.live_pk_btn, "field 'live_pk_btn'", ImageButton.class);
    target.mPkView = Utils.findRequiredViewAsType(source, R.id.pk_view, "field 'mPkView'", PkView.class);
    target.goto_hisroom_container = Utils.findRequiredViewAsType(source, R.id.goto_hisroom_container, "field 'goto_hisroom_container'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.room_gridlist, "field 'room_gridlist' and method 'onAudienceClick'");
    target.room_gridlist = Utils.castView(view, R.id.room_gridlist, "field 'room_gridlist'", GridView.class);
    view2131296888 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Item clicks are not debounced. The grid itself is passed on, not the tapped cell, and the
      // position and id are dropped.
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onAudienceClick(p0);
      }
    });
    // The views bound from here on get a handler only, with no activity field.
    view = Utils.findRequiredView(source, R.id.rtmproom_beauty_btn, "method 'onClickBeauty'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBeauty(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'closeRoomClick'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeRoomClick(p0);
      }
    });
    // Both toggles call onClickMute with the toggled button and its new state. A checked change
    // made in code fires it too.
    view = Utils.findRequiredView(source, R.id.rtmproom_mirr_btn, "method 'onClickMute'");
    view2131296902 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onClickMute(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtmproom_mute_btn, "method 'onClickMute'");
    view2131296903 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onClickMute(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtmproom_camera_switcher_btn, "method 'onClickSwitchCamera'");
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_guard_btn, "method 'onSomeBtnClick'");
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSomeBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_gift_btn, "method 'onSomeBtnClick'");
    view2131296908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSomeBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken into a local and the field is cleared first, so a second call throws at
    // once.
    LiveRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released with the layout.
    target.fullscreenVideoView = null;
    target.rtmproom_chat_btn = null;
    target.live_send_msg_btn = null;
    target.mAnchorLayout = null;
    target.mAudienceLayout = null;
    target.tv_audience = null;
    target.mChatListView = null;
    target.mRoomHeader = null;
    target.mZhuBoHeadView = null;
    target.zhuboId = null;
    target.mZhuBoName = null;
    target.mBtnPK = null;
    target.mBeautyPannelView = null;
    target.mOperatorLayout = null;
    target.mFollowBtn = null;
    target.mHourList = null;
    target.mAnimationLayout_guard = null;
    target.gif_gift = null;
    target.live_pk_btn = null;
    target.mPkView = null;
    target.goto_hisroom_container = null;
    target.room_gridlist = null;

    // The listeners capture the activity, so removing them cuts the views' references to it. Each
    // view is cleared through the kind of listener it was given: the grid's item-click listener
    // and the toggles' checked-change listeners.
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    ((AdapterView<?>) view2131296888).setOnItemClickListener(null);
    view2131296888 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    ((CompoundButton) view2131296902).setOnCheckedChangeListener(null);
    view2131296902 = null;
    ((CompoundButton) view2131296903).setOnCheckedChangeListener(null);
    view2131296903 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296908.setOnClickListener(null);
    view2131296908 = null;
  }
}
