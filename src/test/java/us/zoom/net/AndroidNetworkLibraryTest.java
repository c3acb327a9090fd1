package us.zoom.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * The certificate checks native code calls: an unreadable chain is a parse error (-5), a missing chain a failure
 * (-1), and so is a trusted chain for another host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidNetworkLibraryTest {

    @Test
    public void unreadableOrMissingChainsAreRejected() {
        byte[][] garbage = {"not a certificate".getBytes()};
        assertEquals(-5, AndroidNetworkLibrary.verifyServerCertificates(garbage, "RSA", "meet.example").getStatus());
        assertEquals(-5, AndroidNetworkLibrary.verifyServerCertificateRevoked(garbage, "RSA", "meet.example").getStatus());
        assertEquals(-1, AndroidNetworkLibrary.verifyServerCertificateRevoked(null, "RSA", "meet.example").getStatus());
    }

    /** The trust store's own certificate (the build's backend one) passes for a host it names, not for another host. */
    @Test
    public void trustedChainPassesOnlyForItsHosts() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, "changeit".toCharArray());
        }
        byte[][] chain = {store.getCertificate("backend").getEncoded()};
        assertEquals(0, AndroidNetworkLibrary.verifyServerCertificates(chain, "RSA", "api.example").getStatus());
        assertEquals(-1, AndroidNetworkLibrary.verifyServerCertificates(chain, "RSA", "meet.example").getStatus());
    }
}
