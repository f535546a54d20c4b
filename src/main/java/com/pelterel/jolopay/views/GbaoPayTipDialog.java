package com.pelterel.jolopay.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelterel.jolopay.utils.AndroidUtils;

/**
 * G宝支付提示框：按钮的 tag 为其文字，点击交给调用者处理
 */
public class GbaoPayTipDialog {

	private final Context mContext;
	private Dialog mDialog;

	public GbaoPayTipDialog(Context context) {
		mContext = context;
	}

	/**
	 * @param cancel 为 null 时只显示确定按钮
	 */
	public void showConfirmDlg(String content, String ok, String cancel, View.OnClickListener listener) {
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(AndroidUtils.getLayoutResIDByName(mContext, "jolopay_gbao_tip_dialog"));
		((TextView) mDialog.findViewById(AndroidUtils.getIdResIDByName(mContext,
				"jolopay_gbao_tip_tv"))).setText(content);
		setButton("dlg_ok_btn", ok, listener);
		setButton("dlg_cancel_btn", cancel, listener);
		mDialog.show();
	}

	private void setButton(String idName, String text, View.OnClickListener listener) {
		TextView button = (TextView) mDialog.findViewById(AndroidUtils.getIdResIDByName(mContext, idName));
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setTag(text);
		button.setOnClickListener(listener);
	}

	public void dismissConfirmDlg() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
