/*
 * Continuation on a task that yields an Integer result code. For any code other than 402, it
 * returns the original task. For 402, it calls FcmBroadcastProcessor.a again with the same
 * captured context, intent and flag, and returns that new task chained with continueWith.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import app.util.MultiPurposeHelper;
import util.executors.ExecutorDispatcher;

public final class FcmRetryContinuation implements Continuation
{
	public final Context context;
	public final Intent intent;
	public final boolean retryFlag;

	public FcmRetryContinuation(Context context, Intent intent, boolean retryFlag)
	{
		this.context = context;
		this.intent = intent;
		this.retryFlag = retryFlag;
	}

	@Override
	public Object then(Task task)
	{
		// Unboxing fails with NullPointerException if the task's result is null, and getResult
		// throws if the task did not succeed.
		int resultCode = (Integer) task.getResult();

		// Only result 402 is retried; any other result is passed through unchanged.
		if(resultCode != 402)
			return task;

		// Both branches return a Task, so callers get a task either way. The new one runs its
		// continuation on ExecutorDispatcher(1) with MultiPurposeHelper(16).
		return FcmBroadcastProcessor.a(context, intent, retryFlag)
			.continueWith(new ExecutorDispatcher(1), new MultiPurposeHelper(16));
	}
}
