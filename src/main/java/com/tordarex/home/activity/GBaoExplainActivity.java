/*
 * Shows an explanation screen. Its text is the jolopay_what_gbao string formatted with a name read
 * from preferences, and tapping the title bar closes the screen.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

public class GBaoExplainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_gbao_explain"));
		TextView explainContentTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "gbao_explain_content1_tv"));
		// Reads SP_CP_NAME_KEY from the JoloPay preferences file, falling back to an empty string.
		// The value fills the format argument of jolopay_what_gbao.
		String tempCpName = (String) CommonPreferences.getData(GBaoExplainActivity.this,
				JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY",
				"");
		explainContentTv.setText(getString(AndroidUtils.getStringResIDByName(this, "jolopay_what_gbao"), tempCpName));
		
		DronwStateBarUtil.setDronwStateBar(this);
		
		RelativeLayout titleRl = (RelativeLayout) findViewById(ResourceUtil.getIdResIDByName(this, "title_rl"));
		// The whole title bar acts as the back button.
		titleRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
