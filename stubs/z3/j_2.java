// Stand-in for the Task API's TaskCompletionSource: a is the task it completes.
package z3;

public final class j_2 {
    public final o_2 a = new o_2();

    /** trySetResult: false when the task was already complete. */
    public final boolean complete(Object result) {
        return a.set(result, null);
    }

    /** trySetException: false when the task was already complete. */
    public final boolean fail(Exception error) {
        return a.set(null, error);
    }
}
