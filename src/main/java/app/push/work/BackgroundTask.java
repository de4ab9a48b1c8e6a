/*
 * Bundles many small callbacks into one class, where the int kind picks the behaviour and target
 * holds the object it acts on. Each database kind runs inside its own SQLite transaction and marks
 * it successful only after every step returns, so a thrown exception rolls the work back. The
 * other callbacks finish wakeful intents, complete bind tasks, cancel futures, react to permission
 * or photo-picker results, reload the catalogue and forward task results to a PushResultHandler.
 * postRequest gzips a JSON batch, POSTs it and maps the reply to a SendResponse. Each kind must be
 * paired with a target of the type its branch casts to, or a ClassCastException follows.
 */
package app.push.work;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import ar.com.drarovik.catalogo.push.Push;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.catalog.ui.CatalogFragment;
import app.catalog.ui.CatalogLoadTask;
import app.catalog.ui.PhotosViewModel;
import app.catalog.ui.ProductsViewModel;
import app.catalog.ui.ConsentSaveCoroutine;
import app.catalog.ui.ConsentSaver;
import app.catalog.ui.DataActionsCoroutine;
import app.catalog.ui.FotosFragment;
import app.catalog.ui.SettingsFragment;

import cct.CctBackend;
import cct.Helpers;
import cct.SendResponse;

import cctmodel.BatchRequest;
import cctmodel.LogResult;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.messaging.BindRequest;
import com.google.firebase.messaging.WakeLockHolder;

import encoders.EncodingFailure;

import encoding.EncoderHolder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import json.JsonEncoder;
import json.JsonWriterContext;

import kotlin.jvm.internal.Intrinsics;
import metrics.DropReason;
import metrics.HealthMetrics;

import producer.Producer;

import androidx.activity.result.ActivityResultCallback;

import retry.RetryFunction;

import sched.UploadRequest;
import sched.UploadScheduler;

import storage.CursorReader;
import storage.EventRepository;
import storage.MetricsRepository;
import storage.SqlEventStore;
import storage.TransactionStep;

import sync.CriticalBlock;

import transport.BackendContext;


/**
 * One instance can serve several callback interfaces, and the method the framework calls decides
 * which cast is applied to target.
 */
public final class BackgroundTask implements OnSuccessListener, CriticalBlock, ActivityResultCallback, Producer, RetryFunction, OnCompleteListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects the branch inside execute, onComplete and onActivityResult; a value with no matching
     * case falls to that method's default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; its required type depends on both kind and the
     * callback method that runs.
     */
    public final Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns HealthMetrics for kind 1, the number of deleted events for kind 2, and null for
     * every other kind.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 1: {
                // The repository must be an SqlEventStore, because its database is reached
                // directly.
                SqlEventStore store = (SqlEventStore) ((MetricsRepository) this.target);
                int marker = HealthMetrics.INIT_MARKER;
                com.google.firebase.messaging.ValueHolder builder = new com.google.firebase.messaging.ValueHolder();
                builder.g = null;
                builder.h = new ArrayList();
                builder.i = null;
                builder.f = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = store.getDatabase();
                // setTransactionSuccessful is reached only if the CursorReader returns without
                // throwing; otherwise endTransaction rolls back.
                database.beginTransaction();
                try {
                    // The query returns every row of log_event_dropped with three columns, and
                    // withCursor applies the CursorReader built here to produce the HealthMetrics
                    // result.
                    HealthMetrics healthMetrics = (HealthMetrics) SqlEventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorReader(store, hashMap, builder, 2));
                    database.setTransactionSuccessful();
                    return healthMetrics;
                } finally {
                    database.endTransaction();
                }
            }
            case 2: {
                SqlEventStore store = (SqlEventStore) ((EventRepository) this.target);
                // Events older than maxEventAgeMs count as expired; e.g. now 100000 and a maximum
                // age of 60000 give a cutoff of 40000, so rows stamped before 40000 are removed.
                long cutoff = store.clock.now() - store.config.maxEventAgeMs;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // The count per transport is taken before the delete so that each group can be
                    // recorded as MESSAGE_TOO_OLD; after the delete the query would find nothing.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // The cursor is closed before the delete runs, even if recordDropped
                        // throws.
                        cursor.close();
                    }
                    // Reuses the same cutoff argument as the count, so the recorded drops match
                    // the removed rows inside the one transaction; the deleted row count is the
                    // result.
                    int deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                    return Integer.valueOf(deleted);
                } finally {
                    database.endTransaction();
                }
            }
            case 3: {
                // Clears the dropped-event records and stamps the upload time in one transaction,
                // so a failure leaves both unchanged.
                SqlEventStore store = (SqlEventStore) ((UploadScheduler) this.target).metricsStore;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The current time is joined into the SQL text as a number instead of being
                    // bound as a parameter.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                com.google.firebase.messaging.ValueHolder builder = (com.google.firebase.messaging.ValueHolder) this.target;
                SqlEventStore store = (SqlEventStore) ((EventRepository) builder.g);
                // The backend contexts are read inside their own transaction first; the uploads
                // run afterwards, outside it, one call per context with arguments 1 and false.
                for (BackendContext backendContext : (Iterable<BackendContext>) store.inTransaction(new TransactionStep(0))) {
                    ((UploadRequest) builder.h).upload(backendContext, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Runs when the Task finishes, whatever its outcome; the task itself is never inspected.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 10:
                // Kind 10 hands the intent back to WakeLockHolder so the wakeful hold tied to it
                // ends.
                WakeLockHolder.completeWakefulIntent((Intent) this.target);
                return;
            case 11:
                ((BindRequest) this.target).taskCompletionSource.trySetResult(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    /**
     * Sends one batch and maps the outcome to a SendResponse: 500 if connecting fails while
     * writing, 400 if encoding or writing fails, and otherwise the server's code, with the
     * Location URL for 301, 302 or 307 and the parsed wait time for 200.
     */
    public SendResponse postRequest(UploadRequest request) throws IOException {
        CctBackend backend = (CctBackend) this.target;
        URL url = (URL) request.url;
        String tag = "TRuntime." + "CctTransportBackend";
        // Level 4 is Log.INFO, so the URL message is built only when info logging is enabled for
        // the tag.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connecting must succeed within 30 seconds; the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeoutMs);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here, so a 3xx reply reaches the caller together with its
        // Location.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // try-with-resources closes the gzip stream first, which writes the gzip trailer before
        // the response code is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            EncoderHolder encoderHolder = backend.encoderHolder;
            BatchRequest batchRequest = (BatchRequest) request.body;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            JsonEncoder jsonEncoder = (JsonEncoder) encoderHolder.encoder;
            // The writer context takes the encoder's registered object and value encoders, its
            // fallback encoder and its null handling.
            JsonWriterContext writerContext = new JsonWriterContext(bufferedWriter, jsonEncoder.objectEncoders, jsonEncoder.valueEncoders, jsonEncoder.fallbackEncoder, jsonEncoder.ignoreNulls);
            writerContext.add(batchRequest);
            writerContext.close();
            // Flushing pushes any buffered JSON into the gzip stream before the resources close.
            writerContext.writer.flush();
        } catch (ConnectException | UnknownHostException connectError) {
            Helpers.logError("CctTransportBackend", "Couldn't open connection, returning with 500", connectError);
            return new SendResponse(500, null, 0L);
        } catch (EncodingFailure | IOException encodeError) {
            Helpers.logError("CctTransportBackend", "Couldn't encode request, returning with 400", encodeError);
            return new SendResponse(400, null, 0L);
        }
        // getResponseCode blocks until the reply arrives; an IOException here reaches the caller
        // instead of being mapped.
        int responseCode = httpURLConnection.getResponseCode();
        Integer statusCode = Integer.valueOf(responseCode);
        String statusTag = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", statusCode));
        }
        Helpers.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Helpers.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Any other non-200 code, e.g. 404 or 503, returns without reading the body and with a
            // zero wait.
            if (responseCode != 200) {
                return new SendResponse(responseCode, null, 0L);
            }
            try (InputStream inputStream = httpURLConnection.getInputStream();
                 InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                // Of the parsed LogResult, only waitMillis is kept.
                long waitMillis = LogResult.fromJson(new BufferedReader(new InputStreamReader(responseStream))).waitMillis;
                return new SendResponse(responseCode, null, waitMillis);
            }
        }
        return new SendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
    }

    /**
     * Kind 5 receives a permission grant as a Boolean; any other kind receives a List of picked
     * URIs.
     */
    @Override
    public void onActivityResult(Object result) {
        switch (this.kind) {
            case 5:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                Boolean granted = (Boolean) result;
                // Throws if the launcher delivered null, naming the parameter "ok".
                Intrinsics.checkNotNullParameter(granted, "ok");
                if (granted.booleanValue()) {
                    ConsentSaver consentSaver = new ConsentSaver(settingsFragment, true, 0);
                    // The save runs on the fragment's lifecycle scope, so it is cancelled if the
                    // fragment is destroyed first.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConsentSaveCoroutine(consentSaver, settingsFragment, "notificaciones", true));
                    return;
                }
                // On refusal a long toast is shown and the settings screen state is refreshed.
                Toast.makeText(settingsFragment.requireContext(), "Sin permiso no te podemos avisar. El cat\u00e1logo funciona igual.", Toast.LENGTH_LONG).show();
                settingsFragment.refreshState();
                return;
            default:
                FotosFragment fotosFragment = (FotosFragment) this.target;
                List list = (List) result;
                Intrinsics.checkNotNullParameter(list, "uris");
                // An empty list does nothing; otherwise the URIs go to DataActionsCoroutine with
                // code 2 on the view model's scope, which lasts until the view model is cleared.
                if (!list.isEmpty()) {
                    PhotosViewModel viewModel = fotosFragment.getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DataActionsCoroutine(2, 0, list, viewModel));
                    return;
                }
                return;
        }
    }

    @Override
    public void onRefresh() {
        // Kind 6: pulling the catalogue down loads it again.
        ProductsViewModel viewModel = ((CatalogFragment) this.target).getViewModel();
        // The load runs in the view model's scope rather than the fragment's; this method never
        // reads kind.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CatalogLoadTask(viewModel));
    }

    /**
     * Passes the success value unchanged to the PushResultHandler in target, whose own kind
     * decides what happens; this method ignores kind.
     */
    @Override
    public void onSuccess(Object result) {
        ((PushResultHandler) this.target).invoke(result);
    }
}
