/*
 * 替身(stand-in)：ren.yale.android.cachewebviewlib 的 ResourceInterceptor，没有注册库提供它。
 */
package ren.yale.android.cachewebviewlib;

public interface ResourceInterceptor {
	/** 该地址的资源是否可被拦截缓存 */
	boolean interceptor(String url);
}
