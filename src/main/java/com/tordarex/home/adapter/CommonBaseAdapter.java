package com.tordarex.home.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器基类，子类只需实现getView
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {
	protected List<T> items;
	protected Context mConText;

	public CommonBaseAdapter(List<T> items, Context mConText) {
		this.items = items;
		this.mConText = mConText;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
