/*
 * Sets up app-wide WebView support once, when the process starts. It first passes loading options
 * to the Tencent X5 browser core, then builds and installs a shared resource-caching interceptor
 * through a singleton, and finally starts X5 environment initialization with a callback that only
 * logs the outcome.
 */
package com.evteno.htc;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.HashMap;

import ren.yale.android.cachewebviewlib.ResourceInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class App extends Application {

    /**
     * Subdirectory name under the app's cache directory where cached web resources are stored.
     */
    private static final String CACHE_NAME = "nslmCache";

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("App","执行App的onCreate");

        //腾讯x5内核
        HashMap<String, Object> map = new HashMap();
        // These options are handed to initTbsSettings here, which runs before initX5Environment at
        // the end of onCreate.
        map.put("use_speedy_classloader",true);
        map.put("use_dexloader_service",true);
        QbSdk.initTbsSettings(map);
        QbSdk.disableSensitiveApi();

        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        // The size limit is 1024 * 1024 * 300 = 314,572,800 bytes.
        builder.setCachePath(new File(getCacheDir(), CACHE_NAME))
                .setCacheSize(1024 * 1024 * 300)//300M
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20);
        // Adds json, mp3, zzp, bin and woff2 to the extension set, and removes html and php from
        // it.
        CacheExtensionConfig config = new CacheExtensionConfig();
        config.addExtension("json");
        config.addExtension("mp3");
        config.addExtension("zzp");
        config.addExtension("bin");
        config.addExtension("woff2");
        config.removeExtension("html");
        config.removeExtension("php");
        builder.setCacheExtensionConfig(config);
        builder.setAssetsDir("static");
        builder.setAssetsDir("web");
        builder.setDebug(true);
        // Returns true for every URL, so this filter excludes no request.
        builder.setResourceInterceptor(new ResourceInterceptor() {
            @Override
            public boolean interceptor(String url) {
                //所有请求都允许被拦截缓存
                return true;
            }
        });
        // Every builder setting must be made before this call, because init receives the finished
        // builder.
        WebViewCacheInterceptorInst.getInstance().init(builder);

        //x5内核初始化
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                // x5內核初始化完成回調接口，此接口回調並表示已经加载起来了x5,有可能特殊情况下x5内核加载失败,切换到系统内核
                Log.d("app"," onViewInitFinished is " + isX5);
                Log.d("App","App的x5内核加载成功");
            }

            @Override
            public void onCoreInitFinished() {
                // 内核初始化完成，可能为x5内核，也可能为系统内核
                Log.d("App","App的x5内核初始化成功");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),preInitCallback);

        // Marks the end of onCreate; the X5 callbacks above may still log after this line.
        Log.d("App","App的初始化完成");
    }
}
