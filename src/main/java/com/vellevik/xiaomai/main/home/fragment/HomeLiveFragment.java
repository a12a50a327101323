/*
 * Shows a pull-to-refresh list of live rooms under a paged slide banner. Views are bound in
 * onCreateView, and the list gets its layout, click handling and adapter there. onActivityCreated
 * then starts the first room request and the slide request, and adds a 5-second reload timer to
 * compositeDisposable. Room data flows from LiveRoomManager into liveRoomList, which the adapter
 * and click handler both read. The timer reloads only while isResumed is true and the fragment is
 * user-visible; onDestroyView clears the timer, calls dis on both managers and unbinds the views.
 */
package com.vellevik.xiaomai.main.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.EnterRoomParam;
import com.vellevik.xiaomai.liveroom.roomutil.http.LiveRoomManager;
import com.vellevik.xiaomai.liveroom.ui.LiveRoomActivity;
import com.vellevik.xiaomai.main.adapter.LiveRoomsAdapter;
import com.vellevik.xiaomai.main.home.SlideActivity;
import com.vellevik.xiaomai.main.home.bean.LiveBean;
import com.vellevik.xiaomai.main.me.bean.SlideInfo;
import com.vellevik.xiaomai.main.me.http.CommonManager;
import com.vellevik.xiaomai.myviews.GuideView;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.RecyclerViewItemClickListener;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeLiveFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "HomeLiveFragment";

    @BindView(R.id.guideView_live)
    public GuideView guide;
    @BindView(R.id.live_rooms)
    public RecyclerView recyclerView;
    @BindView(R.id.slide)
    public ViewPager slide;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;
    /**
     * This one list object is passed to LiveRoomsAdapter and read by the item click handler;
     * initData refills it in place rather than replacing it.
     */
    List<LiveBean.LiveRoom> liveRoomList = new ArrayList<>();
    LiveRoomManager liveRoomManager = new LiveRoomManager();
    CommonManager commonManager = new CommonManager();
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set in onResume and cleared in onPause; the timer filter reads it to skip reloads while the
     * fragment is paused.
     */
    boolean isResumed = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_live,container,false);
        // Must run before initLiveList, which uses recyclerView and refreshLayout; without it they
        // would still be null.
        unbinder = ButterKnife.bind(this, view);

        initLiveList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the timer but leaves the container usable, so a later onActivityCreated
        // can add a new one.
        compositeDisposable.clear();
        liveRoomManager.dis();
        commonManager.dis();
        // Nulls the bound fields; any callback that arrives afterwards and touches recyclerView,
        // slide or guide would meet null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first room load happens here, then every 5 seconds through timer() or whenever the
        // user pulls to refresh.
        initData();
        initSlide();
        compositeDisposable.add(timer());
    }

    private void initLiveList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerViewItemClickListener(recyclerView,
            new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores repeated taps through AntiShakeUtils and rejects positions outside the
                // list. A position of -1 or 5 with 5 rooms returns early.
                if (AntiShakeUtils.isInvalidClick(view)||position<0||position>=liveRoomList.size())
                    return;
                LiveBean.LiveRoom liveRoom = liveRoomList.get(position);
                // Opens the room by its uid and stream and passes type_val as the third argument.
                LiveRoomActivity.start(getActivity(), new EnterRoomParam(liveRoom.uid,liveRoom.stream),liveRoom.type_val);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        recyclerView.setAdapter(new LiveRoomsAdapter(liveRoomList,getContext()));

        // Only pull-down refresh is used; the list loads a single page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
                // The spinner is closed after 500 ms, whether or not the request started by
                // initData has answered.
                refreshlayout.finishRefresh(500);
            }
        });
    }

    private void initData() {
        Log.e(TAG, "initData: ");
        // Calls dis() before every request, the same call onDestroyView makes. Timer ticks and
        // pull refreshes both pass through here, so they reuse one path.
        liveRoomManager.dis();
        // Asks for the room list with both arguments 0; only the success callback is handled here.
        liveRoomManager.getRoomList(0, 0, new ResultCallBack<List<LiveBean.LiveRoom>>() {
            @Override
            public void onSuccess(List<LiveBean.LiveRoom> liveRooms) {
                // The list is cleared and refilled in place so the adapter and the click handler
                // keep seeing the same object, and then the whole list is redrawn.
                liveRoomList.clear();
                liveRoomList.addAll(liveRooms);
                recyclerView.getAdapter().notifyDataSetChanged();

            }
        });
    }

    /**
     * Stays null until the slide request succeeds; onClick checks it so taps before then do
     * nothing.
     */
    List<SlideInfo> mSlideInfos;
    private void initSlide() {
        commonManager.GetSlide(new ResultCallBack<List<SlideInfo>>() {
            @Override
            public void onSuccess(List<SlideInfo> slideInfos) {
                mSlideInfos = slideInfos;
                // Sizes the page indicator to the number of slides, and the listener below moves
                // its mark to each selected page.
                guide.init(slideInfos.size());
                MyPagerAdapter adapter = new MyPagerAdapter(slideInfos);
                slide.setAdapter(adapter);
                slide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        guide.check(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        });

    }



    // Reloads the room list every 5 seconds while the fragment is visible and resumed
    private Disposable timer() {
        Consumer<Long> onTimer = new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                initData();
            }
        };
        // The first tick comes after 5 s and the next ones every 5 s after that; ticks failing the
        // filter are simply dropped.
        return Observable.interval(5, 5, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long tick) throws Exception {
                        // Both conditions must hold. A resumed fragment on a pager page the user
                        // isn't viewing does not reload.
                        return getUserVisibleHint() && isResumed;
                    }
                })
                .subscribe(onTimer);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    //ViewPager 适配器
    public class MyPagerAdapter extends PagerAdapter {
        /**
         * One view per slide is built up front, so every page exists for the adapter's lifetime
         * and is only added to and removed from the container.
         */
        private View[] pageview;
        public MyPagerAdapter(List<SlideInfo> slideInfos) { //引入ViewPager显示的数据
            pageview=new View[slideInfos.size()];
            for(int i=0; i< slideInfos.size(); i++){ //遍历数据
                View view = View.inflate(getContext(), R.layout.view_slide, null); //加载每一页的布局
                ImageView img = view.findViewById(R.id.silde_pic);
                img.setClickable(true);
                // Every slide image shares the fragment as its listener; onClick tells slides
                // apart by the pager's current item, not by the view.
                img.setOnClickListener(HomeLiveFragment.this);
                // Glide loads each slide_pic into its page asynchronously.
                Glide.with(getContext()).load(slideInfos.get(i).slide_pic).into(img);
                pageview[i] = view; //将所得到的View存储到数组pageview中
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the array keeps it, so instantiateItem can add the same view
            // again later.
            if(pageview[position]!=null) container.removeView(pageview[position]); //从容器中移除该页
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageview[position]); //把该页加入容器
            return pageview[position];
        }

        @Override
        public int getCount() {
            return pageview.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself, so identity
            // comparison is enough.
            return object == view;
        }
    }

    @Override
    public void onClick(View view) {
        if (mSlideInfos!=null) {
            // Picks the slide at the pager's current index, e.g. a tap while page 2 is shown opens
            // mSlideInfos.get(2) by its name and url.
            SlideInfo info = mSlideInfos.get(slide.getCurrentItem());
            SlideActivity.start(getContext(),info.slide_name,info.slide_url);
        }
    }
}
