/*
 * Binds a phone number to the current user from a dialog that the back key and outside touches
 * cannot close. onCreateView builds number-only phone and code fields and keeps both buttons
 * disabled until the phone text is exactly 11 characters. Taps go to FetchAuthCodeUtil for a
 * bind-phone code, to handleOkBtn for the bind request, or to the skip action. handleOkBtn sends
 * the request through a lazily built BindPhoneDataMgr and shows a wait dialog. uiCallBack then
 * updates the user and notifies BindPhone_Listener with status 1 on success.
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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.BindPhoneDataMgr;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.util.FetchAuthCodeUtil;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.KeyListenerInstanceFactory;

public class BindPhoneDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "BindPhoneDialogFragment";
    private EditText phoneET;
    private EditText authCodeET;

    /**
     * The phone is stored by handleOkBtn at request time; on success uiCallBack uses this stored
     * value, not the current field text.
     */
    private String bindPhone;
    private BindPhone_Listener bindphone_Listener;
    /**
     * Created in onCreateView, then freed and cleared in onDestroy.
     */
    private FetchAuthCodeUtil fetchAuthCodeUtil;
    /**
     * Built on the first bind request and reused for later ones.
     */
    private BindPhoneDataMgr bindPhoneDataMgr;
    private TextView userNameTV;
    private UserBean user;
    private Context mContext;
    private int jumpBindBtnId;
    private int bindBtnId;
    private int fetchCodeBtnId;

    @Override
    public void onAttach(Activity activity) {
        // Set first because every resource lookup, toast and data-manager call below uses it.
        this.mContext = activity;
        super.onAttach(activity);
        try {
            // The host activity must implement BindPhone_Listener; if it does not, attaching fails
            // with a ClassCastException naming the activity.
            bindphone_Listener = (BindPhone_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement" + "on MyDialogFragment_Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Requested before the returned view is installed as the dialog's content, which
            // requestWindowFeature requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming the back key, together with setCanceledOnTouchOutside(false),
                    // leaves the bind button, a successful bind or the skip action as the ways
                    // out.
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听返回键
                        return true;
                    }
                    return false;
                }
            });
        }

        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "dialog_fragment_bindphone"), container, false);
        phoneET = (EditText) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_bindphone_et"));
        authCodeET = (EditText) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "auth_code_et"));

        // Both fields take input only through the number key listener from
        // KeyListenerInstanceFactory.
        phoneET.setKeyListener(KeyListenerInstanceFactory.getNumberKeyListener());
        authCodeET.setKeyListener(KeyListenerInstanceFactory.getNumberKeyListener());
        authCodeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action submits straight through handleOkBtn, skipping the
                // bind button's disabled state. handleOkBtn checks only that both fields are
                // non-empty, not the 11-character length.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    handleOkBtn();
                    return true;
                }
                return false;
            }
        });

        userNameTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_username_tv"));
        // The current user is read once here; its userName is shown and its userCode is sent by
        // handleOkBtn.
        user = JoloAccoutUtil.getCurUser();
        userNameTV.setText(user.userName);

        jumpBindBtnId = ResourceUtil.getIdResIDByName(mContext, "jolo_jump_bindphone_tv");
        bindBtnId = ResourceUtil.getIdResIDByName(mContext, "jolo_bindphone_btn");
        fetchCodeBtnId = ResourceUtil.getIdResIDByName(mContext, "fetch_code_btn");

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (bindBtnId == id) {
                    // This empty check, with a literal message, runs before handleOkBtn, so
                    // handleOkBtn's own empty check matters mainly on the done-action path.
                    if (TextUtils.isEmpty(phoneET.getText().toString().trim())) {
                        ToastUtils.showToast(mContext, "手机号不能为空");
                        return;
                    }
                    handleOkBtn();
                } else if (fetchCodeBtnId == id) {
                    if (TextUtils.isEmpty(phoneET.getText().toString().trim())) {
                        ToastUtils.showToast(mContext, "手机号不能为空");
                        return;
                    }
                    // Sends the trimmed phone with the bind-phone auth type; FetchAuthCodeUtil was
                    // given the fetch button and the code field when it was built.
                    fetchAuthCodeUtil.fetchAuthCode(Constants.AUTH_TYPE_BIND_PHONE, phoneET.getText().toString().trim());
                } else if (jumpBindBtnId == id) {
                    // Skipping reports status 0 with a null phone, then closes this dialog.
                    bindphone_Listener.getBindPhoneData(0, null);
                    BindPhoneDialogFragment.this.dismiss();
                }
            }
        };
        view.findViewById(jumpBindBtnId).setOnClickListener(clickListener);
        final Button regOkBtn = (Button) view.findViewById(bindBtnId);
        regOkBtn.setOnClickListener(clickListener);
        // Both buttons start disabled and are enabled only by the phone TextWatcher below.
        regOkBtn.setEnabled(false);
        regOkBtn.setClickable(false);

        final Button fetchCodeBtn = (Button) view.findViewById(fetchCodeBtnId);
        fetchCodeBtn.setOnClickListener(clickListener);
        fetchCodeBtn.setEnabled(false);
        fetchCodeBtn.setClickable(false);

        // Built before onCreateView returns, so the field is set by the time the click listener
        // can use it.
        fetchAuthCodeUtil = new FetchAuthCodeUtil(getActivity(), fetchCodeBtn, authCodeET);


        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw, untrimmed length is checked. Typing an 11th character enables both
                // buttons and turns them orange; 10 or 12 characters disable them again and
                // restore the grey styling.
                if (s.length() == 11) {
                    fetchCodeBtn.setEnabled(true);
                    fetchCodeBtn.setClickable(true);
                    regOkBtn.setEnabled(true);
                    regOkBtn.setClickable(true);
                    fetchCodeBtn.setTextColor(Color.WHITE);
                    fetchCodeBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mContext, "btn_orange_shape_rect5"));
                    regOkBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mContext, "btn_orange_shape_rect5"));
                } else {
                    fetchCodeBtn.setEnabled(false);
                    fetchCodeBtn.setClickable(false);
                    regOkBtn.setEnabled(false);
                    regOkBtn.setClickable(false);
                    fetchCodeBtn.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorResIDByName(mContext, "jolo_light_black99")));
                    fetchCodeBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mContext, "jolo_gray_edit_bg_no"));
                    regOkBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mContext, "btn_gray_shape_rect5"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to full width and content height, centred, and removes the default
        // frame, as in AdvertDialogFragment.onStart.
        Window window = getDialog().getWindow();
        if (null != window) {
            // 去除系统默认dialog边框
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            params.windowAnimations = android.R.style.Animation_InputMethod; // 设置动画的style
            window.setAttributes(params);
        }
    }

    /**
     * The views are wired to the local listener built in onCreateView, so this interface method
     * gets no clicks from them.
     */
    @Override
    public void onClick(View v) {
    }

    protected void handleOkBtn() {
        // Kept in the field so the callback records this same value on success.
        bindPhone = phoneET.getText().toString().trim();
        if (TextUtils.isEmpty(bindPhone)) {
            ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "jolo_input_phone"));
            return;
        }

        String authCode = authCodeET.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showToast(mContext, ResourceUtil.getStringResIDByName(mContext, "jolo_auth_code_none"));
            return;
        }


        // uiCallBack is set by a field initialiser, so it already exists when the manager is first
        // built here.
        if (null == bindPhoneDataMgr) {
            bindPhoneDataMgr = new BindPhoneDataMgr(mContext, uiCallBack);
        }
        bindPhoneDataMgr.bindPhone(mContext, user.userCode, bindPhone, authCode);
        // The wait dialog opens after the request starts and is closed at the end of
        // uiCallBack.onBack or in onDestroy.
        CustomWaitingDialog.showWaitDlg(mContext);
    }

    /**
     * Whichever branch runs, the wait dialog is dismissed at the end of onBack.
     */
    private DataManagerCallBack uiCallBack = new DataManagerCallBack() {
        @Override
        public void onBack(int action, int arg1, int arg2, Object data) {
            // 100: phone bind result
            if (action == 100) {
                // An action of 100 whose data is not AbstractNetData shows no message but still
                // closes the wait dialog.
                if (data != null && data instanceof AbstractNetData) {
                    AbstractNetData netData = (AbstractNetData) data;
                    // On response code 200 the user object records the phone, the listener gets
                    // status 1 with it, and the dialog dismisses. Any other code shows the
                    // server's responseMsg and leaves the dialog open for another try.
                    if (netData.reponseCode == 200) {
                        user.setBindPhone(bindPhone);
                        // getString needs the fragment to be attached to its activity.
                        CommonUtils.showSingleToast(mContext, getString(ResourceUtil.getStringResIDByName(mContext, "jolo_bind_success")));
                        bindphone_Listener.getBindPhoneData(1, bindPhone);
                        BindPhoneDialogFragment.this.dismiss();
                    } else {
                        ToastUtils.showToast(mContext, netData.responseMsg);
                    }
                }
            } else if (action == BindPhoneDataMgr.NO_NET_CONNECTED) {
                // A no-network result gets its own message; every other action shows the generic
                // bind-failed message.
                CommonUtils.showSingleToast(mContext, getString(ResourceUtil.getStringResIDByName(mContext, "net_error_connect")));
            } else {
                CommonUtils.showSingleToast(mContext, getString(ResourceUtil.getStringResIDByName(mContext, "jolo_bind_failed")));
            }
            CustomWaitingDialog.dismissWaitDlg();
        }
    };


    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the fetch helper; the null check covers a fragment destroyed before
        // onCreateView ran.
        if (fetchAuthCodeUtil != null) {
            fetchAuthCodeUtil.free();
            fetchAuthCodeUtil = null;
        }
        // Closes a wait dialog left open if the fragment is destroyed before the bind result
        // arrives.
        CustomWaitingDialog.dismissWaitDlg();
        Log.i(TAG, "onDestroy: ");
    }

    /**
     * Implemented by the host activity: status 1 with the bound phone after a successful bind, or
     * status 0 with null when the user skips.
     */
    public interface BindPhone_Listener {
        void getBindPhoneData(int status, String phone);
    }
}
