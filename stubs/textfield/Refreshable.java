// Stand-in for Material's end-icon delegate of a text field (the icon at the field's end): refresh and refreshState put the icon in the state the field's text calls for.
package textfield;

import android.view.View;

public abstract class Refreshable {
    public final View icon;

    protected Refreshable(View icon) {
        this.icon = icon;
    }

    public abstract void refreshState();

    public final void refresh() {
        refreshState();
    }
}
