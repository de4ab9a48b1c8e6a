package app.catalog.ui;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import data.HttpClient;
import data.LocalPrefs;
import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// kind 0: deletes the user on the server (DELETE /api/yo).
// kind 1: trims the disk cache to its size and rebuilds its journal when it has grown too large.
// Other kinds: detaches the current request delegate from its lifecycle and cancels its job.
public final class ClearPrefsBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object target;

    public ClearPrefsBlock(Object target, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override // Function2
    public final Object invoke(Object scope, Object completion) {
        switch (this.kind) {
            case 0:
                // invoke builds a fresh block through create and runs its body once with Unit.
                return ((ClearPrefsBlock) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ClearPrefsBlock) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                ClearPrefsBlock clearPrefsBlock = (ClearPrefsBlock) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
                kotlin.Unit unit = Unit.INSTANCE;
                // This kind returns Unit whatever invokeSuspend returns.
                clearPrefsBlock.invokeSuspend(unit);
                return unit;
        }
    }

    @Override // SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new ClearPrefsBlock((LocalPrefs) this.target, continuation, 0);
            case 1:
                return new ClearPrefsBlock((imageloader.DiskLruCache) this.target, continuation, 1);
            default:
                return new ClearPrefsBlock((imageloader.ViewTargetRequestManager) this.target, continuation, 2);
        }
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The token is read when the request runs, not when the block is created.
                return HttpClient.INSTANCE.request("DELETE", "/api/yo", ((LocalPrefs) this.target).headers(), null);
            case 1:
                ResultKt.throwOnFailure(result);
                imageloader.DiskLruCache cache = (imageloader.DiskLruCache) this.target;
                // The whole step holds the cache's monitor, so no other synchronized call on the
                // cache interleaves with it.
                synchronized (cache) {
                    if (cache.initialized) {
                        if (!cache.closed) {
                            boolean rebuild = true;
                            try {
                                // lets javac accept the IOException catch below
                                if (false) {
                                    throw (IOException) null;
                                }
                                cache.trimToSize();
                            } catch (IOException unused) {
                                // A failing trimToSize() only sets lastTrimFailed; the size check
                                // below still runs.
                                cache.lastTrimFailed = true;
                            }
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                // rewriteJournal() runs only once operationsSinceRewrite reaches
                                // 2000; e.g. at 1999 it is skipped.
                                if (cache.operationsSinceRewrite < 2000) {
                                    rebuild = false;
                                }
                                if (rebuild) {
                                    cache.rewriteJournal();
                                }
                            } catch (IOException unused2) {
                                // A failing rewriteJournal() is also swallowed: lastRebuildFailed
                                // records it and journalWriter is reassigned.
                                cache.lastRebuildFailed = true;
                                cache.journalWriter = okio.Okio.buffer(okio.Okio.blackhole());
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                imageloader.ViewTargetRequestManager manager = (imageloader.ViewTargetRequestManager) this.target;
                imageloader.ViewTargetRequestDelegate delegate = manager.currentRequest;
                if (delegate != null) {
                    androidx.lifecycle.Lifecycle lifecycle = delegate.lifecycle;
                    // The job is cancelled first, then the view target (if any) and the delegate
                    // are removed from the lifecycle.
                    delegate.job.cancel((CancellationException) null);
                    coil.target.ImageViewTarget viewTarget = delegate.target;
                    if (viewTarget != null) {
                        lifecycle.removeObserver(viewTarget);
                    }
                    lifecycle.removeObserver(delegate);
                }
                // currentRequest is cleared even when it was already null, so running this kind
                // twice does nothing more.
                manager.currentRequest = null;
                return Unit.INSTANCE;
        }
    }
}
