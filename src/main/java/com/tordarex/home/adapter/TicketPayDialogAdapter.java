package com.tordarex.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

/**
 * 代金券支付时选择游戏券的列表适配器
 */
public class TicketPayDialogAdapter extends BaseAdapter {
	private Context context;
	/** 商品金额，面值超过它的券置灰显示 */
	private int goodAmount;
	private ArrayList<GameTicketNumber> list = new ArrayList<GameTicketNumber>();
	private int select = -1;
	private FlagPositionListener flagPositionListener;

	/** 选中某一项时回调 */
	public interface FlagPositionListener {
		void onFlagPositionListen(int position, GameTicketNumber mBean);
	}

	public TicketPayDialogAdapter(Context context, int goodAmount) {
		this.context = context;
		this.goodAmount = goodAmount;
	}

	public void setData(ArrayList<GameTicketNumber> list) {
		this.list = list;
	}

	public void setOnFlagPositionListener(FlagPositionListener listener) {
		this.flagPositionListener = listener;
	}

	public void setSelect(int position) {
		select = position;
		if (flagPositionListener != null) {
			flagPositionListener.onFlagPositionListen(position, getItem(position));
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GameTicketNumber getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutResIDByName(context, "ticket_pay_dialog_listview_item"), null);
			holder = new ViewHolder();
			holder.nameTv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "ticketname_tv"));
			holder.amountTv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "real_amount_tv"));
			holder.lastTimeTv = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "lasttime_tv"));
			holder.selectIv = (ImageView) convertView.findViewById(ResourceUtil.getIdResIDByName(context, "select_point_iv"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GameTicketNumber bean = list.get(position);
		holder.nameTv.setText(bean.getTicketName());
		holder.amountTv.setText(CommonUtils.Integer2Float2String(bean.getRealAmount()) + "元");
		holder.lastTimeTv.setText("有效期至" + JoloDateUtils.getTimeYMD(bean.getTicketEndTime()));
		holder.selectIv.setVisibility(position == select ? View.VISIBLE : View.INVISIBLE);
		convertView.setAlpha(bean.getRealAmount() > goodAmount ? 0.5f : 1f);
		return convertView;
	}

	private static class ViewHolder {
		TextView nameTv;
		TextView amountTv;
		TextView lastTimeTv;
		ImageView selectIv;
	}
}
