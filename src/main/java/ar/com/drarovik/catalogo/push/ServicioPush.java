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
    public void onMessageReceived(RemoteMessage message) {
        BaseBundle extras = message.bundle;
        // Consent gate: si no consintió, cero notificación visible.
        if (!getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("consent_notif", false)) return;
        // Los datos salen de los extras una sola vez, sin las claves internas de FCM.
        if (message.data == null) {
            ArrayMap datos = new ArrayMap(0);
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String s && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key"))
                    datos.put(key, s);
            }
            message.data = datos;
        }
        SimpleArrayMap data = message.data;
        String titulo = data.get("titulo") != null ? (String) data.get("titulo") : "";
        if (!StringsKt.isBlank(titulo)) {
            String id = data.get("id") != null ? (String) data.get("id") : "";
            // The id falls back in this order: data "id", then google.message_id, then message_id,
            // then the title. Avisos with the same id replace each other.
            if (StringsKt.isBlank(id)) { id = extras.getString("google.message_id"); if (id == null) id = extras.getString("message_id"); }
            if (id == null) id = titulo;
            String cuerpo = data.get("cuerpo") != null ? (String) data.get("cuerpo") : "";
            // A blank url becomes null here; domain filtering happens in Notificador.
            String url = (String) data.get("url");
            String tipo = data.get("tipo") != null ? (String) data.get("tipo") : "manual";
            Notificador.INSTANCE.mostrar(this,
                    new Announcement(id, titulo, cuerpo, url == null || StringsKt.isBlank(url) ? null : url, tipo));
        }
    }

    @Override
    public void onNewToken(String token) {
        // Se registra solo si el consentimiento sigue en pie.
        Push.INSTANCE.registrarToken(getApplicationContext(), token);
    }
}
