/*
 * Checks a server certificate chain given as raw encoded byte arrays and reports the outcome as an
 * AndroidCertVerifyResult holding an integer status. The general check is handed to
 * CertVerifyHelper. The revocation check parses each entry into an X509Certificate, uses the last
 * certificate as the only trust anchor, and runs a PKIX validation with revocation enabled over
 * the remaining ones. Both three-argument entry points catch every Throwable, log it and return
 * status -1, so callers get a result object instead of an exception. The class keeps no state of
 * its own; its only shared effect is the process-wide security properties set before validation.
 */
package us.zoom.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import us.zoom.proguard.CertVerifyHelper;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessageBuilder;

class AndroidNetworkLibrary {
    private static final String TAG = "AndroidNetworkLibrary";

    @NonNull
    public static AndroidCertVerifyResult verifyServerCertificateRevoked(
            byte[][] serverCertificateChain, String authType, String host) {
        try {
            // The overload's IllegalArgumentException for a bad chain and any KeyStoreException
            // both end up here as status -1.
            return verifyServerCertificateRevoked(serverCertificateChain);
        } catch (Throwable t) {
            Logger.error(TAG, t, "verifyServerCertificates exception");
        }
        return new AndroidCertVerifyResult(-1);
    }

    @NonNull
    public static AndroidCertVerifyResult verifyServerCertificates(
            byte[][] serverCertificateChain, String authType, String host) {
        try {
            // Any exception from the helper, including runtime ones, becomes status -1 instead of
            // propagating.
            int status =
                    CertVerifyHelper.verifyServerCertificates(serverCertificateChain, authType, host);
            return new AndroidCertVerifyResult(status);
        } catch (Throwable t) {
            Logger.error(TAG, t, "verifyServerCertificates exception");
        }
        return new AndroidCertVerifyResult(-1);
    }

    @NonNull
    public static AndroidCertVerifyResult verifyServerCertificateRevoked(
            @Nullable byte[][] serverCertificateChain) throws KeyStoreException {
        // Only a null array, an empty array or a null first entry is rejected, with a message that
        // includes the chain's deepToString output; later entries are not null-checked here.
        if (serverCertificateChain == null || serverCertificateChain.length == 0
                || serverCertificateChain[0] == null) {
            throw new IllegalArgumentException(
                    MessageBuilder.create("Expected non-null and non-empty certificate "
                            + "chain passed as |certChain|. |certChain|=")
                            .append(Arrays.deepToString(serverCertificateChain)).toString());
        }

        // Convert certificates to Java type.
        X509Certificate[] serverChain = new X509Certificate[
                serverCertificateChain.length];
        try {
            // Entries keep their array order, so the last array entry becomes the anchor below.
            for (int i = 0; i < serverCertificateChain.length; i++) {
                serverChain[i] = CertVerifyHelper.createCertificateFromBytes(serverCertificateChain[i]);
            }
        } catch (CertificateException e) {
            // If any entry fails to parse, conversion stops with status -5 and the partly filled
            // array is dropped.
            return new AndroidCertVerifyResult(-5);
        } catch (NoSuchAlgorithmException e) {
            return new AndroidCertVerifyResult(-5);
        }

        // A single certificate leaves nothing to check against an anchor, so it gets status 0
        // without any revocation lookup.
        if (serverChain.length <= 1) {
            return new AndroidCertVerifyResult(0);
        }

        // Build the list of anchors for root certificate. This should only contain the final root.
        int finalRootIndex = serverChain.length - 1;
        X509Certificate finalRoot = serverChain[finalRootIndex];
        Set<TrustAnchor> anchors = Collections.singleton(
                new TrustAnchor(finalRoot, null));

        // The CertPath holds every certificate of the chain except the final root.
        CertificateFactory cf;
        try {
            cf = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            Logger.warn(TAG, e.getCause(), "CertificateException in X509Util");
            return new AndroidCertVerifyResult(0);
        }
        List<X509Certificate> intermediatesList = new ArrayList<>();
        for (int i = 0; i < finalRootIndex; i++) {
            intermediatesList.add(serverChain[i]);
        }
        CertPath cp;
        try {
            cp = cf.generateCertPath(intermediatesList);
        } catch (CertificateException e) {
            // Warn if there is an error in converting List<X509Certificate> into CertPath.
            Logger.warn(TAG, e.getCause(), "CertificateException in X509Util");
            return new AndroidCertVerifyResult(0);
        }

        // Set up PKIX parameters.
        PKIXParameters params;
        try {
            params = new PKIXParameters(anchors);
        } catch (InvalidAlgorithmParameterException e) {
            // Warn if there is an InvalidAlgorithmParameterException in creating PKIXParameters.
            Logger.warn(TAG, e.getCause(), "InvalidAlgorithmParameterException in X509Util");
            return new AndroidCertVerifyResult(0);
        }
        // Without this flag PKIX validation would skip revocation checks and only check the path
        // itself.
        params.setRevocationEnabled(true);

        // These are JVM-wide Security properties, so they also apply to every later certificate
        // validation in the process.
        Security.setProperty("ocsp.enable", "true");
        Security.setProperty("com.sun.security.ocsp.timeout", "2");

        CertPathValidator cpv;
        try {
            cpv = CertPathValidator.getInstance("PKIX");
        } catch (NoSuchAlgorithmException e) {
            // Warn if there is a NoSuchAlgorithmException in creating CertPathValidator.
            Logger.warn(TAG, e.getCause(), "NoSuchAlgorithmException in X509Util");
            return new AndroidCertVerifyResult(0);
        }
        PKIXCertPathValidatorResult pkixResult;
        try {
            // validate either returns a result or throws, so each failure is classified in the
            // catch blocks below.
            pkixResult = (PKIXCertPathValidatorResult) cpv.validate(cp, params);
        } catch (InvalidAlgorithmParameterException e) {
            Logger.warn(TAG, e.getCause(), "InvalidAlgorithmParameterException in X509Util");
            return new AndroidCertVerifyResult(0);
        } catch (CertPathValidatorException e) {
            // Warn if there is an error in validating CertPath.
            Logger.warn(TAG, e.getCause(), "CertPathValidatorException in X509Util");
            // Only a validator message that begins with the exact text "Certificate has been
            // revoked" maps to -7; every other validation failure still returns 0.
            if (e.getMessage() != null && e.getMessage().startsWith(
                    "Certificate has been revoked")) {
                return new AndroidCertVerifyResult(-7);
            }
            return new AndroidCertVerifyResult(0);
        }
        // A non-null result gives status 0; a null result falls through to -7.
        if (pkixResult != null) {
            return new AndroidCertVerifyResult(0);
        }
        return new AndroidCertVerifyResult(-7);
    }
}
