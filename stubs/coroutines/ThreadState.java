// Stand-in for kotlinx.coroutines' private state of an interruptible blocking call: while the call runs, the
// job's cancellation interrupts the calling thread; clearInterrupt ends that and clears a pending interrupt.
package coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public final class ThreadState implements Function1<Throwable, Unit> {
    private final Job job;
    private final Thread thread = Thread.currentThread();
    private DisposableHandle handle;
    private boolean running;

    public ThreadState(Job job) {
        this.job = job;
    }

    public void setup() {
        synchronized (this) {
            running = true;
        }
        handle = job.invokeOnCompletion(true, true, this);
    }

    @Override
    public synchronized Unit invoke(Throwable cause) {
        if (running) {
            thread.interrupt();
        }
        return Unit.INSTANCE;
    }

    public void clearInterrupt() {
        synchronized (this) {
            running = false;
        }
        handle.dispose();
        Thread.interrupted();
    }
}
