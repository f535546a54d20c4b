package com.tordarex.home.update;

/**
 * 下载进度与结果回调（在主线程回调）
 */
public interface DownloadListener {
	/**
	 * @param curProgress 进度 0..100
	 * @param speed 网速 kb/s
	 * @param downloadedSize 已下载字节数
	 * @param fileSize 文件总字节数
	 */
	void onProgress(int curProgress, int speed, int downloadedSize, int fileSize);

	void onSuccess();

	/**
	 * @param state 失败原因，见 DownloadTaskAsync.FAILED_*
	 */
	void onFailed(int state);

	void onPaused();

	void onCanceled();
}
