/*
 * Shows a two-column grid of a user's uploaded videos. It chooses between a network fetch and data
 * the host activity already holds, depending on the page type and on whether an event triggered
 * the load. The host is captured in onAttach as PersonalPagerAdapter.PersonalDataInterface.
 * onActivityCreated sets up the grid, registers on EventBus and makes the first call to
 * initMyVideo with no message, and a later MyVideoUpdateMsg re-enters initMyVideo through
 * EventBus. Both paths refill the shared videoBeans list in place and notify the adapter, and a
 * tap opens MyPlayVideoActivity for the single tapped video.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.event_msg.MyVideoUpdateMsg;
import com.vellevik.xiaomai.main.adapter.VideosAdapter;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.vellevik.xiaomai.main.home.http.VidManager;
import com.vellevik.xiaomai.main.me.activitys.PersonalPageActivity;
import com.vellevik.xiaomai.main.me.adapter.PersonalPagerAdapter;
import com.vellevik.xiaomai.main.video.MyPlayVideoActivity;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalVideoFragment extends Fragment {
    private static final String TAG = "PersonalVideoFragment";
    @BindView(R.id.personal_video_list)
    RecyclerView personal_video_list;
    Unbinder unbinder;


    PersonalPagerAdapter.PersonalDataInterface personalDataInterface;

    /**
     * Shared with the adapter; it is only cleared and refilled, never reassigned.
     */
    List<VideoBean> videoBeans = new ArrayList<>();

    VidManager vidManager = new VidManager();


    public PersonalVideoFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_personal_video, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so a recreated view registers again without
        // registering twice.
        EventBus.getDefault().register(this);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        personal_video_list.setLayoutManager(layoutManager);
        personal_video_list.addOnItemTouchListener(new RecyclerViewItemClickListener(personal_video_list, new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (AntiShakeUtils.isInvalidClick(view)) return;
                // Drops positions outside the list, such as a negative index or a stale one after
                // a refill shrank it.
                if (position < 0 || position >= videoBeans.size()) return;
                // Only the tapped item is passed, not the list and index as in
                // PersonalLikeFragment.
                MyPlayVideoActivity.start(getContext(),videoBeans.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        VideosAdapter videosAdapter = new VideosAdapter(videoBeans, getContext());
        personal_video_list.setAdapter(videosAdapter);

        // A null message makes this copy the host's video list rather than call the network; see
        // the second branch of initMyVideo.
        initMyVideo(null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initMyVideo(MyVideoUpdateMsg msg) {
        // Network branch, taken only for the viewer's own page when an update event arrived.
        // Unlike the like list's request, getMyVideo is given no UID.
        if (personalDataInterface.getPersonalPageType() == PersonalPageActivity.MY_HOME_PAGE && msg != null) {
            Log.e(TAG, "initMyVideo: 从网络获取数据");
            vidManager.getMyVideo(new ResultCallBack<List<VideoBean>>() {
                @Override
                public void onSuccess(List<VideoBean> result) {
                    videoBeans.clear();
                    videoBeans.addAll(result);
                    personal_video_list.getAdapter().notifyDataSetChanged();
                }
            });
        }

        // Local branch: another user's page always uses the host's list, whether or not an event
        // arrived, while the own page uses it only on the initial null call. For example, the own
        // page with msg null skips the first branch and lands here, and the own page with an event
        // goes only to the network. A page type that matches neither constant loads nothing.
        if ( personalDataInterface.getPersonalPageType() == PersonalPageActivity.NOT_MY_HOME_PAGE || (personalDataInterface.getPersonalPageType() == PersonalPageActivity.MY_HOME_PAGE && msg == null) ) {
            Log.e(TAG, "initMyVideo: 获取现有数据");
            videoBeans.clear();
            videoBeans.addAll(personalDataInterface.getVideoList());
            personal_video_list.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        personalDataInterface = (PersonalPagerAdapter.PersonalDataInterface) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        personalDataInterface = (PersonalPagerAdapter.PersonalDataInterface) activity;

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // onDestroyView has already unregistered from EventBus by this point, so initMyVideo is not
        // called from an event after this field is nulled.
        personalDataInterface = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first ensures no update event re-enters initMyVideo once vidManager.dis()
        // and unbind have run.
        EventBus.getDefault().unregister(this);
        vidManager.dis();
        unbinder.unbind();
    }
}
