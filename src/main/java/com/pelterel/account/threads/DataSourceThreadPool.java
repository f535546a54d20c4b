package com.pelterel.account.threads;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求的线程池
 */
public class DataSourceThreadPool {
	private static final int POOL_SIZE = 4;
	private static DataSourceThreadPool instance;
	private ExecutorService executor;

	private DataSourceThreadPool() {
		executor = Executors.newFixedThreadPool(POOL_SIZE,
				new PriorityThreadFactory("DataSource", Process.THREAD_PRIORITY_BACKGROUND));
	}

	public static synchronized DataSourceThreadPool getInstance() {
		if (instance == null) {
			instance = new DataSourceThreadPool();
		}
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}

	public void stop() {
		synchronized (DataSourceThreadPool.class) {
			executor.shutdown();
			instance = null;
		}
	}
}
