package com.tordarex.home.update;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用HttpURLConnection下载游戏新安装包到给定目录（应用自己的目录），可暂停、取消
 */
public class DownloadTaskAsync extends AsyncTask<String, Integer, Integer> {
	public static final int SUCCESS = 0;
	public static final int PAUSED = 1;
	public static final int CANCELED = 2;
	/** 写文件失败 */
	public static final int FAILED_FILE = 8193;
	/** 网络连接失败 */
	public static final int FAILED_CONNECT = 8194;
	/** 服务器响应异常 */
	public static final int FAILED_RESPONSE = 8195;
	/** 下载中断，文件不完整 */
	public static final int FAILED_INCOMPLETE = 8198;

	private DownloadListener listener;
	private volatile boolean isPaused;
	private volatile boolean isCanceled;
	private volatile int downloadedSize;
	private volatile int fileSize;
	private int lastProgress;
	private int lastSize;
	private int netSpeed;
	private File file;

	public DownloadTaskAsync(DownloadListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(String... params) {
		String downloadUrl = params[0];
		String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
		String directory = params[1];
		file = new File(directory + fileName);

		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return FAILED_RESPONSE;
			}
		} catch (IOException e) {
			return FAILED_CONNECT;
		}

		fileSize = conn.getContentLength();
		OutputStream out;
		try {
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
		} catch (IOException e) {
			conn.disconnect();
			return FAILED_FILE;
		}
		InputStream is = null;
		try {
			is = conn.getInputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				if (isCanceled) {
					return CANCELED;
				}
				if (isPaused) {
					return PAUSED;
				}
				out.write(buffer, 0, len);
				downloadedSize += len;
				if (fileSize > 0) {
					publishProgress((int) ((long) downloadedSize * 100 / fileSize));
				}
			}
			if (fileSize > 0 && downloadedSize < fileSize) {
				return FAILED_INCOMPLETE;
			}
			fileSize = downloadedSize;
			return SUCCESS;
		} catch (IOException e) {
			return FAILED_INCOMPLETE;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				out.close();
			} catch (IOException e) {
			}
			conn.disconnect();
			if (isCanceled) {
				file.delete();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		int progress = values[0];
		if (progress > lastProgress) {
			lastProgress = progress;
			listener.onProgress(progress, netSpeed, downloadedSize, fileSize);
		}
	}

	@Override
	protected void onPostExecute(Integer status) {
		switch (status) {
		case SUCCESS:
			listener.onProgress(100, netSpeed, downloadedSize, fileSize);
			listener.onSuccess();
			break;
		case PAUSED:
			listener.onPaused();
			break;
		case CANCELED:
			listener.onCanceled();
			break;
		default:
			listener.onFailed(status);
			break;
		}
	}

	/** 每秒调用一次，计算这一秒的下载速度 */
	public void updateNetSpeed() {
		int size = downloadedSize;
		netSpeed = (size - lastSize) / 1024;
		lastSize = size;
	}

	/** 网速 kb/s */
	public int getNetSpeed() {
		return netSpeed;
	}

	public void pauseDownload() {
		isPaused = true;
	}

	public void cancelDownload() {
		isCanceled = true;
	}
}
