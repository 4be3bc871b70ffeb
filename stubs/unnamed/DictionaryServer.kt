// Stand-in for the remote dictionary service: serves the entries in stubs/dictionary.json over HTTP.
package unnamed

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.util.Locale

/**
 * Answers GET <path of [baseUrl]><word> with the JSON list of that word's entries, 404 for an unknown word.
 */
class DictionaryServer(baseUrl: String, private val dataFile: File = File("stubs/dictionary.json")) {
    private val base = URI(baseUrl)
    private var server: HttpServer? = null

    /** Starts on [port] (0 picks a free one) at the base URL's host; returns the bound port. */
    fun start(port: Int = base.port): Int {
        val json = Moshi.Builder().build().adapter(Any::class.java)
        val byWord = (json.fromJson(dataFile.readText()) as List<*>)
            .groupBy { ((it as Map<*, *>)["word"] as String).lowercase(Locale.ROOT) }
        val http = HttpServer.create(InetSocketAddress(base.host, port), 0)
        http.createContext(base.path) { exchange ->
            val word = exchange.requestURI.path.removePrefix(base.path).trim().lowercase(Locale.ROOT)
            val entries = byWord[word].takeIf { exchange.requestMethod == "GET" }
            val body = if (entries != null) json.toJson(entries) else json.toJson(
                mapOf("title" to "No Definitions Found", "message" to "No definitions for \"$word\" in this dictionary.")
            )
            val bytes = body.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (entries != null) 200 else 404, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        server = http
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }
}
