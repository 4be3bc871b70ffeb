// Stand-in for OkHttp and Retrofit under the names this program calls: plain HTTP over java.net.HttpURLConnection.
package unnamed

import android.os.Handler
import android.os.Looper
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object HttpUtil {
    const val clientName = "HttpClient"
}

object ValueErrors {
    @JvmStatic
    fun illegalArgument(value: Any?, message: String) {
        throw IllegalArgumentException(message + value)
    }
}

class NamedThreadFactory(private val name: String, private val daemon: Boolean) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name).also { it.isDaemon = daemon }
}

/** An absolute http(s) URL. */
class ParsedUrl(private val uri: URI) {
    val host: String get() = uri.host

    /** The path split at `/`; a path ending in `/` ends in an empty segment. */
    val pathSegments: List<String>
        get() = uri.rawPath.removePrefix("/").split('/')

    fun resolve(relative: String): ParsedUrl = UrlBuilder().also { it.parse(this, relative) }.build()

    fun openConnection(): HttpURLConnection = URI.create(uri.toASCIIString()).toURL().openConnection() as HttpURLConnection

    override fun toString() = uri.toString()
}

class UrlBuilder {
    private var uri: URI? = null

    /** Reads [url], relative to [base] when one is given; characters not allowed in a URL are escaped. */
    fun parse(base: ParsedUrl?, url: String) {
        val parsed = try {
            URI(null, url, null)
        } catch (e: URISyntaxException) {
            throw IllegalArgumentException("Invalid URL: $url", e)
        }
        val resolved = if (base == null) parsed else URI(base.toString()).resolve(parsed)
        if (resolved.scheme !in setOf("http", "https") || resolved.host == null) {
            throw IllegalArgumentException("Expected an http or https URL with a host: $url")
        }
        uri = if (resolved.rawPath.isNullOrEmpty()) resolved.resolve("/") else resolved
    }

    fun build(): ParsedUrl = ParsedUrl(uri ?: throw IllegalStateException("no URL parsed"))
}

class HttpResponse(val code: Int, val body: String)

interface HttpCallback {
    fun onFailure(call: HttpCall, e: IOException)

    fun onResponse(call: HttpCall, response: HttpResponse)
}

class HttpClient {
    /** The call dispatcher: ready calls in `items`, running async calls in `pending`. */
    @JvmField
    val dispatcher = CoreHandler(1)

    private val hostCounts = ConcurrentHashMap<String, AtomicInteger>()

    fun newCall(url: ParsedUrl) = HttpCall(this, url)

    /** The running-call count shared by all calls to [host]. */
    fun hostCallCount(host: String): AtomicInteger = hostCounts.computeIfAbsent(host) { AtomicInteger() }
}

class HttpCall(@JvmField val client: HttpClient, val url: ParsedUrl) {
    @Volatile
    var failure: IOException? = null
        private set

    fun noteFailure(e: IOException) {
        failure = e
    }

    fun enqueue(callback: HttpCallback) {
        val dispatcher = client.dispatcher
        synchronized(dispatcher) {
            @Suppress("UNCHECKED_CAST")
            (dispatcher.items as ArrayDeque<Any?>).add(QueuedCall(this, callback, client.hostCallCount(url.host)))
        }
        dispatcher.promoteQueued()
    }

    /** Performs the GET; any HTTP status is a response, only I/O trouble throws. */
    fun execute(): HttpResponse {
        val connection = url.openConnection()
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.setRequestProperty("Accept", "application/json")
            val code = connection.responseCode
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val body = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
            return HttpResponse(code, body)
        } finally {
            connection.disconnect()
        }
    }
}

class QueuedCall(
    @JvmField val call: HttpCall,
    @JvmField val callback: HttpCallback,
    @JvmField val hostCallCount: AtomicInteger
) : Runnable {
    override fun run() {
        try {
            val response = try {
                call.execute()
            } catch (e: IOException) {
                call.noteFailure(e)
                callback.onFailure(call, e)
                return
            }
            callback.onResponse(call, response)
        } finally {
            call.client.dispatcher.finishCall(this)
        }
    }
}

fun interface BodyConverter {
    fun convert(body: String): Any?
}

interface ConverterFactory {
    /** A converter for bodies of [type], or null when this factory does not handle it. */
    fun responseBodyConverter(type: Type): BodyConverter?
}

/** The converters every client has; [kind] 0 handles the raw body as a String, and Unit. */
class BuiltInConverterFactory(private val kind: Int) : ConverterFactory {
    override fun responseBodyConverter(type: Type): BodyConverter? = when {
        kind != 0 -> null
        type == String::class.java -> BodyConverter { it }
        type == Unit::class.java -> BodyConverter { }
        else -> null
    }
}

/** Reads bodies with Moshi (stand-in for Retrofit's Moshi converter). */
class MoshiConverterFactory(private val moshi: Moshi) : ConverterFactory {
    override fun responseBodyConverter(type: Type): BodyConverter {
        val adapter = moshi.adapter<Any>(type)
        return BodyConverter { adapter.fromJson(it) }
    }
}

/** A response: [body] is the converted value of a successful one, [rawBody] the text as received. */
class ApiResponse<T>(val code: Int, val body: T?, val rawBody: String)

interface ApiCallback<T> {
    fun onResponse(response: ApiResponse<T>)

    fun onFailure(e: Throwable)
}

interface CallAdapterFactory {
    fun <T> adapt(callback: ApiCallback<T>): ApiCallback<T>
}

/** Delivers results through [executor]. */
class ExecutorCallAdapterFactory(private val executor: Executor) : CallAdapterFactory {
    override fun <T> adapt(callback: ApiCallback<T>) = object : ApiCallback<T> {
        override fun onResponse(response: ApiResponse<T>) = executor.execute { callback.onResponse(response) }

        override fun onFailure(e: Throwable) = executor.execute { callback.onFailure(e) }
    }
}

class Platform {
    fun defaultCallAdapterFactories(executor: Executor): List<Any?> = listOf(ExecutorCallAdapterFactory(executor))

    fun defaultConverterFactories(): List<Any?> = emptyList()
}

object PlatformDefaults {
    /** Runs on the Android main thread. */
    @JvmField
    val callbackExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

    @JvmField
    val platform = Platform()
}

class ApiClient(
    private val callFactory: HttpClient,
    val baseUrl: ParsedUrl,
    private val converters: List<Any?>,
    private val adapters: List<Any?>
) {
    /** GETs [path] relative to the base URL and reads a successful body as [type]. */
    fun <T> get(path: String, type: Type, callback: ApiCallback<T>) {
        val converter = converters.firstNotNullOfOrNull { (it as ConverterFactory).responseBodyConverter(type) }
            ?: throw IllegalArgumentException("No converter for $type")
        val target = (adapters.first() as CallAdapterFactory).adapt(callback)
        callFactory.newCall(baseUrl.resolve(path)).enqueue(object : HttpCallback {
            override fun onFailure(call: HttpCall, e: IOException) = target.onFailure(e)

            override fun onResponse(call: HttpCall, response: HttpResponse) {
                val result = try {
                    @Suppress("UNCHECKED_CAST")
                    val body = if (response.code in 200..299) converter.convert(response.body) as T else null
                    ApiResponse(response.code, body, response.body)
                } catch (e: Exception) {
                    target.onFailure(e)
                    return
                }
                target.onResponse(result)
            }
        })
    }
}
