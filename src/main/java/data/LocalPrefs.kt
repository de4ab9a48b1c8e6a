/*
 * Keeps the device's registration with the server and makes the authenticated JSON calls. Every
 * public call first runs load, which registers the device once and stores the id and token the
 * server sends back. Later calls send that token as a bearer header. A false answer covers both a
 * failed registration and a failed call.
 */
package data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/** The device's session with the shop's server, kept in the "sesion" preferences (`id`, `token`). */
class LocalPrefs(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("sesion", Context.MODE_PRIVATE)

    /** The headers of an authenticated call; none before the device is registered. */
    fun headers(): Map<String, String> {
        // Keyed on the token, while load checks the id; load writes both together.
        val token = prefs.getString("token", null) ?: return emptyMap()
        return mapOf("Authorization" to "Bearer $token")
    }

    /** Registers the device when it has no id yet; true when a session exists. */
    fun load(): Boolean {
        if (prefs.getString("id", null) != null) {
            return true
        }
        val body = JSONObject().put("plataforma", "android").toString().toByteArray(Charsets.UTF_8)
        val response = HttpClient.request("POST", "/api/dispositivos", mapOf("Content-Type" to "application/json"), body)
        if (!response.isSuccess()) {
            return false
        }
        val json = response.json()
        val id = json.optString("id")
        val token = json.optString("token")
        // optString gives empty text for a missing field, so an answer without an id or a token is
        // rejected and nothing is stored.
        if (id.isEmpty() || token.isEmpty()) {
            return false
        }
        prefs.edit().putString("id", id).putString("token", token).apply()
        return true
    }

    /** Sends a consent ("notificaciones", "fotos") to the server; true when it was stored there. */
    fun saveConsent(key: String, value: Boolean): Boolean =
        load() && send("POST", "/api/yo/consentimientos", JSONObject().put("tipo", key).put("acepta", value))

    /** Updates the device's own data (alias, FCM token) on the server; true when it was stored there. */
    operator fun invoke(json: JSONObject): Boolean = load() && send("PATCH", "/api/yo", json)

    private fun send(method: String, path: String, json: JSONObject): Boolean =
        HttpClient.request(method, path, headers() + ("Content-Type" to "application/json"),
            json.toString().toByteArray(Charsets.UTF_8)).isSuccess()
}
