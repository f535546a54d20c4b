package com.tordarex.home.datamgr;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.SubmitGameQuestionNetSrc;

/**
 * 提交问题反馈
 */
public class SubmitGameQuestionMgr extends AbstractDataManager {
	private SubmitGameQuestionNetSrc netSrc;

	public SubmitGameQuestionMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new SubmitGameQuestionNetSrc();
		netSrc.setListener(new DataManagerListener<AbstractNetData>());
	}

	public void submitGameQuestion(String questionContent, String questionImgs, String userContact) {
		netSrc.submitGameQuestion(questionContent, questionImgs, userContact);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
