package com.pelterel.jolopay.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片磁盘缓存：每张图一个文件，总大小超过上限时删除最久未用的
 */
public class DiskLruCache {

	private static final String CACHE_FILENAME_PREFIX = "cache_";

	private final File mCacheDir;
	private final long maxCacheByteSize;
	private long cacheByteSize = 0;
	/** key -> 文件，按访问顺序排列 */
	private final LinkedHashMap<String, File> mLinkedHashMap = new LinkedHashMap<String, File>(32, 0.75f, true);

	private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
	private int mCompressQuality = 70;

	/**
	 * 缓存目录：有存储卡时用外部缓存目录，否则用内部缓存目录
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return new File(cacheDir, uniqueName);
	}

	/**
	 * 打开(不存在时创建)缓存目录，目录里已有的缓存文件按修改时间载入
	 */
	public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
		cacheDir.mkdirs();
		return new DiskLruCache(cacheDir, maxByteSize);
	}

	private DiskLruCache(File cacheDir, long maxByteSize) {
		mCacheDir = cacheDir;
		maxCacheByteSize = maxByteSize;
		File[] files = cacheDir.listFiles();
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
			for (File file : files) {
				if (file.getName().startsWith(CACHE_FILENAME_PREFIX)) {
					mLinkedHashMap.put(file.getName(), file);
					cacheByteSize += file.length();
				}
			}
		}
	}

	public void setCompressParams(Bitmap.CompressFormat compressFormat, int quality) {
		mCompressFormat = compressFormat;
		mCompressQuality = quality;
	}

	public synchronized void put(String key, Bitmap data) {
		String name = fileName(key);
		if (mLinkedHashMap.get(name) != null) {
			return;
		}
		File file = new File(mCacheDir, name);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				if (!data.compress(mCompressFormat, mCompressQuality, out)) {
					file.delete();
					return;
				}
			} finally {
				out.close();
			}
		} catch (Exception e) {
			file.delete();
			return;
		}
		mLinkedHashMap.put(name, file);
		cacheByteSize += file.length();
		flushCache();
	}

	public synchronized Bitmap get(String key) {
		File file = mLinkedHashMap.get(fileName(key));
		if (file == null) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** 超出上限时从最久未用的开始删除 */
	private void flushCache() {
		Iterator<Map.Entry<String, File>> it = mLinkedHashMap.entrySet().iterator();
		while (cacheByteSize > maxCacheByteSize && it.hasNext()) {
			File file = it.next().getValue();
			cacheByteSize -= file.length();
			file.delete();
			it.remove();
		}
	}

	/** 文件名取 key 的 MD5，避免地址里的特殊字符和过长文件名 */
	private static String fileName(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(CACHE_FILENAME_PREFIX);
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
