/*
 * Runs an automatic login screen for the last remembered account. On create it replays that
 * account's login through LoginDataManager, fills the logo and customer contact views from
 * CommonPreferences, and checks for installed packages that decide whether the promo image is
 * shown. A successful reply goes from uiCallBack to onSuccess and then loginDone, which chains the
 * phone-binding, real-name and anti-addiction dialogs. Those dialogs report back through
 * getBindPhoneData, getVerrifiedData and getAdvertData, which carry the flow on to
 * setActivityResult and the optional advert. Failed or missing logins go to LoginActivity with
 * request code 103, and onActivityResult forwards an OK result and finishes; curLoginData and
 * advInfo carry state between these steps.
 */
package com.tordarex.home.activity;

import static com.pelterel.account.util.ResourceUtil.getDrawableResIDByName;
import static com.pelterel.account.util.ResourceUtil.getIdResIDByName;
import static com.pelterel.account.util.ResourceUtil.getLayoutResIDByName;
import static com.pelterel.account.util.ResourceUtil.getStringResIDByName;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelterel.account.JoloAccount;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.activity.UserAuthActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.WebGameAd;
import com.pelterel.account.net.beans.req.SdkAd;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.ui.datamgr.JLSDKParamsDataMgr;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.pelterel.account.ui.dialog.AdvertDialogFragment;
import com.pelterel.account.ui.dialog.AntiAddictionDialog;
import com.pelterel.account.ui.dialog.BindPhoneDialogFragment;
import com.pelterel.account.ui.dialog.ConfirmDlg;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.ui.dialog.JoloAdvDlg;
import com.pelterel.account.ui.dialog.JoloFloatViewManagerDialog;
import com.pelterel.account.ui.dialog.VerifiedDialogFragment;
import com.pelterel.account.util.DataStoreUtils;
import com.pelterel.account.util.DateUtils;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ToastUtils;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.sdk.TordaRex;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.lang.reflect.Field;

/**
 * Implements the three dialog listener interfaces so that the bind-phone, verification and advert
 * fragments can call back into this activity and move the post-login chain forward.
 */
public class BeforeLoginActivity extends Activity implements BindPhoneDialogFragment.BindPhone_Listener,
        VerifiedDialogFragment.Verified_Listener, AdvertDialogFragment.Advert_Listener {

    /**
     * Created lazily by doLogin and reused on later calls, so every retry reports through the same
     * uiCallBack.
     */
    private LoginDataManager loginDataManager;
    /**
     * Set only when doLogin reaches the auto-login step, and passed to updateCurUserInfo
     * afterwards; it stays null if no remembered password was used.
     */
    private String loginName;
    /**
     * Set by loginDone after a successful reply and read by the dialog callbacks and
     * onActivityResult; it is null until then, which is why those callbacks check it first.
     */
    private LoginData curLoginData;
    private VerifiedDialogFragment verifiedDialogFragment;
    private BindPhoneDialogFragment bindPhoneDialogFragment;
    private AdvertDialogFragment advertDialogFragment;
    private String customerPhone;
    public static final String DIRECT_REGISTER = "direct_register";
    private ConfirmDlg realNameDlg;
    private AntiAddictionDialog antiAddictionDialog;
    /**
     * Message what value sent 100 ms after onCreate so that advHandler loads the advert info.
     */
    private static final int FROM_ADV = 0;
    /**
     * Key under which DataStoreUtils stores the choice not to show the binding prompt again.
     */
    protected static final String BIND_PHONE_NOT_TIP_AGAIN = "not_bind_again";
    //客户具体资料
    private static int contact_type_qq = 1;
    private static int contact_type_wechat = 2;
    private TextView joloAutoLoginAccountTv;
    public static final String FROM_FLAG_OPTION = "from";
    /**
     * 广告图片相关
     */
    private ImageView loginAdvIv;
    private ConfirmDlg bindPhoneDlg;

    private TicketUsableMgr ticketUsableMgr;

    /**
     * Static, so it is shared by every instance of this activity; onDestroy clears it and
     * setLoginActivityFlag is the only setter.
     */
    private static boolean isCreated = false;
    private boolean isLoginSuccess = false;//是否登录成功

    private boolean isShowADV = false;//是否显示广告
    private boolean isShowBindingPhoneTip = false;//是否显示绑定电话的提示
    private boolean isShowRealName = false;//是否显示实名确定提示框

    /**
     * Filled by getADV; when it is non-null after login, the advert dialog is shown instead of
     * only the success toast.
     */
    private WebGameAd advInfo;
    private JoloFloatViewManagerDialog joloFloatViewManagerDialog;
    private JoloAdvDlg advDlg;
    /**
     * True when one of the probed packages is installed, in which case onResume hides the promo
     * image; pkg holds the first match.
     */
    private boolean gamecenter;
    private String pkg;
    /**
     * Request code for the overlay-permission settings screen, handled first in the non-OK branch
     * of onActivityResult.
     */
    private static int FLOAT_PERMISSION = 10;

    /**
     * Raises the shared created flag; it stays raised until any instance reaches onDestroy.
     */
    public static void setLoginActivityFlag(){
        isCreated = true;
    }

    /**
     * Reports the shared flag set by setLoginActivityFlag and cleared in onDestroy.
     */
    public static boolean hasCreateLoginActivity(){
        return isCreated;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("BeforeLoginActivity","onCreate");
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResIDByName(this, "jolo_activity_auto_login"));
        // doLogin starts the async login and its waiting dialog first; initAutoLoginTV then either
        // shows the remembered name or opens LoginActivity when no remembered password exists.
        doLogin();
        initAutoLoginTV();

        ImageView logo_iv = findViewById(getIdResIDByName(this, "logo_iv"));
        String logoUrl = (String) CommonPreferences.getData(BeforeLoginActivity.this, JoloPay.SP_CP_FILE_NAME, "SP_CP_LOGO_URL_KEY", "");
        int defaut_logo = getDrawableResIDByName(this,"jolo_login_logo");

        // If the stored logo URL cannot be loaded, Glide shows the bundled jolo_login_logo
        // drawable instead.
        Glide.with(this).load(logoUrl).error(defaut_logo).into(logo_iv);

        TextView customer_phone_tv = findViewById(getIdResIDByName(this, "customer_phone_tv"));
        TextView customer_qq_tv = findViewById(getIdResIDByName(this, "customer_qq_tv"));

        String localphone = getString(getStringResIDByName(this, "jolo_tel_phone"));
        String localQQ = getString(getStringResIDByName(this, "jolo_tel_qq"));

        // Values saved in the contact config override the bundled string resources; for WeChat the
        // literal "wechat" is the default and works as a marker that nothing was stored.
        String phone = (String) CommonPreferences.getData(BeforeLoginActivity.this, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_PHONE_KEY", localphone);
        String qq = (String) CommonPreferences.getData(BeforeLoginActivity.this, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_QQ_KEY", localQQ);
        String wechat = (String) CommonPreferences.getData(BeforeLoginActivity.this, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_WECAHT_KEY", "wechat");

        customer_phone_tv.setText(getString(getStringResIDByName(this, "jolo_customer_tele"), phone));

        int contact_type = (Integer) CommonPreferences.getData(BeforeLoginActivity.this, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_CONTACT_TYPE_KEY", contact_type_qq);

        // Example: with contact type 2 and a stored WeChat id "abc", the WeChat line is shown;
        // with type 2 but only the "wechat" default, the QQ line is shown instead.
        if(contact_type == contact_type_wechat && !"wechat".equals(wechat)){
            customer_qq_tv.setText(getString(getStringResIDByName(this, "jolo_customer_wechat"), wechat));
        }else{
            customer_qq_tv.setText(getString(getStringResIDByName(this, "jolo_customer_qq"), qq));
        }

        // Stores the formatted label text, not the bare number; doCallCustomerPhone strips the
        // prefix before dialling.
        customerPhone = customer_phone_tv.getText().toString().trim();
        // Loading the advert is posted with a 100 ms delay rather than run inline, so it reaches
        // getADV through advHandler.
        advHandler.sendEmptyMessageDelayed(FROM_ADV, 100);

        loginAdvIv = (ImageView)findViewById(getIdResIDByName(this, "before_login_adv_iv"));
        gamecenter = true;
        // Packages are checked in this order and the first installed one wins; if none is found,
        // gamecenter is set back to false.
        if(JoloAccoutUtil.isAppExist(this,"com.socogame.ppc")){
            pkg = "com.socogame.ppc";
        } else  if(JoloAccoutUtil.isAppExist(this,"com.socogame.ppc1")){
            pkg = "com.socogame.ppc1";
        } else  if(JoloAccoutUtil.isAppExist(this,"com.prinorio.gamecenter")){
            pkg = "com.prinorio.gamecenter";
        } else if(JoloAccoutUtil.isAppExist(this,"com.prinorio.dixintong.gz")){
            pkg = "com.prinorio.dixintong.gz";
        }else {
            gamecenter=false;
        }

        // Uses the same remembered-password test as doLogin, so the overlay prompt appears only
        // when an auto-login is attempted.
        JoloAccount account = JoloAccoutUtil.getLastLoginAccount();
        if (account != null && account.getUser() != null && account.isRememberPWD()) {
            initFloatPermission();
        }
    }

    /**
     * If there is a remembered account with a user and a saved password, shows its user name;
     * otherwise it goes straight to doChangeAccount to open the full login screen.
     */
    private void initAutoLoginTV() {
        JoloAccount account = JoloAccoutUtil.getLastLoginAccount();
        if (account != null && account.getUser() != null && account.isRememberPWD()) {
            joloAutoLoginAccountTv = (TextView) findViewById(getIdResIDByName(this, "jolo_auto_login_account_tv"));
            joloAutoLoginAccountTv.setText(JoloAccoutUtil.getLastLoginAccount().getUser().userName);

        } else {
            doChangeAccount();
        }
    }

    /**
     * An empty session id means no login has completed yet, so it shows a toast and retries
     * doLogin; otherwise it closes and returns to the caller.
     */
    public void enterGame(View view) {
        String sid = JoloAccoutUtil.getSessionId();
        if (TextUtils.isEmpty(sid)) {
            CommonUtils.showSingleToast(this, getStringResIDByName(BeforeLoginActivity.this, "jolo_please_login_success_first"));
            doLogin();
        } else {
            finish();
        }
    }

    /**
     * Exits early in three cases: with no saved account it hands off to TordaRex.login; with an
     * account but no user, or with no remembered password, it does nothing.
     */
    private void doLogin() {
        final JoloAccount joloAccount = JoloAccoutUtil.getLastLoginAccount();
        if (joloAccount == null) {
            TordaRex.login(this);
            return;
        }
        final UserBean user = joloAccount.getUser();
        if (user == null) {
            return;
        }

        //未记住密码时不自动登录
        if (!joloAccount.isRememberPWD()) {
            return;
        }

        //自动登录
        this.loginName = user.userName;
        if (loginDataManager == null) {
            loginDataManager = new LoginDataManager(uiCallBack);
        }
        // The request is asynchronous and its reply arrives in uiCallBack. The waiting dialog
        // shown next is dismissed there whatever the outcome.
        loginDataManager.doRememberPwdLogin(joloAccount.getLoginStr(), user.password);
        CustomWaitingDialog.showWaitDlg(this);
    }

    /**
     * Dispatches on the message what value: FROM_ADV loads the advert info and 200 closes the
     * activity.
     */
    private Handler advHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FROM_ADV) {
                getADV();
            } else if (200 == msg.what) {
                finish();
            }
        }
    };

    /**
     * out_code 100 carries a LoginData and goes to onSuccess, 110 goes to onFailed, and other
     * codes are ignored; the waiting dialog is dismissed in every case.
     */
    private DataManagerCallBack uiCallBack = new DataManagerCallBack() {
        @Override
        public void onBack(int out_code, int in_code, int flag, Object data) {
            switch (out_code) {
                case 100:
                    onSuccess((LoginData) data);
                    break;
                case 110:
                    onFailed();
                    break;
                default:
                    break;
            }
            CustomWaitingDialog.dismissWaitDlg();
        }
    };

    /**
     * A response code of 200 with a user saves the user, starts FloatBallService and continues in
     * loginDone. A 200 without a user shows the password toast and opens LoginActivity after one
     * second. Two specific codes show the name or password toast only, and any other code does
     * nothing.
     */
    public void onSuccess(LoginData loginData) {
        switch (loginData.reponseCode) {
            case 200:
                if (loginData.user != null) {
                    JoloAccoutUtil.updateCurUserInfo(loginData.user, 0, loginName);
                    Intent startIntent = new Intent(BeforeLoginActivity.this, FloatBallService.class);
                    startService(startIntent);
                    loginDone(loginData);

                } else {
                    handler.postDelayed(goNextUiRunnable, 1000);
                    CommonUtils.showSingleToast(this, getStringResIDByName(this, "jolo_login_toast_pwd_error"));
                }
                break;
            case 90030002:
                ToastUtils.showToast(this, getStringResIDByName(this, "jolo_login_toast_uname_error"));
                break;
            case 90030004:
                ToastUtils.showToast(this, getStringResIDByName(this, "jolo_login_toast_pwd_error"));
                break;
            default:
                break;
        }
    }

    private void loginDone(LoginData loginData){

        // Stores the usable coupon total in the SaveDataBeanMgr singleton, but only when out_code
        // is 100 and the data is a net data object.
        DataManagerCallBack getTicketCallBack = new DataManagerCallBack() {
            @Override
            public void onBack(int out_code, int in_code, int flag, Object data) {
                switch (out_code) {
                    case 100:
                        if (data instanceof AbstractNetData) {
                            CouponNumberData couponNumberData = (CouponNumberData) data;
                            SaveDataBeanMgr.getInstance().mAbleTicketTotal = couponNumberData.totalNumber;
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Created once and reused; a new coupon count request is sent on every successful login.
        if (ticketUsableMgr == null) {
            ticketUsableMgr = new TicketUsableMgr(getTicketCallBack);
        }
        ticketUsableMgr.request();

        isLoginSuccess = true;

        UserBean user = loginData.user;
        curLoginData = loginData;

        Log.e("beforeActivity","bindphone=="+user.bindphone+"--realnameType=="+user.realnameType);

        //读取本地保存的绑定手机提示的选项
        DataStoreUtils.readLocalInfo(this, BIND_PHONE_NOT_TIP_AGAIN);
        // The order of checks matters: an account with no bound phone sees the bind dialog first,
        // and the real-name checks then run from getBindPhoneData once that dialog reports back.
        if(TextUtils.isEmpty(user.bindphone)){
            //登录时候无手机号绑定，提示绑定手机号
            bindPhoneDialogFragment = new BindPhoneDialogFragment();
            initBindPhone();
        }else{
            // Verification is needed only when realnameType is 2 or 3 and authenRequired is 1.
            // Type 2 first shows a rejection notice, and the verification fragment opens after it.
            if(((3==user.realnameType) || (2==user.realnameType)) && (1 == user.authenRequired)){
                //有绑定电话，判断是否实名
                verifiedDialogFragment = new VerifiedDialogFragment();

                if(2==user.realnameType){//审核不通过
                    antiAddictionDialog = new AntiAddictionDialog(this);
                    View.OnClickListener confirmDlgListener = new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // Whichever button is tapped, the notice is dismissed and the
                            // verification fragment is opened.
                            String tag = (String) v.getTag();
                            if(("我知道了").equals(tag)){
                                antiAddictionDialog.dismissConfirmDlg();
                                verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                            }else{
                                antiAddictionDialog.dismissConfirmDlg();
                                verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                            }
                        }
                    };
                    String contentStr = "您的实名信息审核不通过，请重新正确填写实名信息！如有疑问请联系客服。";
                    antiAddictionDialog.showConfirmDlg(contentStr, "我知道了", null, confirmDlgListener);
                }else{
                    verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                }

            }else{
                //不需要实名
                isBindPhoneAndAdult(loginData);
            }
        }
    }

    /**
     * 判断绑定手机号和实名后是否弹出未成年提示
     */
    private void isBindPhoneAndAdult(LoginData loginData){

        // Works out the age from the user's stored birthday; this check runs after phone binding
        // and real-name handling.
        int ageByBirth = DateUtils.getAgeByBirth(JoloDateUtils.getDate(loginData.user.birthday));
        Log.e("birthday","birthday=="+loginData.user.birthday+"--age=="+ageByBirth+"--time=="+curLoginData.user.timeLimit);

        // Example: age 20 always passes; age 16 with timeLimit 0 passes; age 16 with timeLimit 1
        // shows the anti-addiction notice and no result is set.
        if(ageByBirth >= 18 || curLoginData.user.timeLimit != 1){

            // Both branches report the login result to the caller; the advert dialog is added only
            // when getADV has already loaded advInfo.
            if(advInfo!=null){
                JoloAccoutUtil.setActivityResult(this, loginData.user, loginData.gameSignature, loginData.gameSignatureInfo);
                initAdvert();
            }else{
                JoloAccoutUtil.setActivityResult(this, loginData.user, loginData.gameSignature, loginData.gameSignatureInfo);
                loginSucessFinish();
            }

        }else{
            // The button tagged with the confirm text only dismisses the notice and leaves the
            // user on this screen; any other tag opens the verification fragment.
            antiAddictionDialog = new AntiAddictionDialog(this);
            View.OnClickListener confirmDlgListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    if(("我知道了").equals(tag)){
                        antiAddictionDialog.dismissConfirmDlg();
                    }else{
                        antiAddictionDialog.dismissConfirmDlg();
                        verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                    }
                }
            };
            String str = "根据国家政策要求，未成年人需要进行防沉迷保护。您的帐号已触发防沉迷保护！如有疑问请联系客服。";
            // An oversea value of 2 replaces the minor-protection text with the identity-document
            // message.
            if(loginData.user.oversea == 2){//海外账号
                str = "根据国家政策要求，该游戏需要使用中国居民身份证件信息实名认证。您的帐号实名认证信息不符合，请联系客服！";
            }
            antiAddictionDialog.showConfirmDlg(str, "我知道了", null, confirmDlgListener);
        }

    }

    /**
     * Keeps any advInfo loaded earlier when the data manager has no web game advert.
     */
    private void getADV() {
        SdkAdvInfo sdkAdvInfo = JLSDKAdvInfoDataMgr.getGameAdv();
        if (sdkAdvInfo != null && sdkAdvInfo.getWebGameAd() != null) {
            advInfo = sdkAdvInfo.getWebGameAd();
        }
    }

    /**
     * 显示实名提示信息
     *
     * @param userName
     * @param loginData
     */
    private void showRealNameTip(final String userName, final LoginData loginData) {

        // The tag of the tapped button is compared with the "verify now" text. A match opens
        // UserAuthActivity with request code 103; any other button reports the login result, saves
        // the not-again flag, and shows the success toast.
        final String realNameNowStr = getString(getStringResIDByName(this, "jolo_realname_now"));
        String bindNextStr = getString(getStringResIDByName(this, "jolo_bind_next"));

        String msg = getString(getStringResIDByName(this, "jolo_realname_login_tip"));

        View.OnClickListener confirmDlgListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                if (realNameNowStr != null && realNameNowStr.equals(tag)) {
                    Intent loginIntent = new Intent(BeforeLoginActivity.this, UserAuthActivity.class);
                    loginIntent.putExtra("AUTH_USERNAME_KEY", userName);
                    startActivityForResult(loginIntent, 103);
                    realNameDlg.dismissConfirmDlg();
                } else {
                    JoloAccoutUtil.setActivityResult(BeforeLoginActivity.this, loginData.user,
                            loginData.gameSignature, loginData.gameSignatureInfo);
                    //保存不在提示到本地
                    DataStoreUtils.saveLocalInfo(BeforeLoginActivity.this, BIND_PHONE_NOT_TIP_AGAIN, "true");
                    realNameDlg.dismissConfirmDlg();
                    loginSucessFinish();
                }
            }
        };

        realNameDlg = new ConfirmDlg(this);
        realNameDlg.showConfirmDlg(msg, realNameNowStr, bindNextStr, confirmDlgListener);
    }

    /**
     * Shows the success toast and nothing else; the activity stays open until onActivityResult or
     * enterGame calls finish.
     */
    private void loginSucessFinish() {
        CommonUtils.showSingleToast(this, getStringResIDByName(this, "jolo_login_toast_success"));
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Parses the stored login advert each time the activity resumes, so changes to the stored
        // value take effect on the next resume.
        SdkAd sdkAd = SdkAd.toSdkAd(DataStoreUtils.readLocalInfo(BeforeLoginActivity.this, "login_adv"));

        // Visibility rules: when gamecenter is true the image is gone; when the validity value is
        // null or 1 it is visible; when it is 2 it is invisible; any other value leaves it
        // unchanged.
        if (gamecenter) {
            loginAdvIv.setVisibility(View.GONE);
        } else {
            if (sdkAd.getSdkAdValid() == null) {
                loginAdvIv.setVisibility(View.VISIBLE);
            } else if (sdkAd.getSdkAdValid() == 1) {
                loginAdvIv.setVisibility(View.VISIBLE);
                Glide.with(BeforeLoginActivity.this).load("").into(loginAdvIv);
            } else if (sdkAd.getSdkAdValid() == 2) {
                loginAdvIv.setVisibility(View.INVISIBLE);
            }
        }

        // Opens the stored download URL with ACTION_VIEW when it is not empty, and otherwise opens
        // a fixed service page.
        loginAdvIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(sdkAd.getSdkAdDownloadUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(sdkAd.getSdkAdDownloadUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://service.gamecenter.example/page?id=gc");
                    intent.setData(content_url);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void onPause() {
        // Cancels a pending LoginActivity launch queued by onFailed or onSuccess, so it cannot
        // fire while this activity is paused.
        handler.removeCallbacks(goNextUiRunnable);
        super.onPause();
    }

    /**
     * Shows the network error toast, then opens LoginActivity after a one-second delay that
     * onPause can cancel.
     */
    private void onFailed() {
        handler.postDelayed(goNextUiRunnable, 1000);
        CommonUtils.showSingleToast(this, getStringResIDByName(this, "jolo_toast_net_error"));
    }

    /**
     * Created during activity construction, so it posts to the main thread's Looper.
     */
    private Handler handler = new Handler();
    /**
     * Starts LoginActivity with request code 103 but without the from flag that doChangeAccount
     * adds.
     */
    private Runnable goNextUiRunnable = new Runnable() {
        @Override
        public void run() {
            Intent loginIntent = new Intent(BeforeLoginActivity.this, LoginActivity.class);
            startActivityForResult(loginIntent, 103);
        }
    };

    public void changeAccount(View view) {

        //切换账号
        doChangeAccount();

    }

    /**
     * LoginActivity's static flag stops repeated taps from stacking several login screens; the
     * flag is raised only after the start call.
     */
    public void doChangeAccount() {

        if(LoginActivity.hasCreateLoginActivity()){
            return;
        }

        Intent loginIntent = new Intent(BeforeLoginActivity.this, LoginActivity.class);
        loginIntent.putExtra(FROM_FLAG_OPTION, true);
        startActivityForResult(loginIntent, 103);
        LoginActivity.setLoginActivityFlag();
    }

    /**
     * 初始化登陆后的广告设置
     */
    public void initAdvert(){

        // Does nothing when no advert was loaded; this lets getVerrifiedData call it on every path
        // without checking first.
        if(advInfo==null){
            return;
        }

        Log.e("advertDialogFragment","类型"+advInfo.getAdType());
        advertDialogFragment = new AdvertDialogFragment();
        // Passes the advert fields as fragment arguments, so they are kept if the fragment is
        // recreated.
        Bundle b = new Bundle();
        b.putInt("advert_type", advInfo.getAdType());
        b.putString("bakground_img", advInfo.getAdImgUrl());//图片
        b.putString("advert_title", advInfo.getAdTitle());
        b.putString("advert_content", advInfo.getAdContent());
        b.putInt("advert_wap_type", advInfo.getAdLinkType());//链接
        b.putString("advert_wap_link", advInfo.getAdLinkUrl());
        advertDialogFragment.setArguments(b);
        advertDialogFragment.show(getFragmentManager(), "AdvertDialogFragment");

    }

    /**绑定手机号*/
    public void initBindPhone(){
        // With no saved account it retries doLogin with a toast. An account with flag 4 or a
        // mobile login string is treated as already bound and only gets a toast.
        JoloAccount joloAccount = JoloAccoutUtil.getLastLoginAccount();
        if (joloAccount == null) {
            doLogin();
            CommonUtils.showSingleToast(BeforeLoginActivity.this, getStringResIDByName(BeforeLoginActivity.this, "jolo_please_login_success_first"));
            return;
        }
        if ((joloAccount.getFlag() == 4) || JoloAccoutUtil.isMobileAccount(joloAccount.getLoginStr())) {
            CommonUtils.showSingleToast(BeforeLoginActivity.this, getStringResIDByName(BeforeLoginActivity.this, "jolo_has_bind_phone"));
            return;
        }
        // Refreshes the current user from the saved account before reading getCurUser, so the
        // bindphone check sees the saved data.
        JoloAccoutUtil.updateCurUserInfo(joloAccount.getUser(), 0, loginName);
        UserBean user = JoloAccoutUtil.getCurUser();
        if ((user.bindphone != null) && !TextUtils.isEmpty(user.bindphone)) {
            CommonUtils.showSingleToast(BeforeLoginActivity.this, "" + getText(getStringResIDByName(BeforeLoginActivity.this, "cur_phone_has_bind")));
            return;
        } else {
            // Relies on loginDone having created bindPhoneDialogFragment before this call.
            bindPhoneDialogFragment.show(getFragmentManager(), "BindPhoneDialogFragment");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from request code 102 or 103 is forwarded as this activity's result and
        // closes it before any other check runs.
        if((103==requestCode || 102==requestCode) && resultCode == RESULT_OK){

            setResult(RESULT_OK, data);
            finish();


        }else{

            // The result code does not matter here. The service is started when a session id
            // exists, and started again if overlay drawing is now allowed.
            if(requestCode==FLOAT_PERMISSION){
                Log.e("blogin", "BrequestCode");
                if(JoloAccoutUtil.getSessionId()!=null){
                    Log.e("blogin", "login_success");
                    Intent startIntent = new Intent(BeforeLoginActivity.this, FloatBallService.class);
                    startService(startIntent);
                }

                // This request code comes only from initFloatPermission, which checks for SDK 23
                // or later, so canDrawOverlays is available here.
                if (!Settings.canDrawOverlays(BeforeLoginActivity.this)) {
                    Log.e("blogin", "SettingsNO");
                } else {
                    Log.e("blogin", "SettingsYES");
                    if(JoloAccoutUtil.getSessionId()!=null){
                        Log.e("blogin", "login_success");
                        Intent startIntent = new Intent(BeforeLoginActivity.this, FloatBallService.class);
                        startService(startIntent);
                    }
                }
                return;
            }

            if(resultCode == RESULT_OK){

                // Other OK request codes pass their data on unchanged and then reach the finish
                // call below.
                if(100 == requestCode){
                    setResult(RESULT_OK, data);
                } else if (103 == requestCode) {
                    if (data != null) {
                        // When the extra is missing, the auth type defaults to 3 and is handled
                        // like any type other than 1.
                        int authType = data.getIntExtra(UserAuthActivity.USER_AUTH_TYPE, 3);
                        if (authType == 1) {//实名认证提交成功
                            ToastUtils.showToast(this, "实名认证成功，请重新登录！");
                        } else {
                            JoloAccoutUtil.setActivityResult(this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
                            finish();
                        }
                    }
                    TordaRex.login(this);

                    Log.e("before","回调了");

                }

                // Every OK result that reaches this point closes the activity.
                finish();

            }else{//点击取消，直接返回结果

                // A cancelled login screen still reports the last successful login, if there was
                // one, before closing.
                if(103 == requestCode){

                    if(curLoginData!=null){
                        JoloAccoutUtil.setActivityResult(this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
                    }

                    finish();
                }else if(103 == requestCode){
                    JoloAccoutUtil.updateCurUserInfo(null, 0, null);
                    setResult(RESULT_OK, data);
                    finish();
                }

            }

        }

    }

    public void doCallCustomerPhone(View view) {
        // Keeps only the text after the first colon. Example: "Tel:12345" gives indexOf 3, so
        // substring(4) returns "12345"; with no colon, indexOf returns -1 and the whole text is
        // used.
        CommonUtils.doCallPhone(customerPhone.substring(customerPhone.indexOf(":") + 1), this);
    }

    /**
     * Builds a JoloAdvDlg from the game advert and the game's QQ; only the button tagged with the
     * cancel text dismisses it.
     */
    private void showADV() {
        SdkAdvInfo sdkAdvInfo = JLSDKAdvInfoDataMgr.getGameAdv();
        if (sdkAdvInfo != null && sdkAdvInfo.getWebGameAd() != null) {

            WebGameAd webGameAd = sdkAdvInfo.getWebGameAd();
            if(webGameAd == null){
                return;
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    if (("取消").equals(tag)) {
                        advDlg.dismissConfirmDlg();
                    }
                }
            };
            advDlg = new JoloAdvDlg(this);
            advDlg.showAdvDlg(webGameAd.getAdTitle(), webGameAd.getAdContent(),
                    JLSDKParamsDataMgr.getGameQQ(), "取消",  listener);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the waiting dialog so it does not outlive the activity, and clears the shared
        // created flag.
        CustomWaitingDialog.dismissWaitDlg();
        isCreated = false;
    }
    private void initFloatPermission(){
        // Example: the default stored time of 0 makes the interval equal to the current time, so
        // the prompt is expired. A time stored two hours ago gives 7,200,000 ms, which is below
        // 86,400,000, so it is not expired.
        Long mPermissionLastTime = (Long)CommonPreferences.getData(this,JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY,0L);
        long interval = System.currentTimeMillis()-mPermissionLastTime;
        boolean mPermissionExpired =  interval >= 24* 60 * 60 * 1000;
        // Overlay permission is granted at runtime only from SDK 23, and the prompt is shown at
        // most once in 24 hours.
        if(Build.VERSION.SDK_INT >= 23 && mPermissionExpired){
            // 先判断用户是否已经开启, 没有开启再弹框引导开启权限
            if (!Settings.canDrawOverlays(this)) {
                joloFloatViewManagerDialog = new JoloFloatViewManagerDialog(this);
                View.OnClickListener confirmDlgListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = (String) v.getTag();
                        if(("确定").equals(tag)){
                            // 打开悬浮窗授权页面，失败时提示用户手动设置
                            try {

                                Class<?> clazz = Settings.class;
                                // Reads the Settings action constant by name; any failure while
                                // building or starting the intent shows the manual-setup toast.
                                Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

                                Intent intent = new Intent(field.get(null).toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                Uri uri = Uri.parse("package:" + getPackageName());
                                intent.setData(uri);
                                // The settings screen returns to onActivityResult with
                                // FLOAT_PERMISSION, which then starts FloatBallService if a
                                // session exists.
                                startActivityForResult(intent, FLOAT_PERMISSION);

                            } catch (Exception e) {
                                Toast.makeText(BeforeLoginActivity.this, "进入悬浮窗设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
                            }
                        }
                        // The dialog is dismissed whichever button is tapped.
                        joloFloatViewManagerDialog.dismissConfirmDlg();
                    }
                };

                joloFloatViewManagerDialog.showUpdateDialog("取消","", null,null,"确定", confirmDlgListener);

            }
        }
        // The timestamp is saved whenever the interval has expired, even if the permission is
        // already granted, so the next check waits another 24 hours.
        if(mPermissionExpired){
            CommonPreferences.saveData(this,JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY,System.currentTimeMillis());
        }
    }

    // 绑定手机号回调
    @Override
    public void getBindPhoneData(int status, String phone) {

        // Status 0 or 1 repeats loginDone's real-name check against curLoginData. Any other status
        // goes straight to isBindPhoneAndAdult, which needs curLoginData to be set.
        if(status == 0 || status == 1){//确定&取消进入下一步
            if(curLoginData == null){
                return;
            }
            if(((3==curLoginData.user.realnameType) || (2==curLoginData.user.realnameType)) && (1 == curLoginData.user.authenRequired)){
                verifiedDialogFragment = new VerifiedDialogFragment();

                if(2==curLoginData.user.realnameType){//审核不通过
                    antiAddictionDialog = new AntiAddictionDialog(this);
                    View.OnClickListener confirmDlgListener = new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            String tag = (String) v.getTag();
                            if(("我知道了").equals(tag)){
                                antiAddictionDialog.dismissConfirmDlg();
                                verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                            }else{
                                antiAddictionDialog.dismissConfirmDlg();
                                verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                            }
                        }
                    };
                    String contentStr = "您的实名信息审核不通过，请重新正确填写实名信息！如有疑问请联系客服。";
                    antiAddictionDialog.showConfirmDlg(contentStr, "我知道了", null, confirmDlgListener);
                }else{
                    verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                }

            }else{
                //不需要实名
                isBindPhoneAndAdult(curLoginData);
            }

        }else{
            isBindPhoneAndAdult(curLoginData);
        }

    }

    // 实名认证回调
    @Override
    public void getVerrifiedData(int status, String timeLimit, int oversea) {

        // Status 1 updates the cached user and repeats the age check. Status -1 reopens the login
        // screen through doChangeAccount. Any other status reports the result and tries the
        // advert.
        if(status == 1){ //提交成功
            if(curLoginData == null){
                return;
            }

            //防沉迷判断
            curLoginData.user.setRealnameType(status);
            // The timeLimit argument is treated as the birth date string: it is stored as the
            // birthday and parsed for the age check.
            curLoginData.user.setBirthday(timeLimit);
            curLoginData.user.setOversea(oversea);

            if(timeLimit != null){
                //防沉迷判断
                int ageByBirth = DateUtils.getAgeByBirth(JoloDateUtils.getDate(timeLimit));

                // Compares the new age with the user's existing timeLimit flag. A minor whose flag
                // is 1 gets the notice, and no result is set.
                if(ageByBirth < 18 && curLoginData.user.timeLimit == 1){
                    antiAddictionDialog = new AntiAddictionDialog(this);
                    View.OnClickListener confirmDlgListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = (String) v.getTag();
                            if(("我知道了").equals(tag)){
                                antiAddictionDialog.dismissConfirmDlg();
                            }else{
                                antiAddictionDialog.dismissConfirmDlg();
                                verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
                            }
                        }
                    };
                    String str = "根据国家政策要求，未成年人需要进行防沉迷保护。您的帐号已触发防沉迷保护！如有疑问请联系客服。";
                    antiAddictionDialog.showConfirmDlg(str, "我知道了", null, confirmDlgListener);
                }else{

                    if(curLoginData!=null){
                        JoloAccoutUtil.setActivityResult(this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
                    }

                    initAdvert();

                }

            }else{

                if(curLoginData!=null){
                    JoloAccoutUtil.setActivityResult(this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
                }

                initAdvert();
            }

        }else if(status == -1){
            //切换账号
            doChangeAccount();

        }else{ // 跳过

            // When the check is skipped, the result is still reported and the advert is shown if
            // one was loaded.
            if(curLoginData!=null){
                JoloAccoutUtil.setActivityResult(this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
            }

            initAdvert();
        }

    }

    // 广告点击事件回调
    @Override
    public void getAdvertData(int status, String url) {
        // Status 0 closes the advert and shows the success toast, 1 opens the coupon center, 2
        // opens the WAP page with the given URL, and other values are ignored.
        if(status == 0){ // 已知晓
            if(advertDialogFragment != null){
                advertDialogFragment.dismiss();
            }
            loginSucessFinish();
        }else if(status == 1){ // 点击跳转优惠券中心
            Intent ticketIntent = new Intent(this, TicketCenterActivity.class);
            ticketIntent.putExtra("jump_from_page", "jump_from_advert");
            startActivityForResult(ticketIntent, Constants.REQUEST_CODE_TICKET_CENTER);
        }else if(status == 2){ // 点击跳转WAP页面
            Intent wapintent = new Intent(this, WapLinkActivity.class);
            wapintent.putExtra("wapUrl", url);
            startActivityForResult(wapintent, Constants.REQUEST_CODE_WEBVIEW);
        }
    }
}
