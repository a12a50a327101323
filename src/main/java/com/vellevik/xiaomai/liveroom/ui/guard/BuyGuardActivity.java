/*
 * Shows a screen where the user picks a guard tier for the live room whose id arrives in the
 * "liveid" extra, and then buys it. onCreate binds the views and requests the guard list. initData
 * indexes the returned items by name and selects the first radio button, which triggers
 * onCheckedChanged. That handler updates the badge image, the name and the price, and stores the
 * chosen item in guardItem. Buy sends that item's id and length with the live id and toasts the
 * result. onDestroy calls dis on the manager and then releases the view bindings.
 */
package com.vellevik.xiaomai.liveroom.ui.guard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.liveroom.bean.guard.BuyGuardResult;
import com.vellevik.xiaomai.liveroom.bean.guard.GuardItem;
import com.vellevik.xiaomai.liveroom.roomutil.http.GuardManager;
import com.vellevik.xiaomai.utils.AntiShakeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通守护
 */

public class BuyGuardActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "BuyGuardActivity";
    /**
     * The live id travels only as the "liveid" extra, which onCreate reads back with the same key.
     */
    public static void start(Context mContext, String liveid){
        Intent intent = new Intent(mContext, BuyGuardActivity.class);
        intent.putExtra("liveid",liveid);
        mContext.startActivity(intent);
    }


    @BindView(R.id.guard_img)
    ImageView mGuardImg;
    @BindView(R.id.guardname)
    TextView mGuardName;
    @BindView(R.id.guard_group)
    public RadioGroup mGuardGroup;
    @BindView(R.id.guard_price)
    TextView mGuardPrice;
    String liveid;
    Unbinder unbinder;
    /**
     * Keys are GuardItem names, which onCheckedChanged matches against radio button labels. If two
     * items share a name, the one later in the list wins.
     */
    Map<String, GuardItem> mGuardMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_guard);
        unbinder = ButterKnife.bind(this);
        liveid = getIntent().getStringExtra("liveid");
        // Views are already bound at this point, so initData can use mGuardGroup when the list
        // arrives.
        guardManager.GetGuardList(new ResultCallBack<List<GuardItem>>() {
            @Override
            public void onSuccess(List<GuardItem> result) {
                BuyGuardActivity.this.initData(result);
            }
        });
    }

    private void initData(List<GuardItem> result) {
        for (GuardItem guardItem:result){
            mGuardMap.put(guardItem.name,guardItem);
        }
        // The listener is attached before the first button is checked, so that checking it runs
        // onCheckedChanged and fills in the image, name, price and guardItem. With an empty result
        // the map stays empty, guardItem ends up null and Buy does nothing.
        mGuardGroup.setOnCheckedChangeListener(this);
        ((RadioButton)mGuardGroup.getChildAt(0)).setChecked(true);


    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View v){
        onBackPressed();
    }


    @OnClick(R.id.guard_buy)
    public void Buy(View view){
        // Rapid repeat taps on the buy button are dropped here before any request is sent.
        if(AntiShakeUtils.isInvalidClick(view)){
            return;
        }
        // guardItem is null until a tier is selected, or when the selected label has no matching
        // item in mGuardMap.
        if(guardItem == null){
            return;
        }
        // The server receives the live id with the selected item's id and length. On success it
        // returns the remaining coin balance, which is shown in the toast.
        guardManager.BuyGuard(liveid, guardItem.id, guardItem.length, new ResultCallBack<BuyGuardResult>() {
            @Override
            public void onSuccess(BuyGuardResult result) {
                Toast.makeText(BuyGuardActivity.this,"购买成功，剩余："+result.coin+"钻石",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int code, String msg) {
                Toast.makeText(BuyGuardActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is released before the unbind call clears the bound view fields.
        guardManager.dis();
        unbinder.unbind();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the badge image and the title change here. A checked id outside these five cases
        // leaves both as they were.
        switch (checkedId){
            case R.id.bojue:
                mGuardImg.setBackgroundResource(R.mipmap.bojue);
                mGuardName.setText("伯爵");
                break;
            case R.id.guowang:
                mGuardImg.setBackgroundResource(R.mipmap.guowang);
                mGuardName.setText("国王");
                break;
            case R.id.huangdi:
                mGuardImg.setBackgroundResource(R.mipmap.huangdi);
                mGuardName.setText("皇帝");
                break;
            case R.id.qishi:
                mGuardImg.setBackgroundResource(R.mipmap.qishi);
                mGuardName.setText("骑士");
                break;
            case R.id.youxia:
                mGuardImg.setBackgroundResource(R.mipmap.youxia);
                mGuardName.setText("游侠");
                break;
        }
        // The price and guardItem come from the clicked button's own label, not from the case
        // above. For example, a button labelled "骑士" selects mGuardMap.get("骑士") and shows that
        // item's coin price.
        RadioButton radioButton = mGuardGroup.findViewById(checkedId);
        String text = radioButton.getText().toString();
        if(mGuardMap.containsKey(text)){
            guardItem = mGuardMap.get(text);
            mGuardPrice.setText("价格:"+guardItem.coin+"钻石");
        }else{
            guardItem = null;
        }

    }
    /**
     * Holds the currently selected tier, written only by onCheckedChanged and read by Buy.
     */
    GuardItem guardItem;

    /**
     * A single manager per activity, shared by the list request and the buy request.
     */
    GuardManager guardManager = new GuardManager();
}
