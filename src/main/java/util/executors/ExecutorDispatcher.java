/*
 * Executor whose variant picks the strategy. 0 queues the command on ArchTaskExecutor's disk I/O
 * executor, 1 runs it on the calling thread before execute returns, and any other value drops it
 * without running it.
 */
package util.executors;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements Executor {
    public final int variant;

    public ExecutorDispatcher(int variant) {
        this.variant = variant;
    }

    private final void discard(Runnable command) {
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        switch (this.variant) {
            case 0:
                ArchTaskExecutor.getInstance().executeOnDiskIO(command);
                return;
            case 1:
                // Any exception the command throws propagates straight to the caller of execute.
                command.run();
                return;
            default:
                return;
        }
    }
}
