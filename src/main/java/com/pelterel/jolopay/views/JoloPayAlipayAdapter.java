/*
 * Feeds a grid of fixed price options from static arrays in AndroidUtils. The count and the items
 * come from AndroidUtils.alipay, and each cell's label comes from AndroidUtils.alipayStr at the
 * same index. One cell can carry a selected marker: setSelectPos records its index and asks for a
 * redraw, and getView shows the marker only on the cell whose position matches.
 */
package com.pelterel.jolopay.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.SLog;

public class JoloPayAlipayAdapter extends BaseAdapter {
    private static final String TAG = JoloPayAlipayAdapter.class
            .getSimpleName();
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Index of the marked cell; -1 matches no position, so no marker shows until setSelectPos is
     * called.
     */
    private int mSelPos = -1;

    public JoloPayAlipayAdapter(Context context) {
	mContext = context;
	mInflater = (LayoutInflater) mContext
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
	return AndroidUtils.alipay.length;
    }

    @Override
    public Object getItem(int position) {
	return AndroidUtils.alipay[position];
    }

    public void setSelectPos(int pos) {
	mSelPos = pos;
	notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// A new cell is inflated only when no recycled view is passed in; its two TextViews are looked
	// up once and kept in the tag, so reused cells skip the lookups.
	ViewCache viewCache = null;
	if (convertView == null) {
	    convertView = mInflater
		    .inflate(
			    AndroidUtils.getLayoutResIDByName(mContext,
				    "jolopay_alipay_grid_item"), null);
	    viewCache = new ViewCache();
	    viewCache.mPriceTV = (TextView) convertView
		    .findViewById(AndroidUtils.getIdResIDByName(mContext,
			    "alipay_price_value"));
	    viewCache.mSelectedTV = (TextView) convertView
		    .findViewById(AndroidUtils.getIdResIDByName(mContext,
			    "alipay_price_selected"));
	    convertView.setTag(viewCache);
	} else {
	    viewCache = (ViewCache) convertView.getTag();
	}

	// Reads alipayStr by the same position that getCount bounds with alipay, so alipayStr needs at
	// least as many entries as alipay.
	viewCache.mPriceTV.setText(AndroidUtils.alipayStr[position]);
	// Both branches set visibility because a recycled cell may still show the marker from its
	// earlier position.
	if (mSelPos == position) {
	    viewCache.mSelectedTV.setVisibility(View.VISIBLE);
	} else {
	    viewCache.mSelectedTV.setVisibility(View.GONE);

	}
	SLog.i(TAG, "getView position = " + position);
	return convertView;
    }

    private class ViewCache {
	TextView mPriceTV;
	TextView mSelectedTV;

    }
}
