/*
 * Gives each subclass its own title bar in place of the window's. setContentView stacks the bar
 * layout above the subclass layout in one vertical LinearLayout and then wires the back view to
 * onBackPressed. setAcitityTitle finds its view in that tree, so it only works after
 * setContentView.
 */
package com.pelterel.jolopay.actionBar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

public abstract class ActionBarActivity extends Activity {
	private LinearLayout linearLayout;

	@Override
	public void setContentView(int layoutResID) {
		// Window features must be requested before content is set, so this has to come before
		// super.setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(createRootView(layoutResID));
		initActionBar();
	}

	private LinearLayout createRootView(int layoutResID) {
		linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// The bar is inflated first so that it sits above the subclass layout in the vertical
		// stack.
		LayoutInflater.from(this).inflate(ResourceUtil.getLayoutResIDByName(this, "jolo_action_bar"), linearLayout);

		LayoutInflater.from(this).inflate(layoutResID, linearLayout);

		return linearLayout;
	}

	protected void initActionBar() {
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a click on the view with the back id goes back.
				int backId = ResourceUtil.getIdResIDByName(ActionBarActivity.this, "action_bar_back");
				if (v.getId() == backId) {
					onBackPressed();
				}
			}
		};

		int backId = ResourceUtil.getIdResIDByName(ActionBarActivity.this, "action_bar_back");
		findViewById(backId).setOnClickListener(onClickListener);
	}

	protected void setAcitityTitle(String title) {
		int actionBarId = ResourceUtil.getIdResIDByName(ActionBarActivity.this, "title_text_tv");
		TextView textView = (TextView) findViewById(actionBarId);
		textView.setText(title);
	}
}
