// Stand-in for Material's checkable group: the checked chips of a chip group. check checks one (single
// selection unchecks the others), uncheck unchecks one unless it is the last and a selection is required
// (selectionRequired), notifyCheckedChanged tells the group that the checked set changed (no one here
// listens to the group).
package com.google.android.material.internal;

import android.widget.CompoundButton;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CheckableGroup {
    public final boolean single;
    public final boolean selectionRequired;
    public final Set<CompoundButton> checked = new LinkedHashSet<>();

    public CheckableGroup(boolean single, boolean selectionRequired) {
        this.single = single;
        this.selectionRequired = selectionRequired;
    }

    public boolean check(CompoundButton button) {
        if (!checked.add(button)) {
            return false;
        }
        if (single) {
            for (CompoundButton other : checked.toArray(new CompoundButton[0])) {
                if (other != button) {
                    checked.remove(other);
                    other.setChecked(false);
                }
            }
        }
        return true;
    }

    public boolean uncheck(CompoundButton button, boolean selectionRequired) {
        if (selectionRequired && checked.size() == 1 && checked.contains(button)) {
            button.setChecked(true);
            return false;
        }
        return checked.remove(button);
    }

    public void notifyCheckedChanged() {
    }
}
