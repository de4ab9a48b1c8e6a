// Stand-in for Coil's view-target request manager (kept on a target's view) under its r8 name: h is the view's current request.
package m2;

public final class t_2 {
    public s_2 h;
}
