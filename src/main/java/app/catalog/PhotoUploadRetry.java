/*
 * Suspends for a wait that grows with the attempt number and then answers Unit. Each invoke builds
 * a fresh instance from the number it is given, so separate waits never share state.
 */
package app.catalog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * The wait before a call is tried again, as PhotoUploadConfig.execute runs it with the number of
 * the next attempt: 500 ms for each attempt already made.
 */
public final class PhotoUploadRetry
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final int attempt;
    public int resumeState;

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // State 0 starts the wait. On resume the state is 1, so the wait is skipped and Unit is
        // answered.
        if (this.resumeState == 0) {
            this.resumeState = 1;
            // Attempt 1 waits 500 ms and attempt 2 waits 1000 ms; 0 does not suspend.
            Object waited = DelayKt.delay(500L * this.attempt, this);
            if (waited == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return waited;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((PhotoUploadRetry)this.create(object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The first argument must be a Number.
        return new PhotoUploadRetry(((Number)value).intValue(), continuation);
    }

    public PhotoUploadRetry(Continuation continuation) {
        this(0, continuation);
    }

    public PhotoUploadRetry(int attempt, Continuation continuation) {
        // Arity 2: the attempt number plus the continuation.
        super(2, continuation);
        this.attempt = attempt;
    }
}
