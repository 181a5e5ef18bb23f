package tech.valritra;

import android.content.Context;
import android.util.Log;

/**
 * Written in place of the missing ExceptionHandler, from its call sites: logs an uncaught
 * exception, then hands it to the handler that was installed before the first of these.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	Context context;
	Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	public ExceptionHandler(Context context) {
		this.context = context;
		while (defaultHandler instanceof ExceptionHandler) {
			defaultHandler = ((ExceptionHandler) defaultHandler).defaultHandler;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e("ExceptionHandler", Log.getStackTraceString(throwable));
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}
	}
}
