/*
 * Binds a list of CouponNumber records to list-view rows, one inflated row per coupon, and reuses
 * recycled rows through a ViewHolder kept in the row's tag. Each row shows the face value and the
 * spending threshold scaled down by 100, the title, the description, a start--end date range, and
 * a state image chosen from the coupon's status code. The layout, view ids and drawables are
 * looked up by name through ResourceUtil at run time, so those named resources must exist in the
 * package. The list and the context come from TicketBaseAdapter, and setData passes its data
 * straight to the base class.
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

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

/**
 * 可用过期的优惠券适配器
 */
public class TicketUsableOverdueAdapter extends TicketBaseAdapter<CouponNumber> {
	private int flag;
	private static final int USABLE_TICKET_FLAG = 1;
	
	// 优惠券状态码
	private static final int TICKET_INVALID = -1;
	/**
	 * Status codes compared against getCouponStatus in getView; a code not listed here hides the
	 * state image.
	 */
	private static final int TICKET_OVERUE = 2;
	private static final int TICKET_USABLE = 1;
	private static final int TICKET_USING = 3;
	

	public TicketUsableOverdueAdapter(Context context, int couponsFlag) {
		super(context);
		this.flag = couponsFlag;
	}
	
	@Override
	public void setData(ArrayList<CouponNumber> data) {
		super.setData(data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A row is inflated only when no recycled view is supplied, and each child lookup is
		// cached in the holder so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutResIDByName(context,"jolo_my_ticket_lv_item"), null);

			holder.ticketLl = (LinearLayout) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"jolo_ticket_ll"));

			// 优惠券面值
			holder.ticketValueTv = (TextView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"jolo_ticket_value_tv"));

			// 优惠券门槛
			holder.ticketBoundaryTv = (TextView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"jolo_ticket_boundary_tv"));

			// 标题
			holder.ticketTitleTv = (TextView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"jolo_ticket_title_tv"));

			// 描述
			holder.ticketDesTv = (TextView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"jolo_ticket_des_tv"));

			// 使用日期
			holder.ticketDateTv = (TextView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"jolo_ticket_date_tv"));

			// 优惠券过期、不可用、正在使用状态
			holder.ticketStateImg = (ImageView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"jolo_ticket_state_img"));

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry returns the row untouched, so a recycled row keeps the previous coupon's
		// contents.
		CouponNumber coupon = list.get(position);
		if (coupon == null) {
			return convertView;
		}
		//设置优惠券面值
		holder.ticketValueTv.setText(String.valueOf(coupon.getDeductionAmount()
				/ 100));

		//设置优惠券门槛描述  2是无门槛，其余为满减
		if (coupon.getCouponType() == 2) {
			// Coupon type 2 has no threshold; any other type shows the full amount divided by 100
			// inside the "满…元使用" text.
			holder.ticketBoundaryTv.setText("无门槛");
		} else {
			holder.ticketBoundaryTv.setText("满"+ String.valueOf(coupon.getFullAmount()
								/ 100) + "元使用");
		}

		// 标题
		holder.ticketTitleTv.setText(coupon.getCouponTitle());

		// 描述
		holder.ticketDesTv.setText(coupon.getCoupontInstructions());

		// 使用有效期
		long couponValidStartTime = coupon.getCouponValidStartTime();
		long couponValidEndTime = coupon.getCouponValidEndTime();
		// Both ends of the validity period are formatted by JoloDateUtils.getTimeYMD and joined
		// with "--".
		String validTime = JoloDateUtils.getTimeYMD(couponValidStartTime)
				+ "--" + JoloDateUtils.getTimeYMD(couponValidEndTime);

		holder.ticketDateTv.setText(validTime);

		// 判断是否可用
		Log.e("state", "state--" + position + "----"
				+ coupon.getCouponStatus());
		// Every branch sets the visibility because a recycled row may still show the previous
		// coupon's image: 1 hides it, 2, 3 and -1 each show their own drawable, and any other code
		// hides it.
		if (coupon.getCouponStatus() == TICKET_USABLE) {// 可用
			holder.ticketStateImg.setVisibility(View.GONE);
		} else if (coupon.getCouponStatus() == TICKET_OVERUE) {//过期
			holder.ticketStateImg.setVisibility(View.VISIBLE);
			holder.ticketStateImg.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_ticket_state_overusable"));
		} else if (coupon.getCouponStatus() == TICKET_USING) {//正在使用
			holder.ticketStateImg.setVisibility(View.VISIBLE);
			holder.ticketStateImg.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_ticket_state_usable"));
		} else if (coupon.getCouponStatus() == TICKET_INVALID) {//无效
			holder.ticketStateImg.setVisibility(View.VISIBLE);
			holder.ticketStateImg.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_ticket_state_unusable"));
		}else{
			holder.ticketStateImg.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Child views of one row, filled once at inflation and read back through the row's tag on
	 * reuse.
	 */
	class ViewHolder {
		LinearLayout ticketLl;
		TextView ticketValueTv;
		TextView ticketBoundaryTv;
		TextView ticketTitleTv;
		TextView ticketDesTv;
		TextView ticketDateTv;
		ImageView ticketStateImg;
	}
}
