/*
 * Builds the home page from fragment_home. Views are bound with ButterKnife in onCreateView and
 * released in onDestroyView. The pager gets a HomePagerAdapter whose pages live in this fragment's
 * child fragment manager, and the tab strip follows the pager.
 */
package com.vellevik.xiaomai.main.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.adapter.HomePagerAdapter;
import com.vellevik.xiaomai.main.follow.FollowActivity;
import com.vellevik.xiaomai.main.search.SearchActivity;

/**
 * 首页: the video and live pages under a tab strip, plus the follow and search buttons.
 */
public class HomeFragment extends Fragment {

    @BindView(R.id.home_viewpager)
    ViewPager viewPager;
    @BindView(R.id.home_tab)
    TabLayout tabLayout;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before the pager and tabs are touched, because both fields are filled
        // here.
        unbinder = ButterKnife.bind(this, view);
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), getContext()));
        // Every page stays alive: the pages register on EventBus once, when first created.
        viewPager.setOffscreenPageLimit(HomePagerAdapter.MainTab.values().length);
        // The tab strip takes its tabs from the pager's adapter, so it is linked only after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @OnClick({R.id.follow_btn, R.id.search_btn})
    public void onClick(View v) {
        // Only two buttons are bound, so anything that is not the follow button opens search.
        if (v.getId() == R.id.follow_btn) {
            FollowActivity.start(getContext());
        } else {
            SearchActivity.start(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the destroyed view is not held through these fields.
        unbinder.unbind();
    }
}
