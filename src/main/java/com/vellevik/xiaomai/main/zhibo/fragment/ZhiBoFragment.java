/*
 * Publish page with two buttons: pub_live opens LiveRoomActivity without room parameters, and
 * pub_video opens PublishVideoActivity. ButterKnife binds the clicks in onCreateView and unbinds
 * them in onDestroyView.
 */
package com.vellevik.xiaomai.main.zhibo.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.ui.LiveRoomActivity;
import com.vellevik.xiaomai.main.zhibo.video.PublishVideoActivity;

/**
 * 直播: start an own live room, or publish a short video.
 */
public class ZhiBoFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhibo, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.pub_live, R.id.pub_video})
    public void Click(View v) {
        // Only these two ids are bound, so any click that is not pub_live is taken as the video
        // button.
        if (v.getId() == R.id.pub_live) {
            // No room parameters: LiveRoomActivity creates a room for this user.
            LiveRoomActivity.start(getContext(), null, null);
        } else {
            PublishVideoActivity.start(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the click bindings together with the view.
        unbinder.unbind();
    }
}
