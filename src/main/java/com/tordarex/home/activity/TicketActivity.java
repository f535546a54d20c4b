/*
 * Shows three ticket lists, for store, usable and unusable tickets, in a LazyViewPager under a
 * header of three clickable cells, each with a label and an underline view. The three fragments
 * are created once in init and served by position from aList through a FragmentPagerAdapter.
 * Header clicks and page changes apply the same highlight pattern: blue text and a visible
 * underline for the chosen position, and gray text and a hidden underline for the others. Header
 * clicks also move the pager. An Intent extra equal to 1 opens the usable page instead of the
 * store page.
 */
package com.tordarex.home.activity;

import android.content.Context;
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
import com.tordarex.home.fragment.TicketStoreFragment;
import com.tordarex.home.fragment.TicketUnusableFragment;
import com.tordarex.home.fragment.TicketUsableFragment;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.LazyViewPager;

import java.util.ArrayList;

public class TicketActivity extends FragmentActivity {

    /**
     * Holds this activity, used for every resource lookup by name.
     */
    private Context context;

    private TextView storeTV;
    private TextView usableTV;
    private TextView unusableTV;

    private View storeView;
    private View usableView;
    private View unusableView;

    private LinearLayout storeLL;
    private LinearLayout usableLL;
    private LinearLayout unusableLL;

    private LazyViewPager lazyviewPager;

    /**
     * Order is 0 store, 1 usable, 2 unusable; the pager positions, header handlers, onPageSelected
     * and getPageTitle all rely on this order.
     */
    private ArrayList<Fragment> aList;

    private TicketStoreFragment ticketStoreFragment;
    private TicketUsableFragment ticketUsableFragment;
    private TicketUnusableFragment ticketUnusableFragment;

    /**
     * Intent extra; the value 1 opens on the usable page, and any other value, or its absence
     * (default 0), keeps the store page.
     */
    public static final String JUMP_USABLETAICKET_KEY = "jump_usabletaicket_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Assigned before the lookups below because every ResourceUtil call uses context.
        context = this;
        setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_my_ticket"));
        DronwStateBarUtil.setDronwStateBar(this);
        lazyviewPager = (LazyViewPager) findViewById(ResourceUtil.getIdResIDByName(context, "myvolume_pager"));
        ImageView backIv = (ImageView) findViewById(ResourceUtil.getIdResIDByName(context, "back_iv"));
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketActivity.this.finish();
            }
        });
        // init must run before the adapter is created because the adapter reads aList, and
        // initTitleView must run before the jump block and the listeners use the header views.
        init();
        initTitleView();

        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        lazyviewPager.setAdapter(myAdapter);
        // Read after the adapter is attached so setCurrentItem has pages to move to.
        int jump_usabletaicket = getIntent().getIntExtra(JUMP_USABLETAICKET_KEY, 0);
        // The header is recolored by hand here because the page-change listener is only attached
        // afterwards, so it cannot react to this initial jump.
        if (1 == jump_usabletaicket) {
            storeTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
            storeView.setVisibility(View.INVISIBLE);

            usableView.setVisibility(View.VISIBLE);
            // Color.rgb(0, 177, 252) gives 0xff00b1fc, the same blue used for every selected
            // label.
            usableTV.setTextColor(Color.rgb(0, 177, 252));//设置选中色

            unusableView.setVisibility(View.INVISIBLE);
            lazyviewPager.setCurrentItem(1);
        }
        // Attached after the initial jump, so it handles only later page changes.
        lazyviewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // getCount is 3, so positions run from 0 to 2; any other value would match no
                // branch and leave the header unchanged.
                if (position == 0) {
                    storeTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_blue")));
                    storeTV.setTextColor(Color.rgb(0, 177, 252));//设置选中色
                    storeView.setVisibility(View.VISIBLE);

                    usableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                    usableView.setVisibility(View.INVISIBLE);

                    unusableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                    unusableView.setVisibility(View.INVISIBLE);
                } else if (1 == position) {
                    storeTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                    storeView.setVisibility(View.INVISIBLE);

                    usableTV.setTextColor(Color.rgb(0, 177, 252));//设置选中色
                    usableView.setVisibility(View.VISIBLE);

                    unusableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                    unusableView.setVisibility(View.INVISIBLE);
                } else if (2 == position) {
                    storeTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                    storeView.setVisibility(View.INVISIBLE);

                    usableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                    usableView.setVisibility(View.INVISIBLE);

                    unusableTV.setTextColor(Color.rgb(0, 177, 252));//设置选中色
                    unusableView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Finds the header views by resource name; if a cell is missing from activity_my_ticket,
     * findViewById returns null and the listener calls below throw.
     */
    private void initTitleView() {
        storeTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "ticket_store_tv"));
        usableTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "ticket_usable_tv"));
        unusableTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "ticket_unusable_tv"));

        storeView = findViewById(ResourceUtil.getIdResIDByName(context, "ticket_store_view"));
        usableView = findViewById(ResourceUtil.getIdResIDByName(context, "ticket_usable_view"));
        unusableView = findViewById(ResourceUtil.getIdResIDByName(context, "ticket_unusable_view"));

        storeLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(context, "ticket_store_ll"));
        usableLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(context, "ticket_usable_ll"));
        unusableLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(context, "ticket_unusable_ll"));

        // Each click handler sets the header state itself before moving the pager, so the header
        // is correct even when the tapped page is already current.
        storeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_blue")));
                storeTV.setTextColor(Color.rgb(0, 177, 252));//设置选中色
                storeView.setVisibility(View.VISIBLE);

                usableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                usableView.setVisibility(View.INVISIBLE);

                unusableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                unusableView.setVisibility(View.INVISIBLE);
                // Moves the pager to the page matching this cell; position 0 is the store fragment
                // in aList.
                lazyviewPager.setCurrentItem(0);
            }
        });

        usableLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                storeView.setVisibility(View.INVISIBLE);

                usableView.setVisibility(View.VISIBLE);
                usableTV.setTextColor(Color.rgb(0, 177, 252));//设置选中色

                unusableView.setVisibility(View.INVISIBLE);
                // Position 1 is the usable fragment in aList.
                lazyviewPager.setCurrentItem(1);
            }
        });

        unusableLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                storeView.setVisibility(View.INVISIBLE);

                usableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
                usableView.setVisibility(View.INVISIBLE);

                unusableTV.setTextColor(Color.rgb(0, 177, 252));//设置选中色
                unusableView.setVisibility(View.VISIBLE);
                // Position 2 is the unusable fragment in aList.
                lazyviewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Builds the fragments once; the adapter hands out these same instances instead of creating
     * new ones.
     */
    private void init() {
        ticketStoreFragment = new TicketStoreFragment();
        ticketUsableFragment = new TicketUsableFragment();
        ticketUnusableFragment = new TicketUnusableFragment();
        aList = new ArrayList<Fragment>();
        aList.add(ticketStoreFragment);
        aList.add(ticketUsableFragment);
        aList.add(ticketUnusableFragment);
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has added in the FragmentManager and calls
     * getItem only for a position that has no fragment yet.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Valid positions are 0 to 2, bounded by getCount; a larger index would throw from
            // ArrayList.get.
            return aList.get(position);
        }

        @Override
        public int getCount() {
            return aList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 falls into the last branch and gets the unusable
            // title.
            if (position == 0) {
                return getText(ResourceUtil.getStringResIDByName(context, "ticket_store_title"));
            } else if (1 == position) {
                return getText(ResourceUtil.getStringResIDByName(context, "ticket_usable_title"));
            } else {
                return getText(ResourceUtil.getStringResIDByName(context, "ticket_unusable_title"));
            }
        }
    }
}
