/*
 * Runs one of several settings and photo jobs chosen by kind. Network or disk steps run on
 * Dispatchers.IO through withContext, and the fragment or PhotosViewModel is updated on the
 * caller's context. owner and held carry kind-specific objects that each branch casts to the type
 * it needs, so a mismatched pair throws a ClassCastException. Kinds 0 to 3 report through toasts
 * or status and return Unit, while kind 4 and the else branch return a value.
 */
package app.catalog.ui

import android.widget.Toast
import androidx.lifecycle.PhotoTask
import app.catalog.ApiError
import app.catalog.ApiResponse
import app.catalog.ApiResult
import app.catalog.SelectedPhoto
import app.catalog.ApiSuccess as UploadSuccess
import ar.com.drarovik.catalogo.push.Push
import app.push.work.ImageDecoder
import com.google.firebase.messaging.ValueHolder
import data.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.catalog.PhotoUploadConfig
import data.LocalPrefs

/** Tareas de datos y fotos; [kind] elige cuál se ejecuta. */
class DataActionsCoroutine(
    val kind: Int,
    val size: Int,
    val owner: Any?,
    val held: Any?
) : suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val fragment = owner as SettingsFragment
                val prefs = LocalPrefs(fragment.requireContext())
                // With no stored id there is nothing to delete remotely, so response stays null
                // and the local wipe below still runs.
                val response: ApiResponse? = if (prefs.prefs.getString("id", null) == null) {
                    null
                } else {
                    withContext(Dispatchers.IO, ClearPrefsBlock(prefs, null, 0) as suspend CoroutineScope.() -> ApiResponse)
                }
                // Only a failed remote delete stops the wipe; a null or successful response both
                // fall through to clearing local data.
                if (response != null && !response.isSuccess()) {
                    Toast.makeText(fragment.requireContext(), response.errorMessage(), Toast.LENGTH_LONG).show()
                } else {
                    // Apagar push y borrar los datos locales.
                    Push.INSTANCE.aplicarConsentimiento(fragment.requireContext().applicationContext, false)
                    // Push is switched off first, then stored values are cleared and both consent
                    // flags reset before the screen refreshes.
                    prefs.prefs.edit().clear().apply()
                    fragment.prefs.preferences.edit().putBoolean("consent_notif", false).apply()
                    fragment.prefs.preferences.edit().putBoolean("consent_fotos", false).apply()
                    fragment.prefs.preferences.edit().putString("alias", "").apply()
                    fragment.prefs.preferences.edit().putString("fcm", null).apply()
                    fragment.binding!!.alias.setText("")
                    Toast.makeText(fragment.requireContext(), "Listo: borramos tus datos y fotos.", Toast.LENGTH_LONG).show()
                    fragment.refreshState()
                }
                Unit
            }
            1 -> {
                val alias = held as String
                val fragment = owner as SettingsFragment
                val saved = withContext(Dispatchers.IO, PhotoTask(fragment, alias, null, 1) as suspend CoroutineScope.() -> Boolean)
                // The alias is stored locally only when the background save returns true; the
                // toast shows either outcome.
                if (saved) {
                    fragment.prefs.preferences.edit().putString("alias", alias).apply()
                }
                Toast.makeText(fragment.requireContext(), if (saved) "Guardado" else "No se pudo guardar", Toast.LENGTH_SHORT).show()
                Unit
            }
            2 -> {
                val vm = held as PhotosViewModel
                val selected = vm.uploads
                val added = withContext(
                    Dispatchers.IO,
                    PhotoTask(owner as List<*>, vm, null, 2) as suspend CoroutineScope.() -> List<UploadItem>
                )
                val receivedIds = vm.history.value!!.filter { it.state == "recibida" }.map { it.id }.toSet()
                val combined = selected.value!! + added
                // Duplicates are dropped by hash across the current selection and the new items,
                // keeping first occurrences; 2 selected plus 3 added sharing one hash gives 5
                // combined, 4 kept, repeated 1.
                val unique = combined.distinctBy { it.hash }
                val repeated = combined.size - unique.size
                selected.value = unique
                // Only newly added items are checked against the byte threshold that the message
                // reports as 15 MB.
                val tooBig = added.count { it.bytes > 15728640L }
                val message = listOfNotNull(
                    if (repeated > 0) "$repeated foto(s) repetida(s) no se agregaron." else null,
                    if (tooBig > 0) "$tooBig foto(s) superan los 15 MB y no se pueden enviar." else null
                ).joinToString(" ")
                // An empty message sets status to null instead of a blank string.
                vm.status.value = if (!message.isBlank()) message else null
                Unit
            }
            3 -> {
                val vm = held as PhotosViewModel
                val response = withContext(
                    Dispatchers.IO,
                    PhotoTask(owner as String, vm, null, 3) as suspend CoroutineScope.() -> ApiResponse
                )
                // Status shows the confirmation or the server error, and the history reloads
                // either way.
                vm.status.value =
                    if (response.isSuccess()) "Foto retirada y borrada de Casa Norte." else response.errorMessage()
                vm.refresh()
                Unit
            }
            // owner and held's i are passed to execute on held's h, and its result is returned.
            4 -> {
                ((held as ValueHolder).h as PhotoUploadConfig).execute(owner as Function2<*, *, *>, held.i as Function2<*, *, *>)
            }
            else -> {
                // Aquí size lleva el tamaño de la foto en bytes.
                val photo = held as SelectedPhoto
                // The JSON body carries the hash, the byte count passed in as size, the MIME type
                // and the name.
                val body = JSONObject()
                    .put("sha256", photo.sha256.value)
                    .put("bytes", size)
                    .put("mime", photo.mimeType)
                    .put("nombre", photo.name)
                    .toString()
                val bytes = body.toByteArray(Charsets.UTF_8)
                val api = owner as ValueHolder
                // Headers come from invoking g plus Content-Type, which wins over any same key
                // from g because Map plus favors the right side.
                val response = (api.f as HttpClient).request(
                    "POST", "/api/yo/fotos",
                    ((api.g as ImageDecoder).invoke() as Map<String, String>) + ("Content-Type" to "application/json"),
                    bytes
                )
                // Success wraps the response JSON; failure keeps the error message and HTTP status
                // code.
                val result: ApiResult = if (response.isSuccess()) {
                    UploadSuccess(response.json())
                } else {
                    ApiError(response.errorMessage(), response.statusCode)
                }
                result
            }
        }
    }
}
