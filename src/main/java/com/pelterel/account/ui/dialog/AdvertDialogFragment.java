/*
 * Shows an advert in a borderless, centred dialog that the back key and outside touches cannot
 * close, and reports taps to the host activity through Advert_Listener. onAttach takes the
 * activity as both context and listener. onCreateView reads the advert fields from the arguments
 * Bundle, looks up layout and view ids by name through ResourceUtil, picks the image or text
 * layout from the advert type, and wires one shared click listener. onStart then sizes and styles
 * the window. The listener gets 0 for a close tap, TICKET_CENTER for link type 2, or WAP_LINK with
 * the stored URL for any other link type except 1.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.util.ResourceUtil;

public class AdvertDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "AdvertDialogFragment";
    /**
     * Value 2 selects the image layout; any other value, including the 0 left when there are no
     * arguments, selects the text layout.
     */
    private int mAdvertType;
    private String mBakgroundImg;
    private String mAdvertTitle;
    private String mAdvertContent;
    /**
     * With 1, taps on the content or image do nothing and the content is shown without the link
     * suffix; 2 reports TICKET_CENTER; any other value reports WAP_LINK with mWapUrl.
     */
    private int mWapLinkType;
    private String mWapUrl;
    private Advert_Listener advert_Listener;

    private RelativeLayout advertImgTypeRl;
    private RelativeLayout advertTextTypeRl;
    private TextView advertTitle;
    private TextView advertContent;
    private ImageView backgroundImg;
    private ImageView textBackgroundImg;

    /**
     * Status codes passed to Advert_Listener.getAdvertData; the close status 0 is written inline
     * in the click listener.
     */
    private static int TICKET_CENTER = 1;
    private static int WAP_LINK = 2;
    private Context mContext;
    /**
     * View ids are found by name at runtime and kept so the shared click listener can compare them
     * with v.getId(); they are not compile-time constants, so a switch cannot be used.
     */
    private int imgCloseBtnId;
    private int textCancelBtnId;
    private int backgroundImgid;
    private int advertContentid;

    @Override
    public void onAttach(Activity activity) {
        // Stored before anything else because onCreateView uses it for every resource lookup and
        // Glide call.
        this.mContext = activity;
        super.onAttach(activity);
        try {
            // The host activity must implement Advert_Listener; if it does not, attaching fails
            // with a ClassCastException naming the activity.
            advert_Listener = (Advert_Listener) activity;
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
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys read as 0 or null, so an empty Bundle gives a text advert with link
            // type 0.
            mAdvertType = arguments.getInt("advert_type");
            mBakgroundImg = arguments.getString("bakground_img");
            mAdvertTitle = arguments.getString("advert_title");
            mAdvertContent = arguments.getString("advert_content");
            mWapLinkType = arguments.getInt("advert_wap_type");
            mWapUrl = arguments.getString("advert_wap_link");
            Log.d("Tag", "Data01: " + mAdvertType + " Data02: " + mBakgroundImg + " Data03: " + mAdvertTitle);
        }

        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Requested before the returned view is installed as the dialog's content, which
            // requestWindowFeature requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes both the down and up events of the back key, so
                    // together with setCanceledOnTouchOutside(false) the user cannot cancel the
                    // dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听返回键

                        return true;
                    }
                    return false;
                }
            });
        }

        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "dialog_fragment_advert"), container, false);
        advertImgTypeRl = (RelativeLayout) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_advert_img_type_rl"));
        advertTextTypeRl = (RelativeLayout) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_advert_text_type_rl"));
        advertTitle = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_advert_title_tv"));
        advertContentid = ResourceUtil.getIdResIDByName(mContext, "jolo_advert_content_tv");
        advertContent = (TextView) view.findViewById(advertContentid);
        backgroundImgid = ResourceUtil.getIdResIDByName(mContext, "jolo_advert_img_type_background_img");
        backgroundImg = (ImageView) view.findViewById(backgroundImgid);
        textBackgroundImg = (ImageView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_advert_background_img"));
        imgCloseBtnId = ResourceUtil.getIdResIDByName(mContext, "jolo_advert_img_type_cancel_img");
        textCancelBtnId = ResourceUtil.getIdResIDByName(mContext, "jolo_advert_cancel_img");
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are matched in order; both close buttons report status 0 and do not dismiss
                // the dialog here.
                int id = v.getId();
                if (imgCloseBtnId == id) {
                    advert_Listener.getAdvertData(0, "");
                } else if (textCancelBtnId == id) {
                    advert_Listener.getAdvertData(0, "");
                } else if (advertContentid == id) {
                    // Content taps act only when the link type is not 1; with no arguments, link
                    // type 0 falls to the else branch and reports WAP_LINK with a null URL.
                    if (mWapLinkType != 1) {
                        if (mWapLinkType == 2) {
                            advert_Listener.getAdvertData(TICKET_CENTER, "");
                        } else {
                            advert_Listener.getAdvertData(WAP_LINK, mWapUrl);
                        }
                    }
                } else if (backgroundImgid == id) {
                    // The background image reacts only for image adverts (type 2), with the same
                    // link-type rules as a content tap.
                    if (mAdvertType == 2 && mWapLinkType != 1) { // ‘1’表示纯文本
                        if (mWapLinkType == 2) {
                            advert_Listener.getAdvertData(TICKET_CENTER, "");
                        } else {
                            advert_Listener.getAdvertData(WAP_LINK, mWapUrl);
                        }

                    }
                }
            }
        };
        advertContent.setOnClickListener(clickListener);
        backgroundImg.setOnClickListener(clickListener);
        view.findViewById(imgCloseBtnId).setOnClickListener(clickListener);
        view.findViewById(textCancelBtnId).setOnClickListener(clickListener);

        if (mAdvertType == 2) { // 图片类型广告,不显示文字
            advertImgTypeRl.setVisibility(View.VISIBLE);
            advertTextTypeRl.setVisibility(View.GONE);
            // An empty or null URL falls back to the bundled default image resource.
            if (TextUtils.isEmpty(mBakgroundImg)) {
                int drawableRes = ResourceUtil.getDrawableResIDByName(mContext, "jolo_advert_default_img");
                Glide.with(mContext).load(drawableRes).into(backgroundImg);
            } else {
                Glide.with(mContext).load(mBakgroundImg).into(backgroundImg);
            }
        } else {
            advertImgTypeRl.setVisibility(View.GONE);
            advertTextTypeRl.setVisibility(View.VISIBLE);
            advertTitle.setText(mAdvertTitle);
            if (!TextUtils.isEmpty(mAdvertContent)) {
                Log.e("advert", mAdvertContent);
                if (mWapLinkType == 1) {
                    advertContent.setText(mAdvertContent);
                } else {
                    // The suffix is 8 characters (two spaces, four characters, then '>>'). For
                    // content "Hi" the string is 10 long, indexOf returns 2 and the span colours
                    // positions 2 to 10, which is exactly the suffix. indexOf finds the first
                    // match, so content that already contains the suffix moves the colour to that
                    // earlier copy.
                    String advertContent1 = mAdvertContent + "  详情查看>>";
                    int jumpCheckLen = advertContent1.indexOf("  详情查看>>");
                    SpannableStringBuilder builder = new SpannableStringBuilder(advertContent1);
                    ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#FC8F26"));
                    // SPAN_EXCLUSIVE_INCLUSIVE means text later added at the span's end would also
                    // take the colour.
                    builder.setSpan(yellowSpan, jumpCheckLen, jumpCheckLen + 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    advertContent.setText(builder);
                }
            }
            // Without a URL the bundled background is loaded directly; with one, the same drawable
            // is the placeholder shown while Glide fetches the URL.
            if (TextUtils.isEmpty(mBakgroundImg)) {
                Glide.with(mContext).load(ResourceUtil.getDrawableResIDByName(mContext, "jolo_advert_background_img")).into(textBackgroundImg);
            } else {
                Glide.with(mContext).load(mBakgroundImg).placeholder(ResourceUtil.getDrawableResIDByName(mContext, "jolo_advert_background_img")).into(textBackgroundImg);
            }
        }

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart. MATCH_PARENT width with WRAP_CONTENT height and centre gravity
        // let the layout decide the dialog's height, and the platform input-method animation style
        // drives showing and hiding.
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

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any wait dialog held by CustomWaitingDialog when this fragment is destroyed.
        CustomWaitingDialog.dismissWaitDlg();
        Log.i(TAG, "onDestroy: ");
    }

    /**
     * Implemented by the host activity. status is 0, TICKET_CENTER or WAP_LINK; url is empty
     * except for WAP_LINK, where it is null if no link argument was supplied.
     */
    public interface Advert_Listener {
        void getAdvertData(int status, String url);
    }
}
