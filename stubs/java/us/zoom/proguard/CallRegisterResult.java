// Stand-in for the meeting SDK's SIP registration result: the codes and text of a registration proto (all zero/empty without one).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

public class CallRegisterResult {
    private final int resultCode;
    private final int statusCode;
    private final String statusText;
    private final String extraInfo;

    public CallRegisterResult(PhoneProtos.CmmSIPCallRegResultProto proto) {
        this.resultCode = proto == null ? 0 : proto.getRegStatus();
        this.statusCode = proto == null ? 0 : proto.getRespCode();
        this.statusText = proto == null ? "" : proto.getRespCodeDetail();
        this.extraInfo = proto == null ? "" : proto.getExtraInfo();
    }

    public int getResultCode() { return resultCode; }
    public int getStatusCode() { return statusCode; }
    public String getStatusText() { return statusText; }
    public String getExtraInfo() { return extraInfo; }
}
