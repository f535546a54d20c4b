/*
 * Loads images into ImageViews through three layers: a byte-sized memory LruCache, a disk cache
 * and an HTTP fetch on one background HandlerThread. One process-wide instance, built on the main
 * thread, owns all three. loadBitmap records in a weak map the last URL each view asked for, shows
 * a memory hit or the default at once, and queues a worker task. That task skips URLs no view
 * still wants, fills the disk and memory caches, and posts the result to a main-thread Handler.
 * The image is then set with a fade only if the view still wants that URL.
 */
package com.pelterel.jolopay.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class PicMgr {

	private interface ImageCallback {
		void onLoad(Drawable drawable, String url);
	}

	public LruCache<String, Drawable> bitmapCache;
	private static PicMgr sInstance;
	private static Context mCtx;

	private static Map<ImageView, String> imageViews;

	private static boolean isDebug;
	private static final String TAG = "PicMgr";

	private Handler mLoaderHandler;

	private HandlerThread mLoaderThread;

	public DiskLruCache mDiskCache;
	// 10MB disk cache size
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10;
	private static final String DISK_CACHE_SUBDIR = "thumbnails";

	private PicMgr(Context ctx) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		}
		Objects.requireNonNull(ctx, "Context cannot be null");
		mCtx = ctx;
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// For example, a memory class of 64 is capped to 32, which gives 32 MB / 8 = 4 MB
		// (4,194,304 bytes) of memory cache.
		int memoryClass = Math.min(32, activityManager.getMemoryClass());

		// 设置合适的阈值
		// 设置阈值
		int cacheSize = 1024 * 1024 * memoryClass / 8;
		if (isDebug) {
			Log.i(TAG, "cacheSize = " + cacheSize);
		}
		bitmapCache = new LruCache<String, Drawable>(cacheSize) {
			// 测量Drawable中bitmap的byte数量
			@Override
			protected int sizeOf(String url, Drawable data) {
				// The cast holds for entries put by this class, because the worker only stores
				// BitmapDrawables.
				Bitmap bitmap = ((BitmapDrawable) data).getBitmap();
				if (isDebug) {
					Log.i(TAG, "LruCache bitmap size = " + bitmap.getRowBytes() * bitmap.getHeight());
				}
				// Entries are weighed by pixel bytes. A 100×100 ARGB_8888 bitmap has 400-byte
				// rows, so it counts 40,000 bytes.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};

		// Weak keys let views that are gone drop out. The map is synchronized because the worker
		// thread reads it.
		imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

		File cacheDir = DiskLruCache.getDiskCacheDir(mCtx, DISK_CACHE_SUBDIR);
		if (isDebug) {
			Log.i(TAG, "cacheDir = " + cacheDir.getAbsolutePath());
		}
		this.mDiskCache = DiskLruCache.openCache(mCtx, cacheDir, DISK_CACHE_SIZE);
		if (isDebug) {
			Log.i(TAG, "mDiskCache = " + mDiskCache);
		}

		this.mDiskCache.setCompressParams(Bitmap.CompressFormat.PNG, 85);

		// create a new worker thread
		this.mLoaderThread = new HandlerThread("image-load", -1);
		this.mLoaderThread.start();

		// All downloads run one at a time, in order, on this single worker looper.
		this.mLoaderHandler = new Handler(this.mLoaderThread.getLooper());
	}

	/**
	 * @description 获取PicMgr实例 单例
	 */
	public static PicMgr getInstance(Context context) {

		if (sInstance == null) {
			synchronized (PicMgr.class) {
				// The context from the first call is kept, and later calls ignore theirs.
				if (sInstance == null) {
					sInstance = new PicMgr(context);
				}
			}
		}
		return sInstance;
	}

	/**
	 * 0 means no default image, and setImageAni then clears the view instead.
	 */
	private int defImgID = 0;

	public void setDefaultImgId(int id) {
		defImgID = id;
	}

	/**
	 * 异步联网下载图片方式
	 * 
	 * @param iv
	 *            展示图片的imageView
	 * @param url
	 *            图片的链接地址
	 */
	public void loadBitmap(ImageView iv, String url) {
		loadBitmap(iv, url, defImgID);
	}

	/**
	 * 异步联网下载图片方式 支持默认的图片id
	 * 
	 * @param iv
	 *            展示图片的imageView
	 * @param url
	 *            图片的链接地址
	 * @param defID
	 *            默认的图片id
	 */
	public void loadBitmap(final ImageView iv, final String url, final int defID) {
		// 只允许在主线程中执行
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		}
		if (TextUtils.isEmpty(url)) {
			if (isDebug) {
				Log.w(TAG, "url is empty!!!!");
			}
			setImage(iv, null, defID);
			return;
		}
		// This replaces any earlier URL for a reused view, so a late result for the old URL fails
		// the check in the callback below.
		imageViews.put(iv, url);
		// 缓存中是否有该图片
		Drawable cacheDrawable = load(url, new ImageCallback() {
			@Override
			public void onLoad(Drawable drawable, String loadedUrl) {
				if (drawable == null) {
					return;
				}
				String url = imageViews.get(iv);
				// 防止列表重复加载
				if (!TextUtils.isEmpty(url) && url.equals(loadedUrl)) {
					setImageAni(iv, drawable, defID, true);
				}
			}
		});
		// A memory hit is shown at once with no fade. On a miss, load returns null, so the default
		// shows until the callback fires.
		setImage(iv, cacheDrawable, defID);
	}

	/** 删除所有的图片下载任务 */
	public void removeAllTasks() {
		if (mLoaderHandler != null) {
			// This removes queued tasks only. Clearing the map also makes a task already running
			// send a result that no view accepts.
			mLoaderHandler.removeCallbacksAndMessages(null);
			imageViews.clear();
		}
	}

	/**
	 * 下载图片操作
	 * 
	 * @param url
	 *            图片路径
	 * @param callback
	 *            回调
	 */
	private Drawable load(final String url, final ImageCallback callback) {
		if (url == null) {
			return null;
		}

		// memory cache
		Drawable drawable = bitmapCache.get(url);
		if (drawable != null) {
			if (isDebug) {
				Log.i(TAG, "bitmapCache = " + bitmapCache);
			}
			return drawable;
		}

		// Created on the main thread (loadBitmap enforces this), so handleMessage runs there and
		// may touch views.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				callback.onLoad((Drawable) msg.obj, url);
			}
		};
		// 执行联网操作
		mLoaderHandler.post(new Runnable() {
			@Override
			public void run() {
				// A URL that no view wants any more is skipped by the time its task runs.
				if (!imageViews.containsValue(url)) {
					if (isDebug) {
						Log.w(TAG, "url is outdate!!!! ,url = " + url);
					}
					return;
				}

				// disk cache
				Drawable drawable = null;
				Bitmap bitmap = mDiskCache.get(url);
				if (bitmap != null) {
					drawable = new BitmapDrawable(mCtx.getResources(), bitmap);
				}

				long start = System.currentTimeMillis();

				if (drawable == null) {
					drawable = getBitmapFromNet(url);
					if (drawable != null) {
						// Only network results are written to disk, so disk hits are not
						// rewritten.
						mDiskCache.put(url, ((BitmapDrawable) drawable).getBitmap());
					}
				}

				long dt = System.currentTimeMillis() - start;
				if (isDebug) {
					Log.i(TAG, "dt = " + dt + "ms ,url = " + url);
				}

				// only put into cache if it is successful
				if (drawable != null) {
					bitmapCache.put(url, drawable);
					Message message = Message.obtain();
					message.obj = drawable;
					handler.sendMessage(message);
				}

			}
		});

		// 内存缓存中没有该图片时返回null，图片在后台线程中加载

		return drawable;
	}

	/**
	 * 设置图片
	 */
	private void setImage(ImageView iv, Drawable drawable, int defImgID) {
		setImageAni(iv, drawable, defImgID, false);
	}

	/**
	 * 设置图片 支持动画效果
	 */
	private void setImageAni(ImageView iv, Drawable drawable, int defImgID, boolean annimation) {
		if (null == iv) {
			return;
		}
		// A null drawable with a default id shows the default. A null drawable without one clears
		// the image.
		if (drawable == null && defImgID != 0) {
			iv.setImageResource(defImgID);
		} else if (drawable != null) {
			if (annimation) {
				TransitionDrawable ad = new TransitionDrawable(new Drawable[] {
						new ColorDrawable(android.R.color.transparent), drawable });
				ad.setCrossFadeEnabled(true);
				iv.setImageDrawable(ad);
				// The image fades in over 300 ms.
				ad.startTransition(300);
			} else {
				iv.setImageDrawable(drawable);
			}
		} else {
			iv.setImageDrawable(null);
		}
	}

	/**
	 * 网络加载图片
	 */
	private static Drawable getBitmapFromNet(String urlString) {
		Bitmap bitmap = get(urlString);
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(mCtx.getResources(), bitmap);
	}

	private static Bitmap get(String path) {
		if (path == null) {
			return null;
		}
		InputStream is = null;
		Bitmap bitmap = null;

		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			// Any failure in connecting, reading or decoding is caught and leaves bitmap null.
			conn.setReadTimeout(5000); // milliseconds
			conn.setRequestMethod("GET");
			conn.setDoInput(true);

			is = conn.getInputStream();

			bitmap = BitmapFactory.decodeStream(is);

		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/**
	 * 根据网络地址来获取内存卡里Bitmap
	 */
	public Bitmap getBitmapByUrl(String url) {
		// This reads only the disk cache, and it does so on the calling thread.
		return this.mDiskCache.get(url);
	}
}
