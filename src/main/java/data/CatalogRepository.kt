/*
 * Keeps the catalogue as the server's raw JSON in a file under the app's files directory, with its
 * ETag and save time in the catalogo preferences. loadCatalog parses that file. refreshCatalog
 * loads it first, asks the server with If-None-Match when it can, and replaces the file only after
 * a new body has parsed. Every failure path still returns the saved catalogue, together with an
 * error text. Both methods do file work, and refreshCatalog also network work, on the calling
 * thread.
 */
package data

import android.content.Context
import app.catalog.Catalog
import app.catalog.Category
import app.catalog.Product
import app.catalog.Variant
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/** The catalogue: the copy saved on the device and its refresh from the server (GET /api/catalogo). */
class CatalogRepository(context: Context) {
    /** A catalogue (or none), when it was saved (0 when never), and the error of a failed refresh. */
    data class Result(val catalog: Catalog?, val cachedAtMillis: Long, val error: String?)

    private val file = File(context.filesDir, "catalogo.json")
    private val prefs = context.getSharedPreferences("catalogo", Context.MODE_PRIVATE)

    /** The saved catalogue and when it was saved. */
    fun loadCatalog(): Result {
        /**
         * A missing file and one that fails to parse both give no catalogue. The time is then
         * reported as 0, even if the preference holds one.
         */
        val saved = if (file.exists()) runCatching { parse(file.readText()) }.getOrNull() else null
        return Result(saved, if (saved == null) 0L else prefs.getLong("guardado", 0L), null)
    }

    /** Asks the server for a newer catalogue; the saved one stays on 304 and answers, with the error, on a failure. */
    fun refreshCatalog(): Result {
        val saved = loadCatalog()
        val etag = prefs.getString("etag", null)
        // Without a saved catalogue no ETag is sent, so the server is asked for the full body.
        val headers = if (saved.catalog != null && etag != null) mapOf("If-None-Match" to etag) else emptyMap()
        val response = HttpClient.request("GET", "/api/catalogo", headers, null)
        // A 304 keeps the file and moves only the save time to now. A 304 without a saved
        // catalogue falls to the next check; ApiResponse does not count 304 as success, so it
        // returns with an error.
        if (response.statusCode == 304 && saved.catalog != null) {
            val now = System.currentTimeMillis()
            prefs.edit().putLong("guardado", now).apply()
            return Result(saved.catalog, now, null)
        }
        if (!response.isSuccess()) {
            return saved.copy(error = response.errorMessage())
        }
        // An unparsable body leaves the file and the ETag untouched, so the next refresh sends the
        // old ETag again.
        val catalog = runCatching { parse(response.body) }.getOrNull()
            ?: return saved.copy(error = "Respuesta inválida del servidor")
        val now = System.currentTimeMillis()
        // The body is written first. If writing throws, the ETag and time stay as they were.
        file.writeText(response.body)
        // A response without an ETag stores null, which SharedPreferences treats as removing the
        // key, so the next refresh sends no If-None-Match.
        prefs.edit().putString("etag", response.etag).putLong("guardado", now).apply()
        return Result(catalog, now, null)
    }

    /**
     * Throws on a missing productos array or on a product without id or nombre; the callers'
     * runCatching turns that into no catalogue. descripcion and url default to empty text,
     * disponible defaults to true, and missing arrays become empty lists.
     */
    private fun parse(text: String): Catalog {
        val json = JSONObject(text)
        val products = json.getJSONArray("productos").objects().mapTo(ArrayList()) { p ->
            Product(
                p.getLong("id"), p.getString("nombre"), p.optString("descripcion"), p.optString("url"),
                p.optJSONArray("imagenes").strings(), p.price("precio"), p.price("precio_promo"),
                p.optJSONArray("categorias").longs(), p.optJSONArray("talles").strings(),
                p.optJSONArray("talles_con_stock").strings(), p.optJSONArray("colores").strings(),
                p.optJSONArray("variantes").objects().mapTo(ArrayList()) { v ->
                    Variant(v.getLong("id"), v.text("talle"), v.text("color"), v.price("precio"), v.price("precio_promo"),
                        if (v.isNull("stock")) null else v.getInt("stock"))
                },
                if (p.isNull("stock_total")) null else p.getInt("stock_total"),
                p.optBoolean("disponible", true), p.text("creado"),
            )
        }
        val categories = json.optJSONArray("categorias").objects().mapTo(ArrayList()) { c ->
            Category(c.getLong("id"), c.getString("nombre"), if (c.isNull("padre")) null else c.getLong("padre"))
        }
        return Catalog(json.text("actualizado"), products, categories)
    }

    /**
     * These helpers accept a missing array and return an empty list, so the optional arrays above
     * need no null checks.
     */
    private fun JSONArray?.objects(): List<JSONObject> = if (this == null) emptyList() else List(length()) { getJSONObject(it) }
    private fun JSONArray?.strings(): List<String> = if (this == null) emptyList() else List(length()) { getString(it) }
    private fun JSONArray?.longs(): List<Long> = if (this == null) emptyList() else List(length()) { getLong(it) }
    /**
     * isNull is true both for a missing key and for JSON null, so either one gives null.
     */
    private fun JSONObject.price(name: String): Double? = if (isNull(name)) null else getDouble(name)
    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else getString(name)
}
