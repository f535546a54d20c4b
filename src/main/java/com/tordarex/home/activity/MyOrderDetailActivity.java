/*
 * Shows the details of one order, which the caller passes in as a serialized record in the intent,
 * and lets the user cancel it while it is unpaid. onCreate sets up the window, stops the
 * floating-ball service and wires the back button. It then calls initView, which binds the views
 * and the button listener, and then initData, which fills those views from the record or shows the
 * empty state. Cancelling is asynchronous: a tap sends the order id through OrderCancelMgr and
 * shows a waiting dialog. cancelCallBack closes the dialog and, if the cancel succeeded, returns
 * RESULT_OK with a marker extra and finishes.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.datamgr.OrderCancelMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.TimeRunTextView;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;

/**
 * 订单详情
 */
public class MyOrderDetailActivity extends Activity 
{
    /**
     * Key of the extra put into the result intent when a cancel succeeds; its value is a fixed
     * marker string, not order data.
     */
    public static final String ORDER_CANCEL_SUCCESS = "order_cancel_result";
    /**
     * Key under which the caller must put the OrderRecord as a Serializable extra; initData reads
     * it and treats its absence as "no order".
     */
    public static final String KEY_ORDER_RECORD = "OrderRecord";
    private ScrollView order_detail_sv;
    private TextView no_order_detail_tv;
    private RelativeLayout order_detail_btn_rl;
    private Button jolo_unpaid_order_detail_go_pay_btn;
    private Button jolo_unpaid_order_detail_cancel_btn;
    private RelativeLayout jolo_my_order_discount_rl;
    private RelativeLayout jolo_my_order_discount_amount_rl;
    private RelativeLayout jolo_my_order_discount_type_rl;
    private TimeRunTextView jolo_my_order_pay_last_time_tv;
    private TextView jolo_my_order_product_name_tv;
    private TextView jolo_my_order_price_tv;
    private TextView jolo_my_order_need_pay_tv;
    private TextView jolo_my_order_time_tv;
    private TextView jolo_my_order_discount_tv;
    private TextView jolo_my_order_discount_amount_tv;
    private TextView jolo_my_order_discount_type_tv;
    /**
     * The two button ids are kept as fields so the shared click listener can tell the buttons
     * apart by comparing v.getId() with them.
     */
    private int jolo_unpaid_order_detail_cancel_id;
    private int jolo_unpaid_order_detail_go_pay_id;
    /**
     * Copied from the record in initData and sent to doCancelOrder; it stays null when no record
     * was passed, but the button bar is hidden in that case.
     */
    private String joloOrderId;
    

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
        setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_my_order_detail"));
        DronwStateBarUtil.setDronwStateBar(this);
        // 隐藏悬浮球
        hideFloatView();
        ((ImageView)findViewById(ResourceUtil.getIdResIDByName(this, "back_iv"))).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // initView has to run first, since initData writes into the views it looks up.
        initView();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initView() 
    {
        order_detail_btn_rl = (RelativeLayout) findViewById(ResourceUtil.getIdResIDByName(this, "order_detail_btn_rl"));
        no_order_detail_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "no_order_detail_tv"));
        order_detail_sv = (ScrollView) findViewById(ResourceUtil.getIdResIDByName(this, "order_detail_sv"));
        jolo_my_order_discount_rl = (RelativeLayout) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_discount_rl"));
        jolo_my_order_discount_amount_rl = (RelativeLayout) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_discount_amount_rl"));
        jolo_my_order_discount_type_rl = (RelativeLayout) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_discount_type_rl"));
        jolo_my_order_pay_last_time_tv = (TimeRunTextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_pay_last_time_tv"));
        jolo_my_order_product_name_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_product_name_tv"));
        jolo_my_order_price_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_price_tv"));
        jolo_my_order_need_pay_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_need_pay_tv"));
        jolo_my_order_time_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_time_tv"));
        jolo_my_order_discount_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_discount_tv"));
        jolo_my_order_discount_amount_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_discount_amount_tv"));
        jolo_my_order_discount_type_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_my_order_discount_type_tv"));
        // The ids are resolved by resource name before the buttons are looked up, so the same
        // values serve both findViewById and the listener's id check.
        jolo_unpaid_order_detail_cancel_id = ResourceUtil.getIdResIDByName(this, "jolo_unpaid_order_detail_cancel_btn");
        jolo_unpaid_order_detail_go_pay_id = ResourceUtil.getIdResIDByName(this, "jolo_unpaid_order_detail_go_pay_btn");
        jolo_unpaid_order_detail_cancel_btn = (Button) findViewById(jolo_unpaid_order_detail_cancel_id);
        jolo_unpaid_order_detail_go_pay_btn = (Button) findViewById(jolo_unpaid_order_detail_go_pay_id);
        jolo_unpaid_order_detail_click();
    }
    
    /**
     * 为控件添加监听事件
     */
    private void jolo_unpaid_order_detail_click()
    {
        // A single listener serves both buttons and chooses its action from the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                int currentId = v.getId();
                if(currentId == jolo_unpaid_order_detail_cancel_id )
                {
                    // The manager is created on the first cancel tap, bound to cancelCallBack, and
                    // reused for later taps.
                    if(orderCancelMgr == null)
                    {
                        orderCancelMgr = new OrderCancelMgr(cancelCallBack);
                    }
                    orderCancelMgr.doCancelOrder(joloOrderId);
                    // The waiting dialog stays up until cancelCallBack dismisses it, or until
                    // onDestroy does if the screen is closed first.
                    CustomWaitingDialog.showWaitDlg(MyOrderDetailActivity.this);
                }
                else if(currentId == jolo_unpaid_order_detail_go_pay_id)
                {
                    
                }
            }
        };
        jolo_unpaid_order_detail_cancel_btn.setOnClickListener(listener);
        jolo_unpaid_order_detail_go_pay_btn.setOnClickListener(listener);
    }
    
    /**
     * 初始化数据
     */
    private void initData() 
    {
        // A missing extra gives null, which leads to the empty-state branch below.
        OrderRecord record = (OrderRecord)getIntent().getSerializableExtra(KEY_ORDER_RECORD);
        if(record != null)
        {
            no_order_detail_tv.setVisibility(View.GONE);
            order_detail_sv.setVisibility(View.VISIBLE);
            order_detail_btn_rl.setVisibility(View.VISIBLE);
            joloOrderId = record.getJoloOrderId();
            long current = System.currentTimeMillis();
            // Seconds left before payment closes, truncated by integer division. For example, a
            // close time 90,500 ms ahead gives 90. A close time 999 ms ahead, or 500 ms in the
            // past, gives 0, which is shown as expired.
            long time = (record.getPayCloseDate()-current)/1000;
            if(time > 0)
            {
                jolo_my_order_pay_last_time_tv.startTime(time);
            }
            else
            {
                jolo_my_order_pay_last_time_tv.setText("订单已失效");
            }
            jolo_my_order_product_name_tv.setText(record.getProductName());
            // The amount is divided by 100 for display. Multiplying by 1.0 first forces
            // floating-point division, so 1250 shows as "12.5元"; integer division would give 12.
            jolo_my_order_price_tv.setText(record.getAmount()*1.0/100+"元");
            // The discount row appears only for a nonzero discount.
            if(record.getDiscountAmount()==0)
            {
                jolo_my_order_discount_rl.setVisibility(View.GONE);
            }
            else
            {
                jolo_my_order_discount_rl.setVisibility(View.VISIBLE);
                jolo_my_order_discount_tv.setText(record.getDiscountAmount()*1.0/100+"元");
            }
            // The deduction amount controls two rows together: the deduction amount row and the
            // row showing its type from getRecordDetails.
            if(record.getDeductionAmount().intValue()==0)
            {
                jolo_my_order_discount_amount_rl.setVisibility(View.GONE);
                jolo_my_order_discount_type_rl.setVisibility(View.GONE);
            }
            else
            {
                jolo_my_order_discount_type_tv.setText(record.getRecordDetails());
                jolo_my_order_discount_type_rl.setVisibility(View.VISIBLE);
                // Arithmetic binds tighter than string concatenation, so 300 becomes "-" + 3.0,
                // giving "-3.0元".
                jolo_my_order_discount_amount_tv.setText("-"+record.getDeductionAmount().intValue()*1.0/100+"元");
                jolo_my_order_discount_amount_rl.setVisibility(View.VISIBLE);
            }
            // The amount to pay comes straight from getRealAmount; it is not recomputed here from
            // the price minus the discount and deduction.
            jolo_my_order_need_pay_tv.setText(record.getRealAmount()*1.0/100+"元");
            jolo_my_order_time_tv.setText(JoloDateUtils.getTimeYMDHMS(record.getOrderDate()));
        }
        else
        {
            // The empty state also hides the button bar, so cancel cannot be tapped without an
            // order id.
            no_order_detail_tv.setVisibility(View.VISIBLE);
            order_detail_sv.setVisibility(View.GONE);
            order_detail_btn_rl.setVisibility(View.GONE);
        }
    }
    
    /**
     * This field is initialised when the activity object is built, before onCreate, so it is ready
     * whenever the manager is first created.
     */
    DataManagerCallBack cancelCallBack = new DataManagerCallBack() 
    {
        @Override
        public void onBack(int statusCode, int serverCode, int total,
                Object bean) 
        {
            CustomWaitingDialog.dismissWaitDlg();
            // Status 100 means the read succeeded; only then is the response code checked, with
            // 200 meaning the cancel succeeded. A null bean with status 100 ends silently, after
            // the dialog has already been dismissed.
            if(statusCode == 100)
            {// 读取成功
                if(bean != null)
                {
                    AbstractNetData data = (AbstractNetData) bean;
                    if(data.reponseCode == 200)
                    {// 取消成功
                        ToastUtils.showToast(MyOrderDetailActivity.this, "订单取消成功");
                        Intent intent = new Intent();
                        intent.putExtra(ORDER_CANCEL_SUCCESS, "order_cancel_succcess");
                        // The result is set before finish so the activity that started this one
                        // can tell the order was cancelled and refresh.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    else
                    {// 返回码错误弹出服务器返回的错误提示。
                        ToastUtils.showToast(MyOrderDetailActivity.this, ""+data.responseMsg);
                    }
                }
            }
            else if(!CommonUtils.checkNetWorkUse(MyOrderDetailActivity.this))
            {// 网络异常弹出异常提示
                ToastUtils.showToast(MyOrderDetailActivity.this, "网络异常，请检查您的网络后重试！");
            }
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismissing here keeps the waiting dialog from outliving the activity if it is destroyed
        // while a cancel request is still pending.
        CustomWaitingDialog.dismissWaitDlg();
    }
    
    /**
     * Stops the floating-ball service through the application context; nothing in this activity
     * starts it again.
     */
    private void hideFloatView() 
    {
        Intent intent = new Intent(getApplicationContext(), FloatBallService.class);
        getApplicationContext().stopService(intent);
    }

    /**
     * Stays null until the first cancel tap; see the click listener.
     */
    private OrderCancelMgr orderCancelMgr;
}
