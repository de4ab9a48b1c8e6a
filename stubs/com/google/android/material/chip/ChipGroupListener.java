// Stand-in for Material's chip-group listener holder: checkableGroup is the group's checkable-group state.
package com.google.android.material.chip;

import com.google.android.material.internal.GroupCheckListener;

public final class ChipGroupListener implements GroupCheckListener {
    public final Object checkableGroup;

    public ChipGroupListener(Object checkableGroup) {
        this.checkableGroup = checkableGroup;
    }
}
