package com.tordarex.home.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

/**
 * 代金券不适用游戏的提示框
 */
public class TicketUnavailableGameDialog extends Dialog {
	private Context ctx;

	public TicketUnavailableGameDialog(Context context) {
		super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
		this.setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_ticket_unavailable_game_dlg"));
		ctx = context.getApplicationContext();
	}

	/**
	 * @param content 不适用的游戏名（以“、”分隔）
	 * @param title 标题
	 * @param ocl 确定按钮的点击事件，为空时点确定关闭对话框
	 */
	public void showUnavailableGameDlg(String content, String title, View.OnClickListener ocl) {
		TextView titleTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "jolo_unavailable_game_title_tv"));
		TextView contentTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "jolo_unavailable_game_content_tv"));
		TextView sureTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "jolo_unavailable_game_sure_tv"));
		titleTV.setText(title);
		contentTV.setText(content);
		if (ocl != null) {
			sureTV.setOnClickListener(ocl);
		} else {
			sureTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		show();
	}

	/**
	 * 关闭对话框
	 */
	public void dismissUnavailableGameDlg() {
		dismiss();
	}
}
