// Stand-in for Material's chip-group listener holder (r8 name): g is the group's checkable-group state.
package l;

public final class o_2 implements q4.g_2 {
    public final Object g;

    public o_2(Object g) {
        this.g = g;
    }
}
