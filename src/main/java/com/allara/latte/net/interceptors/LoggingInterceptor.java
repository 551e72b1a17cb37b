/*
 * An OkHttp interceptor that does nothing but pass the request on while the level is NONE. At BODY
 * it logs the outgoing request, times the rest of the chain, then logs the reply. The reply body
 * is logged from a copy of its buffered bytes, so the caller still reads the whole body. The level
 * can change between requests; each call reads it once at its start.
 */
package com.allara.latte.net.interceptors;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request line and body and each reply line and body through the given Logger when the
 * level is BODY. Multipart bodies (file uploads) are not written out.
 */
public final class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Volatile so a level set on one thread is seen by intercept running on OkHttp's call threads.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        final RequestBody requestBody = request.body();
        if (requestBody != null && !(requestBody instanceof MultipartBody)) {
            final Buffer buffer = new Buffer();
            // The body is copied into a local buffer only for logging.
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(UTF8));
        }
        final long start = System.nanoTime();
        final Response response = chain.proceed(request);
        // The time covers everything after this interceptor, including the network exchange,
        // converted from nanoTime to milliseconds.
        final long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        final ResponseBody responseBody = response.body();
        if (responseBody != null) {
            final BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer in memory. Reading a clone leaves
            // those bytes unconsumed for the converter downstream.
            source.request(Long.MAX_VALUE);
            // Decoded as UTF-8 whatever charset the Content-Type names.
            logger.log(source.buffer().clone().readString(UTF8));
        }
        return response;
    }
}
