// Stand-in for the meeting SDK's chat sign-in state.
package us.zoom.zimmsg.ptapp;

public class IMHelper {
    private boolean signedOn;

    public boolean isIMSignedOn() { return signedOn; }
    public void setIMSignedOn(boolean value) { signedOn = value; }
}
