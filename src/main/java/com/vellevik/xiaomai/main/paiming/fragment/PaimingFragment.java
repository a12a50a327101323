/*
 * Ranking page: binds its pager and tab strip with ButterKnife, fills the pager with a
 * PaimingPagerAdapter using the child fragment manager, links the tabs to the pager, and unbinds
 * when the view goes away.
 */
package com.vellevik.xiaomai.main.paiming.fragment;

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
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.paiming.adapter.PaimingPagerAdapter;

/**
 * 排名: the streamer ranking and the sponsor ranking under a tab strip.
 */
public class PaimingFragment extends Fragment {

    @BindView(R.id.paiming_viewpager)
    ViewPager viewPager;
    @BindView(R.id.paiming_tab)
    TabLayout tabLayout;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paiming, container, false);
        unbinder = ButterKnife.bind(this, view);
        // No offscreen limit is set, so the pager keeps its default of one page on either side.
        viewPager.setAdapter(new PaimingPagerAdapter(getChildFragmentManager(), getContext()));
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super leaves the fields null until the view is created again.
        unbinder.unbind();
    }
}
