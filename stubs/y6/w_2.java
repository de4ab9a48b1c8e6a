// Stand-in for kotlinx.coroutines' builders under their r8 name: j is launch with default arguments, c is Job.cancel with its default cause.
package y6;

import async.Coroutines;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

public final class w_2 {
    public static Job j(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return Coroutines.launch(scope, context, block, mask);
    }

    public static void c(Job job) {
        job.cancel((CancellationException) null);
    }
}
