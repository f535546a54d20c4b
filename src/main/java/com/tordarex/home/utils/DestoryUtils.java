/*
 * Reports whether an activity can no longer be used: true when it is null or finishing, or, on API
 * 17 and above, already destroyed.
 */
package com.tordarex.home.utils;

import android.app.Activity;
import android.os.Build;

public class DestoryUtils  {

	public static boolean isDestroy(Activity mActivity) {
		if (mActivity== null  || mActivity.isFinishing() ) {
			return true;
		}
		
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return mActivity.isDestroyed();
		}
		return false;
	}

}
