/*
 * Password change screen: fills the user name from the current user, checks the four fields
 * locally, then sends the change through a lazily created ModifyPwdDataManager while a waiting
 * dialog shows. Submission comes from doModify, which the Done key on the confirm field also
 * calls. Results come back through uiCallback, which sends transport code 100 to onSuccess for the
 * server response code and dismisses the dialog for every code. onDestroy dismisses it as well,
 * covering a close before the reply arrives.
 */
package com.pelterel.account.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.datasource.modifypwd.ModifyPwdData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.ModifyPwdDataManager;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;

public class ModifyPwdActivity extends ActionBarActivity {

	/**
	 * Public because NormalRegisterActivity reuses it as the minimum for both names and passwords.
	 */
	public static final int USERNAME_MIN_LEN = 6; // 用户名最小长度

	private static final int PASSWORD_MIN_LEN = 6;

	private EditText userNameEt;

	private EditText oldPwd = null;// 旧密码
	private EditText newPwd = null;// 新密码
	private EditText confirmPwd = null;// 确认密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_modifpwd"));

		// set title
		this.setTitle(ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_title"));

		userNameEt = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "username_et"));
		oldPwd = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "modifypwd_oldpwd_et"));
		newPwd = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "modifypwd_newpwd_et"));
		confirmPwd = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "modifypwd_confirm_et"));
		// Only the IME Done action submits and is consumed; other actions return false and keep
		// default handling.
		confirmPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (EditorInfo.IME_ACTION_DONE == actionId) {
					doModify(v);
					return true;
				}
				return false;
			}

		});

		// Must run after the views are bound, since it writes into userNameEt.
		initUserName();
	}

	private void initUserName() {
		// With no current user, the field is left for manual entry.
		UserBean userBean = JoloAccoutUtil.getCurUser();
		if (userBean != null) {
			userNameEt.setText(userBean.userName);
		}
	}

	/**
	 * 执行修改密码逻辑
	 * @param view
	 * @return void
	 */
	public void doModify(View view) {
		String oldPwdStr = oldPwd.getText().toString();
		String newPwdStr = newPwd.getText().toString();
		String confirmPwdStr = confirmPwd.getText().toString();
		String name = userNameEt.getText().toString();

		// Checks run in a fixed order and the first failure shows its toast and stops; lengths
		// count characters without trimming, so "abc12" (5) fails and "abc123" (6) passes.
		if (name.length() < USERNAME_MIN_LEN) {
			ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_uname_input_error"));
			return;
		}

		if (oldPwdStr.length() < PASSWORD_MIN_LEN) {
			ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_toast_oldpwd_error"));
			return;
		}

		if (newPwdStr.length() < PASSWORD_MIN_LEN) {
			ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_toast_newpwd_error"));
			return;
		}

		if (confirmPwdStr.length() < PASSWORD_MIN_LEN) {
			ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_toast_confirm_error"));
			return;
		}

		// Tested before the confirm match, so when all three passwords are equal the "same with
		// old" toast is the one shown.
		if (newPwdStr.equals(oldPwdStr)) {
			ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_toast_same_with_old"));
			return;
		}

		if (!newPwdStr.equals(confirmPwdStr)) {
			ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_toast_not_same"));
			return;
		}

		// Created once and reused, always reporting to uiCallback.
		if (null == modifyPwdDataManager) {
			modifyPwdDataManager = new ModifyPwdDataManager(uiCallback);
		}
		modifyPwdDataManager.doModifyPwd(name, oldPwdStr, newPwdStr);
		// Shown after the request is issued; onBack or onDestroy dismisses it.
		CustomWaitingDialog.showWaitDlg(this);

	}

	public void onSuccess(ModifyPwdData param) {
		// This is the server's code inside the payload, separate from the transport code that
		// onBack switches on.
		int code = param.reponseCode;

		switch (code) {
		case 200:
			// Removes the stored password for the name currently in the field, then closes the
			// screen.
			JoloAccoutUtil.removePwd(userNameEt.getText().toString());
			ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_success"));
			ModifyPwdActivity.this.finish();
			break;
		// Old password rejected; the screen stays open for another try.
		case 90030004:
			ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_old_pwd_error"));
			break;
		default:
			// Two toasts: the raw code joined to the message, e.g. 500 and "x" give "500x", then
			// the generic failure text.
			ToastUtils.showToast(ModifyPwdActivity.this, param.reponseCode + param.responseMsg);
			ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_modifypwd_failed"));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super so the dialog does not outlive the activity if it closes
		// mid-request.
		CustomWaitingDialog.dismissWaitDlg();
		super.onDestroy();
	}

	private ModifyPwdDataManager modifyPwdDataManager = null;

	/**
	 * Codes 100 (success), 110 (network error) and 90030000 (session expired) are handled; others
	 * show nothing, yet the dialog is still dismissed.
	 */
	private DataManagerCallBack uiCallback = new DataManagerCallBack() {

		public void onBack(int code, int arg1, int arg2, Object obj) {
			switch (code) {
			case 100:
				onSuccess((ModifyPwdData) obj);
				break;
			case 110:
				ToastUtils.showToast(ModifyPwdActivity.this, ResourceUtil.getStringResIDByName(ModifyPwdActivity.this, "jolo_toast_net_error"));
				break;
			case 90030000:
				ToastUtils.showToast(ModifyPwdActivity.this,
						ResourceUtil.getStringResIDByName(ModifyPwdActivity.this, "jolo_toast_session_out_date"));
				break;
			default:
				break;
			}
			CustomWaitingDialog.dismissWaitDlg();
		}
	};

}
