package ar.com.drarovik.catalogo.push;

import android.content.Context;
import android.os.BaseBundle;

import app.catalog.Announcement;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import kotlin.text.StringsKt;

/** Recibe mensajes y tokens de Firebase Cloud Messaging. */
public final class ServicioPush extends FirebaseMessagingService {

    /**
     * Con consentimiento, arma un aviso con los datos del mensaje (titulo, cuerpo, url, id, tipo)
     * y lo muestra como notificación local. Sin título no muestra nada.
     */
    @Override
    public void onMessageReceived(RemoteMessage m) {
        BaseBundle extras = m.bundle;
        // Consent gate: si no consintió, cero notificación visible.
        if (!getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("consent_notif", false)) return;
        // Los datos salen de los extras una sola vez, sin las claves internas de FCM.
        if (m.data == null) {
            ArrayMap f = new ArrayMap(0);
            for (String k : extras.keySet()) {
                Object v = extras.get(k);
                if (v instanceof String s && !k.startsWith("google.") && !k.startsWith("gcm.")
                        && !k.equals("from") && !k.equals("message_type") && !k.equals("collapse_key"))
                    f.put(k, s);
            }
            m.data = f;
        }
        SimpleArrayMap d = m.data;
        String titulo = d.get("titulo") != null ? (String) d.get("titulo") : "";
        if (!StringsKt.isBlank(titulo)) {
            String id = d.get("id") != null ? (String) d.get("id") : "";
            // The id falls back in this order: data "id", then google.message_id, then message_id,
            // then the title. Avisos with the same id replace each other.
            if (StringsKt.isBlank(id)) { id = extras.getString("google.message_id"); if (id == null) id = extras.getString("message_id"); }
            if (id == null) id = titulo;
            String cuerpo = d.get("cuerpo") != null ? (String) d.get("cuerpo") : "";
            // A blank url becomes null here; domain filtering happens in Notificador.
            String url = (String) d.get("url");
            String tipo = d.get("tipo") != null ? (String) d.get("tipo") : "manual";
            Notificador.INSTANCE.mostrar(this,
                    new Announcement(id, titulo, cuerpo, url == null || StringsKt.isBlank(url) ? null : url, tipo));
        }
    }

    @Override
    public void onNewToken(String t) {
        // Se registra solo si el consentimiento sigue en pie.
        Push.INSTANCE.registrarToken(getApplicationContext(), t);
    }
}
