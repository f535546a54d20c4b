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
    private ArrayList<String> aList = new ArrayList<String>();
    // 上下文
    private Context context;
    private int TempCheckP = -1;

    public GBaoRechargeMoneyRVAdapter(Context ctx) {
        super();
        // 设置数据
        context = ctx;
        aList.add("10");
        aList.add("20");
        aList.add("30");
        aList.add("50");
        aList.add("100");
        aList.add("200");
        aList.add("300");
        aList.add("500");
        aList.add("800");
        aList.add("1000");
        aList.add("2000");
        aList.add("5000");
    }

    @Override
    public int getCount() {

        return aList.size();
    }

    @Override
    public String getItem(int position) {
        return aList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResIDByName(context, "activity_gbao_recharge_gridview_item"), null);
        TextView tvItem = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context, "gridview_item_tv"));

        String gbao = context.getResources().getString(ResourceUtil.getStringResIDByName(context, "jolopay_amount_danwei"));
        tvItem.setText(aList.get(position) + gbao);
        if (TempCheckP == position) {
            tvItem.setBackgroundResource(ResourceUtil.getDrawableResIDByName(context, "btn_blue_shape_rect"));
            tvItem.setTextColor(Color.WHITE);
        }
        return view;
    }

    public void setCurrentPosition(int position) {
        TempCheckP = position;
    }


}
