/*
 * Lists coupons from a list of CouponNumber objects, followed by one extra row for not using a
 * coupon. getCount adds that row whenever a list is set, and getView draws it at position
 * datas.size(). Every other position shows the coupon's title, validity dates, minimum order
 * amount and deduction, plus a reason when the coupon is unusable. The selected row is kept as a
 * plain position in selectId and drawn with a different check image.
 */
package com.pelterel.jolopay.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.CouponNumber;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;
import java.util.List;

public class JolopayTicketAdapter extends BaseAdapter {
    /**
     * Number of extra rows after the coupons; getView treats only position datas.size() as the
     * extra row.
     */
    private int bottomView = 1;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private List<CouponNumber> datas;
    /**
     * 选择某个代金券
     */
    private int selectId = -1;

    public JolopayTicketAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获取代金券列表
     */
    public List<CouponNumber> getDatas() {
        return datas;
    }

    public void setDatas(List<CouponNumber> datas) {
        // Swaps the list without asking for a redraw, unlike updateCoupons, so callers must
        // refresh the list themselves.
        this.datas = datas;
    }

    /**
     * 返回选中ID
     */
    public int getSelectId() {
        return selectId;
    }

    /**
     * 设置选中ID
     */
    public void setSelectId(int selectId) {
        // Does not refresh the list; the new check image appears only after the adapter is
        // redrawn.
        this.selectId = selectId;
    }

    @Override
    public int getCount() {
        // With 3 coupons this returns 4: positions 0 to 2 are coupons and 3 is the no-coupon row.
        // With no list set it returns 0, so getView is never asked for a row while datas is null.
        if (datas != null) {
            return datas.size() + bottomView;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void updateCoupons(ArrayList<CouponNumber> channellist,
                              String appResource) {
        // Replaces the list and redraws at once.
        datas = channellist;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext,
                    "jolopay_coupon_list_item"), null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // The extra row clears the amount, hides the description and reason, and always shows the
        // check image so it can be chosen.
        if (position == datas.size()) {
            holder.mTicketTitle.setText("不使用代金券");
            holder.mTicketTitle.setTextColor(mContext.getResources().getColor(
                    ResourceUtil.getColorResIDByName(mContext, "jolo_light_black22")));
            holder.mTicketValue.setText("");
            holder.mTicketDes.setVisibility(View.GONE);
            holder.mTicketState.setVisibility(View.GONE);
            holder.mTicketCheckRb.setVisibility(View.VISIBLE);

        } else {
            holder.mTicketDes.setVisibility(View.VISIBLE);
            // Status 1 is the only usable value. Any other status greys the title and amount and
            // makes the check image INVISIBLE, which, unlike GONE, keeps its space in the row.
            if (datas.get(position).getCouponStatusDes() != 1) {
                holder.mTicketTitle.setTextColor(mContext.getResources().getColor(
                        ResourceUtil.getColorResIDByName(mContext, "jolo_light_black99")));
                holder.mTicketValue.setTextColor(mContext.getResources().getColor(
                        ResourceUtil.getColorResIDByName(mContext, "jolo_light_black99")));
                holder.mTicketCheckRb.setVisibility(View.INVISIBLE);
            } else {
                holder.mTicketTitle.setTextColor(mContext.getResources().getColor(
                        ResourceUtil.getColorResIDByName(mContext, "jolo_light_black22")));
                holder.mTicketValue.setTextColor(mContext.getResources().getColor(
                        ResourceUtil.getColorResIDByName(mContext, "jolopay_amount_red")));
                holder.mTicketCheckRb.setVisibility(View.VISIBLE);
            }

            // 代金券状态 1:可用，其他为不可用
            if (datas.get(position).getCouponStatusDes() == 3) {
                holder.mTicketState.setVisibility(View.VISIBLE);
                holder.mTicketState.setText("不可用原因：已有订单使用该代金券，可到【我的订单-未支付订单】取消占用订单");
            } else if (datas.get(position).getCouponStatusDes() == 5) {
                holder.mTicketState.setVisibility(View.VISIBLE);
                holder.mTicketState.setText("不可用原因：该订单金额未达到满减金额");
            } else if (datas.get(position).getCouponStatusDes() == 6) {
                holder.mTicketState.setVisibility(View.VISIBLE);
                holder.mTicketState.setText("不可用原因：代金券不与折扣活动同享");
            } else if (datas.get(position).getCouponStatusDes() == 7) {
                holder.mTicketState.setVisibility(View.VISIBLE);
                holder.mTicketState.setText("不可用原因：未到可使用时间");
            } else {
                holder.mTicketState.setVisibility(View.GONE);
            }
            holder.mTicketTitle.setText(datas.get(position).getCouponTitle());
            // A full amount of 0 marks the coupon as having no threshold; otherwise the amount is
            // divided by 100, so 5000 appears as 50 in the text.
            if (datas.get(position).getFullAmount() == 0) {
                holder.mTicketDes.setText(JoloDateUtils.getTimeYMD(
                        datas.get(position).getCouponValidStartTime())
                        + "--"
                        + JoloDateUtils.getTimeYMD(datas.get(position)
                        .getCouponValidEndTime()) + "（无门槛）");
            } else {
                holder.mTicketDes.setText(JoloDateUtils.getTimeYMD(
                        datas.get(position).getCouponValidStartTime())
                        + "--"
                        + JoloDateUtils.getTimeYMD(datas.get(position)
                        .getCouponValidEndTime())
                        + "（订单满"
                        + datas.get(position).getFullAmount()
                        / 100 + "元使用）");
            }

            // The deduction is divided by 100 in the same way, so 500 appears as ¥5.
            holder.mTicketValue.setText("¥"
                    + datas.get(position).getDeductionAmount() / 100);
        }
        // 设置选中状态
        if (selectId == position) {
            holder.mTicketCheckRb.setImageResource(ResourceUtil.getDrawableResIDByName(mContext, "jolopay_select_ticket"));
        } else {
            holder.mTicketCheckRb.setImageResource(ResourceUtil.getDrawableResIDByName(mContext, "jolopay_unselect_ticket"));
        }
        return convertView;
    }

    /**
     * Holds the five views of a row; they are looked up once when the row is inflated and reused
     * through the view tag.
     */
    class MyViewHolder {

        private TextView mTicketTitle;
        // 有效期及使用门槛
        private TextView mTicketDes;
        // 不可用原因
        private TextView mTicketState;
        // 代金券的金额
        private TextView mTicketValue;
        // 选择按钮 圆圈
        private ImageView mTicketCheckRb;

        MyViewHolder(View view) {
            mTicketTitle = (TextView) view.findViewById(AndroidUtils.getIdResIDByName(
                    mContext, "jolopay_ticket_title_tv"));

            mTicketDes = (TextView) view.findViewById(AndroidUtils.getIdResIDByName(
                    mContext, "jolopay_ticket_des_tv"));

            mTicketState = (TextView) view.findViewById(AndroidUtils.getIdResIDByName(
                    mContext, "jolopay_ticket_state_tv"));

            mTicketValue = (TextView) view.findViewById(AndroidUtils.getIdResIDByName(
                    mContext, "jolopay_ticket_vaule_tv"));

            mTicketCheckRb = (ImageView) view.findViewById(AndroidUtils.getIdResIDByName(
                    mContext, "jolopay_ticket_check_rb"));

        }
    }

}
