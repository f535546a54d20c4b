/*
 * Lets the user request an SMS verification code, then counts down on the fetch button and fills
 * the code box from incoming SMS. fetchAuthCode checks the phone number, starts a 60-second
 * countdown and sends the request through FetchAuthCodeDataMgr. The result arrives in
 * dataCallback, which either ends the countdown or starts polling SMS. The views, activity,
 * countdown and SMS reader are static fields shared by every instance. One static Handler runs the
 * countdown ticks and SMS reads as messages. The constructor must run first; free() detaches most
 * of this state.
 */
package com.pelterel.account.ui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.sms.SMSContentObserver;
import com.pelterel.account.sms.SmsContent;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.FetchAuthCodeDataMgr;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;

/**
 *@Description 抓短信验证码
 */
public class FetchAuthCodeUtil {

    private final static int REFRESH_BTN=1;//刷新验证码按钮 
    private final static int READ_AUTHCODE_SMS_LOOP=2;//自动读取短信验证码 
    private final static int READ_AUTHCODE_SMS_ONCE=3;//读取短信验证码一次，在收到短信时
	/**
	 * These are static, so each new instance rebinds them for all instances and for the static
	 * handler.
	 */
	private static Button fetchBtn;
	private static EditText authCodeET;//验证码输入框
    private FetchAuthCodeDataMgr fetchAuthCodeDataMgr;
    private static String btnStr;//按钮默认显示字符串 
    private static String fetchingStr;
    private static SmsContent smsContent;
    /**
     * Seconds left before another code may be requested; 0 means idle, and fetchAuthCode sets it
     * to 60.
     */
    private static int secondsCount=0; //重新获取验证码计时 
    private static int invalidColor=0xFF636363;
    private static int validColor=0xFFFFFFFF;
    private static Activity activity;

	private static Handler handler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
            // A tick reposts itself about a second later and decrements while the count is above
            // 0. From 60 the label shows (59) down to (1), and then the default text. At 0 the
            // tick only redraws and the chain stops.
            if(REFRESH_BTN==msg.what){
            	if(secondsCount>0){
            		handler.sendEmptyMessageDelayed(REFRESH_BTN, 1010);
            		secondsCount--;
            	}
            	refreshBtn();
            }
            else if(READ_AUTHCODE_SMS_LOOP==msg.what){
            	readAuthCodeSms(true);
            }
            else if(READ_AUTHCODE_SMS_ONCE==msg.what){
            	readAuthCodeSms(false);
            }
		}
	};
      
	/**
	 * It binds the shared views, and sets each label string only while it is still null. It then
	 * draws the current button state and registers a listener that queues a one-shot SMS read when
	 * an SMS arrives.
	 */
	public FetchAuthCodeUtil(Activity ac,Button fetchAuthCodeBtn,EditText authCodeET) {
		fetchBtn=fetchAuthCodeBtn;
		activity=ac;
		ctx=activity.getApplicationContext();
		this.authCodeET=authCodeET;
		if(btnStr==null){
			btnStr=activity.getText(ResourceUtil.getStringResIDByName(activity,"jolo_fetchcode")).toString();
		}
		if(fetchingStr==null){
			fetchingStr=activity.getText(ResourceUtil.getStringResIDByName(activity,"jolo_fetching")).toString();
		}
		refreshBtn();
		
		smsContent=new SmsContent(activity);
		SMSContentObserver.setListener(new SMSContentObserver.SMSReceiverListener() {
			
			@Override
			public void onSmsReceiverListener() {
				//收到短信，读取验证码 
				 handler.sendEmptyMessage(READ_AUTHCODE_SMS_ONCE);
			}
		});

	}
	
    /**
     * 自动读取短信验证码 
     */
	private static void readAuthCodeSms(boolean isLoop){//start to read auth code
		if(activity==null||activity.isFinishing()||smsContent==null){
		    return ;	
		}
		// A code that is already entered is never overwritten; this is also how the polling loop
		// ends.
		if(!TextUtils.isEmpty(authCodeET.getText().toString())){
		    return ;	
		}
		
		String authCode=smsContent.getAuthCode(activity);
		// In loop mode an empty result polls again every 3.5 seconds. A one-shot read writes
		// whatever came back, even empty.
		if(TextUtils.isEmpty(authCode)&&isLoop){
		  handler.sendEmptyMessageDelayed(READ_AUTHCODE_SMS_LOOP,  3500);
		}
		else{
		  authCodeET.setText(authCode);	
		}
	}
	
	/**
	 * 刷新获取验证按钮
	 */
	protected static void refreshBtn() {
		if(fetchBtn!=null&&fetchBtn.isShown()){
			if(secondsCount==0){
			  fetchBtn.setText(btnStr);
			  fetchBtn.setTextColor(validColor);
			  fetchBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(activity,"jolo_green_bg"));
			}
			else{
			  fetchBtn.setText(fetchingStr+"("+secondsCount+")");
			  fetchBtn.setTextColor(invalidColor);
			  fetchBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(activity,"jolo_grey_bg"));
			}
		}
	}
	
	/**
	 * 获取验证码
	 */
	public void fetchAuthCode(int type,String phone){
		// While a countdown runs, a new request only shows a wait toast.
		if(secondsCount!=0){
			ToastUtils.showToast(ctx,ResourceUtil.getStringResIDByName(ctx,"jolo_pls_wait"));
        	return;
        }
		
		// Only the length is checked: any 11-character string passes.
		if(TextUtils.isEmpty(phone)||phone.length()!=11){ //请输入手机号
        	ToastUtils.showToast(ctx,ResourceUtil.getStringResIDByName(ctx,"jolo_input_phone"));
        	return;
        }
        handler.sendEmptyMessageDelayed(REFRESH_BTN, 1100);    

		secondsCount=60;
        if(fetchAuthCodeDataMgr==null){
         fetchAuthCodeDataMgr=new FetchAuthCodeDataMgr(dataCallback);
        }

        fetchAuthCodeDataMgr.FetchAuthCode(type,phone);
        ToastUtils.showToast(ctx,ResourceUtil.getStringResIDByName(ctx,"jolo_waiting_sms"));
     		
	}
	
	private DataManagerCallBack dataCallback=new DataManagerCallBack(){

		@Override
		public void onBack(int what, int arg1, int arg2, Object object) {
			if(what==100){ //返回验证码
				if(object!=null){
				 AbstractNetData data=(AbstractNetData) object;
				 // A non-200 code shows the server message and zeroes the count, so the next tick
				 // restores the button and a retry is allowed at once. With a 200 code, SMS
				 // polling starts after 15 seconds. A null object leaves the countdown running.
				 if(data.reponseCode!=200){
					 ToastUtils.showToast(ctx,data.responseMsg);
					 secondsCount=0;
				 }
				 else{
					 ToastUtils.showToast(ctx,ResourceUtil.getStringResIDByName(ctx,"jolo_get_auth_code_suc"));
                     handler.sendEmptyMessageDelayed(READ_AUTHCODE_SMS_LOOP, 15000);
				 }
				}
			}
			else{ //请求失败
			  ToastUtils.showToast(ctx,ResourceUtil.getStringResIDByName(ctx,"jolo_get_auth_code_failed"));
			  secondsCount=0;
			}
		}
	};
	
	private Context ctx;
	
	/**
	 * Clears the activity, input, label and reader, and removes the SMS listener, so queued reads
	 * return early; fetchBtn, fetchingStr and the countdown stay as they were.
	 */
	public void free(){
        activity=null;	
        authCodeET=null;
		btnStr=null;
		smsContent=null;
		SMSContentObserver.setListener(null);
	}

}
