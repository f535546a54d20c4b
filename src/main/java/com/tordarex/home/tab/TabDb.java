package com.tordarex.home.tab;

import android.content.Context;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.fragment.GiftFragment;
import com.tordarex.home.fragment.HelpFragment;
import com.tordarex.home.fragment.PersonalCentraFragment;
import com.tordarex.home.fragment.StrategyFragment;

/**
 * 个人中心底部的tab：个人中心、礼包、攻略、帮助（顺序与悬浮球传入的fragment_flag一致）
 */
public class TabDb {

	public static String[] getTabsTxt() {
		return new String[] { "个人中心", "礼包", "攻略", "帮助" };
	}

	public static Class<?>[] getFragments() {
		return new Class<?>[] { PersonalCentraFragment.class, GiftFragment.class, StrategyFragment.class,
				HelpFragment.class };
	}

	/** 未选中的图标 */
	public static int[] getTabsImg(Context context) {
		return new int[] { ResourceUtil.getDrawableResIDByName(context, "menu_personalcenter"),
				ResourceUtil.getDrawableResIDByName(context, "menu_gift"),
				ResourceUtil.getDrawableResIDByName(context, "menu_raiders"),
				ResourceUtil.getDrawableResIDByName(context, "menu_helps") };
	}

	/** 选中的图标 */
	public static int[] getTabsImgLight(Context context) {
		return new int[] { ResourceUtil.getDrawableResIDByName(context, "menu_personalcenter_press"),
				ResourceUtil.getDrawableResIDByName(context, "menu_gift_press"),
				ResourceUtil.getDrawableResIDByName(context, "menu_raiders_press"),
				ResourceUtil.getDrawableResIDByName(context, "menu_helps_press") };
	}
}
