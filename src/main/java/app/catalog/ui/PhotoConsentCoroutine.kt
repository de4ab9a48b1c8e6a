package app.catalog.ui

import android.widget.Toast
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Guarda la decisión de fotos; si no se pudo guardar, revierte el interruptor. */
class PhotoConsentCoroutine(
    val fragment: FotosFragment,
    val consent: Boolean
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val ok = withContext(
            Dispatchers.IO,
            SaveFotosConsentBlock(fragment, consent, null) as suspend CoroutineScope.() -> Boolean
        )

        if (!ok) {
            Toast.makeText(fragment.requireContext(), "No pudimos guardar tu decisión (¿sin conexión?).", Toast.LENGTH_LONG).show()
            // The switch is set back to the opposite of the requested value, undoing the user's
            // toggle.
            fragment.binding!!.consentSwitch.isChecked = !consent
        } else {
            // "consent_fotos" and the choose button change only after a successful save.
            fragment.requireContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("consent_fotos", consent).apply()
            fragment.binding!!.chooseButton.setEnabled(consent)
            fragment.updateSyncEnabled()
        }
    }
}
