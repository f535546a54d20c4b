package com.pelterel.account.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框内容过滤：删除与正则匹配的字符
 */
public class LimitInputTextWatcher implements TextWatcher {
	private EditText et;
	private String regex;

	public LimitInputTextWatcher(EditText et, String regex) {
		this.et = et;
		this.regex = regex;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String str = editable.toString();
		String inputStr = str.replaceAll(regex, "");
		if (!inputStr.equals(str)) {
			et.removeTextChangedListener(this);
			editable.replace(0, editable.length(), inputStr);
			et.addTextChangedListener(this);
		}
	}
}
