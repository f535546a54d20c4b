package com.tordarex.home.ui.widget.xlistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 通用的列表项ViewHolder：复用convertView并缓存其中查找过的子View
 */
public class CommonViewHolder {
	public View convertView;
	private SparseArray<View> views = new SparseArray<View>();

	private CommonViewHolder(Context context, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, null);
		convertView.setTag(this);
	}

	public static CommonViewHolder getCommonViewHolder(View convertView, Context context, int layoutId) {
		if (convertView == null || !(convertView.getTag() instanceof CommonViewHolder)) {
			return new CommonViewHolder(context, layoutId);
		}
		return (CommonViewHolder) convertView.getTag();
	}

	public <T extends View> T getView(int id, Class<T> clazz) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return clazz.cast(view);
	}
}
