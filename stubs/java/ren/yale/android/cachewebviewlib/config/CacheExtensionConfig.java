/*
 * 替身(stand-in)：ren.yale.android.cachewebviewlib 的 CacheExtensionConfig，没有注册库提供它。
 * 只记下要缓存的文件扩展名。
 */
package ren.yale.android.cachewebviewlib.config;

import java.util.HashSet;
import java.util.Set;

public class CacheExtensionConfig {

	private final Set<String> extensions = new HashSet<String>();

	public CacheExtensionConfig addExtension(String extension) {
		extensions.add(extension);
		return this;
	}

	public CacheExtensionConfig removeExtension(String extension) {
		extensions.remove(extension);
		return this;
	}
}
