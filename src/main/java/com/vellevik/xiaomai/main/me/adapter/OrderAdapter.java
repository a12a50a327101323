/*
 * Shows recharge orders one row each and passes taps on an unpaid row's pay button to the Pay
 * callback given at construction. setDataSource replaces the whole list and requests a redraw. The
 * base adapter then gets holders through getHolder and fills them through getItemView, where the
 * order's status picks the label and whether the pay section shows.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.adapter.MBaseAdapter;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;
import com.vellevik.xiaomai.main.me.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends MBaseAdapter<OrderBean, OrderAdapter.OrderHolder> {
    /**
     * Receives the row position when the pay button of an unpaid order is tapped; its boolean
     * result is ignored here.
     */
    Pay pay;

    public interface Pay {
        boolean goPay(int position);
    }

    public OrderAdapter(Context context, Pay pay) {
        // The list starts empty, so no rows appear until setDataSource is called.
        super(new ArrayList<>(), context, R.layout.view_order_item);
        this.pay = pay;
    }

    public void setDataSource(List<OrderBean> orderBeans) {
        this.list.clear();
        this.list.addAll(orderBeans);
        notifyDataSetChanged();
    }

    @Override
    public OrderHolder getHolder(View convertView, int viewType) {
        return new OrderHolder(convertView);
    }

    @Override
    public void getItemView(int position, OrderHolder holder, OrderBean item) {
        holder.order_no.setText(String.format("订单编号:%s", item.orderno));
        holder.order_coin.setText(String.format("钻石充值%d", item.coin));
        // money is a double printed with two decimals, so 12.5 shows as ￥12.50.
        holder.order_money.setText(String.format("￥%.2f", item.money));

        // Status 1 and 2 hide the pay section and 0 shows it; any other value leaves the label and
        // visibility as the reused row last had them.
        if (item.status == 1) {
            holder.order_status.setText("已付款");
            holder.pay.setVisibility(View.GONE);
        } else if (item.status == 2) {
            holder.order_status.setText("已取消");
            holder.pay.setVisibility(View.GONE);
        } else if (item.status == 0) {
            //等待支付结果
            holder.order_status.setText("待付款");
            holder.pay.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so the captured position always matches the row
            // now shown.
            holder.order_goto_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pay.goPay(position);
                }
            });
        }
    }

    /**
     * Its annotated fields are the ones OrderAdapter$OrderHolder_ViewBinding fills by id and
     * clears on unbind.
     */
    public class OrderHolder extends BaseViewHolder {
        @BindView(R.id.order_no)
        TextView order_no;
        @BindView(R.id.order_status)
        TextView order_status;
        @BindView(R.id.order_coin)
        TextView order_coin;
        @BindView(R.id.order_money)
        TextView order_money;
        @BindView(R.id.order_no_pay)
        Button order_no_pay;
        @BindView(R.id.order_goto_pay)
        Button order_goto_pay;
        /**
         * The section whose visibility getItemView switches according to order status.
         */
        @BindView(R.id.order_pay)
        View pay;

        public OrderHolder(View view) {
            super(view);
        }
    }
}
