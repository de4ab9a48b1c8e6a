/*
 * Retires each history item whose state is "recibida" or "subiendo", one request at a time on
 * Dispatchers.IO. When all requests finish, it sets the count of successes as status and reloads
 * the history.
 */
package app.catalog.ui

import androidx.lifecycle.PhotoTask
import app.catalog.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Retira las fotos recibidas o en subida y avisa cuántas se retiraron. */
class RetirePhotosCoroutine(
    val viewModel: PhotosViewModel
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val items = viewModel.history.value!!.filter { it.state == "recibida" || it.state == "subiendo" }

        var ok = 0

        for (item in items) {
            val response = withContext(
                Dispatchers.IO,
                PhotoTask(item, viewModel, null, 4) as suspend CoroutineScope.() -> ApiResponse
            )

            // Failures are simply not counted, so 3 items with one failure report 2.
            if (response.isSuccess()) ok++
        }

        viewModel.status.value = "Retiraste $ok foto(s)."
        viewModel.refresh()
    }
}
