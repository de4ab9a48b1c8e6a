// Stand-in for Material's checkable group (r8 name): the checked chips of a chip group. a checks one (single
// selection unchecks the others), e unchecks one unless it is the last and a selection is required (field e),
// d tells the group that the checked set changed (no one here listens to the group).
package q4;

import android.widget.CompoundButton;
import java.util.LinkedHashSet;
import java.util.Set;

public final class a_2 {
    public final boolean single;
    public final boolean e;
    public final Set<CompoundButton> checked = new LinkedHashSet<>();

    public a_2(boolean single, boolean selectionRequired) {
        this.single = single;
        this.e = selectionRequired;
    }

    public boolean a(CompoundButton button) {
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

    public boolean e(CompoundButton button, boolean selectionRequired) {
        if (selectionRequired && checked.size() == 1 && checked.contains(button)) {
            button.setChecked(true);
            return false;
        }
        return checked.remove(button);
    }

    public void d() {
    }
}
