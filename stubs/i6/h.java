// Stand-in for Kotlin's SuspendLambda (a suspend block's state machine) under its r8 name: h is create, i is invokeSuspend.
package i6;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class h extends SuspendLambda {
    protected h(Continuation completion) {
        super(2, completion);
    }

    public abstract Continuation h(Continuation completion, Object value);

    public abstract Object i(Object result);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return h(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return i(result);
    }
}
