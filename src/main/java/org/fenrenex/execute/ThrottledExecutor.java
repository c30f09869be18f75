package org.fenrenex.execute;

import java.util.concurrent.Executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs UI work on the main thread, each task after what is running now and in the order given.
 */
public class ThrottledExecutor implements Executor {

	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void execute(Runnable task) {
		handler.post(task);
	}
}
