package com.tordarex.home.adapter;

import android.content.Context;

/**
 * 代金券/游戏券列表适配器基类
 */
public abstract class TicketBaseAdapter<T> extends BusinessRecordBaseAdapter<T> {

	public TicketBaseAdapter(Context context) {
		super(context);
	}
}
