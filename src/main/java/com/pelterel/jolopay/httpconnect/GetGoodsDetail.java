/*
 * Fetches order details and coupon data for an order on a background thread and hands them to an
 * onGetGoodsInfo listener on the calling thread through a Handler. The method returns an empty
 * JolopayOrderBean at once. The worker fills that same object only on a code 200 response and then
 * posts it, so its fields should be read in onSuccess rather than right after the call. Every
 * non-200 code leads to onFail, and so does a null response.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;

import com.pelterel.jolopay.bean.GetOrderDetailsResp;
import com.pelterel.jolopay.bean.OrderDetails;
import com.pelterel.jolopay.units.JolopayOrderBean;
import com.pelterel.jolopay.units.OrderBean;

public class GetGoodsDetail {

	private static final int GET_ORDER_DETAIL_SUCCESS = 1000;
	private static final int GET_ORDER_DETAIL_FAIL = 1001;
	private static final int GET_ORDER_DETAIL_ERROR = 1002;

	public static JolopayOrderBean getGoodsInfo(final OrderBean order,
			final onGetGoodsInfo listener) {

		// A null order or listener returns null without starting a request.
		if (order == null || listener == null) {
			return null;
		}

		OrderDetails details = new OrderDetails();
		details.setAmount(order.amount);
		details.setRealAmount(order.amount);
		
		final JolopayOrderBean resultBean = new JolopayOrderBean();

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GET_ORDER_DETAIL_SUCCESS:
					
					JolopayOrderBean detailsResult = (JolopayOrderBean) msg.obj;
					listener.onSuccess(detailsResult);
					break;
				case GET_ORDER_DETAIL_FAIL:
					listener.onFail();
					break;
				case GET_ORDER_DETAIL_ERROR:
					listener.onFail();
					break;
				default:
					break;
				}
			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				GetOrderDetailsResp resp = HttpConnect.getGoodsInfo(order);
				if (resp != null) {
					// The coupon and detail fields are copied into the returned bean before the
					// message is posted, so the listener sees them already set.
					if (resp.getResponseCode() == 200) {
						
						resultBean.couponsAvailable = resp.getCouponsAvailable().shortValue();
						resultBean.couponNumber = resp.getCouponNumber();
						resultBean.orderDetails = resp.getOrderDetails();
						resultBean.myCouponNumberList = resp.getUserCouponList();
						Message message = handler.obtainMessage(
								GET_ORDER_DETAIL_SUCCESS, resultBean);
						handler.sendMessage(message);
					}else if(resp.getResponseCode() == 90110001){
						
						handler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
					}else if(resp.getResponseCode() == 90030000){
						handler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
					}else if(resp.getResponseCode() == 90110003){
						Message message = handler.obtainMessage(
								GET_ORDER_DETAIL_FAIL);
						handler.sendMessage(message);
					}else{
						handler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
					}
				} else {
					handler.sendEmptyMessage(GET_ORDER_DETAIL_ERROR);
				}

			}
		}).start();
		
		return resultBean;
	}

	public interface onGetGoodsInfo {
		public void onSuccess(JolopayOrderBean detailsResult);

		public void onFail();

		public void onNetError();

	}

}
