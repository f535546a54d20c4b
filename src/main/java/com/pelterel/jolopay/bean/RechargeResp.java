package com.pelterel.jolopay.bean;

/**
 * 充值下单响应：与直接支付下单响应字段相同
 */
public class RechargeResp extends DirectPayResp {
}
