// Stand-in for the Task API's Tasks: j is forResult.
package s0;

import z3.j_2;
import z3.o_2;

public final class s_2 {
    public static o_2 j(Object result) {
        j_2 source = new j_2();
        source.complete(result);
        return source.a;
    }
}
