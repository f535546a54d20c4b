/*
 * Binds trade records to list rows that show the game name, order amount, discount, amount due,
 * payment status and the game's small icon. setData hands the list to the base adapter and also
 * keeps its own reference, and getView reads that reference by position. The paid or pending label
 * comes from the type fixed at construction, not from each record, so one adapter shows the same
 * status on every row. Row views are reused through a ViewHolder stored as the view's tag.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.TradeRecord;

import java.util.ArrayList;
import java.util.List;

public class BusinessRecordAdapter extends BusinessRecordBaseAdapter<TradeRecord> {

    private Context mContext;
    private List<TradeRecord> businessRecordList = new ArrayList<TradeRecord>();
    private static int UNPAID_ORDER = 1;
    private static int PAID_ORDER = 2;
    /**
     * Fixed at construction; only PAID_ORDER (2) labels rows as paid, and any other value labels
     * them pending.
     */
    private int flag;

    public BusinessRecordAdapter(Context context, int type) {
        super(context);
        mContext = context;
        flag = type;
    }

    @Override
    public void setData(ArrayList<TradeRecord> list) {
        super.setData(list);
        // getView reads this field rather than the base adapter's copy, so rows bind only data
        // passed in through this method.
        businessRecordList = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResIDByName(context, "business_record_lv_item"), null);
            holder.business_record_ll = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(context, "business_record_ll"));
            holder.order_name_tv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "order_name_tv"));
            holder.order_amount_tv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "order_amount_tv"));
            holder.order_ticket_amount_tv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "order_ticket_amount_tv"));
            holder.order_total_tv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "order_total_tv"));
            holder.order_payment_status_tv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "order_payment_status_tv"));
            holder.game_icon_iv = (ImageView) view.findViewById(ResourceUtil.getIdResIDByName(context, "game_icon_iv"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry returns the row without rebinding it.
        TradeRecord bean = businessRecordList.get(position);
        if (bean == null)
            return view;
        Log.i("dzq","realAmount: " + bean.getRealAmount()+",recordType: " + bean.getRecordType());
        holder.order_name_tv.setText(bean.getGameName());
        holder.order_amount_tv.setText("订单金额：" + bean.getAmount());
        // The discount is the order amount minus the real amount, so 100 and 80 show a discount of
        // -20.
        holder.order_ticket_amount_tv.setText("优惠：" + "-" + (bean.getAmount() - bean.getRealAmount()));
        holder.order_total_tv.setText("需付款：" + bean.getRealAmount());
        holder.order_payment_status_tv.setText(flag == PAID_ORDER ? "已支付" : "待支付");
        // If the icon load fails, Glide shows the drawable named pictures_no instead.
        Glide.with(mContext).load(bean.getGameIconSmall()).error(ResourceUtil.getDrawableResIDByName(mContext, "pictures_no")).centerCrop().into(holder.game_icon_iv);
        // The listener is set again on each bind so that a reused row reports this position, not
        // an earlier one.
        holder.business_record_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "点击查看" + position + "详情", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }


    /**
     * Caches the child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        LinearLayout business_record_ll;
        TextView order_name_tv;
        TextView order_amount_tv;
        TextView order_ticket_amount_tv;
        TextView order_total_tv;
        TextView order_payment_status_tv;

        ImageView game_icon_iv;

    }
}
