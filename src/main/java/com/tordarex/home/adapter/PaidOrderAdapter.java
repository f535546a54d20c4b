/*
 * Binds order records from the base adapter's list to rows that show the product name, details,
 * amount paid, payment channel, payment time and payment result. getView reuses rows through a
 * tagged ViewHolder and reads records by position from the inherited list, so data must be
 * supplied through setData first.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

public class PaidOrderAdapter extends MyOrderBaseAdapter<OrderRecord>{
    private int flag;
    public PaidOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(ArrayList<OrderRecord> list) {
        super.setData(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResIDByName(context, "my_order_paid_lv_item"), null);
            holder.orderProductName = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_name_tv"));
            holder.orderProductPayDetail = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_detail_tv"));
            holder.orderProductRealAmount = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_amount_tv"));
            holder.orderProductPayWay = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_way_tv"));
            holder.orderProductPayDate = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "order_total_tv"));
            holder.orderPayState = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_payment_status_tv"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null record returns the row without rebinding its text.
        OrderRecord bean = list.get(position);
        if (bean == null)
            return view;
        holder.orderProductName.setText(bean.getProductName() );
        holder.orderProductPayDetail.setText(bean.getRecordDetails());
        // The real amount is divided by 100 as a double, so 1999 shows as 19.99 followed by the
        // yuan label.
        holder.orderProductRealAmount.setText("实付金额：" + bean.getRealAmount()*1.0/100 + "元");
        holder.orderProductPayWay.setText("支付方式：" + bean.getPayChannelName());
        // The order date is formatted with JoloDateUtils.getTimeYMDHMS and written into the view
        // looked up by the id order_total_tv.
        holder.orderProductPayDate.setText("支付时间：" + JoloDateUtils.getTimeYMDHMS(bean.getOrderDate()));
        // Only a pay result of 1 counts as a successful payment; any other value, including 0,
        // shows as unpaid.
        if(bean.getPayResult()==1){
            holder.orderPayState.setText("支付成功");
        }else{
            holder.orderPayState.setText("未支付");
        }
        return view;
    }

    /**
     * Holds the row's text views so each lookup happens once per inflated row.
     */
    class ViewHolder {
        TextView orderProductName;
        TextView orderProductPayDetail;
        TextView orderProductRealAmount;
        TextView orderProductPayWay;
        TextView orderProductPayDate;
        TextView orderPayState;
    }
}
