/*
 * Shows a dialog that cannot be cancelled by the user. It collects a real name and a certificate
 * number, sends them through VerifiedDataMgr, and reports the outcome to the host activity through
 * Verified_Listener. onAttach stores the activity as both context and listener. onCreateView
 * builds the form and wires one shared click listener plus text watchers that gate the submit
 * button. submitVerified starts the request and a waiting dialog, and verifiedCallBack later
 * updates the current UserBean, closes the waiting dialog and, on a 200 response, dismisses this
 * dialog. certificateType is shared state: the type picker writes it, while the submit gate, the
 * submit check and the request read it.
 */
package com.pelterel.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.datasource.verified.UserAuthenData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.VerifiedDataMgr;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.LimitInputTextWatcher;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.utils.CommonUtils;

/**
 * Also declared as a View.OnClickListener, but its own onClick is empty; clicks are handled by the
 * anonymous listener built in onCreateView.
 */
public class VerifiedDialogFragment extends DialogFragment  implements View.OnClickListener{
    private static final String TAG = "VerifiedDialogFragment";
    private Context mContext;
    private UserBean user;
    /**
     * Certificate type codes stored in certificateType and passed unchanged to
     * VerifiedDataMgr.verified; VERIFIED_OVER_SEA is the one type that needs no card number.
     */
    private static int VERIFIED_ID_DARD =1,VERIFIED_HK_AND_MACAU_PASS =2,VERIFIED_MTPS=3,VERIFIED_OVER_SEA = 4;
    /**
     * Codes passed as the first argument of getVerrifiedData when the user skips verification (0)
     * or asks to switch account (-1); a successful verification passes the server's authenStatus
     * in the same slot instead.
     */
    private int JUMP_VERIFIED =0,CHANGE_ACCOUNT = -1;
    private Button verifiedChangeAccountBtn,goVerifiedBtn, submitVerifiedBtn;
    private RelativeLayout verifiedChangeAccountRl, verifiedRl;
    private TextView chooseVerifiedTv, jumpVerifiedTV,verifiedStateTV;
    private EditText realNameET,cardNumberET;
    private LinearLayout chooseVerifiedTypeLl;
    private PopupWindow popupWindow;
    /**
     * View ids are resolved by name once and kept so the shared click listener can tell its
     * sources apart by comparing v.getId().
     */
    private int certificateType,submitVerifiedBtnId,chooseVerifiedTypeId,jumpVerifiedId,verifiedChangeAccountId,goVerifiedId;
     private Verified_Listener verified_Listener;
     private VerifiedDataMgr verifiedDataMgr;
     /**
      * Hold the trimmed values of the latest submission attempt.
      */
     private String realName,cardNumber;
    /**
     * Implemented by the host activity; isOverSea is 2 on the skip and change-account paths and
     * the server's oversea value after a successful verification.
     */
    public interface Verified_Listener {
        public void getVerrifiedData(int proCode, String birthday,int isOverSea);
    }

    public VerifiedDialogFragment(){
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach so the activity is the context for every resource lookup in
        // this class.
        mContext = activity;
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails right here with a
            // ClassCastException, instead of failing later at the first callback.
            verified_Listener = (Verified_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implementon MyDialogFragment_Listener");
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is non-null when the fragment is shown as a dialog; the window setup is
        // skipped otherwise.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Must run before the window's content is set, which is why it happens before the
            // layout is inflated and returned.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes both the down and up events of the back key, so together with
                    // setCanceledOnTouchOutside(false) the dialog closes only through the dismiss
                    // calls in this class.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        // Layouts and ids are looked up by resource name through ResourceUtil, so a renamed
        // resource yields a missing id rather than a compile error.
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "dialog_fragment_verified"), container, false);
        verifiedChangeAccountRl = (RelativeLayout) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_verified_change_account_rl"));
        verifiedRl = (RelativeLayout) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_verified_rl"));
        // The form starts on the ID card type; the picker in initPopupWindow is the only place
        // that changes it.
        certificateType = VERIFIED_ID_DARD;
        chooseVerifiedTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_verified_card_type_tv"));

        realNameET = (EditText) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_verified_name_tv"));
        cardNumberET = (EditText) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_verified_card_number_tv"));
        verifiedStateTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_verified_state_tv"));
        submitVerifiedBtnId =  ResourceUtil.getIdResIDByName(mContext, "jolo_verified_btn");
        chooseVerifiedTypeId =  ResourceUtil.getIdResIDByName(mContext, "jolo_verified_card_type_ll");
        jumpVerifiedId =  ResourceUtil.getIdResIDByName(mContext, "jolo_jump_verified_tv");
        verifiedChangeAccountId =  ResourceUtil.getIdResIDByName(mContext, "jolo_verified_change_account_btn");
        goVerifiedId =  ResourceUtil.getIdResIDByName(mContext, "jolo_go_verified_btn");

        verifiedChangeAccountBtn = (Button) view.findViewById(verifiedChangeAccountId);
        goVerifiedBtn = (Button) view.findViewById(goVerifiedId);
        submitVerifiedBtn = (Button) view.findViewById(submitVerifiedBtnId);
        chooseVerifiedTypeLl = (LinearLayout) view.findViewById(chooseVerifiedTypeId);

        // realnameType 2 shows a fixed notice above the form; any other value hides it.
        int realnameType = JoloAccoutUtil.getCurUser().realnameType;
        // Read once when the view is built and captured as final, so a later change to the user's
        // preventAddivtion is not seen by the skip button.
        final short curPreventAddivtion = JoloAccoutUtil.getCurUser().preventAddivtion;
        if (realnameType == 2) {
            verifiedStateTV.setVisibility(View.VISIBLE);
            verifiedStateTV.setText("您的实名认证信息审核未通过，请重新认证！");
        } else {
            verifiedStateTV.setVisibility(View.GONE);
        }

        jumpVerifiedTV = (TextView) view.findViewById(jumpVerifiedId);
        View.OnClickListener verifiedOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() ==  submitVerifiedBtnId) {
                    submitVerified();

                } else if (v.getId() ==  chooseVerifiedTypeId) {
                    // the certificate type chooser has no action here
                } else if (v.getId() == jumpVerifiedId) {
                    // With preventAddivtion 1, skipping is not allowed to close the dialog; the
                    // form is swapped for the change-account panel, whose go button swaps it back.
                    if (curPreventAddivtion == 1) {

                        verifiedRl.setVisibility(View.GONE);
                        verifiedChangeAccountRl.setVisibility(View.VISIBLE);
                    } else {
                        // Skipping reports JUMP_VERIFIED with an empty birthday and isOverSea 2,
                        // then closes the dialog.
                        verified_Listener.getVerrifiedData(JUMP_VERIFIED,"",2);
                        dismiss();
                    }

                }  else if (v.getId() == verifiedChangeAccountId) {

                    verified_Listener.getVerrifiedData(CHANGE_ACCOUNT,"",2);

                    dismiss();

                }  else if (v.getId() == goVerifiedId) {
                    verifiedChangeAccountRl.setVisibility(View.GONE);
                    verifiedRl.setVisibility(View.VISIBLE);
                }
            }
        };

        submitVerifiedBtn.setOnClickListener(verifiedOnClickListener);
        // Submit starts disabled; submitStateWatcher and the overseas option are what enable it.
        submitVerifiedBtn.setEnabled(false);
        submitVerifiedBtn.setClickable(false);
        chooseVerifiedTypeLl.setOnClickListener(verifiedOnClickListener);
        jumpVerifiedTV.setOnClickListener(verifiedOnClickListener);
        verifiedChangeAccountBtn.setOnClickListener(verifiedOnClickListener);
        goVerifiedBtn.setOnClickListener(verifiedOnClickListener);
        // The pattern matches any character outside the CJK unified ideograph block and the bullet
        // character.
        LimitInputTextWatcher lengthTextWatcher = new LimitInputTextWatcher(realNameET, "[^\u4E00-\u9FA5\u2022]");
        realNameET.addTextChangedListener(lengthTextWatcher);
        TextWatcher submitStateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rechecks both fields whenever either one changes. Example: name "张三" with an
                // empty card number on the ID card type disables submit, while the same name on
                // the overseas type enables it, because that type needs no card number.
                if (realNameET.getText().toString().length() > 0) {

                    if (cardNumberET.getText().length() > 0 || certificateType == VERIFIED_OVER_SEA) {
                        submitVerifiedBtn.setEnabled(true);
                        submitVerifiedBtn.setClickable(true);
                        submitVerifiedBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mContext, "btn_orange_shape_rect5"));
                    } else {
                        submitVerifiedBtn.setEnabled(false);
                        submitVerifiedBtn.setClickable(false);
                        submitVerifiedBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mContext, "btn_gray_shape_rect5"));
                    }
                } else {
                    submitVerifiedBtn.setEnabled(false);
                    submitVerifiedBtn.setClickable(false);
                    submitVerifiedBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mContext, "btn_gray_shape_rect5"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // 姓名与证件号任一改动都重新判断提交按钮
        cardNumberET.addTextChangedListener(submitStateWatcher);
        realNameET.addTextChangedListener(submitStateWatcher);

        // Cached for submitVerified, which reads user.userName when building the request.
        user = JoloAccoutUtil.getCurUser();
        return view;
    }

    /**
     * Does nothing; the anonymous listener registered in onCreateView receives all clicks.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Only delegates; the title removal and key handling are applied in onCreateView instead.
        return super.onCreateDialog(savedInstanceState);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart because the dialog's window exists and has its
        // final attributes by then.
        Window window = getDialog().getWindow();

        if (window != null) {

            // Removes the decor padding and sets a transparent background so MATCH_PARENT really
            // spans the screen width and only the layout's own drawables show.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = android.R.style.Animation_InputMethod;
            window.setAttributes(lp);

        }
    }

    /**
     * Invoked by VerifiedDataMgr with the result of the request started in submitVerified; every
     * branch ends by closing the waiting dialog opened there.
     */
    private DataManagerCallBack verifiedCallBack = new DataManagerCallBack() {

        @Override
        public void onBack(int resultCode, int arg1, int arg2, Object data) {
            Log.e("verified","verifiedCallBack_success");
            // resultCode 100 is the one branch that reads data; a null or non-UserAuthenData
            // payload shows nothing and just closes the waiting dialog.
            if (resultCode == 100) {
                if (data != null) {
                    if (data instanceof UserAuthenData) {
                        UserAuthenData verifiedData = (UserAuthenData) data;
                        // On reponseCode 200 the current user always gets the returned status,
                        // birthday and oversea flag, even when the status is not 1.
                        if (verifiedData.reponseCode == 200) {
                            String birthday = verifiedData.userAuthen.getBirthday();
                            short isOverSea = verifiedData.userAuthen.getOversea();
                            short realnameType = verifiedData.authenStatus;
                            // Re-reads the current user rather than trusting the cached field, so
                            // the update lands on whatever user JoloAccoutUtil holds at callback
                            // time.
                            user = JoloAccoutUtil.getCurUser();
                            user.setRealnameType(realnameType);
                            user.setBirthday(birthday);
                            user.setOversea(isOverSea);
                            // Only status 1 notifies the host; any other status shows the server's
                            // message, but the dialog is still dismissed below.
                            if (verifiedData.authenStatus == 1) {

                               CommonUtils.showSingleToast(mContext, mContext.getString(ResourceUtil.getStringResIDByName(mContext, "jolo_verified_success")));
                                verified_Listener.getVerrifiedData(realnameType,birthday,isOverSea);
                            } else {

                                CommonUtils.showSingleToast(mContext, verifiedData.responseMsg);
                            }
                            // The callback can arrive after the fragment is gone; dismiss is
                            // called only while it is still added.
                            if (isAdded()) {
                                dismiss();
                            }
                        } else {

                            // A non-200 response keeps the dialog open so the user can correct the
                            // input and submit again.
                            ToastUtils.showToast(mContext, verifiedData.responseMsg);
                        }

                    }
                }

            } else if (resultCode == VerifiedDataMgr.NO_NET_CONNECTED){

                CommonUtils.showSingleToast(mContext, mContext.getString(ResourceUtil.getStringResIDByName(mContext, "net_error_connect")));
            }else if (resultCode == 90030000){

                CommonUtils.showSingleToast(mContext, "实名认证前请先登录");
            } else {

                CommonUtils.showSingleToast(mContext, mContext.getString(ResourceUtil.getStringResIDByName(mContext, "jolo_verified_failed")));
            }
            // Runs for every resultCode, so the waiting dialog never outlives a finished request.
            CustomWaitingDialog.dismissWaitDlg();
        }
    };

    /**
     * Repeats the checks done by the submit gate because the button can be enabled without them,
     * for example by picking the overseas type while the name is empty.
     */
    private void submitVerified() {
        realName = realNameET.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "jolo_verified_real_name"));

            return;
        }

        // Empty is allowed only for VERIFIED_OVER_SEA. Example: "  123 " trims to "123"; a card
        // number of only spaces trims to "" and is rejected for the other three types.
        cardNumber = cardNumberET.getText().toString().trim();

        if (TextUtils.isEmpty(cardNumber) && certificateType != VERIFIED_OVER_SEA) {
            ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "jolo_verified_card_number"));
            return;
        }

        // Created once on the first submission and reused, so every request reports back to the
        // same verifiedCallBack.
        if (verifiedDataMgr == null) {
            verifiedDataMgr = new VerifiedDataMgr(verifiedCallBack);
        }
        // The card field is only hidden for overseas, so earlier text may still be in it; clearing
        // it here keeps that text out of the request.
        if (certificateType == VERIFIED_OVER_SEA) {
            cardNumber = "";
        }
        verifiedDataMgr.verified(mContext, user.userName, realName, cardNumber, certificateType);
        // Shown after the request is started; verifiedCallBack and onDestroy are what close it.
        CustomWaitingDialog.showWaitDlg(mContext);
    }
    /**
     * Builds and shows a drop-down list of the four certificate types under the type chooser;
     * picking one updates certificateType, the chooser's label and the card field's visibility,
     * then closes the list.
     */
    private void initPopupWindow() {

        View popupView = LayoutInflater.from(mContext)
                .inflate(ResourceUtil.getLayoutResIDByName(mContext, "jolo_verified_popup_window"), null);

        int idCardId =  ResourceUtil.getIdResIDByName(mContext, "jolo_verified_id_card");
        int hkAndMacauPassId =  ResourceUtil.getIdResIDByName(mContext, "jolo_verified_hk_and_macau_pass");
        int mtpsId =  ResourceUtil.getIdResIDByName(mContext, "jolo_verified_mtps");
        int overSeaId =  ResourceUtil.getIdResIDByName(mContext, "jolo_verified_over_sea");
        final TextView idCardTV = (TextView) popupView.findViewById(idCardId);
        final TextView hkAndMacauPassTV = (TextView) popupView.findViewById(hkAndMacauPassId);
        final TextView MTPsTV = (TextView) popupView.findViewById(mtpsId);
        final TextView overSeaTV = (TextView) popupView.findViewById(overSeaId);
        // The list takes the chooser's current width so it lines up directly under it.
        int pwWidth = chooseVerifiedTypeLl.getWidth();

        popupWindow = new PopupWindow(popupView, pwWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);

        // Together with the background drawable set next, a touch outside the list closes it.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(ResourceUtil.getColorResIDByName(mContext, "jolo_white"))));
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(chooseVerifiedTypeLl);
        // Marks the current type with the same colour value that the option handlers give to the
        // picked entry.
        if (certificateType == VERIFIED_ID_DARD) {
            idCardTV.setTextColor(0xFFFF6602);
        } else if (certificateType == VERIFIED_HK_AND_MACAU_PASS) {
            hkAndMacauPassTV.setTextColor(0xFFFF6602);
        } else if (certificateType == VERIFIED_MTPS) {
            MTPsTV.setTextColor(0xFFFF6602);
        } else if (certificateType == VERIFIED_OVER_SEA) {
            overSeaTV.setTextColor(0xFFFF6602);
        }
        // Each option handler recolours all four entries, so exactly one carries the picked colour
        // afterwards.
        idCardTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardTV.setTextColor(0xFFFF6602);
                hkAndMacauPassTV.setTextColor(0xFF999999);
                MTPsTV.setTextColor(0xFF999999);
                overSeaTV.setTextColor(0xFF999999);
                chooseVerifiedTv.setText(ResourceUtil.getStringResIDByName(mContext, "jolo_verified_id_card"));
                certificateType = VERIFIED_ID_DARD;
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
                chooseVerifiedTv.setText(ResourceUtil.getStringResIDByName(mContext, "jolo_verified_hk_and_macau_pass"));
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
                chooseVerifiedTv.setText(ResourceUtil.getStringResIDByName(mContext, "jolo_verified_mtps"));
                certificateType = VERIFIED_MTPS;
                cardNumberET.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });
        // The overseas option differs from the other three: it hides the card field and enables
        // submit directly, because no text change happens to run submitStateWatcher.
        overSeaTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardTV.setTextColor(0xFF999999);
                hkAndMacauPassTV.setTextColor(0xFF999999);
                MTPsTV.setTextColor(0xFF999999);
                overSeaTV.setTextColor(0xFFFF6602);
                chooseVerifiedTv.setText(ResourceUtil.getStringResIDByName(mContext, "jolo_verified_over_sea"));
                certificateType = VERIFIED_OVER_SEA;
                cardNumberET.setVisibility(View.GONE);
                // Switching back to another type does not re-run this gate, so submitVerified's
                // own empty-card check is what stops a request without a number.
                submitVerifiedBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mContext, "btn_orange_shape_rect5"));
                submitVerifiedBtn.setEnabled(true);
                submitVerifiedBtn.setClickable(true);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Log.i(TAG, "onDetach: ");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup and the waiting dialog are separate windows, so they are closed here to keep
        // them from outliving the fragment.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        CustomWaitingDialog.dismissWaitDlg();
        Log.i(TAG, "onDestroy: ");
    }
}
