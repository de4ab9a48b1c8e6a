package app.catalog.ui

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Guarda la decisión de una sección en segundo plano. Si se pudo guardar,
 * ejecuta [save]; si no, avisa. Al final refresca la pantalla.
 */
class ConsentSaveCoroutine(
    val save: () -> Any?,
    val fragment: SettingsFragment,
    val key: String,
    val consent: Boolean
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val persisted = withContext(
            Dispatchers.IO,
            SaveConsentBlock(fragment, key, consent, null) as suspend CoroutineScope.() -> Boolean
        )
        // save runs only when the background save returned true, so a failed save leaves local
        // state untouched.
        if (persisted) {
            save()
        } else {
            Toast.makeText(fragment.requireContext(), "No pudimos guardar tu decisión (¿sin conexión?).", Toast.LENGTH_LONG).show()
        }
        // This runs after both outcomes, so the screen shows whatever state remains.
        fragment.refreshState()
    }
}
