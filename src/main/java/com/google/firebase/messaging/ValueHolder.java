/*
 * Holds four untyped slots, filled by the constructor or set directly by users, and carries the
 * photo upload routine. That routine hands itself to the helpers that read those slots. An upload
 * takes a photo through three steps: register, send each part still missing, and complete. It
 * calls back after each step, so a caller sees progress rise from 0 to the photo's size, or an end
 * marked as error or duplicate. Every network step runs through withContext on the IO dispatcher,
 * and control then comes back to the caller's context, where all progress callbacks run.
 */
package com.google.firebase.messaging;

import androidx.lifecycle.PhotoTask;
import app.catalog.ApiError;
import app.catalog.ApiSuccess;
import app.catalog.PhotoProgress;
import app.catalog.SelectedPhoto;
import app.catalog.ShareStatus;
import app.catalog.UploadContinuation;
import app.catalog.UploadPartLambda;
import app.catalog.UploadSession;
import app.catalog.ui.DataActionsCoroutine;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.json.JSONObject;

/**
 * Holder of four values, shared by unrelated users. As the photo uploader: f the HTTP client, g the session
 * headers, h the upload config, i the retry. As a row binding: f the root view and g, h, i its
 * views. As a builder or a repository: whatever its user puts in f, g, h, i.
 */
public final class ValueHolder {
    public Object f;
    public Object g;
    public Object h;
    public Object i;

    /**
     * Leaves all four slots null, for users that fill them one by one.
     */
    public ValueHolder() {
    }

    public ValueHolder(Object f, Object g, Object h, Object i) {
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    /**
     * As the photo uploader: uploads one photo and reports each step to onProgress as a
     * PhotoProgress. It registers the photo (DataActionsCoroutine's last kind), sends each part the
     * server still lacks (UploadPartLambda) and then completes the photo (PhotoTask case 6), both
     * through DataActionsCoroutine kind 4 (the config in h, with the retry in i) on the IO
     * dispatcher. A suspend function, written as the state machine UploadContinuation resumes: its
     * key and bytes are the photo's, session is what the server opened, missing and iterator the
     * parts left, onProgress the callback, sent the bytes sent, total the photo's size and part the
     * part being sent.
     */
    public Object upload(SelectedPhoto photo, Function1 onProgress, Continuation continuation) {
        UploadContinuation c;
        // A continuation of this type whose label carries the sign bit is a resume of this same
        // call: the bit is cleared and its saved fields are reused. Any other continuation is the
        // caller's, wrapped in a fresh UploadContinuation that starts at state 0.
        if (continuation instanceof UploadContinuation && (((UploadContinuation) continuation).resumeState & Integer.MIN_VALUE) != 0) {
            c = (UploadContinuation) continuation;
            c.resumeState -= Integer.MIN_VALUE;
        } else {
            c = new UploadContinuation(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // On a resume this holds the value of the step that suspended, or a failure that
        // throwOnFailure rethrows.
        Object result = c.result;
        // Each pass runs one state. break loops back to the next state without returning, so a
        // step that completes without suspending goes straight on.
        while (true) {
            switch (c.resumeState) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    c.key = photo.key;
                    c.bytes = photo.bytes;
                    c.onProgress = onProgress;
                    c.total = photo.bytes.length;
                    // The first report is SUBIENDO at 0 of total bytes, before any network call.
                    c.onProgress.invoke(new PhotoProgress(c.key, ShareStatus.SUBIENDO, 0, c.total, null));
                    // The state is set before withContext, so a resume lands in case 1 with the
                    // register answer.
                    c.resumeState = 1;
                    result = BuildersKt.withContext(Dispatchers.getIO(), new DataActionsCoroutine(5, c.total, this, photo), c);
                    if (result == suspended) {
                        return suspended;
                    }
                    break;
                case 1: {
                    ResultKt.throwOnFailure(result);
                    if (result instanceof ApiError) {
                        // A failed register ends with ERROR at 0 bytes, and no part is sent.
                        c.onProgress.invoke(new PhotoProgress(c.key, ShareStatus.ERROR, 0, c.total, ((ApiError) result).message));
                        return Unit.INSTANCE;
                    }
                    JSONObject json = (JSONObject) ((ApiSuccess) result).value;
                    // The server already holds a photo with this SHA-256: nothing is sent.
                    if (json.optString("estado").equals("duplicada")) {
                        c.onProgress.invoke(new PhotoProgress(c.key, ShareStatus.DUPLICADA, c.total, c.total, null));
                        return Unit.INSTANCE;
                    }
                    c.session = new UploadSession(json);
                    c.missing = c.session.missing;
                    c.iterator = c.missing.iterator();
                    // Parts the server kept from an earlier try count as sent.
                    c.sent = c.total;
                    // Example: for a 2500-byte photo whose missing parts 1 and 2 measure 1000 and
                    // 500 bytes, sent starts at 1000, then reports 2000 and 2500 as those parts
                    // go. With nothing missing, sent equals total and completion follows at once.
                    for (Object n : c.missing) {
                        c.sent -= c.session.size(c.total, (Integer) n);
                    }
                    c.resumeState = 2;
                    break;
                }
                case 2:
                    // Never a resume point: this state only picks the next call and sets state 3
                    // or 4 first, so it needs no throwOnFailure.
                    if (c.iterator.hasNext()) {
                        c.part = (Integer) c.iterator.next();
                        c.resumeState = 3;
                        // The session cuts each part from the photo's bytes, and the part is sent
                        // under the session id.
                        result = BuildersKt.withContext(Dispatchers.getIO(), new DataActionsCoroutine(4, 0, new UploadPartLambda(this, c.session.id, c.part, c.session.part(c.bytes, c.part), null), this), c);
                    } else {
                        c.resumeState = 4;
                        result = BuildersKt.withContext(Dispatchers.getIO(), new DataActionsCoroutine(4, 0, new PhotoTask(this, c.session.id, null, 6), this), c);
                    }
                    if (result == suspended) {
                        return suspended;
                    }
                    break;
                case 3:
                    ResultKt.throwOnFailure(result);
                    if (result instanceof ApiError) {
                        // A failed part stops the upload with the bytes sent so far. The remaining
                        // parts are not tried.
                        c.onProgress.invoke(new PhotoProgress(c.key, ShareStatus.ERROR, c.sent, c.total, ((ApiError) result).message));
                        return Unit.INSTANCE;
                    }
                    // A part's size is added only after the server accepted it, so the count never
                    // includes a failed part.
                    c.sent += c.session.size(c.total, c.part);
                    c.onProgress.invoke(new PhotoProgress(c.key, ShareStatus.SUBIENDO, c.sent, c.total, null));
                    c.resumeState = 2;
                    break;
                case 4:
                    ResultKt.throwOnFailure(result);
                    if (result instanceof ApiError) {
                        c.onProgress.invoke(new PhotoProgress(c.key, ShareStatus.ERROR, c.sent, c.total, ((ApiError) result).message));
                        return Unit.INSTANCE;
                    }
                    // Success always reports total of total.
                    c.onProgress.invoke(new PhotoProgress(c.key, ShareStatus.RECIBIDA, c.total, c.total, null));
                    return Unit.INSTANCE;
                default:
                    // Reached only with a label this switch does not handle.
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        }
    }
}
