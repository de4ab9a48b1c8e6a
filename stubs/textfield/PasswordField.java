// Stand-in for Material's password-toggle end icon: activated while textView shows its text unmasked.
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public final class PasswordField extends Refreshable {
    public final EditText textView;

    public PasswordField(EditText textView, View icon) {
        super(icon);
        this.textView = textView;
    }

    @Override
    public void refreshState() {
        // Marks the icon activated; Material's password toggle marks its icon checked instead.
        icon.setActivated(!(textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
