/*
 * Downloads one file from a URL into the app's private files directory as a bound service, shows
 * its progress in a notification, and opens the package installer on the saved file when the
 * download succeeds. Clients bind, receive a DownloadBinder from onBind, and call startDownload,
 * pauseDownload or cancelDownload on it. A DownloadTaskAsync does the transfer and reports through
 * the listener field, which forwards progress to an optional OnUpdateListener and updates
 * notification id 1. A handler created in onBind fires every second so the task can recompute its
 * speed, and every end callback stops that tick and clears downloadTask so another download can
 * start. onBind must run before startDownload, because the tick posts through the handler that
 * onBind creates.
 */
package com.tordarex.home.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.util.ResourceUtil;

import java.io.File;

public class DownloadService extends Service {
   /**
    * Set to the service itself in onCreate; it is the Context passed to
    * FileProvider.getUriForFile.
    */
   private Context context = null;
    /**
     * Message code that the one-second runnable sends and the handler in onBind matches to refresh
     * the task's speed.
     */
    public static final int STATE_DOWNLOAD_UPDATE_NETSPEED = 0x65;
    /**
     * Non-null only while a transfer is running; startDownload ignores calls while it is set, and
     * every end callback in listener sets it back to null.
     */
    private DownloadTaskAsync downloadTask;
    /**
     * Last URL given to startDownload; its text from the final slash onward names the saved file
     * wherever the path is rebuilt.
     */
    private String downloadUrl;

    /**
     * Set by createNotificationChannel from its number argument, which every caller here passes as
     * 1, before a builder on API 26+ reads it.
     */
    private String  CHANNEL_ID;
    private String  CHANNEL_ONE_NAME = "Channel JOLO_SDK";
    private final int count = 1;

    /**
     * Null until a client binds, which is why the pause, cancel and destroy paths check it before
     * removing callbacks.
     */
    private Handler mHandler;
    /**
     * Self-rescheduling tick: each run posts itself again one second later and then sends the
     * speed message, so it repeats until removeCallbacks(mRunnable) is called.
     */
    private Runnable mRunnable = new Runnable() {
        public void run() {
            mHandler.postDelayed(mRunnable, 1000);//每隔1s执行

            mHandler.sendEmptyMessage(STATE_DOWNLOAD_UPDATE_NETSPEED);

        }
    };
    /**
     * Every callback that posts a notification uses id 1, the same id startForeground uses, so
     * each new notice replaces the previous one instead of stacking.
     */
    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgress(int curProgress, int speed, int downloadedSize, int fileSize) {
            // Byte counts become locale-aware size strings before they reach the UI listener.
            String downSize = Formatter.formatFileSize(getApplicationContext(), downloadedSize);

            String fileTotalSize = Formatter.formatFileSize(getApplicationContext(), fileSize);


            // The speed forwarded comes from the task's getNetSpeed, which the one-second tick
            // refreshes, not from this callback's speed argument.
            int netSpeed = downloadTask.getNetSpeed();


            if (onUpdateListener != null) {
                onUpdateListener.onProgress(curProgress, netSpeed, downSize, fileTotalSize);
            }

            getNotificationManager().notify(1, getNotification("下载中...", curProgress, downloadedSize, fileSize));
        }

        @Override
        public void onSuccess() {
            // Stopping the tick and clearing downloadTask let startDownload accept a new URL.
            mHandler.removeCallbacks(mRunnable);

            downloadTask = null;

            if (onUpdateListener != null) {
                onUpdateListener.onSuccess();
            }
            // 下载成功
            stopForeground(true);

            // After stopForeground(true) removes the foreground notice, a new one is posted under
            // the same id; progress -1 leaves out the bar, and tapping it opens the installer
            // through getFinishNotification's intent.
            getNotificationManager().notify(1, getFinishNotification("下载完成", -1));


            //去安装
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Rebuilds the same path the task was given, e.g. the files directory plus "/app.apk".
            String filePath = getFilePath(downloadUrl);

            File file = new File(filePath);
            Uri uri = null;
            // The installer opens only for a non-empty regular file; otherwise only the toast
            // below appears.
            if(file.length() > 0  && file.exists() && file.isFile()){
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

                    // The authority string must match the FileProvider declared for this package,
                    // or getUriForFile throws.
                    uri = FileProvider.getUriForFile(context,ClientInfo.packageName + ".update.fileProvider",file);
                    Log.e("jolo_DownloadService", ClientInfo.packageName + ".update.fileProvider");
                    //给targetIntent添加临时读取URI的权限
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // NEW_TASK is needed because startActivity is called from a Service, not from
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else {
                    uri = Uri.fromFile(file);
                    file.setReadable(true, false); // 7.0以下安装器按文件路径读取

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
            }


            Toast.makeText(DownloadService.this, "下载完成", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onFailed(int state) {
            mHandler.removeCallbacks(mRunnable);
            downloadTask = null;
            // 下载失败
            stopForeground(true);


            // Connection and response failures keep whatever was written, while file and
            // incomplete failures delete the file at the target path.
            switch (state) {
                case DownloadTaskAsync.FAILED_CONNECT:
                case DownloadTaskAsync.FAILED_RESPONSE:
                    getNotificationManager().notify(1, getErrorNotification("下载失败，网络连接失败，请稍后重试", -1));

                    Toast.makeText(DownloadService.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                case DownloadTaskAsync.FAILED_FILE:
                case DownloadTaskAsync.FAILED_INCOMPLETE: {
                    // 清除错误文件
                    getNotificationManager().notify(1, getErrorNotification("下载失败", -1));
                    File file = new File(getFilePath(downloadUrl));
                    if (file.exists()) {
                        file.delete();
                    }
                    Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();

                }
                // States that no case names post no notice, and the file-failure cases reach here
                // after their cleanup and return as well.
                default: {
                    return;

                }
            }


        }

        @Override
        public void onPaused() {

            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            // A paused download keeps its foreground notice; a later startDownload builds a new
            // DownloadTaskAsync for the URL it is given.
            downloadTask = null;

            Toast.makeText(DownloadService.this, "网络连接失败，请稍后重新尝试！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCanceled() {
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            downloadTask = null;
            // Cancellation removes the foreground notice and posts nothing in its place.
            stopForeground(true);


            Toast.makeText(DownloadService.this, "取消", Toast.LENGTH_SHORT).show();
        }
    };

    private OnUpdateListener onUpdateListener;
    private DownloadBinder mBinder = new DownloadBinder();

    /**
     * Returned to bound clients by onBind; all three actions work on the single downloadTask
     * field.
     */
    public class DownloadBinder extends Binder {

        public void startDownload(String url) {
            // A second call while a task runs is ignored, even with a different URL.
            if (downloadTask == null) {
                downloadUrl = url;
                downloadTask = new DownloadTaskAsync(listener);

                // The task gets the URL and the target directory; the listener later rebuilds the
                // file path from those same two parts.
                downloadTask.execute(downloadUrl, getFilesDir().getPath());


                // Makes the service foreground with a 0% progress notice under id 1, which
                // onProgress then keeps replacing.
                startForeground(1, getNotification("下载中...", 0, 0, 0));
                Toast.makeText(DownloadService.this, "下载中...", Toast.LENGTH_SHORT).show();
                Log.e("joloUpdateUrl", "downloadUrl==" + downloadUrl);
                // Starts the speed tick; this needs mHandler, so onBind must already have run.
                mHandler.postDelayed(mRunnable, 1000);//每隔1s执行


            }


        }

        /**
         * Only asks the task to pause; the task's onPaused callback is what clears downloadTask.
         */
        public void pauseDownload() {
            if (downloadTask != null) {
                downloadTask.pauseDownload();
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        }

        public void cancelDownload() {
            // With a running task, cleanup happens later in onCanceled; with no task but a
            // previous URL, the leftover file and notice are removed here directly.
            if (downloadTask != null) {
                downloadTask.cancelDownload();
            } else {
                if (downloadUrl != null) {
                    // 取消下载时需将文件删除，并将通知关闭
                    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                    String directory = getFilesDir().getPath();
                    File file = new File(directory + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    getNotificationManager().cancel(1);
                    stopForeground(true);
                    Toast.makeText(DownloadService.this, "Canceled", Toast.LENGTH_SHORT).show();
                }
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }

        }
        /**
         * Lets clients reach the service instance so they can call setOnUpdateListener.
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }


    /**
     * Holds one listener; a new call replaces the old one, and null stops the forwarding.
     */
    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

    }

    @Override
    public void onDestroy() {

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();

    }

    @Override
    public IBinder onBind(Intent intent) {


        // Built without an explicit Looper, so it uses the looper of the thread calling onBind,
        // which is the main thread for a service.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("mHandler", "handleMessage0");
                switch (msg.what) {
                    case STATE_DOWNLOAD_UPDATE_NETSPEED:
                        Log.e("mHandler", "handleMessage1");
                        if (downloadTask != null) {
                            Log.e("mHandler", "handleMessage2");
                            // updateNetSpeed recomputes the value that onProgress later reads
                            // through getNetSpeed.
                            downloadTask.updateNetSpeed();
                        }
                        break;
                }
            }
        };
        return mBinder;
    }


    private String getFilePath(String downloadUrl) {
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        String directory = getFilesDir().getPath();

        // 下载至应用自己的目录
        return directory + fileName;

    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Calling this again with the same id, as every builder here does, does not create a second
     * channel.
     */
    public void createNotificationChannel(NotificationManager notificationManager,  int  num) {
        CHANNEL_ID = num + "";
        // Low importance keeps the frequent progress updates silent.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Finished-download notice whose tap opens the installer; when the file is missing or empty,
     * the intent carries no data.
     */
    private Notification getFinishNotification(String title, int progress) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        String directory = getFilesDir().getPath();

        String filePath = directory + fileName;

        File file = new File(filePath);
        Uri uri = null;
        if (file.length() > 0 && file.exists() && file.isFile()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

                uri = FileProvider.getUriForFile(context, ClientInfo.packageName + ".update.fileProvider", file);
                //给targetIntent添加临时读取URI的权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            } else {
                uri = Uri.fromFile(file);
                file.setReadable(true, false); // 7.0以下安装器按文件路径读取

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }

        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        Notification.Builder builder = null;

        // API 26+ builders need a channel id, so the channel is registered before the builder is
        // made.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel(getNotificationManager(), 1);
            builder = new Notification.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentIntent(pi);
            builder.setContentTitle(title);
        } else {
            builder = new Notification.Builder(this);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentIntent(pi);
            builder.setContentTitle(title);
        }

        // The only caller passes -1, so the finished notice shows just its title.
        if (progress >= 0) {
            // progress为非负值时显示进度条
            builder.setContentText(progress + "% ");
            builder.setProgress(100, progress, false);
        }

        return builder.build();
    }

    /**
     * Progress notice used by startForeground and onProgress; it has no content intent.
     */
    private Notification getNotification(String title, int progress, int downloadedSize, int fileSize) {

        Notification.Builder builder = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel(getNotificationManager(), 1);
            builder = new Notification.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentTitle(title);
        } else {
            builder = new Notification.Builder(this);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentTitle(title);
        }
        if (progress >= 0) {
            // progress为非负值时显示进度条
            String downloadedText = Formatter.formatFileSize(this, downloadedSize);

            String fileSizeText = Formatter.formatFileSize(this, fileSize);
            // For example progress 42 with 2202009 of 5242880 bytes shows roughly "42% 2.10
            // MB/5.00 MB".
            builder.setContentText(progress + "% " + downloadedText + "/" + fileSizeText);
            builder.setProgress(100, progress, false);
        }

        return builder.build();
    }


    /**
     * Both callers pass -1, so error notices show only their title.
     */
    private Notification getErrorNotification(String title, int progress) {
        Notification.Builder builder = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel(getNotificationManager(), 1);
            builder = new Notification.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));

            builder.setContentTitle(title);
        } else {
            builder = new Notification.Builder(this);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentTitle(title);
        }
        if (progress >= 0) {
            // progress为非负值时显示进度条
            builder.setContentText(progress + "%");
            builder.setProgress(100, progress, false);
        }

        return builder.build();
    }


    /**
     * Implemented by the bound UI; onProgress gets sizes already formatted, and because no failure
     * method exists, failures reach users only as notices and toasts.
     */
    public interface OnUpdateListener {
        void onProgress(float progress, int netSpeed, String downSize, String fileTotalSize);

        void onSuccess();
    }


}
