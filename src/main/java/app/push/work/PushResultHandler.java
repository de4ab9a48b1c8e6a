/*
 * Adapts three one-argument callbacks to Function1, with kind choosing the action on target. Kind
 * 0 registers the received string through Push.INSTANCE, kind 1 returns a copy of an UploadItem
 * with state, sent and error taken from a PhotoProgress, and any other kind marks a DiskLruCache
 * as having errors.
 */
package app.push.work;

import android.content.Context;

import ar.com.drarovik.catalogo.push.Push;

import app.catalog.PhotoProgress;
import app.catalog.ui.UploadItem;

import imageloader.DiskLruCache;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PushResultHandler implements Function1<Object, Object> {
    public final int kind;
    public final Object target;

    public PushResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // BackgroundTask.onSuccess passes task results here, so the value must be a
                // String.
                Push.INSTANCE.registrarToken((Context) this.target, (String) value);
                return Unit.INSTANCE;
            case 1:
                PhotoProgress photoProgress = (PhotoProgress) this.target;
                return UploadItem.copy((UploadItem) value, photoProgress.state, photoProgress.sent, photoProgress.error, 31);
            default:
                ((DiskLruCache) this.target).hasErrors = true;
                return Unit.INSTANCE;
        }
    }
}
