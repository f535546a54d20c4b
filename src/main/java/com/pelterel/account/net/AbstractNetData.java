package com.pelterel.account.net;

/**
 * 网络请求解析后的结果数据，响应码和响应信息由AbstractNetSource填入
 */
public class AbstractNetData {
	public Integer reponseCode;
	public String responseMsg;
}
