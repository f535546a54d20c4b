/*
 * 替身(stand-in)：ren.yale.android.cachewebviewlib 的 WebViewCacheInterceptor(及其 Builder)，没有注册库提供它。
 * 只保存 App 设的缓存配置，不拦截、不缓存任何网络请求(与计费无关)。
 */
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheInterceptor {

	public static class Builder {
		final Context context;
		File cachePath;
		long cacheSize;
		long connectTimeoutSecond;
		long readTimeoutSecond;
		CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();
		final List<String> assetsDirs = new ArrayList<String>();
		boolean debug;
		ResourceInterceptor resourceInterceptor;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCachePath(File cachePath) {
			this.cachePath = cachePath;
			return this;
		}

		public Builder setCacheSize(long cacheSize) {
			this.cacheSize = cacheSize;
			return this;
		}

		public Builder setConnectTimeoutSecond(long connectTimeoutSecond) {
			this.connectTimeoutSecond = connectTimeoutSecond;
			return this;
		}

		public Builder setReadTimeoutSecond(long readTimeoutSecond) {
			this.readTimeoutSecond = readTimeoutSecond;
			return this;
		}

		public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
			this.cacheExtensionConfig = config;
			return this;
		}

		public Builder setAssetsDir(String assetsDir) {
			assetsDirs.add(assetsDir);
			return this;
		}

		public Builder setDebug(boolean debug) {
			this.debug = debug;
			return this;
		}

		public Builder setResourceInterceptor(ResourceInterceptor resourceInterceptor) {
			this.resourceInterceptor = resourceInterceptor;
			return this;
		}
	}
}
