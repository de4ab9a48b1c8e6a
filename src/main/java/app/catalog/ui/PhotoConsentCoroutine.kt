package app.catalog.ui

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Guarda la decisión de fotos; si no se pudo guardar, revierte el interruptor. */
class PhotoConsentCoroutine(
    val owner: FotosFragment,
    val lastBatchOwner: Boolean
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val ok = withContext(
            Dispatchers.IO,
            SaveFotosConsentBlock(owner, lastBatchOwner, null) as suspend CoroutineScope.() -> Boolean
        )

        if (!ok) {
            Toast.makeText(owner.requireContext(), "No pudimos guardar tu decisión (¿sin conexión?).", Toast.LENGTH_LONG).show()
            // The switch is set back to the opposite of the requested value, undoing the user's
            // toggle.
            owner.binding!!.consentSwitch.isChecked = !lastBatchOwner
        } else {
            // "consent_fotos" and the choose button change only after a successful save.
            owner.requireContext().getSharedPreferences("prefs", 0).edit().putBoolean("consent_fotos", lastBatchOwner).apply()
            owner.binding!!.chooseButton.setEnabled(lastBatchOwner)
            owner.updateSyncEnabled()
        }
    }
}
