/*
 * Lets the current user bind a phone number by requesting an auth code and then submitting the
 * phone and code. onCreate wires both buttons and the keyboard Done action. handleOkBtn validates
 * the inputs, creates BindPhoneDataMgr with uiCallBack when it is first needed, sends the request
 * and shows a waiting dialog that uiCallBack dismisses. On success the phone is stored on the
 * shared user object and the page finishes with RESULT_OK. The back key also returns RESULT_OK, so
 * that code alone does not show that a bind happened.
 */
package com.pelterel.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.BindPhoneDataMgr;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.ui.util.FetchAuthCodeUtil;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.KeyListenerInstanceFactory;

/**
 * 手机绑定页面 
 */
public class BindPhoneActivity extends ActionBarActivity {
	private TextView  userNameTV;
	private EditText  phoneET;
	private EditText  authCodeET;
	private int bindBtnId;
	private int fetchCodeBtnId;
	private FetchAuthCodeUtil fetchAuthCodeUtil;
	private UserBean user;
	private String bindPhone;
	private BindPhoneDataMgr bindPhoneDataMgr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_bindphone"));
		phoneET=(EditText) findViewById(ResourceUtil.getIdResIDByName(this, "bindphone_et"));
		authCodeET=(EditText) findViewById(ResourceUtil.getIdResIDByName(this, "auth_code_et"));
		phoneET.setKeyListener(KeyListenerInstanceFactory.getNumberKeyListener());
		authCodeET.setKeyListener(KeyListenerInstanceFactory.getNumberKeyListener());
		authCodeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done on the code field submits like the bind button, but it bypasses the click
				// listener's empty-phone toast; handleOkBtn does its own phone check.
				if(EditorInfo.IME_ACTION_DONE==actionId){
					handleOkBtn();
					return true;
				}
				return false;
			}
		});
		 userNameTV=(TextView) findViewById(ResourceUtil.getIdResIDByName(this, "username_tv"));
		 
		 // The current user must exist before this page opens, since user.userName here and
		 // user.userCode later are read without a null check.
		 user = JoloAccoutUtil.getCurUser();
		String bindHint = getString(ResourceUtil.getStringResIDByName(this, "jolo_bind_username"));
		userNameTV.setText(bindHint + user.userName);
		bindBtnId= ResourceUtil.getIdResIDByName(this, "bindphone_btn");
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone=phoneET.getText().toString().trim();
				// This check runs before the id check, so an empty phone blocks both fetching a
				// code and binding.
				if(TextUtils.isEmpty(phone)){
					ToastUtils.showToast(BindPhoneActivity.this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
					return ;
				}
				int clickId=v.getId();
				if(bindBtnId==clickId){
					handleOkBtn();
				}else if(fetchCodeBtnId==clickId){
					// fetchAuthCodeUtil is assigned at the end of onCreate, after the listeners
					// are attached; clicks only arrive after onCreate returns, so it is set by
					// then.
					fetchAuthCodeUtil.fetchAuthCode(Constants.AUTH_TYPE_BIND_PHONE, phoneET.getText().toString().trim());
				}
			}
		};
		Button okBtn=  ((Button) findViewById(bindBtnId));
				okBtn.setOnClickListener(listener);
		 fetchCodeBtnId= ResourceUtil.getIdResIDByName(this, "fetch_code_btn");
		 Button fetchBtn = ((Button) findViewById(fetchCodeBtnId));
		 fetchBtn.setOnClickListener(listener);
		 fetchAuthCodeUtil = new FetchAuthCodeUtil(this, fetchBtn, authCodeET);
	}

	
	 /**
     * 处理绑定业务
     * */
    protected void handleOkBtn() {
			bindPhone = phoneET.getText().toString().trim();
			if (TextUtils.isEmpty(bindPhone)) {
				ToastUtils.showToast(BindPhoneActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_input_phone"));
				return;
			}
			String authCode = authCodeET.getText().toString().trim();
			if (TextUtils.isEmpty(authCode)) {
				ToastUtils.showToast(BindPhoneActivity.this,  ResourceUtil.getStringResIDByName(this, "jolo_auth_code_none"));
				return;
			}
			
			// The manager is created once and reused on later submits, so repeated taps share one
			// manager and one callback.
			if(null==bindPhoneDataMgr){
				bindPhoneDataMgr=new BindPhoneDataMgr(getApplicationContext(), uiCallBack);
			}
			bindPhoneDataMgr.bindPhone(this, user.userCode, bindPhone, authCode);
			// The waiting dialog is dismissed only at the end of uiCallBack or in onDestroy.
			CustomWaitingDialog.showWaitDlg(this);
	}
	private DataManagerCallBack uiCallBack=new DataManagerCallBack() {
		
		@Override
		public void onBack(int result, int arg1, int arg2, Object data) {
			// 100: 请求成功, 403: 网络连接失败
			if (result == 100) {
				// A result of 100 whose data is not AbstractNetData shows no message, but it still
				// reaches the dialog dismissal below.
				if (data != null && data instanceof AbstractNetData) {
					AbstractNetData abstractNetData = (AbstractNetData) data;
					// Only reponseCode 200 counts as bound; any other code shows responseMsg as a
					// toast.
					if (abstractNetData.reponseCode == 200) {
						// Updates the shared user object in place, using the bindPhone value
						// captured in handleOkBtn rather than the field's current text.
						user.setBindPhone(bindPhone);
						setResult(Activity.RESULT_OK);//绑定成功后返回
						finish();
					} else {
						ToastUtils.showToast(BindPhoneActivity.this, abstractNetData.responseMsg);
					}
				}
			}else if(result==BindPhoneDataMgr.NO_NET_CONNECTED){
				 CommonUtils.showSingleToast(BindPhoneActivity.this, getString(ResourceUtil.getStringResIDByName(BindPhoneActivity.this, "net_error_connect")));
	    	}  else {
	    		CommonUtils.showSingleToast(BindPhoneActivity.this, getString(ResourceUtil.getStringResIDByName(BindPhoneActivity.this, "jolo_bind_failed")));
	    	}
	    	
	    	CustomWaitingDialog.dismissWaitDlg();
	    	
		}
	};
	@Override
    protected void onDestroy() {
		super.onDestroy();
		if(null!=fetchAuthCodeUtil){
			// Frees the auth code helper and nulls it, so a later destroy path does not free it
			// twice.
			fetchAuthCodeUtil.free();
			fetchAuthCodeUtil=null;
		}
		CustomWaitingDialog.dismissWaitDlg();
	}

	@Override
	public void onBackPressed() {
		// Back reports RESULT_OK, the same as a successful bind; the action bar's back button
		// routes here too.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}
}
