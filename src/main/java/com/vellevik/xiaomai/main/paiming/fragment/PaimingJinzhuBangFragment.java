/*
 * Shows one ranking list of users. onCreateView inflates and binds the layout. onActivityCreated
 * then wires the radio group and a vertical RecyclerView with a PaimingAdapter in JINZHU mode, and
 * loads type "1". Each radio change maps the checked button to type "1", "2" or "3" and calls
 * PaimingManager.getGoldMasterList again. Each answer replaces the adapter's rows. The one manager
 * instance is shared by every load and by onDestroyView.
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
 * 排名 财富用户排行榜
 */
public class PaimingJinzhuBangFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    Unbinder unbinder;
    @BindView(R.id.list_jinzhubang)
    public RecyclerView listViewJinzhu;
    @BindView(R.id.radio_group_bang_type)
    RadioGroup group_bang_type;
    PaimingManager manager=new PaimingManager();
    private static final String TAG = "PaimingJinzhuBangFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_paiming_jinzhubang,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound group_bang_type and listViewJinzhu, which initList
        // dereferences.
        initList();
    }

    private void initList() {
        group_bang_type.setOnCheckedChangeListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listViewJinzhu.setLayoutManager(layoutManager);
        listViewJinzhu.setAdapter(new PaimingAdapter(PaimingAdapter.PAIMING_TYPE.ADAPTER_TYPE_JINZHU, getContext()));
        // The first load is requested directly, without waiting for a radio change, so the list is
        // filled on first show.
        getData("1");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending request is dropped before unbind nulls listViewJinzhu, because the success
        // callback reads that field.
        manager.dis();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group's current checked id decides the type. For example, zhoubang fetches "2". An
        // id outside these cases, such as -1 after clearCheck, fetches nothing.
        switch (group.getCheckedRadioButtonId()){
            case R.id.ribang:
                getData("1");
                break;
            case R.id.zhoubang:
                getData("2");
                break;
            case R.id.zongbang:
                getData("3");
                break;

        }
    }
    private void  getData(String type){
        // An earlier tab's request still running is cancelled first, so its slower answer cannot
        // overwrite the list for the newly chosen type.
        manager.dis();
        manager.getGoldMasterList(type, new ResultCallBack<List<User>>() {
            // The cast holds because initList installed a PaimingAdapter. setDataSource swaps in
            // the returned list.
            @Override
            public void onSuccess(List<User> data) {
                ((PaimingAdapter)listViewJinzhu.getAdapter()).setDataSource(data);
            }
        });
    }
}
