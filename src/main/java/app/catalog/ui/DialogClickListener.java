/*
 * Performs one action per kind when a dialog button is clicked. `which` is never read, so the
 * action is the same on whatever button the listener is attached to.
 */
package app.catalog.ui;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Dialog buttons: kind 0 deletes all data of the settings screen, kind 1 grants the photo
// consent, kind 2 unchecks a switch, any other kind runs the given action.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                // Runs on the fragment's own lifecycle scope with a null last argument. The alias
                // save in SettingsClickListener launches the same coroutine with 1 and the alias
                // instead.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DataActionsCoroutine(0, 0, settingsFragment, null));
                return;
            case 1:
                FotosFragment fotosFragment = (FotosFragment) this.target;
                // Uses the view lifecycle owner's scope, so the coroutine is cancelled when the
                // fragment's view is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fotosFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoConsentCoroutine(fotosFragment, true));
                return;
            case 2:
                ((CompoundButton) this.target).setChecked(false);
                return;
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
