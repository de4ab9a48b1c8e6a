/*
 * Holds one HTTP reply as status code, raw body text and an optional ETag. From these it derives a
 * parsed JSON view, a 2xx success test and a readable error message for callers.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class ApiResponse {
    public final int statusCode;
    public final String body;
    public final String etag;

    /**
     * Parses the body on every call, and any parse failure yields an empty object, so callers can
     * read optional keys without handling exceptions.
     */
    public final JSONObject json() {
        try {
            return new JSONObject(this.body);
        }
        catch (Exception exception) {
            return new JSONObject();
        }
    }

    public final boolean isSuccess() {
        // The range is half-open: 200 through 299 count as success, so 204 passes and 300 does
        // not.
        return 200 <= this.statusCode && this.statusCode < 300;
    }

    /**
     * The body's "error" string wins. When it is absent or blank, status 0 yields the
     * no-connection text and any other code yields text such as "Error 404".
     */
    public final String errorMessage() {
        String message = this.json().optString("error");
        if (StringsKt.isBlank(message)) {
            int statusCode = this.statusCode;
            if (statusCode == 0) {
                return "Sin conexi\u00f3n";
            }
            message = "Error " + statusCode;
        }
        return message;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ApiResponse)) {
            return false;
        }
        ApiResponse apiResponse = (ApiResponse)object;
        if (this.statusCode != apiResponse.statusCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, apiResponse.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.etag, apiResponse.etag)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n = Integer.hashCode(this.statusCode);
        n = (n * 31 + this.body.hashCode()) * 31;
        String etag = this.etag;
        int n2 = etag == null ? 0 : etag.hashCode();
        return n + n2;
    }

    @Override
    public final String toString() {
        return "Respuesta(codigo=" + this.statusCode + ", cuerpo=" + this.body + ", etag=" + this.etag + ")";
    }

    public ApiResponse(int codigo, String body, String etag) {
        this.statusCode = codigo;
        this.body = body;
        this.etag = etag;
    }
}
