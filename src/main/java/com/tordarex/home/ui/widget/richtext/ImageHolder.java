package com.tordarex.home.ui.widget.richtext;

/**
 * 富文本中一张图片的信息
 */
public class ImageHolder {
	public static final int JPG = 0;
	public static final int GIF = 1;

	private final String src;
	private final int imageType;
	private int width = -1;
	private int height = -1;
	/** 宽度适配TextView、高度按比例缩放 */
	private boolean autoFix;

	public ImageHolder(String src, boolean autoFix) {
		this.src = src;
		this.autoFix = autoFix;
		this.imageType = src != null && src.toLowerCase().endsWith(".gif") ? GIF : JPG;
	}

	public String getSrc() {
		return src;
	}

	public int getImageType() {
		return imageType;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isAutoFix() {
		return autoFix;
	}

	public void setAutoFix(boolean autoFix) {
		this.autoFix = autoFix;
	}
}
