package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 用户消息列表
 */
public class UserMsgData extends AbstractNetData {
	public List<UserMsg> msgList;
}
