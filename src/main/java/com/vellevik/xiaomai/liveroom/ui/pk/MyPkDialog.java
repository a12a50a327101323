/*
 * Bottom-anchored dialog with two tabs, PkListFragment and PkApplyFragment, held in a
 * FragmentTabHost, plus a mode-select view that hides itself and reveals pk_view when tapped. It
 * registers on the default EventBus in onActivityCreated and unregisters in onDestroy. While
 * registered, any ApplyPkMsg is delivered on the main thread to recvPkMsg. recvPkMsg passes the
 * message's uid to the host activity through PkInterface and then closes the dialog. The host
 * activity must implement PkInterface, because recvPkMsg casts getActivity() to it.
 */
package com.vellevik.xiaomai.liveroom.ui.pk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ui.BaseDialogFragment;
import com.vellevik.xiaomai.event_msg.ApplyPkMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPkDialog extends BaseDialogFragment {
    private static final String TAG = "MyPkDialog";
    @BindView(android.R.id.tabhost)
    public FragmentTabHost mTabHost;
    @BindView(R.id.pk_)
    public View pk_view;
    /**
     * Tab fragment classes, matched by index to arr_title in initUI, so the string array may have
     * at most two entries or cls[i] goes out of bounds.
     */
    private Class[] cls = {PkListFragment.class, PkApplyFragment.class};

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy, so ApplyPkMsg events reach recvPkMsg only
        // between these two points.
        EventBus.getDefault().register(this);
        initUI();
    }

    @OnClick(R.id.pk_mode_select)
    public void hideClick(View v) {
        // The tapped mode-select view is hidden and pk_view takes its place; nothing in this class
        // shows the mode-select view again.
        v.setVisibility(View.GONE);
        pk_view.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvPkMsg(ApplyPkMsg msg) {
        // getActivity() is null once the dialog is detached, which the else branch logs.
        PkInterface pkInterface = (PkInterface) getActivity();
        if (pkInterface != null) {
            pkInterface.pkWith(msg.uid);
        } else {
            Log.e(TAG, "recvPkMsg: pkInterface=null");
        }
        // The dialog closes whether or not the activity was reached.
        dismiss();
    }

    private void initUI() {
        String[] arr_title = getResources().getStringArray(R.array.arr_tab_indicator_pk_dlg);

        // The child fragment manager nests the tab fragments inside this dialog, and their views
        // go into realtabcontentpk.
        mTabHost.setup(getContext(), getChildFragmentManager(), R.id.realtabcontentpk);

        for (int i = 0; i < arr_title.length; i++) {
            // Inflated with no parent, so each tab gets its own fresh indicator view.
            View ll = getLayoutInflater().inflate(R.layout.view_pk_tabitem_indicator, null);
            TextView tv = ll.findViewById(R.id.tv_title_indicator);
            tv.setText(arr_title[i]);
            // Tab tags are "tab" plus the index, for example "tab0" and "tab1".
            mTabHost.addTab(mTabHost.newTabSpec("tab" + i).setIndicator(ll), cls[i], null);
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
            }
        });
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pk_dialog;
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Spans the full width along the bottom edge, with height following the content.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Contract the host activity must implement; pkWith receives the uid carried by ApplyPkMsg.
     */
    public interface PkInterface {
        void pkWith(String toUid);
    }
}
