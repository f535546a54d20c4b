package com.pelterel.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.pelterel.account.util.ResourceUtil;

/**
 * 引导开启悬浮窗权限：确定时打开系统授权页面，结果交给FloatView_Listener（1确定，0取消）
 */
public class FloatViewDialogFragment extends DialogFragment {
	private FloatView_Listener floatView_Listener;
	private Context mContext;

	@Override
	public void onAttach(Activity activity) {
		this.mContext = activity;
		super.onAttach(activity);
		floatView_Listener = (FloatView_Listener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(false);
		}
		View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "jolo_floatview_manager_dlg"), container, false);
		final int sureId = ResourceUtil.getIdResIDByName(mContext, "dialog_sure_tv");
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == sureId) {
					try {
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
								Uri.parse("package:" + mContext.getPackageName()));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(mContext, "进入悬浮窗设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
					}
					floatView_Listener.getFloatViewData(1);
				} else {
					floatView_Listener.getFloatViewData(0);
				}
				dismiss();
			}
		};
		view.findViewById(sureId).setOnClickListener(listener);
		view.findViewById(ResourceUtil.getIdResIDByName(mContext, "dialog_cancel_tv")).setOnClickListener(listener);
		return view;
	}

	public interface FloatView_Listener {
		void getFloatViewData(int type);
	}
}
