// Stand-in for Material's chip-to-group check listener type, as CheckedChangeForwarder reads it from a chip.
package com.google.android.material.internal;

public interface GroupCheckListener {
}
