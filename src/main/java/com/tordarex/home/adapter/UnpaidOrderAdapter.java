/*
 * Binds OrderRecord entries to unpaid-order rows showing the product name, order amount, optional
 * discount, amount due, creation time and payment state, with amounts stored in hundredths and
 * shown as decimals. Clicks on the row, the cancel button and the pay button are passed to three
 * listener interfaces that the owner registers through setters. Every bind replaces all three
 * click handlers, and each handler captures the order bound at that moment. The handlers call the
 * listeners without a null check, so all three setters must be called before a row can be clicked.
 * Row views are cached in a ViewHolder kept in the row's tag.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

/**
 * 未支付订单适配器
 */
public class UnpaidOrderAdapter extends
		MyOrderBaseAdapter<OrderRecord> {

	/**
	 * Null until the matching setter is called; the click handlers in getView dereference these
	 * directly.
	 */
	private OrderDetailOnclickListener orderDetailOnclickListener;
	private OrderCancelOnclickListener orderCancelOnclickListener;
	private OrderGoPayOnclickListener orderGoPayOnclickListener;
	private int flag;

	public UnpaidOrderAdapter(Context context, int orderFlag) {
		super(context);
		this.flag = orderFlag;
	}

	@Override
	public void setData(ArrayList<OrderRecord> data) {
		super.setData(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated only when no recycled view is given; otherwise the holder stored
		// in its tag is reused.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutResIDByName(context,"my_order_unpaid_lv_item"), null);

			holder.myOrderRecordRl = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"my_order_record_rl"));

			holder.orderProductName = (TextView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"unpaid_order_name_tv"));

			holder.orderProductAmount = (TextView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"unpaid_order_amount_tv"));

			holder.orderProductDiscountAmount = (TextView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"unpaid_order_discount_amount_tv"));

			holder.orderProductTotal = (TextView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"unpaid_order_total_tv"));

			holder.orderCreatTime = (TextView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"unpaid_order_date_tv"));
			holder.orderPayState = (TextView) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"unpaid_order_payment_status_tv"));
			holder.cancelOrderBtn = (Button) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"jolo_unpaid_order_cancel_btn"));
			holder.goPayBtn = (Button) convertView
					.findViewById(ResourceUtil.getIdResIDByName(context,"jolo_unpaid_order_go_pay_btn"));

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Final so the anonymous click handlers can capture it; a null entry returns the row with
		// the previous order's text and handlers still attached.
		final OrderRecord orderInfo = list.get(position);
		if (orderInfo == null) {
			return convertView;
		}

		holder.orderProductName.setText(orderInfo.getProductName());

		// Multiplying by 1.0 forces floating division, so 1999 shows as "19.99" and 2000 as
		// "20.0".
		holder.orderProductAmount.setText("订单金额："
				+ String.valueOf(orderInfo.getAmount() * 1.0 / 100) + "元");

		// 是否有优惠，即存不存在优惠券的优惠额
		if ((orderInfo.getDeductionAmount() > 0)) {// 存在
			// The discount line is hidden when the deduction is zero or negative, and it must be
			// hidden explicitly because a recycled row may still show it.
			holder.orderProductDiscountAmount.setVisibility(View.VISIBLE);
			holder.orderProductDiscountAmount.setText("优惠：-"
					+ String.valueOf(orderInfo.getDeductionAmount() * 1.0 / 100) + "元");
		} else {
			holder.orderProductDiscountAmount.setVisibility(View.GONE);
		}

		// The amount due is always shown, using the same scaling as the order amount.
		holder.orderProductTotal
				.setText("需付款:"
						+ String.valueOf(orderInfo
								.getRealAmount() * 1.0 / 100) + "元");
		holder.orderCreatTime.setText("订单创建时间:"
				+ JoloDateUtils.getTimeYMDHMS(orderInfo
						.getOrderDate()));

		// Only a payment result of 1 counts as paid; any other value shows the unpaid text.
		if (orderInfo.getPayResult()==1) {
			holder.orderPayState.setText("支付成功");
		} else {
			holder.orderPayState.setText("未支付");
		}


		// 跳转订单详情
		holder.myOrderRecordRl.setOnClickListener(new View.OnClickListener() {

			// The handlers are reset on every bind so that a recycled row reports the order it now
			// displays.
			@Override
			public void onClick(View v) {
				orderDetailOnclickListener.checkOrderDetail(orderInfo);
			}
		});
		//取消
		holder.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
			
			// Cancelling passes only the order id, not the whole record.
			@Override
			public void onClick(View v) {
				orderCancelOnclickListener.cancelOrder(orderInfo.getJoloOrderId());
			}
		});
		//支付
		holder.goPayBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				orderGoPayOnclickListener.goPayOrder(orderInfo);
			}
		});

		return convertView;
	}

	class ViewHolder {
		RelativeLayout myOrderRecordRl;
		TextView orderProductName;
		TextView orderProductAmount;
		TextView orderProductDiscountAmount;
		TextView orderProductTotal;
		TextView orderCreatTime;
		TextView orderPayState;
		Button cancelOrderBtn;
		Button goPayBtn;
	}

	/**
	 * Setters for the three click callbacks; each replaces any earlier listener.
	 */
	public void setOrderCancelOnclickListener(
			OrderCancelOnclickListener orderCancelOnclickListener) {
		this.orderCancelOnclickListener = orderCancelOnclickListener;
	}

	public void setOrderGoPayOnclickListener(
			OrderGoPayOnclickListener orderGoPayOnclickListener) {
		this.orderGoPayOnclickListener = orderGoPayOnclickListener;
	}
	public void setOrderDetailOnclickListener(OrderDetailOnclickListener orderDetailOnclickListener){
		this.orderDetailOnclickListener=orderDetailOnclickListener;
	}
	
	//查看详情
	public interface OrderDetailOnclickListener {
		/**
		 * Receives the full record of the clicked row.
		 */
		void checkOrderDetail(OrderRecord orderInfo);
	}

	//取消订单
	public interface OrderCancelOnclickListener {
		/**
		 * Receives the value of getJoloOrderId for the order to cancel.
		 */
		void cancelOrder(String orderNum);
	}

	//去支付
	public interface OrderGoPayOnclickListener {
		/**
		 * Receives the full record so the caller has the amounts needed for payment.
		 */
		void goPayOrder(OrderRecord orderInfo);
	}
}
