package app.catalog;

import java.util.Iterator;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

/**
 * Continuation passed to owner.y. The fields hold values that must survive between suspension and
 * resumption.
 */
public final class UploadContinuation
extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public UploadSession session;
    public String key;
    public Set keys;
    public Iterator iterator;
    public byte[] bytes;
    public Function1 chunk;
    public int offset;
    public int count;
    public int index;
    public final com.google.firebase.messaging.w_2 owner;

    @Override
    public final Object invokeSuspend(Object object) {
        // The resumed value is stored before y is re-entered with this object.
        this.result = object;
        // marks the state machine as being resumed
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.y(null, null, this);
    }

    public UploadContinuation(com.google.firebase.messaging.w_2 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
}
