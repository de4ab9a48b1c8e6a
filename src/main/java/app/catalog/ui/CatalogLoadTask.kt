package app.catalog.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Carga el catálogo guardado y después lo actualiza en segundo plano. */
class CatalogLoadTask(private val owner: CatalogViewModel) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) { CatalogLoader(owner.getApplication()).load() }
        // With no cached catalog, nothing is shown until the refresh ends.
        result.catalog?.let { catalog ->
            owner.updateCatalog(
                catalog = catalog,
                fromCache = true,
                cachedAtMillis = result.cachedAtMillis,
                loading = true,
                errorMessage = null,
            )
        }

        // This is launched separately, so run() returns after the cache step. The refresh is
        // cancelled with the view model's scope.
        owner.viewModelScope.launch {
            owner.state.setValue(owner.state.value!!.copy(loading = true))
            val freshResult = withContext(Dispatchers.IO) { CatalogLoader(owner.getApplication()).refreshState() }
            val freshCatalog = freshResult.catalog
            if (freshCatalog != null) {
                // A catalog that arrives with an error is flagged as cached.
                owner.updateCatalog(
                    catalog = freshCatalog,
                    fromCache = freshResult.error != null,
                    cachedAtMillis = freshResult.cachedAtMillis,
                    loading = false,
                    errorMessage = freshResult.error,
                )
            } else {
                // Without a fresh catalog, the current one stays and only loading and the message
                // change.
                val current = owner.state.value!!
                owner.state.setValue(current.copy(
                    loading = false,
                    errorMessage = freshResult.error ?: "No pudimos cargar el catálogo",
                ))
            }
        }
    }
}

/** Si hay una sesión guardada, trae del servidor la lista de fotos compartidas. */
class SharedPhotosLoadTask(private val owner: PhotosViewModel) {
    suspend fun run() {
        val context = owner.getApplication<Application>()
        if (context.getSharedPreferences("sesion", Context.MODE_PRIVATE).getString("id", null) == null) {
            return
        }
        val response = withContext(Dispatchers.IO) { owner.fetchSharedPhotos() }
        // A failed response or a missing fotos array keeps the previous list.
        if (response.isOk()) {
            val array = response.json().optJSONArray("fotos")
            if (array != null) {
                owner.sharedPhotos.setValue((0 until array.length()).map { index ->
                    val json = array.getJSONObject(index)
                    // A missing id or estado makes getString throw. The other fields default to
                    // empty or zero.
                    SharedPhoto(
                        json.getString("id"),
                        json.getString("estado"),
                        json.optString("creada"),
                        json.optLong("bytes"),
                        json.optString("nombre_original"),
                    )
                })
            }
        }
    }
}
