/*
 * Holds one lazily created, process-wide pair of OkHttp clients and derives per-use clients from
 * them. The constructor builds a plain client with short timeouts, a small connection pool and a
 * TimeoutDns, plus a separate TLS client that uses the platform socket factory, default trust
 * manager and default hostname verifier. newClientWith, newSslClientWith and getDefaultClient all
 * start from the plain client's builder. Derived clients therefore share its connection pool and
 * dispatcher while adding optional interceptors, a network interceptor and an event listener.
 * getDefaultTrustManager supplies the trust manager that both TLS paths hand to OkHttp alongside
 * their socket factories.
 */
package com.draletro.play.utils;

import android.text.TextUtils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientManager {

    /**
     * Base client that every derived client is built from; set once in the constructor and not
     * reassigned afterwards.
     */
    private OkHttpClient client;

    /**
     * TLS client whose pool keeps zero idle connections with a 1 ms keep-alive, so its connections
     * are not kept for reuse; stays null if building it throws.
     */
    private OkHttpClient sslClient;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private static volatile HttpClientManager instance;

    private static TrustManager[] trustAllManagers = new TrustManager[]{
            new X509TrustManager() {

                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] chain, String authType) {
                    throw new IllegalStateException("Should never be called");
                }

                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] chain, String authType) {
                    try {
                        chain[0].checkValidity();
                    } catch (Exception e) {
                    }
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }
    };

    public static HostnameVerifier trustAllHostnameVerifier() {
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
        return hostnameVerifier;
    }

    /**
     * Builds both clients eagerly. A failure while building the TLS client is only printed,
     * leaving sslClient null while client stays usable.
     */
    private HttpClientManager() {
        // Timeouts are 5 s connect and 6 s read; the pool keeps up to 5 idle connections for 10 s;
        // name lookups go through a TimeoutDns constructed with 3000.
        client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(6, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 10, TimeUnit.SECONDS))
                .dns(new TimeoutDns(3000))
                .build();

        try {
            sslClient = new OkHttpClient.Builder()
                    .connectionPool(new ConnectionPool(0, 1, TimeUnit.MILLISECONDS))
                    .readTimeout(6000, TimeUnit.MILLISECONDS)
                    .connectTimeout(6000, TimeUnit.MILLISECONDS)
                    .sslSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault(), getDefaultTrustManager())
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Derives a TLS-configured client from the given base: a hostname check, a TlsSocketFactory
     * built around the default trust manager, and the optional hooks. If anything throws, the
     * undecorated base client is returned, so the caller also loses the interceptors and listener
     * it asked for.
     */
    private OkHttpClient createSslClient(OkHttpClient client, Interceptor interceptor, Interceptor networkInterceptor, EventListener eventListener) {
        try {
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // A null or empty hostname is rejected before the platform verifier is
                    // consulted.
                    if (TextUtils.isEmpty(hostname)) {
                        return false;
                    }
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };
            X509TrustManager trustManager = getDefaultTrustManager();
            // The same trust manager instance goes to the socket factory and to OkHttp below,
            // since OkHttp uses the manager it is given to clean certificate chains.
            TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(null, new TrustManager[]{trustManager}, new SecureRandom());
            OkHttpClient.Builder okHttpClientBuilder = client
                    .newBuilder()
                    .hostnameVerifier(hostnameVerifier)
                    .sslSocketFactory(tlsSocketFactory, trustManager);
            // Null hooks are skipped rather than passed on, because OkHttp's builder rejects a
            // null interceptor.
            if (interceptor != null) {
                okHttpClientBuilder.addInterceptor(interceptor);
            }
            if (networkInterceptor != null) {
                okHttpClientBuilder.addNetworkInterceptor(networkInterceptor);
            }
            if (eventListener != null) {
                okHttpClientBuilder.eventListener(eventListener);
            }
            return okHttpClientBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return client;
        }
    }

    /**
     * The unsynchronized check skips the lock once the manager exists; the inner check stops two
     * threads that both saw null from each constructing one.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, createTrustAllManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static TrustManager[] createTrustAllManagers() {
        return new TrustManager[]{
                new X509TrustManager() {

                    public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                                                   String authType) {

                    }

                    public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                                                   String authType) {

                    }

                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };
    }

    /**
     * Asks the platform TrustManagerFactory for its managers and insists on exactly one
     * X509TrustManager. Any failure, including that check, is printed and null is returned, so
     * callers must cope with null.
     */
    public static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Returns a new client sharing the base client's pool, dispatcher and settings, with each
     * non-null hook added.
     */
    public OkHttpClient newClientWith(Interceptor interceptor, Interceptor networkInterceptor, EventListener eventListener) {
        OkHttpClient.Builder okHttpClientBuilder = client
                .newBuilder();
        if (interceptor != null) {
            okHttpClientBuilder.addInterceptor(interceptor);
        }
        if (networkInterceptor != null) {
            okHttpClientBuilder.addNetworkInterceptor(networkInterceptor);
        }
        if (eventListener != null) {
            okHttpClientBuilder.eventListener(eventListener);
        }
        return okHttpClientBuilder.build();
    }

    /**
     * Same as newClientWith but routed through createSslClient; RetryHttpClient picks this for
     * addresses starting with "https".
     */
    public OkHttpClient newSslClientWith(Interceptor interceptor, Interceptor networkInterceptor, EventListener eventListener) {
        return createSslClient(client, interceptor, networkInterceptor, eventListener);
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Null when building the TLS client failed in the constructor.
     */
    public OkHttpClient getSslClient() {
        return sslClient;
    }

    /**
     * Builds a fresh TLS-configured client on every call with no hooks, unlike getSslClient, which
     * returns the one cached instance.
     */
    public OkHttpClient getDefaultClient() {
        return createSslClient(client, null, null, null);
    }
}
