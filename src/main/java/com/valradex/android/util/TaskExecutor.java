/*
 * Runs submitted tasks on a thread pool held in a static field, which getInstance rebuilds with
 * the same settings if it is missing or shut down.
 */
package com.valradex.android.util;

import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	private Timer timer;
	private static ThreadPoolExecutor executor;
	private static TaskExecutor instance = new TaskExecutor();

	private TaskExecutor() {
		// With 3 core threads, a 5-slot queue and 10 threads at most, a sixteenth task submitted
		// while all are busy runs on the caller's own thread.
		executor = new ThreadPoolExecutor(3,10,1,
				TimeUnit.SECONDS,new ArrayBlockingQueue<Runnable>(5),
				new ThreadPoolExecutor.CallerRunsPolicy());
		timer = new Timer();
	}

	public static TaskExecutor getInstance() {
		if(executor == null || executor.isShutdown()){
			executor = new ThreadPoolExecutor(3,10,1,
					TimeUnit.SECONDS,new ArrayBlockingQueue<Runnable>(5),
					new ThreadPoolExecutor.CallerRunsPolicy());
		}
		return instance;
	}

	public void execute(Runnable r) {
		executor.execute(r);
	}
}
