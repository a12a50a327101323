/*
 * Shows a two-column grid of short videos that VidManager fetches page by page. Pull-to-refresh
 * reloads page 1 and load-more appends the next page. Every fetch goes through getVidList, which
 * either replaces or extends the one videosBeanList shared with the adapter; a tap passes that
 * list and the tapped position to MyPlayVideoActivity. The first onActivityCreated call and each
 * MyVideoUpdateMsg on EventBus reload page 1. Views are bound in onCreateView before initVideoList
 * uses them, and onDestroyView unregisters, calls dis on the manager and unbinds.
 */
package com.vellevik.xiaomai.main.home.fragment;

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
import com.vellevik.xiaomai.main.video.MyPlayVideoActivity;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.RecyclerViewItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 短视频列表
 */
public class HomeVideoFragment extends Fragment {

    @BindView(R.id.home_video_list)
    RecyclerView videoList;
    /**
     * The single list instance handed to VideosAdapter; it is cleared and refilled in place, never
     * reassigned, so the adapter always sees the current data.
     */
    private List<VideoBean> videosBeanList = new ArrayList<>();

    private Unbinder unbinder;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Page number of the latest request, starting at 1; load-more raises it before fetching and a
     * failed load-more lowers it again.
     */
    private int curPage = 1;
    private VidManager vidManager = new VidManager();
    private static final String TAG = HomeVideoFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_video, container, false);
        // Binding has to happen before initVideoList, which dereferences videoList and
        // refreshLayout.
        unbinder = ButterKnife.bind(this, view);
        initVideoList();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Passing null is fine because initData never reads its argument; this first load fetches
        // page 1 in replace mode.
        initData(null);
    }

    private void initVideoList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        videoList.setLayoutManager(layoutManager);
        videoList.addOnItemTouchListener(new RecyclerViewItemClickListener(videoList, new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                // Positions outside 0 to size-1 are ignored, so the list passed to the player
                // always contains the tapped index; with 10 items only 0 through 9 get through.
                if (position < 0 || position >= videosBeanList.size()) {
                    return;
                }
                MyPlayVideoActivity.start(getContext(), videosBeanList, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // The adapter wraps the same videosBeanList, which is why getVidList only has to call
        // notifyDataSetChanged after changing it.
        videoList.setAdapter(new VideosAdapter(videosBeanList, getContext()));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Resetting to page 1 means the next load-more asks for page 2.
                curPage = 1;
                getVidList(curPage,true);

                // The refresh indicator closes after 500 ms whether or not the request has
                // returned.
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request; after pages 1 and 2 the next load-more
                // asks for 3, and if it fails onFail puts curPage back to 2.
                curPage += 1;
                getVidList(curPage,false);


                // The load-more indicator closes after 1500 ms, independent of the request's
                // outcome.
                refreshLayout.finishLoadMore(1500);
            }
        });


    }

    /**
     * Runs on the main thread because it touches the list and adapter; the message's contents are
     * not read, so any MyVideoUpdateMsg just reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initData(MyVideoUpdateMsg myVideoUpdateMsg) {
        curPage = 1;
        getVidList(curPage,true);
    }

    /**
     * When replace is true, the page replaces the list; when false, it is appended. For example,
     * page 2 with 10 items after 20 items gives 30.
     */
    private void getVidList(int page, final boolean replace) {
        vidManager.getVideoList(false, page, new ResultCallBack<List<VideoBean>>() {
            @Override
            public void onSuccess(List<VideoBean> videos) {
                if (replace)
                    videosBeanList.clear();
                videosBeanList.addAll(videos);
                // A full-set notification, since a replace can change every row, not just the
                // appended tail.
                videoList.getAdapter().notifyDataSetChanged();
                Log.e(TAG, "onSuccess: "+page+"   size:"+videos.size() );
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // A failed load-more leaves its page to be asked for again.
                if (!replace)
                    curPage--;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // dis is called on the manager before unbind, because getVidList's callbacks use
        // videoList, which unbind sets to null.
        vidManager.dis();
        unbinder.unbind();
    }
}
