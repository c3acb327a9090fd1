// Stand-in for the meeting SDK's certificate helper: parses DER certificates and checks a chain against the JVM's trust store
// and the host name against the leaf certificate's names.
package us.zoom.proguard;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

public class CertVerifyHelper {
    public static X509Certificate createCertificateFromBytes(byte[] der) throws CertificateException, NoSuchAlgorithmException {
        if (der == null) throw new CertificateException("no certificate data");
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /** 0 when the chain is trusted and names the host, -1 when it names another host, -2 when it is not trusted, -5 when
     *  it can't be parsed. */
    public static int verifyServerCertificates(byte[][] chain, String authType, String host) throws Exception {
        if (chain == null || chain.length == 0) return -5;
        X509Certificate[] certs = new X509Certificate[chain.length];
        try {
            for (int i = 0; i < chain.length; i++) certs[i] = createCertificateFromBytes(chain[i]);
        } catch (CertificateException e) {
            return -5;
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                try {
                    ((X509TrustManager) tm).checkServerTrusted(certs, authType);
                    return OkHostnameVerifier.INSTANCE.verify(host, certs[0]) ? 0 : -1;
                } catch (CertificateException e) {
                    return -2;
                }
            }
        }
        return -2;
    }
}
