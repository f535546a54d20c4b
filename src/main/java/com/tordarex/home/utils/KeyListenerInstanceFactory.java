package com.tordarex.home.utils;

import android.text.InputType;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;

/**
 * 输入框按键监听：只允许输入数字（手机号、验证码）
 */
public class KeyListenerInstanceFactory {
	private static KeyListener numberKeyListener;

	public static KeyListener getNumberKeyListener() {
		if (numberKeyListener == null) {
			numberKeyListener = new NumberKeyListener() {
				@Override
				protected char[] getAcceptedChars() {
					return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
				}

				@Override
				public int getInputType() {
					return InputType.TYPE_CLASS_NUMBER;
				}
			};
		}
		return numberKeyListener;
	}
}
