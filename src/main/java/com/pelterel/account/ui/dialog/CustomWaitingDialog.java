package com.pelterel.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pelterel.account.util.ResourceUtil;

/**
 * 网络请求时的等待框，同一时间只显示一个
 */
public class CustomWaitingDialog extends Dialog {
	private static CustomWaitingDialog waitDlg;

	private CustomWaitingDialog(Context context) {
		super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
		setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_progressdlg"));
		setCanceledOnTouchOutside(false);
	}

	public static void showWaitDlg(Context context) {
		dismissWaitDlg();
		waitDlg = new CustomWaitingDialog(context);
		waitDlg.show();
	}

	public static void dismissWaitDlg() {
		if (waitDlg == null) {
			return;
		}
		try {
			if (waitDlg.isShowing()) {
				waitDlg.dismiss();
			}
		} catch (IllegalArgumentException e) {
			// 所在界面已销毁
		}
		waitDlg = null;
	}
}
