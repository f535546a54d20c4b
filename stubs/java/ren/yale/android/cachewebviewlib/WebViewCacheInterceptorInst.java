/*
 * 替身(stand-in)：ren.yale.android.cachewebviewlib 的 WebViewCacheInterceptorInst，没有注册库提供它。
 * init 只保存配置，不做任何网络缓存。
 */
package ren.yale.android.cachewebviewlib;

public class WebViewCacheInterceptorInst {

	private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

	private WebViewCacheInterceptor.Builder mConfig;

	public static WebViewCacheInterceptorInst getInstance() {
		return INSTANCE;
	}

	public void init(WebViewCacheInterceptor.Builder builder) {
		mConfig = builder;
	}
}
