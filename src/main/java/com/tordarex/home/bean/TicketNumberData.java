package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 我的计时券列表
 */
public class TicketNumberData extends AbstractNetData {
	public List<GameTicketNumber> gameTicketNumberList;
	/** 计时券总数 */
	public int totalNumber;
}
