/*
 * Holds one process-wide OkHttpClient plus a separate thread pool exposed for Apollo use, both
 * created lazily on first access. The client runs calls on its own daemon-thread dispatcher,
 * decompresses Brotli responses, and stamps User-Agent and Accept-Language on every network
 * request through a private interceptor. shutdown stops both pools and evicts pooled connections,
 * so tasks submitted afterwards are rejected; calling it before first use builds the client and
 * pool just to stop them.
 */
package com.brivirix.hd3.api.base

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.brotli.BrotliInterceptor
import okhttp3.internal.threadFactory
import so.rework.app.desktop.BuildConfig

object SharedOkHttpClient {
    /**
     * Zero core threads, an unbounded maximum and a SynchronousQueue mean each task reuses an idle
     * thread or gets a new one at once, and idle threads die after 60 seconds; the Dispatcher's
     * own request limits still cap concurrency.
     */
    private val okhttpDispatcherDelegate = lazy {
        Dispatcher(
            ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS,
                SynchronousQueue(), threadFactory("OKHttp Dispatcher", true)))
    }

    /**
     * Same unbounded pool shape, with daemon threads so they never keep the JVM alive.
     */
    private val apolloDispatcherDelegate = lazy {
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS,
            SynchronousQueue(), ThreadFactory { runnable ->
                val thread = Thread(runnable, "Apollo Dispatcher")
                thread.isDaemon = true
                thread
            })
    }

    val apolloDispatcher: ThreadPoolExecutor
        get() = apolloDispatcherDelegate.value

    private val okhttpDispatcher: Dispatcher
        get() = okhttpDispatcherDelegate.value

    /**
     * Redirects are not followed, so callers receive 3xx responses themselves, and the only
     * connection spec is COMPATIBLE_TLS, so cleartext http URLs are refused.
     */
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .dispatcher(okhttpDispatcher)
            .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS))
            .followRedirects(false)
            .addInterceptor(BrotliInterceptor)
            .addNetworkInterceptor(UserAgentInterceptor)
            .build()
    }

    fun shutdown() {
        // Each pool is stopped in its own try so a failure in the first does not skip the second.
        try {
            client.dispatcher.executorService.shutdownNow()
            client.connectionPool.evictAll()
        } catch (t: Exception) {
            t.printStackTrace()
        }
        try {
            apolloDispatcher.shutdownNow()
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    private object UserAgentInterceptor : Interceptor {
        private val userAgentDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
        /**
         * The date is formatted once, when the object initializes, so the User-Agent keeps that
         * day for the rest of the process.
         */
        private val userAgentDate = userAgentDateFormat.format(Date(System.currentTimeMillis()))
        private val userAgent =
            "OfficeMail ($userAgentDate; okhttp/3.7) Desktop/${BuildConfig.VERSION.RELEASE}"

        override fun intercept(chain: Interceptor.Chain): Response {
            // The locale is read per request, so Accept-Language follows default-locale changes;
            // en_US gives "en-US, en;q=0.7, *;q=0.5".
            val locale = Locale.getDefault()
            val request = chain.request()
                .newBuilder()
                .header("User-Agent", userAgent)
                .header("Accept-Language", "${locale.language}-${locale.country}, ${locale.language};q=0.7, *;q=0.5")
                .build()
            return chain.proceed(request)
        }
    }
}
