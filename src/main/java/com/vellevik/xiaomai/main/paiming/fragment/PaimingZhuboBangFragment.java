/*
 * Shows the host ranking list. onCreateView inflates and binds the layout. onActivityCreated then
 * sets the radio listener, a vertical RecyclerView with a PaimingAdapter in ZHUBO mode, and an
 * initial load of type "1". A radio change picks the type from the checked button and calls
 * PaimingManager.getLiveList. The answer replaces the adapter's rows. The shared manager's pending
 * request is dropped on each new load and in onDestroyView.
 */
package com.vellevik.xiaomai.main.paiming.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.paiming.adapter.PaimingAdapter;
import com.vellevik.xiaomai.main.paiming.bean.User;
import com.vellevik.xiaomai.main.paiming.http.PaimingManager;

import java.util.List;

/**
 *
 * 排名列表 主播排行榜
 */
public class PaimingZhuboBangFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    Unbinder unbinder;
    @BindView(R.id.list_zhubobang)
    public   RecyclerView listViewZhubo;
    @BindView(R.id.radio_group_bang_type)
    RadioGroup group_bang_type;
    PaimingManager manager=new PaimingManager();
    private static final String TAG = "PaimingZhuboBangFragment";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_paiming_zhubobang,container,false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the views bound in onCreateView, since initList uses both listViewZhubo and
        // group_bang_type.
        initList();

    }

    private void initList() {
        group_bang_type.setOnCheckedChangeListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listViewZhubo.setLayoutManager(layoutManager);
        listViewZhubo.setAdapter(new PaimingAdapter(PaimingAdapter.PAIMING_TYPE.ADAPTER_TYPE_ZHUBO, getContext()));
        // The first load is requested here rather than through the radio listener, so the list
        // fills even if no button change fires.
        getData("1");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the request before unbind keeps a late success from reaching listViewZhubo
        // after it is set to null.
        manager.dis();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This mapping differs from the other ranking fragment. Here xiaoshibang sends "1" and
        // ribang sends "2", while there ribang sends "1". An unlisted id such as -1 loads nothing.
        switch (group.getCheckedRadioButtonId()){
            case R.id.xiaoshibang:
                getData("1");
                break;
            case R.id.ribang:
                getData("2");
                break;
            case R.id.zhoubang:
                getData("3");
                break;

        }
    }
    private void  getData(String type){
        // dis drops the answer of an earlier tab's request still running.
        manager.dis();
        // The callback casts the adapter set in initList and replaces its rows with the returned
        // list.
        manager.getLiveList(type, new ResultCallBack<List<User>>() {
            @Override
            public void onSuccess(List<User> data) {

                ((PaimingAdapter)listViewZhubo.getAdapter()).setDataSource(data);

            }

        });
    }
}
