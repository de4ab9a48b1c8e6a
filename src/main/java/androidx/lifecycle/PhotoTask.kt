/*
 * Runs one of eight suspendable tasks behind a single coroutine-lambda class, chosen by caseId:
 * lifecycle observer registration, saving an alias through LocalPrefs, building upload items from
 * content URIs, deleting photos, reading file bytes, confirming an upload, and running an
 * interruptible blocking decode. Callers go through invoke, which calls create to make a fresh
 * instance carrying the same caseId and arguments, then runs its invokeSuspend at once. Each
 * instance holds its arguments in input and receiver, and invokeSuspend casts them back to the
 * types its case expects. The shared HttpClient serves the request cases.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package androidx.lifecycle

import android.app.Application
import android.net.Uri
import com.google.firebase.messaging.ValueHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import coroutines.ThreadState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import app.catalog.ApiError
import app.catalog.ApiResult
import app.catalog.ShareStatus
import app.catalog.ApiSuccess as UploadSuccess
import data.HttpClient
import data.LocalPrefs
import app.catalog.ui.PhotosViewModel
import app.catalog.ui.HistorialRecord
import app.catalog.ui.SettingsFragment
import app.catalog.ui.UploadItem
import app.push.work.ImageDecoder

class PhotoTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    // Selects which coroutine body this instance runs.
    val caseId: Int
    /**
     * Second argument of the task; its type depends on caseId, and every branch of invokeSuspend
     * casts it back.
     */
    val input: Any?
    var receiver: Any? = null

    /**
     * Used for cases 0 and 7, where receiver is filled in later by create from the value passed to
     * invoke; the arity 2 matches Function2.
     */
    constructor(input: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.input = input
    }

    /**
     * Used for cases 1 to 6, which take both arguments up front.
     */
    constructor(receiver: Any?, input: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.receiver = receiver
        this.input = input
    }

    /**
     * Case 0 discards the body's result and returns Unit; every other case returns whatever
     * invokeSuspend returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseId) {
            0 -> {
                val scope = p1 as CoroutineScope
                val task = create(scope, p2 as Continuation<*>) as PhotoTask
                task.invokeSuspend(Result.success(kotlin.Unit))
                kotlin.Unit
            }
            6 -> {
                // The number is converted here, but create for case 6 ignores its value and keeps
                // receiver and input from this instance.
                val count = (p1 as Number).toInt()
                (create(count, p2 as Continuation<*>) as PhotoTask).invokeSuspend(Result.success(kotlin.Unit))
            }
            else -> {
                val scope = p1 as CoroutineScope
                (create(scope, p2 as Continuation<*>) as PhotoTask).invokeSuspend(Result.success(kotlin.Unit))
            }
        }
    }

    /**
     * Only cases 0 and 7 store the incoming value as the new receiver; cases 1 to 6 copy receiver
     * and input from this instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseId) {
            0 -> {
                val task = PhotoTask(input as LifecycleCoroutineScopeImpl, completion as Continuation<Any?>, 0)
                task.receiver = value
                task
            }
            1 -> PhotoTask(receiver as SettingsFragment, input as String, completion as Continuation<Any?>, 1)
            2 -> PhotoTask(receiver as List<*>, input as PhotosViewModel, completion as Continuation<Any?>, 2)
            3 -> PhotoTask(receiver as String, input as PhotosViewModel, completion as Continuation<Any?>, 3)
            4 -> PhotoTask(receiver as HistorialRecord, input as PhotosViewModel, completion as Continuation<Any?>, 4)
            5 -> PhotoTask(receiver as PhotosViewModel, input as UploadItem, completion as Continuation<Any?>, 5)
            6 -> PhotoTask(receiver as ValueHolder, input as String, completion as Continuation<Any?>, 6)
            else -> {
                val task = PhotoTask(input as ImageDecoder, completion as Continuation<Any?>, 7)
                task.receiver = value
                task
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val id = caseId
        val client = HttpClient
        val unit = kotlin.Unit
        var bytes: ByteArray? = null
        val target = input
        when (id) {
            0 -> {
                // Rethrows a failure passed in by the resuming continuation before any work
                // starts; every case begins this way.
                result.getOrThrow()
                val scope = receiver as CoroutineScope
                val owner = target as LifecycleCoroutineScopeImpl
                val lifecycle = owner.lifecycle
                // The owner is registered as an observer only while the lifecycle is at least
                // INITIALIZED; otherwise the scope's context is cancelled.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(owner)
                } else {
                    scope.coroutineContext.cancel()
                }
                return unit
            }
            1 -> {
                result.getOrThrow()
                val context: android.content.Context = (receiver as SettingsFragment).requireContext()
                val prefs = LocalPrefs(context)
                val json = org.json.JSONObject().put("alias", target as String)
                return prefs.invoke(json)
            }
            2 -> {
                result.getOrThrow()
                val uris = receiver as List<Uri>
                val viewModel = target as PhotosViewModel
                val items = ArrayList<UploadItem>()
                for (uri in uris) {
                    val app = viewModel.getApplication<Application>()
                    val contentResolver = app.contentResolver
                    // Asks the provider for display name and size; a null cursor or an empty row
                    // leaves the defaults "foto" and -1.
                    val cursor = contentResolver.query(uri, arrayOf("_display_name", "_size"), null, null, null)
                    var name = "foto"
                    var size = -1L
                    cursor?.use {
                        if (it.moveToFirst()) {
                            val displayName = it.getString(0)
                            if (displayName != null) {
                                name = displayName
                            }
                            size = it.getLong(1)
                        }
                    }
                    // A provider that reports no MIME type is treated as JPEG.
                    var type = contentResolver.getType(uri)
                    if (type == null) {
                        type = "image/jpeg"
                    }
                    val sha256 = java.security.MessageDigest.getInstance("SHA-256")
                    val stream = contentResolver.openInputStream(uri)
                    var item: UploadItem? = null
                    if (stream != null) {
                        var totalRead: Long
                        stream.use {
                            // Reads in 64 KiB chunks so large images never need to fit in memory
                            // while being hashed.
                            val buffer = ByteArray(65536)
                            totalRead = 0L
                            while (true) {
                                val read = it.read(buffer)
                                if (read < 0) {
                                    break
                                }
                                sha256.update(buffer, 0, read)
                                totalRead += read.toLong()
                            }
                        }
                        // A size column of 0 or -1 falls back to the byte count read; for example,
                        // a reported size of 0 after reading 120000 bytes gives fileSize 120000.
                        val fileSize = if (size > 0L) size else totalRead
                        val digest = sha256.digest()
                        val builder = StringBuilder()
                        builder.append("")
                        var index = 0
                        for (value in digest) {
                            index++
                            if (index > 1) {
                                builder.append("")
                            }
                            // Each of the 32 digest bytes becomes two lowercase hex digits, so the
                            // hash string is 64 characters long.
                            builder.append(java.lang.String.format("%02x", value))
                        }
                        builder.append("")
                        val hash = builder.toString()
                        val status = ShareStatus.PENDIENTE
                        // Each new item starts as PENDIENTE with a zero counter and no extra
                        // value.
                        item = UploadItem(uri, name, type, fileSize, hash, status, 0L, null)
                    }
                    // A URI whose stream cannot be opened yields no item and is skipped, so the
                    // list can be shorter than the input.
                    if (item != null) {
                        items.add(item)
                    }
                }
                return items
            }
            3 -> {
                result.getOrThrow()
                // Sends a DELETE for the photo id given as a string, using the view model store's
                // headers, and returns the raw response.
                return client.request("DELETE", "/api/yo/fotos/" + receiver as String, (target as PhotosViewModel).store.headers(), null)
            }
            4 -> {
                result.getOrThrow()
                // Same DELETE as case 3, but the id comes from a history record.
                return client.request("DELETE", "/api/yo/fotos/" + (receiver as HistorialRecord).id, (target as PhotosViewModel).store.headers(), null)
            }
            5 -> {
                result.getOrThrow()
                val app = (receiver as PhotosViewModel).getApplication<Application>()
                val stream = app.contentResolver.openInputStream((target as UploadItem).uri)
                if (stream != null) {
                    stream.use {
                        bytes = it.readBytes()
                    }
                }
                // Returns null when the resolver gives no stream; otherwise the file's full
                // contents.
                return bytes
            }
            6 -> {
                result.getOrThrow()
                val work = receiver as ValueHolder
                // Uses the client and header provider held in the ValueHolder to POST a completion
                // request for the given upload id.
                val response = (work.f as HttpClient).request("POST", "/api/yo/fotos/${target as String}/completar", (work.g as ImageDecoder).invoke() as Map<String, String>, null)
                val outcome: ApiResult
                if (response.isSuccess()) {
                    // A successful response carries only Unit.
                    outcome = UploadSuccess(unit)
                } else {
                    val code = response.statusCode
                    val message = response.errorMessage()
                    // Keeps the server's error message and HTTP status code for the caller.
                    outcome = ApiError(message, code)
                }
                return outcome
            }
            else -> {
                result.getOrThrow()
                val context = (receiver as CoroutineScope).coroutineContext
                val decoder = target as ImageDecoder
                try {
                    // Lets cancellation of the job interrupt the blocking call.
                    val threadState = ThreadState(context.job)
                    // Setup must come before the blocking call, and clearInterrupt runs in finally
                    // so a pending interrupt never leaks onto the reused thread.
                    threadState.setup()
                    try {
                        return decoder.invoke()
                    } finally {
                        threadState.clearInterrupt()
                    }
                } catch (e: InterruptedException) {
                    // An interrupt caused by job cancellation surfaces as a CancellationException
                    // with the original as cause, so the coroutine machinery treats it as
                    // cancellation.
                    throw java.util.concurrent.CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }
        }
    }
}
