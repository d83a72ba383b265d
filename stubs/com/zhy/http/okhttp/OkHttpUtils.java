// Stand-in for okhttputils (com.zhy, not served): OkHttpUtils, the holder of the shared okhttp3 client and its settings.
package com.zhy.http.okhttp;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private OkHttpClient client;

    public OkHttpUtils(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils(null);
        return instance;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        return client;
    }

    public synchronized OkHttpUtils setConnectTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
        return this;
    }

    /** Trusts only these certificates; none given keeps the system's trust. */
    public synchronized OkHttpUtils setCertificates(InputStream... certificates) {
        if (certificates == null || certificates.length == 0) return this;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null);
            int i = 0;
            for (InputStream in : certificates) {
                store.setCertificateEntry("cert" + i++, factory.generateCertificate(in));
                in.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[]{trustManager}, null);
            client = client.newBuilder().sslSocketFactory(ssl.getSocketFactory(), trustManager).build();
        } catch (Exception e) {
            throw new IllegalArgumentException("bad certificate", e);
        }
        return this;
    }
}
