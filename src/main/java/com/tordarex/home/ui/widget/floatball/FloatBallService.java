/*
 * A started service that checks every three seconds whether this app's own package is in the
 * foreground, and shows or hides a floating view to match. A Timer thread does the check and posts
 * OPEN or CLOSE to a Handler, which calls FloatManager to create or remove the view. On API 23 and
 * up, OPEN is posted only if overlay permission is granted. When the service is destroyed, it
 * clears the display flag in PreferebceManager, stops the timer and removes the view.
 */
package com.tordarex.home.ui.widget.floatball;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动浮球
 */
public class FloatBallService extends Service {

    private FloatManager floatManager;
    private PreferebceManager mPreferenceManager;

    /**
     * 采用定时监听进程
     */
    private Timer timer;

    private static final int OPEN = 11;
    private static final int CLOSE = 21;

    /**
     * Runs on the Timer's background thread and only posts messages, so all view work happens on
     * the handler's thread.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (isCurrentApp()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(FloatBallService.this)) {
                        handler.sendEmptyMessage(OPEN);
                    }
                } else {
                    handler.sendEmptyMessage(OPEN);
                }
            } else {
                handler.sendEmptyMessage(CLOSE);
            }
        }
    };
    /**
     * Created with no Looper, so it is bound to the thread that constructed the service. The
     * FloatManager is created lazily on the first message, so OPEN and CLOSE always act on the
     * same instance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (floatManager == null) {
                floatManager = new FloatManager(getApplicationContext());
            }
            switch (msg.what) {
                case OPEN:
                    floatManager.createView();
                    break;
                case CLOSE:
                    floatManager.removeView();
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A TimerTask can be scheduled only once, so this guard keeps repeated start commands from
        // scheduling it again.
        if(timer==null){
            timer=new Timer();
            // The first check runs at once (delay 0), then every 3000 ms.
            timer.scheduleAtFixedRate(timerTask,0,3000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if(mPreferenceManager==null){
            mPreferenceManager=PreferebceManager.getInstant(getApplicationContext());
        }
        // The display flag is cleared before the timer is stopped and the view is removed.
        mPreferenceManager.setDisplayRight(false);
        timerTask.cancel();
        timer.cancel();
        handler.sendEmptyMessage(CLOSE);
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }


    private boolean isCurrentApp() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String pkgName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pkgName = getNewTopActivityPkgName(this, manager);
        } else {
            pkgName = getOldTopActivityPkgName(manager);
        }

        // A null or empty result fails this comparison and counts as not in the foreground.
        return getPackageName().equals(pkgName);
    }

    /**
     * Android API>=21适用
     */
    private static String getNewTopActivityPkgName(Context context, ActivityManager manager) {
        // Returns the app's own package name only if a foreground-importance process lists it, and
        // "" otherwise. Any exception also gives "".
        try {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
            if (appProcesses == null) {
                return "";
            }
            for(ActivityManager.RunningAppProcessInfo app:appProcesses){
                if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String pkgName : app.pkgList) {
                        if (pkgName.equals(context.getPackageName())) {
                            return pkgName;
                        }
                    }
                }
            }


        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 针对Android API<21的获取方式
     */
    private static String getOldTopActivityPkgName(ActivityManager manager) {
        // Takes the package of the top activity in the topmost task. If the list is empty or any
        // call throws, the name stays "".
        String pkgName = "";
        try {
            ActivityManager.RunningTaskInfo runningTaskInfo = manager
                    .getRunningTasks(1).get(0);
            ComponentName cn = runningTaskInfo.topActivity;
            pkgName = cn.getPackageName();
        } catch (Exception e) {
        }
        if(pkgName==null){
            return "";
        }
        return pkgName;
    }

    /**
     * Uses the same API-level dispatch as isCurrentApp. On API 21 and up it returns either this
     * app's package or "", never another app's package.
     */
    public String getTopActivityPkgName() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String pkgName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pkgName = getNewTopActivityPkgName(this, manager);
        } else {
            pkgName = getOldTopActivityPkgName(manager);
        }
        return pkgName;
    }


}
