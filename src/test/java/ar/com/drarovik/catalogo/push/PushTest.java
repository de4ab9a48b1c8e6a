/*
 * Exercises the push layer under Robolectric. ServicioPush turns RemoteMessage data into
 * notifications, while Push filters the link an opened notice carries and gates everything on
 * availability, permission and the consent_notif preference. The hub-kind tests call
 * PushLaunchTask, ImageDecoder, BackgroundTask and PushResultHandler directly with a kind number,
 * then check the result on a local ShopServer's device record or in the shared "prefs" file. The
 * completion tests hand BackgroundTask kinds 10 to 12 a wakeful intent, a BindRequest and a
 * scheduled timeout, and check that each one is finished.
 */
package ar.com.drarovik.catalogo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import app.push.work.BackgroundTask;
import app.push.work.ImageDecoder;
import app.push.work.PushLaunchTask;
import app.push.work.PushResultHandler;
import com.google.firebase.messaging.BindRequest;
import com.google.firebase.messaging.RemoteMessage;
import data.HttpClient;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import tienda.ShopServer;

/** Push notices (consent, notification, summary, link filter) and the push hubs' kinds. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the preferences file the push code reads consent_notif from and stores the token in
     * under "fcm".
     */
    final SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);

    static RemoteMessage message(String id, String titulo, String url) {
        // These are the data keys the service reads; cuerpo is built from titulo so every message
        // has a body.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("titulo", titulo);
        bundle.putString("cuerpo", "Cuerpo de " + titulo);
        bundle.putString("url", url);
        bundle.putString("google.message_id", "0:" + id);
        return new RemoteMessage(bundle);
    }

    ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    @Test
    public void messagesWithConsentPostNoticesAndTheSummary() {
        // The permission and the channel are both set up before consent, so consent alone decides
        // what follows.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Push.INSTANCE.crearCanal(app);
        prefs.edit().putBoolean("consent_notif", true).apply();
        ServicioPush servicio = Robolectric.setupService(ServicioPush.class);

        servicio.onMessageReceived(message("a1", "Nuevos jeans", "https://tienda.example/p/7"));
        assertEquals(1, notifications().size());
        // Each notice is posted under the hashCode of its id.
        Notification uno = notifications().getNotification("a1".hashCode());
        assertEquals("Nuevos jeans", uno.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // A link on the shop's own host is kept in the content intent under url_aviso.
        assertEquals("https://tienda.example/p/7",
                shadowOf(uno.contentIntent).getSavedIntent().getStringExtra("url_aviso"));

        servicio.onMessageReceived(message("a2", "Liquidación", "https://otra.example/x"));
        Notification dos = notifications().getNotification("a2".hashCode());
        // A link to another host is dropped, though the notice itself is still posted.
        assertNull(shadowOf(dos.contentIntent).getSavedIntent().getStringExtra("url_aviso"));
        // The second notice also brings a group summary posted under id 0, which makes three.
        assertEquals(3, notifications().size());
        Notification resumen = notifications().getNotification(0);
        assertTrue((resumen.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        // The summary text counts the notices in the group: 2.
        assertEquals("2 avisos de Tienda Ejemplo", resumen.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A blank title with no link posts nothing, so the count stays 3.
        servicio.onMessageReceived(message("a3", " ", null));
        assertEquals(3, notifications().size());
    }

    @Test
    public void messagesWithoutConsentPostNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ServicioPush servicio = Robolectric.setupService(ServicioPush.class);
        servicio.onMessageReceived(message("b1", "Aviso", null));
        // Permission alone is not enough: without consent_notif, nothing is posted.
        assertEquals(0, notifications().size());
    }

    @Test
    public void onlyShopLinksComeOutOfTheIntent() {
        Intent intent = new Intent().putExtra("url_aviso", "https://tienda.example/p/3");
        assertEquals("https://tienda.example/p/3", Push.INSTANCE.destinoDeIntent(intent));
        // The host must match exactly; a host that only starts with the shop's host is rejected.
        assertNull(Push.INSTANCE.destinoDeIntent(new Intent().putExtra("url_aviso", "https://tienda.example.evil.com/")));
        // A null intent yields null rather than throwing.
        assertNull(Push.INSTANCE.destinoDeIntent(null));
    }

    @Test
    public void withoutKeysPushStaysOff() {
        prefs.edit().putString("fcm", "t0").apply();
        // With push unavailable, initialisation also returns false.
        assertFalse(Push.INSTANCE.getDisponible());
        assertFalse(Push.INSTANCE.inicializar(app));
        // Turning consent off while push is unavailable leaves the stored token "t0" in place.
        Push.INSTANCE.aplicarConsentimiento(app, false);
        assertEquals("t0", prefs.getString("fcm", null));
    }

    @Test
    public void tokenIsSentAndClearedThroughTheHubKinds() throws Exception {
        ShopServer server = new ShopServer(0, 1024);
        server.start();
        // Points the app's HTTP client at the local server.
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            // Kind 0 with a token registers a device that carries that token.
            new PushLaunchTask(app, 0, "tok-1").invoke();
            ShopServer.Device device = server.devices.values().iterator().next();
            assertEquals("tok-1", device.fcmToken);
            // ImageDecoder kind 0 with the application clears the token on the server.
            new ImageDecoder(0, app).invoke();
            assertNull(device.fcmToken);

            // A token that arrives without consent is dropped; with consent it is kept and sent.
            new BackgroundTask(0, new PushResultHandler(0, app)).onSuccess("tok-2");
            // Without consent, the token is not stored.
            assertNull(prefs.getString("fcm", null));
            prefs.edit().putBoolean("consent_notif", true).apply();
            new BackgroundTask(0, new PushResultHandler(0, app)).onSuccess("tok-3");
            assertEquals("tok-3", prefs.getString("fcm", null));
            // The token is sent off this thread, so the test polls up to 100 times 50 ms, about 5
            // seconds.
            for (int i = 0; i < 100 && device.fcmToken == null; i++) Thread.sleep(50);
            assertEquals("tok-3", device.fcmToken);
        } finally {
            server.stop();
        }
    }

    @Test
    public void completionEventsEndTheirWork() throws Exception {
        String wakeful = "com.google.firebase.iid.WakeLockHolder.wakefulintent";
        Intent intent = new Intent().putExtra(wakeful, true);
        // Kind 10 ends the wakeful work by setting this extra on the intent to false.
        new BackgroundTask(10, intent).onComplete(null);
        assertFalse(intent.getBooleanExtra(wakeful, true));

        BindRequest request = new BindRequest();
        boolean[] done = {false};
        // Runnable::run as the executor calls the listener inline, so done is set before
        // onComplete returns.
        request.taskCompletionSource.task.addOnSuccessListener(Runnable::run, result -> done[0] = true);
        // Kind 11 finishes the BindRequest's task.
        new BackgroundTask(11, request).onComplete(request.taskCompletionSource.task);
        assertTrue(done[0]);

        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        try {
            ScheduledFuture<?> timeout = timer.schedule(() -> { }, 1, TimeUnit.HOURS);
            // Kind 12 cancels the pending timeout once the task completes.
            new BackgroundTask(12, timeout).onComplete(request.taskCompletionSource.task);
            assertTrue(timeout.isCancelled());
        } finally {
            // shutdownNow drops the hour-long task so no thread outlives the test.
            timer.shutdownNow();
        }
    }
}
