/*
 * Holds the try count for photo upload calls, plus two helpers that use nothing else. sha256 turns
 * bytes into the lowercase hex digest. execute drives a suspend call through up to attempts tries,
 * and between tries it runs a caller-supplied retry function with the number of the attempt about
 * to start. Its progress lives in a SuspendedCall, so execute can return COROUTINE_SUSPENDED and
 * continue from the saved state on resume.
 */
package app.catalog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/** How photos are uploaded: how many times each call is tried, and the digest each part and each photo is checked by. */
public final class PhotoUploadConfig {
    public final int attempts;

    /**
     * Three tries when no count is given.
     */
    public PhotoUploadConfig() {
        this(3);
    }

    public PhotoUploadConfig(int attempts) {
        this.attempts = attempts;
    }

    public static PhotoUploadConfig of(int attempts) {
        return new PhotoUploadConfig(attempts);
    }

    /** The SHA-256 of data as lowercase hex, the form the server compares. */
    public static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each of the 32 digest bytes becomes two hex digits, for 64 characters in all.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                // %02x on a Byte pads to two digits and treats the byte as unsigned, so 0x0f gives
                // "0f" and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is wrapped as
            // unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs call (a suspend function of the attempt number, from 0, answering an ApiResult) up to
     * attempts times: an ApiSuccess is answered at once; after an ApiError, retry (a suspend
     * function of the next attempt's number) runs before the next try, and the last ApiError is
     * answered when no try is left. A suspend function, written as the state machine
     * SuspendedCall resumes.
     */
    public final Object execute(Function2 call, Function2 retry, Continuation continuation) {
        SuspendedCall c;
        // A SuspendedCall that comes back with the top bit of resumeState set is a resume of this
        // run: the bit is cleared and the saved state continues. Any other continuation starts a
        // new run with its own SuspendedCall.
        if (continuation instanceof SuspendedCall && (((SuspendedCall) continuation).resumeState & Integer.MIN_VALUE) != 0) {
            c = (SuspendedCall) continuation;
            c.resumeState -= Integer.MIN_VALUE;
        } else {
            c = new SuspendedCall(this, (ContinuationImpl) continuation);
            c.call = call;
            c.retry = retry;
            c.attempts = this.attempts;
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        while (true) {
            switch (c.resumeState) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    c.resumeState = 1;
                    // resumeState is set to 1 before the call, so a resume after suspension lands
                    // in the step that reads this result. State 0 does not look at attempts, so a
                    // count of 0 or less still gets one try.
                    result = c.call.invoke(c.attempt, c);
                    if (result == suspended) {
                        return suspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    // Anything that is not an ApiError, including other result types, is answered
                    // unchanged.
                    if (!(result instanceof ApiError)) {
                        return result;
                    }
                    c.failure = (ApiError) result;
                    c.attempt++;
                    // With attempts 3, the failures at 0 and 1 lead to retry(1) and retry(2). The
                    // failure at attempt 2 raises attempt to 3, and that failure is answered.
                    if (c.attempt >= c.attempts) {
                        return c.failure;
                    }
                    c.resumeState = 2;
                    result = c.retry.invoke(c.attempt, c);
                    if (result == suspended) {
                        return suspended;
                    }
                    break;
                case 2:
                    ResultKt.throwOnFailure(result);
                    // Back to state 0, so the loop makes the next call with the raised attempt
                    // number.
                    c.resumeState = 0;
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        }
    }
}
