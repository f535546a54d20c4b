package com.tordarex.home.ui.widget.richtext;

/**
 * 图片加载前回调，用来设置图片的显示大小
 */
public interface ImageFixCallback {
	/**
	 * @param holder 图片信息，可修改宽高或设为自动适配
	 * @param autoFix RichText是否设置了自动适配宽度
	 */
	void onFix(ImageHolder holder, boolean autoFix);
}
