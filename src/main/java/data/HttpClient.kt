/*
 * Makes one blocking HTTP call per request on the calling thread with HttpURLConnection. The
 * answer is folded into an ApiResponse of status, body text and ETag. Failures never throw: any
 * IOException, including a malformed address or a timeout, becomes status 0.
 */
package data

import app.catalog.ApiResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The one HTTP client of the app, against the shop's server at [baseUrl]. */
object HttpClient {
    /** The server's address: the `catalogo.baseUrl` system property, or the shop's own. */
    @JvmStatic
    var baseUrl: String = System.getProperty("catalogo.baseUrl", "https://tienda.example")

    /** A connection that cannot be made answers status 0, which ApiResponse shows as "Sin conexión". */
    fun request(method: String, path: String, headers: Map<String, String>, body: ByteArray?): ApiResponse {
        return try {
            val connection = URL(baseUrl.trimEnd('/') + path).openConnection() as HttpURLConnection
            // 10 s to connect and 30 s between reads. Running out of either throws
            // SocketTimeoutException, which ends as status 0.
            connection.connectTimeout = 10_000
            connection.readTimeout = 30_000
            // HttpURLConnection has no PATCH: it travels as POST with the usual override header.
            if (method == "PATCH") {
                connection.requestMethod = "POST"
                connection.setRequestProperty("X-HTTP-Method-Override", "PATCH")
            } else {
                connection.requestMethod = method
            }
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            if (body != null) {
                connection.doOutput = true
                // The length is declared up front, so the body is streamed without buffering and
                // sent with a Content-Length.
                connection.setFixedLengthStreamingMode(body.size)
                connection.outputStream.use { it.write(body) }
            }
            val code = connection.responseCode
            // Error statuses carry their body in errorStream, which can be null. The text is then
            // empty.
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val text = stream?.use { String(it.readBytes(), Charsets.UTF_8) } ?: ""
            val etag = connection.getHeaderField("ETag")
            connection.disconnect()
            ApiResponse(code, text, etag)
        } catch (e: IOException) {
            ApiResponse(0, "", null)
        }
    }
}
