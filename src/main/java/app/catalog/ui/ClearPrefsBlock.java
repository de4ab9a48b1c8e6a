package app.catalog.ui;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import data.HttpClient;
import data.LocalPrefs;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// kind 0: deletes the user on the server (DELETE /api/yo).
// kind 1: trims the disk cache to its size and rebuilds its journal when it has grown too large.
// Other kinds: detaches the current request delegate from its lifecycle and cancels its job.
public final class ClearPrefsBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object target;

    public ClearPrefsBlock(Object obj, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.target = obj;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // invoke builds a fresh block through create and runs its body once with Unit.
                return ((ClearPrefsBlock) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(c6.i.a);
            case 1:
                return ((ClearPrefsBlock) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(c6.i.a);
            default:
                ClearPrefsBlock clearPrefsBlock = (ClearPrefsBlock) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit = c6.i.a;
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
                return new ClearPrefsBlock((e2.e_2) this.target, continuation, 1);
            default:
                return new ClearPrefsBlock((m2.t_2) this.target, continuation, 2);
        }
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                o7.l_2.c0(obj);
                // The token is read when the request runs, not when the block is created.
                return HttpClient.INSTANCE.request("DELETE", "/api/yo", ((LocalPrefs) this.target).headers(), null);
            case 1:
                o7.l_2.c0(obj);
                e2.e_2 cache = (e2.e_2) this.target;
                // The whole step holds the cache's monitor, so no other synchronized call on the
                // cache interleaves with it.
                synchronized (cache) {
                    if (cache.q) {
                        if (!cache.r) {
                            boolean z = true;
                            try {
                                // lets javac accept the IOException catch below
                                if (false) {
                                    throw (IOException) null;
                                }
                                cache.x();
                            } catch (IOException unused) {
                                // A failing x() only sets s; the size check below still runs.
                                cache.s = true;
                            }
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                // z() runs only once n reaches 2000; e.g. at n = 1999 it is
                                // skipped.
                                if (cache.n < 2000) {
                                    z = false;
                                }
                                if (z) {
                                    cache.z();
                                }
                            } catch (IOException unused2) {
                                // A failing z() is also swallowed: t records it and o is
                                // reassigned.
                                cache.t = true;
                                cache.o = okio.Okio.buffer(okio.Okio.blackhole());
                            }
                        }
                    }
                }
                return c6.i.a;
            default:
                o7.l_2.c0(obj);
                m2.t_2 manager = (m2.t_2) this.target;
                m2.s_2 delegate = manager.h;
                if (delegate != null) {
                    androidx.lifecycle.Lifecycle lifecycle = delegate.i;
                    // The job is cancelled first, then the view target (if any) and the delegate
                    // are removed from the lifecycle.
                    delegate.j.cancel((CancellationException) null);
                    coil.target.ImageViewTarget viewTarget = delegate.h;
                    if (viewTarget != null) {
                        lifecycle.removeObserver(viewTarget);
                    }
                    lifecycle.removeObserver(delegate);
                }
                // h is cleared even when it was already null, so running this kind twice does
                // nothing more.
                manager.h = null;
                return c6.i.a;
        }
    }
}
