// Stand-in for Material's chip-to-group check listener type (r8 name), as CheckedChangeForwarder reads it from a chip.
package q4;

public interface g_2 {
}
