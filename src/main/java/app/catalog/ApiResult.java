package app.catalog;

/** Outcome of a call to the shop's server: ApiSuccess or ApiError. */
public abstract class ApiResult {
}
