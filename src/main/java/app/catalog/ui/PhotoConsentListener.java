package app.catalog.ui;

import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Photo-sharing consent switch of the photo screen. Turning it on asks for confirmation first:
// "Acepto" stores the consent, "Cancelar" turns the switch back off. Turning it off revokes the
// consent without a dialog. Changes that already match the stored value are ignored.
public final class PhotoConsentListener implements CompoundButton.OnCheckedChangeListener {
    public final com.google.firebase.messaging.PreferencesStore prefs;
    public final FotosFragment fragment;

    public PhotoConsentListener(com.google.firebase.messaging.PreferencesStore prefs, FotosFragment fragment) {
        this.prefs = prefs;
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Comparing with the stored value also swallows the callback from "Cancelar" unchecking
        // the switch, because consent is still false then, and any programmatic setChecked that
        // matches storage.
        if (isChecked == this.prefs.preferences.getBoolean("consent_fotos", false)) {
            return; // already the stored state
        }
        if (isChecked) {
            dialogs.AlertDialogBuilder alertDialogBuilder = new dialogs.AlertDialogBuilder(this.fragment.requireContext());
            compat.AlertParams alertDialogParams = (compat.AlertParams) alertDialogBuilder.params;
            alertDialogParams.title = "Compartir fotos con Casa Modelo";
            alertDialogParams.message = "Vas a poder elegir fotos y mandarlas a Casa Modelo. Solo se envía lo que elijas y confirmes. Podés retirar cada foto o todas cuando quieras, y se borran del almacenamiento. ¿Aceptás?";
            alertDialogParams.positiveText = "Acepto";
            alertDialogParams.positiveListener = new DialogClickListener(1, this.fragment);
            alertDialogParams.negativeText = "Cancelar";
            alertDialogParams.negativeListener = new DialogClickListener(2, button);
            // Not cancelable, so the dialog closes only through "Acepto" or "Cancelar"; any other
            // way out would leave the switch on with no stored consent.
            alertDialogParams.cancelable = false;
            alertDialogBuilder.create().show();
        } else {
            // Revoking needs no confirmation and is launched at once.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoConsentCoroutine(this.fragment, false));
        }
    }
}
