/*
 * Shows the charge options, each a MoneyBean.Rule with diamonds, bonus diamonds and a price in
 * yuan. The adapter starts with an empty list; setDataSource puts the caller's list in its place
 * and redraws. getItemView hands each rule to InvestRuleHolder.set, which formats the three texts.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.adapter.MBaseAdapter;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;
import com.vellevik.xiaomai.main.me.bean.MoneyBean;

import java.util.ArrayList;
import java.util.List;

public class InvestRuleAdapter extends MBaseAdapter<MoneyBean.Rule, InvestRuleAdapter.InvestRuleHolder> {

    public InvestRuleAdapter(Context context) {
        super(new ArrayList<MoneyBean.Rule>(), context, R.layout.view_invest_rule);
    }

    public void setDataSource(List<MoneyBean.Rule> list) {
        // The caller's list object itself is kept, not copied, unlike in ChargeRecordAdapter, so
        // later changes to that list show up in the adapter.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public InvestRuleHolder getHolder(View v, int position) {
        return new InvestRuleHolder(v);
    }

    @Override
    public void getItemView(int position, InvestRuleHolder viewHolder, MoneyBean.Rule data) {
        viewHolder.set(data);
    }

    public class InvestRuleHolder extends BaseViewHolder {
        @BindView(R.id.coin)
        public TextView coin;
        @BindView(R.id.give)
        public TextView give;
        @BindView(R.id.money)
        public TextView money;

        /**
         * With coin 100, give 10 and money 10, the texts read "100钻石", "赠送10钻石" and "10元".
         */
        public void set(MoneyBean.Rule data) {
            coin.setText(data.coin + "钻石");
            give.setText("赠送" + data.give + "钻石");
            money.setText(data.money + "元");
        }

        public InvestRuleHolder(View itemView) {
            super(itemView);
        }
    }

}
