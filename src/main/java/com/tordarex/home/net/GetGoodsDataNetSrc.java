/*
 * Fetches order details and coupon data for a payment order. request stores the OrderBean and
 * calls doRequest. getRequest copies the order's game code, user agent, user code, session id and
 * amount into the request, and parseResp maps the response's coupon fields into a
 * JolopayOrderBean.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.GetOrderDetailsReq;
import com.pelterel.jolopay.bean.GetOrderDetailsResp;
import com.pelterel.jolopay.units.JolopayOrderBean;
import com.pelterel.jolopay.units.OrderBean;

public class GetGoodsDataNetSrc extends AbstractNetSource<JolopayOrderBean, GetOrderDetailsReq, GetOrderDetailsResp> {
	
	/**
	 * Set by request before each send; getRequest reads it, so it has to be set first.
	 */
	private OrderBean order;
	
	public GetGoodsDataNetSrc() {
		
	}
	
	

	@Override
	protected GetOrderDetailsReq getRequest() {
		GetOrderDetailsReq req = new GetOrderDetailsReq();
		req.setGameCode(order.gamecode);
		req.setUserAgent(order.ua);
		req.setUsercode(order.usercode);
		req.setSessionid(order.sessionid);
		req.setAmount(order.amount);
		
		return req;
	}
	

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetOrderDetailsResp.class;
	}
	

	@Override
	protected JolopayOrderBean parseResp(GetOrderDetailsResp resp) {
		JolopayOrderBean data=new JolopayOrderBean();
		// A null response yields a JolopayOrderBean with default field values; couponsAvailable is
		// narrowed to a short.
		if(resp!=null){
			data.couponsAvailable=resp.getCouponsAvailable().shortValue();
			data.couponNumber=resp.getCouponNumber();
			data.orderDetails=resp.getOrderDetails();
			data.myCouponNumberList=resp.getUserCouponList();
			data.defaultCouponAmount=resp.getDefaultCouponAmount();
			data.usableCouponQuantity=resp.getUsableCouponQuantity();
			
		}
		return data;
	}
	
	public void request(OrderBean order){
		this.order=order;
		doRequest();
	}
	
	@Override
	public String getUrl() {
		return "https://pas.sdkhost.example/getOrderDetail";
	}
}
