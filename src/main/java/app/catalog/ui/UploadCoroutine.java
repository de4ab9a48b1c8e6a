package app.catalog.ui;

import android.net.Uri;

import app.catalog.PhotoProgress;
import app.push.work.PushResultHandler;
import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Sube un ítem: pasa su uri a {@link CatalogViewModel#updateUpload} con un callback que informa a {@code request}. */
public final class UploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CatalogViewModel repository;
    public final UploadItem item;
    public final PhotoProgress request;

    public UploadCoroutine(CatalogViewModel repository, UploadItem item, PhotoProgress request, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.item = item;
        this.request = request;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        // Runs a fresh copy's body at once and always returns Unit.INSTANCE, discarding the body's
        // result.
        UploadCoroutine v0 = (UploadCoroutine) create(scope, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit obj2 = Unit.INSTANCE;
        v0.invokeSuspend(obj2);
        return obj2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        UploadItem item = this.item;
        PhotoProgress request = this.request;
        return new UploadCoroutine(repository, item, request, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        Uri uri = item.uri;
        // request is reached only through this handler; the body itself just starts the upload
        // with the item's uri.
        PushResultHandler handler = new PushResultHandler(1, request);
        CatalogViewModel.updateUpload(repository, uri, handler);
        return Unit.INSTANCE;
    }
}
