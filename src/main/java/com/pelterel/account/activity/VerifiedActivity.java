/*
 * Real-name verification form: the user enters a name and a certificate number and picks a
 * certificate type, which starts at 1. A shared text watcher enables the submit button only when
 * the name is non-empty and either a number is entered or the type is 4, which needs no number.
 * Submitting checks the fields again, creates one VerifiedDataMgr on first use, sends the request
 * and shows a waiting dialog. The callback reports the result, copies the returned status onto the
 * current user, returns it to the caller as result extras and closes the screen; the waiting
 * dialog is dismissed on every outcome.
 */
package com.pelterel.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.datasource.verified.UserAuthenData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.VerifiedDataMgr;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.LimitInputTextWatcher;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.utils.CommonUtils;

public class VerifiedActivity extends Activity {

    private TextView chooseVerifiedTv;
    private EditText realNameET;
    private EditText cardNumberET;
    private LinearLayout chooseVerifiedTypeLl;
    private ImageView chooseVerifiedBtn;
    private TextView jumpVerifiedTV;
    private Button submitVerifiedBtn;
    private UserBean user;
    private String realName;
    private String cardNumber;
    private PopupWindow popupWindow;
    /**
     * These view ids are kept so the single click listener below can tell its three views apart by
     * comparing ids.
     */
    private int submitVerifiedBtnId;
    private int chooseVerifiedTypeId;
    private int jumpVerifiedId;
    /**
     * Holds one of the four VERIFIED_* values (1 to 4); it controls whether a card number is
     * required and whether one is sent.
     */
    private int certificateType;
    private static final String TAG = "VerifiedActivity";
    private VerifiedDataMgr verifiedDataMgr;
    /**
     * Certificate type codes passed to VerifiedDataMgr.verified; only 4 is treated specially, as
     * the type that needs no card number.
     */
    private static int VERIFIED_ID_DARD = 1;
    private static int VERIFIED_HK_AND_MACAU_PASS = 2;
    private static int VERIFIED_MTPS = 3;
    private static int VERIFIED_OVER_SEA = 4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this,"jolo_activity_verified"));
        certificateType = VERIFIED_ID_DARD;
        chooseVerifiedTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this,"jolo_verified_card_type_tv"));
        realNameET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this,"jolo_verified_name_tv"));
        cardNumberET=(EditText) findViewById(ResourceUtil.getIdResIDByName(this,"jolo_verified_card_number_tv"));
        submitVerifiedBtnId = ResourceUtil.getIdResIDByName(this,"jolo_verified_btn");
        chooseVerifiedTypeId = ResourceUtil.getIdResIDByName(this,"jolo_verified_card_type_ll");
        jumpVerifiedId = ResourceUtil.getIdResIDByName(this,"jolo_jump_verified_tv");
        submitVerifiedBtn = (Button) findViewById(submitVerifiedBtnId);
        chooseVerifiedTypeLl = (LinearLayout) findViewById(chooseVerifiedTypeId);
        jumpVerifiedTV = (TextView) findViewById(jumpVerifiedId);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == submitVerifiedBtnId) {
                    // 实名认证
                    submitVerified();
                } else if (v.getId() == chooseVerifiedTypeId) {
                    //选择证件类型：不做处理
                } else if (v.getId() == jumpVerifiedId) {
                    //跳过
                    finish();
                }
            }
        };
        submitVerifiedBtn.setOnClickListener(onClickListener);
        // The button starts disabled because both fields start empty; its background is only
        // switched later, by the watcher or the type popup.
        submitVerifiedBtn.setEnabled(false);
        submitVerifiedBtn.setClickable(false);
        chooseVerifiedTypeLl.setOnClickListener(onClickListener);
        jumpVerifiedTV.setOnClickListener(onClickListener);
        //限制输入框只能输入中文字符或"•"
        realNameET
                .addTextChangedListener(new LimitInputTextWatcher(realNameET, "[^\u4e00-\u9fa5\u2022]"));
        TextWatcher submitStateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit of either field and reads both fields directly, so the result
                // does not depend on which field fired. Example: name "张三" with an empty number
                // gives gray and disabled for type 1, but orange and enabled for type 4. Lengths
                // are checked untrimmed, so a number of only spaces still enables the button.
                if (realNameET.getText().toString().length() > 0) {
                    if (cardNumberET.getText().length() > 0 || certificateType == VERIFIED_OVER_SEA) {
                        submitVerifiedBtn.setEnabled(true);
                        submitVerifiedBtn.setClickable(true);
                        submitVerifiedBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(VerifiedActivity.this,"btn_orange_shape_rect5"));
                    } else {
                        submitVerifiedBtn.setEnabled(false);
                        submitVerifiedBtn.setClickable(false);
                        submitVerifiedBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(VerifiedActivity.this,"btn_gray_shape_rect5"));
                    }
                } else {
                    submitVerifiedBtn.setEnabled(false);
                    submitVerifiedBtn.setClickable(false);
                    submitVerifiedBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(VerifiedActivity.this,"btn_gray_shape_rect5"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // 姓名与证件号任一改动都重新判断提交按钮
        cardNumberET.addTextChangedListener(submitStateWatcher);
        realNameET.addTextChangedListener(submitStateWatcher);
        // Cached here but replaced in the success callback with a fresh getCurUser() result before
        // it is changed.
        user = JoloAccoutUtil.getCurUser();
    }

    /**
     * Results from VerifiedDataMgr arrive here; code 100 carries the server reply in data, and the
     * other branches only show a message. The waiting dialog shown by submitVerified is dismissed
     * at the end of every branch.
     */
    private DataManagerCallBack verifiedCallBack=new DataManagerCallBack() {
        @Override
        public void onBack(int code, int arg1, int arg2, Object data) {
            if (code == 100) {
                // If code is 100 but data is null or of another type, nothing is shown and only
                // the waiting dialog is closed.
                if (data != null && data instanceof UserAuthenData) {
                    UserAuthenData userAuthenData=(UserAuthenData)data;
                    if(userAuthenData.reponseCode==200) {
                        String birthday = userAuthenData.userAuthen.getBirthday();
                        short oversea = userAuthenData.userAuthen.getOversea();
                        short authenStatus = userAuthenData.authenStatus;
                        user= JoloAccoutUtil.getCurUser();
                        user.setRealnameType(authenStatus);
                        user.setBirthday(birthday);
                        user.setOversea(oversea);
                        // Any status other than 1 still counts as a completed request: the
                        // server's message is shown, but the result is still returned and the
                        // screen still closes.
                        if(userAuthenData.authenStatus==1){
                            CommonUtils.showSingleToast(VerifiedActivity.this, getString(ResourceUtil.getStringResIDByName(VerifiedActivity.this, "jolo_verified_success")));
                        }else{
                            CommonUtils.showSingleToast(VerifiedActivity.this,userAuthenData.responseMsg);
                        }
                        Intent intent = new Intent();
                        // The shorts are widened to int, so a receiver must read these extras with
                        // getIntExtra. The "certificate_type" extra carries the oversea flag from
                        // the reply, not the local certificateType.
                        intent.putExtra("realname_type",(int) authenStatus);
                        intent.putExtra("user_information_birth", birthday);
                        intent.putExtra("certificate_type", (int) oversea);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        // A reply code other than 200 keeps the screen open so the user can
                        // correct the fields and submit again.
                        ToastUtils.showToast(VerifiedActivity.this,userAuthenData.responseMsg);
                    }
                }
            }else if(code== VerifiedDataMgr.NO_NET_CONNECTED){
                CommonUtils.showSingleToast(VerifiedActivity.this, getString(ResourceUtil.getStringResIDByName(VerifiedActivity.this,"net_error_connect")));
            }else if(code==90030000){
                CommonUtils.showSingleToast(VerifiedActivity.this,"实名认证前请先登录");
            }else{
                CommonUtils.showSingleToast(VerifiedActivity.this, getString(ResourceUtil.getStringResIDByName(VerifiedActivity.this, "jolo_verified_failed")));
            }
            CustomWaitingDialog.dismissWaitDlg();
        }
    };

    /**
     * 实名认证
     */
    private void submitVerified() {
        // The checks are repeated here because the button can be enabled without them. Choosing
        // type 4 enables it even when the name is empty, and the watcher counts spaces. Example: a
        // number of "   " trims to "" and shows the card-number prompt for types 1 to 3.
        realName = realNameET.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this,"jolo_verified_real_name"));
            return;
        }
        cardNumber = cardNumberET.getText().toString().trim();
        if(TextUtils.isEmpty(cardNumber)&&certificateType!=VERIFIED_OVER_SEA){
            ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this,"jolo_verified_card_number"));
            return;
        }
        // Created once and reused, so every later submit goes through the same manager and
        // callback.
        if(verifiedDataMgr==null){
            verifiedDataMgr=new VerifiedDataMgr(verifiedCallBack);
        }
        if(certificateType==VERIFIED_OVER_SEA){
            // The number field is only hidden for type 4 and may still hold text typed under
            // another type, so the value is cleared before sending.
            cardNumber="";
        }
        verifiedDataMgr.verified(this,JoloAccoutUtil.getCurUserName(),realName,cardNumber,certificateType);
        // The dialog is only dismissed by the callback, so each verified call is expected to end
        // in exactly one onBack.
        CustomWaitingDialog.showWaitDlg(this);
    }

    /**
     * Builds the certificate-type drop-down under the type row; each of its four entries sets
     * certificateType, updates the row label, marks itself with the selected color and closes the
     * popup.
     */
    private void initPopupWindow() {

        View view = LayoutInflater.from(VerifiedActivity.this).inflate(ResourceUtil.getLayoutResIDByName(this,"jolo_verified_popup_window"), null);
        int idCardId = ResourceUtil.getIdResIDByName(this, "jolo_verified_id_card");
        int hkAndMacauPassId = ResourceUtil.getIdResIDByName(this, "jolo_verified_hk_and_macau_pass");
        int mtpsId = ResourceUtil.getIdResIDByName(this, "jolo_verified_mtps");
        int overSeaId = ResourceUtil.getIdResIDByName(this, "jolo_verified_over_sea");

        final TextView idCardTV = (TextView) view.findViewById(idCardId);
        final TextView hkAndMacauPassTV = (TextView) view.findViewById(hkAndMacauPassId);
        final TextView MTPsTV = (TextView) view.findViewById(mtpsId);
        final TextView overSeaTV = (TextView) view.findViewById(overSeaId);

        // getWidth returns the laid-out width, so the popup matches the row only once layout has
        // run; before that it is 0.
        int width = chooseVerifiedTypeLl.getWidth();
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(ResourceUtil.getColorResIDByName(this,"jolo_white"))));
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(chooseVerifiedTypeLl);
        // Marks the current type when the popup opens, using the same color the click handlers use
        // for a selection.
        if (certificateType == VERIFIED_ID_DARD) {
            idCardTV.setTextColor(0xFFFF6602);
        } else if (certificateType == VERIFIED_HK_AND_MACAU_PASS) {
            hkAndMacauPassTV.setTextColor(0xFFFF6602);
        } else if (certificateType == VERIFIED_MTPS) {
            MTPsTV.setTextColor(0xFFFF6602);
        } else if (certificateType == VERIFIED_OVER_SEA) {
            overSeaTV.setTextColor(0xFFFF6602);
        }
        idCardTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardTV.setTextColor(0xFFFF6602);
                hkAndMacauPassTV.setTextColor(0xFF999999);
                MTPsTV.setTextColor(0xFF999999);
                overSeaTV.setTextColor(0xFF999999);
                chooseVerifiedTv.setText(ResourceUtil.getStringResIDByName(VerifiedActivity.this,"jolo_verified_id_card"));
                certificateType = VERIFIED_ID_DARD;
                // Switching back from type 4 shows the number field again but leaves the button
                // enabled until the next edit; submitVerified's own check then stops an empty
                // number.
                cardNumberET.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });
        hkAndMacauPassTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardTV.setTextColor(0xFF999999);
                hkAndMacauPassTV.setTextColor(0xFFFF6602);
                MTPsTV.setTextColor(0xFF999999);
                overSeaTV.setTextColor(0xFF999999);
                chooseVerifiedTv.setText(ResourceUtil.getStringResIDByName(VerifiedActivity.this,"jolo_verified_hk_and_macau_pass"));
                certificateType = VERIFIED_HK_AND_MACAU_PASS;
                cardNumberET.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });

        MTPsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardTV.setTextColor(0xFF999999);
                hkAndMacauPassTV.setTextColor(0xFF999999);
                MTPsTV.setTextColor(0xFFFF6602);
                overSeaTV.setTextColor(0xFF999999);
                chooseVerifiedTv.setText(ResourceUtil.getStringResIDByName(VerifiedActivity.this,"jolo_verified_mtps"));
                certificateType = VERIFIED_MTPS;
                cardNumberET.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });

        overSeaTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardTV.setTextColor(0xFF999999);
                hkAndMacauPassTV.setTextColor(0xFF999999);
                MTPsTV.setTextColor(0xFF999999);
                overSeaTV.setTextColor(0xFFFF6602);
                chooseVerifiedTv.setText(ResourceUtil.getStringResIDByName(VerifiedActivity.this,"jolo_verified_over_sea"));
                certificateType = VERIFIED_OVER_SEA;
                // Type 4 hides the number field and enables submit at once without checking the
                // name; submitVerified rejects an empty name.
                cardNumberET.setVisibility(View.GONE);
                submitVerifiedBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(VerifiedActivity.this, "btn_orange_shape_rect5"));
                submitVerifiedBtn.setEnabled(true);
                submitVerifiedBtn.setClickable(true);
                popupWindow.dismiss();
            }
        });
    }

}
