/*
 * Checks how an HTTP client's dispatcher hands enqueued calls to its executor: how many calls to
 * one host it promotes, and how it reports an executor that rejects. Recorder collects failures
 * for the assertions and ignores responses.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class DispatcherTest {
    private val url = UrlBuilder().also { it.parse(null, "http://dictionary.invalid/entries/") }.build()

    private class Recorder : HttpCallback {
        val failures = ArrayList<IOException>()

        override fun onFailure(call: HttpCall, e: IOException) {
            failures.add(e)
        }

        override fun onResponse(call: HttpCall, response: HttpResponse) = Unit
    }

    @Test
    fun promotesAtMostFiveCallsPerHost() {
        val client = HttpClient()
        // One worker held busy: promoted calls wait in its queue without running.
        val executor = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())
        val hold = CountDownLatch(1)
        executor.execute { hold.await() }
        client.dispatcher.source = executor
        repeat(6) { client.newCall(url.resolve("w$it")).enqueue(Recorder()) }
        // Five of the six calls to the same host land in pending, and the sixth waits in items.
        assertEquals(5, (client.dispatcher.pending as ArrayDeque<*>).size)
        assertEquals(1, (client.dispatcher.items as ArrayDeque<*>).size)
        // shutdownNow interrupts the worker blocked on the latch, which is never counted down.
        executor.shutdownNow()
    }

    @Test
    fun rejectedExecutorReportsFailure() {
        val client = HttpClient()
        client.dispatcher.source = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue()).apply { shutdown() }
        val recorder = Recorder()
        val call = client.newCall(url)
        call.enqueue(recorder)
        // The rejection reaches the callback once, as an IOException. It is kept on the call and
        // leaves nothing pending.
        assertEquals("executor rejected", recorder.failures.single().message)
        assertEquals(recorder.failures.single(), call.failure)
        assertEquals(0, client.dispatcher.pendingCount())
    }
}
