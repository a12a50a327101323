/*
 * Shows a two-column grid of videos fetched through VidManager, with pull-to-refresh and
 * tap-to-play. onCreateView binds the views. onActivityCreated registers with EventBus, sets up
 * the grid and adapter, and starts the first fetch. Later fetches come from a pull-down or from a
 * posted FollowUpdateMsg, and each success replaces the contents of the shared videosBeanList in
 * place and notifies the adapter. onDestroyView calls vidManager.dis() and unbinds the views,
 * while EventBus unregistration waits until onDestroy.
 */
package com.vellevik.xiaomai.main.follow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.ui.TFragment;
import com.vellevik.xiaomai.event_msg.FollowUpdateMsg;
import com.vellevik.xiaomai.main.adapter.VideosAdapter;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.vellevik.xiaomai.main.home.http.VidManager;
import com.vellevik.xiaomai.main.video.MyPlayVideoActivity;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.RecyclerViewItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragment extends TFragment {
    private static final String TAG = "FollowFragment";
    public FollowFragment() {
        setContainerId(R.id.fragment_container);
    }

    /**
     * Shared by reference with VideosAdapter, so it must be changed in place and never reassigned,
     * or the adapter would keep showing the old list.
     */
    private List<VideoBean> videosBeanList = new ArrayList<VideoBean>();
    VidManager vidManager = new VidManager();

    Unbinder unbinder;

    @BindView(R.id.refreshLayout)
    public   com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_follow, container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }
    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        getActivity().onBackPressed();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        initVideoList();
        // Only pull-down refresh is used; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(null);
                // Closes the refresh header after 500 ms, regardless of whether the request has
                // completed.
                refreshLayout.finishRefresh(500);
            }
        });
    }

    @BindView(R.id.follow_video_list)
    RecyclerView videoList;
    private void initVideoList(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        videoList.setLayoutManager(gridLayoutManager);
        videoList.addOnItemTouchListener(new RecyclerViewItemClickListener(videoList, new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores rapid repeat taps, as judged by AntiShakeUtils.
                if (AntiShakeUtils.isInvalidClick(view))
                    return;
                // Drops positions outside the current list, such as -1, before indexing into it.
                if (position < 0 || position >= videosBeanList.size())
                    return;

                MyPlayVideoActivity.start(getContext(),videosBeanList.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        VideosAdapter videosAdapter = new VideosAdapter(videosBeanList,getContext());
        videoList.setAdapter(videosAdapter);
        initData(null);
    }

    /**
     * Called directly with null for the first load and for pull-to-refresh, and by EventBus on the
     * main thread when a FollowUpdateMsg is posted; only the event path reaches the log line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initData(FollowUpdateMsg updateMsg) {
        vidManager.getVideoList(true, 0, new ResultCallBack<List<VideoBean>>() {
            @Override
            public void onSuccess(List<VideoBean> data) {
                // clear followed by addAll keeps the very list object the adapter holds; for
                // example, a response of 4 items after an earlier one of 6 leaves exactly 4.
                videosBeanList.clear();
                videosBeanList.addAll(data);
                videoList.getAdapter().notifyDataSetChanged();
            }
        });
        if (updateMsg == null) return;
        Log.e(TAG, "FollowFragment initData: "+updateMsg.info);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs while the views are still bound, before unbind nulls refreshLayout and videoList.
        vidManager.dis();
        unbinder.unbind();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated, so the fragment stops receiving
        // FollowUpdateMsg events.
        EventBus.getDefault().unregister(this);
    }
}
