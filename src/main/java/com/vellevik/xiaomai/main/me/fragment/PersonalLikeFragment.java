/*
 * Shows a two-column grid of videos a user has liked, loaded over the network for the UID that the
 * host activity supplies through PersonalPagerAdapter.PersonalDataInterface. The host is captured
 * in onAttach and the view is bound in onCreateView. onActivityCreated wires the grid, registers
 * on EventBus and triggers the first load. Each load refills the shared videoBeans list in place
 * and notifies the adapter, and a tap opens MyPlayVideoActivity with the whole list and the tapped
 * index. A LikeVideoUpdateMsg triggers a reload only on the viewer's own page, and onDestroyView
 * undoes the registration and the binding.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.event_msg.LikeVideoUpdateMsg;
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

public class PersonalLikeFragment extends Fragment {

    @BindView(R.id.like_video)
    RecyclerView like_video;
    Unbinder unbinder;

    PersonalPagerAdapter.PersonalDataInterface personalDataInterface;

    /**
     * This list is shared with the adapter and handed to the player. It is only ever cleared and
     * refilled, never reassigned, so both keep holding the same object.
     */
    List<VideoBean> videoBeans = new ArrayList<>();

    VidManager vidManager = new VidManager();

    public PersonalLikeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_personal_like, container, false);
        unbinder = ButterKnife.bind(this, root);


        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is paired with the unregister in onDestroyView, so a recreated view
        // registers again without registering twice.
        EventBus.getDefault().register(this);


        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        like_video.setLayoutManager(layoutManager);
        like_video.addOnItemTouchListener(new RecyclerViewItemClickListener(like_video, new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (AntiShakeUtils.isInvalidClick(view))return;
                // Ignores positions outside the list, such as a negative index or one left over
                // after a reload shrank the list.
                if (position < 0 || position >= videoBeans.size() )return;
                // Unlike PersonalVideoFragment, this hands the player the whole list together with
                // the tapped index.
                MyPlayVideoActivity.start(getContext(),videoBeans,position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        like_video.setAdapter(new VideosAdapter(videoBeans, getContext()));

        initData(null);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // PersonalDataInterface. The Activity overload below does the same for the older attach
        // callback.
        personalDataInterface = (PersonalPagerAdapter.PersonalDataInterface) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        personalDataInterface = (PersonalPagerAdapter.PersonalDataInterface) activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initData(LikeVideoUpdateMsg msg) {
        // Event-driven reloads only happen on MY_HOME_PAGE. The initial null call always
        // loads for the page's UID.
        if (msg != null) {
            if (personalDataInterface.getPersonalPageType() != PersonalPageActivity.MY_HOME_PAGE) {
                return;
            }
        }
        vidManager.GetUserLikeVideo(personalDataInterface.getPersonalPageUID(), new ResultCallBack<List<VideoBean>>() {
            @Override
            public void onSuccess(List<VideoBean> result) {
                // Replaces the contents rather than appending to them, so a reload after an event
                // does not duplicate entries.
                videoBeans.clear();
                videoBeans.addAll(result);
                like_video.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind means no event-driven reload starts while the bound view
        // field is being nulled.
        EventBus.getDefault().unregister(this);
        vidManager.dis();
        unbinder.unbind();
    }
}
