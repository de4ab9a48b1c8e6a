// Stand-in for kotlin.NoWhenBranchMatchedException under the name ImageDecoder throws.
package errors;

import kotlin.NoWhenBranchMatchedException;

public final class MissingBranchError extends NoWhenBranchMatchedException {
}
