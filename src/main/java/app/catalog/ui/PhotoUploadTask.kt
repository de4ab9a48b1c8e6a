package app.catalog.ui

import app.catalog.PhotoUploadConfig
import app.catalog.PhotoUploadRetry
import app.catalog.SelectedPhoto
import app.catalog.ShareStatus
import data.HttpClient
import app.push.work.ImageDecoder
import androidx.lifecycle.PhotoTask
import com.google.firebase.messaging.ValueHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/** Sube una foto con el cargador indicado. */
class PhotoUploadTask(
    private val uploader: ValueHolder,
    private val photo: SelectedPhoto,
    private val owner: PhotosViewModel,
    private val pendingItem: UploadItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        uploader.upload(photo, ReadPhotoStep(owner, 1, pendingItem))
    }
}

/** Sube las fotos pendientes o con error y al terminar muestra un resumen. */
class PhotoShareTask(private val owner: PhotosViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The busy flag is cleared on both exits: the no-connection return and the end of the
        // loop.
        owner.busy.setValue(true)
        val connected = withContext(Dispatchers.IO, PhotoFetchCoroutine(owner, null, 1) as suspend CoroutineScope.() -> Boolean)
        if (!connected) {
            owner.status.setValue("Sin conexión con Tienda Ejemplo. Probá de nuevo.")
            owner.busy.setValue(false)
            return
        }
        val uploader = ValueHolder()
        uploader.f = HttpClient
        uploader.g = ImageDecoder(2, owner)
        uploader.h = PhotoUploadConfig()
        uploader.i = PhotoUploadRetry(null)
        // Only pending or failed items are sent, so received or duplicated ones are never resent.
        // Throws if the list has no value.
        val pending = owner.uploads.value!!.filter {
            it.state == ShareStatus.PENDIENTE || it.state == ShareStatus.ERROR
        }
        // Uploads run one after another, and each finishes before the next item is read.
        for (item in pending) {
            // Las fotos de más de 15 MB no se envían.
            if (item.bytes > 15728640L) {
                PhotosViewModel.updateUpload(owner, item.uri, ItemMapper(0))
                continue
            }
            val bytes = withContext(Dispatchers.IO, PhotoTask(owner, item, null, 5) as suspend CoroutineScope.() -> ByteArray?)
            if (bytes == null) {
                PhotosViewModel.updateUpload(owner, item.uri, ItemMapper(1))
            } else {
                val photo = SelectedPhoto(item.uri.toString(), item.name, item.mime, bytes)
                withContext(Dispatchers.IO) { PhotoUploadTask(uploader, photo, owner, item).invoke(this) }
            }
        }
        // Progress reaches the list through coroutines posted to the main thread; an upload that
        // ends before this coroutine suspends would leave them queued, so they run first.
        yield()
        owner.busy.setValue(false)
        // The list is read again here because updateUpload changed states. The counts cover the
        // whole list, not only this run's items.
        val list = owner.uploads.value!!
        val received = list.count { it.state == ShareStatus.RECIBIDA }
        val duplicated = list.count { it.state == ShareStatus.DUPLICADA }
        val failed = list.count { it.state == ShareStatus.ERROR }
        owner.status.setValue("Listo: $received recibida(s), $duplicated ya compartida(s), $failed con error.")
        owner.refresh()
    }
}
