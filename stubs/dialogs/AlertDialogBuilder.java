// Stand-in for Material Components' MaterialAlertDialogBuilder: builds an AppCompat AlertDialog from its params.
package dialogs;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import compat.AlertParams;

public final class AlertDialogBuilder {
    public final Context context;
    public final Object params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog create() {
        AlertParams p = (AlertParams) params;
        // The dialog gets the plain AppCompat look; the Material builder adds its theme overlay
        // and shaped background.
        return new AlertDialog.Builder(context).setTitle(p.title).setMessage(p.message)
                .setPositiveButton(p.positiveText, p.positiveListener)
                .setNegativeButton(p.negativeText, p.negativeListener)
                .setCancelable(p.cancelable).create();
    }
}
