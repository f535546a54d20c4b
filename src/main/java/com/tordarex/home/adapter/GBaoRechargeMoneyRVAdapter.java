/*
 * Supplies a grid of twelve fixed recharge amounts, from 10 to 5000, each followed by a unit
 * suffix read from a string resource, and highlights one chosen position. The caller sets that
 * position with setCurrentPosition and must refresh the grid itself, because the adapter does not
 * call notifyDataSetChanged.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

import java.util.ArrayList;

public class GBaoRechargeMoneyRVAdapter extends BaseAdapter {

    // 数据源
    private ArrayList<String> amounts = new ArrayList<String>();
    // 上下文
    private Context context;
    /**
     * A value of -1 matches no position, so no cell is highlighted until setCurrentPosition is
     * called.
     */
    private int checkedPosition = -1;

    public GBaoRechargeMoneyRVAdapter(Context ctx) {
        super();
        // 设置数据
        context = ctx;
        amounts.add("10");
        amounts.add("20");
        amounts.add("30");
        amounts.add("50");
        amounts.add("100");
        amounts.add("200");
        amounts.add("300");
        amounts.add("500");
        amounts.add("800");
        amounts.add("1000");
        amounts.add("2000");
        amounts.add("5000");
    }

    @Override
    public int getCount() {

        return amounts.size();
    }

    @Override
    public String getItem(int position) {
        return amounts.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on each call, so cells other than the checked one keep the
        // layout's default style and need no reset branch.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResIDByName(context, "activity_gbao_recharge_gridview_item"), null);
        TextView tvItem = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "gridview_item_tv"));

        String gbao = context.getResources().getString(ResourceUtil.getStringResIDByName(context, "jolopay_amount_danwei"));
        tvItem.setText(amounts.get(position) + gbao);
        if (checkedPosition == position) {
            tvItem.setBackgroundResource(ResourceUtil.getDrawableResIDByName(context, "btn_blue_shape_rect"));
            tvItem.setTextColor(Color.WHITE);
        }
        return view;
    }

    public void setCurrentPosition(int position) {
        checkedPosition = position;
    }


}
