// Stand-in for androidx.collection's ArrayMap under its r8 name, as the data map that is built.
package q;

public final class f_2 extends j_2 {
    public f_2(int capacity) {
        super(capacity);
    }
}
