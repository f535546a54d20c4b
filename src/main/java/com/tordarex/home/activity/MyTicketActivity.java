/*
 * Shows a two-page voucher screen: page 0 holds TicketUsableFragment and page 1 holds
 * TicketUnusableFragment, both in a LazyViewPager. Each tab header is a text colour plus an
 * underline view, and it follows the pager both when a tab is tapped and when a page is swiped. An
 * intent extra can ask for the usable page at start. The ticket-center row opens
 * TicketCenterActivity for a result, and onActivityResult passes every result on to the usable
 * fragment. The floating-ball service is stopped in onCreate and restarted in onDestroy only when
 * showFloatView is true.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.fragment.TicketUnusableFragment;
import com.tordarex.home.fragment.TicketUsableFragment;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.LazyViewPager;
import com.tordarex.home.ui.widget.floatball.FloatBallService;

import java.util.ArrayList;

/**
 * 描述：代金券
*/
public class MyTicketActivity extends FragmentActivity {

	/**
	 * Its pages come from aList through MyAdapter, so a page index matches a position in that
	 * list.
	 */
	private LazyViewPager lazyviewPager;

	/**
	 * The order of insertion in init fixes the page indices that the tab code relies on: usable
	 * first, unusable second.
	 */
	private ArrayList<Fragment> aList;
	private RelativeLayout ticketCenterRl;
	private TextView usableTV;
	private TextView unusableTV;
	private View usableView;
	private View unusableView;
	private LinearLayout usableLL;
	private LinearLayout unusableLL;
	private Context context;

	private TicketUsableFragment ticketUsableFragment;
	private TicketUnusableFragment ticketUnusableFragment;
	/**
	 * Starts false and is read only in onDestroy, to decide whether to restart the floating-ball
	 * service.
	 */
	private boolean showFloatView = false;
	/**
	 * An int extra: the value 1 selects the usable page styling at start; an absent extra (default
	 * 0) or any other value leaves the pager as the adapter sets it.
	 */
	public final static String JUMP_USABLETAICKET_KEY = "jump_usabletaicket_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
		// Stored before the view lookups below, which pass it to ResourceUtil.
		context = this;
		
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_my_ticket"));
		DronwStateBarUtil.setDronwStateBar(this);
		// 隐藏悬浮球
		hideFloatView();
		lazyviewPager = (LazyViewPager) findViewById(ResourceUtil.getIdResIDByName(context, "myvolume_pager"));
		((ImageView) findViewById(ResourceUtil.getIdResIDByName(context, "back_iv"))).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ticketCenterRl = (RelativeLayout) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_ticket_center_rl"));
		ticketCenterRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TicketCenterActivity.class);
				// The result comes back to this activity's onActivityResult, which forwards it to
				// ticketUsableFragment.
				startActivityForResult(intent, TicketUsableFragment.USABLE_TICKET_REQUESTCODE);
			}
		});

		// init must build aList before the adapter reads it in getCount/getItem. initTitleView
		// must run before the jump block and the page listener, which use the tab views it binds.
		init();
		initTitleView();
		MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
		lazyviewPager.setAdapter(adapter);
		
		//调用方要求直接显示可用页时，切换到可用界面
		if(1==getIntent().getIntExtra(JUMP_USABLETAICKET_KEY, 0)){
			usableView.setVisibility(View.VISIBLE);
			usableTV.setTextColor(Color.rgb(0, 177, 252));
			unusableView.setVisibility(View.INVISIBLE);
			lazyviewPager.setCurrentItem(0);
		}
		
		// While swiping, the selected tab gets the highlight colour rgb(0, 177, 252) and a visible
		// underline, and the other tab gets the cmmn_gray colour and an invisible underline.
		lazyviewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				 // Only positions 0 and 1 exist, matching the two fragments in aList.
				 if (position == 0) {
					 usableTV.setTextColor(Color.rgb(0, 177, 252));
					 usableView.setVisibility(View.VISIBLE);
		             unusableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
		             unusableView.setVisibility(View.INVISIBLE);
				 } else if (1 == position) {
					 usableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
					 usableView.setVisibility(View.INVISIBLE);
		             unusableTV.setTextColor(Color.rgb(0, 177, 252));
		             unusableView.setVisibility(View.VISIBLE);
				 }
			}
		});
	}

	private void initTitleView() {
		usableTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "ticket_usable_tv"));
		unusableTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "ticket_unusable_tv"));
		usableView = findViewById(ResourceUtil.getIdResIDByName(context, "ticket_usable_view"));
		unusableView = findViewById(ResourceUtil.getIdResIDByName(context, "ticket_unusable_view"));
		
		usableLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(context, "ticket_usable_ll"));
		unusableLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(context, "ticket_unusable_ll"));
		// A tap on a tab styles the headers directly and then moves the pager to that tab's page
		// index.
		usableLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				usableView.setVisibility(View.VISIBLE);
				usableTV.setTextColor(Color.rgb(0, 177, 252));
				unusableView.setVisibility(View.INVISIBLE);
				lazyviewPager.setCurrentItem(0);
			}
		});
		unusableLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				usableTV.setTextColor(context.getResources().getColor(ResourceUtil.getColorResIDByName(context, "cmmn_gray")));
				usableView.setVisibility(View.INVISIBLE);
				unusableTV.setTextColor(Color.rgb(0, 177, 252));
				unusableView.setVisibility(View.VISIBLE);
				lazyviewPager.setCurrentItem(1);
			}
		});

	}

	private void init() {
		ticketUsableFragment = new TicketUsableFragment();
		ticketUnusableFragment = new TicketUnusableFragment();
		aList = new ArrayList<Fragment>();
		aList.add(ticketUsableFragment);
		aList.add(ticketUnusableFragment);
	}

	/**
	 * Serves fragments by position from aList. getPageTitle returns the usable title for position
	 * 0 and the unusable title for any other position.
	 */
	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return aList.get(position);
		}

		@Override
		public int getCount() {
			return aList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0)
				return getText(ResourceUtil.getStringResIDByName(context, "ticket_usable_title"));
			else
				return getText(ResourceUtil.getStringResIDByName(context, "ticket_unusable_title"));
		}

	}

	private void hideFloatView() {
		Intent intent = new Intent(getApplicationContext(), FloatBallService.class);
		getApplicationContext().stopService(intent);
	}

	private void showFloatView() {// 启动服务
		Intent intent = new Intent(getApplicationContext(), FloatBallService.class);
		getApplicationContext().startService(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restarts the floating-ball service that onCreate stopped, but only when the flag is set.
		if (showFloatView) {
			showFloatView();
		}
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The usable fragment receives every result, whatever the requestCode.
		if(ticketUsableFragment != null) {
			ticketUsableFragment.onActivityResult(requestCode, resultCode, data);//调用fragment的onActivityresult方法
		}
	}
	
	
	
}
