// Stand-in for the meeting SDK's pair-room panel actions.
package us.zoom.proguard;

public interface PairRoomActionListener {
    void onClickPairZR();

    void onClickUnPairZR();
}
