package app.catalog.ui;

import android.net.Uri;

import app.catalog.PhotoProgress;
import app.push.work.PushResultHandler;
import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Sube un ítem: pasa su uri a {@link PhotosViewModel#updateUpload} con un callback que informa a {@code progress}. */
public final class UploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PhotosViewModel viewModel;
    public final UploadItem item;
    public final PhotoProgress progress;

    public UploadCoroutine(PhotosViewModel viewModel, UploadItem item, PhotoProgress progress, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.item = item;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        // Runs a fresh copy's body at once and always returns Unit.INSTANCE, discarding the body's
        // result.
        UploadCoroutine copy = (UploadCoroutine) create(scope, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new UploadCoroutine(viewModel, this.item, this.progress, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Uri uri = item.uri;
        // progress is reached only through this handler; the body itself just starts the upload
        // with the item's uri.
        PushResultHandler handler = new PushResultHandler(1, progress);
        PhotosViewModel.updateUpload(viewModel, uri, handler);
        return Unit.INSTANCE;
    }
}
