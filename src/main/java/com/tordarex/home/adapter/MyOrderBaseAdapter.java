package com.tordarex.home.adapter;

import android.content.Context;

/**
 * 我的订单列表适配器基类
 */
public abstract class MyOrderBaseAdapter<T> extends BusinessRecordBaseAdapter<T> {

	public MyOrderBaseAdapter(Context context) {
		super(context);
	}
}
