package app.catalog.ui;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroupListener;
import com.google.android.material.internal.CheckableGroup;
import com.google.android.material.internal.GroupCheckListener;

// kind 0: a checkbox of the photo screen changed, so the sync button state is recomputed.
// Other kinds: a chip changed; its group is updated and the change is passed on to the chip's
// own listener.
public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                ((FotosFragment) this.target).updateSyncEnabled();
                return;
            default:
                Chip chip = (Chip) this.target;
                GroupCheckListener groupListener = chip.groupListener;
                if (groupListener != null) {
                    CheckableGroup checkableGroup = (CheckableGroup) ((ChipGroupListener) groupListener).checkableGroup;
                    // The group's notifyCheckedChanged() runs only when the call for the new state returns true.
                    if (isChecked ? checkableGroup.check(chip) : checkableGroup.uncheck(chip, checkableGroup.selectionRequired)) {
                        checkableGroup.notifyCheckedChanged();
                    }
                }
                // The chip's own listener gets every change, including when the chip has no group
                // listener.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.onCheckedChangeListener;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                    return;
                }
                return;
        }
    }
}
