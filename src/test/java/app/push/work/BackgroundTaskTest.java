/*
 * Drives BackgroundTask's kinds 1, 2, 3 and 0 against one SqlEventStore whose clock always reads
 * 1,000,000 ms, seeding its tables with raw SQL and reading them back with single-value queries.
 * Each test gets a fresh store from open(), which close() shuts, so rows never carry over between
 * tests. The postRequest tests build a CctBackend around a JsonEncoder, point it at a one-path
 * HttpServer on a free loopback port, and compare both the returned SendResponse and what the
 * server recorded in received.
 */
package app.push.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import cct.CctBackend;
import cct.SendResponse;
import cctmodel.BatchRequest;
import com.google.firebase.messaging.ValueHolder;
import com.sun.net.httpserver.HttpServer;
import encoders.EncodingFailure;
import encoding.EncoderHolder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import json.JsonEncoder;
import json.ObjectEncoder;
import metrics.DropReason;
import metrics.HealthMetrics;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sched.UploadRequest;
import sched.UploadScheduler;
import storage.SqlEventStore;
import storage.StoreConfig;

/** The event-store kinds on a real in-memory SQLite store, and postRequest against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    /**
     * Recreated for every test; db is this store's own database handle, so raw SQL and the task
     * under test see the same tables.
     */
    SqlEventStore store;
    SQLiteDatabase db;
    /**
     * Null until serve() runs; close() stops it only when a test started one.
     */
    HttpServer server;
    /**
     * The server handler adds three strings per request, in this order: the API key header, the
     * content encoding and content type joined by a space, and the unzipped body.
     */
    final List<String> received = new ArrayList<>();

    @Before
    public void open() {
        // The clock lambda fixes "now" at 1,000,000 ms. With the StoreConfig value of 600,000, the
        // kind 2 test expects a cutoff at 400,000 (1,000,000 minus 600,000).
        store = new SqlEventStore(RuntimeEnvironment.getApplication(), null, () -> 1_000_000L, new StoreConfig(600_000L));
        db = store.getDatabase();
    }

    @After
    public void close() {
        store.close();
        if (server != null) {
            server.stop(0);
        }
    }

    void sql(String sql, Object... args) {
        db.execSQL(sql, args);
    }

    long count(String sql) {
        // Only fits queries that yield one numeric cell, such as COUNT(*) or one column of a
        // single row.
        return DatabaseUtils.longForQuery(db, sql, null);
    }

    @Test
    public void kind1ReadsTheDropsPerSourceSinceTheLastMetricsUpload() {
        // Kind 1 takes its window start from this stored time and its window end from the fixed
        // clock.
        sql("UPDATE global_log_event_state SET last_metrics_upload_ms = ?", 250_000L);
        // Rows are (log_source, reason, events_dropped_count). Per the assertions below, reason 1
        // reads back as MESSAGE_TOO_OLD and reason 0 as REASON_UNKNOWN, and both 'a' rows merge
        // into one map.
        sql("INSERT INTO log_event_dropped VALUES ('a', 1, 3), ('b', 1, 5), ('a', 0, 2)");
        HealthMetrics metrics = (HealthMetrics) new BackgroundTask(1, store).execute();
        assertEquals(250_000L, metrics.windowStartMs);
        assertEquals(1_000_000L, metrics.windowEndMs);
        assertEquals(2, metrics.logSources.size());
        // Sources come back ordered, with 'a' before 'b'.
        assertEquals("a", metrics.logSources.get(0).logSource);
        assertEquals(Map.of(DropReason.MESSAGE_TOO_OLD, 3L, DropReason.REASON_UNKNOWN, 2L), metrics.logSources.get(0).counts);
        assertEquals(Map.of(DropReason.MESSAGE_TOO_OLD, 5L), metrics.logSources.get(1).counts);
    }

    @Test
    public void kind2DeletesEventsBeforeTheCutoffAndCountsThemAsTooOld() {
        // With the cutoff at 400,000, three events are older: 399999 and 100 for 'a', and 399000
        // for 'b'. The event at 400000 itself is kept, so the bound is exclusive.
        sql("INSERT INTO events (transport_name, timestamp_ms) VALUES ('a', 399999), ('a', 100), ('b', 400000), ('b', 399000), ('c', 900000)");
        sql("INSERT INTO log_event_dropped VALUES ('a', 1, 4)");
        // The result is the number of deleted events.
        assertEquals(3, new BackgroundTask(2, store).execute());
        assertEquals(2, count("SELECT COUNT(*) FROM events WHERE timestamp_ms >= 400000"));
        assertEquals(2, count("SELECT COUNT(*) FROM events"));
        // 'a' already had 4 too-old drops, and its two deleted events add 2, giving 6.
        assertEquals(6, count("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'a' AND reason = 1"));
        // 'b' had no row, so a new one is inserted holding its single deleted event.
        assertEquals(1, count("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'b' AND reason = 1"));
        assertEquals(2, count("SELECT COUNT(*) FROM log_event_dropped"));
    }

    @Test
    public void kind3ClearsTheDropsAndStampsTheUploadTime() {
        sql("INSERT INTO log_event_dropped VALUES ('a', 1, 3), ('b', 0, 1)");
        // Kind 3 is given an UploadScheduler over the store rather than the store itself, and
        // returns null.
        assertNull(new BackgroundTask(3, new UploadScheduler(store)).execute());
        assertEquals(0, count("SELECT COUNT(*) FROM log_event_dropped"));
        // The stamp is the clock's 1,000,000, which becomes the next kind 1 window start.
        assertEquals(1_000_000L, count("SELECT last_metrics_upload_ms FROM global_log_event_state"));
    }

    @Test
    public void defaultKindUploadsEachContextWithPendingEvents() {
        sql("INSERT INTO events (transport_name, timestamp_ms) VALUES ('b', 1), ('a', 2), ('b', 3)");
        UploadRequest scheduler = new UploadRequest(null, null, null);
        assertNull(new BackgroundTask(0, new ValueHolder(null, store, scheduler, null)).execute());
        // There is one entry per distinct transport name, so the two 'b' events lead to a single
        // entry.
        assertEquals(Map.of("a", 1, "b", 1), scheduler.scheduled);
    }

    BackgroundTask backend(ObjectEncoder batchEncoder) {
        // Any value without a registered encoder lands here and fails, which is how backend(null)
        // forces an encoding error.
        ObjectEncoder fallback = (value, context) -> {
            throw new EncodingFailure("No encoder for " + value.getClass());
        };
        Map<Class<?>, ObjectEncoder> objectEncoders = batchEncoder == null ? Map.of() : Map.of(BatchRequest.class, batchEncoder);
        return new BackgroundTask(0, new CctBackend(new EncoderHolder(new JsonEncoder(objectEncoders, Map.of(), fallback, true)), 5000));
    }

    BackgroundTask backend() {
        // The gzip test's expected body has no qos key, so a null value added here is left out of
        // the JSON.
        return backend((value, context) -> context.add("logRequest", ((BatchRequest) value).logRequests).add("qos", null));
    }

    /** Serves one path with a fixed answer and records the request's API key, encoding and (unzipped) body. */
    URL serve(int code, String location, String contentEncoding, String body) throws IOException {
        // Port 0 lets the system pick a free port, which serve() reads back when it builds the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            byte[] sent = exchange.getRequestBody().readAllBytes();
            received.add(exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            received.add(exchange.getRequestHeaders().getFirst("Content-Encoding") + " " + exchange.getRequestHeaders().getFirst("Content-Type"));
            // The handler unzips the request body, so a request sent without gzip would throw
            // inside the handler.
            received.add(new String(new GZIPInputStream(new ByteArrayInputStream(sent)).readAllBytes(), StandardCharsets.UTF_8));
            if (location != null) {
                exchange.getResponseHeaders().set("Location", location);
            }
            // A null body becomes zero bytes, and sendResponseHeaders then gets -1, which
            // HttpServer takes to mean no response body.
            byte[] answer = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // The answer is gzipped and the header set only when an encoding is given, so one
            // helper serves both plain and zipped bodies.
            if (contentEncoding != null) {
                exchange.getResponseHeaders().set("Content-Encoding", contentEncoding);
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (OutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(answer);
                }
                answer = zipped.toByteArray();
            }
            exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
    }

    UploadRequest request(URL url, String apiKey) {
        // The batch holds one log request, the map {source=a}, whose JSON form is what the handler
        // must receive.
        return new UploadRequest(url, apiKey, new BatchRequest(List.of(Map.of("source", "a"))));
    }

    @Test
    public void postRequestSendsGzipJsonAndReadsTheWaitFromAGzipOrPlainBody() throws IOException {
        // The wait arrives as the string "1500" inside a gzipped body with an extra field x. It
        // still parses to 1500, and the extra field is ignored.
        SendResponse response = backend().postRequest(request(serve(200, null, "gzip", "{\"nextRequestWaitMillis\":\"1500\",\"x\":[1]}"), "key-1"));
        assertEquals(200, response.code);
        assertNull(response.redirectUrl);
        assertEquals(1500L, response.waitMillis);
        assertEquals(List.of("key-1", "gzip application/json", "{\"logRequest\":[{\"source\":\"a\"}]}"), received);
        // The next serve() replaces server, so the first server is stopped and received emptied
        // before it runs.
        server.stop(0);
        received.clear();

        response = backend().postRequest(request(serve(200, null, null, "{\"nextRequestWaitMillis\":20}"), null));
        assertEquals(20L, response.waitMillis);
        // A null API key sends no header, so the handler records null.
        assertNull(received.get(0));
    }

    @Test
    public void postRequestAnswersRedirectsWithTheirLocationAndOtherCodesWithNoUrl() throws IOException {
        // A redirect carries its Location back as redirectUrl; with no body, the wait stays 0.
        SendResponse redirect = backend().postRequest(request(serve(302, "http://127.0.0.1:1/other", null, null), "k"));
        assertEquals(302, redirect.code);
        assertEquals(new URL("http://127.0.0.1:1/other"), redirect.redirectUrl);
        assertEquals(0L, redirect.waitMillis);
        server.stop(0);

        // A 404 that has a body still yields no URL and no wait.
        SendResponse notFound = backend().postRequest(request(serve(404, null, null, "missing"), "k"));
        assertEquals(404, notFound.code);
        assertNull(notFound.redirectUrl);
        assertEquals(0L, notFound.waitMillis);
    }

    @Test
    public void postRequestAnswers500WhenTheHostIsDownAnd400WhenEncodingFails() throws IOException {
        int closedPort;
        // Opens and at once closes a socket to learn a port nothing listens on, so the connection
        // is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        SendResponse down = backend().postRequest(request(new URL("http://127.0.0.1:" + closedPort + "/log"), "k"));
        // postRequest reports the connection failure as code 500 rather than throwing it.
        assertEquals(500, down.code);

        // With no BatchRequest encoder, the fallback throws EncodingFailure, which postRequest
        // reports as code 400.
        SendResponse unencodable = backend(null).postRequest(request(serve(200, null, null, "{}"), "k"));
        assertEquals(400, unencodable.code);
        assertNull(unencodable.redirectUrl);
    }
}
