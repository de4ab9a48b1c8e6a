/*
 * Loads the catalog in two stages and fetches the shared-photo history. Every repository and
 * network call runs on the IO dispatcher. The second catalog call runs in the view model's own
 * scope, and the photo fetch runs only when a session id is saved.
 */
package app.catalog.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import data.CatalogRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Carga el catálogo guardado y después lo actualiza en segundo plano. */
class CatalogLoadTask(private val owner: ProductsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO, LoaderContinuation(owner, null, 0) as suspend CoroutineScope.() -> CatalogRepository.Result)
        // A null catalog from the first call publishes nothing, but the refresh below still
        // starts.
        result.catalog?.let { catalog ->
            owner.updateCatalog(
                catalog,
                true,
                result.cachedAtMillis,
                true,
                null,
            )
        }

        // This is launched separately, so invoke() returns after the cache step. The refresh is
        // cancelled with the view model's scope.
        owner.viewModelScope.launch {
            owner.state.setValue(CatalogState.copy(owner.state.value as CatalogState, null, null, true, false, null, 54))
            val freshResult = withContext(Dispatchers.IO, LoaderContinuation(owner, null, 1) as suspend CoroutineScope.() -> CatalogRepository.Result)
            val freshCatalog = freshResult.catalog
            if (freshCatalog != null) {
                // The second flag is true only when the fresh catalog arrives together with an
                // error.
                owner.updateCatalog(
                    freshCatalog,
                    freshResult.error != null,
                    freshResult.cachedAtMillis,
                    false,
                    freshResult.error,
                )
            } else {
                val current = owner.state.value as CatalogState
                // With no fresh catalog, the state is copied with an error message, and a fixed
                // text is used when the result carries none.
                owner.state.setValue(CatalogState.copy(current, null, null,
                    false, false,
                    freshResult.error ?: "No pudimos cargar el catálogo", 22,
                ))
            }
        }
    }
}

/** Si hay una sesión guardada, trae del servidor la lista de fotos compartidas. */
class SharedPhotosLoadTask(private val owner: PhotosViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = owner.getApplication<Application>()
        // Without a saved id, the method returns before any network call and leaves history
        // unchanged.
        if (context.getSharedPreferences("sesion", Context.MODE_PRIVATE).getString("id", null) == null) {
            return
        }
        val response = withContext(Dispatchers.IO, PhotoFetchCoroutine(owner, null, 0) as suspend CoroutineScope.() -> app.catalog.ApiResponse)
        // A failed response or a missing fotos array also leaves history as it was.
        if (response.isSuccess()) {
            val array = response.json().optJSONArray("fotos")
            if (array != null) {
                // The whole list is replaced. An entry missing id or estado throws JSONException,
                // while a missing bytes becomes 0 and missing text fields become empty strings.
                owner.history.setValue((0 until array.length()).map { index ->
                    val json = array.getJSONObject(index)
                    HistorialRecord(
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
