/*
 * Tab content that sends a PK application: tapping apply_pk calls PkManager.UserPkApplyAdd and
 * shows the returned string as a short toast. pkManager.dis() is called before each request and
 * again in onDestroyView. The binding made in onCreateView is released in onDestroy.
 */
package com.vellevik.xiaomai.liveroom.ui.pk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.liveroom.roomutil.http.PkManager;
import com.vellevik.xiaomai.utils.AntiShakeUtils;

public class PkApplyFragment extends Fragment {

    Unbinder unbinder;
    PkManager pkManager = new PkManager();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_pk_apply, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.apply_pk)
    public void applyPk(View view) {
        // Returns early when AntiShakeUtils.isInvalidClick rejects the tap, so no request is sent
        // for it.
        if (AntiShakeUtils.isInvalidClick(view))
            return;
        // dis() runs before each new UserPkApplyAdd, the same order PkListFragment.initData uses.
        pkManager.dis();
        pkManager.UserPkApplyAdd(new ResultCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The server's reply text is shown as it is.
                Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pkManager.dis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is released in onDestroy here, whereas PkListFragment releases its binding
        // in onDestroyView.
        unbinder.unbind();
    }
}
