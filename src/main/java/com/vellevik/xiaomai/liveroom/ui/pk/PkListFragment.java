/*
 * Tab content listing PK applications. onCreateView inflates the layout and binds pkList.
 * onActivityCreated attaches an empty PkListAdapter, and initData then requests the list through
 * PkManager.UserPkApplyList. The response goes to the adapter's setDataSource, so the adapter must
 * be set before initData runs. onDestroyView calls pkManager.dis() and releases the binding.
 */
package com.vellevik.xiaomai.liveroom.ui.pk;

import android.os.Bundle;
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
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.liveroom.adapter.PkListAdapter;
import com.vellevik.xiaomai.liveroom.bean.pk.PkListMember;
import com.vellevik.xiaomai.liveroom.roomutil.http.PkManager;

import java.util.List;

public class PkListFragment extends Fragment {

    @BindView(R.id.pk_list)
    ListView pkList;
    Unbinder unbinder;
    PkManager pkManager = new PkManager();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_pklist, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initData, because the success callback reads the adapter back from pkList.
        pkList.setAdapter(new PkListAdapter(getContext()));
        initData();
    }

    private void initData() {
        // dis() runs before each new UserPkApplyList request.
        pkManager.dis();
        // The success callback casts pkList's adapter to PkListAdapter, which holds only while the
        // adapter set in onActivityCreated stays in place.
        pkManager.UserPkApplyList(new ResultCallBack<List<PkListMember>>() {
            @Override
            public void onSuccess(List<PkListMember> data) {
                ((PkListAdapter) pkList.getAdapter()).setDataSource(data);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pkManager.dis();
        // Released right after dis(), so view fields are nulled when the view is torn down.
        unbinder.unbind();
    }
}
