/*
 * Continuation that keeps the locals of PhotoUploadConfig.execute (call, retry, last failure,
 * attempt counters) across suspensions. Resuming stores the result and re-enters execute with null
 * arguments, so the state it needs has to come from this object.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class SuspendedCall
extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public Function2 call;
    public Function2 retry;
    public ApiResult failure;
    public int attempts;
    public int attempt;
    public final PhotoUploadConfig owner;

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // marks the state machine as being resumed
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }

    public SuspendedCall(PhotoUploadConfig owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
}
