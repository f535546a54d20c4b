package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 计时券商城列表
 */
public class TicketStoreData extends AbstractNetData {
	public List<GameTicket> GameTicket;
}
