package com.pelterel.account.threads;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据库操作的单线程执行器，保证写库按顺序进行
 */
public class SQLSingleThreadExcutor {
	private static SQLSingleThreadExcutor instance;
	private final ExecutorService executor = Executors.newSingleThreadExecutor(
			new PriorityThreadFactory("SQL", Process.THREAD_PRIORITY_BACKGROUND));

	public static synchronized SQLSingleThreadExcutor getInstance() {
		if (instance == null) {
			instance = new SQLSingleThreadExcutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
