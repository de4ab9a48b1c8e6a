/*
 * Handles the two buttons of the settings screen. The alias button reads and shortens the text
 * field, then hands the alias to DataActionsCoroutine on the fragment's lifecycle scope. The
 * delete button only opens a dialog; deletion starts from that dialog's positive button through
 * DialogClickListener kind 0.
 */
package app.catalog.ui;

import android.view.View;

import app.catalog.databinding.FragmentAjustesBinding;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Buttons of the settings screen: kind 0 saves the alias (trimmed, at most 40 characters),
// any other kind asks for confirmation before deleting all of the user's data.
public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                SettingsFragment settingsFragment = this.fragment;
                FragmentAjustesBinding views = settingsFragment.binding;
                // Throws if the view has been destroyed and onDestroyView has cleared binding.
                Intrinsics.checkNotNull(views);
                String text = views.alias.getText().toString();
                String trimmed = StringsKt.trim(text).toString();
                // Trimming comes first, so surrounding spaces do not count toward the 40. For
                // example, "  Ana  " becomes "Ana", and a 50-character alias keeps its first 40
                // characters, which may end in a space.
                String alias = StringsKt.take(trimmed, 40);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DataActionsCoroutine(1, 0, settingsFragment, alias));
                return;
            default:
                SettingsFragment settingsFragment2 = this.fragment;
                dialogs.AlertDialogBuilder alertDialogBuilder = new dialogs.AlertDialogBuilder(settingsFragment2.requireContext());
                compat.AlertParams alertDialogParams = (compat.AlertParams) alertDialogBuilder.params;
                alertDialogParams.title = "Borrar mis datos";
                alertDialogParams.message = "Se borran de Casa Modelo este dispositivo, tus consentimientos y TODAS las fotos que compartiste. No se puede deshacer.";
                alertDialogParams.positiveText = "Borrar todo";
                alertDialogParams.positiveListener = new DialogClickListener(0, settingsFragment2);
                alertDialogParams.negativeText = "Cancelar";
                // No action is attached to Cancelar, and cancelable is not set here, unlike in the
                // photo consent dialog.
                alertDialogParams.negativeListener = null;
                alertDialogBuilder.create().show();
                return;
        }
    }
}
