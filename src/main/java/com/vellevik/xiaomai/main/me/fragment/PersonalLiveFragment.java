/*
 * Lists past live sessions in a ListView, taking the records from the host activity through
 * PersonalPagerAdapter.PersonalDataInterface instead of loading them itself. The host is captured
 * in onAttach and released in onDetach. The view is bound in onCreateView, and the adapter is
 * built in onActivityCreated, the first point where both the host and the bound ListView are
 * available. There is no refresh: the list shown is whatever getLiveList returns when the view is
 * created.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.adapter.LiveListHistoryAdapter;
import com.vellevik.xiaomai.main.home.bean.UserHomeBean;
import com.vellevik.xiaomai.main.me.adapter.PersonalPagerAdapter;

import java.util.List;

public class PersonalLiveFragment extends Fragment  {

    @BindView(R.id.live_list_history)
    ListView live_list_history;
    Unbinder unbinder;

    PersonalPagerAdapter.PersonalDataInterface personalDataInterface;


    public PersonalLiveFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_personal_live, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read once per view creation; this fragment never asks the host for the list again.
        List<UserHomeBean.LiveRecord> liveList = personalDataInterface.getLiveList();
        LiveListHistoryAdapter adapter = new LiveListHistoryAdapter(liveList, getContext());
        live_list_history.setAdapter(adapter);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // PersonalDataInterface.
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
        // Dropped so the fragment stops referencing the activity after detaching. Any use of it
        // after this point would throw NullPointerException.
        personalDataInterface = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }
}
