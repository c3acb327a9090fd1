// Stand-in for the meeting SDK's cloud-file authorisation check: a file is authorised when its token is on record.
package us.zoom.proguard;

public class AuthHelper {
    public boolean isAuthorized(String authToken, String sessionId, MMSessionContext inst) {
        return authToken != null && inst.isAuthorizedToken(authToken);
    }
}
