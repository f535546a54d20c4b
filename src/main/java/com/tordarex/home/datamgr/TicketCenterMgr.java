package com.tordarex.home.datamgr;

import android.content.Context;

import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JoloAccoutUtil;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.CouponListData;
import com.tordarex.home.net.GetTicketCenterListNetSrc;
import com.tordarex.home.utils.CommonUtils;

import java.util.List;

/**
 * 领券中心：可领取的代金券列表（分页）
 * 结果：-1 成功(obj为List<Coupon>)，-2 失败/无数据，403 无网络，90030000 登录过期
 */
public class TicketCenterMgr extends AbstractDataManager {
	public static final int WHAT_GET_TICKET_SUCCESS = -1;
	public static final int WHAT_GET_TICKET_FAILED = -2;
	public static final int WHAT_NET_ERROR = 403;

	private Context context;
	private GetTicketCenterListNetSrc netSrc;

	private NetSourceListener<CouponListData> listener = new NetSourceListener<CouponListData>() {
		@Override
		public void sendMessage(int what, Object obj) {
			if (what == 100) {
				List<Coupon> coupons = ((CouponListData) obj).Coupons;
				if (coupons != null) {
					TicketCenterMgr.this.sendMessage(obtainMessage(WHAT_GET_TICKET_SUCCESS, coupons));
				} else {
					sendEmptyMessage(WHAT_GET_TICKET_FAILED);
				}
			} else if (what == 110) {
				sendEmptyMessage(WHAT_GET_TICKET_FAILED);
			} else {
				TicketCenterMgr.this.sendMessage(obtainMessage(what, obj));
			}
		}
	};

	public TicketCenterMgr(Context context, DataManagerCallBack callBack) {
		super(callBack);
		this.context = context;
		netSrc = new GetTicketCenterListNetSrc();
		netSrc.setGameCode(JoloAccoutUtil.getGameCode());
		netSrc.setListener(listener);
	}

	/** 从第一页请求 */
	public void request() {
		if (CommonUtils.checkNetWorkUse(context)) {
			netSrc.request();
		} else {
			sendEmptyMessage(WHAT_NET_ERROR);
		}
	}

	/** 请求下一页 */
	public void requestMore() {
		if (CommonUtils.checkNetWorkUse(context)) {
			netSrc.requestMore();
		} else {
			sendEmptyMessage(WHAT_NET_ERROR);
		}
	}

	public boolean hasMore() {
		return netSrc.hasMoreNext();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
