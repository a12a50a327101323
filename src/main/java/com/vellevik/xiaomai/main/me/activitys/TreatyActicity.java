/*
 * Shows one service document fetched from the server. start() puts a numeric document id in the
 * intent, init() requests that document through CommonManager, and the success callback renders
 * the returned HTML body in a WebView and puts the title in a TextView. onDestroy calls
 * commonManager.dis() and then unbinds the views.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.me.bean.TreatyBean;
import com.vellevik.xiaomai.main.me.http.CommonManager;

public class TreatyActicity extends AppCompatActivity {

    private static final String TAG = "TreatyActicity";

    @BindView(R.id.treaty_content)
    WebView tv_content;
    @BindView(R.id.treaty_title)
    TextView tv_treaty_title;


    private Unbinder unbinder;
    private CommonManager commonManager = new CommonManager();

    public static void start(Context context, int id) {

        Intent intent = new Intent(context, TreatyActicity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    /**
     * Intent extra key of the document id, written in start() and read in init().
     */
    public static final String ID = "TreatyID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treaty);
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Defaults to document 1 when the activity is started without the extra.
        int intExtra = getIntent().getIntExtra(ID, 1);
        commonManager.GetServiceTreaty(intExtra, new ResultCallBack<TreatyBean>() {
            @Override
            public void onSuccess(TreatyBean data) {
                // With a null base URL the page loads as about:blank; unlike loadData, this call
                // takes the HTML as is, without percent-encoding characters such as '#'.
                tv_content.loadDataWithBaseURL(null, data.post_content, "text/html", "utf-8", null);
                tv_treaty_title.setText(data.post_title);
            }
        });
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // commonManager.dis() runs before unbind, which sets the bound view fields to null.
        commonManager.dis();
        unbinder.unbind();
    }
}
