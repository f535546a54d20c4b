package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.GameQuestionData;
import com.tordarex.home.net.GetGameQuestionNetSrc;

import java.util.ArrayList;

/**
 * 获取用户反馈的问题列表（分页）
 */
public class GetGameQuestionMgr extends AbstractDataManager {
	private GetGameQuestionNetSrc netSrc;

	public GetGameQuestionMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new GetGameQuestionNetSrc();
		netSrc.setListener(new DataManagerListener<GameQuestionData>());
	}

	/** 请求下一页，两秒内重复请求时返回false */
	public boolean getGameQuestion() {
		return netSrc.getGameQuestion();
	}

	/** 清空列表并从第一页重新请求 */
	public void reloadGameQuestion(ArrayList<GameQuestion> gameQuestions) {
		netSrc.reloadGameQuestion(gameQuestions);
	}

	public boolean hasMoreData() {
		return netSrc.hasMoreData();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
