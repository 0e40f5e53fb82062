/*
 * Each getExecutor call builds a new cached thread pool, stores it in the static field and returns
 * it.
 */
package com.mirivex.app.xiaoyang.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
	
	private static ExecutorService executorService;
	
	public static ExecutorService getExecutor(){
		
		executorService = Executors.newCachedThreadPool();

		return executorService;
	}

}
