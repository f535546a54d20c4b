/*
 * Static helpers with no state of their own. Order amounts in fen are checked against public,
 * writable price tables per channel, and are turned into yuan text for display. A TextWatcher
 * groups a bank card number into blocks of four and toggles a clear button, and resource ids are
 * resolved by name at run time. Writing to a table array changes what the matching isContain check
 * accepts.
 */
package com.pelterel.jolopay.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class AndroidUtils {

	// 神州行支持的价格
	public static String[] szxCardStr = { "10￥", "20￥", "30￥", "50￥", "100￥",
			"200￥", "300￥", "500￥", "1000￥" };

	// 联通充值卡支持的价格
	public static String[] unicomStr = { "20￥", "30￥", "50￥", "100￥", "300￥",
			"500￥" };

	// 电信充值卡支持的价格
	public static String[] telecomStr = { "10￥", "20￥", "30￥", "50￥", "100￥",
			"200￥", "300￥", "500￥" };
	
	//支付宝充值支持的价格。
	public static String[] alipayStr = { "10￥","30￥", "50￥", "100￥",
		"200￥", "500￥" };

	
	// 神州行支持的价格
	public static int[] szxCard = { 1000, 2000, 3000, 5000, 10000, 20000,
			30000, 50000, 100000 };

	// 联通充值卡支持的价格
	public static int[] unicom = { 2000, 3000, 5000, 10000, 30000, 50000 };

	// 电信充值卡支持的价格
	public static int[] telecom = { 1000, 2000, 3000, 5000, 10000, 20000,
			30000, 50000 };
	
	// 阿里支付宝支持的价格
	public static int[] alipay = { 10, 30, 50, 100, 200, 500 };

	
	
	/**
	 * Converts fen to a yuan string with two decimals by splitting the amount into price / 100 and
	 * price % 100 and zero-padding a one-digit remainder; zero or negative amounts give "0.00".
	 */
	public static String convertToYuan(int price) {
		String result = "0.00";
		try {
			if (price > 0) {
				// For example 1205 has remainder 5 and becomes "12.05", while 1250 has remainder
				// 50 and becomes "12.50"; without the padding 1205 would read "12.5".
				if (price % 100 < 10) {
					result = String.valueOf(price / 100) + ".0" + price % 100;
				} else {
					result = String.valueOf(price / 100) + "." + price % 100;
				}
			}
		} catch (NumberFormatException e) {
			result = "0.00";
		}

		return result;
	}

	/**
	 * 判断字符串是否为null或只包含空白字符
	 * 
	 * @param s
	 * @return
	 */
	public static boolean isEmpty(String s) {
		// trim() makes whitespace-only input count as empty, so "  " returns true just like null
		// or "".
		if (s == null || s.trim().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * 根据包名判断apk是否安装
	 * 
	 * @param context
	 *            关联mcontext.
	 * @param packageName
	 *            包名.
	 * @return. true，安装apk；false，没有安装。.
	 */
	public static boolean isAppExist(Context context, String packageName) {
		boolean ret = false;

		if (context == null || packageName == null) {
			return ret;
		}

		try {
			// getApplicationInfo throws NameNotFoundException when no package of that name is
			// installed, which becomes false; only a successful lookup sets true.
			context.getPackageManager()
					.getApplicationInfo(packageName, 0);
			ret = true;

		} catch (PackageManager.NameNotFoundException e) {

			ret = false;
		}

		return ret;
	}

	/**
	 * 填写银行卡号加空格 xxxx xxxx xxxx xxxx xxxx xxxx
	 * 
	 * @param CardNumEdt
	 */
	public static void fillBankNumSpeace(final EditText CardNumEdt,
			final ImageView clearBtn) {
		// The listener also hides the clear button whenever the field becomes empty and shows it
		// otherwise.
		CardNumEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				// 清除按钮状态改变， 控制显示。
				if (sequence.length() == 0) {
					clearBtn.setVisibility(View.GONE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
				}

				// count == 1 means one character was inserted; at 4, 9, 14, 19 or 24 characters a
				// space is appended and the cursor moved to the end, e.g. typing the fourth digit
				// turns "1234" into "1234 " with the cursor at 5. The setText call fires this
				// listener again with count equal to the whole length, so neither branch matches
				// and it does not loop.
				if (count == 1) {
					if (sequence.length() == 4) {
						CardNumEdt.setText(sequence + " ");
						CardNumEdt.setSelection(5);
					}
					if (sequence.length() == 9) {
						CardNumEdt.setText(sequence + " ");
						CardNumEdt.setSelection(10);
					}
					if (sequence.length() == 14) {
						CardNumEdt.setText(sequence + " ");
						CardNumEdt.setSelection(15);
					}
					if (sequence.length() == 19) {
						CardNumEdt.setText(sequence + " ");
						CardNumEdt.setSelection(20);
					}
					if (sequence.length() == 24) {
						CardNumEdt.setText(sequence + " ");
						CardNumEdt.setSelection(25);
					}

				} else if (count == 0) {
					// count == 0 means a deletion; when the text drops to one of those lengths the
					// last character goes too, so deleting the space in "1234 " leaves "1234" and
					// then "123", taking the digit before the space with it.
					if (sequence.length() == 4) {
						CardNumEdt.setText(sequence.subSequence(0,
								sequence.length() - 1));
						CardNumEdt.setSelection(3);
					}
					if (sequence.length() == 9) {
						CardNumEdt.setText(sequence.subSequence(0,
								sequence.length() - 1));
						CardNumEdt.setSelection(8);
					}
					if (sequence.length() == 14) {
						CardNumEdt.setText(sequence.subSequence(0,
								sequence.length() - 1));
						CardNumEdt.setSelection(13);
					}
					if (sequence.length() == 19) {
						CardNumEdt.setText(sequence.subSequence(0,
								sequence.length() - 1));
						CardNumEdt.setSelection(18);
					}
					if (sequence.length() == 24) {
						CardNumEdt.setText(sequence.subSequence(0,
								sequence.length() - 1));
						CardNumEdt.setSelection(23);
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 根据布局名称返回 布局资源ID
	 * 
	 * @param context
	 * @param layoutName
	 * @return
	 */
	public static int getLayoutResIDByName(Context context, String layoutName) {
		// getIdentifier looks the name up in this app's package and returns 0 when no resource of
		// that name and type exists; the lookups below work the same way for other resource types.
		return context.getResources().getIdentifier(layoutName, "layout",
				context.getPackageName());
	}

	/**
	 * 根据ID的名称返回 ID值.
	 * 
	 * @param act
	 *            关联activity
	 * @param idName
	 *            ID名称
	 * @return ID值
	 */

	public static int getIdResIDByName(Context act, String idName) {
		return act.getResources().getIdentifier(idName, "id",
				act.getPackageName());
	}

	/**
	 * 根绝res/values里面的R.string里面的字段 返回他的值
	 * 
	 * @param context
	 * @param stringName
	 * @return
	 */
	public static int getStringResIDByName(Context context, String stringName) {
		return context.getResources().getIdentifier(stringName, "string",
				context.getPackageName());

	}

	/**
	 * 根绝res/drawable里面的R.drawable里面的字段 返回他的值
	 * 
	 * @param context
	 * @param stringName
	 * @return
	 */
	public static int getDrawableResIDByName(Context context, String stringName) {
		return context.getResources().getIdentifier(stringName, "drawable",
				context.getPackageName());

	}
	
	/**
	 * 根绝res/raw里面的R.raw里面的字段 返回他的值
	 * 
	 * @param context
	 * @param stringName
	 * @return
	 */
	public static int getRawResIDByName(Context context, String stringName) {
		return context.getResources().getIdentifier(stringName, "raw",
				context.getPackageName());

	}

	/**
	 * 根绝res/values里面的R.style里面的字段 返回他的值
	 * 
	 * @param context
	 * @param stringName
	 * @return
	 */
	public static int getSytleIDByName(Context context, String stringName) {
		return context.getResources().getIdentifier(stringName, "style",
				context.getPackageName());

	}

	/**
	 * 是否在 sop支持的神州行价格内。
	 * 
	 * @param price
	 * @return
	 */
	public static boolean isContainSzxPrice(int price) {

		// 特殊渠道。支撑全部金额。
		if (price == 0) {
			// An amount of 0 passes every channel check, so an order amount that fell back to 0 is
			// accepted.
			return true;
		}

		// Otherwise only an exact match in szxCard passes, e.g. 5000 is accepted and 4000 is not.
		for (int i : szxCard) {
			if (price == i) {
				return true;
			}
		}

		return false;

	}

	/**
	 * 是否在联通 sop支持的价格内。
	 * 
	 * @param price
	 * @return
	 */
	public static boolean isContainUnicomPrice(int price) {
		// 特殊渠道。支撑全部金额。
		if (price == 0) {
			return true;
		}

		if (price != 0) {
			for (int i : unicom) {
				if (price == i) {
					return true;
				}
			}
		}

		return false;

	}

	/**
	 * 是否在电信 sop支持的价格内。
	 * 
	 * @param price
	 * @return
	 */
	public static boolean isContainTelecomPrice(int price) {
		// 特殊渠道。支撑全部金额。
		if (price == 0) {
			return true;
		}

		for (int i : telecom) {
			if (price == i) {
				return true;
			}
		}

		return false;

	}
	
	public static String getDiscount(int value) {
		
		// Divides by ten as a float and returns its string form, e.g. 85 gives "8.5" and 80 gives
		// "8.0".
		float res = (value * 1.0f / 10.0f);
		return String.valueOf(res);
	}
	
}
