/*
 * Shows in one ListView either the users a given uid follows or that uid's fans, chosen by the
 * type extra passed to start. initData reads both extras, sets the title and makes one UserManager
 * request. Both request callbacks hand the list to onSuccess, which builds a FansAdapter.
 * onDestroy unbinds the views and posts a FollowUpdateMsg on EventBus.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.event_msg.FollowUpdateMsg;
import com.vellevik.xiaomai.main.me.adapter.FansAdapter;
import com.vellevik.xiaomai.main.me.bean.FansBean;
import com.vellevik.xiaomai.main.me.http.UserManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FansActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;

    /**
     * Intent extra keys shared by start and initData.
     */
    private static final String FANS_UID = "FANS_UID";
    private static final String FANS_TYPE = "FANS_TYPE";
    Unbinder unbinder;

    public static void start(Context context, String uid, int type) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra(FANS_UID, uid);
        intent.putExtra(FANS_TYPE, type);
        context.startActivity(intent);
    }

    @BindView(R.id.fans_list)
    ListView fansListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // A missing type extra defaults to 0, which shows the follows list.
        int type = getIntent().getIntExtra(FANS_TYPE, 0);
        String uid = getIntent().getStringExtra(FANS_UID);
        // The UserManager is a local, so the activity holds no reference to it once initData
        // returns.
        UserManager userManager = new UserManager();
        // type 0 lists followed users, anything else lists fans
        if (type == 0) {
            title.setText("关注列表");
            userManager.GetFollowsList(uid, new ResultCallBack<List<FansBean>>() {
                @Override
                public void onSuccess(List<FansBean> fansBeans) {
                    FansActivity.this.onSuccess(fansBeans);
                }
            });
        } else {
            title.setText("粉丝列表");
            userManager.GetFansList(uid, new ResultCallBack<List<FansBean>>() {
                @Override
                public void onSuccess(List<FansBean> fansBeans) {
                    FansActivity.this.onSuccess(fansBeans);
                }
            });
        }

    }

    /**
     * A result arriving after onDestroy finds fansListView null after unbind and is dropped. Each
     * result sets a new adapter instead of appending to the old one.
     */
    void onSuccess(List<FansBean> fansBeans) {
        if (fansListView == null) return;
        FansAdapter fansAdapter = new FansAdapter(fansBeans, FansActivity.this);
        fansListView.setAdapter(fansAdapter);
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Posted on every close, whether or not anything changed, and after the views are unbound.
        EventBus.getDefault().post(new FollowUpdateMsg("from FansActivity"));
    }
}
