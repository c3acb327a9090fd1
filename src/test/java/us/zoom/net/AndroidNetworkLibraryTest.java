package us.zoom.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J46: the certificate checks native code calls: an unreadable chain is a parse error (-5), a missing chain a failure
 * (-1).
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
}
