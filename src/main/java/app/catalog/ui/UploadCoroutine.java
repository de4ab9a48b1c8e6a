package app.catalog.ui;

import android.net.Uri;

import app.catalog.PhotoProgress;
import app.push.work.PushResultHandler;
import kotlin.Unit;

import kotlin.ResultKt;

/** Sube un ítem: pasa su uri a {@link CatalogViewModel#updateUpload} con un callback que informa a {@code request}. */
public final class UploadCoroutine extends i6.h implements o6.p_2 {
    public final CatalogViewModel repository;
    public final UploadItem item;
    public final PhotoProgress request;

    public UploadCoroutine(CatalogViewModel repository, UploadItem item, PhotoProgress request, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.repository = repository;
        this.item = item;
        this.request = request;
    }

    @Override
    public final Object c(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        // Runs a fresh copy's body at once and always returns Unit.INSTANCE, discarding the body's
        // result.
        UploadCoroutine v0 = (UploadCoroutine) h((kotlin.coroutines.Continuation) p2, scope);
        kotlin.Unit obj2 = Unit.INSTANCE;
        v0.i(obj2);
        return obj2;
    }

    @Override
    public final kotlin.coroutines.Continuation h(kotlin.coroutines.Continuation completion, Object value) {
        UploadItem item = this.item;
        PhotoProgress request = this.request;
        return new UploadCoroutine(repository, item, request, completion);
    }

    @Override
    public final Object i(Object $result) {
        ResultKt.throwOnFailure($result);
        Uri uri = item.uri;
        // request is reached only through this handler; the body itself just starts the upload
        // with the item's uri.
        PushResultHandler handler = new PushResultHandler(1, request);
        CatalogViewModel.updateUpload(repository, uri, handler);
        return Unit.INSTANCE;
    }
}
