package app.catalog;

import java.util.Iterator;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

/**
 * Continuation passed to owner.upload. The fields hold values that must survive between suspension and
 * resumption.
 */
public final class UploadContinuation
extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public UploadSession session;
    public String key;
    public Set missing;
    public Iterator iterator;
    public byte[] bytes;
    public Function1 onProgress;
    public int sent;
    public int total;
    public int part;
    public final com.google.firebase.messaging.ValueHolder owner;

    @Override
    public final Object invokeSuspend(Object object) {
        // The resumed value is stored before upload is re-entered with this object.
        this.result = object;
        // marks the state machine as being resumed
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.upload(null, null, this);
    }

    public UploadContinuation(com.google.firebase.messaging.ValueHolder owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
}
