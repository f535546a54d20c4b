/*
 * Wraps a layout passed to setContentView(int) in a vertical LinearLayout whose first child is the
 * inflated action bar layout and whose second is the content layout. Subclasses get the bar just
 * by calling setContentView as usual. The bar's back button is then wired to onBackPressed, and
 * the title text can be set afterwards.
 */
package com.pelterel.account.actionBar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.util.ResourceUtil;

/**
 * 带有ActionBar的activity基类，继承本类拥有ActionBar的基本功能，
 * 
 * 本例子使用LinearLayout做父容器，把ActionBar布局和内容布局包裹起来
 * 此时，并不能保证具体实现子类布局的layout_width和layout_height是按照你预期的效果显示
 * 
 * **/
public abstract class ActionBarActivity extends JLSDKRootActivity  {

	private LinearLayout linearLayout;// 顶层容器

	@Override
	public void setContentView(int layoutResID) {
		// 实例化层级最外层的容器
		super.setContentView(createRootView(layoutResID));
		// This must follow super.setContentView, because findViewById can only find the back
		// button once the wrapped hierarchy is attached.
		initActionBar();
	}

	private LinearLayout createRootView(int layoutResID) {

		linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// ActionBar
		LayoutInflater.from(this).inflate(ResourceUtil.getLayoutResIDByName(this, "jolo_action_bar"), linearLayout);
		// 正文内容
		LayoutInflater.from(this).inflate(layoutResID, linearLayout);

		return linearLayout;

	}

	protected  void initActionBar(){

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int clickedId = v.getId();
				if (clickedId == ResourceUtil.getIdResIDByName(ActionBarActivity.this, "action_bar_back")) {
					onBackPressed();
				}
			}
		};

		findViewById(ResourceUtil.getIdResIDByName(ActionBarActivity.this, "action_bar_back")).setOnClickListener(listener);
	}

	/**
	 * This works only after setContentView, because the title view lives in the inflated action
	 * bar layout.
	 */
	protected void setAcitityTitle(String title) {
		((TextView)findViewById(ResourceUtil.getIdResIDByName(this, "title_text_tv"))).setText(title);
	}
}
