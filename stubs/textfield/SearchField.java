// Stand-in for Material's clear-text end icon: shown only while editText holds text.
package textfield;

import android.view.View;
import android.widget.EditText;

public final class SearchField extends Refreshable {
    public final EditText editText;

    public SearchField(EditText editText, View icon) {
        super(icon);
        this.editText = editText;
    }

    @Override
    public void refreshState() {
        // Focus is ignored here; Material's clear icon also needs the field to have focus before
        // it shows.
        icon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
