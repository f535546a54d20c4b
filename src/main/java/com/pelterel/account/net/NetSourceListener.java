package com.pelterel.account.net;

/**
 * 网络请求结果的接收者：what为100成功(obj为数据)，110失败(obj为信息)，90030000会话过期
 */
public interface NetSourceListener<T> {
	void sendMessage(int what, Object obj);
}
