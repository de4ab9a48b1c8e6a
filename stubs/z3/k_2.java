// Stand-in for the Task API's TaskExecutors: a is MAIN_THREAD.
package z3;

import k1.e_2;

public final class k_2 {
    public static final e_2 a = new e_2();
}
