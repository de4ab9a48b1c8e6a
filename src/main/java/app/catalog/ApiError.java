/*
 * Failed API outcome, an ApiResult subtype carrying a numeric status code and a message; equality,
 * hashing and the printed form all use exactly those two values.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;

public final class ApiError
extends ApiResult {
    public final int code;
    public final String message;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ApiError)) {
            return false;
        }
        ApiError apiError = (ApiError)object;
        if (this.code != apiError.code) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, apiError.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.code) * 31 + this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(codigo=" + this.code + ", mensaje=" + this.message + ")";
    }

    /**
     * Arguments come message first, then code, which is the reverse of field order;
     * UploadPartLambda builds one as new ApiError(message, statusCode).
     */
    public ApiError(String mensaje, int code) {
        super();
        this.code = code;
        this.message = mensaje;
    }
}
