/*
 * Carries a successful call's value in one public final field, set once.
 */
package app.catalog;

/** Success outcome of ApiResult, holding the call's value. */
public final class ApiSuccess extends ApiResult {
    public final Object value;

    public ApiSuccess(Object value) {
        this.value = value;
    }
}
