/*
 * Shows the user's orders in two swipeable pages, unpaid and paid, in a LazyViewPager. Each page
 * is backed by a fragment built in init. The tab headers and the pager stay in step: a header tap
 * moves the pager, and a page change recolors the headers and moves the underline. Opening the
 * screen stops the floating ball service, and activity results are forwarded to the unpaid
 * fragment.
 */
package com.tordarex.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.fragment.PaidOrderFragment;
import com.tordarex.home.fragment.UnpaidOrderFragment;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.LazyViewPager;
import com.tordarex.home.ui.widget.floatball.FloatBallService;

import java.util.ArrayList;

public class MyOrderActivity extends FragmentActivity {
    /**
     * Intent extra key; the value 1 asks the screen to open on the unpaid page with its header
     * highlighted.
     */
    public static final String JUMP_USABLETAICKET_KEY = "jump_usabletaicket_key";

    private Context context;
    private LinearLayout unpaidLL;
    private LinearLayout paidLL;
    private TextView unpaidTV;
    private TextView paidTV;
    private View unpaidView;
    private View paidView;
    private LazyViewPager lazyviewPager;
    private ArrayList<Fragment> fragments;
    private UnpaidOrderFragment unpaidOrderFragment;
    private PaidOrderFragment paidOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_my_order"));
        DronwStateBarUtil.setDronwStateBar(this);
        // Stops FloatBallService through the application context when the screen is created.
        hideFloatView();
        lazyviewPager = (LazyViewPager) findViewById(ResourceUtil.getIdResIDByName(context, "myvolume_pager"));
        ImageView cmmnBackIV = (ImageView) findViewById(ResourceUtil.getIdResIDByName(context, "back_iv"));
        cmmnBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Order matters: init fills the fragment list the adapter reads, and initTitleView binds
        // the header views that the jump handling and the page listener use.
        init();
        initTitleView();
      MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        lazyviewPager.setAdapter(myAdapter);

        // Extra absent defaults to 0, in which case no header is highlighted here; only the value
        // 1 highlights unpaid and selects page 0.
        if(1 == getIntent().getIntExtra(JUMP_USABLETAICKET_KEY, 0)) {
            unpaidView.setVisibility(View.VISIBLE);
            unpaidTV.setTextColor(Color.rgb(0, 177, 252));
            paidView.setVisibility(View.INVISIBLE);
            lazyviewPager.setCurrentItem(0);
        }
        lazyviewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is unpaid and 1 is paid. The selected header gets the blue color
                // rgb(0,177,252) and a visible underline, the other gets the cmmn_gray color and
                // an invisible underline.
                if (position == 0) {
                    unpaidTV.setTextColor(Color.rgb(0, 177, 252));
                    unpaidView.setVisibility(View.VISIBLE);
                    paidTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                    paidView.setVisibility(View.INVISIBLE);
                }else if (1 == position) {
                    unpaidTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                    unpaidView.setVisibility(View.INVISIBLE);
                    paidTV.setTextColor(Color.rgb(0, 177, 252));
                    paidView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void initTitleView() {
        unpaidTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "unpaid_order_tv"));
        paidTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_tv"));
        unpaidView = findViewById(ResourceUtil.getIdResIDByName(context, "unpaid_order_view"));
        paidView = findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_view"));
        unpaidLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(context, "unpaid_order_ll"));
        paidLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(context, "paid_order_ll"));

        // Header taps set the colors and underlines directly and then move the pager to the
        // matching page.
        unpaidLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unpaidView.setVisibility(View.VISIBLE);
                unpaidTV.setTextColor(Color.rgb(0, 177, 252));
                paidView.setVisibility(View.INVISIBLE);
                lazyviewPager.setCurrentItem(0);
            }
        });
        paidLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unpaidTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                unpaidView.setVisibility(View.INVISIBLE);
                paidTV.setTextColor(Color.rgb(0, 177, 252));
                paidView.setVisibility(View.VISIBLE);
                lazyviewPager.setCurrentItem(1);
            }
        });
    }

    private void init() {
        // The list order fixes the page order: unpaid at index 0, paid at index 1.
        unpaidOrderFragment = new UnpaidOrderFragment();
        paidOrderFragment = new PaidOrderFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(unpaidOrderFragment);
        fragments.add(paidOrderFragment);
    }

    private void hideFloatView(){
        Intent intent = new Intent(getApplicationContext(), FloatBallService.class);
        getApplicationContext().stopService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the unpaid fragment, and only once it has been created.
        if (null != unpaidOrderFragment){
            unpaidOrderFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Serves pages straight from the fragments list, so getCount is 2 after init.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the unpaid title; any other position gets the paid title.
            if (position == 0) {
                return getText(ResourceUtil.getStringResIDByName(context, "unpaid_order"));
            } else {
                return getText(ResourceUtil.getStringResIDByName(context, "paid_order"));
            }
        }
    }

}
