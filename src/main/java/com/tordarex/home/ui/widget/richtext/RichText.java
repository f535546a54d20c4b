package com.tordarex.home.ui.widget.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示HTML富文本，其中的图片用Glide加载，加载前由ImageFixCallback决定大小。
 * 用法：RichText.from(html).autoFix(true).async(true).fix(callback).error(resId).into(textView)
 */
public class RichText {
	private final String html;
	private boolean autoFix;
	private boolean async;
	private ImageFixCallback fixCallback;
	private int errorImage;

	private RichText(String html) {
		this.html = html;
	}

	public static RichText from(String html) {
		return new RichText(html);
	}

	/** 图片宽度自动适配TextView */
	public RichText autoFix(boolean autoFix) {
		this.autoFix = autoFix;
		return this;
	}

	/** 在后台线程解析HTML */
	public RichText async(boolean async) {
		this.async = async;
		return this;
	}

	public RichText fix(ImageFixCallback callback) {
		this.fixCallback = callback;
		return this;
	}

	/** 图片加载失败时显示的图片 */
	public RichText error(int errorImage) {
		this.errorImage = errorImage;
		return this;
	}

	public void into(final TextView textView) {
		if (async) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final List<UrlDrawable> images = new ArrayList<UrlDrawable>();
					final Spanned text = parse(images);
					textView.post(new Runnable() {
						@Override
						public void run() {
							show(textView, text, images);
						}
					});
				}
			}).start();
		} else {
			List<UrlDrawable> images = new ArrayList<UrlDrawable>();
			show(textView, parse(images), images);
		}
	}

	private Spanned parse(final List<UrlDrawable> images) {
		return Html.fromHtml(html, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				UrlDrawable drawable = new UrlDrawable(new ImageHolder(source, autoFix));
				images.add(drawable);
				return drawable;
			}
		}, null);
	}

	private void show(final TextView textView, Spanned text, List<UrlDrawable> images) {
		textView.setText(text);
		final Context context = textView.getContext();
		for (final UrlDrawable drawable : images) {
			final ImageHolder holder = drawable.holder;
			if (fixCallback != null) {
				fixCallback.onFix(holder, autoFix);
			}
			Glide.with(context).load(holder.getSrc()).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
					int width;
					int height;
					int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
					if (holder.isAutoFix() && maxWidth > 0) {
						width = maxWidth;
						height = bitmap.getHeight() * maxWidth / bitmap.getWidth();
					} else if (!holder.isAutoFix() && holder.getWidth() > 0 && holder.getHeight() > 0) {
						width = holder.getWidth();
						height = holder.getHeight();
					} else {
						width = bitmap.getWidth();
						height = bitmap.getHeight();
					}
					drawable.setDrawable(new BitmapDrawable(context.getResources(), bitmap), width, height);
					textView.setText(textView.getText());
				}

				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					if (errorImage != 0) {
						Drawable error = context.getResources().getDrawable(errorImage);
						drawable.setDrawable(error, error.getIntrinsicWidth(), error.getIntrinsicHeight());
						textView.setText(textView.getText());
					}
				}
			});
		}
	}

	/**
	 * 先占位、图片加载后再显示的Drawable
	 */
	private static class UrlDrawable extends Drawable {
		final ImageHolder holder;
		private Drawable drawable;

		UrlDrawable(ImageHolder holder) {
			this.holder = holder;
			setBounds(0, 0, 0, 0);
		}

		void setDrawable(Drawable drawable, int width, int height) {
			this.drawable = drawable;
			drawable.setBounds(0, 0, width, height);
			setBounds(0, 0, width, height);
		}

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
