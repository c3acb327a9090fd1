// Stand-in for the meeting SDK's certificate-verification result handed back to native code: a status code.
package us.zoom.net;

public class AndroidCertVerifyResult {
    private final int status;

    public AndroidCertVerifyResult(int status) { this.status = status; }

    public int getStatus() { return status; }
}
