package com.alretix.android.yuri.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorUtils {

    public static String TAG = "----";

    /**
     * Writes the request line and response status of every call, without headers or body, to the
     * log at warning level under TAG.
     */
    public static HttpLoggingInterceptor LogInterceptor() {

        return new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.w(TAG, "TEST: " + message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    public static Interceptor HeaderInterceptor() {

        return new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                // Passes each request on unchanged.
                return chain.proceed(chain.request());
            }
        };
    }

}
