package app.catalog.ui

import app.catalog.PhotoUploadConfig
import app.catalog.PhotoUploadRetry
import app.catalog.SelectedPhoto
import app.catalog.ShareStatus
import data.HttpClient
import app.upload.UploadCallback
import com.google.firebase.messaging.w_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sube una foto con el cargador indicado. */
class PhotoUploadTask(
    private val uploader: w_2,
    private val payload: SelectedPhoto,
    private val owner: PhotosViewModel,
    private val pendingItem: ProductItem,
) {
    suspend fun run() {
        uploader.y(payload, ListaObserver(owner, 1, pendingItem))
    }
}

/** Sube las fotos pendientes o con error y al terminar muestra un resumen. */
class PhotoShareTask(private val owner: PhotosViewModel) {
    suspend fun run() {
        // The sending flag is cleared on both exits: the no-connection return and the end of the
        // loop.
        owner.sending.setValue(true)
        val connected = withContext(Dispatchers.IO) { owner.hasConnection() }
        if (!connected) {
            owner.message.setValue("Sin conexión con Tienda Ejemplo. Probá de nuevo.")
            owner.sending.setValue(false)
            return
        }
        val uploader = w_2()
        uploader.f = HttpClient
        uploader.g = UploadCallback(2, owner)
        uploader.h = PhotoUploadConfig()
        uploader.i = PhotoUploadRetry(null)
        // Only pending or failed items are sent, so received or duplicated ones are never resent.
        // Throws if the list has no value.
        val pending = owner.items.value!!.filter {
            it.state == ShareStatus.PENDIENTE || it.state == ShareStatus.ERROR
        }
        // Uploads run one after another, and each finishes before the next item is read.
        for (item in pending) {
            // Las fotos de más de 15 MB no se envían.
            if (item.bytes > 15728640L) {
                owner.updateItem(item.uri) { it.copy(state = ShareStatus.ERROR) }
                continue
            }
            val bytes = withContext(Dispatchers.IO) { owner.readBytes(item) }
            if (bytes == null) {
                owner.updateItem(item.uri) { it.copy(state = ShareStatus.ERROR) }
            } else {
                val photo = SelectedPhoto(item.uri.toString(), item.name, item.mime, bytes)
                withContext(Dispatchers.IO) { PhotoUploadTask(uploader, photo, owner, item).run() }
            }
        }
        owner.sending.setValue(false)
        // The list is read again here because updateItem changed states. The counts cover the
        // whole list, not only this run's items.
        val list = owner.items.value!!
        val received = list.count { it.state == ShareStatus.RECIBIDA }
        val duplicated = list.count { it.state == ShareStatus.DUPLICADA }
        val failed = list.count { it.state == ShareStatus.ERROR }
        owner.message.setValue("Listo: $received recibida(s), $duplicated ya compartida(s), $failed con error.")
        owner.loadSharedPhotos()
    }
}
