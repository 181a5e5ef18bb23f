package tech.valritra;

import android.os.AsyncTask;

/**
 * Written in place of the missing TaskHelper, from its call sites: runs each task on the shared
 * thread pool, so tasks do not wait for one another.
 */
public class TaskHelper {

	@SafeVarargs
	public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
