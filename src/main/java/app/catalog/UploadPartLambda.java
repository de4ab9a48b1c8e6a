/*
 * Suspendable task that uploads one chunk of a photo with an HTTP PUT and turns the reply into an
 * ApiSuccess or ApiError. Photo id, part index and bytes are fixed at construction, and invoke
 * makes a fresh copy through create and runs it straight away.
 */
package app.catalog;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UploadPartLambda
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final int partIndex;
    public final com.google.firebase.messaging.ValueHolder owner;
    public final byte[] data;
    public final String photoId;

    @Override
    public final Object invokeSuspend(Object object) {
        com.google.firebase.messaging.ValueHolder owner = this.owner;
        data.HttpClient client = (data.HttpClient)owner.f;
        String path = "/api/yo/fotos/" + this.photoId + "/partes/" + this.partIndex;
        Map map = (Map)((app.push.work.ImageDecoder)owner.g).invoke();
        LinkedHashMap<String, String> extraHeaders = new LinkedHashMap<>();
        extraHeaders.put("Content-Type", "application/octet-stream");
        extraHeaders.put("X-Parte-SHA256", PhotoUploadConfig.sha256(this.data));
        // Base headers are copied into a new map before the part headers go in, so the source map
        // is left unchanged and Content-Type and this part's SHA-256 digest override any base
        // entry with the same name.
        AbstractMap headers = new LinkedHashMap<>(map);
        headers.putAll(extraHeaders);
        ApiResponse apiResponse = client.request("PUT", path, headers, this.data);
        // Any 2xx status yields ApiSuccess(Unit). Otherwise the status code and the body's error
        // text, or its fallback, become an ApiError.
        if (apiResponse.isSuccess()) {
            return new ApiSuccess(Unit.INSTANCE);
        }
        int statusCode = apiResponse.statusCode;
        String message = apiResponse.errorMessage();
        return new ApiError(message, statusCode);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The numeric first argument is unboxed, but create ignores it, so the part index always
        // comes from this instance.
        int n = ((Number)object).intValue();
        return ((UploadPartLambda)this.create(n, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UploadPartLambda(this.owner, this.photoId, this.partIndex, this.data, continuation);
    }

    public UploadPartLambda(com.google.firebase.messaging.ValueHolder owner, String photoId, int partIndex, byte[] data, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.photoId = photoId;
        this.partIndex = partIndex;
        this.data = data;
    }
}
