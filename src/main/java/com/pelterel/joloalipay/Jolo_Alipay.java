/*
 * Starts an Alipay payment for an order string and reports success or failure to a listener. pay()
 * rejects an empty order at once. Otherwise it runs PayTask.payV2 on a new thread, which posts the
 * result map to mHandler. The handler wraps the map in PayResult and turns its status into one
 * boolean payNotify call. The activity and listener set in the constructor are used by both
 * threads.
 */
package com.pelterel.joloalipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class Jolo_Alipay {
    private final static String TAG = "Jolo_Alipay_SDK";
    private final static int RQF_PAY = 1;

    private Activity mActivity;
    private JoloAliPayListener mListener;
    private boolean isOpenLog = false;
    /**
     * The activity is handed to PayTask when paying. The listener may be null, and then results
     * are dropped. openlog gates the logging tagged with TAG.
     */
    public Jolo_Alipay(Activity activity,JoloAliPayListener listener,boolean openlog){
        mActivity = activity;
        mListener = listener;
        this.isOpenLog = openlog;
    }

    public void pay(final String orderinfo){
        // For a null or empty order, the listener hears false right away on the caller's thread,
        // and no payment thread starts.
        if(TextUtils.isEmpty(orderinfo)){
            if(isOpenLog)
                Log.e(TAG, "传给支付宝的订单为空");
            if(mListener!=null)
                mListener.payNotify(false);
            return;
        }
        // 完整的符合支付宝参数规范的订单信息
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if(isOpenLog)
                    Log.i(TAG, "正在调用支付宝支付");

                // 构造PayTask对象
                PayTask alipay = new PayTask(mActivity);
                Log.e("alipayVersion:", alipay.getVersion());
                // 调用支付接口，获取支付结果
                final Map<String, String> result = alipay.payV2(orderinfo, true);
                // payV2 blocks until the payment ends, so the result map goes through mHandler
                // rather than reaching the listener from this worker thread.
                Message msg = new Message();
                msg.what = RQF_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    if(isOpenLog) {
                        Log.i(TAG, "resultStatus = " + resultStatus);
                        Log.i(TAG, "resultInfo = " + resultInfo);
                    }
                    // Only the statuses 9000 and 8000 count as success. Any other value, including
                    // null, reports false.
                    if (TextUtils.equals(resultStatus, "9000")||TextUtils.equals(resultStatus, "8000")) {
                        // 9000/8000-返回支付结果
                        if(mListener!=null)
                            mListener.payNotify(true);
                    } else {
                        // 其他-支付失败
                        if(mListener!=null)
                            mListener.payNotify(false);
                    }
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
