package com.pelterel.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

/**
 * 游戏广告对话框：标题、内容与游戏QQ群，取消按钮的tag为其文字
 */
public class JoloAdvDlg extends Dialog {

	public JoloAdvDlg(Context context) {
		super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
		setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_adv_dlg"));
		setCanceledOnTouchOutside(false);
	}

	public void showAdvDlg(String title, String content, String qq, String cancelText, View.OnClickListener listener) {
		Context ctx = getContext();
		((TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "adv_title_tv"))).setText(title);
		((TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "adv_content_tv"))).setText(content);
		TextView qqTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "adv_qq_tv"));
		if (TextUtils.isEmpty(qq)) {
			qqTV.setVisibility(View.GONE);
		} else {
			qqTV.setText(ctx.getString(ResourceUtil.getStringResIDByName(ctx, "jolo_customer_qq"), qq));
		}
		TextView cancelBtn = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "dlg_cancel_btn"));
		cancelBtn.setText(cancelText);
		cancelBtn.setTag(cancelText);
		cancelBtn.setOnClickListener(listener);
		show();
	}

	/**
	 * 关闭对话框
	 */
	public void dismissConfirmDlg() {
		dismiss();
	}
}
