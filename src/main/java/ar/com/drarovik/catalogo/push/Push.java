package ar.com.drarovik.catalogo.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import data.LocalPrefs;

import app.catalog.ShopUrls;


import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.QueuedListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TokenStep;
import com.google.firebase.messaging.TopicContinuation;
import com.google.firebase.messaging.PreferencesStore;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.text.StringsKt;
import org.json.JSONObject;

/** Push por Firebase Cloud Messaging, sujeto al consentimiento del usuario. */
public final class Push {

    public static final String CANAL = "novedades";
    /** Tema FCM de las novedades. */
    public static final String TEMA = "novedades";
    /**
     * Volatile so a value set on one thread is seen by the others.
     */
    private static volatile boolean iniciado;
    public static final Push INSTANCE = new Push();

    private Push() {}

    /** Hay push solo si las tres claves están configuradas. */
    public final boolean getDisponible() {
        String aplicacionId = "";
        String clave = "";
        String proyectoId = "";
        return (!StringsKt.isBlank(aplicacionId)) && (!StringsKt.isBlank(clave)) && (!StringsKt.isBlank(proyectoId));
    }

    /**
     * Inicia Firebase una sola vez, si hay claves. Si ya había consentimiento, lo aplica.
     * Cualquier fallo al iniciar deja el push apagado, sin romper la app.
     */
    public final boolean inicializar(Context ctx) {
        if (!getDisponible()) return false;
        try {
            if (!iniciado) {
                ArrayList apps;
                synchronized (FirebaseApp.LOCK) {
                    apps = new ArrayList<>(FirebaseApp.APPS.values());
                }
                // Ninguna app de Firebase registrada todavía.
                if (apps.isEmpty()) {
                    String aplicacionId = "";
                    Preconditions.checkNotEmpty(aplicacionId, "ApplicationId must be set.");
                    String clave = "";
                    Preconditions.checkNotEmpty(clave, "ApiKey must be set.");
                    throw new IllegalStateException("ApplicationId must be set.");
                }
                // This is set before applying consent because aplicarConsentimiento calls
                // inicializar again, and the flag makes that call return at once.
                iniciado = true;
                if (ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                        .getBoolean("consent_notif", false)) aplicarConsentimiento(ctx, true);
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /** Crea el canal de Novedades. setDescription: el texto del canal en Ajustes. */
    public final void crearCanal(Context ctx) {
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        // Recreating an existing channel only updates its name and description; the importance the
        // user chose is kept.
        NotificationChannel canal = new NotificationChannel(CANAL, "Novedades de Tienda Ejemplo",
                NotificationManager.IMPORTANCE_DEFAULT);
        canal.setDescription("Productos nuevos y avisos de la tienda");
        nm.createNotificationChannel(canal);
    }

    /**
     * Aplica el consentimiento en Firebase: al darlo, activa la mensajería y registra el token;
     * al retirarlo, la desactiva y quita el token de las preferencias y del backend.
     */
    public final void aplicarConsentimiento(Context ctx, boolean permitir) {
        // && binds before ||. Granting consent needs a successful init. Withdrawing only needs
        // Firebase to have been started earlier. Nothing happens if it was never started.
        if (!inicializar(ctx) && permitir || !iniciado) return;
        PreferencesStore almacen = FirebaseMessaging.store;
        FirebaseMessaging fm;
        synchronized (FirebaseMessaging.class) {
            fm = FirebaseMessaging.getInstance(FirebaseApp.getDefaultApp());
        }
        if (permitir) {
            fm.setAutoInitEnabled(true);
            Task temas = fm.topics;
            TopicContinuation alta = new TopicContinuation(5);
            Executor ejecutor = TaskExecutors.MAIN_THREAD;
            Task suscripcion = new Task();
            temas.listeners.add(new QueuedListener(ejecutor, alta, suscripcion));
            temas.runListeners();
            TaskCompletionSource fuente = new TaskCompletionSource();
            fm.initExecutor.execute(new TokenStep(fm, fuente, 0));
            // Cuando llega el token, se registra.
            Task token = fuente.task;
            // registrarToken re-checks consent, so a token that arrives after withdrawal is
            // dropped.
            token.addOnSuccessListener(ejecutor, valor -> registrarToken(ctx, (String) valor));
            return;
        }
        Task temas = fm.topics;
        TopicContinuation baja = new TopicContinuation(6);
        Executor ejecutor = TaskExecutors.MAIN_THREAD;
        Task desuscripcion = new Task();
        temas.listeners.add(new QueuedListener(ejecutor, baja, desuscripcion));
        temas.runListeners();
        fm.setAutoInitEnabled(false);
        if (fm.getHeldToken() == null) {
            Tasks.forResult(null);
        } else {
            TaskCompletionSource fuente = new TaskCompletionSource();
            ExecutorService red = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"));
            red.execute(new TokenStep(fm, fuente, 1));
            // The thread ends once the deletion has run.
            red.shutdown();
        }
        // The stored token is cleared locally before the backend call, which runs on its own
        // thread.
        ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putString("fcm", null).apply();
        new Thread(() -> quitarTokenRemoto(ctx)).start();
    }

    /** Guarda el token FCM y lo envía al backend, solo mientras dure el consentimiento. */
    public final void registrarToken(Context ctx, String token) {
        if (!ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .getBoolean("consent_notif", false)) return;
        ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("fcm", token).apply();
        // The upload runs off the caller's thread, and its failures are not seen here.
        new Thread(() -> enviarTokenRemoto(ctx, token)).start();
    }

    public static kotlin.Unit enviarTokenRemoto(Context ctx, String token) {
        try {
            LocalPrefs cliente = new LocalPrefs(ctx);
            cliente.invoke(new JSONObject().put("fcm_token", token));
            return Unit.INSTANCE;
        } catch (Throwable e) {
            // Checked exceptions such as JSONException are rethrown as they are, without wrapping.
            throw relanzar(e);
        }
    }

    public static kotlin.Unit quitarTokenRemoto(Context ctx) {
        try {
            LocalPrefs cliente = new LocalPrefs(ctx);
            // JSONObject.put with a Java null would remove the key. NULL sends an explicit null to
            // clear the token.
            cliente.invoke(new JSONObject().put("fcm_token", JSONObject.NULL));
            return Unit.INSTANCE;
        } catch (Throwable e) {
            throw relanzar(e);
        }
    }

    /** Saca la URL del aviso del extra si es de un dominio admitido; si no, null. */
    public final String destinoDeIntent(Intent intent) {
        // A null intent or a missing extra yields null.
        String url = intent == null ? null : intent.getStringExtra("url_aviso");
        return url != null && ShopUrls.isShopUrl(url) ? url : null;
    }

    /** Relanza la excepción sin declararla. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException relanzar(Throwable thrown) throws T {
        // Generic erasure makes the cast a no-op, so this never returns. The return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
