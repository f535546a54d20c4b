/*
 * Feedback screen that shows support contact lines, validates the question text, and submits it
 * through SubmitGameQuestionMgr, whose callback reports the outcome. Phone, QQ and WeChat values
 * come from a preferences store, with resource strings as defaults. The WeChat line is shown only
 * when a stored value differs from the "wechat" default. Submitting shows a waiting dialog that
 * the callback dismisses for every result code. An image-picker result updates a count label.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.NormalQuestionActivity;
import com.tordarex.home.datamgr.SubmitGameQuestionMgr;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;

public class AskQuestionFragment extends Fragment implements View.OnClickListener {

    /**
     * Rendered through Html.fromHtml; the font tag colours the trailing note, which says the
     * feedback field is required and the others are optional, in red.
     */
    private static final String Suggestion_Str = "建议输入您的联系方式，以便我们能尽快帮您解决问题。<font color='#FF0000'>反馈建议必填，其他选填。";
    /**
     * Request code that onActivityResult checks to recognise an image-picker result.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private TextView customerTelTv;
    private TextView joloSuggestionTv;
    private Button confirmCommitBt;
    private Button lookForNormalQuestionBt;
    private EditText questionDetailEt;
    private EditText submitLinkEt;
    private TextView choosedImgCountTv;
    private View rootView;
    private Context mContext;
    private SubmitGameQuestionMgr submitGameQuestionMgr;
    /**
     * Paths returned by the picker; only their count is shown, as a number out of 4.
     */
    private ArrayList<String> imgList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored at attach time so onCreateView and the click handler can resolve resources by
        // name.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "fragment_askquestion"), container, false);
        TextView version_txt = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "version_tv"));
        version_txt.setText("SDK版本:" + ClientInfo.apkVerName);
        customerTelTv = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "customer_phone_tv"));
        TextView customerQQTv = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "customer_qq_tv"));
        TextView customerWechatTv = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "customer_wechat_tv"));
        String localPhone = mContext.getString(ResourceUtil.getStringResIDByName(mContext,
                "jolo_tel_phone"));
        String localQQ = mContext.getString(ResourceUtil.getStringResIDByName(mContext,
                "jolo_tel_qq"));
        // Stored contact settings take precedence, and the bundled resource strings are used when
        // nothing is stored.
        String cpPhone=  (String) CommonPreferences.getData(getActivity(),JoloPay.SP_CP_CONTACT_CONFIG,"SP_CP_PHONE_KEY",localPhone);
        String cpQQ=(String)  CommonPreferences.getData(getActivity(),JoloPay.SP_CP_CONTACT_CONFIG,"SP_CP_QQ_KEY",localQQ);
        // The literal "wechat" acts as the "nothing configured" default, and the check below
        // compares against it.
        String cpWechat=(String)  CommonPreferences.getData(getActivity(),JoloPay.SP_CP_CONTACT_CONFIG,"SP_CP_WECAHT_KEY","wechat");

        // The resource strings are format patterns; the looked-up value fills their placeholder.
        customerTelTv.setText(mContext.getString(ResourceUtil.getStringResIDByName(mContext,
                "jolo_customer_tele"),cpPhone));
        customerQQTv.setText(mContext.getString(ResourceUtil.getStringResIDByName(getActivity(),
                "jolo_customer_qq"),cpQQ));

        // With no stored WeChat value, the line keeps whatever visibility the layout gives it.
        if(!"wechat".equals(cpWechat)){
            customerWechatTv.setVisibility(View.VISIBLE);
            customerWechatTv.setText(mContext.getString(ResourceUtil.getStringResIDByName(getActivity(),
                    "jolo_customer_wechat"),cpWechat));
        }

        joloSuggestionTv = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_suggestion_tv"));
        confirmCommitBt = (Button) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "confirm_commit_bt"));
        lookForNormalQuestionBt = (Button) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "look_for_normal_question_bt"));
        questionDetailEt = (EditText) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "question_detail_et"));
        submitLinkEt = (EditText) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "submit_link_et"));
        choosedImgCountTv = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "choosed_img_count_tv"));
        // Only the phone line and the two buttons get this listener, so tapping the QQ or WeChat
        // line does nothing.
        initClickListener();
        joloSuggestionTv.setText(Html.fromHtml(Suggestion_Str));
        return rootView;
    }

    private void initClickListener() {
        customerTelTv.setOnClickListener(this);
        confirmCommitBt.setOnClickListener(this);
        lookForNormalQuestionBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A single listener serves all clickable views, and ids are resolved by name on each click
        // to tell them apart.
        if (id == ResourceUtil.getIdResIDByName(mContext, "confirm_commit_bt")) {
            String detailStr = questionDetailEt.getText().toString();
            // The detail text is not trimmed, so whitespace-only input passes this check; only an
            // empty field is rejected.
            if (TextUtils.isEmpty(detailStr)) {
                CommonUtils.showSingleToast(mContext, ResourceUtil.getStringResIDByName(mContext, "commit_with_inputed"));
                return;
            }
            // The contact argument is always null here, and the link is trimmed before sending.
            doSubmitGameQuestion(detailStr, null, submitLinkEt.getText().toString().trim());
            CustomWaitingDialog.showWaitDlg(mContext);
        } else if (id == ResourceUtil.getIdResIDByName(mContext, "look_for_normal_question_bt")) {
            startActivity(new Intent(mContext, NormalQuestionActivity.class));
        } else if (id == ResourceUtil.getIdResIDByName(mContext, "customer_phone_tv")) {
            String phoneStr = customerTelTv.getText().toString().trim();
            // Dials the text after the first colon. For example, "Phone:12345" dials "12345". With
            // no colon, indexOf returns -1, the substring starts at 0, and the whole text is used.
            CommonUtils.doCallPhone(phoneStr.substring(phoneStr.indexOf(":") + 1), mContext);
        }
    }

    private DataManagerCallBack callBack = new DataManagerCallBack() {
        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            // Dismissed first, so every result code, including ones that no case matches, closes
            // the waiting dialog.
            CustomWaitingDialog.dismissWaitDlg();
            // Codes 1 and 100 both count as success and clear the form, 0 shows the failure toast,
            // 110 shows the no-network toast, and any other code only closes the dialog.
            switch (what) {
                case 0:
                    Toast.makeText(mContext, ResourceUtil.getStringResIDByName(mContext, "submit_failed"), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(mContext, ResourceUtil.getStringResIDByName(mContext, "submit_success"), Toast.LENGTH_SHORT).show();
                    questionDetailEt.setText("");
                    submitLinkEt.setText("");
                    break;
                case 110:
                    CommonUtils.showSingleToast(mContext, ResourceUtil.getStringResIDByName(mContext, "no_net_connect"));
                    break;
                case 100:
                    Toast.makeText(mContext, ResourceUtil.getStringResIDByName(mContext, "submit_success"), Toast.LENGTH_SHORT).show();
                    questionDetailEt.setText("");
                    submitLinkEt.setText("");
                    break;
                default:
                    break;
            }
        }
    };

    private void doSubmitGameQuestion(String suggestDetail, String userContact, String link) {
        // Created on the first submit and reused, always with the callBack field above.
        if (submitGameQuestionMgr == null) {
            submitGameQuestionMgr = new SubmitGameQuestionMgr(callBack);
        }
        submitGameQuestionMgr.submitGameQuestion(suggestDetail, userContact, link);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, a non-OK result or no Intent are ignored.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            imgList = data.getStringArrayListExtra("imgList");
            // For example, three returned paths show "3/4".
            choosedImgCountTv.setText(imgList.size() + "/4");
        }
    }
}
