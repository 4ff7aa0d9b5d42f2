/*
 * Holds one process-wide OkHttp client and turns this package's Request objects into OkHttp
 * requests. Chained setters change the OkHttp builder and the timeout fields. Only build() creates
 * the client, adding the three timeouts in milliseconds and the header and logging interceptors.
 * newCall before build() returns a Call wrapping null, and settings changed after build() apply
 * only after the next build(). Each URL is baseUrl plus the request's path, and the method decides
 * whether params become a form body, query parameters, or query parameters beside a multipart file
 * upload.
 */
package com.alretix.android.yuri.net;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import unnamed.LogUtil;

public class HttpClient {

    private static String TAG = HttpClient.class.getSimpleName();

    /**
     * Created by the first getInstance call and shared afterwards.
     */
    private static HttpClient mInstance;

    private String baseUrl;

    public enum ClientTypeEnum {
        OK_HTTP_CLIENT
    }

    /**
     * 10000 ms is 10 seconds, used for connect, read and write unless a setter changes it before
     * build().
     */
    private static final int DEFAULT_TIME_OUT = 10000; // 毫秒

    private int connectTimeout = DEFAULT_TIME_OUT;
    private int readTimeout = DEFAULT_TIME_OUT;
    private int writeTimeout = DEFAULT_TIME_OUT;

    public static HttpClient getInstance() {
        if (mInstance == null) {
            mInstance = new HttpClient();
        }
        return mInstance;
    }

    private HttpClient() {
        // Starts with a fresh OkHttp builder, so setters can be chained straight after
        // getInstance.
        this.setClientType(ClientTypeEnum.OK_HTTP_CLIENT);
    }

    public HttpClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpClient setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    public HttpClient setReadTimeout(int timeout) {
        this.readTimeout = timeout;
        return this;
    }

    public HttpClient setWriteTimeout(int timeout) {
        this.writeTimeout = timeout;
        return this;
    }

    private OkHttpClient mOkClient;
    private OkHttpClient.Builder mOkClientBuilder;

    public HttpClient setClientType(ClientTypeEnum clientType) {
        // Replacing the builder drops any hostname verifier or socket factory set on the previous
        // one, so call this before those setters.
        this.mOkClientBuilder = null;
        switch (clientType) {
            case OK_HTTP_CLIENT:
                mOkClientBuilder = new OkHttpClient.Builder();
                break;
            default:
                break;
        }
        return this;
    }

    public HttpClient setHostnameVerifier() {
        if (mOkClientBuilder != null) {
            HostnameVerifier hostnameVerifier = newHostnameVerifier();
            mOkClientBuilder.hostnameVerifier(hostnameVerifier);
        }
        return this;
    }

    /**
     * The trust manager given to OkHttp is element 0 of the factory's getTrustManagers, cast to
     * X509TrustManager; any other type there throws ClassCastException.
     */
    public HttpClient setSSLSocketFactory(Context context) {
        if (mOkClientBuilder != null) {
            TLSSocketFactory tlsSocketFactory = new TLSSocketFactory(context);

            // Only on API level 24 are the connection specs replaced: one is built from the
            // factory's default cipher suites, and ConnectionSpec.CLEARTEXT is kept as a second
            // entry.
            if (Build.VERSION.SDK_INT == 24){
                String[] enableCipherSuites = tlsSocketFactory.getDefaultCipherSuites();

                ConnectionSpec tlsSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .cipherSuites(enableCipherSuites)
                        .build();

                mOkClientBuilder.connectionSpecs(Arrays.asList(tlsSpec, ConnectionSpec.CLEARTEXT));
            }
            mOkClientBuilder.sslSocketFactory(
                    tlsSocketFactory, (X509TrustManager)tlsSocketFactory.getTrustManagers()[0]);
        }
        return this;
    }

    public void build() {
        if (mOkClientBuilder != null) {
            // Timeouts and interceptors go onto a copy made by newBuilder(), so mOkClientBuilder
            // itself never gains them and a repeated build() does not add the interceptors twice.
            // The header interceptor is added first, so it runs before the logging one.
            mOkClient = mOkClientBuilder.build().newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .addInterceptor(InterceptorUtils.HeaderInterceptor())
                    .addInterceptor(InterceptorUtils.LogInterceptor())
                    .build();
        }
    }

    public Call newCall(Request request) {
        if (mOkClient != null) {
            okhttp3.Request okRequest = getOkRequest(request);
            return Call.newCall(mOkClient.newCall(okRequest), request);
        }
        // Without build() the returned Call wraps null, and its enqueue reports an error to the
        // callback.
        LogUtil.d(TAG, "Null " + ClientTypeEnum.class.getName());
        return Call.newCall(null, request);
    }

    private okhttp3.Request getOkRequest(Request request) {

        okhttp3.Request.Builder okRequestBuilder = new okhttp3.Request.Builder();

        Map<String, String> params = request.getParams();
        HttpMethodEnum httpMethod = request.getHttpMethod();

        String url;
        // No separator is inserted: baseUrl "a/" plus path "b" gives "a/b".
        if (baseUrl != null) {
            url = baseUrl + request.getUrl();
        } else {
            url = "" + request.getUrl();
        }

        switch (httpMethod) {
            case POST:
                // POST sends params as a form body and puts no query parameters on the URL.
                return okRequestBuilder
                        .url(url)
                        .post(newFromBody(params))
                        .build();
            case PUT:
                // These three values are set only by Request's five-argument constructor;
                // newPutBody needs all of them.
                MediaTypeEnum mediaType = request.getMediaType();
                String fileFiledName = request.getFileFiledName();
                File file = request.getFile();
                return okRequestBuilder
                        .url(newHttpUrl(url, params))
                        .put(newPutBody(mediaType, fileFiledName, file))
                        .build();
            case GET:
                return okRequestBuilder
                        .url(newHttpUrl(url, params))
                        .get()
                        .build();
            default:
                // Reached only by an HttpMethodEnum constant without a case above.
                throw new NullPointerException("Null " + HttpMethodEnum.class.getName());
        }
    }

    private HttpUrl newHttpUrl(String url, Map<String ,String> params) {

        // HttpUrl.parse returns null for text it cannot read as an http or https URL; that becomes
        // an exception naming the URL.
        HttpUrl httpUrl = HttpUrl.parse(url);

        if (httpUrl == null) {
            throw new NullPointerException("Null httpUrl, url: " + url);
        }

        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();

                // Entries with a null key or value are skipped; addQueryParameter encodes the
                // rest.
                if (k != null && v != null) {
                    httpUrlBuilder.addQueryParameter(k, v);
                }
            }
        }
        return httpUrlBuilder.build();
    }

    private RequestBody newFromBody(Map<String,String> params) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // params is iterated without a null check; Request.getParams returns the map created with
        // each Request.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            if (k != null && v != null) {
                formBodyBuilder.add(k, v);
            }
        }
        return formBodyBuilder.build();
    }

    private RequestBody newPutBody(MediaTypeEnum mediaType, String filedName, File file) {

        // The part's content type comes from the enum's name, so PNG gives image/png.
        RequestBody fileBody = RequestBody.create(
                MediaType.parse(mediaType.getName()), file);

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        // filedName is the form field, and the file's own name is sent as the filename.
        multipartBodyBuilder.addFormDataPart(filedName, file.getName(), fileBody);
        return multipartBodyBuilder.build();
    }

    private HostnameVerifier newHostnameVerifier() {

        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                // Each check is delegated to the platform default verifier, looked up on every
                // call.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }
}
