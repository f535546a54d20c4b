/*
 * Shows game tickets that can be bought or claimed for free, binding each row's sale price,
 * struck-through real price, name, end-time description, remaining share and an action button. The
 * button is disabled when none remain, starts a purchase check for paid or free tickets, and is
 * left blank for any other type. Tapping it calls checkBuyChance, which asks TicketBuyChanceMgr
 * whether the ticket may be taken. On a 200 response it opens TicketBuyDialogActivity with the
 * ticket; otherwise a toast shows the server message or a default text. Rows reuse their child
 * views through a ViewHolder held in the view's tag.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.activity.TicketBuyDialogActivity;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.datamgr.TicketBuyChanceMgr;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;

public class TicketStoreAdapter extends TicketBaseAdapter<GameTicket> {

    /**
     * Ticket type codes compared with equals against getTicketType; only MONEY_GET and FREE_GET
     * get an action, so SYSTEM_SEND and any other type fall through to the blank button.
     */
    public static final Byte FREE_GET = 1;/* 免费领取 */
    public static final Byte SYSTEM_SEND = 2;/* 系统发放 */
    public static final Byte MONEY_GET = 3;/* 支付获取 */

    public TicketStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(ArrayList<GameTicket> data) {
        // A null list is ignored, so the data set earlier stays on screen.
        if (data == null)
            return;
        super.setData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutResIDByName(context, "ticket_store_listview_item"), null);
            holder.bgRealAccountTV = (TextView) view
                    .findViewById(ResourceUtil.getIdResIDByName(context, "bg_big_explain_tv"));
            holder.saleAccountTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "ticket_sale_amount_tv"));
            holder.RealAccountTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "ticket_real_amount_tv"));
            holder.remainTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "remain_tv"));
            holder.remainProgressBar = (ProgressBar) view
                    .findViewById(ResourceUtil.getIdResIDByName(context, "remain_progressbar"));
            holder.ticketNameTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "ticket_name_desc"));
            holder.lastTimeDescTV = (TextView) view
                    .findViewById(ResourceUtil.getIdResIDByName(context, "about_lasttime_desc_tv"));
            holder.buyOrFreeTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "buy_tv"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry returns the row without rebinding it.
        final GameTicket ticketBean = list.get(position);
        if(ticketBean==null)return view;

        // The real amount is formatted once here and used for both the background caption and the
        // struck-through price.
        String realAccountMoneyValueStr = CommonUtils.Integer2Float2String(ticketBean.getRealAmount());
        holder.bgRealAccountTV.setText(context.getString(
                ResourceUtil.getStringResIDByName(context, "ticket_real_money"), realAccountMoneyValueStr));

        holder.ticketNameTV.setText(ticketBean.getTicketName());

        String saleAccountMoneyValueStr = CommonUtils.Integer2Float2String(ticketBean.getSaleAmount());
        String saleHintText = context.getString(ResourceUtil.getStringResIDByName(context, "ticket_unit"),
                saleAccountMoneyValueStr);
        holder.saleAccountTV.setText(saleHintText);

        String realText = context.getString(ResourceUtil.getStringResIDByName(context, "ticket_unit2"),
                realAccountMoneyValueStr);
        holder.RealAccountTV.setText(realText);

        // Replaces the paint flags with the strike-through flag, so the real-amount text is drawn
        // with a line through it.
        holder.RealAccountTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        String lasttimeDescText = ticketBean.getTicketEndTimeDesc();
        holder.lastTimeDescTV.setText(lasttimeDescText);

        // Requiring a positive total avoids dividing by zero; when the total is zero or less, the
        // remaining text and the progress bar keep whatever the reused row showed.
        if (ticketBean.getTicketNum() > 0) {
            // Integer math gives the remaining percentage, truncated: 30 left of 120 gives 25, so
            // the text reads 25% and the bar is set to 75, the share already taken.
            int ratio = (int) (ticketBean.getTicketNumRemain() * 100 / ticketBean.getTicketNum());
            String valueStr = ratio + "%";
            holder.remainTV.setText(context.getString(ResourceUtil.getStringResIDByName(context, "ticket_remain"),
                    valueStr));
            holder.remainProgressBar.setProgress(100 - ratio);
        }

        // Checked first so that a ticket with none left is disabled whatever its type; clearing
        // the listener stops a reused row's earlier click handler from running.
        if (ticketBean.getTicketNumRemain() <= 0) {
            holder.buyOrFreeTV.setText(context.getResources().getString(ResourceUtil.getStringResIDByName(context, "ticket_without")));
            holder.buyOrFreeTV.setBackgroundResource(ResourceUtil.getDrawableResIDByName(context, "btn_gray2_shape_rect"));
            holder.buyOrFreeTV.setOnClickListener(null);
        } else if (ticketBean.getTicketType().equals(MONEY_GET)) {
            holder.buyOrFreeTV.setBackgroundResource(ResourceUtil.getDrawableResIDByName(context, "btn_red_shape_rect"));
            holder.buyOrFreeTV.setText(context.getString(ResourceUtil.getStringResIDByName(context, "ticket_atonce_buy")));
            holder.buyOrFreeTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBuyChance(ticketBean);
                }
            });
        } else if (ticketBean.getTicketType().equals(FREE_GET)) {
            holder.buyOrFreeTV.setBackgroundResource(ResourceUtil.getDrawableResIDByName(context, "btn_blue_shape_rect"));
            holder.buyOrFreeTV.setText(context.getString(ResourceUtil.getStringResIDByName(context, "ticket_free_get")));
            holder.buyOrFreeTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBuyChance(ticketBean);
                }
            });
        } else {
            // Any other type gets empty text, no background and no listener, which clears what a
            // reused row may have shown.
            holder.buyOrFreeTV.setText("");
            holder.buyOrFreeTV.setBackgroundResource(0);
            holder.buyOrFreeTV.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Sends the ticket code through TicketBuyChanceMgr and acts in the callback; a result that is
     * not an AbstractNetData is ignored.
     */
    protected void checkBuyChance(final GameTicket ticketBean) {
        DataManagerCallBack callBack = new DataManagerCallBack() {
            @Override
            public void onBack(int what, int arg1, int arg2, Object result) {
                if (result != null && result instanceof AbstractNetData) {
                    AbstractNetData data = (AbstractNetData) result;
                    int reponseCode = data.reponseCode;
                    String responseMsg = data.responseMsg;
                    // A code of 200 means the ticket may be taken, and the whole ticket is
                    // serialized into the bundle under key_bundle for TicketBuyDialogActivity.
                    if (reponseCode == 200) {
                        Intent intent = new Intent(context, TicketBuyDialogActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putSerializable("key_bundle", ticketBean);

                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        // An empty server message falls back to the string resource named
                        // thicke_chance_toast.
                        if (responseMsg.isEmpty()) {
                            CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "thicke_chance_toast"));
                        } else {
                            CommonUtils.showSingleToast(context, responseMsg);
                        }
                    }
                }
            }
        };
        new TicketBuyChanceMgr(callBack).Request(ticketBean.getTicketCode());

    }

    /**
     * Declared static so it holds no reference to the adapter; its fields are filled once, when a
     * row is inflated.
     */
    private static class ViewHolder {
        public TextView bgRealAccountTV;
        public TextView saleAccountTV;
        public TextView RealAccountTV;
        public TextView remainTV;
        public ProgressBar remainProgressBar;
        public TextView lastTimeDescTV;
        public TextView buyOrFreeTV;
        public TextView ticketNameTV;
    }

}
