/*
 * Lazily builds one process-wide Retrofit service through nested holder classes: the first
 * getService loads ServiceHolder, which loads RetrofitHolder, which loads ClientHolder. Class
 * initialisation runs once, so the OkHttp client, the Retrofit instance and the service are each
 * made a single time. The config is read from Latte at that moment.
 */
package com.allara.latte.net;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.allara.latte.config.ConfigKeys;
import com.allara.latte.config.Latte;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RestCreator {
    /**
     * Returns one shared map, so changes made by any caller are seen by all.
     */
    public static WeakHashMap<String, Object> getParams() {
        return ParamsHolder.params;
    }

    public static RestService getService() {
        return ServiceHolder.service;
    }

    private static final class ServiceHolder {
        private static final RestService service = RetrofitHolder.retrofit
                .create(RestService.class);
    }

    private static final class ParamsHolder {
        private static final WeakHashMap<String, Object> params = new WeakHashMap<>();
    }

    private static final class RetrofitHolder {
        /**
         * Read once, so a base URL set in Latte after the first getService has no effect.
         */
        private static final String baseUrl = Latte.get(ConfigKeys.API_HOST);
        private static final Retrofit retrofit =
                new Retrofit.Builder().baseUrl(baseUrl).client(ClientHolder.client)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build();
    }

    private static final class ClientHolder {
        private static final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        private static final ArrayList<Interceptor> interceptors = Latte.get(ConfigKeys.INTERCEPTOR);
        /**
         * Declared after builder and interceptors because static fields initialise in textual
         * order; placed earlier, applyInterceptors would see both as null. Each timeout is 600
         * seconds, that is ten minutes.
         */
        private static final OkHttpClient client = applyInterceptors().connectTimeout(600, TimeUnit.SECONDS).readTimeout(600, TimeUnit.SECONDS).writeTimeout(600, TimeUnit.SECONDS).build();

        private static OkHttpClient.Builder applyInterceptors() {
            if (interceptors != null && !interceptors.isEmpty()) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            return builder;
        }
    }
}
