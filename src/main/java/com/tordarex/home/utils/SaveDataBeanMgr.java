package com.tordarex.home.utils;

import com.tordarex.home.bean.GameTicketNumber;

import java.util.ArrayList;

/**
 * 内存中保存的用户数据：G宝余额、可用代金券数量及代金券支付时的商品信息
 */
public class SaveDataBeanMgr {
	private static SaveDataBeanMgr instance;

	/** 可用代金券总数 */
	public int mAbleTicketTotal;
	/** 代金券支付时的商品金额 */
	public int mGoodAmount;
	/** 代金券支付时可选的代金券 */
	public ArrayList<GameTicketNumber> mArrayList;
	/** 代金券支付时的支付渠道 */
	public String mChannel;

	private int newGbao;

	private SaveDataBeanMgr() {
	}

	public static synchronized SaveDataBeanMgr getInstance() {
		if (instance == null) {
			instance = new SaveDataBeanMgr();
		}
		return instance;
	}

	public int getNewGbao() {
		return newGbao;
	}

	public void setNewGbao(int gbao) {
		this.newGbao = gbao;
	}
}
