/*
 * Creates threads named from a base name plus a running number, each of which applies the
 * requested Android process priority to itself when it starts running.
 */
package com.pelterel.account.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 具有优先级线程的工厂
 * 
 */
public class PriorityThreadFactory implements ThreadFactory{
	private final String mName;
    private final int mPriority;
    private final AtomicInteger mNumber = new AtomicInteger();

    /**
     * 创建一个 PriorityThreadFactory.
     *
     * @param name 线程名称,会自动在末尾添加线程编号
     * @param priority 优先级
     */
    public PriorityThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement keeps names unique across concurrent callers, so a factory named io
        // produces io-0, io-1, io-2 and so on.
        return new Thread(r, mName + '-' + mNumber.getAndIncrement()){
        	@Override
        	public void run() {
        		// The one-argument setThreadPriority changes the calling thread, so it has to run
        		// here inside run() and not in newThread, which executes on the caller's thread.
        		android.os.Process.setThreadPriority(mPriority);
        		super.run();
        	};
        };
    }
}
