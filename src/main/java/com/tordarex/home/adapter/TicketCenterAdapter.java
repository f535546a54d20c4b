/*
 * Lists coupons with their value, remaining count, spending threshold, title, instructions and
 * display period, plus a receive button whose text and style follow the coupon's receive state.
 * Row binding reads ticketInfoList, which starts as the base adapter's items list;
 * updateTicketList replaces it and then refreshes the list. Tapping the button on a receivable
 * coupon passes the coupon's code to the listener given through setTicketReceiveOnclickListener,
 * while the other states only show a toast.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketCenterAdapter extends CommonBaseAdapter<Coupon> {
    /**
     * Set this before any receivable coupon's button can be tapped, because the click handler
     * calls it directly.
     */
    private TicketReceiveOnclickListener ticketReceiveOnclickListener;

    public void setTicketReceiveOnclickListener(TicketReceiveOnclickListener ticketReceiveOnclickListener) {
        this.ticketReceiveOnclickListener = ticketReceiveOnclickListener;
    }

    public interface TicketReceiveOnclickListener {
        void ticketReceive(long couponCode);
    }

    private Context mContext;
    private List<Coupon> ticketInfoList = new ArrayList<Coupon>();
    /**
     * Receive states compared against getReceiveType: 1 means receivable, 2 means already received
     * by the user, and 3 means none are left.
     */
    private static int VERIFIED_AVAILABLE = 1;
    private static int VERIFIED_RECEIVED = 2;
    private static int VERIFIED_FINISHED = 3;

    public TicketCenterAdapter(List<Coupon> list, Context context) {
        super(list, context);
        // Points to the inherited items list, so both names refer to the same list until
        // updateTicketList replaces this one.
        ticketInfoList = items;
        mContext = context;
    }

    public void updateTicketList(List<Coupon> list) {
        // Only this field is replaced; the inherited items list keeps its old reference.
        ticketInfoList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder commonViewHolder = CommonViewHolder.getCommonViewHolder(convertView, mContext, ResourceUtil.getLayoutResIDByName(mContext, "jolo_ticket_lv_item"));
        LinearLayout ticketLL = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "jolo_ticket_ll"), LinearLayout.class);
        TextView valueTV = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "jolo_ticket_value_tv"), TextView.class);
        TextView countTV = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "jolo_ticket_last_count"), TextView.class);
        TextView boundaryTV = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "jolo_ticket_boundary_tv"), TextView.class);
        TextView titleTV = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "jolo_ticket_title_tv"), TextView.class);
        TextView descriptionTV = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "jolo_ticket_des_tv"), TextView.class);
        TextView dateTV = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "jolo_ticket_date_tv"), TextView.class);
        Button gettableBtn = commonViewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "jolo_ticket_gettable_btn"), Button.class);

        final Coupon ticketInfo = ticketInfoList.get(position);
        // Amounts are stored in hundredths and use integer division, so a deduction of 550 shows
        // as 5.
        valueTV.setText(String.valueOf(ticketInfo.getDeductionAmount().intValue() / 100));
        countTV.setText("剩余" + ticketInfo.getCouponRemainNum() + "张");
        // Coupon type 2 has no spending threshold; any other type shows the full amount divided by
        // 100 in the same way, so 10000 shows as 100.
        if (ticketInfo.getCouponType() == 2) {
            boundaryTV.setText("无门槛");
        } else {
            boundaryTV.setText("满" + String.valueOf(ticketInfo.getFullAmount().intValue() / 100) + "元使用");
        }
        titleTV.setText(ticketInfo.getCouponTitle());
        descriptionTV.setText(ticketInfo.getCoupontInstructions());
        dateTV.setText(JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowStartTime()) + "--" + JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowEndTime()));
        // A receive type outside 1 to 3 leaves the button's text and background as they were set
        // for the row's earlier item.
        if (ticketInfo.getReceiveType() == VERIFIED_AVAILABLE) {
            gettableBtn.setText("领取");
            gettableBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mContext, "jolo_ticket_btn_blue_solid_rect"));
        } else if (ticketInfo.getReceiveType() == VERIFIED_RECEIVED) {
            gettableBtn.setText("已领取");
            gettableBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mContext, "jolo_ticket_btn_gray_solid_rect"));
        } else if (ticketInfo.getReceiveType() == VERIFIED_FINISHED) {
            gettableBtn.setText("已领完");
            gettableBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mContext, "jolo_ticket_btn_gray_solid_rect"));
        }

        ticketLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The click reads the receive state again from the coupon captured at bind time, so a
        // later change to that object's state decides what the click does.
        gettableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ticketInfo.getReceiveType() == VERIFIED_AVAILABLE) {
                    ticketReceiveOnclickListener.ticketReceive(ticketInfo.getCouponCode());
                } else if (ticketInfo.getReceiveType() == VERIFIED_RECEIVED) {
                    Toast.makeText(mContext, "您已经领取过了哦", Toast.LENGTH_SHORT).show();
                } else if (ticketInfo.getReceiveType() == VERIFIED_FINISHED) {
                    Toast.makeText(mContext, "很抱歉，代金券已经领光了", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return commonViewHolder.convertView;
    }
}
