package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 代金券不适用的游戏名列表
 */
public class TicketUnavailableGameListData extends AbstractNetData {
	public List<String> myAvailableGameList;
}
