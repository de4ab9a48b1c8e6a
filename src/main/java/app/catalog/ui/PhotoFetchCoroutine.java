/*
 * Runs one of two calls on the photos view model's store as a coroutine body. Kind 0 builds its
 * request from the store's headers, so it depends on what the session holds. The body runs inside
 * invoke with no suspension point, and its value is what invoke returns.
 */
package app.catalog.ui;

import java.util.Map;

import data.HttpClient;
import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Corrutina de fotos: con {@code kind} 0 consulta /api/yo/fotos con los encabezados de la sesión; si no, devuelve {@code load()} de la sesión. */
public final class PhotoFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final PhotosViewModel viewModel;

    public PhotoFetchCoroutine(PhotosViewModel viewModel, kotlin.coroutines.Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    /**
     * Each call builds a fresh instance through create with the same kind and view model, then runs
     * that instance's body.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) p2;
        switch (kind) {
            case 0:
                return ((PhotoFetchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PhotoFetchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        switch (kind) {
            case 0:
                return new PhotoFetchCoroutine(viewModel, completion, 0);
            default:
                // Any kind other than 0 is copied as 1, which runs the same default branch.
                return new PhotoFetchCoroutine(viewModel, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        PhotosViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0: {
                // throwOnFailure rethrows if the resumed result is a failure, before any store
                // call.
                ResultKt.throwOnFailure(result);
                Map map = viewModel.store.headers();
                // The request is sent with no body, and its result is returned unchanged.
                return HttpClient.INSTANCE.request("GET", "/api/yo/fotos", map, null);
            }
            default:
                ResultKt.throwOnFailure(result);
                // Returns whatever the store's load yields, with no conversion.
                return viewModel.store.load();
        }
    }
}
