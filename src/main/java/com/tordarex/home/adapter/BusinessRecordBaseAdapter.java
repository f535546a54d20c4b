package com.tordarex.home.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 交易记录列表适配器基类（订单、代金券列表的基类同此）
 */
public abstract class BusinessRecordBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected ArrayList<T> list = new ArrayList<T>();

	public BusinessRecordBaseAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
