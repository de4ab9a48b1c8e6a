package ar.com.drarovik.catalogo.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import ar.com.drarovik.catalogo.R;
import ar.com.drarovik.catalogo.ui.MainActivity;

import app.catalog.Announcement;
import app.catalog.ShopUrls;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Notificaciones de sistema para los avisos, con enlace opcional. Cada aviso es una notificación
 * propia; si hay varios activos, se suma un resumen que los agrupa.
 */
public final class Notificador {
    public static final Notificador INSTANCE = new Notificador();

    /** Últimos avisos activos, acotados (saca el más viejo al pasar de 20). */
    private static final LinkedHashMap<String, Announcement> activos = new LinkedHashMap<>();
    private static final String GRUPO = "ar.com.drarovik.catalogo.NOVEDADES";
    private static final int MAX = 20;

    private Notificador() {}

    private final PendingIntent abrir(Context ctx, String url, int requestCode) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instead of stacking a new one.
        Intent intent = new Intent(ctx, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (url != null) intent.putExtra("url_aviso", url);
        // Un request code distinto por aviso evita que un PendingIntent pise al de otro.
        return PendingIntent.getActivity(ctx, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Muestra una notificación por aviso + resumen agrupado. No-op si no puede postear. */
    public final void mostrar(Context ctx, Announcement a) {
        // Avisos that arrive while posting is not allowed are never recorded, so they never appear
        // in a later summary.
        if (!puede(ctx)) return;
        NotificationManagerCompat nm = NotificationManagerCompat.from(ctx);
        // 1) El aviso suelto: abre su enlace (o la app si no hay).
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, Push.CANAL);
        builder.setSmallIcon(R.drawable.ic_notif);
        builder.setContentTitle(a.title);
        builder.setContentText(a.body);
        NotificationCompat.BigTextStyle texto = new NotificationCompat.BigTextStyle();
        texto.bigText(a.body);
        builder.setStyle(texto);
        builder.setAutoCancel(true);
        builder.setGroup(GRUPO);
        // Only URLs that pass ShopUrls.isShopUrl are attached. Reusing the id's hash as the request
        // code means a repeated id replaces its own PendingIntent.
        builder.setContentIntent(abrir(ctx, a.url != null && ShopUrls.isShopUrl(a.url) ? a.url : null, a.id.hashCode()));
        Notification notificacion = builder.build();

        List<Announcement> todos;
        synchronized (activos) {
            // An id already present keeps its original insertion position, so a repeated aviso
            // updates in place and is not treated as newest.
            activos.put(a.id, a);
            while (activos.size() > MAX) activos.remove(activos.keySet().iterator().next());
        }
        // The aviso is already recorded in activos even if posting fails below.
        try {
            nm.notify(a.id.hashCode(), notificacion);
            // 2) Resumen (id fijo): contador y los títulos de los últimos cinco avisos.
            synchronized (activos) { todos = new ArrayList<>(activos.values()); }
            if (todos.size() > 1) {
                NotificationCompat.Builder resumen = new NotificationCompat.Builder(ctx, Push.CANAL);
                resumen.setSmallIcon(R.drawable.ic_notif);
                resumen.setContentTitle("Tienda Ejemplo");
                int size = todos.size();
                resumen.setContentText(size != 0
                        ? size != 1 ? todos.size() + " avisos de Tienda Ejemplo" : todos.get(0).title : "");
                NotificationCompat.InboxStyle lineas = new NotificationCompat.InboxStyle();
                // With 8 active avisos, this takes indices 3 to 7, which are the five most recent.
                List<Announcement> ultimos = size <= 5 ? todos : todos.subList(size - 5, size);
                for (Announcement aviso : ultimos) {
                    lineas.addLine(aviso.title);
                }
                resumen.setStyle(lineas);
                resumen.setGroup(GRUPO);
                resumen.setGroupSummary(true);
                resumen.setAutoCancel(true);
                resumen.setContentIntent(abrir(ctx, null, 0));
                // Every summary uses id 0 and request code 0, so each new summary replaces the
                // previous one.
                nm.notify(0, resumen.build());
            }
        } catch (SecurityException ignored) { /* permiso revocado en el medio */ }
    }

    /** Permitidas por permiso (Android 13+) y a nivel app. */
    public final boolean puede(Context ctx) {
        // Below API 33 there is no runtime permission, so only the app-level setting decides.
        return (Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(ctx, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED)
                && NotificationManagerCompat.from(ctx).areNotificationsEnabled();
    }
}
