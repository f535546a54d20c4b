package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 我的问题列表
 */
public class GameQuestionData extends AbstractNetData {
	public List<GameQuestion> items;
}
